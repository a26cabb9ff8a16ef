/*
 * Parses content through one Type1Parser child over the same data and collects the cursor of each
 * such parser into a WhBox as parsed items are accepted. reset replaces the box with an empty one
 * before the base reset runs.
 */
package com.belvovio.editor.internal.opentype;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class GlyphClassTable extends ContentParserBase {
    private WhBox glyphMap;

    public GlyphClassTable(ByteBuffer2 data) {
        super(data, null);
        super.setChildren(new ContentParserBase[]{new Type1Parser(data, this, true, true)});
        this.inputPatterns = new byte[0][];
        this.patterns = new byte[0][];
    }

    public final WhBox getGlyphMap() {
        return this.glyphMap;
    }

    public final void setGlyphMap(WhBox value) {
        this.glyphMap = value;
    }

    @Override
    public void reset() {
        this.setGlyphMap(new WhBox());
        super.reset();
    }

    @Override
    public void accept(Object r) {
        // Only Type1Parser items add a cursor, but every item, matching or not, still goes on to
        // the base accept.
        Type1Parser ver1 = TypeHelper.asType(r, Type1Parser.class);
        if (ver1 != null) {
            this.getGlyphMap().getWh().add(ver1.getCursor());
        }
        super.accept(r);
    }

    @Override
    protected void advance(int v) {
        super.advance(v);
    }
}
