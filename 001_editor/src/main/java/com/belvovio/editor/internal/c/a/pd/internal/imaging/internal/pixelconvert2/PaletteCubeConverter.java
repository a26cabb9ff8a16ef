/*
 * Converts a locked region of an image into one palette byte per pixel, written row by row into a
 * byte buffer with padding after each row. When the source already has the target format,
 * fillBytes reads raw band-0 samples and keeps their low byte. Otherwise convertSamples receives
 * ARGB ints. Each pixel's red, green and blue are bucketed into one of 11 levels by
 * levelThresholds, and the three levels index the 11x11x11 colorCube to pick the byte. Both paths
 * share convertPixels, which relies on the inherited left, top, width, height and paddedStride
 * fields.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelconvert2;

import com.belvovio.editor.internal.imaging.internal.format.LockedRegion;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Bitmap2;

/**
 * Deprecated converter producing 8-bit indexed output. It declares no instance fields, and all its
 * lookup data is static and shared by every instance.
 */
@Deprecated
public class PaletteCubeConverter extends RasterConverterBase
{
	/**
	 * Lower bounds of the 11 channel levels: a value lands in the level of the last threshold not
	 * above it. So 0–31 is level 0, 32–79 level 1, 80–111 level 2, 112–127 level 3, and 224–255
	 * level 10. Bands are 16 wide from 112 to 223 and wider below and above. The table must stay
	 * ascending and start at 0 so that quantizeLevel returns a level in 0..10.
	 */
	private static final int[] levelThresholds =
	{
			0, 32, 80, 112, 128, 144, 160, 176, 192, 208, 224
	};

	/**
	 * Each cubeRow array is the line of one green level within a red plane and holds 11 palette
	 * indices, one per blue level. Adjacent blue levels often share an index (here levels 3 and 4
	 * both give 4), and many rows repeat others exactly. Every row must keep exactly 11 entries,
	 * or a level-10 lookup runs past its end.
	 */
	private static final int[] cubeRow10 =
	{
			0, 41, 42, 4, 4, 43, 43, 44, 44, 44, 12
	};

	private static final int[] cubeRow11 =
	{
			46, 47, 48, 48, 49, 49, 49, 50, 50, 50, 51
	};

	private static final int[] cubeRow12 =
	{
			52, 53, 54, 54, 55, 55, 55, 56, 56, 56, 57
	};

	private static final int[] cubeRow13 =
	{
			2, 53, 54, 6, 6, 55, 55, 56, 56, 56, 57
	};

	private static final int[] cubeRow14 =
	{
			2, 59, 60, 6, 6, 61, 61, 62, 62, 62, 63
	};

	private static final int[] cubeRow15 =
	{
			58, 59, 60, 60, 61, 61, 61, 62, 62, 62, 63
	};

	private static final int[] cubeRow16 =
	{
			58, 59, 60, 60, 61, 61, 61, 62, 62, 62, 63
	};

	private static final int[] cubeRow17 =
	{
			64, 65, 66, 66, 67, 67, 67, 68, 68, 68, 69
	};

	private static final int[] cubeRow18 =
	{
			64, 65, 66, 66, 67, 67, 67, 68, 68, 68, 69
	};

	private static final int[] cubeRow19 =
	{
			64, 65, 66, 66, 67, 67, 67, 68, 68, 68, 69
	};

	private static final int[] cubeRow20 =
	{
			10, 71, 72, 72, 73, 73, 73, 74, 74, 74, 14
	};

	private static final int[] cubeRow21 =
	{
			76, 77, 78, 78, 79, 79, 79, 80, 80, 80, 81
	};

	private static final int[] cubeRow22 =
	{
			82, 83, 84, 84, 85, 85, 85, 86, 86, 86, 87
	};

	private static final int[] cubeRow23 =
	{
			88, 89, 90, 90, 91, 91, 91, 92, 92, 92, 93
	};

	private static final int[] cubeRow24 =
	{
			88, 89, 90, 90, 91, 91, 91, 92, 92, 92, 93
	};

	private static final int[] cubeRow25 =
	{
			94, 95, 96, 96, 97, 97, 97, 98, 98, 98, 99
	};

	private static final int[] cubeRow26 =
	{
			94, 95, 96, 96, 97, 97, 97, 98, 98, 98, 99
	};

