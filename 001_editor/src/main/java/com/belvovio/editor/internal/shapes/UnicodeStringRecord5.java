/*
 * Builds a type 199 record from a pivot cache field: a fixed part of flags, field id and several
 * counts, then the optional field name. Each count is chosen from whichever source applies:
 * database records, group items, custom ranges or cached items.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.e.system.DateTime;
import com.belvovio.editor.internal.shapes.runtime.system.ByteConverter2;
import java.util.ArrayList;

class UnicodeStringRecord5 extends RecordBase2 {
    UnicodeStringRecord5(PivotCacheField f) {
        setType(199);
        boolean ascii = RecordUtils.isAscii(f.name);
        // The fixed part is 17 bytes, and the name adds one byte per character when it is ASCII
        // and two otherwise. For example, "Region" gives 17 + 6 = 23. With a null name, bytes 14
        // to 16 stay zero.
        setLengthInt(17);
        if (f.name != null) {
            int bytes = ascii ? f.name.length() : f.name.length() * 2;
            setLength((short) (getLength() + bytes));
        }
        this.data = new byte[getLength()];
        int flag = f.flags;
        // Bit 128 marks shared items that are not numeric.
        if (f.hasSharedItems() && !f.isNumeric()) {
            flag |= 128;
        }
        // The 0xfbff mask clears bit 0x400 only when every cached item is a DateTime. allDates
        // returns false for a null or empty list, so the bit stays set in that case.
        if (f.isDateField() && f.isGrouped() && allDates(f.items)) {
            flag &= 0xfbff;
        }
        int offset = 0;
        System.arraycopy(ByteConverter2.toBytes(flag), 0, this.data, offset, 2);
        System.arraycopy(ByteConverter2.toBytes(f.fieldId), 0, this.data, 2, 2);
        if (f.isDatabaseField()) {
            System.arraycopy(ByteConverter2.toBytes((short) f.getRecordCount()), 0, this.data, offset + 4, 2);
        } else if (f.hasGroupItems() || f.hasCustomItems) {
            System.arraycopy(ByteConverter2.toBytes((short) f.itemIndex), 0, this.data, offset + 4, 2);
        } else {
            System.arraycopy(ByteConverter2.toBytes((short) 0), 0, this.data, offset + 4, 2);
        }
        offset += 6;
        // For the count at offset 6, database fields take the source count and grouped or custom
        // fields take their group item count. A field with no items takes 30, and any other field
        // takes its item count.
        if (f.isDatabaseField()) {
            System.arraycopy(ByteConverter2.toBytes(f.getSource().getCount()), 0, this.data, offset, 2);
        } else if ((f.hasGroupItems() || f.hasCustomItems) && f.group != null && f.group.groupItems != null) {
            System.arraycopy(ByteConverter2.toBytes(f.group.groupItems.size()), 0, this.data, offset, 2);
        } else if (f.items == null) {
            System.arraycopy(ByteConverter2.toBytes(30), 0, this.data, offset, 2);
        } else if (f.items != null) {
            System.arraycopy(ByteConverter2.toBytes(f.items.size()), 0, this.data, offset, 2);
        }
        if ((f.hasGroupItems() || f.hasCustomItems) && f.group != null && f.group.groupItems != null) {
            System.arraycopy(ByteConverter2.toBytes((short) f.group.groupItems.size()), 0, this.data, offset + 2, 2);
        } else {
            System.arraycopy(ByteConverter2.toBytes((short) 0), 0, this.data, offset + 2, 2);
        }
        // The range count is written only for custom items that have a group range; otherwise it
        // is zero.
        if (f.hasCustomItems && f.group != null && f.group.range != null) {
            System.arraycopy(ByteConverter2.toBytes((short) f.group.range.getCount()), 0, this.data, offset + 4, 2);
        } else {
            System.arraycopy(ByteConverter2.toBytes((short) 0), 0, this.data, offset + 4, 2);
        }
        // Grouped fields write groupCount, or the item count when groupCount is 0. Plain fields
        // write the item count, and custom or database fields write zero.
        if (!f.isDatabaseField() && f.items != null) {
            if (f.hasGroupItems()) {
                if (f.groupCount == 0) {
                    System.arraycopy(ByteConverter2.toBytes(f.items.size()), 0, this.data, offset + 6, 2);
                } else {
                    System.arraycopy(ByteConverter2.toBytes(f.groupCount), 0, this.data, offset + 6, 2);
                }
            } else if (!f.hasCustomItems) {
                System.arraycopy(ByteConverter2.toBytes(f.items.size()), 0, this.data, offset + 6, 2);
            } else {
                System.arraycopy(ByteConverter2.toBytes(0), 0, this.data, offset + 6, 2);
            }
        } else {
            System.arraycopy(ByteConverter2.toBytes((short) 0), 0, this.data, offset + 6, 2);
        }
        offset += 8;
        if (f.name != null) {
            // The stored length is in characters, not bytes, so a two-byte name still records its
            // character count.
            System.arraycopy(ByteConverter2.toBytes(f.name.length()), 0, this.data, offset, 2);
            offset += 2;
            int end = offset + RecordUtils.writeOptionalString(this.data, offset, f.name);
        }
    }

    private boolean allDates(ArrayList l) {
        if (l == null || l.size() == 0) {
            return false;
        }
        int n = l.size();
        for (int i = 0; i < n; i++) {
            Object dr = l.get(i);
            if (!(dr instanceof DateTime)) {
                return false;
            }
        }
        return true;
    }
}
