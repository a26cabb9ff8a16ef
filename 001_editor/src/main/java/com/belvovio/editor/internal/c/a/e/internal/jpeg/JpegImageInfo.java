/*
 * Holds the values parseJpeg in JpegReader gathers while walking a JPEG's marker segments, so
 * readJpeg can build a JpegImage2 from them afterward. Fields are only reached through plain
 * getters and setters with no checks, and any field parseJpeg never sets stays at zero or null.
 */
package com.belvovio.editor.internal.c.a.e.internal.jpeg;

import com.belvovio.editor.internal.jpeg.JfifHeader;
import com.belvovio.editor.internal.jpeg.JpegCodecAdapter;
import com.belvovio.editor.internal.ported.imaging.core.internal.tiffdirectory.TiffDirectoryWriter;
import com.belvovio.editor.internal.c.a.e.internal.streams.StreamWrapper;

public class JpegImageInfo {
    private int width;
    private int height;
    /**
     * parseJpeg stores only 0, 1, 3, 4 or 5 here, because a computed code of 2 is saved as 1.
     */
    private int colorType;
    /**
     * Adapter around the scan decoder, set only when a frame marker comes before the start-of-scan
     * marker.
     */
    private JpegCodecAdapter frameHeader;
    /**
     * Wraps the scan state's stream, and is set only when that stream already held data at the
     * frame marker; readJpeg passes it to setRawData.
     */
    private StreamWrapper thumbnail;
    /**
     * Set to the loaded sRGB profile together with the thumbnail field, otherwise left null.
     */
    private StreamWrapper iccProfile;
    private JfifHeader jfifHeader;
    private TiffDirectoryWriter exifMetadata;
    /**
     * Text of the last comment segment, decoded as UTF-8, or null when no comment segment was
     * read.
     */
    private String comment;

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getColorType() {
        return colorType;
    }

    public void setColorType(int colorType) {
        this.colorType = colorType;
    }

    public JpegCodecAdapter getFrameHeader() {
        return frameHeader;
    }

    public void setFrameHeader(JpegCodecAdapter frameHeader) {
        this.frameHeader = frameHeader;
    }

    public StreamWrapper getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(StreamWrapper thumbnail) {
        this.thumbnail = thumbnail;
    }

    public StreamWrapper getIccProfile() {
        return iccProfile;
    }

    public void setIccProfile(StreamWrapper iccProfile) {
        this.iccProfile = iccProfile;
    }

    public JfifHeader getJfifHeader() {
        return jfifHeader;
    }

    public void setJfifHeader(JfifHeader jfifHeader) {
        this.jfifHeader = jfifHeader;
    }

    public TiffDirectoryWriter getExifMetadata() {
        return exifMetadata;
    }

    public void setExifMetadata(TiffDirectoryWriter exifMetadata) {
        this.exifMetadata = exifMetadata;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }
}