	private static final int[] cubeRow27 =
	{
			94, 95, 96, 96, 97, 97, 97, 98, 98, 98, 99
	};

	private static final int[] cubeRow28 =
	{
			100, 101, 102, 102, 103, 103, 103, 104, 104, 104, 105
	};

	private static final int[] cubeRow29 =
	{
			100, 101, 102, 102, 103, 103, 103, 104, 104, 104, 105
	};

	private static final int[] cubeRow30 =
	{
			100, 101, 102, 102, 103, 103, 103, 104, 104, 104, 105
	};

	private static final int[] cubeRow31 =
	{
			106, 107, 108, 108, 109, 109, 109, 110, 110, 110, 111
	};

	private static final int[] cubeRow32 =
	{
			112, 113, 114, 114, 115, 115, 115, 116, 116, 116, 117
	};

	private static final int[] cubeRow33 =
	{
			118, 119, 120, 120, 121, 121, 121, 122, 122, 122, 123
	};

	private static final int[] cubeRow34 =
	{
			124, 125, 126, 126, 127, 127, 127, 128, 128, 128, 129
	};

	private static final int[] cubeRow35 =
	{
			124, 125, 126, 126, 127, 127, 127, 128, 128, 128, 129
	};

	private static final int[] cubeRow36 =
	{
			130, 131, 132, 132, 133, 133, 133, 134, 134, 134, 135
	};

	private static final int[] cubeRow37 =
	{
			130, 131, 132, 132, 133, 133, 133, 134, 134, 134, 135
	};

	private static final int[] cubeRow38 =
	{
			130, 131, 132, 132, 133, 133, 133, 134, 134, 134, 135
	};

	private static final int[] cubeRow39 =
	{
			136, 137, 138, 138, 139, 139, 139, 140, 140, 140, 141
	};

	private static final int[] cubeRow40 =
	{
			136, 137, 138, 138, 139, 139, 139, 140, 140, 140, 141
	};

	private static final int[] cubeRow41 =
	{
			136, 137, 138, 138, 139, 139, 139, 140, 140, 140, 141
	};

	private static final int[] cubeRow42 =
	{
			142, 143, 144, 144, 145, 145, 145, 146, 146, 146, 147
	};

	private static final int[] cubeRow43 =
	{
			1, 113, 114, 5, 5, 115, 115, 116, 116, 116, 117
	};

	private static final int[] cubeRow44 =
	{
			118, 119, 120, 120, 121, 121, 121, 122, 122, 122, 123
	};

	private static final int[] cubeRow45 =
	{
			124, 125, 126, 126, 127, 127, 127, 128, 128, 128, 129
	};

	private static final int[] cubeRow46 =
	{
			3, 125, 126, 7, 7, 127, 127, 128, 128, 128, 129
	};

	private static final int[] cubeRow47 =
	{
			3, 131, 132, 7, 7, 133, 133, 134, 134, 134, 135
	};

	private static final int[] cubeRow48 =
	{
			130, 131, 132, 132, 133, 133, 133, 134, 134, 134, 135
	};

	private static final int[] cubeRow49 =
	{
			130, 131, 132, 132, 133, 133, 133, 134, 134, 134, 135
	};

	private static final int[] cubeRow50 =
	{
			136, 137, 138, 138, 139, 139, 139, 140, 140, 140, 141
	};

	private static final int[] cubeRow51 =
	{
			136, 137, 138, 138, 139, 139, 139, 140, 140, 140, 141
	};

	private static final int[] cubeRow52 =
	{
			136, 137, 138, 138, 139, 139, 139, 140, 140, 140, 141
	};

	private static final int[] cubeRow53 =
	{
			142, 143, 144, 144, 145, 145, 145, 146, 146, 146, 147
	};

	private static final int[] cubeRow54 =
	{
			1, 149, 150, 5, 5, 151, 151, 152, 152, 152, 153
	};

	private static final int[] cubeRow55 =
	{
			154, 155, 156, 156, 157, 157, 157, 158, 158, 158, 159
	};

	private static final int[] cubeRow56 =
	{
			160, 161, 162, 162, 163, 163, 163, 164, 164, 164, 165
	};

	private static final int[] cubeRow57 =
	{
			3, 161, 162, 7, 7, 163, 163, 164, 164, 164, 165
	};

