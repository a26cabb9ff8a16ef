/*
 * Walks a drawing object tree depth-first, giving each child a handler chosen by GraphicFactory
 * and calling enterObject, then the children, then exitObject. Before entering a graphic object,
 * traverse computes its pixel bounds and sets the render context's fill brush from the page
 * renderer's current fill style. A fill style set by an enclosing handler's enterObject is
 * therefore used for graphics nested inside it. The page renderer and its render context are the
 * shared state that subclasses change and that children read.
 */
package com.belvovio.editor.internal.cdr.handlers;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.RectangleF;
import com.belvovio.editor.internal.c.a.i.fileformats.cdr.objects.CdrGraphicObject;
import com.belvovio.editor.internal.c.a.i.fileformats.cdr.objects.CdrObject;
import com.belvovio.editor.internal.c.a.i.fileformats.cdr.objects.CdrObjectContainer;
import com.belvovio.editor.internal.c.a.i.internal.rendering3.CdrPageRenderer;
import com.belvovio.editor.internal.c.a.i.internal.rendering3.CdrRenderContext;
import com.belvovio.editor.internal.c.a.i.internal.cdr.fill.DrawingConverter;
import com.belvovio.editor.internal.c.a.i.internal.cdr.graphics.GraphicFactory;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.Brush2;
import com.belvovio.editor.internal.c.a.i.internal.path.TraversalOptions;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.drawing.GeometryConverter;

/**
 * The base object handler.
 */
public abstract class BaseObjectHandler {

    /**
     * For each object the steps run in a fixed order: the path (only for PathShapeConverter
     * subclasses), then bounds, the fill brush, enter, children and exit.
     */
    public void traverse(CdrPageRenderer pageRenderer, CdrObject obj, TraversalOptions options) {
        CdrGraphicObject gobj = TypeHelper.tryCast(obj, CdrGraphicObject.class);
        if (gobj != null) {
            if (TypeHelper.isInstanceOf(this, PathShapeConverter.class)) {
                ((PathShapeConverter) this).computePath(obj, pageRenderer);
            }
            computeBounds(gobj, pageRenderer);

            CdrRenderContext context = pageRenderer.getRenderer();

            if (pageRenderer.getFillStyle() != null) {
                // The pixel bounds are passed through the transform from reparentContent(), so the
                // brush is created for the transformed rectangle rather than the object's local
                // one.
                RectangleF bounds = GeometryConverter.toRectangleF(context.reparentContent()
                        .transform(GeometryConverter.toFloatRectangle(gobj.getBoundsInPixels())));

                context.setFill(
                        DrawingConverter.createBrush(pageRenderer.getFillStyle(), bounds, context.reparentContent(),
                                pageRenderer.getPageData()));
            } else {
                // With no fill style the fill is cleared, so a brush set for an earlier object
                // does not carry over to this one.
                context.setFill((Brush2) null);
            }
        }

        CdrObjectContainer container = TypeHelper.tryCast(obj, CdrObjectContainer.class);
        if (container != null) {
            // A hidden container is entered only when the options ask to show hidden objects,
            // while an object that is not a container is always entered.
            if (!container.getHidden() || options.isShowHidden()) {
                this.enterObject(pageRenderer, obj);
            }
        } else {
            this.enterObject(pageRenderer, obj);
        }

        // Children are visited under the same condition, each with a handler from GraphicFactory.
        // A child with no handler is skipped together with its whole subtree.
        if (container != null && (!container.getHidden() || options.isShowHidden())) {
            List children = container.getChildren();
            int childrenCount = children.size();
            for (int i = 0; i < childrenCount; i++) {
                CdrObject child = (CdrObject) children.get_Item(i);
                BaseObjectHandler handler = GraphicFactory.createGraphic(child);
                if (handler != null) {
                    handler.traverse(pageRenderer, child, options);
                }
            }
        }

        // exitObject runs even for a hidden container that was never entered, so exit code can run
        // without a matching enter.
        this.exitObject(pageRenderer, obj);
    }

    /**
     * Processes the specified object on entering the traversal.
     *
     * @param pageRenderer The page renderer.
     * @param obj          The object.
     */
    public abstract void enterObject(CdrPageRenderer pageRenderer, CdrObject obj);

    /**
     * Processes the specified object on exiting the traversal.
     *
     * @param pageRenderer The page renderer.
     * @param obj          The object.
     */
    public abstract void exitObject(CdrPageRenderer pageRenderer, CdrObject obj);

    /**
     * Computes the object bounding box.
     *
     * @param obj          The object.
     * @param pageRenderer The page renderer.
     */
    public void computeBounds(CdrGraphicObject obj, CdrPageRenderer pageRenderer) {
        // The default bounds start at the origin with the pixel width and the negated pixel
        // height, so a positive object height gives a rectangle with a negative height.
        obj.setBoundsInPixels(new RectangleF(0f, 0f, DrawingConverter.toPixels(obj.getWidth()),
                -DrawingConverter.toPixels(obj.getHeight())));
    }
}
