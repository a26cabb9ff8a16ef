/*
 * Reads glyph records in the TrueType glyf layout into path objects and writes edited glyphs back
 * into fresh records. Reading goes getGlyph → loadGlyph → parseGlyphData, which uses loca offsets
 * and hmtx metrics and hands off to parseSimpleGlyph or parseCompositeGlyph; the composite case
 * recurses back into parseGlyphData for each component. Writing starts with reset, which empties
 * this table and marks loca, hhea, hmtx, maxp and head as root. mergeGlyphs or serializeAll then
 * call serializeGlyph and appendGlyph for each glyph, growing glyphBuffers, loca, hmtx and maxp
 * together. glyphIndexMap lets identical glyphs share one buffer, and cachedStream holds the
 * joined buffers until a new buffer is added.
 */
package com.belvovio.editor.internal.c.a.i.internal.font;

import com.belvovio.editor.internal.opentype.ParseSettings;
import com.belvovio.editor.internal.c.a.n.system.exceptions.IO.EndOfStreamException;
import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.presentation.Collections.Generic.SortedDictionary;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

public class GlyfTable extends TableRecord {
	final static String TAG = "glyf";
	final static String TAG_NAME = "glyf";
	/**
	 * Serialized glyph records added by serializeGlyph; readBytes and buildStream join them in
	 * list order, and glyphIndexMap stores positions in this list.
	 */
	private List<byte[]> glyphBuffers = new List<byte[]>();
	/**
	 * Maps keys from buildCacheKey to an integer: serializeGlyph stores the glyph's position in
	 * glyphBuffers, while cacheGlyph stores the glyph's own index taken from its style.
	 */
	private Dictionary<String, Integer> glyphIndexMap = new Dictionary<String, Integer>();
	/**
	 * Joined copy of glyphBuffers built lazily by buildStream; serializeGlyph, reset and
	 * clearStreamCache set it to null so the next root read rebuilds it from the current buffers.
	 */
	private CffFont cachedStream = null;

	public static String getTag() {
		return TAG;
	}

	/**
	 * Bits of the per-point flag byte in a simple glyph record; parseSimpleGlyph reads bits 4 and
	 * 5 as the sign of a one-byte delta when the matching short-vector bit is set, and as "delta
	 * is zero" when it is clear.
	 */
	@com.belvovio.editor.internal.c.a.i.internal.core.TypeAnnotation
	final static class SimpleFlags extends com.belvovio.editor.internal.c.a.i.system.Enum {
		public static final byte ON_CURVE = (byte) (1 << 0);
		public static final byte X_SHORT_VECTOR = (byte) (1 << 1);
		public static final byte Y_SHORT_VECTOR = (byte) (1 << 2);
		public static final byte REPEAT = (byte) (1 << 3);
		public static final byte POSITIVE_X_SHORT_VECTOR = (byte) (1 << 4);
		public static final byte POSITIVE_Y_SHORT_VECTOR = (byte) (1 << 5);

		static {
			// Registers a name for each bit so the shared Enum machinery can turn flag values into
			// names.
			register(new FlaggedEnum(SimpleFlags.class, Byte.class) {
				{
					addConstant("OnCurve", (long) ON_CURVE);
					addConstant("XShortVector", (long) X_SHORT_VECTOR);
					addConstant("YShortVector", (long) Y_SHORT_VECTOR);
					addConstant("Repeat", (long) REPEAT);
					addConstant("PositiveXShortVector", (long) POSITIVE_X_SHORT_VECTOR);
					addConstant("PositiveYShortVector", (long) POSITIVE_Y_SHORT_VECTOR);
				}
			});
		}

		private SimpleFlags() {
		}
	}

	/**
	 * Bits of the 16-bit flags word in front of each component of a composite glyph;
	 * collectReferences and parseCompositeGlyph test them while reading, and serializeGlyph sets
	 * them while writing.
	 */
	@com.belvovio.editor.internal.c.a.i.internal.core.TypeAnnotation
	final static class CompositeFlags extends com.belvovio.editor.internal.c.a.i.system.Enum {
		public static final int ARG_1_AND_2_ARE_WORDS = (int) (1 << 0);
		public static final int ARGS_ARE_XY_VALUES = (int) (1 << 1);
		public static final int ROUND_XY_TO_GRID = (int) (1 << 2);
		public static final int WE_HAVE_A_SCALE = (int) (1 << 3);
		public static final int MORE_COMPONENTS = (int) (1 << 5);
		public static final int WE_HAVE_AN_X_AND_Y_SCALE = (int) (1 << 6);
		public static final int WE_HAVE_A_TWO_BY_TWO = (int) (1 << 7);
		public static final int WE_HAVE_INSTRUCTIONS = (int) (1 << 8);
		public static final int USE_MY_METRICS = (int) (1 << 9);
		public static final int OVERLAP_COMPOUND = (int) (1 << 10);

		static {
			register(new FlaggedEnum(CompositeFlags.class, Integer.class) {
				{
					addConstant("ARG_1_AND_2_ARE_WORDS", (long) ARG_1_AND_2_ARE_WORDS);
					addConstant("ARGS_ARE_XY_VALUES", (long) ARGS_ARE_XY_VALUES);
					addConstant("ROUND_XY_TO_GRID", (long) ROUND_XY_TO_GRID);
					addConstant("WE_HAVE_A_SCALE", (long) WE_HAVE_A_SCALE);
					addConstant("MORE_COMPONENTS", (long) MORE_COMPONENTS);
					addConstant("WE_HAVE_AN_X_AND_Y_SCALE", (long) WE_HAVE_AN_X_AND_Y_SCALE);
					addConstant("WE_HAVE_A_TWO_BY_TWO", (long) WE_HAVE_A_TWO_BY_TWO);
					addConstant("WE_HAVE_INSTRUCTIONS", (long) WE_HAVE_INSTRUCTIONS);
					addConstant("USE_MY_METRICS", (long) USE_MY_METRICS);
					addConstant("OVERLAP_COMPOUND", (long) OVERLAP_COMPOUND);
				}
			});
		}

		private CompositeFlags() {
		}
	}

	/**
	 * Creates the table for a font built in memory, with no source offset or length.
	 */
	GlyfTable(FontFile file, TrueTypeFont2 font) {
		super(file, font);
	}

	/**
	 * Creates the table for a font read from source, where offset, checksum and length describe
	 * the table's place in that source.
	 */
	GlyfTable(TableContext source, long offset, long checksum, long length) {
		super(source, offset, checksum, length);
	}

	/**
	 * Accepts indexes from 0 up to numGlyphs minus one; numGlyphs is masked to its low 16 bits
	 * first, so a value stored as a negative short still counts as a large unsigned value.
	 */
	public boolean isGlyphIndexValid(int glyphIndex) {
		return (glyphIndex >= 0) && (glyphIndex < (getFont().getMaxp().getNumGlyphs() & 0xFFFF));
	}

	/**
	 * Only TTF sources return null for an index past numGlyphs; other formats, and every index up
	 * to numGlyphs, go to loadGlyph, which narrows the long index to int.
	 */
	public PathObject getGlyph(long glyphIndex) {
		if ((getSource().getFormat() == FontFormat.Ttf) && (glyphIndex > getFont().getMaxp().getNumGlyphs())) {
			return null;
		} else {
			return loadGlyph((int) glyphIndex);
		}
	}

