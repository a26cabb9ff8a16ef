/*
 * Holds a list of glyph mappings, each pairing a glyph program with a transform, and lazily merges
 * them into one outline that serves as this content's source. The first getSource call sums the
 * point and contour counts of every entry and allocates the combined arrays. It then appends each
 * glyph's points after transforming them, with contour end indices shifted past the points already
 * placed. The merged result is stored in the inherited source field and returned by later calls.
 */
package com.belvovio.editor.internal.c.a.pd.internal.opentype;

public class MergedGlyphSource extends PageContent {
    private GlyphMappingList entries;
    private boolean cached = false;
    private Object cacheLock = new Object();

    MergedGlyphSource() {
        this.entries = new GlyphMappingList();
    }
        
    /**
     * Returns a plain PageContent that shares this object's path segments and layout values; the
     * mapping entries and the merge cache are not carried over.
     */
    PageContent createSnapshot() {
        PageContent copy = new PageContent();

        for (PathSegment item : this.getElementList().getElements()) {
            copy.getElementList().getElements().add(item);
        }

        copy.setBounds(this.getLeft());
        copy.updateBounds(this.getTop());
        copy.setBounds(this.getBounds());
        copy.setRenderOrder(this.getRenderOrder());
        copy.setLineHeight(this.getLineHeight());
        copy.setFontSize(this.getFontSize());
        return copy;
    }

    public GlyphMappingList getEntries() {
        return this.entries;
    }

    @Override
    ElementSource getSource() {
        // Double-checked locking on cacheLock: the second check inside the lock makes concurrent
        // first calls build the merged outline only once.
        if (!this.cached) {
            synchronized (this.cacheLock) {
                if (!this.cached) {
                    int totalPoints = 0;
                    int totalContours = 0;

                    for (GlyphMapping entry : this.getEntries()) {
                        totalPoints += ((GlyphData) entry.getProgram().getGlyph()).pointCount;
                        totalContours += ((GlyphData) entry.getProgram().getGlyph()).contourCount;
                    }

                    // result.pointCount and contourCount start from the blank glyph and act as the
                    // append offsets for each entry, advancing only after that entry has been
                    // copied.
                    GlyphData result = GlyphData.createBlank();
                    result.xCoords = new double[totalPoints];
                    result.yCoords = new double[totalPoints];
                    result.flags = new byte[totalPoints];
                    result.onCurve = new boolean[totalPoints];
                    result.endOfContour = new boolean[totalPoints];
                    result.endPtsOfContours = new int[totalContours];

                    for (GlyphMapping entry : this.getEntries()) {
                        Matrix2 fontTransform = entry.getFont();
                        GlyphData glyph = (GlyphData) entry.getProgram().getGlyph();


                        for (int i = 0; i < glyph.pointCount; i++) {
                            double xx = 0d;
                            double yy = 0d;

                            // the transformed point comes back through one-element arrays
                            double[] resx = new double[]{0d};
                            double[] resy = new double[]{0d};
                            fontTransform.transformPoint(glyph.xCoords[i], glyph.yCoords[i], resx, resy);
                            xx = resx[0];
                            yy = resy[0];

                            result.xCoords[i + result.pointCount] = xx;
                            result.yCoords[i + result.pointCount] = yy;
                            result.flags[i + result.pointCount] = glyph.flags[i];
                            result.onCurve[i + result.pointCount] = glyph.onCurve[i];
                            result.endOfContour[i + result.pointCount] = glyph.endOfContour[i];
                        }

                        for (int i = 0; i < com.belvovio.editor.internal.dotnet.System.Array2.wrap(glyph.endPtsOfContours).getLength(); i++) {
                            // End indices are read as unsigned 16-bit and shifted by the points
                            // already merged: if the first glyph had 4 points, a second glyph's
                            // end index 2 becomes 6.
                            result.endPtsOfContours[i + result.contourCount] = result.pointCount + (glyph.endPtsOfContours[i] & 0xFFFF);
                        }

                        result.pointCount += glyph.pointCount;
                        result.contourCount += glyph.contourCount;
                    }

                    this.source = result;
                    this.cached = true;
                }
            }
        }

        return this.source;
    }

    /**
     * Until getSource has built the merged outline once, a value set here is overwritten by that
     * build, because cached is still false.
     */
    @Override
    void setSource(ElementSource value) {
        this.source = value;
    }

    @Override
    PageContent createEmpty() {
        return new MergedGlyphSource();
    }

    @Override
    public Object clone() {
        // Appends this object's entry references to the clone's list and copies the cached flag,
        // so the clone rebuilds the merged outline only if this object had not yet built it.
        MergedGlyphSource clone = (MergedGlyphSource) super.clone();

        for (GlyphMapping entry : this.entries) {
            clone.entries.add(entry);
        }

        clone.cached = this.cached;
        return clone;
    }
}
