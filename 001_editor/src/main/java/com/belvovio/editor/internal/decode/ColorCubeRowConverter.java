/*
 * Maps ARGB colours to one-byte palette indices through a fixed 11 by 11 by 11 lookup cube, and
 * copies byte-per-pixel rows out of the image raster into a packed array. mapIndex splits a colour
 * into red, green and blue, and isPassThrough quantizes each channel with levelOf against
 * levelBounds. The three levels then index cubeVolume by plane, row and entry. writePixel stores
 * the chosen index as a single byte through the cursor. The tables are private and static and
 * nothing in the class assigns into them, so all instances share the same lookup.
 */
package com.belvovio.editor.internal.decode;

import com.belvovio.editor.internal.thirdparty.graphics.core.internal.locking.LockInfo;
import com.belvovio.editor.internal.c.a.e.internal.rendering.RasterBitmap;
import com.belvovio.editor.internal.raster2.ByteCursor;

import java.awt.image.DataBufferByte;

public class ColorCubeRowConverter extends BaseRasterConverter {

    /**
     * Lower bounds of the 11 quantization levels, in ascending order. The first bound is 0, so a
     * channel value from 0 to 255 never falls below it, and levelOf yields 0 to 10, matching the
     * 11 entries in each dimension of cubeVolume. The bounds are not evenly spaced: the first
     * level spans 0 to 0x1F, the second 0x20 to 0x4F, and from 0x80 on each level spans 16 values.
     * Changing the number of bounds requires resizing every row, every plane and the volume to the
     * same count, or lookups will throw ArrayIndexOutOfBoundsException.
     */
    private final static int[] levelBounds = { 0, 0x20, 0x50, 0x70, 0x80, 0x90, 0xA0, 0xB0, 0xC0, 0xD0, 0xE0 };
    /**
     * Each cubeRow array holds 11 palette indices, one per blue level, in level order, and there
     * are 121 rows, eleven for each plane. Every entry lies between 0 and 254, so the byte cast in
     * writePixel keeps it intact as an unsigned byte.
     */
    private static final int[] cubeRow001 = { 0, 41, 42, 4, 4, 43, 43, 44, 44, 44, 12 };
    private static final int[] cubeRow002 = { 46, 47, 48, 48, 49, 49, 49, 50, 50, 50, 51 };
    private static final int[] cubeRow003 = { 52, 53, 54, 54, 55, 55, 55, 56, 56, 56, 57 };
    private static final int[] cubeRow004 = { 0x02, 0x35, 0x36, 6, 6, 0x37, 0x37, 0x38, 0x38, 0x38, 0x39 };
    private static final int[] cubeRow005 = { 0x02, 0x3b, 0x3c, 6, 6, 0x3d, 0x3d, 0x3e, 0x3e, 0x3e, 0x3f };
    private static final int[] cubeRow006 = { 58, 59, 60, 60, 61, 61, 61, 62, 62, 62, 63 };
    /**
     * Some rows repeat a neighbour's entries exactly, as here. Each is still a separate array, so
     * editing one row changes only the level combinations that reference that array.
     */
    private static final int[] cubeRow007 = { 58, 59, 60, 60, 61, 61, 61, 62, 62, 62, 63 };
    private static final int[] cubeRow008 = { 64, 65, 66, 66, 67, 67, 67, 68, 68, 68, 69 };
    private static final int[] cubeRow009 = { 64, 65, 66, 66, 67, 67, 67, 68, 68, 68, 69 };
    private static final int[] cubeRow010 = { 64, 65, 66, 66, 67, 67, 67, 68, 68, 68, 69 };
    private static final int[] cubeRow011 = { 10, 71, 72, 72, 73, 73, 73, 74, 74, 74, 14 };
    private static final int[] cubeRow012 = { 76, 77, 78, 78, 79, 79, 79, 80, 80, 80, 81 };
    private static final int[] cubeRow013 = { 82, 83, 84, 84, 85, 85, 85, 86, 86, 86, 87 };
    private static final int[] cubeRow014 = { 88, 89, 90, 90, 91, 91, 91, 92, 92, 92, 93 };
    private static final int[] cubeRow015 = { 88, 89, 90, 90, 91, 91, 91, 92, 92, 92, 93 };
    private static final int[] cubeRow016 = { 94, 95, 96, 96, 97, 97, 97, 98, 98, 98, 99 };
    private static final int[] cubeRow017 = { 94, 95, 96, 96, 97, 97, 97, 98, 98, 98, 99 };
    private static final int[] cubeRow018 = { 94, 95, 96, 96, 97, 97, 97, 98, 98, 98, 99 };
    private static final int[] cubeRow019 = { 100, 101, 102, 102, 103, 103, 103, 104, 104, 104, 105 };
    private static final int[] cubeRow020 = { 100, 101, 102, 102, 103, 103, 103, 104, 104, 104, 105 };
    private static final int[] cubeRow021 = { 100, 101, 102, 102, 103, 103, 103, 104, 104, 104, 105 };
    private static final int[] cubeRow022 = { 106, 107, 108, 108, 109, 109, 109, 110, 110, 110, 111 };
    private static final int[] cubeRow023 = { 0x70, 0x71, 0x72, 0x72, 0x73, 0x73, 0x73, 0x74, 0x74, 0x74, 0x75 };
    private static final int[] cubeRow024 = { 0x76, 0x77, 0x78, 0x78, 0x79, 0x79, 0x79, 0x7a, 0x7a, 0x7a, 0x7b };
    private static final int[] cubeRow025 = { 0x7c, 0x7d, 0x7e, 0x7e, 0x7f, 0x7f, 0x7f, 0x80, 0x80, 0x80, 0x81 };
    private static final int[] cubeRow026 = { 0x7c, 0x7d, 0x7e, 0x7e, 0x7f, 0x7f, 0x7f, 0x80, 0x80, 0x80, 0x81 };
    private static final int[] cubeRow027 = { 130, 131, 132, 132, 133, 133, 133, 134, 134, 134, 135 };
    private static final int[] cubeRow028 = { 130, 131, 132, 132, 133, 133, 133, 134, 134, 134, 135 };
    private static final int[] cubeRow029 = { 130, 131, 132, 132, 133, 133, 133, 134, 134, 134, 135 };
    private static final int[] cubeRow030 = { 136, 137, 138, 138, 139, 139, 139, 140, 140, 140, 141 };
    private static final int[] cubeRow031 = { 136, 137, 138, 138, 139, 139, 139, 140, 140, 140, 141 };
    private static final int[] cubeRow032 = { 136, 137, 138, 138, 139, 139, 139, 140, 140, 140, 141 };
    private static final int[] cubeRow033 = { 142, 143, 144, 144, 145, 145, 145, 146, 146, 146, 147 };
    private static final int[] cubeRow034 = { 0x01, 0x71, 0x72, 0x05, 0x05, 0x73, 0x73, 0x74, 0x74, 0x74, 0x75 };
    private static final int[] cubeRow035 = { 0x76, 0x77, 0x78, 0x78, 0x79, 0x79, 0x79, 0x7a, 0x7a, 0x7a, 0x7b };
    private static final int[] cubeRow036 = { 0x7c, 0x7d, 0x7e, 0x7e, 0x7f, 0x7f, 0x7f, 0x80, 0x80, 0x80, 0x81 };
    private static final int[] cubeRow037 = { 0x03, 0x7d, 0x7e, 0x07, 0x07, 0x7f, 0x7f, 0x80, 0x80, 0x80, 0x81 };
    private static final int[] cubeRow038 = { 0x03, 0x83, 0x84, 0x07, 0x07, 0x85, 0x85, 0x86, 0x86, 0x86, 0x87 };
    private static final int[] cubeRow039 = { 130, 131, 132, 132, 133, 133, 133, 134, 134, 134, 135 };
    private static final int[] cubeRow040 = { 130, 131, 132, 132, 133, 133, 133, 134, 134, 134, 135 };
    private static final int[] cubeRow041 = { 136, 137, 138, 138, 139, 139, 139, 140, 140, 140, 141 };
    private static final int[] cubeRow042 = { 136, 137, 138, 138, 139, 139, 139, 140, 140, 140, 141 };
    private static final int[] cubeRow043 = { 136, 137, 138, 138, 139, 139, 139, 140, 140, 140, 141 };
    private static final int[] cubeRow044 = { 142, 143, 144, 144, 145, 145, 145, 146, 146, 146, 147 };
    private static final int[] cubeRow045 = { 0x01, 0x95, 0x96, 0x05, 0x05, 0x97, 0x97, 0x98, 0x98, 0x98, 0x99 };
    private static final int[] cubeRow046 = { 0x9a, 155, 156, 156, 157, 157, 157, 158, 158, 158, 159 };
    private static final int[] cubeRow047 = { 160, 161, 162, 162, 163, 163, 163, 164, 164, 164, 165 };
    private static final int[] cubeRow048 = { 0x03, 0xa1, 0xa2, 0x07, 0x07, 0xa3, 0xa3, 0xa4, 0xa4, 0xa4, 0xa5 };
    private static final int[] cubeRow049 = { 0x03, 0xa7, 0xa8, 0x07, 0x07, 0xa9, 0xa9, 0xaa, 0xaa, 0xaa, 0xab };
    private static final int[] cubeRow050 = { 0xa6, 0xa7, 0xa8, 0xa8, 0xa9, 0xa9, 0xa9, 0xaa, 0xaa, 0xaa, 0xab };
    private static final int[] cubeRow051 = { 0xa6, 0xa7, 0xa8, 0xa8, 0xa9, 0xa9, 0xa9, 0xaa, 0xaa, 0xaa, 0xab };
    private static final int[] cubeRow052 = { 0xac, 0xad, 0xae, 0xae, 0xaf, 0xaf, 0xaf, 0xb0, 0xb0, 0xb0, 0xb1 };
    private static final int[] cubeRow053 = { 0xac, 0xad, 0xae, 0xae, 0xaf, 0xaf, 0xaf, 0xb0, 0xb0, 0xb0, 0xb1 };
    private static final int[] cubeRow054 = { 0xac, 0xad, 0xae, 0xae, 0xaf, 0xaf, 0xaf, 0xb0, 0xb0, 0xb0, 0xb1 };
    private static final int[] cubeRow055 = { 0xb2, 0xb3, 180, 180, 0xb5, 0xb5, 0xb5, 0xb6, 0xb6, 0xb6, 0xb7 };
    private static final int[] cubeRow056 = { 148, 149, 150, 150, 0x97, 0x97, 0x97, 0x98, 0x98, 0x98, 0x99 };
    private static final int[] cubeRow057 = { 0x9a, 155, 156, 156, 157, 157, 157, 158, 158, 158, 159 };
    private static final int[] cubeRow058 = { 160, 161, 162, 162, 163, 163, 163, 164, 164, 164, 165 };
    private static final int[] cubeRow059 = { 160, 161, 162, 162, 163, 163, 163, 164, 164, 164, 165 };
    private static final int[] cubeRow060 = { 0xa6, 0xa7, 0xa8, 0xa8, 0xa9, 0xa9, 0xa9, 0xaa, 0xaa, 0xaa, 0xab };
    private static final int[] cubeRow061 = { 0xa6, 0xa7, 0xa8, 0xa8, 0xa9, 0xa9, 0xa9, 0xaa, 0xaa, 0xaa, 0xab };
    private static final int[] cubeRow062 = { 0xa6, 0xa7, 0xa8, 0xa8, 0xa9, 0xa9, 0xa9, 0xaa, 0xaa, 0xaa, 0xab };
    private static final int[] cubeRow063 = { 0xac, 0xad, 0xae, 0xae, 0xaf, 0xaf, 0xaf, 0xb0, 0xb0, 0xb0, 0xb1 };
    private static final int[] cubeRow064 = { 0xac, 0xad, 0xae, 0xae, 0xaf, 0xaf, 0xaf, 0xb0, 0xb0, 0xb0, 0xb1 };
    private static final int[] cubeRow065 = { 0xac, 0xad, 0xae, 0xae, 0xaf, 0xaf, 0xaf, 0xb0, 0xb0, 0xb0, 0xb1 };
    private static final int[] cubeRow066 = { 0xb2, 0xb3, 180, 180, 0xb5, 0xb5, 0xb5, 0xb6, 0xb6, 0xb6, 0xb7 };
    private static final int[] cubeRow067 = { 148, 149, 150, 150, 0x97, 0x97, 0x97, 0x98, 0x98, 0x98, 0x99 };
    private static final int[] cubeRow068 = { 0x9a, 155, 156, 156, 157, 157, 157, 158, 158, 158, 159 };
    private static final int[] cubeRow069 = { 160, 161, 162, 162, 163, 163, 163, 164, 164, 164, 165 };
    private static final int[] cubeRow070 = { 160, 161, 162, 162, 163, 163, 163, 164, 164, 164, 165 };
    private static final int[] cubeRow071 = { 0xa6, 0xa7, 0xa8, 0xa8, 0xa9, 0xa9, 0xa9, 0xaa, 0xaa, 0xaa, 0xab };
    private static final int[] cubeRow072 = { 0xa6, 0xa7, 0xa8, 0xa8, 0xa9, 0xa9, 0xa9, 0xaa, 0xaa, 0xaa, 0xab };
    private static final int[] cubeRow073 = { 0xa6, 0xa7, 0xa8, 0xa8, 0xa9, 0xa9, 0xa9, 0xaa, 0xaa, 0xaa, 0xab };
    private static final int[] cubeRow074 = { 0xac, 0xad, 0xae, 0xae, 0xaf, 0xaf, 0xaf, 0x08, 0xb0, 0xb0, 0xb1 };
    private static final int[] cubeRow075 = { 0xac, 0xad, 0xae, 0xae, 0xaf, 0xaf, 0xaf, 0xb0, 0xb0, 0xb0, 0xb1 };
    private static final int[] cubeRow076 = { 0xac, 0xad, 0xae, 0xae, 0xaf, 0xaf, 0xaf, 0xb0, 0xb0, 0xb0, 0xb1 };
    private static final int[] cubeRow077 = { 0xb2, 0xb3, 180, 180, 0xb5, 0xb5, 0xb5, 0xb6, 0xb6, 0xb6, 0xb7 };
    private static final int[] cubeRow078 = { 0xb8, 0xb9, 186, 186, 0xbb, 0xbb, 0xbb, 0xbc, 0xbc, 0xbc, 0xbd };
    private static final int[] cubeRow079 = { 190, 191, 192, 192, 0xc1, 0xc1, 0xc1, 0xc2, 0xc2, 0xc2, 0xc3 };
    private static final int[] cubeRow080 = { 0xc4, 0xc5, 0xc6, 0xc6, 0xc7, 0xc7, 0xc7, 200, 200, 200, 0xc9 };
    private static final int[] cubeRow081 = { 0xc4, 0xc5, 0xc6, 0xc6, 0xc7, 0xc7, 0xc7, 200, 200, 200, 0xc9 };
    private static final int[] cubeRow082 = { 0xca, 0xcb, 0xcc, 0xcc, 0xcd, 0xcd, 0xcd, 0xce, 0xce, 0xce, 0xcf };
    private static final int[] cubeRow083 = { 0xca, 0xcb, 0xcc, 0xcc, 0xcd, 0xcd, 0xcd, 0xce, 0xce, 0xce, 0xcf };
    private static final int[] cubeRow084 = { 0xca, 0xcb, 0xcc, 0xcc, 0xcd, 0xcd, 0xcd, 8, 0xce, 0xce, 0xcf };
    private static final int[] cubeRow085 = { 0xd0, 0xd1, 210, 210, 0xd3, 0xd3, 8, 8, 8, 0xd4, 0xd5 };
    private static final int[] cubeRow086 = { 0xd0, 0xd1, 210, 210, 0xd3, 0xd3, 0xd3, 8, 0xd4, 0xd4, 0xd5 };
    private static final int[] cubeRow087 = { 0xd0, 0xd1, 210, 210, 0xd3, 0xd3, 0xd3, 0xd4, 0xd4, 0xd4, 0xd5 };
    private static final int[] cubeRow088 = { 0xd6, 0xd7, 0xd8, 0xd8, 0xd9, 0xd9, 0xd9, 0xda, 0xda, 0xda, 0xdb };
    private static final int[] cubeRow089 = { 0xb8, 0xb9, 186, 186, 0xbb, 0xbb, 0xbb, 0xbc, 0xbc, 0xbc, 0xbd };
    private static final int[] cubeRow090 = { 190, 191, 192, 192, 0xc1, 0xc1, 0xc1, 0xc2, 0xc2, 0xc2, 0xc3 };
    private static final int[] cubeRow091 = { 0xc4, 0xc5, 0xc6, 0xc6, 0xc7, 0xc7, 0xc7, 200, 200, 200, 0xc9 };
    private static final int[] cubeRow092 = { 0xc4, 0xc5, 0xc6, 0xc6, 0xc7, 0xc7, 0xc7, 200, 200, 200, 0xc9 };
    private static final int[] cubeRow093 = { 0xca, 0xcb, 0xcc, 0xcc, 0xcd, 0xcd, 0xcd, 0xce, 0xce, 0xce, 0xcf };
    private static final int[] cubeRow094 = { 0xca, 0xcb, 0xcc, 0xcc, 0xcd, 0xcd, 0xcd, 0xce, 0xce, 0xce, 0xcf };
    private static final int[] cubeRow095 = { 0xca, 0xcb, 0xcc, 0xcc, 0xcd, 0xcd, 0xcd, 0xce, 0xce, 0xce, 0xcf };
    private static final int[] cubeRow096 = { 0xd0, 0xd1, 210, 210, 0xd3, 0xd3, 0xd3, 8, 0xd4, 0xd4, 0xd5 };
    private static final int[] cubeRow097 = { 0xd0, 0xd1, 210, 210, 0xd3, 0xd3, 0xd3, 0xd4, 0xd4, 0xd4, 0xd5 };
    private static final int[] cubeRow098 = { 0xd0, 0xd1, 210, 210, 0xd3, 0xd3, 0xd3, 0xd4, 0xd4, 0xd4, 0xd5 };
    private static final int[] cubeRow099 = { 0xd6, 0xd7, 0xd8, 0xd8, 0xd9, 0xd9, 0xd9, 0xda, 0xda, 0xda, 0xdb };
    private static final int[] cubeRow100 = { 0xb8, 0xb9, 186, 186, 0xbb, 0xbb, 0xbb, 0xbc, 0xbc, 0xbc, 0xbd };
    private static final int[] cubeRow101 = { 190, 191, 192, 192, 0xc1, 0xc1, 0xc1, 0xc2, 0xc2, 0xc2, 0xc3 };
    private static final int[] cubeRow102 = { 0xc4, 0xc5, 0xc6, 0xc6, 0xc7, 0xc7, 0xc7, 200, 200, 200, 0xc9 };
    private static final int[] cubeRow103 = { 0xc4, 0xc5, 0xc6, 0xc6, 0xc7, 0xc7, 0xc7, 200, 200, 200, 0xc9 };
    private static final int[] cubeRow104 = { 0xca, 0xcb, 0xcc, 0xcc, 0xcd, 0xcd, 0xcd, 0xce, 0xce, 0xce, 0xcf };
    private static final int[] cubeRow105 = { 0xca, 0xcb, 0xcc, 0xcc, 0xcd, 0xcd, 0xcd, 0xce, 0xce, 0xce, 0xcf };
    private static final int[] cubeRow106 = { 0xca, 0xcb, 0xcc, 0xcc, 0xcd, 0xcd, 0xcd, 0xce, 0xce, 0xce, 0xcf };
    private static final int[] cubeRow107 = { 0xd0, 0xd1, 210, 210, 0xd3, 0xd3, 0xd3, 0xd4, 0xd4, 0xd4, 0xd5 };
    private static final int[] cubeRow108 = { 0xd0, 0xd1, 210, 210, 0xd3, 0xd3, 0xd3, 0xd4, 0xd4, 0xd4, 0xd5 };
    private static final int[] cubeRow109 = { 0xd0, 0xd1, 210, 210, 0xd3, 0xd3, 0xd3, 0xd4, 0xd4, 0xd4, 0xd5 };
    private static final int[] cubeRow110 = { 0xd6, 0xd7, 0xd8, 0xd8, 0xd9, 0xd9, 0xd9, 0xda, 0xda, 0xda, 0xdb };
    private static final int[] cubeRow111 = { 9, 0xdd, 0xde, 0xde, 0xdf, 0xdf, 0xdf, 0xe0, 0xe0, 0xe0, 13 };
    private static final int[] cubeRow112 = { 0xe2, 0xe3, 0xe4, 0xe4, 0xe5, 0xe5, 0xe5, 230, 230, 230, 0xe7 };
    private static final int[] cubeRow113 = { 0xe8, 0xe9, 0xea, 0xea, 0xeb, 0xeb, 0xeb, 0xec, 0xec, 0xec, 0xed };
    private static final int[] cubeRow114 = { 0xe8, 0xe9, 0xea, 0xea, 0xeb, 0xeb, 0xeb, 0xec, 0xec, 0xec, 0xed };
    private static final int[] cubeRow115 = { 0xee, 0xef, 240, 240, 0xf1, 0xf1, 0xf1, 0xf2, 0xf2, 0xf2, 0xf3 };
    private static final int[] cubeRow116 = { 0xee, 0xef, 240, 240, 0xf1, 0xf1, 0xf1, 0xf2, 0xf2, 0xf2, 0xf3 };
    private static final int[] cubeRow117 = { 0xee, 0xef, 240, 240, 0xf1, 0xf1, 0xf1, 0xf2, 0xf2, 0xf2, 0xf3 };
    private static final int[] cubeRow118 = { 0xf4, 0xf5, 0xf6, 0xf6, 0xf7, 0xf7, 0xf7, 0xf8, 0xf8, 0xf8, 0xf9 };
    private static final int[] cubeRow119 = { 0xf4, 0xf5, 0xf6, 0xf6, 0xf7, 0xf7, 0xf7, 0xf8, 0xf8, 0xf8, 0xf9 };
    private static final int[] cubeRow120 = { 0xf4, 0xf5, 0xf6, 0xf6, 0xf7, 0xf7, 0xf7, 0xf8, 0xf8, 0xf8, 0xf9 };
    private static final int[] cubeRow121 = { 11, 0xfb, 0xfc, 0xfc, 0xfd, 0xfd, 0xfd, 0xfe, 0xfe, 0xfe, 15 };
    /**
     * Each plane gathers 11 rows in green-level order, so cubePlane01[g] is the row for green
     * level g when red is at level 0.
     */
    private static final int[][] cubePlane01 = { cubeRow001, cubeRow002, cubeRow003, cubeRow004, cubeRow005, cubeRow006, cubeRow007, cubeRow008, cubeRow009, cubeRow010, cubeRow011 };
    private static final int[][] cubePlane02 = { cubeRow012, cubeRow013, cubeRow014, cubeRow015, cubeRow016, cubeRow017, cubeRow018, cubeRow019, cubeRow020, cubeRow021, cubeRow022 };
    private static final int[][] cubePlane03 = { cubeRow023, cubeRow024, cubeRow025, cubeRow026, cubeRow027, cubeRow028, cubeRow029, cubeRow030, cubeRow031, cubeRow032, cubeRow033 };
    private static final int[][] cubePlane04 = { cubeRow034, cubeRow035, cubeRow036, cubeRow037, cubeRow038, cubeRow039, cubeRow040, cubeRow041, cubeRow042, cubeRow043, cubeRow044 };
    private static final int[][] cubePlane05 = { cubeRow045, cubeRow046, cubeRow047, cubeRow048, cubeRow049, cubeRow050, cubeRow051, cubeRow052, cubeRow053, cubeRow054, cubeRow055 };
    private static final int[][] cubePlane06 = { cubeRow056, cubeRow057, cubeRow058, cubeRow059, cubeRow060, cubeRow061, cubeRow062, cubeRow063, cubeRow064, cubeRow065, cubeRow066 };
    private static final int[][] cubePlane07 = { cubeRow067, cubeRow068, cubeRow069, cubeRow070, cubeRow071, cubeRow072, cubeRow073, cubeRow074, cubeRow075, cubeRow076, cubeRow077 };
    private static final int[][] cubePlane08 = { cubeRow078, cubeRow079, cubeRow080, cubeRow081, cubeRow082, cubeRow083, cubeRow084, cubeRow085, cubeRow086, cubeRow087, cubeRow088 };
    private static final int[][] cubePlane09 = { cubeRow089, cubeRow090, cubeRow091, cubeRow092, cubeRow093, cubeRow094, cubeRow095, cubeRow096, cubeRow097, cubeRow098, cubeRow099 };
    private static final int[][] cubePlane10 = { cubeRow100, cubeRow101, cubeRow102, cubeRow103, cubeRow104, cubeRow105, cubeRow106, cubeRow107, cubeRow108, cubeRow109, cubeRow110 };
    private static final int[][] cubePlane11 = { cubeRow111, cubeRow112, cubeRow113, cubeRow114, cubeRow115, cubeRow116, cubeRow117, cubeRow118, cubeRow119, cubeRow120, cubeRow121 };
    /**
     * The volume is indexed by red level first, then green, then blue. For example, red level 4
     * selects cubePlane05, and green level 8 within it selects cubeRow053.
     */
    private static final int[][][] cubeVolume = { cubePlane01, cubePlane02, cubePlane03, cubePlane04, cubePlane05, cubePlane06, cubePlane07, cubePlane08, cubePlane09, cubePlane10, cubePlane11 };

