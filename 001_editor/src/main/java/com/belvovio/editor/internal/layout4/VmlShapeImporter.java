/*
 * Reads VML shape attributes from an OOXML reader into a shape, then walks the shape's diagram
 * children to collect relation entries. readShapeAttributes maps each recognised attribute name,
 * by its position in the shared keyword table, to a numeric shape attribute. readRelationTable and
 * readRelation reuse the same table for its last three names. Attributes are consumed before child
 * elements.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.components.office.words.internal.CollectionUtil;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

import java.util.ArrayList;

final class VmlShapeImporter extends ShapeAttributeSetter {
    // The switch cases below use the index of a name in this table.
    private static final KeywordTable attributeNames = new KeywordTable("ext", "dgmstyle", "dgmscalex", "dgmscaley", "dgmfontsize",
            "constrainbounds", "autoformat", "reverse", "idsrc", "iddest", "idcntr");

    static void readShapeAttributes(ShapeBase shape, OooxmlReader reader) {
        while (reader.nextAttribute()) {
            switch (attributeNames.indexOf(reader.getLocalName())) {
                // The "ext" attribute is accepted and dropped without a warning.
                case 0:
                    break;
                case 1:
                    shape.setShapeAttr(1281, reader.getValueAsInt());
                    break;
                case 2:
                    shape.setShapeAttr(1285, reader.getValueAsInt());
                    break;
                case 3:
                    shape.setShapeAttr(1286, reader.getValueAsInt());
                    break;
                case 4:
                    shape.setShapeAttr(1287, reader.getValueAsInt());
                    break;
                case 5:
                    // Unlike the other numeric attributes, this value is parsed as an array of
                    // integers rather than a single one.
                    shape.setShapeAttr(1288, ValueFormatter.parseIntArray(reader.getValue()));
                    break;
                case 6:
                    applyBooleanAttr(shape, 1340, reader.getValue());
                    break;
                case 7:
                    applyBooleanAttr(shape, 1341, reader.getValue());
                    break;

                // Indexes 8 to 10 also land here, since those names are only read on rel elements,
                // as does any name that is outside the table.
                default:
                    reader.warn(65536, 4,
                            StringUtil.format("Import of element '{0}' is not supported upon VML import by Aspose.Words.",
                            reader.getLocalName()));
                    break;
            }
        }

        // Only relationtable children of the diagram element are handled; other children are
        // ignored by this loop.
        while (reader.readChildElement("diagram")) {
            if ("relationtable".equals(reader.getLocalName()))
                readRelationTable(shape, reader);
        }
    }

    /**
     * Collects every rel child, in document order, into one array stored under attribute 1284;
     * with no rel children an empty array is stored.
     */
    private static void readRelationTable(ShapeBase shape, OooxmlReader reader) {
        ArrayList<CellSpan2> list = new ArrayList<>();

        while (reader.readChildElement("relationtable")) {
            if ("rel".equals(reader.getLocalName()))
                CollectionUtil.add(list, readRelation(reader));
        }

        // The zero-length array only tells toArray the element type; toArray allocates a correctly
        // sized array when the list is non-empty.
        CellSpan2[] relations = new CellSpan2[0];
        shape.setShapeAttr(1284, list.toArray(relations));
    }

    private static CellSpan2 readRelation(OooxmlReader reader) {
        CellSpan2 rel = new CellSpan2();
        // Attribute names outside indexes 8 to 10 are ignored, so those fields keep whatever the
        // constructor gave them.
        while (reader.nextAttribute()) {
            String value = reader.getValue();

            switch (attributeNames.indexOf(reader.getLocalName())) {
                case 8:
                    rel.sourceId = ValueFormatter.parseInt(value);
                    break;
                case 9:
                    rel.column = ValueFormatter.parseInt(value);
                    break;
                case 10:
                    rel.connectorId = ValueFormatter.parseInt(value);
                    break;
            }
        }
        return rel;
    }
}
