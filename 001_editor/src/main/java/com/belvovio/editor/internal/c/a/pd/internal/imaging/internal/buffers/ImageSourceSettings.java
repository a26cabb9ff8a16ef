package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImage4;
import com.belvovio.editor.internal.c.a.pd.internal.streams3.StreamHolder;

/**
 * Contains source data for a color matrix transform.
 */
public interface ImageSourceSettings {

    /**
     * Gets the image to process with color matrix transformations.
     *
     * @return Returns the image to process with color matrix transformations.
     */
    RasterImage4 getImage();

    /**
     * Sets the image to process with color matrix transformations.
     *
     * @param value The value that will be saved.
     */
    void setImage(RasterImage4 value);

    /**
     * Gets the source profile.
     *
     * @return The source profile.
     */
    StreamHolder getSourceProfile();

    /**
     * Sets the source profile.
     *
     * @param value The source profile.
     */
    void setSourceProfile(StreamHolder value);

    /**
     * Gets the target profile.
     *
     * @return The target profile.
     */
    StreamHolder getTargetProfile();

    /**
     * Sets the target profile.
     *
     * @param value The target profile.
     */
    void setTargetProfile(StreamHolder value);

    /**
     * For internal using.
     * Gets a value indicating whether a palette should be resolved
     * immediately when the image is acquired or not.
     *
     * <value>
     * <b>true</b>, palette should be resolved immediately when the image is acquired; otherwise, <b>false</b>.
     * </value>
     */
    boolean isAutoAdjustPalette();

    /**
     * For internal using.
     * Sets a value indicating whether a palette should be resolved
     * immediately when the image is acquired or not.
     */
    void setAutoAdjustPalette(boolean value);
}
