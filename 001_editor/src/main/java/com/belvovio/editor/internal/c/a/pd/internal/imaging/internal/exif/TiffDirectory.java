/*
 * Gives typed get and set access to named TIFF and EXIF tags kept by the inherited tag store, and
 * serializes the directory plus an optional image data block into a byte array. Each getter reads
 * one tag and falls back to a default or masks the value to 16 bits. Each setter writes one tag
 * through the matching inherited setter. toBytes first fills in missing default tags, writes the
 * header and the main directory, and then, if a data block is set, writes it with a second
 * directory that records where that block lies.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.exif;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arraydata.ByteArrayTagValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arraydata.LongArrayValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arraydata.RationalArrayValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arraydata.ShortArrayTagValue;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.ImageBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.Section2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streams.ByteSource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ArrayUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tiff4.Rational2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tiff4.TiffDataType2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tiff4.TiffIfdWriter;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.io.streams.MemoryStream2;

/**
 * Tiff specific metadata. 
 */
@SuppressWarnings("UnusedDeclaration")
public final class TiffDirectory extends ExifTags {
    public static final int ValueMask = 0xFFF8;
    /**
     * Exif image data block
     */
    private ImageBase dataBlock;

    public TiffDirectory() {
    }

    /**
     * Passes the main tag array to the inherited store, leaving the EXIF and GPS groups to the
     * inherited defaults.
     */
    public TiffDirectory(TiffDataType2[] tags) {
        super(tags);
    }

    /**
     * Fills all three tag groups (main, EXIF, GPS) at once, which is the form whose groups toBytes
     * later reads back through getEntries0, getEntries1 and getEntries2.
     */
    public TiffDirectory(TiffDataType2[] tags, TiffDataType2[] exif, TiffDataType2[] gps) {
        super(tags, exif, gps);
    }

    public String getArtist() {
        return getString(ExifTags2.Artist);
    }

    public void setArtist(String value) {
        setString(ExifTags2.Artist, value, -1);
    }

    public int[] getBitsPerSample() {
        return getInts(ExifTags2.BitsPerSample);
    }

    public void setBitsPerSample(int[] value) {
        setInts(ExifTags2.BitsPerSample, value, -1);
    }

    /**
     * Returns 0 when the tag is absent, so an untagged directory cannot be told apart from one
     * that stores 0.
     */
    public int getCompression() {
        return getInt(ExifTags2.Compression, 0);
    }

    public void setCompression(int value) {
        setInt(ExifTags2.Compression, value, -1);
    }

    public String getCopyright() {
        return getString(ExifTags2.Copyright);
    }

    public void setCopyright(String value) {
        setString(ExifTags2.Copyright, value, -1);
    }

    public String getDateTime() {
        return getString(ExifTags2.DateTime);
    }

    public void setDateTime(String value) {
        setString(ExifTags2.DateTime, value, -1);
    }

    public String getImageDescription() {
        return getString(ExifTags2.ImageDescription);
    }

    public void setImageDescription(String value) {
        setString(ExifTags2.ImageDescription, value, -1);
    }

    /**
     * Reads through readLongValue rather than getInt, so widths and lengths beyond the int range
     * survive.
     */
    public long getImageLength() {
        return readLongValue(ExifTags2.ImageLength);
    }

    public void setImageLength(long value) {
        setLong(ExifTags2.ImageLength, value, -1);
    }

    public long getImageWidth() {
        return readLongValue(ExifTags2.ImageWidth);
    }

    public void setImageWidth(long value) {
        setLong(ExifTags2.ImageWidth, value, -1);
    }

    public String getMake() {
        return getString(ExifTags2.Make);
    }

    public void setMake(String value) {
        setString(ExifTags2.Make, value, -1);
    }

    public String getModel() {
        return getString(ExifTags2.Model);
    }

    public void setModel(String value) {
        setString(ExifTags2.Model, value, -1);
    }

    /**
     * Defaults to 1 when absent; the mask keeps only the low 16 bits, so a stored value read back
     * as -1 is returned as 65535.
     */
    public int getOrientation() {
        return getInt(ExifTags2.Orientation, 1) & 0xFFFF;
    }

    public void setOrientation(int value) {
        setInt(ExifTags2.Orientation, value, -1);
    }

    public int getPhotometricInterpretation() {
        return getInt(ExifTags2.PhotometricInterpretation, 0);
    }

    public void setPhotometricInterpretation(int value) {
        setInt(ExifTags2.PhotometricInterpretation, value, -1);
    }

