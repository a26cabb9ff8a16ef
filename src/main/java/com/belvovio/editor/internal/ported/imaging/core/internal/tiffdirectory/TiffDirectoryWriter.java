/*
 * Serializes a TIFF directory into a byte array: the main, Exif and GPS tag groups inherited from
 * TiffImageDirectory are written by an IfdWriter after a header, with defaults filled in for
 * missing resolution, positioning and Exif tags. When an output image has been set, a second
 * six-entry IFD follows, and the image's bytes are written at a 4-byte-aligned offset after the
 * space reserved for that IFD. The resolution getters and setters read and store tags 282, 283 and
 * 296 in the inherited store.
 */
package com.belvovio.editor.internal.ported.imaging.core.internal.tiffdirectory;

import com.belvovio.editor.internal.imaging.ImageBase;
import com.belvovio.editor.internal.imaging.OffsetStream;
import com.belvovio.editor.internal.c.a.e.internal.tiff.IfdWriter;
import com.belvovio.editor.internal.c.a.e.internal.tiff.LongRational;
import com.belvovio.editor.internal.c.a.e.internal.tiff.TiffTagEntry;
import com.belvovio.editor.internal.c.a.e.internal.io.TiffDataStream;
import com.belvovio.editor.internal.c.a.e.internal.tagtypes.ByteArrayType;
import com.belvovio.editor.internal.c.a.e.internal.tagtypes.TiffLongArrayValue;
import com.belvovio.editor.internal.c.a.e.internal.tagtypes.TiffRationalArrayValue;
import com.belvovio.editor.internal.c.a.e.internal.tagtypes.TiffShortArrayValue;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.Array;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;

/**
 * Creates IFD structure from a collection of Fields or Values
 */
public final class TiffDirectoryWriter extends TiffImageDirectory {
    /**
     * When non-null, toBytes appends a second IFD and writes this image's bytes after it; when
     * null, only the first IFD is written.
     */
    private ImageBase output;

    /**
     * Reads tag 296 as an int; if the tag is absent when toBytes runs, addDefaultTags supplies 2.
     */
    public int getResolutionUnit() {
        return TypeHelper.castToInt32(getIntValue(296, 2), 8);
    }

    public void setResolutionUnit(int value) {
        storeIntValue(296, value, -1);
    }

    public void setOutput(ImageBase value) {
        output = value;
    }

    /**
     * Returns the first value stored under tag 282; if none was set, toBytes adds a default built
     * from 96.
     */
    public LongRational getXResolution()
    {
        return getFirstValue(282);
    }

    public void setXResolution(LongRational value)
    {
        storeValue(282, value, -1);
    }

    public LongRational getYResolution()
    {
        return getFirstValue(283);
    }

    public void setYResolution(LongRational value)
    {
        storeValue(283, value, -1);
    }

