/*
 * Serializes one page of image metadata into a self-contained TIFF byte stream, and can also embed
 * a JPEG-encoded image in a second directory. The typed getters and setters read and write tag
 * entries through the inherited getString/getInt/getLong/getRationals helpers, keyed by tag
 * number. encode writes the header and then the main directory, with its Exif and GPS parts. The
 * defaults added by addRequiredEntries go only into the copies used for that output. When pixel
 * data is present, encode then writes the image directory and the JPEG bytes after it.
 */
package com.belvovio.editor.internal.c.a.pd.internal.exif;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tiff.TiffDirectory;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImage4;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;
import com.belvovio.editor.internal.c.a.pd.internal.tiff3.JpegOptions2;
import com.belvovio.editor.internal.pd.internal.tiffvalue.UndefinedValueTag;
import com.belvovio.editor.internal.pd.internal.tiffvalue.RationalArrayTag;
import com.belvovio.editor.internal.pd.internal.tiffvalue.UnsignedLongTag;
import com.belvovio.editor.internal.pd.internal.tiffvalue.ShortTag;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.tiff2.TiffDataType2;
import com.belvovio.editor.internal.c.a.pd.internal.tiff2.Rational2;
import com.belvovio.editor.internal.c.a.pd.internal.reader.DataWriter;
import com.belvovio.editor.internal.io.streams.MemoryStream2;

public final class TiffPage extends FrameMetadata
{
    public final static int TAG_MASK = 65528;

    /**
     * Image that encode writes as the embedded JPEG, or null for none. The page owns it:
     * setPixelData disposes the previous image when it is replaced.
     */
    private RasterImage4 pixelData;

    public TiffPage()
    {
    }

    public TiffPage(TiffDataType2[] ifdItems)
    {
        super(ifdItems);
    }

    /**
     * The three arrays are handed to FrameMetadata as the main, Exif and GPS entry sets, which
     * encode later reads back through getSubIfd0, getSubIfd1 and getSubIfd2.
     */
    public TiffPage(TiffDataType2[] ifdItems, TiffDataType2[] exifItems, TiffDataType2[] gpsItems)
    {
        super(ifdItems, exifItems, gpsItems);
    }

    public String getArtist()
    {
        return this.getString(0x013B);
    }

    public void setArtist(String value)
    {
        this.setString(0x013B, value, -1);
    }

    public int[] getBitsPerSample()
    {
        return this.getInts(0x0102);
    }

    public void setBitsPerSample(int[] value)
    {
        this.setInts(0x0102, value, -1);
    }

    public int getCompression()
    {
        return this.getInt(0x0103, 0);
    }

    public void setCompression(int value)
    {
        this.setInt(0x0103, value, -1);
    }

    public String getCopyright()
    {
        return this.getString(0x8298);
    }

    public void setCopyright(String value)
    {
        this.setString(0x8298, value, -1);
    }

    public String getDateTime()
    {
        return this.getString(0x0132);
    }

    public void setDateTime(String value)
    {
        this.setString(0x0132, value, -1);
    }

    public String getImageDescription()
    {
        return this.getString(0x010E);
    }

    public void setImageDescription(String value)
    {
        this.setString(0x010E, value, -1);
    }

    public long getImageLength()
    {
        return this.getLong(0x0101, 0);
    }

    public void setImageLength(long value)
    {
        this.setLong(0x0101, value, -1);
    }

    public long getImageWidth()
    {
        return this.getLong(0x0100, 0);
    }

    public void setImageWidth(long value)
    {
        this.setLong(0x0100, value, -1);
    }

    public String getModel()
    {
        return this.getString(0x0110);
    }

    public void setModel(String value)
    {
        this.setString(0x0110, value, -1);
    }

    public int getOrientation()
    {
        // Keeps only the low 16 bits of the stored value, so a short that was read sign-extended,
        // such as -1, comes back as 65535. getResolutionUnit and getYCbCrPositioning mask the same
        // way.
        return (this.getInt(0x0112, 1) & 65535);
    }

    public void setOrientation(int value)
    {
        this.setInt(0x0112, value, -1);
    }

    public int getPhotometricInterpretation()
    {
        return this.getInt(0x0106, 0);
    }

    public void setPhotometricInterpretation(int value)
    {
        this.setInt(0x0106, value, -1);
    }

    public int getPlanarConfiguration()
    {
        return this.getInt(0x011C, 0);
    }

    public void setPlanarConfiguration(int value)
    {
        this.setInt(0x011C, value, -1);
    }

    public Rational2[] getPrimaryChromaticities()
    {
        return this.getRationals(0x013F);
    }

    public void setPrimaryChromaticities(Rational2[] value)
    {
        this.setRationals(0x013F, value, -1);
    }

    public Rational2[] getReferenceBlackWhite()
    {
        return this.getRationals(0x0214);
    }

    public void setReferenceBlackWhite(Rational2[] value)
    {
        this.setRationals(0x0214, value, -1);
    }

    public int getResolutionUnit()
    {
        return (this.getInt(0x0128, 2) & 65535);
    }

