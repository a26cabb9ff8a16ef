/*
 * Parses an AFM block between a StartFontMetrics and an EndFontMetrics marker, handing the
 * sections to four child readers. Each child reports through accept, which turns its result into a
 * NamedValue and appends it to the WhBox held as writer, then runs the base accept. reset installs
 * a fresh WhBox and drops the font data, so entries from one parse do not carry into the next.
 */
package com.belvovio.editor.internal.opentype;

import com.belvovio.editor.internal.presentation.text.TextEncodings;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class AfmWriter extends ContentParserBase {

    private byte[] fontData;
    private WhBox writer;

    public AfmWriter(ByteBuffer2 buffer) {
        super(buffer, null);
        super.setChildren(new LookupNode[]{
                new AfmMetricsParser(buffer, this),
                new KerningTableReader(buffer, this),
                new CompositeGlyphReader(buffer, this),
                new LookupContextSubtable(buffer, this)
        });

        // The start and end markers are kept as bytes in the default text encoding, one marker per
        // array.
        inputPatterns = new byte[][]{TextEncodings.getDefault().getBytes("StartFontMetrics")};
        patterns = new byte[][]{TextEncodings.getDefault().getBytes("EndFontMetrics")};
    }

    public final void setFontData(byte[] value) {
        fontData = value;
    }

    public final WhBox getWriter() {
        return writer;
    }
    public final void setWriter(WhBox value) {
        writer = value;
    }

    public final void getMark() {
        int patternIndex = 0;
        int position = 0;
        byte[][] matchedPattern = new byte[][]{null};
        int[] mark = new int[]{0};
        boolean found = matchPattern(0, matchedPattern, mark);
        byte[] pattern = matchedPattern[0];
        int i = mark[0];
        if (found) {
            int[] index = new int[]{0};
            super.scan(i, index);
            int ptr = index[0];
        }
    }

    @Override
    public void reset() {
        setWriter(new WhBox());
        setFontData(null);
        super.reset();
    }

    @Override protected void advance(int count) { super.advance(count); }

    @Override
    public void accept(Object entry) {
        LookupContextSubtable cs;
        // Section readers become kind 3 NamedValue entries, each named after its AFM section
        // keyword. A LookupContextSubtable already supplies its own NamedValue, which is added as
        // it is.
        if ((cs = TypeHelper.asType(entry, LookupContextSubtable.class)) != null) {
            getWriter().getWh().add(cs.getNamedValue());
        }else {
            AfmMetricsParser sc;
            if ((sc = TypeHelper.<AfmMetricsParser>asType(entry, AfmMetricsParser.class)) != null) {
                NamedValue av = new NamedValue();
                av.setName("StartCharMetrics");
                av.setValue(sc.getMetrics());
                av.setKind(3);
                getWriter().getWh().add(av);
            }else {
                CompositeGlyphReader cr;
                if ((cr = TypeHelper.<CompositeGlyphReader>asType(entry, CompositeGlyphReader.class)) != null) {
                    NamedValue av = new NamedValue();
                    av.setName("StartComposites");
                    av.setValue(cr.getComposites());
                    av.setKind(3);
                    getWriter().getWh().add(av);
                }else {
                    KerningTableReader kr;
                    // A kerning reader yields two entries, StartKernPairs from its cursor and then
                    // StartTrackKern from its mark.
                    if ((kr = TypeHelper.<KerningTableReader>asType(entry, KerningTableReader.class)) != null) {
                        NamedValue av = new NamedValue();
                        av.setName("StartKernPairs");
                        av.setValue(kr.getCursor());
                        av.setKind(3);
                        getWriter().getWh().add(av);
                        NamedValue av2 = new NamedValue();
                        av2.setName("StartTrackKern");
                        av2.setValue(kr.getMark());
                        av2.setKind(3);
                        getWriter().getWh().add(av2);
                    }
                }
            }
        }
        // Runs for every entry, including entries that match none of the four types and add
        // nothing.
        super.accept(entry);
    }
}
