/*
 * Stand-in for the phone's SMS: MicroEmulator's Connector opens "sms://number" through the class
 * org.microemu.cldc.sms.Connection. Each message sent is appended to a UTF-8 text file named by
 * the system property "outbox.file" (default outbox.txt) as a "To: number" line, the text and a
 * blank line, and printed.
 */
package org.microemu.cldc.sms;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import javax.wireless.messaging.Message;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;
import org.microemu.microedition.io.ConnectionImplementation;

public class Connection implements ConnectionImplementation, MessageConnection {
	private String number;

	public javax.microedition.io.Connection openConnection(String name, int mode, boolean timeouts) {
		Connection connection = new Connection();
		connection.number = name.substring(name.indexOf("//") + 2);
		return connection;
	}

	public Message newMessage(String type) {
		return new Text();
	}

	public void send(Message msg) throws IOException {
		String entry = "To: " + number + "\n" + ((Text) msg).text + "\n\n";
		try (Writer out = new OutputStreamWriter(
				new FileOutputStream(System.getProperty("outbox.file", "outbox.txt"), true), "UTF-8")) {
			out.write(entry);
		}
		System.out.print(entry);
	}

	public void close() {
	}

	static class Text implements TextMessage {
		String text;

		public void setPayloadText(String data) {
			text = data;
		}
	}
}
