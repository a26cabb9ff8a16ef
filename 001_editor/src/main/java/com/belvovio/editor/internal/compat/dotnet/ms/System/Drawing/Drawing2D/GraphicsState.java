/*
 * Snapshots a Graphics object's rendering settings so they can be put back later. The constructor
 * copies compositing, clip, interpolation, page, pixel offset, origin, smoothing, transform and
 * text settings. If asked to reset, it then puts defaults on the Graphics and folds the saved
 * transform into its base transform. restoreState writes every captured value back, and _next lets
 * saved states form a linked chain.
 */
package com.belvovio.editor.internal.compat.dotnet.ms.System.Drawing.Drawing2D;

import com.belvovio.editor.internal.c.a.ms.System.Drawing.Graphics;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.compat.dotnet.ms.System.Drawing.Region;
import com.belvovio.editor.internal.compat.dotnet.ms.core.System.Drawing.GraphicsUtils;

import java.awt.Shape;

/**
 * Represents the state of a Graphics object Cannot be inherited.
 */
public final class GraphicsState {
    int _compositingMode;
    int _compositingQuality;
    Region _clip;
    Shape _baseClip;
    int _interpolationMode;
    float _pageScale;
    int _pageUnit;
    int _pixelOffsetMode;
    Point _renderingOrigin = new Point();
    int _smoothingMode;
    int _textContrast;
    int _textRenderingHint;
    Matrix _transform;
    Matrix _baseTransform;

    /**
     * Link to the next saved state, so states can form a chain. It is null until setNext is
     * called.
     */
    private GraphicsState _next = null;

    /**
     * Uses the identity matrix as the extra base transform, so a reset adds only the page and
     * world mapping.
     */
    GraphicsState(Graphics g, boolean reset) {
        this(g, Matrix.IdentityTransform, reset);
    }

    /**
     * Gets the next state in the chain of saved states.
     */
    public GraphicsState getNext() {
        return _next;
    }

    public void setNext(GraphicsState nextState) {
        _next = nextState;
    }

    /**
     * Every field is read before any reset, so the snapshot always holds the caller's settings and
     * not the defaults.
     */
    public GraphicsState(Graphics g, Matrix finalTransform, boolean reset) {
        _compositingMode = g.getCompositingMode();
        _compositingQuality = g.getCompositingQuality();
        _clip = g.getScaledClip();
        _baseClip = g.getNativeObject().getClip();

        _interpolationMode = g.getInterpolationMode();
        _pageScale = g.getPageScale();
        _pageUnit = g.getPageUnit();
        _pixelOffsetMode = g.getPixelOffsetMode();
        _renderingOrigin =  g.getRenderingOrigin();
        _smoothingMode = g.getSmoothingMode();
        _transform = g.getTransform();
        _baseTransform = g.getBaseTransform();
        _textContrast = g.getTextContrast();
        _textRenderingHint = g.getTextRenderingHint();

        // With reset false the Graphics is left untouched, and the object only records its
        // settings.
        if (reset)
            resetState(g, finalTransform);
    }

    /**
     * The native clip is set last, so the saved _baseClip is the clip left on the native object
     * after the other setters run.
     */
    public void restoreState(Graphics g) {
        g.setCompositingMode(_compositingMode);
        g.setCompositingQuality(_compositingQuality);
        g.setScaledClip(_clip);
        g.setInterpolationMode(_interpolationMode);
        g.setPageScale(_pageScale);
        g.setPageUnit(_pageUnit);
        g.setPixelOffsetMode(_pixelOffsetMode);
        g.setRenderingOrigin(_renderingOrigin);
        g.setSmoothingMode(_smoothingMode);
        g.setTransform(_transform);
        g.setBaseTransform(_baseTransform);
        g.setTextContrast(_textContrast);
        g.setTextRenderingHint(_textRenderingHint);
        g.getNativeObject().setClip(_baseClip);
    }

    private void resetState(Graphics g, Matrix baseMatrix) {
        // When no native clip was captured, the visible shape is used to bound the clip before it
        // is reset to infinite.
        if (_baseClip == null)
            g.intersectScaledClipWithBase(g.getVisibleShape());

        g.setCompositingMode(CompositingMode.SourceOver);
        g.setCompositingQuality(CompositingQuality.Default);
        g.setScaledClip(Region.InfiniteRegion);
        g.setInterpolationMode(InterpolationMode.Bilinear);
        g.setPageScale(1.0F);
        g.setPageUnit(1);
        g.setPixelOffsetMode(0);
        g.setSmoothingMode(3);
        g.resetTransform();

        /*
        * Translate the matrix to the origin of the page, then apply the base
        * transform, and only after that apply the matrix specified.
        */
        g.prependBaseTransform(GraphicsUtils
                .getFinalTransform(_transform.getNativeObject(), _pageUnit, _pageScale));
        // Both calls prepend, so their order fixes how the composed base transform is built;
        // swapping them gives a different result.
        g.prependBaseTransform(baseMatrix.getNativeObject());
        g.setTextContrast(4);
        g.setTextRenderingHint(0);
    }

    /**
     * Puts back only the captured native clip and leaves every other setting as it is.
     */
    public void restoreBaseClip(Graphics g) {
        g.getNativeObject().setClip(_baseClip);
    }
}
