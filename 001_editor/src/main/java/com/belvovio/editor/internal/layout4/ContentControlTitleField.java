/*
 * Sets a structured document tag's title to a new value and also updates its tag when tag and
 * title were equal beforehand, so a tag that mirrored the title keeps mirroring it.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.StringFormatter;

final class ContentControlTitleField extends XmlDataSourceCore
{
	ContentControlTitleField(Document document, String key)
	{
		super(document, key);
	}
	
	@Override
	protected final void setTagAndTitle(String value)
	{
		StructuredDocumentTag structuredTag;
		// the tag follows the title only while both still match
		if (StringFormatter.areEqual((structuredTag = this.getStructuredTag()).getTag(), structuredTag.getTitle()))
		{
			structuredTag.setTag(value);
		}
		structuredTag.setTitle(value);
	}
	
	@Override
	final int getLength()
	{
		return 5;
	}
}
