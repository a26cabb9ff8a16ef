/*
 * Models one chart series element: it reads the idx, order, tx, spPr, cat, val and extLst children
 * into fields, lets callers create each optional child at most once or fetch it, and writes them
 * back in a fixed order. Reading goes through readChildren with a filter that matches each child's
 * local name against CHILD_NAMES. Building from scratch starts from the no-argument constructor,
 * which fills only index and order. The create methods and the getters share the same fields, so a
 * child that was read from input makes its create method throw.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.Exception;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

/**
 * Chart series description.
 */
public class ChartSeries3 extends ImagePlacement2 implements ChartSeriesFactory
{
	/**
	 * index and order are written unconditionally by writeElement, so both must be non-null before
	 * writing; the no-argument constructor sets them, but the reader constructor does so only when
	 * idx and order children are present.
	 */
	private IntegerValue2 index;
	private IntegerValue2 order;
	private SeriesText text;
	private ShapeProperties6 shapeProperties;
	private AxisDataSource categories;
	private ChartDataSource values;
	private ExtensionList2 extensions;

	/**
	 * Positions match the cases in the reader constructor's switch, 0 for idx through 6 for
	 * extLst; a name not in the list falls to the default case.
	 */
	private static final NameIndex CHILD_NAMES = new NameIndex("idx", "order", "tx", "spPr", "cat", "val", "extLst");

	public ChartSeries3(final XmlReader2 reader)
	{
		super();

		readChildren(reader, new NodeFilter2()
		{
			@Override
			public boolean accept(XmlReader2 node)
			{
				// Returning false reports the child as not consumed; a repeated known child simply
				// replaces the earlier value.
				switch (CHILD_NAMES.indexOf(reader.getLocalName()))
				{
					case 0:
						index = new IntegerValue2(reader);
						break;
					case 1:
						order = new IntegerValue2(reader);
						break;
					case 2:
						text = new SeriesText(reader);
						break;
					case 3:
						shapeProperties = new ShapeProperties6(reader);
						break;
					case 4:
						categories = new AxisDataSource(reader);
						break;
					case 5:
						values = new ChartDataSource(reader);
						break;
					case 6:
						extensions = new ExtensionList2(reader);
						break;
					default:
						return false;
				}
				return true;
			}
		});
	}

	public ChartSeries3()
	{
		this.index = new IntegerValue2();
		this.order = new IntegerValue2();
	}

	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String qName)
	{
		writer.writeAttributeValue(prefix, qName, null);

		// Children are emitted in this fixed order under the c prefix, whatever order they were
		// read or created in.
		index.writeElement("c", writer, "idx");
		order.writeElement("c", writer, "order");

		if (text != null)
			text.writeElement("c", writer, "tx");

		if (shapeProperties != null)
			shapeProperties.writeElement("c", writer, "spPr");

		if (categories != null)
			categories.writeElement("c", writer, "cat");

		if (values != null)
			values.writeElement("c", writer, "val");

		if (extensions != null)
			extensions.writeElement("c", writer, "extLst");

		writer.writeEndElement();
	}

	/**
	 * Creates the "tx" element and returns it; only one may be added.
	 */
	@Override
	public SeriesText getSecondaryFormat()
	{
		// A tx read from input or created earlier makes this throw, so an existing one has to be
		// changed through getPrimaryFormat instead.
		if (this.text != null)
			throw new Exception("Only one <tx> element can be added.");

		this.text = new SeriesText();
		return this.text;
	}

	/**
	 * Creates the "spPr" element and returns it; only one may be added.
	 */
	@Override
	public ShapeProperties6 getSecondaryTitle()
	{
		if (this.shapeProperties != null)
			throw new Exception("Only one <spPr> element can be added.");

		this.shapeProperties = new ShapeProperties6();
		return this.shapeProperties;
	}

	/**
	 * Creates "cat" and returns it
	 */
	@Override
	public final AxisDataSource newCategories()
	{
		if (this.categories != null)
			throw new Exception("Only one <cat> element can be added.");

		this.categories = new AxisDataSource();
		return this.categories;
	}

	/**
	 * Creates "val" and returns it
	 */
	@Override
	public final ChartDataSource newValues()
	{
		if (this.values != null)
			throw new Exception("Only one <val> element can be added.");

		this.values = new ChartDataSource();
		return this.values;
	}

	/**
	 * Creates the "extLst" element and returns it; only one may be added.
	 */
	@Override
	public ItemGroup getSecondaryLayout()
	{
		if (this.extensions != null)
			throw new Exception("Only one <extLst> element can be added.");

		this.extensions = new ExtensionList2();
		return this.extensions;
	}

	@Override
	public void setLayout(ItemGroup layout)
	{
		// Skips the once-only check; the cast throws ClassCastException for an ItemGroup that is
		// not an ExtensionList2, and null clears extLst so writeElement omits it.
		extensions = (ExtensionList2) layout;
	}

	@Override
	public IntegerValue2 getPrimaryAxis()
	{
		// Returns the held idx object itself, so changes made through it appear on the next write.
		return index;
	}

	@Override
	public IntegerValue2 getSecondaryAxis()
	{
		return order;
	}

	/**
	 * Gets the "tx" element.
	 */
	@Override
	public SeriesText getPrimaryFormat()
	{
		return text;
	}

	/**
	 * Gets the "spPr" element.
	 */
	@Override
	public ShapeProperties6 getPrimaryTitle()
	{
		return shapeProperties;
	}

	/**
	 * Gets the "cat" element.
	 */
	@Override
	public AxisDataSource getTitleFormat()
	{
		return categories;
	}

	/**
	 * Gets the "val" element.
	 */
	@Override
	public ChartDataSource getTitleLayout()
	{
		return values;
	}

	/**
	 * Gets the "extLst" element.
	 */
	@Override
	public ItemGroup getPrimaryLayout()
	{
		return extensions;
	}
}
