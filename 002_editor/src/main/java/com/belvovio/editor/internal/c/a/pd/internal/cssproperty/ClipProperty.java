/*
 * Handles the clip property, a non-inherited property that defaults to auto. Its value is either
 * the auto keyword or a rect function with exactly four separated components. createValue walks
 * the function's parameter units as a linked list, alternating component and separator. It hands
 * each component to createComponent, which accepts auto or defers to the base manager's length
 * parsing. Any other unit type at the top level is rejected, so a bare length is not a valid clip
 * value.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cssproperty;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.cssvalue2.RectValue;
import com.belvovio.editor.internal.c.a.pd.internal.cssengine.CssEngine;
import com.belvovio.editor.internal.c.a.pd.internal.cssparser.CssLexicalUnit;
import com.belvovio.editor.internal.c.a.pd.internal.cssvaluemanagers.LengthManager;
import com.belvovio.editor.internal.c.a.pd.internal.propertytypes.PropertyType;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSPrimitiveValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CssKeywords;

@ApiType
@DocReference(value = "T:Aspose.Html.Dom.Css.Engine.Property.ClipProperty")
public class ClipProperty extends LengthManager {

    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.ClipProperty.IsInheritedProperty")
    @Override
    public boolean isInherited() {
        return false;
    }

    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.ClipProperty.PropertyName")
    @Override
    public String getPropertyName() {
        return "clip";
    }

    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.ClipProperty.PropertyType")
    @Override
    public PropertyType getPropertyType() {
        return PropertyType.CLIP;
    }

    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.ClipProperty.CreateComponent(ICSSLexicalUnit,CSSEngine)")
    @ApiField
    private CSSPrimitiveValue createComponent(CssLexicalUnit lexicalUnit, CssEngine cssEngine) {
        // 35 is an identifier unit; only "auto" is accepted, compared case-insensitively
        if (lexicalUnit.getLexicalUnitType() == 35) {
            if (Strings.areEqual(lexicalUnit.getStringValue(), CssKeywords.CSSKeywords.AUTO.getStringValue(), (short) 5)) {
                return CssKeywords.CSSKeywords.AUTO;
            }
            // Any other identifier, for example none, fails with the identifier text carried in
            // the exception.
            throw createInvalidIdentifierException(lexicalUnit.getStringValue());
        }
        return (CSSPrimitiveValue) super.createValue(lexicalUnit, cssEngine);
    }

    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.ClipProperty.CreateValue(ICSSLexicalUnit,CSSEngine)")
    @Override
    public CSSValue createValue(CssLexicalUnit lexicalUnit, CssEngine cssEngine) {
        switch (lexicalUnit.getLexicalUnitType()) {
            // Applies the same auto-only identifier rule as createComponent, but to the whole
            // value.
            case 35:
                if (Strings.areEqual(lexicalUnit.getStringValue(), CssKeywords.CSSKeywords.AUTO.getStringValue(), (short) 5)) {
                    return CssKeywords.CSSKeywords.AUTO;
                }
                throw createInvalidIdentifierException(lexicalUnit.getStringValue());
            // rect(top, right, bottom, left): four components separated by comma operators (type 0)
            case 38: {
                // The parameters form a chain of units reached through getNextLexicalUnit. An
                // empty rect() has no first unit and fails here.
                CssLexicalUnit topUnit = lexicalUnit.getParameters();
                if (topUnit == null) {
                    throw createInvalidFunctionException("rect");
                }
                CSSPrimitiveValue top = createComponent(topUnit, cssEngine);
                CssLexicalUnit afterTop = topUnit.getNextLexicalUnit();
                // Each component must be followed by a separator unit of type 0. For example,
                // rect(1px 2px 3px 4px) written without commas fails here, because afterTop is the
                // 2px unit.
                if (afterTop == null || afterTop.getLexicalUnitType() != 0) {
                    throw createInvalidFunctionException("rect");
                }
                CssLexicalUnit rightUnit = afterTop.getNextLexicalUnit();
                if (rightUnit == null) {
                    throw createInvalidFunctionException("rect");
                }
                CSSPrimitiveValue right = createComponent(rightUnit, cssEngine);
                CssLexicalUnit afterRight = rightUnit.getNextLexicalUnit();
                if (afterRight == null || afterRight.getLexicalUnitType() != 0) {
                    throw createInvalidFunctionException("rect");
                }
                CssLexicalUnit bottomUnit = afterRight.getNextLexicalUnit();
                if (bottomUnit == null) {
                    throw createInvalidFunctionException("rect");
                }
                CSSPrimitiveValue bottom = createComponent(bottomUnit, cssEngine);
                CssLexicalUnit afterBottom = bottomUnit.getNextLexicalUnit();
                if (afterBottom == null || afterBottom.getLexicalUnitType() != 0) {
                    throw createInvalidFunctionException("rect");
                }
                CssLexicalUnit leftUnit = afterBottom.getNextLexicalUnit();
                if (leftUnit == null) {
                    throw createInvalidFunctionException("rect");
                }
                CSSPrimitiveValue left = createComponent(leftUnit, cssEngine);
                // Anything after the left component is rejected, so exactly four components are
                // accepted. For example, in rect(1px, 2px, 3px, 4px, 5px) the unit after 4px is a
                // separator and causes the failure.
                if (leftUnit.getNextLexicalUnit() != null) {
                    throw createInvalidFunctionException("rect");
                }
                // For example, rect(1px, 2px, auto, 4px) yields a RectValue with top 1px, right
                // 2px, bottom auto and left 4px, in the order the components were written.
                return new RectValue(top, right, bottom, left);
            }
            default:
                // Anything that is neither an identifier nor the rect function, such as a bare
                // 10px length, reaches this branch and is rejected.
                throw createUnexpectedLexicalUnitException(lexicalUnit);
        }
    }

    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.ClipProperty.GetDefaultValue()")
    @Override
    public CSSValue getDefaultValue() {
        // Returns the shared AUTO constant, the same object createValue returns for the auto
        // keyword.
        return CssKeywords.CSSKeywords.AUTO;
    }
}
