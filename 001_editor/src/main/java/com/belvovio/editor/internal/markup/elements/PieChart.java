/*
 * Models an element with optional varyColors, dLbls, firstSliceAng and extLst children plus a list
 * of series, built either empty or from an XmlReader2, and written back through OoxmlUriWriter.
 * Reading looks up each child's name in attributeNames and stores it in one slot per kind, or
 * appends it to the series list. Writing emits those slots under the "c" prefix in a fixed order:
 * varyColors, every series, dLbls, firstSliceAng, extLst. The creator methods getValueElement,
 * getContent5 and getStyle fill an empty slot and throw if it is already filled, while addSeries
 * may be called any number of times.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;

import java.util.Iterator;

public class PieChart extends ElementNode implements ContentProvider, StyleHolder, ValueHolder {
	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String localName) {
		// Null slots are left out, so only children that were read or created appear between this
		// call and writeEndElement.
		writer.writeAttributeValue(prefix, localName, null);

		if (this.varyColors != null) {
			this.varyColors.writeElement("c", writer, "varyColors");
		}

		Iterator iterator = this.series.iterator();
		try {
			while (iterator.hasNext()) {
				PieSeries chartElementBase = (PieSeries) iterator.next();
				chartElementBase.writeElement("c", writer, "ser");
			}

		}

		finally {
			// Runs even when a series write throws, disposing the iterator whenever TypeHelper
			// reports it as disposable.
			if (TypeHelper.isDisposableIterator(iterator, IDisposable.class)) {
				((IDisposable) iterator).dispose();
			}
		}

		if (this.dataLabels != null) {
			this.dataLabels.writeElement("c", writer, "dLbls");
		}

		if (this.firstSliceAngle != null) {
			this.firstSliceAngle.writeElement("c", writer, "firstSliceAng");
		}

		if (this.extLst != null) {
			this.extLst.writeElement("c", writer, "extLst");
		}

		writer.writeEndElement();
	}

	public PieChart(XmlReader2 reader) {
		// The list must exist before readChildren runs, since each ser child is appended to it;
		// without this the first series would hit a null list.
		this.initSeries();
		this.readChildren(reader, new TextElementBase.NodeFilter2() {
			@Override
			public boolean accept(XmlReader2 node) {
				// The switch takes the name from the captured reader. A repeated varyColors,
				// dLbls, firstSliceAng or extLst child replaces the earlier one, unlike the
				// creator methods below, which throw; any other name returns false.
				switch (PieChart.attributeNames.indexOf(reader.getName())) {
					case 0 /*varyColors*/:
						PieChart.this.varyColors = new VaryColors(reader);
						break;
					case 1 /*ser*/:
						PieSeries pieSeries = new PieSeries(reader);
						PieChart.this.series.addItem(pieSeries);
						break;
					case 2 /*dLbls*/:
						PieChart.this.dataLabels = new DataLabels2(reader);
						break;
					case 3 /*firstSliceAng*/:
						PieChart.this.firstSliceAngle = new ValueElement(reader);
						break;
					case 4 /*extLst*/:
						PieChart.this.extLst = new ExtensionList2(reader);
						break;
					default:
						return false;
				}

				return true;
			}
		});
	}

	public PieChart() {
		this.initSeries();
	}

	private void initSeries() {
		this.series = new List<>();
	}

	@Override
	public final VaryColors getValueElement() {
		if (this.varyColors != null) {
			throw new com.belvovio.editor.internal.c.a.s.exceptions.Exception("Only one <varyColors> element can be added.");
		}

		this.varyColors = new VaryColors();
		return this.varyColors;
	}

	@Override
	public ChartElementBase addSeries() {
		PieSeries pieSeries = new PieSeries();
		this.series.addItem(pieSeries);
		return pieSeries;
	}

	@Override
	public final DataLabels2 getContent5() {
		if (this.dataLabels != null) {
			throw new com.belvovio.editor.internal.c.a.s.exceptions.Exception("Only one <dLbls> element can be added.");
		}

		this.dataLabels = new DataLabels2();
		return this.dataLabels;
	}

	@Override
	public final ValueElement getStyle() {
		if (this.firstSliceAngle != null) {
			throw new com.belvovio.editor.internal.c.a.s.exceptions.Exception("Only one <firstSliceAng> element can be added.");
		}

		this.firstSliceAngle = new ValueElement();
		return this.firstSliceAngle;
	}

	@Override
	public void setExtLst(ItemGroup extLst) {
		// The cast makes an ItemGroup that is not an ExtensionList2 throw ClassCastException,
		// while null clears the slot so no extLst is written.
		this.extLst = (ExtensionList2) extLst;
	}

	@Override
	public VaryColors getVaryColors() {
		return this.varyColors;
	}

	private VaryColors varyColors;

	@Override
	public ChartElementBase[] getSeries() {
		return this.series.toArray(new PieSeries[0]);
	}

	private List<PieSeries> series;

	@Override
	public DataLabels2 getDataLabels() {
		return this.dataLabels;
	}

	private DataLabels2 dataLabels;

	@Override
	public ValueElement getFirstSliceAngle() {
		return this.firstSliceAngle;
	}

	private ValueElement firstSliceAngle;

	@Override
	public ItemGroup getExtLst() {
		return this.extLst;
	}

	private ExtensionList2 extLst;

	private static final NameIndex attributeNames = new NameIndex("varyColors", "ser", "dLbls", "firstSliceAng", "extLst");
}
