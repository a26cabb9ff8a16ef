/*
 * A LightSource placed at one 3D position, with X, Y and Z tagged by short FilterAttribute names
 * that SpotLight reuses for its own position. All three coordinates start at 0f.
 */
package com.belvovio.editor.internal.svg.filter;

import com.belvovio.editor.internal.embedded.vendor.imaging.internal.common.FilterAttribute;

public class PointLight implements LightSource {
    /**
     * Coordinates are stored as given. There is no direction, which is where SpotLight differs.
     */
    private float positionX;
    private float positionY;
    private float positionZ;

    @FilterAttribute(name = "X")
    public final float getPositionX() {
        return positionX;
    }

    @FilterAttribute(name = "X")
    public final void setPositionX(float value) {
        positionX = value;
    }

    @FilterAttribute(name = "Y")
    public final float getPositionY() {
        return positionY;
    }

    @FilterAttribute(name = "Y")
    public final void setPositionY(float value) {
        positionY = value;
    }

    @FilterAttribute(name = "Z")
    public final float getPositionZ() {
        return positionZ;
    }

    @FilterAttribute(name = "Z")
    public final void setPositionZ(float value) {
        positionZ = value;
    }
}
