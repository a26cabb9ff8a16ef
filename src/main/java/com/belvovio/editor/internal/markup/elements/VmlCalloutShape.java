package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

/**
 * Specifies a VML callout shape.
 */
public class VmlCalloutShape extends TextElementBase {
    /**
     * Specifies the v:ext attribute value.
     */
    private int extVersion;
    
    /**
     * Specifies the initial state of the element.
     */
    private int on;
    
    /**
     * Specifies the callout type.
     */
    private String calloutType;
    
    /**
     * Specifies the space between the callout text and the callout box line; expressed as a percentage of font height.
     */
    private String gap;
    
    /**
     * Specifies the angle for the callout line.
     */
    private int angle;
    
    /**
     * Specifies whether the callout box is attached to the top or bottom of the box, depending on the size of the 
     * margin and the size of the text box when autosized.
     */
    private int dropAuto;
    
    /**
     * Specifies the vertical position of the start point of the callout line; expressed as a percentage of the 
     * callout box height.
     */
    private String drop;
    
    /**
     * Specifies the distance between the left edge of the shape and the callout line. This setting has no effect when 
     * the callout line is attached to the box middle or when pointed to the right.
     */
    private String distance;
    
    /**
     * Specifies whether the length of the callout line is specified.
     */
    private int lengthSpecified;
    
    /**
     * Specifies the length of the callout line; expressed as a percentage of the callout box width.
     */
    private String length;
    
    /**
     * Specifies whether the callout line is preceded by a horizontal accent bar.
     */
    private int accentBar;
    
    /**
     * Specifies whether the callout box has a border or not.
     */
    private int textBorder;
    
    /**
     * Specifies whether the callout line attaches to the left side of the text box when pointed to the right.
     */
    private int minusX;
    
    /**
     * Specifies whether the callout line attaches to the top or bottom of the text box when pointed up or down.
     */
    private int minusY;
    
    /**
     * Default value for lengthSpecified property.
     */
    public static final int fDefault = BooleanValueMap.parseBooleanValue("f");
    
    /**
     * Constructs/init the class object.
     */
    public VmlCalloutShape(final XmlReader2 reader) {
        // Defaults are set first, so attributes missing from the element keep them. writeElement
        // omits any field still at its default.
        this.InitFields();
        
        this.readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                // These case numbers follow the name order in attributeNames. Index 2, the plain
                // "type" attribute, feeds calloutType.
                switch (attributeNames.indexOf(name)) {
                    case 0: extVersion = ProtectionModeMap.parseProtectionMode(value); return true;
                    // The on/off attributes are kept as int codes from BooleanValueMap, not Java
                    // booleans. writeElement treats a zero code as not set.
                    case 1: on = BooleanValueMap.parseBooleanValue(value); return true;
                    case 2: calloutType = value; return true;
                    case 3: gap = value; return true;
                    case 4: angle = AngleValues.parseAngle(value); return true;
                    case 5: dropAuto = BooleanValueMap.parseBooleanValue(value); return true;
                    case 6: drop = value; return true;
                    case 7: distance = value; return true;
                    case 8: lengthSpecified = BooleanValueMap.parseBooleanValue(value); return true;
                    case 9: length = value; return true;
                    case 10: accentBar = BooleanValueMap.parseBooleanValue(value); return true;
                    case 11: textBorder = BooleanValueMap.parseBooleanValue(value); return true;
                    case 12: minusX = BooleanValueMap.parseBooleanValue(value); return true;
                    case 13: minusY = BooleanValueMap.parseBooleanValue(value); return true;
                    default: return false;
                }
            }
        });
        
        // Skip all content and ignore.
        this.skipElement(reader);
    }
    
    /**
     * Constructs/init the class object.
     */
    public VmlCalloutShape() {
        this.InitFields();
    }
    
    /**
     * Initialize class fields.
     */
    private void InitFields() {
        // Zero marks each of these fields as unset, and writeElement omits a field while it is
        // zero.
        this.extVersion = 0;
        this.on = 0;
        this.angle = 0;
        this.dropAuto = 0;
        // lengthSpecified starts at the code for "f" instead of zero. writeElement compares it
        // against the same fDefault, so it is written only when it differs from "f", and an
        // explicit "f" is dropped.
        this.lengthSpecified = fDefault;
        this.accentBar = 0;
        this.textBorder = 0;
        this.minusX = 0;
        this.minusY = 0;
    }
    
    /**
     * Indicates that this element must write all content.
     */
    @Override
    public void writeElement(String name, OoxmlUriWriter writer, String type) {
        // The attribute names written below must match the entries in attributeNames, so that a
        // read followed by a write keeps each attribute under its original name.
        writer.writeAttributeValue(name, type, null);
        
        if (this.extVersion != 0)
            writer.writeAttributeUri("v:ext", ProtectionModeMap.formatProtectionMode(this.extVersion));
        if (this.on != 0)
            writer.writeAttributeUri("on", BooleanValueMap.formatBooleanValue(this.on));
        // calloutType is written under the plain attribute name "type".
        if (this.calloutType != null)
            writer.writeAttributeUri("type", this.calloutType);
        if (this.gap != null)
            writer.writeAttributeUri("gap", this.gap);
        if (this.angle != 0)
            writer.writeAttributeUri("angle", AngleValues.formatAngle(this.angle));
        if (this.dropAuto != 0)
            writer.writeAttributeUri("dropauto", BooleanValueMap.formatBooleanValue(this.dropAuto));
        if (this.drop != null)
            writer.writeAttributeUri("drop", this.drop);
        if (this.distance != null)
            writer.writeAttributeUri("distance", this.distance);
        // This is the only field here compared against a nonzero default. Keep this comparison in
        // step with the start value in InitFields.
        if (this.lengthSpecified != fDefault)
            writer.writeAttributeUri("lengthspecified", BooleanValueMap.formatBooleanValue(this.lengthSpecified));
        if (this.length != null)
            writer.writeAttributeUri("length", this.length);
        if (this.accentBar != 0)
            writer.writeAttributeUri("accentbar", BooleanValueMap.formatBooleanValue(this.accentBar));
        if (this.textBorder != 0)
            writer.writeAttributeUri("textborder", BooleanValueMap.formatBooleanValue(this.textBorder));
        if (this.minusX != 0)
            writer.writeAttributeUri("minusx", BooleanValueMap.formatBooleanValue(this.minusX));
        if (this.minusY != 0)
            writer.writeAttributeUri("minusy", BooleanValueMap.formatBooleanValue(this.minusY));
        
        writer.writeEndElement();
    }
    
    /**
     * This order fixes the case numbers in the constructor: 0 is v:ext and 13 is minusy.
     */
    private static final NameIndex attributeNames = new NameIndex(
        "v:ext", "on", "type", "gap", "angle",
        "dropauto", "drop", "distance", "lengthspecified", "length",
        "accentbar", "textborder", "minusx", "minusy");
}