	/**
	 * Adds to listeners every glyph index that a composite glyph names, reading only the component
	 * headers. It returns at once for an empty loca range and for a simple glyph (contour count
	 * zero or more). After each header it skips the arguments and the transform: 2 bytes for byte
	 * arguments or 4 for word arguments, plus 2 for one scale or 4 for an x/y scale, plus 8 for a
	 * two-by-two matrix. For example, flags with ARG_1_AND_2_ARE_WORDS and WE_HAVE_A_SCALE skip 6
	 * bytes.
	 */
	void collectReferences(int glyphIndex, FontListeners listeners) {
		BigEndianReader reader = new BigEndianReader(getSource().getGlyphCollection(glyphIndex));
		try {
			// Offsets are masked to unsigned 32 bits; glyph i spans offset(i) up to offset(i+1),
			// so loca must hold one more entry than there are glyphs.
			long glyphOffsetStart = getFont().getLoca().getOffsets().getOffset(glyphIndex) & 0xFFFFFFFFL;
			long glyphOffsetEnd = getFont().getLoca().getOffsets().getOffset(glyphIndex + 1) & 0xFFFFFFFFL;
			if (com.belvovio.editor.internal.c.a.i.internal.core.MathUtils.abs((glyphOffsetEnd & 0xFFFFFFFFL) - (glyphOffsetStart & 0xFFFFFFFFL)) <= 0L) {
				return;
			}
			// The read position is the base from getTableOffset plus the glyph's loca offset.
			reader.setPosition((getTableOffset() & 0xFFFFFFFFL) + (glyphOffsetStart & 0xFFFFFFFFL));
			short numberOfContours = reader.readShort();
			if (numberOfContours >= 0) {
				return;
			}

			// skip the bounding box
			reader.setPosition(reader.getPosition() + 8L);
			while (true) {
				int flags = reader.readUInt16();
				// The index is wrapped in a LongObject because listeners holds those; the contains
				// check keeps an index that several components share from being added twice.
				LongObject index = new LongObject(reader.readUInt16() & 0xFFFF);
				if (!listeners.contains(index)) {
					listeners.add(index);
				}

				if ((flags & 0xFFFF & CompositeFlags.MORE_COMPONENTS) == 0) {
					return;
				}

				int offset;
				if ((flags & 0xFFFF & CompositeFlags.ARG_1_AND_2_ARE_WORDS) != 0) {
					offset = 4;
				} else {
					offset = 2;
				}

				if ((flags & 0xFFFF & CompositeFlags.WE_HAVE_A_SCALE) != 0) {
					offset += 2;
				} else if ((flags & 0xFFFF & CompositeFlags.WE_HAVE_AN_X_AND_Y_SCALE) != 0) {
					offset += 4;
				}

				if ((flags & 0xFFFF & CompositeFlags.WE_HAVE_A_TWO_BY_TWO) != 0) {
					offset += 8;
				}

				reader.setPosition(reader.getPosition() + offset);

				if ((flags & 0xFFFF & CompositeFlags.MORE_COMPONENTS) == 0) {
					break;
				}
			}
		} finally {
			// Disposing here releases the reader on every exit, including the early returns for
			// empty and simple glyphs.
			if (reader != null) {
				reader.dispose();
			}
		}
	}

	/**
	 * A table read from a source reads from that source's glyph stream; a root table, which has
	 * been rebuilt in memory, reads from buildStream, the joined glyphBuffers. The result is
	 * stamped with the head units-per-em. If the data runs out, an EndOfStreamException is logged
	 * and an empty PathObject marked ParsedWithErrors is returned instead of throwing, and
	 * serializeGlyph later writes such glyphs as zero-length records.
	 */
	private PathObject loadGlyph(int glyphIndex) {
		PathObject glyph = null;
		CffFont stream = null;
		if (!isRoot()) {
			stream = getSource().getGlyphCollection(glyphIndex);
		} else {
			stream = buildStream();
		}

		BigEndianReader reader = new BigEndianReader(stream);
		try {
			// One-element arrays serve as out parameters; refComponentLimit counts composite
			// records across the whole recursive parse of this glyph.
			PathObject[] refGlyph = new PathObject[]{glyph};
			int[] refComponentLimit = new int[]{0};
			parseGlyphData(reader, glyphIndex, refGlyph, refComponentLimit);
			glyph = refGlyph[0];
			int componentLimit = refComponentLimit[0];
			glyph.setZIndex((int) (getFont().getHead().getUnitsPerEm() & 0xFFFFFFFFL));
		} catch (EndOfStreamException ex) {
			FontLogger.log(com.belvovio.editor.internal.c.a.s.ms.System.StringHelper.format("parsing of glyph#{0} failed. exception: {1}",
					new Object[]{Integer.valueOf(glyphIndex), ex.toString()}));
			glyph = new PathObject();
			glyph.setZIndex((int) (getFont().getHead().getUnitsPerEm() & 0xFFFFFFFFL));
			glyph.setStatus(GlyphStatus.ParsedWithErrors);
		} finally {
			if (reader != null) {
				reader.dispose();
			}
		}
		return glyph;
	}

