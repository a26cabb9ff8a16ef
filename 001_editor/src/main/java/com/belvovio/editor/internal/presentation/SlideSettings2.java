/*
 * Abstract ShapeBase2 subtype that holds the records attached to a slide. These are hyperlink
 * containers, an extended record, RecordType12006 entries, a marker, a date-time record, an
 * unsigned dword, binary tags and a FlagsRecord2. Most of these are only written through setters
 * in this class, and only the FlagsRecord2 is read back, through getTimings. The slide id is not
 * stored here; it is forwarded to and from the BaseSlide's slide atom.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.ppt.records.BinaryTagContainer;
import com.belvovio.editor.internal.ppt.records.DateTimeRecord;
import com.belvovio.editor.internal.ppt.records.ExHyperlinkContainer;
import com.belvovio.editor.internal.ppt.records.ExtendedRecord;
import com.belvovio.editor.internal.ppt.records.FlagsRecord2;
import com.belvovio.editor.internal.ppt.records.MarkerRecord;
import com.belvovio.editor.internal.ppt.records.RecordType12006;
import com.belvovio.editor.internal.ppt.records.UnsignedDwordRecord;

/** 
 <summary>
 Holds the records shared by slide objects.
 </summary>
 
*/
abstract class SlideSettings2 extends ShapeBase2
{
	/**
	 * setSlide must run before getSlideId or setSlideId, because both dereference this field and
	 * would throw NullPointerException while it is null.
	 */
	private BaseSlide slide;
	private boolean flag;
	private ExHyperlinkContainer[] hyperlinkContainers;
	private ExtendedRecord extendedRecord;
	private RecordType12006[] recordTypes;
	private MarkerRecord markerRecord;
	private DateTimeRecord dateTimeRecord;
	private UnsignedDwordRecord unsignedDword;
	private BinaryTagContainer binaryTags;
	/**
	 * Written by setFlagsRecord and read by getTimings; it is the only record field with a getter.
	 */
	private FlagsRecord2 timings;

	public final long getSlideId()
	{
		return slide.getSlideAtom().getSlideId();
	}

	/**
	 * The write goes straight to the slide atom, so anything else holding that atom sees the new
	 * id immediately.
	 */
	public final void setSlideId(long value)
	{
		slide.getSlideAtom().setSlideId(value);
	}

	public final boolean isFlag()
	{
		return flag;
	}

	/**
	 * The array is stored by reference and not copied, so later changes to the caller's array show
	 * through.
	 */
	public final void setHyperlinkContainers(ExHyperlinkContainer[] value)
	{
		hyperlinkContainers = value;
	}

	public final void setExtendedRecord(ExtendedRecord value)
	{
		extendedRecord = value;
	}

	public final void setRecordTypes(RecordType12006[] value)
	{
		recordTypes = value;
	}

	public final void setMarkerRecord(MarkerRecord value)
	{
		markerRecord = value;
	}

	public final void setDateTimeRecord(DateTimeRecord value)
	{
		dateTimeRecord = value;
	}

	public final void setUnsignedDword(UnsignedDwordRecord value)
	{
		unsignedDword = value;
	}

	public final void setBinaryTags(BinaryTagContainer value)
	{
		binaryTags = value;
	}

	public final FlagsRecord2 getTimings()
	{
		return timings;
	}

	public final void setFlagsRecord(FlagsRecord2 value)
	{
		timings = value;
	}

	public final void setSlide(BaseSlide value)
	{
		slide = value;
	}
}
