package com.belvovio.editor.internal.c.a.i.internal.exif;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.c.a.i.internal.resample.OffsetStream;
import com.belvovio.editor.internal.c.a.i.internal.resample.RasterImage3;
import com.belvovio.editor.internal.c.a.i.internal.binary2.BinaryStream;
import com.belvovio.editor.internal.tiff4.TiffDataType2;
import com.belvovio.editor.internal.tiff4.UnsignedRational;
import com.belvovio.editor.internal.tiff4.TiffDirectory;
import com.belvovio.editor.internal.tiff.value.RationalArrayTag;
import com.belvovio.editor.internal.tiff.value.ShortArrayTagValue;
import com.belvovio.editor.internal.tiff.value.UndefinedTagValue;
import com.belvovio.editor.internal.tiff.value.UnsignedIntArrayTag;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;

/**
 * Exif image meta-data that can be serialized to a byte array.
 */
public final class ExifWriter extends ImageFileDirectory {

    public static final int MAX_SIZE = 65528;

    /**
     * Initializes a new instance of the ExifWriter class.
     *
     * @param mainEntries Main exif entries
     * @param exifEntries Exif sub entries
     * @param gpsEntries  GPS entries
     */
    public ExifWriter(TiffDataType2[] mainEntries, TiffDataType2[] exifEntries, TiffDataType2[] gpsEntries) {
        super(mainEntries, exifEntries, gpsEntries);
    }

    /**
     * Initializes a new instance of the ExifWriter class.
     *
     * @param dir Main exif entries.
     */
    public ExifWriter(TiffDataType2[] dir) {
        super(dir);
    }

    /**
     * Initializes a new instance of the ExifWriter class.
     */
    public ExifWriter() {
    }

    /**
     * Gets the person who created the image.
     *
     * @return <b>String</b>. The person who created the image.
     */
    public String getArtist() {
        return getString(ExifTag.Artist);
    }

    /**
     * Sets the person who created the image.
     *
     * @param sValue <b>String</b>. The person who created the image.
     */
    public void setArtist(String sValue) {
        setString(ExifTag.Artist, sValue, -1);
    }

    /**
     * Gets the number of bits per image component. In this standard each
     * component of the image is 8 bits.
     *
     * @return <b>Integer</b>. The number of bits per image component. In this
     * standard each component of the image is 8 bits
     */
    public int[] getBitsPerSample() {
        return getInts(ExifTag.BitsPerSample);
    }

    /**
     * Sets the number of bits per image component. In this standard each
     * component of the image is 8 bits.
     *
     * @param value <b>Integer</b>. The number of bits per image component. In
     *              this standard each component of the image is 8 bits
     */
    public void setBitsPerSample(int[] value) {
        setInts(ExifTag.BitsPerSample, value, -1);
    }

    /**
     * Gets the compression scheme used for the image data.
     *
     * @return <b>Integer</b>. The compression scheme used for the image data.
     */
    public int getCompression() {
        return getInt(ExifTag.Compression, 0);
    }

    /**
     * Sets the compression scheme used for the image data.
     *
     * @param value <b>Integer</b>. The compression scheme used for the image
     *              data.
     */
    public void setCompression(int value) {
        setInt(ExifTag.Compression, value, -1);
    }

    /**
     * Gets the copyright notice.
     *
     * @return <b>String</b>. The copyright notice.
     */
    public String getCopyright() {
        return getString(ExifTag.Copyright);
    }

    /**
     * Sets the copyright notice.
     *
     * @param sValue <b>String</b>. The copyright notice.
     */
    public void setCopyright(String sValue) {
        setString(ExifTag.Copyright, sValue, -1);
    }

    /**
     * Gets the date and time of when the image was last modified.
     *
     * @return <b>String</b>. The date and time of when the image was last
     * modified.
     */
    public String getDateTime() {
        return getString(ExifTag.DateTime);
    }

    /**
     * Sets the date and time of when the image was last modified.
     *
     * @param sValue <b>String</b>. The date and time of when the image was last modified. The format is
     *               "YYYY:MM:DD HH:MM:SS"
     */
    public void setDateTime(String sValue) {
        setString(ExifTag.DateTime, sValue, -1);
    }

    /**
     * Gets the title of the image.
     *
     * @return <b>String</b>. The title of the image.
     */
    public String getImageDescription() {
        return getString(ExifTag.ImageDescription);
    }

