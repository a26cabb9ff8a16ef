package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile;

/**
 * The color profile a SETICMPROFILEA/W record selects into the device context: the record's
 * flags, the profile name and the raw profile data.
 */
public class IcmProfile {
    private int flags;
    private String name;
    private byte[] data;

    public void setFlags(int value) {
        this.flags = value;
    }

    public void setName(String value) {
        this.name = value;
    }

    public void setData(byte[] value) {
        this.data = value;
    }
}
