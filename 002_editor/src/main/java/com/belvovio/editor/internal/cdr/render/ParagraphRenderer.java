/*
 * Lays out and draws paragraph text, and sets a paragraph's bounds in pixels. render looks up the
 * paragraph's text by its index in the document's text collection. If that index yields text runs,
 * LoadPara handles them; otherwise the stored collection item is loaded whole. Both paths build a
 * TextBlockBuilder from the document's default font, the paragraph's pixel bounds and the document
 * version, then draw at the context offset. updateBounds sets those pixel bounds from the item's
 * stored text rectangle, so it should run before render for the size given to the builder to be
 * current.
 */
package com.belvovio.editor.internal.cdr.render;

import com.belvovio.editor.internal.c.a.i.Font;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PointF;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.RectangleF;
import com.belvovio.editor.internal.lib.vendor.imaging.fileformats.cdr.objects.CdrGraphicObject;
import com.belvovio.editor.internal.lib.vendor.imaging.fileformats.cdr.objects.CdrObject;
import com.belvovio.editor.internal.lib.vendor.imaging.fileformats.cdr.objects.CdrParagraph;
import com.belvovio.editor.internal.lib.vendor.imaging.fileformats.cdr.objects.CdrText;
import com.belvovio.editor.internal.lib.vendor.imaging.fileformats.cdr.types.CdrTextCollection;
import com.belvovio.editor.internal.c.a.i.fileformats.cdr.types.PointD;
import com.belvovio.editor.internal.lib.vendor.imaging.internal.context.RenderContext;
import com.belvovio.editor.internal.lib.vendor.imaging.internal.model.TextCollectionItem;
import com.belvovio.editor.internal.lib.vendor.imaging.internal.model.TextSegment;
import com.belvovio.editor.internal.lib.vendor.imaging.internal.model.TextSegmentList;
import com.belvovio.editor.internal.lib.vendor.imaging.internal.model.TextStyleRun;
import com.belvovio.editor.internal.lib.vendor.imaging.internal.textlayout.TextBlockBuilder;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class ParagraphRenderer extends GraphicObjectRenderer {

    @Override
    public void render(RenderContext context, CdrObject cdrObj) {
        // Objects of any other type are ignored silently.
        CdrParagraph para = TypeHelper.as(cdrObj, CdrParagraph.class);
        if (para == null) {
            return;
        }

        CdrTextCollection texts = context.getDocument().getTexts();
        CdrText[] textRuns = texts.getText(para.getTextIndex());
        // Text runs take precedence, and the collection item is consulted only when the index
        // yields no runs.
        if (textRuns.length > 0) {
            LoadPara(textRuns, context, para);
            return;
        }

        TextCollectionItem item = texts.getItem(para.getTextIndex());
        // A missing item, or one with no segments, has nothing to lay out, so nothing is drawn.
        if (item == null ||
            item.getSegments().size() == 0) {
            return;
        }

        float x = context.getOffsetX();
        float y = context.getOffsetY();
        // The item's flags are passed on to draw, while the run-based path in LoadPara passes 0
        // instead.
        int flags = item.getFlags();
        Font font = context.getDocument().getFontSettings().getDefaultFont();
        TextBlockBuilder tb = new TextBlockBuilder(
            font.getName(), 
            font.getSize(), 
            0xFF000000, 
            para.getBoundsInPixels().getSize(),
            context.getDocument().getVersion());
        // Here the builder takes its segments and styles from the collection item itself rather
        // than from separate runs.
        tb.load(item);

        PointF offset = new PointF(x, y);
        tb.draw(context, false, offset, flags);
    }

    /**
     * Builds one style run per CdrText, each holding a single segment with the run's whole text at
     * offset 0. It adds each run's segments, font style, paragraph style and fill to the builder
     * in array order.
     */
    private static void LoadPara(final CdrText[] textRuns, final RenderContext context, final CdrParagraph para) {
        float x = context.getOffsetX();
        float y = context.getOffsetY();
        int flags = 0;
        Font font = context.getDocument().getFontSettings().getDefaultFont();
        TextBlockBuilder tb = new TextBlockBuilder(
            font.getName(), 
            font.getSize(), 
            0xFF000000, 
            para.getBoundsInPixels().getSize(),
            context.getDocument().getVersion());

        for (CdrText textRun : textRuns) {
            TextStyleRun run = new TextStyleRun();
            run.setStyleId(textRun.getStyleId());
            run.setStyles(textRun.getStyles());
            TextSegmentList segments = new TextSegmentList();
            segments.addItem(new TextSegment(textRun.getText(), 0));
            run.setSegments(segments);
            tb.addText(run.getSegments(), run.getFontStyle(), run.getParagraphStyle(), run.getFill());
        }

        PointF offset = new PointF(x, y);
        // Unlike the item path in render, this draw passes true and no flags.
        tb.draw(context, true, offset, flags);
    }

    @Override
    public void finish(RenderContext context, CdrObject cdrObj) {
    }

    @Override
    public void updateBounds(CdrGraphicObject cdrObj, RenderContext context) {
        // Non-paragraph objects keep whatever bounds they already had.
        CdrParagraph para = TypeHelper.as(cdrObj, CdrParagraph.class);
        if (para == null) {
            return;
        }

        TextCollectionItem item = context.getDocument().getTexts().getItem(para.getTextIndex());
        // Without a collection item, the bounds are left unchanged.
        if (item == null) {
            return;
        }

        PointD textRectSize = item.getTextRectSize();
        float w = (float)textRectSize.getX();
        float h = (float)textRectSize.getY();

        // older versions store the size in inches
        if (context.getDocument().getVersion() < 1600) {
            w *= 96.0;
            h *= 96.0;
        }

        RectangleF bounds;

        // The code falls back to the paragraph's own width and height only when both stored sizes
        // are zero. That fallback scales by 96 with no version check, so 1.5 by 0.5 gives 144 by
        // 48. A zero in just one dimension is kept as zero.
        if (w == 0 && h == 0) {
            bounds = new RectangleF(
                    0, 0, 
                    (float)(para.getWidth() * 96.0), 
                    (float)(para.getHeight() * 96.0));
        } else {
            bounds = new RectangleF(0, 0, w, h);
        }

        // Bounds always start at the origin, and only the size is derived here.
        cdrObj.setBoundsInPixels(bounds);
    }
}
