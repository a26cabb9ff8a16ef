/*
 * Holds a driver-string drawing record: a brush id, option flags, glyph codes with their
 * positions, a matrix-present value, an optional transform matrix and a glyph string. Every field
 * is a plain value that is set and read from outside, and the class parses nothing itself. equals,
 * hashCode and toString each cover the same eight fields, so a field added to one must be added to
 * the other two. toString shows the option flags by name, through EnumFormatter and
 * DriverStringOptions.
 */
package com.belvovio.editor.internal.emfplus.records;

import com.belvovio.editor.internal.c.a.pd.internal.gdiplus2.DriverStringOptions;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.PointRecord;
import com.belvovio.editor.internal.c.a.s.internal.color2.DrawingUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.dotnet.System2.EnumFormatter;
import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;

public class EmfPlusDrawDriverString2 extends AbstractDrawRecord
{
	private int brushId;
	private long driverStringOptionsFlags;
	private int glyphCount;
	private PointRecord[] glyphPos;
	private short[] glyphs;
	/**
	 * Held as a number, not a boolean, and equality and hashing use its exact value.
	 */
	private long matrixPresent;
	private Matrix2 transformMatrix;
	/**
	 * Compared apart from the glyph array, so two records with the same glyphs but different
	 * strings are not equal.
	 */
	private String glyphsString;

	public EmfPlusDrawDriverString2(EmfPlusRecord2 uncompressedRecord)
	{
		super(uncompressedRecord);
	}

	/**
	 * The object id is the low byte of the record flags.
	 */
	public final byte getObjectId()
	{
		return this.getFlagsLowByte();
	}

	public final int getBrushId()
	{
		return this.brushId;
	}

	public final void setBrushId(int value)
	{
		this.brushId = value;
	}

	public final long getDriverStringOptionsFlags()
	{
		return this.driverStringOptionsFlags;
	}

	public final void setDriverStringOptionsFlags(long value)
	{
		this.driverStringOptionsFlags = value;
	}

	public final int getGlyphCount()
	{
		return this.glyphCount;
	}

	public final void setGlyphCount(int value)
	{
		this.glyphCount = value;
	}

	public final PointRecord[] getGlyphPos()
	{
		return this.glyphPos;
	}

	public final void setGlyphPos(PointRecord[] value)
	{
		this.glyphPos = value;
	}

	public final short[] getGlyphs()
	{
		return this.glyphs;
	}

	public final void setGlyphs(short[] value)
	{
		this.glyphs = value;
	}

	public final String getGlyphsString()
	{
		return this.glyphsString;
	}

	public final void setGlyphsString(String value)
	{
		this.glyphsString = value;
	}

	/**
	 * Reads one header flag bit and is not stored, so it takes no part in equality or hashing.
	 */
	public final boolean isColor()
	{
		return this.isFlagSet(0x0F);
	}

	public final long getMatrixPresent()
	{
		return this.matrixPresent;
	}

	public final void setMatrixPresent(long value)
	{
		this.matrixPresent = value;
	}

	public final Matrix2 getTransformMatrix()
	{
		return this.transformMatrix;
	}

	public final void setTransformMatrix(Matrix2 value)
	{
		this.transformMatrix = value;
	}

	@Override
	public String toString()
	{
		// The arrays are handed to the formatter unchanged, so how they appear in the text depends
		// on how StringExtensions.format renders an array.
		return StringExtensions.format("{0}, ObjectId: {1}, BrushId: {2}, DriverStringOptionsFlags: {3}, GlyphCount: {4}, GlyphPos: {5}, Glyphs: {6}, GlyphsString: {7}, IsColor: {8}, MatrixPresent: {9}, TransformMatrix: {10}", new Object[] { super.toString(), this.getObjectId(), this.getBrushId(), EnumFormatter.format(DriverStringOptions.class, this.getDriverStringOptionsFlags()), this.getGlyphCount(), this.getGlyphPos(), this.getGlyphs(), this.getGlyphsString(), this.isColor(), this.getMatrixPresent(), this.getTransformMatrix() });
	}

	protected final boolean isSameDriverString(EmfPlusDrawDriverString2 driverString)
	{
		// Only fields are compared. The record header, and the flags behind getObjectId and
		// isColor, are not, so records that differ only there are equal.
		return this.brushId == driverString.brushId && this.driverStringOptionsFlags == driverString.driverStringOptionsFlags && this.glyphCount == driverString.glyphCount && DrawingUtils.arraysEqual(this.glyphPos, driverString.glyphPos) && DrawingUtils.arraysEqual(this.glyphs, driverString.glyphs) && this.matrixPresent == driverString.matrixPresent && ObjectExtensions.equals(this.transformMatrix, driverString.transformMatrix) && StringExtensions.equals(this.getGlyphsString(), driverString.getGlyphsString());
	}

	@Override
	public boolean equals(Object obj)
	{
		if (ObjectExtensions.referenceEquals(null, obj))
		{
			return false;
		}

		if (ObjectExtensions.referenceEquals(this, obj))
		{
			return true;
		}

		// The types reported by ObjectExtensions.getType must be identical, so an instance never
		// equals an instance of a subclass.
		if (ObjectExtensions.getType(obj) != ObjectExtensions.getType(this))
		{
			return false;
		}

		return this.isSameDriverString((EmfPlusDrawDriverString2)obj);
	}

	@Override
	public int hashCode()
	{
		int hashCode = this.brushId;
		// The cast keeps only the low 32 bits, so flags 0x100000002 hash the same as 2. Equal
		// records still get equal hashes, because equality compares the full value.
		hashCode = (hashCode * 397) ^ (int)this.driverStringOptionsFlags;
		hashCode = (hashCode * 397) ^ this.glyphCount;
		// Null arrays, a null matrix and a null string each add 0, so hashing never dereferences
		// them.
		hashCode = (hashCode * 397) ^ ((this.glyphPos != null) ? ArrayHelper2.boxArray((Object)this.glyphPos).hashCode() : 0);
		hashCode = (hashCode * 397) ^ ((this.glyphs != null) ? ArrayHelper2.boxArray(this.glyphs).hashCode() : 0);
		hashCode = (hashCode * 397) ^ (int)this.matrixPresent;
		hashCode = (hashCode * 397) ^ ((this.transformMatrix != null) ? this.transformMatrix.hashCode() : 0);
		hashCode = (hashCode * 397) ^ ((this.getGlyphsString() != null) ? this.getGlyphsString().hashCode() : 0);
		return hashCode;
	}
}
