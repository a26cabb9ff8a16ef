/*
 * Holds the fields of a metafile header: the bounds and frame rectangles, the record signature,
 * counts and offsets, and the device and millimeter sizes. isValid checks only the signature.
 * computeFrameBounds turns the frame into a device-scaled integer rectangle using the device and
 * millimeter sizes. Equality, hashing and toString cover every field declared here.
 */
package com.belvovio.editor.internal.c.a.s.internal.font3;

import com.belvovio.editor.internal.c.a.s.internal.gdi2.EmfRecordType2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2;
import com.belvovio.editor.internal.bmp2.LongSize;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.dotnet.System2.EnumFormatter;
import com.belvovio.editor.internal.dotnet.System.Int32Helper;

public class EmfHeader extends FontStructure
{
    /**
     * Bounds and frame start as new instances rather than null, so the getters return an object on
     * a fresh header.
     */
    private com.belvovio.editor.internal.bmp2.Rectangle2 bounds = new com.belvovio.editor.internal.bmp2.Rectangle2();

    private com.belvovio.editor.internal.bmp2.Rectangle2 frame = new com.belvovio.editor.internal.bmp2.Rectangle2();

    private int recordSignature = (Integer) TypeHelper.createDefaultRaw(int.class);

    /**
     * Defaults to 0x10000 until a caller sets it.
     */
    private long version = (long)(65536);

    private long bytes;

    private long records;

    private int handles;

    private int reserved;

    private long nDescription;

    private long offDescription;

    private long nPalEntries;

    /**
     * Device and millimeter sizes also start as new instances, which computeFrameBounds reads
     * without null checks.
     */
    private LongSize device = new LongSize();

    private LongSize millimeters = new LongSize();

    public final com.belvovio.editor.internal.bmp2.Rectangle2 getBounds()
    {
        return bounds;
    }

    public final void setBounds(com.belvovio.editor.internal.bmp2.Rectangle2 value)
    {
        bounds = value;
    }

    public final com.belvovio.editor.internal.bmp2.Rectangle2 getFrame()
    {
        return frame;
    }

    public final void setFrame(com.belvovio.editor.internal.bmp2.Rectangle2 value)
    {
        frame = value;
    }

    public final int getRecordSignature()
    {
        return recordSignature;
    }

    public final void setRecordSignature(int value)
    {
        recordSignature = value;
    }

    public final long getVersion()
    {
        return version;
    }

    public final void setVersion(long value)
    {
        version = value;
    }

    public final long getBytes()
    {
        return bytes;
    }

    public final void setBytes(long value)
    {
        bytes = value;
    }

    public final long getRecords()
    {
        return records;
    }

    public final void setRecords(long value)
    {
        records = value;
    }

    public final int getHandles()
    {
        return handles;
    }

    public final void setHandles(int value)
    {
        handles = value;
    }

    public final int getReserved()
    {
        return reserved;
    }

    public final void setReserved(int value)
    {
        reserved = value;
    }

    public final long getNDescription()
    {
        return nDescription;
    }

    public final void setNDescription(long value)
    {
        nDescription = value;
    }

    public final long getOffDescription()
    {
        return offDescription;
    }

    public final void setOffDescription(long value)
    {
        offDescription = value;
    }

    public final long getNPalEntries()
    {
        return nPalEntries;
    }

    public final void setNPalEntries(long value)
    {
        nPalEntries = value;
    }

    public final LongSize getDevice()
    {
        return device;
    }

    public final void setDevice(LongSize value)
    {
        device = value;
    }

    public final LongSize getMillimeters()
    {
        return millimeters;
    }

    public final void setMillimeters(LongSize value)
    {
        millimeters = value;
    }

    /**
     * Only the signature field is checked; sizes, counts and offsets are not inspected, so a
     * header with any values there passes.
     */
    public final boolean isValid()
    {
        // 0x464D4520, the " EMF" signature
        if (recordSignature != 1179469088)
        {
            return false;
        }

        return true;
    }