    public int getPlanarConfiguration() {
        return getInt(ExifTags2.PlanarConfiguration, 0);
    }

    public void setPlanarConfiguration(int value) {
        setInt(ExifTags2.PlanarConfiguration, value, -1);
    }

    /**
     * Uses the signed rational accessors, as do the other rational tags in this class.
     */
    public Rational2[] getPrimaryChromaticities() {
        return getSignedRationals(ExifTags2.PrimaryChromaticities);
    }

    public void setPrimaryChromaticities(Rational2[] value) {
        setSignedRationals(ExifTags2.PrimaryChromaticities, value, -1);
    }

    public Rational2[] getReferenceBlackWhite() {
        return getSignedRationals(ExifTags2.ReferenceBlackWhite);
    }

    public void setReferenceBlackWhite(Rational2[] value) {
        setSignedRationals(ExifTags2.ReferenceBlackWhite, value, -1);
    }

    /**
     * Defaults to 2 when absent and masks to 16 bits like getOrientation.
     */
    public int getResolutionUnit() {
        return getInt(ExifTags2.ResolutionUnit, 2) & 0xFFFF;
    }

    public void setResolutionUnit(int value) {
        setInt(ExifTags2.ResolutionUnit, value, -1);
    }

    public int getSamplesPerPixel() {
        return getInt(ExifTags2.SamplesPerPixel, 0);
    }

    public void setSamplesPerPixel(int value) {
        setInt(ExifTags2.SamplesPerPixel, value, -1);
    }

    public String getSoftware() {
        return getString(ExifTags2.Software);
    }

    public void setSoftware(String value) {
        setString(ExifTags2.Software, value, -1);
    }

    /**
     * The data block is held only in this object, not as a tag; toBytes writes it and the second
     * directory only when it is non-null.
     */
    public ImageBase getDataBlock() {
        return this.dataBlock;
    }

    public void setDataBlock(ImageBase value) {
        this.dataBlock = value;
    }

    public int[] getTransferFunction() {
        return getInts(ExifTags2.TransferFunction);
    }

    public void setTransferFunction(int[] value) {
        setInts(ExifTags2.TransferFunction, value, -1);
    }

    public Rational2 getXResolution() {
        return getSignedRational(ExifTags2.XResolution);
    }

    public void setXResolution(Rational2 value) {
        setSignedRational(ExifTags2.XResolution, value, -1);
    }

    public Rational2[] getYCbCrCoefficients() {
        return getSignedRationals(ExifTags2.YCbCrCoefficients);
    }

    public void setYCbCrCoefficients(Rational2[] value) {
        setSignedRationals(ExifTags2.YCbCrCoefficients, value, -1);
    }

    /**
     * Defaults to 1 when absent, masked to 16 bits.
     */
    public int getYCbCrPositioning() {
        return getInt(ExifTags2.YCbCrPositioning, 1) & 0xFFFF;
    }

    public void setYCbCrPositioning(int value) {
        setInt(ExifTags2.YCbCrPositioning, value, -1);
    }

    public int[] getYCbCrSubSampling() {
        return getInts(ExifTags2.YCbCrSubSampling);
    }

    public void setYCbCrSubSampling(int[] value) {
        setInts(ExifTags2.YCbCrSubSampling, value, -1);
    }

    public Rational2 getYResolution() {
        return getSignedRational(ExifTags2.YResolution);
    }

    public void setYResolution(Rational2 value) {
        setSignedRational(ExifTags2.YResolution, value, -1);
    }

