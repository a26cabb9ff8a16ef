/*
 * Packs a DateTime into an 8-byte record with id 25: two bytes each for year and month, then one
 * byte each for day, hour, minute and second.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.e.system.DateTime;
import com.belvovio.editor.internal.dotnet.System2.ByteConverter2;

/**
 * Record of type 25 holding a date and time as year, month, day, hour, minute and second.
 */
class DateTimeRecord extends BaseRecord
{

    /**
     * Creates a new DateTime record.
     */
    DateTimeRecord(Object value)
    {
        this.recordId = 25;
        this.data = new byte[8];
        // The value must be a DateTime; the cast fails for any other type.
        DateTime dt = (DateTime) value;
        int offset = 0;
        // Only the first one or two bytes of each converted int are copied, so each field is
        // truncated to that width.
        System.arraycopy(ByteConverter2.getBytes(
                dt.getYear()), 0, this.data, offset, 2);
        offset += 2;
        System.arraycopy(ByteConverter2.getBytes(
                dt.getMonth()), 0, this.data, offset, 2);
        offset += 2;
        System.arraycopy(ByteConverter2.getBytes(
                dt.getDay()), 0, this.data, offset, 1);
        offset += 1;
        System.arraycopy(ByteConverter2.getBytes(
                dt.getHour()), 0, this.data, offset, 1);
        offset += 1;
        System.arraycopy(ByteConverter2.getBytes(
                dt.getMinute()), 0, this.data, offset, 1);
        offset += 1;
        System.arraycopy(ByteConverter2.getBytes(
                dt.getSecond()), 0, this.data, offset, 1);
        offset += 1;
    }
}
