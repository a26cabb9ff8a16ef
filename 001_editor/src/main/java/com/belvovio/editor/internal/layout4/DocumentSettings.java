package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ItemList;

/** 
 Contains document-wide formatting settings.
*/
final class DocumentSettings
{
	/** 
	 Gets the view scale.
	*/
	private ScalarLength scale;

	public final ScalarLength getScale()
	{
		return scale;
	}

	/** 
	 Gets the line settings read from the attributes.
	*/
	private TextAlignment lineSettings;

	public final TextAlignment getLineSettings()
	{
		return lineSettings;
	}

	/** 
	 Reads settings from the collection of attributes.
	 
	 @param attributes Node attributes.
	*/
	public final void load(ItemList<String> attributes)
	{
		// A missing "ar" attribute gives a scale of 0. The value is narrowed to float.
		this.scale = ScalarLength.fromFloat((float)AlignmentParser.parseDouble(attributes, "ar", 0.0));
		// Both settings are null until load runs, and each call overwrites them.
		this.lineSettings = TextAlignment.fromAttributes(attributes);
	}
}
