package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6;

import com.belvovio.editor.internal.c.a.i.internal.drawing6.IntPoint;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.GraphicsContext2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Region2;

/**
 * A saved graphics state (the .NET GraphicsState): the transform, the clip and the rendering
 * settings of a graphics at the time it was saved. restore puts them back on that graphics, or
 * copies them onto another one. Saved states form a stack through getPrevious.
 *
 * A container state (BeginContainer) also starts the container: the graphics' transform is then
 * multiplied by the container matrix, so drawing inside the container is mapped by it.
 */
public final class ImageRenderer {
    private final boolean container;
    private final Matrix2 transform;
    private final Region2 clip;
    private final int compositingMode;
    private final int interpolationMode;
    private final float pageScale;
    private final int pageUnit;
    private final int pixelOffsetMode;
    private final IntPoint renderingOrigin;
    private final int antialiasMode;
    private final int textContrast;
    private final int textAntialiasMode;
    private final int alphaInterpolation;
    private ImageRenderer previous;

    public ImageRenderer(GraphicsContext2 graphics, Matrix2 matrix, boolean isContainer) {
        this.container = isContainer;
        Matrix2 current = graphics.getTransform();
        this.transform = current == null ? null : current.copy();
        Region2 currentClip = graphics.getClip();
        this.clip = currentClip == null ? null : currentClip.copy();
        this.compositingMode = graphics.getCompositingMode();
        this.interpolationMode = graphics.getInterpolationMode();
        this.pageScale = graphics.getPageScale();
        this.pageUnit = graphics.getPageUnit();
        this.pixelOffsetMode = graphics.getPixelOffsetMode();
        this.renderingOrigin = graphics.getRenderingOrigin();
        this.antialiasMode = graphics.getAntialiasMode();
        this.textContrast = graphics.getTextContrast();
        this.textAntialiasMode = graphics.getTextAntialiasMode();
        this.alphaInterpolation = graphics.getAlphaInterpolation();
        if (isContainer && matrix != null) {
            graphics.multiplyTransform(matrix);
        }
    }

    public boolean isContainer() {
        return this.container;
    }

    public ImageRenderer getPrevious() {
        return this.previous;
    }

    public void setPrevious(ImageRenderer value) {
        this.previous = value;
    }

    /**
     * Applies the saved transform, clip and settings to the given graphics.
     */
    public void restore(GraphicsContext2 graphics) {
        if (this.transform != null) {
            graphics.setTransform(this.transform.copy());
        }
        if (this.clip != null) {
            graphics.setClip(this.clip.copy());
        }
        graphics.setCompositingMode(this.compositingMode);
        graphics.setInterpolationMode(this.interpolationMode);
        graphics.setPageUnit(this.pageUnit);
        graphics.setPageScale(this.pageScale);
        graphics.setPixelOffsetMode(this.pixelOffsetMode);
        if (this.renderingOrigin != null) {
            graphics.setRenderingOrigin(this.renderingOrigin);
        }
        graphics.setAntialiasMode(this.antialiasMode);
        graphics.setTextContrast(this.textContrast);
        graphics.setTextAntialiasMode(this.textAntialiasMode);
        graphics.setAlphaInterpolation(this.alphaInterpolation);
    }
}
