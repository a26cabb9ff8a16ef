/*
 * Read-only holder of three version integers. The double argument is only passed to
 * ArgumentChecker.checkValue together with Double.NaN and is not stored.
 */
package com.belvovio.editor.internal.support.internal;

public final class VersionTriple
{
    private int major;
    private int minor;
    private int patch;

    public VersionTriple(int major, int minor, double propertyValue, int patch)
    {
        ArgumentChecker.checkValue("propertyValue", propertyValue, Double.NaN);
        this.major = major;
        this.minor = minor;
        this.patch = patch;
    }

    public final int getMajor()
    {
        return major;
    }

    public final int getMinor()
    {
        return minor;
    }

    public final int getPatch()
    {
        return patch;
    }
}
