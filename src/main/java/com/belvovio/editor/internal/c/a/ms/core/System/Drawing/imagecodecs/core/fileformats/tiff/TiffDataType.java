package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.tiff;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.e.system.Array;
import com.belvovio.editor.internal.dotnet.System.Array2;
import com.belvovio.editor.internal.c.a.ms.System.Int32Extensions;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.System.Text.msStringBuilder;
import com.belvovio.editor.internal.c.a.ms.System.UInt32Extensions;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.MathHelpers;
import com.belvovio.editor.internal.shared.compat.ms.core.System.Drawing.imagecodecs.core.exceptions.FrameworkException;
import com.belvovio.editor.internal.shared.compat.ms.core.System.Drawing.imagecodecs.core.exceptions.ImageSaveException;
import com.belvovio.editor.internal.shared.lib.ms.core.System.Drawing.imagecodecs.core.exceptions.imageformats.TiffImageException;
import com.belvovio.editor.internal.imaging.dotnet.ms.core.System.Drawing.imagecodecs.core.fileformats.tiff.enums.TiffDataTypes;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.tiff.enums.TiffTags;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.tiff.filemanagement.TiffStream;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.tiff.instancefactory.TiffTagFactory;
import com.belvovio.editor.internal.compat.dotnet.ms.core.System.Drawing.imagecodecs.core.fileformats.tiff.tifftagtypes.TiffUnknownType;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;

/**
 * This abstract class represents the tag data value contained in the tag section of the Tiff file.
 * 
 */
public abstract class TiffDataType implements Comparable
{
    /**
     * Id of this data type.
     */
    private int id;

    /**
     * Initializes a new instance of the TiffDataType class.
     * 
     * @param id The identifier.
     */
    protected TiffDataType(int id)
    {
        this.id = id;
    }

    /**
     * Gets the count.
     */
    public abstract long getCount();

    /**
     * Gets the identifier.
     */
    public int getId()
    {
        return this.id;
    }

    /**
     * Gets the TagId.
     */
    public int getTagId()
    {
        return Operators.castToInt32(this.id, 8);
    }

    /**
     * Gets the type of TiffDataType.
     */
    public abstract int getTagType();

    /**
     * Gets the aligned data size.
     * 
     * @return The size.
     */
    public long getAlignedDataSize()
    {
        // The size is passed through ensureWordBoundary so data placed after this tag starts on a
        // word boundary, as TIFF offsets require.
        return MathHelpers.ensureWordBoundary(this.getDataSize());
    }

    /**
     * Gets the size of the data.
     * 
     * @return The size.
     */
    public abstract long getDataSize();

    /**
     * Gets the value.
     */
    public abstract Object getValue();

    /**
     * Sets the value.
     */
    public abstract void setValue(Object value);

    /**
     * Gets a value indicating whether this TiffDataType is valid.
     */
    public boolean isValid()
    {
        // A tag whose count is zero holds no values and is reported invalid.
        return Operators.castToUInt32(this.getCount(), 10) > 0L;
    }

    /**
     * Gets a value indicating whether this TiffDataType is private.
     */
    boolean isPrivate()
    {
        // Only ids above 0x8000 count as private; 0x8000 itself does not.
        return Operators.castToUInt16(this.id, 8) > 0x8000;
    }

    /**
     * Reads the tag.
     * 
     * @param dataStream The data stream.
     * @return The TiffDataType.
     */
    public static TiffDataType readTag(TiffStream dataStream)
    {
        if (dataStream == null)
        {
            throw new ArgumentNullException("dataStream");
        }

        // Declared outside the try so the error message can name the tag; it stays 0 if the first
        // read fails.
        int tagId = 0;
        try
        {
            // Fields are read in TIFF directory entry order: tag id, field type, value count.
            tagId = dataStream.readUShort();
            int type = dataStream.readUShort();
            long count = dataStream.readULong();

            TiffDataType tiffDataType = TiffTagFactory.createInstance(type, tagId);

            // No class exists for this type and tag, so the value-or-offset field is read raw here
            // and kept by TiffUnknownType uninterpreted.
            if (tiffDataType == null)
            {
                long value = dataStream.readULong();

                tiffDataType = new TiffUnknownType(dataStream, type, tagId, count, value);
            }

            // The id is set after creation so every instance, whatever the factory built, carries
            // the tag id read from the file.
            tiffDataType.id = tagId;
            // Unknown types have already consumed their value field above, so only known types
            // read their data here.
            if (!Operators.is(tiffDataType, TiffUnknownType.class))
            {
                tiffDataType.readData(dataStream, count);
            }
            return tiffDataType;
        }
        catch (RuntimeException e)
        {
            // Any runtime failure in the reads, the factory or readData is rethrown as
            // FrameworkException naming the tag id; only the original message is kept, not the
            // exception.
            throw new FrameworkException(StringExtensions.concat(new String[]{"Unable to read values for ",
                Int32Extensions.toString(tagId),
                " tag. Message : ",
                e.getMessage()}));
        }
    }

