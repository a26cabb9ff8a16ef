/*
 * Collects MHTML parts, then serialises them into one multipart/related MIME document. Parts are
 * queued by addPart and one main part is set separately. writeTo builds the whole text in memory
 * in this order: header, the main part as quoted-printable, then each queued part in insertion
 * order, each as base64 or quoted-printable depending on isValid, and finally the closing
 * boundary. The text is encoded once and written to the stream in a single call. A main part must
 * be set before writeTo, since its fields are read unconditionally.
 */
package com.belvovio.editor.internal.c.a.pd.internal.mhtml3;

import com.belvovio.editor.internal.c.a.pd.internal.encoding.ManagedStringBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.c.a.i.internal.core.CharHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.CircularQueue;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Convert2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.DateTime2;
import com.belvovio.editor.internal.dotnet.System.Environment2;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.pd.internal.fields.Element2;

/**
 * Writer for the MHTML file format.
 */
public class MhtmlWriter implements MhtmlPart {
    /**
     * FIFO queue, so parts appear in the output in the order they were added.
     */
    private final CircularQueue<Element2> parts;
    private Element2 mainPart;
    /**
     * A single delimiter shared by every document; the header declares it and each part starts
     * with it.
     */
    private static final String boundary;

    static {
        boundary = "----=_NextPart_ZZZZZZZZZZZZZZZZZZZZZZZZZ";
    }

    public MhtmlWriter() {
        parts = new CircularQueue<>();
    }

    public void addPart(Element2 part) {
        parts.enqueue(part);
    }

    public void setMainPart(Element2 part) {
        mainPart = part;
    }

    public void writeTo(Stream stream) {
        ManagedStringBuilder builder = new ManagedStringBuilder();
        writeHeader(builder);
        writeQuotedPrintablePart(builder, mainPart);
        writeParts(builder, parts);
        // The full document exists as one string before any byte reaches the stream.
        byte[] bytes = TextEncoding.getInstance().getBytes(builder.toString());
        stream.write(bytes, 0, bytes.length);
        // The main part is kept, so a later writeTo writes it again along with any newly added
        // parts.
        parts.clear();
    }

    private void writeParts(ManagedStringBuilder builder, CircularQueue<Element2> queue) {
        // Dequeuing drains the queue while writing.
        while (queue.size() > 0) {
            writePart(builder, queue.dequeue());
        }
        // Write the closing boundary
        writeBoundary(builder, true);
    }

    private void writeHeader(ManagedStringBuilder builder) {
        writeLine(builder, "Subject: ");
        writeLine(builder, StringUtil.concat(new String[]{"Date: ", DateTime2.now().format("ddd, dd MMM yyyy HH:mm:ss zzz")}));
        writeLine(builder, "MIME-Version: 1.0");
        writeLine(builder, "Content-Type: multipart/related;");
        writeLine(builder, "\ttype=\"text/html\";");
        // The boundary announced here must match the delimiters written by writeBoundary.
        writeLine(builder, StringUtil.concat(new String[]{"\tboundary=\"", MhtmlWriter.boundary, "\""}));
        writeNewLine(builder);
        writeLine(builder, "This is a multi-part message in MIME format.");
    }

    private void writeLine(ManagedStringBuilder builder, String line) {
        builder.append(line).append(Environment2.getNewLine());
    }

    private void writeNewLine(ManagedStringBuilder builder) {
        writeLine(builder, StringUtil.EMPTY);
    }

    /**
     * Each delimiter follows a blank line; the closing form adds a trailing "--" to mark the end
     * of the document.
     */
    private void writeBoundary(ManagedStringBuilder builder, boolean closing) {
        writeNewLine(builder);
        if (closing) {
            writeLine(builder, StringUtil.concat(new String[]{"--", MhtmlWriter.boundary, "--"}));
        } else {
            writeLine(builder, StringUtil.concat(new String[]{"--", MhtmlWriter.boundary}));
        }
    }

    /**
     * isValid selects base64, whose body is written unchanged; any other part has its body
     * quoted-printable encoded.
     */
    private void writePart(ManagedStringBuilder builder, Element2 part) {
        if (part.isValid()) {
            writeBase64Part(builder, part);
        } else {
            writeQuotedPrintablePart(builder, part);
        }
    }

