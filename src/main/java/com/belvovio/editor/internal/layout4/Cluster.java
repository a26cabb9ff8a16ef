/*
 * Pairs a run of code points with the glyphs that draw them as one unit. It adds up the glyph
 * widths, rebuilds text from one or more clusters, and makes deep copies.
 */
package com.belvovio.editor.internal.layout4;

/**
 * Represents one or more codepoints to be rendered as a single glyph.
 */
public class Cluster {
    private int[] codepoints;
    private Glyph[] glyphs;

    /**
     * Both arrays are stored as given, not copied, so later changes by the caller show through
     * this cluster.
     */
    public Cluster(int[] codePoints, Glyph[] glyphs) {
        this.codepoints = codePoints;
        this.glyphs = glyphs;
    }

    public int[] getCodepoints() {
        return this.codepoints;
    }

    public int getCodepointsLength() {
        return this.getCodepoints().length;
    }

    public Glyph[] getGlyphs() {
        return this.glyphs;
    }

    /**
     * Each glyph is measured with the same flags and size. An empty glyph array gives 0.
     */
    public float getWidth(int flags, float appSize) {
        float result = 0;
        for (Glyph glyph : this.getGlyphs()) {
            result += glyph.getWidth(flags, appSize);
        }
        return result;
    }

    public static String getString(Cluster[] clusters) {
        // The cluster count is only a starting capacity, since one cluster can hold several code
        // points.
        StringBuilder result = new StringBuilder(clusters.length);
        for (Cluster cluster : clusters) {
            for (int codepoint : cluster.getCodepoints()) {
                com.belvovio.editor.internal.support.internal.MapUtil.append(result,
                        com.belvovio.editor.internal.support.internal.MapUtil.codePointToString(codepoint));
            }
        }
        return result.toString();
    }

    public String getString() {
        return Cluster.getString(new Cluster[]{this});
    }

    /**
     * Copies the code points and clones every glyph, so the new cluster shares no array or glyph
     * with this one.
     */
    public Cluster deepClone() {
        int[] codepointArray = new int[this.getCodepoints().length];
        Glyph[] glyphArray = new Glyph[this.getGlyphs().length];
        System.arraycopy(this.getCodepoints(), 0, codepointArray, 0, this.getCodepoints().length);
        for (int i = 0; i < this.getGlyphs().length; i++) {
            glyphArray[i] = this.getGlyphs()[i].deepClone();
        }
        return new Cluster(codepointArray, glyphArray);
    }

}
