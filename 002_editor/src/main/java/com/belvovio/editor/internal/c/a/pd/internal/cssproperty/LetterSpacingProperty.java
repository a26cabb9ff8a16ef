/*
 * Defines letter-spacing as an inherited length property whose only keyword is normal, which is
 * also its default. Parsing and computation of lengths come from the length-or-identifier base
 * class. The one override of computation maps normal to a zero length before the base class sees
 * it, so the initial value computes to zero.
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
import com.belvovio.editor.internal.c.a.pd.internal.cssvaluemanagers.LengthOrIdentifierManager;
import com.belvovio.editor.internal.c.a.pd.internal.propertytypes.PropertyType;
import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CssKeywords.CSSKeywords;

@DocReference(value = "T:Aspose.Html.Dom.Css.Engine.Property.LetterSpacingProperty")
@ApiType()
public class LetterSpacingProperty extends LengthOrIdentifierManager {
    @ApiField()
    @ApiStatic()
	@DocReference(value = "F:Aspose.Html.Dom.Css.Engine.Property.LetterSpacingProperty.values")
    private static IdentifierMap<CSSValue> identifiers = new IdentifierMap<CSSValue>(CSSValue.class);

    static {
        identifiers.add("normal", CSSKeywords.NORMAL);
    }

    @Override
    @ApiOverride()
    @ApiMethod()
    @ApiMember()
	@DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.LetterSpacingProperty.IsInheritedProperty")
    public boolean isInherited() {
        // True, unlike background-size, the radius property and line-stacking-ruby, which all
        // return false.
        return true;
    }

    @Override
    @ApiOverride()
    @ApiMethod()
    @ApiMember()
	@DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.LetterSpacingProperty.PropertyName")
    public String getPropertyName() {
        return "letter-spacing";
    }

    @Override
    @ApiOverride()
    @ApiMethod()
    @ApiMember()
	@DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.LetterSpacingProperty.PropertyType")
    public PropertyType getPropertyType() {
        // LENGTH rather than an identifier type, because the only keyword is turned into a length
        // when computed.
        return PropertyType.LENGTH;
    }

    @Override
    @ApiMethod()
    @ApiMember()
	@DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.LetterSpacingProperty.ComputeValue(Element,CSSEngine,string,CSSStyleDeclaration,CSSValue,int)")
    public CSSValue computeValue(Element element, CssEngine engine, String pseudoElement, CSSStyleDeclaration style,
                                 CSSValue value, int lineHeightRef) {
        // "normal" computes to zero spacing
        if (CSSValue.op_Equality(value, CSSKeywords.NORMAL)) {
            return CSSKeywords.ZERO;
        } else {
            // Every other value, such as 2px or 0.1em, goes to the base class unchanged.
            return super.computeValue(element, engine, pseudoElement, style, value, lineHeightRef);
        }
    }

    @Override
    @ApiMethod()
    @ApiMember()
	@DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.LetterSpacingProperty.GetDefaultValue()")
    public CSSValue getDefaultValue() {
        // The keyword rather than ZERO, so the specified default stays normal and only its
        // computed form becomes zero.
        return CSSKeywords.NORMAL;
    }

    @Override
    @ApiMethod()
    @ApiMember()
	@DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.LetterSpacingProperty.GetIdentifiers()")
    public IdentifierMap<CSSValue> getIdentifiers() {
        // Returns the shared map itself; changes made through it reach all instances.
        return identifiers;
    }
}