	private static final int[] cubeRow58 =
	{
			3, 167, 168, 7, 7, 169, 169, 170, 170, 170, 171
	};

	private static final int[] cubeRow59 =
	{
			166, 167, 168, 168, 169, 169, 169, 170, 170, 170, 171
	};

	private static final int[] cubeRow60 =
	{
			166, 167, 168, 168, 169, 169, 169, 170, 170, 170, 171
	};

	private static final int[] cubeRow61 =
	{
			172, 173, 174, 174, 175, 175, 175, 176, 176, 176, 177
	};

	private static final int[] cubeRow62 =
	{
			172, 173, 174, 174, 175, 175, 175, 176, 176, 176, 177
	};

	private static final int[] cubeRow63 =
	{
			172, 173, 174, 174, 175, 175, 175, 176, 176, 176, 177
	};

	private static final int[] cubeRow64 =
	{
			178, 179, 180, 180, 181, 181, 181, 182, 182, 182, 183
	};

	private static final int[] cubeRow65 =
	{
			148, 149, 150, 150, 151, 151, 151, 152, 152, 152, 153
	};

	private static final int[] cubeRow66 =
	{
			154, 155, 156, 156, 157, 157, 157, 158, 158, 158, 159
	};

	private static final int[] cubeRow67 =
	{
			160, 161, 162, 162, 163, 163, 163, 164, 164, 164, 165
	};

	private static final int[] cubeRow68 =
	{
			160, 161, 162, 162, 163, 163, 163, 164, 164, 164, 165
	};

	private static final int[] cubeRow69 =
	{
			166, 167, 168, 168, 169, 169, 169, 170, 170, 170, 171
	};

	private static final int[] cubeRow70 =
	{
			166, 167, 168, 168, 169, 169, 169, 170, 170, 170, 171
	};

	private static final int[] cubeRow71 =
	{
			166, 167, 168, 168, 169, 169, 169, 170, 170, 170, 171
	};

	private static final int[] cubeRow72 =
	{
			172, 173, 174, 174, 175, 175, 175, 176, 176, 176, 177
	};

	private static final int[] cubeRow73 =
	{
			172, 173, 174, 174, 175, 175, 175, 176, 176, 176, 177
	};

	private static final int[] cubeRow74 =
	{
			172, 173, 174, 174, 175, 175, 175, 176, 176, 176, 177
	};

	private static final int[] cubeRow75 =
	{
			178, 179, 180, 180, 181, 181, 181, 182, 182, 182, 183
	};

	private static final int[] cubeRow76 =
	{
			148, 149, 150, 150, 151, 151, 151, 152, 152, 152, 153
	};

	private static final int[] cubeRow77 =
	{
			154, 155, 156, 156, 157, 157, 157, 158, 158, 158, 159
	};

	private static final int[] cubeRow78 =
	{
			160, 161, 162, 162, 163, 163, 163, 164, 164, 164, 165
	};

	private static final int[] cubeRow79 =
	{
			160, 161, 162, 162, 163, 163, 163, 164, 164, 164, 165
	};

	private static final int[] cubeRow80 =
	{
			166, 167, 168, 168, 169, 169, 169, 170, 170, 170, 171
	};

	private static final int[] cubeRow81 =
	{
			166, 167, 168, 168, 169, 169, 169, 170, 170, 170, 171
	};

	private static final int[] cubeRow82 =
	{
			166, 167, 168, 168, 169, 169, 169, 170, 170, 170, 171
	};

	private static final int[] cubeRow83 =
	{
			172, 173, 174, 174, 175, 175, 175, 8, 176, 176, 177
	};

	private static final int[] cubeRow84 =
	{
			172, 173, 174, 174, 175, 175, 175, 176, 176, 176, 177
	};

	private static final int[] cubeRow85 =
	{
			172, 173, 174, 174, 175, 175, 175, 176, 176, 176, 177
	};

	private static final int[] cubeRow86 =
	{
			178, 179, 180, 180, 181, 181, 181, 182, 182, 182, 183
	};

	private static final int[] cubeRow87 =
	{
			184, 185, 186, 186, 187, 187, 187, 188, 188, 188, 189
	};

	private static final int[] cubeRow88 =
	{
			190, 191, 192, 192, 193, 193, 193, 194, 194, 194, 195
	};

