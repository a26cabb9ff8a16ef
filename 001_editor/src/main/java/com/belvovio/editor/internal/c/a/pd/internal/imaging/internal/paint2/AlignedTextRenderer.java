/*
 * Draws the text referenced by a TextBoxReference node and, when the text comes from a stored
 * figure, shifts it vertically inside the box. applyOperation looks up the node's slot in the
 * document's resource table. When resources match, layoutSegments turns them into ClipEntry
 * segments; otherwise the PathFigure's entries are drawn directly and then offset according to the
 * figure's flags. resetBounds sizes the component from the figure's point matrix. Positions pass
 * between TextShapeBuilder.drawTextLine calls through shared one-element arrays.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.paint2;

import com.belvovio.editor.internal.c.a.pd.internal.document4.ComponentBase;
import com.belvovio.editor.internal.c.a.pd.internal.document4.Node2;
import com.belvovio.editor.internal.c.a.pd.internal.document4.Resource;
import com.belvovio.editor.internal.c.a.pd.internal.document4.TextBoxReference;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cdrpage.PageLoader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cdrpage.TextBuilder2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p120.ClipEntry;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p120.PathFigure;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.paint.ShadingFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.paint.TextShapeBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.i.internal.geometry4.PointD2;
import com.belvovio.editor.internal.c.a.pd.internal.document5.ResourceTable;

public class AlignedTextRenderer
        extends ContentOperation
{
    @Override
    public void applyOperation(PageLoader pageLoader, Node2 parent)
    {
        // Any node that is not a TextBoxReference is ignored.
        TextBoxReference reference = TypeHelper.tryCast(parent, TextBoxReference.class);
        if (reference == null)
            return;

        ResourceTable resources
                = pageLoader.getDocument().getResources();

        // Resources take priority; the figure path below is tried only when the slot has no
        // resources.
        Resource[] found = resources.findResources(reference.getSlot());
        if (found.length > 0)
        {
            layoutSegments(found, pageLoader, reference);
        }
        else
        {
            // A missing figure, or one with no entries, draws nothing and leaves the builder's
            // transform untouched.
            PathFigure figure = resources.findFigure(reference.getSlot());
            if (figure == null)
            {
                return;
            }

            ObjectList entries = figure.getEntries();
            int count = entries.size();
            if (count == 0)
            {
                return;
            }

            float x = pageLoader.getOffsetX();
            float y = pageLoader.getOffsetY();
            SizeF2 sizeF2 = reference.getBoundsInPixels().getSize();
            // needFirst is true only for the first line, so bottom records the value drawTextLine
            // writes into first for that line alone.
            boolean needFirst = true;
            int alignTop = figure.getFlags();
            float bottom = 0;

            TextBuilder2 builder = pageLoader.getTextBuilder();
            // The transform is cleared so the alignment shift appended after the loop does not
            // build on an earlier transform.
            builder.setTransform(null);
            // These one-element arrays act as in-out values: drawTextLine can move the pen in x_
            // and y_ and report in first, and the next call continues from there.
            float[] x_ = new float[] { x };
            float[] y_ = new float[] { y };
            float[] first = new float[] { 0 };
            for (int i = 0; i < count; i++)
            {
                // first is cleared before each line so a value left by the previous line is never
                // read as this line's.
                first[0] = 0;
                ClipEntry segment = (ClipEntry) entries.get_Item(i);
                TextShapeBuilder.drawTextLine(pageLoader, segment, false, needFirst, sizeF2.Clone(), x_, y_, first);
                if (needFirst)
                {
                    bottom = first[0];
                    needFirst = false;
                }
            }

            // Text height is how far the pen moved from the start offset, less the first line's
            // bottom; for example offsetY 10, bottom 5 and a final y of 55 give 55 - 15 = 40.
            float height = (y_[0] - (pageLoader.getOffsetY() + bottom));

            // 1 centers the text vertically, 2 moves it to the bottom
            float offset = 0;
            // Example: a 100-pixel box holding 40 pixels of text gives (100 - 40) / 2 = 30 for
            // case 1 and 60 for case 2. Any other flag value keeps the offset at 0, which leaves
            // the text at the top.
            switch (alignTop)
            {
                case 1:
                    offset = (sizeF2.getHeight() - Math.abs(height)) / 2f;
                    break;
                case 2:
                    offset = sizeF2.getHeight() - Math.abs(height);
                    break;
                default:
                    break;
            }

            // The alignment is a pure y translation, and flush comes after it so the shift is in
            // place when the builder flushes.
            builder.appendTransform(new Matrix2(1, 0, 0, 1, 0, offset));
            builder.flush();
        }
    }

    /**
     * Turns each resource into a ClipEntry (length as count, offset as items, page index as name)
     * and draws it from the loader's offset within the reference's pixel size; unlike the figure
     * path, this applies no vertical alignment and no flush.
     */
    private static void layoutSegments(Resource[] resources, PageLoader pageLoader,
                                       TextBoxReference reference)
    {
        float x = pageLoader.getOffsetX();
        float y = pageLoader.getOffsetY();
        SizeF2 sizeF2 = reference.getBoundsInPixels().getSize();
        boolean needFirst = true;
        float[] x_ = new float[] { x };
        float[] y_ = new float[] { y };
        float[] first = new float[] { 0 };

        for (Resource resource : resources)
        {
            ClipEntry ClipEntry = new ClipEntry();
            ClipEntry.setCount(resource.getLength());
            ClipEntry.setItems(resource.getOffset());
            ClipEntry.setName(resource.getPageIndex());
            TextShapeBuilder.drawTextLine(pageLoader, ClipEntry, false, needFirst, sizeF2.Clone(), x_, y_, first);
            // Only the first segment gets needFirst, and first is reset after each call so every
            // segment starts from 0.
            needFirst = false;
            first[0] = 0;

        }
    }

    @Override
    public void finishOperation(PageLoader pageLoader, Node2 node)
    {

    }

    /**
     * Sizes the component from the figure's point matrix converted to pixels, with its origin at
     * 0,0. A component that is not a TextBoxReference, or a missing figure, leaves the bounds
     * unchanged.
     */
    @Override
    public void resetBounds(ComponentBase component, PageLoader pageLoader)
    {
        TextBoxReference reference = TypeHelper.tryCast(component, TextBoxReference.class);
        if (reference == null)
        {
            return;
        }

        PathFigure pathFigure = pageLoader.getDocument().getResources().findFigure(reference.getSlot());
        if (pathFigure == null)
        {
            return;
        }

        PointD2 doubleDensity = pathFigure.getMatrix();

        component.setBoundsInPixels(new RectangleF2(0, 0, ShadingFactory.pointsToPixels(doubleDensity.getX()), ShadingFactory.pointsToPixels(doubleDensity.getY())));
    }
}
