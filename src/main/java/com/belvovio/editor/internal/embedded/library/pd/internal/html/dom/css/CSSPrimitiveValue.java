/*
 * Defines the shared base for CSS primitive values: a fixed table of integer unit codes plus one
 * unit code stored per instance. The codes run from CSS_UNKNOWN at 0 through CSS_VMAX at 34, and
 * each number in that range is used by exactly one constant. A subclass calls the protected
 * constructor with one of these codes, and getPrimitiveType reports it back unchanged for the life
 * of the object. All reading and writing of the actual number, string, counter, rect or color
 * content is left to subclasses through the abstract getters and setters, each of which takes or
 * returns data in terms of these same unit codes.
 */
package com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMNameAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.AbstractMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstantField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstructorMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.PreservedMember;

/**
 * Represents a CSS primitive value.
 */
@DOMNameAttribute(name = "CSSPrimitiveValue")
@PreservedMember
@DOMObjectAttribute
@AbstractMarker
@ApiMember
@DocReference(enabled = true, match = "origin", alternateId = "", signatureId = "", nameId = "", memberId = "", fullId = "T:Aspose.Html.Dom.Css.CSSPrimitiveValue")
public abstract class CSSPrimitiveValue extends CSSValue {
    /**
     * An attribute value.
     */
    @PreservedMember
    @ConstantField
    @ApiMember
    @DocReference(enabled = true, match = "origin", alternateId = "", signatureId = "", nameId = "", memberId = "", fullId = "F:Aspose.Html.Dom.Css.CSSPrimitiveValue.CSS_ATTR")
    public static final int CSS_ATTR = 24;

    /**
     * A CH unit of measure.
     */
    @PreservedMember
    @ConstantField
    @ApiMember
    @DocReference(enabled = true, match = "origin", alternateId = "", signatureId = "", nameId = "", memberId = "", fullId = "F:Aspose.Html.Dom.Css.CSSPrimitiveValue.CSS_CH")
    public static final int CSS_CH = 20;

    /**
     * A centimeter measurement.
     */
    @PreservedMember
    @ConstantField
    @ApiMember
    @DocReference(enabled = true, match = "origin", alternateId = "", signatureId = "", nameId = "", memberId = "", fullId = "F:Aspose.Html.Dom.Css.CSSPrimitiveValue.CSS_CM")
    public static final int CSS_CM = 6;

    /**
     * A Counter value.
     */
    @PreservedMember
    @ConstantField
    @ApiMember
    @DocReference(enabled = true, match = "origin", alternateId = "", signatureId = "", nameId = "", memberId = "", fullId = "F:Aspose.Html.Dom.Css.CSSPrimitiveValue.CSS_COUNTER")
    public static final int CSS_COUNTER = 25;

    /**
     * A degree measurement.
     */
    @PreservedMember
    @ConstantField
    @ApiMember
    @DocReference(enabled = true, match = "origin", alternateId = "", signatureId = "", nameId = "", memberId = "", fullId = "F:Aspose.Html.Dom.Css.CSSPrimitiveValue.CSS_DEG")
    public static final int CSS_DEG = 11;

    /**
     * Any dimension.
     */
    @PreservedMember
    @ConstantField
    @ApiMember
    @DocReference(enabled = true, match = "origin", alternateId = "", signatureId = "", nameId = "", memberId = "", fullId = "F:Aspose.Html.Dom.Css.CSSPrimitiveValue.CSS_DIMENSION")
    public static final int CSS_DIMENSION = 18;

    /**
     * A centimeter measurement-dppcm.
     */
    @PreservedMember
    @ConstantField
    @ApiMember
    @DocReference(enabled = true, match = "origin", alternateId = "", signatureId = "", nameId = "", memberId = "", fullId = "F:Aspose.Html.Dom.Css.CSSPrimitiveValue.CSS_DPCM")
    public static final int CSS_DPCM = 29;

