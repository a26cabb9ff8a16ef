/*
 * Reads one animation timing element from an XML reader into typed fields and an ordered list of
 * child animation elements, and writes it back out. The reading constructor first resets every
 * field through initFields. readAttributes then passes each attribute name and value to a switch
 * over ATTRIBUTE_NAMES, and readChildren passes each child element to a second switch that builds
 * the matching element object and stores it under its tag name. writeElement reverses this: it
 * emits each attribute only when it differs from the initFields value, then casts each stored
 * child back to its type by its stored name and writes it in list order.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;

import java.util.Iterator;

public class AnimationNode2 extends TextElementBase {

  /**
   * Numeric code from AnimationNodeTypes.indexOfNodeType; a value equal to DEFAULT_NODE_TYPE is
   * treated as absent and is not written.
   */
  private int nodeType;

  /**
   * Preset and grouping attributes are kept as raw strings; null means the attribute was absent,
   * and writeElement suppresses it.
   */
  private String presetId;

  private String presetSubType;

  /**
   * Code from AnimationPresetClass.fromName; a value equal to CUSTOM_PRESET_CLASS is treated as
   * the default and left out on write.
   */
  private int presetClass;

  private String masterElement;

  private String groupId;

  private String animId;

  /**
   * The SMIL timing values begin, end, dur, repeatDur and repeatCount are stored unparsed and
   * written back verbatim when non-null.
   */
  private String begin;

  private String end;

  private String dur;

  private String repeatDur;

  private String repeatCount;

  /**
   * restart and restartDefault use different codecs, DisplayMode and TrackingModeCodec; each field
   * must use the same codec to parse and to format, or a round trip changes the value.
   */
  private int restart;

  private int restartDefault;

  /**
   * Fill codes; 0 is the default for both fill and fillDefault and is never written.
   */
  private int fill;

  private int fillDefault;

  /**
   * 0.0 means default for accelerate and decelerate; any other value is written through
   * XmlConvert.formatDouble.
   */
  private double accelerate;

  private double decelerate;

  private boolean autoReverse;

  /**
   * Scope code from MediaScopes.parseScope; 0 is the default and is not written.
   */
  private int endSync;

  /**
   * Child elements in document order, each paired with its tag name; the name later selects the
   * cast in writeElement, so it must be one of the ATTRIBUTE_NAMES entries 20 to 30.
   */
  private List<NamedObject> children;

  /**
   * These defaults are resolved once at class load by looking up fixed names in each codec, so
   * initFields and writeElement compare against the same values.
   */
  public static final int DEFAULT_NODE_TYPE = AnimationNodeTypes.indexOfNodeType("default");

  public static final int CUSTOM_PRESET_CLASS = AnimationPresetClass.fromName("custom");

  public static final int DEFAULT_RESTART = DisplayMode.parse("default");

  public static final int INHERIT_RESTART_DEFAULT = TrackingModeCodec.parse("inherit");

  /**
   * One table serves both passes: indexes 0 to 19 are attribute names matched in the attribute
   * handler, and 20 to 30 are child local names matched in the child filter and in writeElement.
   * Inserting a name shifts every later case number in all three switches.
   */
  private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("presentation:node-type", "presentation:preset-id",
      "presentation:preset-sub-type", "presentation:preset-class", "presentation:master-element",
      "presentation:group-id", "anim:id", "smil:begin", "smil:end", "smil:dur", "smil:repeatDur", "smil:repeatCount",
      "smil:restart", "smil:restartDefault", "smil:fill", "smil:fillDefault", "smil:accelerate", "smil:decelerate",
      "smil:autoReverse", "smil:endsync", "animate", "set", "animateMotion", "animateColor", "animateTransform",
      "transitionFilter", "par", "seq", "iterate", "audio", "command");

  /**
   * Defaults are set first so that attributes missing from the input keep the values writeElement
   * omits; a read followed by a write then adds no attributes the input lacked.
   */
  public AnimationNode2(XmlReader2 reader) {
    this.initFields();
    this.readAttributes(reader, new AttributeHandler() {
      @Override
      public boolean handle(String name, String value) {
        // Returning true marks the attribute as consumed; names outside 0 to 19, including the
        // child element names, fall through to false.
        switch (AnimationNode2.ATTRIBUTE_NAMES.indexOf(name)) {
        case 0: {
          AnimationNode2.this.nodeType = AnimationNodeTypes.indexOfNodeType(value);
          return true;
        }
        case 1: {
          AnimationNode2.this.presetId = value;
          return true;
        }
        case 2: {
          AnimationNode2.this.presetSubType = value;
          return true;
        }
        case 3: {
          AnimationNode2.this.presetClass = AnimationPresetClass.fromName(value);
          return true;
        }
        case 4: {
          AnimationNode2.this.masterElement = value;
          return true;
        }
        case 5: {
          AnimationNode2.this.groupId = value;
          return true;
        }
        case 6: {
          AnimationNode2.this.animId = value;
          return true;
        }
        case 7: {
          AnimationNode2.this.begin = value;
          return true;
        }
        case 8: {
          AnimationNode2.this.end = value;
          return true;
        }
        case 9: {
          AnimationNode2.this.dur = value;
          return true;
        }
        case 10: {
          AnimationNode2.this.repeatDur = value;
          return true;
        }
        case 11: {
          AnimationNode2.this.repeatCount = value;
          return true;
        }
        case 12: {
          AnimationNode2.this.restart = DisplayMode.parse(value);
          return true;
        }
        case 13: {
          AnimationNode2.this.restartDefault = TrackingModeCodec.parse(value);
          return true;
        }
        case 14: {
          AnimationNode2.this.fill = FillModeConverter.parse(value);
          return true;
        }
        case 15: {
          AnimationNode2.this.fillDefault = AnimationFillMode.parseFillMode(value);
          return true;
        }
        case 16: {
          AnimationNode2.this.accelerate = AnimationNode2.parseDouble(value);
          return true;
        }
        case 17: {
          AnimationNode2.this.decelerate = AnimationNode2.parseDouble(value);
          return true;
        }
        case 18: {
          AnimationNode2.this.autoReverse = XmlConvert.toBoolean(value);
          return true;
        }
        case 19: {
          AnimationNode2.this.endSync = MediaScopes.parseScope(value);
          return true;
        }
        default:
          return false;
        }
      }
    });
    this.readChildren(reader, new NodeFilter2() {
      @Override
      public boolean accept(XmlReader2 child) {
        // Matching uses the local name, so the prefix does not matter; each case builds an element
        // from the reader positioned on the child and appends it, which keeps the input order.
        switch (AnimationNode2.ATTRIBUTE_NAMES.indexOf(reader.getLocalName())) {
        case 20: {
          AnimateElement animate = new AnimateElement(reader);
          AnimationNode2.this.children.addItem(new NamedObject("animate", animate));
          break;
        }
        case 21: {
          SmilAnimationBehavior smilBehavior = new SmilAnimationBehavior(reader);
          AnimationNode2.this.children.addItem(new NamedObject("set", smilBehavior));
          break;
        }
        case 22: {
          Animation animation = new Animation(reader);
          AnimationNode2.this.children.addItem(new NamedObject("animateMotion", animation));
          break;
        }
        case 23: {
          AnimationBehavior animationBehavior = new AnimationBehavior(reader);
          AnimationNode2.this.children.addItem(new NamedObject("animateColor", animationBehavior));
          break;
        }
        case 24: {
          AnimationElement element = new AnimationElement(reader);
          AnimationNode2.this.children.addItem(new NamedObject("animateTransform", element));
          break;
        }
        case 25: {
          SmilAnimateElement filter = new SmilAnimateElement(reader);
          AnimationNode2.this.children.addItem(new NamedObject("transitionFilter", filter));
          break;
        }
        case 26: {
          // par nests recursively: the child is another AnimationNode2 built by this same
          // constructor.
          AnimationNode2 nestedPar = new AnimationNode2(reader);
          AnimationNode2.this.children.addItem(new NamedObject("par", nestedPar));
          break;
        }
        case 27: {
          TimingNode seq = new TimingNode(reader);
          AnimationNode2.this.children.addItem(new NamedObject("seq", seq));
          break;
        }
        case 28: {
          AnimationElement2 iterate = new AnimationElement2(reader);
          AnimationNode2.this.children.addItem(new NamedObject("iterate", iterate));
          break;
        }
        case 29: {
          PresetAnimation audio = new PresetAnimation(reader);
          AnimationNode2.this.children.addItem(new NamedObject("audio", audio));
          break;
        }
        case 30: {
          AnimationNode command = new AnimationNode(reader);
          AnimationNode2.this.children.addItem(new NamedObject("command", command));
          break;
        }
        // Unrecognized children return false and are not stored, so they do not appear in
        // writeElement output.
        default:
          return false;
        }
        return true;
      }
    });
  }

  /**
   * Builds a node with every field at its default; writing it produces the bare element with no
   * attributes or children.
   */
  public AnimationNode2() {
    this.initFields();
  }

  /**
   * Sets the values writeElement treats as absent; the string fields stay null, which writeElement
   * also treats as absent. The children list is created here, so both constructors must call this
   * before anything is added to it.
   */
  private void initFields() {
    this.nodeType = AnimationNode2.DEFAULT_NODE_TYPE;
    this.presetClass = AnimationNode2.CUSTOM_PRESET_CLASS;
    this.restart = AnimationNode2.DEFAULT_RESTART;
    this.restartDefault = AnimationNode2.INHERIT_RESTART_DEFAULT;
    this.fill = 0;
    this.fillDefault = 0;
    this.accelerate = 0.0d;
    this.decelerate = 0.0d;
    this.autoReverse = false;
    this.endSync = 0;
    this.children = new List<NamedObject>();
  }

  @Override
  public void writeElement(String prefix, OoxmlUriWriter writer, String localName) {
    // This call and the closing writeEndElement bracket everything written in between: attributes
    // first, then children.
    writer.writeAttributeValue(prefix, localName, null);
    // Each attribute is written only when it differs from its initFields default; for example,
    // accelerate 0.0 is omitted while 0.5 is written via XmlConvert.formatDouble.
    if (this.nodeType != AnimationNode2.DEFAULT_NODE_TYPE) {
      writer.writeAttributeUri("presentation:node-type", AnimationNodeTypes.nodeTypeName(this.nodeType));
    }
    if (this.presetId != null) {
      writer.writeAttributeUri("presentation:preset-id", this.presetId);
    }
    if (this.presetSubType != null) {
      writer.writeAttributeUri("presentation:preset-sub-type", this.presetSubType);
    }
    if (this.presetClass != AnimationNode2.CUSTOM_PRESET_CLASS) {
      writer.writeAttributeUri("presentation:preset-class", AnimationPresetClass.toName(this.presetClass));
    }
    if (this.masterElement != null) {
      writer.writeAttributeUri("presentation:master-element", this.masterElement);
    }
    if (this.groupId != null) {
      writer.writeAttributeUri("presentation:group-id", this.groupId);
    }
    if (this.animId != null) {
      writer.writeAttributeUri("anim:id", this.animId);
    }
    if (this.begin != null) {
      writer.writeAttributeUri("smil:begin", this.begin);
    }
    if (this.end != null) {
      writer.writeAttributeUri("smil:end", this.end);
    }
    if (this.dur != null) {
      writer.writeAttributeUri("smil:dur", this.dur);
    }
    if (this.repeatDur != null) {
      writer.writeAttributeUri("smil:repeatDur", this.repeatDur);
    }
    if (this.repeatCount != null) {
      writer.writeAttributeUri("smil:repeatCount", this.repeatCount);
    }
    if (this.restart != AnimationNode2.DEFAULT_RESTART) {
      writer.writeAttributeUri("smil:restart", DisplayMode.format(this.restart));
    }
    if (this.restartDefault != AnimationNode2.INHERIT_RESTART_DEFAULT) {
      writer.writeAttributeUri("smil:restartDefault", TrackingModeCodec.format(this.restartDefault));
    }
    if (this.fill != 0) {
      writer.writeAttributeUri("smil:fill", FillModeConverter.format(this.fill));
    }
    if (this.fillDefault != 0) {
      writer.writeAttributeUri("smil:fillDefault", AnimationFillMode.formatFillMode(this.fillDefault));
    }
    if (this.accelerate != 0.0d) {
      writer.writeAttributeUri("smil:accelerate", XmlConvert.formatDouble(this.accelerate));
    }
    if (this.decelerate != 0.0d) {
      writer.writeAttributeUri("smil:decelerate", XmlConvert.formatDouble(this.decelerate));
    }
    if (this.autoReverse) {
      writer.writeAttributeUri("smil:autoReverse", this.autoReverse ? "true" : "false");
    }
    if (this.endSync != 0) {
      writer.writeAttributeUri("smil:endsync", MediaScopes.formatScope(this.endSync));
    }
    // Children are written in stored order with the fixed prefix anim, whatever prefix this node
    // was given; the stored name is reused as the local name.
    Iterator<NamedObject> iterator = this.children.iterator();
    try {
      while (iterator.hasNext()) {
        NamedObject entry = iterator.next();
        // The stored name selects the cast: an entry whose name is outside 20 to 30 is skipped,
        // and one whose value type does not match its name throws ClassCastException.
        switch (AnimationNode2.ATTRIBUTE_NAMES.indexOf(entry.getName())) {
        case 20:
          ((AnimateElement) entry.getValue()).writeElement("anim", writer, entry.getName());
          continue;
        case 21:
          ((SmilAnimationBehavior) entry.getValue()).writeElement("anim", writer, entry.getName());
          continue;
        case 22:
          ((Animation) entry.getValue()).writeElement("anim", writer, entry.getName());
          continue;
        case 23:
          ((AnimationBehavior) entry.getValue()).writeElement("anim", writer, entry.getName());
          continue;
        case 24:
          ((AnimationElement) entry.getValue()).writeElement("anim", writer, entry.getName());
          continue;
        case 25:
          ((SmilAnimateElement) entry.getValue()).writeElement("anim", writer, entry.getName());
          continue;
        case 26:
          ((AnimationNode2) entry.getValue()).writeElement("anim", writer, entry.getName());
          continue;
        case 27:
          ((TimingNode) entry.getValue()).writeElement("anim", writer, entry.getName());
          continue;
        case 28:
          ((AnimationElement2) entry.getValue()).writeElement("anim", writer, entry.getName());
          continue;
        case 29:
          ((PresetAnimation) entry.getValue()).writeElement("anim", writer, entry.getName());
          continue;
        case 30:
          ((AnimationNode) entry.getValue()).writeElement("anim", writer, entry.getName());
          continue;
        default:
          continue;
        }
      }
    } finally {
      // The finally block disposes the iterator when it implements IDisposable, even if a child
      // write throws.
      if (TypeHelper.isDisposableIterator(iterator, IDisposable.class)) {
        ((IDisposable) iterator).dispose();
      }
    }
    writer.writeEndElement();
  }

  public final int getNodeType() {
    return this.nodeType;
  }

  public final String getPresetId() {
    return this.presetId;
  }

  public final String getPresetSubType() {
    return this.presetSubType;
  }

  public final int getPresetClass() {
    return this.presetClass;
  }

  public final String getGroupId() {
    return this.groupId;
  }

  public final String getBegin() {
    return this.begin;
  }

  public final String getRepeatDur() {
    return this.repeatDur;
  }

  public final String getRepeatCount() {
    return this.repeatCount;
  }

  public final int getRestart() {
    return this.restart;
  }

  public final int getFill() {
    return this.fill;
  }

  public final boolean isAutoReverse() {
    return this.autoReverse;
  }

  /**
   * Returns the list field itself, so entries a caller adds are written by writeElement.
   */
  public final List<NamedObject> getChildren() {
    return this.children;
  }
}
