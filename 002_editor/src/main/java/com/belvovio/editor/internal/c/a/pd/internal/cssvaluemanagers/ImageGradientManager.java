/*
 * Parses CSS gradient images. createValue sends function units of type 47 or 41 to
 * createFunctionValue, which picks the linear or radial builder from the lower-cased function
 * name; everything else goes to the handling inherited from the superclass. The builders walk the
 * parameter units as a chain through getNextLexicalUnit. Three private helper managers parse an
 * optional leading direction, each color and each optional stop position. Each color with its
 * position becomes one CSSValueList, and the result is a FunctionValue holding the name plus those
 * lists, preceded by the direction in the linear case.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cssvaluemanagers;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.AbstractMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstructorMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DefaultHolder;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;
import com.belvovio.editor.internal.c.a.pd.internal.cssengine.CssEngine;
import com.belvovio.editor.internal.c.a.pd.internal.cssenum.GradientDirection;
import com.belvovio.editor.internal.c.a.pd.internal.cssparser.CssLexicalUnit;
import com.belvovio.editor.internal.c.a.pd.internal.cssparser.CssParserUtils;
import com.belvovio.editor.internal.css.lexicalunits.InvalidPropertyException;
import com.belvovio.editor.internal.c.a.pd.internal.propertytypes.PropertyType;
import com.belvovio.editor.internal.c.a.pd.internal.css.values.CssPercentageValue;
import com.belvovio.editor.internal.c.a.pd.internal.css.values.FunctionValue;
import com.belvovio.editor.internal.c.a.pd.internal.css.values.StringValue;
import com.belvovio.editor.internal.c.a.pd.internal.enumhelpers.EnumHelper;
import com.belvovio.editor.internal.c.a.ms.lang.StringSwitchMap;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.List2;
import com.belvovio.editor.internal.c.a.s.internal.errors4.NotSupportedException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSPrimitiveValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValueList;

/**
 * Only function units reach the gradient code, and only the two plain gradient names produce a
 * value.
 */
@AbstractMarker
@DocReference(value = "T:Aspose.Html.Dom.Css.Engine.ValueManagers.ImageSourceManager")
@ApiType
public abstract class ImageGradientManager extends UriOrIdentifierOrFunctionManager {
    /**
     * Parses the optional leading angle of a linear gradient; its property metadata methods throw,
     * so it is used only through createValue.
     */
    @ApiField
    @FieldMarker
    @DocReference(value = "F:Aspose.Html.Dom.Css.Engine.ValueManagers.ImageSourceManager._angleManager")
    private final ImageAngleManager angleManager = new ImageAngleManager();
    /**
     * Parses the color of every color stop for both the linear and the radial builder.
     */
    @ApiField
    @FieldMarker
    @DocReference(value = "F:Aspose.Html.Dom.Css.Engine.ValueManagers.ImageSourceManager._colorManager")
    private final ImageColorManager colorManager = new ImageColorManager();
    /**
     * Parses the optional position after a color, using the unit-type table in
     * LengthManager.createValue.
     */
    @ApiField
    @FieldMarker
    @DocReference(value = "F:Aspose.Html.Dom.Css.Engine.ValueManagers.ImageSourceManager._stopManager")
    private final ImageStopManager stopManager = new ImageStopManager();
    /**
     * Index order matters: indices 0 to 3 are the function names switched on in
     * createFunctionValue, and 4 to 7 are the side keywords switched on in
     * tryCreateDirectionValue, so inserting an entry shifts both switches.
     */
    private static final StringSwitchMap gradientKeywords = new StringSwitchMap("linear-gradient", "radial-gradient", "repeating-linear-gradient", "repeating-radial-gradient", "left", "top", "bottom", "right");

    /**
     * Lower-casing first lets "Linear-Gradient" match index 0. Only indices 0 and 1 are built; any
     * other name, including the repeating forms at indices 2 and 3, throws an invalid-lexical-unit
     * exception carrying the unit's type.
     */
    @Override
    @ApiMethod
    @ConstructorMarker
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.ValueManagers.ImageSourceManager.CreateFunctionValue(ICSSLexicalUnit,CSSEngine)")
    protected CSSValue createFunctionValue(CssLexicalUnit lexicalUnit, CssEngine engine) {
        String str = Strings.toLowerCase(lexicalUnit.getFunctionName());
        switch (gradientKeywords.getIndex(str)) {
            case 0:
                return createLinearGradientFunctionValue(str, lexicalUnit, engine);
            case 1:
                return createRadialGradientFunctionValue(str, lexicalUnit, engine);
            default:
                throw CssParserUtils.createInvalidLexicalUnitException(lexicalUnit.getLexicalUnitType());
        }
    }

