package com.belvovio.editor.internal.tiff5;

import com.belvovio.editor.internal.c.a.s.internal.binaryio.BigEndianReader;
import com.belvovio.editor.internal.c.a.s.internal.imaging4.TiffDataType2;

/**
 * The metadata tags read with a TIFF page: the entries of the main directory, of the EXIF
 * sub-directory and of the GPS sub-directory, with the reader they came from. On save, the EXIF
 * entries and the GPS entries are written again as the page's two sub-directories.
 */
public class TagSet {
    private TiffDataType2[] mainEntries;
    private TiffDataType2[] exifEntries;
    private TiffDataType2[] gpsEntries;
    private BigEndianReader reader;

    public final TiffDataType2[] getMainEntries() {
        return mainEntries;
    }

    public final void setMainEntries(TiffDataType2[] value) {
        mainEntries = value;
    }

    public final TiffDataType2[] getExifEntries() {
        return exifEntries;
    }

    public final void setExifEntries(TiffDataType2[] value) {
        exifEntries = value;
    }

    public final TiffDataType2[] getGpsEntries() {
        return gpsEntries;
    }

    public final void setGpsEntries(TiffDataType2[] value) {
        gpsEntries = value;
    }

    public final BigEndianReader getReader() {
        return reader;
    }

    public final void setReader(BigEndianReader value) {
        reader = value;
    }

    /** The EXIF sub-directory entries, written first. */
    public final TiffDataType2[] getPrimaryTags() {
        return exifEntries;
    }

    /** The GPS sub-directory entries, written second. */
    public final TiffDataType2[] getSecondaryTags() {
        return gpsEntries;
    }

    public final TiffDataType2[] getPreDeferredTags() {
        return exifEntries;
    }

    public final TiffDataType2[] getPostDeferredTags() {
        return gpsEntries;
    }
}