    /**
     * Unlike the other converters in this package, this one takes no PixelBuffer and passes only
     * the image and lock information to BaseRasterConverter.
     */
    public ColorCubeRowConverter(RasterBitmap image, LockInfo lockInfo)
    {
        super(image, lockInfo);
    }

    /**
     * Copies rows from the image's byte raster, one byte per pixel, into packed, which is the
     * reverse of the transfer methods in the other converters. Each row copies copyLength bytes,
     * equal to the full image width. The packed position then advances by that length plus
     * dataSize padding bytes, while the raster position advances by one image row. The loop runs
     * height times, so packed must hold height rows of that stride.
     */
    @Override
    protected void writePacked(byte[] packed)
    {
        // DataBufferByte.getData returns the raster's backing array itself, so this reads the live
        // pixel bytes rather than a snapshot.
        byte[] data = ((DataBufferByte)getDataBuffer()).getData();

        int width = getImage().getWidth();

        int copyLength = width;
        // Byte offset of the region's top-left pixel; for an image 100 pixels wide with left 5 and
        // top 2 it is 5 + 200 = 205.
        int dataOffset = left + top * width;
        int packedOffset = 0;
        
        for (int row = 0; row < height; row++)
        {
            // System.arraycopy throws IndexOutOfBoundsException if a row would run past either
            // array, and rows copied before that point stay copied.
            System.arraycopy(data, dataOffset, packed, packedOffset, copyLength);
            dataOffset += width;
            // With dataSize 4 and width 100, packed rows start at 0, 104, 208 and so on.
            packedOffset += dataSize + copyLength;
        }
    }

