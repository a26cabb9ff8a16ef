package com.belvovio.editor.internal.pdf.model;

public final class TripleIntHolder extends ColorBase {
    /**
     * Major, minor and patch are plain ints defaulting to 0; the setters enforce no ordering or
     * range between them.
     */
    private int major;
    private int minor;
    private int patch;

    /**
     * Gets the major value
     *
     * @return The major value
     */
    public int getMajor() {
        return major;
    }

    /**
     * Sets the major value
     *
     * @param value The major value
     */
    public void setMajor(int value) {
        this.major = value;
    }

    /**
     * Gets the minor value
     *
     * @return The minor value
     */
    public int getMinor() {
        return minor;
    }

    /**
     * Sets the minor value
     *
     * @param value The minor value
     */
    public void setMinor(int value) {
        this.minor = value;
    }

    /**
     * Gets the patch value
     *
     * @return The patch value
     */
    public int getPatch() {
        return patch;
    }

    /**
     * Sets the patch value
     *
     * @param value The patch value
     */
    public void setPatch(int value) {
        this.patch = value;
    }
}
