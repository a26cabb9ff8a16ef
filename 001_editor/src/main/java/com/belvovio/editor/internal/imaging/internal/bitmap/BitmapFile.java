/*
 * Reads, checks and writes the BMP 14-byte file header and the info header that follows it, and
 * exposes the image's size, depth, compression and resolution as properties. load and isBitmap
 * both go through readHeader. readHeader picks the info-header variant from that header's size
 * field, then calls validate, which throws or returns false depending on checkForData. Setters
 * that change width, height, depth or data offset set sizeDirty. getFileSize, getImageSize and
 * save then recompute the image and file sizes from the stride before returning or writing. save
 * writes the file header fields in the same order and widths that readHeader reads them, then has
 * the info header save itself.
 */
package com.belvovio.editor.internal.imaging.internal.bitmap;

import com.belvovio.editor.internal.c.a.i.PixelDataFormat;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.BmpImageException;
import com.belvovio.editor.internal.c.a.i.fileformats.bmp.BitmapInfoHeader;
import com.belvovio.editor.internal.c.a.i.fileformats.bmp.BitmapV4Header;
import com.belvovio.editor.internal.c.a.i.fileformats.bmp.BitmapV5Header;
import com.belvovio.editor.internal.c.a.i.fileformats.bmp.Os22XBitmapHeader;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.i.internal.dxt1.Dxt1Codec;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.i.internal.core.ByteConverter2;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.core.GroupCodes;
import com.belvovio.editor.internal.encoding.TextBuilder2;

public class BitmapFile
{
    /**
     * Holds the parsed file header as readHeader fills it: planes carries the type value that
     * getType returns, pixelCount the file size, width and height the 16-bit fields at offsets 6
     * and 8, and dataSize the pixel data offset.
     */
    private final ImageHeader fileHeader = new ImageHeader();

    /**
     * The argument's header size acts as a version tag: null or 40 gives the default header, 108
     * gives a V4 header at the argument's depth, and 124 gives a V5 header. No other field of the
     * argument is carried over.
     */
    public BitmapFile(BitmapInfoHeader infoHeader)
    {
        if (infoHeader == null || (infoHeader.getHeaderSize() & 0xFFFFFFFFL) == 40)
        {
            this.infoHeader = BitmapInfoHeader.createDefault();
            return;
        }
        if ((infoHeader.getHeaderSize() & 0xFFFFFFFFL) == 108)
        {
            this.infoHeader = BitmapV4Header.create(infoHeader.getBitsPerPixel() & 0xffff);
        }
        if ((infoHeader.getHeaderSize() & 0xFFFFFFFFL) == 124)
        {
            this.infoHeader = new BitmapV5Header();
        }
    }

    /**
     * Same choice as the one-argument constructor, except that for a null or 40-byte header,
     * compression 3 or 6 at 16 or 32 bpp yields a V4 header. For example, compression 3 at 16 bpp
     * gets a V4 header, while compression 0 at 16 bpp gets the default one.
     */
    public BitmapFile(BitmapInfoHeader infoHeader, long compression, int bitsPerPixel)
    {
        if (infoHeader == null || (infoHeader.getHeaderSize() & 0xFFFFFFFFL) == 40)
        {
            if ((compression == 3 || compression == 6) && (bitsPerPixel == 16 || bitsPerPixel == 32))
            {
                this.infoHeader = BitmapV4Header.create(bitsPerPixel);
            }
            else
            {
                this.infoHeader = BitmapInfoHeader.createDefault();
            }
            return;
        }
        if ((infoHeader.getHeaderSize() & 0xFFFFFFFFL) == 108)
        {
            this.infoHeader = BitmapV4Header.create(bitsPerPixel);
        }
        if ((infoHeader.getHeaderSize() & 0xFFFFFFFFL) == 124)
        {
            this.infoHeader = new BitmapV5Header();
        }
    }

    public BitmapFile()
    {
        this.infoHeader = BitmapInfoHeader.createDefault();
    }

