/*
 * Holds a data-label group: an integer position code, single optional children for number format,
 * shape properties, text properties, visibility, separator text and extension list, plus two
 * repeatable lists of data labels and hidden-label entries. The reading constructor fills these
 * from attributes and child elements in whatever order they appear, while the add methods build
 * them in code and refuse a second copy of any single child. writeElement then emits them under
 * the cx prefix in one fixed order, leaving out the position when it is 0 and any single child
 * that is null.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.exceptions.Exception;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

import java.util.Iterator;

public class DataLabels extends TextElementBase
{
	public DataLabels(XmlReader2 reader)
	{
		initDefaults();

		readAttributes(reader, new AttributeHandler()
		{

			@Override
			public boolean handle(String name, String value)
			{
				// Only pos is handled as an attribute; its text goes through
				// DataLabelPosition.parseLabelPos, and every other attribute returns false.
				switch (elementNames.indexOf(name))
				{

					case 0:
						pos = DataLabelPosition.parseLabelPos(value);
						return true;

					default:
						return false;
				}
			}
		});

		readChildren(reader, new NodeFilter2()
		{

			@Override
			public boolean accept(XmlReader2 node)
			{
				// Each child case breaks to the shared return true, while unknown names return
				// false; a repeated single child such as numFmt replaces the earlier one, but
				// dataLabel and dataLabelHidden append to their lists.
				switch (elementNames.indexOf(reader.getLocalName()))
				{

					case 1:
						numberFormat = new NumberFormat2(reader);
						break;

					case 2:
						shapeProperties = new ShapeProperties6(reader);
						break;

					case 3:
						textProperties = new TextBody(reader);
						break;

					case 4:
						visibility = new DataLabelFlags(reader);
						break;

					case 5:
						// The separator starts with the reader's current value; for a non-empty
						// element each further node's value is appended until the end element, so
						// text spread over several nodes is joined into one string.
						separator = reader.getValue();
						// 15 is the end-element node type
						if (!reader.isEmptyElement())
							while (reader.getNodeType() != 15)
							{
								reader.read();
								separator = Strings.concat(separator, reader.getValue());
							}
						break;

					case 6:
						DataLabel dataLabel = new DataLabel(reader);
						dataLabels.addItem(dataLabel);
						break;

					case 7:
						IndexElement3 dataLabelHidden = new IndexElement3(reader);
						dataLabelsHidden.addItem(dataLabelHidden);
						break;

					case 8:
						extensionList = new ExtensionList5(reader);
						break;

					default:
						return false;
				}
				return true;
			}
		});
	}

	public DataLabels()
	{
		initDefaults();
	}

	private void initDefaults()
	{
		// pos 0 is the default that writeElement leaves out; the two lists start empty so the add
		// methods and writeElement never meet a null list.
		pos = 0;
		dataLabels = new List<DataLabel>();
		dataLabelsHidden = new List<IndexElement3>();
	}

	@Override
	public void writeElement(String elementPrefix, OoxmlUriWriter writer, String name)
	{
		// Children are written in this fixed order no matter the order in which they were read or
		// added.
		writer.writeAttributeValue(elementPrefix, name, null);
		if (pos != 0)
			writer.writeAttributeUri("pos", DataLabelPosition.formatLabelPos(pos));
		if (numberFormat != null)
			numberFormat.writeElement("cx", writer, "numFmt");
		if (shapeProperties != null)
			shapeProperties.writeElement("cx", writer, "spPr");
		if (textProperties != null)
			textProperties.writeElement("cx", writer, "txPr");
		if (visibility != null)
			visibility.writeElement("cx", writer, "visibility");
		if (separator != null)
			writeTextElement("cx", writer, "separator", separator, false);
		// The finally block disposes the iterator when it implements IDisposable, even if writing
		// a label throws.
		Iterator dataLabelIterator = dataLabels.iterator();
		try
		{
			while (dataLabelIterator.hasNext())
				((DataLabel) dataLabelIterator.next()).writeElement("cx", writer, "dataLabel");
		}
		finally
		{
			if (Operators.is(dataLabelIterator, IDisposable.class))
				((IDisposable) dataLabelIterator).dispose();
		}
		Iterator dataLabelHiddenIterator = dataLabelsHidden.iterator();
		try
		{
			while (dataLabelHiddenIterator.hasNext())
				((IndexElement3) dataLabelHiddenIterator.next()).writeElement("cx", writer, "dataLabelHidden");
		}
		finally
		{
			if (Operators.is(dataLabelHiddenIterator, IDisposable.class))
				((IDisposable) dataLabelHiddenIterator).dispose();
		}
		if (extensionList != null)
			extensionList.writeElement("cx", writer, "extLst");
		writer.writeEndElement();
	}

	public final NumberFormat2 addNumberFormat()
	{
		// Each single-child add method throws when that child already exists, so a second call
		// cannot silently discard the first object; the list add methods have no such limit.
		if (numberFormat != null)
			throw new Exception("Only one <numFmt> element can be added.");
		numberFormat = new NumberFormat2();
		return numberFormat;
	}

	public final ShapeProperties6 addShapeProperties()
	{
		if (shapeProperties != null)
			throw new Exception("Only one <spPr> element can be added.");
		shapeProperties = new ShapeProperties6();
		return shapeProperties;
	}

	public final TextBody addTextProperties()
	{
		if (textProperties != null)
			throw new Exception("Only one <txPr> element can be added.");
		textProperties = new TextBody();
		return textProperties;
	}

	public final DataLabelFlags addVisibility()
	{
		if (visibility != null)
			throw new Exception("Only one <visibility> element can be added.");
		visibility = new DataLabelFlags();
		return visibility;
	}

	public final DataLabel addDataLabel()
	{
		DataLabel dataLabel = new DataLabel();
		dataLabels.addItem(dataLabel);
		return dataLabel;
	}

	public final IndexElement3 addDataLabelHidden()
	{
		IndexElement3 dataLabelHidden = new IndexElement3();
		dataLabelsHidden.addItem(dataLabelHidden);
		return dataLabelHidden;
	}

	public final void setExtensionList(ExtensionList5 value)
	{
		extensionList = value;
	}

	public final int getPos()
	{
		return pos;
	}

	/**
	 * No range check is made here; writeElement formats any nonzero value through
	 * DataLabelPosition.formatLabelPos.
	 */
	public final void setPos(int value)
	{
		pos = value;
	}

	public final NumberFormat2 getNumberFormat()
	{
		return numberFormat;
	}

	public final ShapeProperties6 getShapeProperties()
	{
		return shapeProperties;
	}

	public final TextBody getTextProperties()
	{
		return textProperties;
	}

	public final DataLabelFlags getVisibility()
	{
		return visibility;
	}

	public final String getSeparator()
	{
		return separator;
	}

	public final void setSeparator(String value)
	{
		separator = value;
	}

	public final DataLabel[] getDataLabels()
	{
		return dataLabels.toArray(new DataLabel[0]);
	}

	public final IndexElement3[] getDataLabelsHidden()
	{
		return dataLabelsHidden.toArray(new IndexElement3[0]);
	}

	public final ExtensionList5 getExtensionList()
	{
		return extensionList;
	}

	private int pos;
	private NumberFormat2 numberFormat;
	private ShapeProperties6 shapeProperties;
	private TextBody textProperties;
	private DataLabelFlags visibility;
	private String separator;
	private List<DataLabel> dataLabels;
	private List<IndexElement3> dataLabelsHidden;
	private ExtensionList5 extensionList;
	/**
	 * Positions in this table are the case numbers used by both the attribute and child switches,
	 * so inserting a name shifts every later case.
	 */
	private static final NameIndex elementNames = new NameIndex(new String[]{
			"pos", "numFmt", "spPr", "txPr", "visibility", "separator", "dataLabel",
			"dataLabelHidden", "extLst"
	});
}
