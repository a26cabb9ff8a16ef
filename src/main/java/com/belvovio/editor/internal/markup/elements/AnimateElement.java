/*
 * Holds the attributes of an animation element read from XML and writes them back out. The reading
 * constructor first sets defaults. It then passes each attribute to a handler that looks the
 * qualified name up in ATTRIBUTE_NAMES and stores either the raw string or a parsed int, double or
 * boolean. Any content inside the element is then skipped, so only attributes are kept.
 * writeElement starts the element, emits each attribute only when it is set or differs from its
 * default, and then closes it. Most fields are exposed through read-only getters.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

/**
 * Smil:animate.
 *
 */

public class AnimateElement extends TextElementBase {

    /**
     * Default codes, computed once at class load by parsing the literal names. initFields assigns
     * them, and writeElement compares against them to decide whether to omit smil:calcMode,
     * smil:restart and smil:restartDefault.
     */
    public static final int CALC_MODE_DISCRETE = InterpolationMode.parseInterpolationMode("discrete");
    public static final int RESTART_VALUE_DEFAULT = DisplayMode.parse("default");
    public static final int RESTART_DEFAULT_INHERIT = TrackingModeCodec.parse("inherit");

    /**
     * String fields hold the attribute text passed to the handler. Null means the attribute was
     * absent, and writeElement then omits it, except attributeName, which is always written.
     */
    private String targetElement;
    private String subItem;
    private String attributeName;
    private String values;
    private String formula;
    private String to;
    private String from;
    private String by;
    /**
     * Enumerated attributes are stored as int codes from the matching parser and turned back into
     * text by the matching formatter on write.
     */
    private int calcMode;
    private String keyTimes;
    private String keySplines;
    private String begin;
    private String end;
    private String duration;
    private String repeatDuration;
    private String repeatCount;
    private int restart;
    private int restartDefault;
    private int fill;
    private int fillDefault;
    private double accelerate;
    private double decelerate;
    private boolean autoReverse;
    private int accumulate;
    private int additive;


    /**
     * A name's position in this list is its case number in the constructor's switch; for example,
     * smil:calcMode sits at index 8 and is handled by case 8. Inserting or reordering a name
     * shifts every later case, and the switch must be changed to match. writeElement emits
     * attributes in this same order.
     */
    private static final NameIndex ATTRIBUTE_NAMES =
            new NameIndex(
                    "smil:targetElement",
                    "anim:sub-item",
                    "smil:attributeName",
                    "smil:values",
                    "anim:formula",
                    "smil:to",
                    "smil:from",
                    "smil:by",
                    "smil:calcMode",
                    "smil:keyTimes",
                    "smil:keySplines",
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
                    "smil:accumulate",
                    "smil:additive");


