/*
 * Models one TIFF directory entry (tag id, type, count and data) and moves it between the stream
 * and memory. readTag decodes the fixed entry header, gets a typed subclass from TiffTagFactory or
 * falls back to TiffUnknownType, then lets the subclass read its own data; writeTag writes the
 * header and hands the data to the subclass's writeData. Subclasses supply count, type, size,
 * value, reading, writing and empty copies. Ordering uses the low 16 bits of the id, while
 * equality and hashing use the whole stored id.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.tiff;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.FrameworkException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.ImageSaveException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.TiffImageException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.tiff.enums.TiffDataTypes;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.tiff.enums.TiffTags;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.tiff.filemanagement.TiffStreamReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.tiff.filemanagement.TiffStreamWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.tiff.instancefactory.TiffTagFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.tiff.tifftagtypes.TiffUnknownType;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p14.z49;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p416.z26;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p427.z114;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p427.z89;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p427.z90;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p671.z4;

/**
 * Base class for Tiff Tags.
 */
public abstract class TiffDataType implements Comparable<TiffDataType> {
    /**
     * Holds the id as read, possibly wider than 16 bits; getTagId, compareTo and toString mask it
     * to the low 16 bits, while equals, hashCode and writeTag use it whole.
     */
    private int rawId;

    protected TiffDataType(int rawId) {
        this.rawId = rawId;
    }

    public abstract long getCount();

    /**
     * Gets the id of the TIFF tag along with it's high bit.
     */
    public int getId() {
        return this.rawId;
    }

    /**
     * Gets the tag id.
     */
    public int getTagId() {
        // Keeps only the low 16 bits, so a stored 0x10110 yields 0x0110.
        return this.rawId & 0xffff;
    }

    public abstract int getTagType();

    public long getAlignedDataSize() {
        return z49.m1(this.getDataSize());
    }

    public abstract long getDataSize();

    public abstract Object getValue();

    public abstract void setValue(Object value);

    /**
     * Gets a value indicating whether this tag is valid.
     */
    public boolean isValid() {
        // The mask reads the count as unsigned 32-bit, so a count of 0, or of exactly 0x100000000,
        // makes the tag invalid.
        return (this.getCount() & 0xFFFFFFFFL) > 0;
    }

    /**
     * Gets a value indicating whether this instance has high bit.
     */
    public boolean hasHighBit() {
        // The test is strict, so a low-16-bit id of exactly 32768 gives false while 32769 gives
        // true.
        return (this.rawId & 0xffff) > 32768;
    }

    /**
     * Reads the tag from data stream.
     */
    public static TiffDataType readTag(TiffStreamReader dataStream, long offset) {
        if (dataStream == null) {
            throw new ArgumentNullException("dataStream");
        }
        // An entry is laid out as id (2 bytes), type (2 bytes), count (4 bytes) and a 4-byte
        // value-or-offset field; from offset 100 the ids sit at 100, the count at 104 and that
        // field at 108.
        long currOffset = offset;
        int[] idsArray = dataStream.readUShortArray(currOffset, 2);
        currOffset += 4;

        int id = idsArray[0];
        int tagType = idsArray[1];

        long count = dataStream.readULong(currOffset);
        currOffset += 4;

        try {
            // When the factory has no class for this type and id, the value-or-offset field is
            // read raw and kept in a TiffUnknownType.
            TiffDataType tag = TiffTagFactory.createInstance(tagType, id);
            if (tag == null) {
                long p = dataStream.readULong(currOffset);
                tag = new TiffUnknownType(dataStream, tagType, id, count, p);
            }

            // Assigned after construction so the id from the stream is what the tag carries,
            // whatever the factory set.
            tag.rawId = id;
            if (!z4.m2(tag, TiffUnknownType.class)) {
                // Subclasses receive the offset of the value-or-offset field and the count read as
                // unsigned 32-bit.
                tag.readData(dataStream, currOffset, count & 0xffffffffL);
            }

            return tag;
        } catch (RuntimeException rex) {
            // Unchecked exceptions pass through unchanged; only checked ones are wrapped, with the
            // tag type in the message.
            throw rex;
        } catch (Throwable ex) {
            throw new FrameworkException(com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p427.z49
                    .m1(new String[] { "InstantiationException for tag type : ", z89.m2(tagType), ". ",
                            ex.getMessage() }),
                    ex);
        }
    }

