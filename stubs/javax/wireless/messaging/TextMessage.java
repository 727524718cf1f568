/*
 * Stand-in for WMA (JSR-120) javax.wireless.messaging.TextMessage, only what messaging.Messenger
 * calls.
 */
package javax.wireless.messaging;

public interface TextMessage extends Message {
	void setPayloadText(String data);
}