    /**
     * Saves TIFF image to array of bytes
     *
     * @return Array of bytes
     */
    public byte[] toBytes() {
        // All output goes to an in-memory stream; the byte array is taken from it only after every
        // seek and write is done.
        ByteSource byteSource = new ByteSource(new MemoryStream2());

        ObjectList<TiffDataType2> tags = new ObjectList<TiffDataType2>(ArrayUtils.toList(getEntries0()));
        ObjectList<TiffDataType2> exif = new ObjectList<TiffDataType2>(ArrayUtils.toList(getEntries1()));
        TiffDataType2[] gps = getEntries2();
        // Defaults are added to the lists handed to the writer, and only for tags that hasEntry
        // reports missing, so tags already set are not overwritten.
        this.addDefaultTags(tags, exif);
        // The writer is built after the defaults are added, so its computed directory length
        // already counts them.
        TiffIfdWriter tiffIfdWriter = new TiffIfdWriter((TiffDataType2[]) tags.toArray(new TiffDataType2[0]),
                (TiffDataType2[]) exif.toArray(new TiffDataType2[0]), gps);

        // Write TIFF header
        TiffIfdWriter.writeHeader(byteSource);
        // The directory length must be known before writing, because the offset passed to write is
        // derived from it.
        long ifdLength = tiffIfdWriter.getIfdLength();
        long position = byteSource.getPosition();
        // The offset passed is the header end plus the directory length, the point just past this
        // directory. The last flag is true only when no data block follows.
        tiffIfdWriter.write(byteSource,
            (long) TypeHelper.toLong(Long.valueOf(
                (long) TypeHelper.toLong(Long.valueOf(TypeHelper.toUnsignedLong(Long.valueOf(position), 11)), 10) +
                    (long) TypeHelper.toLong(Long.valueOf(ifdLength), 10)), 10), dataBlock == null);

        // Write data block and thumbnail
        if (dataBlock != null) {
            // Create IFD1 - It may contain only thumbnail
            TiffDataType2[] ifdTags = new TiffDataType2[6];

            // The second directory has six tags with fixed values: compression 6, 72/1 resolutions
            // and resolution unit 2, regardless of what the main directory holds.
            ShortArrayTagValue tagCompression = new ShortArrayTagValue(ExifTags2.Compression);
            tagCompression.setValues(new int[] { 6 });
            RationalArrayValue tagXResolution = new RationalArrayValue(ExifTags2.XResolution);
            tagXResolution.setData(new Rational2[] { new Rational2(72L, 1L) });
            RationalArrayValue tagYResolution = new RationalArrayValue(ExifTags2.YResolution);
            tagYResolution.setData(new Rational2[] { new Rational2(72L, 1L) });
            ShortArrayTagValue tagResolutionUnit = new ShortArrayTagValue(ExifTags2.ResolutionUnit);
            tagResolutionUnit.setValues(new int[] { 2 });

            // Offset and length start as zero placeholders. The values are patched in after the
            // block is written, and they keep the same size, so the length from getIfdLength stays
            // valid.
            LongArrayValue tagJpegInterchangeFormat = new LongArrayValue(ExifTags2.JpegInterchangeFormat);
            tagJpegInterchangeFormat.setData(new long[] { 0 });
            LongArrayValue tagJpegInterchangeFormatLength = new LongArrayValue(ExifTags2.JpegInterchangeFormatLength);
            tagJpegInterchangeFormatLength.setData(new long[] { 0 });

            ifdTags[0] = tagCompression;
            ifdTags[1] = tagXResolution;
            ifdTags[2] = tagYResolution;
            ifdTags[3] = tagResolutionUnit;
            ifdTags[4] = tagJpegInterchangeFormat;
            ifdTags[5] = tagJpegInterchangeFormatLength;

            // Only the main tag group is given; EXIF and GPS are null for this directory.
            TiffIfdWriter ifd1 = new TiffIfdWriter(ifdTags, null, null);

            // Write data block, aligned to four bytes
            long ifd1Length = ifd1.getIfdLength();
            // The second directory goes wherever the first write left the stream position.
            long ifd1Offset = (long) TypeHelper.toUnsignedLong(Long.valueOf(byteSource.getPosition()), 11);
            // The block starts right after the second directory's reserved space.
            long dataOffset = (long) TypeHelper.toLong(
                Long.valueOf(TypeHelper.toLong(Long.valueOf(ifd1Offset), 10) +
                    (long) TypeHelper.toLong(Long.valueOf(ifd1Length), 10)), 10);
            // The alignment is 4 minus the remainder, so a remainder of 0 gives 4, meaning the
            // offset is already aligned. For example, offset 1022 has remainder 2, so alignment 2
            // moves it to 1024.
            long aligment = 4 - (long) TypeHelper
                .toLong(Long.valueOf(TypeHelper.toLong(Long.valueOf(dataOffset), 10) % 4), 10);
            // The value 4 is skipped because it means no padding; adding it would waste four
            // bytes.
            if ((long) TypeHelper.toLong(Long.valueOf(aligment), 10) != 4)
                dataOffset = (long) TypeHelper.toLong(
                    Long.valueOf(TypeHelper.toLong(Long.valueOf(dataOffset), 10) +
                        (long) TypeHelper.toLong(Long.valueOf(aligment), 10)), 10);
            // The mask keeps the offset within the unsigned 32-bit range that TIFF offsets use.
            byteSource.seek((dataOffset & 0xFFFFFFFFL), 0);
            // The block receives a section over the shared stream, and the length below is
            // measured by how far the position moves during this call. If it wrote nothing, the
            // length would be 0.
            dataBlock.setStream(new Section2(byteSource.getStream()));
            long startPosition = byteSource.getPosition();
            // For example, with a start of 1024 and an end position of 5120, the recorded length
            // is 4096.
            long dataLength = (long) TypeHelper.toLong(
                Long.valueOf((long) TypeHelper.toLong(Long.valueOf(TypeHelper.toUnsignedLong(Long.valueOf(startPosition), 11)), 10) -
                    TypeHelper.toLong(Long.valueOf(dataOffset), 10)), 10);

            // Write thumbnail offset
            tagJpegInterchangeFormat.setData(new long[] { dataOffset });
            // Patching the placeholder tags here, before ifd1.write, is what puts the real offset
            // and length into the output.
            tagJpegInterchangeFormatLength.setData(new long[] { dataLength });

            // Write new IFD
            startPosition = (long) TypeHelper.toLong(
                Long.valueOf(TypeHelper.toLong(Long.valueOf(dataOffset), 10) +
                    (long) TypeHelper.toLong(Long.valueOf(dataLength), 10)), 10);
            // Seeking back overwrites the reserved space at ifd1Offset. The block already written
            // after it is left untouched because the directory's length was fixed beforehand.
            byteSource.seek((ifd1Offset & 0xFFFFFFFFL), 0);
            // The offset passed is the end of the data block, and the directory is marked as the
            // last one.
            ifd1.write(byteSource, startPosition, true);
        }

        // Returns the entire stream content, including any alignment gap left before the data
        // block.
        return byteSource.toArray();
    }

