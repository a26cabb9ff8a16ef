package com.belvovio.editor.internal.c.a.i.fileformats.dicom;

import com.belvovio.editor.internal.c.a.i.imageoptions.Jpeg2000Options;
import com.belvovio.editor.internal.c.a.i.imageoptions.JpegOptions;

/**
 * Represents compression configurations.
 */
public class Compression {
    /**
     * compression type is used
     */
    private int type;
    /**
     * The JPEG options
     */
    private JpegOptions jpeg;
    /**
     * The JPEG 2000 options
     */
    private Jpeg2000Options jpeg2000;

    /**
     * Gets the compression type is used.
     * 
     * @return The type is used.
     */
    public final int getType() {
        // Holds a CompressionType code. No check is made, so any int is kept.
        return this.type;
    }

    /**
     * Sets the compression type is used.
     * 
     * @param value The type is used.
     */
    public final void setType(int value) {
        this.type = value;
    }

    /**
     * Gets the JPEG options.
     * 
     * @return The JPEG options.
     */
    public final JpegOptions getJpeg() {
        // This is null until it is set, and it is not tied to the type value, so both option
        // objects may be set at once.
        return this.jpeg;
    }

    /**
     * Sets the JPEG options.
     * 
     * @param value The JPEG options.
     */
    public final void setJpeg(JpegOptions value) {
        // Stores the reference as given. Later changes to the options object show through here.
        this.jpeg = value;
    }

    /**
     * Gets the JPEG 2000 options.
     * 
     * @return The JPEG 2000 options.
     */
    public final Jpeg2000Options getJpeg2000() {
        // This is null until it is set, and it is independent of getType.
        return this.jpeg2000;
    }

    /**
     * Sets the JPEG 2000 options.
     * 
     * @param value the JPEG 2000 options.
     */
    public final void setJpeg2000(Jpeg2000Options value) {
        this.jpeg2000 = value;
    }
}
