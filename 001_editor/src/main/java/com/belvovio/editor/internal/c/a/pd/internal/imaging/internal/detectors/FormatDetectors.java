/*
 * Tries a fixed list of header detectors, in order, on the same reader and offset. It returns the
 * tags collected by the first one that accepts, or null when none does. One result list is shared
 * by all detectors in a call.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.detectors;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.reader.DataReader;
import com.belvovio.editor.internal.c.a.pd.internal.tiff2.TiffDataType2;

import java.util.Iterator;

public final class FormatDetectors
{
	private static final ObjectList<FormatDetector> DETECTORS = new ObjectList<FormatDetector>();

	private FormatDetectors()
	{
		// not used
	}

	static
	{
		// Static initializers run in textual order, so DETECTORS already exists here. This order
		// sets priority, because the first detector that returns true ends the search.
		DETECTORS.addItem(new PrimaryHeaderDetector());
		DETECTORS.addItem(new BinaryHeaderDetector());
		DETECTORS.addItem(new TextHeaderDetector());
		DETECTORS.addItem(new AlternateHeaderDetector());
		DETECTORS.addItem(new ShortHeaderDetector());
		DETECTORS.addItem(new PrefixedHeaderDetector());
		DETECTORS.addItem(new TrailingHeaderDetector());
	}

	public static TiffDataType2[] detect(DataReader reader, long offset)
	{
		ObjectList<TiffDataType2> results = new ObjectList<TiffDataType2>();
		Iterator iterator = DETECTORS.iterator();
		while (iterator.hasNext())
		{
			if (((FormatDetector) iterator.next()).detect(reader, offset, results))
			{
				// A detector that accepts but reads no tags yields an empty array, which callers
				// can tell apart from the null returned when nothing matches.
				final TiffDataType2[] array = new TiffDataType2[0];
				return (TiffDataType2[]) results.toArray(array);
			}
		}
		return null;
	}
}
