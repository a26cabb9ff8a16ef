package com.belvovio.editor.internal.c.a.s.internal.shapes;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;

/**
 * Creates renderers for shape elements.
 */
final class ShapeRendererFactory {
    /**
     * The instance lock.
     */
    private static final Object lock = new Object();
    /**
     * The instance holder.
     */
    private static ShapeRendererFactory instance;

    /**
     * Gets the shared instance, creating it on first use.
     *
     * @return The instance.
     */
    public static ShapeRendererFactory getInstance() {
        ShapeRendererFactory result = instance;
        if (result == null) {
            result = instance;
            synchronized (lock) {
                if (result == null) {
                    instance = result = new ShapeRendererFactory();
                }
            }
        }

        return result;
    }

    /**
     * Creates the renderer matching the type of the element.
     *
     * @param element The element to render.
     * @return The renderer for the element.
     * @throws NotImplementedException The element type is not supported.
     */
    public NumberingBase createRenderer(ShapeElement2 element, ShapeTemplateC template, RunProperties inheritance,
                                       TextFrameOptions textFrame, ShapeFormat guides, PointF2 relativeSize) {
        NumberingBase textRenderNodes;
        // The first matching type wins, in the order NumberingSpec, PathCopy, TextNode,
        // GenericElement. A type matching several keeps the earliest renderer.
        NumberingSpec textComposite = (element instanceof NumberingSpec) ? (NumberingSpec) element : null;
        if (null != textComposite) {
            textRenderNodes = new NumberingText(textComposite, template, inheritance, textFrame, guides, relativeSize);
        } else {
            PathCopy path = (element instanceof PathCopy) ? (PathCopy) element : null;
            if (null != path) {
                textRenderNodes = new PathRenderer(path, template, inheritance, textFrame, guides, relativeSize);
            } else {
                TextNode text = (element instanceof TextNode) ? (TextNode) element : null;
                if (null != text) {
                    textRenderNodes =
                            new TextRenderer(text, template, inheritance, textFrame, guides, relativeSize);
                } else {
                    GenericElement markup = (element instanceof GenericElement) ? (GenericElement) element : null;
                    if (null == markup) {
                        // A null element or any other type ends up here, because instanceof fails
                        // for null.
                        throw new NotImplementedException();
                    }

                    // Renderers built for GenericElement throw from getHandles, so callers must
                    // not ask these elements for handles.
                    textRenderNodes =
                            new StubRenderer(markup, template, inheritance, textFrame, guides, relativeSize);
                }
            }
        }

        return textRenderNodes;
    }
}
