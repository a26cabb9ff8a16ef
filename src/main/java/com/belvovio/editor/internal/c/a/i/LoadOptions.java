package com.belvovio.editor.internal.c.a.i;

import com.belvovio.editor.internal.c.a.c.Color;

/**
 * Additional parameters of the loading process.
 */
public class LoadOptions {
    /**
     * A DataRecoveryMode value; ConsistentRecover from the constructor.
     */
    private int dataRecoveryMode;
    /**
     * Background of the areas that data recovery fills; white from the constructor.
     */
    private Color dataBackgroundColor;
    /**
     * Conversion is on by default.
     */
    private boolean useIccProfileConversion = true;
    /**
     * Image data buffer size hint in bytes; 0 for no hint.
     */
    private int bufferSizeHint;
    /**
     * Null until a handler is set, which means no progress handler.
     */
    private ProgressEventHandler progressEventHandler;

    public LoadOptions() {
        this.dataRecoveryMode = DataRecoveryMode.ConsistentRecover;
        this.dataBackgroundColor = Color.getWhite();
    }

    public int getDataRecoveryMode() {
        return this.dataRecoveryMode;
    }

    public void setDataRecoveryMode(int value) {
        this.dataRecoveryMode = value;
    }

    public Color getDataBackgroundColor() {
        return this.dataBackgroundColor;
    }

    public void setDataBackgroundColor(Color value) {
        this.dataBackgroundColor = value;
    }

    public boolean getUseIccProfileConversion() {
        return this.useIccProfileConversion;
    }

    public void setUseIccProfileConversion(boolean value) {
        this.useIccProfileConversion = value;
    }

    public final int getBufferSizeHint() {
        return this.bufferSizeHint;
    }

    public final void setBufferSizeHint(int value) {
        this.bufferSizeHint = value;
    }

    public ProgressEventHandler getProgressEventHandler() {
        return this.progressEventHandler;
    }

    public void setProgressEventHandler(ProgressEventHandler value) {
        this.progressEventHandler = value;
    }
}
