/*
 * Models one connection between two diagram points: source and destination ids, their order
 * numbers, a relationship type, and optional transition and presentation ids. Both constructors
 * set defaults first. The reading constructor then overwrites them from the attributes and reads
 * an optional extension list child. writeElement always writes the ids and order numbers, and
 * leaves out type, parTransId, sibTransId and presId when they equal their defaults. The defaults
 * in initDefaults and the checks in writeElement must therefore stay in step.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

/**
 * <cxn> (SmartArt Connection)
 */
public class SmartArtConnection extends TextElementBase {
    /**
     * Code for the parOf relationship, which is the default type; it comes from
     * RelationshipType.parse, so comparisons use the same code the parser produces.
     */
    public static final int PAR_OF_TYPE = RelationshipType.parse("parOf");
    private String modelId;
    private int type;
    private String srcId;
    private String destId;
    private long srcOrd;
    private long destOrd;
    private String parTransId;
    private String sibTransId;
    private String presId;
    private ExtensionList3 extLst;

    /**
     * Indices 0 to 8 are attributes and index 9 is the extLst child, so this one table drives both
     * the attribute switch and the child switch.
     */
    private static final NameIndex attributeNames = new NameIndex(
            "modelId",
            "type",
            "srcId",
            "destId",
            "srcOrd",
            "destOrd",
            "parTransId",
            "sibTransId",
            "presId",
            "extLst"
    );

    public SmartArtConnection(XmlReader2 reader) {
        // Must run before readAttributes so that attributes absent from the element keep their
        // defaults.
        initDefaults();
        readAttributes(reader, new TextElementBase.AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                switch (attributeNames.indexOf(name)) {
                    case 0: // modelId
                        modelId = value;
                        return true;

                    case 1: // type
                        type = RelationshipType.parse(value);
                        return true;

                    case 2: // srcId
                        srcId = value;
                        return true;

                    case 3: // destId
                        destId = value;
                        return true;

                    case 4: // srcOrd
                        // Order values go through parseUnsignedLong into a long.
                        srcOrd = TextElementBase.parseUnsignedLong(value);
                        return true;

                    case 5: // destOrd
                        destOrd = TextElementBase.parseUnsignedLong(value);
                        return true;

                    case 6: // parTransId
                        parTransId = value;
                        return true;

                    case 7: // sibTransId
                        sibTransId = value;
                        return true;

                    case 8: // presId
                        presId = value;
                        return true;

                    default:
                        return false;
                }
            }
        });

        readChildren(reader, new TextElementBase.NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 node) {
                switch (attributeNames.indexOf(reader.getLocalName())) {
                    // This filter takes no child other than extLst, and a second extLst replaces
                    // the first.
                    case 9: // extLst
                        extLst = new ExtensionList3(reader);
                        return true;

                    default:
                        return false;
                }
            }
        });
    }

    public SmartArtConnection() {
        initDefaults();
    }

    private void initDefaults() {
        // These are exactly the values writeElement leaves out; modelId, srcId and destId get no
        // default and stay null, and both order numbers stay 0.
        type = PAR_OF_TYPE;
        parTransId = "0";
        sibTransId = "0";
        presId = "";
    }

    @Override
    public void writeElement(String elementName, OoxmlUriWriter writer, String prefix) {
        writer.writeAttributeValue(elementName, prefix, null);

        writer.writeAttributeUri("modelId", this.modelId);
        // A type equal to PAR_OF_TYPE is left out, and it reads back the same because initDefaults
        // restores it.
        if (this.type != PAR_OF_TYPE) { // parOf
            writer.writeAttributeUri("type", RelationshipType.format(this.type));
        }
        writer.writeAttributeUri("srcId", this.srcId);
        writer.writeAttributeUri("destId", this.destId);
        // Order numbers are written even when they are 0.
        writer.writeAttributeUri("srcOrd", XmlConvert.toString(this.srcOrd));
        writer.writeAttributeUri("destOrd", XmlConvert.toString(this.destOrd));
        // The literal comes first, so a null set through setParTransId doesn't throw here; only
        // the exact string "0" is left out.
        if (!"0".equals(this.parTransId)) {
            writer.writeAttributeUri("parTransId", this.parTransId);
        }
        if (!"0".equals(this.sibTransId)) {
            writer.writeAttributeUri("sibTransId", this.sibTransId);
        }
        if (!"".equals(this.presId)) {
            writer.writeAttributeUri("presId", this.presId);
        }

        if (this.extLst != null) {
            // The extension list is written with "dgm" and the extLst name, after all the
            // attributes.
            this.extLst.writeElement("dgm", writer, "extLst");
        }

        writer.writeEndElement();
    }

    public final String getModelId() {
        return modelId;
    }

    public final void setModelId(String value) {
        modelId = value;
    }

    public final int getType() {
        return type;
    }

    public final void setType(int value) {
        type = value;
    }

    public final String getSrcId() {
        return srcId;
    }

    public final void setSrcId(String value) {
        srcId = value;
    }

    public final String getDestId() {
        return destId;
    }

    public final void setDestId(String value) {
        destId = value;
    }

    public final long getSrcOrd() {
        return srcOrd;
    }

    public final void setSrcOrd(long value) {
        srcOrd = value;
    }

    public final void setDestOrd(long value) {
        destOrd = value;
    }

    public final String getParTransId() {
        return parTransId;
    }

    public final void setParTransId(String value) {
        parTransId = value;
    }

    public final String getSibTransId() {
        return sibTransId;
    }

    public final void setSibTransId(String value) {
        sibTransId = value;
    }

    public final void setPresId(String value) {
        presId = value;
    }
}
