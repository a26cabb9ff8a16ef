/*
 * Holds seven values copied from a WmfHeader at construction and exposes each through a getter and
 * setter pair, with no link back to the source header afterwards.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.format;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.wmfheaders.WmfHeader;

public final class ImageHeader {
    private short kind;
    private short flags;
    private short count;
    private int offset;
    private short size;
    private int length;
    private short order;

    /**
     * Fields take the header's values under different names: type becomes kind, version becomes
     * count, file size becomes offset, header words become flags, max record becomes length,
     * number of objects becomes size and number of parameters becomes order.
     */
    public ImageHeader(WmfHeader wmfHeader) {
        this.kind = wmfHeader.getType();
        this.count = wmfHeader.getVersion();
        this.offset = wmfHeader.getFileSize();
        this.flags = wmfHeader.getHeaderWords();
        this.length = wmfHeader.getMaxRecord();
        this.size = wmfHeader.getNumberOfObjects();
        this.order = wmfHeader.getNumberOfParameters();

    }

    /**
     * Gets the type.
     */

    public short getKind() {
        return this.kind;
    }

    /**
     * Every setter changes only this object; the values are primitives, so the WmfHeader passed to
     * the constructor keeps its own values.
     */
    public void setKind(short value) {
        this.kind = value;
    }

    public short getFlags() {
        return this.flags;
    }

    public void setFlags(short value) {
        this.flags = value;
    }

    /**
     * Gets the version.
     */

    public short getCount() {
        return this.count;
    }

    public void setCount(short value) {
        this.count = value;
    }

    /**
     * Gets the size of the file.
     *
     * @value The size of the file.
     */

    public int getOffset() {
        return this.offset;
    }

    public void setOffset(int value) {
        this.offset = value;
    }


    public short getSize() {
        return this.size;
    }

    public void setSize(short value) {
        this.size = value;
    }

    public int getLength() {
        return this.length;
    }

    public void setLength(int value) {
        this.length = value;
    }

    public short getOrder() {
        return this.order;
    }

    public void setOrder(short value) {
        this.order = value;
    }
}
