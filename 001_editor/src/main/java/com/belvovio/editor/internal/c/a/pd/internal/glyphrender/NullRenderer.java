/*
 * Provides a PaintElement that discards all output: every drawing, path, clip, transform and
 * lifecycle method has an empty body, and it reports zero glyphs, vertical layout and a null kind,
 * so nothing is ever recorded or written.
 */
package com.belvovio.editor.internal.c.a.pd.internal.glyphrender;

import com.belvovio.editor.internal.foundation.rendering.Page2;

import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Dimension2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.List;

class NullRenderer extends PaintElement {
    public NullRenderer() {
    }

    private NullRenderer(NullRenderer element) {
        super(element);
    }

    @Override
    public int getGlyphCount() {
        return 0;
    }

    @Override
    public boolean isVertical() {
        return true;
    }

    @Override
    public void reset() {

    }

    /**
     * Returns a new instance built by the private copy constructor, which only hands this element
     * to the PaintElement copy constructor, since the class has no fields of its own.
     */
    @Override
    public PaintElement getOwner() {
        return new NullRenderer(this);
    }

    @Override
    public void begin() {

    }

    @Override
    public void end() {

    }

    @Override
    public String getKind() {
        // Null, unlike the stream renderers, which return a descriptive name.
        return null;
    }

    @Override
    public void moveTo(float x, float y) {

    }

    @Override
    public void closePath() {

    }

    @Override
    public void drawBox(Rectangle2D rect, StrokeStyle pattern, String text) {

    }

    @Override
    public void transform(AffineTransform matrix) {

    }

    @Override
    public void clip(Shape path) {

    }

    @Override
    public void drawGlyphs(String text, float x, float y, List<LicenseVariantV> msgs) {

    }

    @Override
    public void fill(Shape path) {
    }

    @Override
    public void stroke(Shape path) {

    }

    @Override
    public void drawImage(Point2D location, Dimension2D scale, byte[] data) {

    }

    void drawImageClipped(Point2D location, Dimension2D scale, byte[] data, Rectangle2D clipBounds) {

    }

    @Override
    void drawCachedImage(Point2D p, Dimension2D size, String imageKey, List<Page2> imageCache, int width) {

    }
}
