/*
 * Reads one SMIL/SVG animation element's attributes into fields and writes them back out as
 * attributes. The reading constructor first sets defaults, then maps each attribute name through
 * attributeNames to a field, parsing enumerated values into int codes with a codec per attribute.
 * It then passes over the element's content without interpreting it. writeElement opens the
 * element and writes each attribute only when it differs from the value initDefaults gives it, so
 * a defaulted attribute is dropped on a read-then-write round trip. Attributes are always written
 * in the fixed order below, whatever their order in the input.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

/// <summary>
/// Animation element.
/// </summary>
/// <seealso cref="TextElementBase" />
public class Animation extends TextElementBase {
    /// <summary>
    /// Path attr.
    /// </summary>
    private String path;
    /// <summary>
    /// Origin attr.
    /// </summary>
    private String origin;
    /// <summary>
    /// Calculation mode attr.
    /// </summary>
    private int calcMode;
    /// <summary>
    /// Element attr.
    /// </summary>
    private String targetElement;
    /// <summary>
    /// Sub item attr.
    /// </summary>
    private String subItem;
    /// <summary>
    /// Attribute name attr.
    /// </summary>
    private String attributeName;
    /// <summary>
    /// Accumulate attr.
    /// </summary>
    private int accumulate;
    /// <summary>
    /// Additive attr.
    /// </summary>
    private int additive;
    /// <summary>
    /// Values attr.
    /// </summary>
    private String values;
    /// <summary>
    /// Formula attr.
    /// </summary>
    private String formula;
    /// <summary>
    /// Animation destination attr.
    /// </summary>
    private String to;
    /// <summary>
    /// Animation origin attr.
    /// </summary>
    private String from;
    /// <summary>
    /// Change of animation destination.
    /// </summary>
    private String by;
    /// <summary>
    /// Begin attr.
    /// </summary>
    private String begin;
    /// <summary>
    /// End attr.
    /// </summary>
    private String end;
    /// <summary>
    /// Dur attr.
    /// </summary>
    private String duration;
    /// <summary>
    /// Repeat Dur attr.
    /// </summary>
    private String repeatDuration;
    /// <summary>
    /// Repeat count attr.
    /// </summary>
    private String repeatCount;
    /// <summary>
    /// Restart style attr.
    /// </summary>
    private int restart;
    /// <summary>
    /// Default restart style attr.
    /// </summary>
    private int restartDefault;
    /// <summary>
    /// Fill style attr.
    /// </summary>
    private int fill;
    /// <summary>
    /// Fill default style attr.
    /// </summary>
    private int fillDefault;
    /// <summary>
    /// Acceleration attr.
    /// </summary>
    private double accelerate;
    /// <summary>
    /// Deceleration attr.
    /// </summary>
    private double decelerate;
    /// <summary>
    /// Is autoreverse flag.
    /// </summary>
    private boolean autoReverse;
    /// <summary>
    /// Key times attr.
    /// </summary>
    private String keyTimes;
    /// <summary>
    /// Key splines attr.
    /// </summary>
    private String keySplines;

    /// <summary>
    /// The default calculation mode ("paced").
    /// </summary>
    public static final int calcModePaced = InterpolationMode.parseInterpolationMode("paced");

    /// <summary>
    /// The default restart mode ("default").
    /// </summary>
    public static final int restartDefaultMode = DisplayMode.parse("default");
    /// <summary>
    /// The default restart default mode ("inherit").
    /// </summary>
    public static final int restartDefaultInherit = TrackingModeCodec.parse("inherit");

    /// <summary>
    /// The name index for this element's attributes and children
    /// </summary>
    private static final NameIndex attributeNames = new NameIndex(
            "svg:path",
            "svg:origin",
            "smil:calcMode",
            "smil:targetElement",
            "anim:sub-item",
            "smil:attributeName",
            "smil:accumulate",
            "smil:additive",
            "smil:values",
            "anim:formula",
            "smil:to",
            "smil:from",
            "smil:by",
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
            "smil:keyTimes",
            "smil:keySplines"
    );

    /// <summary>
    /// Initializes a new instance of the <see cref="Animation"/> class.
    /// </summary>
    /// <param name="reader">The reader.</param>
    public Animation(XmlReader2 reader) {
        // Defaults must be in place before the attributes are read, so any attribute missing from
        // the input keeps exactly the value writeElement treats as "omit". Running this after
        // readAttributes would overwrite the parsed values.
        initDefaults();

        // The handler is called once per attribute; returning true marks it consumed, and any name
        // not in attributeNames is left to readAttributes by returning false.
        readAttributes(reader, new AttributeHandler() {
            /// <summary>
            /// Handles the specified name.
            /// </summary>
            /// <param name="name">The name.</param>
            /// <param name="value">The value.</param>
            /// <returns>Value indicating whether the attribute was handled or not.</returns>
            @Override
            public boolean handle(String name, String value) {
                // The case numbers are positions in the attributeNames list and must follow its
                // order. For example, "smil:dur" is the sixteenth entry, so it has index 15 and
                // case 15 stores it in duration. Reordering the list without renumbering the cases
                // would send values to the wrong fields.
                switch (attributeNames.indexOf(name)) {
                    case 0:
                        path = value;
                        return true;

                    case 1:
                        origin = value;
                        return true;

                    case 2:
                        // The text is stored as an int code, and writeElement turns it back into
                        // text with formatInterpolationMode, so the parse and format sides must
                        // use the same codec.
                        calcMode = InterpolationMode.parseInterpolationMode(value);
                        return true;

                    case 3:
                        targetElement = value;
                        return true;

                    case 4:
                        subItem = value;
                        return true;

                    case 5:
                        attributeName = value;
                        return true;

                    case 6:
                        // Each enumerated attribute has its own parser, and writeElement must
                        // format it with the matching method from the same class (here
                        // SubtotalFunctions.format).
                        accumulate = SubtotalFunctions.parse(value);
                        return true;

                    case 7:
                        additive = MergeMode.parse(value);
                        return true;

                    case 8:
                        Animation.this.values = value;
                        return true;

                    case 9:
                        formula = value;
                        return true;

                    case 10:
                        to = value;
                        return true;

                    case 11:
                        from = value;
                        return true;

                    case 12:
                        by = value;
                        return true;

                    case 13:
                        begin = value;
                        return true;

                    case 14:
                        end = value;
                        return true;

                    case 15:
                        duration = value;
                        return true;

                    case 16:
                        repeatDuration = value;
                        return true;

                    case 17:
                        repeatCount = value;
                        return true;

                    case 18:
                        // restart and restartDefault use different codecs (DisplayMode and
                        // TrackingModeCodec), and their defaults come from the same codecs in the
                        // static fields.
                        restart = DisplayMode.parse(value);
                        return true;

                    case 19:
                        restartDefault = TrackingModeCodec.parse(value);
                        return true;

                    case 20:
                        fill = FillModeConverter.parse(value);
                        return true;

                    case 21:
                        fillDefault = AnimationFillMode.parseFillMode(value);
                        return true;

                    case 22:
                        // accelerate and decelerate are kept as doubles and written back only when
                        // they are not 0.0, so an explicit "0" in the input is not reproduced.
                        accelerate = parseDouble(value);
                        return true;

                    case 23:
                        decelerate = parseDouble(value);
                        return true;

                    case 24:
                        // Only a true result is ever written back; a parsed false matches the
                        // default and is dropped.
                        autoReverse = XmlConvert.toBoolean(value);
                        return true;

                    case 25:
                        keyTimes = value;
                        return true;

                    case 26:
                        keySplines = value;
                        return true;
                }

                // Reached for every name whose index has no case above.
                return false;
            }
        });

        // Only attributes are taken from this element; its content is passed over by skipElement
        // instead of being read as children.
        skipElement(reader);
    }

    /// <summary>
    /// Initializes a new instance of the <see cref="Animation"/> class.
    /// </summary>
    public Animation() {
        // With every field at its default, writeElement emits only smil:attributeName; each other
        // attribute is skipped because it is null or equals its default.
        initDefaults();
    }

    /// <summary>
    /// Initializes the defaults.
    /// </summary>
    private void initDefaults() {
        // Each value here is the one writeElement compares against to decide whether to skip an
        // attribute. For example, restart = restartDefaultMode means an element read without
        // smil:restart also writes none. Changing a default here without changing the matching
        // check would start or stop writing that attribute.
        calcMode = calcModePaced;
        accumulate = 0;
        additive = 0;
        restart = restartDefaultMode;
        restartDefault = restartDefaultInherit;
        fill = 0;
        fillDefault = 0;
        accelerate = 0.0;
        decelerate = 0.0;
        autoReverse = false;
    }

    /// <summary>
    /// Writes the element.
    /// </summary>
    /// <param name="prefix">The prefix.</param>
    /// <param name="writer">The writer.</param>
    /// <param name="localName">Name of the local.</param>
    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String localName) {
        // Starts the element; every attribute below is written onto it before writeEndElement
        // closes it.
        writer.writeAttributeValue(prefix, localName, null);

        if (path != null) {
            writer.writeAttributeUri(
                    "svg:path",
                    path);
        }

        if (origin != null) {
            writer.writeAttributeUri(
                    "svg:origin",
                    origin);
        }

        // Worked example: input smil:calcMode="paced" parses to calcModePaced, the default, so the
        // attribute is omitted on output even though it was present in the input.
        if (calcMode != calcModePaced) {
            writer.writeAttributeUri(
                    "smil:calcMode",
                    InterpolationMode.formatInterpolationMode(calcMode));
        }

        if (targetElement != null) {
            writer.writeAttributeUri(
                    "smil:targetElement",
                    targetElement);
        }

        if (subItem != null) {
            writer.writeAttributeUri(
                    "anim:sub-item",
                    subItem);
        }

        // Unlike the other string attributes, this one is written with no null check, so it is
        // emitted even when the input had no smil:attributeName.
        writer.writeAttributeUri(
                "smil:attributeName",
                attributeName);

        if (accumulate != 0) {
            writer.writeAttributeUri(
                    "smil:accumulate",
                    SubtotalFunctions.format(accumulate));
        }

        if (additive != 0) {
            writer.writeAttributeUri(
                    "smil:additive",
                    MergeMode.toString(additive));
        }

        if (values != null) {
            writer.writeAttributeUri(
                    "smil:values",
                    values);
        }

        if (formula != null) {
            writer.writeAttributeUri(
                    "anim:formula",
                    formula);
        }

        if (to != null) {
            writer.writeAttributeUri(
                    "smil:to",
                    to);
        }

        if (from != null) {
            writer.writeAttributeUri(
                    "smil:from",
                    from);
        }

        if (by != null) {
            writer.writeAttributeUri(
                    "smil:by",
                    by);
        }

        if (begin != null) {
            writer.writeAttributeUri(
                    "smil:begin",
                    begin);
        }

        if (end != null) {
            writer.writeAttributeUri(
                    "smil:end",
                    end);
        }

        if (duration != null) {
            writer.writeAttributeUri(
                    "smil:dur",
                    duration);
        }

        if (repeatDuration != null) {
            writer.writeAttributeUri(
                    "smil:repeatDur",
                    repeatDuration);
        }

        if (repeatCount != null) {
            writer.writeAttributeUri(
                    "smil:repeatCount",
                    repeatCount);
        }

        // restart and restartDefault are compared with the static defaults computed from their
        // codecs, not with 0 as accumulate, additive, fill and fillDefault are.
        if (restart != restartDefaultMode) {
            writer.writeAttributeUri(
                    "smil:restart",
                    DisplayMode.format(restart));
        }

        if (restartDefault != restartDefaultInherit) {
            writer.writeAttributeUri(
                    "smil:restartDefault",
                    TrackingModeCodec.format(restartDefault));
        }

        if (fill != 0) {
            writer.writeAttributeUri(
                    "smil:fill",
                    FillModeConverter.format(fill));
        }

        if (fillDefault != 0) {
            writer.writeAttributeUri(
                    "smil:fillDefault",
                    AnimationFillMode.formatFillMode(fillDefault));
        }

        // An exact comparison with 0.0, matching the 0.0 set in initDefaults.
        if (accelerate != 0.0) {
            writer.writeAttributeUri(
                    "smil:accelerate",
                    XmlConvert.formatDouble(accelerate));
        }

        if (decelerate != 0.0) {
            writer.writeAttributeUri(
                    "smil:decelerate",
                    XmlConvert.formatDouble(decelerate));
        }

        // Inside this branch autoReverse is true, so the conditional always produces "true".
        if (autoReverse) {
            writer.writeAttributeUri(
                    "smil:autoReverse",
                    autoReverse ? "true" : "false");
        }

        if (keyTimes != null) {
            writer.writeAttributeUri(
                    "smil:keyTimes",
                    keyTimes);
        }

        if (keySplines != null) {
            writer.writeAttributeUri(
                    "smil:keySplines",
                    keySplines);
        }

        // Closes the element opened by writeAttributeValue; no child content is written.
        writer.writeEndElement();
    }
}
