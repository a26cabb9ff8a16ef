/*
 * Holds the paragraphs, property set and optional brush of a text block tied to one DocumentModel,
 * and turns it into per-line outlines. measureCharPaths lays the text out through ShapeLayout,
 * converts each line's segments into polygons divided by 12700, and reports their common bounds.
 * setCharLayout goes the other way: it stores externally measured char paths and bounds multiplied
 * by 12700 for getLines and getCharBounds. copy duplicates the paragraphs, properties and brush
 * but not the stored char layout.
 */
package com.belvovio.editor.internal.c.a.s.internal.shapes;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.presentation.IGenericCloneable;
import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.brushes.GraphicsPath2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2;

import java.util.Iterator;

/**
 * Special class for text data
 */
public final class TextFrame implements IGenericCloneable
{
    /**
     * Holds all paragraphs.
     */
    private final List<Paragraph2> paragraphs;
    private final DocumentModel document;
    private StringComparer2 properties;
    private StyleSnapshot brush;
    /**
     * lines and charBounds stay null until setCharLayout runs, and they have the same length once
     * set.
     */
    private PathBuilder[] lines;
    private RectangleF2[] charBounds;


    public final StringComparer2 getProperties()
    {
        return this.properties;
    }

    public final void setBrush(StyleSnapshot value)
    {
        if (value == this.brush)
            return;

        // Stores value.copy() rather than value itself; null clears the brush, and passing the
        // current brush does nothing.
        this.brush = null != value ? value.copy() : null;
    }

    public final Paragraph2[] getParagraphs()
    {
        return this.paragraphs.toArray(new Paragraph2[0]);
    }

    public final TextFrame copy()
    {
        // The copy shares the same document and starts with null lines and charBounds, and each
        // paragraph is added as p.copy().
        TextFrame frame = new TextFrame(this.document);
        frame.properties = this.properties.copy();
        frame.setBrush(this.brush);
        Iterator iterator = this.paragraphs.iterator();

        try {
            while(iterator.hasNext()) {
                Paragraph2 p = (Paragraph2)iterator.next();
                frame.paragraphs.addItem(p.copy());
            }
        } finally {
            if (TypeHelper.isDisposableIterator(iterator, IDisposable.class)) {
                ((IDisposable)iterator).dispose();
            }

        }

        return frame;
    }

    public final void addParagraph(Paragraph2 paragraph)
    {
        if (paragraph == null)
            throw new ArgumentNullException("paragraph");

        this.paragraphs.addItem(paragraph);
    }

    /// <summary> Measures char paths and bounds.
    /// </summary>
    public final GraphicsPath2[] measureCharPaths(RectangleF2[] commonBounds)
    {
        // Lays out the text with a fixed maximum width of 3116 in the document context, and one
        // path is produced for each returned Guide.
        Guide[] layout = layoutLines(this.document.getContext(), 3116);
        GraphicsPath2[] paths = new GraphicsPath2[layout.length];
        // The caller must pass an array of at least one element. When the layout is empty, that
        // element receives an empty rectangle and the returned array is empty.
        commonBounds[0] = new RectangleF2();

        if (layout.length > 0)
        {
            float minY = Float.MAX_VALUE;
            float minX = Float.MAX_VALUE;
            float maxX = -Float.MAX_VALUE;
            float maxY = -Float.MAX_VALUE;

            for (int idx = 0; idx < layout.length; ++idx)
            {
                PathList[] separated = layout[idx].getSegments().toArray();
                GraphicsPath2 path = new GraphicsPath2();
                paths[idx] = path;

                for (PathList segment : separated)
                {
                    // Empty segments are skipped, so a line whose segments are all empty gets a
                    // path with no polygon.
                    if (segment.getCount() > 0)
                    {
                        PointF2[] points = new PointF2[segment.getCount()];

                        for (int number = 0; number < segment.getCount(); ++number)
                        {
                            PointD2 point = segment.getPoint(number).duplicate();
                            // Dividing by 12700 undoes the factor setCharLayout applies; for
                            // example, a point at (25400, 12700) becomes (2.0, 1.0).
                            float x = (float)(point.getX() / 12700.0d);
                            float y = (float)(point.getY() / 12700.0d);

                            if (minX > x)
                                minX = x;

                            if (minY > y)
                                minY = y;

                            if (maxX < x)
                                maxX = x;

                            if (maxY < y)
                                maxY = y;

                            // The bounds above use the unsnapped values, while snapping compares
                            // against the previous point after its own snapping.
                            points[number] = new PointF2(x, y);

                            // Snap nearly equal coordinates to the previous point
                            if (number > 0)
                            {
                                // With a tolerance of 9.0E-4, a previous x of 1.0 and a current x
                                // of 1.0005 become 1.0, so near-vertical and near-horizontal edges
                                // become exact.
                                if (Math.abs(points[number].getX() - points[number - 1].getX()) < 9.0E-4d)
                                    points[number] = new PointF2(points[number - 1].getX(), points[number].getY());

                                if (Math.abs(points[number].getY() - points[number - 1].getY()) < 9.0E-4d)
                                    points[number] = new PointF2(points[number].getX(), points[number - 1].getY());
                            }
                        }

                        path.addPolygon(points);
                    }
                }
            }

            commonBounds[0] = new RectangleF2(minX, minY, MathHelper.abs(maxX - minX), MathHelper.abs(maxY - minY));
        }

        return paths;
    }

