/*
 * Reads OOXML through the XmlReader2 base and turns attribute values into formatting objects:
 * borders, shading, preferred widths, on/off toggles and measures with unit suffixes. Attribute
 * and unit names are matched by their position in one keyword table, so every switch here depends
 * on that table's order. Values that carry a unit or a percent call normalizeLevel on a supplied
 * ComplianceSettings. Warnings go to an optional callback and are dropped when there is none.
 * Builders share parse state through the accessors: a text buffer, a node stack, a nesting level,
 * a current node, a form-field stack and a shape-name map.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.DataStream;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.support.internal.NumberFormatter;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.NumberUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.ObjectStack;
import com.belvovio.editor.internal.support.internal.RegexPattern;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.support.internal.StringUtils;
import com.belvovio.editor.internal.support.internal.XmlReader2;

import java.util.HashMap;
import java.util.Map;

class OoxmlReader extends XmlReader2 {
    String name;
    private StringBuilder text = new StringBuilder();
    private ObjectStack<Node> nodeStack = new ObjectStack<>();
    private int level;
    private Node currentNode;
    private IWarningCallback warningCallback;
    /**
     * Format code named in unsupported-element warnings; the constructors that take no format use
     * 14.
     */
    private int documentFormat;
    private ObjectStack<FormFieldProperties> fieldStack = new ObjectStack<>();
    private HashMap<ShapeBase, String> shapeNames = new HashMap<>();
    /** Compliance found while reading: strict units raise its level, newer elements its schema version. */
    private ComplianceSettings optionsProvider = new ComplianceSettings();

    /**
     * Without a callback, every warning from this reader is dropped.
     */
    OoxmlReader(DataStream stream) throws Exception {
        this(stream, (IWarningCallback) null, 14);
    }

    OoxmlReader(DataStream stream, IWarningCallback warningCallback, int documentFormat) throws Exception {
        super(stream);
        this.warningCallback = warningCallback;
        this.documentFormat = documentFormat;
    }

    OoxmlReader(String xml, Map<String, String> namespaces) {
        this(xml, namespaces, (IWarningCallback) null, 14);
    }

    private OoxmlReader(String xml, Map<String, String> namespaces, IWarningCallback warningCallback, int format) {
        super(xml, namespaces);
        this.warningCallback = warningCallback;
        this.documentFormat = 14;
    }

    /**
     * The message text is built only when a callback exists, because emitWarning drops it
     * otherwise. The base handling still runs through warnElement.
     */
    @Override
    public final void reportUnsupported() {
        String message = null;
        if (this.warningCallback != null)
            message = StringFormatter.format("Import of element '{0}' is not supported in {1} format by Aspose.Words.", this.getLocalName(), WarningInfo.sourceName(this.documentFormat));

        this.warnElement(65536, this.documentFormat, message);
    }

    /**
     * The base handling runs first, so the base sees each unsupported element even when no
     * callback is set.
     */
    final void warnElement(int code, int type, String description) {
        super.reportUnsupported();
        this.emitWarning(code, type, description);
    }

    /**
     * severe selects warning type 9; otherwise the type is 13.
     */
    final void warnUnexpectedElement(boolean severe) {
        super.reportUnsupported();
        String message = null;
        if (this.warningCallback != null)
            message = StringFormatter.format("Unexpected element '{0}' is occurred while reading document, ignored.", this.getLocalName());

        this.emitWarning(16777216, severe ? 9 : 13, message);
    }

    /**
     * Only the base handling runs; no warning is emitted.
     */
    final void warnUnsupported() {
        super.reportUnsupported();
    }

    private void warnUnexpectedAttribute() {
        this.emitWarning(16777216, 14, StringFormatter.format("Unexpected attribute '{0}' is occurred while reading document, ignored.", this.getLocalName()));
    }

    final void warn(int source, int type, String description) {
        this.emitWarning(source, type, description);
    }

    /**
     * Every warning path ends here, and the null check makes the callback optional.
     */
    final void emitWarning(int source, int type, String description) {
        if (this.warningCallback != null)
            this.warningCallback.warning(new WarningInfo(source, type, description));

    }

    /**
     * Subclasses must override this; the base version always throws.
     */
    boolean checkElement() {
        throw new IllegalStateException("Abstract implementation is called.");
    }

    /**
     * A missing or blank val gives 0; otherwise the text is parsed as an int.
     */
    final int readIntValue() {
        String value;
        if (StringUtils.hasText(value = this.attributeOrDefault("val", null)))
            return NumberFormatter.parseInt(value);
        else
            return 0;
    }

    /**
     * A bare element with no val means on, so a bare b element reads as true. An explicit val goes
     * through parseOnOff, which throws on unknown text.
     */
    final boolean readBoolValue() {
        String value;
        if (StringUtils.hasText(value = this.attributeOrDefault("val", null)))
            return parseOnOff(value);
        else
            return true;
    }

    /**
     * The toggle value of a toggle element (b, i, caps ...): its val, on when the element is bare.
     */
    final AttributeResolver readToggleValue() {
        return AttributeResolver.fromBool(readBoolValue());
    }

    /**
     * Unlike readToggleValue, a missing val gives UNSET rather than on, so callers can tell an
     * absent value from an explicit one.
     */
    final AttributeResolver readStateValue() {
        String value;
        if (StringUtils.hasText(value = this.attributeOrDefault("val", null)))
            return AttributeResolver.fromBool(parseOnOff(value));
        else
            return AttributeResolver.UNSET;
    }

    /**
     * Table entries 0 and 1 are the true spellings and 2 and 3 the false ones; any other name
     * yields defaultValue.
     */
    final boolean readBoolAttr(boolean defaultValue) {
        switch (attributeNames.indexOf(this.currentName())) {
            case 0:
            case 1:
                return true;
            case 2:
            case 3:
                return false;
            default:
                return defaultValue;
        }
    }

    /**
     * Walks every attribute. font replaces the Symbol default name, and char is parsed as a hex
     * word; any other attribute draws a warning. The loop ends only when the attributes run out.
     */
    final char readSymbolChar(RunProperties runProperties) {
        char symbol = '\uf0ff';
        String fontName = "Symbol";

        label56:
        while (true) {
            while (true) {
                while (true) {
                    if (!this.moveNextAttribute())
                        break label56;

                    switch (attributeNames.indexOf(this.getLocalName())) {
                        case 4:
                            fontName = this.getValue();
                            break;
                        case 5:
                            symbol = (char) RtfValueHelper.parseHexWord(this.getValue());
                            break;
                        default:
                            this.warnUnexpectedAttribute();
                    }
                }
            }
        }

        // The font is set on the run even when no font attribute appeared, in which case it is
        // Symbol.
        runProperties.setSymbolFont(fontName);
        return symbol;
    }

    final Border readBorder() {
        Border border = new Border();
        boolean autoColor = true;

        while (this.moveNextAttribute()) {
            switch (attributeNames.indexOf(this.getLocalName())) {
                case 6:
                    if ("nil".equals(this.getValue()))
                        return Border.createExplicit();

                    // A val of nil returns at once with an explicit border and drops attributes
                    // already read. For any other val, the stored style comes from the overridable
                    // getDefaultLineStyle.
                    border.setLineStyleRaw(this.getDefaultLineStyle());
                    break;
                case 7:
                    border.setRawLineWidth(this.readIntAttr());
                    break;
                case 8:
                    border.setRawDistance(this.readIntAttr());
                    break;
                case 9:
                    // Only the last color attribute decides autoColor, and its value is parsed
                    // either way.
                    autoColor = "auto".equals(this.getValue());
                    border.setColorValue(RtfValueHelper.parseColor(this.getValue()));
                    break;
                case 10:
                    border.setShadow(parseOnOff(this.getValue()));
                    break;
                case 11:
                    border.setFrame(parseOnOff(this.getValue()));
                    break;
                case 12:
                    border.setThemeColorName(this.getValue());
                    break;
                case 13:
                    border.setThemeShade(this.getValue());
                    break;
                case 14:
                    border.setThemeTint(this.getValue());
                    break;
                case 15:
                    this.emitWarning(65536, 14, StringFormatter.format("Attribute with name '{0}' is not supported.", this.getLocalName()));
                    break;
                default:
                    this.warnUnexpectedAttribute();
            }
        }

        // A style-0 border with a non-auto color is marked explicit. With auto color or no color
        // attribute, it stays non-explicit.
        if (border.getLineStyle() == 0 && !autoColor)
            border.setExplicit(true);

        return border;
    }

    /**
     * val sets the texture, color and fill set the foreground and background colors, and the theme
     * names, shades and tints go to the matching side. Table names that shading does not use, such
     * as sz or space, are reported as unexpected.
     */
    final Shading readShading() {
        Shading shading = new Shading();

        while (true) {
            while (true) {
                while (this.moveNextAttribute()) {
                    switch (attributeNames.indexOf(this.getLocalName())) {
                        case 6:
                            shading.setTexture(ValueConverter.parseTexture(this.getValue()));
                            break;
                        case 7:
                        case 8:
                        case 10:
                        case 11:
                        case 15:
                        default:
                            this.warnUnexpectedAttribute();
                            break;
                        case 9:
                            shading.setForegroundColorObject(RtfValueHelper.parseColor(this.getValue()));
                            break;
                        case 12:
                            shading.setForegroundThemeColorName(this.getValue());
                            break;
                        case 13:
                            shading.setForegroundShadeValue(this.getValue());
                            break;
                        case 14:
                            shading.setForegroundTintValue(this.getValue());
                            break;
                        case 16:
                            shading.setBackgroundColorObject(RtfValueHelper.parseColor(this.getValue()));
                            break;
                        case 17:
                            shading.setBackgroundThemeColorName(this.getValue());
                            break;
                        case 18:
                            shading.setBackgroundShadeValue(this.getValue());
                            break;
                        case 19:
                            shading.setBackgroundTintValue(this.getValue());
                    }
                }

                return shading;
            }
        }
    }

    final int readWidthValue(ComplianceSettings compliance) {
        return this.readPreferredWidth(compliance).getRawValue();
    }

    /**
     * Percent values are stored in fiftieths of a percent, so "50%" gives 50 * 50 = 2500. After
     * the attributes, a percent forces type 2. A missing type, or a unit measure paired with type
     * 2 or 0, becomes type 3.
     */
    final PreferredWidth readPreferredWidth(ComplianceSettings compliance) {
        int value = 0;
        int type = 1;
        boolean isPercent = false;
        boolean isMeasure = false;
        boolean hasType = false;

        label78:
        while (true) {
            while (true) {
                while (true) {
                    if (this.moveNextAttribute()) {
                        switch (attributeNames.indexOf(this.getLocalName())) {
                            case 20:
                                // The percent test comes first, so "10%" is never treated as a
                                // unit measure.
                                isPercent = endsWithPercent(this.getValue());
                                isMeasure = !isPercent && isMeasureWithUnit(this.getValue());
                                if (isMeasure) {
                                    value = this.readPointSpace(compliance);
                                    if (compliance != null)
                                        compliance.normalizeLevel();
                                } else if (isPercent) {
                                    value = MapUtil.round(NumberFormatter.parseDouble(this.getValue().substring(0
                                            , 0 + (this.getValue().length() - 1))) * 50.0);
                                    if (compliance != null)
                                        compliance.normalizeLevel();
                                } else {
                                    value = NumberFormatter.parseInt(this.getValue());
                                }
                                continue;
                            case 21:
                                type = ValueConverter.parseWidthType(this.getValue());
                                hasType = true;
                                continue;
                            default:
                                this.warnUnexpectedAttribute();
                                continue;
                        }
                    }

                    if (isPercent) {
                        type = 2;
                    } else if (!hasType || isMeasure && (type == 2 || type == 0)) {
                        type = 3;
                    }
                    break label78;
                }
            }
        }

        return PreferredWidth.create(type, value);
    }

    /**
     * The unit code passed along decides both the unit of a bare number and the target unit; a
     * missing or unparsable val gives 0.
     */
    final int readValTwips(ComplianceSettings compliance) {
        return MapUtil.round(parseMeasure(this.attributeOrDefault("val", null), 6, compliance));
    }

    final int readFontSize(ComplianceSettings compliance) {
        return MapUtil.round(parseMeasure(this.attributeOrDefault("val", null), 7, compliance));
    }

    /**
     * Uses unit code 9, and a NaN result becomes 0.0.
     */
    public final double readDouble(String name, double defaultValue, ComplianceSettings compliance) {
        double value;
        return !Double.isNaN(value = parseMeasureValue(this.attributeOrDefault(name, null), 9, compliance)) ? value : 0.0;
    }

    /**
     * Turns the NaN that parseMeasureValue uses for unusable input into 0.0.
     */
    private static double parseMeasure(String value, int unit, ComplianceSettings compliance) {
        double result;
        return !Double.isNaN(result = parseMeasureValue(value, unit, compliance)) ? result : 0.0;
    }

    /**
     * Splits the value after its last digit: the part up to it is the number and the rest is the
     * unit suffix, so "12.5pt" gives 12.5 and "pt". Empty text, or text with no digits, gives NaN.
     */
    private static double parseMeasureValue(String value, int unit, ComplianceSettings compliance) {
        double result = Double.NaN;
        if (StringUtils.hasText(value)) {
            int end;
            for (end = value.length() - 1; end >= 0 && (value.charAt(end) < '0' || value.charAt(end) > '9'); --end) {
            }

            String number;
            if (!StringUtils.hasText(number = value.substring(0, 0 + (end + 1))))
                return Double.NaN;

            boolean hasUnit = end < value.length() - 1;
            if (Double.isNaN(result = NumberFormatter.parseDoubleOrNaN(number)))
                return Double.NaN;

            // Only a bare number goes through scaleWhole.
            if (!hasUnit) {
                result = NumberUtil.scaleWhole(result);
            }

            // An empty suffix maps to the caller's unit, so a bare number converts from that unit
            // to itself; an unknown suffix such as "px" throws.
            result = RtfValueHelper.convertUnits(result, parseUniversalMeasure(value.substring(end + 1
                    , end + 1 + (value.length() - end - 1)), unit), unit);
            // Only a value with a unit suffix raises the compliance level.
            if (hasUnit && compliance != null)
                compliance.normalizeLevel();

            return result;
        }

        return result;
    }

    static double parsePointsValue(String value, ComplianceSettings compliance) {
        return parseMeasureValue(value, 9, compliance);
    }

    /**
     * A percent raises the compliance level and is rounded as is, e.g. "33.4%" gives 33. Any other
     * value must parse as an int.
     */
    static int parseIntValue(String value, ComplianceSettings compliance) {
        if (endsWithPercent(value)) {
            if (compliance != null)
                compliance.normalizeLevel();

            return MapUtil.round(NumberFormatter.parseDouble(value.substring(0
                    , 0 + (value.length() - 1))));
        } else {
            return NumberFormatter.parseInt(value);
        }
    }

    /**
     * A missing type counts as nil, so the width is read only when type is present and not nil;
     * otherwise the result is null.
     */
    final PreferredWidth readOptionalWidth(ComplianceSettings compliance) {
        PreferredWidth width = null;
        if (!"nil".equals(this.attributeOrDefault("type", "nil")))
            width = this.readPreferredWidth(compliance);

        return width;
    }

    protected int getDefaultLineStyle() {
        return 0;
    }

    private static boolean endsWithPercent(String value) {
        if (value.length() > 0 && value.charAt(value.length() - 1) == '%')
            return true;
        else
            return false;
    }

    /**
     * Needs a non-digit last character and a match of a number followed by mm, cm, in, pt, pc or
     * pi. The pattern is compiled on first use and kept in a static field.
     */
    static boolean isMeasureWithUnit(String value) {
        if (StringUtils.hasText(value) && !StringUtils.isDigit(value.charAt(value.length() - 1))) {
            if (numberPattern == null)
                numberPattern = new RegexPattern("-?[0-9]+(\\.[0-9]+)?(mm|cm|in|pt|pc|pi)", 0);

            return numberPattern.isMatch(value);
        }

        return false;
    }

    /**
     * Maps the suffix to a unit code: in to 3, pt to 2, mm to 4, cm to 5, pc and pi to 1, and an
     * empty suffix to the default. Any other suffix throws.
     */
    private static int parseUniversalMeasure(String unit, int defaultUnit) {
        int result;
        switch (attributeNames.indexOf(unit)) {
            case 22:
                result = 3;
                break;
            case 23:
                result = 2;
                break;
            case 24:
                result = 4;
                break;
            case 25:
                result = 5;
                break;
            case 26:
            case 27:
                result = 1;
                break;
            case 28:
                result = defaultUnit;
                break;
            default:
                throw new IllegalArgumentException(new StringBuilder("Specified argument was out of the range of valid values.\r\nParameter name: ")
                        .append(StringFormatter.format("Unknown universal measure {0}", unit)).toString());
        }

        return result;
    }

    final StringBuilder getText() {
        return this.text;
    }

    final ObjectStack<Node> getNodeStack() {
        return this.nodeStack;
    }

    final int getLevel() {
        return this.level;
    }

    final void setLevel(int level) {
        this.level = level;
    }

    /**
     * Returns null on an empty stack instead of throwing.
     */
    final FormFieldProperties peekField() {
        ObjectStack<FormFieldProperties> stack;
        return (stack = this.fieldStack).size() > 0 ? this.fieldStack.peek() : null;
    }

    final void pushField(FormFieldProperties field) {
        this.fieldStack.push(field);
    }

    final void popField() {
        this.fieldStack.pop();
    }

    /**
     * Reads the current attribute's value, not val, with unit code 7 and rounds to nearest.
     */
    final int readPointSpace(ComplianceSettings compliance) {
        return MapUtil.round(parseMeasure(this.getValue(), 7, compliance));
    }

    /**
     * Parses the same way as readPointSpace but rounds up.
     */
    final int readEighthPoints(ComplianceSettings compliance) {
        return NumberUtil.roundUp(parseMeasure(this.getValue(), 7, compliance));
    }

    /**
     * The current attribute as a length in twips (a plain number, or a number with a unit).
     */
    final int readMeasure(ComplianceSettings compliance) {
        return MapUtil.round(parseMeasure(this.getValue(), 6, compliance));
    }

    final int readLineWidth(ComplianceSettings compliance) {
        return MapUtil.round(parseMeasure(this.getValue(), 8, compliance));
    }

    final double readPoints(ComplianceSettings compliance) {
        return parseMeasure(this.getValue(), 9, compliance);
    }

    @Override
    public final boolean readOnOff() {
        return parseOnOff(this.getValue());
    }

    final Node getCurrentNode() {
        return this.currentNode;
    }

    final void setCurrentNode(Node currentNode) {
        this.currentNode = currentNode;
    }

    /**
     * Accepts on, 1, true and t as true and off, 0, false and f as false. Matching is exact, so
     * "TRUE", an empty string or null throws IllegalStateException.
     */
    static boolean parseOnOff(String value) {
        if (!"on".equals(value) && !"1".equals(value) && !"true".equals(value) && !"t".equals(value)) {
            if ("off".equals(value) || "0".equals(value) || "false".equals(value) || "f".equals(value))
                return false;

            throw new IllegalStateException("Unknown value for an 'onOffType' attribute.");
        } else {
            return true;
        }
    }

    final IWarningCallback getWarningCallback() {
        return this.warningCallback;
    }

    final ComplianceSettings getOptionsProvider() {
        return this.optionsProvider;
    }

    final HashMap<ShapeBase, String> getShapeNames() {
        return this.shapeNames;
    }

    private static RegexPattern numberPattern;

    /**
     * Position matters: the switches match by index, so inserting a name shifts every later case.
     * The empty string last stands for a missing unit suffix.
     */
    private static final KeywordTable attributeNames;

    static {
        attributeNames = new KeywordTable(new String[]{"true", "t", "false", "f", "font", "char", "val"
                , "sz", "space", "color", "shadow", "frame", "themeColor", "themeShade", "themeTint"
                , "bdrwidth", "fill", "themeFill", "themeFillShade", "themeFillTint", "w", "type"
                , "in", "pt", "mm", "cm", "pc", "pi", ""});
    }
}
