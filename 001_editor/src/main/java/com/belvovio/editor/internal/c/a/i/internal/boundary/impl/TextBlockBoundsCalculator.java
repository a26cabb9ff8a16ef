/*
 * Computes the bounds of a text block by measuring each visible character at its stored location
 * and merging those boxes into one rectangle. The rectangle's four corners are mapped through the
 * spec matrix and padded by half the outline width. When no character is visible, the shared min,
 * max and hasPoint values are left unchanged.
 */
package com.belvovio.editor.internal.c.a.i.internal.boundary.impl;

import com.belvovio.editor.internal.c.a.i.Font;
import com.belvovio.editor.internal.c.a.i.Graphics;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PointF;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.RectangleF;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.SizeF;
import com.belvovio.editor.internal.c.a.i.extensions.RectangleExtensions;
import com.belvovio.editor.internal.c.a.i.fileformats.cmx.objectmodel.specs.CmxTextBlockSpec;
import com.belvovio.editor.internal.c.a.i.fileformats.cmx.objectmodel.styles.CmxOutline;
import com.belvovio.editor.internal.c.a.i.internal.boundary.BoundsCalculator;
import com.belvovio.editor.internal.c.a.i.internal.core.CharHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class TextBlockBoundsCalculator extends BoundsCalculator<CmxTextBlockSpec>
{
    /**
     * Initializes a new instance of the {@link TextBlockBoundsCalculator} class.
     *
     * @param spec The specification describing the CMX entity for which to calculate bounds.
     */
    public TextBlockBoundsCalculator(CmxTextBlockSpec spec)
    {
        super(spec);
    }

    @Override
    public void collectPoints(CmxOutline outline, PointF[] minPoint, PointF[] maxPoint, boolean[] hasPoint)
    {
        Font font = spec.getFont();
        RectangleF allCharsBounds = RectangleF.getEmpty();
        String text = spec.getText();
        int length = text.length();
        // Locations are indexed by character position, so the array needs at least one entry per
        // character of the text.
        PointF[] charLocations = spec.getCharLocations();

        for (int i = 0; i < length; i++)
        {
            char charAt = text.charAt(i);
            // Whitespace and control characters add no box, so spaces at either end do not widen
            // the bounds.
            if (!CharHelper.isWhiteSpace(charAt) && !CharHelper.isControl(charAt))
            {
                String sChar = StringHelper.substring(text, i, 1);
                PointF location = charLocations[i].Clone();

                // Correct origin offset of font and text.
                location.setY(location.getY() - font.getSize() / 4);

                // Each character is measured alone with the block's font, giving its width and
                // height.
                SizeF size = Graphics.measureTextSize(font, sChar);
                // The first visible character sets the box. Later characters are merged with
                // unionWith, so the result spans all of them.
                if (allCharsBounds.isEmpty())
                {
                    allCharsBounds = new RectangleF(location, size);
                }
                else
                {
                    RectangleF loc = new RectangleF(location, size);
                    allCharsBounds = RectangleExtensions.unionWith(allCharsBounds, loc);
                }
            }
        }

        // Empty text, or text made only of whitespace and control characters, ends here without
        // setting hasPoint.
        if (allCharsBounds.isEmpty())
        {
            return;
        }

        PointF[] corners =
        {
            new PointF(allCharsBounds.getX(), allCharsBounds.getY()),
            new PointF(allCharsBounds.getRight(), allCharsBounds.getY()),
            new PointF(allCharsBounds.getRight(), allCharsBounds.getBottom()),
            new PointF(allCharsBounds.getX(), allCharsBounds.getBottom())
        };

        // The corners are transformed rather than the box, so any rotation from the matrix is
        // reflected in the min and max.
        spec.getMatrix().transformPoints(corners);

        float lineWidth = (outline != null) ? outline.getLineWidth() : 0;

        for (PointF point : corners)
        {
            this.expandMin(minPoint, point.getX(), point.getY(), lineWidth);
            this.expandMax(maxPoint, point.getX(), point.getY(), lineWidth);
        }

        hasPoint[0] = true;
    }
}
