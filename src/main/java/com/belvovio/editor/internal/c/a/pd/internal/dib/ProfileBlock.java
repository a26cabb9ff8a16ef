/*
 * Data block holding a ResourceHeader, created in the constructor, and a raw byte array that stays
 * null until setData. The array is stored and returned by reference.
 */
package com.belvovio.editor.internal.c.a.pd.internal.dib;

import com.belvovio.editor.internal.c.a.pd.internal.datarecords.ResourceHeader;

public class ProfileBlock extends DataBlock {

    private ResourceHeader profile;
    private byte[] data;

    public ProfileBlock() {
        profile = new ResourceHeader();
    }

    public ResourceHeader getProfile() {
        return profile;
    }

    public void setProfile(ResourceHeader value) {
        profile = value;
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] value) {
        data = value;
    }
}
