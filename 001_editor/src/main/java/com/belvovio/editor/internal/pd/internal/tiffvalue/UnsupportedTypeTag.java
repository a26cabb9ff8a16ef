/*
 * Describes a directory entry without decoding its value. It keeps the raw parts given to its
 * constructor: the type code, the count, the value-field contents as undefinedValue, and the
 * reader. Only the count, type, description and duplication work. Getting or setting the value,
 * sizing, reading and writing all throw NotImplementedException.
 */
package com.belvovio.editor.internal.pd.internal.tiffvalue;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.UInt32;
import com.belvovio.editor.internal.c.a.pd.internal.alignment.FieldType;
import com.belvovio.editor.internal.c.a.pd.internal.alignment.TiffTag;
import com.belvovio.editor.internal.c.a.pd.internal.reader.DataReader;
import com.belvovio.editor.internal.c.a.pd.internal.reader.DataWriter;
import com.belvovio.editor.internal.c.a.pd.internal.tiff2.TiffDataType2;

public final class UnsupportedTypeTag extends TiffDataType2 {

    /**
     * The fields are final, so createInstance copies them through the constructor rather than
     * through a copyInstanceData override.
     */
    private final long undefinedValue;
    private final DataReader stream;
    private final long count;
    private final int typeCode;

    public UnsupportedTypeTag(DataReader stream, int typeCode, int tagId, long count, long undefinedValue) {
        super(tagId);
        this.stream = stream;
        this.count = count;
        this.typeCode = typeCode;
        this.undefinedValue = undefinedValue;
    }

    @Override
    public long getCount() {
        return this.count;
    }

    public long getUndefinedValue() {
        return this.undefinedValue;
    }

    public DataReader getStream() {
        return this.stream;
    }

    @Override
    public int getTagType() {
        // Masked to 16 bits, the width of a type code in a TIFF entry; for example, a stored value
        // of -1 gives 65535.
        return (this.typeCode & 0xffff);
    }

    @Override
    public long getDataSize() {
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
    public long writeAdditionalData(DataWriter dataStream) {
        throw new NotImplementedException();
    }

    @Override
    public String toString() {
        // The tag and type are shown by their enum names, and count and undefinedValue are printed
        // as unsigned 32-bit numbers.
        return StringUtils.concat(new String[]{"Tag: ", EnumBase.getName(TiffTag.class, this.getTagId()), " Type: ", EnumBase.getName(FieldType.class, this.getTagType()), " Count: ", UInt32.toString(this.count), " Undefined value: ", UInt32.toString(this.undefinedValue)});
    }

    @Override
    protected void readData(DataReader reader, long previousOffset, long dataSize) {
        throw new NotImplementedException();
    }

    @Override
    protected void writeTagValueOrOffset(DataWriter writer, long offset) {
        throw new NotImplementedException();
    }

    @Override
    protected TiffDataType2 createInstance() {
        // The new instance shares the same reader object rather than a copy of it.
        return new UnsupportedTypeTag(this.stream, this.typeCode, this.getTagId(), this.count, this.undefinedValue);
    }
}
