/*
 * Holds the attributes of a preset animation node: node type, preset identifiers and class,
 * grouping and link references, audio level and SMIL timing strings. Reading maps each attribute
 * name to a field by its position in ATTRIBUTE_NAMES and then skips the element's content. Writing
 * emits each attribute only when its field differs from the default set by resetDefaults.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.dotnet.System2.DoubleUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class PresetAnimation extends TextElementBase {
    private int nodeType;
    private String presetId;
    private String presetSubType;
    private int presetClass;
    private String masterElement;
    private String groupId;
    private String animId;
    private String href;
    private double audioLevel;
    private String begin;
    private String end;
    private String duration;
    private String repeatDur;
    private String repeatCount;

    /**
     * These constants are computed once from AnimationNodeTypes and AnimationPresetClass and serve
     * both as initial values and as "omit on write" markers, so a node explicitly read with the
     * default node type or the custom class is written without that attribute.
     */
    public static final int DEFAULT_NODE_TYPE = AnimationNodeTypes.indexOfNodeType("default");
    public static final int CUSTOM_PRESET_CLASS = AnimationPresetClass.fromName("custom");
    /**
     * Entries carry their prefixes, e.g. "smil:dur", so the handler's name argument is compared
     * against the prefixed form. The order matches the switch cases, from 0 for node type to 13
     * for repeat count, and a new name needs its case at the same position.
     */
    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("presentation:node-type",
                                                                                  "presentation:preset-id", "presentation:preset-sub-type",
                                                                                  "presentation:preset-class", "presentation:master-element",
                                                                                  "presentation:group-id", "anim:id", "xlink:href",
                                                                                  "anim:audio-level", "smil:begin", "smil:end", "smil:dur",
                                                                                  "smil:repeatDur", "smil:repeatCount");

    /**
     * String fields are not reset and start as null, which writeElement treats as absent;
     * audioLevel uses NaN for the same purpose.
     */
    private void resetDefaults() {
        this.nodeType = DEFAULT_NODE_TYPE;
        this.presetClass = CUSTOM_PRESET_CLASS;
        this.audioLevel = Double.NaN;
    }

    public PresetAnimation(XmlReader2 reader) {
        this.resetDefaults();
        this.readAttributes(reader, new AttributeHandler() {
            public boolean handle(String name, String value) {
                switch (ATTRIBUTE_NAMES.indexOf(name)) {
                case 0:
                    // Node type and preset class are stored as integer codes through their lookup
                    // classes, while the other string attributes are kept verbatim.
                    nodeType = AnimationNodeTypes.indexOfNodeType(value);
                    return true;
                case 1:
                    presetId = value;
                    return true;
                case 2:
                    presetSubType = value;
                    return true;
                case 3:
                    presetClass = AnimationPresetClass.fromName(value);
                    return true;
                case 4:
                    masterElement = value;
                    return true;
                case 5:
                    groupId = value;
                    return true;
                case 6:
                    animId = value;
                    return true;
                case 7:
                    href = value;
                    return true;
                case 8:
                    // parseDouble is inherited; any level that parses to a number other than NaN
                    // replaces the marker and is written back.
                    audioLevel = parseDouble(value);
                    return true;
                case 9:
                    begin = value;
                    return true;
                case 10:
                    end = value;
                    return true;
                case 11:
                    duration = value;
                    return true;
                case 12:
                    repeatDur = value;
                    return true;
                case 13:
                    repeatCount = value;
                    return true;
                default:
                    return false;
                }
            }
        });
        // Child nodes are not modelled; skipElement moves past the rest of the element.
        this.skipElement(reader);
    }

    public PresetAnimation() {
        this.resetDefaults();
    }

    @Override
    public void writeElement(String ns, OoxmlUriWriter writer, String name) {
        writer.writeAttributeValue(ns, name, null);
        // Attributes are written in the same order as ATTRIBUTE_NAMES, each guarded by its own
        // default check.
        if (this.nodeType != DEFAULT_NODE_TYPE)
            writer.writeAttributeUri("presentation:node-type",
                    AnimationNodeTypes.nodeTypeName(this.nodeType));
        if (this.presetId != null)
            writer.writeAttributeUri("presentation:preset-id", this.presetId);
        if (this.presetSubType != null)
            writer.writeAttributeUri("presentation:preset-sub-type", this.presetSubType);
        if (this.presetClass != CUSTOM_PRESET_CLASS)
            writer.writeAttributeUri("presentation:preset-class", AnimationPresetClass.toName(this.presetClass));
        if (this.masterElement != null)
            writer.writeAttributeUri("presentation:master-element", this.masterElement);
        if (this.groupId != null)
            writer.writeAttributeUri("presentation:group-id", this.groupId);
        if (this.animId != null)
            writer.writeAttributeUri("anim:id", this.animId);
        if (this.href != null)
            writer.writeAttributeUri("xlink:href", this.href);
        // The audio level is reformatted with XmlConvert, while the SMIL timing values that follow
        // are written as the original strings without validation.
        if (!DoubleUtils.isNaN(this.audioLevel))
            writer.writeAttributeUri("anim:audio-level", XmlConvert.format(this.audioLevel));
        if (this.begin != null)
            writer.writeAttributeUri("smil:begin", this.begin);
        if (this.end != null)
            writer.writeAttributeUri("smil:end", this.end);
        if (this.duration != null)
            writer.writeAttributeUri("smil:dur", this.duration);
        if (this.repeatDur != null)
            writer.writeAttributeUri("smil:repeatDur", this.repeatDur);
        if (this.repeatCount != null)
            writer.writeAttributeUri("smil:repeatCount", this.repeatCount);

        writer.writeEndElement();
    }
}