    /**
     * Builds [direction, stop, stop, ...]. The direction is an angle value, a corner name, or a
     * default angle of 180 when none was given, and each color plus its optional position becomes
     * a CSSValueList. For units [angle, colorA, position, colorB] the result is [angle, [colorA,
     * position], [colorB]], with length reaching 2.
     */
    @ApiField
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.ValueManagers.ImageSourceManager.CreateLinearGradientFunctionValue(string,ICSSLexicalUnit,CSSEngine)")
    private CSSValue createLinearGradientFunctionValue(String str, CssLexicalUnit lexicalUnit, CssEngine engine) {
        CssLexicalUnit cssParameter = lexicalUnit.getParameters();
        // A gradient with no parameters at all is rejected using its function name.
        if (cssParameter == null) {
            throw createInvalidValueException(str);
        }
        List2 arrayList = new List2<>();
        int length = 0;
        DefaultHolder<GradientDirection> desiredDirection = new DefaultHolder(GradientDirection.class);
        CssPercentageValue desiredAngle = null;
        // The one-element arrays act as out parameters, so tryCreateDirectionValue can hand back
        // the direction and the angle along with the next unit; the locals are read back right
        // after the call.
        DefaultHolder[] defaultHolderArr = new DefaultHolder[]{desiredDirection};
        CssPercentageValue[] percentageValueArr = new CssPercentageValue[]{desiredAngle};
        CssLexicalUnit cssLexicalUnitTryCreateDirectionValue = tryCreateDirectionValue(cssParameter, engine, defaultHolderArr, percentageValueArr);
        desiredDirection = defaultHolderArr[0];
        desiredAngle = percentageValueArr[0];
        if (desiredDirection.hasValue()) {
            // A direction value of 4 stores the angle value itself; any other direction is stored
            // as a StringValue of its enum name.
            if (((GradientDirection) desiredDirection.getValue()).get_Value() == 4L) {
                arrayList.addItem(desiredAngle);
            } else {
                arrayList.addItem(new StringValue(EnumHelper.getName(GradientDirection.class, desiredDirection.getValue())));
            }
        } else {
            // No direction was reported, so a default angle of 180 with unit code 11 is used, and
            // the unit returned by tryCreateDirectionValue is read as the first color.
            arrayList.addItem(new CssPercentageValue(180.0f, 11));
        }
        // Each pass consumes one color unit and at most one position unit, and the loop ends when
        // the chain runs out.
        while (cssLexicalUnitTryCreateDirectionValue != null) {
            CSSValueList item = new CSSValueList();
            try {
                item.add(colorManager.createValue(cssLexicalUnitTryCreateDirectionValue, engine));
            } catch (InvalidPropertyException ex) {
                cssLexicalUnitTryCreateDirectionValue = cssLexicalUnitTryCreateDirectionValue.getNextLexicalUnit();
                continue;
            }
            CssLexicalUnit cssLexicalUnitGetNextLexicalUnit = cssLexicalUnitTryCreateDirectionValue.getNextLexicalUnit();
            // If the unit after a color parses as a position, this pass consumes both the color
            // and the position.
            try {
                if (cssLexicalUnitGetNextLexicalUnit != null) {
                    item.add((CSSPrimitiveValue) stopManager.createValue(cssLexicalUnitGetNextLexicalUnit, engine));
                    cssLexicalUnitGetNextLexicalUnit = cssLexicalUnitGetNextLexicalUnit.getNextLexicalUnit();
                }
            } catch (InvalidPropertyException ex2) {
                // not a stop position; the unit is read as the next color
            }
            arrayList.addItem(item);
            length++;
            cssLexicalUnitTryCreateDirectionValue = cssLexicalUnitGetNextLexicalUnit;
        }
        // Fewer than two counted color stops, for example a single color after the direction,
        // makes the whole value invalid.
        if (length < 2) {
            throw createInvalidValueException(str);
        }
        return new FunctionValue(str, (CSSValue[]) arrayList.toArray(new CSSValue[0]));
    }