    /**
     * Compares current instance with another object of the same type.
     * 
     * @param obj Another object.
     * @return The difference between the identifier of the current tag and the identifier of the other one.
     */
    @Override
    public int compareTo(Object obj)
    {
        if (!Operators.is(obj, TiffDataType.class))
        {
            throw new TiffImageException("Expected TiffDataType type.");
        }

        TiffDataType objectToCompare = (TiffDataType) obj;

        // Ids read from a file are 16-bit, so the difference stays within int range; the order is
        // by ascending id.
        return Operators.castToInt32(this.id, 8)
            - Operators.castToInt32(objectToCompare.id, 8);
    }

    /**
     * Clones the current tag.
     * 
     * @return Cloned tag.
     */
    public TiffDataType deepClone()
    {
        // createInstance only supplies the new object; all copied state comes from
        // copyInstanceData.
        TiffDataType dataType = this.createInstance();
        this.copyInstanceData(dataType);

        return dataType;
    }

    /**
     * Writes information about the tag and possibly data to the tag if the data is within 4 bytes range.
     * 
     * @param tiffStream The TiffStream where to write.
     * @param fileOffset The file offset where to write if data exceeds the 4 bytes range.
     */
    public void writeTag(TiffStream tiffStream, long fileOffset)
    {
        if (tiffStream == null)
        {
            throw new ArgumentNullException("dataStream");
        }

        try
        {
            // The entry header is written in the order readTag reads it: id, type, count.
            tiffStream.writeUShort(this.id);
            tiffStream.writeUShort(this.getTagType());
            tiffStream.writeULong(this.getCount());

            // Data that fits in the entry is written inline; otherwise fileOffset is written and
            // the data must follow through writeAdditionalData.
            this.writeTagValueOrOffset(tiffStream, fileOffset);
        }
        catch (RuntimeException e)
        {
            // The message names the field type, not the tag id.
            throw new ImageSaveException(StringExtensions.concat(new String[]{"Unable to Write values for ",
                com.belvovio.editor.internal.c.a.ms.System.Enum.getName(TiffDataTypes.class, this.getTagType()),
                " Message : ",
                e.getMessage()}));
        }
    }

    /**
     * Writes a part of data to the file which couldn't be hosted in a tag itself.
     * 
     * @param tiffStream The TiffStream where to write.
     * @return Returns the amount of data which was written.
     */
    public abstract long writeAdditionalData(TiffStream tiffStream);

    /**
     * Returns a string representation of the current tag.
     * 
     * @return Stringified tag.
     */
    @Override
    public String toString()
    {
        String value = null;
        Object val = this.getValue();

        // Array values are rendered in braces, e.g. values 1, 2 and 3 give {1, 2, 3}.
        if (Operators.is(val, Array2.class))
        {
            Array2 valArray = Array.boxing(val);

            msStringBuilder strValue = new msStringBuilder();
            strValue.append('{');

            for (int i = 0; i < valArray.getLength(); i++)
            {
                if (i < valArray.getLength() - 1)
                {
                    strValue.appendFormat("{0}, ", valArray.getValue(i));
                }
                else
                {
                    strValue.append(valArray.getValue(i));
                    strValue.append('}');
                }
            }

            value = strValue.toString();
        }
        else if (this.getValue() != null)
        {
            value = this.getValue().toString();
        }

        return StringExtensions.concat(new String[]{"Tag: ",
            com.belvovio.editor.internal.c.a.ms.System.Enum.getName(TiffTags.class, this.getTagId()),
            " Type: ",
            com.belvovio.editor.internal.c.a.ms.System.Enum.getName(TiffDataTypes.class, this.getTagType()),
            " Count: ",
            UInt32Extensions.toString(this.getCount()),
            " Value: ",
            value});
    }

    /**
     * Reads the data.
     * 
     * @param dataStream The data stream.
     * @param count The count.
     */
    protected abstract void readData(TiffStream dataStream, long count);

    /**
     * Writes the tag value or offset to the file.
     * 
     * @param dataStream The data stream.
     * @param fileOffset The file offset.
     */
    protected abstract void writeTagValueOrOffset(TiffStream dataStream, long fileOffset);

    /**
     * Copies the properties of the current instance to the provided one.
     * 
     * @param dataType The TiffDataType.
     */
    protected void copyInstanceData(TiffDataType dataType)
    {
        // Overrides should call this so the copy keeps the tag id.
        dataType.id = this.id;
    }

    /**
     * Creates the internal TiffDataType instance.
     * 
     * @return The TiffDataType.
     */
    protected abstract TiffDataType createInstance();
}