	/**
	 * Finds the glyph's byte range, looks up its horizontal metrics, then parses the record. With
	 * a FontStreamProvider source the reader holds just this glyph, so the range is 0 to the
	 * reader's length; otherwise the range comes from loca. The value kept in lsb is an advance
	 * width and ends up in OffsetX, while the left side bearing kept in left ends up in Left;
	 * appendGlyph later writes both back into hmtx.
	 */
	private void parseGlyphData(BigEndianReader reader, int glyphIndex, PathObject[] refGlyph, int[] refComponentLimit) {
		long glyphOffsetStart;
		long glyphOffsetEnd;
		if (getSource() instanceof FontStreamProvider) {
			glyphOffsetStart = 0;
			glyphOffsetEnd = reader.getLength();
		} else {
			glyphOffsetStart = getFont().getLoca().getOffsets().getOffset(glyphIndex);
			glyphOffsetEnd = getFont().getLoca().getOffsets().getOffset(glyphIndex + 1);
		}

		double leftSideBearing = (double) 0;
		double advanceWidth = (double) 0;
		double left = (double) 0;
		double bottom = (double) 0;
		BoundingBox bounds = new BoundingBox();
		double lsb = (double) 0;
		double bottomY = (double) 0;

		// Without an hmtx table, advance and bearing both stay 0.
		if (getFont().getHmtx() != null) {
			// A single long metric applies its advance to every glyph, with the first entry of the
			// bearing-only array as the bearing.
			if (getFont().getHmtx().getOffset().getCount() == 1) {
				lsb = getFont().getHmtx().getOffset().getMetric(0).getAdvanceWidth() & 0xFFFF;
				if (getFont().getHmtx().getLeftSideBearings().length > 0) {
					left = getFont().getHmtx().getLeftSideBearings()[0];
				}
			} else if (glyphIndex <= (getFont().getHmtx().getOffset().getCount() - 1)) {
				lsb = getFont().getHmtx().getOffset().getMetric(glyphIndex).getAdvanceWidth() & 0xFFFF;
				left = getFont().getHmtx().getOffset().getMetric(glyphIndex).getLeftSideBearing();
			} else if (glyphIndex < com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.castToInt(Integer.valueOf(getFont().getMaxp().getNumGlyphs()), 8)) {
				lsb = com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.castToNumber(getFont().getHmtx().getAdvanceWidthMax(), 8);
				int index = glyphIndex - getFont().getHmtx().getOffset().getCount();
				if ((index >= 0) && (index < getFont().getHmtx().getLeftSideBearings().length)) {
					left = getFont().getHmtx().getLeftSideBearings()[index];
				}
			} else {
				// Indexes at or past numGlyphs use hhea's advanceWidthMax if hhea exists, with the
				// same bounds-checked bearing lookup.
				if (getFont().getHhea() != null) {
					lsb = getFont().getHhea().getAdvanceWidthMax() & 0xFFFF;
					int index = glyphIndex - getFont().getHmtx().getOffset().getCount();
					if ((index >= 0) && (index < com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2.wrap(getFont().getHmtx().getLeftSideBearings()).getLength())) {
						left = getFont().getHmtx().getLeftSideBearings()[index];
					}
				}
			}
		}

		// A non-empty range begins with the signed contour count and the four int16 bounds; yMin
		// also becomes the glyph's OffsetY, and a negative count selects the composite parser.
		if (com.belvovio.editor.internal.c.a.i.internal.core.MathUtils.abs((glyphOffsetEnd & 0xFFFFFFFFL) - (glyphOffsetStart & 0xFFFFFFFFL)) > 0L) {
			reader.setPosition((getTableOffset() & 0xFFFFFFFFL) + (glyphOffsetStart & 0xFFFFFFFFL));
			short numberOfContours = reader.readShort();
			short xMin = reader.readInt16();
			short yMin = reader.readInt16();
			short xMax = reader.readInt16();
			short yMax = reader.readInt16();

			bounds = new BoundingBox();
			bounds.setXMin(xMin);
			bounds.setXMax(xMax);
			bounds.setYMin(yMin);
			bounds.setYMax(yMax);
			bottom = (double) yMin;
			if (numberOfContours > -1) {
				refGlyph[0] = new PathObject();
				parseSimpleGlyph(reader, glyphIndex, refGlyph[0], glyphOffsetStart, numberOfContours);
			} else {
				CompositeGlyph compositeGlyph = new CompositeGlyph();
				refGlyph[0] = compositeGlyph;
				parseCompositeGlyph(reader, glyphIndex, refComponentLimit, compositeGlyph);

				// The counter rises once per composite record, nested ones included, so a glyph
				// whose tree reaches 50 records is kept but marked ParsedWithErrors.
				if (refComponentLimit[0] >= 50) {
					refGlyph[0].setStatus(GlyphStatus.ParsedWithErrors);
				}
			}
		} else {
			// empty glyph
			refGlyph[0] = new PathObject();
			// The empty glyph still gets a style holding its source and index, with no bytes, so
			// buildCacheKey can make a key for it.
			refGlyph[0].setStyle(new PathObject.Style2(getSource(), new LongObject(glyphIndex), new byte[]{}));
			GlyphOutline outline = GlyphOutline.createEmpty();
			refGlyph[0].setSource(outline);
		}

		// bottomY is never changed after it is declared, so Bottom is always 0; OffsetY is yMin
		// for glyphs with data and 0 for empty ones.
		refGlyph[0].setLeft(left);
		refGlyph[0].setBottom(bottomY);
		refGlyph[0].setOffsetX(lsb);
		refGlyph[0].setOffsetY(bottom);
		refGlyph[0].setBounds(bounds);
	}

	/**
	 * Decodes a simple glyph record in file order: contour end indexes, instructions, one flag per
	 * point, x deltas, then y deltas. outline.contourCount ends up as the point count, the largest
	 * end index plus one; for example, ends {3, 7} give 8 points. Each coordinate is the running
	 * sum of its deltas. The bytes consumed are then read back and kept in the glyph's style.
	 */
	private void parseSimpleGlyph(BigEndianReader reader, int glyphIndex, PathObject glyph, long glyphOffsetStart, short numberOfContours) {
		// With zero contours nothing past the header is read and no style is set, so buildCacheKey
		// returns null for such a glyph.
		if (numberOfContours == 0) {
			glyph.setSource(GlyphOutline.createEmpty());
			return;
		}
		GlyphOutline outline = GlyphOutline.create();
		glyph.setSource(outline);

		// count holds the number of contours, not the number of points.
		outline.count = numberOfContours;
		outline.contourEnds = new int[numberOfContours];
		for (int i = 0; i < numberOfContours; i++) {
			outline.contourEnds[i] = reader.readUInt16();
		}
		// The instruction length is an unsigned 16-bit value; the bytes are copied one at a time.
		int instructionLength = reader.readUInt16() & 0xFFFF;
		byte[] instructions = new byte[instructionLength & 0xFFFF];
		for (int i = 0; i < (instructionLength & 0xFFFF); i++) {
			instructions[i] = reader.readByteStrict();
		}
		outline.instructions = instructions;

		outline.contourCount = 0;
		// Taking the largest end index rather than the last one sizes the arrays to cover every
		// point even when end indexes are out of order.
		for (int endPoint : outline.contourEnds) {
			if (outline.contourCount < (endPoint & 0xFFFF)) {
				outline.contourCount = endPoint & 0xFFFF;
			}
		}
		outline.contourCount++;

		outline.onCurve = new boolean[outline.contourCount];
		outline.endPointFlags = new boolean[outline.contourCount];

		outline.flags = new byte[outline.contourCount];

		for (int i = 0; i < outline.contourCount; i++) {
			byte flags = reader.readByteStrict();
			outline.flags[i] = flags;

			// With REPEAT set, the next byte tells how many more points reuse this flag; for
			// example, a count of 3 fills positions i to i+3. The (i + 1) check stops at the last
			// point, and any count left over is dropped.
			if ((flags & 0xFF & SimpleFlags.REPEAT) != 0) {
				int repeatCount = reader.readByteStrict() & 0xFF;
				for (int j = 0; (j < repeatCount) && ((i + 1) < outline.contourCount); j++) {
					i++;
					outline.flags[i] = flags;
				}
			}
		}

		short[] xCoordDeltas = new short[outline.contourCount];
		outline.xCoords = new double[outline.contourCount];
		// A short vector reads one unsigned byte whose sign comes from the positive bit. Without
		// it, the positive bit means a zero delta, and otherwise a signed 16-bit delta follows.
		// For example, deltas 10, -3 and 0 give x values 10, 7 and 7.
		for (int i = 0; i < outline.contourCount; i++) {
			if ((outline.flags[i] & 0xFF & SimpleFlags.X_SHORT_VECTOR) != 0) {
				if ((outline.flags[i] & 0xFF & SimpleFlags.POSITIVE_X_SHORT_VECTOR) != 0) {
					xCoordDeltas[i] = (short) (reader.readByteStrict() & 0xFF);
				} else {
					xCoordDeltas[i] = (short) -(reader.readByteStrict() & 0xFF);
				}
			} else {
				if ((outline.flags[i] & 0xFF & SimpleFlags.POSITIVE_X_SHORT_VECTOR) != 0) {
					xCoordDeltas[i] = 0;
				} else {
					xCoordDeltas[i] = reader.readShort();
				}
			}
			if (i == 0) {
				outline.xCoords[i] = xCoordDeltas[i];
			} else {
				outline.xCoords[i] = xCoordDeltas[i] + outline.xCoords[i - 1];
			}
		}

		short[] yCoordDeltas = new short[outline.contourCount];
		outline.yCoords = new double[outline.contourCount];
		// Y deltas follow every x delta in the record and are decoded with the matching Y bits in
		// the same way.
		for (int i = 0; i < outline.contourCount; i++) {
			if ((outline.flags[i] & 0xFF & SimpleFlags.Y_SHORT_VECTOR) != 0) {
				if ((outline.flags[i] & 0xFF & SimpleFlags.POSITIVE_Y_SHORT_VECTOR) != 0) {
					yCoordDeltas[i] = (short) (reader.readByteStrict() & 0xFF);
				} else {
					yCoordDeltas[i] = (short) -(reader.readByteStrict() & 0xFF);
				}
			} else {
				if ((outline.flags[i] & 0xFF & SimpleFlags.POSITIVE_Y_SHORT_VECTOR) != 0) {
					yCoordDeltas[i] = 0;
				} else {
					yCoordDeltas[i] = reader.readShort();
				}
			}
			if (i == 0) {
				outline.yCoords[i] = yCoordDeltas[i];
			} else {
				outline.yCoords[i] = yCoordDeltas[i] + outline.yCoords[i - 1];
			}
		}
		// keep the raw glyph bytes that were just parsed
		long offsetAfterReading = reader.getPosition();
		// Rewinds to the glyph start and reads back exactly the bytes consumed, from the header to
		// the last y delta, so the style carries the original record; serializeGlyph reuses those
		// bytes when the glyph comes from the same font.
		reader.setPosition((getTableOffset() & 0xFFFFFFFFL) + (glyphOffsetStart & 0xFFFFFFFFL));
		byte[] buffer = reader.readBytes((int) ((offsetAfterReading & 0xFFFFFFFFL) - ((getTableOffset() & 0xFFFFFFFFL) + (glyphOffsetStart & 0xFFFFFFFFL))));

		glyph.setStyle(new PathObject.Style2(getSource(), new LongObject(glyphIndex), buffer));
	}

