/*
 * Holds a version, a PatternEntry group and a LinkedRecord mask under ParameterizedObject.
 */
package com.belvovio.editor.internal.pdf.model;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentOutOfRangeException;

public final class VersionInfo extends ParameterizedObject {
    private int version;
    private PatternEntry group;
    private LinkedRecord mask;

    public int getVersion() {
        return version;
    }

    public void setVersion(int value) {
        // Only 0 is accepted. Any other value throws ArgumentOutOfRangeException and leaves
        // version at its default of 0, so getVersion always returns 0.
        if (value != 0) {
            throw new ArgumentOutOfRangeException("value");
        }
        version = value;
    }

    public PatternEntry getGroup() {
        return group;
    }

    public void setGroup(PatternEntry value) {
        group = value;
    }

    public LinkedRecord getMask() {
        return mask;
    }

    public void setMask(LinkedRecord value) {
        mask = value;
    }
}
