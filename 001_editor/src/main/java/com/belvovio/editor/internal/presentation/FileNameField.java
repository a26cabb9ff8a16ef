/*
 * Wraps one slide's shape renderer and a time property so that the slide can be moved to any point
 * in its animation and drawn as an image. Moving the time clears the renderer's cached results
 * before the new value is stored. getFrame then renders a thumbnail at the generator's frame size
 * through that same renderer.
 */
package com.belvovio.editor.internal.presentation;

import java.awt.image.BufferedImage;

import com.belvovio.editor.internal.c.a.s.internal.graphics.RasterBitmap;

class FileNameField
        extends TimedElement
        implements IPresentationAnimationPlayer {
    private final PresentationAnimationsGenerator generator;
    private final DoubleProperty property;
    private final SlideShapeRenderer2 renderer;

    FileNameField(
            PresentationAnimationsGenerator generator,
            SlideShapeRenderer2 renderer,
            DoubleProperty property) {
        // The base TimedElement starts from the property's value at construction time. Later
        // changes go through setTimePosition.
        super(property.getValue());
        this.generator = generator;
        this.renderer = renderer;
        this.property = property;
    }

    public final ISlide getSlide() {
        return (ISlide) renderer.getSlide();
    }

    @Override
    public final void setTimePosition(double value) {
        // Cached results are cleared before the property changes, so the next render cannot reuse
        // output from the old time position.
        this.renderer.clearResults();
        this.property.setValue(value);
    }

    @Override
    public final BufferedImage getFrame() {
        return RasterBitmap.toBufferedImage(renderFrame());
    }

    RasterBitmap renderFrame() {
        // The cast assumes the renderer's slide is a Slide. The generator's frameSize is read on
        // each call, so a resized frame applies to the next render.
        return ((Slide) getSlide()).getThumbnailRenderer().render(generator.frameSize.getSize(), this.renderer);
    }
}
