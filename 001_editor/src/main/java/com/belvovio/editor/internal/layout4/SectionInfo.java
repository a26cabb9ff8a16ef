/*
 * Holds a section's text, style string and Section object on top of BaseSectionInfo, using plain
 * getters and setters without checks. All three fields start null.
 */
package com.belvovio.editor.internal.layout4;

/**
 * 
 * Section info.
 * 
 */
final class SectionInfo extends BaseSectionInfo
{
	private String privateText;
	final String getText()
	{
		return privateText;
	}
	final void setText(String value)
	{
		privateText = value;
	}

	private String privateStyle;
	final String getStyle()
	{
		return privateStyle;
	}
	final void setStyle(String value)
	{
		privateStyle = value;
	}

	private Section privateSection;
	final Section getSection()
	{
		return privateSection;
	}
	final void setSection(Section value)
	{
		privateSection = value;
	}
}
