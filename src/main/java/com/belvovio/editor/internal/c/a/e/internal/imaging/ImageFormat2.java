package com.belvovio.editor.internal.c.a.e.internal.imaging;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;

/**
 * Specifies the format of the image.
 */
public final class ImageFormat2 {
    /**
     * Two formats are equal when their GUIDs are equal, whatever their labels.
     */
    private Guid2 guid = new Guid2();
    /**
     * Optional textual representation returned by {@link #toString()}.
     */
    private String label;

    /**
     * Initializes a new instance of the {@link ImageFormat2} class with the specified GUID.
     *
     * @param guid The GUID of the new {@link ImageFormat2} .
     */
    public ImageFormat2(Guid2 guid) {
        // Copies into this instance's own Guid2, so later changes to the argument do not affect
        // it. A format built this way has no label, so toString gives the bracketed GUID form.
        guid.copyTo(this.guid);
    }

    /**
     * Used only by the cached well-known formats below, which carry a label.
     */
    private ImageFormat2(String n, String guid) {
        label = n;
        this.guid = new Guid2(guid);
    }

    @Override
    public boolean equals(Object o) {
        ImageFormat2 iff = ((o instanceof ImageFormat2) ? ((ImageFormat2) o) : null);
        // A format built from a matching GUID equals the cached instance even though it has no
        // label.
        return (iff != null) && (iff.getGuid().equals(guid));
    }

    @Override
    public int hashCode() {
        // Hashes the GUID alone, matching equals.
        return guid.hashCode();
    }

    @Override
    public String toString() {
        if (label != null) {
            return label;
        }
        return "[ImageFormat: " + guid.toString() + "]";
    }

    /**
     * Gets the GUID of the {@link ImageFormat2} .
     */
    public Guid2 getGuid() {
        return guid;
    }

    /**
     * Returns whether this is the EMF or the WMF format.
     */
    public boolean isMetafile() {
        return equals(emfFormat) || equals(wmfFormat);
    }

    /**
     * One lock guards every cached format, so each is created once and concurrent first calls get
     * the same object.
     */
    private static final Object lock = new Object();

    private static ImageFormat2 bmpFormat;

    /**
     * Gets the bitmap (BMP) image format.
     */
    public static ImageFormat2 getBmp() {
        synchronized (lock) {
            // Created on the first call; later calls return that same instance.
            return bmpFormat == null ? (bmpFormat = new ImageFormat2("Bmp", "b96b3cab-0728-11d3-9d7b-0000f81ef32e")) : bmpFormat;
        }
    }

    private static ImageFormat2 emfFormat;

    /**
     * Gets the format of an enhanced metafile image.
     */
    public static ImageFormat2 getEmf() {
        synchronized (lock) {
            return emfFormat == null ? (emfFormat = new ImageFormat2("Emf", "b96b3cac-0728-11d3-9d7b-0000f81ef32e")) : emfFormat;
        }
    }

    private static ImageFormat2 gifFormat;

    /**
     * Gets the format of a Graphics Interchange Format (GIF) image.
     */
    public static ImageFormat2 getGif() {
        synchronized (lock) {
            return gifFormat == null ? (gifFormat = new ImageFormat2("Gif", "b96b3cb0-0728-11d3-9d7b-0000f81ef32e")) : gifFormat;
        }
    }

    private static ImageFormat2 iconFormat;

    /**
     * Gets the format of a Windows icon.
     */
    public static ImageFormat2 getIcon() {
        synchronized (lock) {
            return iconFormat == null ? (iconFormat = new ImageFormat2("Icon", "b96b3cb5-0728-11d3-9d7b-0000f81ef32e")) : iconFormat;
        }
    }

    private static ImageFormat2 jpegFormat;

    /**
     * Gets the format of a Joint Photographic Experts Group (JPEG) image.
     */
    public static ImageFormat2 getJpeg() {
        synchronized (lock) {
            return jpegFormat == null ? (jpegFormat = new ImageFormat2("Jpeg", "b96b3cae-0728-11d3-9d7b-0000f81ef32e")) : jpegFormat;
        }
    }

    private static ImageFormat2 memoryBmpFormat;

    /**
     * Gets the memory bitmap format.
     */
    public static ImageFormat2 getMemoryBmp() {
        synchronized (lock) {
            return memoryBmpFormat == null ? (memoryBmpFormat = new ImageFormat2("MemoryBMP", "b96b3caa-0728-11d3-9d7b-0000f81ef32e")) : memoryBmpFormat;
        }
    }

    private static ImageFormat2 pngFormat;

    /**
     * Gets the format of a Portable Network Graphics (PNG) image.
     */
    public static ImageFormat2 getPng() {
        synchronized (lock) {
            return pngFormat == null ? (pngFormat = new ImageFormat2("Png", "b96b3caf-0728-11d3-9d7b-0000f81ef32e")) : pngFormat;
        }
    }

    private static ImageFormat2 tiffFormat;

    /**
     * Gets the format of a Tagged Image File Format (TIFF) image.
     */
    public static ImageFormat2 getTiff() {
        synchronized (lock) {
            return tiffFormat == null ? (tiffFormat = new ImageFormat2("Tiff", "b96b3cb1-0728-11d3-9d7b-0000f81ef32e")) : tiffFormat;
        }
    }

    private static ImageFormat2 wmfFormat;

    /**
     * Gets the format of a Windows metafile image.
     */
    public static ImageFormat2 getWmf() {
        synchronized (lock) {
            return wmfFormat == null ? (wmfFormat = new ImageFormat2("Wmf", "b96b3cad-0728-11d3-9d7b-0000f81ef32e")) : wmfFormat;
        }
    }
}
