/*
 * Holds a chart's title, plot area, legend and extension list, filled either from an XML reader
 * or, for a new chart, with only a plot area. The reader constructor sends each child, by local
 * name, into one of four fields. writeElement writes them back under the "cx" prefix in a fixed
 * order. addTitle and addLegend let callers create each optional part once.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.exceptions.Exception;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class ChartContainer extends TextElementBase {
    private ChartTitle2 title;
    private PlotArea2 plotArea;
    private ChartLegend2 legend;
    private ExtensionList5 extLst;

    /**
     * Positions 0 to 3 are the case labels in the constructor's switch, so reordering these names
     * changes which field each child lands in.
     */
    private static final NameIndex childKeys = new NameIndex("title", "plotArea", "legend", "extLst");

    public ChartContainer(final XmlReader2 reader) {
        this.readChildren(reader, new TextElementBase.NodeFilter2() {
			@Override
			public boolean accept(XmlReader2 node) {

				// Only these four names are claimed; any other name returns false to readChildren.
				// A repeated child of the same name replaces the object read before it.
				switch (childKeys.indexOf(reader.getLocalName())) {
				case 0: {
					title = new ChartTitle2(reader);
					break;
				}
				case 1: {
					plotArea = new PlotArea2(reader);
					break;
				}
				case 2: {
					legend = new ChartLegend2(reader);
					break;
				}
				case 3: {
					extLst = new ExtensionList5(reader);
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
     * A new container starts with a plot area but no title, legend or extension list, so
     * writeElement can write the plot area without a null check.
     */
    public ChartContainer() {
        this.plotArea = new PlotArea2();
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String name) {
        // Children go out as title, plotArea, legend, extLst whatever order they were read in, and
        // only the plot area is written without a null check.
        writer.writeAttributeValue(prefix, name, null);
        if (null != this.title) {
            this.title.writeElement("cx", writer, "title");
        }
        this.plotArea.writeElement("cx", writer, "plotArea");
        if (null != this.legend) {
            this.legend.writeElement("cx", writer, "legend");
        }
        if (null != this.extLst) {
            this.extLst.writeElement("cx", writer, "extLst");
        }
        writer.writeEndElement();
    }

    public final ChartTitle2 addTitle() {
        // Throws instead of replacing, so a title already handed to a caller stays the one that is
        // written.
        if (null != this.title) {
            throw new Exception("Only one <title> element can be added.");
        }
        this.title = new ChartTitle2();
        return this.title;
    }

    public final ChartLegend2 addLegend() {
        if (null != this.legend) {
            throw new Exception("Only one <legend> element can be added.");
        }
        this.legend = new ChartLegend2();
        return this.legend;
    }

    public final ChartTitle2 getTitle() {
        return this.title;
    }

    public final PlotArea2 getPlotArea() {
        return this.plotArea;
    }

    public final ChartLegend2 getLegend() {
        return this.legend;
    }
}