    /**
     * Sets the image title, as well as the description of the image.
     *
     * @param sValue <b>String</b>. The image title, as well as the description of the image.
     */
    public void setImageDescription(String sValue) {
        setString(ExifTag.ImageDescription, sValue, -1);
    }

    /**
     * Gets the number of columns of image data, equal to the number of pixels
     * per row.
     *
     * @return <b>Integer</b>. The number of columns of image data, equal to the
     * number of pixels per row.
     */
    public long getImageWidth() {
        return getLongValue(ExifTag.ImageWidth);
    }

    /**
     * Sets the number of columns of image data, equal to the number of pixels
     * per row.
     *
     * @param value <b>Integer</b>. The number of columns of image data, equal
     *              to the number of pixels per row.
     */
    public void setImageWidth(long value) {
        setLongValue(ExifTag.ImageWidth, value, -1);
    }

    /**
     * Gets the number of rows (or alternatively strips), of image data.
     *
     * @return <b>Integer</b>. The number of rows (or alternatively strips), of
     * image data.
     */
    public long getImageLength() {
        return getLongValue(ExifTag.ImageLength);
    }

    /**
     * Sets the number of rows (or alternatively strips), of image data.
     *
     * @param value <b>Integer</b>. The number of rows (or alternatively
     *              strips), of image data.
     */
    public void setImageLength(long value) {
        setLongValue(ExifTag.ImageLength, value, -1);
    }

    /**
     * Gets the manufacturer of the recording equipment. This is the
     * manufacturer of the DSC, scanner, video digitizer or other equipment that
     * generated the image. When the field is left blank, it is treated as
     * unknown.
     *
     * @return <b>String</b>. The manufacturer of the recording equipment.
     */
    public String getMake() {
        return getString(ExifTag.Make);
    }

    /**
     * Sets the manufacturer of the recording equipment. This is the
     * manufacturer of the DSC, scanner, video digitizer or other equipment that
     * generated the image. When the field is left blank, it is treated as
     * unknown.
     *
     * @param sValue <b>String</b>. The manufacturer of the recording
     *               equipment.
     */
    public void setMake(String sValue) {
        setString(ExifTag.Make, sValue, -1);
    }

    /**
     * Gets the model name or model number of the equipment. This is the model
     * name or number of the DSC, scanner, video digitizer or other equipment
     * that generated the image. When the field is left blank, it is treated as
     * unknown.
     *
     * @return <b>String</b>. The model name or model number of the equipment.
     */
    public String getModel() {
        return getString(ExifTag.Model);
    }

    /**
     * Sets the model name or model number of the equipment. This is the model
     * name or number of the DSC, scanner, video digitizer or other equipment
     * that generated the image. When the field is left blank, it is treated as
     * unknown.
     *
     * @param sValue <b>String</b>. The model name or model number of the
     *               equipment.
     */
    public void setModel(String sValue) {
        setString(ExifTag.Model, sValue, -1);
    }

    /**
     * Gets a value indicating, when going from left to right or top to bottom,
     * the TIFF orientation and flip of the image. 1 =
     * Normal 2 = Horizontal mirror, where the image is flipped horizontally 3 =
     * 180, where the image is rotated 180 4 = Vertical mirror, where the image
     * is flipped vertically 5 = Horizontal mirror + 90 CW rotation, where the
     * image is flipped around the horizontal line and rotated 90 clockwise 6 =
     * 90 CW, where the image is rotated 90 clockwise 7 = Vertical mirror + 90
     * CW rotation, where the image is flipped around the vertical line and
     * rotated 90 clockwise 8 = 90 CCW, where the image is rotated 90
     * counter-clockwise
     *
     * @return <b>Integer</b>. The orientation and flip of the image.
     */
    public int getOrientation() {
        return getInt(ExifTag.Orientation, 1) & 0xffff;
    }