	/**
	 * Glyphs with the DEFAULT style have no key and are never reported as cached.
	 */
	boolean isCached(PathObject glyph) {
		if (glyph.getStyle() != PathObject.Style2.DEFAULT) {
			String cacheKey = buildCacheKey(glyph);
			return glyphIndexMap.containsKey(cacheKey);
		}
		return false;
	}

	/**
	 * Expects a key that is already in glyphIndexMap, as isCached checks.
	 */
	int getCachedIndex(PathObject glyph) {
		String cacheKey = buildCacheKey(glyph);
		return glyphIndexMap.get_Item(cacheKey);
	}

	/**
	 * Reads component records until one lacks MORE_COMPONENTS. Each record holds flags, a glyph
	 * index, two arguments and an optional transform in F2Dot14 form: one scale sets M11 and M22,
	 * an x/y scale sets each of them, and a two-by-two sets all four. The component glyph is
	 * parsed recursively and added with its matrix, flags and raw arguments. Instructions, if
	 * present, follow the last component.
	 */
	private void parseCompositeGlyph(BigEndianReader reader, int glyphIndex, int[] refComponentLimit, CompositeGlyph glyph) {
		refComponentLimit[0]++;
		int flags;
		while (true) {
			flags = reader.readUInt16();
			int glyphCompoundIndex = reader.readUInt16() & 0xFFFF;

			Matrix2 matrix = new Matrix2();
			short argument1;
			short argument2;
			if ((flags & 0xFFFF & CompositeFlags.ARG_1_AND_2_ARE_WORDS) != 0) {
				argument1 = reader.readShort();
				argument2 = reader.readShort();
			} else {
				argument1 = (short) reader.readInt8();
				argument2 = (short) reader.readInt8();
			}

			if ((flags & 0xFFFF & CompositeFlags.WE_HAVE_A_SCALE) != 0) {
				matrix.setM11(reader.readF2Dot14());
				matrix.setM22(matrix.getM11());
			} else if ((flags & 0xFFFF & CompositeFlags.WE_HAVE_AN_X_AND_Y_SCALE) != 0) {
				matrix.setM11(reader.readF2Dot14());
				matrix.setM22(reader.readF2Dot14());
			} else if ((flags & 0xFFFF & CompositeFlags.WE_HAVE_A_TWO_BY_TWO) != 0) {
				matrix.setM11(reader.readF2Dot14());
				matrix.setM12(reader.readF2Dot14());
				matrix.setM21(reader.readF2Dot14());
				matrix.setM22(reader.readF2Dot14());
			}
			// Each offset starts as the larger absolute entry of its matrix row, doubled when the
			// absolute values compared on the next lines are equal, then multiplied by the
			// argument when ARGS_ARE_XY_VALUES is set. For example, M11=1, M12=0, M21=0, M22=1
			// with arguments 20 and 30 give offsets 20 and 30, because |1| differs from |0| and
			// nothing is doubled.
			matrix.setOffsetX(com.belvovio.editor.internal.c.a.i.internal.core.MathUtils.max(com.belvovio.editor.internal.c.a.i.internal.core.MathUtils.abs(matrix.getM11()), com.belvovio.editor.internal.c.a.i.internal.core.MathUtils.abs(matrix.getM12())));
			matrix.setOffsetY(com.belvovio.editor.internal.c.a.i.internal.core.MathUtils.max(com.belvovio.editor.internal.c.a.i.internal.core.MathUtils.abs(matrix.getM21()), com.belvovio.editor.internal.c.a.i.internal.core.MathUtils.abs(matrix.getM22())));

			if ((com.belvovio.editor.internal.c.a.i.internal.core.MathUtils.abs(com.belvovio.editor.internal.c.a.i.internal.core.MathUtils.abs(matrix.getM11()) - com.belvovio.editor.internal.c.a.i.internal.core.MathUtils.abs(matrix.getM21())) <= (double) 0)) {
				matrix.setOffsetX(2 * matrix.getOffsetX());
			}

			if ((com.belvovio.editor.internal.c.a.i.internal.core.MathUtils.abs(com.belvovio.editor.internal.c.a.i.internal.core.MathUtils.abs(matrix.getM12()) - com.belvovio.editor.internal.c.a.i.internal.core.MathUtils.abs(matrix.getM22())) <= (double) 0)) {
				matrix.setOffsetY(2 * matrix.getOffsetY());
			}

			if ((flags & 0xFFFF & CompositeFlags.ARGS_ARE_XY_VALUES) != 0) {
				matrix.setOffsetX(matrix.getOffsetX() * argument1);
				matrix.setOffsetY(matrix.getOffsetY() * argument2);
			}

			// The recursive parse below may move this reader to another glyph, so the position
			// after this header is saved and restored before the next header is read.
			long savePosition = reader.getPosition();
			// stop on too deeply nested or too many components
			if (refComponentLimit[0] >= 50) {
				break;
			}

			// A component that names its own glyph is skipped, so it cannot recurse into itself.
			if (glyphIndex != (glyphCompoundIndex & 0xFFFF)) {
				PathObject componentGlyph = null;
				// Stream-provider sources hand out a separate stream per glyph, so a new reader is
				// made; other sources share this reader and rely on loca offsets to jump to the
				// component.
				if (getSource() instanceof FontStreamProvider) {
					CffFont stream = ((FontStreamProvider) getSource()).getGlyphCollection(glyphCompoundIndex & 0xFFFF);

					if (stream != null) {
						BigEndianReader componentReader = new BigEndianReader(stream);
						PathObject[] refComponentGlyph = new PathObject[]{componentGlyph};
						parseGlyphData(componentReader, glyphCompoundIndex & 0xFFFF, refComponentGlyph, refComponentLimit);
						componentGlyph = refComponentGlyph[0];
					}
				} else {
					PathObject[] refComponentGlyph = new PathObject[]{componentGlyph};
					parseGlyphData(reader, glyphCompoundIndex & 0xFFFF, refComponentGlyph, refComponentLimit);
					componentGlyph = refComponentGlyph[0];
				}

				// A component is added only when it was parsed; a missing stream leaves it out of
				// the glyph.
				if (componentGlyph != null) {
					glyph.getComponents().add(new GlyphComponent(componentGlyph, matrix, flags, argument1, argument2));
				}
			}

			reader.setPosition(savePosition);

			if ((flags & 0xFFFF & CompositeFlags.MORE_COMPONENTS) == 0) {
				break;
			}
		}

		// After the loop, flags holds the last component's word, which is where the instruction
		// bit is read; the length is read as a signed 16-bit value.
		if ((flags & 0xFFFF & CompositeFlags.WE_HAVE_INSTRUCTIONS) != 0) {
			short length = reader.readShort();
			byte[] instructions = new byte[length];
			for (int i = 0; i < instructions.length; i++) {
				instructions[i] = reader.readByteStrict();
			}
			((GlyphOutline) glyph.getSource()).instructions = instructions;

			try {
				// With hinting on, the prep program runs first and its state is applied to the
				// glyph before the glyph's own run. Runtime errors are rethrown unless the error
				// mode is Tolerant, in which case they are passed to the error log.
				if (getSource().getEntry().isHintingEnabled()) {
					DxfEntity entity = new DxfEntity(getFont().getPrep().getProgram(), getFont().getPrep().getSource());
					entity.run();
					entity.state.apply(glyph);
					entity = new DxfEntity(glyph, getSource(), entity.state);
					entity.run();
				}
			} catch (RuntimeException ex) {
				if (ParseSettings.getInstance().getErrorMode() != ParseSettings.ErrorMode.Tolerant) {
					throw ex;
				} else {
					ErrorReporter.getInstance().getLog().getHandler().handle(ex);
				}
			}
		}
		// Composite glyphs keep no raw bytes in their style; serializeGlyph rebuilds their records
		// from the components.
		glyph.setStyle(new PathObject.Style2(getSource(), new LongObject(glyphIndex), null));
	}

