/*
 * Collects diagram properties passed by numeric id and stores each as a formatted string or an
 * array. writeDiagram then emits one o:diagram element with those attributes, plus an
 * o:relationtable holding one o:rel per relation. pendingCount gates the output: writeDiagram
 * writes nothing unless a counted property was set, so setProperty calls must come first. Id 1280
 * is not counted and is read back only through getDiagramStyle.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.NumberFormatter;

final class DiagramDataWriter {
    private OpenXmlElementWriter writer;
    private AttributeNames idResolver;
    private String diagramStyle = null;
    /**
     * Incremented for every setProperty call, including ids the switch does not handle, except
     * 1280, which undoes its own increment.
     */
    private int pendingCount = 0;
    private String styleName;
    private String scaleX;
    private String scaleY;
    private String fontSize;
    private String constrainBounds;
    private String autoFormat;
    private String reverse;
    private CellSpan2[] relations;

    DiagramDataWriter(AttributeNames idResolver, OpenXmlElementWriter writer) {
        this.writer = writer;
        this.idResolver = idResolver;
    }

    /**
     * The value's type must match the id: Integer for 1280, 1281 and 1285 to 1287, CellSpan2[] for
     * 1284, int[] for 1288, and any object for 1340 and 1341. A mismatch throws ClassCastException
     * after pendingCount has already been incremented.
     */
    final void setProperty(int id, Object value) {
        pendingCount++;
        switch (id) {
            case 1280:
                diagramStyle = AttributeValueParser.parse((Integer) value);
                pendingCount--;
                break;
            case 1281:
                styleName = NumberFormatter.format((Integer) value);
                break;
            case 1284:
                relations = (CellSpan2[]) value;
                break;
            case 1285:
                scaleX = NumberFormatter.format((Integer) value);
                break;
            case 1286:
                scaleY = NumberFormatter.format((Integer) value);
                break;
            case 1287:
                fontSize = NumberFormatter.format((Integer) value);
                break;
            case 1288:
                constrainBounds = RtfValueHelper.joinInts((int[]) value);
                break;
            case 1340:
                autoFormat = ValueFormatter.formatValue(value);
                break;
            case 1341:
                reverse = ValueFormatter.formatValue(value);
                break;
        }
    }

    final void writeDiagram() {
        if (pendingCount > 0) {
            writer.startElement("o:diagram");
            writer.writeAttribute("v:ext", "edit");
            writer.writeAttribute("dgmstyle", styleName);
            writer.writeAttribute("dgmscalex", scaleX);
            writer.writeAttribute("dgmscaley", scaleY);
            writer.writeAttribute("dgmfontsize", fontSize);
            writer.writeAttribute("constrainbounds", constrainBounds);
            writer.writeAttribute("autoformat", autoFormat);
            writer.writeAttribute("reverse", reverse);
            // The relation table is omitted for a null or empty array; each relation's row, column
            // and span pass through idResolver to form idsrc, iddest and idcntr.
            if (relations != null && relations.length > 0) {
                writer.startElement("o:relationtable");
                writer.writeAttribute("v:ext", "edit");
                for (CellSpan2 relation : relations) {
                    writer.startElement("o:rel");
                    writer.writeAttribute("v:ext", "edit");
                    writer.writeAttribute("idsrc", idResolver.resolve(relation.row));
                    writer.writeAttribute("iddest", idResolver.resolve(relation.column));
                    writer.writeAttribute("idcntr", idResolver.resolve(relation.span));
                    writer.endElement();
                }
                writer.endElement();
            }
            writer.endElement();
        }
    }

    final String getDiagramStyle() {
        return diagramStyle;
    }
}