    /**
     * Without a template header, this picks between V4 and the default header using the same
     * compression and depth rule as the constructor above.
     */
    public BitmapFile(long compression, int bitsPerPixel)
    {
        if ((compression == 3 || compression == 6) && (bitsPerPixel == 16 || bitsPerPixel == 32))
        {
            this.infoHeader = BitmapV4Header.create(bitsPerPixel);
        }
        else
        {
            this.infoHeader = BitmapInfoHeader.createDefault();
        }
    }

    public BitmapFile(BitmapFile source)
    {
        // Copies the five file header fields one at a time.
        fileHeader.dataSize = source.fileHeader.dataSize;
        fileHeader.pixelCount = source.fileHeader.pixelCount;
        fileHeader.width = source.fileHeader.width;
        fileHeader.height = source.fileHeader.height;
        fileHeader.planes = source.fileHeader.planes;

        // The new instance refers to the same info header object as source, so later changes made
        // through either instance show in both.
        this.infoHeader = source.infoHeader;
        if (this.infoHeader == null)
        {
            this.infoHeader = BitmapInfoHeader.createDefault();
        }
        this.infoHeader.setBitmapColorsImportant(source.infoHeader.getBitmapColorsImportant());
        this.infoHeader.setBitmapColorsUsed(source.infoHeader.getBitmapColorsUsed());
        this.infoHeader.setBitmapCompression(source.infoHeader.getBitmapCompression());
        this.infoHeader.setBitmapHeight(source.infoHeader.getBitmapHeight());
        this.infoHeader.setBitmapImageSize(source.infoHeader.getBitmapImageSize());
        this.infoHeader.setBitmapPlanes(source.infoHeader.getBitmapPlanes());
        this.infoHeader.setBitmapWidth(source.infoHeader.getBitmapWidth());
        this.infoHeader.setBitmapXPelsPerMeter(source.infoHeader.getBitmapXPelsPerMeter());
        this.infoHeader.setBitmapYPelsPerMeter(source.infoHeader.getBitmapYPelsPerMeter());
        this.infoHeader.setBitsPerPixel(source.infoHeader.getBitsPerPixel());
        this.infoHeader.setHeaderSize(source.infoHeader.getHeaderSize());

        // Carries over a pending recalculation, so the copy recomputes on its first size query,
        // just as the source would.
        this.sizeDirty = source.sizeDirty;
    }
    
    /**
     * Runs readHeader in non-throwing mode from the start of the stream. The stream is left after
     * the bytes that were read, not rewound.
     */
    public static boolean isBitmap(StreamContainer stream)
    {
        stream.seekBegin();
        ParsedBitmap bitmap = readHeader(stream, true);
        return bitmap != null;
    }
    