    /**
     * A inch measurement-dpi.
     */
    @PreservedMember
    @ConstantField
    @ApiMember
    @DocReference(enabled = true, match = "origin", alternateId = "", signatureId = "", nameId = "", memberId = "", fullId = "F:Aspose.Html.Dom.Css.CSSPrimitiveValue.CSS_DPI")
    public static final int CSS_DPI = 28;

    /**
     * A CSS device-independent unit (dppx).
     */
    @PreservedMember
    @ConstantField
    @ApiMember
    @DocReference(enabled = true, match = "origin", alternateId = "", signatureId = "", nameId = "", memberId = "", fullId = "F:Aspose.Html.Dom.Css.CSSPrimitiveValue.CSS_DPPX")
    public static final int CSS_DPPX = 30;

    /**
     * A font size measurement.
     */
    @PreservedMember
    @ConstantField
    @ApiMember
    @DocReference(enabled = true, match = "origin", alternateId = "", signatureId = "", nameId = "", memberId = "", fullId = "F:Aspose.Html.Dom.Css.CSSPrimitiveValue.CSS_EMS")
    public static final int CSS_EMS = 3;

    /**
     * A x-height measurement.
     */
    @PreservedMember
    @ConstantField
    @ApiMember
    @DocReference(enabled = true, match = "origin", alternateId = "", signatureId = "", nameId = "", memberId = "", fullId = "F:Aspose.Html.Dom.Css.CSSPrimitiveValue.CSS_EXS")
    public static final int CSS_EXS = 4;

    /**
     * A grad angle measure.
     */
    @PreservedMember
    @ConstantField
    @ApiMember
    @DocReference(enabled = true, match = "origin", alternateId = "", signatureId = "", nameId = "", memberId = "", fullId = "F:Aspose.Html.Dom.Css.CSSPrimitiveValue.CSS_GRAD")
    public static final int CSS_GRAD = 13;

    /**
     * A Hertz measurement.
     */
    @PreservedMember
    @ConstantField
    @ApiMember
    @DocReference(enabled = true, match = "origin", alternateId = "", signatureId = "", nameId = "", memberId = "", fullId = "F:Aspose.Html.Dom.Css.CSSPrimitiveValue.CSS_HZ")
    public static final int CSS_HZ = 16;

    /**
     * A CSS identifier.
     */
    @PreservedMember
    @ConstantField
    @ApiMember
    @DocReference(enabled = true, match = "origin", alternateId = "", signatureId = "", nameId = "", memberId = "", fullId = "F:Aspose.Html.Dom.Css.CSSPrimitiveValue.CSS_IDENT")
    public static final int CSS_IDENT = 23;

    /**
     * An inch measurement.
     */
    @PreservedMember
    @ConstantField
    @ApiMember
    @DocReference(enabled = true, match = "origin", alternateId = "", signatureId = "", nameId = "", memberId = "", fullId = "F:Aspose.Html.Dom.Css.CSSPrimitiveValue.CSS_IN")
    public static final int CSS_IN = 8;

    /**
     * A KiloHertz (kHz) measurement.
     */
    @PreservedMember
    @ConstantField
    @ApiMember
    @DocReference(enabled = true, match = "origin", alternateId = "", signatureId = "", nameId = "", memberId = "", fullId = "F:Aspose.Html.Dom.Css.CSSPrimitiveValue.CSS_KHZ")
    public static final int CSS_KHZ = 17;

    /**
     * A millimeter (mm) measurement.
     */
    @PreservedMember
    @ConstantField
    @ApiMember
    @DocReference(enabled = true, match = "origin", alternateId = "", signatureId = "", nameId = "", memberId = "", fullId = "F:Aspose.Html.Dom.Css.CSSPrimitiveValue.CSS_MM")
    public static final int CSS_MM = 7;