	private static final int[] cubeRow89 =
	{
			196, 197, 198, 198, 199, 199, 199, 200, 200, 200, 201
	};

	private static final int[] cubeRow90 =
	{
			196, 197, 198, 198, 199, 199, 199, 200, 200, 200, 201
	};

	private static final int[] cubeRow91 =
	{
			202, 203, 204, 204, 205, 205, 205, 206, 206, 206, 207
	};

	private static final int[] cubeRow92 =
	{
			202, 203, 204, 204, 205, 205, 205, 206, 206, 206, 207
	};

	private static final int[] cubeRow93 =
	{
			202, 203, 204, 204, 205, 205, 205, 8, 206, 206, 207
	};

	private static final int[] cubeRow94 =
	{
			208, 209, 210, 210, 211, 211, 8, 8, 8, 212, 213
	};

	private static final int[] cubeRow95 =
	{
			208, 209, 210, 210, 211, 211, 211, 8, 212, 212, 213
	};

	private static final int[] cubeRow96 =
	{
			208, 209, 210, 210, 211, 211, 211, 212, 212, 212, 213
	};

	private static final int[] cubeRow97 =
	{
			214, 215, 216, 216, 217, 217, 217, 218, 218, 218, 219
	};

	private static final int[] cubeRow98 =
	{
			184, 185, 186, 186, 187, 187, 187, 188, 188, 188, 189
	};

	private static final int[] cubeRow99 =
	{
			190, 191, 192, 192, 193, 193, 193, 194, 194, 194, 195
	};

	private static final int[] cubeRow100 =
	{
			196, 197, 198, 198, 199, 199, 199, 200, 200, 200, 201
	};

	private static final int[] cubeRow101 =
	{
			196, 197, 198, 198, 199, 199, 199, 200, 200, 200, 201
	};

	private static final int[] cubeRow102 =
	{
			202, 203, 204, 204, 205, 205, 205, 206, 206, 206, 207
	};

	private static final int[] cubeRow103 =
	{
			202, 203, 204, 204, 205, 205, 205, 206, 206, 206, 207
	};

	private static final int[] cubeRow104 =
	{
			202, 203, 204, 204, 205, 205, 205, 206, 206, 206, 207
	};

	private static final int[] cubeRow105 =
	{
			208, 209, 210, 210, 211, 211, 211, 8, 212, 212, 213
	};

	private static final int[] cubeRow106 =
	{
			208, 209, 210, 210, 211, 211, 211, 212, 212, 212, 213
	};

	private static final int[] cubeRow107 =
	{
			208, 209, 210, 210, 211, 211, 211, 212, 212, 212, 213
	};

	private static final int[] cubeRow108 =
	{
			214, 215, 216, 216, 217, 217, 217, 218, 218, 218, 219
	};

	private static final int[] cubeRow109 =
	{
			184, 185, 186, 186, 187, 187, 187, 188, 188, 188, 189
	};

	private static final int[] cubeRow110 =
	{
			190, 191, 192, 192, 193, 193, 193, 194, 194, 194, 195
	};

	private static final int[] cubeRow111 =
	{
			196, 197, 198, 198, 199, 199, 199, 200, 200, 200, 201
	};

	private static final int[] cubeRow112 =
	{
			196, 197, 198, 198, 199, 199, 199, 200, 200, 200, 201
	};

	private static final int[] cubeRow113 =
	{
			202, 203, 204, 204, 205, 205, 205, 206, 206, 206, 207
	};

	private static final int[] cubeRow114 =
	{
			202, 203, 204, 204, 205, 205, 205, 206, 206, 206, 207
	};

	private static final int[] cubeRow115 =
	{
			202, 203, 204, 204, 205, 205, 205, 206, 206, 206, 207
	};

	private static final int[] cubeRow116 =
	{
			208, 209, 210, 210, 211, 211, 211, 212, 212, 212, 213
	};

	private static final int[] cubeRow117 =
	{
			208, 209, 210, 210, 211, 211, 211, 212, 212, 212, 213
	};

	private static final int[] cubeRow118 =
	{
			208, 209, 210, 210, 211, 211, 211, 212, 212, 212, 213
	};

	private static final int[] cubeRow119 =
	{
			214, 215, 216, 216, 217, 217, 217, 218, 218, 218, 219
	};

