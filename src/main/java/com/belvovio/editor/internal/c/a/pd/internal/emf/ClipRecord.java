/*
 * Holds the decoded fields of one record as plain get/set pairs on top of the header passed to the
 * ObjectBase constructor. No setter checks or relates its value, so fields can be set in any
 * order, and each getter returns what was last set, or 0 or null before that.
 */
package com.belvovio.editor.internal.c.a.pd.internal.emf;

import com.belvovio.editor.internal.c.a.pd.internal.dib.FormatHeader;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.ObjectBase;

/**
 * EMF create-colour-space (wide) record (type 122, ClipRecordHandler): the object table index,
 * the logical colour space (value), the flags (mode) and the profile data.
 */
public class ClipRecord extends ObjectBase {
    private int index;
    private FormatHeader value;
    private int mode;
    /**
     * Stored apart from data: setting one never updates the other, so the two agree only if both
     * are set together.
     */
    private int dataLength;
    private byte[] data;

    public ClipRecord(ObjectBase header) {
        super(header);
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int value) {
        this.index = value;
    }

    public FormatHeader getValue() {
        return value;
    }

    public void setValue(FormatHeader value) {
        this.value = value;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int value) {
        this.mode = value;
    }

    public int getDataLength() {
        return dataLength;
    }

    public void setDataLength(int value) {
        this.dataLength = value;
    }

    /**
     * Returns the held array itself, so writes to it change this record's data.
     */
    public byte[] getData() {
        return data;
    }

    public void setData(byte[] value) {
        this.data = value;
    }
}
