/*
 * Reads top-level font dictionary keys into a shared RenderState. When built with emit true, it
 * also writes the offset-carrying entries, re-encoded, into an in-memory stream. applyOperator
 * takes a key name, and the matching handler pops that key's operands from getProfile(), converts
 * them with TypeHelper and stores them in one fixed field of state; that field need not match the
 * key's name. Operands come off the stack last-first, so handlers that read several rebuild the
 * order in which they were pushed. Before any emitting handler runs, setMetrics must be called,
 * because those handlers add a GlyphMetrics2 field to each value.
 */
package com.belvovio.editor.internal.opentype;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.i.internal.core.HexParser;
import com.belvovio.editor.internal.io2.MemoryStream2;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import java.util.ArrayList;

/**
 * Owns its output stream and emit flag, while state is the caller's object and is changed in
 * place.
 */
public class FontDictParser extends FontState implements WritableStream {
	/**
	 * Holds only bytes written by the emitting handlers; when emit is false it stays empty.
	 */
	private MemoryStream2 stream;
	private List<Integer> values;
	/**
	 * Set to true by every handler that writes bytes; the handlers never reset it.
	 */
	private boolean autoClose;
	private boolean emit;	
	/**
	 * Supplies the adjustment added to each emitted offset; it is null until setMetrics is called.
	 */
	private GlyphMetrics2 metrics;

	/**
	 * emit has no setter, so it is fixed for the parser's lifetime.
	 */
	public FontDictParser(FontTables tables, RenderState state, boolean emit) {
		super(tables);
		this.state = state;
		stream = new MemoryStream2();
		values = new List<Integer>();
		this.emit = emit;
		init();
	}

	private void init() {
	}

	// Dispatches a dictionary key to the handler reading its operands
	@Override
	public void applyOperator(String name) {
		// Case numbers are positions in names, so a new key must take the same slot in both
		// places. A name whose index matches no case is ignored, and its operands are left on the
		// stack.
		switch (names.indexOf(name)) {
			case 0: setVersion(); break;
			case 1: setNotice(); break;
			case 2: setFullName(); break;
			case 3: setFamilyName(); break;
			case 4: setWeight(); break;
			case 5: setFontBBox(); break;
			case 6: setUniqueID(); break;
			case 7: setXUID(); break;
			case 8: setCharset(); break;
			case 9: setEncoding(); break;
			case 10: setCharStrings(); break;
			case 11: setPrivate(); break;
			case 12: setCopyright(); break;
			case 13: setIsFixedPitch(); break;
			case 14: setItalicAngle(); break;
			case 15: setUnderlinePosition(); break;
			case 16: setUnderlineThickness(); break;
			case 17: setPaintType(); break;
			case 18: setCharstringType(); break;
			case 19: setFontMatrix(); break;
			case 20: setStrokeWidth(); break;
			case 21: setSyntheticBase(); break;
			case 22: setPostScript(); break;
			case 23: setBaseFontName(); break;
			case 24: setBaseFontBlend(); break;
			case 25: setROS(); break;
			case 26: setCIDFontVersion(); break;
			case 27: setCIDFontRevision(); break;
			case 28: setCIDFontType(); break;
			case 29: setCIDCount(); break;
			case 30: setUIDBase(); break;
			case 31: setFDArray(); break;
			case 32: setFDSelect(); break;
			case 33: setFontName(); break;
		}
	}

	public final void setVersion() {
		double v = getProfile().popDouble();
		state.minX = TypeHelper.toUnsignedLong(v, 14);
	}

	public final void setNotice() {
		double v = getProfile().popDouble();
		state.minY = TypeHelper.toUnsignedLong(v, 14);
	}

	public final void setFullName() {
		double v = getProfile().popDouble();
		state.maxY = TypeHelper.toUnsignedLong(v, 14);
	}

	public final void setFamilyName() {
		double v = getProfile().popDouble();
		state.baseX = TypeHelper.toUnsignedLong(v, 14);
	}

	public final void setWeight() {
		double v = getProfile().popDouble();
		state.baseY = TypeHelper.toUnsignedLong(v, 14);
	}

	public final void setFontBBox() {
		// Popped in reverse, so v0 is the first operand pushed and the rectangle gets all four in
		// pushed order.
		double v3 = getProfile().popDouble();
		double v2 = getProfile().popDouble();
		double v1 = getProfile().popDouble();
		double v0 = getProfile().popDouble();
        state.origin = new DoubleRect(v0, v1, v2, v3);
	}

	public final void setUniqueID() {
		double v = getProfile().popDouble();
		state.lastPosition = TypeHelper.toLong(v, 14);
	}

