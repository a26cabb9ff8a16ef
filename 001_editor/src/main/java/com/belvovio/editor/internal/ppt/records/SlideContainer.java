package com.belvovio.editor.internal.ppt.records;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * Slide-level container giving typed access to child records looked up by converted type numbers.
 * getMainMaster and getColorScheme cache the first record they find, and create and attach an
 * empty one if none exists and the container is editable. The remaining getters look the child up
 * again on every call and may return null. persistOffset is a plain stored value.
 */
public class SlideContainer extends DocumentContainer2
{
	private long persistOffset;
	private TextStyleRecord3 mainMaster;
	private ParagraphFormatRecord colorScheme;

	public TextStyleRecord3 getMainMaster()
	{
		// Once cached, the stored record is returned even if that child is later removed from the
		// container.
		if (mainMaster != null)
		{
			return mainMaster;
		}

		mainMaster = (TextStyleRecord3)getChildRecord(TypeHelper.toUnsignedInt(Integer.valueOf(4057), 9));
		// On a container that is not editable, a missing child returns null and nothing is cached,
		// so the next call searches again.
		if ((mainMaster == null) && isEditable())
		{
			mainMaster = new TextStyleRecord3();
			mainMaster.setExpanded(true);
			addChild(mainMaster);
		}

		return mainMaster;
	}

	public ParagraphFormatRecord getColorScheme()
	{
		if (colorScheme != null)
		{
			return colorScheme;
		}

		colorScheme = (ParagraphFormatRecord)getChildRecord(TypeHelper.toUnsignedInt(Integer.valueOf(1017), 9));
		if ((colorScheme == null) && isEditable())
		{
			colorScheme = new ParagraphFormatRecord();
			addChild(colorScheme);
		}

		return colorScheme;
	}

	public LongValueAtom getDocumentInfo()
	{
		return (LongValueAtom)getChildRecord(TypeHelper.toUnsignedInt(Integer.valueOf(11021), 9));
	}

	public ParagraphStyleRecord getSlideShowInfo()
	{
		return (ParagraphStyleRecord)getChildRecord(TypeHelper.toUnsignedInt(Integer.valueOf(11019), 9));
	}

	public LongAtom getEnvironment()
	{
		return (LongAtom)getChildRecord(TypeHelper.toUnsignedInt(Integer.valueOf(1052), 9));
	}

	public UnsignedIntRecord getProgramTags()
	{
		return (UnsignedIntRecord)getChildRecord(TypeHelper.toUnsignedInt(Integer.valueOf(1053), 9));
	}

	public HeaderRecord getDocumentContainer()
	{
		// Delegates to getOrAddInfo with false.
		return (HeaderRecord)getOrAddInfo(false);
	}

	public long getPersistOffset()
	{
		return this.persistOffset;
	}

	public void setPersistOffset(long value)
	{
		this.persistOffset = value;
	}
}