    /**
     * Builds a radial gradient from a strict sequence of color and optional position, with each
     * stop ended by a unit of type 0. There is no direction parsing, and unlike the linear builder
     * a color that fails to parse throws out of the method instead of being skipped. For units
     * [colorA, 0, colorB, position] the result holds the two lists [colorA] and [colorB,
     * position].
     */
    @ApiField
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.ValueManagers.ImageSourceManager.CreateRadialGradientFunctionValue(string,ICSSLexicalUnit,CSSEngine)")
    private CSSValue createRadialGradientFunctionValue(String str, CssLexicalUnit lexicalUnit, CssEngine engine) {
        CssLexicalUnit cssParameter = lexicalUnit.getParameters();
        if (cssParameter == null) {
            throw createInvalidValueException(str);
        }
        List2 arrayList = new List2<>();
        // The loop is left only through the breaks at the end of the chain or by throwing.
        while (true) {
            CSSValueList item = new CSSValueList();
            item.add(colorManager.createValue(cssParameter, engine));
            CssLexicalUnit cssLexicalUnitGetNextLexicalUnit = cssParameter.getNextLexicalUnit();
            // A color that is the last unit closes the final stop.
            if (cssLexicalUnitGetNextLexicalUnit == null) {
                arrayList.addItem(item);
                break;
            }
            // a unit of type 0 ends each color stop
            if (cssLexicalUnitGetNextLexicalUnit.getLexicalUnitType() != 0) {
                item.add(stopManager.createValue(cssLexicalUnitGetNextLexicalUnit, engine));
                cssLexicalUnitGetNextLexicalUnit = cssLexicalUnitGetNextLexicalUnit.getNextLexicalUnit();
                if (cssLexicalUnitGetNextLexicalUnit == null) {
                    arrayList.addItem(item);
                    break;
                }
            }
            // After a color and its optional position only a type-0 unit may follow; anything
            // else, such as two positions in a row, is invalid.
            if (cssLexicalUnitGetNextLexicalUnit.getLexicalUnitType() != 0) {
                throw createInvalidValueException(str);
            }
            arrayList.addItem(item);
            cssParameter = cssLexicalUnitGetNextLexicalUnit.getNextLexicalUnit();
            // A type-0 unit with nothing after it is a trailing separator and is rejected.
            if (cssParameter == null) {
                throw createInvalidValueException(str);
            }
        }
        // A single color stop is not enough for a gradient.
        if (arrayList.size() < 2) {
            throw createInvalidValueException(str);
        }
        return new FunctionValue(str, (CSSValue[]) arrayList.toArray(new CSSValue[0]));
    }

    /**
     * Unit types 47 and 41 are parsed here as gradient functions; all other types follow the
     * superclass path unchanged.
     */
    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.ValueManagers.ImageSourceManager.CreateValue(ICSSLexicalUnit,CSSEngine)")
    public CSSValue createValue(CssLexicalUnit lexicalUnit, CssEngine engine) {
        if (lexicalUnit.getLexicalUnitType() == 47 || lexicalUnit.getLexicalUnitType() == 41) {
            return createFunctionValue(lexicalUnit, engine);
        }
        return super.createValue(lexicalUnit, engine);
    }

