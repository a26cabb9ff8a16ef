/*
 * Parses transition-duration as a comma-separated list of times. Each time is stored as a
 * CssPercentageValue tagged with a millisecond or second value type. createValue alternates
 * between reading a time unit and a comma unit until the chain ends, and throws an
 * unexpected-lexical-unit exception for anything else. The property is not inherited and defaults
 * to a one-entry list holding zero seconds.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cssproperty;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.cssengine.CssEngine;
import com.belvovio.editor.internal.c.a.pd.internal.cssparser.CssLexicalUnit;
import com.belvovio.editor.internal.c.a.pd.internal.css.values.CssPercentageValue;
import com.belvovio.editor.internal.c.a.pd.internal.cssvaluemanagers.BaseValueManager;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValueList;
import com.belvovio.editor.internal.c.a.pd.internal.propertytypes.PropertyType;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.List2;

@ApiType
@DocReference(name = "T:Aspose.Html.Dom.Css.Engine.Property.TransitionDurationProperty")
public class TransitionDurationProperty extends BaseValueManager {
    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(name = "P:Aspose.Html.Dom.Css.Engine.Property.TransitionDurationProperty.IsInheritedProperty")
    public boolean isInheritedProperty() {
        return false;
    }

    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(name = "P:Aspose.Html.Dom.Css.Engine.Property.TransitionDurationProperty.PropertyName")
    public String getPropertyName() {
        return "transition-duration";
    }

    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(name = "P:Aspose.Html.Dom.Css.Engine.Property.TransitionDurationProperty.PropertyType")
    public PropertyType getPropertyType() {
        return PropertyType.TRANSITION_DURATION;
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(name = "M:Aspose.Html.Dom.Css.Engine.Property.TransitionDurationProperty.CreateValue(ICSSLexicalUnit,CSSEngine)")
    public CSSValue createValue(CssLexicalUnit lexicalUnit, CssEngine engine) {
        // Holds one value per time in input order; a value is added before the loop can break, so
        // a returned list always has at least one entry.
        List2<CSSValue> values = new List2<CSSValue>();
        // Every switch branch that does not throw assigns this, so it is always set before the
        // value is built.
        int pt;

        // Each pass reads one time, then stops at the end of the chain or requires a comma before
        // the next time. For example, 1s, 200ms yields 1 with type 15, then 200 with type 14.
        while (true) {
            // lexical unit 31 (milliseconds) maps to value type 14, 32 (seconds) to 15
            switch (lexicalUnit.getLexicalUnitType()) {
                case 31:
                    pt = 14;
                    break;
                case 32:
                    pt = 15;
                    break;
                default:
                    throw createUnexpectedLexicalUnitException(lexicalUnit.getLexicalUnitType());
            }

            // The float is passed as read, together with the unit's type; this method does no
            // conversion between milliseconds and seconds.
            values.addItem(new CssPercentageValue(lexicalUnit.getFloatValue(), pt));

            lexicalUnit = lexicalUnit.getNextLexicalUnit();
            if (lexicalUnit == null)
                break;

            // 0: comma separator between durations
            if (0 != lexicalUnit.getLexicalUnitType())
                throw createUnexpectedLexicalUnitException(lexicalUnit.getLexicalUnitType());

            // Steps past the comma so the next pass starts on the following time unit.
            lexicalUnit = lexicalUnit.getNextLexicalUnit();
        }
        return new CSSValueList(true, values);
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(name = "M:Aspose.Html.Dom.Css.Engine.Property.TransitionDurationProperty.GetDefaultValue()")
    public CSSValue getDefaultValue() {
        // Builds a fresh list on each call, holding a single zero of type 15, the seconds type
        // used for unit 32 above.
        return new CSSValueList(true, new CSSValue[]{
                new CssPercentageValue(0f, 15)
        });
    }
}
