package com.belvovio.editor.internal.c.a.i.internal.opendocumentpaint;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.RectangleF;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.SizeF;
import com.belvovio.editor.internal.c.a.i.fileformats.opendocument.OdObject;
import com.belvovio.editor.internal.c.a.i.fileformats.opendocument.objects.OdGraphicStyle;
import com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.opendocument.objects.graphic.OdStyledObject;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.vectorrender.RenderContext2;

/**
 * Renderer of stylized objects (floating frame, etc.)
 */
abstract class StyledObjectRenderer extends com.belvovio.editor.internal.c.a.i.internal.opendocumentpaint.StyledRenderer {
    /**
     * Creates the shape and style
     *
     * @param context    The render context
     * @param docObject  The object to process
     */
    @Override
    protected void renderContent(RenderContext2 context, OdObject docObject) {
        // Only an OdStyledObject is handled. For any other object this method returns before the
        // text block is begun and before renderShape runs.
        OdStyledObject styledObject = TypeHelper.cast(docObject, OdStyledObject.class);
        if (styledObject == null) return;
        OdGraphicStyle style = styledObject.getStyle();

        // It should be rendered only in the case if frame has style
        if (style != null) {
            float paddingTop = style.getPaddingTop();
            float paddingLeft = style.getPaddingLeft();
            float paddingRight = style.getPaddingRight();
            float paddingBottom = style.getPaddingBottom();

            RectangleF rect = styledObject.getRectangle();
            // The content area is the object rectangle inset by the padding. For example, rect
            // (10, 20, 100, 50) with left and right padding 5, top 2 and bottom 3 gives (15, 22,
            // 90, 45). Padding larger than the rectangle gives a negative width or height, which
            // is passed on unchanged.
            RectangleF contentRect = new RectangleF(rect.getX() + paddingLeft,
                    rect.getY() + paddingTop,
                    rect.getWidth() - (paddingLeft + paddingRight),
                    rect.getHeight() - (paddingTop + paddingBottom));

            // The bounds, current point and size are set before renderShape runs, so the shape
            // renderers see the padded bounds and start at the frame origin.
            context.setBounds(contentRect);
            context.getRenderer().getGraphicsState().setTranslation(rect.getLocation());
            context.setSize(SizeF.getEmpty());

            // A text block is begun only when a style exists. finishRender tests the same
            // condition, so each begin is paired with exactly one finish.
            context.getRenderer().beginTextBlock(rect, contentRect, style.getTextAlign(), style.getTransformInfo());
        }

        renderShape(context, docObject); // Render object content
    }

    @Override
    protected void finishRender(RenderContext2 context, OdObject docObject) {
        // prepareObject is called before the cast, so it runs for every object, including unstyled
        // ones.
        prepareObject(context, docObject);

        OdStyledObject styledObject = TypeHelper.cast(docObject, OdStyledObject.class);
        if (styledObject == null)
            return;
        // This must match the condition in renderContent, or the begin and finish calls become
        // unbalanced.
        if (styledObject.getStyle() != null)
            context.getRenderer().finishTextBlock();
    }

    /**
     * Must be overriden in child classes to add the shape
     * basing on specific properties of the object
     *
     * @param context    The render context
     * @param docObject  The object to process
     */
    protected abstract void renderShape(RenderContext2 context, OdObject docObject);

    /**
     * Can be overridden in child classes to make specific
     * actions with the object when the render is being finished.
     * Otherwise, does nothing
     *
     * @param context    The render context
     * @param docObject  The object to process
     */
    protected void prepareObject(RenderContext2 context, OdObject docObject) {
    }
}
