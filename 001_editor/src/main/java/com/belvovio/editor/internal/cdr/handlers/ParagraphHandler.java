/*
 * Draws paragraph text through a TextBlock whose frame is the paragraph's pixel bounds, using the
 * document's default font and black. enterObject prefers the CdrText entries stored at the
 * paragraph's text index, laying each one out and then drawing them all together. Only when there
 * are none does it fall back to the text's PathNode and its segments. computeBounds runs in
 * traverse before enterObject and sets the bounds that become the frame size. It takes them from
 * the node's point or, when that point is the origin, from the paragraph's width and height.
 */
package com.belvovio.editor.internal.cdr.handlers;

import com.belvovio.editor.internal.c.a.i.Font;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PointF;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.RectangleF;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.SizeF;
import com.belvovio.editor.internal.c.a.i.fileformats.cdr.objects.CdrGraphicObject;
import com.belvovio.editor.internal.c.a.i.fileformats.cdr.objects.CdrObject;
import com.belvovio.editor.internal.c.a.i.fileformats.cdr.objects.CdrParagraph;
import com.belvovio.editor.internal.c.a.i.fileformats.cdr.objects.CdrText;
import com.belvovio.editor.internal.c.a.i.fileformats.cdr.types.CdrTextCollection;
import com.belvovio.editor.internal.c.a.i.fileformats.cdr.types.PointD;
import com.belvovio.editor.internal.c.a.i.internal.rendering3.CdrPageRenderer;
import com.belvovio.editor.internal.c.a.i.internal.cdr.fill.DrawingConverter;
import com.belvovio.editor.internal.bundled.vendor.imaging.internal.model.PathNode;
import com.belvovio.editor.internal.bundled.vendor.imaging.internal.model.ShapeObject;
import com.belvovio.editor.internal.bundled.vendor.imaging.internal.model.TextFragmentList;
import com.belvovio.editor.internal.bundled.vendor.imaging.internal.model.TextLine;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.i.internal.textlayout.TextBlock;
import com.belvovio.editor.internal.c.a.i.internal.pixels.ArgbColorUtils;

/**
 * The paragraph handler.
 */
public class ParagraphHandler extends BaseObjectHandler {
    @Override
    public void enterObject(CdrPageRenderer pageRenderer, CdrObject obj) {
        CdrParagraph paragraph = TypeHelper.tryCast(obj, CdrParagraph.class);
        if (paragraph == null) {
            return;
        }

        CdrTextCollection texts = pageRenderer.getDocument().getTexts();
        CdrText[] text = texts.getText(paragraph.getTextIndex());
        // Text entries win over the path node, and an empty array falls through to the node.
        if (text.length > 0) {
            applyTexts(text, pageRenderer, paragraph);
            return;
        }

        PathNode node = texts.getTextNode(paragraph.getTextIndex());
        if (node == null) {
            return;
        }

        // A node with no segments draws nothing.
        if (node.getSegments().size() == 0) {
            return;
        }

        float x = pageRenderer.getOriginX();
        float y = pageRenderer.getOriginY();

        // The node's kind is passed to drawAligned as the alignment.
        int align = node.getKind();
        Font defaultFont = pageRenderer.getDocument().getStyleSheet().getDefaultFont();
        float fontSize = defaultFont.getSize();
        String fontName = defaultFont.getName();
        SizeF frameSize = paragraph.getBoundsInPixels().getSize();
        int pageVersion = pageRenderer.getDocument().getVersion();
        TextBlock tb = new TextBlock(fontName, fontSize, ArgbColorUtils.getBlack(), frameSize, pageVersion);

        tb.addSegments(node);
        // Drawn at the page renderer's origin. The boolean argument is false here and true in
        // applyTexts.
        tb.drawAligned(pageRenderer, false, new PointF(x, y), align);
    }

    /**
     * Each CdrText becomes a ShapeObject that carries its style id, its styles and a one-line
     * fragment list holding its text. The entries are laid out into the same TextBlock in array
     * order. One drawAligned call then draws them all at the origin with alignment 0.
     */
    private static void applyTexts(CdrText[] texts, CdrPageRenderer pageRenderer, CdrParagraph paragraph) {
        float x = pageRenderer.getOriginX();
        float y = pageRenderer.getOriginY();

        Font defaultFont = pageRenderer.getDocument().getStyleSheet().getDefaultFont();
        float fontSize = defaultFont.getSize();
        String fontName = defaultFont.getName();
        SizeF frameSize = paragraph.getBoundsInPixels().getSize();
        int pageVersion = pageRenderer.getDocument().getVersion();
        TextBlock tb = new TextBlock(fontName, fontSize, ArgbColorUtils.getBlack(), frameSize, pageVersion);

        for (CdrText t : texts) {
            ShapeObject so = new ShapeObject();
            so.setStyleIndex(t.getStyleId());
            so.setStyles(t.getStyles());

            TextFragmentList fill = new TextFragmentList();
            // The whole text is added as a single TextLine, with 0 as the second argument.
            fill.addItem(new TextLine(t.getText(), 0));
            so.setFill(fill);

            tb.layoutText(so.getShape(), so.getStyles(), so.getFill(), so.getChildren());
        }

        tb.drawAligned(pageRenderer, true, new PointF(x, y), 0);
    }

    @Override
    public void exitObject(CdrPageRenderer pageRenderer, CdrObject obj) {
    }

    @Override
    public void computeBounds(CdrGraphicObject obj, CdrPageRenderer pageRenderer) {
        CdrParagraph paragraph = TypeHelper.tryCast(obj, CdrParagraph.class);
        if (paragraph == null) {
            return;
        }

        PathNode node = pageRenderer.getDocument().getTexts().getTextNode(paragraph.getTextIndex());
        if (node == null) {
            return;
        }

        // The node's point is used as-is for version 1600 and above, and converted with toPixels
        // for earlier versions.
        PointD point = node.getPoint();
        float x = (float) point.getX();
        float y = (float) point.getY();
        if (pageRenderer.getDocument().getVersion() < 1600) {
            x = DrawingConverter.toPixels(x);
            y = DrawingConverter.toPixels(y);
        }

        // A point of exactly (0, 0) is treated as unset, and the paragraph's width and height in
        // pixels are used instead. For example, a node at (0, 0) with width 300 gives a bounds
        // width of toPixels(300). Unlike the base computeBounds, the height is not negated.
        if (x == 0 && y == 0) {
            x = DrawingConverter.toPixels(paragraph.getWidth());
            y = DrawingConverter.toPixels(paragraph.getHeight());
            RectangleF bounds = new RectangleF(0F, 0F, x, y);
            obj.setBoundsInPixels(bounds);
        } else {
            RectangleF bounds = new RectangleF(0F, 0F, x, y);
            obj.setBoundsInPixels(bounds);
        }
    }
}
