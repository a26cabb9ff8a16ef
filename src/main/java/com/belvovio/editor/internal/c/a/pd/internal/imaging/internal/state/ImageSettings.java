package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.state;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.diagnostics.ObjectDescriber;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Font2;

/**
 * Plain settings holder. A new instance is not visible and has scale 0 and resolution 0, so
 * createImageInfo on it passes flags 0.
 */
public class ImageSettings
{
    /**
     * The label.
     */
    private String label;
    /**
     * The visible.
     */
    private boolean visible;
    /**
     * The scale.
     */
    private float scale;
    /**
     * The resolution.
     */
    private int resolution;

    /**
     * Gets the label.
     *
     * @return The label.
     */
    public final String getLabel()
    {
        return label;
    }

    /**
     * Sets the label.
     *
     * @param value The label.
     */
    public final void setLabel(String value)
    {
        label = value;
    }

    /**
     * Gets a value indicating whether this instance is visible.
     *
     * @return <see langword="true"/> if this instance is visible; otherwise, <see langword="false"/>.
     */
    public final boolean isVisible()
    {
        return visible;
    }

    /**
     * Sets a value indicating whether this instance is visible.
     *
     * @param value <see langword="true"/> if this instance is visible; otherwise, <see langword="false"/>.
     */
    public final void setVisible(boolean value)
    {
        visible = value;
    }

    /**
     * Gets the scale.
     *
     * @return The scale.
     */
    public final float getScale()
    {
        return scale;
    }

    /**
     * Sets the scale.
     *
     * @param value The scale.
     */
    public final void setScale(float value)
    {
        scale = value;
    }

    /**
     * Gets the resolution.
     *
     * @return The resolution.
     */
    public final int getResolution()
    {
        return resolution;
    }

    /**
     * Sets the resolution.
     *
     * @param value The resolution.
     */
    public final void setResolution(int value)
    {
        resolution = value;
    }

    /**
     * Returns a string representation of the object.
     *
     * @return A string representation of the object.
     */
    @Override
    public String toString()
    {
        return ObjectDescriber.describe(this);
    }

    /**
     * Creates a {@link Font2} from these settings.
     *
     * @return The created {@link Font2}.
     */
    public final Font2 createImageInfo()
    {
        int flags = 0;
        if (this.visible)
        {
            flags |= 0x0002;
        }

        // The test is strictly greater: 600 leaves this bit clear and 601 sets it. With visible
        // true and resolution 720, flags is 0x0003.
        if (this.resolution > 600)
        {
            flags |= 0x0001;
        }

        // The label is passed unchanged and may be null. The scale is passed as stored, without a
        // range check.
        return new Font2(label, scale, flags, 0);
    }
}
