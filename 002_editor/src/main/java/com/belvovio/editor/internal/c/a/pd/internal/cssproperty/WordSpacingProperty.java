/*
 * Describes word-spacing to the style engine: an inherited property that takes either a length or
 * the single keyword "normal". createValue lets the superclass LengthOrIdentifierManager parse the
 * lexical unit, then rejects one kind of primitive value by throwing the superclass's
 * invalid-value exception. computeValue turns "normal" into a zero-valued percentage object before
 * the superclass sees the value, while getDefaultValue still returns the "normal" keyword itself.
 * The one-entry keyword map is static and shared by all instances.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cssproperty;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.collections.IdentifierMap;
import com.belvovio.editor.internal.c.a.pd.internal.cssengine.CSSStyleDeclaration;
import com.belvovio.editor.internal.c.a.pd.internal.cssengine.CssEngine;
import com.belvovio.editor.internal.c.a.pd.internal.cssparser.CssLexicalUnit;
import com.belvovio.editor.internal.c.a.pd.internal.cssvaluemanagers.LengthOrIdentifierManager;
import com.belvovio.editor.internal.c.a.pd.internal.css.values.CssPercentageValue;
import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSPrimitiveValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CssKeywords;
import com.belvovio.editor.internal.c.a.pd.internal.propertytypes.PropertyType;

/**
 * Manager for a value that is either a length or a keyword; length parsing comes from
 * LengthOrIdentifierManager.
 */
@ApiType
@DocReference(value = "T:Aspose.Html.Dom.Css.Engine.Property.WordSpacingProperty")
public class WordSpacingProperty extends LengthOrIdentifierManager {
    /**
     * One-entry keyword table, created at its declaration so the static block below can fill it.
     */
    @ApiField
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Css.Engine.Property.WordSpacingProperty.values")
    private static IdentifierMap<CSSValue> values = new IdentifierMap<>(CSSValue.class);

    static {
        // "normal" is the only identifier in this table.
        values.put("normal", CssKeywords.CSSKeywords.NORMAL);
    }

    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.WordSpacingProperty.IsInheritedProperty")
    @Override
    public boolean isInherited() {
        // Inherited, as CSS defines word-spacing.
        return true;
    }

    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.WordSpacingProperty.PropertyName")
    @Override
    public String getPropertyName() {
        return "word-spacing";
    }

    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.WordSpacingProperty.PropertyType")
    @Override
    public PropertyType getPropertyType() {
        return PropertyType.WORD_SPACING;
    }

    @ApiMember
    @ApiMethod
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.WordSpacingProperty.ComputeValue(Element,CSSEngine,string,CSSStyleDeclaration,CSSValue,int)")
    @Override
    public CSSValue computeValue(Element element, CssEngine cssEngine, String targetPseudoElement, CSSStyleDeclaration parentStyle, CSSValue value, int index) {
        // "normal" computes to a zero value of unit type 5
        if (CSSValue.op_Equality(value, CssKeywords.CSSKeywords.NORMAL))
            return new CssPercentageValue(0.0F, 5);

        // Every value other than "normal", such as a length, is computed by
        // LengthOrIdentifierManager.
        return super.computeValue(element, cssEngine, targetPseudoElement, parentStyle, value, index);
    }

    @ApiMember
    @ApiMethod
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.WordSpacingProperty.CreateValue(Parser.ICSSLexicalUnit,CSSEngine)")
    @Override
    public CSSValue createValue(CssLexicalUnit cssLexicalUnit, CssEngine cssEngine) {
        // The superclass parses first and the checks below only inspect its result; val is
        // dereferenced without a null check.
        CSSValue val = super.createValue(cssLexicalUnit, cssEngine);
        // primitive values (value type 1) of primitive type 2 are rejected
        if (val.getCSSValueType() == 1) {
            // This cast is guarded only by the value-type check just above.
            CSSPrimitiveValue primitiveValue = (CSSPrimitiveValue) val;
            if (primitiveValue.getPrimitiveType() == 2) {
                // The exception is built by the superclass from the value's CSS text and thrown,
                // so a rejected value is never returned to the caller.
                throw createInvalidValueException(val.getCSSText());
            }
        }
        return val;
    }

    @ApiMember
    @ApiMethod
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.WordSpacingProperty.GetDefaultValue()")
    @Override
    public CSSValue getDefaultValue() {
        // The default is the keyword, not the zero value that computeValue produces for it.
        return CssKeywords.CSSKeywords.NORMAL;
    }

    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.WordSpacingProperty.GetIdentifiers()")
    @Override
    public IdentifierMap<CSSValue> getIdentifiers() {
        // Returns the shared static map itself rather than a copy.
        return values;
    }
}
