/*
 * Reads an optional shape-properties child ("spPr") and an optional extension list ("extLst") from
 * the element's children. It writes whichever are set, spPr first and then extLst, under the "cx"
 * prefix. Names that are not recognised are refused by the filter and not stored.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.exceptions.Exception;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class ChartShapeContainer extends TextElementBase {
    private ShapeProperties6 shapeProperties;
    private ExtensionList5 extensionList;
    private static final NameIndex attrNames;
    
    public ChartShapeContainer(final XmlReader2 reader) {
        super();
        this.readChildren(reader, new NodeFilter2() {
            @Override
            public boolean accept(final XmlReader2 node) {
                // If spPr or extLst appears more than once, the last one read replaces the earlier
                // object.
                switch (ChartShapeContainer.attrNames.indexOf(reader.getLocalName())) {
                    case 0: {
                        ChartShapeContainer.this.shapeProperties = new ShapeProperties6(reader);
                        break;
                    }
                    case 1: {
                        ChartShapeContainer.this.extensionList = new ExtensionList5(reader);
                        break;
                    }
                    default: {
                        return false;
                    }
                }
                return true;
            }
        });
    }
    
    public ChartShapeContainer() {
        super();
    }
    
    @Override
    public void writeElement(final String prefix, final OoxmlUriWriter writer, final String localName) {
        writer.writeAttributeValue(prefix, localName, (String)null);
        if (this.shapeProperties != null) {
            this.shapeProperties.writeElement("cx", writer, "spPr");
        }
        if (this.extensionList != null) {
            this.extensionList.writeElement("cx", writer, "extLst");
        }
        writer.writeEndElement();
    }
    
    /**
     * Throws when shape properties already exist, whether they were read or added before, so there
     * is never more than one spPr. Otherwise it creates an empty ShapeProperties6, stores it, and
     * returns it.
     */
    public final ShapeProperties6 addShapeProperties() {
        if (this.shapeProperties != null) {
            throw new Exception("Only one <spPr> element can be added.");
        }
        return this.shapeProperties = new ShapeProperties6();
    }
    
    /**
     * Unlike addShapeProperties, this replaces the value without checking and accepts null to drop
     * extLst from the output.
     */
    public final void setExtensionList(final ExtensionList5 value) {
        this.extensionList = value;
    }
    
    public final ShapeProperties6 getShapeProperties() {
        return this.shapeProperties;
    }
    
    public final ExtensionList5 getExtensionList() {
        return this.extensionList;
    }
    
    static {
        // Index 0 is "spPr" and index 1 is "extLst", matching the case numbers in the read switch.
        attrNames = new NameIndex(new String[] { "spPr", "extLst" });
    }
}