    /**
     * Sets a value indicating, when going from left to right or top to bottom,
     * the TIFF orientation and flip of the image.
     *
     * @param value <b>Integer</b>. The orientation and
     *              flip of the image. 1 = Normal 2 =
     *              Horizontal mirror, where the image is flipped horizontally
     *              3 = 180, where the image is rotated 180 4 = Vertical
     *              mirror, where the image is flipped vertically 5 = Horizontal
     *              mirror + 90 CW rotation, where the image is flipped around
     *              the horizontal line and rotated 90 clockwise 6 = 90 CW,
     *              where the image is rotated 90 clockwise 7 = Vertical mirror
     *              + 90 CW rotation, where the image is flipped around the
     *              vertical line and rotated 90 clockwise 8 = 90 CCW, where the
     *              image is rotated 90 counter-clockwise
     */
    public void setOrientation(int value) {
        setInt(ExifTag.Orientation, value, -1);
    }

    /**
     * Gets the pixel composition. In JPEG compressed data, a JPEG marker is
     * used instead of this tag.
     *
     * @return <b>Integer</b>. The pixel composition. In JPEG compressed data, a
     * JPEG marker is used instead of this tag.
     */
    public int getPhotometricInterpretation() {
        return getInt(ExifTag.PhotometricInterpretation, 0);
    }

    /**
     * Sets the pixel composition. In JPEG compressed data, a JPEG marker is
     * used instead of this tag.
     *
     * @param value <b>Integer</b>. The pixel composition. In JPEG compressed
     *              data, a JPEG marker is used instead of this tag.
     */
    public void setPhotometricInterpretation(int value) {
        setInt(ExifTag.PhotometricInterpretation, value, -1);
    }

    /**
     * Gets the representation of image pixel data.
     *
     * @return <b>Integer</b>. The representation of image pixel data.
     */
    public int getPlanarConfiguration() {
        return getInt(ExifTag.PlanarConfiguration, 0);
    }

    /**
     * Sets the representation of image pixel data.
     *
     * @param value <b>Integer</b>. The representation of image pixel data.
     */
    public void setPlanarConfiguration(int value) {
        setInt(ExifTag.PlanarConfiguration, value, -1);
    }

    /**
     * Gets the chromaticity of the three primary colors of the image. Normally
     * this tag is not necessary, since colorspace is specified in ColorSpace
     * tag
     *
     * @return <b>UnsignedRational</b>. The chromaticity of the three primary
     * colors of the image. Normally this tag is not necessary, since colorspace
     * is specified in ColorSpace tag
     */
    public UnsignedRational[] getPrimaryChromaticities() {
        return getObjectArray(ExifTag.PrimaryChromaticities);
    }

    /**
     * Sets the chromaticity of the three primary colors of the image. Normally
     * this tag is not necessary, since colorspace is specified in ColorSpace
     * tag
     *
     * @param value <b>UnsignedRational</b>. The chromaticity of the three
     *              primary colors of the image. Normally this tag is not
     *              necessary, since colorspace is specified in ColorSpace tag
     */
    public void setPrimaryChromaticities(UnsignedRational[] value) {
        setObjectArray(ExifTag.PrimaryChromaticities, value, -1);
    }

    /**
     * Gets the reference black and white point value.
     *
     * @return <b>UnsignedRational</b>. The reference black and white point
     * value.
     */
    public UnsignedRational[] getReferenceBlackWhite() {
        return getObjectArray(ExifTag.ReferenceBlackWhite);
    }

    /**
     * Sets the reference black and white point value.
     *
     * @param value <b>UnsignedRational</b>. The reference black and white point
     *              value.
     */
    public void setReferenceBlackWhite(UnsignedRational[] value) {
        setObjectArray(ExifTag.ReferenceBlackWhite, value, -1);
    }

    /**
     * Gets the unit for measuring XResolution and YResolution. The same unit is
     * used for both XResolution and YResolution. If the image resolution is
     * unknown, 2 (inches) is designated.
     *
     * @return <b>Integer</b>. The unit for measuring XResolution and
     * YResolution. The same unit is used for both XResolution and
     * YResolution. If the image resolution is unknown, 2 (inches) is
     * designated.
     */
    public int getResolutionUnit() {
        return getInt(ExifTag.ResolutionUnit, 2) & 0xffff;
    }

    /**
     * Sets the unit for measuring XResolution and YResolution. The same unit is
     * used for both XResolution and YResolution. If the image resolution is
     * unknown, 2 (inches) is designated.
     *
     * @param value <b>Integer</b>. The unit for measuring XResolution and
     *              YResolution. The same unit is used for both XResolution and
     *              YResolution. If the image resolution is unknown, 2 (inches)
     *              is designated.
     */
    public void setResolutionUnit(int value) {
        setInt(ExifTag.ResolutionUnit, value, -1);
    }

