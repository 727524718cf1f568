/*
 * Sends one text message per call over a WMA connection opened for the given number.
 */
package messaging;

import java.io.IOException;
import javax.microedition.io.Connector;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

/**
 * Sends text messages through the phone's SMS (WMA).
 */
public final class Messenger {
	public static void send(String text, String number) {
		try {
			MessageConnection connection = (MessageConnection) Connector.open("sms://" + number);
			TextMessage message = (TextMessage) connection.newMessage(MessageConnection.TEXT_MESSAGE);
			message.setPayloadText(text);
			connection.send(message);
			connection.close();
		} catch (IOException e) {
			// Failures are only printed; the caller gets no sign of them.
			e.printStackTrace();
		}
	}
}
