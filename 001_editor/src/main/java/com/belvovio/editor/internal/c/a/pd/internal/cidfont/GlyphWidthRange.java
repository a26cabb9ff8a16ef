package com.belvovio.editor.internal.c.a.pd.internal.cidfont;

import com.belvovio.editor.internal.c.a.pd.internal.pdfobjects.PdfObjectFactory;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfArray2;
import com.belvovio.editor.internal.c.a.pd.internal.objects.GlyphProperty;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfObject;

/**
 * Consecutive CIDs, each with its own Point3D entry, kept in order so that the entry for CID c
 * sits at c minus start.
 */
class GlyphWidthRange extends WidthRange
{
	/**
	 * The glyph entries.
	 */
	private com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList<Point3D> glyphs = new com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList<Point3D>();
	/**
	 * The source object.
	 */
	private PdfArray2 source;

	/**
	 * Initializes a new instance of the GlyphWidthRange class.
	 * 
	 * @param from The starting index as a CID.
	 * @param source The source PdfArray2.
	 */
	public GlyphWidthRange(int from, PdfArray2 source)
	{
		// There is one entry per source element, so n items cover from..from+n-1. An empty array
		// gives end = from - 1, and the range then contains nothing.
		super(from, from + source.size() - 1);

		for (int i = 0; i < source.size(); i++)
		{
			// Each source number fills all three coordinates of its entry.
			Point3D entry = new Point3D (
				source.getItem(i).asNumber().toDouble(),
				source.getItem(i).asNumber().toDouble(),
				source.getItem(i).asNumber().toDouble());

			this.glyphs.addItem(entry.copy());
		}

		this.source = source;
	}

	/**
	 * Gets the entry at the index.
	 * 
	 * @param index The index.
	 * 
	 * @return The entry.
	 * 
	 *         Always returns a zero entry if the <paramref name="index"/> is not in
	 *         range.
	 */
	@Override
	public Point3D getEntry(int index)
	{
		// The index is shifted by start, so with start 20, CID 22 reads the third entry.
		return contains(index) ? this.glyphs.get_Item(index - getStart()) : Point3D.getZero();
	}

	/**
	 * Determines if a new <paramref name="entry"/> can be applied at the given <paramref name="index"/>.
	 * 
	 * @param index The index.
	 * @param entry The new entry.
	 * 
	 * @return True if the <paramref name="entry"/> can be applied at the given <paramref name="index"/>.
	 */
	@Override
	public boolean isValidUpdate(int index, Point3D entry)
	{
		// The entry itself is not examined. Any index inside the range or directly next to it
		// passes.
		return getStart() - 1 == index || getEnd() + 1 == index || contains(index);
	}

	/**
	 * Creates the PDF objects required to represent this entry.
	 * 
	 * @return The PDF objects.
	 */
	@Override
	public PdfObject[] createObjects()
	{
		GlyphProperty startObject = PdfObjectFactory.createInteger(getStart());
		// The written array is built from the stored source object rather than from the glyphs
		// list.
		PdfArray2 arrayObject = PdfObjectFactory.createArray(this.source);
		arrayObject.addAll(this.source.getItems().toArray(new PdfObject[0]));

		return new PdfObject[] { startObject, arrayObject };
	}

	/**
	 * Applies a new <paramref name="entry"/> value to the given <paramref name="index"/>.
	 * 
	 * @param index The index.
	 * @param entry The new entry value.
	 * 
	 *             The <paramref name="entry"/> must be verified before it is
	 *             applied.
	 */
	@Override
	protected void applyChange(int index, Point3D entry)
	{
		// Prepending at start - 1 keeps offset zero aligned with start. An index already inside
		// the range is accepted by isValidUpdate but leaves its stored entry unchanged.
		if (getStart() - 1 == index)
		{
			start = index;
			this.glyphs.insertItem(0, entry.copy());
		}

		if (getEnd() + 1 == index)
		{
			end = index;
			this.glyphs.addItem(entry.copy());
		}
	}
}
