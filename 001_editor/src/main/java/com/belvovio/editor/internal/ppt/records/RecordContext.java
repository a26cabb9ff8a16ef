/*
 * Tracks the child records of one record group. Single-slot records sit in fields, repeatable ones
 * in three lists, and a 16-bit presence mask records which kinds have been added. Callers check
 * canAddType before addOwnedRecord, which files a record by its header type, makes this context
 * its owner and makes the group's owner record its parent. getChildRecords rebuilds a fixed-order
 * list from the presence bits. writeChildren and getChildrenSize both walk that list, so the
 * written order and the computed size come from the same source. A second mask marks which shape
 * record types were seen.
 */
package com.belvovio.editor.internal.ppt.records;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.io2.BinaryWriter;

public class RecordContext
{
	/**
	 * The group passed to the constructor, returned by getSource.
	 */
	private RecordGroup source;
	/**
	 * Taken from the group's owner at construction and set as the parent of every record added
	 * here.
	 */
	private final Record rootRecord;

	// bit flags telling which kinds of records are present
	private int presenceBits = 0x0000;
	// bit flags telling which shape record types are present
	private int extendedBits = 0x0000;

	// 1011
	private ParagraphRecord drawingRecord;

	// 3999
	private BitDepthRecord bitDepthRecord;

	// 3998, 4000 or 4008
	private ParentedRecord ownerRecord;

	// 4001
	private TextRunArrayRecord recordHeader;

	// 4010
	private ShapeListRecord shapeListRecord;

	// 4002
	private ItemArrayRecord itemArrayRecord;

	// 4006
	private TextRulerRecord timingRecord;

	// 4007
	private final List<IntPairLongRecord> effectRecords = new List<IntPairLongRecord>();

	/**
	 * Holds records of types 4056, 4087, 4088, 4089, 4090 and 4117, in the order they were added.
	 */
	private final List<IndexedRecord> shapeRecords = new List<IndexedRecord>();

	/**
	 * Holds records of types 4063 and 4082 together, in the order they were added.
	 */
	private final List<IOwnedRecord> groupRecords = new List<IOwnedRecord>();

	public RecordContext(RecordGroup owner)
	{
		source = owner;
		rootRecord = owner.getOwner();
	}

	/**
	 * Gets the group this context belongs to.
	 */
	public RecordGroup getSource()
	{
		return source;
	}

	/**
	 * Gets whether no records were added to this group.
	 */
	public boolean isEmpty()
	{
		// Only the low 16 bits of the presence mask are tested, and these are the bits setPresence
		// maintains.
		return (presenceBits & 0xFFFF) == 0;
	}

	/**
	 * With false, nothing is released and the context is left unchanged.
	 */
	public void clear(boolean includeStyles)
	{
		if (includeStyles)
		{
			clearAll();
			return;
		}
	}

	private void clearAll()
	{
		// An empty context returns at once, so owner references are not walked needlessly.
		if ((presenceBits & 0xFFFF) == 0)
		{
			return;
		}

		// release references
		for (Record r : getChildRecords())
		{
			((IOwnedRecord)r).setOwner(null);
		}

		// release fields
		drawingRecord = null;
		bitDepthRecord = null;
		ownerRecord = null;
		recordHeader = null;
		shapeListRecord = null;
		itemArrayRecord = null;
		timingRecord = null;

		// release records
		effectRecords.clear();
		shapeRecords.clear();
		groupRecords.clear();

		// Resetting the mask makes every has* query false again and empties getChildRecords.
		presenceBits = 0;
	}

	/**
	 * Tells whether a record of the given type may join this context. Type 1011 is accepted only
	 * while the context is still empty. Types 3998, 4000 and 4008 are refused once either owner
	 * bit is set. Type 3999 is refused if a bit-depth record or an owner record is already
	 * present. Every other type is accepted here, even though addRecord rejects types it does not
	 * know.
	 */
	boolean canAddType(int recordType)
	{
		switch (recordType)
		{
			case 1011:
				if ((presenceBits & 0xFFFF) != 0)
				{
					return false;
				}
				return true;
			case 3998:
			case 4000:
			case 4008:
				// cannot have more than 1 string/owner.
				if (isPresent(12))
				{
					return false;
				}
				return true;
			// Mask 12 combines the owner bits 4 and 8, so one owner slot serves both kinds.
			case 3999:
				if (hasBitDepthRecord() || isPresent(12))
				{
					return false;
				}
				return true;
			default:
				return true;
		}
	}

