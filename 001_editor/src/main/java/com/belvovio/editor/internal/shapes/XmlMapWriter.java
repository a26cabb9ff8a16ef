/*
 * Serializes the data of one named XML map in a workbook as a tab-indented XML document. write
 * first walks the map's node tree from the root, giving nodes repeat counts and marking records
 * that carry values. It then writes mapped nodes recursively, emitting each one count times with
 * the i-th value of its children and records. writeElements relies on these counts and locked
 * flags, so assignCounts must run before any writing.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.shapes.runtime.system.io.InputStreamSource;
import java.util.Iterator;

class XmlMapWriter {
    private Workbook workbook = null;
    private XmlMap xmlMap = null;
    private InputStreamSource output = null;

    XmlMapWriter(Workbook workbook, String mapName, InputStreamSource output) {
        this.workbook = workbook;
        this.xmlMap = workbook.getWorksheets().getXmlMaps().getByName(mapName);
        this.output = output;
    }

    void write() throws Exception {
        // An unknown map name leaves xmlMap null, and nothing is written.
        if (this.xmlMap == null) {
            return;
        }
        // The node map is keyed by path, so the root is found under a slash followed by its
        // qualified name.
        FillFormat2 rootNode = (FillFormat2)this.xmlMap.buildNodeMap().get("/" + this.xmlMap.getQualifiedRootName());
        this.assignCounts(rootNode);
        XmlWriter writer = XmlReaderFactory.create(this.output, true);
        writer.setIndentSize(1);
        writer.setIndentChar('\t');
        writer.setNewLine(true);
        this.writeElements(writer, rootNode);
        writer.endDocument();
        writer.close();
    }

    private void assignCounts(FillFormat2 node) {
        // A node with its own values counts once and passes its value count to its ancestors; a
        // single-row node without values is skipped.
        if (node.hasShapeFormat() && (!node.singleRow || node.shapeFormat.hasValues())) {
            node.count = 1;
            propagateCount(node.parent, node.shapeFormat.getCount());
        }

        Iterator iterator = node.records.iterator();

        while(iterator.hasNext()) {
            DrawingRecord record = (DrawingRecord)iterator.next();
            // Records with values are marked locked, which writeAttributes and the attribute-child
            // check later require.
            if (record.hasFormat() && record.formatRef.hasValues()) {
                record.locked = true;
                propagateCount(record.chartRef, record.formatRef.getCount());
            }
        }

        FillFormat2 child;
        // Children are visited only after this node's own values and records have propagated their
        // counts.
        for(iterator = node.children.iterator(); iterator.hasNext(); assignCounts(child)) {
            child = (FillFormat2)iterator.next();
        }

    }

    /**
     * Walks upward until it reaches the root's parent or a mapped node. The first repeating
     * ancestor takes the count, and the nodes above it get 1. For example, count 5 passing through
     * a non-repeating parent and then a repeating grandparent sets them to 1 and 5.
     */
    private static void propagateCount(FillFormat2 node, int count) {
        if (node != null && !node.isMapped()) {
            if (node.repeating) {
                node.count = count;
                propagateCount(node.parent, 1);
            } else {
                node.count = 1;
                propagateCount(node.parent, count);
            }

        }
    }

    private void writeElements(XmlWriter writer, FillFormat2 fillFormat) throws Exception {
        if (fillFormat.isMapped()) {
            // The element is written count times, and index i selects the i-th value of each child
            // and record.
            for(int i = 0; i < fillFormat.count; ++i) {
                writer.writeStartElement(fillFormat.name);
                if (fillFormat.parent == null) {
                    String prefix = this.xmlMap.getPrefix();
                    if (!StringHelper.isNullOrEmpty(prefix)) {
                        // The stored prefix loses its last character before being declared, so for
                        // example ab: declares xmlns:ab.
                        writer.writeAttribute("xmlns:" + prefix.substring(0, 0 + (prefix.length() - 1)), this.xmlMap.getNamespaceUri());
                    }

                    writer.writeAttribute("xmlns:xsi", "http://www.w3.org/2001/XMLSchema-instance");
                }

                this.writeAttributes(writer, fillFormat, i);

                FillFormat2 child;
                String text;
                for(Iterator iterator = fillFormat.children.iterator(); iterator.hasNext(); ) {
                    child = (FillFormat2)iterator.next();
                    // The first pass writes leaf children inline, and those without records take
                    // their text from the i-th value. A single-row leaf with no value is omitted;
                    // other leaves are written, empty if no value exists.
                    if (child.isMapped() && child.children.size() == 0) {
                        if (child.records.size() == 0) {
                            text = null;
                            if (child.shapeFormat.hasValues()) {
                                text = child.shapeFormat.getValue(i);
                            }

                            if (!child.singleRow || text != null) {
                                writer.writeStartElement(child.name);
                                if (text != null) {
                                    writer.writeText(text);
                                }
                                writer.writeEndElement();
                            }
                        } else if (child.attribute) {
                            boolean write = !child.singleRow;
                            if (!write) {
                                Iterator recordIterator = child.records.iterator();

                                while(recordIterator.hasNext()) {
                                    DrawingRecord record = (DrawingRecord)recordIterator.next();
                                    if (record.locked && record.formatRef.hasValues() && record.formatRef.getValue(i) != null) {
                                        write = true;
                                        break;
                                    }
                                }
                            }

                            if (write) {
                                writer.writeStartElement(child.name);
                                this.writeAttributes(writer, child, i);
                                writer.writeEndElement();
                            }
                        }
                    }
                }

                // The second pass recurses into non-attribute children that have content, so
                // nested elements come after all leaf children.
                Iterator iterator = fillFormat.children.iterator();

                while(iterator.hasNext()) {
                    child = (FillFormat2)iterator.next();
                    if (!child.attribute && (child.children.size() > 0 || child.records.size() > 0)) {
                        this.writeElements(writer, child);
                    }
                }

                writer.writeEndElement();
            }

        }
    }

    /**
     * Writes each locked record's value at index as an attribute named by its label, except for
     * visible records, whose value becomes element text. The last such text wins, and it is
     * written after the loop so that every attribute precedes it.
     */
    private void writeAttributes(XmlWriter writer, FillFormat2 fillFormat, int index) throws Exception {
        String text = null;
        Iterator iterator = fillFormat.records.iterator();

        while(iterator.hasNext()) {
            DrawingRecord record = (DrawingRecord)iterator.next();
            if (record.locked && record.formatRef.hasValues()) {
                String v = record.formatRef.getValue(index);
                if (v != null) {
                    if (record.visible) {
                        text = v;
                    } else {
                        writer.writeAttribute(record.label, v);
                    }
                }
            }
        }

        if (text != null) {
            writer.writeText(text);
        }

    }
}
