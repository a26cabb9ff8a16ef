/*
 * Holds format-detection results set by code in this package, with public read access to the
 * format code and protection flags.
 */
package com.belvovio.editor.internal.c.a.c;

import java.util.UUID;

public class FileFormatInfo
{
    /**
     * Starts at 255, the same value as FileFormatType.UNKNOWN, until detection assigns a code.
     */
    int formatType = 255;
    boolean encrypted;
    boolean protectedByRMS;
    UUID header;
    boolean signed;
    boolean hidden;

    public boolean isProtectedByRMS()
    {
        return this.protectedByRMS;
    }

    public boolean isEncrypted()
    {
        return this.encrypted;
    }

    public int getFileFormatType()
    {
        return this.formatType;
    }

    public int getLoadFormat()
    {
        // Converts the stored code to a load format through FileFormatUtil.
        return FileFormatUtil.toLoadFormat(this.formatType);
    }
}
