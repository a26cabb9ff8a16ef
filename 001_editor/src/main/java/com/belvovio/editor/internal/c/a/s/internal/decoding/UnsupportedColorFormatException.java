package com.belvovio.editor.internal.c.a.s.internal.decoding;

import com.belvovio.editor.internal.c.a.s.internal.codec.AdobeMarker;
import com.belvovio.editor.internal.c.a.s.internal.codec.FrameHeader2;
import com.belvovio.editor.internal.c.a.s.internal.codec.JfifHeader;
import com.belvovio.editor.internal.c.a.s.internal.xmp.XmpDocument;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.tiff5.TiffWriter;

/**
 * Thrown when the colour format of a JPEG image cannot be told from its frame and markers. It keeps
 * what was read, so that a caller can load the image with a colour space hint instead.
 */
public class UnsupportedColorFormatException extends com.belvovio.editor.internal.c.a.s.exceptions.Exception {
    private final FrameHeader2 frame;
    private final SeekableStream stream;
    private final AdobeMarker adobeMarker;
    private final JfifHeader jfifHeader;
    private final TiffWriter tagSet;
    private final XmpDocument xmpDocument;

    public UnsupportedColorFormatException(FrameHeader2 frame, SeekableStream stream, AdobeMarker adobeMarker,
            JfifHeader jfifHeader, TiffWriter tagSet, XmpDocument xmpDocument) {
        super("Unsupported color format of the JPEG image: " + frame.getComponents().length + " components.");
        this.frame = frame;
        this.stream = stream;
        this.adobeMarker = adobeMarker;
        this.jfifHeader = jfifHeader;
        this.tagSet = tagSet;
        this.xmpDocument = xmpDocument;
    }

    public final FrameHeader2 getFrame() {
        return frame;
    }

    public final SeekableStream getStream() {
        return stream;
    }

    public final AdobeMarker getAdobeMarker() {
        return adobeMarker;
    }

    public final JfifHeader getJfifHeader() {
        return jfifHeader;
    }

    public final TiffWriter getTagSet() {
        return tagSet;
    }

    public final XmpDocument getXmpDocument() {
        return xmpDocument;
    }
}
