package com.belvovio.editor.internal.c.a.pd.internal.opentype;

import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.dotnet.System.Int32Helper;

/**
 * OpenType Anchor table: the x and y design units of an attachment point; format 2 adds a contour
 * point index, format 3 offsets to x and y Device tables (relative to the anchor table).
 */
class AnchorTable extends OpenTypeTable {
    private int format;
    private short x;
    private short y;
    private int anchorPoint;
    private DeviceTable xDevice;
    private DeviceTable yDevice;

    AnchorTable(long offset) {
        super(offset);
    }

    @Override
    void read(BinaryReader2 binaryReader) {
        binaryReader.seek(this.offset);
        this.format = binaryReader.readUnsignedShortValue();
        if (this.format < 1 || this.format > 3) {
            throw new LayoutException(StringExtensions.format("incorrect format number = {0} for Anchor Table",
                    new Object[] { Int32Helper.toText(this.format) }));
        }
        this.x = binaryReader.readShortValue();
        this.y = binaryReader.readShortValue();
        if (this.format == 2) {
            this.anchorPoint = binaryReader.readUnsignedShortValue();
        } else if (this.format == 3) {
            int xDeviceOffset = binaryReader.readUnsignedShortValue();
            int yDeviceOffset = binaryReader.readUnsignedShortValue();
            this.xDevice = xDeviceOffset == 0 ? null : OpenTypeTable.loadTable(new DeviceTable(this.offset + xDeviceOffset), binaryReader);
            this.yDevice = yDeviceOffset == 0 ? null : OpenTypeTable.loadTable(new DeviceTable(this.offset + yDeviceOffset), binaryReader);
        }
    }
}
