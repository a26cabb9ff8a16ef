package com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records;

import com.belvovio.editor.internal.presentation.text.TextEncodings;

/**
 The EmrSetICMProfileW record sets the International Color Consortium (ICC) color matching profile for
 the specified device context.
 */
public final class EmfSetIcmProfileW extends EmfStateRecordType {
    /**
     Initializes a new instance of the EmfSetIcmProfileW class.

     @param baseObj The base object.
     */
    public EmfSetIcmProfileW(EmfRecord baseObj) {
        super(baseObj);
    }

    /**
     Gets the flags value. This member must be reserved and set to zero
     */
    private int dwFlags;

    public int getDwFlags() {
        return dwFlags;
    }

    public void setDwFlags(int value) {
        dwFlags = value;
    }

    /**
     Gets the number of bytes in the LPCWSTR file name of the ICC color matching profile, including the null
     character.
     */
    private int cbName;

    public int getCbName() {
        return cbName;
    }

    public void setCbName(int value) {
        cbName = value;
    }

    /**
     Gets the number of bytes containing profile data for the ICC color matching profile instead of a file
     name, if the value of the dwFlags member is set to ICM_ADDPROFILE.
     */
    private int cbData;

    public int getCbData() {
        return cbData;
    }

    public void setCbData(int value) {
        cbData = value;
    }

    private byte[] data;

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] value) {
        data = value;

        // cbName and cbData must be set before setData, because this check and the split below
        // read them. The sum is widened to long so two large counts cannot wrap to a negative int
        // and pass. A null array throws NullPointerException unless a negative size is caught
        // first.
        if (cbName < 0 || cbData < 0 || (long) cbName + cbData > data.length) {
            throw new IllegalArgumentException("ICM profile record sizes exceed the record data length.");
        }

        // cbName counts bytes, not characters. The name is the first cbName bytes and the raw data
        // the next cbData bytes, so with 20 bytes, cbName 8 and cbData 12, that gives bytes 0-7
        // and 8-19.
        name = TextEncodings.getUnicode().getString(data, 0, cbName);

        // Assing byte array corresponding to actual raw data
        byte[] buffer = new byte[cbData];
        System.arraycopy(data, cbName, buffer, 0, cbData);
        // The raw data is a fresh copy, but the data array itself is kept by reference.
        rawData = buffer;
    }

    private String name;

    /**
     Gets an LPCWSTR string containing the name of the file of the ICC profile to be set as the current
     profile for the playback device context.
     */
    public String getName() {
        // Name and raw data have no setters and stay null until setData runs.
        return name;
    }

    private byte[] rawData;

    /**
     Gets raw data of the ICC color matching profile.
     */
    public byte[] getRawData() {
        return rawData;
    }

}