	/**
	 * Stores the record in its slot or list and sets the matching presence bit. A single-slot type
	 * added twice silently replaces the earlier record.
	 */
	private void addRecord(Record r)
	{
		switch (r.getHeader().getRecordType())
		{
			case 1011:
				drawingRecord = (ParagraphRecord)r;
				setPresence(1, true);
				break;

			case 4008:
			case 4000:
				ownerRecord = (ParentedRecord)r;
				setPresence(4, true);
				break;

			case 3998:
				ownerRecord = (ParentedRecord)r;
				setPresence(8, true);
				break;

			case 3999:
				bitDepthRecord = (BitDepthRecord)r;
				setPresence(2, true);
				break;

			case 4001:
				recordHeader = (TextRunArrayRecord)r;
				setPresence(16, true);
				break;

			case 4002:
				itemArrayRecord = (ItemArrayRecord)r;
				setPresence(64, true);
				break;

			case 4006:
				timingRecord = (TextRulerRecord)r;
				setPresence(128, true);
				break;

			case 4007:
				effectRecords.addItem((IntPairLongRecord)r);
				setPresence(256, true);
				break;

			case 4010:
				shapeListRecord = (ShapeListRecord)r;
				setPresence(32, true);
				break;

			case 4056:
				shapeRecords.addItem((IndexedRecord)r);
				setPresence(1024, true);
				setExtended(flagForType(r.getHeader().getRecordType()), true);
				break;

			case 4063:
				groupRecords.addItem((IOwnedRecord)r);
				setPresence(512, true);
				break;
			case 4082:
				groupRecords.addItem((IOwnedRecord)r);
				setPresence(512, true);
				break;

			case 4087:
			case 4088:
			case 4089:
			case 4090:
			case 4117:
				shapeRecords.addItem((IndexedRecord)r);
				setPresence(1024, true);
				setExtended(flagForType(r.getHeader().getRecordType()), true);
				break;

			// The unknown-type bit 2048 is set before the exception, so it stays set after the
			// failure.
			default:
				setPresence(2048, true);
				throw new NotImplementedException();
		}
	}

	/**
	 * Maps each shape record type to its own extended bit, from 0x01 for 4056 up to 0x20 for 4117.
	 * Any other type maps to 0, and setting 0 leaves the mask unchanged.
	 */
	private int flagForType(int recordType)
	{
		switch (recordType)
		{
			case 4056:
				return 0x0001;
			case 4117:
				return 0x0020;

			case 4087:
				return 0x0002;
			case 4088:
				return 0x0004;
			case 4089:
				return 0x0008;
			case 4090:
				return 0x0010;
			default:
				return 0;
		}
	}

	/**
	 * If addRecord throws, the owner and parent are never set.
	 */
	public void addOwnedRecord(IOwnedRecord record)
	{
		addRecord((Record)record);
		record.setOwner(this);
		((Record)record).setParent(rootRecord);
	}

	public boolean hasDrawingRecord()
	{
		return isPresent(1);
	}

	public boolean hasInt32Record()
	{
		return isPresent(8);
	}

	public boolean hasBitDepthRecord()
	{
		return isPresent(2);
	}

	public boolean hasStringRecord()
	{
		return isPresent(4);
	}

	public boolean hasRunArrayRecord()
	{
		return isPresent(16);
	}

	public boolean hasShapeRecords()
	{
		return isPresent(1024);
	}

	public boolean hasEffectRecords()
	{
		return isPresent(256);
	}

	public boolean hasShapeListRecord()
	{
		return isPresent(32);
	}

	public boolean hasGroupRecords()
	{
		return isPresent(512);
	}

	public boolean hasTimingRecord()
	{
		return isPresent(128);
	}

	public boolean hasItemArrayRecord()
	{
		return isPresent(64);
	}

	public boolean isExtended1()
	{
		return isExtendedSet(1);
	}

	public boolean isExtended2()
	{
		return isExtendedSet(2);
	}

	public boolean isExtended4()
	{
		return isExtendedSet(4);
	}

	public boolean isExtended8()
	{
		return isExtendedSet(8);
	}

	public boolean isExtended16()
	{
		return isExtendedSet(16);
	}

	public ParagraphRecord getDrawingRecord()
	{
		return drawingRecord;
	}

	public BitDepthRecord getBitDepthRecord()
	{
		return bitDepthRecord;
	}

	public TextRulerRecord getTimingRecord()
	{
		return timingRecord;
	}

	/**
	 * A present owner is read through StringProperty when it implements that interface, otherwise
	 * it is cast to StringRecord. With no string bit set, the result is null.
	 */
	public String getString()
	{
		if (hasStringRecord())
		{
			StringProperty s = ownerRecord instanceof StringProperty ? (StringProperty)ownerRecord : null;
			if (s != null)
			{
				return s.getString();
			}
			return ((StringRecord)ownerRecord).getString();
		}
		else
		{
			return null;
		}
	}

	/**
	 * Returns 0, not an error, when no string owner is present.
	 */
	public int getStringLength()
	{
		if (hasStringRecord())
		{
			StringProperty s = ownerRecord instanceof StringProperty ? (StringProperty)ownerRecord : null;
			if (s != null)
			{
				return s.getString().length();
			}
			return ((StringRecord)ownerRecord).getString().length();
		}
		else
		{
			return 0;
		}
	}

