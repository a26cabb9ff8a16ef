package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;

import java.awt.Dimension;

/**
 * Defaults are 25 frames per second, an empty frame size and a default delay of 1000.
 */
public class GifOptions extends SaveOptions implements IGifOptions {
    private Size2 frameSettings = new Size2();
    private boolean exportHiddenSlides;
    private int transitionFps;
    private int defaultDelay;


    public GifOptions() {
        // No setter validates its value; zero or negative numbers are stored as given.
        setTransitionFps(25);
        // A copy is used so the shared EMPTY instance is never held or changed through this
        // object.
        setFrameSettings(Size2.EMPTY.copy());
        setDefaultDelay(1000);
    }

    /**
     * Gets the size of each frame
     */
    @Override
    public final Dimension getFrameSize() {
        return Size2.toDimension(getFrameSettings());
    }

    Size2 getFrameSettings() {
        // A copy() is returned here and one is stored by setFrameSettings, so a caller's Size2 is
        // never held directly.
        return this.frameSettings.copy();
    }

    /**
     * Sets the size of each frame
     */
    @Override
    public final void setFrameSize(Dimension value) {
        setFrameSettings(Size2.fromDimension(value));
    }

    /**
     * Set Frame size
     */
    void setFrameSettings(Size2 value) {
        this.frameSettings = value.copy();
    }

    /**
     * Gets exporting hidden slides
     */
    @Override
    public final boolean getExportHiddenSlides() {
        return this.exportHiddenSlides;
    }

    /**
     * Sets exporting hidden slides
     */
    @Override
    public final void setExportHiddenSlides(boolean value) {
        this.exportHiddenSlides = value;
    }

    /**
     * The number of frames per second
     */
    @Override
    public final int getTransitionFps() {
        return this.transitionFps;
    }

    /**
     * The number of frames per second
     */
    @Override
    public final void setTransitionFps(int value) {
        this.transitionFps = value;
    }

    /**
     * The default delay of a slide
     */
    @Override
    public final int getDefaultDelay() {
        return this.defaultDelay;
    }

    /**
     * The default delay of a slide
     */
    @Override
    public final void setDefaultDelay(int value) {
        this.defaultDelay = value;
    }
}