    /**
     * Returns the frame scaled to device units, with one added to width and height. Each value is
     * the device size times the frame value over the millimeter size times 100, so frame values
     * are hundredths of the millimeter unit. A zero millimeter size gives infinite or NaN floats
     * before conversion.
     */
    public final Rectangle2 computeFrameBounds()
    {
        // order the frame edges so that the rectangle is not inverted
        Rectangle2 rect = getFrame().toRectangle();
        rect.normalize();
        // Edges are taken as the max and min of each pair, so the extent does not depend on which
        // edge of a pair was stored first.
        com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2 norm = com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2.fromLeftTopRightBottom(MathHelper.max(rect.getLeft(), rect.getRight()),
            MathHelper.max(rect.getTop(), rect.getBottom()),
            MathHelper.min(rect.getLeft(), rect.getRight()), MathHelper.min(rect.getTop(), rect.getBottom()));
        norm.normalize();

        // scale the bounds of the metafile to match the device
        float top = scaleCoordinate((int)device.getHeight(), (int)getMillimeters().getHeight(), norm.getTop());
        // Horizontal values use the device and millimeter widths and vertical ones the heights,
        // with the long sizes narrowed to int first. Example: device width 1920, millimeter width
        // 320 and frame left 3200 give 1920 * 3200 / 32000 = 192.
        float left = scaleCoordinate((int)device.getWidth(), (int)getMillimeters().getWidth(), norm.getLeft());
        float scaledHeight = scaleCoordinate((int)device.getHeight(), (int)getMillimeters().getHeight(), norm.getHeight());
        float scaledWidth = scaleCoordinate((int)device.getWidth(), (int)getMillimeters().getWidth(), norm.getWidth());

        // Width and height each grow by 1; for example, a scaled width of 191.0 becomes 192.0
        // before fromRectangleF converts the float rectangle.
        return Rectangle2.fromRectangleF(new RectangleF2(left, top, scaledWidth + 1, scaledHeight + 1));
    }

    /**
     * Computed in float as device * frame / (millimeters * 100); forming the product as float
     * avoids int overflow on large values at some cost in precision.
     */
    private static float scaleCoordinate(int device, int millimeters, int frame)
    {
        return ((float)device * frame) / (millimeters * 100.0f);
    }

    @Override
    public String toString()
    {
        // The signature is formatted through the EmfRecordType2 names, and every other field is
        // formatted as is.
        return StringHelper.format("[Bonds: {0}, Frame: {1}, RecordSignature: {2}, Version: {3}, Bytes: {4}, Records: {5}, Handles: {6}, Reserved: {7}, NDesription: {8}, OffDescription: {9}, NPalEntries: {10}, Device: {11}, Millimeters: {12}]", bounds, frame, EnumFormatter.format(EmfRecordType2.class, recordSignature), version, bytes, records, handles, reserved, nDescription, offDescription, nPalEntries, device, millimeters);
    }

    /**
     * Compares every field declared here, with the rectangles and sizes going through
     * ObjectHelper.areEqual.
     */
    protected final boolean contentEquals(EmfHeader other)
    {
        return ObjectHelper.areEqual(bounds, other.bounds) && ObjectHelper.areEqual(frame, other.frame) && recordSignature == other.recordSignature && version == other.version && bytes == other.bytes && records == other.records && handles == other.handles && reserved == other.reserved && nDescription == other.nDescription && offDescription == other.offDescription && nPalEntries == other.nPalEntries && ObjectHelper.areEqual(device, other.device) && ObjectHelper.areEqual(millimeters, other.millimeters);
    }

    @Override
    public boolean equals(Object obj)
    {
        if (ObjectHelper.areSame(null, obj))
        {
            return false;
        }
        if (ObjectHelper.areSame(this, obj))
        {
            return true;
        }
        if (ObjectHelper.getType(obj) != ObjectHelper.getType(this))
        {
            return false;
        }

        return contentEquals((EmfHeader)obj);
    }

    @Override
    public int hashCode()
    {
        // Null reference fields contribute 0, long fields keep only their low 32 bits, and the
        // fields follow the same order as in contentEquals.
        int result = 0;
        result = (result * 397) ^ (bounds != null ? bounds.hashCode() : 0);
        result = (result * 397) ^ (frame != null ? frame.hashCode() : 0);
        result = (result * 397) ^ recordSignature;
        result = (result * 397) ^ (int)version;
        result = (result * 397) ^ (int)bytes;
        result = (result * 397) ^ (int)records;
        result = (result * 397) ^ Int32Helper.hash(handles);
        result = (result * 397) ^ Int32Helper.hash(reserved);
        result = (result * 397) ^ (int)nDescription;
        result = (result * 397) ^ (int)offDescription;
        result = (result * 397) ^ (int)nPalEntries;
        result = (result * 397) ^ (device != null ? device.hashCode() : 0);
        result = (result * 397) ^ (millimeters != null ? millimeters.hashCode() : 0);
        return result;
    }
}