    /**
     * Gets the number of components per pixel.
     *
     * @return <b>Integer</b>. The number of components per pixel.
     */
    public int getSamplesPerPixel() {
        return getInt(ExifTag.SamplesPerPixel, 0);
    }

    /**
     * Sets the number of components per pixel.
     *
     * @param value <b>Integer</b>. The number of components per pixel.
     */
    public void setSamplesPerPixel(int value) {
        setInt(ExifTag.SamplesPerPixel, value, -1);
    }

    /**
     * Gets the software used.
     *
     * @return <b>String</b>. The software used.
     */
    public String getSoftware() {
        return getString(ExifTag.Software);
    }

    /**
     * Sets the software used.
     *
     * @param sValue <b>String</b>. The software used.
     */
    public void setSoftware(String sValue) {
        setString(ExifTag.Software, sValue, -1);
    }
    private RasterImage3 thumbnail;

    /**
     * Gets the Raster Image thumbnail associated with this ExifData entry / it may be null if does not exist
     *
     * @return RasterImage.
     */
    public RasterImage3 getThumbnail() {
        return thumbnail;
    }

    /**
     * Sets the Raster Image associated with this ExifData entry.
     *
     * @param value <b>RasterImage</b>. The RasterImage.
     */
    public void setThumbnail(RasterImage3 value) {
        thumbnail = value;
    }

    /**
     * Gets the tonal representation of the RGB samples.
     *
     * @return <b>Integer</b>. The tonal representation of the RGB samples.
     */
    public int[] getTransferFunction() {
        return getInts(ExifTag.TransferFunction);
    }

    /**
     * Sets the tonal representation of the RGB samples.
     *
     * @param value <b>Integer</b>. The tonal representation of the RGB samples.
     */
    public void setTransferFunction(int[] value) {
        setInts(ExifTag.TransferFunction, value, -1);
    }

    /**
     * Gets the horizontal resolution of the image. The Exif Metadata
     * specification further states that "If ResolutionUnit is set to 'none',
     * the XResolution should be set at 1".
     *
     * @return <b>UnsignedRational</b>. The horizontal resolution of the image.
     * The Exif Metadata specification further states that "If ResolutionUnit is
     * set to 'none', the XResolution should be set at 1"
     */
    public UnsignedRational getXResolution() {
        return getFirstObject(ExifTag.XResolution);
    }

    /**
     * Sets the horizontal resolution of the image. The Exif Metadata
     * specification further states that "If ResolutionUnit is set to 'none',
     * the XResolution should be set at 1".
     *
     * @param value <b>UnsignedRational</b>. The horizontal resolution of the
     *              image. The Exif Metadata specification further states that
     *              "If ResolutionUnit is set to 'none', the XResolution should
     *              be set at 1"
     */
    public void setXResolution(UnsignedRational value) {
        setFirstObject(ExifTag.XResolution, value, -1);
    }

    /**
     * Gets the matrix coefficients for transformation from RGB to YCbCr image
     * data. No default value is given in the Exif Metadata specification.
     *
     * @return <b>UnsignedRational</b>. The matrix coefficients for
     * transformation from RGB to YCbCr image data.
     */
    public UnsignedRational[] getYCbCrCoefficients() {
        return getObjectArray(ExifTag.YCbCrCoefficients);
    }

    /**
     * Sets the matrix coefficients for transformation from RGB to YCbCr image
     * data. No default value is given in the Exif Metadata specification.
     *
     * @param value <b>UnsignedRational</b>. The matrix coefficients for
     *              transformation from RGB to YCbCr image data.
     */
    public void setYCbCrCoefficients(UnsignedRational[] value) {
        setObjectArray(ExifTag.YCbCrCoefficients, value, -1);
    }

    /**
     * Gets the positioning of subsampled chrominance components relative to
     * luminance samples. The Exif Metadata specification further states that
     * "In JPEG compressed data a JPEG marker is used instead of this tag."
     *
     * @return <b>Integer</b>. The positioning of subsampled chrominance
     * components relative to luminance samples.
     */
    public int getYCbCrPositioning() {
        return getInt(ExifTag.YCbCrPositioning, 1) & 0xffff;
    }

