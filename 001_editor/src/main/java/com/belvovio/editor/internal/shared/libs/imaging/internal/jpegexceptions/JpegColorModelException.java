package com.belvovio.editor.internal.shared.libs.imaging.internal.jpegexceptions;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.FrameworkException;
import com.belvovio.editor.internal.shared.libs.imaging.exif.ExifData;
import com.belvovio.editor.internal.bundled.graphics.imaging.fileformats.jpeg.JFIFData;
import com.belvovio.editor.internal.c.a.i.internal.jpeg.AdobeMarker;
import com.belvovio.editor.internal.c.a.i.xmp.XmpPacketWrapper;

/**
 * JpegColorModel exception.
 */
public class JpegColorModelException extends FrameworkException
{
    /**
     * Could extract information about color model from JPEG header
     */
    public static final String errorMessage = "Could extract information about color model from JPEG header";
    /**
     * These fields are transient, so Java serialization skips them. A deserialized copy of this
     * exception returns null from every getter.
     */
    private final transient AdobeMarker header;
    private final transient JFIFData jfif;
    private final transient ExifData exif;
    private final transient XmpPacketWrapper xmp;

    /**
     * JPEG image header data
     *
     * @param header
     *            The adobe marker.
     * @param jfif
     *            The JFIF data.
     * @param exif
     *            The EXIF data.
     * @param xmp
     *            The XMP data.
     */
    public JpegColorModelException(AdobeMarker header, JFIFData jfif, ExifData exif, XmpPacketWrapper xmp)
    {
        // The message is always the fixed errorMessage text, whatever the arguments hold.
        super(errorMessage);

        // The references are stored as passed, with no null checks, so any of the four getters may
        // return null.
        this.header = header;
        this.jfif = jfif;
        this.exif = exif;
        this.xmp = xmp;
    }

    /**
     * Adobe marker from the Jpeg image.
     *
     * @return The adobe marker
     */
    public final AdobeMarker getHeader()
    {
        return this.header;
    }

    /**
     * The JFIF (JPEG File Interchange Format) data from the Jpeg image.
     *
     * @return The JFIF metadata
     */
    public final JFIFData getJfif()
    {
        return this.jfif;
    }

    /**
     * The Exif metadata from the Jpeg image.
     *
     * @return The Exif metadata
     */
    public final ExifData getExif()
    {
        return this.exif;
    }

    /**
     * The XMP metadata from the Jpeg image.
     *
     * @return The XMP metadata
     */
    public final XmpPacketWrapper getXmp()
    {
        return this.xmp;
    }
}
