package com.belvovio.editor.internal.c.a.i.fileformats.tiff;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.TiffImageException;
import java.util.ArrayList;

/**
 * The exif ifd holder.
 */
public class TiffExifIfd {
	/**
	 * Only the first element is ever read or replaced. An empty list means no EXIF pointer.
	 */
	private final ArrayList<Long> offsets = new ArrayList<Long>();

	public TiffExifIfd() {
	}

	public TiffExifIfd(long offset) {
		offsets.add(offset);
	}

	/**
	 * Gets a value indicating whether this EXIF offset value exists.
	 * 
	 * @return <c>true</c> if an EXIF offset exists; otherwise, <c>false</c>.
	 */
	public boolean hasValue() {
		return offsets.size() > 0;
	}

	/**
	 * Gets the EXIF offset.
	 * 
	 * @return Returns the EXIF offset.
	 */
	public long getOffset() {
		// Callers should check hasValue first, because an absent pointer throws instead of
		// returning a default.
		if (!hasValue()) {
			throw new TiffImageException("There is no pointer to EXIF IFD.");
		}

		return offsets.get(0);
	}

	/**
	 * Sets the EXIF offset.
	 * 
	 * @param value Sets the EXIF offset.
	 */
	public void setOffset(long value) {
		// Adds the first offset or replaces it, so this class never holds more than one.
		if (!hasValue()) {
			offsets.add(value);
		} else {
			offsets.set(0, value);
		}
	}
}
