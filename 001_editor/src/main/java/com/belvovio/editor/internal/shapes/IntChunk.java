/*
 * Holds a run of cells as a primitive int array and builds new chunks by joining a slice of it
 * with other cells, one repeated cell or another chunk's slice. Each splice picks the narrowest
 * storage the result allows: whole numbers stay an IntChunk, any fractional number widens the
 * result to a DoubleChunk, and any non-number boxes every entry into an ObjectSequence. In every
 * splice, prepend puts this chunk's [start, end) slice first and the other input after it;
 * otherwise the other input comes first. Reads box single elements on demand.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.i.internal.arrays2.ArrayFiller;

/**
 * A chunk of int values.
 */
class IntChunk implements Chunk {
    /**
     * The constructor keeps the caller's array and getValues returns that same array, so writes
     * through either reference change this chunk.
     */
    private final int[] values;

    public IntChunk(int[] values) {
        this.values = values;
    }

    int[] getValues() {
        return values;
    }

    /**
     * Kind 0 marks int storage; spliceWithChunk casts any chunk reporting it to IntChunk.
     */
    @Override
    public int kind() {
        return 0;
    }

    @Override
    public int size() {
        return values.length;
    }

    /**
     * The element widens to double for the comparison, so 3.0 matches a stored 3 and 3.5 does not;
     * a value that is not a number never matches.
     */
    @Override
    public boolean matches(int offset, CellValue value) {
        return value.isNumber() && ((NumberValue2) value).asDouble() == values[offset];
    }

    /**
     * Here offset and length are a start and an end index into values, so length - offset cells
     * are joined. For example, start=2, end=5, offset=1, length=4 gives 3 + 3 = 6 entries.
     */
    @Override
    public Chunk spliceWithValues(int start, int end, CellValue[] values, int offset, int length, boolean prepend) {
        // Stays true only while every number seen so far is whole.
        boolean onlyInts = true;
        for (int idx = offset; idx < length; idx++) {
            if (values[idx].isNumber()) {
                if (onlyInts && !((NumberValue2) values[idx]).isInteger()) {
                    onlyInts = false;
                }
            } else {
                // The first non-number ends the scan, and all ints are boxed into an
                // ObjectSequence at once, whatever the remaining values are.
                CellValue[] newValues = new CellValue[end - start + length - offset];
                if (prepend) {
                    for (int i = start; i < end; i++) {
                        newValues[i - start] = new NumberValue2(this.values[i]);
                    }
                    System.arraycopy(values, offset, newValues, end - start, length - offset);
                } else {
                    System.arraycopy(values, offset, newValues, 0, length - offset);
                    for (int i = start; i < end; i++) {
                        newValues[length - offset + i - start] = new NumberValue2(this.values[i]);
                    }
                }
                return new ObjectSequence(newValues);
            }
        }
        // Reached only when every value is a number; a single fractional one widens the whole
        // result to doubles.
        if (!onlyInts) {
            double[] newValues = new double[end - start + length - offset];
            if (prepend) {
                for (int i = start; i < end; i++) {
                    newValues[i - start] = this.values[i];
                }
                for (int i = offset; i < length; i++) {
                    newValues[end - start + i - offset] = ((NumberValue2) values[i]).asDouble();
                }
            } else {
                for (int i = offset; i < length; i++) {
                    newValues[i - offset] = ((NumberValue2) values[i]).asDouble();
                }
                for (int i = start; i < end; i++) {
                    newValues[length - offset + i - start] = this.values[i];
                }
            }
            return new DoubleChunk(newValues);
        }
        // Every value here is a whole number, so asInt keeps int storage.
        int[] ints = new int[end - start + length - offset];
        if (prepend) {
            System.arraycopy(this.values, start, ints, 0, end - start);
            for (int i = offset; i < length; i++) {
                ints[end - start + i - offset] = ((NumberValue2) values[i]).asInt();
            }
        } else {
            for (int i = offset; i < length; i++) {
                ints[i - offset] = ((NumberValue2) values[i]).asInt();
            }
            System.arraycopy(this.values, start, ints, length - offset, end - start);
        }
        return new IntChunk(ints);
    }

