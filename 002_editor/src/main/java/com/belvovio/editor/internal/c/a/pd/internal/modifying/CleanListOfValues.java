package com.belvovio.editor.internal.c.a.pd.internal.modifying;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;
import com.belvovio.editor.internal.c.a.pd.internal.globalization.Cultures;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.dotnet.System.Single;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.VersionParser;
import com.belvovio.editor.internal.c.a.pd.internal.regex.RegexHelper;
import com.belvovio.editor.internal.c.a.pd.internal.regex.RegexMatches;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.html.dom.Attr;
import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.html.dom.Node;

/**
 * The type clean list of values.
 */
@ApiMember
@DocReference(id = "T:Aspose.Html.Modifying.CleanListOfValues")
public class CleanListOfValues extends TreeModifier {
    /**
     * The absolute lengths.
     */
    @ApiField
    @FieldMarker
    @ApiStatic
    @DocReference(id = "F:Aspose.Html.Modifying.CleanListOfValues.absoluteLengths")
    private static final Dictionary2<String, Float> absoluteLengths;
    /**
     * The modified attributes.
     */
    @ApiField
    @ApiStatic
    @DocReference(id = "F:Aspose.Html.Modifying.CleanListOfValues.modifiedAttributes")
    private static String[] modifiedAttributes = {"points", "enable-background", "viewBox", "stroke-dasharray", "", "", "", "", "width", "height"};
    @ApiField
    @FieldMarker
    @ApiStatic
    @DocReference(id = "F:Aspose.Html.Modifying.CleanListOfValues.regNumericValues")
    private static final String regNumericValues = "";
    @ApiField
    @FieldMarker
    @ApiStatic
    @DocReference(id = "F:Aspose.Html.Modifying.CleanListOfValues.regSeparator")
    private static final String regSeparator = "";

    static {
        absoluteLengths = new Dictionary2<String, Float>();
        absoluteLengths.addItem("", 37.795277f);
        absoluteLengths.addItem("mm", 3.7795277f);
        absoluteLengths.addItem("", 96.0f);
        absoluteLengths.addItem("", 1.3333334f);
        absoluteLengths.addItem("", 16.0f);
        absoluteLengths.addItem("", 1.0f);
    }

    /**
     * The "convert to px" flag.
     */
    private boolean convertToPx;

    /**
     * Gets a value indicating whether [convert to px].
     *
     * @return true if [convert to px]; otherwise, false.
     */
    @ApiOverride
    @ApiMember
    @DocReference(id = "P:Aspose.Html.Modifying.CleanListOfValues.ConvertToPx")
    public final boolean getConvertToPx() {
        return convertToPx;
    }

    /**
     * Sets a value indicating whether [convert to px].
     *
     * @param value true if [convert to px]; otherwise, false.
     */
    @ApiOverride
    @ApiMember
    @DocReference(id = "P:Aspose.Html.Modifying.CleanListOfValues.ConvertToPx")
    public final void setConvertToPx(boolean value) {
        this.convertToPx = value;
    }

    /**
     * the default "px" flag.
     */
    private boolean defaultPx;

    /**
     * Gets a value indicating whether [default px].
     *
     * @return true if [default px]; otherwise, false.
     */
    @ApiOverride
    @ApiMember
    @DocReference(id = "P:Aspose.Html.Modifying.CleanListOfValues.DefaultPx")
    public final boolean getDefaultPx() {
        return defaultPx;
    }

    /**
     * Sets a value indicating whether [default px].
     *
     * @param value true if [default px]; otherwise, false.
     */
    @ApiOverride
    @ApiMember
    @DocReference(id = "P:Aspose.Html.Modifying.CleanListOfValues.DefaultPx")
    public final void setDefaultPx(boolean value) {
        this.defaultPx = value;
    }

    /**
     * the float precision.
     */
    private int floatPrecision;

    /**
     * Gets the float precision.
     *
     * @return The float precision.
     */
    @ApiOverride
    @ApiMember
    @DocReference(id = "P:Aspose.Html.Modifying.CleanListOfValues.FloatPrecision")
    public final int getFloatPrecision() {
        return floatPrecision;
    }

