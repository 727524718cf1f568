/*
 * Stand-in for WMA (JSR-120) javax.wireless.messaging.Message: a message to send.
 */
package javax.wireless.messaging;

public interface Message {
}
