package com.belvovio.editor.internal.ppt.records;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.DateTimeValue;
import com.belvovio.editor.internal.c.a.s.ms.System.ExceptionHelper;
import com.belvovio.editor.internal.imaging.util.MiscUtils;
import com.belvovio.editor.internal.io2.BinaryReader;
import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * Wrapper around a {@link DateTimeValue} stored as eight 16-bit fields.
 */
public class BoundsWrapper {
	/**
	 * Starts as a default value, so write works before any read.
	 */
	private DateTimeValue bounds = new DateTimeValue();

	/**
	 * Returns the held instance, not a copy, so changes to it show up in later writes.
	 */
	public final DateTimeValue getBounds() {
		return bounds;
	}

	public final void copyBoundsTo(DateTimeValue dest) {
		dest.copyFrom(this.bounds);
	}


	/**
	 * Reads the value fields from the {@code reader}; the third field is skipped.
	 * An out-of-range value falls back to the default value.
	 *
	 * @param reader The binary reader instance
	 */
	final void read(BinaryReader reader) {
		short left = reader.readInt16();
		short top = reader.readInt16();
		// The third field is read and discarded so that the reader still ends after all eight
		// fields.
		reader.readInt16();
		short right = reader.readInt16();
		short bottom = reader.readInt16();
		short width = reader.readInt16();
		short height = reader.readInt16();
		short depth = reader.readInt16();
		try {
			this.bounds = new DateTimeValue(left, top, right, bottom, width, height, depth);
		} catch (RuntimeException ex) {
			// Only an out-of-range argument falls back to a default value; any other failure is
			// reported and rethrown.
			if (!TypeHelper.isInstance2(ex, ArgumentOutOfRangeException.class)) {
				MiscUtils.ignoreException(ex);
				ExceptionHelper.report(ex);
				throw ex;
			}
			this.bounds = new DateTimeValue();
		}
	}

	/**
	 * Writes the value fields to the {@code writer}
	 *
	 * @param writer The binary writer instance
	 */
	final void write(BinaryWriter writer) {
		// Always writes eight 16-bit fields, 16 bytes. Values outside the short range are
		// truncated.
		writer.writeShort((short) bounds.getLeft());
		writer.writeShort((short) bounds.getTop());
		writer.writeShort((short) bounds.getRight());
		writer.writeShort((short) bounds.getBottom());

		writer.writeShort((short) bounds.getWidth());
		writer.writeShort((short) bounds.getHeight());
		writer.writeShort((short) bounds.getDepth());
		writer.writeShort((short) bounds.getExtra());
	}
}