    protected abstract void readData(TiffStreamReader dataStream, long offset, long count);

    /**
     * Compares the current instance with another object of the same type and returns an integer that indicates whether
     * the current instance precedes, follows, or occurs in the same position in the sort order as the other object.
     */
    @Override
    public int compareTo(TiffDataType o) {
        if (o != null) {
            // Both operands lie in 0..65535, so the difference cannot overflow and its sign gives
            // the order.
            return (this.rawId & 0xffff) - (o.rawId & 0xffff);
        } else {
            throw new TiffImageException("Expected TiffDataType type.");
        }
    }

    @Override
    public int hashCode() {
        return this.rawId;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof TiffDataType)) {
            return false;
        }

        TiffDataType o = (TiffDataType) obj;
        // Uses the full id, so two tags whose low 16 bits match compare as 0 yet are not equal.
        return this.rawId == o.rawId;
    }

    public TiffDataType deepClone() {
        // Here only the id is copied into the empty instance that the subclass creates.
        TiffDataType clone = this.createEmpty();
        this.copyIdTo(clone);
        return clone;
    }

    protected void copyIdTo(TiffDataType clone) {
        clone.rawId = this.rawId;
    }

    public void writeTag(TiffStreamWriter dataStream, long offset) {
        if (dataStream == null) {
            throw new ArgumentNullException("dataStream");
        }

        long currOffset = offset;
        try {
            // Writes the 8-byte header (id, type, count) in stream order before the subclass
            // writes its data.
            dataStream.writeUShort(this.rawId);
            dataStream.writeUShort(this.getTagType());
            dataStream.writeULong(this.getCount());

            this.writeData(dataStream, currOffset);
        } catch (RuntimeException e) {
            throw new ImageSaveException(com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p427.z49
                    .m1(new String[] { "Unable to Write values for ",
                            com.belvovio.editor.internal.c.a.e.system.Enum.getName(
                                    TiffDataTypes.class,
                                    this.getTagType()),
                            " Message : ", e.getMessage() }));
        }
    }

    protected abstract void writeData(TiffStreamWriter dataStream, long offset);

    protected abstract TiffDataType createEmpty();

    public abstract long writeAdditionalData(TiffStreamWriter dataStream);

    /**
     * Returns a string that represents the current object.
     */
    @Override
    public String toString() {
        String tagVal = null;
        Object v = this.getValue();
        // Array-like values are listed between braces, each element but the last followed by a
        // comma separator.
        if (v instanceof z114) {
            z26 tagText = new z26();
            tagText.m1('{');
            z114 arrayVal = (z114) v;
            int arrayLength = arrayVal.m6();
            for (int i = 0; i < arrayLength; i++) {
                if (i < arrayLength - 1) {
                    tagText.m1("{0}, ", new Object[] { arrayVal.m3(i) });
                } else {
                    tagText.m1(arrayVal.m3(i));
                    tagText.m1('}');
                }
            }

            tagVal = tagText.toString();
        } else if (this.getValue() != null) {
            tagVal = this.getValue().toString();
        }

        // The tag name is looked up by the masked id; tagVal stays null when the value is null.
        return com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p427.z49.m1(new String[] { "Tag: ",
                com.belvovio.editor.internal.c.a.e.system.Enum
                        .getName(TiffTags.class, this.getTagId()),
                " Type: ", TiffDataTypes.toString(TiffDataTypes.class, this.getTagType()), " Count: ",
                z90.m2(this.getCount()), " Value: ", tagVal });
    }
}
