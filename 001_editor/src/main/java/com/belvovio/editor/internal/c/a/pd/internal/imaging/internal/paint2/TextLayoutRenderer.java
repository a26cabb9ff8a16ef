/*
 * Draws the text referenced by a ReferenceRecord node with no box alignment, and gives the
 * component the full page size as its bounds. applyOperation draws the slot's resources through
 * layoutSegments when there are any, and otherwise draws the entries of the slot's PathFigure.
 * Each drawTextLine call here passes true where AlignedTextRenderer passes false. One-element
 * arrays carry the pen position and the first value from one call to the next.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.paint2;

import com.belvovio.editor.internal.c.a.pd.internal.document4.ComponentBase;
import com.belvovio.editor.internal.c.a.pd.internal.document4.Node2;
import com.belvovio.editor.internal.c.a.pd.internal.document4.ReferenceRecord;
import com.belvovio.editor.internal.c.a.pd.internal.document4.Resource;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.paint.TextShapeBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cdrpage.PageLoader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p120.ClipEntry;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p120.PathFigure;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

import java.util.Iterator;

public class TextLayoutRenderer
        extends ContentOperation
{
    @Override
    public void resetBounds(ComponentBase component, PageLoader pageLoader)
    {
        // The bounds always cover the whole page from 0,0, whatever the content.
        component.setBoundsInPixels(new RectangleF2(0, 0, pageLoader.getWidth(), pageLoader.getHeight()));
    }

    @Override
    public void applyOperation(PageLoader pageLoader, Node2 parent)
    {
        ReferenceRecord reference = TypeHelper.tryCast(parent, ReferenceRecord.class);
        if (reference == null)
        {
            return;
        }

        // Resources win over the figure; the figure is looked up only when the slot has no
        // resources.
        Resource[] resources = pageLoader.getDocument().getResources().findResources(reference.getSlot());
        if (resources.length > 0)
        {
            layoutSegments(resources, pageLoader, reference);
        }
        else
        {
            PathFigure figure = pageLoader.getDocument().getResources().findFigure(reference.getSlot());
            if (figure == null)
            {
                return;
            }

            // Figure entries start at 0,0 with an empty size, instead of the loader's offset and
            // the reference's bounds used by layoutSegments.
            SizeF2 sizeF2 = SizeF2.getEmpty();
            float[] x_ = new float[] { 0 };
            float[] y_ = new float[] { 0 };
            float[] first = { 0 };
            boolean needFirst = true;
            Iterator iterator = figure.getEntries().iterator();
            while (iterator.hasNext())
            {
                TextShapeBuilder.drawTextLine(pageLoader, (ClipEntry) iterator.next(), true, needFirst, sizeF2.Clone(), x_, y_, first);
                // first is cleared after each line, and needFirst is true only for the first
                // entry; nothing reads first after the loop.
                first[0] = 0;
                needFirst = false;
            }
        }
    }

    /**
     * Uses the same segment conversion as AlignedTextRenderer: each resource's length, offset and
     * page index become a ClipEntry's count, items and name, drawn from the loader's offset within
     * the reference's pixel size.
     */
    private static void layoutSegments(Resource[] resources, PageLoader pageLoader,
                                       ReferenceRecord reference)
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
            // Here first is cleared before each call rather than after it.
            first[0] = 0;
            TextShapeBuilder.drawTextLine(pageLoader, ClipEntry, true, needFirst, sizeF2.Clone(), x_, y_, first);
            needFirst = false;
        }
    }

    @Override
    public void finishOperation(PageLoader pageLoader, Node2 node)
    {
    }
}