    public AnimateElement(XmlReader2 reader) {
        // Defaults are set before reading so that any attribute absent from the input keeps its
        // default value.
        initFields();
        readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                // A name not among the 25 listed reaches the default branch, which returns false
                // to report the attribute as not handled.
                switch (ATTRIBUTE_NAMES.indexOf(name)) {
                    case 0:
                        targetElement = value;
                        return true;
                    case 1:
                        subItem = value;
                        return true;
                    case 2:
                        attributeName = value;
                        return true;
                    case 3:
                        values = value;
                        return true;
                    case 4:
                        formula = value;
                        return true;
                    case 5:
                        to = value;
                        return true;
                    case 6:
                        from = value;
                        return true;
                    case 7:
                        by = value;
                        return true;
                    case 8:
                        // An explicit smil:calcMode="discrete" parses to CALC_MODE_DISCRETE, so on
                        // write it cannot be told apart from an absent attribute and is omitted.
                        calcMode = InterpolationMode.parseInterpolationMode(value);
                        return true;
                    case 9:
                        keyTimes = value;
                        return true;
                    case 10:
                        keySplines = value;
                        return true;
                    case 11:
                        begin = value;
                        return true;
                    case 12:
                        end = value;
                        return true;
                    case 13:
                        duration = value;
                        return true;
                    case 14:
                        repeatDuration = value;
                        return true;
                    case 15:
                        repeatCount = value;
                        return true;
                    case 16:
                        restart = DisplayMode.parse(value);
                        return true;
                    case 17:
                        restartDefault = TrackingModeCodec.parse(value);
                        return true;
                    case 18:
                        fill = FillModeConverter.parse(value);
                        return true;
                    case 19:
                        fillDefault = AnimationFillMode.parseFillMode( value);
                        return true;
                    case 20:
                        // A parsed value of 0 counts as unset on write, so an explicit accelerate
                        // of 0 is not written back; the same holds for decelerate.
                        accelerate = parseDouble(value);
                        return true;
                    case 21:
                        decelerate = parseDouble(value);
                        return true;
                    case 22:
                        autoReverse = XmlConvert.toBoolean(value);
                        return true;
                    case 23:
                        accumulate = SubtotalFunctions.parse(value);
                        return true;
                    case 24:
                        additive = MergeMode.parse(value);
                        return true;
                    default:
                        return false;
                }
            }
        });

        // Runs after the attributes are read so the reader leaves this element; any nested content
        // is dropped, and writeElement never writes children.
        skipElement(reader);

    }

    /**
     * Builds an element holding only defaults: every string is null and the enumerated fields hold
     * their default codes. The only attribute writeElement then passes to the writer is
     * smil:attributeName, with a null value.
     */
    public AnimateElement() {
        initFields();
    }

    /**
     * Sets the values that mean "not specified". writeElement compares against exactly these (the
     * three constants, 0 for the other ints and doubles, false for autoReverse) to decide what to
     * omit. Changing a default here therefore needs the matching test changed there.
     */
    private void initFields() {
        calcMode = CALC_MODE_DISCRETE;
        restart = RESTART_VALUE_DEFAULT;
        restartDefault = RESTART_DEFAULT_INHERIT;
        fill = 0;
        fillDefault = 0;
        accelerate = 0;
        decelerate = 0;
        autoReverse = false;
        accumulate = 0;
        additive = 0;
    }

    @Override
    public void writeElement(String uri, OoxmlUriWriter writer, String name) {

        // Starts the output for this element; the attributes below follow it, and writeEndElement
        // at the end closes it.
        writer.writeAttributeValue(uri, name, null);

        if (targetElement !=  null)
            writer.writeAttributeUri("smil:targetElement", targetElement);

        if (subItem !=  null)
            writer.writeAttributeUri("anim:sub-item", subItem);

        // Written even when null, unlike every other string attribute here.
        writer.writeAttributeUri("smil:attributeName", attributeName);

        if (values !=  null)
            writer.writeAttributeUri("smil:values", values);

        if (formula !=  null)
            writer.writeAttributeUri("anim:formula", formula);

        if (to !=  null)
            writer.writeAttributeUri("smil:to", to);

        if (from !=  null)
            writer.writeAttributeUri("smil:from", from);

        if (by !=  null)
            writer.writeAttributeUri("smil:by", by);

        // An element read without smil:calcMode keeps CALC_MODE_DISCRETE and writes nothing here;
        // any other parsed code is formatted back to text.
        if (calcMode != CALC_MODE_DISCRETE)
            writer.writeAttributeUri("smil:calcMode", InterpolationMode.formatInterpolationMode(calcMode));

        if (keyTimes !=  null)
            writer.writeAttributeUri("smil:keyTimes", keyTimes);

        if (keySplines !=  null)
            writer.writeAttributeUri("smil:keySplines", keySplines);

        if (begin !=  null)
            writer.writeAttributeUri("smil:begin", begin);

        if (end !=  null)
            writer.writeAttributeUri("smil:end", end);

        if (duration !=  null)
            writer.writeAttributeUri("smil:dur", duration);

        if (repeatDuration !=  null)
            writer.writeAttributeUri("smil:repeatDur", repeatDuration);

        if (repeatCount !=  null)
            writer.writeAttributeUri("smil:repeatCount", repeatCount);

        if (restart != RESTART_VALUE_DEFAULT)
            writer.writeAttributeUri("smil:restart", DisplayMode.format(restart));

        if (restartDefault != RESTART_DEFAULT_INHERIT)
            writer.writeAttributeUri("smil:restartDefault", TrackingModeCodec.format(restartDefault));

        if (fill != 0)
            writer.writeAttributeUri("smil:fill", FillModeConverter.format(fill));

        if (fillDefault != 0)
            writer.writeAttributeUri("smil:fillDefault", AnimationFillMode.formatFillMode(fillDefault));


        // Compares exactly with 0, so any nonzero double, however small, is written through
        // XmlConvert.toString.
        if (accelerate != 0)
            writer.writeAttributeUri("smil:accelerate", XmlConvert.toString(accelerate));

        if (decelerate !=  0)
            writer.writeAttributeUri("smil:decelerate", XmlConvert.toString(decelerate));

        // Only true is written; false and an absent attribute both produce no smil:autoReverse on
        // output.
        if (autoReverse ) {
                writer.writeAttributeUri("smil:autoReverse",  autoReverse ? "true" : "false");
        }
        if (accumulate != 0)
            writer.writeAttributeUri("smil:accumulate", SubtotalFunctions.format(accumulate));

        if (additive != 0)
            writer.writeAttributeUri("smil:additive", MergeMode.toString(additive));

        writer.writeEndElement();
    }

    /**
     * Gets the target-element.
     *
     * @return Gets the target-element.
     */
    public final String getTargetElement() {
        return targetElement;
    }

    /**
     * Gets the sub-item.
     *
     * @return Gets the sub-item.
     */
    public final String getSubItem() {
        return subItem;
    }

    /**
     * Gets the attribute-name.
     *
     * @return Gets the attribute-name.
     */
    public final String getAttributeName() {
        return attributeName;
    }

    /**
     * Gets the values.
     *
     * @return Gets the values.
     */
    public final String getValues() {
        return values;
    }

    /**
     * Gets the formula.
     *
     * @return Gets the formula.
     */
    public final String getFormula() {
        return formula;
    }

    /**
     * Gets the to.
     *
     * @return Gets the to.
     */
    public final String getTo() {
        return to;
    }


    /**
     * Gets the key-times.
     *
     * @return Gets the key-times.
     */
    public final String getKeyTimes() {
        return keyTimes;
    }




    /**
     * Gets the begin.
     *
     * @return Gets the begin.
     */
    public final String getBegin() {
        return begin;
    }

    /**
     * Gets the end.
     *
     * @return Gets the end.
     */
    public final String getEnd() {
        return end;
    }

    /**
     * Gets the duration.
     *
     * @return Gets the duration.
     */
    public final String getDuration() {
        return duration;
    }

    /**
     * Gets the repeat-duration.
     *
     * @return Gets the repeat-duration.
     */
    public final String getRepeatDuration() {
        return repeatDuration;
    }

    /**
     * Gets the repeat-count.
     *
     * @return Gets the repeat-count.
     */
    public final String getRepeatCount() {
        return repeatCount;
    }

    /**
     * Gets the restart.
     *
     * @return Gets the restart.
     */
    public final int getRestart() {
        // Returns the DisplayMode code, or RESTART_VALUE_DEFAULT when smil:restart was absent.
        return restart;
    }

    /**
     * Gets the restart-default.
     *
     * @return Gets the restart-default.
     */
    public final int getRestartDefault() {
        // Returns the TrackingModeCodec code, or RESTART_DEFAULT_INHERIT when smil:restartDefault
        // was absent.
        return restartDefault;
    }



    /**
     * Gets the fill .
     *
     * @return Gets the fill.
     */
    public final int getFill() {
        // Returns the FillModeConverter code, or 0 when smil:fill was absent.
        return fill;
    }



    /**
     * Gets the fill default.
     *
     * @return Gets the fill default.
     */
    public final int getFillDefault() {
        return fillDefault;
    }

    /**
     * Gets the accelerate.
     *
     * @return Gets the accelerate.
     */
    public final double getAccelerate() {
        // Returns 0 when smil:accelerate was absent and also when it was given as zero; the two
        // cases cannot be told apart.
        return accelerate;
    }

    /**
     * Gets the decelerate.
     *
     * @return Gets the decelerate.
     */
    public final double getDecelerate() {
        return decelerate;
    }

    /**
     * Gets the auto-reverse.
     *
     * @return Gets the auto-reverse.
     */
    public final boolean isAutoReverse() {
        return autoReverse;
    }

    /**
     * Gets the accumulate.
     *
     * @return Gets the accumulate.
     */
    public final int getAccumulate() {
        // Returns the SubtotalFunctions code for smil:accumulate, or 0 when it was absent.
        return accumulate;
    }

    /**
     * Gets the Additive.
     *
     * @return Gets the Additive.
     */
    public final int getAdditive() {
        // Returns the MergeMode code for smil:additive, or 0 when it was absent.
        return additive;
    }

}
