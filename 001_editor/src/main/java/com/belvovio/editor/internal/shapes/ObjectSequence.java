/*
 * Stores a fixed run of cell values in a plain array. Editing operations never change it:
 * `splice`, `padWith` and `subSequence` each copy the chosen range, together with new material,
 * into a fresh array. Numeric extraction converts elements to doubles under the rules carried by a
 * `CopyContext`.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.i.internal.arrays2.ArrayFiller;

class ObjectSequence implements Chunk {
	private final CellValue[] elements;

	public ObjectSequence(CellValue[] elements) {
		// Keeps the given array itself, not a copy, and `getElements` returns that same array.
		this.elements = elements;
	}

	CellValue[] getElements() {
		return this.elements;
	}

	@Override
	public int getKind() {
		return 4;
	}

	@Override
	public int size() {
		return this.elements.length;
	}

	@Override
	public boolean equalsAt(int index, CellValue value) {
		return value.equalsValue(this.elements[index]);
	}

	@Override
	public Chunk splice(int start, int end, CellValue[] source, int sourceStart, int sourceEnd, boolean append) {
		int sourceLength = sourceEnd - sourceStart;
		int length = end - start;
		CellValue[] combined = new CellValue[length + sourceLength];
		// `append` puts this chunk's range first and the source after it; otherwise the source
		// comes first.
		if (append) {
			System.arraycopy(this.elements, start, combined, 0, length);
			System.arraycopy(source, sourceStart, combined, length, sourceLength);
		} else {
			System.arraycopy(source, sourceStart, combined, 0, sourceLength);
			System.arraycopy(this.elements, start, combined, sourceLength, length);
		}

		// If this chunk's whole array is kept, the result is wrapped directly as a new
		// `ObjectSequence`. Partial ranges go through `ChunkFactory.create`.
		return (start == 0 && length == this.elements.length) ? new ObjectSequence(combined)
				: ChunkFactory.create(combined, 0, combined.length, null);
	}

	@Override
	public Chunk splice(int start, int end, Chunk source, int sourceStart, int sourceEnd, boolean append) {
		int sourceLength = sourceEnd - sourceStart;
		int length = end - start;
		CellValue[] combined = new CellValue[length + sourceLength];
		if (append) {
			System.arraycopy(this.elements, start, combined, 0, length);
			source.copyTo(sourceStart, combined, length, sourceLength);
		} else {
			source.copyTo(sourceStart, combined, 0, sourceLength);
			System.arraycopy(this.elements, start, combined, sourceLength, length);
		}

		// The direct wrap also applies when the whole source chunk was used.
		return (start == 0 && length == this.elements.length || sourceStart == 0 && sourceLength == source.size()) ? new ObjectSequence(combined)
				: ChunkFactory.create(combined, 0, combined.length, null);
	}

	@Override
	public Chunk padWith(int start, int end, CellValue filler, int fillCount, boolean append) {
		int length = end - start;
		CellValue[] combined = new CellValue[length + fillCount];
		if (append) {
			System.arraycopy(this.elements, start, combined, 0, length);
			// More than one filler goes through `ArrayFiller`; a single filler is written into its
			// one slot.
			if (fillCount > 1) {
				ArrayFiller.fill(combined, combined.length - fillCount, combined.length, filler);
			} else {
				combined[combined.length - 1] = filler;
			}
		} else {
			if (fillCount > 1) {
				ArrayFiller.fill(combined, 0, fillCount, filler);
			} else {
				combined[0] = filler;
			}

			System.arraycopy(this.elements, start, combined, fillCount, length);
		}

		return (start == 0 && length == this.elements.length) ? new ObjectSequence(combined)
				: ChunkFactory.create(combined, 0, combined.length, null);
	}

	@Override
	public Chunk subSequence(int start, int length) {
		// Returns this same instance when the whole range is asked for; any narrower range is
		// copied.
		if (start == 0 && length == this.elements.length) {
			return this;
		} else {
			CellValue[] part = new CellValue[length];
			System.arraycopy(this.elements, start, part, 0, length);
			return ChunkFactory.create(part, 0, part.length, null);
		}
	}

	@Override
	public CellValue elementAt(int index) {
		return this.elements[index];
	}

	@Override
	public Object evaluateAt(int index, Area2 area) {
		return this.elements[index].valueIn(area);
	}

	@Override
	public void appendTo(int index, StringBuilder builder, FormulaStringBuilder formulaBuilder) {
		this.elements[index].appendTo(builder, formulaBuilder);
	}

	@Override
	public void copyTo(int start, CellValue[] target, int targetStart, int count) {
		System.arraycopy(this.elements, start, target, targetStart, count);
	}

	@Override
	public CellValue fillDoubles(int start, double[] target, int offset, int count, Area2 area, CopyContext context) {
		int flags = context.getFlags();
		boolean hasFallback = context.getFallbackValue() != null;
		boolean stopOnError = context.stopsOnError();
		if (context.isCompact()) {
			// only convertible values are written, packed from offset; the result is their count
			int position = offset;

			for (int index = 0; index < count; ++index) {
				CellValue value = this.elements[start + index];
				// In compact mode, formulas are skipped unless `stopOnError` is set. In that case
				// the call ends with the context's error override, or with the formula value
				// itself when there is none.
				if (value.isFormula()) {
					if (stopOnError) {
						ErrorValue error = context.getErrorOverride();
						return error != null ? error : value;
					}
				} else if (value.isError2()) {
					target[position++] = ((NumberValue2) value).toDouble();
				} else {
					NumberValue2 number = value.getTypeFor(area, flags);
					if (number != null) {
						target[position++] = number.toDouble();
					} else if (hasFallback) {
						return context.getFallbackValue();
					}
				}
			}

			return new NumberValue2(position - offset);
		} else {
			// Each converted value keeps its position `offset + index`, and slots for skipped
			// values are left untouched. A loop that runs to the end returns `count`.
			for (int index = 0; index < count; ++index) {
				CellValue value = this.elements[start + index];
				if (value.isFormula() && stopOnError) {
					ErrorValue error = context.getErrorOverride();
					return error != null ? error : value;
				}

				if (value.isError2()) {
					target[offset + index] = ((NumberValue2) value).toDouble();
				} else {
					NumberValue2 number = value.getTypeFor(area, flags);
					if (number != null) {
						target[offset + index] = number.toDouble();
					} else if (hasFallback) {
						return context.getFallbackValue();
					}
				}
			}

			return new NumberValue2(count);
		}
	}
}
