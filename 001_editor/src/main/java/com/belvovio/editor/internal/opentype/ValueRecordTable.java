package com.belvovio.editor.internal.opentype;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;

/**
 * Reads one OpenType value record. Each field is present in the stream only when its valueFormat
 * bit is set, so the record's size varies with the format.
 */
public class ValueRecordTable extends OpenTypeTable
{
    private int valueFormat;
    private long baseOffset;
    private boolean hasDeviceOffsets;
    private int xPlacement;
    private int yPlacement;
    private int xAdvance;
    private int yAdvance;
    private DeviceTable xPlacementDevice = null;
    private DeviceTable yPlacementDevice = null;
    private DeviceTable xAdvanceDevice = null;
    private DeviceTable yAdvanceDevice = null;

    /**
     Gets adjustment for glyph horizontal position.
    */
    public final int getXPlacement()
    {
        return xPlacement;
    }

    /**
     Gets adjustment for glyph vertical position.
    */
    public final int getYPlacement()
    {
        return yPlacement;
    }

    /**
     Gets adjustment for glyph horizontal advance.
    */
    public final int getXAdvance()
    {
        return xAdvance;
    }

    /**
     Gets adjustment for glyph vertical advance.
    */
    public final int getYAdvance()
    {
        return yAdvance;
    }

    /**
     Gets device table or VariationIndex table for horizontal placement.
    */
    public final DeviceTable getXPlacementDevice()
    {
        return xPlacementDevice;
    }

    /**
     Gets device table or VariationIndex table for vertical placement.
    */
    public final DeviceTable getYPlacementDevice()
    {
        return yPlacementDevice;
    }

    /**
     Gets device table or VariationIndex table for horizontal advance.
    */
    public final DeviceTable getXAdvanceDevice()
    {
        return xAdvanceDevice;
    }

    /**
     Gets device table or VariationIndex table for vertical advance.
    */
    public final DeviceTable getYAdvanceDevice()
    {
        return yAdvanceDevice;
    }

    /**
     Gets valueFormat flags.
    */
    public final int getValueFormat()
    {
        return valueFormat;
    }

    /**
     Initialize a new instance of ValueRecordTable class.
     
     @param valueFormat ValueFormat flags.
     @param offset Offset in font file stream.
     @param baseOffset Offset for device tables.
     @param hasDeviceOffsets True to restore the stream position after the device tables are read.
    */
    public ValueRecordTable(int valueFormat, long offset, long baseOffset, boolean hasDeviceOffsets)
    {
        super(offset);
        // Only the low 16 bits count. A format of 0 would describe a record with nothing to read,
        // and so would 0x10000.
        if ((valueFormat & 0xFFFF) == 0)
        {
            throw new ArgumentException("ValueFormat passed for ValueRecord table must not be 0");
        }
        this.valueFormat = valueFormat;
        this.baseOffset = baseOffset;
        this.hasDeviceOffsets = hasDeviceOffsets;
    }

    /**
     Loads the value record from the stream.
     
     @param reader FontDataReader to load the value record from.
    */
    @Override
    public void load(FontDataReader reader)
    {
        // The offset is treated as unsigned 32-bit, and the reader seeks only when it is not
        // already there.
        if (reader.getPosition() != (offset & 0xFFFFFFFFL))
        {
            reader.seek(offset & 0xFFFFFFFFL);
        }
        // Fields are read in bit order 1, 2, 4, 8, and this order must match the stream layout.
        // For example, format 0x0005 reads xPlacement and then xAdvance, 4 bytes in all.
        if (((valueFormat & 0xFFFF) & 1) != 0)
        {
            xPlacement = reader.readUInt16();
        }
        if (((valueFormat & 0xFFFF) & 2) != 0)
        {
            yPlacement = reader.readUInt16();
        }
        if (((valueFormat & 0xFFFF) & 4) != 0)
        {
            xAdvance = reader.readUInt16();
        }
        if (((valueFormat & 0xFFFF) & 8) != 0)
        {
            yAdvance = reader.readUInt16();
        }
        // Bits 0x10 to 0x80 give 16-bit offsets from baseOffset, read after the four adjustments.
        // An offset of 0 means that device table is absent.
        int xPlacementOffset = 0;
        int yPlacementOffset = 0;
        int xAdvanceOffset = 0;
        int yAdvanceOffset = 0;
        if (((valueFormat & 0xFFFF) & 0x0010) != 0)
        {
            xPlacementOffset = reader.readUInt16() & 0xFFFF;
        }
        if (((valueFormat & 0xFFFF) & 0x0020) != 0)
        {
            yPlacementOffset = reader.readUInt16() & 0xFFFF;
        }
        if (((valueFormat & 0xFFFF) & 0x0040) != 0)
        {
            xAdvanceOffset = reader.readUInt16() & 0xFFFF;
        }
        if (((valueFormat & 0xFFFF) & 0x0080) != 0)
        {
            yAdvanceOffset = reader.readUInt16() & 0xFFFF;
        }
        // This is the position just past the record, captured before readTable moves the reader to
        // the device tables.
        long restorePosition = 0;
        if (hasDeviceOffsets)
        {
            restorePosition = reader.getPosition();
        }
        // A device table sits at baseOffset plus its offset. For example, base 1000 with offset
        // 0x20 is read at 1032.
        if (xPlacementOffset != 0)
        {
            xPlacementDevice = readTable(new DeviceTable(baseOffset + xPlacementOffset), reader);
        }
        if (yPlacementOffset != 0)
        {
            yPlacementDevice = readTable(new DeviceTable(baseOffset + yPlacementOffset), reader);
        }
        if (xAdvanceOffset != 0)
        {
            xAdvanceDevice = readTable(new DeviceTable(baseOffset + xAdvanceOffset), reader);
        }
        if (yAdvanceOffset != 0)
        {
            yAdvanceDevice = readTable(new DeviceTable(baseOffset + yAdvanceOffset), reader);
        }
        // When hasDeviceOffsets is false this stays 0, and the reader is left wherever the last
        // device table read ended.
        if (restorePosition != 0)
        {
            reader.seek(restorePosition);
        }
    }
}
