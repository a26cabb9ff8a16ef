package com.belvovio.editor.internal.c.a.s.internal.brushes;

import com.belvovio.editor.internal.c.a.s.internal.geometry4.Vector2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.ClipRegion;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2;

import java.util.Objects;

/**
 * A saved state of a render context (transform, clip, page unit and scale, rendering settings).
 * The context keeps its saved states as a stack linked through getPrevious. A container state also
 * starts a new drawing space: the container matrix is applied and the rendering settings take their
 * defaults until the container is restored.
 */
public final class GraphicsState {
    private final Matrix2 transform;
    private final ClipRegion clip;
    private final int compositingMode;
    private final int compositingQuality;
    private final int interpolationMode;
    private final float pageScale;
    private final int pageUnit;
    private final int pixelOffsetMode;
    private final Vector2 renderingOrigin;
    private final int smoothingMode;
    private final int textContrast;
    private final int textRenderingHint;
    private final boolean container;
    private GraphicsState previous;

    public GraphicsState(RenderContext2 context, Matrix2 matrix, boolean isContainer) {
        // RenderContext2 names: getTransform10 = transform, getShape = clip, getWidth/getHeight =
        // compositing mode/quality, getFlags = interpolation, getThickness/getOriginX = page
        // scale/unit, getOriginY = pixel offset, getPointSet = rendering origin, getCount =
        // smoothing, getMode = text contrast, getIndex = text rendering hint.
        this.transform = context.getTransform10();
        this.clip = context.getShape();
        this.compositingMode = context.getWidth();
        this.compositingQuality = context.getHeight();
        this.interpolationMode = context.getFlags();
        this.pageScale = context.getThickness();
        this.pageUnit = context.getOriginX();
        this.pixelOffsetMode = context.getOriginY();
        Vector2 origin = context.getPointSet();
        this.renderingOrigin = origin != null ? origin.copy() : null;
        this.smoothingMode = context.getCount();
        this.textContrast = context.getMode();
        this.textRenderingHint = context.getIndex();
        this.container = isContainer;

        if (isContainer) {
            context.applyTransform(matrix);
            context.setWidth(0);
            context.setHeight(0);
            context.setFlags(3);
            context.setOriginY(0);
            context.setCount(0);
            context.setMode(4);
            context.setIndex(0);
        }
    }

    public GraphicsState getPrevious() {
        return previous;
    }

    public void setPrevious(GraphicsState value) {
        previous = value;
    }

    public boolean isContainer() {
        return container;
    }

    /**
     * Puts the saved values back on the context. Page unit and scale go first and the clip last, as
     * the context maps the clip through the transform.
     */
    public void restoreTo(RenderContext2 context) {
        context.setOriginX(pageUnit);
        context.setThickness(pageScale);
        context.setTransform14(transform);
        context.setWidth(compositingMode);
        context.setHeight(compositingQuality);
        context.setFlags(interpolationMode);
        context.setOriginY(pixelOffsetMode);
        if (renderingOrigin != null) {
            context.setPointSet(renderingOrigin);
        }
        context.setCount(smoothingMode);
        context.setMode(textContrast);
        context.setIndex(textRenderingHint);
        context.addShape(clip);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof GraphicsState)) {
            return false;
        }
        GraphicsState other = (GraphicsState) obj;
        return container == other.container && compositingMode == other.compositingMode
                && compositingQuality == other.compositingQuality && interpolationMode == other.interpolationMode
                && Float.floatToIntBits(pageScale) == Float.floatToIntBits(other.pageScale) && pageUnit == other.pageUnit
                && pixelOffsetMode == other.pixelOffsetMode && smoothingMode == other.smoothingMode
                && textContrast == other.textContrast && textRenderingHint == other.textRenderingHint
                && Objects.equals(transform, other.transform) && Objects.equals(renderingOrigin, other.renderingOrigin)
                && Objects.equals(previous, other.previous);
    }

    @Override
    public int hashCode() {
        return Objects.hash(transform, compositingMode, compositingQuality, interpolationMode, pageScale, pageUnit,
                pixelOffsetMode, smoothingMode, textContrast, textRenderingHint, container);
    }
}
