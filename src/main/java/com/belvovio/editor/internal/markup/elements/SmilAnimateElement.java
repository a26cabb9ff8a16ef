package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

/**
 * Specifies a animations.
 */
public class SmilAnimateElement extends TextElementBase {
    /**
     * Specifies the target element.
     */
    private String targetElement;
    
    /**
     * Specifies the sub-item.
     */
    private String subItem;
    
    /**
     * Specifies the accumulate values.
     */
    private int accumulate;
    
    /**
     * Specifies the additive values.
     */
    private int additive;
    
    /**
     * Specifies the user-defined values.
     */
    private String values;
    
    /**
     * Specifies the formula values.
     */
    private String formula;
    
    /**
     * Specifies the to values.
     */
    private String to;
    
    /**
     * Specifies the from values.
     */
    private String from;
    
    /**
     * Specifies the by values.
     */
    private String by;
    
    /**
     * Specifies the calcMode values.
     */
    private int calcMode;
    
    /**
     * Default value for calcMode property.
     */
    public static final int calcModeDefault = InterpolationMode.parseInterpolationMode("discrete");
    
    /**
     * Specifies the animation type.
     */
    private String type;
    
    /**
     * Specifies the animation subtype.
     */
    private String subtype;
    
    /**
     * Specifies the direction.
     */
    private int direction;
    
    /**
     * Default value for direction property.
     */
    public static final int directionDefault = PlaybackDirectionMapper.parsePlaybackDirection("forward");
    
    /**
     * Specifies the fade color.
     */
    private int fadeColor;
    
    /**
     * Specifies the mode.
     */
    private int mode;
    
    /**
     * Default value for mode property.
     */
    public static final int modeDefault = DirectionValues.parseDirection("in");
    
    /**
     * Specifies the begin values.
     */
    private String begin;
    
    /**
     * Specifies the end values.
     */
    private String end;
    
    /**
     * Specifies the dur values.
     */
    private String dur;
    
    /**
     * Specifies the repeatDur values.
     */
    private String repeatDur;
    
    /**
     * Specifies the repeatCount values.
     */
    private String repeatCount;
    
    /**
     * Specifies the restart values.
     */
    private int restart;
    
    /**
     * Default value for restart property.
     */
    public static final int restartDefaultValue = DisplayMode.parse("default");
    
    /**
     * Specifies the restartDefault values.
     */
    private int restartDefault;
    
    /**
     * Default value for restartDefault property.
     */
    public static final int restartDefaultFlag = TrackingModeCodec.parse("inherit");
    
    /**
     * Specifies the fill values.
     */
    private int fill;
    
    /**
     * Specifies the fillDefault value.
     */
    private int fillDefault;
    
    /**
     * Specifies the accelerate value.
     */
    private double accelerate;
    
    /**
     * Specifies the decelerate value.
     */
    private double decelerate;
    
    /**
     * Specifies the autoReverse value.
     */
    private boolean autoReverse;
    
