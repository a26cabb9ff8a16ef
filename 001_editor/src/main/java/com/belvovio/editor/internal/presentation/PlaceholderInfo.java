/*
 * Holds a placeholder reference read from one of three record kinds: a shape header, a byte-value
 * record or a compact-byte record. The constructors record which kind was used in sourceId as 0, 1
 * or 2. toString prints sourceId and typeId through two enum formatters.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.ppt.records.ByteValueRecord;
import com.belvovio.editor.internal.ppt.records.CompactByteRecord;
import com.belvovio.editor.internal.c.a.s.internal.records.PlaceholderRecordType;
import com.belvovio.editor.internal.ppt.records.ShapeHeaderRecord;
import com.belvovio.editor.internal.dotnet.System2.EnumFormatter;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

final class PlaceholderInfo {
    private long offset;
    private int sourceId;
    private int typeId;
    private byte flags;

    final int getSourceId() {
        return this.sourceId;
    }

    final void setSourceId(int value) {
        this.sourceId = value;
    }

    final long getOffset() {
        return this.offset;
    }

    final void setOffset(long value) {
        this.offset = value;
    }

    final int getTypeId() {
        return this.typeId;
    }

    private void setTypeId(int value) {
        this.typeId = value;
    }

    final byte getFlags() {
        return this.flags;
    }

    final void setFlags(byte value) {
        this.flags = value;
    }

    PlaceholderInfo(ShapeHeaderRecord sh) {
        // The shape id is widened as unsigned, so -1 becomes 4294967295 instead of a negative
        // offset. The header's flags value becomes typeId.
        this(sh.getShapeId() & 0xFFFFFFFFL, sh.getFlags());
        // The group count is narrowed to a byte. A count of 200 wraps to -56 and is then clamped
        // to 0 below, so only counts from 0 to 127 survive.
        this.setFlags((byte) sh.getGroupCount());
        if (this.getFlags() < 0) {
            this.setFlags((byte) 0);
        }

        this.setSourceId(0);
    }

    PlaceholderInfo(ByteValueRecord byteValue) {
        // Value records have no offset, so offset is 0 and the record's value becomes typeId.
        this(0L, byteValue.getValue());
        this.setFlags((byte) 0);
        this.setSourceId(1);
    }

    PlaceholderInfo(CompactByteRecord compactByteValue) {
        this(0L, compactByteValue.getValue());
        this.setFlags((byte) 0);
        this.setSourceId(2);
    }

    private PlaceholderInfo(long offset, int typeId) {
        this.setOffset(offset);
        this.setTypeId(typeId);
    }

    @Override
    public String toString() {
        return StringHelper.concat(new String[]{
                "placeholder [Source: ",
                EnumFormatter.format(PlaceholderType2.class, this.getSourceId()),
                "|Type: ",
                EnumFormatter.format(PlaceholderRecordType.class, this.getTypeId()),
                "]"
        });
    }
}
