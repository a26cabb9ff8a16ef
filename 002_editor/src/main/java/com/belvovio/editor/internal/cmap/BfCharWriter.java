/*
 * Writes the bfchar section of a CMap from the source's character mappings: a count line, one hex
 * code-to-targets line per mapping, then the closing endbfchar line.
 */
package com.belvovio.editor.internal.cmap;

final class BfCharWriter extends CMapBlockWriter {
	private CMapData source;
	public BfCharWriter(CMapData source) {
		super(true);
        this.source = source;
	}

	@Override
	protected final void writeContent(PdfOutput stream) 
            throws Exception
            {
		SortedIntMap mapping = source.getCharMappings();
        writeFormatted(stream, "{0} beginbfchar", NumberFormatter.formatInt(mapping.getCount()));
		for (int i = 0; i < mapping.getCount(); i++)
            {
			int code = mapping.getKeyAt(i);
			int[] values;
			// Entries without target codes are skipped.
			if ((values = (int[])mapping.getValueAt(i)).length != 0)
            {
                // Entries are read by position, so lines follow the map's index order; the code is
                // written as hex, and all its target codes go into the second bracket through
                // toHexString.
                writeLine(stream, MessageFormatter.format("<{0}><{1}>", new Object[]{NumberFormatter.formatHex(code), toHexString(values)}));
			}
		}

		writeLine(stream, "endbfchar");
	}
}
