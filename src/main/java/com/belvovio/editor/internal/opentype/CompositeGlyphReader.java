/*
 * Parses a section that opens with StartComposites and closes with EndComposites followed by CRLF,
 * CR or LF. A LineBreakWriter child reads the lines in between. Each time a LineBreakWriter is
 * accepted, its cursor value is stored as a NamedValue of kind 0 in the composites box. reset
 * starts a fresh box, so values from an earlier parse don't carry over.
 */
package com.belvovio.editor.internal.opentype;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.presentation.text.TextEncodings;

public class CompositeGlyphReader extends ContentParserBase {

    private WhBox composites;

    public CompositeGlyphReader(ByteBuffer2 buffer, ContentParserBase parent) {
        super(buffer, parent);
        this.inputPatterns = new byte[][]{TextEncodings.getDefault().getBytes("StartComposites")};
        this.patterns = new byte[][]{TextEncodings.getDefault().getBytes("EndComposites\r\n"), TextEncodings.getDefault().getBytes("EndComposites\r"), TextEncodings.getDefault().getBytes("EndComposites\n")};
        // The single LineBreakWriter child is the object whose cursor values accept stores.
        super.setChildren(new LookupNode[]{new LineBreakWriter(buffer, this)});
    }

    public final WhBox getComposites() {
        return this.composites;
    }

    @Override
    public void reset() {
        this.composites = new WhBox();
        super.reset();
    }

    @Override
    protected void advance(int i) {
        super.advance(i);
    }

    @Override
    public void accept(Object obj) {
        LineBreakWriter lineBreakWriter = TypeHelper.asType(obj, LineBreakWriter.class);
        if (lineBreakWriter != null) {
            NamedValue namedValue = new NamedValue();
            namedValue.setValue((Object) lineBreakWriter.getCursor());
            namedValue.setKind(0);
            getComposites().getWh().add(namedValue);
        }
        super.accept(obj);
    }
}
