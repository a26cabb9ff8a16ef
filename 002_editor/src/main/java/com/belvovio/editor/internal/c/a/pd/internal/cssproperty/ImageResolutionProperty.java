/*
 * Defines the image-resolution CSS property on top of ResolutionOrIdentifierManager, which
 * receives two extra keywords, from-image and snap. Parsing differs from a single-value manager.
 * createValue walks the whole chain of lexical units and wraps each per-unit result in a
 * CSSValueList, so the parsed value is a list even for one token. The default is likewise a
 * one-item list holding DEFAULT_RESOLUTION, so parsed and default values have the same shape.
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
import com.belvovio.editor.internal.c.a.pd.internal.cssengine.CssEngine;
import com.belvovio.editor.internal.c.a.pd.internal.cssparser.CssLexicalUnit;
import com.belvovio.editor.internal.c.a.pd.internal.propertytypes.PropertyType;
import com.belvovio.editor.internal.c.a.pd.internal.cssvaluemanagers.ResolutionOrIdentifierManager;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValueList;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CssKeywords;

@DocReference(value = "T:Aspose.Html.Dom.Css.Engine.Property.ImageResolutionProperty")
@ApiType
public class ImageResolutionProperty extends ResolutionOrIdentifierManager {

    @ApiField
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Css.Engine.Property.ImageResolutionProperty.values")
    private static IdentifierMap<CSSValue> keywords = new IdentifierMap<CSSValue>(CSSValue.class);

    static {
        keywords.put("from-image", CssKeywords.CSSKeywords.FROM_IMAGE);
        keywords.put("snap", CssKeywords.CSSKeywords.SNAP);
    }

    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.ImageResolutionProperty.IsInheritedProperty")
    public boolean isInherited() {
        return true;
    }

    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.ImageResolutionProperty.PropertyName")
    public String getPropertyName() {
        return "image-resolution";
    }

    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.ImageResolutionProperty.PropertyType")
    public PropertyType getPropertyType() {
        return PropertyType.IMAGE_RESOLUTION;
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.ImageResolutionProperty.CreateValue(ICSSLexicalUnit,CSSEngine)")
    public CSSValue createValue(CssLexicalUnit lexicalUnit, CssEngine cssEngine) {
        // Each lexical unit in the chain becomes one item of the value list
        CSSValueList list = new CSSValueList();
        // lexicalUnit must not be null on entry, because the body, including the
        // getNextLexicalUnit call, runs once before any null test.
        do {
            // Each call hands the base manager the unit at the head of the remaining chain. For
            // "from-image snap" the loop runs twice, and the list gets two items in source order.
            list.add(super.createValue(lexicalUnit, cssEngine));
            lexicalUnit = lexicalUnit.getNextLexicalUnit();
        } while (lexicalUnit != null);
        return list;
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.ImageResolutionProperty.GetDefaultValue()")
    public CSSValue getDefaultValue() {
        // A new list is built on each call, so callers never share one default list object and
        // changing one default cannot affect another.
        return new CSSValueList(new CSSValue[]{CssKeywords.CSSKeywords.DEFAULT_RESOLUTION});
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.ImageResolutionProperty.GetIdentifiers()")
    public IdentifierMap<CSSValue> getIdentifiers() {
        return keywords;
    }
}
