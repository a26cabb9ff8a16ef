/*
 * Holds a bar chart's child elements, filled either from an XML reader or with a minimal default
 * set, and writes them under the "c" prefix in one fixed order: grouping, varyColors, each series,
 * dLbls, dropLines, gapDepth, three axId elements and extLst. The reader constructor passes each
 * child to the matching constructor by its local name. The creation methods build a missing
 * optional child and throw if one already exists, while getPrimaryChild appends a new series on
 * each call.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

import java.util.Iterator;

public class BarChartElement extends ElementNode implements ContentProvider, HasBody, ValueHolder, ContentProvider2
{
	private StyleValueElement grouping;
	private VaryColors varyColors;
	private List<ChartSeries6> series;
	private DataLabels2 dataLabels;
	private ShapeGroupProperties dropLines;
	private ResolutionElement gapDepth;
	private List<ValueElement21> axIds;
	private ExtensionList2 extList;

	/**
	 * Each name's position here is its case number in the reader constructor's switch, so
	 * reordering names means renumbering the cases; "ser" and "axId" are collected into lists, and
	 * for the other names a later occurrence replaces an earlier one.
	 */
	private static final NameIndex childNames = new NameIndex(
			"grouping", "varyColors", "ser", "dLbls", "dropLines", "gapDepth", "axId", "extLst");
	public BarChartElement(final XmlReader2 reader)
	{
		// The lists must exist before readChildren runs, because the filter appends series and
		// axis ids to them.
		this.initLists();
		this.readChildren(reader, new TextElementBase.NodeFilter2()
		{
			@Override
			public boolean accept(XmlReader2 child)
			{
				switch (childNames.indexOf(reader.getLocalName()))
				{
					case 0:
						grouping = new StyleValueElement(reader);
						return true;
					case 1:
						varyColors = new VaryColors(reader);
						return true;
					case 2:
						ChartSeries6 series1 = new ChartSeries6(reader);
						series.addItem(series1);
						return true;
					case 3:
						dataLabels = new DataLabels2(reader);
						return true;
					case 4:
						dropLines = new ShapeGroupProperties(reader);
						return true;
					case 5:
						gapDepth = new ResolutionElement(reader);
						return true;
					case 6:
						ValueElement21 axis1 = new ValueElement21(reader);
						axIds.addItem(axis1);
						return true;
					case 7:
						extList = new ExtensionList2(reader);
						return true;
					default:
						return false;
				}
			}
		});
	}

	public BarChartElement()
	{
		this.initLists();
		// Writing needs a grouping and axis ids at positions 0, 1 and 2, so this constructor
		// supplies all of them.
		this.grouping = new StyleValueElement();
		this.axIds.addItem(new ValueElement21());
		this.axIds.addItem(new ValueElement21());
		this.axIds.addItem(new ValueElement21());
	}

	private void initLists()
	{
		this.series = new List<ChartSeries6>();
		this.axIds = new List<ValueElement21>();
	}

	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String name)
	{
		// grouping and the first three axis ids are used here without null checks, so they must be
		// set before writing; the reader constructor sets them only when the input has them.
		writer.writeAttributeValue(prefix, name, null);
		this.grouping.writeElement("c", writer, "grouping");
		if(this.varyColors != null)
			this.varyColors.writeElement("c", writer, "varyColors");
		Iterator iterator = this.series.iterator();
		try
		{
			while (iterator.hasNext())
				((ChartSeries6)iterator.next()).writeElement("c", writer, "ser");
		}
		finally
		{
			// The finally block disposes the iterator, if it implements IDisposable, even when
			// writing a series throws.
			if (TypeHelper.isInstance(iterator, IDisposable.class))
				((IDisposable)iterator).dispose();
		}
		if(this.dataLabels != null)
			this.dataLabels.writeElement("c", writer, "dLbls");
		if(this.dropLines != null)
			this.dropLines.writeElement("c", writer, "dropLines");
		if(this.gapDepth != null)
			this.gapDepth.writeElement("c", writer, "gapDepth");
		// Only the first three axis ids are written; any further ids read from XML stay in the
		// list but are not output.
		this.getFirstChild().writeElement("c", writer, "axId");
		this.getSecondChild().writeElement("c", writer, "axId");
		this.getThirdChild().writeElement("c", writer, "axId");
		if(this.extList != null)
			this.extList.writeElement("c", writer, "extLst");
		writer.writeEndElement();
	}

	@Override
	public final VaryColors getValueElement()
	{
		// Only one varyColors child is allowed, and a second call throws instead of replacing it;
		// getContent5, getContent and getBody apply the same rule to dLbls, dropLines and
		// gapDepth.
		if (this.varyColors != null)
			throw new com.belvovio.editor.internal.c.a.t.private_.ms.System.Exception("Only one <varyColors> element can be added.");
		this.varyColors = new VaryColors();
		return this.varyColors;
	}

	@Override
	public ChartElementBase getPrimaryChild()
	{
		// This never throws: each call appends a new series after the existing ones, so series are
		// written in creation order.
		ChartSeries6 series1 = new ChartSeries6();
		this.series.addItem(series1);
		return series1;
	}

	@Override
	public final DataLabels2 getContent5()
	{
		if (this.dataLabels != null)
			throw new com.belvovio.editor.internal.c.a.t.private_.ms.System.Exception("Only one <dLbls> element can be added.");
		this.dataLabels = new DataLabels2();
		return this.dataLabels;
	}

	@Override
	public final ShapeGroupProperties getContent()
	{
		if (this.dropLines != null)
			throw new com.belvovio.editor.internal.c.a.t.private_.ms.System.Exception("Only one <dropLines> element can be added.");
		this.dropLines = new ShapeGroupProperties();
		return this.dropLines;
	}

	@Override
	public final ResolutionElement getBody()
	{
		if (this.gapDepth != null)
			throw new com.belvovio.editor.internal.c.a.t.private_.ms.System.Exception("Only one <gapDepth> element can be added.");
		this.gapDepth = new ResolutionElement();
		return this.gapDepth;
	}

	@Override
	public void setNode(ItemGroup node)
	{
		// extLst is replaced without a check, and the cast throws ClassCastException if node is
		// not an ExtensionList2.
		this.extList = (ExtensionList2)node;
	}

	public final StyleValueElement getGrouping()
	{
		return this.grouping;
	}

	@Override
	public VaryColors getMarkerNode()
	{
		return this.varyColors;
	}

	@Override
	public ChartElementBase[] getChildren()
	{
		return this.series.toArray(new ChartSeries6[0]);
	}

	@Override
	public DataLabels2 getExtension()
	{
		return this.dataLabels;
	}

	@Override
	public ShapeGroupProperties getXNode()
	{
		return this.dropLines;
	}

	@Override
	public ResolutionElement getIndexNode()
	{
		return this.gapDepth;
	}

	@Override
	public ValueElement21 getFirstChild()
	{
		return this.axIds.get_Item(0);
	}

	@Override
	public ValueElement21 getSecondChild()
	{
		return this.axIds.get_Item(1);
	}

	@Override
	public ValueElement21 getThirdChild()
	{
		return this.axIds.get_Item(2);
	}

	@Override
	public ItemGroup getNode()
	{
		return this.extList;
	}
}
