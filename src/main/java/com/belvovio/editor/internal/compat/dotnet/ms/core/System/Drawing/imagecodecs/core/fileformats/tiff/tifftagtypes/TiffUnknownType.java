/*
 * Holds a TIFF entry as its raw header fields, keeping the count, type code, offset-or-value field
 * and source stream without decoding any data. Reading, writing, value access and data size all
 * raise NotImplementedException. Only the accessors, toString and createInstance do real work.
 * toString turns the stored codes into names for display, and createInstance rebuilds the entry
 * from the same fields.
 */
package com.belvovio.editor.internal.compat.dotnet.ms.core.System.Drawing.imagecodecs.core.fileformats.tiff.tifftagtypes;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.System.UInt32Extensions;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.tiff.TiffDataType;
import com.belvovio.editor.internal.imaging.dotnet.ms.core.System.Drawing.imagecodecs.core.fileformats.tiff.enums.TiffDataTypes;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.tiff.enums.TiffTags;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.tiff.filemanagement.TiffStream;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;

public final class TiffUnknownType extends TiffDataType {

    /**
     * The stream the entry came from; this class only stores it and hands it on to copies.
     */
    private final TiffStream stream;
    private final long count;
    private final int tagType;
    /**
     * The entry's raw 4-byte field, kept undecoded because it may be an inline value or an offset.
     */
    private final long offsetOrValue;

    public TiffUnknownType(TiffStream stream, int tagType, int tagId, long count, long offsetOrValue) {
        super(tagId);
        this.stream = stream;
        this.count = count;
        this.tagType = tagType;
        this.offsetOrValue = offsetOrValue;
    }

    public long getCount() {
        return this.count;
    }

    public long getOffsetOrValue() {
        return this.offsetOrValue;
    }

    public TiffStream getStream() {
        return this.stream;
    }

    public int getTagType() {
        // Narrows the stored type code to an unsigned 16-bit value.
        return Operators.castToUInt16(this.tagType, 8);
    }

    public long getDataSize() {
        throw new NotImplementedException();
    }

    public Object getValue() {
        throw new NotImplementedException();
    }

    public void setValue(Object value) {
        throw new NotImplementedException();
    }

    public long writeAdditionalData(TiffStream dataStream) {
        throw new NotImplementedException();
    }

    public String toString() {
        // Produces text such as "Tag: <tag name> Type: <type name> Count: 3 Undefined value: 512",
        // with the names looked up from the tag and data type enums.
        return StringExtensions.concat(new String[]{
            "Tag: ",
                com.belvovio.editor.internal.c.a.e.system.Enum.getName(TiffTags.class, getTagId()),
                " Type: ",
                com.belvovio.editor.internal.c.a.e.system.Enum.getName(TiffDataTypes.class, getTagType()),
                " Count: ",
                UInt32Extensions.toString(getCount()),
                " Undefined value: ",
                UInt32Extensions.toString(this.offsetOrValue)
        });
    }

    protected void readData(TiffStream stream, long dataCount) {
        throw new NotImplementedException();
    }

    protected void writeTagValueOrOffset(TiffStream dataStream, long offset) {
        throw new NotImplementedException();
    }

    protected TiffDataType createInstance() {
        // Passes the same stream reference, so the copy and the original share it.
        return new TiffUnknownType(this.stream, this.tagType, getTagId(), this.count, this.offsetOrValue);
    }
}