    /**
     * Sets the float precision.
     *
     * @param value The float precision.
     */
    @ApiOverride
    @ApiMember
    @DocReference(id = "P:Aspose.Html.Modifying.CleanListOfValues.FloatPrecision")
    public final void setFloatPrecision(int value) {
        this.floatPrecision = value;
    }

    /**
     * The "leading zero" flag.
     */
    private boolean leadingZero;

    /**
     * Gets a value indicating whether [leading zero].
     *
     * @return true if [leading zero]; otherwise, false.
     */
    @ApiOverride
    @ApiMember
    @DocReference(id = "P:Aspose.Html.Modifying.CleanListOfValues.LeadingZero")
    public final boolean getLeadingZero() {
        return leadingZero;
    }

    /**
     * Sets a value indicating whether [leading zero].
     *
     * @param value true if [leading zero]; otherwise, false.
     */
    @ApiOverride
    @ApiMember
    @DocReference(id = "P:Aspose.Html.Modifying.CleanListOfValues.LeadingZero")
    public final void setLeadingZero(boolean value) {
        this.leadingZero = value;
    }

    /**
     * Initializes a new instance of the {@link CleanListOfValues} class.
     */
    @ApiMember
    @DocReference(id = "M:Aspose.Html.Modifying.CleanListOfValues.#ctor()")
    public CleanListOfValues() {
        setFloatPrecision(3);
        setLeadingZero(true);
        setDefaultPx(true);
        setConvertToPx(true);
    }

    /**
     * Processes node on tree travelling
     *
     * @param node Current node.
     */
    @Override
    @ApiMethod
    @ApiMember
    @DocReference(id = "M:Aspose.Html.Modifying.CleanListOfValues.Enter(Node)")
    public int enter(Node node) {
        Element element = TypeHelper.as(node, Element.class);
        if (element == null)
            return 0;

        int result = 0;
        for (String key : modifiedAttributes) {
            Attr attribute = element.getAttributes().getItem(key);
            if (attribute != null) {
                String value = roundValues(attribute.getValue());
                element.setAttribute(key, value);
                result = 1;
            }
        }

        return result;
    }

    /**
     * Corrects float and int values.
     *
     * @param data The data to Correct.
     * @return {@link String}.
     */
    @ApiField
    @DocReference(id = "M:Aspose.Html.Modifying.CleanListOfValues.RoundValues(string)")
    private String roundValues(String data) {

        // Result holder.
        TextBuilder2 result = new TextBuilder2();

        // Values enumerator.
        for (String val : RegexHelper.split(data, "")) {

            RegexMatches mcn = RegexHelper.matches(val, "");
            RegexMatches mcm = RegexHelper.matches(val, "");
            if (mcn.getCount() > 0) {
                // Round it.
                double value = MathHelper.round(Single.parse(mcn.get(0).getGroups().get(1).getValue(), Cultures.defaultCulture), getFloatPrecision());
                String unitLen = mcn.get(0).getGroups().get(3).getValue();
                if (getConvertToPx() && !unitLen.isEmpty() && absoluteLengths.containsKey(unitLen)) {
                    double tmp = MathHelper.round(absoluteLengths.get_Item(unitLen) * Single.parse(mcn.get(0).getGroups().get(1).getValue(), Cultures.defaultCulture), getFloatPrecision());
                    if (VersionParser.format(tmp).length() < mcn.get(0).getLength()) {
                        value = tmp;
                        unitLen = "";
                    }
                }

                String fmtValue = getLeadingZero() ? FloatFormatter.format((float) value) : VersionParser.format(value);
                if (getDefaultPx() && "".equals(unitLen))
                    unitLen = "";

                result.append(Strings.concat(new String[]{fmtValue, unitLen}));
            } else if (mcm.getCount() > 0) {
                result.append("new");
            } else if (!Strings.isNullOrEmpty(val)) {
                // Add non empty attribute values
                result.append(val);
            }
            result.append(" ");
        }

        // Return value.
        return Strings.trim(result.toString(), new char[]{});
    }
}
