/*
 * Integer constants naming image kinds: EMF through BMP use 2 to 7, and GIF through WEB_P use 66
 * to 72. ImageSaveOptions maps its save formats onto these, and the private constructor keeps the
 * class from being instantiated.
 */
package com.belvovio.editor.internal.shapes;

public final class ImageType
{
	public static final int UNKNOWN = 0;
	public static final int EMF = 2;
	public static final int WMF = 3;
	public static final int PICT = 4;
	public static final int JPEG = 5;
	public static final int PNG = 6;
	public static final int BMP = 7;
	public static final int GIF = 66;
	public static final int TIFF = 67;
	public static final int SVG = 68;
	public static final int SVM = 69;
	public static final int GLTF = 70;
	public static final int OFFICE_COMPATIBLE_EMF = 71;
	public static final int WEB_P = 72; // 0x48
	private ImageType()
	{
	}
}
