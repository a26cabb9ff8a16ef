package com.belvovio.editor.internal.c.a.pd.internal.drawing3;

import com.belvovio.editor.internal.c.a.i.ProgressEventHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.progress.ProgressOptions;

/**
 * Defines methods to set additional parameters during the loading process.
 */
public class ImageLoadOptions implements ProgressOptions {

    /**
     * Set to 1 by the constructor.
     */
    private int dataRecoveryMode;
    /**
     * This field is final, so setDataBackgroundColor writes into this same instance through
     * CloneTo instead of replacing it.
     */
    private final Color2 dataBackgroundColor;
    /**
     * Additional load data object
     */
    private Object data;
    private boolean preserveFlag;
    /**
     * Conversion is on by default.
     */
    private boolean useIccProfileConversion = true;
    /**
     * Defaults to 0.
     */
    private int bufferSizeHint = 0;

    /**
     * Initializes a new instance of the ImageLoadOptions class.
     */
    public ImageLoadOptions() {
        this.dataRecoveryMode = 1;

        // The background for data recovery starts as white.
        this.dataBackgroundColor = Color2.getWhite();
        this.preserveFlag = false;
    }

    /**
     * Returns data recovery mode.
     * @return The data recovery mode.
     */
    public int getDataRecoveryMode() {
        return this.dataRecoveryMode;
    }

    /**
     * Sets data recovery mode.
     * @param value Value to set
     */
    public void setDataRecoveryMode(int value) {
        this.dataRecoveryMode = value;
    }

    /**
     * Returns the background color used during data recovery.
     * @return The background color.
     */
    public Color2 getDataBackgroundColor() {
        // Returns the held instance itself, so changes made to it change these options.
        return this.dataBackgroundColor;
    }

    /**
     * Sets the background color used during data recovery.
     * @param value Value to set
     */
    public void setDataBackgroundColor(Color2 value) {
        // A null value throws here, because CloneTo is called on it.
        value.CloneTo(this.dataBackgroundColor);
    }

    /**
     * Check if the embedded ICC profile should be converted.
     * @return TRUE if the embedded ICC profile should be converted
     */
    @Deprecated
    public boolean getUseIccProfileConversion() {
        return useIccProfileConversion;
    }

    /**
     * Sets whether the embedded ICC profile should be converted.
     * @param value Value to set
     */
    @Deprecated
    public void setUseIccProfileConversion(boolean value) {
        this.useIccProfileConversion = value;
    }

    /**
     * Gets the image data buffer size in bytes.
     * @return Image data buffer size in bytes.
     */
    public final int getBufferSizeHint() {
        return this.bufferSizeHint;
    }

    /**
     * Sets the image data buffer size in bytes.
     * @param value Image data buffer size in bytes.
     */
    public final void setBufferSizeHint(int value) {
        // Stored as given, with no range check. Negative values are accepted.
        this.bufferSizeHint = value;
    }

    /**
     * Gets additional load data.
     * @return Data object
     */
    public Object getData() {
        return data;
    }

    /**
     * Sets additional load data.
     *
     * @param data data to set.
     */
    public void setData(Object data) {
        this.data = data;
    }

    /**
     * Gets the preserve flag.
     */
    public boolean getPreserveFlag() {
        return preserveFlag;
    }

    /**
     * Sets the preserve flag.
     */
    public void setPreserveFlag(boolean value) {
        preserveFlag = value;
    }

    /**
     * Null until a handler is set, which means no progress handler.
     */
    private ProgressEventHandler progressEventHandler;

    /**
     * Handler for progress changes.
     */
    @Override
    public ProgressEventHandler getProgressEventHandler() {
        return progressEventHandler;
    }

    public void setProgressEventHandler(ProgressEventHandler value) {
        this.progressEventHandler = value;
    }
}
