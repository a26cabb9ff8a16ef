/*
 * Shifts polyline points and glyph positions by the translation's dx and dy, then lets the parent
 * converter handle them.
 */
package com.belvovio.editor.internal.c.a.pd;

import com.belvovio.editor.internal.foundation.rendering.BezierSegment2;
import com.belvovio.editor.internal.foundation.rendering.FormFieldButton;
import com.belvovio.editor.internal.foundation.rendering.GlyphRun;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;

class OffsetPdfConverter extends ApsToPdfConverter {
    private final FormFieldButton translation;

    public OffsetPdfConverter(ApsToPdfConverter parent, FormFieldButton translation) {
        super(parent);
        this.translation = translation;
    }

    @Override
    public void visitPolyLineSegment(BezierSegment2 segment) {
        // Points are replaced in the segment's own list, so the shift stays on the segment after
        // this call. The first two points are shifted in every case: with dx = 10 and dy = -5, (3,
        // 4) becomes (13, -1).
        segment.getPoints().set(0, new PointF2(segment.getPoints().get(0).getX() + translation.getDescriptor().getDx(), segment.getPoints().get(0).getY() + translation.getDescriptor().getDy()));
        segment.getPoints().set(1, new PointF2(segment.getPoints().get(1).getX() + translation.getDescriptor().getDx(), segment.getPoints().get(1).getY() + translation.getDescriptor().getDy()));
        // Points 2 and 3 are shifted only when the list holds more than two; any point past index
        // 3 keeps its place.
        if (segment.getPoints().size() > 2) {
            segment.getPoints().set(2, new PointF2(segment.getPoints().get(2).getX() + translation.getDescriptor().getDx(), segment.getPoints().get(2).getY() + translation.getDescriptor().getDy()));
            segment.getPoints().set(3, new PointF2(segment.getPoints().get(3).getX() + translation.getDescriptor().getDx(), segment.getPoints().get(3).getY() + translation.getDescriptor().getDy()));
        }
        super.visitPolyLineSegment(segment);
    }

    @Override
    public void visitGlyphs(GlyphRun glyphRun) {
        // The glyph run's position is overwritten the same way, so visiting the same run twice
        // shifts it twice.
        glyphRun.setPosition(new PointF2(translation.getDescriptor().getDx() + glyphRun.getPosition().getX(), translation.getDescriptor().getDy()
                + glyphRun.getPosition().getY()));
        super.visitGlyphs(glyphRun);
    }
}