    /**
     * A millisecond (ms) measurement.
     */
    @PreservedMember
    @ConstantField
    @ApiMember
    @DocReference(enabled = true, match = "origin", alternateId = "", signatureId = "", nameId = "", memberId = "", fullId = "F:Aspose.Html.Dom.Css.CSSPrimitiveValue.CSS_MS")
    public static final int CSS_MS = 14;

    /**
     * A number without an associated unit.
     */
    @PreservedMember
    @ConstantField
    @ApiMember
    @DocReference(enabled = true, match = "origin", alternateId = "", signatureId = "", nameId = "", memberId = "", fullId = "F:Aspose.Html.Dom.Css.CSSPrimitiveValue.CSS_NUMBER")
    public static final int CSS_NUMBER = 1;

    /**
     * A pica measurement.
     */
    @PreservedMember
    @ConstantField
    @ApiMember
    @DocReference(enabled = true, match = "origin", alternateId = "", signatureId = "", nameId = "", memberId = "", fullId = "F:Aspose.Html.Dom.Css.CSSPrimitiveValue.CSS_PC")
    public static final int CSS_PC = 10;

    /**
     * A percentage value.
     */
    @PreservedMember
    @ConstantField
    @ApiMember
    @DocReference(enabled = true, match = "origin", alternateId = "", signatureId = "", nameId = "", memberId = "", fullId = "F:Aspose.Html.Dom.Css.CSSPrimitiveValue.CSS_PERCENTAGE")
    public static final int CSS_PERCENTAGE = 2;

    /**
     * A point measurement.
     */
    @PreservedMember
    @ConstantField
    @ApiMember
    @DocReference(enabled = true, match = "origin", alternateId = "", signatureId = "", nameId = "", memberId = "", fullId = "F:Aspose.Html.Dom.Css.CSSPrimitiveValue.CSS_PT")
    public static final int CSS_PT = 9;

    /**
     * A pixel measurement.
     */
    @PreservedMember
    @ConstantField
    @ApiMember
    @DocReference(enabled = true, match = "origin", alternateId = "", signatureId = "", nameId = "", memberId = "", fullId = "F:Aspose.Html.Dom.Css.CSSPrimitiveValue.CSS_PX")
    public static final int CSS_PX = 5;

    /**
     * A radian angle measurement.
     */
    @PreservedMember
    @ConstantField
    @ApiMember
    @DocReference(enabled = true, match = "origin", alternateId = "", signatureId = "", nameId = "", memberId = "", fullId = "F:Aspose.Html.Dom.Css.CSSPrimitiveValue.CSS_RAD")
    public static final int CSS_RAD = 12;

    /**
     * A Rect value.
     */
    @PreservedMember
    @ConstantField
    @ApiMember
    @DocReference(enabled = true, match = "origin", alternateId = "", signatureId = "", nameId = "", memberId = "", fullId = "F:Aspose.Html.Dom.Css.CSSPrimitiveValue.CSS_RECT")
    public static final int CSS_RECT = 26;

    /**
     * rem (root em) unit.
     */
    @PreservedMember
    @ConstantField
    @ApiMember
    @DocReference(enabled = true, match = "origin", alternateId = "", signatureId = "", nameId = "", memberId = "", fullId = "F:Aspose.Html.Dom.Css.CSSPrimitiveValue.CSS_REM")
    public static final int CSS_REM = 19;

    /**
     * An RGB color value.
     */
    @PreservedMember
    @ConstantField
    @ApiMember
    @DocReference(enabled = true, match = "origin", alternateId = "", signatureId = "", nameId = "", memberId = "", fullId = "F:Aspose.Html.Dom.Css.CSSPrimitiveValue.CSS_RGBCOLOR")
    public static final int CSS_RGBCOLOR = 27;

    /**
     * A seconds (s) measurement.
     */
    @PreservedMember
    @ConstantField
    @ApiMember
    @DocReference(enabled = true, match = "origin", alternateId = "", signatureId = "", nameId = "", memberId = "", fullId = "F:Aspose.Html.Dom.Css.CSSPrimitiveValue.CSS_S")
    public static final int CSS_S = 15;

