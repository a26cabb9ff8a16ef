/*
 * Holds a three-input colour lookup table and maps a point in the unit cube to output channels by
 * trilinear interpolation. read consumes a 20-byte header and then calls readTable, which fills
 * table from the reader. computeOffsets must run after the table is read and before interpolate,
 * because interpolate indexes through both offsets and table. interpolate works in place: it reads
 * the first three entries of values and overwrites the first outputChannels entries, so the array
 * needs at least max(3, outputChannels) slots.
 */
package com.belvovio.editor.internal.c.a.e.internal.curves;

import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.e.internal.conversion.TypeConverter;

class Clut {
protected byte[] pad = null;
protected byte inputChannels;
protected byte outputChannels;
protected byte gridPoints;
protected byte dataType;
protected float[] table;
protected int[] offsets;

public static Clut create(byte inputChannels, byte outputChannels, byte gridPoints, byte dataType) {
return ClutFactory.create(inputChannels, outputChannels, gridPoints, dataType);
}

public Clut(byte inputChannels, byte outputChannels, byte gridPoints, byte dataType) {
this.inputChannels = inputChannels;
this.outputChannels = outputChannels;
this.gridPoints = gridPoints;
this.dataType = dataType;
table = null;
offsets = null;
}

public void read(IccBinaryReader reader){
// Only the first of the 16 grid-point bytes is kept, so every input axis uses the same grid size.
byte[] gpData = reader.readBytes(16);
dataType = reader.readByte();
pad = reader.readBytes(3);
gridPoints = gpData[0];
readTable(reader);
}

public void readTable(IccBinaryReader reader){
int grid = TypeConverter.toInt(gridPoints, 6);
int inputs = TypeConverter.toInt(inputChannels, 6);
int outputs = TypeConverter.toInt(outputChannels, 6);
if (grid < 0 || inputs < 0 || outputs < 0) {
throw new IccDataException();
}
// The entry count is outputs times grid to the power inputs; for example, 3 outputs on a 17-point
// 3D grid give 3*17*17*17 = 14739. The long product is checked at each step, so a count beyond int
// range throws instead of wrapping.
long count = outputs;
for(int i = 0; i < inputs; i++) {
count *= grid;
if (count > Integer.MAX_VALUE) {
throw new IccDataException();
}
}
int num = (int)count;
// Type 1 reads 8-bit entries and type 2 reads 16-bit entries; any other value leaves table
// unchanged.
switch(dataType) {
case 1:
table = reader.readUInt8Array(num);
break;
case 2:
table = reader.readUInt16Array(num);
break;
}
}

public void computeOffsets(){
// Entry j is the offset of cube corner j from the base cell, where bit 0 selects x+1, bit 1
// selects y+1 and bit 2 selects z+1. offsets[1], [2] and [4] are the x, y and z strides, so z
// varies fastest and channels are interleaved. With 3 outputs and 17 points this gives [1]=867,
// [2]=51, [4]=3 and [7]=921.
offsets = new int[8];
offsets[0] = 0;
offsets[1] = TypeConverter.toInt(outputChannels, 6) * TypeConverter.toInt(gridPoints, 6) * TypeConverter.toInt(gridPoints, 6);
offsets[2] = TypeConverter.toInt(outputChannels, 6) * TypeConverter.toInt(gridPoints, 6);
offsets[3] = offsets[1] + offsets[2];
offsets[4] = TypeConverter.toInt(outputChannels, 6);
offsets[5] = offsets[4] + offsets[1];
offsets[6] = offsets[4] + offsets[2];
offsets[7] = offsets[6] + offsets[1];
}

public void interpolate(float[] values){
for(int i = 0; i < TypeConverter.toInt(inputChannels, 6); i++) {
values[i] = IccUtils.clampUnit(values[i]);
}
byte maxX = (byte)(TypeConverter.toInt(gridPoints, 6) - 1);
byte maxY = (byte)(TypeConverter.toInt(gridPoints, 6) - 1);
byte maxZ = (byte)(TypeConverter.toInt(gridPoints, 6) - 1);
float vx = values[0] * TypeConverter.toFloat(maxX, 6);
float vy = values[1] * TypeConverter.toFloat(maxY, 6);
float vz = values[2] * TypeConverter.toFloat(maxZ, 6);
int fvx = TypeConverter.toInt(vx, 13);
int fvy = TypeConverter.toInt(vy, 13);
int fvz = TypeConverter.toInt(vz, 13);
float ivx = vx - fvx;
float ivy = vy - fvy;
float ivz = vz - fvz;
int ix0;
float ix1;
int iy0;
float iy1;
int iz0;
float iz1;
ix0 = fvx;
ix1 = ivx;
int[] xIndexRef = {ix0};
float[] xFractionRef = {ix1};
// An input of 1.0 lands exactly on the last grid index. clampEdge then moves it one cell down with
// fraction 1, so the +1 corner stays inside the table.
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
float iz0f = 1.0f - iz1;
float iy0f = 1.0f - iy1;
float ix0f = 1.0f - ix1;
int cyclev = ix0 * offsets[1] + iy0 * offsets[2] + iz0 * offsets[4];
float[] multiplier = new float[8];
// multiplier[j] weights the corner at offsets[j], using the same bit order, and the eight weights
// sum to 1.
multiplier[0] = iz0f * iy0f * ix0f;
multiplier[1] = iz0f * iy0f * ix1;
multiplier[2] = iz0f * iy1 * ix0f;
multiplier[3] = iz0f * iy1 * ix1;
multiplier[4] = iz1 * iy0f * ix0f;
multiplier[5] = iz1 * iy0f * ix1;
multiplier[6] = iz1 * iy1 * ix0f;
multiplier[7] = iz1 * iy1 * ix1;
for(int i=0; i < TypeConverter.toInt(outputChannels, 6); i++) {
double val = 0.0;
for(int j=0; j < 8; j++) {
val += table[cyclev + offsets[j] + i] * multiplier[j];
}
values[i] = IccUtils.clampUnit((float)val);
}
}

// At the upper grid edge, step back one cell and use the full fraction.
protected static void clampEdge(byte maxValue, int[] index, float[] vi){
if (index[0] == TypeConverter.toInt(maxValue, 6)) {
index[0] = index[0] - 1;
vi[0] = 1.0f;
}
}
}
