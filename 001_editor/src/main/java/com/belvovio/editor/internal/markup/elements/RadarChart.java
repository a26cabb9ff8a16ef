/*
 * Holds a radar chart element. The reader constructor walks the child elements and fills one field
 * or list for each known name. The no-argument constructor builds a minimal chart with a style
 * value and two blank axis ids. getValueElement, getPrimaryChild and getContent5 create a child,
 * store it and return it for the caller to fill, and the single-instance children refuse a second
 * add. writeElement then emits the stored children in a fixed order, whatever order they were read
 * in, and the getters hand back what is stored.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.exceptions.Exception;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

import java.util.Iterator;

public class RadarChart extends ElementNode implements ContentProvider, ValueHolder
{
    /**
     * writeElement writes this without a null check, so it must be set before writing; the reader
     * constructor sets it only when the input has a radarStyle child.
     */
    private IntegerValue3 radarStyle;
    
    private VaryColors varyColors;
    
    private List<ChartSeries4> series;
    
    private DataLabels2 dataLabels;
    
    /**
     * Axis ids are kept in read order; writeElement reads positions 0 and 1 only, so the list
     * needs at least two entries by then, and any further entries are not written.
     */
    private List<ValueElement21> axisIds;
    
    private ExtensionList2 extensionList;
    
    public RadarChart(XmlReader2 reader)
    {
        initLists();
        
        readChildren(reader, new NodeFilter2()
        {
            @Override
            public boolean accept(XmlReader2 node)
            {
                // The index is the position of the local name in childNames: case 0 is radarStyle
                // and case 5 is extLst. A name outside the table returns false and is reported to
                // readChildren as not handled.
                switch (childNames.indexOf(reader.getLocalName()))
                {
                    case 0:
                        radarStyle = new IntegerValue3(reader);
                        break;
                        
                    case 1:
                        varyColors = new VaryColors(reader);
                        break;
                        
                    case 2:
                        // Each ser child is appended, so the series keep document order.
                        ChartSeries4 chartSeries = new ChartSeries4(reader);
                        series.addItem(chartSeries);
                        break;
                        
                    case 3:
                        dataLabels = new DataLabels2(reader);
                        break;
                        
                    case 4:
                        ValueElement21 axisId = new ValueElement21(reader);
                        axisIds.addItem(axisId);
                        break;
                        
                    case 5:
                        extensionList = new ExtensionList2(reader);
                        break;
                        
                    default:
                        return false;
                }
                
                return true;
            }
        });
    }
    
    public RadarChart()
    {
        initLists();
        
        // A new chart gets a style value and two blank axis ids, so getFirstChild and
        // getSecondChild have entries to return and writeElement can run at once.
        radarStyle = new IntegerValue3();
        axisIds.addItem(new ValueElement21());
        axisIds.addItem(new ValueElement21());
    }
    
    private void initLists()
    {
        this.series = new List();
        this.axisIds = new List();
    }
    
    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String localName)
    {
        writer.writeAttributeValue(prefix, localName, null);
        
        // Children go out as radarStyle, varyColors, ser, dLbls, axId, axId, extLst, which matches
        // the childNames order; the optional ones are left out when null.
        radarStyle.writeElement("c", writer, "radarStyle");
        
        if (varyColors != null)
        {
            varyColors.writeElement("c", writer, "varyColors");
        }
        
        // The finally block disposes the iterator when it implements IDisposable, even if writing
        // a series throws.
        Iterator iterator = series.iterator();
        try
        {
            while (iterator.hasNext())
            {
                ((ChartSeries4) iterator.next()).writeElement("c", writer, "ser");
            }
        }
        finally
        {
            if (TypeHelper.isInstance(iterator, IDisposable.class))
            {
                ((IDisposable) iterator).dispose();
            }
        }

        if (dataLabels != null)
        {
            dataLabels.writeElement("c", writer, "dLbls");
        }
        
        getFirstChild().writeElement("c", writer, "axId");
        getSecondChild().writeElement("c", writer, "axId");
        
        if (extensionList != null)
        {
            extensionList.writeElement("c", writer, "extLst");
        }
        
        writer.writeEndElement();
    }
    
    /**
     * Creates the varyColors child on the first call and returns it; a second call, or a call
     * after one was read from the input, throws, so at most one exists.
     */
    @Override
    public final VaryColors getValueElement()
    {
        if (varyColors != null)
        {
            throw new Exception("Only one <varyColors> element can be added.");
        }
        
        varyColors = new VaryColors();
        return varyColors;
    }
    
    /**
     * Unlike the single-instance getters, each call appends a new empty series, so two calls yield
     * two series.
     */
    @Override
    public ChartElementBase getPrimaryChild()
    {
        ChartSeries4 chartSeries = new ChartSeries4();
        series.addItem(chartSeries);
        return chartSeries;
    }
    
    @Override
    public final DataLabels2 getContent5()
    {
        if (dataLabels != null)
        {
            throw new Exception("Only one <dLbls> element can be added.");
        }
        
        dataLabels = new DataLabels2();
        return dataLabels;
    }

    /**
     * The cast makes any ItemGroup that is not an ExtensionList2 fail with ClassCastException.
     */
    @Override public void setNode(ItemGroup node)
    {
        extensionList = (ExtensionList2)node;
    }
    
    @Override
    public IntegerValue3 getItemNode()
    {
        return radarStyle;
    }
    
    @Override
    public VaryColors getMarkerNode()
    {
        return varyColors;
    }
    
    /**
     * Returns the series as a ChartSeries4 array, in the order they were read or added.
     */
    @Override
    public ChartElementBase[] getChildren()
    {
        return series.toArray(new ChartSeries4[0]);
    }
    
    @Override
    public DataLabels2 getExtension()
    {
        return dataLabels;
    }
    
    @Override
    public ValueElement21 getFirstChild()
    {
        return axisIds.get_Item(0);
    }
    
    @Override
    public ValueElement21 getSecondChild()
    {
        return axisIds.get_Item(1);
    }
    
    @Override public ItemGroup getNode()
    {
        return extensionList;
    }
    
    private static final NameIndex childNames = new NameIndex(
        "radarStyle", 
        "varyColors", 
        "ser", 
        "dLbls", 
        "axId", 
        "extLst");
}