    /**
     * Dispatches on the other chunk's kind. Kind 0 is copied as ints, and kind 1 as doubles unless
     * a partial slice holds only whole numbers. Any other kind is expanded to cell values through
     * fillValues on both chunks.
     */
    @Override
    public Chunk spliceWithChunk(int start, int end, Chunk chunk, int offset, int length, boolean prepend) {
        if (chunk.kind() == 0) {
            int[] ints = new int[end - start + length - offset];
            if (prepend) {
                System.arraycopy(this.values, start, ints, 0, end - start);
                System.arraycopy(((IntChunk) chunk).getValues(), offset, ints, end - start, length - offset);
            } else {
                System.arraycopy(((IntChunk) chunk).getValues(), offset, ints, 0, length - offset);
                System.arraycopy(this.values, start, ints, length - offset, end - start);
            }
            return new IntChunk(ints);
        }
        if (chunk.kind() == 1) {
            if (offset != 0 || length != chunk.size()) {
                // A partial range of whole-number doubles can stay an int chunk
                boolean onlyInts = true;
                double[] doubles = ((DoubleChunk) chunk).getValues();
                for (int i = offset; i < length; i++) {
                    // The cast test fails for fractions, NaN and values beyond int range: 2.5
                    // casts to 2, and 3e9 saturates to 2147483647, so either leaves onlyInts
                    // false.
                    if ((int) doubles[i] != doubles[i]) {
                        onlyInts = false;
                        break;
                    }
                }
                if (onlyInts) {
                    int[] ints = new int[end - start + length - offset];
                    if (prepend) {
                        System.arraycopy(this.values, start, ints, 0, end - start);
                        for (int i = offset; i < length; i++) {
                            ints[end - start - offset + i] = (int) doubles[i];
                        }
                    } else {
                        for (int i = offset; i < length; i++) {
                            ints[i - offset] = (int) doubles[i];
                        }
                        System.arraycopy(this.values, start, ints, length - offset, end - start);
                    }
                    return new IntChunk(ints);
                }
            }
            // Ints widen to double one at a time because System.arraycopy cannot convert between
            // primitive array types.
            double[] doubles = new double[end - start + length - offset];
            if (prepend) {
                for (int i = start; i < end; i++) {
                    doubles[i - start] = this.values[i];
                }
                System.arraycopy(((DoubleChunk) chunk).getValues(), offset, doubles, end - start, length - offset);
            } else {
                System.arraycopy(((DoubleChunk) chunk).getValues(), offset, doubles, 0, length - offset);
                for (int i = start; i < end; i++) {
                    doubles[length - offset - start + i] = this.values[i];
                }
            }
            return new DoubleChunk(doubles);
        }
        CellValue[] values = new CellValue[end - start + length - offset];
        if (prepend) {
            fillValues(start, values, 0, end - start);
            chunk.fillValues(offset, values, end - start, length - offset);
        } else {
            chunk.fillValues(offset, values, 0, length - offset);
            fillValues(start, values, length - offset, end - start);
        }
        // When the whole other chunk was taken, the boxed array becomes an ObjectSequence
        // directly; a partial slice is passed to ChunkFactory.create over the full merged array
        // instead.
        if (offset == 0 && length == chunk.size()) {
            return new ObjectSequence(values);
        }
        return ChunkFactory.create(values, 0, values.length, null);
    }

