/*
 * Holds one image frame's tag values, reading and writing each tag by its numeric TIFF/EXIF id
 * through the inherited accessors, and serializes the frame into a TIFF byte stream. toBytes
 * copies the primary and meta tag arrays into lists and lets addDefaultTags append values for tags
 * the frame lacks. It then writes the header and one directory. When a data sink is set, a second
 * directory follows, and its offset and length tags are filled in only after the sink has written
 * its bytes, so that directory is written last by seeking back.
 */
package com.belvovio.editor.internal.c.a.pd.internal.exif2;

import com.belvovio.editor.internal.c.a.pd.internal.drawing6.RasterImage2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing6.SubStream;
import com.belvovio.editor.internal.c.a.pd.internal.streams.BitStreamWriter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.tiff4.PropertyValue;
import com.belvovio.editor.internal.c.a.pd.internal.tiff4.Rational2;
import com.belvovio.editor.internal.c.a.pd.internal.tiff4.TiffDirectory;
import com.belvovio.editor.internal.tiff.value2.ShortField;
import com.belvovio.editor.internal.tiff.value2.LongArrayValue;
import com.belvovio.editor.internal.tiff.value2.TiffByteArrayValue;
import com.belvovio.editor.internal.tiff.value2.TiffRationalArrayValue;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.MemoryStream2;
import com.belvovio.editor.internal.dotnet.System.Array2;

public final class TiffFrame2 extends TiffFrameBase {
    public static final int MAX_BLOCK_SIZE = 0xfff8;
    /**
     * Optional image data source; when non-null, toBytes writes a second directory and the sink's
     * saved output after the first directory, and when null only the header and first directory
     * are written.
     */
    private RasterImage2 dataSink;

    public TiffFrame2() {
    }

    public TiffFrame2(PropertyValue[] propertyValues) {
        super(propertyValues);
    }

    public TiffFrame2(PropertyValue[] propertyValueArray, PropertyValue[] propertyValueArray8, PropertyValue[] propertyValueArray2) {
        super(propertyValueArray, propertyValueArray8, propertyValueArray2);
    }

    public String getArtist() {
        return getString(315);
    }

    public void setArtist(String value) {
        setString(315, value, -1);
    }

    public int[] getBitsPerSample() {
        return getInts(258);
    }

    public void setBitsPerSample(int[] values) {
        setInts(258, values, -1);
    }

    /**
     * Returns 0 when tag 259 is absent.
     */
    public int getCompression() {
        return getInt(259, 0);
    }

    public void setCompression(int value) {
        setInt(259, value, -1);
    }

    public String getCopyright() {
        return getString(33432);
    }

    public void setCopyright(String value) {
        setString(33432, value, -1);
    }

    public String getDateTime() {
        return getString(306);
    }

    public void setDateTime(String value) {
        setString(306, value, -1);
    }

    public String getImageDescription() {
        return getString(270);
    }

    public void setImageDescription(String value) {
        setString(270, value, -1);
    }

    public long getImageLength() {
        return getLong(257);
    }

    public void setImageLength(long value) {
        setLong(257, value, -1);
    }

    public long getImageWidth() {
        return getLong(256);
    }

    public void setImageWidth(long value) {
        setLong(256, value, -1);
    }

    public String getMake() {
        return getString(271);
    }

    public void setMake(String value) {
        setString(271, value, -1);
    }

    public String getModel() {
        return getString(272);
    }

    public void setModel(String value) {
        setString(272, value, -1);
    }

    /**
     * Falls back to 1 when tag 274 is absent.
     */
    public int getOrientation() {
        return TypeHelper.castToInt(getInt(274, 1), 8);
    }

    public void setOrientation(int value) {
        setInt(274, value, -1);
    }

    public int getPhotometricInterpretation() {
        return getInt(262, 0);
    }

    public void setPhotometricInterpretation(int value) {
        setInt(262, value, -1);
    }

    public int getPlanarConfiguration() {
        return getInt(284, 0);
    }

    public void setPlanarConfiguration(int value) {
        setInt(284, value, -1);
    }

    public Rational2[] getPrimaryChromaticities() {
        return getRationals(319);
    }

    public void setPrimaryChromaticities(Rational2[] values) {
        setRationals(319, values, -1);
    }

    public Rational2[] getReferenceBlackWhite() {
        return getRationals(532);
    }

    public void setReferenceBlackWhite(Rational2[] values) {
        setRationals(532, values, -1);
    }

    /**
     * Falls back to 2 when tag 296 is absent, the same value addDefaultTags writes for a missing
     * tag.
     */
    public int getResolutionUnit() {
        return TypeHelper.castToInt(getInt(296, 2), 8);
    }