    /**
     * Reads an optional direction from the first parameter and returns the unit after it,
     * reporting the direction and the angle through the one-element arrays. An angle is tried
     * first. Failing that, a unit of type 47 is split on spaces and its side words mapped: one
     * axis gives an angle (top 0, right 90, bottom 180, left 270), and both axes give a corner
     * with no angle. For "to left", "to" matches nothing, "left" sets the horizontal flag true,
     * and the result is Angle with 270. If neither form applies, the unit comes back unchanged
     * with both outputs empty.
     */
    @ApiField
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.ValueManagers.ImageSourceManager.TryCreateDirectionValue(ICSSLexicalUnit,CSSEngine,GradientDirection?,FloatValue)")
    private CssLexicalUnit tryCreateDirectionValue(CssLexicalUnit sourceLexicalUnit, CssEngine engine, DefaultHolder<GradientDirection>[] desiredDirection, CssPercentageValue[] desiredAngle) {
        // Both outputs are reset first, so the caller never reads values left from an earlier
        // call.
        desiredDirection[0] = new DefaultHolder<>(GradientDirection.class);
        desiredAngle[0] = null;
        try {
            desiredAngle[0] = (CssPercentageValue) angleManager.createValue(sourceLexicalUnit, engine);
            desiredDirection[0] = new DefaultHolder<>(GradientDirection.class, GradientDirection.Angle);
            sourceLexicalUnit = sourceLexicalUnit.getNextLexicalUnit();
        } catch (InvalidPropertyException ex) {
            // not an angle; try the side keywords below
        }
        // Testing desiredAngle first also keeps this line from dereferencing the unit after a
        // successful angle parse has advanced it, possibly to null.
        if (desiredAngle[0] == null && sourceLexicalUnit.getLexicalUnitType() == 47) {
            DefaultHolder<Float> dh = new DefaultHolder(Float.class);
            DefaultHolder xh = new DefaultHolder(Boolean.class);
            DefaultHolder yh = new DefaultHolder(Boolean.class);
            // side keywords: both axes give a corner, one axis gives an angle
            for (String str : Strings.split(sourceLexicalUnit.getStringValue(), new char[]{' '}, (short) 1)) {
                int index = gradientKeywords.getIndex(Strings.toLowerCase(str));
                switch (index) {
                    case 4:
                        xh = new DefaultHolder(Boolean.class, true);
                        break;
                    case 5:
                        yh = new DefaultHolder(Boolean.class, true);
                        break;
                    case 6:
                        yh = new DefaultHolder(Boolean.class, false);
                        break;
                    case 7:
                        xh = new DefaultHolder(Boolean.class, false);
                        break;
                }
            }
            // The keyword unit is consumed even when none of its words matched; in that case both
            // outputs stay empty.
            sourceLexicalUnit = sourceLexicalUnit.getNextLexicalUnit();
            // Corner mapping: left and top give TopLeft, right and top TopRight, left and bottom
            // BottomLeft, right and bottom BottomRight; dh stays empty, so no angle is reported.
            if (xh.hasValue() && yh.hasValue()) {
                if (((Boolean) xh.getValue()).booleanValue() && ((Boolean) yh.getValue()).booleanValue()) {
                    desiredDirection[0] = new DefaultHolder<>(GradientDirection.class, GradientDirection.TopLeft);
                } else if (!((Boolean) xh.getValue()).booleanValue() && ((Boolean) yh.getValue()).booleanValue()) {
                    desiredDirection[0] = new DefaultHolder<>(GradientDirection.class, GradientDirection.TopRight);
                } else if (((Boolean) xh.getValue()).booleanValue() && !((Boolean) yh.getValue()).booleanValue()) {
                    desiredDirection[0] = new DefaultHolder<>(GradientDirection.class, GradientDirection.BottomLeft);
                } else if (!((Boolean) xh.getValue()).booleanValue() && !((Boolean) yh.getValue()).booleanValue()) {
                    desiredDirection[0] = new DefaultHolder<>(GradientDirection.class, GradientDirection.BottomRight);
                }
            } else if (xh.hasValue()) {
                dh = new DefaultHolder(Float.class, ((Boolean) xh.getValue()).booleanValue() ? 270.0f : 90.0f);
                desiredDirection[0] = new DefaultHolder<>(GradientDirection.class, GradientDirection.Angle);
            } else if (yh.hasValue()) {
                dh = new DefaultHolder(Float.class, ((Boolean) yh.getValue()).booleanValue() ? 0.0f : 180.0f);
                desiredDirection[0] = new DefaultHolder<>(GradientDirection.class, GradientDirection.Angle);
            }
            // An angle from a single side uses unit code 11, the same code as the linear default
            // of 180.
            if (dh.hasValue()) {
                desiredAngle[0] = new CssPercentageValue(((Float) dh.getValue()).floatValue(), 11);
            }
        }
        return sourceLexicalUnit;
    }

