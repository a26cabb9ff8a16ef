/*
 * Identifies an image format by a Guid2 and an optional name. Ten shared named instances are
 * created on first request from fixed GUID strings, every getter guarded by one common lock.
 * equals and hashCode depend only on the GUID, and isMetafile, isRaster and isUnknown classify a
 * format by comparing it with those shared instances, so a format built through the public
 * constructor from a matching Guid2 classifies like the named one.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imageformat;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;

public final class ImageFormat2 {
    
    private Guid2 guid = new Guid2();
    
    private String name;
    
    /**
     * Replaces the field's initial Guid2 with one parsed from the string; only the static getters
     * call this constructor.
     */
    private ImageFormat2(String name, String guid) {
        this.name = name;
        this.guid = new Guid2(guid);
    }
    
    @Override
    public boolean equals(Object obj) {
        ImageFormat2 imf = (obj instanceof ImageFormat2) ? (ImageFormat2) obj : null;
        // Returns false for null or any other type; otherwise defers to Guid2.equals on the two
        // GUIDs.
        return (imf != null && imf.getGuid().equals(this.guid));
    }
    
    @Override
    public int hashCode() {
        return this.guid.hashCode();
    }
    
    @Override
    public String toString() {
        // Instances built from a bare Guid2 have no name and print as "[ImageFormat: " plus the
        // GUID.
        if (name != null) {
            return name;
        }
        return "[ImageFormat: " + this.guid.toString() + "]";
    }
    
    public Guid2 getGuid() {
        return this.guid;
    }
    
    public boolean isMetafile() {
        // True only for the Emf and Wmf GUIDs; each getter call takes the shared lock, so a first
        // call here may also create those instances.
        return equals(getEmf()) || equals(getWmf());
    }
    
    public boolean isRaster() {
        // Checks eight formats: Bmp, Exif, Gif, Icon, Jpeg, MemoryBMP, Png and Tiff; for example a
        // format built from a Guid2 matching getJpeg().getGuid() is not a metafile and equals
        // getJpeg, so this returns true.
        return (isMetafile() == false) && (equals(getBmp()) || equals(getExif()) || equals(getGif()) || equals(getIcon())
                || equals(getJpeg()) || equals(getMemoryBmp()) || equals(getPng()) || equals(getTiff()));
    }
    
    public boolean isUnknown() {
        // True for any GUID outside the ten constants, so every format is exactly one of metafile,
        // raster or unknown.
        return (isRaster() == false) && (isMetafile() == false);
    }
    
    /**
     * One string per shared instance; each is parsed into a Guid2 only when its getter first
     * builds the instance.
     */
    private static final String bmpGuid = "b96b3cab-0728-11d3-9d7b-0000f81ef32e";
    private static final String emfGuid = "b96b3cac-0728-11d3-9d7b-0000f81ef32e";
    private static final String exifGuid = "b96b3cb2-0728-11d3-9d7b-0000f81ef32e";
    private static final String gifGuid = "b96b3cb0-0728-11d3-9d7b-0000f81ef32e";
    private static final String tiffGuid = "b96b3cb1-0728-11d3-9d7b-0000f81ef32e";
    private static final String pngGuid = "b96b3caf-0728-11d3-9d7b-0000f81ef32e";
    private static final String memoryBmpGuid = "b96b3caa-0728-11d3-9d7b-0000f81ef32e";
    private static final String iconGuid = "b96b3cb5-0728-11d3-9d7b-0000f81ef32e";
    private static final String jpegGuid = "b96b3cae-0728-11d3-9d7b-0000f81ef32e";
    private static final String wmfGuid = "b96b3cad-0728-11d3-9d7b-0000f81ef32e";
    /**
     * A single monitor for all ten getters, so each instance is created at most once even with
     * concurrent first calls.
     */
    private static Object lock = new Object();
    
    /**
     * Null until the matching getter first runs; after that the getter returns the same object
     * every time.
     */
    private static ImageFormat2 bmp;
    private static ImageFormat2 emf;
    private static ImageFormat2 exif;
    private static ImageFormat2 gif;
    private static ImageFormat2 tiff;
    private static ImageFormat2 png;
    private static ImageFormat2 memoryBmp;
    private static ImageFormat2 icon;
    private static ImageFormat2 jpeg;
    private static ImageFormat2 wmf;
    
    public static ImageFormat2 getBmp() {
        synchronized (lock) {
            if (bmp == null) {
                bmp = new ImageFormat2("Bmp", bmpGuid);
            }
            return bmp;
        }
    }
    
    public static ImageFormat2 getEmf() {
        synchronized (lock) {
            if (emf == null) {
                emf = new ImageFormat2("Emf", emfGuid);
            }
            return emf;
        }
    }
    
    public static ImageFormat2 getExif() {
        synchronized (lock) {
            if (exif == null) {
                exif = new ImageFormat2("Exif", exifGuid);
            }
            return exif;
        }
    }
    
    public static ImageFormat2 getGif() {
        synchronized (lock) {
            if (gif == null) {
                gif = new ImageFormat2("Gif", gifGuid);
            }
            return gif;
        }
    }
    
    public static ImageFormat2 getIcon() {
        synchronized (lock) {
            if (icon == null) {
                icon = new ImageFormat2("Icon", iconGuid);
            }
            return icon;
        }
    }
    
    public static ImageFormat2 getJpeg() {
        synchronized (lock) {
            if (jpeg == null) {
                jpeg = new ImageFormat2("Jpeg", jpegGuid);
            }
            return jpeg;
        }
    }
    
    public static ImageFormat2 getMemoryBmp() {
        synchronized (lock) {
            if (memoryBmp == null) {
                memoryBmp = new ImageFormat2("MemoryBMP", memoryBmpGuid);
            }
            return memoryBmp;
        }
    }
    
    public static ImageFormat2 getPng() {
        synchronized (lock) {
            if (png == null) {
                png = new ImageFormat2("Png", pngGuid);
            }
            return png;
        }
    }
    
    public static ImageFormat2 getTiff() {
        synchronized (lock) {
            if (tiff == null) {
                tiff = new ImageFormat2("Tiff", tiffGuid);
            }
            return tiff;
        }
    }
    
    public static ImageFormat2 getWmf() {
        synchronized (lock) {
            if (wmf == null) {
                wmf = new ImageFormat2("Wmf", wmfGuid);
            }
            return wmf;
        }
    }

    /**
     * Writes the given GUID into this object's own Guid2 through copyTo. The name stays null, so
     * toString uses the GUID form.
     */
    public ImageFormat2(Guid2 guid) {
        guid.copyTo(this.guid);
    }
}