	/**
	 * Returns the shared owner slot only while bit 8 is set, and null otherwise.
	 */
	public final Int32Record getInt32Record()
	{
		if (hasInt32Record())
		{
			return (Int32Record)ownerRecord;
		}
		else
		{
			return null;
		}
	}

	/**
	 * Gets the text run array record.
	 */
	public TextRunArrayRecord getRecordHeader()
	{
		return recordHeader;
	}

	public ShapeListRecord getShapeListRecord()
	{
		return shapeListRecord;
	}

	public List<IntPairLongRecord> getEffectRecords()
	{
		return effectRecords;
	}

	public List<IndexedRecord> getShapeRecords()
	{
		return shapeRecords;
	}

	public List<IOwnedRecord> getGroupRecords()
	{
		return groupRecords;
	}

	public ItemArrayRecord getItemArrayRecord()
	{
		return itemArrayRecord;
	}

	/**
	 * The header type is masked to 16 bits before comparing. When nothing matches, the result is
	 * null rather than an empty list, so callers must check for null.
	 */
	public final List<IndexedRecord> getShapeRecordsOfType(int recordType)
	{
		List<IndexedRecord> groupShapeRecords = new List<IndexedRecord>();
		for (int i = 0; i < shapeRecords.size(); i++)
		{
			if ((shapeRecords.get_Item(i).getHeader().getRecordType() & 0xffff) == recordType)
			{
				groupShapeRecords.addItem(shapeRecords.get_Item(i));
			}
		}
		return groupShapeRecords.size() > 0 ? groupShapeRecords : null;
	}

	/**
	 * The order is fixed: drawing, int32 owner, bit depth, string owner, run array, shapes,
	 * effects, shape list, group records, timing, item array. Both writeChildren and
	 * getChildrenSize rely on this order.
	 */
	public List<Record> getChildRecords()
	{
		List<Record> list = new List<Record>();
		if (hasDrawingRecord())
		{
			list.addItem(drawingRecord);
		}
		if (hasInt32Record())
		{
			list.addItem(ownerRecord);
		}
		if (hasBitDepthRecord())
		{
			list.addItem(bitDepthRecord);
		}
		if (hasStringRecord())
		{
			list.addItem(ownerRecord);
		}
		if (hasRunArrayRecord())
		{
			list.addItem(recordHeader);
		}
		if (hasShapeRecords())
		{
			for (int i = 0; i < shapeRecords.size(); i++)
			{
				list.addItem(shapeRecords.get_Item(i));
			}
		}
		if (hasEffectRecords())
		{
			for (int i = 0; i < effectRecords.size(); i++)
			{
				list.addItem(effectRecords.get_Item(i));
			}
		}

		if (hasShapeListRecord())
		{
			list.addItem(shapeListRecord);
		}
		if (hasGroupRecords())
		{
			for (int i = 0; i < groupRecords.size(); i++)
			{
				list.addItem((Record)groupRecords.get_Item(i));
			}
		}
		if (hasTimingRecord())
		{
			list.addItem(timingRecord);
		}
		if (hasItemArrayRecord())
		{
			list.addItem(itemArrayRecord);
		}

		return list;
	}

	/**
	 * Each child writes its own header and payload, in getChildRecords order.
	 */
	void writeChildren(BinaryWriter writer)
	{
		List<Record> list = getChildRecords();
		for (int i = 0; i < list.size(); i++)
		{
			list.get_Item(i).writeRecord(writer);
		}
	}

	/**
	 * Each child counts an 8-byte header plus its payload. For example, children with payloads of
	 * 4 and 10 bytes give (8+4) + (8+10) = 30.
	 */
	int getChildrenSize()
	{
		int size = 0;
		List<Record> list = getChildRecords();
		for (int i = 0; i < list.size(); i++)
		{
			// 8 bytes of record header per child
			size += 8 + list.get_Item(i).getRecordSize();
		}
		return size;
	}

	/**
	 * True when any bit of the given mask is set, so a combined mask such as 12 tests both bits at
	 * once.
	 */
	private boolean isPresent(int field_bit)
	{
		return (presenceBits & 0xFFFF & field_bit & 0xFFFFFFFFL) != 0;
	}

	private void setPresence(int field_bit, boolean value)
	{
		// The bit is cleared first, so passing false removes it and passing true sets it,
		// regardless of its previous state.
		presenceBits &= (~field_bit) & 0xFFFF;
		if (value)
		{
			presenceBits |= field_bit;
		}
	}

	private boolean isExtendedSet(int field_bit)
	{
		return (extendedBits & 0xFFFF & field_bit & 0xFFFFFFFFL) != 0;
	}

	private void setExtended(int field_bit, boolean value)
	{
		extendedBits &= (~field_bit) & 0xFFFF;
		if (value)
		{
			extendedBits |= field_bit;
		}
	}
}
