package com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records;

/**
 * EMR_EXTESCAPE: passes data to the printer driver; the escape function, the size of the data in
 * bytes and the data.
 */
public final class EmfExtEscape extends EmfEscapeRecordType {
    private int iEscape;
    private int cjIn;
    private byte[] data;

    public EmfExtEscape(EmfRecord record) {
        super(record);
    }

    public int getIEscape() {
        return iEscape;
    }

    public void setIEscape(int value) {
        iEscape = value;
    }

    public int getCjIn() {
        return cjIn;
    }

    public void setCjIn(int value) {
        cjIn = value;
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] value) {
        data = value;
    }
}
