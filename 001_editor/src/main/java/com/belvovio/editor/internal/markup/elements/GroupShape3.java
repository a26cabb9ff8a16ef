/*
 * Holds a group of shapes parsed from XML and writes it back. The reader constructor walks the
 * children once. nvGrpSpPr, grpSpPr and extLst go into single fields, while each sp, grpSp and
 * AlternateContent child is appended to shapes as a NamedObject tagged with its element name, in
 * document order. writeElement later switches on that tag to choose the cast and the prefix, so
 * each tag must match its value type. createChild appends new entries of the same three kinds, and
 * nested groups recurse through this same class.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.Exception;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

import java.util.Iterator;

public class GroupShape3 extends ColorContainer
{
	/**
	 * Shape non-visual drawing properties
	 */
	private DrawingShapeNonVisual nonVisualProps;

	/**
	 * Shape properties
	 */
	private ShapeProperties4 groupProps;

	/**
	 * Shapes contained in group
	 */
	private List<NamedObject> shapes;
	private ExtensionList3 extensions;

	/**
	 * Indexes 2 to 4 are the repeatable shape children. The constructor, writeElement and
	 * createChild all switch on these positions, so reordering the names changes all three.
	 */
	private static final NameIndex attributeNames = new NameIndex(
		"nvGrpSpPr",
		"grpSpPr",
		"sp",
		"grpSp",
		"AlternateContent",
		"extLst"
	);

	public GroupShape3(XmlReader2 reader)
	{
		initShapes();

		// A repeated singleton child overwrites the earlier one, so the last one read wins.
		// Children not in the list make the filter return false.
		readChildren(
			reader,
			new NodeFilter2()
			{
				@Override
				public boolean accept(XmlReader2 element)
				{
					switch (attributeNames.indexOf(reader.getLocalName()))
					{
						case 0:
							nonVisualProps = new DrawingShapeNonVisual(reader);
							break;

						case 1:
							groupProps = new ShapeProperties4(reader);
							break;

						case 2:
							DiagramShape diagramShape = new DiagramShape(reader);
							shapes.addItem(new NamedObject("sp", diagramShape));
							break;

						case 3:
							GroupShape3 groupShape = new GroupShape3(reader);
							shapes.addItem(new NamedObject("grpSp", groupShape));
							break;

						case 4:
							MarkupCompatibility markupCompat = new MarkupCompatibility(reader);
							shapes.addItem(new NamedObject("AlternateContent", markupCompat));
							break;

						case 5:
							extensions = new ExtensionList3(reader);
							break;

						default:
							return false;
					}

					return true;
				}
			}
		);
	}

	/**
	 * Fills both property fields, which writeElement calls methods on without a null check. The
	 * reader constructor sets them only when their child elements are present.
	 */
	public GroupShape3()
	{
		initShapes();

		nonVisualProps = new DrawingShapeNonVisual();
		groupProps = new ShapeProperties4();
	}

	private void initShapes()
	{
		shapes = new List<NamedObject>();
	}

	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String localName)
	{
		// The children follow in a fixed order: the two property elements, then the shapes in list
		// order, then extLst if it is set.
		writer.writeAttributeValue(prefix, localName, null);

		nonVisualProps.writeElement("dsp", writer, "nvGrpSpPr");
		groupProps.writeElement("dsp", writer, "grpSpPr");

		Iterator iterator = shapes.iterator();
		try
		{
			while (iterator.hasNext())
			{
				NamedObject entry = (NamedObject) iterator.next();
				// An entry whose name is not sp, grpSp or AlternateContent matches no case and
				// writes nothing.
				switch (attributeNames.indexOf(entry.getName()))
				{
					case 2:
						((DiagramShape) entry.getValue()).writeElement("dsp", writer, entry.getName());
						break;

					case 3:
						((GroupShape3) entry.getValue()).writeElement("dsp", writer, entry.getName());
						break;

					case 4:
						((MarkupCompatibility) entry.getValue()).writeElement("mc", writer, entry.getName());
						break;
				}
			}
		}
		finally
		{
			// release the iterator if it holds resources
			if (TypeHelper.isInstanceOf(iterator, IDisposable.class))
			{
				((IDisposable) iterator).dispose();
			}
		}

		if (extensions != null)
		{
			extensions.writeElement("dsp", writer, "extLst");
		}

		writer.endElement();
	}

	@Override
	public void setExtensions(ItemGroup value)
	{
		extensions = (ExtensionList3) value;
	}

	@Override
	public NamedObject createChild(String name)
	{
		NamedObject newEntry;
		// Only sp, grpSp and AlternateContent are accepted; every other name, including nvGrpSpPr,
		// grpSpPr and extLst, throws. The returned entry is already appended, so the caller fills
		// it in place.
		switch (attributeNames.indexOf(name))
		{
			case 2:
				newEntry = new NamedObject("sp", new DiagramShape());
				break;

			case 3:
				newEntry = new NamedObject("grpSp", new GroupShape3());
				break;

			case 4:
				newEntry = new NamedObject("AlternateContent", new MarkupCompatibility());
				break;

			default:
				throw new Exception(StringHelper.concat(new String[]
				{
					"Wrong element: ",
					name
				}));
		}

		shapes.addItem(newEntry);
		return newEntry;
	}

	@Override
	public AbstractXmlNode getNonVisualProps()
	{
		return nonVisualProps;
	}

	@Override
	public ShapeProperties4 getGroupProps()
	{
		return groupProps;
	}

	@Override
	public List<NamedObject> getShapes()
	{
		return shapes;
	}

	@Override
	public ItemGroup getExtensions()
	{
		return extensions;
	}
}