    /**
     * A STRING value.
     */
    @PreservedMember
    @ConstantField
    @ApiMember
    @DocReference(enabled = true, match = "origin", alternateId = "", signatureId = "", nameId = "", memberId = "", fullId = "F:Aspose.Html.Dom.Css.CSSPrimitiveValue.CSS_STRING")
    public static final int CSS_STRING = 21;

    /**
     * The value is not a recognized CSS2 value.
     */
    @PreservedMember
    @ConstantField
    @ApiMember
    @DocReference(enabled = true, match = "origin", alternateId = "", signatureId = "", nameId = "", memberId = "", fullId = "F:Aspose.Html.Dom.Css.CSSPrimitiveValue.CSS_UNKNOWN")
    public static final int CSS_UNKNOWN = 0;

    /**
     * An URI value.
     */
    @PreservedMember
    @ConstantField
    @ApiMember
    @DocReference(enabled = true, match = "origin", alternateId = "", signatureId = "", nameId = "", memberId = "", fullId = "F:Aspose.Html.Dom.Css.CSSPrimitiveValue.CSS_URI")
    public static final int CSS_URI = 22;

    /**
     * vh unit (1/100 of viewport height).
     */
    @PreservedMember
    @ConstantField
    @ApiMember
    @DocReference(enabled = true, match = "origin", alternateId = "", signatureId = "", nameId = "", memberId = "", fullId = "F:Aspose.Html.Dom.Css.CSSPrimitiveValue.CSS_VH")
    public static final int CSS_VH = 32;

    /**
     * vmax unit (1/100 of viewport width or height depending on which of the
     * two is greater).
     */
    @PreservedMember
    @ConstantField
    @ApiMember
    @DocReference(enabled = true, match = "origin", alternateId = "", signatureId = "", nameId = "", memberId = "", fullId = "F:Aspose.Html.Dom.Css.CSSPrimitiveValue.CSS_VMAX")
    public static final int CSS_VMAX = 34;

    /**
     * vmin unit (1/100 of viewport width or height depending on which of the
     * two is smaller).
     */
    @PreservedMember
    @ConstantField
    @ApiMember
    @DocReference(enabled = true, match = "origin", alternateId = "", signatureId = "", nameId = "", memberId = "", fullId = "F:Aspose.Html.Dom.Css.CSSPrimitiveValue.CSS_VMIN")
    public static final int CSS_VMIN = 33;

    /**
     * vw unit (1/100 of viewport width).
     */
    @PreservedMember
    @ConstantField
    @ApiMember
    @DocReference(enabled = true, match = "origin", alternateId = "", signatureId = "", nameId = "", memberId = "", fullId = "F:Aspose.Html.Dom.Css.CSSPrimitiveValue.CSS_VW")
    public static final int CSS_VW = 31;

    /**
     * Holds the unit code chosen at construction, one of the CSS_* constants above. Because it is
     * private and final, it is written once by the constructor and can never be reassigned, not
     * even by a subclass. The abstract setters take their own unitType argument, but nothing in
     * this class copies that argument here. So if an instance built with CSS_EMS (3) later gets
     * setFloatValue(CSS_PX, 12f), getPrimitiveType still returns 3. A subclass that needs to
     * follow a changed unit must track it in its own state.
     */
    @ApiField
    @FieldMarker
    @DocReference(fullId = "F:Aspose.Html.Dom.Css.CSSPrimitiveValue.unitType")
    private final int unitType;

    /**
     * Gets the value of type associated to an object.
     */
    @DOMNameAttribute(name = "primitiveType")
    @PreservedMember
    @ApiOverride
    @ApiMember
    @DocReference(enabled = true, match = "origin", alternateId = "", signatureId = "", nameId = "", memberId = "", fullId = "P:Aspose.Html.Dom.Css.CSSPrimitiveValue.PrimitiveType")
    public final int getPrimitiveType() {
        // Returns the stored code as is, with no mapping or lookup, so a value built with
        // CSS_PERCENTAGE yields 2. The method is final, so subclasses cannot override it. The
        // answer therefore always equals the constructor argument, whatever the subclass's setters
        // later do.
        return this.unitType;
    }

