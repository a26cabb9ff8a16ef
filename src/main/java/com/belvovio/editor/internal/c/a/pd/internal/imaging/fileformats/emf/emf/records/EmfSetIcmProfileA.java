/*
 * Holds the fields of a state record whose payload carries a name followed by profile data.
 * Callers set cbName and cbData first and then call setData, which splits the payload: it decodes
 * the name with the ASCII encoding and copies the data part into a new array.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.emf.emf.records;

import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;

/**
 * EMR_SETICMPROFILEA record type.
 */
public final class EmfSetIcmProfileA extends EmfStateRecordType {
    private int dwFlags;
    private int cbName;
    private int cbData;
    private byte[] data;
    private String name;
    private byte[] rawData;

    public EmfSetIcmProfileA(EmfRecord parentRecord) {
        super(parentRecord);
    }

    public int getDwFlags() {
        return dwFlags;
    }

    public void setDwFlags(int value) {
        dwFlags = value;
    }

    public int getCbName() {
        return cbName;
    }

    public void setCbName(int value) {
        cbName = value;
    }

    public int getCbData() {
        return cbData;
    }

    public void setCbData(int value) {
        cbData = value;
    }

    public byte[] getData() {
        return data;
    }

    /**
     * Needs cbName and cbData set beforehand. With cbName 4 and cbData 10, the name comes from
     * bytes 0 to 3 and rawData gets bytes 4 to 13, so data must hold at least 14 bytes or
     * arraycopy throws IndexOutOfBoundsException; a negative cbData throws
     * NegativeArraySizeException.
     */
    public void setData(byte[] value) {
        data = value;

        name = TextEncoding.getAscii().getString(data, 0, cbName);

        byte[] imageData = new byte[cbData];
        System.arraycopy(data, cbName, imageData, 0, cbData);
        rawData = imageData;
    }

    public String getName() {
        return name;
    }

    public byte[] getRawData() {
        return rawData;
    }
}