    public void setResolutionUnit(int value)
    {
        this.setInt(0x0128, value, -1);
    }

    public int getSamplesPerPixel()
    {
        return this.getInt(0x0115, 0);
    }

    public void setSamplesPerPixel(int value)
    {
        this.setInt(0x0115, value, -1);
    }

    public String getSoftware()
    {
        return this.getString(0x0131);
    }

    public void setSoftware(String value)
    {
        this.setString(0x0131, value, -1);
    }

    public RasterImage4 getPixelData()
    {
        return this.pixelData;
    }

    public void setPixelData(RasterImage4 value)
    {
        // Assigning the current image again must return here, or the code below would dispose the
        // very image that is being kept.
        if (this.pixelData == value)
        {
            return;
        }

        // Only an old image that implements Disposable is released. The new value is stored as it
        // is and is not disposed until it is itself replaced.
        Disposable disposableData = TypeHelper.tryCast(this.pixelData, Disposable.class);
        if (disposableData != null)
        {
            disposableData.dispose();
        }

        this.pixelData = value;
    }

    public int[] getTransferFunction()
    {
        return this.getInts(0x012D);
    }

    public void setTransferFunction(int[] value)
    {
        this.setInts(0x012D, value, -1);
    }

    public Rational2 getXResolution()
    {
        return this.getRational(0x011A);
    }

    public void setXResolution(Rational2 value)
    {
        this.setRational(0x011A, value, -1);
    }

    public Rational2[] getYCbCrCoefficients()
    {
        return this.getRationals(0x0211);
    }

    public void setYCbCrCoefficients(Rational2[] value)
    {
        this.setRationals(0x0211, value, -1);
    }

    public int getYCbCrPositioning()
    {
        return (this.getInt(0x0213, 1) & 65535);
    }

    public void setYCbCrPositioning(int value)
    {
        this.setInt(0x0213, value, -1);
    }

    public int[] getYCbCrSubSampling()
    {
        return this.getInts(0x0212);
    }

    public void setYCbCrSubSampling(int[] value)
    {
        this.setInts(0x0212, value, -1);
    }

    public Rational2 getYResolution()
    {
        return this.getRational(0x011B);
    }

    public void setYResolution(Rational2 value)
    {
        this.setRational(0x011B, value, -1);
    }

    public byte[] encode()
    {
        // Output is built in memory. The finally block disposes the container whether encoding
        // succeeds or throws.
        StreamContainer2 container = new StreamContainer2(new MemoryStream2(), true);
        try
        {
            DataWriter writer = new DataWriter(container);

            // addRequiredEntries appends to these working lists and not to the page, so calling
            // encode leaves the page's stored entries unchanged.
            ObjectList<TiffDataType2> tempIFD = new ObjectList<TiffDataType2>(this.getSubIfd0());
            ObjectList<TiffDataType2> tempIFDExif = new ObjectList<TiffDataType2>(this.getSubIfd1());
            TiffDataType2[] tempIFDGps = this.getSubIfd2();

            this.addRequiredEntries(tempIFD, tempIFDExif);

            TiffDirectory baseDir = new TiffDirectory(tempIFD.toArray(new TiffDataType2[0]),
                tempIFDExif.toArray(new TiffDataType2[0]), tempIFDGps, null);

            // The header goes first so that every offset computed below counts from the start of
            // the stream.
            TiffDirectory.writeHeader(writer);

            long baseDirOffset = baseDir.getSize();
            // The offset handed to write points just past the base directory, where the image
            // directory will start. The flag is true only when no image directory follows.
            baseDir.write(writer, writer.getPosition() + baseDirOffset, this.pixelData == null);
            if (this.pixelData != null)
            {
                // Fixed six-entry directory for the embedded image. It uses 72/1 resolution and
                // unit 2 no matter what the page's own resolution tags hold.
                TiffDataType2[] imageFD = new TiffDataType2[6];

                ShortTag compressionTag = new ShortTag(0x0103);
                compressionTag.setShorts(new int[] { 6 }); //JPEG
                imageFD[0] = compressionTag;

                RationalArrayTag xResolutionTag = new RationalArrayTag(0x011A); //X Resolution
                Rational2[] xResolutionRationals = new Rational2[1];
                xResolutionRationals[0] = new Rational2(72L, 1L);
                xResolutionTag.setValues(xResolutionRationals);
                imageFD[1] = xResolutionTag;

                RationalArrayTag yResolutionTag = new RationalArrayTag(0x011B); //Y Resolution
                Rational2[] yResolutionRationals = new Rational2[1];
                yResolutionRationals[0] = new Rational2(72L, 1L);
                yResolutionTag.setValues(yResolutionRationals);
                imageFD[2] = yResolutionTag;

                ShortTag resolutionUnitTag = new ShortTag(0x0128);
                resolutionUnitTag.setShorts(new int[] { 2 }); //inches
                imageFD[3] = resolutionUnitTag;

                // The offset and length start as 0 placeholders. Their real values are only known
                // once the JPEG has been saved, and they are filled in below.
                UnsignedLongTag jpegInterchangeFormatOffset = new UnsignedLongTag(0x0201);
                jpegInterchangeFormatOffset.setLongs(new long[] { 0 });
                imageFD[4] = jpegInterchangeFormatOffset;

                UnsignedLongTag jpegInterchangeFormatLength = new UnsignedLongTag(0x0202);
                jpegInterchangeFormatLength.setLongs(new long[] { 0 });
                imageFD[5] = jpegInterchangeFormatLength;

                TiffDirectory imageDir = new TiffDirectory(imageFD, null, null, null);

                // The directory's size is taken before the image is written, so the JPEG can be
                // placed directly after the space this directory will later fill.
                long imageDirOffset = imageDir.getSize();
                long imageDirPosition = writer.getPosition();
                long imageOffset = imageDirPosition + imageDirOffset;
                // align the image data to a 4-byte boundary
                long imageAlignedOffset = 4L - imageOffset % 4L;
                // A remainder of 0 gives 4, which means the offset is already aligned. For
                // example, offset 1037 has remainder 1, so 3 is added and the image starts at
                // 1040, while offset 1040 stays where it is.
                if (imageAlignedOffset != 4L)
                {
                    imageOffset += imageAlignedOffset;
                }

                // The image is written first, at the aligned position. The gap between the
                // directory and the image is left as whatever the stream holds there.
                container.setPosition(imageOffset);
                this.pixelData.save(container.getBaseStream(), new JpegOptions2());
                // The length is the distance the container's position moved while the JPEG was
                // saved. This relies on save writing through the base stream that the container
                // tracks.
                long imageLength = container.getPosition() - imageOffset;

                jpegInterchangeFormatOffset.setLongs(new long[] { TypeHelper.toLong(Long.valueOf(imageOffset), 11) });
                jpegInterchangeFormatLength.setLongs(new long[] { TypeHelper.toLong(Long.valueOf(imageLength), 11) });

                long nextSubIFDOffset = imageOffset + imageLength;

                // The writer goes back to the reserved slot and writes the directory now that its
                // offset and length tags hold real values. Its size does not change, so it still
                // ends before the image.
                writer.setPosition(imageDirPosition);
                imageDir.write(writer, nextSubIFDOffset, true);
            }

            // When there is no pixel data, the bytes end after the header and the base directory.
            return container.toBytes();
        }
        finally
        {
            container.dispose();
        }
    }

