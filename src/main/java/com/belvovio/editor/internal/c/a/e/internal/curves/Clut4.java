/*
 * Extends the lookup table to four inputs, interpolating over the 16 corners of a 4D cell instead
 * of 8. The table layout and the call order (read the table, then computeOffsets, then
 * interpolate) are the same as in the three-input class. interpolate also works in place as there,
 * except that values needs max(4, outputChannels) slots.
 */
package com.belvovio.editor.internal.c.a.e.internal.curves;

import com.belvovio.editor.internal.c.a.e.internal.conversion.TypeConverter;

class Clut4 extends Clut {
public Clut4(byte inputChannels, byte outputChannels, byte gridPoints, byte dataType) {
super(inputChannels, outputChannels, gridPoints, dataType);
}

@Override
public void computeOffsets(){
// Corner j uses bit 0 for x, bit 1 for y, bit 2 for z and bit 3 for w, with strides offsets[1],
// [2], [4] and [8], so w varies fastest. For 9 grid points and 3 outputs this gives [1]=2187,
// [2]=243, [4]=27 and [8]=3, so [15]=2460.
offsets = new int[16];
offsets[0] = 0;
offsets[1] = TypeConverter.toInt(outputChannels, 6) * TypeConverter.toInt(gridPoints, 6) * TypeConverter.toInt(gridPoints, 6) * TypeConverter.toInt(gridPoints, 6);
offsets[2] = TypeConverter.toInt(outputChannels, 6) * TypeConverter.toInt(gridPoints, 6) * TypeConverter.toInt(gridPoints, 6);
offsets[3] = offsets[2] + offsets[1];
offsets[4] = TypeConverter.toInt(outputChannels, 6) * TypeConverter.toInt(gridPoints, 6);
offsets[5] = offsets[4] + offsets[1];
offsets[6] = offsets[4] + offsets[2];
offsets[7] = offsets[4] + offsets[3];
offsets[8] = TypeConverter.toInt(outputChannels, 6);
offsets[9] = offsets[8] + offsets[1];
offsets[10] = offsets[8] + offsets[2];
offsets[11] = offsets[8] + offsets[3];
offsets[12] = offsets[8] + offsets[4];
offsets[13] = offsets[8] + offsets[5];
offsets[14] = offsets[8] + offsets[6];
offsets[15] = offsets[8] + offsets[7];
}

@Override
public void interpolate(float[] values){
for(int i = 0; i < TypeConverter.toInt(inputChannels, 6); i++) {
values[i] = IccUtils.clampUnit(values[i]);
}
byte maxX = (byte)(TypeConverter.toInt(gridPoints, 6) - 1);
byte maxY = (byte)(TypeConverter.toInt(gridPoints, 6) - 1);
byte maxZ = (byte)(TypeConverter.toInt(gridPoints, 6) - 1);
byte maxW = (byte)(TypeConverter.toInt(gridPoints, 6) - 1);
float vx = values[0] * TypeConverter.toFloat(maxX, 6);
float vy = values[1] * TypeConverter.toFloat(maxY, 6);
float vz = values[2] * TypeConverter.toFloat(maxZ, 6);
float vw = values[3] * TypeConverter.toFloat(maxW, 6);
int fvx = TypeConverter.toInt(vx, 13);
int fvy = TypeConverter.toInt(vy, 13);
int fvz = TypeConverter.toInt(vz, 13);
int fvw = TypeConverter.toInt(vw, 13);
float ivx = vx - fvx;
float ivy = vy - fvy;
float ivz = vz - fvz;
float ivw = vw - fvw;
int ix0;
float ix1;
int iy0;
float iy1;
int iz0;
float iz1;
int iw0;
float iw1;
ix0 = fvx;
ix1 = ivx;
int[] xIndexRef = {ix0};
float[] xFractionRef = {ix1};
clampEdge(maxX, xIndexRef, xFractionRef);
ix0 = xIndexRef[0];
ix1 = xFractionRef[0];
iy0 = fvy;
iy1 = ivy;
int[] yIndexRef = {iy0};
float[] yFractionRef = {iy1};
clampEdge(maxY, yIndexRef, yFractionRef);
iy0 = yIndexRef[0];
iy1 = yFractionRef[0];
iz0 = fvz;
iz1 = ivz;
int[] zIndexRef = {iz0};
float[] zFractionRef = {iz1};
clampEdge(maxZ, zIndexRef, zFractionRef);
iz0 = zIndexRef[0];
iz1 = zFractionRef[0];
iw0 = fvw;
iw1 = ivw;
int[] wIndexRef = {iw0};
float[] wFractionRef = {iw1};
// w gets the same upper-edge treatment as the other axes, so a w of 1.0 interpolates between the
// last two grid planes with full weight on the last.
clampEdge(maxW, wIndexRef, wFractionRef);
iw0 = wIndexRef[0];
iw1 = wFractionRef[0];
float iw0f = 1.0f - iw1;
float iz0f = 1.0f - iz1;
float iy0f = 1.0f - iy1;
float ix0f = 1.0f - ix1;
// This is the base index of the lower corner of the cell that holds the point; adding offsets[j]
// reaches each of the 16 corners.
int cyclev = ix0 * offsets[1] + iy0 * offsets[2] + iz0 * offsets[4] + iw0 * offsets[8];
float[] multiplier = new float[16];
// The weight of corner j is the product over the axes of the fraction when that bit of j is set,
// or one minus the fraction when it is clear, matching the bit order of offsets.
multiplier[0] = iw0f * iz0f * iy0f * ix0f;
multiplier[1] = iw0f * iz0f * iy0f * ix1;
multiplier[2] = iw0f * iz0f * iy1 * ix0f;
multiplier[3] = iw0f * iz0f * iy1 * ix1;
multiplier[4] = iw0f * iz1 * iy0f * ix0f;
multiplier[5] = iw0f * iz1 * iy0f * ix1;
multiplier[6] = iw0f * iz1 * iy1 * ix0f;
multiplier[7] = iw0f * iz1 * iy1 * ix1;
multiplier[8] = iw1 * iz0f * iy0f * ix0f;
multiplier[9] = iw1 * iz0f * iy0f * ix1;
multiplier[10] = iw1 * iz0f * iy1 * ix0f;
multiplier[11] = iw1 * iz0f * iy1 * ix1;
multiplier[12] = iw1 * iz1 * iy0f * ix0f;
multiplier[13] = iw1 * iz1 * iy0f * ix1;
multiplier[14] = iw1 * iz1 * iy1 * ix0f;
multiplier[15] = iw1 * iz1 * iy1 * ix1;
for(int i=0; i < TypeConverter.toInt(outputChannels, 6); i++) {
// Sums in float, whereas the three-input version sums in double.
float val = 0.0f;
for(int j=0; j < 16; j++) {
val += table[cyclev + offsets[j] + i] * multiplier[j];
}
values[i] = IccUtils.clampUnit(val);
}
}
}