    // With checkForData set, invalid input yields null instead of an exception.
    private static ParsedBitmap readHeader(StreamContainer stream, boolean checkForData)
    {
        ParsedBitmap bitmap = null;
        boolean shouldContinue = true;
        ImageHeader imageHeader = new ImageHeader();
        // count only feeds the error messages.
        int count = 14;
        byte[] buffer = new byte[2];
        
        // The first two bytes are read alone so that a Bitmap Array prefix can be recognised
        // before the 14-byte file header is read.
        int bytesRead = stream.read(buffer);
        if (bytesRead != 2)
        {
            if (checkForData)
            {
                return bitmap;
            }
            else
            {
                throw new BmpImageException(StringHelper.format("Cannot deserialize structure from stream. There is not enough bytes to read from. Expected: {0} bytes but loaded: {1} bytes", new Object[]{count, bytesRead}));
            }
        }
        
        int signature = ByteConverter2.readUInt16(buffer, 0);
        // A bitmap array entry precedes the actual file header
        if ((signature & 0xFFFF) == 16706)
        {
            // Skips the rest of the 14-byte prefix. setBitCount(14) lets validate subtract these
            // extra bytes when it checks the data offset.
            skipFileHeader(stream);
            imageHeader.setBitCount(14);
        }
        else
        {
            // There is no prefix, so this steps back two bytes and the 14-byte read below starts
            // at the type field again.
            stream.setPosition(stream.getPosition() - 2);
        }
        
        buffer = new byte[14];
        count = 14;
        bytesRead = stream.read(buffer);
        if (bytesRead != 14)
        {
            if (checkForData)
            {
                shouldContinue = false;
            }
            else 
            {
                throw new BmpImageException(StringHelper.format("Cannot deserialize structure from stream. There is not enough bytes to read from. Expected: {0} bytes but loaded: {1} bytes", new Object[]{count, bytesRead}));
            }
        }
        
        if (shouldContinue)
        {
            // Offsets 0, 2, 6, 8 and 10 give fields of 2 + 4 + 2 + 2 + 4 bytes, the same layout
            // that save writes.
            imageHeader.planes = ByteConverter2.readUInt16(buffer, 0);
            imageHeader.pixelCount = ByteConverter2.readUInt32(buffer, 2);
            imageHeader.width = ByteConverter2.readUInt16(buffer, 6);
            imageHeader.height = ByteConverter2.readUInt16(buffer, 8);
            imageHeader.dataSize = ByteConverter2.readUInt32(buffer, 10);
            // Peek at the info header size without consuming it
            long headerPos = stream.getPosition();
            byte[] headerTemp = new byte[4];
            stream.read(headerTemp);
            
            long fileHeaderSize = ByteConverter2.readUInt32(headerTemp, 0);
            // Restoring the position makes the buffer read below start at the size field, which
            // begins every info header variant.
            stream.setPosition(headerPos);
            
            
            // Sizes 12, 16, 40, 64, 108 and 124 get a buffer of exactly that length. Any other
            // size falls back to a 40-byte buffer.
            switch ((int)fileHeaderSize)
            {
                case 12:
                    buffer = new byte[12];
                break;
                case 16:
                    buffer = new byte[16];
                break;
                case 40:
                    buffer = new byte[40];
                break;
                case 64:
                    buffer = new byte[64];
                break;
                case 108:
                    buffer = new byte[108];
                break;
                case 124:
                    buffer = new byte[124];
                break;
                default:
                buffer = new byte[40];
            }
            
            count = 40;
            bytesRead = stream.read(buffer);
            if (bytesRead != (fileHeaderSize & 0xFFFFFFFFL))
            {
                if (checkForData)
                {
                    shouldContinue = false;
                }
                else
                {
                    throw new BmpImageException(StringHelper.format("Cannot deserialize structure from stream. There is not enough bytes to read from. Expected: {0} bytes but loaded: {1} bytes", new Object[]{count, bytesRead}));
                }
            }
            
            if (shouldContinue)
            {
                BitmapInfoHeader infoHeader;
                // Sizes 16 and 64 share the OS/2 parser. Size 40 and every unknown size take the
                // default branch, which also reads bit masks from the stream after the header.
                switch ((int)fileHeaderSize)
                {
                    case 12:
                        infoHeader = BitmapInfoHeader.fromBytes(buffer);
                    break;
                    case 64:
                    case 16:
                        infoHeader = Os22XBitmapHeader.parse(buffer);
                    break;
                    case 108:
                        infoHeader = BitmapV4Header.parse(buffer);
                    break;
                    case 124:
                        infoHeader = new BitmapV5Header(buffer);
                    break;
                    default:
                    {
                        infoHeader = BitmapInfoHeader.fromBytes(buffer);
                        // The one-element array lets readBitMasks replace the ImageHeader
                        // instance, which is then read back from the array.
                        ImageHeader[] hArray = new ImageHeader[]{imageHeader};
                        BitmapInfoHeader.readBitMasks(infoHeader, hArray, stream);
                        imageHeader = hArray[0];
                    }
                    break;
                }
                
                // validate can also rewrite the compression field of infoHeader before the result
                // is built.
                if (validate(imageHeader, infoHeader, checkForData))
                {
                    // Only a header that passes validation produces a ParsedBitmap. In checking
                    // mode, each failure leaves bitmap null.
                    bitmap = new ParsedBitmap();
                    bitmap.copyTo(imageHeader);
                    bitmap.setInfoHeader(infoHeader);
                }
            }
        }
        
        return bitmap;
    }
    
