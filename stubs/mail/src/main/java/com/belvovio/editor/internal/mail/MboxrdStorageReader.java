// Stand-in (stubs/mail): the mail engine's core stands nowhere; see stubs/mail/README.md.
package com.belvovio.editor.internal.mail;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;

/**
 * Reads the messages of an mbox file (mboxrd: each message starts with a "From " line, and the
 * lines of a message that begin with ">From " or ">>From " ... lost one '>' when stored).
 */
public class MboxrdStorageReader {
    private final InputStream stream;
    private final InputStream input;
    private final boolean leaveOpen;
    // the "From " line that starts the next message, once read
    private byte[] pending;
    private boolean started;

    public MboxrdStorageReader(InputStream stream, MboxLoadOptions options) {
        if (stream == null) {
            throw new IllegalArgumentException("stream");
        }
        this.stream = stream;
        this.input = new BufferedInputStream(stream);
        this.leaveOpen = options != null && options.isLeaveOpen();
    }

    /**
     * The next message, or null after the last one.
     */
    public MailMessage readNextMessage() {
        try {
            if (!this.started) {
                this.started = true;
                byte[] line;
                // anything before the first separator line is not a message
                while ((line = readLine()) != null && !isSeparator(line)) {
                }
                this.pending = line;
            }
            if (this.pending == null) {
                return null;
            }
            ByteArrayOutputStream message = new ByteArrayOutputStream();
            byte[] line;
            while ((line = readLine()) != null && !isSeparator(line)) {
                int start = isQuotedFrom(line) ? 1 : 0;
                message.write(line, start, line.length - start);
            }
            this.pending = line;
            return MimeFormat.read(new ByteArrayInputStream(message.toByteArray()));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void dispose() {
        if (!this.leaveOpen) {
            try {
                this.stream.close();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    }

    // One line with its line break, or null at the end.
    private byte[] readLine() throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int b;
        while ((b = this.input.read()) != -1) {
            line.write(b);
            if (b == '\n') {
                break;
            }
        }
        return line.size() == 0 ? null : line.toByteArray();
    }

    private static boolean isSeparator(byte[] line) {
        return startsWith(line, 0, "From ");
    }

    private static boolean isQuotedFrom(byte[] line) {
        int i = 0;
        while (i < line.length && line[i] == '>') {
            i++;
        }
        return i > 0 && startsWith(line, i, "From ");
    }

    private static boolean startsWith(byte[] line, int offset, String prefix) {
        if (line.length - offset < prefix.length()) {
            return false;
        }
        for (int i = 0; i < prefix.length(); i++) {
            if (line[offset + i] != prefix.charAt(i)) {
                return false;
            }
        }
        return true;
    }
}
