package com.belvovio.editor.internal.c.a.c;

/**
 * Specifies the type of image to create when rendering workbook content as an image.
 */
public final class ImageType
{
    /**
     * This class only holds constants. GIF, TIFF, SVG and the types below them match the low byte
     * of image save formats, and ImageSaveOptions depends on that for flagged formats.
     */
    private ImageType() {}

    /** Unknown image type. */
    public static final int UNKNOWN = 0;

    /** Enhanced Metafile. */
    public static final int EMF = 2;

    /** Windows Metafile. */
    public static final int WMF = 3;

    /** Apple Picture format. */
    public static final int PICT = 4;

    /** JPEG image. */
    public static final int JPEG = 5;

    /** PNG image. */
    public static final int PNG = 6;

    /** BMP image. */
    public static final int BMP = 7;

    /** GIF image. */
    public static final int GIF = 66;

    /** TIFF image. */
    public static final int TIFF = 67;

    /** SVG (Scalable Vector Graphics) image. */
    public static final int SVG = 68;

    /** SVM image. StarView Metafile. */
    public static final int SVM = 69;

    /** GLTF. Graphics Language Transmission Format. */
    public static final int GLTF = 70;

    /** Office compatible Enhanced Metafile. */
    public static final int OFFICE_COMPATIBLE_EMF = 71;

    /** WebP image. */
    public static final int WEB_P = 72;
}
