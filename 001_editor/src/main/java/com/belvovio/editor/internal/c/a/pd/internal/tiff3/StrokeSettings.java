package com.belvovio.editor.internal.c.a.pd.internal.tiff3;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageOptionsBase2;

/**
 * A data structure representing stroke settings for drawing

 */
public class StrokeSettings extends ImageOptionsBase2 {
    /**
     * Flags and width start at the values set in the no-argument constructor. The copy constructor
     * carries all three over.
     */
    private boolean visible;
    private byte width;
    private boolean enabled;

    /**
     * Initializes a new instance of the {@link StrokeSettings} class

     */
    public StrokeSettings() {
        visible = true;
        width = 8;
        enabled = false;
    }

    /**
     * Copy constructor. It copies the base part first, then all three fields, so memberwiseClone
     * yields an instance with equal settings.
     */
    public StrokeSettings(StrokeSettings a) {
        super(a);

        visible = a.visible;
        width = a.width;
        enabled = a.enabled;
    }

    /**
     * Width of the stroke

     *
     * @return the width
     */
    public final byte getWidth() {
        return width;
    }

    /**
     * Sets Width of the stroke; values below 4 (compared unsigned) are raised to 4

     *
     * @param value the width to set
     */
    public final void setWidth(byte value) {
        this.width = value;
        // Masking with 0xff reads the byte as 0..255, so only 0..3 are raised to 4. A byte such as
        // (byte)200 is negative when signed but stays as is.
        if ((this.width & 0xff) < 4) {
            this.width = 4;
        }
    }

    /**
     * Enabled switch for stroking

     *
     * @return the value
     */
    public final boolean isEnabled() {
        return this.enabled;
    }

    /**
     * Sets Enabled switch for stroking

     *
     * @param value the value to set
     */
    public final void setEnabled(boolean value) {
        this.enabled = value;
    }

    /**
     * Whether the stroking is visible

     *
     * @return the value
     */
    public final boolean isVisible() {
        return this.visible;
    }

    /**
     * Sets whether the stroking is visible

     *
     * @param value the value to set
     */
    public final void setVisible(boolean value) {
        this.visible = value;
    }

    /**
     * The clone is built through the copy constructor, so any field added here must also be copied
     * there.
     */
    @Override
    protected Object memberwiseClone() {
        return new StrokeSettings(this);
    }

}
