/*
 * Walks a tree of visual elements and forwards each visit to a composition effect built over the
 * target PSD image. The constructor checks the composition mode and picks the effect,
 * UnitedShapesEffect for mode 0 and SpreadShapesEffect for mode 1, and both receive this visitor's
 * transform stack. renderNode first fits the image to the configured page size, pushes a
 * page-to-image scale for page nodes, runs the visit, and then flushes the effect.
 */
package com.belvovio.editor.internal.c.a.i.internal.psd;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Size;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.SizeF;
import com.belvovio.editor.internal.c.a.i.fileformats.psd.VectorDataCompositionMode;
import com.belvovio.editor.internal.c.a.i.imageoptions.PsdOptions;
import com.belvovio.editor.internal.c.a.i.imageoptions.PsdVectorizationOptions;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.shaded.graphics.imaging.internal.composition.Effect;
import com.belvovio.editor.internal.shaded.graphics.imaging.internal.composition.SpreadShapesEffect;
import com.belvovio.editor.internal.shaded.graphics.imaging.internal.composition.UnitedShapesEffect;
import com.belvovio.editor.internal.core.graphics.imaging.internal.groups.GroupFactory;
import com.belvovio.editor.internal.core.graphics.imaging.internal.groups.SimpleGroupFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.i.internal.layout.CanvasShape;
import com.belvovio.editor.internal.c.a.i.internal.layout.BezierSegment2;
import com.belvovio.editor.internal.c.a.i.internal.layout.Page2;
import com.belvovio.editor.internal.c.a.i.internal.layout.Path2;
import com.belvovio.editor.internal.c.a.i.internal.layout.PathFigure;
import com.belvovio.editor.internal.c.a.i.internal.layout.PolyLineSegment;
import com.belvovio.editor.internal.c.a.i.internal.layout.RasterImage2;
import com.belvovio.editor.internal.c.a.i.internal.layout.ShapeVisitor;
import com.belvovio.editor.internal.c.a.i.internal.layout.TextFragment2;
import com.belvovio.editor.internal.c.a.i.internal.layout.VisualElement;
import com.belvovio.editor.internal.shaded.graphics.imaging.internal.transforms.TransformStack;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.i.internal.rawpixels.PsdImage;

public class PsdVectorVisitor extends ShapeVisitor {
    private final PsdImage image;
    private final PsdOptions options;
    private final TransformStack compositionContext;
    private final Effect handler;

    public PsdVectorVisitor(PsdImage image, PsdOptions options) {
        if (image == null) {
            throw new ArgumentNullException("image");
        }
        if (options == null) {
            throw new ArgumentNullException("options");
        }

        // The mode must be a defined VectorDataCompositionMode value; this check runs before any
        // field is set.
        if (!com.belvovio.editor.internal.c.a.e.system.Enum.isDefined(TypeHelper.typeOf(VectorDataCompositionMode.class),
                options.getVectorizationOptions().getVectorDataCompositionMode())) {
            throw new ArgumentOutOfRangeException("VectorDataCompositionMode");
        }
        this.image = image;
        this.options = options;
        // Assigned before the handler is created because the chosen effect receives this same
        // stack, so transforms pushed in renderNode reach it.
        this.compositionContext = new TransformStack();
        this.handler = createHandler(createDrawingTarget(), image, options.getVectorizationOptions());
    }

    public final PsdImage getImage() {
        return image;
    }

    public final void renderNode(VisualElement node) {
        if (node == null) {
            throw new ArgumentNullException("node");
        }
        // If the image size differs from the page size in the rasterization options, the image is
        // resized to that page size, with each dimension converted by toInt.
        if (SizeF.op_Inequality(Size.to_SizeF(image.getSize()), options.getVectorRasterizationOptions().getPageSize())) {
            image.resize(TypeHelper.toInt(options.getVectorRasterizationOptions().getPageSize().getWidth()),
                    TypeHelper.toInt(options.getVectorRasterizationOptions().getPageSize().getHeight()));
        }

        Page2 page = TypeHelper.tryCast(node, Page2.class);
        if (page != null) {
            // Scale from page units to image pixels: an image 200 wide for a page 100 wide gives w
            // = 2.
            float w = image.getWidth() / page.getWidth();
            float h = image.getHeight() / page.getHeight();
            Matrix2 matrix = new Matrix2();
            matrix.scale(w, h);
            compositionContext.pushTransform(matrix);
        }
        // The flush runs once, after the whole tree has been visited.
        node.accept(this);
        handler.flush();
    }

    @Override
    public void visitStartMarker(Page2 marker) {
        // Each structural visit runs the base visitor first and then the effect.
        super.visitStartMarker(marker);
        handler.visitStartMarker(marker);
    }

    @Override
    public void visitEndMarker(Page2 marker) {
        super.visitEndMarker(marker);
        handler.visitEndMarker(marker);
    }

    @Override
    public void visitCanvas(CanvasShape canvas) {
        super.visitCanvas(canvas);
        handler.visitCanvas(canvas);
    }

    @Override
    public void leaveCanvas(CanvasShape canvas) {
        super.leaveCanvas(canvas);
        handler.leaveCanvas(canvas);
    }

    @Override
    public void visitStroke(Path2 stroke) {
        super.visitStroke(stroke);
        handler.visitStroke(stroke);
    }

    @Override
    public void leaveStroke(Path2 stroke) {
        super.leaveStroke(stroke);
        handler.leaveStroke(stroke);
    }

    @Override
    public void visitGroup(PathFigure group) {
        super.visitGroup(group);
        handler.visitGroup(group);
    }

    @Override
    public void leaveGroup(PathFigure group) {
        super.leaveGroup(group);
        handler.leaveGroup(group);
    }

    @Override
    public void visitClip(TextFragment2 clip) {
        super.visitClip(clip);
        handler.visitClip(clip);
    }

    @Override
    public void visitPolyline(PolyLineSegment polyline) {
        // Segments and points go to the effect only; the base visitor is not called for them.
        handler.visitPolyline(polyline);
    }

    @Override
    public void visitBezier(BezierSegment2 bezier) {
        handler.visitBezier(bezier);
    }

    @Override
    public void visitPoint(RasterImage2 point) {
        handler.visitPoint(point);
    }

    /**
     * Reads the compositionContext field, so it must run after that field is set; the image
     * parameter is the one passed to the constructor.
     */
    private Effect createHandler(GroupFactory target, PsdImage image, PsdVectorizationOptions options) {
        switch (options.getVectorDataCompositionMode()) {
            case 0:
                return new UnitedShapesEffect(image, target, compositionContext);
            case 1:
                return new SpreadShapesEffect(image, target, compositionContext);
            default:
                throw new ArgumentOutOfRangeException("options", options, null);
        }
    }

    /**
     * Each visitor gets its own new group factory.
     */
    private static GroupFactory createDrawingTarget() {
        return new SimpleGroupFactory();
    }
}
