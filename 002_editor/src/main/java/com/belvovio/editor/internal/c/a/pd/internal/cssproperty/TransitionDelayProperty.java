/*
 * Parses a transition-delay declaration into a list of CssPercentageValue items and supplies a
 * default that is not inherited. createValue walks the lexical-unit chain through
 * getNextLexicalUnit. It turns each unit of type 31 or 32 into a value with primitive type 14 or
 * 15 and requires a type-0 unit between consecutive values. Any other unit type raises the base
 * class's invalid-unit exception. The default is a one-element list holding 0 with primitive type
 * 15.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cssproperty;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.cssengine.CssEngine;
import com.belvovio.editor.internal.c.a.pd.internal.cssparser.CssLexicalUnit;
import com.belvovio.editor.internal.c.a.pd.internal.propertytypes.PropertyType;
import com.belvovio.editor.internal.c.a.pd.internal.cssvaluemanagers.BaseValueManager;
import com.belvovio.editor.internal.c.a.pd.internal.css.values.CssPercentageValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValueList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;

@ApiType
@DocReference(value = "T:Aspose.Html.Dom.Css.Engine.Property.TransitionDelayProperty")
public class TransitionDelayProperty extends BaseValueManager {
    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.TransitionDelayProperty.IsInheritedProperty")
    public boolean isInherited() {
        return false;
    }

    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.TransitionDelayProperty.PropertyName")
    public String getPropertyName() {
        return "transition-delay";
    }

    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.TransitionDelayProperty.PropertyType")
    public PropertyType getPropertyType() {
        return PropertyType.TRANSITION_DELAY;
    }

    /**
     * Expects the first unit of the chain. Trace: units 31 (2), 0, 32 (500) give a two-item list
     * of (2, type 14) and (500, type 15), while units 31 (2), 32 (500) throw when the second unit
     * is checked at the separator test.
     */
    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.TransitionDelayProperty.CreateValue(ICSSLexicalUnit,CSSEngine)")
    public CSSValue createValue(CssLexicalUnit unit, CssEngine engine) {
        GenericList<CSSValue> items = new GenericList<CSSValue>();

        do {
            // Primitive value type for the lexical unit type
            int primitiveType;

            // The unit's float value is copied unchanged; only the primitive type code depends on
            // the lexical type.
            switch (unit.getLexicalUnitType()) {
                case 31:
                    primitiveType = 14;
                    break;

                case 32:
                    primitiveType = 15;
                    break;

                // Any other lexical type aborts the whole parse, so no partial list is ever
                // returned.
                default:
                    throw createInvalidLexicalUnitException(unit.getLexicalUnitType());
            }

            items.addItem(new CssPercentageValue(unit.getFloatValue(), primitiveType));

            // Moves past the value just added; reaching the end of the chain here is the only
            // normal way out of the loop.
            unit = unit.getNextLexicalUnit();
            if (unit == null) {
                break;
            }

            // Two values must be separated by a type-0 unit, which is consumed here so the next
            // pass starts on the following value.
            if (0 == unit.getLexicalUnitType()) {
                unit = unit.getNextLexicalUnit();
            } else {
                throw createInvalidLexicalUnitException(unit.getLexicalUnitType());
            }
        } while (true);

        // Uses the same true flag as getDefaultValue, so parsed and default values come out in the
        // same list form.
        return new CSSValueList(true, items);
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.TransitionDelayProperty.GetDefaultValue()")
    public CSSValue getDefaultValue() {
        // A new list is built on every call, so callers get separate default objects rather than a
        // shared constant.
        return new CSSValueList(true, new CSSValue[]{new CssPercentageValue(0.0f, 15)});
    }
}
