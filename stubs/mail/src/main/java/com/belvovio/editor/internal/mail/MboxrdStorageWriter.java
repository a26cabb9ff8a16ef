// Stand-in (stubs/mail): the mail engine's core stands nowhere; see stubs/mail/README.md.
package com.belvovio.editor.internal.mail;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Writes messages to an mbox file in the mboxrd form MboxrdStorageReader reads.
 */
public class MboxrdStorageWriter {
    private final OutputStream stream;
    private final boolean leaveOpen;

    public MboxrdStorageWriter(OutputStream stream, boolean leaveOpen) {
        if (stream == null) {
            throw new IllegalArgumentException("stream");
        }
        this.stream = stream;
        this.leaveOpen = leaveOpen;
    }

    public void writeMessage(MailMessage message) {
        try {
            // "From " line: the sender and the date in the asctime form, in UTC
            SimpleDateFormat asctime = new SimpleDateFormat("EEE MMM dd HH:mm:ss yyyy", Locale.US);
            asctime.setTimeZone(TimeZone.getTimeZone("UTC"));
            String sender = message.getFrom() != null ? message.getFrom().getAddress() : "MAILER-DAEMON";
            this.stream.write(("From " + sender + " " + asctime.format(message.getDate()) + "\n")
                    .getBytes(StandardCharsets.US_ASCII));
            byte[] eml = message.toEml();
            int start = 0;
            boolean endsWithBreak = false;
            while (start < eml.length) {
                int end = start;
                while (end < eml.length && eml[end] != '\n') {
                    end++;
                }
                int next = Math.min(end + 1, eml.length);
                if (isFromLine(eml, start)) {
                    this.stream.write('>');
                }
                this.stream.write(eml, start, next - start);
                endsWithBreak = eml[next - 1] == '\n';
                start = next;
            }
            this.stream.write(endsWithBreak ? "\n".getBytes(StandardCharsets.US_ASCII) : "\n\n".getBytes(StandardCharsets.US_ASCII));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void dispose() {
        try {
            this.stream.flush();
            if (!this.leaveOpen) {
                this.stream.close();
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    // a line that reads "From " after any number of '>'
    private static boolean isFromLine(byte[] data, int start) {
        int i = start;
        while (i < data.length && data[i] == '>') {
            i++;
        }
        String from = "From ";
        if (data.length - i < from.length()) {
            return false;
        }
        for (int k = 0; k < from.length(); k++) {
            if (data[i + k] != from.charAt(k)) {
                return false;
            }
        }
        return true;
    }
}
