/*
 * Reads and writes a chart plot area made of a layout region, any number of axes, optional shape
 * properties and an optional extension list. The reading constructor fills the fields from the
 * matching child elements. writeElement emits them in a fixed order under the cx prefix, whatever
 * order they were read in.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.xml.XmlWriter;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

import java.util.Iterator;

public class PlotArea2 extends TextElementBase {
	private PlotArea3 layout;
	/**
	 * Axes keep the order in which they were read or added, which is the order they are written.
	 */
	private List<Axis> axes;
	private ShapeProperties6 shapeProperties;
	private ExtensionList5 extensions;
	
	private static final NameIndex plotAreaNames = new NameIndex("plotAreaRegion", "axis", "spPr", "extLst");
	
	public PlotArea2(XmlReader2 reader) {
		initAxes();
		readChildren(reader, new NodeFilter2() {
			@Override
			public boolean accept(XmlReader2 node) {
				// A repeated plotAreaRegion, spPr or extLst child replaces the earlier one; only
				// axis children accumulate.
				switch (plotAreaNames.indexOf(reader.getLocalName())) {
				case 0:
					{
						layout = new PlotArea3(reader);
						break;
					}
						
				case 1:
					{
						Axis axis = new Axis(reader);
						axes.addItem(axis);
						break;
					}
					
				case 2:
					{
						shapeProperties = new ShapeProperties6(reader);
						break;
					}
					
				case 3:
					{
						extensions = new ExtensionList5(reader);
						break;
					}
					
				default:
					return false;
				}
				return true;
			}			
		});
	}
	
	/**
	 * Unlike the reading constructor, this one creates an empty layout up front. Shape properties
	 * and extensions stay null until they are set.
	 */
	public PlotArea2() {
		initAxes();
		layout = new PlotArea3();
	}
	
	private void initAxes() {
		axes = new List<Axis>();
	}
	
	@Override
	public void writeElement(String prefix, XmlWriter writer, String name) {
		// Write attributes.
		writer.writeAttributeValue(prefix, name, null);
		
		// Write child elements.
		layout.writeElement("cx", writer, "plotAreaRegion");
		Iterator iterator = axes.iterator();
		try {
			while (iterator.hasNext())
				((Axis) iterator.next()).writeElement("cx", writer, "axis");
		} finally {
			// The iterator may hold resources that need releasing.
			if (TypeHelper.isInstanceOf(iterator, IDisposable.class))
				((IDisposable) iterator).dispose();
		}
	
		// Null shape properties or extensions are left out of the output rather than written as
		// empty elements.
		if (shapeProperties != null)
			shapeProperties.writeElement("cx", writer, "spPr");
		if (extensions != null)
			extensions.writeElement("cx", writer, "extLst");
		
		writer.writeEndElement();
	}
	
	public final Axis addAxis() {
		Axis axis = new Axis();
		axes.addItem(axis);
		return axis;
	}
	
	public final void setShapeProperties(ShapeProperties6 shapeProperties) {
		this.shapeProperties = shapeProperties;
	}
	
	public final void setExtensions(ExtensionList5 extensions) {
		this.extensions = extensions;
	}
	
	public final PlotArea3 getLayout() {
		return layout;
	}
	
	/**
	 * Returns the axes as an array in list order. To add an axis, use addAxis, which appends to
	 * the list itself.
	 */
	public final Axis[] getAxes() {
		return axes.toArray(new Axis[0]);
	}
	
	public final ShapeProperties6 getShapeProperties() {
		return shapeProperties;
	}
	
	public final ExtensionList5 getExtensions() {
		return extensions;
	}
}
