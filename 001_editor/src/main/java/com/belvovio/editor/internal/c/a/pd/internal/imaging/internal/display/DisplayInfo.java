package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.display;

import com.belvovio.editor.internal.drawing5.GraphicsHelper;

/**
 * The display the images are made for when they carry no resolution of their own.
 */
public final class DisplayInfo {
    private DisplayInfo() {
    }

    /**
     * The screen resolution in dots per inch (96 without a display): the resolution of images
     * created in memory or read without one.
     */
    public static float getDefaultResolution() {
        return GraphicsHelper.getScreenDpi();
    }
}