    private void writeQuotedPrintablePart(ManagedStringBuilder builder, Element2 part) {
        writeBoundary(builder, false);
        writeLine(builder, StringUtil.concat(new String[]{"Content-Type: ", part.getText(), ";"}));
        writeLine(builder, StringUtil.concat(new String[]{"\tcharset=\"", part.getKind().getCharsetName(), "\""}));
        writeLine(builder, "Content-Transfer-Encoding: quoted-printable");
        writeLine(builder, StringUtil.concat(new String[]{"Content-Location: ", part.getLabel()}));
        writeNewLine(builder);
        // The body is the part's title, encoded with the part's own text encoding, which also
        // supplies the declared charset.
        writeLine(builder, encodeQuotedPrintable(part.getTitle(), part.getKind()));
    }

    private void writeBase64Part(ManagedStringBuilder builder, Element2 part) {
        writeBoundary(builder, false);
        writeLine(builder, StringUtil.concat(new String[]{"Content-Type: ", part.getText()}));
        writeLine(builder, "Content-Transfer-Encoding: base64");
        writeLine(builder, StringUtil.concat(new String[]{"Content-Location: ", part.getLabel()}));
        writeNewLine(builder);
        writeLine(builder, part.getTitle());
    }

    /**
     * Returns an empty string for null or empty text, so an empty body gives an empty line.
     */
    private String encodeQuotedPrintable(String text, TextEncoding encoding) {
        if (StringUtil.isNullOrEmpty(text)) {
            return StringUtil.EMPTY;
        }

        // spaceIndex is the output position just after the last space on the current line, and 0
        // means none was seen. lineLength counts output characters on that line.
        int spaceIndex = 0;
        int lineLength = 0;
        int linesTotal = 0; // total count of encoded lines
        ManagedStringBuilder encodedText = new ManagedStringBuilder();

        for (int ch = 0; ch < text.length(); ch++) {
            char c = text.charAt(ch);
            int value = Convert2.toInt(Character.valueOf(c));

            // Characters above '~' and the character '=' are encoded in quoted-printable style
            if (value == '=' | value > '~') {
                // A code up to 255 that encodes to one byte is escaped from its own value; e.g.
                // '=' (61) becomes "=3D".
                if (value <= 255 && encoding.getBytes(CharHelper.charToString(c)).length == 1) {
                    // Encoded character: "=" followed by the upper-case hexadecimal code
                    encodedText.append("=");
                    encodedText.append(StringUtil.toUpperCase(Convert2.toRadixString(value, 16)));
                    lineLength += 3;
                } else {
                    // Other characters are escaped byte by byte in the given encoding, each adding
                    // three to the line length.
                    for (byte b : encoding.getBytes(CharHelper.charToString(c))) {
                        // Encoded byte: "=" followed by the upper-case hexadecimal code
                        encodedText.append("=");
                        encodedText.append(StringUtil.toUpperCase(Convert2.toRadixString(b, 16)));
                        lineLength += 3;
                    }
                }
            } else {
                // Printable character
                encodedText.append(c);
                lineLength += 1;

                // Register space/soft line breaking position
                if (value == ' ') {
                    spaceIndex = encodedText.getLength();
                }
            }

            // The line is wrapped once it reaches 73 output characters.
            if (lineLength >= 73) {
                // Wrap line
                if (spaceIndex == 0) {
                    // If there are no spaces, break words
                    encodedText.insert(encodedText.getLength(), StringUtil.concat(new String[]{"=", Environment2.getNewLine()}));
                    lineLength = 0;
                } else {
                    // Wrap after the space/soft line break
                    encodedText.insert(spaceIndex, StringUtil.concat(new String[]{"=", Environment2.getNewLine()}));
                    lineLength = encodedText.getLength() - spaceIndex - 1;
                }
                linesTotal += 1;
                spaceIndex = 0;
            }
        }

        // If the text was wrapped and ends with a space,
        // the last space is encoded as =20
        if (linesTotal > 0 && StringUtil.toCharArray(encodedText.toString())[encodedText.getLength() - 1] == ' ') {
            encodedText.remove(encodedText.getLength() - 1, 1);
            encodedText.append("=20");
        }

        return encodedText.toString();
    }
}
