/*
 * Reads and writes a chart line-format element with up to four optional children: a thickness
 * value, shape properties, picture options and an extension list. The reader constructor walks the
 * child elements until it reaches the matching end tag and builds one object for each known child.
 * writeElement emits whichever children are set, in a fixed order. The add methods create a child
 * only when its slot is empty, while the setters replace a slot outright.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.exceptions.Exception;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class ChartLineFormat extends TextElementBase
{
	private IntegerValue2 thickness;

	private ShapeProperties6 shapeProperties;

	private FallbackElement pictureOptions;

	private ExtensionList2 extensionList;

	private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("thickness", "spPr", "pictureOptions", "extLst");

	public ChartLineFormat(XmlReader2 reader)
	{
		// An empty element has no children, so every slot stays null.
		if (reader.isEmptyElement())
			return;

		boolean skipRead = false;

		// Node type 1 is an element, 15 an end element; skipRead keeps the position a child parser left
		for (String elementName = reader.getLocalName(); (skipRead && !reader.isEof() || reader.read()) && (reader.getNodeType() != 15 || !StringHelper.equals(reader.getLocalName(), elementName)); )
		{
			skipRead = false;
			if (reader.getNodeType() == 1)
				switch (ATTRIBUTE_NAMES.indexOf(reader.getLocalName()))
				{
					// A repeated child overwrites the earlier one, so only its last occurrence
					// survives.
					case 0:
						thickness = new IntegerValue2(reader);
						break;
					case 1:
						shapeProperties = new ShapeProperties6(reader);
						break;
					case 2:
						pictureOptions = new FallbackElement(reader);
						// The FallbackElement constructor leaves the reader past its element, so
						// the next pass inspects the current node instead of reading over it.
						skipRead = true;
						break;
					case 3:
						extensionList = new ExtensionList2(reader);
						break;
					default:
						// Unknown children are skipped whole. skip already moves to the following
						// node, which is why skipRead is set.
						reader.skip();
						skipRead = true;
						break;
				}
		}
	}

	public ChartLineFormat()
	{
	}

	@Override
	public void writeElement(String ns, OoxmlUriWriter writer, String elementName)
	{
		// Opens the element that writeEndElement closes. Children are written as thickness, spPr,
		// pictureOptions, extLst, whatever order they were read in.
		writer.writeAttributeValue(ns, elementName, null);
		if (thickness != null)
			thickness.writeElement("c", writer, "thickness");

		if (shapeProperties != null)
			shapeProperties.writeElement("c", writer, "spPr");

		if (pictureOptions != null)
			pictureOptions.writeElement("c", writer, "pictureOptions");

		if (extensionList != null)
			extensionList.writeElement("c", writer, "extLst");

		writer.writeEndElement();
	}

	public final IntegerValue2 addThickness()
	{
		// Throws instead of replacing, so a second call cannot discard a thickness that is already
		// set. The other add methods keep the same rule.
		if (thickness != null)
			throw new Exception("Only one <thickness> element can be added.");

		thickness = new IntegerValue2();
		return thickness;
	}

	public final ShapeProperties6 addShapeProperties()
	{
		if (shapeProperties != null)
			throw new Exception("Only one <spPr> element can be added.");

		shapeProperties = new ShapeProperties6();
		return shapeProperties;
	}

	public final XmlDocumentWrapper addPictureOptions()
	{
		if (pictureOptions != null)
			throw new Exception("Only one <pictureOptions> element can be added.");

		pictureOptions = new FallbackElement();
		return pictureOptions;
	}

	public final void setPictureOptions(XmlDocumentWrapper value)
	{
		// value must be a FallbackElement or null, otherwise the cast throws ClassCastException.
		// setExtensionList has the same rule for ExtensionList2.
		pictureOptions = (FallbackElement)value;
	}

	public final void setExtensionList(ItemGroup value)
	{
		extensionList = (ExtensionList2)value;
	}

	public final IntegerValue2 getThickness()
	{
		return thickness;
	}

	public final ShapeProperties6 getShapeProperties()
	{
		return shapeProperties;
	}

	public final FallbackElement getPictureOptions()
	{
		return pictureOptions;
	}

	public final ItemGroup getExtensionList()
	{
		return extensionList;
	}
}
