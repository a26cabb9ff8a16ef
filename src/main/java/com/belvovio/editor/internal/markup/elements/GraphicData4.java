/*
 * Holds at most one animation child, either a dgm build step or a chart build step, paired with
 * its element name so writeElement can cast it back. When reading, each recognised child replaces
 * the one before it, so the last dgm or chart child is the one kept. Writing always emits the
 * wrapper element and, if an animation is set, writes it under prefix a.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

// 
// Represents a single animation. Possible types are;
// dgm (diagram build step)
// chart (chart build step)
// 
public class GraphicData4 extends TextElementBase
{
	private NamedObject animation;
	private static final NameIndex names = new NameIndex("dgm", "chart");

	public GraphicData4(XmlReader2 reader)
	{
		readChildren(reader, new NodeFilter2()
		{
			@Override
			public boolean accept(XmlReader2 node)
			{
				switch (names.indexOf(reader.getLocalName()))
				{
					case 0:
						animation = new NamedObject("dgm", new BuildStepElement(reader));
						break;
					case 1:
						animation = new NamedObject("chart", new ChartBuildStep(reader));
						break;
					default:
						return false;
				}
				return true;
			}
		});
	}

	public GraphicData4()
	{}

	@Override
	public void writeElement(String theNameSpace, OoxmlUriWriter writer, String elementName)
	{
		writer.writeAttributeValue(theNameSpace, elementName, null);
		if (animation != null)
		{
			switch (names.indexOf(animation.getName()))
			{
				case 0:
					((BuildStepElement) animation.getValue()).writeElement("a", writer, animation.getName());
					break;
				case 1:
					((ChartBuildStep) animation.getValue()).writeElement("a", writer, animation.getName());
					break;
				default:
					break;
			}
		}
		writer.endElement();
	}

	/**
	 * Creates an empty animation of the named type only once, and throws if one already exists,
	 * including one read from XML. For example, parseLong("chart") on a new instance stores and
	 * returns a chart entry wrapping a new ChartBuildStep, while "pic" throws "Wrong element:
	 * pic".
	 */
	public final NamedObject parseLong(String typeName)
	{
		if (animation != null)
			throw new com.belvovio.editor.internal.c.a.s.exceptions.Exception("Animation already is initialized.");

		switch (names.indexOf(typeName))
		{
			case 0:
				animation = new NamedObject("dgm", new BuildStepElement());
				break;
			case 1:
				animation = new NamedObject("chart", new ChartBuildStep());
				break;
			default:
				throw new com.belvovio.editor.internal.c.a.s.exceptions.Exception(
						StringHelper.concat(new String[]{"Wrong element: ", typeName}));
		}
		return animation;
	}
}
