/*
 * Builds a string during a parse of a byte buffer. Each advance decodes the byte
 * data[patternIndex] with the default encoding and appends it to a builder. finish turns the
 * builder into the text that getCursor returns, and reset clears both.
 */
package com.belvovio.editor.internal.opentype;

import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.presentation.text.TextEncodings;

public class LineBreakWriter extends ContentParserBase
{
    private String text;

    private TextBuilder2 builder;

    public final String getCursor()
    {
        return text;
    }

    public LineBreakWriter(ByteBuffer2 buffer, ContentParserBase parent)
    {
        super(buffer, parent);
        inputPatterns = new byte[][] { TextEncodings.getDefault().getBytes("CC") };
        // The line-end patterns are listed as CRLF, then CR, then LF; no child lookup nodes are
        // set.
        patterns = new byte[][] { TextEncodings.getDefault().getBytes("\r\n"), TextEncodings.getDefault().getBytes("\r"), TextEncodings.getDefault().getBytes("\n") };
        super.setChildren(new LookupNode[0]);
    }

    @Override
    public void reset()
    {
        // getCursor returns null after reset until finish has run.
        text = null;
        builder = new TextBuilder2();
        super.reset();
    }

    @Override
    protected void advance(int patternIndex)
    {
        builder.append(TextEncodings.getDefault().getString(new byte[] { data[patternIndex] }));
        super.advance(patternIndex);
    }

    @Override
    public void accept(Object patternName)
    {
        super.accept(patternName);
    }

    @Override
    protected void finish()
    {
        text = builder.toString();
        super.finish();
    }
}
