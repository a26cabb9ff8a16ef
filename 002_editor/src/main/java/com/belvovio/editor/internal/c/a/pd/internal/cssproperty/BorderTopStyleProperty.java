/*
 * Describes the border-top-style property to the style engine: a fixed table of ten border-style
 * keywords, no inheritance, and "none" as both the default and the computed result of "initial". A
 * single static map is built once at class load, shared by every instance and handed out through
 * getIdentifiers, which is how the superclass IdentifierManager finds the accepted keywords.
 * computeValue handles only "initial" itself and passes every other value on to the superclass.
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
import com.belvovio.editor.internal.c.a.pd.internal.cssvaluemanagers.IdentifierManager;
import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CssKeywords;
import com.belvovio.editor.internal.c.a.pd.internal.propertytypes.PropertyType;

/**
 * Keyword-only property manager; parsing and the rest of value computation come from
 * IdentifierManager, and only the overrides below are specific to this property.
 */
@DocReference(value = "T:Aspose.Html.Dom.Css.Engine.Property.BorderTopStyleProperty")
@ApiType
public class BorderTopStyleProperty extends IdentifierManager {
    /**
     * Table from keyword text to keyword value; being static, it is filled once at class load and
     * the same map is seen by all instances.
     */
    @ApiField
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Css.Engine.Property.BorderTopStyleProperty.values")
    private static IdentifierMap<CSSValue> values;

    static {
        // The map is created inside the static block rather than at the declaration, so it must
        // stay ahead of the puts that follow.
        values = new IdentifierMap<CSSValue>(CSSValue.class);
        // Each entry is keyed by the lowercase keyword text and maps to the matching shared
        // keyword constant; supporting another border style means adding one more line here.
        values.put("none", CssKeywords.CSSKeywords.NONE);
        values.put("hidden", CssKeywords.CSSKeywords.HIDDEN);
        values.put("dotted", CssKeywords.CSSKeywords.DOTTED);
        values.put("dashed", CssKeywords.CSSKeywords.DASHED);
        values.put("solid", CssKeywords.CSSKeywords.SOLID);
        values.put("double", CssKeywords.CSSKeywords.DOUBLE);
        values.put("groove", CssKeywords.CSSKeywords.GROOVE);
        values.put("ridge", CssKeywords.CSSKeywords.RIDGE);
        values.put("inset", CssKeywords.CSSKeywords.INSET);
        values.put("outset", CssKeywords.CSSKeywords.OUTSET);
    }

    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.BorderTopStyleProperty.IsInheritedProperty")
    @Override
    public boolean isInherited() {
        // Reports the property as not inherited, as CSS defines border-top-style.
        return false;
    }

    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.BorderTopStyleProperty.PropertyName")
    @Override
    public String getPropertyName() {
        // CSS name of the property, spelled as in style sheets.
        return "border-top-style";
    }

    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.BorderTopStyleProperty.PropertyType")
    @Override
    public PropertyType getPropertyType() {
        return PropertyType.BORDER_TOP_STYLE;
    }

    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.BorderTopStyleProperty.#ctor()")
    public BorderTopStyleProperty() {
    }

    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.BorderTopStyleProperty.ComputeValue(Element,CSSEngine,string,CSSStyleDeclaration,CSSValue,int)")
    @Override
    public CSSValue computeValue(Element element, CssEngine cssEngine, String targetPseudoElement, CSSStyleDeclaration parentStyle, CSSValue value, int index) {
        // "initial" resolves to the same NONE constant that getDefaultValue returns, so the two
        // agree; if the default ever changes, this return has to change with it.
        if (CSSValue.op_Equality(value, CssKeywords.CSSKeywords.INITIAL)) {
            return CssKeywords.CSSKeywords.NONE;
        }

        // Any other value, for example "dashed", is computed by IdentifierManager.
        return super.computeValue(element, cssEngine, targetPseudoElement, parentStyle, value, index);
    }
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.BorderTopStyleProperty.GetDefaultValue()")
    @Override
    public CSSValue getDefaultValue() {
        // Same NONE constant that computeValue returns for "initial".
        return CssKeywords.CSSKeywords.NONE;
    }

    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.BorderTopStyleProperty.GetIdentifiers()")
    @Override
    public IdentifierMap<CSSValue> getIdentifiers() {
        // Returns the shared static map itself, not a copy, so a change made through it is seen by
        // every instance.
        return values;
    }
}