    /**
     * Constructs/init the class object.
     */
    public SmilAnimateElement(final XmlReader2 reader) {
        // Defaults are set before attributes are read, so any attribute missing from the element
        // keeps its default. writeElement compares against those same defaults and leaves them out
        // again on output.
        this.InitFields();
        
        // Each attribute name is matched to a field by its position in attributeNames. The handler
        // returns true when it stored the value and false when the name is not one of the 27
        // listed.
        this.readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                // These case numbers must match the order of names in attributeNames. Inserting or
                // removing a name there shifts every later case.
                switch (attributeNames.indexOf(name)) {
	                case 0: targetElement = value; return true;
	                case 1: subItem = value; return true;
	                // Enum-like attributes are kept as the int codes their parser returns, not as
	                // the original text. Output is rebuilt from the code through the matching
	                // format method.
	                case 2: accumulate = SubtotalFunctions.parse(value); return true;
	                case 3: additive = MergeMode.parse(value); return true;
	                case 4: values = value; return true;
	                case 5: formula = value; return true;
	                case 6: to = value; return true;
	                case 7: from = value; return true;
	                case 8: by = value; return true;
	                case 9: calcMode = InterpolationMode.parseInterpolationMode(value); return true;
	                case 10: type = value; return true;
	                case 11: subtype = value; return true;
	                case 12: direction = PlaybackDirectionMapper.parsePlaybackDirection(value); return true;
	                case 13: fadeColor = DirectionMap.parseDirection(value); return true;
	                case 14: mode = DirectionValues.parseDirection(value); return true;
	                case 15: begin = value; return true;
	                case 16: end = value; return true;
	                case 17: dur = value; return true;
	                case 18: repeatDur = value; return true;
	                case 19: repeatCount = value; return true;
	                case 20: restart = DisplayMode.parse(value); return true;
	                case 21: restartDefault = TrackingModeCodec.parse(value); return true;
	                case 22: fill = FillModeConverter.parse(value); return true;
	                case 23: fillDefault = AnimationFillMode.parseFillMode(value); return true;
	                // accelerate and decelerate are held as doubles parsed from the attribute
	                // text. Output goes back through XmlConvert.formatDouble, so the written text
	                // need not match the input text.
	                case 24: accelerate = TextElementBase.parseDouble(value); return true;
	                case 25: decelerate = TextElementBase.parseDouble(value); return true;
	                case 26: autoReverse = XmlConvert.parseBoolean(value); return true;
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
    public SmilAnimateElement() {
        // This sets the same starting values as the reading constructor. A new element therefore
        // writes only the attributes that have no skip check, until a field is changed.
        this.InitFields();
    }
    
    /**
     * Initialize class fields.
     */
    private void InitFields() {
        // For accumulate, additive, fill and fillDefault, zero means "not set", and writeElement
        // omits them while they stay zero.
        this.accumulate = 0;
        this.additive = 0;
        // These fields start at named default constants rather than zero, because writeElement
        // skips each one while it equals that same constant. Changing a start value here without
        // changing its constant would make the attribute appear in every output.
        this.calcMode = calcModeDefault;
        this.direction = directionDefault;
        this.fadeColor = 0;
        this.mode = modeDefault;
        this.restart = restartDefaultValue;
        this.restartDefault = restartDefaultFlag;
        this.fill = 0;
        this.fillDefault = 0;
        this.accelerate = 0.0;
        this.decelerate = 0.0;
        this.autoReverse = false;
    }
    
    /**
     * Indicates that this element must write all content.
     */
    @Override
    public void writeElement(String name, OoxmlUriWriter writer, String type) {
        // Attributes are written after this call and before writeEndElement, in the fixed order
        // below. That order need not match the order they were read in.
        writer.writeAttributeValue(name, type, null);
        if (this.targetElement != null) writer.writeAttributeUri("smil:targetElement", this.targetElement);
        if (this.subItem != null) writer.writeAttributeUri("anim:sub-item", this.subItem);
        
        // Every optional attribute follows one pattern: skipped while it holds its starting value,
        // written otherwise. An explicit attribute that equals the default is therefore dropped on
        // a read-then-write.
        if (this.accumulate != 0) writer.writeAttributeUri("smil:accumulate", SubtotalFunctions.format(this.accumulate));
        if (this.additive != 0) writer.writeAttributeUri("smil:additive", MergeMode.toString(this.additive));
        if (this.values != null) writer.writeAttributeUri("smil:values", this.values);
        if (this.formula != null) writer.writeAttributeUri("anim:formula", this.formula);
        if (this.to != null) writer.writeAttributeUri("smil:to", this.to);
        if (this.from != null) writer.writeAttributeUri("smil:from", this.from);
        if (this.by != null) writer.writeAttributeUri("smil:by", this.by);
        if (this.calcMode != calcModeDefault) writer.writeAttributeUri("smil:calcMode", InterpolationMode.formatInterpolationMode(this.calcMode));
        // smil:type has no null check and is passed to the writer on every call, even when it was
        // never read.
        writer.writeAttributeUri("smil:type", this.type);
        if (this.subtype != null) writer.writeAttributeUri("smil:subtype", this.subtype);
        if (this.direction != directionDefault) writer.writeAttributeUri("smil:direction", PlaybackDirectionMapper.formatPlaybackDirection(this.direction));
        // smil:fadeColor has no default check, so it is written on every call, including with the
        // zero value InitFields gives it.
        writer.writeAttributeUri("smil:fadeColor", DirectionMap.formatDirection(this.fadeColor));
        if (this.mode != modeDefault) writer.writeAttributeUri("smil:mode", DirectionValues.formatDirection(this.mode));
        if (this.begin != null) writer.writeAttributeUri("smil:begin", this.begin);
        if (this.end != null) writer.writeAttributeUri("smil:end", this.end);
        if (this.dur != null) writer.writeAttributeUri("smil:dur", this.dur);
        if (this.repeatDur != null) writer.writeAttributeUri("smil:repeatDur", this.repeatDur);
        if (this.repeatCount != null) writer.writeAttributeUri("smil:repeatCount", this.repeatCount);
        if (this.restart != restartDefaultValue) writer.writeAttributeUri("smil:restart", DisplayMode.format(this.restart));
        if (this.restartDefault != restartDefaultFlag) writer.writeAttributeUri("smil:restartDefault", TrackingModeCodec.format(this.restartDefault));
        if (this.fill != 0) writer.writeAttributeUri("smil:fill", FillModeConverter.format(this.fill));
        if (this.fillDefault != 0) writer.writeAttributeUri("smil:fillDefault", AnimationFillMode.formatFillMode(this.fillDefault));
        // The comparison with 0.0 is exact, so any nonzero value, however small, is written.
        if (this.accelerate != 0.0) writer.writeAttributeUri("smil:accelerate", XmlConvert.formatDouble(this.accelerate));
        if (this.decelerate != 0.0) writer.writeAttributeUri("smil:decelerate", XmlConvert.formatDouble(this.decelerate));
        // Only "true" can be written here. False is the starting value and is always left out.
        if (this.autoReverse) writer.writeAttributeUri("smil:autoReverse", this.autoReverse ? "true" : "false");
        
        writer.writeEndElement();
    }
    
    /**
     * Specifies the target element.
     * 
     * @return Returns the target element.
     */
    public final String getTargetElement() {
        return targetElement;
    }
    
    /**
     * Specifies the sub-item.
     * 
     * @return Returns the sub-item.
     */
    public final String getSubItem() {
        return subItem;
    }
    
    /**
     * Specifies the accumulate values.
     * 
     * @return Returns the accumulate values.
     */
    public final int getAccumulate() {
        return accumulate;
    }
    
    /**
     * Specifies the additive values.
     * 
     * @return Returns the additive values.
     */
    public final int getAdditive() {
        return additive;
    }
    
    /**
     * Specifies the animation type.
     * 
     * @return Returns the animation type.
     */
    public final String getType() {
        return type;
    }
    
    /**
     * Specifies the subtype values.
     * 
     * @return Returns the subtype values.
     */
    public final String getSubtype() {
        return subtype;
    }
    
    /**
     * Specifies the mode.
     * 
     * @return Returns the mode.
     */
    public final int getMode() {
        return mode;
    }
    
    /**
     * Specifies the dur values.
     * 
     * @return Returns the dur values.
     */
    public final String getDur() {
        return dur;
    }
    
    /**
     * Specifies the repeatDur values.
     * 
     * @return Returns the repeatDur values.
     */
    public final String getRepeatDur() {
        return repeatDur;
    }
    
    /**
     * Specifies the repeatCount values.
     * 
     * @return Returns the repeatCount values.
     */
    public final String getRepeatCount() {
        return repeatCount;
    }
    
    /**
     * Specifies the restart values.
     * 
     * @return Returns the restart values.
     */
    public final int getRestart() {
        return restart;
    }
    
    /**
     * Specifies the restartDefault values.
     * 
     * @return Returns the restartDefault values.
     */
    public final int getRestartDefault() {
        return restartDefault;
    }
    
    /**
     * Specifies the fill values.
     * 
     * @return Returns the fill values.
     */
    public final int getFill() {
        return fill;
    }
    
    /**
     * Specifies the fillDefault values.
     * 
     * @return Returns the fillDefault values.
     */
    public final int getFillDefault() {
        return fillDefault;
    }
    
    /**
     * Specifies the accelerate values.
     * 
     * @return Returns the accelerate values.
     */
    public final double getAccelerate() {
        return accelerate;
    }
    
    /**
     * Specifies the decelerate values.
     * 
     * @return Returns the decelerate values.
     */
    public final double getDecelerate() {
        return decelerate;
    }
    
    /**
     * Specifies the autoReverse values.
     * 
     * @return Returns the autoReverse values.
     */
    public final boolean isAutoReverse() {
        return autoReverse;
    }
    
    /**
     * This order defines the case numbers in the constructor's switch: index 0 is
     * smil:targetElement and index 26 is smil:autoReverse. Keep the list and the switch in step.
     */
    private static final NameIndex attributeNames = new NameIndex(
        "smil:targetElement",
        "anim:sub-item",
        "smil:accumulate",
        "smil:additive",
        "smil:values",
        "anim:formula",
        "smil:to",
        "smil:from",
        "smil:by",
        "smil:calcMode",
        "smil:type",
        "smil:subtype",
        "smil:direction",
        "smil:fadeColor",
        "smil:mode",
        "smil:begin",
        "smil:end",
        "smil:dur",
        "smil:repeatDur",
        "smil:repeatCount",
        "smil:restart",
        "smil:restartDefault",
        "smil:fill",
        "smil:fillDefault",
        "smil:accelerate",
        "smil:decelerate",
        "smil:autoReverse");
}
