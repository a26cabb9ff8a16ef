/*
 * Serializes a data bar into a record id and byte payload: a short 3-byte form, or an extended
 * 11-byte form whose fields start after four leading zero bytes and add direction, axis position
 * and a settings bit field.
 */
package com.belvovio.editor.internal.shapes;

class DataBarRecord extends BaseRecord {

    DataBarRecord(DataBar value, boolean isThisExtendedType) {

        recordId = isThisExtendedType ? 1051 : 467;
        data = new byte[isThisExtendedType ? 11 : 3];
        // In the extended layout min, max and show sit at bytes 4-6, direction at 7, position at
        // 8, flag bits at 9, and byte 10 stays zero.
        int index = isThisExtendedType ? 4 : 0;

        // The cast keeps only the low 8 bits, so a length of 300 is stored as 44.
        data[index + 0] = (byte)value.getMinLength();
        data[index + 1] = (byte)value.getMaxLength();

        if (value.getShowValue()) {
            data[index + 2] = 1;
        }

        // Data for extended part Only
        if (isThisExtendedType) {
            // Direction (1 bytes)
            data[index + 3] = (byte)EnumMapper.toDirectionCode(value.getDirection()); // Bar Direction

            // Position (1 byte)
            data[index + 4] = (byte)EnumMapper.toAxisPositionCode(value.getAxisPosition()); // Position

            // Settings
            if (value.getBarBorder().getType() == 1)
                data[index + 5] |= 0x01;
            if (value.getBarFillType() == 1)
                data[index + 5] |= 0x02;
            if (value.getNegativeBarFormat().getColorType() == 0)
                data[index + 5] |= 0x04;
            if (value.getNegativeBarFormat().getBorderColorType() == 0)
                data[index + 5] |= 0x08;
        }
    }
}
