/*
 * The constructor turns shadow, lighting and depth on, sets distance 36 and light direction {3.5,
 * -3.5, 25}, and leaves visible and filled false, the depth values at 0 and the other arrays null.
 */
package com.belvovio.editor.internal.shapes;

/**
 * Settings attached to a {@link ShapeGeometry}.
 */
class ShapeProperties {
    boolean visible;
    float[] pathCoordinates;
    boolean filled;
    float defaultDistance;
    float[] xCoordinates;
    float[] yCoordinates;
    int[] xIndices;
    int[] yIndices;
    boolean shadowEnabled;
    boolean lightingEnabled;
    boolean depthEnabled;
    float depthX;
    float depthY;
    float depthZ;
    float[] lightDirection;
    private ShapeGeometry renderer;

    public ShapeProperties(final ShapeGeometry renderer) {
        this.visible = false;
        this.filled = false;
        this.defaultDistance = 36.0f;
        this.shadowEnabled = true;
        this.lightingEnabled = true;
        this.depthEnabled = true;
        this.lightDirection = new float[] { 3.5f, -3.5f, 25.0f };
        this.renderer = renderer;
    }
}
