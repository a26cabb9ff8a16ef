/*
 * Holds one chart series data reference: a formula string, an optional numeric cache and an
 * optional extension list. The reader constructor fills these from the child elements f, numCache
 * and extLst, matched by local name through a shared name table. writeElement emits them back in
 * that fixed order.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.exceptions.Exception;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class ChartSeriesReference extends TextElementBase {
    private String formula;
    private NumericDataCache numberCache;
    private ExtensionList2 extensionList;
    /**
     * Positions in this table are the case labels of the child switch: 0 is f, 1 is numCache and 2
     * is extLst.
     */
    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("f", "numCache", "extLst");

    public ChartSeriesReference(XmlReader2 reader) {
        readChildren(reader, new TextElementBase.NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 node) {
                switch (ATTRIBUTE_NAMES.indexOf(reader.getLocalName())) {
                    case 0:
                        // readString yields the first text. For a non-empty f, the loop below
                        // appends further text pieces, so text split over several nodes ends up as
                        // one formula string.
                        ChartSeriesReference.this.formula = reader.readString();
                        if (!reader.isEmptyElement()) {
                            // collect text until the end node (type 15) is reached
                            while (reader.getNodeType() != 15) {
                                reader.read();
                                ChartSeriesReference.this.formula = StringHelper.concat(ChartSeriesReference.this.formula, reader.readString());
                            }
                        }
                        break;
                    case 1:
                        ChartSeriesReference.this.numberCache = new NumericDataCache(reader);
                        break;
                    case 2:
                        ChartSeriesReference.this.extensionList = new ExtensionList2(reader);
                        break;
                    // Any other child name returns false, which leaves that node to readChildren's
                    // own handling.
                    default:
                        return false;
                }
                return true;
            }
        });
    }

    public ChartSeriesReference() {
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String localName) {
        writer.writeAttributeValue(prefix, localName, null);
        // f is written every time, while numCache and extLst are written only when set.
        writeTextElement("c", writer, "f", this.formula, false);
        if (this.numberCache != null) {
            this.numberCache.writeElement("c", writer, "numCache");
        }
        if (this.extensionList != null) {
            this.extensionList.writeElement("c", writer, "extLst");
        }
        writer.writeEndElement();
    }

    /**
     * Creates the cache on the first call and returns it for the caller to fill; a later call
     * throws instead of replacing it.
     */
    public final NumericDataCache newNumberCache() {
        if (this.numberCache != null) {
            throw new Exception("Only one <numCache> element can be added.");
        }
        this.numberCache = new NumericDataCache();
        return this.numberCache;
    }

    public final String getFormula() {
        return this.formula;
    }

    /**
     * Replaces the formula that writeElement puts in f.
     */
    public final void parseLong(String value) {
        this.formula = value;
    }

    public final NumericDataCache getNumberCache() {
        return this.numberCache;
    }

    public final ItemGroup getExtensionList() {
        return this.extensionList;
    }
}
