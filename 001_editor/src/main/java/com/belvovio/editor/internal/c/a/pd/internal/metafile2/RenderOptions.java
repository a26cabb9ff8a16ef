package com.belvovio.editor.internal.c.a.pd.internal.metafile2;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageOptionsBase2;

public class RenderOptions extends ImageOptionsBase2 {

    private int mode;

    /**
     * Gets the mode.
     *
     */
    public int getMode() {
        return mode;
    }

    /**
     * Sets the mode.
     */
    public void setMode(int value) {
        mode = value;
    }

    /**
     * Initializes a new instance of the {@link RenderOptions} class.
     */
    public RenderOptions() {
    }

    /**
     * Initializes a new instance of the {@link RenderOptions} class.
     *
     * @param original The original.
     */
    private RenderOptions(RenderOptions original) {
        // Copies the base options and the mode.
        super(original);
        this.mode = original.mode;
    }

    /**
     * Creates a new object that is a copy of the current instance.
     */
    @Override
    protected Object memberwiseClone() {
        // Cloning goes through the copy constructor, so the mode survives. Any new field must be
        // copied there too.
        return new RenderOptions(this);
    }

}