    public void setResolutionUnit(int value) {
        setInt(296, value, -1);
    }

    public int getSamplesPerPixel() {
        return getInt(277, 0);
    }

    public void setSamplesPerPixel(int value) {
        setInt(277, value, -1);
    }

    public String getSoftware() {
        return getString(305);
    }

    public void setSoftware(String value) {
        setString(305, value, -1);
    }

    public RasterImage2 getDataSink() {
        return dataSink;
    }

    public void setDataSink(RasterImage2 value) {
        dataSink = value;
    }

    public int[] getTransferFunction() {
        return getInts(301);
    }

    public void setTransferFunction(int[] values) {
        setInts(301, values, -1);
    }

    public Rational2 getXResolution() {
        return getFirstRational(282);
    }

    public void setXResolution(Rational2 value) {
        setFirstRational(282, value, -1);
    }

    public Rational2 getYResolution() {
        return getFirstRational(283);
    }

    public void setYResolution(Rational2 value) {
        setFirstRational(283, value, -1);
    }

    public int[] getYCbCrSubSampling() {
        return getInts(530);
    }

    public void setYCbCrSubSampling(int[] values) {
        setInts(530, values, -1);
    }

    /**
     * Falls back to 1 when tag 531 is absent, matching the default that addDefaultTags adds.
     */
    public int getYCbCrPositioning() {
        return TypeHelper.castToInt(getInt(531, 1), 8);
    }

    public void setYCbCrPositioning(int value) {
        setInt(531, value, -1);
    }

    public Rational2[] getYCbCrCoefficients() {
        return getRationals(529);
    }

    public void setYCbCrCoefficients(Rational2[] values) {
        setRationals(529, values, -1);
    }

    /**
     * Builds the complete byte stream: header, the frame's directory and, with a data sink, a
     * second directory plus the sink's data; the result is whatever the writer's stream holds at
     * the end.
     */
    public byte[] toBytes() {
        BitStreamWriter bitStreamWriter = new BitStreamWriter(new MemoryStream2());
        // The primary and meta arrays are put into new lists so addDefaultTags can append to them;
        // extra tags are passed on unchanged.
        GenericList values = new GenericList<>(Array2.asGenericList(getPrimaryTags()));
        GenericList values2 = new GenericList<>(Array2.asGenericList(getMetaTags()));
        PropertyValue[] propertyArray = getExtraTags();
        addDefaultTags(values, values2);
        TiffDirectory ifd = new TiffDirectory(((PropertyValue[]) values.toArray(new PropertyValue[0])), ((PropertyValue[]) values2.toArray(new PropertyValue[0])), propertyArray);
        TiffDirectory.writeHeader(bitStreamWriter);
        // The offset handed to write is the position after the header plus this directory's data
        // length, where the next bytes will follow; e.g. position 8 and data length 200 give 208.
        // The last argument is true only when there is no data sink.
        long ifdDataLength = ifd.getDataLength();
        ifd.write(bitStreamWriter,
                TypeHelper.castBoxedToLong(Long.valueOf(TypeHelper.castBoxedToLong(Long.valueOf(TypeHelper.castBoxedToLong(Long.valueOf(bitStreamWriter.getPosition()),
                        11)), 10) + TypeHelper.castBoxedToLong(Long.valueOf(ifdDataLength), 10)), 10),
                (this.dataSink == null));
        if (this.dataSink != null) {
            // Second directory describing the JPEG-compressed data written by the data sink
            PropertyValue[] propertyArray2 = new PropertyValue[6];
            // The second directory uses fixed values: compression 6, a resolution of 72/1 on both
            // axes and resolution unit 2, unlike the 96 that addDefaultTags uses for the first
            // directory.
            ShortField shortField = new ShortField(259);
            shortField.setValues(new int[]{6});
            TiffRationalArrayValue tiffRationalArrayValue = new TiffRationalArrayValue(282);
            tiffRationalArrayValue.setRationals(new Rational2[]{new Rational2(72L, 1L)});
            TiffRationalArrayValue tiffRationalArrayValue2 = new TiffRationalArrayValue(283);
            tiffRationalArrayValue2.setRationals(new Rational2[]{new Rational2(72L, 1L)});
            ShortField shortField2 = new ShortField(296);
            shortField2.setValues(new int[]{2});
            // Tags 513 and 514 start as 0 placeholders because the data's offset and length are
            // known only after the sink has written; both are set before this directory is
            // written.
            LongArrayValue longArrayValue = new LongArrayValue(513);
            longArrayValue.setValues(new long[]{0L});
            LongArrayValue longArrayValue2 = new LongArrayValue(514);
            longArrayValue2.setValues(new long[]{0L});
            propertyArray2[0] = shortField;
            propertyArray2[1] = tiffRationalArrayValue;
            propertyArray2[2] = tiffRationalArrayValue2;
            propertyArray2[3] = shortField2;
            propertyArray2[4] = longArrayValue;
            propertyArray2[5] = longArrayValue2;
            TiffDirectory tiffDirectory = new TiffDirectory(propertyArray2, null, null);
            // The directory's size is taken before anything is written so that room for it can be
            // left at directoryStart, with the sink's data placed after it.
            long directoryLength = tiffDirectory.getDataLength();
            long directoryStart = TypeHelper.castToLong(bitStreamWriter.getPosition(), 11);
            long dataStart = TypeHelper.castToLong(TypeHelper.castToLong(directoryStart,
                    10) + TypeHelper.castToLong(directoryLength, 10), 10);
            // Align the data start to a 4-byte boundary
            long padding = 4L
                    - TypeHelper.castToLong(TypeHelper.castToLong(dataStart,
                    10) % 4L, 10);
            // A padding of 4 means dataStart was already a multiple of 4, so it is left as is;
            // e.g. 206 gives remainder 2, padding 2 and start 208, while 208 gives padding 4 and
            // stays 208.
            if (TypeHelper.castBoxedToLong(Long.valueOf(padding), 10) != 4L) {
                dataStart = TypeHelper.castToLong(TypeHelper.castToLong(dataStart,
                        10) + TypeHelper.castToLong(padding, 10), 10);
            }
            // Jumps past the space reserved for the directory so the sink writes its data first,
            // through a wrapper over the same writer.
            bitStreamWriter.seek(TypeHelper.unboxToLong(Long.valueOf(dataStart), 10), 0);
            this.dataSink.saveTo(SubStream.wrap(bitStreamWriter));
            // The data length is how far the sink moved the position past dataStart.
            long dataLength = TypeHelper.castToLong(TypeHelper.castToLong(TypeHelper.castToLong(bitStreamWriter.getPosition(),
                    11), 10) - TypeHelper.castToLong(dataStart, 10), 10);
            longArrayValue.setValues(new long[]{dataStart});
            longArrayValue2.setValues(new long[]{dataLength});
            // Offset just past the sink's data, handed to the directory write in the same way the
            // first directory received its offset.
            long dataEnd = TypeHelper.castToLong(TypeHelper.castToLong(dataStart,
                    10) + TypeHelper.castToLong(dataLength, 10), 10);
            // Seeks back into the reserved gap and writes the directory now that tags 513 and 514
            // hold the real start and length.
            bitStreamWriter.seek(TypeHelper.unboxToLong(Long.valueOf(directoryStart), 10), 0);
            tiffDirectory.write(bitStreamWriter, dataEnd, true);
        }
        return bitStreamWriter.toArray();
    }