    /**
     * Runs the checks in a fixed order and stops at the first failure: width, data offset, type
     * value, raw data size, then header size. With checkForData false it either returns true or
     * throws BmpImageException.
     */
    private static boolean validate(ImageHeader imageHeader, BitmapInfoHeader infoHeader, boolean checkForData)
    {
        // A 40-byte header with compression 3 whose three extra masks exactly equal the triple
        // below is switched to compression 0, so it is handled as uncompressed data.
        if (infoHeader.getBitmapCompression() == 3 && infoHeader.getHeaderSize() == 40)
        {
            int[] masks = infoHeader.getExtraBitMasks();
            if (masks[0] == 0xFFFF0000 && masks[1] == 0xFF00FF00 && masks[2] == 0xFF0000FF)
            {
                infoHeader.setBitmapCompression(0);
            }
        }
        
        boolean isOk = true;
        if (infoHeader.getBitmapWidth() < 0)
        {
            if (!checkForData)
            {
                throw new BmpImageException("The width must be positive.");
            }
            else
            {
                isOk = false;
            }
        }
        
        if (isOk)
        {
            long headerSize = infoHeader.getHeaderSize();
            // The pixel data must begin past the file header, any array prefix and the info
            // header, at a distance that is a multiple of 4. For example, offset 1078 with a
            // 40-byte header and no prefix leaves 1078 - 54 = 1024, which passes, while 1077
            // fails.
            int dataLen = (int) (imageHeader.dataSize & 0xFFFFFFFFL) - (int) (14 + imageHeader.getBitCount() + (headerSize & 0xFFFFFFFFL));
            
            if (dataLen % 4 != 0 || dataLen < 0)
            {
                if (!checkForData)
                {
                    throw new BmpImageException(StringHelper.format("The bitmap bits offset value is invalid. The difference is {0} bytes. Bit offset must also be divisible by 4", new Object[]{(((imageHeader.dataSize & 0xFFFFFFFFL) - 14) & 0xFFFFFFFFL) + 40}));
                }
                else
                {
                    isOk = false;
                }
            }
            
            if (isOk)
            {
                // The type value must be one of the six values named in the message below.
                if ((imageHeader.planes & 0xFFFF) != 19778 && (imageHeader.planes & 0xFFFF) != 16706 && (imageHeader.planes & 0xFFFF) != 18755 && (imageHeader.planes & 0xFFFF) != 20547 && (imageHeader.planes & 0xFFFF) != 17225 && (imageHeader.planes & 0xFFFF) != 21584)
                {
                  if (!checkForData)
                  {
                      TextBuilder2 builder = new TextBuilder2();
                      builder.append(StringHelper.format("The bitmap type is invalid. The read value is {0}. The supported values are: ", new Object[]{imageHeader.planes}));
                      builder.append(StringHelper.format("Bitmap = {0} in decimal or 0x{0:X} in hex,", new Object[]{19778}));
                      builder.append(StringHelper.format("Bitmap Array = {0} in decimal or 0x{0:X} in hex,", new Object[]{16706}));
                      builder.append(StringHelper.format("Color Icon = {0} in decimal or 0x{0:X} in hex,", new Object[]{18755}));
                      builder.append(StringHelper.format("Color Pointer = {0} in decimal or 0x{0:X} in hex,", new Object[]{20547}));
                      builder.append(StringHelper.format("Icon = {0} in decimal or 0x{0:X} in hex,", new Object[]{17225}));
                      builder.append(StringHelper.format("Pointer = {0} in decimal or 0x{0:X} in hex.", new Object[]{21584}));

                      throw new BmpImageException(builder.toString());
                  }
                  else
                  {
                      isOk = false;
                  }
                }
                
                if (isOk)
                {
                    // RLE data, meaning compression 2 at 4 bpp or compression 1 at 8 bpp, skips
                    // the size check, because its stored size is not stride times height.
                    if (!((infoHeader.getBitmapCompression() & 0xFFFFFFFFL) == 2 && (infoHeader.getBitsPerPixel() & 0xFFFF) == 4 || (infoHeader.getBitmapCompression() & 0xFFFFFFFFL) == 1 && (infoHeader.getBitsPerPixel() & 0xFFFF) == 8))
                    {
                        int rawSize = computeStride(infoHeader) * MathUtils.abs(infoHeader.getBitmapHeight());
                        // This rejects only a stored size that is nonzero, not a multiple of 4,
                        // and equal to the computed size neither as stored nor rounded down to a
                        // multiple of 4. For width 3, height 2 at 24 bpp the computed size is 24,
                        // so a stored 26 passes (26 - 2 = 24) and 30 fails.
                        if ((infoHeader.getBitmapImageSize() & 0xFFFFFFFFL) > 0 && rawSize != (infoHeader.getBitmapImageSize() & 0xFFFFFFFFL) && ((infoHeader.getBitmapImageSize() & 0xFFFFFFFFL) % 4 != 0 && rawSize != (((infoHeader.getBitmapImageSize() & 0xFFFFFFFFL) - (infoHeader.getBitmapImageSize() & 0xFFFFFFFFL) % 4) & 0xFFFFFFFFL)))
                        {
                            if (!checkForData)
                            {
                                throw new BmpImageException(StringHelper.format("The estimated and read bitmap raw data size are different. The estimated value is {0} bytes, the read value is {1} bytes.", new Object[]{rawSize, infoHeader.getBitmapImageSize()}));
                            }
                            else
                            {
                                isOk = false;
                            }
                        }
                    }
                    
                    if (isOk)
                    {
                        // Accepts only the six info header sizes that readHeader knows.
                        if ((infoHeader.getHeaderSize() & 0xFFFFFFFFL) != 40 && (infoHeader.getHeaderSize() & 0xFFFFFFFFL) != 108 && (infoHeader.getHeaderSize() & 0xFFFFFFFFL) != 124 && (infoHeader.getHeaderSize() & 0xFFFFFFFFL) != 12 && (infoHeader.getHeaderSize() & 0xFFFFFFFFL) != 64 && (infoHeader.getHeaderSize() & 0xFFFFFFFFL) != 16)
                        {
                            if (!checkForData)
                            {
                                throw new BmpImageException(StringHelper.format("The bitmap header size is invalid. Expected value equal to {0} bytes but read value equal to {1} bytes.", new Object[]{40, infoHeader.getHeaderSize()}));
                            }
                            else
                            {
                                isOk = false;
                            }
                        }
                    }
                }
            }
        }
        
        return isOk;
    }
    
    
    /**
     * Returns the row length in bytes: width times depth in bits, rounded up to whole 32-bit
     * words. For example, width 3 at 24 bpp gives 4 * ((72 + 31) / 32) = 12, and width 10 at 1 bpp
     * gives 4.
     */
    private static int computeStride(BitmapInfoHeader header)
    {
        return 4 * ((header.getBitmapWidth() * (header.getBitsPerPixel() & 0xFFFF) + 31) / 32);
    }
    
