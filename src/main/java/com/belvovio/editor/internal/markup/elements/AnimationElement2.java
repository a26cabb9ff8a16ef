/*
 * Holds one animation or timing element read from XML. Its presentation, anim and SMIL attributes
 * become typed fields, and its nested animation or timing child elements become an ordered list of
 * name-tagged objects. The reader constructor first resets every non-string field to its default.
 * It then fills fields from the attributes it recognises and builds one child object per
 * recognised child element, recursing into this class for nested iterate elements. writeElement
 * reverses this: it emits each attribute only when it differs from its default or is non-null,
 * writes the children in list order, and closes the element.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.dotnet.System2.TimeSpan2;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;

import java.util.Iterator;

public class AnimationElement2 extends TextElementBase {
    private int nodeType;
    private String presetId;
    private String presetSubType;
    private int presetClass;
    private String masterElement;
    private String groupId;
    private String animId;
    private String targetElement;
    private String subItem;
    private String iterateType;
    /**
     * This object is owned by the instance and is never replaced; resetDefaults and the
     * iterate-interval attribute copy into it. getIterateInterval hands out this same object, so a
     * caller who changes it changes what is written.
     */
    private TimeSpan2 iterateInterval = new TimeSpan2();
    private String begin;
    private String end;
    private String duration;
    private String repeatDuration;
    private String repeatCount;
    private int restart;
    private int restartDefault;
    /**
     * fill, fillDefault and endSync use 0 as their unset value: resetDefaults sets them to 0 and
     * writeElement skips the attribute while they stay 0.
     */
    private int fill;
    private int fillDefault;
    private double accelerate;
    private double decelerate;
    private boolean autoReverse;
    private int endSync;
    /**
     * Child elements in document order, each tagged with its local element name. The tag, not the
     * object's class, picks the cast in writeElement, so each name must stay paired with the
     * object type the reader constructor creates for it.
     */
    private List<NamedObject> children;

    /**
     * These defaults are computed once with the same parsers used on attribute values. They serve
     * both as reset values and as the comparison that decides whether writeElement omits an
     * attribute.
     */
    public static final int defaultNodeType = AnimationNodeTypes.indexOfNodeType("default"); 
    public static final int customPresetClass = AnimationPresetClass.fromName("custom");
    public static final TimeSpan2 defaultIterateInterval = TimeSpan2.Zero.copy();
    public static final int defaultRestart = DisplayMode.parse("default");
    public static final int inheritRestartDefault = TrackingModeCodec.parse("inherit");

    /**
     * One table serves both attributes (indices 0 to 23) and child element names (24 to 34). Each
     * switch handles only its own range, so an attribute whose name matches a child element, or
     * the reverse, falls to the default branch and is declined. Adding a name means keeping the
     * case numbers in every switch in step with its position here.
     */
    private static final NameIndex attributeKeys = new NameIndex("presentation:node-type", "presentation:preset-id", "presentation:preset-sub-type", "presentation:preset-class",
            "presentation:master-element", "presentation:group-id", "anim:id", "smil:targetElement", "anim:sub-item", "anim:iterate-type", "anim:iterate-interval",
            "smil:begin", "smil:end", "smil:dur", "smil:repeatDur", "smil:repeatCount", "smil:restart", "smil:restartDefault", "smil:fill", "smil:fillDefault", "smil:accelerate",
            "smil:decelerate", "smil:autoReverse", "smil:endsync", "animate", "set", "animateMotion", "animateColor", "animateTransform", "transitionFilter", "par", "seq", "iterate",
            "audio", "command");

    public AnimationElement2(XmlReader2 reader) {
        // Defaults must be set before attributes are read, because the handler only overwrites
        // fields for attributes that are actually present.
        resetDefaults();

        readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String key, String value) {
                // Names outside 0 to 23 return false, signalling that this handler did not consume
                // the attribute.
                switch (attributeKeys.indexOf(key)) {
                case 0:
                    nodeType = AnimationNodeTypes.indexOfNodeType(value);
                    break;

                case 1:
                    presetId = value;
                    break;

                case 2:
                    presetSubType = value;
                    break;

                case 3:
                    presetClass = AnimationPresetClass.fromName(value);
                    break;

                case 4:
                    masterElement = value;
                    break;

                case 5:
                    groupId = value;
                    break;

                case 6:
                    animId = value;
                    break;

                case 7:
                    targetElement = value;
                    break;

                case 8:
                    subItem = value;
                    break;

                case 9:
                    iterateType = value;
                    break;

                case 10:
                    // The parsed duration is copied into the existing iterateInterval object
                    // rather than replacing the field.
                    TextElementBase.parseDuration(value).copyTo(iterateInterval);
                    break;

                case 11:
                    begin = value;
                    break;

                case 12:
                    end = value;
                    break;

                case 13:
                    duration = value;
                    break;

                case 14:
                    repeatDuration = value;
                    break;

                case 15:
                    repeatCount = value;
                    break;

                case 16:
                    restart = DisplayMode.parse(value);
                    break;

                case 17:
                    restartDefault = TrackingModeCodec.parse(value);
                    break;

                case 18:
                    fill = FillModeConverter.parse(value);
                    break;

                case 19:
                    fillDefault = AnimationFillMode.parseFillMode(value);
                    break;

                case 20:
                    accelerate = parseDouble(value);
                    break;

                case 21:
                    decelerate = parseDouble(value);
                    break;

                case 22:
                    autoReverse = XmlConvert.toBoolean(value);
                    break;

                case 23:
                    endSync = MediaScopes.parseScope(value);
                    break;

                default:
                    return false;
                }

                return true;
            }
        });
        // Each recognised child is parsed by its own type's reader constructor and appended with
        // its local name, so the list keeps document order. Unrecognised child names make accept
        // return false and are not stored.
        readChildren(reader, new NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 childReader) {
                switch (attributeKeys.indexOf(reader.getName())) {
                case 24:
                    AnimateElement animate = new AnimateElement(reader);
                    children.addItem(new NamedObject("animate", animate));
                    break;

                case 25:
                    SmilAnimationBehavior set = new SmilAnimationBehavior(reader);
                    children.addItem(new NamedObject("set", set));
                    break;

                case 26:
                    Animation animateMotion = new Animation(reader);
                    children.addItem(new NamedObject("animateMotion", animateMotion));
                    break;

                case 27:
                    AnimationBehavior animateColor = new AnimationBehavior(reader);
                    children.addItem(new NamedObject("animateColor", animateColor));
                    break;

                case 28:
                    AnimationElement animateTransform = new AnimationElement(reader);
                    children.addItem(new NamedObject("animateTransform", animateTransform));
                    break;

                case 29:
                    SmilAnimateElement transitionFilter = new SmilAnimateElement(reader);
                    children.addItem(new NamedObject("transitionFilter", transitionFilter));
                    break;

                case 30:
                    AnimationNode2 par = new AnimationNode2(reader);
                    children.addItem(new NamedObject("par", par));
                    break;

                case 31:
                    TimingNode seq = new TimingNode(reader);
                    children.addItem(new NamedObject("seq", seq));
                    break;

                case 32:
                    // Nested iterate elements are read recursively with this same class.
                    AnimationElement2 iterate = new AnimationElement2(reader);
                    children.addItem(new NamedObject("iterate", iterate));
                    break;

                case 33:
                    PresetAnimation audio = new PresetAnimation(reader);
                    children.addItem(new NamedObject("audio", audio));
                    break;

                case 34:
                    AnimationNode command = new AnimationNode(reader);
                    children.addItem(new NamedObject("command", command));
                    break;

                default:
                    return false;
                }

                return true;
            }
        });
    }

    public AnimationElement2() {
        resetDefaults();
    }

    /**
     * Resets only the non-string fields and replaces the children list with a new empty one. The
     * string attributes keep their null default, which writeElement treats as absent.
     */
    private void resetDefaults() {
        nodeType = defaultNodeType;
        presetClass = customPresetClass;
        // Copying into the field's own object, rather than assigning, keeps the shared static
        // default from being aliased and later changed through this instance.
        defaultIterateInterval.copyTo(iterateInterval);
        restart = defaultRestart;
        restartDefault = inheritRestartDefault;
        fill = 0;
        fillDefault = 0;
        accelerate = 0.0;
        decelerate = 0.0;
        autoReverse = false;
        endSync = 0;
        children = new List<NamedObject>();
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String nodeName) {
        // Starts the element that endElement closes at the end, so all attributes below are
        // written before any child.
        writer.writeAttributeValue(prefix, nodeName, null);
        // Each attribute below is written only when it differs from its reset default or is
        // non-null, so an element read without an attribute is written back without it.
        if (nodeType != defaultNodeType) {
            writer.writeAttributeUri("presentation:node-type", AnimationNodeTypes.nodeTypeName(nodeType));
        }
        if (presetId != null) {
            writer.writeAttributeUri("presentation:preset-id", presetId);
        }
        if (presetSubType != null) {
            writer.writeAttributeUri("presentation:preset-sub-type", presetSubType);
        }
        if (presetClass != customPresetClass) {
            writer.writeAttributeUri("presentation:preset-class", AnimationPresetClass.toName(presetClass));
        }
        if (masterElement != null) {
            writer.writeAttributeUri("presentation:master-element", masterElement);
        }
        if (groupId != null) {
            writer.writeAttributeUri("presentation:group-id", groupId);
        }
        if (animId != null) {
            writer.writeAttributeUri("anim:id", animId);
        }
        if (targetElement != null) {
            writer.writeAttributeUri("smil:targetElement", targetElement);
        }
        if (subItem != null) {
            writer.writeAttributeUri("anim:sub-item", subItem);
        }
        if (iterateType != null) {
            writer.writeAttributeUri("anim:iterate-type", iterateType);
        }
        // Compares by value against the static default, and passes formatDuration a copy rather
        // than the field itself.
        if (TimeSpan2.notEqual(iterateInterval, defaultIterateInterval)) {
            writer.writeAttributeUri("anim:iterate-interval", formatDuration(iterateInterval.copy()));
        }
        if (begin != null) {
            writer.writeAttributeUri("smil:begin", begin);
        }
        if (end != null) {
            writer.writeAttributeUri("smil:end", end);
        }
        if (duration != null) {
            writer.writeAttributeUri("smil:dur", duration);
        }
        if (repeatDuration != null) {
            writer.writeAttributeUri("smil:repeatDur", repeatDuration);
        }
        if (repeatCount != null) {
            writer.writeAttributeUri("smil:repeatCount", repeatCount);
        }
        if (restart != defaultRestart) {
            writer.writeAttributeUri("smil:restart", DisplayMode.format(restart));
        }
        if (restartDefault != inheritRestartDefault) {
            writer.writeAttributeUri("smil:restartDefault", TrackingModeCodec.format(restartDefault));
        }
        // A parsed value that maps to 0 cannot be told apart from unset, so it is not written.
        if (fill != 0) {
            writer.writeAttributeUri("smil:fill", FillModeConverter.format(fill));
        }
        if (fillDefault != 0) {
            writer.writeAttributeUri("smil:fillDefault", AnimationFillMode.formatFillMode(fillDefault));
        }
        if (accelerate != 0.0) {
            writer.writeAttributeUri("smil:accelerate", XmlConvert.toString(accelerate));
        }
        if (decelerate != 0.0) {
            writer.writeAttributeUri("smil:decelerate", XmlConvert.toString(decelerate));
        }
        // Written only when true; false is the reset value and is omitted.
        if (autoReverse) {
            writer.writeAttributeUri("smil:autoReverse", autoReverse ? "true" : "false");
        }
        if (endSync != 0) {
            writer.writeAttributeUri("smil:endsync", MediaScopes.formatScope(endSync));
        }
        // Child elements are written in the order they were read.
        Iterator iterator = children.iterator();
        try {
            while (iterator.hasNext()) {
                NamedObject entry = (NamedObject) iterator.next();
                // The stored name picks the cast, and every child is written with the anim prefix
                // and its stored name as the element name. For example, an entry named par has
                // index 30 and is written through AnimationNode2. Any name outside 24 to 34 is
                // skipped without output.
                switch (attributeKeys.indexOf(entry.getName())) {
                case 24:
                    ((AnimateElement) entry.getValue()).writeElement("anim", writer, entry.getName());
                    continue;
                case 25:
                    ((SmilAnimationBehavior) entry.getValue()).writeElement("anim", writer, entry.getName());
                    continue;
                case 26:
                    ((Animation) entry.getValue()).writeElement("anim", writer, entry.getName());
                    continue;
                case 27:
                    ((AnimationBehavior) entry.getValue()).writeElement("anim", writer, entry.getName());
                    continue;
                case 28:
                    ((AnimationElement) entry.getValue()).writeElement("anim", writer, entry.getName());
                    continue;
                case 29:
                    ((SmilAnimateElement) entry.getValue()).writeElement("anim", writer, entry.getName());
                    continue;
                case 30:
                    ((AnimationNode2) entry.getValue()).writeElement("anim", writer, entry.getName());
                    continue;
                case 31:
                    ((TimingNode) entry.getValue()).writeElement("anim", writer, entry.getName());
                    continue;
                case 32:
                    ((AnimationElement2) entry.getValue()).writeElement("anim", writer, entry.getName());
                    continue;
                case 33:
                    ((PresetAnimation) entry.getValue()).writeElement("anim", writer, entry.getName());
                    continue;
                case 34:
                    ((AnimationNode) entry.getValue()).writeElement("anim", writer, entry.getName());
                    continue;
                default:
                    continue;
                }
            }
        } finally {
            // Disposing in finally means the iterator is released even when a child's writeElement
            // throws.
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
        writer.endElement();
    }

    public final int getNodeType() {
        return nodeType;
    }

    public final String getPresetId() {
        return presetId;
    }

    public final String getPresetSubType() {
        return presetSubType;
    }

    public final int getPresetClass() {
        return presetClass;
    }

    public final String getGroupId() {
        return groupId;
    }

    public final String getTargetElement() {
        return targetElement;
    }

    public final String getIterateType() {
        return iterateType;
    }

    /**
     * Returns the internal object itself, not a copy.
     */
    public final TimeSpan2 getIterateInterval() {
        return iterateInterval;
    }

    public final String getBegin() {
        return begin;
    }

    public final int getFill() {
        return fill;
    }

    /**
     * Returns the live list. An added item is written only if its name is one of the child names
     * in the table. Its value must be of the type that name casts to, or writeElement throws
     * ClassCastException.
     */
    public final List<NamedObject> getChildren() {
        return children;
    }

}
