/*
 * Holds the fields of a metafile header record, along with an optional placeable header that
 * stores the image size and bounding box. Width and height are not kept here directly. Setters
 * convert pixel values into the placeable header's logical units, and getters convert them back
 * using its dpi and unitsPerInch. checkValid checks the record type and sizes, and when asked it
 * also checks the placeable checksum.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile3;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.IntUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.mathutils.IntMath;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.ImageLoadException;
import com.belvovio.editor.internal.c.a.pd.internal.vector.BaseRecord;

public class MetafileHeader extends BaseRecord {
    private short type;
    private short headerSize;
    private short version;
    private long size;
    private int numOfObjects;
    private long maxRecord;
    private short numOfMembers;
    private PlaceableHeader placeableHeader;
    private boolean placeable;

    /**
     * Leaves placeable false and unitsPerInch at 0. This makes every scale conversion in the
     * placeable header an identity until unitsPerInch is set.
     */
    public MetafileHeader() {
        this.placeableHeader = new PlaceableHeader();
        this.placeableHeader.setDpi(IntMath.round(96.0f));
    }

    public MetafileHeader(int width, int height) {
        this.placeable = true;
        this.placeableHeader = new PlaceableHeader();
        // The scale factors must be set before setWidth and setHeight, because both call
        // unscaleToInt. With 96 units per inch at 96 dpi the ratio is 1, so a width of 200 is
        // stored as 200 logical units.
        this.placeableHeader.setUnitsPerInch(96);
        this.placeableHeader.setDpi(IntMath.round(96.0f));
        setWidth(width);
        setHeight(height);
        this.type = (short) 1;
        this.maxRecord = 0L;
        this.numOfObjects = 0;
        this.headerSize = (short) 9;
        this.version = (short) 768;
    }

    public short getType() {
        return this.type;
    }

    public void setType(short value) {
        this.type = value;
    }

    public short getHeaderSize() {
        return this.headerSize;
    }

    public void setHeaderSize(short value) {
        this.headerSize = value;
    }

    public short getVersion() {
        return this.version;
    }

    public void setVersion(short value) {
        this.version = value;
    }

    public long getSize() {
        return this.size;
    }

    public void setSize(long value) {
        this.size = value;
    }

    public int getNumOfObjects() {
        return this.numOfObjects;
    }

    public void setNumOfObjects(int value) {
        this.numOfObjects = value;
    }

    public long getMaxRecord() {
        return this.maxRecord;
    }

    public void setMaxRecord(long value) {
        this.maxRecord = value;
    }

    public short getNumOfMembers() {
        return this.numOfMembers;
    }

    public void setNumOfMembers(short value) {
        this.numOfMembers = value;
    }

    public PlaceableHeader getPlaceableHeader() {
        return this.placeableHeader;
    }

    public void setPlaceableHeader(PlaceableHeader value) {
        this.placeableHeader = value;
    }

    public boolean isPlaceable() {
        return this.placeable;
    }

    public void setPlaceable(boolean value) {
        this.placeable = value;
    }

    /**
     * Scales the logical width by dpi/unitsPerInch. For example, 2880 logical units at 1440 units
     * per inch and 96 dpi give 192.
     */
    public int getWidth() {
        return this.placeableHeader.getSize().getWidth();
    }

    /**
     * Converts pixels back to logical units and writes them to both the logical size and the
     * bounding-box width. The box keeps its left, top and height. With 1440 units per inch at 96
     * dpi, 192 becomes 2880.
     */
    public void setWidth(int value) {
        this.placeableHeader.setLogicalSize(new Size2(this.placeableHeader.unscaleToInt(value), this.placeableHeader.getLogicalSize().getHeight()));
        Rectangle2 rect = this.placeableHeader.getBoundingBox();
        this.placeableHeader.setBoundingBox(new Rectangle2(rect.getLeft(), rect.getTop(), this.placeableHeader.unscaleToInt(value), rect.getHeight()));
    }

    public int getHeight() {
        return this.placeableHeader.getSize().getHeight();
    }

    /**
     * Mirrors setWidth for the vertical axis, keeping the logical width and the box's left, top
     * and width.
     */
    public void setHeight(int value) {
        this.placeableHeader.setLogicalSize(new Size2(this.placeableHeader.getLogicalSize().getWidth(), this.placeableHeader.unscaleToInt(value)));
        Rectangle2 rect = this.placeableHeader.getBoundingBox();
        this.placeableHeader.setBoundingBox(new Rectangle2(rect.getLeft(), rect.getTop(), rect.getWidth(), this.placeableHeader.unscaleToInt(value)));
    }

    /**
     * Type 0 is valid only when the header is placeable. Types 1 and 2 additionally need
     * headerSize 9, numOfMembers 0 and a positive size. Any other type is invalid.
     */
    public final boolean checkValid(boolean verifyChecksum) {
        boolean result = this.type == 1 || this.type == 2;
        if (this.type == 0) {
            result = this.placeable;
        } else {
            if (result & (this.headerSize == 9) & (this.numOfMembers == 0) & this.size > 0) {
                result = true;
            } else result = false;
        }

        // The checksum is checked only for placeable headers that already passed the checks above.
        // A mismatch throws ImageLoadException instead of returning false.
        if (result && verifyChecksum && this.placeable) {
            result = this.placeableHeader.isChecksumValid();
            if (!result) throw new ImageLoadException(StringUtils.concat(new String[]{"Invalid checksum - ", IntUtils.formatInt(this.placeableHeader.getChecksum())}));
        }

        return result;
    }

}
