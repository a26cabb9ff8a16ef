package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

/**
 * Specifies a presentation content part.
 */
public class PresentationContentPart extends TextElementBase {
    /**
     * Specifies the non-visual drawing props.
     */
    private NonVisualDrawingProps3 cNvPr;
    
    /**
     * Specifies the non-visual content part properties.
     */
    private CommentsPropertiesElement cNvContentPartPr;
    
    /**
     * Specifies the presentation picture non-visual properties.
     */
    private PresentationPicture nvPr;
    
    /**
     * Constructs/init the class object.
     */
    public PresentationContentPart(final XmlReader2 reader) {
        // Each child element is matched by local name against attributeNames and parsed into its
        // field. accept returns false for any other child.
        this.readChildren(reader, new NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 node) {
                // Indices 0 to 2 follow the order cNvPr, cNvContentPartPr, nvPr in attributeNames.
                switch (attributeNames.indexOf(reader.getLocalName())) {
                    case 0:
                        cNvPr = new NonVisualDrawingProps3(reader); break;
                    case 1:
                        cNvContentPartPr = new CommentsPropertiesElement(reader); break;
                    case 2:
                        nvPr = new PresentationPicture(reader); break;
                    default: return false;
                }
                
                // This is reached only after one of the three known children was parsed. A
                // repeated child replaces the earlier one.
                return true;
            }
        });
    }
    
    /**
     * Constructs/init the class object.
     */
    public PresentationContentPart() {
        // cNvPr and nvPr are created here because writeElement writes both without a null check.
        // cNvContentPartPr stays null and is written only once it is set.
        this.cNvPr = new NonVisualDrawingProps3();
        this.nvPr = new PresentationPicture();
    }
    
    /**
     * Indicates that this element must write all content.
     */
    @Override
    public void writeElement(String name, OoxmlUriWriter writer, String type) {
        writer.writeAttributeValue(name, type, null);
        // Children are written in the fixed order cNvPr, cNvContentPartPr, nvPr under the p14
        // prefix, whatever order they were read in.
        this.cNvPr.writeElement("p14", writer, "cNvPr");
        if (this.cNvContentPartPr != null) this.cNvContentPartPr.writeElement("p14", writer, "cNvContentPartPr");
        this.nvPr.writeElement("p14", writer, "nvPr");
        writer.writeEndElement();
    }
    
    /**
     * Specifies the non-visual content part properties.
     * 
     * @param value Specifies the non-visual content part properties.
     */
    public final void setCNvContentPartPr(CommentsPropertiesElement value) {
        this.cNvContentPartPr = value;
    }
    
    /**
     * Specifies the non-visual drawing props.
     * 
     * @return Returns the non-visual drawing props.
     */
    public final NonVisualDrawingProps3 getCNvPr() {
        return cNvPr;
    }
    
    /**
     * Specifies the non-visual content part properties.
     * 
     * @return Returns the non-visual content part properties.
     */
    public final CommentsPropertiesElement getCNvContentPartPr() {
        return cNvContentPartPr;
    }
    
    /**
     * Specifies the presentation picture non-visual properties.
     * 
     * @return Returns the presentation picture non-visual properties.
     */
    public final PresentationPicture getNvPr() {
        return nvPr;
    }
    
    /**
     * These are local names, matched without prefix against each child element.
     */
    private static final NameIndex attributeNames = new NameIndex(
        "cNvPr", "cNvContentPartPr", "nvPr");
}
