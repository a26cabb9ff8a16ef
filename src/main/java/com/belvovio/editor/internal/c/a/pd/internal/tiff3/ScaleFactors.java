package com.belvovio.editor.internal.c.a.pd.internal.tiff3;

/**
 * Class holds desired image scaling factors
 */
public class ScaleFactors {

    /**
     * Major part of scale factor
     */
    private int major = 1;

    /**
     * Minor part of scale factor
     */
    private int minor = 0;

    /**
     * Revision of scale factor
     */
    private int revision = 0;


    /**
     * Gets major part of scale factor
     *
     * @return major scale factor
     */
    public int getMajor() {
        // A fresh instance holds major 1, minor 0, revision 0, so the default factor is not zero.
        return major;
    }

    /**
     * Sets major part of scale factor
     *
     * @param value representing major scale factor
     */
    public void setMajor(int value) {
        // Any int is accepted, including zero and negative values. No range check is made here or
        // in the other setters.
        this.major = value;
    }

    /**
     * Gets minor part of scale factor
     *
     * @return minor scale factor
     */
    public int getMinor() {
        return minor;
    }

    /**
     * Sets minor part of scale factor
     *
     * @param value representing minor scale factor
     */
    public void setMinor(int value) {
        this.minor = value;
    }

    /**
     * Gets revision part of scale factor
     *
     * @return revision part of the scale factor
     */
    public int getRevision() {
        return this.revision;
    }

    /**
     * Sets revision part of scale factor
     *
     * @param value representing revision part of the scale factor
     */
    public void setRevision(int value) {
        this.revision = value;
    }
}
