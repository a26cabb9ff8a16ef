/*
 * Sets up the base parser with the byte patterns "C" and "CH", three line-break patterns and no
 * child nodes. Each byte index passed to advance is decoded alone with the default encoding and
 * added to a buffer. finish turns the buffer into the string returned by getCursor.
 */
package com.belvovio.editor.internal.opentype;

import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.presentation.text.TextEncodings;

public class LineTokenizer extends ContentParserBase {
    public LineTokenizer(ByteBuffer2 buffer, ContentParserBase parent) {
        super(buffer, parent);
        // Both strings are encoded with the default text encoding at construction time.
        this.inputPatterns = new byte[][] {
                TextEncodings.getDefault().getBytes("C"),
                TextEncodings.getDefault().getBytes("CH"),
        };

        this.patterns = new byte[][] {
                TextEncodings.getDefault().getBytes("\r\n"),
                TextEncodings.getDefault().getBytes("\r"),
                TextEncodings.getDefault().getBytes("\n"),
        };

        super.setChildren(new LookupNode[] { });
    }

    public final String getCursor() {
        return value;
    }

    private String value;
    private TextBuilder2 buffer;

    /**
     * Clears value, so getCursor returns null until finish runs, and starts a fresh buffer. The
     * buffer is created only here, so reset must precede advance.
     */
    @Override
    public void reset() {
        value = null;
        buffer = new TextBuilder2();
        super.reset();
    }

    /**
     * Decodes the one byte at data[index] on its own before the base class moves on.
     */
    @Override
    protected void advance(int index) {
        buffer.append(TextEncodings.getDefault().getString(new byte[] {
                data[index],
        }));

        super.advance(index);
    }

    @Override
    public void accept(Object node) {
        super.accept(node);
    }

    /**
     * The text is captured before the base finish runs.
     */
    @Override
    protected void finish() {
        value = buffer.toString();
        super.finish();
    }
}
