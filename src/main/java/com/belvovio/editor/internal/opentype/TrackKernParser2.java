/*
 * Works like LineTokenizer but with the single byte pattern "TrackKern". Bytes passed to advance
 * are decoded one at a time and buffered, and finish exposes the text through getCursor.
 */
package com.belvovio.editor.internal.opentype;

import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.presentation.text.TextEncodings;

public class TrackKernParser2 extends ContentParserBase {
    public TrackKernParser2(ByteBuffer2 buffer, ContentParserBase parent) {
        super(buffer, parent);
        this.inputPatterns = new byte[][] {
            TextEncodings.getDefault().getBytes("TrackKern"),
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
     * Sets value back to null and replaces the buffer; advance needs this call to have run first.
     */
    @Override
    public void reset() {
        value = null;
        buffer = new TextBuilder2();
        super.reset();
    }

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
     * Stores the buffered text before the base finish runs.
     */
    @Override
    protected void finish() {
        value = buffer.toString();
        super.finish();
    }
}
