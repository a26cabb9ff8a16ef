/*
 * Holds the values a shape is drawn with: fill, pattern, geometry rectangle, rotation, horizontal
 * and vertical scale, lock flag and timestamp. It also keeps the render context, style sheet and
 * theme source passed to the constructor. Callers store and read these values through plain
 * accessors. Theme lookups are forwarded to the theme source on every call. Until they are set,
 * geometry is an empty rectangle, both scales are 1, rotation and timestamp are 0, the flag is
 * false, and fill and pattern are null.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.support.internal.ShapeNode;

/// State used while drawing a shape.
final class DrawingState {
    
    private ColorContext fill;
    private ShapeNode pattern;

    private RenderContext context;
    
    /**
     * A fresh rectangle exists from construction, so getGeometry returns a non-null value unless a
     * caller stores null through setGeometry.
     */
    private RectF geometry = new RectF();
    private double rotation;

    /// Horizontal scaling
    private double scaleX = 1;
    
    /// Vertical scaling
    private double scaleY = 1;
    private boolean locked = false;
    private long timestamp = 0;
    /**
     * These three references come only from the constructor and have no setters.
     */
    private PropertySet styleSheet;
    private LayoutContext3 themeSource;
    
    /// Initializes a new instance of the DrawingState class
    public DrawingState(RenderContext context, LayoutContext3 themeSource, PropertySet styleSheet) {
        this.styleSheet = styleSheet;
        this.context = context;
        this.themeSource = themeSource;
    }
    
    
    
    public final RenderContext getContext() {
        return context;
    }
    
    /// Gets theme instance
    public final ThemeStyleProvider getThemeProvider() throws Exception {
        // Nothing is cached, so each call asks the theme source again, and any exception it throws
        // reaches the caller unchanged.
        return themeSource.getThemeProvider();
    }
    
    public final ColorContext getFill() {
        return fill;
    }
    public final void setFill(ColorContext value) {
        fill = value;
    }
    
    public final RectF getGeometry() {
        return geometry;
    }
    public final void setGeometry(RectF value) {
        // Keeps the caller's rectangle reference as is, so later changes made through either
        // reference are seen by both.
        geometry = value;
    }
    
    public final double getRotation() {
        return rotation;
    }
    public final void setRotation(double value) {
        rotation = value;
    }
    
    public final long getTimestamp() {
        return timestamp;
    }
    public final void setTimestamp(long value) {
        timestamp = value;
    }
    
    /// Horizontal scaling
    public final double getScaleX() {
        return scaleX;
    }
    public final void setScaleX(double value) {
        scaleX = value;
    }
    
    /// Vertical scaling
    public final double getScaleY() {
        return scaleY;
    }
    public final void setScaleY(double value) {
        scaleY = value;
    }
    
    public final ShapeNode getPattern() {
        return pattern;
    }
    public final void setPattern(ShapeNode value) {
        pattern = value;
    }
    
    public final PropertySet getStyleSheet() {
        return styleSheet;
    }
    
    public final boolean isLocked() {
        return locked;
    }
    public final void setLocked(boolean value) {
        locked = value;
    }
}
