/*
 * Lays text lines along the path spans from getGlyphs. layoutGroups splits the lines among the
 * spans with distributeCounts. When computeScale finds a line longer than its span, applyOffset
 * first shrinks every line. Each line then gets its own scaled copy of its span, and
 * buildSegmentPaths bends that line's glyph points onto it in place; the returned paths are
 * gathered in line order.
 */
package com.belvovio.editor.internal.c.a.s.internal.shapes;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.typecheck.TypeCheck;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayConverter;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

import java.util.Iterator;

public abstract class LineLayoutEngine extends WordArtPreset
{
    @Override
    Guide[] layoutGroups(List<TextLine> groups)
    {
        PathSpan[] splitPaths = getGlyphs();
        // The loops below read groups with one running index, so the per-span counts must total no
        // more than groups.size().
        int[] linesPerSide = distributeCounts(groups.size(), splitPaths.length);
        double scale = computeScale(groups, splitPaths, linesPerSide);

        if (scale < 1)
        {
            applyOffset(groups, scale);
        }

        List<Guide> result = new List<Guide>();
        int startIndex = 0;

        for (int i = 0; i < splitPaths.length; i++)
        {
            PathSpan pathSpan = splitPaths[i];
            int endIndex = linesPerSide[i];
            double maxHeight = 0;
            double maxWidth = 0;

            for (int j = 0; j < endIndex; j++)
            {
                TextLine l = groups.get_Item(startIndex + j);

                if (l.getHeight() > maxHeight)
                {
                    maxHeight = l.getHeight();
                }

                if (l.getMaxExtent() > maxWidth)
                {
                    maxWidth = l.getMaxExtent();
                }
            }

            double rotation = 0;

            // When a single span holds several lines and the preset type is 10, the start value is
            // the widest extent instead of a sum.
            if ((splitPaths.length == 1) && (endIndex > 1) && (getPresetType() == 10))
            {
                rotation = maxWidth;
            }
            else
            {
                // Otherwise the extents are summed and a zero-extent line counts as maxWidth:
                // extents 3, 0 and 5 give 3 + 5 + 5 = 13.
                for (int j = 0; j < endIndex; j++)
                {
                    TextLine l = groups.get_Item(startIndex + j);
                    rotation += l.getMaxExtent();

                    if (l.getMaxExtent() == 0)
                    {
                        rotation += maxWidth;
                    }
                }
            }

            // Span 2 runs the other way, so its value is negated and each line's extent is added
            // back. Span 1 with several lines starts from three quarters of its sum.
            if (i == 2)
            {
                rotation *= -1;
            }
            else if (i == 1 && (endIndex > 1))
            {
                rotation = (rotation * 0.75);
            }

            // Each line steps the value down by its extent before its span copy is scaled. For
            // extents 3 and 5 the spans are scaled by 8 - 3 = 5 and then 0; on span 2 they are
            // scaled by -5 and then 0.
            for (int j = 0; j < endIndex; j++)
            {
                TextLine l = groups.get_Item(startIndex);
                double scaleFactor = (l.getMaxExtent() == 0) ? maxWidth : l.getMaxExtent();

                if (i == 2)
                {
                    rotation += scaleFactor;
                }
                else
                {
                    rotation -= scaleFactor;
                }

                result.addRange(ArrayConverter.toList(buildSegmentPaths(l, pathSpan.scaled(rotation), maxHeight)));
                startIndex++;
            }
        }

        return result.toArray(new Guide[0]);
    }

    private void applyOffset(List<TextLine> groups, double scale)
    {
        // Every line is scaled about the same point, taken from the merged lines' bounds, and each
        // call gets its own duplicate of it.
        PointD2 pos = TextLine.merge(groups).getBounds().computeBounds().duplicate();
        Iterator<TextLine> enumerator = groups.iterator();

        try
        {
            while (enumerator.hasNext())
            {
                enumerator.next().scale(pos.duplicate(), scale);
            }
        }
        finally
        {
            if (TypeCheck.isInstance(enumerator, IDisposable.class))
            {
                ((IDisposable) enumerator).dispose();
            }

        }
    }

    /**
     * Returns the smallest ratio of span length to line total area, starting from 1 so it never
     * exceeds 1. A span of 80 and an area of 100 give 0.8. A zero area gives infinity or NaN, and
     * neither is below the result, so that line is ignored.
     */
    private double computeScale(IGenericList<TextLine> groups, PathSpan[] splitPaths, int[] linesPerSide)
    {
        double result = 1;
        int index = 0;

        for (int i = 0; i < splitPaths.length; i++)
        {
            PathSpan pathSpan = splitPaths[i];
            int j = linesPerSide[i];

            for (int k = 0; k < j; k++)
            {
                TextLine g = groups.get_Item(index);
                double s = pathSpan.getLength() / g.getTotalArea();
                if (s < result)
                {
                    result = s;
                }

                index++;
            }
        }

        return result;
    }

    private Guide[] buildSegmentPaths(TextLine group, PathSpan span, double height)
    {
        List<Guide> result = new List<Guide>();
        double offset = 0;

        // Line index 1 centres the line on the span and index 2 pushes it to the end; any other
        // index starts at 0. With a span length of 100 and an area of 40, index 1 gives 30 and
        // index 2 gives 60.
        if (group.getLineIndex() == 1)
        {
            offset = (span.getLength() - group.getTotalArea()) / 2.0f;
        }
        else if (group.getLineIndex() == 2)
        {
            offset = span.getLength() - group.getTotalArea();
        }

        Vector2 pos = new Vector2(getContext().getLocation().getX(), getContext().getLocation().getY());
        Iterator<PathBounds> enumerator = group.getPaths().iterator();

        while (enumerator.hasNext())
        {
            PathBounds pathBounds = enumerator.next();
            double offsetTime = offset / span.getLength();
            // s is the fraction of the span at the glyph's horizontal centre: a 10-wide glyph at
            // offset 30 on a 100-long span gives 0.35.
            double s = (offset + (pathBounds.getOuterBounds().getWidth() / 2.0f)) / span.getLength();
            PointD2 cp = span.pointAt(s).duplicate();
            Vector2 cpring = span.tangentAt(s, 1, true).copy();
            Vector2 cpring2 = Vector2.negate(cpring.perpendicular()).copy();
            Vector2.addToPoint(cp, pos).assignTo(cp);

            PathList[] subPaths = pathBounds.getPath().getSubPaths().getPaths();

            for (int i = 0; i < subPaths.length; i++)
            {
                PathList sp = subPaths[i];
                // The reference point is the top centre of the glyph's outer bounds, with height
                // times 127 times 0.5 subtracted from the top.
                PointD2 t1 = new PointD2(pathBounds.getOuterBounds().getLeft() + (pathBounds.getOuterBounds().getWidth() / 2.0f), (pathBounds.getOuterBounds().getTop() - (height * 127.0f * 0.5f)));

                for (int j = 0; j < sp.getCount(); j++)
                {

                    Vector2 p = PointD2.subtract(t1, sp.getPoint(j)).copy();
                    // Each point is overwritten with cp plus the negated perpendicular times its x
                    // difference from the reference point, plus the tangent times its y
                    // difference, so the glyph is bent onto the span.
                    sp.setPoint(j, Vector2.addToPoint(cp, Vector2.add(Vector2.scale(cpring2, p.getX()), Vector2.scale(cpring, p.getY())).copy()).duplicate());
                }

            }

            result.addItem(pathBounds.getPath());
            offset += pathBounds.getOuterBounds().getWidth();
        }

        return result.toArray(new Guide[0]);

    }


}