	private static final int[] cubeRow120 =
	{
			9, 221, 222, 222, 223, 223, 223, 224, 224, 224, 13
	};

	private static final int[] cubeRow121 =
	{
			226, 227, 228, 228, 229, 229, 229, 230, 230, 230, 231
	};

	private static final int[] cubeRow122 =
	{
			232, 233, 234, 234, 235, 235, 235, 236, 236, 236, 237
	};

	private static final int[] cubeRow123 =
	{
			232, 233, 234, 234, 235, 235, 235, 236, 236, 236, 237
	};

	private static final int[] cubeRow124 =
	{
			238, 239, 240, 240, 241, 241, 241, 242, 242, 242, 243
	};

	private static final int[] cubeRow125 =
	{
			238, 239, 240, 240, 241, 241, 241, 242, 242, 242, 243
	};

	private static final int[] cubeRow126 =
	{
			238, 239, 240, 240, 241, 241, 241, 242, 242, 242, 243
	};

	private static final int[] cubeRow127 =
	{
			244, 245, 246, 246, 247, 247, 247, 248, 248, 248, 249
	};

	private static final int[] cubeRow128 =
	{
			244, 245, 246, 246, 247, 247, 247, 248, 248, 248, 249
	};

	private static final int[] cubeRow129 =
	{
			244, 245, 246, 246, 247, 247, 247, 248, 248, 248, 249
	};

	private static final int[] cubeRow130 =
	{
			11, 251, 252, 252, 253, 253, 253, 254, 254, 254, 15
	};

	/**
	 * Each cubePlane groups the 11 rows of one red level, ordered by green level 0 to 10;
	 * cubePlane131 is red level 0 and cubePlane141 red level 10.
	 */
	private static final int[][] cubePlane131 =
	{
			cubeRow10, cubeRow11, cubeRow12, cubeRow13, cubeRow14, cubeRow15, cubeRow16, cubeRow17, cubeRow18, cubeRow19, cubeRow20
	};

	private static final int[][] cubePlane132 =
	{
			cubeRow21, cubeRow22, cubeRow23, cubeRow24, cubeRow25, cubeRow26, cubeRow27, cubeRow28, cubeRow29, cubeRow30, cubeRow31
	};

	private static final int[][] cubePlane133 =
	{
			cubeRow32, cubeRow33, cubeRow34, cubeRow35, cubeRow36, cubeRow37, cubeRow38, cubeRow39, cubeRow40, cubeRow41, cubeRow42
	};

	private static final int[][] cubePlane134 =
	{
			cubeRow43, cubeRow44, cubeRow45, cubeRow46, cubeRow47, cubeRow48, cubeRow49, cubeRow50, cubeRow51, cubeRow52, cubeRow53
	};

	private static final int[][] cubePlane135 =
	{
			cubeRow54, cubeRow55, cubeRow56, cubeRow57, cubeRow58, cubeRow59, cubeRow60, cubeRow61, cubeRow62, cubeRow63, cubeRow64
	};

	private static final int[][] cubePlane136 =
	{
			cubeRow65, cubeRow66, cubeRow67, cubeRow68, cubeRow69, cubeRow70, cubeRow71, cubeRow72, cubeRow73, cubeRow74, cubeRow75
	};

	private static final int[][] cubePlane137 =
	{
			cubeRow76, cubeRow77, cubeRow78, cubeRow79, cubeRow80, cubeRow81, cubeRow82, cubeRow83, cubeRow84, cubeRow85, cubeRow86
	};

	private static final int[][] cubePlane138 =
	{
			cubeRow87, cubeRow88, cubeRow89, cubeRow90, cubeRow91, cubeRow92, cubeRow93, cubeRow94, cubeRow95, cubeRow96, cubeRow97
	};

	private static final int[][] cubePlane139 =
	{
			cubeRow98, cubeRow99, cubeRow100, cubeRow101, cubeRow102, cubeRow103, cubeRow104, cubeRow105, cubeRow106, cubeRow107, cubeRow108
	};

	private static final int[][] cubePlane140 =
	{
			cubeRow109, cubeRow110, cubeRow111, cubeRow112, cubeRow113, cubeRow114, cubeRow115, cubeRow116, cubeRow117, cubeRow118, cubeRow119
	};

