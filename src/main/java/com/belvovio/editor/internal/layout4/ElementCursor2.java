package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.DataStream;
import com.belvovio.editor.internal.support.internal.XmlReader2;

/**
 * Adds getText to XmlReader2; construction throws whatever the base constructor throws.
 */
final class ElementCursor2 extends XmlReader2
{
	ElementCursor2(DataStream stream) throws Exception
	{
		super(stream);
	}	

	// The text of the current element (the ODF meta values); the cursor ends on the element's end.
	final String getText()
	{
		return readElementText();
	}
}