    /**
     * Adds default entries only for tags the page itself lacks, which hasItem checks, rather than
     * for tags missing from the lists passed in. Resolution (96), resolution unit and YCbCr
     * positioning go to the main directory, and the remaining three go to the Exif directory. GPS
     * entries are never touched.
     */
    private void addRequiredEntries(ObjectList<TiffDataType2> ifd,
                                    ObjectList<TiffDataType2> exifIFD)
    {

        if (!this.hasItem(0x011A))
        {
            RationalArrayTag xResolutionTag = new RationalArrayTag(0x011A);
            Rational2[] xResolutionRationals = new Rational2[1];
            xResolutionRationals[0] = new Rational2(96L);
            xResolutionTag.setValues(xResolutionRationals);
            ifd.addItem(xResolutionTag);
        }

        if (!this.hasItem(0x011B))
        {
            RationalArrayTag yResolutionTag = new RationalArrayTag(0x011B);
            Rational2[] yResolutionRationals = new Rational2[1];
            yResolutionRationals[0] = new Rational2(96L);
            yResolutionTag.setValues(yResolutionRationals);
            ifd.addItem(yResolutionTag);
        }

        if (!this.hasItem(0x0128))
        {
            ShortTag resolutionUnitTag = new ShortTag(0x0128);
            resolutionUnitTag.setShorts(new int[] { 2 }); //inches
            ifd.addItem(resolutionUnitTag);
        }

        if (!this.hasItem(0x0213))
        {
            ShortTag yCbCrPositioningTag = new ShortTag(0x0213);
            yCbCrPositioningTag.setShorts(new int[] { 0x0001 }); //Centered
            ifd.addItem(yCbCrPositioningTag);
        }

        // Entries given as raw byte data are stored as UndefinedValueTag. Colour space is stored
        // as a short.
        if (!this.hasItem(0x9000)) //ExifVersion
        {
            UndefinedValueTag exifVersion = new UndefinedValueTag(0x9000);
            exifVersion.setData(new byte[] { 0x00, 0x02, 0x03, 0x00 });
            exifIFD.addItem(exifVersion);
        }

        if (!this.hasItem(0x9101)) //ComponentsConfiguration
        {
            UndefinedValueTag componentsConfigurationTag = new UndefinedValueTag(0x9101);
            componentsConfigurationTag.setData(new byte[] { 0x01, 0x02, 0x03, 0x00 });
            exifIFD.addItem(componentsConfigurationTag);
        }

        if (!this.hasItem(0xA001)) //ColorSpace
        {
            ShortTag colorSpaceTag = new ShortTag(0xA001);
            colorSpaceTag.setShorts(new int[] { 0x0001 });
            exifIFD.addItem(colorSpaceTag);
        }
    }
}
