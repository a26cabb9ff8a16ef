/*
 * Turns the comment regions laid out on a page into comment annotations when the page's visit
 * ends. For each region builder, visitEnd collects the region rectangles, builds page-scoped ids
 * and an author color, then registers the annotation with the render target and draws it through
 * the graphics. The author color map is shared across every page this exporter visits.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ColorValue2;
import com.belvovio.editor.internal.layout4.internal.CommentAnnotation;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.layout4.internal.RectList;
import com.belvovio.editor.internal.support.internal.ShapeResult;
import com.belvovio.editor.internal.support.internal.StringFormatter;

final class CommentExporter implements NodeVisitor4
{
    private ContentRenderer context;
    /**
     * Maps each author to a color, so an author keeps one color for this exporter's lifetime.
     */
    private java.util.HashMap<String, ColorValue2> authorColors;

    CommentExporter(ContentRenderer context)
    {
        this.context = context;
        this.authorColors = new java.util.HashMap<String, ColorValue2>();
    }

    @Override
    public final void visitStart(PageElement element, TransformStack transforms)
    {
    }

    @Override
    public final void visitEnd(PageElement element, TransformStack transforms) throws Exception
    {
        int pageNumber = ((LayoutBox2)element.box).getIndex();

        for (SeriesRegionBuilder child : element.getRegionBuilders())
        {
            SeriesRegionBuilder regionBuilder = child;
            {
                regionBuilder.getContext().getLayout();
                regionBuilder.box.refresh();

                RectList ranges = regionBuilder.buildRegions(element);
                // The id and the parent id are both scoped by page index, so equal comment ids on
                // different pages stay distinct.
                String id = formatId(pageNumber, regionBuilder.getContext().getSource().getComment().getId());
                String parentId = formatId(pageNumber, regionBuilder.getContext().getSource().getComment().getParentId());
                String author = regionBuilder.getContext().getSource().getComment().getAuthor();
                ColorValue2 color = getAuthorColor(author);
                CommentAnnotation annotation = new CommentAnnotation(combineRanges(ranges), ranges, author, regionBuilder.getContext().getSource().getComment().getDateTime(), id, parentId, color, regionBuilder.getContext().getSource().getComment().getText());
                
                ShapeResult result;
                (result = new ShapeResult()).addAnnotation(annotation);
                context.getRenderTarget().addComment(annotation);
                this.context.getGraphics().draw(result);
            }
        }
    }

    /**
     * An id of -1 means none and yields an empty string; otherwise page 3 and id 7 become 3-7
     * through the pattern.
     */
    private static String formatId(int page, int id)
    {
        if (id == -1)
        {
            return "";
        }
        return StringFormatter.format("{0}-{1}", page, id);
    }

    /**
     * Null or empty lists give the empty rectangle; otherwise the result is the union of every
     * rectangle, so a single range returns itself.
     */
    private static RectF combineRanges(RectList ranges)
    {
        if (ranges == null || ranges.getCount() == 0)
        {
            return RectF.empty();
        }
        RectF result = ranges.get(0);
        for (int i = 1; i < ranges.getCount(); ++i)
        {
            result = RectF.union(result, ranges.get(i));
        }
        return result;
    }

    /**
     * Blank authors share the shadow color and are not stored. The first named author gets faded
     * accent 0 and the second gets accent 1, because the map size before insertion is the index.
     */
    private ColorValue2 getAuthorColor(String author)
    {
        if (StringFormatter.isNullOrEmpty(author))
        {
            return ColorPalette3.semiTransparentShadowColor;
        }
        else
        {
            if (authorColors.containsKey(author))
            {
                return authorColors.get(author);
            }

            ColorValue2 fadeColor = ColorPalette3.fade(ColorPalette3.getAccentColor(authorColors.size()));
            authorColors.put(author, fadeColor);

            return fadeColor;
        }
    }
}
