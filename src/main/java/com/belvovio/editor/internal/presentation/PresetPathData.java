/*
 * Maps seven one-byte preset ids to fixed integer segment lists and converts in both directions.
 * findPresetId scans for a list that exactly matches its input, and formatSegments renders a
 * preset's list scaled and comma-separated.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.KeyValuePair;
import com.belvovio.editor.internal.c.a.s.internal.metrics.ArrayUtils;
import com.belvovio.editor.internal.c.a.s.internal.globalization.BindingContext;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.dotnet.System2.DoubleUtils;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

import java.util.Iterator;

/**
 * Segment Id's in preset path
 */
class PresetPathData {

	/**
	 * Keys run from 1 to 7; every list is distinct, so at most one key can match a given array.
	 */
	private static final Dictionary<Byte, int[]> presetSegments = new Dictionary<Byte, int[]>();

	static {
		presetSegments.addItem((byte) 0x01, new int[] { 0, 2 });
		presetSegments.addItem((byte) 0x02, new int[] { 2, 2 });
		presetSegments.addItem((byte) 0x03, new int[] { 4, 3 });
		presetSegments.addItem((byte) 0x04, new int[] { 4, 3, 1, 3 });
		presetSegments.addItem((byte) 0x05, new int[] { 8, 3 });
		presetSegments.addItem((byte) 0x06, new int[] { 8, 3, 1, 3 });
		presetSegments.addItem((byte) 0x07, new int[] { 8, 3, 1, 3, 1, 3 });
	}

	static byte findPresetId(int[] segments) {
		Iterator<KeyValuePair<Byte, int[]>> iterator = presetSegments.iterator();
		try {
			while (iterator.hasNext()) {
				KeyValuePair<Byte, int[]> pair = iterator.next();
				if (ArrayUtils.equalsInts(pair.getValue(), segments)) {
					return pair.getKey();
				}
			}

			// Returned when no stored list equals the input.
			return (byte) -1;
		} finally {
			if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
				((IDisposable) iterator).dispose();
			}
		}
	}

	static String formatSegments(byte presetId, double scale) {
		TextBuilder2 builder = new TextBuilder2();
		// Each value is multiplied by scale and formatted with the context's format provider; for
		// example, id 1 with scale 2 formats the values 0 and 4 as two entries.
		for (int seg : presetSegments.get_Item(presetId)) {
			builder.append(StringHelper.concat(new String[] {
					DoubleUtils.toStringWithProvider(seg * scale, BindingContext.getFormatProvider()), ", " }));
		}

		// Every stored list has at least two values, so the trailing ", " is always present to
		// drop here.
		if (builder.length() > 2) {
			// Now we have last chars as ", ", so drop them.
			builder.setLength(builder.length() - 2);
		}

		return builder.toString();
	}
}
