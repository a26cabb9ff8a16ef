/*
 * Works like the ASCII variant but decodes the name with the Unicode encoding from TextEncoding.
 * cbName and cbData must be set before setData, which then splits the payload into a decoded name
 * and a separate copy of the data bytes.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.emf.emf.records;

import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;

/**
 * EMR_SETICMPROFILEW record type.
 */
public final class EmfSetIcmProfileW extends EmfStateRecordType {
    private int dwFlags;
    private int cbName;
    private int cbData;
    private byte[] data;
    private String name;
    private byte[] rawData;

    public EmfSetIcmProfileW(EmfRecord parentRecord) {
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
     * Here cbName is a byte count passed as the length to getString. With cbName 8 and cbData 6,
     * the name comes from bytes 0 to 7 and rawData from bytes 8 to 13; a shorter array makes
     * arraycopy throw.
     */
    public void setData(byte[] value) {
        data = value;

        name = TextEncoding.getUnicode().getString(data, 0, cbName);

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