    /**
     * Sets the positioning of subsampled chrominance components relative to
     * luminance samples. The Exif Metadata specification further states that
     * "In JPEG compressed data a JPEG marker is used instead of this tag."
     *
     * @param value <b>Integer</b>. The positioning of subsampled chrominance
     *              components relative to luminance samples.
     */
    public void setYCbCrPositioning(int value) {
        setInt(ExifTag.YCbCrPositioning, value, -1);
    }

    /**
     * Gets the sampling ratio of chrominance components in the image data. No
     * default value is given in the Exif Metadata specification.
     *
     * @return <b>Integer</b>. The sampling ratio of chrominance components in
     * the image data.
     */
    public int[] getYCbCrSubSampling() {
        return getInts(ExifTag.YCbCrSubSampling);
    }

    /**
     * Sets the sampling ratio of chrominance components in the image data. No
     * default value is given in the Exif Metadata specification.
     *
     * @param value <b>Integer</b>. The sampling ratio of chrominance components
     *              in the image data.
     */
    public void setYCbCrSubSampling(int[] value) {
        setInts(ExifTag.YCbCrSubSampling, value, -1);
    }

    /**
     * Gets the vertical resolution of the image. The Exif Metadata
     * specification further states that "If ResolutionUnit is set to 'none',
     * the YResolution should be set at 1".
     *
     * @return <b>UnsignedRational</b>. The vertical resolution of the image. The
     * Exif Metadata specification further states that "If ResolutionUnit is set
     * to 'none', the YResolution should be set at 1"
     */
    public UnsignedRational getYResolution() {
        return getFirstObject(ExifTag.YResolution);
    }

    /**
     * Sets the vertical resolution of the image. The Exif Metadata
     * specification further states that "If ResolutionUnit is set to 'none',
     * the YResolution should be set at 1".
     *
     * @param value <b>UnsignedRational</b>. The vertical resolution of the
     *              image. The Exif Metadata specification further states that
     *              "If ResolutionUnit is set to 'none', the YResolution should
     *              be set at 1"
     */
    public void setYResolution(UnsignedRational value) {
        setFirstObject(ExifTag.YResolution, value, -1);
    }