    /**
     * Initializes a new instance of the CSSPrimitiveValue class.
     */
    @PreservedMember
    @ConstructorMarker
    @DocReference(enabled = true, match = "none|  matchedAsWithOrder| matchedAsWithoutParams", alternateId = "", signatureId = "M:Aspose.Html.Dom.Css.CSSPrimitiveValue.#ctor(#1)", nameId = "M:Aspose.Html.Dom.Css.CSSPrimitiveValue.#ctor", memberId = "", fullId = "M:Aspose.Html.Dom.Css.CSSPrimitiveValue.#ctor(ushort)")
    protected CSSPrimitiveValue(int unitType) {
        // Java requires the superclass constructor call to come before any other statement. Every
        // primitive value passes the same constant 1 to CSSValue here, whatever unit code it is
        // given. Varying that number per subclass would mean changing this line, since subclasses
        // reach CSSValue only through this constructor.
        super(1);
        // The single assignment that the final field requires. The argument is not checked against
        // the CSS_* table, so CSS_UNKNOWN (0) or a number outside 0 to 34, such as 99, is stored
        // and later returned by getPrimitiveType without error. Any range check therefore falls to
        // the subclass that picks the code.
        this.unitType = unitType;
    }

    /**
     * Gets the Counter value.
     *
     * @return The Counter value
     */
    @DOMNameAttribute(name = "getCounterValue")
    @PreservedMember
    @AbstractMarker
    @ApiMember
    @DocReference(enabled = true, match = "none|  matchedAsWithTruncatedParams| matchedAsWithoutParams", alternateId = "", signatureId = "", nameId = "M:Aspose.Html.Dom.Css.CSSPrimitiveValue.GetCounterValue", memberId = "M:Aspose.Html.Dom.Css.CSSPrimitiveValue.GetCounterValue", fullId = "M:Aspose.Html.Dom.Css.CSSPrimitiveValue.GetCounterValue()")
    public abstract Counter getCounterValue();

    /**
     * Gets the float value with a specified unit.
     */
    @DOMNameAttribute(name = "getFloatValue")
    @PreservedMember
    @AbstractMarker
    @ApiMember
    @DocReference(enabled = true, match = "none|  matchedAsWithOrder| matchedAsWithoutParams", alternateId = "", signatureId = "M:Aspose.Html.Dom.Css.CSSPrimitiveValue.GetFloatValue(#1)", nameId = "M:Aspose.Html.Dom.Css.CSSPrimitiveValue.GetFloatValue", memberId = "", fullId = "M:Aspose.Html.Dom.Css.CSSPrimitiveValue.GetFloatValue(ushort)")
    public abstract float getFloatValue(int unitType);

    /**
     * Gets the integer value with a specified unit.
     */
    @PreservedMember
    @AbstractMarker
    @ApiMember
    @DocReference(enabled = true, match = "none|  matchedAsWithOrder| matchedAsWithoutParams", alternateId = "", signatureId = "M:Aspose.Html.Dom.Css.CSSPrimitiveValue.GetIntValue(#1)", nameId = "M:Aspose.Html.Dom.Css.CSSPrimitiveValue.GetIntValue", memberId = "", fullId = "M:Aspose.Html.Dom.Css.CSSPrimitiveValue.GetIntValue(ushort)")
    public abstract int getIntValue(int unitType);

