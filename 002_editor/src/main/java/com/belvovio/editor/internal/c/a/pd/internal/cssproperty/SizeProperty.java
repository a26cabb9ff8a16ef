/*
 * Describes the inherited "size" property on top of LengthOrIdentifierManager, with AUTO as its
 * default. createValue turns a chain of lexical units into either the lone AUTO keyword or a list
 * of at most two values, allowing one orientation keyword and one page size keyword. It throws
 * when the chain breaks those rules. computeValue duplicates a single-entry list, except for
 * primitive type 23, before the superclass computes it. Keywords come from a static map filled
 * once at class load and shared by every instance.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cssproperty;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.cssengine.CssEngine;
import com.belvovio.editor.internal.c.a.pd.internal.cssengine.CSSStyleDeclaration;
import com.belvovio.editor.internal.c.a.pd.internal.collections.IdentifierMap;
import com.belvovio.editor.internal.c.a.pd.internal.propertytypes.PropertyType;
import com.belvovio.editor.internal.c.a.pd.internal.cssvaluemanagers.LengthOrIdentifierManager;
import com.belvovio.editor.internal.c.a.pd.internal.cssparser.CssLexicalUnit;
import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CssKeywords.CSSKeywords;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSPrimitiveValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValueList;

@DocReference(value = "T:Aspose.Html.Dom.Css.Engine.Property.SizeProperty")
@ApiType
public class SizeProperty extends LengthOrIdentifierManager {

    /**
     * Keyword table shared by all instances and filled only by the static initializer;
     * getIdentifiers hands out this same map.
     */
    @ApiField
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Css.Engine.Property.SizeProperty.values")
    private static IdentifierMap<CSSValue> identifiers;

    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.SizeProperty.IsInheritedProperty")
    public boolean isInherited() {
        // Constant answer: each instance reports "size" as inherited.
        return true;
    }

    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.SizeProperty.PropertyName")
    public String getPropertyName() {
        return "size";
    }

    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.SizeProperty.PropertyType")
    public PropertyType getPropertyType() {
        return PropertyType.SIZE;
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.SizeProperty.ComputeValue(Element,CSSEngine,string,CSSStyleDeclaration,CSSValue,int)")
    public CSSValue computeValue(Element element, CssEngine engine, String pseudoElt,
                                 CSSStyleDeclaration style, CSSValue value, int specificity) {
        // A lone value (other than primitive type 23) is repeated so the list holds two entries
        if (value.getCSSValueType() == 2 && ((CSSValueList) value).getLength() == 1) {
            // Example: a list holding only a4 becomes a4 a4 before the superclass sees it. The
            // list is extended in place, so the value object passed in also ends up with two
            // entries.
            CSSValueList list = (CSSValueList) value;
            // The primitive type is masked to its low 16 bits before it is compared with 23; an
            // entry of that type stays single.
            if ((((CSSPrimitiveValue) list.get_Item(0)).getPrimitiveType() & 65535) != 23) {
                list.add(list.get_Item(0));
            }
        }
        // Every case reaches the superclass unchanged apart from the padding above, including
        // two-entry lists and a single entry of type 23.
        CSSValue size = super.computeValue(element, engine, pseudoElt, style, value, specificity);
        return size;
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.SizeProperty.CreateValue(ICSSLexicalUnit,CSSEngine)")
    public CSSValue createValue(CssLexicalUnit lu, CssEngine engine) {
        // Accepts "auto" alone, or at most two values with at most one orientation and one page size keyword
        CSSValueList values = new CSSValueList();
        // Each flag allows one keyword of its kind: orientationSet covers portrait and landscape,
        // and sizeSet covers any other keyword except auto.
        boolean orientationSet = false;
        boolean sizeSet = false;
        // Walks the chain of lexical units; if lu is null on entry, the loop is skipped and an
        // empty list is returned.
        while (lu != null) {
            switch (lu.getLexicalUnitType()) {
                // Units of lexical type 35 take the keyword path: the superclass builds the value,
                // which is then checked against the auto, count, order and kind rules.
                case 35:
                    CSSValue value = super.createValue(lu, engine);
                    if (CSSValue.op_Equality(value, CSSKeywords.AUTO)) {
                        // auto is accepted only with no neighbour on either side and is returned
                        // unwrapped; "auto a4" throws at the auto unit.
                        if (lu.getPreviousLexicalUnit() == null && lu.getNextLexicalUnit() == null) {
                            return value;
                        }
                        throw createException(lu.getLexicalUnitType());
                    }
                    // Rejects a third value, and any keyword that follows a non-keyword unit, so
                    // "10cm a4" throws at a4.
                    if (values.getLength() == 2 || (lu.getPreviousLexicalUnit() != null && lu.getPreviousLexicalUnit().getLexicalUnitType() != 35)) {
                        throw createException(lu.getLexicalUnitType());
                    }
                    // Trace for "a4 landscape": a4 sets sizeSet, landscape sets orientationSet,
                    // and a two-entry list results. "a4 a5" throws at a5 because sizeSet is
                    // already true.
                    if (CSSValue.op_Equality(value, CSSKeywords.PORTRAIT) || CSSValue.op_Equality(value, CSSKeywords.LANDSCAPE)) {
                        if (orientationSet) {
                            throw createException(lu.getLexicalUnitType());
                        }
                        orientationSet = true;
                    } else {
                        if (sizeSet) {
                            throw createException(lu.getLexicalUnitType());
                        }
                        sizeSet = true;
                    }
                    values.add(value);
                    break;
                default:
                    // Non-keyword units may not follow a keyword or exceed two values: "10cm 20cm"
                    // yields two entries, "a4 10cm" throws at 10cm, and a third length throws.
                    if (values.getLength() == 2 || (lu.getPreviousLexicalUnit() != null && lu.getPreviousLexicalUnit().getLexicalUnitType() == 35)) {
                        throw createException(lu.getLexicalUnitType());
                    }
                    values.add(super.createValue(lu, engine));
                    break;
            }
            lu = lu.getNextLexicalUnit();
        }
        // The list holds one or two entries, or none when the chain was empty.
        return values;
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.SizeProperty.GetDefaultValue()")
    public CSSValue getDefaultValue() {
        // Matches the bare AUTO that createValue returns for a lone auto.
        return CSSKeywords.AUTO;
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.SizeProperty.GetIdentifiers()")
    public IdentifierMap<CSSValue> getIdentifiers() {
        return identifiers;
    }

    static {
        // Eleven keywords: auto, the two orientations and eight page size names. createValue
        // counts any keyword that is not auto, portrait or landscape as the size part.
        identifiers = new IdentifierMap<CSSValue>(CSSValue.class);
        identifiers.put("auto", CSSKeywords.AUTO);
        identifiers.put("landscape", CSSKeywords.LANDSCAPE);
        identifiers.put("portrait", CSSKeywords.PORTRAIT);
        identifiers.put("a5", CSSKeywords.A5);
        identifiers.put("a4", CSSKeywords.A4);
        identifiers.put("a3", CSSKeywords.A3);
        identifiers.put("b5", CSSKeywords.B5);
        identifiers.put("b4", CSSKeywords.B4);
        identifiers.put("letter", CSSKeywords.LETTER);
        identifiers.put("legal", CSSKeywords.LEGAL);
        identifiers.put("ledger", CSSKeywords.LEDGER);
    }
}