	/**
	 * Records the glyph's own index, taken from its style, under its key and returns the key so
	 * removeCached can drop it later.
	 */
	String cacheGlyph(PathObject glyph) {
		String cacheKey = buildCacheKey(glyph);
		glyphIndexMap.set_Item(cacheKey, (int) (((LongObject) glyph.getStyle().getStroke()).getValue()));
		return cacheKey;
	}

	void removeCached(String removedGlyphCacheKey) {
		glyphIndexMap.removeItemByKey(removedGlyphCacheKey);
	}

	/**
	 * On a key hit it returns the stored buffer with refChanged false and adds nothing. Otherwise
	 * it produces bytes by one of four paths: an empty record for ParsedWithErrors glyphs, the
	 * original bytes for a non-composite glyph from the same font, a new composite record, or a
	 * simple record encoded from the outline segments. New bytes are added to glyphBuffers,
	 * cachedStream is dropped, refChanged becomes true, and the key maps to the new position.
	 */
	void serializeGlyph(PathObject glyph, byte[][] refData, boolean[] refChanged) {
		String cacheKey = buildCacheKey(glyph);
		if ((cacheKey != null) && glyphIndexMap.containsKey(cacheKey)) {
			int index = glyphIndexMap.get_Item(cacheKey);
			// The stored position is masked to 16 bits before it indexes glyphBuffers.
			refData[0] = glyphBuffers.get(index & 0xFFFF);
			refChanged[0] = false;
		} else {
			if (glyph.getStatus() == GlyphStatus.ParsedWithErrors) {
				refData[0] = new byte[]{};
				glyphBuffers.add(refData[0]);
				cachedStream = null;
				refChanged[0] = true;

				if (cacheKey != null) {
					glyphIndexMap.set_Item(cacheKey, glyphBuffers.size() - 1);
				}
				return;
			}

			boolean hasInstructions = false;
			byte[] instructions = null;
			GlyphOutline outline = null;
			if (glyph.getSource() instanceof GlyphOutline) {
				outline = (GlyphOutline) glyph.getSource();
			}
			if ((outline != null) && (outline.instructions != null) && (outline.instructions.length > 0)) {
				hasInstructions = true;
				instructions = outline.instructions;
			}

			CompositeGlyph compositeGlyph = com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.tryCast(glyph, CompositeGlyph.class);
			// The original bytes are reused only when the glyph is not composite, the table has a
			// parent source, the style is not DEFAULT, and isSameSource matches that parent with
			// the context stored in the style.
			if ((compositeGlyph == null) && getSource().getParent() != null && (glyph.getStyle() != PathObject.Style2.DEFAULT) && isSameSource(getSource().getParent(), glyph.getStyle().getFill())) {
				// unchanged glyph from the same font: reuse the original bytes
				refData[0] = glyph.getStyle().getData();
			} else if ((compositeGlyph != null) && (compositeGlyph.getComponents().size() > 0)) {
				// The composite record starts with a contour count of -1 and the bounds. Every
				// component is written with WE_HAVE_A_TWO_BY_TWO and all four matrix entries, and
				// keeps only its word and XY argument bits. MORE_COMPONENTS goes on every
				// component except the last, which carries WE_HAVE_INSTRUCTIONS when instructions
				// exist. Each component takes 4 header bytes, 2 or 4 argument bytes and 8 matrix
				// bytes.
				MemoryStream memStream = new MemoryStream();
				try {
					BigEndianWriter bw = new BigEndianWriter(memStream);
					try {
						bw.writeInt16((short) -1);
						bw.writeInt16((short) glyph.getBounds().getXMin());
						bw.writeInt16((short) glyph.getBounds().getYMin());
						bw.writeInt16((short) glyph.getBounds().getXMax());
						bw.writeInt16((short) glyph.getBounds().getYMax());

						for (int i = 0; i < compositeGlyph.getComponents().size(); i++) {
							GlyphComponent component = compositeGlyph.getComponents().get(i);
							int flags = 0;

							if ((component.getFlags() & CompositeFlags.ARG_1_AND_2_ARE_WORDS) != 0) {
								flags |= CompositeFlags.ARG_1_AND_2_ARE_WORDS;
							}

							flags |= CompositeFlags.WE_HAVE_A_TWO_BY_TWO;
							if ((component.getFlags() & CompositeFlags.ARGS_ARE_XY_VALUES) != 0) {
								flags |= CompositeFlags.ARGS_ARE_XY_VALUES;
							}

							if (i < (compositeGlyph.getComponents().size() - 1)) {
								flags |= CompositeFlags.MORE_COMPONENTS;
							} else {
								if (hasInstructions) {
									flags |= CompositeFlags.WE_HAVE_INSTRUCTIONS;
								}
							}

							bw.writeUInt16(flags);
							String componentGlyphKey = buildCacheKey(compositeGlyph.getComponents().get(i).getGlyph());
							// The component index comes from glyphIndexMap, so each component
							// glyph must already have been serialized or cached before its
							// composite.
							bw.writeUInt16(glyphIndexMap.get_Item(componentGlyphKey));

							short argument1 = component.getArgument1();
							short argument2 = component.getArgument2();
							if ((flags & 0xFFFF & CompositeFlags.ARG_1_AND_2_ARE_WORDS) != 0) {
								bw.writeInt16(argument1);
								bw.writeInt16(argument2);
							} else {
								// Byte arguments keep only the low 8 bits of the stored short.
								bw.writeByte((byte) argument1);
								bw.writeByte((byte) argument2);
							}

							bw.writeF2Dot14(component.getMatrix().getM11());
							bw.writeF2Dot14(component.getMatrix().getM12());
							bw.writeF2Dot14(component.getMatrix().getM21());
							bw.writeF2Dot14(component.getMatrix().getM22());
						}

						if (hasInstructions) {
							bw.writeUInt16(com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.castToInt(Integer.valueOf(instructions.length), 9));
							for (int i = 0; i < instructions.length; i++) {
								bw.writeSignedByte(instructions[i]);
							}
						}
					} finally {
						if (bw != null) {
							bw.dispose();
						}
					}
					memStream.close();
					refData[0] = memStream.toArray();
				} finally {
					if (memStream != null) {
						memStream.dispose();
					}
				}
			} else {
				// Contour end indexes are running point totals minus one; for example, contours of
				// 4 and 3 points give ends 3 and 6. Flags are written one byte per point with no
				// REPEAT packing. toContours sets only ON_CURVE or nothing, so the short-vector
				// and positive bits are always clear, and parseSimpleGlyph reads each coordinate
				// back as a full int16 delta.
				List<PointList> contours = toContours(glyph.getSegments());

				MemoryStream memStream = new MemoryStream();
				try {
					BigEndianWriter bw = new BigEndianWriter(memStream);
					try {
						// A glyph with no contours becomes a zero-length record, which gives an
						// empty loca range.
						if (contours.size() > 0) {
							bw.writeInt16((short) contours.size());
							bw.writeInt16((short) glyph.getBounds().getXMin());
							bw.writeInt16((short) glyph.getBounds().getYMin());
							bw.writeInt16((short) glyph.getBounds().getXMax());
							bw.writeInt16((short) glyph.getBounds().getYMax());

							int pointer = 0;
							for (PointList contour : contours) {
								pointer += contour.size();
								bw.writeUInt16(pointer - 1);
							}

							if (!hasInstructions) {
								bw.writeUInt16(0x0);
							} else {
								bw.writeUInt16(com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.castToInt(Integer.valueOf(instructions.length), 9));
								for (int i = 0; i < instructions.length; i++) {
									bw.writeSignedByte(instructions[i]);
								}
							}

							for (PointList contour : contours) {
								for (int i = 0; i < contour.size(); i++) {
									bw.writeSignedByte(contour.get_Item(i).copy().flags);
								}
							}

							for (PointList contour : contours) {
								for (int i = 0; i < contour.size(); i++) {
									bw.writeInt16((short) contour.get_Item(i).copy().x);
								}
							}

							for (PointList contour : contours) {
								for (int i = 0; i < contour.size(); i++) {
									bw.writeInt16((short) contour.get_Item(i).copy().y);
								}
							}
						}
					} finally {
						if (bw != null) {
							bw.dispose();
						}
					}
					memStream.close();
					refData[0] = memStream.toArray();
				} finally {
					if (memStream != null) {
						memStream.dispose();
					}
				}
			}

			// Adding the buffer changes the joined data, so the cached stream is dropped and the
			// key points at the new last position.
			glyphBuffers.add(refData[0]);
			cachedStream = null;
			refChanged[0] = true;
			if (cacheKey != null) {
				glyphIndexMap.set_Item(cacheKey, glyphBuffers.size() - 1);
			}
		}
	}

