/*
 * Rebuilds embedded enhanced metafiles from a record stream. groupEscapeRecords collects each run
 * of consecutive kind-15 escape records whose data has the escape header, and assembleRecords
 * joins that run's data fragments into one byte array wrapped in an EmfRenderer. One list buffer
 * is reused for every run, and records outside a run add nothing to the result.
 */
package com.belvovio.editor.internal.c.a.s.internal.metafile2;

import com.belvovio.editor.internal.c.a.s.internal.errors.RenderException;
import com.belvovio.editor.internal.c.a.s.internal.metafile.EmfRenderer;
import com.belvovio.editor.internal.c.a.s.internal.metafile.MetafileRecord;
import com.belvovio.editor.internal.core.api.shared.internal.wmfescape.EnhancedMetafileEscape;
import com.belvovio.editor.internal.core.api.shared.internal.wmfescape.EscapeDataRecord;
import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public final class EnhancedMetafileSequences
{
	public static List<EmfRenderer> groupEscapeRecords(Collection<MetafileRecord> records)
	{
		// True while a run of matching escapes is open, so that a non-matching record knows to
		// close it.
		boolean result = false;
		List<EnhancedMetafileEscape> list = new ArrayList<EnhancedMetafileEscape>();
		List<EmfRenderer> records2 = new ArrayList<EmfRenderer>();
		Iterator<MetafileRecord> iterator = records.iterator();
		while (iterator.hasNext())
		{
			MetafileRecord record = iterator.next();
			EscapeDataRecord escape = null;
			if (record instanceof EscapeDataRecord)
			{
				escape = (EscapeDataRecord) record;
			}
			// 15 is the META_ESCAPE_ENHANCED_METAFILE escape function
			if (escape != null && escape.getKind() == 15
					&& EnhancedMetafileEscape
							.isEscapeHeader(escape.getData()))
			{
				EnhancedMetafileEscape emfEscape = new EnhancedMetafileEscape(
						escape.getData());
				if (!emfEscape.isValid())
					throw new RenderException(
							"META_ESCAPE_ENHANCED_METAFILE record contains invalid data.");
				list.add(emfEscape);
				result = true;
			}
			else if (result)
			{
				// A run is assembled at the first non-matching record after it. The buffer can be
				// cleared next because assembleRecords has already copied every fragment into its
				// own array.
				records2.add(assembleRecords(list));
				list.clear();
				result = false;
			}
		}
		return records2;
	}

	private static EmfRenderer assembleRecords(
			List<EnhancedMetafileEscape> list)
	{
		EnhancedMetafileEscape firstEscape = list.get(0);
		// The first escape's width must equal the number of collected escapes, and its heightMm
		// sets the total byte count. With width 3, heightMm 250 and fragments of 100, 100 and 50
		// bytes, the fragments land at offsets 0, 100 and 200.
		if (list.size() != firstEscape.width)
			throw new RenderException(
					"Unexpected end of META_ESCAPE_ENHANCED_METAFILE records sequence.");
		byte[] data = new byte[(int) firstEscape.heightMm];
		int currentOffset = 0;
		Iterator<EnhancedMetafileEscape> iterator$ = list.iterator();
		while (iterator$.hasNext())
		{
			EnhancedMetafileEscape escape = iterator$.next();
			// Each fragment must fit in the space that is left: a 60-byte fragment at offset 200
			// of a 250-byte array throws.
			if (escape.dataSize + currentOffset > data.length)
				throw new RenderException(
						"Invalid size of a META_ESCAPE_ENHANCED_METAFILE record in the sequence.");
			System.arraycopy(escape.data, 0, data, currentOffset,
					(int) (escape.dataSize));
			currentOffset += escape.dataSize;
		}
		return new EmfRenderer(new ByteArrayInputStream(data));
	}
}
