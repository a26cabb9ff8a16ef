package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2.StreamStringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;

/**
 * Pattern data.
 */
public class PatternResource extends com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2.ResourceBlock
{
    public static final int TYPE_ID = 0x50617474;

    /**
     * Pattern pixel data.
     */
    private ThumbnailResource pattern;

    private boolean empty;

    /**
     * Pattern width.
     */
    private short width;

    /**
     * Pattern height.
     */
    private short height;

    /**
     * Color mode.
     */
    private short colorMode;
    private int version;
    private int dataSize;

    private java.lang.String patternName;

    private java.lang.String patternUid;

    public PatternResource()
    {
        this.empty = true;
    }

    /**
     * Reads PatternResource from specified data buffer.
     *
     * @param data Buffer with resource data
     */
    public PatternResource(byte[] data)
    {
        if (data.length == 0)
        {
            empty = true;
            return;
        }

        this.dataSize = ByteConverter2.readInt(data, 0);
        this.version = ByteConverter2.readInt(data, 4);
        this.colorMode = (short) ByteConverter2.readInt(data, 8);
        if (this.colorMode != 3)
        {
            throw new com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.Exception("Unsupported color mode for PattResource.");
        }

        this.width = ByteConverter2.readShort(data, 12);
        this.height = ByteConverter2.readShort(data, 14);
        this.setPatternUid(StreamStringUtils.readUtf16StringAt(data, 16));
        int offset = 16 + StreamStringUtils.getUtf16StringSize(this.patternUid) + 1;
        this.setPatternName(StreamStringUtils.readUtf16PascalAt(data, offset));
        int nameSize = StreamStringUtils.getPascalStringSize(this.patternName);
        // Zero padding after pascal string (if its size is odd)
        offset += nameSize + nameSize % 2;

        int thumbnailLength = dataSize - offset;
        if (offset < 0 || offset > data.length || thumbnailLength < 0 || thumbnailLength > data.length - offset)
        {
            throw new com.belvovio.editor.internal.imaging.internal.jpeg.ImageException2("Invalid Patt Resource data length");
        }

        byte[] thumbnailData = new byte[thumbnailLength];

        System.arraycopy(data, offset, thumbnailData, 0, thumbnailData.length);

        this.pattern = new ThumbnailResource(thumbnailData);
    }

    /**
     * Gets the pattern pixels.
     */
    public final int[] getPixels()
    {
        return this.pattern.getPixels();
    }

    /**
     * Name of the pattern (stored as Pascal string).
     */
    public final java.lang.String getPatternName()
    {
        return this.patternName;
    }

    /**
     * Sets the name of the pattern.
     *
     * @param value The name.
     */
    public final void setPatternName(java.lang.String value)
    {
        this.patternName = StringUtils.trimEnd(value, new char[]{0});
    }

    /**
     * Gets the pattern UID (stored as zero terminated unicode string).
     */
    public final java.lang.String getPatternUid()
    {
        return this.patternUid;
    }

    public final void setPatternUid(java.lang.String value)
    {
        this.patternUid = StringUtils.trimEnd(value, new char[]{0});
    }

    /**
     * Gets the height.
     */
    public final short getHeight()
    {
        return this.height;
    }

    /**
     * Gets the width.
     */
    public final short getWidth()
    {
        return this.width;
    }

    /**
     * Color mode of the pattern.
     */
    public final short getColorMode()
    {
        return this.colorMode;
    }

    /**
     * Gets the version.
     */
    public final int getVersion6()
    {
        return this.version;
    }

    /**
     * Data size (length) after this field until end of resource.
     */
    public final int getDataSize()
    {
        return this.dataSize;
    }

    @Override
    public int getSignature()
    {
        return 943868237;
    }

    @Override
    public int getId()
    {
        return TYPE_ID;
    }

    @Override
    public int getLength()
    {
        if (this.empty)
            return 0;

        return Alignment.align(this.computeDataLength());
    }

    @Override
    public int getVersion8()
    {
        return 4;
    }

    /**
     * Updates pattern width, height, data and descendant fields.
     *
     * @param pixels The pixels.
     * @param bounds The pattern bounds (area must be the same as array size).
     */
    public final void setPixels(int[] pixels, Rectangle2 bounds)
    {
        if (bounds.getWidth() * bounds.getHeight() != pixels.length)
            throw new com.belvovio.editor.internal.imaging.internal.jpeg.ImageException2("Pixels array length must be equal to bounds area");

        this.width = (short) bounds.getWidth();
        this.height = (short) bounds.getHeight();

        if (this.pattern == null)
        {
            this.pattern = new ThumbnailResource();
            this.empty = false;
            this.colorMode = this.getParent().getColorMode();
            this.version = this.getParent().getVersion();
        }

        this.pattern.setPixelsWithBounds(pixels, bounds.Clone());
        this.dataSize = Alignment.align(this.computeDataLength()) - 4;
    }

    @Override
    public void writeContent(StreamContainer2 stream, int version)
    {
        write(stream);

        if (this.empty)
            return;

        long tempPos = stream.getPosition();

        stream.write(ByteConverter2.toBytes(this.dataSize));
        stream.write(ByteConverter2.toBytes(this.version));
        stream.write(ByteConverter2.toBytes((int) this.colorMode));
        stream.write(ByteConverter2.toBytes(this.width));
        stream.write(ByteConverter2.toBytes(this.height));

        StreamStringUtils.writeUtf16String(stream, StringUtils.concat(new Object[]{this.patternUid, Character.valueOf('\u0000')}));
        StreamStringUtils.writePascalString(stream, this.patternName);

        stream.write(this.pattern.getRawData());
        stream.write(new byte[4]);

        Alignment.writePadding(stream, tempPos);
    }

    /**
     * Creates a pattern with default values.
     *
     * @return Default pattern instance.
     */
    public static PatternResource createDefault()
    {
        PatternResource result = new PatternResource();
        initializeDefaults(result);
        return result;
    }

    /**
     * Sets pattern default values.
     *
     * @param result The pattern to initialize.
     */
    public static void initializeDefaults(PatternResource result)
    {
        result.empty = false;
        result.dataSize = 388;
        result.version = 1;
        result.colorMode = 3;
        result.width = 4;
        result.height = 1;
        result.setPatternUid("");

        result.pattern = new ThumbnailResource();

        if (StringUtils.isNullOrEmpty(result.patternName))
        {
            result.setPatternName(Guid2.newGuid().toString());
        }
    }

    private int computeDataLength()
    {
        int result = 0;
        result += 16; // fixed header fields
        result += StreamStringUtils.getUtf16StringSize(StringUtils.concat(new Object[]{this.patternUid, Character.valueOf('\u0000')}));
        result += StreamStringUtils.getPascalStringSize(this.patternName);
        result += this.pattern.getRawDataLength();
        result += 4;
        return result;
    }
}
