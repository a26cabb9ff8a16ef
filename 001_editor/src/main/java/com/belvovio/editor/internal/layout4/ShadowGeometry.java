package com.belvovio.editor.internal.layout4;

/**
 * Offset of an inner shadow (ColorCurve, effect type 1): its distance (getOffset) split along its
 * direction (getStrength, an angle) into x and y, as RotatedShapeTransform does for the outer
 * shadow. Distance 10 at angle 0 gives x 10 and y 0.
 */
final class ShadowGeometry {
    private final double distance;
    private final double direction;

    ShadowGeometry(ColorCurve shadow, ThemeStyleProvider themeProvider) {
        // The theme is needed only for the colour, which the renderer resolves itself.
        this.distance = shadow.getOffset();
        this.direction = shadow.getStrength() != null ? shadow.getStrength().toRadians() : 0.0d;
    }

    /**
     * The x offset when the shadow is turned by a further rotation, in degrees (0: none).
     */
    final double getOffsetX(double rotation) {
        return distance * Math.cos(direction + Math.toRadians(rotation));
    }

    final double getOffsetY(double rotation) {
        return distance * Math.sin(direction + Math.toRadians(rotation));
    }
}