	public final void setXUID() {
		// The top of the stack holds the element count, and that many values lie below it.
		int count = getProfile().popInt();
		ArrayList<Double> popped = new ArrayList<Double>();
		for (int i = 0; i < count; i++) {
			popped.add(getProfile().popDouble());
		}
        state.dashPattern = new double[popped.size()];
		// Reversing restores pushed order: operands 1 2 3 with count 3 pop as [3, 2, 1], and this
		// loop stores dashPattern = [1, 2, 3].
		for(int i = state.dashPattern.length - 1; i >= 0; i--) {
			state.dashPattern[i] = popped.get(state.dashPattern.length - 1 - i);
		}		
	}

	public final void setCharset() {
		double offsetCharset = getProfile().popDouble();
        state.lineWidth = TypeHelper.toLong(offsetCharset, 14);
		// Writes the value plus metrics.yMin, encoded by DictReader.encodeInt, then one fixed
		// byte, and marks the stream for auto-close. If metrics is still null, this throws
		// NullPointerException.
		if (emit) {
			byte data[] = DictReader.encodeInt(TypeHelper.toInt(offsetCharset, 14) + metrics.yMin);
			getStream().write(data, 0, data.length);
			getStream().writeByte((byte)15);
			setAutoClose(true);
		}
	}

	public final void setEncoding() {
		double offsetEncoding = getProfile().popDouble();
        state.miterLimit = TypeHelper.toLong(offsetEncoding, 14);
		if (emit) {
			byte data[] = DictReader.encodeInt(TypeHelper.toInt(offsetEncoding, 14) + metrics.xMin);
			getStream().write(data, 0, data.length);
			getStream().writeByte((byte)16);
			setAutoClose(true);
		}
	}

	public final void setCharStrings() {
		double offsetCharStrings = getProfile().popDouble();
        state.lastMoveX = TypeHelper.toLong(offsetCharStrings, 14);
		if (emit) {
			byte data[] = DictReader.encodeInt(TypeHelper.toInt(offsetCharStrings, 14) + metrics.yMax);
			getStream().write(data, 0, data.length);
			getStream().writeByte((byte)18);
			setAutoClose(true);
		}
	}

	public final void setPrivate() {
		// The last operand is taken as size and the one before it as offset. Only size plus
		// metrics.bearing is re-emitted, and curveStartX keeps just the low 32 bits.
		double size = getProfile().popDouble();
		double offset = getProfile().popDouble();
        state.lastMoveY = TypeHelper.toLong(offset, 14);
        state.curveStartX = TypeHelper.toUnsignedLong(size, 14) & 0xFFFFFFFFL;
		if (emit) {
			byte data[] = DictReader.encodeInt(TypeHelper.toInt(size, 14) + metrics.bearing);
			getStream().write(data, 0, data.length);
			getStream().writeByte((byte)18);
			setAutoClose(true);
		}
	}

	public final void setCopyright() {
		double v = getProfile().popDouble();
        // setSyntheticBase writes the same maxX field, so whichever of the two keys is applied
        // later wins.
        state.maxX = TypeHelper.toUnsignedLong(v, 14);
	}

	public final void setIsFixedPitch() {
		double isFixedPitch = getProfile().popDouble();
        state.clipped = HexParser.toBoolean(isFixedPitch);
	}

	public final void setItalicAngle() {
		double italicAngle = getProfile().popDouble();
        state.clipId = TypeHelper.toLong(italicAngle, 14);
	}

	public final void setUnderlinePosition() {
		double underlinePosition = getProfile().popDouble();
        state.defaultOffset = TypeHelper.toLong(underlinePosition, 14);
	}

	public final void setUnderlineThickness() {
		double underlineThickness = getProfile().popDouble();
        state.defaultLimit = TypeHelper.toLong(underlineThickness, 14);
	}

	public final void setPaintType() {
		double paintType = getProfile().popDouble();
        state.pageIndex = TypeHelper.toInt(paintType, 14);
	}

	public final void setCharstringType() {
		double charstringType = getProfile().popDouble();
        state.precision = TypeHelper.toInt(charstringType, 14);
	}

	public final void setFontMatrix() {
		// Six operands pop in reverse, and the matrix array is rebuilt in pushed order v0 to v5.
		double v5 = getProfile().popDouble();
		double v4 = getProfile().popDouble();
		double v3 = getProfile().popDouble();
		double v2 = getProfile().popDouble();
		double v1 = getProfile().popDouble();
		double v0 = getProfile().popDouble();
        state.transform = new AffineMatrix2(new double[] { v0, v1, v2, v3, v4, v5 });
	}

	public final void setStrokeWidth() {
		double strokeWidth = getProfile().popDouble();
        state.dashPhase = TypeHelper.toLong(strokeWidth, 14);
	}

