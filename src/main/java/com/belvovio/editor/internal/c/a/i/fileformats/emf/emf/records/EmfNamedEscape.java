package com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records;

/**
 Escape function information.
 */
public final class EmfNamedEscape extends EmfEscapeRecordType {
    /**
     Initializes a new instance of the EmfNamedEscape class.

     @param baseObj The base object.
     */
    public EmfNamedEscape(EmfRecord baseObj) {
        super(baseObj);
    }

    /**
     Gets the size of the Unicode driver name.
     */

    private int cjDriver;

    /**
     * The size fields and the name and data they describe are set independently, and no setter
     * checks that they agree.
     */
    public int getCjDriver() {
        return cjDriver;
    }

    public void setCjDriver(int value) {
        cjDriver = value;
    }

    private int cjIn;

    /**
     Gets the size of caller-supplied data.
     */

    public int getCjIn() {
        return cjIn;
    }

    public void setCjIn(int value) {
        cjIn = value;
    }

    private String driverName;

    /**
     Gets the Unicode driver name.
     */

    public String getDriverName() {
        return driverName;
    }

    public void setDriverName(String value) {
        driverName = value;
    }

    private byte[] data;

    /**
     Gets or sets the raw data contained.
     */

    public byte[] getData() {
        return data;
    }

    /**
     * The array is kept by reference, not copied.
     */
    public void setData(byte[] value) {
        data = value;
    }

}
