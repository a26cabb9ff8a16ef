/*
 * Reads and writes a table-column element with twelve attributes and four optional child elements.
 * A single name table covers both: positions 0–11 are attributes and 12–15 are children.
 * setDefaults runs before any reading, so attributes that are absent keep their "unset" markers.
 * writeElement then uses those markers to skip the unset attributes. Only id and name are written
 * unconditionally.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class TableColumn extends TextElementBase {

    public TableColumn(final XmlReader2 reader) {
        // Defaults must be set before readAttributes, because an attribute that is present
        // overwrites its default and an absent one must stay unset.
        this.setDefaults();

        readAttributes(reader, new TextElementBase.AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                switch (attributeNames.indexOf(name)) {
                    case 0:
                        id = parseUnsignedLong(value);
                        return true;
                    case 1:
                        uniqueName = value;
                        return true;
                    case 2:
                        // The name is assigned through setName, the same setter that outside
                        // callers use.
                        TableColumn.this.setName(value);
                        return true;
                    case 3:
                        totalsRowFunction = SubtotalFunctions2.parse(value);
                        return true;
                    case 4:
                        totalsRowLabel = value;
                        return true;
                    case 5:
                        queryTableFieldId = parseUnsignedLong(value);
                        return true;
                    case 6:
                        headerRowDxfId = parseUnsignedLong(value);
                        return true;
                    case 7:
                        dataDxfId = parseUnsignedLong(value);
                        return true;
                    case 8:
                        totalsRowDxfId = parseUnsignedLong(value);
                        return true;
                    case 9:
                        headerRowCellStyle = value;
                        return true;
                    case 10:
                        dataCellStyle = value;
                        return true;
                    case 11:
                        totalsRowCellStyle = value;
                        return true;
                    default:
                        return false;
                }
            }
        });
        readChildren(reader, new TextElementBase.NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 current) {
                // Children use indexes 12–15 of the shared table. For example, "xmlColumnPr" is
                // 14, while a child named "id" gives 0 and returns false.
                switch (attributeNames.indexOf(reader.getLocalName())) {
                    case 12:
                        calculatedColumnFormula = new ArrayFormula(reader);
                        break;
                    case 13:
                        totalsRowFormula = new ArrayFormula(reader);
                        break;
                    case 14:
                        xmlColumnPr = new XmlMapping(reader);
                        break;
                    case 15:
                        extLst = new ExtensionList(reader);
                        break;
                    default:
                        return false;
                }
                return true;
            }
        });
    }

    /**
     * The "none" function code is parsed once, when the class loads. It serves both as the default
     * and as the test that leaves the attribute out when writing.
     */
    public static final int totalsRowFunctionNone = SubtotalFunctions2.parse("none");

    public TableColumn() {
        this.setDefaults();
    }

    /**
     * The order of names fixes every case number in both switches. Inserting an entry shifts all
     * the indexes that follow it.
     */
    private static final NameIndex attributeNames = new NameIndex(
            "id", "uniqueName", "name",
            "totalsRowFunction", "totalsRowLabel",
            "queryTableFieldId",
            "headerRowDxfId", "dataDxfId", "totalsRowDxfId",
            "headerRowCellStyle", "dataCellStyle", "totalsRowCellStyle",
            "calculatedColumnFormula", "totalsRowFormula", "xmlColumnPr", "extLst");

    /**
     * The id has no unset marker, so the value 0 from a new column is written as "0".
     */
    private long id;

    /**
     * A unique name for the table column.
     */
    private String uniqueName;

    /**
     * A name for this table column.
     */
    private String name;

    /**
     * The aggregation function applied in the totals row; defaults to none.
     */
    private int totalsRowFunction;

    /**
     * The text to display in the totals row.
     */
    private String totalsRowLabel;

    /**
     * The query table field linked to this column.
     */
    private long queryTableFieldId;

    /**
     * The dxfId for the header row.
     */
    private long headerRowDxfId;

    /**
     * The dxfId for the data region.
     */
    private long dataDxfId;

    /**
     * The dxfId for the totals row.
     */
    private long totalsRowDxfId;

    private String headerRowCellStyle;
    private String dataCellStyle;
    private String totalsRowCellStyle;
    private ArrayFormula calculatedColumnFormula;
    private ArrayFormula totalsRowFormula;
    private XmlMapping xmlColumnPr;
    private ExtensionList extLst;

    // 4294967295 (0xFFFFFFFF) marks an unset unsigned id.
    private void setDefaults() {
        this.totalsRowFunction = totalsRowFunctionNone;
        this.queryTableFieldId = 4294967295L;
        this.headerRowDxfId = 4294967295L;
        this.dataDxfId = 4294967295L;
        this.totalsRowDxfId = 4294967295L;
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String name) {
        writer.writeAttributeValue(prefix, name, null);
        // id and name are always emitted, whatever their values.
        writer.writeAttributeUri("id", XmlConvert.toString(id));
        if (uniqueName != null) {
            writer.writeAttributeUri("uniqueName", uniqueName);
        }
        writer.writeAttributeUri("name", this.name);
        // The function is written by name only when it differs from "none".
        if (this.totalsRowFunction != totalsRowFunctionNone) {
            writer.writeAttributeUri("totalsRowFunction", SubtotalFunctions2.toName(this.totalsRowFunction));
        }
        if (this.totalsRowLabel != null) {
            writer.writeAttributeUri("totalsRowLabel", this.totalsRowLabel);
        }
        // The mask keeps the low 32 bits before comparing with the sentinel. For example, 5 is
        // written as "5", 4294967295 is omitted, and 0x1FFFFFFFF masks to 4294967295 and is also
        // omitted.
        if ((this.queryTableFieldId & 0xffffffffL) != 4294967295L) {
            writer.writeAttributeUri("queryTableFieldId", XmlConvert.toString(this.queryTableFieldId));
        }
        if ((this.headerRowDxfId & 0xffffffffL) != 4294967295L) {
            writer.writeAttributeUri("headerRowDxfId", XmlConvert.toString(this.headerRowDxfId));
        }
        if ((this.dataDxfId & 0xffffffffL) != 4294967295L) {
            writer.writeAttributeUri("dataDxfId", XmlConvert.toString(this.dataDxfId));
        }
        if ((this.totalsRowDxfId & 0xffffffffL) != 4294967295L) {
            writer.writeAttributeUri("totalsRowDxfId", XmlConvert.toString(this.totalsRowDxfId));
        }
        if (this.headerRowCellStyle != null) {
            writer.writeAttributeUri("headerRowCellStyle", this.headerRowCellStyle);
        }
        if (this.dataCellStyle != null) {
            writer.writeAttributeUri("dataCellStyle", this.dataCellStyle);
        }
        if (this.totalsRowCellStyle != null) {
            writer.writeAttributeUri("totalsRowCellStyle", this.totalsRowCellStyle);
        }
        // Child elements use prefix "ssml" and follow all attributes in this fixed order; each is
        // skipped when null.
        if (calculatedColumnFormula != null) {
            calculatedColumnFormula.writeElement("ssml", writer, "calculatedColumnFormula");
        }

        if (totalsRowFormula != null) {
            totalsRowFormula.writeElement("ssml", writer, "totalsRowFormula");
        }

        if (xmlColumnPr != null) {
            xmlColumnPr.writeElement("ssml", writer, "xmlColumnPr");
        }

        if (extLst != null) {
            extLst.writeElement("ssml", writer, "extLst");
        }

        writer.writeEndElement();
    }

    /**
     * The id is stored as given and written in full by writeElement.
     */
    public final void setId(long value) {
        this.id = value;
    }

    public final void setName(String value) {
        this.name = value;
    }
}