	public final void setSyntheticBase() {
		double v = getProfile().popDouble();
        state.maxX = TypeHelper.toUnsignedLong(v, 14);
	}

	public final void setPostScript() {
		double v = getProfile().popDouble();
        state.currentY = TypeHelper.toUnsignedLong(v, 14);
	}

	public final void setBaseFontName() {
		double v = getProfile().popDouble();
        state.currentX = TypeHelper.toUnsignedLong(v, 14);
	}

	public final void setBaseFontBlend() {
	}

	public final void setROS() {
		// v0 is the last operand and goes to subpathStartX, masked to 32 bits; v2 is the first
		// operand and goes to textX. hasBounds records that all three were set.
		double v0 = getProfile().popDouble();
		double v1 = getProfile().popDouble();
		double v2 = getProfile().popDouble();
        state.textX = TypeHelper.toUnsignedLong(v2, 14);
        state.textY = TypeHelper.toUnsignedLong(v1, 14);
        state.subpathStartX = TypeHelper.toUnsignedLong(v0, 14) & 0xFFFFFFFFL;
		state.hasBounds = true;
	}

	public final void setCIDFontVersion() {
		double v = getProfile().popDouble();
        state.subpathStartY = TypeHelper.toLong(v, 14);
	}

	public final void setCIDFontRevision() {
		double v = getProfile().popDouble();
        state.fontSize = TypeHelper.toLong(v, 14);
	}

	public final void setCIDFontType() {
		double v = getProfile().popDouble();
        state.charSpacing = TypeHelper.toLong(v, 14);
	}

	public final void setCIDCount() {
		double v = getProfile().popDouble();
        state.ascent = TypeHelper.toLong(v, 14);
	}

	public final void setUIDBase() {
		double v = getProfile().popDouble();
        state.extentX = TypeHelper.toLong(v, 14);
	}

	public final void setFDArray() {
		double offsetFDArray = getProfile().popDouble();
        state.extentY = TypeHelper.toLong(offsetFDArray, 14);
		if (emit) {
			// Unlike the earlier offset handlers, which write one byte, this writes two fixed
			// bytes after the encoded value, and it uses metrics.advance as the adjustment.
			byte data[] = DictReader.encodeInt(TypeHelper.toInt(offsetFDArray, 14) + metrics.advance);
			getStream().write(data, 0, data.length);
			getStream().writeByte((byte)12);
			getStream().writeByte((byte)36);
			setAutoClose(true);
		}
	}

	public final void setFDSelect() {
		double offsetFDSelect = getProfile().popDouble();
        state.clipLeft = TypeHelper.toLong(offsetFDSelect, 14);
		if (emit) {
			// Adjusted by metrics.xMax and followed by its own two-byte pair.
			byte data[] = DictReader.encodeInt(TypeHelper.toInt(offsetFDSelect, 14) + metrics.xMax);
			getStream().write(data, 0, data.length);
			getStream().writeByte((byte)12);
			getStream().writeByte((byte)37);
			setAutoClose(true);
		}
	}

	public final void setFontName() {
		double v = getProfile().popDouble();
        state.clipTop = TypeHelper.toUnsignedLong(v, 14);
	}

	/**
	 * Returns the field itself, so bytes written by later handlers show up in what the caller
	 * already holds.
	 */
	@Override
	public final MemoryStream2 getStream() {
		return stream;
	}

	@Override
	public final boolean getAutoClose() {
		return autoClose;
	}

	@Override
	public final void setAutoClose(boolean value) {
		autoClose = value;
	}
	
	/**
	 * Render state that every handler writes into; assigned once, in the constructor.
	 */
	private RenderState state;

	/**
	 * Order matters, because each name's position is its case number in applyOperator.
	 */
	private static final NameIndex names = new NameIndex(
		"version",
		"Notice",
		"FullName",
		"FamilyName",
		"Weight",
		"FontBBox",
		"UniqueID",
		"XUID",
		"charset",
		"Encoding",
		"CharStrings",
		"Private",
		"Copyright",
		"isFixedPitch",
		"ItalicAngle",
		"UnderlinePosition",
		"UnderlineThickness",
		"PaintType",
		"CharstringType",
		"FontMatrix",
		"StrokeWidth",
		"SyntheticBase",
		"PostScript",
		"BaseFontName",
		"BaseFontBlend",
		"ROS",
		"CIDFontVersion",
		"CIDFontRevision",
		"CIDFontType",
		"CIDCount",
		"UIDBase",
		"FDArray",
		"FDSelect",
		"FontName"
	);

	public final GlyphMetrics2 getMetrics() {
		return metrics;
	}

	/**
	 * When emit is true, must be called before any offset-emitting key arrives.
	 */
	public final void setMetrics(GlyphMetrics2 value) {
		metrics = value;
	}
}
