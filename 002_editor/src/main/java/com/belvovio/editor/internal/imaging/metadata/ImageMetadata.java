/*
 * Holds an image's EXIF and XMP data by routing each kind to a source object, either the export
 * options or the image, and falls back to a locally stored value when that source yields none. One
 * constructor uses a single source for both kinds, while the other picks each source from an image
 * and its export options. Getters read the source first; setters write into the source when it
 * accepts the data and otherwise keep it locally. The flag tables classify a single flag as EXIF
 * or XMP.
 */
package com.belvovio.editor.internal.imaging.metadata;

import com.belvovio.editor.internal.c.a.i.IHasMetadata;
import com.belvovio.editor.internal.c.a.i.IMetadataContainer;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Image;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.ImageOptionsBase;
import com.belvovio.editor.internal.imaging.exif.ExifData;
import com.belvovio.editor.internal.imaging.exif.IHasExifData;
import com.belvovio.editor.internal.c.a.i.internal.imaging.ImageOptionsRegistry;
import com.belvovio.editor.internal.imaging.internal.metadata.MetadataHelper;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.i.xmp.IHasXmpData;
import com.belvovio.editor.internal.c.a.i.xmp.XmpPacketWrapper;

import java.util.Arrays;
import java.util.HashMap;

public final class ImageMetadata implements IMetadataContainer {
	public static final long[] EXIF_FLAGS = new long[]
    { 0x00000008L, 0x00800000L, 0x00000010L, 0b10000000000000000000000000000000L, 0x00000020L, 0x00000800L };
    /**
     * Holds all six EXIF flags plus three more, so every EXIF flag also counts as an XMP flag.
     */
    public static final long[] XMP_FLAGS = new long[]
    { 0x00000008L, 0x00800000L, 0x00000010L, 0b10000000000000000000000000000000L, 0x00000020L, 0x00000800L, 0x00000004L, 0x00000200L, 0x00004000L };
    public static final HashMap<Class<?>, long[]> TYPE_FLAGS;
	static
    {
        TYPE_FLAGS = new HashMap<Class<?>, long[]>();
        TYPE_FLAGS.put(ExifData.class, ImageMetadata.EXIF_FLAGS);
        TYPE_FLAGS.put(XmpPacketWrapper.class, ImageMetadata.XMP_FLAGS);
		
    }

	public static ImageMetadata createFromMetadata(Long fileFormat, IHasMetadata source) {
		return new ImageMetadata(fileFormat, source);
    }

	public static boolean isXmpFlag(long flag) {
        // Tests exact equality against each entry, so a value combining two flags matches neither
        // table.
        return Arrays.stream(ImageMetadata.XMP_FLAGS).anyMatch(l -> l == flag);
    }

	public static boolean isExifFlag(long flag) {
        return Arrays.stream(ImageMetadata.EXIF_FLAGS).anyMatch(l -> l == flag);
    }

	public static ImageMetadata createFromImage(Image image, ImageOptionsBase exportOptions) {
		return new ImageMetadata(image, exportOptions);
	}

	public static XmpPacketWrapper resolveXmpData(Image image, ImageOptionsBase exportOptions) {
		// The image is offered as a fallback only when export options exist and keep metadata, and
		// the options supply XMP only if they implement IHasXmpData.
		return resolveXmpDataFrom(exportOptions != null && exportOptions.isKeepMetadata() ? image : null, TypeHelper.tryCast(
				exportOptions, IHasXmpData.class));
	}

	private ExifData exifData;
	private XmpPacketWrapper xmpData;
	private final long fileFormat;
    private IHasMetadata exifSource;
    private IHasMetadata xmpSource;

	ImageMetadata(Long fileFormat, IHasMetadata metadataSource) {
        // A null format is stored as 0, and the one source serves both EXIF and XMP.
        this.fileFormat = fileFormat != null ? fileFormat.longValue() : 0;
        this.exifSource = metadataSource;
        this.xmpSource = metadataSource;
    }

private ImageMetadata(Image image, ImageOptionsBase exportOptions) {
        // The format comes from the image if there is one, else from the registry's id for the
        // options; both sources start null here.
        this(TypeHelper.coalesce(image != null ? image.getFileFormat() : null,
                exportOptions != null ? ImageOptionsRegistry
                        .getFormatId(exportOptions) : null), (IHasMetadata) null);
        boolean keepMetadata = exportOptions != null && exportOptions.isKeepMetadata();
        IHasMetadata imageMetadataSource = keepMetadata ? TypeHelper.tryCast(image, IHasMetadata.class) : null;
		
        ExifData exifData = MetadataHelper.getExifData(exportOptions);
        // Options carrying EXIF win over the image; if the options carry no EXIF and metadata is
        // not kept, the source stays null and only the local field is used.
        if (exifData != null || keepMetadata) {
            this.exifSource = exifData != null ? exportOptions : imageMetadataSource;
        }
        XmpPacketWrapper xmpData = MetadataHelper.getXmpData(exportOptions);
        // Decided separately from EXIF, so XMP can come from the image while EXIF comes from the
        // options.
        if (xmpData != null || keepMetadata) {
            this.xmpSource = xmpData != null ? exportOptions : imageMetadataSource;
        }
		
    }

	public static XmpPacketWrapper resolveXmpDataFrom(Image image, IHasXmpData hasXmpData) {
        XmpPacketWrapper res = null;
        if (hasXmpData != null) {
            res = hasXmpData.getXmpData();
        }
        // The image's XMP is read only when the options gave none, and the result is null when
        // neither has any.
        if ((res == null) && (image != null)) {
            res = image.getMetadata().getXmpData();
        }
        return res;
    }

	public ExifData getExifData() {
        ExifData res = MetadataHelper.getExifData(this.exifSource);
        if (res == null) {
            // The local field is read only when the source yields nothing, so a value from the
            // source hides it.
            res = this.exifData;
        }
        return res;
    }

	public void setExifData(ExifData value) {
        boolean done = false;
        if (TypeHelper.isInstance(this.exifSource, IHasExifData.class)) {
            IHasExifData hasExifData = (IHasExifData)this.exifSource;
            ExifData currentValue = TypeHelper.tryCast(value, ExifData.class);
            if ((currentValue != null) || (value == null)) {
                hasExifData.setExifData(currentValue);
                done = true;
            }
        }
        // Cleared after a write-through so an old local value cannot resurface once the source
        // returns null.
        this.exifData = ((done) ? ((ExifData)null) : (value));
    }

	public XmpPacketWrapper getXmpData() {
        XmpPacketWrapper res = MetadataHelper.getXmpData(this.xmpSource);
        if (res == null) {
            res = this.xmpData;
        }
        return res;
    }

	public void setXmpData(XmpPacketWrapper value) {
        boolean done = false;
        if (TypeHelper.isInstance(this.xmpSource, IHasXmpData.class)) {
            IHasXmpData hasXmpData = (IHasXmpData)this.xmpSource;
            XmpPacketWrapper currentValue = TypeHelper.tryCast(value, XmpPacketWrapper.class);
            if ((currentValue != null) || (value == null)) {
                hasXmpData.setXmpData(currentValue);
                done = true;
            }
        }
        this.xmpData = ((done) ? ((XmpPacketWrapper)null) : (value));
    }

	public boolean trySetMetadata(IImageMetadataFormat format) {
        return (format != null)
                && (MetadataHelper.trySetMetadata(this, format, this.fileFormat));
    }
	
}