	/**
	 * The key joins the hash of the style's source context with the glyph index stored in the
	 * style; for example, a hash of 123 and glyph 7 give "123-7". It returns null for the DEFAULT
	 * style, and callers treat that as "not cacheable".
	 */
	private static String buildCacheKey(PathObject glyph) {
		if (glyph.getStyle() != PathObject.Style2.DEFAULT) {
			int context = glyph.getStyle().getFill().hashCode();
			long stroke = ((LongObject) glyph.getStyle().getStroke()).getValue();
			return com.belvovio.editor.internal.c.a.s.ms.System.StringHelper.format("{0}-{1}",
					new Object[]{Integer.valueOf(context), Long.valueOf(stroke)});
		}
		return null;
	}

	/**
	 * The points of one contour, in drawing order.
	 */
	static class PointList extends List<Point2> {
	}

	/**
	 * One encoded point: the flag byte, plus x and y as deltas from the previous point, as set by
	 * addPoint. Equality compares all three fields, and copy makes an independent instance.
	 */
	static class Point2 extends com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.common.CloneableBase {
		public byte flags;
		public int x;
		public int y;

		public Point2() {
		}

		public void copyTo(Point2 target) {
			target.flags = this.flags;
			target.x = this.x;
			target.y = this.y;
		}

		public Point2 copy() {
			Point2 target = new Point2();
			this.copyTo(target);
			return target;
		}

		@Override
		public Object clone() {
			return copy();
		}

		private boolean hasSameValues(Point2 other) {
			return (other.flags == this.flags) && (other.x == this.x) && (other.y == this.y);
		}

		@Override
		public boolean equals(Object obj) {
			// With assertions enabled a null argument fails here; otherwise the next check returns
			// false.
			assert (obj != null);

			if (com.belvovio.editor.internal.c.a.i.internal.core.ReferenceHelper.referenceEquals(null, obj)) {
				return false;
			}
			if (com.belvovio.editor.internal.c.a.i.internal.core.ReferenceHelper.referenceEquals(this, obj)) {
				return true;
			}
			if (!(obj instanceof Point2)) {
				return false;
			}

			return hasSameValues((Point2) obj);
		}

		/**
		 * point1 must not be null, since the call goes through its equals.
		 */
		public static boolean areEqual(Point2 point1, Point2 point2) {
			return point1.equals(point2);
		}

		@Override
		public Object Clone() {
			return this.copy();
		}

		@Override
		public void CloneTo(Object target) {
			this.copyTo((Point2) target);
		}
	}

	/**
	 * Wraps one PointList; copies share the same list, and equality compares the lists through
	 * ReferenceHelper.areEqual.
	 */
	private static class ContourHolder extends com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.common.CloneableBase {
		private PointList contour;

		public ContourHolder() {
		}

		public ContourHolder(PointList contour) {
			this.contour = contour;
		}

		public void copyTo(ContourHolder target) {
			target.contour = this.contour;
		}

		public ContourHolder copy() {
			ContourHolder target = new ContourHolder();
			this.copyTo(target);
			return target;
		}

		@Override
		public Object clone() {
			return copy();
		}