    /**
     * Joins valueNum copies of one value with this chunk's slice. For example, start=0, end=3,
     * valueNum=2 with prepend gives 5 ints: the slice in slots 0 to 2 and the value in slots 3 and
     * 4.
     */
    @Override
    public Chunk spliceWithValue(int start, int end, CellValue value, int valueNum, boolean prepend) {
        if (value.isNumber()) {
            if (((NumberValue2) value).isInteger()) {
                int[] ints = new int[end - start + valueNum];
                if (prepend) {
                    System.arraycopy(this.values, start, ints, 0, end - start);
                    // A single copy is stored directly; more copies are filled from the slice's
                    // end to the array's end.
                    if (valueNum > 1) {
                        ArrayFiller.fill(ints, end - start, ints.length, ((NumberValue2) value).asInt());
                    } else {
                        ints[end - start] = ((NumberValue2) value).asInt();
                    }
                } else {
                    if (valueNum > 1) {
                        ArrayFiller.fill(ints, 0, valueNum, ((NumberValue2) value).asInt());
                    } else {
                        ints[0] = ((NumberValue2) value).asInt();
                    }
                    System.arraycopy(this.values, start, ints, valueNum, end - start);
                }
                return new IntChunk(ints);
            }
            // A fractional number widens both the slice and the repeated value to doubles.
            double[] doubles = new double[end - start + valueNum];
            if (prepend) {
                for (int i = start; i < end; i++) {
                    doubles[i - start] = this.values[i];
                }
                if (valueNum > 1) {
                    ArrayFiller.fill(doubles, end - start, doubles.length, ((NumberValue2) value).asDouble());
                } else {
                    doubles[end - start] = ((NumberValue2) value).asDouble();
                }
            } else {
                if (valueNum > 1) {
                    ArrayFiller.fill(doubles, 0, valueNum, ((NumberValue2) value).asDouble());
                } else {
                    doubles[0] = ((NumberValue2) value).asDouble();
                }
                for (int i = start; i < end; i++) {
                    doubles[i - start + valueNum] = this.values[i];
                }
            }
            return new DoubleChunk(doubles);
        }
        // A non-number value forces every int to be boxed.
        CellValue[] values = new CellValue[end - start + valueNum];
        if (prepend) {
            for (int i = start; i < end; i++) {
                values[i - start] = new NumberValue2(this.values[i]);
            }
            if (valueNum > 1) {
                ArrayFiller.fill(values, end - start, values.length, value);
            } else {
                values[values.length - 1] = value;
            }
        } else {
            if (valueNum > 1) {
                ArrayFiller.fill(values, 0, valueNum, value);
            } else {
                values[0] = value;
            }
            for (int i = start; i < end; i++) {
                values[i - start + valueNum] = new NumberValue2(this.values[i]);
            }
        }
        return new ObjectSequence(values);
    }

    @Override
    public Chunk subChunk(int start, int end) {
        // The whole range returns this instance itself, with no copy.
        if (start == 0 && end == values.length) {
            return this;
        }
        int[] ints = new int[end];
        System.arraycopy(values, start, ints, 0, end);
        return new IntChunk(ints);
    }

    /**
     * Each call creates a new NumberValue2.
     */
    @Override
    public CellValue valueAt(int idx) {
        return new NumberValue2(values[idx]);
    }

    /**
     * The element is returned as a Double, and valueType is not read.
     */
    @Override
    public Object objectAt(int i, Area2 valueType) {
        return Double.valueOf(values[i]);
    }

    /**
     * The int is written in plain decimal form, and builder is not used.
     */
    @Override
    public void appendTo(int idx, StringBuilder out, FormulaStringBuilder builder) {
        out.append(values[idx]);
    }

    /**
     * Unlike the splice methods, length here is a count: it boxes this.values[start, start +
     * length) into values from offset.
     */
    @Override
    public void fillValues(int start, CellValue[] values, int offset, int length) {
        for (int idx = 0; idx < length; idx++) {
            values[offset + idx] = new NumberValue2(this.values[start + idx]);
        }
    }

    /**
     * Copies length ints from values[offset] into out[start] onward, widening each to double. The
     * return value is the count copied, wrapped as a number. The Area2 and context arguments are
     * not read.
     */
    @Override
    public CellValue copyToDoubles(int offset, double[] out, int start, int length, Area2 ignore,
            CopyContext context) {
        for (int idx = 0; idx < length; idx++) {
            out[idx + start] = values[idx + offset];
        }
        return new NumberValue2(length);
    }
}
