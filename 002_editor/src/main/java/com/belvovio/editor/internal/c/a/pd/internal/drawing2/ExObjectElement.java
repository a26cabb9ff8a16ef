/*
 * Defines an element whose constructor sets six attributes to empty strings and whose copies are
 * new default instances. Its allowed children include simple value elements, Extras, Image2 and
 * this element itself, so these elements may nest to any depth.
 */
package com.belvovio.editor.internal.c.a.pd.internal.drawing2;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;

class ExObjectElement extends GroupElement
{
	public ExObjectElement()
	{
		Attributes.put(this, "archive", Strings.EMPTY);
		Attributes.put(this, "classId", Strings.EMPTY);
		Attributes.put(this, "codeBase", Strings.EMPTY);
		Attributes.put(this, "codeType", Strings.EMPTY);
		Attributes.put(this, "use", Strings.EMPTY);
		Attributes.put(this, "usehref", Strings.EMPTY);
	}

	@Override
	public SvgElement createCopy()
	{
		return new ExObjectElement();
	}

	static String elementName()
	{
		return "exObject";
	}

	@Override
	public String getTagName()
	{
		return ExObjectElement.elementName();
	}

	@Override
	public String[] allowedChildNames()
	{
		return new String[] { Extras.getElementName(), "boolean", "date", "dateTime", "decimal", "exData", ExObjectElement.elementName(), "float", Image2.getElementName(), "integer", "text", "time" };
	}
}