    /// <summary>
    /// Sets chars layout, prepared by auto shape text painter
    /// </summary>
    /// <param name="charPaths">Chars paths to setup</param>
    /// <param name="charBounds">Chars bounds to setup</param>
    public final void setCharLayout(IGenericList<GraphicsPath2> charPaths, IGenericList<RectangleF2> charBounds)
    {
        // Each char path pairs with the bound at the same index, so both lists must be the same
        // size.
        if (charPaths.size() != charBounds.size())
            throw new ArgumentException("Count of charPaths list must be equals count of charBounds list");

        this.lines = new PathBuilder[charPaths.size()];
        this.charBounds = new RectangleF2[charBounds.size()];

        for (int idx = 0; idx < charPaths.size(); ++idx)
        {
            // Each path is wrapped with the factor 12700, and its cache is cleared before it is
            // stored as that char's line.
            PathBuilder builder = new PathBuilder(charPaths.get_Item(idx), 12700.0F);
            builder.clearCache();
            this.lines[idx] = builder;
            RectangleF2 bounds = charBounds.get_Item(idx).copyRect();

            // A char with no outline points borrows its width from the gap to the next char when
            // the next char's y is less than 0.1 greater than its own. For example, x 10 and a
            // next x of 14 give a width of 4. The last char keeps its own width.
            if (builder.getPointCount() == 0 && idx + 1 < charPaths.size())
            {
                RectangleF2 spaceBounds = charBounds.get_Item(idx + 1).copyRect();

                if (spaceBounds.getY() - bounds.getY() < 0.1F)
                    bounds.setWidth(spaceBounds.getX() - bounds.getX());
            }

            // Stored bounds are scaled by 12700 into the same units that measureCharPaths divides
            // back out.
            this.charBounds[idx] = new RectangleF2(bounds.getX() * 12700.0F, bounds.getY() * 12700.0F, bounds.getWidth() * 12700.0F, bounds.getHeight() * 12700.0F);
        }
    }

    final Guide[] layoutLines(ShapeContext context, double maxWidth)
    {
        return (new ShapeLayout(this, context, maxWidth)).getItems();
    }

    final PathBuilder[] getLines()
    {
        return this.lines;
    }

    final RectangleF2[] getCharBounds()
    {
        return this.charBounds;
    }

    /**
     Initializes a new instance of the {@link TextFrame} class.

     @param document Parent document.
     */
    TextFrame(DocumentModel document)
    {
        if (document == null)
        {
            throw new ArgumentNullException();
        }

        this.properties = new StringComparer2();
        this.document = document;
        this.paragraphs = new List();
    }

    /**
     Returns a type-safe copy of this instance.
     */
    @Override
    public Object cloneT()
    {
        return this.copy();
    }
}