	private static final int[][] cubePlane141 =
	{
			cubeRow120, cubeRow121, cubeRow122, cubeRow123, cubeRow124, cubeRow125, cubeRow126, cubeRow127, cubeRow128, cubeRow129, cubeRow130
	};

	/**
	 * Indexed as colorCube[red level][green level][blue level]. Example: 0xFF4080C0 has red 64
	 * (level 1), green 128 (level 4) and blue 192 (level 8). That selects cubePlane132, its row
	 * cubeRow25, and entry 8 of that row, giving index 98. Input 0x000000 reads cubeRow10[0] = 0,
	 * and input 0xFFFFFF reads cubeRow130[10] = 15.
	 */
	private static final int[][][] colorCube =
	{
			cubePlane131, cubePlane132, cubePlane133, cubePlane134, cubePlane135, cubePlane136, cubePlane137, cubePlane138, cubePlane139,
			cubePlane140, cubePlane141
	};

	/**
	 * Only forwards to the base class, which holds the region bounds and stride used below.
	 */
	public PaletteCubeConverter(Bitmap2 image, LockedRegion bitsData)
	{
		super(image, bitsData);
	}

	/**
	 * Called by toRaster when source and target formats differ; argb holds width*height packed
	 * pixels, and every one goes through the cube lookup.
	 */
	@Override
	protected void convertSamples(int[] argb, byte[] data)
	{
		this.convertPixels(argb, data, true);
	}

	/**
	 * Called by toRaster when the source already has the target format. It reads band 0 of the
	 * region from the raster as ints and stores them without any quantizing.
	 */
	@Override
	protected void fillBytes(byte[] data)
	{
		this.convertPixels(this.getRaster4().getSamples(this.left, this.top, this.width, this.height, 0, (int[]) null), data, false);
	}

	/**
	 * Writes one byte per pixel in row-major order. argb must hold at least width*height entries
	 * with a scan width equal to width. blackBytes must reach
	 * (height-1)*(width+paddedStride)+width bytes. Padding bytes are skipped, never written, so
	 * they keep the buffer's prior contents.
	 */
	private void convertPixels(int[] argb, byte[] blackBytes, boolean isArgb)
	{
		int blacksPos = 0;
		// With a width or height of 0 nothing is written and the buffer is left as given.
		for (int y = 0; y < this.height; y++)
		{
			for (int x = 0; x < this.width; x++)
			{
				// The source index ignores paddedStride; only the output side has padding between
				// rows.
				int colour = argb[(y * this.width) + x];
				// In sample mode only the low byte survives, e.g. a sample of 0x1A3 is stored as
				// 0xA3.
				colour = isArgb ? this.quantizeRgb(colour) : colour & 0xff;
				blackBytes[blacksPos++] = (byte) colour;
			}

			// Skips the row padding: with width 5 and paddedStride 3, row 0 fills bytes 0–4 and
			// row 1 starts at byte 8.
			blacksPos += this.paddedStride;
		}
	}

	/**
	 * Drops the alpha byte and splits the packed int into 8-bit red, green and blue, so alpha
	 * never affects the chosen index and a transparent pixel maps like an opaque one of the same
	 * color.
	 */
	private int quantizeRgb(int argb)
	{
		return this.canCopyDirectly((argb >> 16) & 0xff, (argb >> 8) & 0xff, argb & 0xff);
	}

	// Maps each channel to its level in the cube and returns the palette index found there.
	private int canCopyDirectly(int r, int g, int b)
	{
		// Each call turns a 0..255 channel into a level in 0..10, keeping all three subscripts
		// within the cube's 11 entries per axis.
		r = this.quantizeLevel(r);
		g = this.quantizeLevel(g);
		b = this.quantizeLevel(b);
		return colorCube[r][g][b];
	}

	/**
	 * Scans thresholds from the lowest and returns the index just before the first threshold that
	 * exceeds value. Because channels passed here are at least 0 and the first threshold is 0, the
	 * result is never -1. Example: 100 first falls below 112 at index 3, giving level 2.
	 */
	private int quantizeLevel(int value)
	{
		for (int i = 0; i < levelThresholds.length; i++)
		{
			if (value < levelThresholds[i])
			{
				return i - 1;
			}
		}

		// Reached only for values of 224 and above, which are below no threshold; they take the
		// top level, 10.
		return levelThresholds.length - 1;
	}
}
