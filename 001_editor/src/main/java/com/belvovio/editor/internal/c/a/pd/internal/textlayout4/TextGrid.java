/*
 * Collects characters into lines by line and character position and writes them out, dropping
 * lines before the start line and the common leading indent. The layout fills it through setChar
 * after setting its font size and reading the fixed width scale; write then streams the result
 * line by line through a MimeWriter.
 */
package com.belvovio.editor.internal.c.a.pd.internal.textlayout4;

import com.belvovio.editor.internal.c.a.pd.TextEncodingInternal;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.ManagedStringBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.textlayout3.TextSegment2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.MimeWriter;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

public class TextGrid {
    /**
     * Fixed width scale; layout multiplies it by the font size and divides by 1000 to get one
     * cell's width.
     */
    public double getCharWidthScale() {
        return 600.0D;
    }

    /**
     * Default only; layout replaces it with its spacing estimate before use.
     */
    private double fontSize = 6.0D;

    public double getFontSize() {
        return fontSize;
    }

    public void setFontSize(double value) {
        fontSize = value;
    }

    private GenericList<ManagedStringBuilder> lines = new GenericList<ManagedStringBuilder>();

    private int startLine = 0;

    public int getStartLine() {
        return startLine;
    }

    public void setStartLine(int value) {
        startLine = value;
    }

    /**
     * Pads the line with spaces up to the position, then appends. Example: an empty line and
     * position 3 get three spaces, so the character lands at index 3; a line already that long
     * gets the character at its end, not at that position.
     */
    public void setChar(int lineIndex, int charIndex, char value) {
        //ensure length of line
        ensureWidth(lineIndex, charIndex);

        //add
        lines.get_Item(lineIndex).append(value);
    }

    public void write(Stream stream, TextEncodingInternal encoding) {
        MimeWriter writer = new MimeWriter(stream, encoding.getInternalFormat());

        try {
            // First pass finds the smallest leading-space count over lines from startLine on, as
            // the index of the trimmed text inside the untrimmed line; lines whose trim is null or
            // matches the sentinel text are ignored.
            int outdentCount = Integer.MAX_VALUE;
            for (int i = startLine; i < lines.size(); i++) {
                String line1 = lines.get_Item(i).toString();
                String line2 = StringUtil.trim(line1, new char[]{' '});
                if (line2 == null
                        || StringUtil.matchesSentinel(line2, StringUtil.SENTINEL_TEXT)) {
                    continue;
                }

                int outdent = StringUtil.indexOf(line1, line2);
                if (outdent >= 0 && outdentCount > outdent) {
                    outdentCount = outdent;
                }
            }

            // When no line qualified, nothing is stripped.
            if (outdentCount == Integer.MAX_VALUE) {
                outdentCount = 0;
            }

            for (int i = startLine; i < lines.size(); i++) {
                String line;
                ManagedStringBuilder sb = lines.get_Item(i);
                String line1 = sb.toString();
                // Lines no longer than the indent are kept whole rather than cut.
                if (line1.length() > outdentCount) {
                    line = StringUtil.substring(sb.toString(), outdentCount);
                } else {
                    line = line1;
                }

                // Each line is converted from ANSI to Unicode text through a segment before
                // writing.
                TextSegment2 segment = new TextSegment2();
                segment.setAnsiText(line);
                line = segment.getUnicodeText();

                if (i == lines.size() - 1) {
                    writer.writeLastLine(line);
                } else {
                    writer.writeLine(line);
                }
            }
        } finally {
            // The writer is finished even if writing a line throws.
            writer.finish();
        }
    }

    /**
     * Adds empty lines up to lineIndex, then pads that line with spaces until its length reaches
     * charIndex.
     */
    private void ensureWidth(int lineIndex, int charIndex) {
        //ensure line
        if (lines.size() < lineIndex + 1) {
            for (int i = lines.size(); i < lineIndex + 1; i++) {
                lines.addItem(new ManagedStringBuilder());
            }
        }

        //ensure width
        ManagedStringBuilder sb = lines.get_Item(lineIndex);
        if (sb.getLength() - 1 < charIndex - 1) {
            sb.appendRepeat(' ', charIndex - 1 - (sb.getLength() - 1));
        }
    }
}
