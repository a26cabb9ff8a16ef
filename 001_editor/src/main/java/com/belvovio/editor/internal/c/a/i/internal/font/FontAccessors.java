/*
 * Exposes operations on the font model as public static methods. Each one forwards its remaining
 * arguments, unchanged, to a single call on its first argument or on Font2, and returns whatever
 * that call returns. The calls cover glyph metrics, glyph writing, text layout, subsetting and
 * subset names, layout-table getters, OS/2, name and cmap edits, maxp edits and path bounds. The
 * class has no fields, so no state is kept between calls.
 */
package com.belvovio.editor.internal.c.a.i.internal.font;

public class FontAccessors {

    /**
     * Like every method here that calls through its first argument, a null metrics throws
     * NullPointerException before anything is forwarded.
     */
    public static double getMetricWidth(GlyphMetrics metrics, int index) {
        return metrics.getWidth(index);
    }

    public static int[] getMetricCodes(GlyphMetrics metrics) {
        return metrics.getGlyphCodes();
    }

    public static int writeGlyph(TrueTypeFont2 font, PathObject glyph) {
        return font.writeGlyph(glyph);
    }

    public static GlyphString layoutText(TrueTypeFont2 font, String text) {
        return font.layoutText(text);
    }

    public static Font2 createSubset(FontFormat2 format, Font2 source, SubsetOptions options) {
        return Font2.createSubset(format, source, options);
    }

    public static void setSubfamilyName(Font2 font, String value) {
        font.setSubfamilyName(value);
    }

    public static FontReader createReader(Font2 font) {
        return font.createReader();
    }

    /**
     * Returns nothing itself; fontName and value are handed to Font2.parseSubsetName as they are,
     * so any parsed parts can only reach the caller through those arrays.
     */
    public static void parseSubsetName(String name, String[] fontName, String[] value) {
        Font2.parseSubsetName(name, fontName, value);
    }

    public static GdefTable getGdef(FontFile fontFile) {
        return fontFile.getGdef();
    }

    public static GsubTable getGsub(FontFile fontFile) {
        return fontFile.getGsub();
    }

    public static GposTable getGpos(FontFile fontFile) {
        return fontFile.getGpos();
    }

    public static void setFsSelection(OS2Table table, int value) {
        table.setFsSelection(value);
    }

    public static void setWinAscent(OS2Table table, int value) {
        table.setWinAscent(value);
    }

    public static void setWinDescent(OS2Table table, int value) {
        table.setWinDescent(value);
    }

    public static void setName(NameTable table, NameId nameID, String name) {
        table.setName(nameID, name);
    }

    public static void addMapping(CmapSubtable table, long unicode, long glyphIndex) {
        table.addMapping(unicode, glyphIndex);
    }

    public static void populate(CmapSubtable table) {
        table.populate();
    }

    public static void addRecord(CmapTable table, int platform, int encoding, int offset) {
        table.addRecord(platform, encoding, offset);
    }

    public static void removeSubtable(CmapTable table, int platform, int encoding) {
        table.removeSubtable(platform, encoding);
    }

    public static void setMaxFunctionDefs(MaxpTable2 table, int value) {
        table.setMaxFunctionDefs(value);
    }

    public static void setBounds(PathObject path, BoundingBox value) {
        path.setBounds(value);
    }

    /**
     * Three int constants, 0 to 2; the class has no other members.
     */
    public static class Mode {
        public static final int MODE_0 = 0;
        public static final int MODE_1 = 1;
        public static final int MODE_2 = 2;
    }

}