		private boolean hasSameContour(ContourHolder other) {
			return com.belvovio.editor.internal.c.a.i.internal.core.ReferenceHelper.areEqual(other.contour, this
					.contour);
		}

		@Override
		public boolean equals(Object obj) {
			assert (obj != null);

			if (com.belvovio.editor.internal.c.a.i.internal.core.ReferenceHelper.referenceEquals(null, obj)) {
				return false;
			}
			if (com.belvovio.editor.internal.c.a.i.internal.core.ReferenceHelper.referenceEquals(this, obj)) {
				return true;
			}
			if (!(obj instanceof ContourHolder)) {
				return false;
			}

			return hasSameContour((ContourHolder) obj);
		}

		public static boolean areEqual(ContourHolder context1, ContourHolder context2) {
			return context1.equals(context2);
		}

		@Override
		public Object Clone() {
			return this.copy();
		}

		@Override
		public void CloneTo(Object target) {
			this.copyTo((ContourHolder) target);
		}
	}

	/**
	 * Turns path elements into contours of delta-coded points. A ClosePath2 ends the current
	 * contour, and the next element of any kind opens a new one, so an element of an unhandled
	 * type can leave an empty contour. Point elements become on-curve points, and coordinates are
	 * truncated to int. The previous point is carried across contours, so each contour's first
	 * delta is measured from the end of the one before it.
	 */
	static List<PointList> toContours(ElementList elements) {
		List<PointList> contours = new List<PointList>();

		PointList currentContour = null;

		// previous point; coordinates are stored as deltas from it
		int x = 0;
		int y = 0;

		for (Element2 element : elements.getElements()) {
			if (element instanceof ClosePath2) {
				currentContour = null;
				continue;
			}

			if (currentContour == null) {
				currentContour = new PointList();
				contours.add(currentContour);
			}

			{
				DoublePoint point;
				if ((point = com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.tryCast(element, DoublePoint.class)) != null) {
					int[] refX = new int[]{x};
					int[] refY = new int[]{y};
					addPoint(currentContour, (int) point.getX(), (int) point.getY(), SimpleFlags.ON_CURVE, refX, refY);
					x = refX[0];
					y = refY[0];
					continue;
				}
			}

			{
				PathPoint point;
				if ((point = com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.tryCast(element, PathPoint.class)) != null) {
					int[] refX = new int[]{x};
					int[] refY = new int[]{y};
					addPoint(currentContour, (int) point.getX(), (int) point.getY(), SimpleFlags.ON_CURVE, refX, refY);
					x = refX[0];
					y = refY[0];
					continue;
				}
			}

			{
				CubicCommand curve;
				if ((curve = com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.tryCast(element, CubicCommand.class)) != null) {
					double cx0 = x;
					double cy0 = y;
					double cx1 = curve.getX1();
					double cy1 = curve.getY1();
					double cx2 = curve.getX2();
					double cy2 = curve.getY2();
					double cx3 = curve.getX3();
					double cy3 = curve.getY3();

					// approximate the cubic curve with two off-curve points
					int[] refX = new int[]{x};
					int[] refY = new int[]{y};
					// The control points are (P0 + 3·P1)/4 and (P3 + 3·P2)/4. For example,
					// P0=(0,0), P1=(40,0), P2=(100,60) and P3=(100,100) give (30,0) and (100,70),
					// followed by the on-curve end point (100,100).
					addPoint(currentContour, (int) ((cx0 + (3.0 * cx1)) / 4.0), (int) ((cy0 + (3.0 * cy1)) / 4.0),
							(byte) 0, refX, refY);
					x = refX[0];
					y = refY[0];
					addPoint(currentContour, (int) ((cx3 + (3.0 * cx2)) / 4.0), (int) ((cy3 + (3.0 * cy2)) / 4.0),
							(byte) 0, refX, refY);
					x = refX[0];
					y = refY[0];
					addPoint(currentContour, (int) cx3, (int) cy3, SimpleFlags.ON_CURVE, refX, refY);
					x = refX[0];
					y = refY[0];
					continue;
				}
			}
		}

		return contours;
	}

	/**
	 * Stores the point as a delta from the previous absolute point, then moves refX and refY to
	 * the new absolute point; for example, a previous point (10,20) and a new one (15,18) store
	 * (5,-2). A new Point2 starts with flags 0, so the OR leaves exactly the given flags.
	 */
	private static void addPoint(PointList contour, int x, int y, byte flags, int[] refX, int[] refY) {
		Point2 point = new Point2();
		point.flags |= flags;
		point.x = x - refX[0];
		point.y = y - refY[0];
		contour.add(point.copy());
		refX[0] = x;
		refY[0] = y;
	}

	/**
	 * Rebuilds the table from two glyph maps keyed by index. reset runs first so loca, hmtx and
	 * maxp start empty. If either map is empty, the other is written with serializeAll. Otherwise
	 * both key sets are walked in ascending order through their enumerators, using
	 * Integer.MAX_VALUE for a side that has run out, and the branch taken depends on which current
	 * key is smaller.
	 */
	void mergeGlyphs(SortedDictionary<Integer, PathObject> oldGlyphs, SortedDictionary<Integer, PathObject> newGlyphs) {
		reset();
		SortedDictionary.KeyCollection.Enumerator first = oldGlyphs.getKeys().iterator();
		SortedDictionary.KeyCollection.Enumerator second = newGlyphs.getKeys().iterator();

		if (oldGlyphs.size() == 0) {
			serializeAll(newGlyphs);
			return;
		}
		if (newGlyphs.size() == 0) {
			serializeAll(oldGlyphs);
			return;
		}

		boolean first_hasNext = true;
		boolean second_hasNext = true;

		int firstCurrent = 0;
		int secondCurrent = 0;

		if (!first.hasNext()) {
			first_hasNext = false;
			firstCurrent = Integer.MAX_VALUE;
		} else {
			firstCurrent = (Integer) first.next();
		}

		if (!second.hasNext()) {
			second_hasNext = false;
			secondCurrent = Integer.MAX_VALUE;
		} else {
			secondCurrent = (Integer) second.next();
		}

		while (first_hasNext || second_hasNext) {
			byte[] data = null;
			boolean changed = false;

			if (first_hasNext && (firstCurrent < secondCurrent)) {
				if (second_hasNext) {
					secondCurrent = (Integer) second.next();
				}

				while (true) {
					if ((Integer) first.next() >= secondCurrent) {
						break;
					}

					byte[][] refData = new byte[][]{data};
					boolean[] refChanged = new boolean[]{changed};
					serializeGlyph(oldGlyphs.get_Item((Integer) first.next()), refData, refChanged);
					data = refData[0];
					changed = refChanged[0];

					appendGlyph(oldGlyphs.get_Item((Integer) first.next()), data);

					if (first.hasNext()) {
					} else {
						first_hasNext = false;
						firstCurrent = Integer.MAX_VALUE;
						break;
					}
				}

				if (first_hasNext) {
					firstCurrent = (Integer) first.next();
				}
			} else if (second_hasNext) {
				if (first_hasNext) {
					firstCurrent = (Integer) first.next();
				}

				while (true) {
					if ((Integer) second.next() >= firstCurrent) {
						break;
					}

					byte[][] refData = new byte[][]{data};
					boolean[] refChanged = new boolean[]{changed};
					serializeGlyph(oldGlyphs.get_Item((Integer) second.next()), refData, refChanged);
					data = refData[0];
					changed = refChanged[0];

					appendGlyph(newGlyphs.get_Item((Integer) second.next()), data);

					if (second.hasNext()) {
					} else {
						second_hasNext = false;
						secondCurrent = Integer.MAX_VALUE;
						break;
					}
				}

				if (second_hasNext) {
					secondCurrent = (Integer) second.next();
				}
			}
		}
	}

