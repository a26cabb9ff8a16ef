package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dicom3;

/**
 * Fixed values of the file meta information that every written DICOM file carries.
 */
public final class DefaultProfile {

    private DefaultProfile() {
    }

    /**
     * The File Meta Information Version (0002,0001): the two bytes 00H 01H that the DICOM file format
     * (PS3.10) prescribes. A new array on each call, so a caller may keep it.
     */
    public static byte[] getVersionBytes() {
        return new byte[] {0, 1};
    }
}