    private static void skipFileHeader(StreamContainer stream)
    {
      // Together with the 2 signature bytes already read, advancing 12 bytes skips the 14-byte
      // prefix.
      stream.setPosition(stream.getPosition() + 12);
    }
    
    /**
     * Carries the result of readHeader back to load and isBitmap: a copy of the parsed file header
     * values and the info header instance the parser created.
     */
    private static class ParsedBitmap
    {
        private final ImageHeader fileHeader = new ImageHeader();
        
        public ParsedBitmap() { }
        
        public ImageHeader getFileHeader()
        {
            return fileHeader;
        }
        
        /**
         * The argument is the source. Its values are copied into this object's fileHeader.
         */
        public void copyTo(ImageHeader imageHeader)
        {
            imageHeader.copyTo(this.fileHeader);
        }
        
        private BitmapInfoHeader infoHeader;

        public BitmapInfoHeader getInfoHeader()
        {
            return infoHeader;
        }
        
        public void setInfoHeader(BitmapInfoHeader value)
        {
            infoHeader = value;
        }
    }

    
    public ImageHeader getFileHeader()
    {
        return fileHeader;
    }
    
    private BitmapInfoHeader infoHeader;
    
    public BitmapInfoHeader getInfoHeader()
    {
        return infoHeader;
    }
    
    
    public int getType()
    {
        // Masks to 16 bits so the type reads as unsigned.
        return fileHeader.planes & 0xFFFF;
    }
    
