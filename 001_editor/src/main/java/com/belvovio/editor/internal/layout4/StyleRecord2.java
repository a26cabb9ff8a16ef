/*
 * Loads a style block from a fixed section of a binary stream and writes it back in the same
 * layout. The constructor jumps to the section offset, reads flags, dimensions, an entry count,
 * four strings and the font entries, then restores the stream position. writeTo emits the fields
 * in the same order at the writer's current position and returns the number of bytes written. The
 * read order and the write order must stay identical for a round trip.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.BinaryReader2;
import com.belvovio.editor.internal.support.internal.BinaryWriter2;

final class StyleRecord2
{
    private String label, caption, tooltip, description;
    private FontEntryCollection entries = new FontEntryCollection();
    private boolean bold, italic, underlined;
    private int alignment, width, height;

	StyleRecord2(DocVersionUtils context, BinaryReader2 r, int version) throws Exception
	{
		// An empty section leaves every field at its default: null strings, false flags, zero
		// sizes and no entries.
		if (context.fileInfo.styleSection.size == 0)
		{
			return;
		}

		long start = r.getBaseStream().getPosition();

		r.getBaseStream().setPosition(context.fileInfo.styleSection.offset);

		bold = r.readInt16() != 0;
		italic = r.readInt16() != 0;
		underlined = r.readInt16() != 0;

		// value not kept; written back as zero
		r.readInt16();

		alignment = r.readInt16();
		width = r.readInt16();
		height = r.readInt16();

		// The count is a signed 16-bit value, so a negative count reads no entries.
		short restrictionsCount = r.readInt16();

		label = NodeTypeChecker.readString(r, version);
		caption = NodeTypeChecker.readString(r, version);
		tooltip = NodeTypeChecker.readString(r, version);
		description = NodeTypeChecker.readString(r, version);

		for (int ir = 0; ir < restrictionsCount; ++ir)
        {
            entries.add(new FontEntry(r, version));
        }

		r.getBaseStream().setPosition(start);
	}

	final int writeTo(BinaryWriter2 w, int version) throws Exception
	{
		long start = w.getBaseStream().getPosition();

		w.writeInt16((short)(bold ? 1 : 0));
		w.writeInt16((short)(italic ? 1 : 0));
		w.writeInt16((short)(underlined ? 1 : 0));

		w.writeInt16((short)0);

		// Values outside the 16-bit range lose their high bits in these casts.
		w.writeInt16((short)alignment);
		w.writeInt16((short)width);
		w.writeInt16((short)height);

		w.writeInt16((short)entries.getCount());

		NodeTypeChecker.applyFill(w, label, version, true);
		NodeTypeChecker.applyFill(w, caption, version, true);
		NodeTypeChecker.applyFill(w, tooltip, version, true);
		NodeTypeChecker.applyFill(w, description, version, true);

		for (int i = 0; i < entries.getCount(); ++i)
        {
            entries.get(i).writeEntry(w, version);
        }

		// For example, the eight 16-bit fields alone take 16 bytes, and the strings and entries
		// add to that.
		return (int)(w.getBaseStream().getPosition() - start);
	}
}
