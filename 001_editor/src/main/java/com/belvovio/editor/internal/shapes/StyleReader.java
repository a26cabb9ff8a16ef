/*
 * Reads a style from a tag-coded stream: after pushLimit it reads tags until field 0, storing
 * fields 1 and 2 as the two parts and skipping others by wire type; a repeated field replaces the
 * earlier one.
 */
package com.belvovio.editor.internal.shapes;

class StyleReader
{
	StyleFirstPart firstPart;
	StyleSecondPart secondPart;
	
	static StyleReader read(CodedReader reader)
	{
		StyleReader page = new StyleReader();
		page.readFrom(reader);
		return page;
	}
	
	private void readFrom(CodedReader reader)
	{
		reader.pushLimit();
		for (;;)
		{
			BinaryToken tag = reader.readTag();
			switch (tag.fieldNumber)
			{
				case 0:
					return;
				case 1:
					this.firstPart = StyleFirstPart.read(reader);
					break;
				case 2:
					this.secondPart = StyleSecondPart.read(reader);
					break;
				default:
					reader.skipField(tag.wireType);
					break;
			}
		}
	}
}
