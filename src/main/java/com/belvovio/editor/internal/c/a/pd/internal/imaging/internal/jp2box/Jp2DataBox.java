package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jp2box;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;

/**
 * Represents box with data stored as byte array.
 */
public class Jp2DataBox extends Jp2Box {
    /**
     * Type and payload are kept as given, and write sends data unchanged.
     */
    private int boxType;
    protected byte[] data;

    /**
     * Initializes a new instance of the {@link Jp2DataBox} class.
     *
     * @param boxType Type of box.
     * @param boxData Box data.
     */
    public Jp2DataBox(int boxType, byte[] boxData) {
        if (boxData == null) {
            throw new ArgumentNullException("boxData");
        }

        this.boxType = boxType;
        // The constructor copies boxData, so later changes to the caller's array do not reach the
        // box.
        data = new byte[boxData.length];
        System.arraycopy(boxData, 0, data, 0, boxData.length);
    }

    /**
     * Initializes a new instance of the {@link Jp2DataBox} class.
     *
     * @param boxType Type of box.
     */
    public Jp2DataBox(int boxType) {
        // This constructor leaves data null. A subclass must assign data or override getData
        // before write is called, since write reads data.length.
        this.boxType = boxType;
    }

    /**
     * Gets box type.
     *
     * @return Box type.
     */
    @Override
    protected int getBoxType() {
        return boxType;
    }

    /**
     * Sets box type.
     *
     * @param value Box type.
     */
    @Override
    protected void setBoxType(final int value) {
        this.boxType = value;
    }

    /**
     * Gets box data.
     *
     * @return Box data.
     */
    @Override
    protected byte[] getData() {
        return data;
    }
}