	/**
	 * Writes the glyphs in ascending key order; each appendGlyph call adds exactly one glyph, so a
	 * glyph's new index is its position in that order, not its key value.
	 */
	private void serializeAll(SortedDictionary<Integer, PathObject> glyphs) {
		SortedDictionary.KeyCollection.Enumerator en = glyphs.getKeys().iterator();
		while (en.hasNext()) {
			Integer key = (Integer) en.next();
			byte[] data = null;
			boolean changed = false;
			byte[][] refData = new byte[][]{data};
			boolean[] refChanged = new boolean[]{changed};
			serializeGlyph(glyphs.get_Item(key), refData, refChanged);
			data = refData[0];
			changed = refChanged[0];

			appendGlyph(glyphs.get_Item(key), data);
		}
	}

	/**
	 * Adds the next loca offset as the last offset plus this record's length; for example, a last
	 * offset of 120 and a 36-byte record add 156. It also adds one hmtx metric, with the advance
	 * from OffsetX and the bearing from Left, and raises numberOfHMetrics and numGlyphs by one. It
	 * relies on reset having put the initial 0 offset in loca.
	 */
	private void appendGlyph(PathObject glyph, byte[] serializedGlyph) {
		long offset = getFont().getLoca().getOffsets().getOffset(getFont().getLoca().getOffsets().getCount() - 1);
		getFont().getLoca().getOffsets().addOffset(offset + serializedGlyph.length);
		getFont().getHhea().setNumberOfHMetrics(getFont().getHhea().getNumberOfHMetrics() + 1);
		getFont().getHmtx().getOffset().addMetric(new HmtxTable2.HMetric((int) (glyph.getOffsetX()), (short) (glyph.getLeft())));
		getFont().getMaxp().setNumGlyphs(getFont().getMaxp().getNumGlyphs() + 1);
	}

	/**
	 * Clears the buffers and keys, and marks this table and the tables it shares with the font as
	 * root, which makes loadGlyph and readBytes use the in-memory data. loca gets a single 0
	 * offset so that appendGlyph has a base to add to. Must run before any appendGlyph.
	 */
	void reset() {
		glyphBuffers.clear();
		cachedStream = null;
		glyphIndexMap.clear();

		getFont().getLoca().setRoot(true);
		getFont().getLoca().getOffsets().getItems().clear();
		getFont().getLoca().getOffsets().appendOffset(0);

		getFont().getHhea().setRoot(true);
		getFont().getHhea().setNumberOfHMetrics(0);

		getFont().getHmtx().setRoot(true);
		getFont().getHmtx().getOffset().getItems().clear();

		getFont().getMaxp().setRoot(true);
		getFont().getMaxp().setNumGlyphs(0);

		getFont().getHead().setRoot(true);

		setRoot(true);
	}

	/**
	 * Makes the next buildStream call rebuild the joined buffers.
	 */
	void clearStreamCache() {
		cachedStream = null;
	}

	/**
	 * Root tables read from buildStream data, which starts at the first glyph, so their base is 0;
	 * other tables return getLength().
	 */
	private long getTableOffset() {
		return !isRoot() ? getLength() : 0;
	}

	/**
	 * Non-root tables return their source bytes through the base class; root tables write all
	 * glyphBuffers in order and let finishBytes fill in the out parameters.
	 */
	@Override
	void readBytes(byte[][] refData, long[] refOffset, long[] refLength) {
		if (!isRoot()) {
			super.readBytes(refData, refOffset, refLength);
		} else {

			MemoryStream memStream = new MemoryStream();
			try {
				BigEndianWriter w = new BigEndianWriter(memStream, true);
				try {
					for (byte[] buffer : glyphBuffers) {
						w.writeBytes(buffer);
					}

					finishBytes(w, memStream, refData, refOffset, refLength);
				} finally {
					if (w != null) {
						w.dispose();
					}
				}
			} finally {
				if (memStream != null) {
					memStream.dispose();
				}
			}
		}
	}

	/**
	 * Joins glyphBuffers into one byte source and keeps it until something clears cachedStream.
	 */
	private CffFont buildStream() {
		if (cachedStream != null) {
			return cachedStream;
		}

		byte[] serializedData;
		MemoryStream memStream = new MemoryStream();
		try {
			BigEndianWriter w = new BigEndianWriter(memStream, true);
			try {
				for (byte[] segment : glyphBuffers) {
					w.writeBytes(segment);
				}
			} finally {
				if (w != null) {
					w.dispose();
				}
			}
			serializedData = (memStream.getBuffer());
		} finally {
			if (memStream != null) {
				memStream.dispose();
			}
		}
		cachedStream = new ByteArrayFontSource(serializedData);
		return cachedStream;
	}

	/**
	 * The cached stream is returned only when there is no source; with a source, its whole glyph
	 * collection is returned, and with neither a RuntimeException is thrown.
	 */
	CffFont getSource2() {
		if ((getSource() == null) && (cachedStream != null)) {
			return cachedStream;
		}
		if (getSource() != null) {
			return getSource().getGlyphCollection();
		}
		throw new RuntimeException("Stream source is not found.");
	}

	/**
	 * Two contexts match only when both have streams with the same path and name, both open as
	 * readable and seekable with equal lengths, and both entries have the same font name and face
	 * index. Any missing context or stream gives false. The finally block closes whichever streams
	 * were opened, including on early returns.
	 */
	private boolean isSameSource(TableContext context1, TableContext context2) {
		Stream str1 = null;
		Stream str2 = null;

		try {
			if ((context1 == null) || (context2 == null)) {
				return false;
			}

			if ((context1.getStream() == null) || (context2.getStream() == null)) {
				return false;
			}

			if (!com.belvovio.editor.internal.c.a.i.internal.core.ReferenceHelper.areEqual(context1.getStream().getPath(), context2.getStream().getPath())) {
				return false;
			}

			if (!com.belvovio.editor.internal.c.a.i.internal.core.ReferenceHelper.areEqual(context1.getStream().getName(), context2.getStream().getName())) {
				return false;
			}

			str1 = context1.getStream().getProvider().openStream();
			str2 = context2.getStream().getProvider().openStream();

			if (!(str1.canRead() && str2.canRead() && (str1.canSeek() && str2.canSeek()))) {
				return false;
			}

			if (str1.getLength() != str2.getLength()) {
				return false;
			}

			if (!com.belvovio.editor.internal.c.a.i.internal.core.ReferenceHelper.areEqual(context1.getEntry().getFontName(), context2.getEntry().getFontName())) {
				return false;
			}

			if (context1.getEntry().getFaceIndex() != context2.getEntry().getFaceIndex()) {
				return false;
			}
		} finally {
			if (str1 != null)
				str1.close();
			if (str2 != null)
				str2.close();
		}

		return true;
	}
}
