/*
 * Parses an anchor table from a big-endian font stream at a given offset. read checks the format
 * word and reads the signed x and y coordinates. Depending on the format it then stops, adds a
 * contour anchor point, or follows two device-table offsets. The getters only reflect what the
 * last read call stored, so read must run before they are used.
 */
package com.belvovio.editor.internal.c.a.i.internal.font;

import com.belvovio.editor.internal.c.a.s.internal.errors5.FontLoadException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

class AnchorTable extends LookupSubtable {
    private int format;
    private short xCoordinate;
    private short yCoordinate;
    /**
     * Stays 0 unless the format is 2.
     */
    private int anchorPoint = 0;
    private DeviceTable xDeviceTable;
    private DeviceTable yDeviceTable;

    AnchorTable(long offset)
    {
        super(offset);
    }

    public int getFormat(){ return format; }
    public short getXCoordinate() { return xCoordinate; }
    public short getYCoordinate() { return yCoordinate; }
    public int getAnchorPoint() { return anchorPoint; }

    public DeviceTable getXDeviceTable() { return xDeviceTable; }
    public DeviceTable getYDeviceTable() { return yDeviceTable; }

    void read(BigEndianReader reader)
    {
        reader.setPosition(TypeHelper.castToInt64(offset, 10));
        format = TypeHelper.castToInt32(reader.readUInt16(), 8);
        if (format < 0 || format > 3)
            throw new FontLoadException(StringHelper.format("incorrect format number = {0} for Anchor Table", new Object[]{TypeHelper.boxInt32(format)}));
        xCoordinate = reader.readShort();
        yCoordinate = reader.readShort();
        // Format 1 carries only the coordinates and format 2 adds one 16-bit anchor point; formats
        // 0 and 3 both fall through to the device-table offsets.
        if (format == 1) return;
        if (format == 2)
        {
            anchorPoint = reader.readUInt16();
            return;
        }
        // Device-table offsets are relative to this anchor table's start, so offset 100 with an X
        // offset of 12 reads the X device table at 112. An offset of 0 leaves that table null.
        int XDeviceTableOffset = TypeHelper.castToInt32(reader.readUInt16(), 8);
        int YDeviceTableOffset = TypeHelper.castToInt32(reader.readUInt16(), 8);

        xDeviceTable = XDeviceTableOffset == 0 ? null : LookupSubtable.<DeviceTable>readTable(new DeviceTable(TypeHelper.castToUInt32((TypeHelper.castToInt64(offset, 10) + XDeviceTableOffset), 11)), reader);
        yDeviceTable = YDeviceTableOffset == 0 ? null : LookupSubtable.<DeviceTable>readTable(new DeviceTable(TypeHelper.castToUInt32((TypeHelper.castToInt64(offset, 10) + YDeviceTableOffset), 11)), reader);
    }
}
