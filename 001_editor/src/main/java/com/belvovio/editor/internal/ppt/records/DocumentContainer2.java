/*
 * Document-level container that finds typed child records by record type and caches them in
 * fields. When the container is expanded, some missing children are created on demand. It also
 * holds a counter and a slide identifier, which are plain values set through their setters.
 */
package com.belvovio.editor.internal.ppt.records;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class DocumentContainer2 extends ContainerRecord2 implements CounterHolder
{
	private long sequence;
	private DocumentPartRecord documentPart = null;

	/**
	 * Linear scan that returns the first TextRecord2 child whose header record type equals type,
	 * or null if there is none.
	 */
	protected TextRecord2 findByType(short type)
	{
		for (int i = 0; i < getChildren().size(); i++)
		{
			if (TypeHelper.isInstance2(getChildren().get_Item(i), TextRecord2.class)
					&& ((Record) getChildren().get_Item(i)).getHeader().getRecordType() == type)
			{
				return (TextRecord2) getChildren().get_Item(i);
			}
		}

		return null;
	}

	/**
	 * If a match exists, a null value removes it and any other value replaces its text. If there
	 * is no match, a new text record is appended.
	 */
	protected void setStringRecord(short type, String value)
	{
		TextRecord2 record = findByType(type);
		if (record != null)
		{
			if (value == null || value.length() < 0)
			{
				getChildren().removeItem(record);
			}
			else
			{
				record.setText(value);
			}
		}
		else
		{
			addChild(new TextRecord2(value, (short) 0x03));
		}
	}

	private TimestampedAtom infoRecord;

	/**
	 * The first non-null result is cached and returned on later calls, whatever newRecord says.
	 * With false it looks up type 0x3EF as a HeaderRecord. With true it looks up 0x3F1 as a
	 * SequenceRecord. If nothing is found and the container is expanded, the new record is
	 * inserted at index 0 and becomes the first child. If the container is not expanded, null is
	 * returned and the next call searches again.
	 */
	protected TimestampedAtom getOrAddInfo(boolean newRecord)
	{
		if (this.infoRecord != null)
		{
			return this.infoRecord;
		}

		if (!newRecord)
		{
			this.infoRecord = TypeHelper.asType(getChildByType(TypeHelper.toUnsignedInt(Integer.valueOf(0x3EF), 9)),
					HeaderRecord.class);
		}
		else
		{
			this.infoRecord = TypeHelper.asType(getChildByType(TypeHelper.toUnsignedInt(Integer.valueOf(0x3F1), 9)),
					SequenceRecord.class);
		}
		if ((this.infoRecord == null) && isExpanded())
		{
			if (!newRecord)
			{
				this.infoRecord = new HeaderRecord();
			}
			else
			{
				this.infoRecord = new SequenceRecord();
			}

			getChildren().insertItem(0, this.infoRecord);
		}
		return this.infoRecord;
	}

	public DocumentPartRecord getDocumentPart()
	{
		// Only non-null lookups are cached, so a missing child is searched for again on every
		// call.
		if (documentPart != null)
		{
			return documentPart;
		}

		documentPart = (DocumentPartRecord) getChildByType(TypeHelper.toUnsignedInt(Integer.valueOf(0x40C), 9));
		return documentPart;
	}

	private PaletteRecord summaryRecord = null;

	public PaletteRecord getSummaryRecord()
	{
		if (summaryRecord != null)
		{
			return summaryRecord;
		}

		// Matches type 0x7F0 with second key 1. A missing record is created and appended only when
		// the container is expanded.
		summaryRecord = (PaletteRecord) findChild(TypeHelper.toUnsignedInt(Integer.valueOf(0x7F0), 9), (short) 1);
		if (summaryRecord == null && isExpanded())
		{
			summaryRecord = new PaletteRecord();
			addChild(summaryRecord);
		}

		return summaryRecord;
	}

	private SlideExtraDataContainer extraDataContainer = null;

	public SlideExtraDataContainer getExtraDataContainer()
	{
		if (extraDataContainer != null)
		{
			return extraDataContainer;
		}

		extraDataContainer = TypeHelper.asType(getChildByType(TypeHelper.toUnsignedInt(Integer.valueOf(0x1388), 9)),
				SlideExtraDataContainer.class);
		return extraDataContainer;
	}

	public ThemeOverrideData getFormatRecord()
	{
		// Not cached: every call searches the children.
		return (ThemeOverrideData) getChildByType(TypeHelper.toUnsignedInt(Integer.valueOf(0x40E), 9));
	}

	private BinaryDataRecord3 qualifierRecord = null;

	public BinaryDataRecord3 getQualifierRecord()
	{
		if (qualifierRecord != null)
		{
			return qualifierRecord;
		}

		qualifierRecord = (BinaryDataRecord3) getChildByType(TypeHelper.toUnsignedInt(Integer.valueOf(0x40F), 9));
		return qualifierRecord;
	}

	@Override
	public long getCounter()
	{
		return sequence;
	}

	@Override
	public void setCounter(long value)
	{
		sequence = value;
	}

	/**
	 * The slide identifier given by this slide's entry in the document's slide list.
	 */
	public long getSlideId()
	{
		return slideId;
	}

	public void setSlideId(long value)
	{
		slideId = value;
	}

	private long slideId;
}