    public void setType(int value)
    {
        fileHeader.planes = value;
    }
    
    public long getFileSize()
    {
        // Recomputes first if a setter left the sizes stale, so the value reflects the current
        // width, height, depth and data offset.
        if (sizeDirty)
        {
            recalculateSizes();
        }
        return fileHeader.pixelCount;
    }
    
    /**
     * Set by the setters for width, height, depth and data offset; cleared only by
     * recalculateSizes.
     */
    private boolean sizeDirty;
    
    
    public long getDataOffset()
    {
        return fileHeader.dataSize;
    }
    
    public void setDataOffset(long value)
    {
        fileHeader.dataSize = value;
        // The file size is the image size plus this offset, so changing the offset makes the sizes
        // stale.
        sizeDirty = true;
    }
    
    public int getWidth()
    {
        return infoHeader.getBitmapWidth();
    }
    
    public void setWidth(int value)
    {
        // Only a real change sets sizeDirty, so assigning the same width forces no recalculation.
        if (infoHeader.getBitmapWidth() != value)
        {
            infoHeader.setBitmapWidth(value);
            sizeDirty = true;
        }
    }
    
    public int getHeight()
    {
        return infoHeader.getBitmapHeight();
    }
    
    public void setHeight(int value)
    {
        if (infoHeader.getBitmapHeight() != value)
        {
            infoHeader.setBitmapHeight(value);
            sizeDirty = true;
        }
    }
    
    public int getBitsPerPixel()
    {
        return  infoHeader.getBitsPerPixel();
    }
    
    public void setBitsPerPixel(int value)
    {
        // Compares only the low 16 bits, the range of the depth field.
        if ((infoHeader.getBitsPerPixel() & 0xFFFF) != (value & 0xFFFF))
        {
            infoHeader.setBitsPerPixel(value);
            sizeDirty = true;
        }
    }
    
    public long getCompression()
    {
        return infoHeader.getBitmapCompression() & 0xFFFFFFFFL;
    }
    
    public void setCompression(long value)
    {
        // Compression is not used by computeStride, so this setter leaves sizeDirty unchanged.
        infoHeader.setBitmapCompression(value);
    }
    
    public long getImageSize()
    {
        // Same lazy recalculation as getFileSize, then returns the image size stored in the info
        // header.
        if (sizeDirty)
        {
            recalculateSizes();
        }
        return infoHeader.getBitmapImageSize();
    }
    
    public int getXPelsPerMeter()
    {
        return infoHeader.getBitmapXPelsPerMeter();
    }
    
    public void setXPelsPerMeter(int value)
    {
        infoHeader.setBitmapXPelsPerMeter(value);
    }
    
    public int getYPelsPerMeter()
    {
        return infoHeader.getBitmapYPelsPerMeter();
    }

    public void setYPelsPerMeter(int value)
    {
        infoHeader.setBitmapYPelsPerMeter(value);
    }

