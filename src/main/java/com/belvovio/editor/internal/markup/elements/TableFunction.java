/*
 * Reads and writes a table function element made only of attributes: a function name, source
 * ranges, a target cell, a use-labels mode and a link flag. Anything inside the element is not
 * stored. On write, the three string attributes come out every time, use-labels only when it
 * differs from NONE, and the link flag only when it is true.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;

public class TableFunction extends TextElementBase {
    /**
     * The code that "none" parses to. It is the default for useLabels, so an explicit "none" in
     * the input is dropped when writing.
     */
    public final static int NONE = BorderDisplayMap.parseBorderDisplay("none");

    private String function;

    private String sourceCellRangeAddresses;

    private String targetCellAddress;

    private int useLabels;

    private boolean linkToSourceData;

    private static final NameIndex attrNames = new NameIndex("table:function", "table:source-cell-range-addresses", "table:target-cell-address", "table:use-labels", "table:link-to-source-data");

    public TableFunction(final XmlReader2 reader) {
        {
            this.initDefaults();
            {
                this.readAttributes(reader, new AttributeHandler() {
                    @Override
                    public boolean handle(String name, String value) {
                        switch (TableFunction.attrNames.indexOf(name)) {
                            case 0: {
                                TableFunction.this.function = value;
                            }
                            return true;
                            case 1: {
                                TableFunction.this.sourceCellRangeAddresses = value;
                            }
                            return true;
                            case 2: {
                                TableFunction.this.targetCellAddress = value;
                            }
                            return true;
                            case 3: {
                                // Uses the same parser as NONE, so the stored codes and the unset
                                // marker come from one table.
                                TableFunction.this.useLabels = BorderDisplayMap.parseBorderDisplay(value);
                            }
                            return true;
                            case 4: {
                                TableFunction.this.linkToSourceData = XmlConvert.toBoolean(value);
                            }
                            return true;
                        }

                        return false;
                    }

                });
            }
            skipElement(reader);
        }
    }

    /**
     * Starts with useLabels at NONE and the link flag false; the three strings stay null.
     */
    public TableFunction() {
        this.initDefaults();
    }

    private void initDefaults() {
        this.useLabels = TableFunction.NONE;
        this.linkToSourceData = false;
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String localName) {
        writer.writeAttributeValue(prefix, localName, null);
        writer.writeAttributeUri("table:function", this.function);
        writer.writeAttributeUri("table:source-cell-range-addresses", this.sourceCellRangeAddresses);
        writer.writeAttributeUri("table:target-cell-address", this.targetCellAddress);
        // Example: input without table:use-labels keeps NONE and writes nothing here.
        if (this.useLabels != TableFunction.NONE) {
            writer.writeAttributeUri("table:use-labels", BorderDisplayMap.formatBorderDisplay(this.useLabels));
        }
        // Only a true flag is ever written, so false, the default, never appears in the output,
        // even when the input gave it explicitly.
        if (this.linkToSourceData) {
            writer.writeAttributeUri("table:link-to-source-data", this.linkToSourceData ? "true" : "false");
        }
        writer.writeEndElement();
    }
}
