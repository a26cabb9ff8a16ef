/*
 * Collects ext children into a list of ChartElementNode items and writes them back in order under
 * the c prefix. It also supplies the ItemGroup hooks that create an empty group, append a new item
 * or return all items. Unlike most readers here, the constructor walks the children itself with an
 * explicit read loop.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

import java.util.Iterator;

/**
 * Item group whose items are ext children, each read into a ChartElementNode.
 */
public class ExtensionList2 extends ItemGroup {

    public ExtensionList2(XmlReader2 xmlReader) {
        initCharts();
        // An empty element has no children and no closing node, so any further reading would run
        // past it.
        if (xmlReader.isEmptyElement()) {
            return;
        }

        String startNodeName = xmlReader.getName();
        boolean willContinue = false;
        // After a child constructor or skip() has consumed an element, the reader already sits on
        // the next node. willContinue makes the loop examine that node instead of calling read()
        // and losing it.
        while ((willContinue && !xmlReader.isEof()) || xmlReader.read()) {
            // The loop ends at a node of type 15 whose name matches the starting element.
            if (xmlReader.getNodeType() == 15 &&
                    StringHelper.equals(xmlReader.getName(), startNodeName)) {
                break;
            }

            willContinue = false;
            // Nodes of any type other than 1 are passed over by a plain read on the next
            // iteration.
            if (xmlReader.getNodeType() != 1) {
                continue;
            }

            switch (attributeNames.indexOf(xmlReader.getName())) {
                case 0:
                    ChartElementNode chartPart = new ChartElementNode(xmlReader);
                    charts.addItem(chartPart);
                    willContinue = true;
                    continue;
            }

            // An unrecognised element is skipped whole, including its children.
            xmlReader.skip();
            willContinue = true;
        }
    }

    /**
     * Initializes a new instance of the {@code ExtensionList2} class.
     */
    public ExtensionList2() {
        initCharts();
    }

    private void initCharts() {
        charts = new List<ChartElementNode>();
    }

    private List<ChartElementNode> charts;

    private static final NameIndex attributeNames =
            new NameIndex(
                    "ext");

    @Override
    public void writeElement(String pref, OoxmlUriWriter writer, String name) {
        writer.writeAttributeValue(pref, name,null);

        Iterator iterator = this.charts.iterator();
        try {
            while (iterator.hasNext()) {
                ((ChartElementNode) iterator.next()).writeElement("c", writer, "ext");
            }
        } finally {
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        writer.endElement();
    }

    @Override
    protected ItemGroup createEmpty() {
        return new ExtensionList2();
    }

    /**
     * Each call appends a new ChartElementNode, so the list grows by one per call.
     */
    @Override
    public XmlDocumentWrapper getTarget() {
        ChartElementNode item = new ChartElementNode();
        this.charts.addItem(item);
        return item;
    }

    @Override
    public XmlDocumentWrapper[] getItems() {
        // Returns an array of the items in list order.
        return this.charts.toArray(new ChartElementNode[0]);
    }
}