    /**
     * Adds values only for tags that hasTag reports as missing, so existing tags keep their
     * values. X and Y resolution built from 96, resolution unit 2 and tag 531 set to 1 go to the
     * primary list. Tags 36864 and 37121 with empty byte arrays and tag 40961 set to 1 go to the
     * meta list.
     */
    private void addDefaultTags(GenericList<PropertyValue> primaryTags, GenericList<PropertyValue> metaTags) {
        if (!hasTag(282)) {
            TiffRationalArrayValue dr = new TiffRationalArrayValue(282);
            dr.setRationals(new Rational2[]{new Rational2(96L)});
            primaryTags.addItem(dr);
        }
        if (!hasTag(283)) {
            TiffRationalArrayValue dr2 = new TiffRationalArrayValue(283);
            dr2.setRationals(new Rational2[]{new Rational2(96L)});
            primaryTags.addItem(dr2);
        }
        if (!hasTag(296)) {
            ShortField sf = new ShortField(296);
            sf.setValues(new int[]{2});
            primaryTags.addItem(sf);
        }
        if (!hasTag(531)) {
            ShortField stf = new ShortField(531);
            stf.setValues(new int[]{1});
            primaryTags.addItem(stf);
        }
        if (!hasTag(36864)) {
            TiffByteArrayValue dr3 = new TiffByteArrayValue(36864);
            dr3.setBytes(new byte[]{});
            metaTags.addItem(dr3);
        }
        if (!hasTag(37121)) {
            TiffByteArrayValue dr3 = new TiffByteArrayValue(37121);
            dr3.setBytes(new byte[]{});
            metaTags.addItem(dr3);
        }
        if (!hasTag(40961)) {
            ShortField dr7 = new ShortField(40961);
            dr7.setValues(new int[]{1});
            metaTags.addItem(dr7);
        }
    }
}
