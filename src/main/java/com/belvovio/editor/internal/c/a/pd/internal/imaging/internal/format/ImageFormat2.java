/*
 * Describes an image file format by a Guid2 and offers ten well-known formats through lazily
 * created static getters that all share one lock. Equality and hashing depend only on the guid, so
 * a format built from a bare guid matches the named instance with that guid. isMetafile and
 * isRaster compare against the shared static instances, and isUnknown is true when neither of them
 * matches. toString returns the name, or a label built from the guid when there is no name.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.format;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;

/**
 * INTERNAL USE ONLY.
 */
public final class ImageFormat2 {
    /**
     * The bitmap image format.
     */
    private static final String BMP_GUID = "b96b3cab-0728-11d3-9d7b-0000f81ef32e";
    /**
     * The Enhanced Windows MetaFile image format.
     */
    private static final String EMF_GUID = "b96b3cac-0728-11d3-9d7b-0000f81ef32e";
    /**
     * The Exchangeable Image File image format.
     */
    private static final String EXIF_GUID = "b96b3cb2-0728-11d3-9d7b-0000f81ef32e";
    /**
     * The Graphics Interchange Format image format.
     */
    private static final String GIF_GUID = "b96b3cb0-0728-11d3-9d7b-0000f81ef32e";
    /**
     * The Tagged Image File Format image format.
     */
    private static final String TIFF_GUID = "b96b3cb1-0728-11d3-9d7b-0000f81ef32e";
    /**
     * The Portable Network Graphics image format.
     */
    private static final String PNG_GUID = "b96b3caf-0728-11d3-9d7b-0000f81ef32e";
    /**
     * The memory bitmap image format.
     */
    private static final String MEMORY_BMP_GUID = "b96b3caa-0728-11d3-9d7b-0000f81ef32e";
    /**
     * The icon image format.
     */
    private static final String ICON_GUID = "b96b3cb5-0728-11d3-9d7b-0000f81ef32e";
    /**
     * The Joint Photographic Experts Group image format.
     */
    private static final String JPEG_GUID = "b96b3cae-0728-11d3-9d7b-0000f81ef32e";
    /**
     * The Windows MetaFile image format.
     */
    private static final String WMF_GUID = "b96b3cad-0728-11d3-9d7b-0000f81ef32e";
    /**
     * A single monitor guards all ten lazy fields, so concurrent getter calls create each shared
     * instance at most once and then return that same object.
     */
    private static final Object LOCK = new Object();
    private static ImageFormat2 BMP;
    private static ImageFormat2 EMF;
    private static ImageFormat2 EXIF;
    private static ImageFormat2 GIF;
    private static ImageFormat2 TIFF;
    private static ImageFormat2 PNG;
    private static ImageFormat2 MEMORY_BMP;
    private static ImageFormat2 ICON;
    private static ImageFormat2 JPEG;
    private static ImageFormat2 WMF;
    /**
     * The public constructor fills this preallocated Guid2 through copyTo, while the private
     * constructor replaces it with one parsed from a string.
     */
    private Guid2 guid = new Guid2();
    private String name;

    /**
     * Initializes a new instance of the ImageFormat2 class.
     */
    public ImageFormat2(Guid2 guid) {
        guid.copyTo(this.guid);
    }

    /**
     * Used only by the static getters. The name given here is what toString returns for these
     * well-known formats.
     */
    private ImageFormat2(String name, String guid) {
        this.name = name;
        this.guid = new Guid2(guid);
    }

    @Override
    public boolean equals(Object obj) {
        ImageFormat2 imageFormat2 = obj instanceof ImageFormat2 ? (ImageFormat2) obj : null;
        // The comparison rests on the guid alone, so a nameless instance and a named one are equal
        // when their guids match, and hashCode stays consistent with that because it also uses
        // only the guid.
        return ((imageFormat2 != null) && imageFormat2.getGuid().equals(this.guid));
    }

    @Override
    public int hashCode() {
        return this.guid.hashCode();
    }

    @Override
    public String toString() {
        // Formats made through the public constructor have no name and fall through to the
        // guid-based label.
        if (this.name != null) {
            return this.name;
        }
        return "[ImageFormat: " + guid.toString() + "]";
    }

    /**
     * INTERNAL USE ONLY.
     */
    public Guid2 getGuid() {
        return guid;
    }

    /**
     * Compares against the shared Emf and Wmf instances that getEmf and getWmf store.
     */
    public boolean isMetafile() {
        return this.equals(EMF) || this.equals(WMF);
    }

    /**
     * The metafile check runs first, so a format that counts as a metafile is never reported as
     * raster. After that, the format is compared with the eight raster instances.
     */
    public boolean isRaster() {
        return !this.isMetafile() && (this.equals(BMP) || this.equals(EXIF) || this.equals(GIF) || this.equals(ICON) || this.equals(JPEG) || this.equals(MEMORY_BMP) || this.equals(PNG) || this.equals(TIFF));
    }

    /**
     * Derived from the two checks above: a format is unknown when it is neither raster nor
     * metafile.
     */
    public boolean isUnknown() {
        return !this.isRaster() && !this.isMetafile();
    }

    /**
     * Every getter follows this same lock-check-create pattern, differing only in the field, name
     * and guid string.
     */
    public static ImageFormat2 getBmp() {
        synchronized (LOCK) {
            if (BMP == null) {
                BMP = new ImageFormat2("Bmp", BMP_GUID);
            }
            return BMP;
        }
    }

    public static ImageFormat2 getEmf() {
        synchronized (LOCK) {
            if (EMF == null) {
                EMF = new ImageFormat2("Emf", EMF_GUID);
            }
            return EMF;
        }
    }

    public static ImageFormat2 getExif() {
        synchronized (LOCK) {
            if (EXIF == null) {
                EXIF = new ImageFormat2("Exif", EXIF_GUID);
            }
            return EXIF;
        }
    }

    public static ImageFormat2 getGif() {
        synchronized (LOCK) {
            if (GIF == null) {
                GIF = new ImageFormat2("Gif", GIF_GUID);
            }
            return GIF;
        }
    }

    public static ImageFormat2 getIcon() {
        synchronized (LOCK) {
            if (ICON == null) {
                ICON = new ImageFormat2("Icon", ICON_GUID);
            }
            return ICON;
        }
    }

    public static ImageFormat2 getJpeg() {
        synchronized (LOCK) {
            if (JPEG == null) {
                JPEG = new ImageFormat2("Jpeg", JPEG_GUID);
            }
            return JPEG;
        }
    }

    public static ImageFormat2 getMemoryBmp() {
        synchronized (LOCK) {
            if (MEMORY_BMP == null) {
                MEMORY_BMP = new ImageFormat2("MemoryBMP", MEMORY_BMP_GUID);
            }
            return MEMORY_BMP;
        }
    }

    public static ImageFormat2 getPng() {
        synchronized (LOCK) {
            if (PNG == null) {
                PNG = new ImageFormat2("Png", PNG_GUID);
            }
            return PNG;
        }
    }

    public static ImageFormat2 getTiff() {
        synchronized (LOCK) {
            if (TIFF == null) {
                TIFF = new ImageFormat2("Tiff", TIFF_GUID);
            }
            return TIFF;
        }
    }

    public static ImageFormat2 getWmf() {
        synchronized (LOCK) {
            if (WMF == null) {
                WMF = new ImageFormat2("Wmf", WMF_GUID);
            }
            return WMF;
        }
    }

}
