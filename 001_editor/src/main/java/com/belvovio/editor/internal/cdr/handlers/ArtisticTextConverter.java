/*
 * Draws a CDR artistic-text object by looking up its text runs in the document's text collection,
 * using the object's text index. When parsed runs exist, they are laid out one after another into
 * a single TextBlock. That block is sized to the object's pixel bounds and drawn at the renderer
 * origin. With no runs, the raw text node is laid out into an empty-sized block drawn at the empty
 * point. Both paths use the document's default font name and size, black, and the document
 * version, while computeBounds only copies the renderer's scale into the object's bounds.
 */
package com.belvovio.editor.internal.cdr.handlers;

import com.belvovio.editor.internal.c.a.i.Font;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PointF;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.RectangleF;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.SizeF;
import com.belvovio.editor.internal.c.a.i.fileformats.cdr.objects.CdrArtisticText;
import com.belvovio.editor.internal.c.a.i.fileformats.cdr.objects.CdrGraphicObject;
import com.belvovio.editor.internal.c.a.i.fileformats.cdr.objects.CdrObject;
import com.belvovio.editor.internal.c.a.i.fileformats.cdr.objects.CdrText;
import com.belvovio.editor.internal.c.a.i.fileformats.cdr.types.CdrTextCollection;
import com.belvovio.editor.internal.c.a.i.internal.rendering3.CdrPageRenderer;
import com.belvovio.editor.internal.bundled.vendor.imaging.internal.model.PathNode;
import com.belvovio.editor.internal.bundled.vendor.imaging.internal.model.ShapeObject;
import com.belvovio.editor.internal.bundled.vendor.imaging.internal.model.TextFragmentList;
import com.belvovio.editor.internal.bundled.vendor.imaging.internal.model.TextLine;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.i.internal.textlayout.TextBlock;
import com.belvovio.editor.internal.c.a.i.internal.pixels.ArgbColorUtils;

public class ArtisticTextConverter extends BaseObjectHandler {
    @Override
    public void computeBounds(CdrGraphicObject shape, CdrPageRenderer renderer) {
        // Bounds start at (0,0) and take the renderer's scale values as width and height.
        // ClipBboxConverter sets those to the bbox width and the negated bbox height in pixels, so
        // the height here can be negative.
        shape.setBoundsInPixels(new RectangleF(0, 0, renderer.getScaleX(), renderer.getScaleY()));
    }

    @Override
    public void enterObject(CdrPageRenderer renderer, CdrObject item) {
        CdrArtisticText artisticText = TypeHelper.tryCast(item, CdrArtisticText.class);

        // A null cast result ends the call with nothing drawn.
        if (artisticText == null) {
            return;
        }

        CdrTextCollection texts = renderer.getDocument().getTexts();

        CdrText[] textRuns = texts.getText(artisticText.getTextIndex());
        if (textRuns.length > 0) {
            renderTexts(textRuns, renderer, artisticText);
        } else {
            // No parsed text runs: lay out the raw text node instead.
            PathNode node = texts.getTextNode(artisticText.getTextIndex());
            // A missing text node also ends the call without drawing.
            if (node == null) {
                return;
            }

            Font font = renderer.getDocument().getResources().getDefaultFont();
            float fontSize = font.getSize();
            String fontName = font.getName();
            // The fallback block gets an empty size and is drawn at the empty point. renderTexts
            // instead uses the object's bounds and the renderer origin.
            SizeF boundsSize = SizeF.getEmpty();
            int version = renderer.getDocument().getVersion();

            TextBlock block = new TextBlock(fontName, fontSize, ArgbColorUtils.getBlack(), boundsSize, version);
            block.addSegments(node);

            block.drawText(renderer, true, PointF.getEmpty());
        }
    }

    @Override
    public void exitObject(CdrPageRenderer renderer, CdrObject item) {
    }

    private static void renderTexts(CdrText[] texts, CdrPageRenderer renderer, CdrArtisticText artisticText) {
        float originX = renderer.getOriginX();
        float originY = renderer.getOriginY();
        Font font = renderer.getDocument().getResources().getDefaultFont();
        float fontSize = font.getSize();
        String fontName = font.getName();
        SizeF boundsSize = artisticText.getBoundsInPixels().getSize();
        int version = renderer.getDocument().getVersion();

        TextBlock block = new TextBlock(fontName, fontSize, ArgbColorUtils.getBlack(), boundsSize, version);
        // Each run becomes a ShapeObject carrying its style index, its styles and a single
        // TextLine at index 0. layoutText is called on the same block for every run, so all runs
        // end up in one layout that is drawn once below.
        for (CdrText text : texts) {
            ShapeObject shapeObject = new ShapeObject();

            shapeObject.setStyleIndex(text.getStyleId());
            shapeObject.setStyles(text.getStyles());

            TextFragmentList list = new TextFragmentList();
            list.addItem(new TextLine(text.getText(), 0));
            shapeObject.setChildren(list);

            block.layoutText(
                    shapeObject.getShape(),
                    shapeObject.getStyles(),
                    shapeObject.getFill(),
                    shapeObject.getChildren());
        }

        block.drawText(renderer, true, new PointF(originX, originY));
    }
}