    /**
     * Converts an ExifTagContainer to byte [ ] array.
     *
     * @return The byte[] that is handled by JPEG.
     */
    public byte[] toByteArray() {
        BinaryStream writer = new BinaryStream(new MemoryStream());

        List<TiffDataType2> mainTags = new List<TiffDataType2>(ArrayHelper2.toEnumerable(getMainEntries()));
        List<TiffDataType2> exifTags = new List<TiffDataType2>(ArrayHelper2.toEnumerable(getExifSubEntries()));
        TiffDataType2[] gpsTags = getGpsSubEntries();
        addDefaultTags(mainTags, exifTags);

        TiffDirectory tiff = new TiffDirectory(mainTags.toArray(new TiffDataType2[0]),
                exifTags.toArray(new TiffDataType2[0]),
                gpsTags);

        TiffDirectory.writeHeader(writer);

        long exifLen = tiff.getLength();
        long thumbnailStart = TypeHelper.wrap(TypeHelper.wrap(TypeHelper.wrap(writer.getPosition(), 11), 10) + TypeHelper.wrap(exifLen, 10), 10);

        tiff.write(writer, thumbnailStart, thumbnail == null);

        if (thumbnail != null) {
            TiffDataType2[] thumbnailStryture = new TiffDataType2[6];
            ShortArrayTagValue compression = new ShortArrayTagValue(ExifTag.Compression);
            compression.setValues(new int[]{6});
            RationalArrayTag xResolution = new RationalArrayTag(ExifTag.XResolution);
            xResolution.setValues(new UnsignedRational[]{new UnsignedRational(72L, 1L)});
            RationalArrayTag yResolution = new RationalArrayTag(ExifTag.YResolution);
            yResolution.setValues(new UnsignedRational[]{new UnsignedRational(72L, 1L)});
            ShortArrayTagValue resolutionUnit = new ShortArrayTagValue(ExifTag.ResolutionUnit);
            resolutionUnit.setValues(new int[]{2});
            UnsignedIntArrayTag offsets = new UnsignedIntArrayTag(ExifTag.JPEGInterchangeFormat);
            offsets.setValues(new long[]{0});
            UnsignedIntArrayTag sizes = new UnsignedIntArrayTag(ExifTag.JPEGInterchangeFormatLength);
            sizes.setValues(new long[]{0});
            thumbnailStryture[0] = compression;
            thumbnailStryture[1] = xResolution;
            thumbnailStryture[2] = yResolution;
            thumbnailStryture[3] = resolutionUnit;
            thumbnailStryture[4] = offsets;
            thumbnailStryture[5] = sizes;
            TiffDirectory thumbnailDirectory = new TiffDirectory(thumbnailStryture, null, null);
            long thumbnailLen = thumbnailDirectory.getLength();
            long dirStart = TypeHelper.wrap(writer.getPosition(), 11);
            long jpegStart = TypeHelper.wrap(TypeHelper.wrap(dirStart, 10) + TypeHelper.wrap(thumbnailLen, 10), 10);
            // Align the JPEG data to a 4-byte boundary.
            long difference = 4L - TypeHelper.wrap(TypeHelper.wrap(jpegStart, 10) % 4L, 10);
            if (TypeHelper.wrap(difference, 10) != 4L) {
                jpegStart = TypeHelper.wrap(TypeHelper.wrap(jpegStart, 10) + TypeHelper.wrap(difference, 10), 10);
            }
            writer.seek(jpegStart & 0xFFFFFFFFL, 0);
            thumbnail.setDelegate(OffsetStream.streamOf(writer));

            long jpegSize = TypeHelper.wrap(TypeHelper.wrap(TypeHelper.wrap(writer.getPosition(), 11), 10) - TypeHelper.wrap(jpegStart, 10), 10);
            offsets.setValues(new long[]{jpegStart});
            sizes.setValues(new long[]{jpegSize});

            thumbnailStart = TypeHelper.wrap(TypeHelper.wrap(jpegStart, 10) + TypeHelper.wrap(jpegSize, 10), 10);
            writer.seek(dirStart & 0xFFFFFFFFL, 0);
            thumbnailDirectory.write(writer, thumbnailStart, true);
        }

        return writer.readAll();
    }

    private void addDefaultTags(List<TiffDataType2> mainTags, List<TiffDataType2> exifTags) {
        if (!(hasEntry(ExifTag.XResolution))) {
            RationalArrayTag xRes = new RationalArrayTag(ExifTag.XResolution);
            xRes.setValues(new UnsignedRational[]{new UnsignedRational(96L)});
            mainTags.addItem(xRes);
        }
        if (!(hasEntry(ExifTag.YResolution))) {
            RationalArrayTag yRes = new RationalArrayTag(ExifTag.YResolution);
            yRes.setValues(new UnsignedRational[]{new UnsignedRational(96L)});
            mainTags.addItem(yRes);
        }
        if (!(hasEntry(ExifTag.ResolutionUnit))) {
            ShortArrayTagValue resUnit = new ShortArrayTagValue(ExifTag.ResolutionUnit);
            resUnit.setValues(new int[]{2}); // 2 is inches
            mainTags.addItem(resUnit);
        }
        if (!(hasEntry(ExifTag.YCbCrPositioning))) {
            ShortArrayTagValue posTag = new ShortArrayTagValue(ExifTag.YCbCrPositioning);
            posTag.setValues(new int[]{1});
            mainTags.addItem(posTag);
        }

        if (!(hasEntry(ExifTag.ExifVersion))) {
            UndefinedTagValue undefinedTagValue = new UndefinedTagValue(ExifTag.ExifVersion);
            undefinedTagValue.setValues(new byte[]{});
            exifTags.addItem(undefinedTagValue);
        }
        if (!(hasEntry(ExifTag.ComponentsConfiguration))) {
            UndefinedTagValue undefinedTagValue = new UndefinedTagValue(ExifTag.ComponentsConfiguration);
            undefinedTagValue.setValues(new byte[]{});
            exifTags.addItem(undefinedTagValue);
        }
        if (!(hasEntry(ExifTag.ColorSpace))) {
            ShortArrayTagValue colorSpace = new ShortArrayTagValue(ExifTag.ColorSpace);
            colorSpace.setValues(new int[]{1});
            exifTags.addItem(colorSpace);
        }
    }
}
