/*
 * Builds an 18-byte chart axis record from an Axis, with two-byte slots for minimum, maximum,
 * major unit, minor unit and crossing value, one-byte unit-scale codes, and a flag byte at offset
 * 16. The flag byte starts with most bits set, and each axis setting that is not automatic clears
 * one bit. Because each branch touches its own bit, the branches can run in any order. Bounds go
 * through toSerialValue, which turns Double or DateTime values into serial numbers, or into month
 * or year counts through toSerialDate and toBaseUnitValue when a non-automatic base unit is in
 * use.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.e.system.DateTime;
import com.belvovio.editor.internal.dotnet.System2.ByteConverter2;

/**
 * Chart record of type 4194 built from an axis. Stores axis bounds, unit spacing and flags.
 */
class AxisRecord2 extends RecordBase2 {
    AxisRecord2(Axis axis) {
        setType(4194);
        setLengthInt(18);
        this.data = new byte[18];
        // Offsets 4 and 8 start at 1 and are overwritten below only when the major or minor unit
        // is not automatic.
        this.data[4] = 1;
        this.data[8] = 1;
        // As a byte, -17 has every bit set except 16; masks below such as 223, 251 or 254 each
        // clear one more bit, and the & 255 only widens the byte before masking.
        this.data[16] = -17;
        // The workbook's date system setting picks 1904 or 1900 as the base year in the
        // conversions below.
        boolean date1904 = axis.getParentChart().getOwnerSheet().getOwnerWorkbook().getSettings().getDate1904();
        boolean useBaseUnit = false;
        if (axis.getCategoryType() == 2) {
            this.data[16] |= 16;
            if (!axis.isBaseUnitAuto()) {
                this.data[16] = (byte) (this.data[16] & 255 & 223);
                // Bounds are converted into base units only for category type 2 with a
                // non-automatic, nonzero base unit scale; otherwise they are stored as plain
                // serial values.
                useBaseUnit = axis.getBaseUnitScale() != 0;
            }
            // Scales 1 and 2 are copied as codes into offset 12; any other scale leaves it 0.
            switch (axis.getBaseUnitScale()) {
                case 1:
                    this.data[12] = 1;
                    break;
                case 2:
                    this.data[12] = 2;
                    break;
            }
        }
        if (!axis.isMajorUnitAuto()) {
            this.data[16] = (byte) (this.data[16] & 255 & 251);
            if (axis.getCategoryType() == 2 || axis.getCategoryType() == 0) {
                switch (axis.getMajorUnitScale()) {
                    case 1:
                        this.data[6] = 1;
                        break;
                    case 2:
                        this.data[6] = 2;
                        break;
                }
            }
            // The unit is truncated to int, and only two of the converted int's bytes are kept.
            System.arraycopy(ByteConverter2.getBytes((int) axis.getMajorUnit()),
                    0, this.data, 4, 2);
        }
        if (!axis.isMinorUnitAuto()) {
            this.data[16] = (byte) (this.data[16] & 255 & 247);
            if (axis.getCategoryType() == 2 || axis.getCategoryType() == 0) {
                switch (axis.getMinorUnitScale()) {
                    case 1:
                        this.data[10] = 1;
                        break;
                    case 2:
                        this.data[10] = 2;
                        break;
                }
            }
            System.arraycopy(ByteConverter2.getBytes((int) axis.getMinorUnit()),
                    0, this.data, 8, 2);
        }
        if (!axis.isMinValueAuto()) {
            this.data[16] = (byte) (this.data[16] & 255 & 254);
            System.arraycopy(ByteConverter2.getBytes(
                    (int) toSerialValue(axis.getMinValue(), useBaseUnit,
                            axis.getBaseUnitScale(), date1904)), 0, this.data, 0, 2);
        }
        if (!axis.isMaxValueAuto()) {
            this.data[16] = (byte) (this.data[16] & 255 & 253);
            System.arraycopy(ByteConverter2.getBytes(
                    (int) toSerialValue(axis.getMaxValue(), useBaseUnit,
                            axis.getBaseUnitScale(), date1904)), 0, this.data, 2, 2);
        }
        // Every category type other than 0 clears bit 128, so only type 0 keeps it set.
        if (axis.getCategoryType() != 0) {
            byte[] recordData = this.data;
            recordData[16] = (byte) (recordData[16] & 255 & 127);
        }
        // Cross type 3 clears bit 64 and stores the crossing value at offset 14; crossesAtMaximum,
        // checked next, sets bit 64 again.
        if (axis.getCrossType() == 3) {
            this.data[16] = (byte) (this.data[16] & 255 & 191);
            System.arraycopy(ByteConverter2.getBytes((int) axis.getCrossAt()),
                    0, this.data, 14, 2);
        }
        if (axis.crossesAtMaximum) {
            this.data[16] = (byte) (this.data[16] | 64);
            return;
        }
    }

    /**
     * Converts an axis bound to the stored value, in base units when requested.
     */
    double toSerialValue(Object value, boolean useBaseUnit, int baseUnitScale, boolean date1904) {
        double doubleFromDateTime;
        // A Double is taken as a serial number, and anything else is cast to DateTime, so other
        // value types fail with a ClassCastException.
        if (useBaseUnit) {
            if (value instanceof Double) {
                doubleFromDateTime = toBaseUnitValue(
                        ((Double) value).doubleValue(), baseUnitScale, date1904);
            } else {
                doubleFromDateTime = toSerialDate((DateTime) value,
                        baseUnitScale, date1904);
            }
        } else if (value instanceof Double) {
            doubleFromDateTime = ((Double) value).doubleValue();
        } else {
            doubleFromDateTime = CellsHelper.getDoubleFromDateTime(
                    (DateTime) value, date1904);
        }

        return (double) doubleFromDateTime;
    }


    /**
     * Counts whole months (scale 1) or years (scale 2) since the start of the base year and
     * ignores the day; for example, month 3 of the tenth year after the base gives 10 * 12 + 2 =
     * 122 for scale 1 and 10 for scale 2. Other scales return the ordinary serial value.
     */
    double toSerialDate(DateTime dateTime, int baseUnitScale, boolean date1904) {
        switch (baseUnitScale) {
            case 1:
                return (double) (((dateTime.getYear() -
                        (date1904 ? 1904
                                : 1900)
                ) * 12) + (dateTime.getMonth() - 1));
            case 2:
                return (double) (dateTime.getYear() -
                        (date1904 ? 1904 : 1900));
            default:
                return CellsHelper.getDoubleFromDateTime(dateTime,
                        date1904);
        }
    }

    /**
     * Counts the same way as toSerialDate, but first turns the serial number d into a DateTime in
     * the same date system; scales other than 1 and 2 return d unchanged.
     */
    double toBaseUnitValue(double d, int baseUnitScale, boolean date1904) {
        DateTime dateTimeFromDouble;
        switch (baseUnitScale) {
            case 1:
                dateTimeFromDouble =
                        CellsHelper.getDateTimeFromDouble(d, date1904);
                return (double) (((dateTimeFromDouble.getYear() -
                        (date1904 ? 1904
                                : 1900)
                ) * 12) + (dateTimeFromDouble.getMonth() - 1));
            case 2:
                dateTimeFromDouble =
                        CellsHelper.getDateTimeFromDouble(d, date1904);
                return (double) (dateTimeFromDouble.getYear() -
                        (date1904 ? 1904 : 1900));
            default:
                return d;
        }
    }
}
