package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.exceptions.Exception;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

/**
 * Container for the ChartEx plot area.
 */
public class PlotArea3 extends TextElementBase
{
    private ChartShapeContainer plotSurface;
    /**
     * Both constructors create this list, so it is never null and writeElement can iterate it
     * directly.
     */
    private List<ChartExSeries> series;
    private ExtensionList5 extList;

    /**
     * Initializes a new instance of the {@cref PlotArea3} class.
     */
    public PlotArea3(XmlReader2 reader)
    {
        initSeries();
        readChildren(reader, new TextElementBase.NodeFilter2()
        {
            @Override
            public boolean accept(XmlReader2 current)
            {
                // Repeated series elements accumulate in document order. A repeated plotSurface or
                // extLst keeps only the last one read.
                switch (attributeNames.indexOf(reader.getLocalName()))
                {
                    case 0:
                        plotSurface = new ChartShapeContainer(reader);
                        break;
                    case 1:
                        ChartExSeries newSeries = new ChartExSeries(reader);
                        series.addItem(newSeries);
                        break;
                    case 2:
                        extList = new ExtensionList5(reader);
                        break;
                    default:
                        return false;
                }
                return true;
            }

        });
    }

    /**
     * Initializes a new instance of the {@cref PlotArea3} class.
     */
    public PlotArea3()
    {
        initSeries();
    }

    /**
     * Initializes the collection of series.
     */
    private void initSeries()
    {
        series = new List<ChartExSeries>();
    }

    /**
     * The case numbers are positions in this list; these are child element names.
     */
    private static final NameIndex attributeNames = new NameIndex("plotSurface", "series", "extLst");

    /**
     * Write this <c>PlotArea3</c> object to XML using the given
     * {@cref OoxmlUriWriter}.
     */
    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String localName)
    {
        // The output order is fixed: plotSurface, then every series, then extLst, regardless of
        // input order. Null parts are skipped.
        writer.writeAttributeValue(prefix, localName, null);
        if (plotSurface != null)
            plotSurface.writeElement("cx", writer, "plotSurface");
        for (ChartExSeries aSeries : series)
            aSeries.writeElement("cx", writer, "series");
        if (extList != null)
            extList.writeElement("cx", writer, "extLst");
        writer.writeEndElement();
    }

    /**
     * Adds {@cref ChartShapeContainer} object representing the plot surface within a chart.
     *
     * @return {@link #plotSurface}
     */
    public final ChartShapeContainer addPlotSurface()
    {
        // Also throws when a plotSurface was already read from XML.
        if (plotSurface != null)
            throw new Exception("Only one <plotSurface> element can be added.");

        plotSurface = new ChartShapeContainer();
        return plotSurface;
    }

    /**
     * Adds series object.
     *
     * @return The added {@link ChartExSeries}.
     */
    public final ChartExSeries addSeries()
    {
        // There is no limit on count. The new series goes to the end and is written after existing
        // ones.
        ChartExSeries newSeries = new ChartExSeries();
        series.addItem(newSeries);
        return newSeries;
    }

    /**
     * Sets {@link #extList}
     *
     * @param extList Extension list
     */
    public final void setExtList(ExtensionList5 extList)
    {
        // Passing null drops extLst from the output.
        this.extList = extList;
    }

    /**
     * Gets {@link #plotSurface}.
     */
    public final ChartShapeContainer getPlotSurface()
    {
        return plotSurface;
    }

    /**
     * Gets {@link #series}.
     */
    public final ChartExSeries[] getSeries()
    {
        return series.toArray(new ChartExSeries[0]);
    }

    /**
     * Gets {@link #extList}.
     */
    public final ExtensionList5 getExtList()
    {
        return this.extList;
    }
}
