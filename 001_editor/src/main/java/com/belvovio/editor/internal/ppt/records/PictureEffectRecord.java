/*
 * Record holding a list of shape options, either parsed from a stream or filled from preset
 * tables. buildEffects picks a preset by a category id and a style id and replaces the whole list
 * with it. readData and writeData pass the same list through RecordCollection, and getRecordSize
 * reports that list's total size. The list object is created once and is only ever cleared and
 * refilled, so references taken through getEffectList remain valid.
 */
package com.belvovio.editor.internal.ppt.records;

public class PictureEffectRecord extends Record
{
	/**
	 * Owned by this record and never reassigned; every read and every preset build clears it
	 * before refilling.
	 */
	private final RecordCollection effectList;

	public PictureEffectRecord()
	{
		// Passes a fixed record type and the instance byte 3 to Record.
		super(61451, (byte)3);
		effectList = new RecordCollection();
	}

	/**
	 * Clears the list first, so a category and style pair with no preset leaves it empty. For
	 * example, category 0 with style 1, or category 3 with any style, produces no options. Inside
	 * each preset the options are added in ascending id order, and every one is created with the
	 * boolean argument false.
	 */
	public final void buildEffects(int categoryId, int styleId)
	{
		effectList.clear();
		switch (categoryId)
		{
			// Category 0 defines only style 0, which adds six options.
			case 0:
				switch (styleId)
				{
					case 0:
						effectList.add(new ShapeOption((short)385, false, (long)134217732));
						effectList.add(new ShapeOption((short)387, false, (long)134217728));
						effectList.add(new ShapeOption((short)447, false, (long)1048592));
						effectList.add(new ShapeOption((short)448, false, (long)134217729));
						effectList.add(new ShapeOption((short)511, false, (long)524296));
						effectList.add(new ShapeOption((short)513, false, (long)134217730));
						break;
				}
				break;
			// Category 1 defines styles 0 through 5.
			case 1:
				switch (styleId)
				{
					// These eight options are the same as those for category 2, style 0.
					case 0:
						effectList.add(new ShapeOption((short)385, false, (long)134217728));
						effectList.add(new ShapeOption((short)387, false, (long)134217733));
						effectList.add(new ShapeOption((short)403, false, (long)9150350));
						effectList.add(new ShapeOption((short)404, false, (long)6864350));
						effectList.add(new ShapeOption((short)447, false, (long)1179666));
						effectList.add(new ShapeOption((short)511, false, (long)524288));
						effectList.add(new ShapeOption((short)772, false, (long)9));
						effectList.add(new ShapeOption((short)831, false, (long)65537));
						break;
					// Styles 1 through 5 share options 127, 385, 387, 447, 448, 511 and 513 with
					// the same values. Only the value of option 128 differs between them. Style 1
					// also adds option 135, giving nine options against eight for styles 2 to 5.
					case 1:
						effectList.add(new ShapeOption((short)127, false, (long)327681));
						effectList.add(new ShapeOption((short)128, false, (long)9908912));
						effectList.add(new ShapeOption((short)135, false, (long)1));
						effectList.add(new ShapeOption((short)385, false, (long)134217732));
						effectList.add(new ShapeOption((short)387, false, (long)134217728));
						effectList.add(new ShapeOption((short)447, false, (long)1114113));
						effectList.add(new ShapeOption((short)448, false, (long)134217729));
						effectList.add(new ShapeOption((short)511, false, (long)589825));
						effectList.add(new ShapeOption((short)513, false, (long)134217730));
						break;
					// Apart from the value of option 128, identical to styles 3, 4 and 5.
					case 2:
						effectList.add(new ShapeOption((short)127, false, (long)327681));
						effectList.add(new ShapeOption((short)128, false, (long)9910136));
						effectList.add(new ShapeOption((short)385, false, (long)134217732));
						effectList.add(new ShapeOption((short)387, false, (long)134217728));
						effectList.add(new ShapeOption((short)447, false, (long)1114113));
						effectList.add(new ShapeOption((short)448, false, (long)134217729));
						effectList.add(new ShapeOption((short)511, false, (long)589825));
						effectList.add(new ShapeOption((short)513, false, (long)134217730));
						break;
					case 3:
						effectList.add(new ShapeOption((short)127, false, (long)327681));
						effectList.add(new ShapeOption((short)128, false, (long)9912028));
						effectList.add(new ShapeOption((short)385, false, (long)134217732));
						effectList.add(new ShapeOption((short)387, false, (long)134217728));
						effectList.add(new ShapeOption((short)447, false, (long)1114113));
						effectList.add(new ShapeOption((short)448, false, (long)134217729));
						effectList.add(new ShapeOption((short)511, false, (long)589825));
						effectList.add(new ShapeOption((short)513, false, (long)134217730));
						break;
					case 4:
						effectList.add(new ShapeOption((short)127, false, (long)327681));
						effectList.add(new ShapeOption((short)128, false, (long)9912668));
						effectList.add(new ShapeOption((short)385, false, (long)134217732));
						effectList.add(new ShapeOption((short)387, false, (long)134217728));
						effectList.add(new ShapeOption((short)447, false, (long)1114113));
						effectList.add(new ShapeOption((short)448, false, (long)134217729));
						effectList.add(new ShapeOption((short)511, false, (long)589825));
						effectList.add(new ShapeOption((short)513, false, (long)134217730));
						break;
					case 5:
						effectList.add(new ShapeOption((short)127, false, (long)327681));
						effectList.add(new ShapeOption((short)128, false, (long)9915580));
						effectList.add(new ShapeOption((short)385, false, (long)134217732));
						effectList.add(new ShapeOption((short)387, false, (long)134217728));
						effectList.add(new ShapeOption((short)447, false, (long)1114113));
						effectList.add(new ShapeOption((short)448, false, (long)134217729));
						effectList.add(new ShapeOption((short)511, false, (long)589825));
						effectList.add(new ShapeOption((short)513, false, (long)134217730));
						break;
				}
				break;
			// Category 2 defines styles 0, 1 and 2.
			case 2:
				switch (styleId)
				{
					case 0:
						effectList.add(new ShapeOption((short)385, false, (long)134217728));
						effectList.add(new ShapeOption((short)387, false, (long)134217733));
						effectList.add(new ShapeOption((short)403, false, (long)9150350));
						effectList.add(new ShapeOption((short)404, false, (long)6864350));
						effectList.add(new ShapeOption((short)447, false, (long)1179666));
						effectList.add(new ShapeOption((short)511, false, (long)524288));
						effectList.add(new ShapeOption((short)772, false, (long)9));
						effectList.add(new ShapeOption((short)831, false, (long)65537));
						break;
					// Styles 1 and 2 each add five options and differ only in the values of
					// options 128 and 769.
					case 1:
						effectList.add(new ShapeOption((short)127, false, (long)262144));
						effectList.add(new ShapeOption((short)128, false, (long)9949428));
						effectList.add(new ShapeOption((short)447, false, (long)65537));
						effectList.add(new ShapeOption((short)511, false, (long)65537));
						effectList.add(new ShapeOption((short)769, false, (long)1026));
						break;
					case 2:
						effectList.add(new ShapeOption((short)127, false, (long)262144));
						effectList.add(new ShapeOption((short)128, false, (long)9950316));
						effectList.add(new ShapeOption((short)447, false, (long)65537));
						effectList.add(new ShapeOption((short)511, false, (long)65537));
						effectList.add(new ShapeOption((short)769, false, (long)1027));
						break;
				}
				break;
		}
		getHeader().setRecordType((short)effectList.size());
	}

	public final RecordCollection getEffectList()
	{
		return effectList;
	}

	@Override
	protected void readData(com.belvovio.editor.internal.io2.BinaryReader2 reader)
	{
		// The list is cleared before reading, so parsing the same record twice does not duplicate
		// its entries.
		effectList.clear();
		effectList.readRecords(reader, getHeader().getInstance(), getHeader().getVersion());
	}

	@Override
	public void writeData(com.belvovio.editor.internal.io2.BinaryWriter writer)
	{
		getHeader().setRecordType((short)(effectList.size()));
		// Serialization is delegated entirely to the collection, so the bytes written are exactly
		// the current list contents.
		effectList.writeRecords(writer);
	}

	@Override
	public int getRecordSize()
	{
		// The size is recomputed from the list on each call, so it follows any edits made through
		// getEffectList.
		return effectList.getTotalSize();
	}
}