    /**
     * Parses stop positions through LengthManager.createValue; its property metadata and default
     * value throw NotSupportedException2, so the helper works only for parsing values.
     */
    @ApiField
    @DocReference(value = "T:Aspose.Html.Dom.Css.Engine.ValueManagers.ImageSourceManager.ImageSourceStopManager")
    private static class ImageStopManager extends LengthManager {
        @Override
        @ApiOverride
        @ApiMethod
        @ApiMember
        @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.ValueManagers.ImageSourceManager.ImageSourceStopManager.IsInheritedProperty")
        public boolean isInheritedProperty() {
            throw new NotSupportedException2();
        }

        @Override
        @ApiOverride
        @ApiMethod
        @ApiMember
        @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.ValueManagers.ImageSourceManager.ImageSourceStopManager.PropertyName")
        public String getPropertyName() {
            throw new NotSupportedException2();
        }

        @Override
        @ApiOverride
        @ApiMethod
        @ApiMember
        @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.ValueManagers.ImageSourceManager.ImageSourceStopManager.PropertyType")
        public PropertyType getPropertyType() {
            throw new NotSupportedException2();
        }

        @Override
        @ApiMethod
        @ApiMember
        @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.ValueManagers.ImageSourceManager.ImageSourceStopManager.GetDefaultValue()")
        public CSSValue getDefaultValue() {
            throw new NotSupportedException2();
        }
    }

    /**
     * Parses gradient colors through the createValue it inherits; its property metadata and
     * default value throw NotSupportedException2, so it serves only as a parser.
     */
    @ApiField
    @DocReference(value = "T:Aspose.Html.Dom.Css.Engine.ValueManagers.ImageSourceManager.ImageSourceColorManager")
    private static class ImageColorManager extends BaseProperty {
        @Override
        @ApiOverride
        @ApiMethod
        @ApiMember
        @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.ValueManagers.ImageSourceManager.ImageSourceColorManager.IsInheritedProperty")
        public boolean isInheritedProperty() {
            throw new NotSupportedException2();
        }

        @Override
        @ApiOverride
        @ApiMethod
        @ApiMember
        @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.ValueManagers.ImageSourceManager.ImageSourceColorManager.PropertyName")
        public String getPropertyName() {
            throw new NotSupportedException2();
        }

        @Override
        @ApiOverride
        @ApiMethod
        @ApiMember
        @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.ValueManagers.ImageSourceManager.ImageSourceColorManager.PropertyType")
        public PropertyType getPropertyType() {
            throw new NotSupportedException2();
        }

        @Override
        @ApiMethod
        @ApiMember
        @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.ValueManagers.ImageSourceManager.ImageSourceColorManager.GetDefaultValue()")
        public CSSValue getDefaultValue() {
            throw new NotSupportedException2();
        }
    }

    /**
     * Parses the leading angle through AngleManager, and the linear path casts that result to
     * CssPercentageValue; its property metadata and default value throw NotSupportedException2.
     */
    @ApiField
    @DocReference(value = "T:Aspose.Html.Dom.Css.Engine.ValueManagers.ImageSourceManager.ImageSourceAngleManager")
    private static class ImageAngleManager extends AngleManager {
        @Override
        @ApiOverride
        @ApiMethod
        @ApiMember
        @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.ValueManagers.ImageSourceManager.ImageSourceAngleManager.IsInheritedProperty")
        public boolean isInheritedProperty() {
            throw new NotSupportedException2();
        }

        @Override
        @ApiOverride
        @ApiMethod
        @ApiMember
        @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.ValueManagers.ImageSourceManager.ImageSourceAngleManager.PropertyName")
        public String getPropertyName() {
            throw new NotSupportedException2();
        }

        @Override
        @ApiOverride
        @ApiMethod
        @ApiMember
        @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.ValueManagers.ImageSourceManager.ImageSourceAngleManager.PropertyType")
        public PropertyType getPropertyType() {
            throw new NotSupportedException2();
        }

        @Override
        @ApiMethod
        @ApiMember
        @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.ValueManagers.ImageSourceManager.ImageSourceAngleManager.GetDefaultValue()")
        public CSSValue getDefaultValue() {
            throw new NotSupportedException2();
        }
    }
}
