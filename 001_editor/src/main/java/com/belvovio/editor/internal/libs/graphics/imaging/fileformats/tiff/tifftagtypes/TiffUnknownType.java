/*
 * Keeps the raw fields of a directory entry whose type has no dedicated class: the reader, type
 * code, tag id, count and offset-or-value field, all fixed at construction. It exposes these
 * fields, clones them through createInstance and prints them in toString. Reading, value access,
 * additional size calculation and writing all throw NotImplementedException. Such an entry can
 * therefore be inspected but not decoded or written through this class.
 */
package com.belvovio.editor.internal.libs.graphics.imaging.fileformats.tiff.tifftagtypes;

import com.belvovio.editor.internal.c.a.i.fileformats.tiff.TiffDataType;
import com.belvovio.editor.internal.c.a.i.fileformats.tiff.enums.TiffDataTypes;
import com.belvovio.editor.internal.c.a.i.fileformats.tiff.enums.TiffTags;
import com.belvovio.editor.internal.libs.graphics.imaging.fileformats.tiff.filemanagement.TiffStreamReader;
import com.belvovio.editor.internal.libs.graphics.imaging.fileformats.tiff.filemanagement.TiffStreamWriter;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.core.Int64Helper;

public final class TiffUnknownType extends TiffDataType {
    /**
     * The reader the entry came from; createInstance hands the same reader to the copy.
     */
    private final TiffStreamReader stream;
    private final long count;
    /**
     * The raw value-or-offset field as read from the entry; it is never resolved into data here.
     */
    private final long offsetOrValue;
    private final int tagType;

    public TiffUnknownType(TiffStreamReader stream, int type, int tagId, long count, long offsetOrValue) {
        super(tagId);
        this.stream = stream;
        this.count = count;
        this.tagType = type;
        this.offsetOrValue = offsetOrValue;
    }

    @Override
    public long getCount() {
        return this.count;
    }

    public long getOffsetOrValue() {
        return this.offsetOrValue;
    }

    public TiffStreamReader getStream() {
        return this.stream;
    }

    @Override
    public int getTagType() {
        // The type is masked to 16 bits, so an int type of -1 reads back as 65535.
        return this.tagType & '\uffff';
    }

    @Override
    protected void readData(TiffStreamReader stream, long startPosition, long dataSize) {
        throw new NotImplementedException();
    }

    @Override
    public long getAdditionalDataSize(byte offsetSize) {
        throw new NotImplementedException();
    }

    @Override
    public Object getValue() {
        throw new NotImplementedException();
    }

    @Override
    public void setValue(Object value) {
        throw new NotImplementedException();
    }

    @Override
    public long writeAdditionalData(TiffStreamWriter dataStream) {
        throw new NotImplementedException();
    }

    @Override
    protected void writeTagValueOrOffset(TiffStreamWriter writer, long dataSize) {
        throw new NotImplementedException();
    }

    @Override
    protected TiffDataType createInstance() {
        // A copy shares the same reader and carries the same raw fields and tag id.
        return new TiffUnknownType(this.stream, this.tagType, this.getTagId(), this.count, this.offsetOrValue);
    }

    @Override
    public String toString() {
        // Tag and type names come from the enum name lookups; the count and the raw field print in
        // decimal.
        return StringHelper.concat(new String[]{"Tag: ", TiffTags.getName(TiffTags.class, this.getTagId()), " Type: ", TiffDataTypes.getName(TiffDataTypes.class, this.getTagType()), " Count: ", Int64Helper.toDecimalString(this.count), " Undefined value: ", Int64Helper.toDecimalString(this.offsetOrValue)});
    }
}
