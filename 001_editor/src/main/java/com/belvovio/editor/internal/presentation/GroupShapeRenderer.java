/*
 * Renders a group shape by drawing its children through the slide render context, optionally
 * preceded by an outer shadow and a glow built from the children's outlines. renderTo draws
 * effects first, so they lie beneath the children. For effects, the children are rendered once
 * into a GraphicsRenderer whose path array feeds the shadow and glow renderers, and then rendered
 * again onto the target.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

import java.util.Iterator;

class GroupShapeRenderer extends ShapeRenderer2 {
    public GroupShapeRenderer(GroupShape shape) {
        super(shape);
    }

    public final GroupShape getGroupShape() {
        return (GroupShape) super.getShape();
    }

    @Override
    void renderTo(RenderContext3 r, SlideRenderContext context, InterruptionToken token) {
        renderEffects(r, context, token);

        renderChildren(r, context, token);
    }

    private void renderEffects(RenderContext3 r, SlideRenderContext context, InterruptionToken token) {
        IEffectFormatEffectiveData effects = getGroupShape().getEffectFormat().getEffective();

        // Nothing happens unless the effective effect format has an outer shadow or a glow.
        if (effects != null &&
                (effects.getOuterShadowEffect() != null
                        || effects.getGlowEffect() != null)) {
            if (shouldSkipEffects()) {
                return;
            }
            // The outline capture works at one eighth of the target width and height, and it is
            // disposed in finally even if rendering or an effect throws.
            GraphicsRenderer graphicsRenderer = new GraphicsRenderer(r.getOriginX(), r.getOriginY(), r.getWidth() / 8.0F, r.getHeight() / 8.0F);

            try {
                renderChildren(graphicsRenderer, context, token);

                if (effects.getOuterShadowEffect() != null) {
                    (new OuterShadowRenderer(effects.getOuterShadowEffect()))
                            .drawShadow(r, graphicsRenderer.toPathArray());
                }

                if (effects.getGlowEffect() != null) {
                    (new GlowRenderer(effects.getGlowEffect()))
                            .drawEffects(r, graphicsRenderer.toPathArray());
                }

            } finally {
                if (graphicsRenderer != null) {
                    graphicsRenderer.dispose();
                }
            }
        }
    }

    private boolean shouldSkipEffects() {
        // Returns true when the group itself has a camera type other than -1, or when no child has
        // camera type -1; an empty group therefore returns true. The loop returns false at the
        // first child with camera type -1, so children with types 3 and -1 give false after two
        // steps.
        if (getGroupShape().getThreeDFormat().getCamera().getCameraType() != -1) {
            return true;
        }

        Iterator iterator = getGroupShape().getShapes().iterator();

        try {
            IShape child;
            do {
                if (!iterator.hasNext()) {
                    return true;
                }

                child = (IShape) iterator.next();
            }
            while (child.getThreeDFormat().getCamera().getCameraType() != -1);

            return false;
        } finally {
            if (TypeHelper.isDisposableIterator(iterator, IDisposable.class))
                ((IDisposable) iterator).dispose();
        }
    }

    private void renderChildren(RenderContext3 r, SlideRenderContext context, InterruptionToken token) {
        // Interruption is checked first, and a hidden group returns before a hyperlink is opened,
        // so begin and end calls stay paired.
        token.throwIfInterruptionRequested();
        if (getShape().getHidden()) {
            return;
        }

        if (getShape().getHyperlinkClick() != null) {
            r.beginHyperlink(getShape().getHyperlinkClick());
        }

        // Text holders are drawn only when the owner is a Slide or NotesSlide; for other owners
        // they are skipped.
        boolean isSlide = TypeHelper.isInstance2(getSlide3(), Slide.class)
                || TypeHelper.isInstance2(getSlide3(), NotesSlide.class);
        ShapeCollection shapes = getGroupShape().shapes;

        for (int i = 0; i < shapes.size(); ++i) {
            Shape shape = (Shape) shapes.get_Item(i);
            IShapeFrame frame = shape.getFrame();
            // A shape counts as zero-sized only when both width and height are 0; a shape with
            // zero width but non-zero height still goes on to rendering.
            if (frame.getWidth() == 0 && frame.getHeight() == 0) {
                IAutoShape autoShape = TypeHelper.asType(shape, IAutoShape.class);
                // Zero-sized shapes are rendered only when they carry text
                if (autoShape == null || autoShape.getTextFrame() == null
                        || StringHelper.isNullOrEmpty(((TextFrame) autoShape.getTextFrame()).getPlainText())) {
                    continue;
                }
            }

            if (isSlide || !shape.isTextHolder()) {
                context.renderThumbnail(r, shape, token);
            }
        }

        if (getShape().getHyperlinkClick() != null) {
            r.endHyperlink();
        }
    }
}
