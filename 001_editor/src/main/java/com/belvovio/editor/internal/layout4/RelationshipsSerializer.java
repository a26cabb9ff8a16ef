/*
 * Relationship transform that filters a relationships part. apply reads every Relationship element
 * from the source XML and sorts the entries by Id with OrdinalComparer. It then writes back only
 * the entries whose Id was added through addSourceId or whose Type was added through
 * addSourceType. readParameters fills the same two lists from Transform child elements, and
 * writeParameters emits them again, so a selection survives a read and write of parameters. The
 * class serves as its own Comparator for the sort.
 */
package com.belvovio.editor.internal.layout4;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import com.belvovio.editor.internal.support.internal.ByteStream2;
import com.belvovio.editor.internal.support.internal.DataStream;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.support.internal.OrdinalComparer;
import com.belvovio.editor.internal.support.internal.Relationship;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.support.internal.XmlReader2;
import com.belvovio.editor.internal.support.internal.XmlWriter;

final class RelationshipsSerializer extends RelationshipTransform
        implements java.util.Comparator {
    /**
     * Ids that apply keeps; duplicates are allowed because matching uses contains.
     */
    private ArrayList<String> sourceIds = new ArrayList<String>();

    final void addSourceId(String value) {
        ListUtil.add(sourceIds, value);
    }

    /**
     * Relationship types that apply keeps, matched the same way as the Ids.
     */
    private ArrayList<String> sourceTypes = new ArrayList<String>();

    final void addSourceType(String value) {
        ListUtil.add(sourceTypes, value);
    }

    /**
     * Index 0 names the element and indexes 1–4 the attributes, so apply and readRelationship
     * switch on the same table.
     */
    private static final KeywordTable relationshipAttributeNames = new KeywordTable(
            "Relationship", "Id", "Type", "Target", "TargetMode");

    private static int compareIds(Relationship x, Relationship y) {
        return OrdinalComparer.compare(x.getId(), y.getId());
    }

    @Override
    protected final void readParameters(XmlReader2 reader) {
        // Each child with a recognised local name adds one entry; other children are ignored.
        while (reader.isElement("Transform")) {
            if ("RelationshipReference".equals(reader.getLocalName()))
                this.addSourceId(reader.getAttribute("SourceId", null));
            else if ("RelationshipsGroupReference".equals(reader
                    .getLocalName()))
                this.addSourceType(reader.getAttribute("SourceType", null));
        }
    }

    @Override
    final ByteStream2 apply(DataStream sourceStream) throws Exception {
        XmlReader2 rdr = new XmlReader2(sourceStream);
        ArrayList<Relationship> list = new ArrayList<Relationship>();

        // Any child other than Relationship aborts the transform with an IllegalStateException
        // that names the element.
        while (rdr.isElement("Relationships")) {
            switch (relationshipAttributeNames.indexOf(rdr.getLocalName())) {
            case 0:
                readRelationship(rdr, list);
                break;

            default:
                throw new IllegalStateException(StringFormatter.format(
                        "Unexpected element '{0}'.", rdr.getLocalName()));
            }
        }

        // Sorting happens before filtering, so the output is ordered by Id whatever the source
        // order was.
        Collections.sort(list, (Comparator<Relationship>) this);
        ByteStream2 output = new ByteStream2();
        XmlWriter wr = new XmlWriter(output, false);
        wr.writeRootElement("Relationships");
        wr.writeAttribute("xmlns",
                "http://schemas.openxmlformats.org/package/2006/relationships");

        for (Relationship item : list) {
            // An entry is kept when either its Id or its Type matches. With both lists empty, only
            // the root element is written.
            if (sourceIds.contains(item.getId())
                    || sourceTypes.contains(item.getType())) {
                wr.writeStartElement("Relationship");
                wr.writeAttribute("Id", item.getId());
                wr.writeAttribute("Type", item.getType());
                wr.writeAttribute("Target", item.getTarget());
                // TargetMode is always written; it is Internal when the source had no such
                // attribute or any value other than External.
                wr.writeAttribute("TargetMode",
                        item.isExternal() ? "External" : "Internal");
                wr.writeEndElement("Relationship");
            }
        }

        wr.close();
        return output;
    }

    @Override
    final void writeParameters(XmlWriter writer) {
        writer.writeStartElement("Transform");
        // The prefixed child element names are written exactly as given, and this method declares
        // no namespace for them.
        writer.writeAttribute(
                "Algorithm",
                "http://schemas.openxmlformats.org/package/2006/RelationshipTransform");

        for (String item : sourceIds) {
            writer.writeStartElement("mdssi:RelationshipReference");
            writer.writeAttribute("SourceId", item);
            writer.writeEndElement("mdssi:RelationshipReference");
        }

        for (String item : sourceTypes) {
            writer.writeStartElement("opc:RelationshipsGroupReference");
            writer.writeAttribute("SourceType", item);
            writer.writeEndElement("opc:RelationshipsGroupReference");
        }

        writer.writeEndElement("Transform");
    }

    private static void readRelationship(XmlReader2 reader,
            ArrayList<Relationship> output) {
        // Missing attributes stay as empty strings and external stays false. Unknown attributes,
        // including one that matches index 0, are ignored.
        String id = "";
        String type = "";
        String target = "";
        boolean external = false;

        while (reader.moveToNextAttribute()) {
            switch (relationshipAttributeNames.indexOf(reader.getLocalName())) {
            case 1:
                id = reader.getValue();
                break;
            case 2:
                type = reader.getValue();
                break;
            case 3:
                target = reader.getValue();
                break;
            case 4:
                external = "External".equals(reader.getValue());
                break;
            default:
                break;
            }
        }

        ListUtil.add(output, new Relationship(id, type, target, external));
    }

    @Override
    public final int compare(Object x, Object y) {
        return compareIds((Relationship) x, (Relationship) y);
    }

}