    /**
     * Gets the RGB color value.
     *
     * @return A RGB
     */
    @DOMNameAttribute(name = "getRGBColorValue")
    @PreservedMember
    @AbstractMarker
    @ApiMember
    @DocReference(enabled = true, match = "none|  matchedAsWithTruncatedParams| matchedAsWithoutParams", alternateId = "", signatureId = "", nameId = "M:Aspose.Html.Dom.Css.CSSPrimitiveValue.GetRGBColorValue", memberId = "M:Aspose.Html.Dom.Css.CSSPrimitiveValue.GetRGBColorValue", fullId = "M:Aspose.Html.Dom.Css.CSSPrimitiveValue.GetRGBColorValue()")
    public abstract RGBColor getRGBColorValue();

    /**
     * Gets the Rect value.
     *
     * @return A Rect object
     */
    @DOMNameAttribute(name = "getRectValue")
    @PreservedMember
    @AbstractMarker
    @ApiMember
    @DocReference(enabled = true, match = "none|  matchedAsWithTruncatedParams| matchedAsWithoutParams", alternateId = "", signatureId = "", nameId = "M:Aspose.Html.Dom.Css.CSSPrimitiveValue.GetRectValue", memberId = "M:Aspose.Html.Dom.Css.CSSPrimitiveValue.GetRectValue", fullId = "M:Aspose.Html.Dom.Css.CSSPrimitiveValue.GetRectValue()")
    public abstract Rect getRectValue();

    /**
     * Gets the string value.
     *
     * @return The string value of the current CSS value.
     */
    @DOMNameAttribute(name = "getStringValue")
    @PreservedMember
    @AbstractMarker
    @ApiMember
    @DocReference(enabled = true, match = "none|  matchedAsWithTruncatedParams| matchedAsWithoutParams", alternateId = "", signatureId = "", nameId = "M:Aspose.Html.Dom.Css.CSSPrimitiveValue.GetStringValue", memberId = "M:Aspose.Html.Dom.Css.CSSPrimitiveValue.GetStringValue", fullId = "M:Aspose.Html.Dom.Css.CSSPrimitiveValue.GetStringValue()")
    public abstract String getStringValue();

    /**
     * Sets the float value with a specified unit.
     */
    @DOMNameAttribute(name = "setFloatValue")
    @PreservedMember
    @AbstractMarker
    @ApiMember
    @DocReference(enabled = true, match = "none|  matchedAsWithOrder| matchedAsWithoutParams", alternateId = "", signatureId = "M:Aspose.Html.Dom.Css.CSSPrimitiveValue.SetFloatValue(#2)", nameId = "M:Aspose.Html.Dom.Css.CSSPrimitiveValue.SetFloatValue", memberId = "", fullId = "M:Aspose.Html.Dom.Css.CSSPrimitiveValue.SetFloatValue(ushort,float)")
    public abstract void setFloatValue(int unitType, float floatValue);

    /**
     * Sets the integer value with a specified unit.
     */
    @PreservedMember
    @AbstractMarker
    @ApiMember
    @DocReference(enabled = true, match = "none|  matchedAsWithOrder| matchedAsWithoutParams", alternateId = "", signatureId = "M:Aspose.Html.Dom.Css.CSSPrimitiveValue.SetIntValue(#2)", nameId = "M:Aspose.Html.Dom.Css.CSSPrimitiveValue.SetIntValue", memberId = "", fullId = "M:Aspose.Html.Dom.Css.CSSPrimitiveValue.SetIntValue(ushort,int)")
    public abstract void setIntValue(int unitType, int intValue);

    /**
     * Sets the string value with the specified unit.
     */
    @DOMNameAttribute(name = "setStringValue")
    @PreservedMember
    @AbstractMarker
    @ApiMember
    @DocReference(enabled = true, match = "none|  matchedAsWithOrder| matchedAsWithoutParams", alternateId = "", signatureId = "M:Aspose.Html.Dom.Css.CSSPrimitiveValue.SetStringValue(#2)", nameId = "M:Aspose.Html.Dom.Css.CSSPrimitiveValue.SetStringValue", memberId = "", fullId = "M:Aspose.Html.Dom.Css.CSSPrimitiveValue.SetStringValue(ushort,string)")
    public abstract void setStringValue(int unitType, String stringValue);
}
