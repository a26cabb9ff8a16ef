/*
 * Rasterizes a tree of vector operations onto a resizable image by walking it as a visitor and
 * passing each visit and leave on to a compositor. The compositor is picked once, in the
 * constructor, from the composition mode in the vectorization options. renderNode first resizes
 * the image to the page size from the rasterization options. For a header node it also pushes a
 * scale matrix onto the transform stack that the compositor shares. After the walk it calls
 * complete() on the compositor.
 */
package com.belvovio.editor.internal.imaging.core.api.internal.psdvectors;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Size;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.SizeF;
import com.belvovio.editor.internal.imaging.core.api.fileformats.psd.VectorDataCompositionMode;
import com.belvovio.editor.internal.c.a.i.imageoptions.PsdOptions;
import com.belvovio.editor.internal.c.a.i.imageoptions.PsdVectorizationOptions;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.imaging.core.api.internal.collectors.DefaultVectorCollector;
import com.belvovio.editor.internal.imaging.core.api.internal.collectors.VectorCollector;
import com.belvovio.editor.internal.imaging.core.api.internal.composition.ExtendedImageCompositor;
import com.belvovio.editor.internal.imaging.core.api.internal.composition.ImageCompositor;
import com.belvovio.editor.internal.imaging.core.api.internal.composition.VectorCompositor;
import com.belvovio.editor.internal.imaging.core.api.internal.images.ResizableImage;
import com.belvovio.editor.internal.imaging.core.api.internal.transforms.TransformStack;
import com.belvovio.editor.internal.imaging.core.api.internal.vectors.VectorHeader;
import com.belvovio.editor.internal.imaging.core.api.internal.vectors.GraphicsPath2;
import com.belvovio.editor.internal.imaging.core.api.internal.vectors.PathFigure;
import com.belvovio.editor.internal.imaging.core.api.internal.vectors.PointCollection;
import com.belvovio.editor.internal.imaging.core.api.internal.vectors.VectorShape;
import com.belvovio.editor.internal.imaging.core.api.internal.vectors.VectorStyle;
import com.belvovio.editor.internal.imaging.core.api.internal.vectors.VectorNodeVisitor;
import com.belvovio.editor.internal.imaging.core.api.internal.vectors.TextOperationArgs;
import com.belvovio.editor.internal.imaging.core.api.internal.vectors.VectorFragment;
import com.belvovio.editor.internal.imaging.core.api.internal.vectors.OperationList;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.Enum;

/**
 * Header, style, path, figure and text nodes go through the base visitor before reaching the
 * compositor. Point collections, shapes and fragments go straight to the compositor.
 */
public class PsdVectorRenderer extends VectorNodeVisitor {
    private final ResizableImage image;
    private final PsdOptions options;
    /**
     * This stack is the same instance handed to the compositor, so matrices pushed here apply to
     * everything the compositor draws.
     */
    private final TransformStack transformStack;
    private final VectorCompositor vectorRenderer;

    public PsdVectorRenderer(ResizableImage image, PsdOptions options) {
        if (image == null) {
            throw new ArgumentNullException("image");
        } else if (options == null) {
            throw new ArgumentNullException("options");
        } else if (!Enum.isDefined(TypeHelper.typeOf(VectorDataCompositionMode.class), options.getVectorizationOptions().getVectorDataCompositionMode())) {
            throw new ArgumentOutOfRangeException("VectorDataCompositionMode");
        }

        this.image = image;
        this.options = options;
        this.transformStack = new TransformStack();
        // This must come after the transformStack assignment, because createRenderer reads
        // this.transformStack to build the compositor.
        this.vectorRenderer = createRenderer(createCollector(), image, options.getVectorizationOptions());
    }

    public final ResizableImage getImage() {
        return this.image;
    }

    public final void renderNode(OperationList node) {
        if (node == null) {
            throw new ArgumentNullException("node");
        }

        SizeF size = this.options.getVectorRasterizationOptions().getPageSize();
        // Resizing happens only when the image size differs from the page size; the page width and
        // height are converted to int first.
        if (SizeF.op_Inequality(Size.to_SizeF(this.image.getSize()), size)) {
            this.image.resize(TypeHelper.toInt32(size.getWidth()), TypeHelper.toInt32(size.getHeight()));
        }

        VectorHeader header = TypeHelper.as(node, VectorHeader.class);
        if (header != null) {
            // Scale the vectors from the header's size to the image size.
            final float scaleX = this.image.getWidth() / header.getWidth();
            final float scaleY = this.image.getHeight() / header.getHeight();
            // For example, a 400×300 header drawn into an 800×600 image gives scale factors of 2
            // and 2.
            Matrix2 matrix = new Matrix2();
            matrix.scale(scaleX, scaleY);
            // Pushed before the walk starts, so the compositor applies this scale to every node it
            // receives.
            this.transformStack.push(matrix);
        }

        // Dispatches into the visit and leave overrides below, each of which forwards the node to
        // the compositor.
        node.accept(this);
        // Runs only after the whole tree has been walked, so the compositor has every node before
        // it finishes.
        this.vectorRenderer.complete();
    }

    @Override
    public void visit(VectorHeader properties) {
        // The base visitor is called before the compositor, in the visit method here and in each
        // leave method.
        super.visit(properties);
        this.vectorRenderer.visit(properties);
    }

    @Override
    public void leave(VectorHeader properties) {
        super.leave(properties);
        this.vectorRenderer.leave(properties);
    }

    @Override
    public void visit(VectorStyle style) {
        super.visit(style);
        this.vectorRenderer.visit(style);
    }

    @Override
    public void leave(VectorStyle style) {
        super.leave(style);
        this.vectorRenderer.leave(style);
    }

    @Override
    public void visit(GraphicsPath2 node) {
        super.visit(node);
        this.vectorRenderer.visit(node);
    }

    @Override
    public void leave(GraphicsPath2 node) {
        super.leave(node);
        this.vectorRenderer.leave(node);
    }

    @Override
    public void visit(PathFigure node) {
        super.visit(node);
        this.vectorRenderer.visit(node);
    }

    @Override
    public void leave(PathFigure node) {
        super.leave(node);
        this.vectorRenderer.leave(node);
    }

    @Override
    public void visit(TextOperationArgs node) {
        super.visit(node);
        this.vectorRenderer.visit(node);
    }

    /**
     * Unlike the header, style, path, figure and text overrides, this one does not call the base
     * visitor, and neither do the shape and fragment overrides.
     */
    @Override
    public void visit(PointCollection node) {
        this.vectorRenderer.visit(node);
    }

    @Override
    public void visit(VectorShape node) {
        this.vectorRenderer.visit(node);
    }

    @Override
    public void visit(VectorFragment node) {
        this.vectorRenderer.visit(node);
    }

    private VectorCompositor createRenderer(VectorCollector collector, ResizableImage image, PsdVectorizationOptions options) {
        VectorCompositor vectorRenderer;
        // Mode 0 picks the extended compositor and mode 1 the plain one; any other value throws.
        switch (options.getVectorDataCompositionMode()) {
            case 0: {
                vectorRenderer = new ExtendedImageCompositor(image, collector, this.transformStack);
                break;
            }
            case 1: {
                vectorRenderer = new ImageCompositor(image, collector, this.transformStack);
                break;
            }
            default: {
                throw new ArgumentOutOfRangeException("options", options, null);
            }
        }

        return vectorRenderer;
    }

    private static VectorCollector createCollector() {
        return new DefaultVectorCollector();
    }
}
