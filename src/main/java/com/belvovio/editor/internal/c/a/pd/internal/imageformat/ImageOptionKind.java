/*
 * Defines 24 int codes, 0 through 23, for image options covering color type, compression, scan
 * method, GIF version, render mode, rotation and flipping, frame flags and frame dimensions. When
 * the class is initialized, each code is registered with EnumBase under a name.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imageformat;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class ImageOptionKind extends EnumBase {
	/**
	 * Each constant's value matches the number registered for its name in the static block; for
	 * example, COMPRESSION_LZW and CompressionLZW both use 2.
	 */
	public static final int COLOR_TYPE_CMYK = (int)0;
	public static final int COLOR_TYPE_YCCK = (int)1;
	public static final int COMPRESSION_LZW = (int)2;
	public static final int COMPRESSION_CCITT3 = (int)3;
	public static final int COMPRESSION_CCITT4 = (int)4;
	public static final int COMPRESSION_RLE = (int)5;
	public static final int COMPRESSION_NONE = (int)6;
	public static final int SCAN_METHOD_INTERLACED = (int)7;
	public static final int SCAN_METHOD_NON_INTERLACED = (int)8;
	public static final int VERSION_GIF87 = (int)9;
	public static final int VERSION_GIF89 = (int)10;
	public static final int RENDER_PROGRESSIVE = (int)11;
	public static final int RENDER_NON_PROGRESSIVE = (int)12;
	public static final int TRANSFORM_ROTATE_90 = (int)13;
	public static final int TRANSFORM_ROTATE_180 = (int)14;
	public static final int TRANSFORM_ROTATE_270 = (int)15;
	public static final int TRANSFORM_FLIP_HORIZONTAL = (int)16;
	public static final int TRANSFORM_FLIP_VERTICAL = (int)17;
	public static final int MULTI_FRAME = (int)18;
	public static final int LAST_FRAME = (int)19;
	public static final int FLUSH = (int)20;
	public static final int FRAME_DIMENSION_TIME = (int)21;
	public static final int FRAME_DIMENSION_RESOLUTION = (int)22;
	public static final int FRAME_DIMENSION_PAGE = (int)23;

	static {
		// Runs once at class initialization, handing EnumBase each name with its number as a long,
		// along with Integer.class.
		EnumBase.register(new EnumBase.EnumRegistration(ImageOptionKind.class, Integer.class) {
			{
				add("ColorTypeCMYK", 0L);
				add("ColorTypeYCCK", 1L);
				add("CompressionLZW", 2L);
				add("CompressionCCITT3", 3L);
				add("CompressionCCITT4", 4L);
				add("CompressionRle", 5L);
				add("CompressionNone", 6L);
				add("ScanMethodInterlaced", 7L);
				add("ScanMethodNonInterlaced", 8L);
				add("VersionGif87", 9L);
				add("VersionGif89", 10L);
				add("RenderProgressive", 11L);
				add("RenderNonProgressive", 12L);
				add("TransformRotate90", 13L);
				add("TransformRotate180", 14L);
				add("TransformRotate270", 15L);
				add("TransformFlipHorizontal", 16L);
				add("TransformFlipVertical", 17L);
				add("MultiFrame", 18L);
				add("LastFrame", 19L);
				add("Flush", 20L);
				add("FrameDimensionTime", 21L);
				add("FrameDimensionResolution", 22L);
				add("FrameDimensionPage", 23L);
			}
		});
	}
}
