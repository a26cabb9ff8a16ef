/*
 * Writes a date value record of 8 bytes (ID 25) or 14 bytes (ID 32). The date and time come from
 * StateSnapshot.value: the year and month take two bytes each, and the day, hour, minute and
 * second take one byte each.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.e.system.DateTime;

import com.belvovio.editor.internal.shapes.runtime.system.ByteConverter2;

class DateValueRecord extends BaseRecord {
    DateValueRecord(StateSnapshot dtr) {
        // The extended form (ID 32) carries six more bytes after the date and time fields.
        if (dtr.visible || dtr.enabled) {
            this.recordId = 32;
        } else {
            this.recordId = 25;
        }
        short size = 8;
        if (dtr.visible || dtr.enabled) {
            size = (short) 14;
        }
        this.data = new byte[size];
        DateTime d = (DateTime) dtr.value;
        int i = 0;
        System.arraycopy(ByteConverter2.toBytes(d.getYear()), 0, this.data, i, 2);
        i += 2;
        System.arraycopy(ByteConverter2.toBytes(d.getMonth()), 0, this.data, i, 2);
        i += 2;
        System.arraycopy(ByteConverter2.toBytes(d.getDay()), 0, this.data, i, 1);
        i++;
        System.arraycopy(ByteConverter2.toBytes(d.getHour()), 0, this.data, i, 1);
        i++;
        System.arraycopy(ByteConverter2.toBytes(d.getMinute()), 0, this.data, i, 1);
        i++;
        System.arraycopy(ByteConverter2.toBytes(d.getSecond()), 0, this.data, i, 1);
        i++;
        // Both flags share byte 8. The assignment of 2 comes before the OR of 1, so a value that
        // is both visible and enabled gets 3; in the other order, the assignment would wipe bit 1.
        if (dtr.visible) {
            this.data[8] = 2;
        }
        if (dtr.enabled) {
            this.data[i] |= 1;
        }
    }
}