    /**
     * Only the low eight bits of value survive the cast, so this relies on mapIndex returning a
     * cube entry between 0 and 254.
     */
    @Override
    protected void writePixel(int value, ByteCursor cursor)
    {
        cursor.writeByte((byte)value);
    }

    @Override
    protected int mapIndex(int argb)
    {
        // Alpha is ignored, and only bits 16 to 23, 8 to 15 and 0 to 7 are taken as red, green and
        // blue. For 0xFF80C0E0 the channels are 0x80, 0xC0 and 0xE0, which levelOf turns into
        // levels 4, 8 and 10, so the result is the last entry of cubeRow053.
        return isPassThrough(argb >> 16 & 0xFF, argb >> 8 & 0xFF, argb & 0xFF);
    }

    // Quantizes each channel to a level and looks the palette index up in the colour cube.
    private int isPassThrough(int r, int g, int b)
    {
        // Each channel is quantized separately against the same bounds, so red, green and blue
        // share one level scale.
        int rLevel = levelOf(r);
        int gLevel = levelOf(g);
        int bLevel = levelOf(b);

        // The levels come straight from levelOf, so each index is between 0 and 10 and the lookup
        // stays within the 11-element arrays.
        return cubeVolume[rLevel][gLevel][bLevel];
    }

    // Index of the last level bound that is not above the value.
    private int levelOf(int value)
    {
        // Scans the bounds in ascending order, stops at the first bound above value, and returns
        // the index before it. For 0x85 the scan passes 0x80 at index 4 and stops at 0x90 at index
        // 5, returning 4. For 0x10 it stops at 0x20 and returns 0. A negative value would return
        // -1, but the callers pass masked channels in the range 0 to 255.
        for (int index = 0; index < levelBounds.length; index++)
        {
            if (value < levelBounds[index])
            {
                return index - 1;
            }
        }
        // Reached for every value of 0xE0 and above, all of which map to the top level, 10.
        return levelBounds.length - 1;
    }
}
