/*
 * Computes the bounds of a run of positioned text. Each visible character is measured on its own
 * with the spec's font at its own position, and the per-character rectangles are united into one
 * box. The box's corners are mapped through the getAnnotations matrix, then merged into the shared
 * max/min arrays with stroke padding. Text with no visible characters leaves both the arrays and
 * the flag untouched.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.render;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p122.BoundaryIdentifierBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Char2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Font2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Graphics2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.pd.internal.converters2.RectangleUtils;
import com.belvovio.editor.internal.cdr.model.CdrObjectData;
import com.belvovio.editor.internal.c.a.pd.internal.layout19.PageContent;

public class TextRenderer extends BoundaryIdentifierBase<PageContent> {

    public TextRenderer(PageContent spec) {
        super(spec);
    }

    @Override
    public void computeBounds(CdrObjectData data, PointF2[] newMaxPoints, PointF2[] newMinPoints, boolean[] isBoundsSet) {
        Font2 font = this.spec.getResources();
        RectangleF2 boundingBox = RectangleF2.getEmpty();
        String text = this.spec.getTitle();
        int length = text.length();
        // positions is indexed by character index, so it needs at least as many entries as the
        // text has characters.
        PointF2[] positions = this.spec.getItems();
        for (int i = 0; i < length; i++) {
            char c = text.charAt(i);
            if (!Char2.isWhiteSpace(c) && !Char2.isLineSeparator(c)) {
                String str = StringUtils.substring(text, i, 1);
                // Cloned so that the y shift below does not change the entry in the shared
                // positions array.
                PointF2 tempPoint = positions[i].Clone();
                // Moves the glyph box up by a quarter of the font size; for example, size 12 moves
                // it up 3 units.
                tempPoint.setY(tempPoint.getY() - (font.getSize() / 4.0f));
                SizeF2 sizef = Graphics2.measureString(font, str);
                // The first measured character seeds the box, so the empty starting rectangle
                // never takes part in a union.
                if (boundingBox.isEmpty()) {
                    boundingBox = new RectangleF2(tempPoint, sizef);
                } else {
                    RectangleF2 tempBounds = new RectangleF2(tempPoint, sizef);
                    boundingBox = RectangleUtils.union(boundingBox, tempBounds);
                }
            }
        }
        // Reached when the text is empty or holds only whitespace and line separators.
        if (boundingBox.isEmpty()) {
            return;
        }

        PointF2[] ptArray = new PointF2[4];
        ptArray[0] = new PointF2(boundingBox.getX(), boundingBox.getY());
        ptArray[1] = new PointF2(boundingBox.getRight(), boundingBox.getY());
        ptArray[2] = new PointF2(boundingBox.getRight(), boundingBox.getBottom());
        ptArray[3] = new PointF2(boundingBox.getX(), boundingBox.getBottom());
        this.spec.getAnnotations().transformPoints(ptArray);

        float strokeWidth = data != null ? data.getX() : 0.0f;
        for (PointF2 point : ptArray) {
            clampToMax(newMaxPoints, point.getX(), point.getY(), strokeWidth);
            clampToMin(newMinPoints, point.getX(), point.getY(), strokeWidth);
        }
        isBoundsSet[0] = true;
    }
}
