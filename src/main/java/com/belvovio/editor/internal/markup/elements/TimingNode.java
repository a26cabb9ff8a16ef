/*
 * Models a presentation animation timing node and the animation elements nested inside it. The
 * reading constructor stores presentation, anim and smil attributes either as raw strings or, for
 * enumerated ones, as int codes from lookup classes. It wraps each recognized child in a
 * NamedObject that pairs the element name with a typed object, keeping document order, and parses
 * "seq" children recursively as TimingNode. A single table, ATTRIBUTE_NAMES, serves both steps:
 * positions 0–19 are attributes and 20–30 are child elements, and the same positions are the case
 * labels in writeElement. writeElement writes only attributes that are set or differ from their
 * defaults, then writes the children in stored order, choosing each cast from the stored name.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

import java.util.Iterator;

public class TimingNode  extends TextElementBase {
    public TimingNode(XmlReader2 reader)
    {
        // Sets defaults and creates the children list before any parsing, so absent attributes
        // keep their defaults and the child handler has a list to append to.
        this.initFields();
        this.readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                // The case labels are positions in ATTRIBUTE_NAMES; reordering that table without
                // renumbering here and in writeElement would route values to the wrong fields.
                switch (ATTRIBUTE_NAMES.indexOf(name)) {
                    case 0:
                        // Node type, preset class, endsync, restart, restartDefault, fill and
                        // fillDefault are held as int codes from their lookup class and are turned
                        // back into names by the matching class in writeElement.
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
                        endSync = MediaScopes.parseScope(value);
                        return true;
                    case 8:
                        // Timing values such as begin, end, dur, repeatDur and repeatCount stay
                        // unparsed strings, so whatever text the input holds is written back
                        // unchanged.
                        begin = value;
                        return true;
                    case 9:
                        end = value;
                        return true;
                    case 10:
                        dur = value;
                        return true;
                    case 11:
                        repeatDur = value;
                        return true;
                    case 12:
                        repeatCount = value;
                        return true;
                    case 13:
                        restart = DisplayMode.parse(value);
                        return true;
                    case 14:
                        restartDefault = TrackingModeCodec.parse(value);
                        return true;
                    case 15:
                        fill = FillModeConverter.parse(value);
                        return true;
                    case 16:
                        fillDefault = AnimationFillMode.parseFillMode(value);
                        return true;
                    case 17:
                        // Parsed to a double; a value of 0 cannot be told apart from an absent
                        // one, since writeElement leaves zero out.
                        accelerate = TextElementBase.parseDouble(value);
                        return true;
                    case 18:
                        decelerate = TextElementBase.parseDouble(value);
                        return true;
                    case 19:
                        // Only a true result survives a write, because false is the initial value
                        // and is never written.
                        autoReverse = XmlConvert.toBoolean(value);
                        return true;
                }
                return false;
            }
        });
        this.readChildren(reader, new NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 childReader) {
                // Child names are looked up in the attribute table too; indices 20–30 choose the
                // class the child is parsed with.
                switch (ATTRIBUTE_NAMES.indexOf(reader.getLocalName())) {
                    case 20:
                        AnimateElement animateElement = new AnimateElement(reader);
                        // The name stored next to the object is the key writeElement later uses to
                        // pick the cast, so each name must stay paired with its matching class.
                        children.addItem(new NamedObject("animate", animateElement));
                        break;

                    case 21:
                        SmilAnimationBehavior smilBehavior = new SmilAnimationBehavior(reader);
                        children.addItem(new NamedObject("set", smilBehavior));
                        break;

                    case 22:
                        Animation animation = new Animation(reader);
                        children.addItem(new NamedObject("animateMotion", animation));
                        break;

                    case 23:
                        AnimationBehavior behavior = new AnimationBehavior(reader);
                        children.addItem(new NamedObject("animateColor", behavior));
                        break;

                    case 24:
                        AnimationElement animationElement = new AnimationElement(reader);
                        children.addItem(new NamedObject("animateTransform", animationElement));
                        break;

                    case 25:
                        SmilAnimateElement smilAnimate = new SmilAnimateElement(reader);
                        children.addItem(new NamedObject("transitionFilter", smilAnimate));
                        break;

                    case 26:
                        AnimationNode2 animationNode2 = new AnimationNode2(reader);
                        children.addItem(new NamedObject("par", animationNode2));
                        break;

                    case 27:
                        // A nested seq is parsed as another TimingNode, so nested seq elements
                        // build a tree of TimingNode objects.
                        TimingNode timingNode = new TimingNode(reader);
                        children.addItem(new NamedObject("seq", timingNode));
                        break;

                    case 28:
                        AnimationElement2 iterateElement = new AnimationElement2(reader);
                        children.addItem(new NamedObject("iterate", iterateElement));
                        break;

                    case 29:
                        PresetAnimation presetAnimation = new PresetAnimation(reader);
                        children.addItem(new NamedObject("audio", presetAnimation));
                        break;

                    case 30:
                        AnimationNode commandNode = new AnimationNode(reader);
                        children.addItem(new NamedObject("command", commandNode));
                        break;

                    default:
                        // Any other child name returns false, and nothing is added to children.
                        return false;
                }
                // Reached only through one of the break statements above, reporting the child as
                // consumed.
                return true;
            }
        });
    }

    public TimingNode()
    {
        this.initFields();
    }

    /**
     * Shared by both constructors; the int values set here are exactly the ones writeElement
     * treats as "omit".
     */
    private void initFields()
    {
        this.nodeType = DEFAULT_NODE_TYPE;
        this.presetClass = CUSTOM_PRESET_CLASS;
        // Zero is the unset code for endSync, fill and fillDefault, matching the != 0 checks in
        // writeElement.
        this.endSync = 0;
        this.restart = DEFAULT_RESTART;
        this.restartDefault = INHERIT_RESTART_DEFAULT;
        this.fill = 0;
        this.fillDefault = 0;
        this.accelerate = 0.0;
        this.decelerate = 0.0;
        this.autoReverse = false;
        this.children = new List<>();
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String qname)
    {
        // Opens the element closed by the writeEndElement at the end; every attribute is written
        // before any child.
        writer.writeAttributeValue(prefix, qname, null);
        // An input of presentation:node-type="default" parses to DEFAULT_NODE_TYPE and is
        // therefore dropped on output, like every other default below.
        if (this.nodeType != DEFAULT_NODE_TYPE)
        {
            writer.writeAttributeUri("presentation:node-type", AnimationNodeTypes.nodeTypeName(this.nodeType));
        }

        if (this.presetId != null)
        {
            writer.writeAttributeUri("presentation:preset-id", this.presetId);
        }

        if (this.presetSubType != null)
        {
            writer.writeAttributeUri("presentation:preset-sub-type", this.presetSubType);
        }

        if (this.presetClass != CUSTOM_PRESET_CLASS)
        {
            writer.writeAttributeUri("presentation:preset-class", AnimationPresetClass.toName(this.presetClass));
        }

        if (this.masterElement != null)
        {
            writer.writeAttributeUri("presentation:master-element", this.masterElement);
        }

        if (this.groupId != null)
        {
            writer.writeAttributeUri("presentation:group-id", this.groupId);
        }

        if (this.animId != null)
        {
            writer.writeAttributeUri("anim:id", this.animId);
        }

        if (this.endSync != 0)
        {
            writer.writeAttributeUri("smil:endsync", MediaScopes.formatScope(this.endSync));
        }

        if (this.begin != null)
        {
            writer.writeAttributeUri("smil:begin", this.begin);
        }

        if (this.end != null)
        {
            writer.writeAttributeUri("smil:end", this.end);
        }

        if (this.dur != null)
        {
            writer.writeAttributeUri("smil:dur", this.dur);
        }

        if (this.repeatDur != null)
        {
            writer.writeAttributeUri("smil:repeatDur", this.repeatDur);
        }

        if (this.repeatCount != null)
        {
            writer.writeAttributeUri("smil:repeatCount", this.repeatCount);
        }

        // restart and restartDefault use named constants as their defaults rather than zero, so
        // these two checks compare against DEFAULT_RESTART and INHERIT_RESTART_DEFAULT.
        if (this.restart != DEFAULT_RESTART)
        {
            writer.writeAttributeUri("smil:restart", DisplayMode.format(this.restart));
        }

        if (this.restartDefault != INHERIT_RESTART_DEFAULT)
        {
            writer.writeAttributeUri("smil:restartDefault", TrackingModeCodec.format(this.restartDefault));
        }

        if (this.fill != 0)
        {
            writer.writeAttributeUri("smil:fill", FillModeConverter.format(this.fill));
        }

        if (this.fillDefault != 0)
        {
            writer.writeAttributeUri("smil:fillDefault", AnimationFillMode.formatFillMode(this.fillDefault));
        }

        // Compared with zero exactly: accelerate="0.0" is not written, while 0.25 is written
        // through XmlConvert.toString.
        if (this.accelerate != 0)
        {
            writer.writeAttributeUri("smil:accelerate", XmlConvert.toString(this.accelerate));
        }

        if (this.decelerate != 0)
        {
            writer.writeAttributeUri("smil:decelerate", XmlConvert.toString(this.decelerate));
        }

        // Written only when true, so the value this produces is "true".
        if (this.autoReverse)
        {
            writer.writeAttributeUri("smil:autoReverse", this.autoReverse ? "true" : "false");
        }

        // Children follow all attributes and are written in the order they were read or added.
        Iterator<NamedObject> iterator = this.children.iterator();
        try {
            while (iterator.hasNext()) {
                NamedObject entry = iterator.next();
                // Dispatches on the stored name, not on the object's class: a NamedObject whose
                // value does not match its name fails at the cast, and a name outside positions
                // 20–30 matches no case and is skipped.
                switch (ATTRIBUTE_NAMES.indexOf(entry.getName())) {
                    // Every child is written with the fixed prefix "anim", whatever prefix was
                    // passed in for this node.
                    case 20:
                        ((AnimateElement) entry.getValue()).writeElement("anim", writer, entry.getName());
                        break;

                    case 21:
                        ((SmilAnimationBehavior) entry.getValue()).writeElement("anim", writer, entry.getName());
                        break;

                    case 22:
                        ((Animation) entry.getValue()).writeElement("anim", writer, entry.getName());
                        break;

                    case 23:
                        ((AnimationBehavior) entry.getValue()).writeElement("anim", writer, entry.getName());
                        break;

                    case 24:
                        ((AnimationElement) entry.getValue()).writeElement("anim", writer, entry.getName());
                        break;

                    case 25:
                        ((SmilAnimateElement) entry.getValue()).writeElement("anim", writer, entry.getName());
                        break;

                    case 26:
                        ((AnimationNode2) entry.getValue()).writeElement("anim", writer, entry.getName());
                        break;

                    // A nested TimingNode writes itself through this same method, recursing down
                    // the tree.
                    case 27:
                        ((TimingNode) entry.getValue()).writeElement("anim", writer, entry.getName());
                        break;

                    case 28:
                        ((AnimationElement2) entry.getValue()).writeElement("anim", writer, entry.getName());
                        break;

                    case 29:
                        ((PresetAnimation) entry.getValue()).writeElement("anim", writer, entry.getName());
                        break;

                    case 30:
                        ((AnimationNode) entry.getValue()).writeElement("anim", writer, entry.getName());
                        break;
                }
            }
        } finally {
            // The iterator is disposed only if it implements IDisposable, and the finally block
            // does this even when a child write throws.
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
        writer.writeEndElement();
    }


    private int nodeType;
    private String presetId;
    private String presetSubType;
    private int presetClass;
    private String masterElement;
    private String groupId;
    private String animId;
    private int endSync;
    private String begin;
    private String end;
    private String dur;
    private String repeatDur;
    private String repeatCount;
    private int restart;
    private int restartDefault;
    private int fill;
    private int fillDefault;
    private double accelerate;
    private double decelerate;
    private boolean autoReverse;
    private List<NamedObject> children;

    /**
     * Looked up by name once when the class loads; these values seed initFields and act as the
     * "omit" values in writeElement.
     */
    public static final int DEFAULT_NODE_TYPE = AnimationNodeTypes.indexOfNodeType("default");
    public static final int CUSTOM_PRESET_CLASS = AnimationPresetClass.fromName("custom");
    public static final int DEFAULT_RESTART = DisplayMode.parse("default");
    public static final int INHERIT_RESTART_DEFAULT = TrackingModeCodec.parse("inherit");
    /**
     * Positions 0–19 are attribute names and 20–30 child element names, matched against
     * reader.getLocalName() when reading and against NamedObject names when writing; the order
     * must agree with every case label in this class.
     */
    private static final NameIndex ATTRIBUTE_NAMES =  new NameIndex("presentation:node-type",
                                                            "presentation:preset-id",
                                                            "presentation:preset-sub-type",
                                                            "presentation:preset-class",
                                                            "presentation:master-element",
                                                            "presentation:group-id",
                                                            "anim:id",
                                                            "smil:endsync",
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
                                                            "smil:autoReverse",
                                                            "animate",
                                                            "set",
                                                            "animateMotion",
                                                            "animateColor",
                                                            "animateTransform",
                                                            "transitionFilter",
                                                            "par",
                                                            "seq",
                                                            "iterate",
                                                            "audio",
                                                            "command");

    /**
     * Returns the int code; it equals DEFAULT_NODE_TYPE both when the attribute was absent and
     * when it read "default".
     */
    public final int getNodeType()
    {
        return this.nodeType;
    }

    /**
     * Returns the live list, not a copy; any NamedObject added through it needs a name from
     * positions 20–30 and a value of the matching class, or writeElement skips it or fails the
     * cast.
     */
    public final List<NamedObject> getChildren()
    {
        return this.children;
    }


}
