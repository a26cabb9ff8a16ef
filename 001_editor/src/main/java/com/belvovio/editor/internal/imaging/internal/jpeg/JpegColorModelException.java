/*
 * Reports that the color model could not be read from a JPEG header, always with the fixed MESSAGE
 * text. Callers tell cases apart through the four header and metadata objects captured at
 * construction.
 */
package com.belvovio.editor.internal.imaging.internal.jpeg;

import com.belvovio.editor.internal.c.a.pd.internal.exceptions.base.ArgumentFormatException;
import com.belvovio.editor.internal.c.a.pd.internal.exif.FrameMetadata;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg.AdobeMarker;
import com.belvovio.editor.internal.imaging.jpeg.JfifHeader;
import com.belvovio.editor.internal.c.a.pd.internal.xmp2.XmpPacket;

/**
 * Thrown when the color model information cannot be extracted from a JPEG header.
 */
public class JpegColorModelException extends ArgumentFormatException {

    public static final String MESSAGE = "Could extract information about color model from JPEG header";

    /**
     * All four fields are transient, so their getters return null after Java deserialization.
     */
    private final transient AdobeMarker header;
    private final transient JfifHeader colorModelInfo;
    /**
     * Getter names differ from field types: getColorModelInfo returns the JfifHeader,
     * getMarkerInfo the FrameMetadata and getJfifInfo the XmpPacket.
     */
    private final transient FrameMetadata markerInfo;
    private final transient XmpPacket jfifInfo;

    /**
     * No argument is checked, so any of the four may be null.
     */
    public JpegColorModelException(AdobeMarker header, JfifHeader colorModelInfo, FrameMetadata markerInfo, XmpPacket jfifInfo) {
        super(MESSAGE);
        this.header = header;
        this.colorModelInfo = colorModelInfo;
        this.markerInfo = markerInfo;
        this.jfifInfo = jfifInfo;
    }

    /**
     * Gets the Adobe header.
     *
     */
    public final AdobeMarker getHeader() {
        return this.header;
    }

    /**
     * Gets the JFIF header.
     *
     */
    public final JfifHeader getColorModelInfo() {
        return this.colorModelInfo;
    }

    /**
     * Gets the JPEG metadata.
     *
     */
    public final FrameMetadata getMarkerInfo() {
        return this.markerInfo;
    }

    /**
     * Gets the XMP packet.
     *
     */
    public final XmpPacket getJfifInfo() {
        return this.jfifInfo;
    }
}