    public long getColorsUsed()
    {
        return infoHeader.getBitmapColorsUsed();
    }

    public void setColorsUsed(long value)
    {
        infoHeader.setBitmapColorsUsed(value);
    }

    public long getColorsImportant()
    {
        return infoHeader.getBitmapColorsImportant();
    }

    public void setColorsImportant(long value)
    {
        infoHeader.setBitmapColorsImportant(value);
    }

    public int getStride()
    {
        return computeStride(infoHeader);
    }
    
    /**
     * Maps the depth to a pixel format, with 16 bpp choosing 565 or 555 via isRgb565. Depths other
     * than 1, 2, 4, 8, 16, 24 and 32 throw NotSupportedException.
     */
    public PixelDataFormat getPixelFormat()
    {
        PixelDataFormat pixelFormat;
        switch (getBitsPerPixel())
        {
            case 1:
                pixelFormat = PixelDataFormat.getRgbIndexed1Bpp();
                break;
            case 2:
                pixelFormat = PixelDataFormat.getRgbIndexed2Bpp();
                break;
            case 4:
                pixelFormat = PixelDataFormat.getRgbIndexed4Bpp();
                break;
            case 8:
                pixelFormat = PixelDataFormat.getRgbIndexed8Bpp();
                break;
            case 16:
                pixelFormat = isRgb565() ? PixelDataFormat.getRgb16Bpp565() : PixelDataFormat.getRgb16Bpp555();
                break;
            case 24:
                pixelFormat = PixelDataFormat.getRgb24Bpp();
                break;
            case 32:
                pixelFormat = PixelDataFormat.getRgb32Bpp();
                break;
            default:
                throw new NotSupportedException(StringHelper.concat(new String[]{"The ", GroupCodes.format(getBitsPerPixel()), " is not supported."}));
        }
        
        return pixelFormat;
    }

    public boolean isRleCompressed()
    {
        // True only for the two RLE pairings, the same test that exempts data from the raw size
        // check in validate.
        return getCompression() == 2 && (getBitsPerPixel() & 0xFFFF) == 4 || getCompression() == 1 && (getBitsPerPixel() & 0xFFFF) == 8;
    }
    
    public final boolean isCompressed()
    {
      // Unlike isRleCompressed, this only asks Dxt1Codec whether the compression value is a DXT
      // one.
      return Dxt1Codec.isDxtCompression(getCompression());
    }

    /**
     * Turns the instance into an empty, uncompressed 32 bpp header with planes 1. The type 0x4D42
     * equals 19778, the Bitmap value listed in validate.
     */
    public void resetToDefaults()
    {
        if (infoHeader == null)
        {
            infoHeader = BitmapInfoHeader.createDefault();
        }
        setType(0x4D42);
        // The mask applies to the sum, so the data offset is 14 plus the info header size; a
        // 40-byte header gives 54.
        fileHeader.dataSize = 14 + infoHeader.getHeaderSize() & 0xFFFFFFFFL;
        infoHeader.setBitmapWidth(0);
        infoHeader.setBitmapHeight(0);
        
        infoHeader.setBitsPerPixel(32);

        setCompression(0L);
        infoHeader.setBitmapXPelsPerMeter(0);
        infoHeader.setBitmapYPelsPerMeter(0);
        infoHeader.setBitmapColorsImportant(0);
        infoHeader.setBitmapColorsUsed(0);
        infoHeader.setBitmapPlanes((short)1);

        // 96 dpi expressed in pixels per metre
        infoHeader.setBitmapXPelsPerMeter(TypeHelper.toInt(MathUtils.round(3779.527559055118)));
        infoHeader.setBitmapYPelsPerMeter(TypeHelper.toInt(MathUtils.round(3779.527559055118)));

        // With width and height both 0, the image size comes out 0 and the file size equals the
        // data offset, for example 54.
        recalculateSizes();
    }
    
