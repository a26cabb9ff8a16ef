/*
 * Defines the background-size property for the CSS engine. It supplies the keyword table, a
 * non-inherited status, a list type, a default, and the rules that turn a declaration's lexical
 * units into a value. Parsing walks the chain of units and lets the length-or-identifier base turn
 * each one into a value, collecting them into a list. The exception is cover or contain, which
 * must stand alone and is returned bare rather than wrapped. A one-entry list gets auto appended,
 * and computation is left entirely to the base class.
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
import com.belvovio.editor.internal.c.a.pd.internal.cssparser.CssParserUtils;
import com.belvovio.editor.internal.c.a.pd.internal.cssvaluemanagers.LengthOrIdentifierManager;
import com.belvovio.editor.internal.c.a.pd.internal.propertytypes.PropertyType;
import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValueList;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CssKeywords.CSSKeywords;

@DocReference(value = "T:Aspose.Html.Dom.Css.Engine.Property.BackgroundSizeProperty")
@ApiType()
public class BackgroundSizeProperty extends LengthOrIdentifierManager {
    @ApiField()
    @ApiStatic()
	@DocReference(value = "F:Aspose.Html.Dom.Css.Engine.Property.BackgroundSizeProperty.values")
    private static IdentifierMap<CSSValue> identifiers = new IdentifierMap<CSSValue>(CSSValue.class);

    static {
        identifiers.add("cover", CSSKeywords.COVER);
        identifiers.add("contain", CSSKeywords.CONTAIN);
        identifiers.add("auto", CSSKeywords.AUTO);
    }

    @Override
    @ApiOverride()
    @ApiMethod()
    @ApiMember()
	@DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.BackgroundSizeProperty.IsInheritedProperty")
    public boolean isInherited() {
        return false;
    }

    @Override
    @ApiOverride()
    @ApiMethod()
    @ApiMember()
	@DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.BackgroundSizeProperty.PropertyName")
    public String getPropertyName() {
        return "background-size";
    }

    /**
     * LIST because createValue normally yields a CSSValueList, though a lone cover or contain
     * comes back as a single keyword.
     */
    @Override
    @ApiOverride()
    @ApiMethod()
    @ApiMember()
	@DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.BackgroundSizeProperty.PropertyType")
    public PropertyType getPropertyType() {
        return PropertyType.LIST;
    }

    /**
     * Adds nothing of its own: the list or bare keyword from createValue goes to the base class
     * unchanged.
     */
    @Override
    @ApiMethod()
    @ApiMember()
	@DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.BackgroundSizeProperty.ComputeValue(Element,CSSEngine,string,CSSStyleDeclaration,CSSValue,int)")
    public CSSValue computeValue(Element element, CssEngine engine, String pseudoElement, CSSStyleDeclaration style,
                                 CSSValue value, int lineHeightRef) {
        return super.computeValue(element, engine, pseudoElement, style, value, lineHeightRef);
    }

    @Override
    @ApiMethod()
    @ApiMember()
	@DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.BackgroundSizeProperty.CreateValue(ICSSLexicalUnit,CSSEngine)")
    public CSSValue createValue(CssLexicalUnit lunit, CssEngine engine) {
        // Holds the non-exclusive values in declaration order; a null starting unit leaves it
        // empty, and it is returned with no auto added, since the padding below needs exactly one
        // entry.
        CSSValueList retVal = new CSSValueList();

        while (lunit != null) {
            CSSValue value = super.createValue(lunit, engine);

            // "cover" and "contain" are only valid as the sole value
            if (CSSValue.op_Equality(value, CSSKeywords.COVER) || CSSValue.op_Equality(value, CSSKeywords.CONTAIN)) {
                // Checking both neighbours rejects the keyword wherever it sits: "cover auto"
                // fails on the first unit because it has a next unit, and "auto cover" fails on
                // the second because it has a previous one.
                if (lunit.getPreviousLexicalUnit() != null || lunit.getNextLexicalUnit() != null) {
                    throw CssParserUtils.createInvalidPropertyValueException(value.getCSSText());
                }

                // Returned directly instead of through retVal, so a valid cover or contain yields
                // a single keyword, not a list.
                return value;
            } else {
                retVal.add(value);
            }

            lunit = lunit.getNextLexicalUnit();
        }

        // a single size leaves the second dimension as auto
        if (retVal.getLength() == 1) {
            // Example: "50%" gives [50%, auto], while "10px 20px" already has two entries and is
            // left as is.
            retVal.add(CSSKeywords.AUTO);
        }

        return retVal;
    }

    @Override
    @ApiMethod()
    @ApiMember()
	@DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.BackgroundSizeProperty.GetDefaultValue()")
    public CSSValue getDefaultValue() {
        // Built anew on each call, so a caller that mutates the returned list does not change
        // later defaults.
        return new CSSValueList(new CSSValue[]{ CSSKeywords.AUTO, CSSKeywords.AUTO });
    }

    @Override
    @ApiMethod()
    @ApiMember()
	@DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.BackgroundSizeProperty.GetIdentifiers()")
    public IdentifierMap<CSSValue> getIdentifiers() {
        // Returns the shared static map itself, so entries added through it affect every instance.
        return identifiers;
    }
}