    /**
     * Checks each of the seven tags with hasEntry and adds a new entry only when it is absent.
     * Resolutions and positioning go to the main list, while the version, components and color
     * space go to the EXIF list.
     */
    private void addDefaultTags(ObjectList<TiffDataType2> tags, ObjectList<TiffDataType2> exif) {
        // Add horizontal and vertical resolutions if they do not exist - 96dpi
        if (!hasEntry(ExifTags2.XResolution)) {
            RationalArrayValue xresolution = new RationalArrayValue(ExifTags2.XResolution);
            // The single-argument Rational2 constructor is used for the 96 dpi default, unlike the
            // explicit 72/1 form in toBytes.
            xresolution.setData(new Rational2[] { new Rational2(96L) });
            tags.addItem(xresolution);
        }

        if (!hasEntry(ExifTags2.YResolution)) {
            RationalArrayValue yresolution = new RationalArrayValue(ExifTags2.YResolution);
            yresolution.setData(new Rational2[] { new Rational2(96L) });
            tags.addItem(yresolution);
        }

        if (!hasEntry(ExifTags2.ResolutionUnit)) {
            ShortArrayTagValue resolutionUnit = new ShortArrayTagValue(ExifTags2.ResolutionUnit);
            // The value array here is empty, as it is for the other defaults below, so these
            // entries carry no values.
            resolutionUnit.setValues(new int[] {  });
            tags.addItem(resolutionUnit);
        }

        // YCbCrPositioning
        if (!hasEntry(ExifTags2.YCbCrPositioning)) {
            ShortArrayTagValue yCbCrPositioning = new ShortArrayTagValue(ExifTags2.YCbCrPositioning);
            yCbCrPositioning.setValues(new int[] {  });
            tags.addItem(yCbCrPositioning);
        }

        // EXIF version
        if (!hasEntry(ExifTags2.ExifVersion)) {
            ByteArrayTagValue exifVersion = new ByteArrayTagValue(ExifTags2.ExifVersion);
            exifVersion.setBytes(new byte[] {  });
            exif.addItem(exifVersion);
        }

        // ComponentsConfiguration
        if (!hasEntry(ExifTags2.ComponentsConfiguration)) {
            ByteArrayTagValue componentsConfiguration = new ByteArrayTagValue(ExifTags2.ComponentsConfiguration);
            componentsConfiguration.setBytes(new byte[] {  });
            exif.addItem(componentsConfiguration);
        }

        // Color Space
        if (!hasEntry(ExifTags2.ColorSpace)) {
            ShortArrayTagValue colorSpace = new ShortArrayTagValue(ExifTags2.ColorSpace);
            colorSpace.setValues(new int[] {  });
            exif.addItem(colorSpace);
        }
    }
}