    /**
     * Converts itself to an array of bytes
     *
     * @return An array of bytes
     */
    public byte[] toBytes() {
        // All output goes into one in-memory stream, which lets the code below seek back and fill
        // in the second IFD after the image bytes are written.
        MemoryStream memStream = new MemoryStream();
        TiffDataStream dataStream = new TiffDataStream(memStream);
        List<TiffTagEntry> ifdEntries = new List<TiffTagEntry>(Array.asEnumerable(this.getTagGroup0()));
        List<TiffTagEntry> exifEntries = new List<TiffTagEntry>(Array.asEnumerable(this.getTagGroup1()));
        TiffTagEntry[] gpsEntries = this.getTagGroup2();
        // Defaults go into the lists before the IfdWriter is built, so they are part of what it
        // writes and measures.
        addDefaultTags(ifdEntries, exifEntries);
        IfdWriter writer = new IfdWriter(ifdEntries.toArray(new TiffTagEntry[]{}), exifEntries.toArray(new TiffTagEntry[]{}), gpsEntries);
        IfdWriter.writeHeader(dataStream);
        long sizeOfIfd = writer.getIfdSize();
        // The first IFD's end is the position after the header plus the IFD size; for example,
        // position 8 and size 200 give 208.
        long endOfIfd = TypeHelper.castToUInt32(TypeHelper.castToUInt32(TypeHelper.castToUInt32(dataStream.getPosition(),11),10) + TypeHelper.castToUInt32(sizeOfIfd,10),10);
        // The last argument is true only when no second IFD follows.
        writer.write(dataStream, endOfIfd, output == null);
        if (output != null) {
            // Second IFD describing the embedded JPEG data
            TiffTagEntry[] forJpegIfd = new TiffTagEntry[6];
            TiffShortArrayValue compression = new TiffShortArrayValue(259);
            compression.setValues(new int[]{6});
            TiffRationalArrayValue xRes = new TiffRationalArrayValue(282);
            xRes.setRationals(new LongRational[]{new LongRational(72L, 1L)});
            TiffRationalArrayValue yRes = new TiffRationalArrayValue(283);
            yRes.setRationals(new LongRational[]{new LongRational(72L, 1L)});
            TiffShortArrayValue resUn = new TiffShortArrayValue(296);
            resUn.setValues(new int[]{2});
            TiffLongArrayValue jpegOffset = new TiffLongArrayValue(513);
            // Offset and length start at zero and are replaced once the image has been written;
            // each stays a one-element long array, so the entries keep their shape.
            jpegOffset.setValues(new long[]{0});
            TiffLongArrayValue jpegLength = new TiffLongArrayValue(514);
            jpegLength.setValues(new long[]{0});
            forJpegIfd[0] = compression;
            forJpegIfd[1] = xRes;
            forJpegIfd[2] = yRes;
            forJpegIfd[3] = resUn;
            forJpegIfd[4] = jpegOffset;
            forJpegIfd[5] = jpegLength;
            IfdWriter writer2 = new IfdWriter(forJpegIfd, null, null);
            long sizeOfIfd2 = writer2.getIfdSize();
            // The second IFD starts where the first write left the stream, and the image goes
            // after the space reserved for that IFD.
            long offsetOfIfd2 = TypeHelper.castToUInt32(dataStream.getPosition(),11);
            long tempOffset = TypeHelper.castToUInt32(TypeHelper.castToUInt32(offsetOfIfd2,10) + TypeHelper.castToUInt32(sizeOfIfd2,10),10);
            {
                // Align the JPEG data start to a 4-byte boundary
                long r = (4L - TypeHelper.castToUInt32(TypeHelper.castToUInt32(tempOffset,10) % 4L,10));

                // r is 4 when the offset is already aligned, so nothing is added; for example,
                // 1001 gives r 3 and moves to 1004, while 1000 gives r 4 and stays.
                if (TypeHelper.castToUInt32(r,10) != 4L)
                    tempOffset = TypeHelper.castToUInt32(TypeHelper.castToUInt32(tempOffset,10) + TypeHelper.castToUInt32(r,10),10);
            }

            // Jumps past the reserved IFD space so the image is written first, because the IFD
            // must carry the image's offset and size.
            dataStream.seek(TypeHelper.castToInt64(tempOffset,10), 0);
            output.writeTo2(dataStream.getInnerStream());
            // The image size is how far the stream advanced during writeTo2.
            long jpegSize = TypeHelper.castToUInt32(TypeHelper.castToUInt32(TypeHelper.castToUInt32(dataStream.getPosition(),11),10) - TypeHelper.castToUInt32(tempOffset,10),10);
            // The placeholders are filled only now, before writer2 writes its entries.
            jpegOffset.setValues(new long[]{tempOffset});
            jpegLength.setValues(new long[]{jpegSize});
            long endOfIfd2 = TypeHelper.castToUInt32(TypeHelper.castToUInt32(tempOffset,10) + TypeHelper.castToUInt32(jpegSize,10),10);
            // Returns to the gap left for the second IFD and writes it there.
            dataStream.seek(TypeHelper.castToInt64(offsetOfIfd2,10), 0);
            writer2.write(dataStream, endOfIfd2, true);
        }

        return dataStream.readAll();
    }

    /**
     * Appends a default entry for each of seven tags that hasEntry reports missing: both
     * resolutions built from 96, resolution unit 2 and positioning 1 go to the main list, while
     * two empty byte entries and color space 1 go to the Exif list. Tags already present are left
     * as stored.
     */
    private void addDefaultTags(List<TiffTagEntry> ifdEntries, List<TiffTagEntry> exifEntries) {
        if (!hasEntry(282)) {
            TiffRationalArrayValue xRes = new TiffRationalArrayValue(282);
            xRes.setRationals(new LongRational[]{new LongRational(96L)});
            ifdEntries.addItem(xRes);
        }

        if (!hasEntry(283)) {
            TiffRationalArrayValue yRes = new TiffRationalArrayValue(283);
            yRes.setRationals(new LongRational[]{new LongRational(96L)});
            ifdEntries.addItem(yRes);
        }

        if (!hasEntry(296)) {
            TiffShortArrayValue resUn = new TiffShortArrayValue(296);
            resUn.setValues(new int[]{2});
            ifdEntries.addItem(resUn);
        }

        if (!hasEntry(531)) {
            TiffShortArrayValue yCbCrPositioning = new TiffShortArrayValue(531);
            yCbCrPositioning.setValues(new int[]{1});
            ifdEntries.addItem(yCbCrPositioning);
        }

        if (!hasEntry(36864)) {
            ByteArrayType exifVersion = new ByteArrayType(36864);
            exifVersion.setData(new byte[]{});
            exifEntries.addItem(exifVersion);
        }

        if (!hasEntry(37121)) {
            ByteArrayType componentsConfiguration = new ByteArrayType(37121);
            componentsConfiguration.setData(new byte[]{});
            exifEntries.addItem(componentsConfiguration);
        }

        if (!hasEntry(40961)) {
            TiffShortArrayValue colorSpace = new TiffShortArrayValue(40961);
            colorSpace.setValues(new int[]{1});
            exifEntries.addItem(colorSpace);
        }
    }
}
