package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

/**
 * Specifies a gradients.
 */
public class DrawGradient extends TextElementBase {
    /**
     * Specifies the gradient name.
     */
    private String name;
    
    /**
     * Specifies a display name.
     */
    private String displayName;
    
    /**
     * Specifies a gradient style.
     */
    private int style;
    
    /**
     * Represents the unit in which the x value of a rectangle has to be interpreted
     */
    private String cx;
    
    /**
     * Represents the unit in which the y value of a rectangle has to be interpreted
     */
    private String cy;
    
    /**
     * Specifies a gradient angle.
     */
    private String angle;

    /**
     * Specifies a border.
     */
    private String border;

    /**
     * Specifies a start gradient color.
     */
    private String startColor;

    /**
     * Specifies an end gradient color.
     */
    private String endColor;

    /**
     * Specifies a start gradient color intensity.
     */
    private String startIntensity;

    /**
     * Specifies an end gradient color intensity.
     */
    private String endIntensity;

    /**
     * Constructs/init the class object.
     */
    public DrawGradient(final XmlReader2 reader) {
        // Fields are initialised before attributes are read, so style keeps its zero start value
        // when draw:style is missing.
        super();
        
        this.InitFields();
        
        this.readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                // The handler's parameter "name" hides the field of the same name, so the outer
                // instance must be named explicitly, or case 0 would assign to the parameter.
                switch (attributeNames.indexOf(name)) {
                    case 0: DrawGradient.this.name = value; return true;
                    case 1: DrawGradient.this.displayName = value; return true;
                    // style holds the int code from GradientPathType, and the raw attribute text
                    // is not kept. Output is rebuilt with GradientPathType.formatValue.
                    case 2: DrawGradient.this.style = GradientPathType.parseValue(value); return true;
                    // cx, cy, angle, border, colors and intensities are stored as raw text with no
                    // parsing. They are written back exactly as read.
                    case 3: DrawGradient.this.cx = value; return true;
                    case 4: DrawGradient.this.cy = value; return true;
                    case 5: DrawGradient.this.angle = value; return true;
                    case 6: DrawGradient.this.border = value; return true;
                    case 7: DrawGradient.this.startColor = value; return true;
                    case 8: DrawGradient.this.endColor = value; return true;
                    case 9: DrawGradient.this.startIntensity = value; return true;
                    case 10: DrawGradient.this.endIntensity = value; return true;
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
    public DrawGradient() {
        // This sets the same starting state as the reading constructor, with every text field null
        // and style zero.
        super();
        
        this.InitFields();
    }
    
    /**
     * Initialize class fields.
     */
    private void InitFields() {
        // style starts at zero, and writeElement writes it on every call. A new gradient therefore
        // emits whatever GradientPathType.formatValue returns for zero.
        this.style = 0;
    }
    
    /**
     * Indicates that this element must write all content.
     */
    @Override
    public void writeElement(String name, OoxmlUriWriter writer, String type) {
        writer.writeAttributeValue(name, type, null);
        // draw:name has no null check, unlike the optional attributes below. A gradient whose name
        // was never read or set passes null to the writer.
        writer.writeAttributeUri("draw:name", this.name);
        if (this.displayName != null) writer.writeAttributeUri("draw:display-name", this.displayName);
        // draw:style is written on every call, including at its starting value of zero.
        writer.writeAttributeUri("draw:style", GradientPathType.formatValue(this.style));
        // The optional attributes are skipped only while null. An empty string is still written as
        // an empty attribute.
        if (this.cx != null) writer.writeAttributeUri("draw:cx", this.cx);
        if (this.cy != null) writer.writeAttributeUri("draw:cy", this.cy);
        if (this.angle != null) writer.writeAttributeUri("draw:angle", this.angle);
        if (this.border != null) writer.writeAttributeUri("draw:border", this.border);
        if (this.startColor != null) writer.writeAttributeUri("draw:start-color", this.startColor);
        if (this.endColor != null) writer.writeAttributeUri("draw:end-color", this.endColor);
        if (this.startIntensity != null) writer.writeAttributeUri("draw:start-intensity", this.startIntensity);
        if (this.endIntensity != null) writer.writeAttributeUri("draw:end-intensity", this.endIntensity);
        
        writer.writeEndElement();
    }
    
    /**
     * Specifies a gradient name.
     * 
     * @return Returns the gradient name.
     */
    public final String getName() {
        return this.name;
    }
    
    /**
     * Specifies a gradient name.
     * 
     * @param value Specifies the gradient name.
     */
    public final void setName(String value) {
    	// A null name here is passed to the writer unchanged, because draw:name is written without
    	// a null check.
    	this.name = value;
    }
    
    /**
     * Specifies a gradient display name.
     * 
     * @param value Specifies the gradient display name.
     */
    public final void setDisplayName(String value) {
        this.displayName = value;
    }
    
    /**
     * Specifies a gradient style.
     * 
     * @return Returns the gradient style.
     */
    public final int getStyle() {
        return this.style;
    }
    
    /**
     * Specifies a gradient style.
     * 
     * @param value Specifies the gradient style.
     */
    public final void setStyle(int value) {
        // The value is stored as given. It must be a code that GradientPathType.formatValue
        // accepts, because writeElement always formats it.
        this.style = value;
    }
    
    /**
     * Represents the unit in which the x value of a rectangle has to be interpreted
     * 
     * @return Returns the represents the unit in which the x value of a rectangle has to be interpreted
     */
    public final String getCx() {
        return this.cx;
    }
    
    /**
     * Represents the unit in which the x value of a rectangle has to be interpreted
     * 
     * @param value Represents the unit in which the x value of a rectangle has to be interpreted
     */
    public final void setCx(String value) {
        // The value is kept as text with no unit parsing and is written to draw:cx unchanged.
        this.cx = value;
    }
    
    /**
     * Represents the unit in which the y value of a rectangle has to be interpreted
     * 
     * @return Returns the represents the unit in which the y value of a rectangle has to be interpreted
     */
    public final String getCy() {
        return this.cy;
    }
    
    /**
     * Represents the unit in which the y value of a rectangle has to be interpreted
     * 
     * @param value Represents the unit in which the y value of a rectangle has to be interpreted
     */
    public final void setCy(String value) {
        this.cy = value;
    }
    
    /**
     * Specifies a gradient angle.
     * 
     * @return Returns the gradient angle.
     */
    public final String getAngle() {
        return this.angle;
    }
    
    /**
     * Specifies a gradient angle.
     * 
     * @param value Specifies the gradient angle.
     */
    public final void setAngle(String value) {
        this.angle = value;
    }
    
    /**
     * Specifies a border.
     * 
     * @return Returns the border.
     */
    public final String getBorder() {
        return this.border;
    }
    
    /**
     * Specifies a border.
     * 
     * @param value Specifies the border.
     */
    public final void setBorder(String value) {
        this.border = value;
    }
    
    /**
     * Specifies a start gradient color.
     * 
     * @return Returns the start gradient color.
     */
    public final String getStartColor() {
        return this.startColor;
    }
    
    /**
     * Specifies a start gradient color.
     * 
     * @param value Specifies the start gradient color.
     */
    public final void setStartColor(String value) {
        this.startColor = value;
    }

    /**
     * Specifies an end gradient color.
     * 
     * @return Returns the end gradient color.
     */
    public final String getEndColor() {
        return this.endColor;
    }
    
    /**
     * Specifies an end gradient color.
     * 
     * @param value Specifies the end gradient color.
     */
    public final void setEndColor(String value) {
        this.endColor = value;
    }

    /**
     * Specifies a start gradient color intensity.
     * 
     * @return Returns the start gradient color intensity.
     */
    public final String getStartIntensity() {
        return this.startIntensity;
    }
    
    /**
     * Specifies a start gradient color intensity.
     * 
     * @param value Specifies the start gradient color intensity.
     */
    public final void setStartIntensity(String value) {
        this.startIntensity = value;
    }
    
    /**
     * Specifies an end gradient color intensity.
     * 
     * @return Returns the end gradient color intensity.
     */
    public final String getEndIntensity() {
        return this.endIntensity;
    }
    
    /**
     * Specifies an end gradient color intensity.
     * 
     * @param value Specifies the end gradient color intensity.
     */
    public final void setEndIntensity(String value) {
        this.endIntensity = value;
    }

    /**
     * This order defines the constructor's case numbers, from 0 for draw:name to 10 for
     * draw:end-intensity.
     */
    private static final NameIndex attributeNames = new NameIndex(
        "draw:name", "draw:display-name", "draw:style",
        "draw:cx", "draw:cy", "draw:angle", "draw:border", "draw:start-color", "draw:end-color",
        "draw:start-intensity", "draw:end-intensity");
}