    public void load(StreamContainer stream)
    {
        if (stream == null)
        {
            throw new ArgumentNullException("stream");
        }
        // Parsing always starts at the beginning of the stream, whatever its current position.
        stream.setPosition(0);
        
        // Uses throwing mode, so bad input raises BmpImageException rather than returning null. On
        // success, both headers are replaced by the parsed ones.
        ParsedBitmap parsedBitmap = readHeader(stream, false);
        if (parsedBitmap != null)
        {
            parsedBitmap.getFileHeader().copyTo(fileHeader);
            infoHeader = parsedBitmap.getInfoHeader();
        }
    }
    
    public void save(StreamContainer stream)
    {
        if (stream == null)
        {
            throw new ArgumentNullException("stream");
        }
        
        // Recomputes stale sizes first. validate then runs in throwing mode, so a bad header
        // raises BmpImageException before any byte is written.
        if (sizeDirty)
        {
            recalculateSizes();
        }
        validate(fileHeader, infoHeader, false);
        
        Object _sync = stream.getSyncRoot();
        // The stream's sync root is held for the whole write, so the position reset and the header
        // bytes form one step for others who lock the same object.
        synchronized (_sync)
        {
            stream.setPosition(0);
            com.belvovio.editor.internal.c.a.i.internal.bytebuffer.EndianBinaryStream writer = new com.belvovio.editor.internal.c.a.i.internal.bytebuffer.EndianBinaryStream(stream);

            // Writes the 14-byte file header with the same field order and widths that readHeader
            // reads.
            writer.writeUInt16(fileHeader.planes);
            writer.writeUInt32(fileHeader.pixelCount);
            writer.writeUInt16(fileHeader.width);
            writer.writeUInt16(fileHeader.height);
            writer.writeUInt32(fileHeader.dataSize);

            // The info header writes itself directly after the 14 file header bytes.
            infoHeader.save(stream);
        }
    }
    
    public boolean isRgb565()
    {
        BitmapInfoHeader header = infoHeader;
        long compression = header.getBitmapCompression() & 0xFFFFFFFFL;
        // For compression 3 or 6, masks come from a V4 header if there is one, otherwise from
        // exactly three extra masks. Masks that can't be found stay 0 and give false.
        if (compression == 3L || compression == 6L)
        {
            int redMask = 0, greenMask = 0, blueMask = 0;

            BitmapV4Header bitmapV4Header = TypeHelper.tryCast(header, BitmapV4Header.class);
            if (bitmapV4Header != null)
            {
                redMask = bitmapV4Header.getRedMask();
                greenMask = bitmapV4Header.getGreenMask();
                blueMask = bitmapV4Header.getBlueMask();
            }
            else
            {
                int[] extraBitMasks = header.getExtraBitMasks();
                if (extraBitMasks != null && extraBitMasks.length == 3)
                {
                    redMask = extraBitMasks[0];
                    greenMask = extraBitMasks[1];
                    blueMask = extraBitMasks[2];
                }
            }
            // All three masks must equal these values exactly. Any other layout returns false,
            // which getPixelFormat turns into 555.
            return redMask == 0xF800 && greenMask == 0x7E0 && blueMask == 0x1F;
        }
        else
        {
            return false;
        }
    }
    
    private void recalculateSizes()
    {
        // Taking the absolute value keeps a negative height positive. For width 3, height -2 at 24
        // bpp, |12 * -2| = 24, and with offset 54 the file size becomes 78.
        int imageDataSize = MathUtils.abs(getStride() * getHeight());

        // Kept within 32 unsigned bits, because save writes this field as a 32-bit value.
        fileHeader.pixelCount = ((imageDataSize & 0xFFFFFFFFL) + (getDataOffset() & 0xFFFFFFFFL)) & 0xFFFFFFFFL;
        infoHeader.setBitmapImageSize(imageDataSize & 0xFFFFFFFFL);

        sizeDirty = false;
    }
}
