package com.belvovio.editor.internal.c.a.pd.internal.layouts;

/**
 * The size of the device (page) a layout runs for: width and height in points, as AbsoluteLayout
 * builds it from the page box. A value type: copy() gives an equal, separate instance.
 */
public final class DeviceSize {
    private float width;
    private float height;

    public DeviceSize() {
    }

    public DeviceSize(float width, float height) {
        this.width = width;
        this.height = height;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    public DeviceSize copy() {
        return new DeviceSize(width, height);
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof DeviceSize))
            return false;
        DeviceSize other = (DeviceSize) obj;
        return Float.compare(width, other.width) == 0 && Float.compare(height, other.height) == 0;
    }

    @Override
    public int hashCode() {
        return 31 * Float.floatToIntBits(width) + Float.floatToIntBits(height);
    }
}
