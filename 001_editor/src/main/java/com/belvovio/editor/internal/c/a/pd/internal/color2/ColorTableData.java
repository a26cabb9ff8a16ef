/*
 * Holds a color table as raw bytes, together with the color space they belong to and an enabled
 * flag. Equality and hashing look only at the color space and the bytes, so two tables that differ
 * only in enabled compare equal. clone copies the byte array, so the copy can be changed on its
 * own.
 */
package com.belvovio.editor.internal.c.a.pd.internal.color2;

import java.util.Arrays;

import com.belvovio.editor.internal.c.a.pd.internal.pcl.document.ColorSpace2;

/**
 * PCL color table data
 *
 */
public class ColorTableData {
    boolean enabled;
    ColorSpace2 colorSpace;
    byte[] data;

    public ColorTableData() {
        enabled = true;
    }

    /**
     * Unlike the no-argument constructor, this one leaves enabled false, so an active table needs
     * setEnabled(true).
     */
    public ColorTableData(ColorSpace2 colorSpace, byte[] data) {
        super();
        this.colorSpace = colorSpace;
        this.data = data;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public ColorSpace2 getColorSpace() {
        return colorSpace;
    }

    public void setColorSpace(ColorSpace2 colorSpace) {
        this.colorSpace = colorSpace;
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    @Override
    public Object clone() {
        byte[] newData = null;
        if (data != null) {
            newData = Arrays.copyOf(data, data.length);
        }
        ColorTableData colorTable = new ColorTableData(colorSpace, newData);
        // Set explicitly because the two-argument constructor leaves enabled false, which would
        // otherwise lose an enabled source's state.
        colorTable.enabled = enabled;
        return colorTable;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((colorSpace == null) ? 0 : colorSpace.hashCode());
        result = prime * result + Arrays.hashCode(data);
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        ColorTableData other = (ColorTableData) obj;
        // Color spaces are compared by reference, not through equals.
        if (colorSpace != other.colorSpace)
            return false;
        if (!Arrays.equals(data, other.data))
            return false;
        return true;
    }
}
