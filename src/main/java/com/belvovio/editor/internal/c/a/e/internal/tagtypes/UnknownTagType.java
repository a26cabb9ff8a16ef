/*
 * Holds a TIFF tag entry whose data type has no dedicated class, keeping its tag id, raw type
 * code, count and an extra undefined value as fixed fields. Count, data type, text form and copies
 * work from those fields; size, value access and the read and write methods throw
 * NotImplementedException.
 */
package com.belvovio.editor.internal.c.a.e.internal.tagtypes;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.globalization.UnsignedIntHelper;
import com.belvovio.editor.internal.c.a.e.internal.conversion.TypeConverter;
import com.belvovio.editor.internal.c.a.e.internal.io.TiffDataStream;
import com.belvovio.editor.internal.c.a.e.internal.tiff.TiffTagEntry;
import com.belvovio.editor.internal.c.a.i.fileformats.tiff.enums.TiffDataTypes;
import com.belvovio.editor.internal.c.a.i.internal.exif.ExifTag;
import com.belvovio.editor.internal.c.a.e.system.Enum;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;

public final class UnknownTagType extends TiffTagEntry {

    private final TiffDataStream dataStream;
    private final long count;
    private final int typeCode;
    private final long undefinedValue;

    @Override
    public long getCount() {
        return this.count;
    }

    @Override
    public int getDataType() {
        return TypeConverter.toUInt16(this.typeCode, 8);
    }

    @Override
    public long getSize() {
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
    public long readOffset(TiffDataStream dataStream) {
        throw new NotImplementedException();
    }

    @Override
    public String toString() {
        // Tag and type names are looked up by number in ExifTag and TiffDataTypes, and count and
        // undefined value print as unsigned numbers.
        return StringHelper.concat(new String[]{"Tag: ", Enum.getName(ExifTag.class, getTagId()), " Type: ", Enum.getName(TiffDataTypes.class, getDataType()), " Count: ", UnsignedIntHelper.toUIntString(getCount()), " Undefined value: ", UnsignedIntHelper.toUIntString(undefinedValue)});
    }

    @Override
    protected void readData(TiffDataStream dataStream, long offset) {
        throw new NotImplementedException();
    }

    @Override
    protected void writeData(TiffDataStream dataStream, long offset) {
        throw new NotImplementedException();
    }

    @Override
    protected TiffTagEntry newInstance() {
        // The copy shares the same dataStream reference and repeats every stored field, so it
        // matches the source.
        return new UnknownTagType(this.dataStream, this.typeCode, getTagId(), this.count, this.undefinedValue);
    }

    /**
     * Argument order is stream, type code, tag id, count, then undefined value; the tag id sits
     * third, unlike the parent constructor, which takes it alone.
     */
    public UnknownTagType(TiffDataStream dataStream, int typeCode, int id, long count, long undefinedValue) {
        super(id);
        this.dataStream = dataStream;
        this.count = count;
        this.typeCode = typeCode;
        this.undefinedValue = undefinedValue;
    }
}
