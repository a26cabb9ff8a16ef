/*
 * Models a diagram presentation point: twenty-eight optional attributes plus two optional
 * children, layout variables and style, read from XML and written back. The reading constructor
 * first resets defaults, then maps each attribute through ATTRIBUTE_NAMES to a field, then builds
 * a child object for each presLayoutVars or style element. writeElement omits every value still at
 * its unset marker: null for strings, 0 for integers, -1 for byte flags. An explicit zero integer
 * on input is therefore not written back. Children are written last with the dgm prefix, whatever
 * prefix is passed in.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.Exception;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class PresentationPoint extends TextElementBase
{
    private String presAssocId;
    private String presName;
    private String presStyleLabel;
    /**
     * As with presStyleCount, 0 means unset and suppresses the attribute on write, so an index of
     * 0 can never appear in the output.
     */
    private int presStyleIndex;
    private int presStyleCount;
    private String loTypeId;
    private String loCatId;
    private String qsTypeId;
    private String qsCatId;
    private String csTypeId;
    private String csCatId;
    /**
     * Byte flag filled through parseBoolean: -1 is unset and not written, 1 is written as "1", and
     * any other value is written as "0".
     */
    private byte coherent3DOff;
    private String placeholderType;
    private byte placeholder;
    /**
     * Like the other int fields below, 0 stands for absent; writing skips it, so custAng="0" read
     * in is dropped on output.
     */
    private int customAngle;
    private byte customFlipVertical;
    private byte customFlipHorizontal;
    private int customSizeX;
    private int customSizeY;
    private int customScaleX;
    private int customScaleY;
    private byte customText;
    private int customLinFactX;
    private int customLinFactY;
    private int customLinFactNeighborX;
    private int customLinFactNeighborY;
    private int customRadScaleRad;
    private int customRadScaleInc;
    /**
     * Built from a presLayoutVars child or by createLayoutVars; while null, no layout-variables
     * child is written.
     */
    private DiagramLayout2 layoutVars;
    /**
     * Only the reading constructor assigns this; while null, no style child is written.
     */
    private StyleReferences style;
    /**
     * Attribute names take indexes 0 to 27 and the two child names take 28 and 29 of one shared
     * index, so both switches depend on its order.
     */
    private static final NameIndex ATTRIBUTE_NAMES;
    
    public PresentationPoint(final XmlReader2 reader) {
        // Must run before readAttributes; otherwise the -1 flag defaults would overwrite parsed
        // values.
        this.resetDefaults();
        this.readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(final String name, final String value) {
                // Each case stores the raw string or its parsed form; a repeated attribute simply
                // overwrites the earlier value.
                switch (PresentationPoint.ATTRIBUTE_NAMES.indexOf(name)) {
                    case 0: {
                        PresentationPoint.this.presAssocId = value;
                        return true;
                    }
                    case 1: {
                        PresentationPoint.this.presName = value;
                        return true;
                    }
                    case 2: {
                        PresentationPoint.this.presStyleLabel = value;
                        return true;
                    }
                    case 3: {
                        PresentationPoint.this.presStyleIndex = XmlConvert.parseInt(value);
                        return true;
                    }
                    case 4: {
                        PresentationPoint.this.presStyleCount = XmlConvert.parseInt(value);
                        return true;
                    }
                    case 5: {
                        PresentationPoint.this.loTypeId = value;
                        return true;
                    }
                    case 6: {
                        PresentationPoint.this.loCatId = value;
                        return true;
                    }
                    case 7: {
                        PresentationPoint.this.qsTypeId = value;
                        return true;
                    }
                    case 8: {
                        PresentationPoint.this.qsCatId = value;
                        return true;
                    }
                    case 9: {
                        PresentationPoint.this.csTypeId = value;
                        return true;
                    }
                    case 10: {
                        PresentationPoint.this.csCatId = value;
                        return true;
                    }
                    case 11: {
                        // The result is stored as a byte, so the flag keeps its -1 unset state
                        // unless this attribute is actually present.
                        PresentationPoint.this.coherent3DOff = TextElementBase.parseBoolean(value);
                        return true;
                    }
                    case 12: {
                        PresentationPoint.this.placeholderType = value;
                        return true;
                    }
                    case 13: {
                        PresentationPoint.this.placeholder = TextElementBase.parseBoolean(value);
                        return true;
                    }
                    case 14: {
                        PresentationPoint.this.customAngle = XmlConvert.parseInt(value);
                        return true;
                    }
                    case 15: {
                        PresentationPoint.this.customFlipVertical = TextElementBase.parseBoolean(value);
                        return true;
                    }
                    case 16: {
                        PresentationPoint.this.customFlipHorizontal = TextElementBase.parseBoolean(value);
                        return true;
                    }
                    case 17: {
                        PresentationPoint.this.customSizeX = XmlConvert.parseInt(value);
                        return true;
                    }
                    case 18: {
                        PresentationPoint.this.customSizeY = XmlConvert.parseInt(value);
                        return true;
                    }
                    case 19: {
                        PresentationPoint.this.customScaleX = XmlConvert.parseInt(value);
                        return true;
                    }
                    case 20: {
                        PresentationPoint.this.customScaleY = XmlConvert.parseInt(value);
                        return true;
                    }
                    case 21: {
                        PresentationPoint.this.customText = TextElementBase.parseBoolean(value);
                        return true;
                    }
                    case 22: {
                        PresentationPoint.this.customLinFactX = XmlConvert.parseInt(value);
                        return true;
                    }
                    case 23: {
                        PresentationPoint.this.customLinFactY = XmlConvert.parseInt(value);
                        return true;
                    }
                    case 24: {
                        PresentationPoint.this.customLinFactNeighborX = XmlConvert.parseInt(value);
                        return true;
                    }
                    case 25: {
                        PresentationPoint.this.customLinFactNeighborY = XmlConvert.parseInt(value);
                        return true;
                    }
                    case 26: {
                        PresentationPoint.this.customRadScaleRad = XmlConvert.parseInt(value);
                        return true;
                    }
                    case 27: {
                        PresentationPoint.this.customRadScaleInc = XmlConvert.parseInt(value);
                        return true;
                    }
                    default: {
                        return false;
                    }
                }
            }
        });
        // Child names are looked up in the same index as attributes, and only indexes 28 and 29
        // are accepted.
        this.readChildren(reader, new NodeFilter2() {
            @Override
            public boolean accept(final XmlReader2 node) {
                switch (PresentationPoint.ATTRIBUTE_NAMES.indexOf(reader.getName())) {
                    case 28: {
                        // A second presLayoutVars replaces the first, so only the last one read is
                        // kept and written.
                        PresentationPoint.this.layoutVars = new DiagramLayout2(reader);
                        break;
                    }
                    case 29: {
                        // Likewise, only the last style child read is kept.
                        PresentationPoint.this.style = new StyleReferences(reader);
                        break;
                    }
                    default: {
                        // Any other child returns false and is not kept by this object.
                        return false;
                    }
                }
                return true;
            }
        });
    }
    
    public PresentationPoint() {
        this.resetDefaults();
    }
    
    // Byte flags use -1 for "not set"; such attributes are not written.
    private void resetDefaults() {
        // Every numeric attribute gets back 0, its unset marker; the string fields are not touched
        // here and are null only from construction.
        this.presStyleIndex = 0;
        this.presStyleCount = 0;
        this.coherent3DOff = -1;
        this.placeholder = -1;
        this.customAngle = 0;
        this.customFlipVertical = -1;
        this.customFlipHorizontal = -1;
        this.customSizeX = 0;
        this.customSizeY = 0;
        this.customScaleX = 0;
        this.customScaleY = 0;
        this.customText = -1;
        this.customLinFactX = 0;
        this.customLinFactY = 0;
        this.customLinFactNeighborX = 0;
        this.customLinFactNeighborY = 0;
        this.customRadScaleRad = 0;
        this.customRadScaleInc = 0;
    }
    
    @Override
    public void writeElement(final String prefix, final OoxmlUriWriter writer, final String name) {
        // Opens the element; attributes follow in this fixed order, whatever their order on input.
        writer.writeAttributeValue(prefix, name, null);
        if (this.presAssocId != null) {
            writer.writeAttributeUri("presAssocID", this.presAssocId);
        }
        if (this.presName != null) {
            writer.writeAttributeUri("presName", this.presName);
        }
        if (this.presStyleLabel != null) {
            writer.writeAttributeUri("presStyleLbl", this.presStyleLabel);
        }
        if (this.presStyleIndex != 0) {
            writer.writeAttributeUri("presStyleIdx", XmlConvert.toXmlString(this.presStyleIndex));
        }
        if (this.presStyleCount != 0) {
            writer.writeAttributeUri("presStyleCnt", XmlConvert.toXmlString(this.presStyleCount));
        }
        if (this.loTypeId != null) {
            writer.writeAttributeUri("loTypeId", this.loTypeId);
        }
        if (this.loCatId != null) {
            writer.writeAttributeUri("loCatId", this.loCatId);
        }
        if (this.qsTypeId != null) {
            writer.writeAttributeUri("qsTypeId", this.qsTypeId);
        }
        if (this.qsCatId != null) {
            writer.writeAttributeUri("qsCatId", this.qsCatId);
        }
        if (this.csTypeId != null) {
            writer.writeAttributeUri("csTypeId", this.csTypeId);
        }
        if (this.csCatId != null) {
            writer.writeAttributeUri("csCatId", this.csCatId);
        }
        // Only 1 writes "1"; any other set value, such as 0 or 2, writes "0". The same rule
        // applies to every byte flag below.
        if (this.coherent3DOff != -1) {
            writer.writeAttributeUri("coherent3DOff", (this.coherent3DOff == 1) ? "1" : "0");
        }
        if (this.placeholderType != null) {
            writer.writeAttributeUri("phldrT", this.placeholderType);
        }
        if (this.placeholder != -1) {
            writer.writeAttributeUri("phldr", (this.placeholder == 1) ? "1" : "0");
        }
        if (this.customAngle != 0) {
            writer.writeAttributeUri("custAng", XmlConvert.toXmlString(this.customAngle));
        }
        if (this.customFlipVertical != -1) {
            writer.writeAttributeUri("custFlipVert", (this.customFlipVertical == 1) ? "1" : "0");
        }
        if (this.customFlipHorizontal != -1) {
            writer.writeAttributeUri("custFlipHor", (this.customFlipHorizontal == 1) ? "1" : "0");
        }
        if (this.customSizeX != 0) {
            writer.writeAttributeUri("custSzX", XmlConvert.toXmlString(this.customSizeX));
        }
        if (this.customSizeY != 0) {
            writer.writeAttributeUri("custSzY", XmlConvert.toXmlString(this.customSizeY));
        }
        if (this.customScaleX != 0) {
            writer.writeAttributeUri("custScaleX", XmlConvert.toXmlString(this.customScaleX));
        }
        if (this.customScaleY != 0) {
            writer.writeAttributeUri("custScaleY", XmlConvert.toXmlString(this.customScaleY));
        }
        if (this.customText != -1) {
            writer.writeAttributeUri("custT", (this.customText == 1) ? "1" : "0");
        }
        if (this.customLinFactX != 0) {
            writer.writeAttributeUri("custLinFactX", XmlConvert.toXmlString(this.customLinFactX));
        }
        if (this.customLinFactY != 0) {
            writer.writeAttributeUri("custLinFactY", XmlConvert.toXmlString(this.customLinFactY));
        }
        if (this.customLinFactNeighborX != 0) {
            writer.writeAttributeUri("custLinFactNeighborX", XmlConvert.toXmlString(this.customLinFactNeighborX));
        }
        if (this.customLinFactNeighborY != 0) {
            writer.writeAttributeUri("custLinFactNeighborY", XmlConvert.toXmlString(this.customLinFactNeighborY));
        }
        if (this.customRadScaleRad != 0) {
            writer.writeAttributeUri("custRadScaleRad", XmlConvert.toXmlString(this.customRadScaleRad));
        }
        if (this.customRadScaleInc != 0) {
            writer.writeAttributeUri("custRadScaleInc", XmlConvert.toXmlString(this.customRadScaleInc));
        }
        // Children follow all attributes and use the dgm prefix rather than the prefix argument.
        if (this.layoutVars != null) {
            this.layoutVars.writeElement("dgm", writer, "presLayoutVars");
        }
        if (this.style != null) {
            this.style.writeElement("dgm", writer, "style");
        }
        // Closes the element only after both children, so they nest inside it.
        writer.writeEndElement();
    }
    
    /**
     * Allows a single layout-variables child. If one was read or created earlier, this throws;
     * otherwise a new empty object is stored and returned for the caller to fill.
     */
    public final DiagramLayout2 createLayoutVars() {
        if (this.layoutVars != null) {
            throw new Exception("Only one <presLayoutVars> element can be added.");
        }
        return this.layoutVars = new DiagramLayout2();
    }
    
    public final String getPresAssocId() {
        return this.presAssocId;
    }
    
    /**
     * Passing null removes presAssocID from the output.
     */
    public final void setPresAssocId(final String presAssocId) {
        this.presAssocId = presAssocId;
    }
    
    public final String getPresName() {
        return this.presName;
    }
    
    public final void setPresName(final String presName) {
        this.presName = presName;
    }
    
    public final String getPresStyleLabel() {
        return this.presStyleLabel;
    }
    
    public final void setPresStyleLabel(final String presStyleLabel) {
        this.presStyleLabel = presStyleLabel;
    }
    
    public final int getPresStyleIndex() {
        return this.presStyleIndex;
    }
    
    /**
     * Setting 0 removes presStyleIdx from the output, since 0 is the unset value.
     */
    public final void setPresStyleIndex(final int presStyleIndex) {
        this.presStyleIndex = presStyleIndex;
    }
    
    public final int getPresStyleCount() {
        return this.presStyleCount;
    }
    
    /**
     * Setting 0 removes presStyleCnt from the output.
     */
    public final void setPresStyleCount(final int presStyleCount) {
        this.presStyleCount = presStyleCount;
    }
    
    public final String getLoTypeId() {
        return this.loTypeId;
    }
    
    public final void setLoTypeId(final String loTypeId) {
        this.loTypeId = loTypeId;
    }
    
    public final void setLoCatId(final String loCatId) {
        this.loCatId = loCatId;
    }
    
    public final String getQsTypeId() {
        return this.qsTypeId;
    }
    
    public final void setQsTypeId(final String qsTypeId) {
        this.qsTypeId = qsTypeId;
    }
    
    public final void setQsCatId(final String qsCatId) {
        this.qsCatId = qsCatId;
    }
    
    public final String getCsTypeId() {
        return this.csTypeId;
    }
    
    public final void setCsTypeId(final String csTypeId) {
        this.csTypeId = csTypeId;
    }
    
    public final void setCsCatId(final String csCatId) {
        this.csCatId = csCatId;
    }
    
    /**
     * Any byte other than -1 makes writeElement emit phldr; passing -1 drops it, and only 1 is
     * written as "1".
     */
    public final void setPlaceholder(final byte placeholder) {
        this.placeholder = placeholder;
    }
    
    public final int getCustomAngle() {
        return this.customAngle;
    }
    
    /**
     * Setting 0 removes custAng from the output.
     */
    public final void setCustomAngle(final int customAngle) {
        this.customAngle = customAngle;
    }
    
    public final byte getCustomFlipVertical() {
        return this.customFlipVertical;
    }
    
    /**
     * Uses the same encoding as the other flags: -1 removes custFlipVert, 1 writes "1", anything
     * else writes "0".
     */
    public final void setCustomFlipVerticalValue(final byte customFlipVertical) {
        this.customFlipVertical = customFlipVertical;
    }
    
    public final byte getCustomFlipHorizontal() {
        return this.customFlipHorizontal;
    }
    
    /**
     * custFlipHor follows the same -1, 1, other encoding.
     */
    public final void setCustomFlipHorizontal(final byte customFlipHorizontal) {
        this.customFlipHorizontal = customFlipHorizontal;
    }
    
    public final int getCustomScaleX() {
        return this.customScaleX;
    }
    
    /**
     * Setting 0 removes custScaleX from the output.
     */
    public final void setCustomScaleX(final int customScaleX) {
        this.customScaleX = customScaleX;
    }
    
    public final int getCustomScaleY() {
        return this.customScaleY;
    }
    
    /**
     * Setting 0 removes custScaleY from the output.
     */
    public final void setCustomScaleY(final int customScaleY) {
        this.customScaleY = customScaleY;
    }
    
    /**
     * custT follows the same flag encoding; -1 removes it.
     */
    public final void setCustomText(final byte customText) {
        this.customText = customText;
    }
    
    public final int getCustomLinFactX() {
        return this.customLinFactX;
    }
    
    /**
     * Setting 0 removes custLinFactX on write.
     */
    public final void setCustomLinFactX(final int customLinFactX) {
        this.customLinFactX = customLinFactX;
    }
    
    public final int getCustomLinFactY() {
        return this.customLinFactY;
    }
    
    public final void setCustomLinFactY(final int customLinFactY) {
        this.customLinFactY = customLinFactY;
    }
    
    public final int getCustomLinFactNeighborX() {
        return this.customLinFactNeighborX;
    }
    
    /**
     * Setting 0 removes custLinFactNeighborX on write.
     */
    public final void setCustomLinFactNeighborX(final int customLinFactNeighborX) {
        this.customLinFactNeighborX = customLinFactNeighborX;
    }
    
    public final int getCustomLinFactNeighborY() {
        return this.customLinFactNeighborY;
    }
    
    public final void setCustomLinFactNeighborY(final int customLinFactNeighborY) {
        this.customLinFactNeighborY = customLinFactNeighborY;
    }
    
    public final int getCustomRadScaleRad() {
        return this.customRadScaleRad;
    }
    
    /**
     * Setting 0 removes custRadScaleRad on write.
     */
    public final void setCustomRadScaleRad(final int customRadScaleRad) {
        this.customRadScaleRad = customRadScaleRad;
    }
    
    public final int getCustomRadScaleInc() {
        return this.customRadScaleInc;
    }
    
    /**
     * Setting 0 removes custRadScaleInc on write.
     */
    public final void setCustomRadScaleInc(final int customRadScaleInc) {
        this.customRadScaleInc = customRadScaleInc;
    }
    
    /**
     * Null until a presLayoutVars child is read or createLayoutVars is called.
     */
    public final DiagramLayout2 getLayoutVars() {
        return this.layoutVars;
    }
    
    /**
     * Null unless a style child was read.
     */
    public final StyleReferences getStyle() {
        return this.style;
    }
    
    static {
        // This order fixes every case number above: entries 0 to 27 match the attribute cases, and
        // entries 28 and 29 match the child cases.
        ATTRIBUTE_NAMES = new NameIndex("presAssocID", "presName", "presStyleLbl", "presStyleIdx", "presStyleCnt", "loTypeId", "loCatId", "qsTypeId", "qsCatId", "csTypeId", "csCatId", "coherent3DOff", "phldrT", "phldr", "custAng", "custFlipVert", "custFlipHor", "custSzX", "custSzY", "custScaleX", "custScaleY", "custT", "custLinFactX", "custLinFactY", "custLinFactNeighborX", "custLinFactNeighborY", "custRadScaleRad", "custRadScaleInc", "presLayoutVars", "style");
    }
}
