/*
 * Holds one pie-chart plot group read from or written to chart markup: an optional vary-colors
 * flag, any number of series, optional data labels and an optional extension list. The reader
 * constructor dispatches each child element by its local name into these fields. writeElement then
 * emits them in a fixed order, whatever order they were read in. Callers building a group from
 * scratch use the no-argument constructor and the one-shot creators, which refuse to replace a
 * vary-colors or data-labels child that already exists.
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

public class ChartPlotGroup extends ElementNode implements ContentProvider, ValueHolder {
    /**
     * The position of a name here is the case number in the child switch: 0 is varyColors, 1 is
     * ser, 2 is dLbls and 3 is extLst.
     */
    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("varyColors", "ser", "dLbls", "extLst"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$

    private VaryColors varyColors;
    /**
     * Never null, because both constructors call resetDefaults first; the series keep their
     * document order.
     */
    private List<PieSeries> series;
    private DataLabels2 dataLabels;
    private ExtensionList2 extensionList;

    public ChartPlotGroup(XmlReader2 reader) {
        resetDefaults();
        readChildren(reader, new TextElementBase.NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 node) {
                // A name outside the table gives an index that matches no case, so the filter
                // returns false and the child is left to readChildren.
                switch (ATTRIBUTE_NAMES.indexOf(reader.getLocalName())) {
                    case 0:
                        varyColors = new VaryColors(reader);
                        return true;
                    case 1:
                        PieSeries s = new PieSeries(reader);
                        // Each ser child is appended, so three ser elements in the input give
                        // three series in reading order.
                        series.addItem(s);
                        return true;
                    case 2:
                        dataLabels = new DataLabels2(reader);
                        return true;
                    case 3:
                        extensionList = new ExtensionList2(reader);
                        return true;
                }
                return false;
            }
        });
    }

    public ChartPlotGroup() {
        resetDefaults();
    }

    private void resetDefaults() {
        // Called before any child is read so that the series case can append to the list.
        series = new List<PieSeries>();
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String name) {
        // Starts the element that writeEndElement closes at the end; every child is written in
        // between with the fixed "c" prefix.
        writer.writeAttributeValue(prefix, name, null);
        if (varyColors != null)
            varyColors.writeElement("c", writer, "varyColors"); //$NON-NLS-1$ //$NON-NLS-2$
        // The series go after varyColors and before dLbls, which keeps the child order the same on
        // every write.
        Iterator iterator = series.iterator();
        try {
            while (iterator.hasNext())
                ((PieSeries) iterator.next()).writeElement("c", writer, "ser"); //$NON-NLS-1$ //$NON-NLS-2$
        } finally {
            // release the iterator if it holds resources
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class))
                ((IDisposable) iterator).dispose();
        }
        if (dataLabels != null)
            dataLabels.writeElement("c", writer, "dLbls"); //$NON-NLS-1$ //$NON-NLS-2$
        if (extensionList != null)
            extensionList.writeElement("c", writer, "extLst"); //$NON-NLS-1$ //$NON-NLS-2$
        writer.writeEndElement();
    }

    @Override
    public VaryColors getMarkerNode() {
        return varyColors;
    }

    @Override
    public ItemGroup getNode() {
        return extensionList;
    }

    @Override
    public void setNode(ItemGroup node) {
        // The cast fails with a ClassCastException for any node that is not an ExtensionList2.
        extensionList = (ExtensionList2) node;
    }

    @Override
    public ChartElementBase[] getChildren() {
        // Returns a fresh array, so changing the array does not add or remove series.
        return series.toArray(new PieSeries[0]);
    }

    @Override
    public ChartElementBase getPrimaryChild() {
        // Every call appends another empty series rather than returning an existing one; two calls
        // leave two more series to be written.
        PieSeries added = new PieSeries();
        series.addItem(added);
        return added;
    }

    @Override
    public DataLabels2 getExtension() {
        return dataLabels;
    }

    @Override
    public final DataLabels2 getContent5() {
        // This creator works only once; a second call, or a call after a dLbls child was read,
        // throws instead of replacing the labels.
        if (dataLabels != null)
            throw new Exception("Only one <dLbls> element can be added.");

        dataLabels = new DataLabels2();
        return this.dataLabels;
    }

    @Override
    public final VaryColors getValueElement() {
        // Same one-shot rule as the data-labels creator: an existing varyColors, whether read or
        // created, makes this call throw.
        if (varyColors != null)
            throw new Exception("Only one <varyColors> element can be added.");

        varyColors = new VaryColors();
        return this.varyColors;
    }
}
