/*
 * Builds the three JPEG component specs for TIFF YCbCr subsampling from the tag's two values.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.imageutils;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg.ComponentSpec;
import com.belvovio.editor.internal.c.a.pd.internal.exceptions.base.ArgumentFormatException;

/**
 * Represents factory to create and initialize list of {@link ComponentSpec} for SubSampling
 */
public final class YCbCrSubsamplingFactory {
	private YCbCrSubsamplingFactory() {
	}

	public static ComponentSpec[] createComponents(int[] tagsTypes) {
		if (tagsTypes.length != 2) {
			throw new ArgumentFormatException("Invalid value of TIFF Tag YCbCrSubsampling.");
		}

		// Values are cast to byte, so any value above 127 wraps.
		byte horizontal = (byte) tagsTypes[0];
		byte vertical = (byte) tagsTypes[1];
		ComponentSpec[] components = new ComponentSpec[3];
		// Only the first component takes the given factors, while components 2 and 3 stay at 1 by
		// 1, so tag values 2 and 2 give a 2 by 2 first component.
		components[0] = new ComponentSpec((byte) 1, horizontal, vertical, (byte) 0, (byte) 0, (byte) 0);
		components[1] = new ComponentSpec((byte) 2, (byte) 1, (byte) 1, (byte) 0, (byte) 1, (byte) 0);
		components[2] = new ComponentSpec((byte) 3, (byte) 1, (byte) 1, (byte) 0, (byte) 2, (byte) 0);
		return components;
	}
}
