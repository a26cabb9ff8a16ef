/*
 * Declares padding-block-start as a non-inherited property built on LengthOrIdentifierManager. Its
 * only registered identifier is auto, and its default is the CSSKeywords.ZERO constant. It
 * overrides neither createValue nor computeValue, so parsing and computation both come directly
 * from the base class.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cssproperty;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;
import com.belvovio.editor.internal.c.a.pd.internal.cssvaluemanagers.LengthOrIdentifierManager;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CssKeywords.CSSKeywords;
import com.belvovio.editor.internal.c.a.pd.internal.collections.IdentifierMap;
import com.belvovio.editor.internal.c.a.pd.internal.propertytypes.PropertyType;

@DocReference(name = "T:Aspose.Html.Dom.Css.Engine.Property.PaddingBlockStartProperty")
@ApiType
public class PaddingBlockStartProperty extends LengthOrIdentifierManager {
    /**
     * Identifier table returned by getIdentifiers. The static block populates it once, at class
     * load, with the single auto keyword.
     */
    @ApiField
    @FieldMarker
    @ApiStatic
    @DocReference(name = "F:Aspose.Html.Dom.Css.Engine.Property.PaddingBlockStartProperty.Values")
    private static final IdentifierMap<CSSValue> values = new IdentifierMap<CSSValue>(CSSValue.class);

    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(name = "P:Aspose.Html.Dom.Css.Engine.Property.PaddingBlockStartProperty.IsInheritedProperty")
    public boolean isInherited() {
        return false;
    }

    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(name = "P:Aspose.Html.Dom.Css.Engine.Property.PaddingBlockStartProperty.PropertyName")
    public String getPropertyName() {
        return "padding-block-start";
    }

    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(name = "P:Aspose.Html.Dom.Css.Engine.Property.PaddingBlockStartProperty.PropertyType")
    public PropertyType getPropertyType() {
        return PropertyType.PADDING_BLOCK_START;
    }

    /**
     * The default is CSSKeywords.ZERO rather than the auto identifier the table accepts, so an
     * unset property and an explicit auto are distinct values.
     */
    @Override
    @ApiMethod
    @ApiMember
    @DocReference(name = "M:Aspose.Html.Dom.Css.Engine.Property.PaddingBlockStartProperty.GetDefaultValue()")
    public CSSValue getDefaultValue() {
        return CSSKeywords.ZERO;
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(name = "M:Aspose.Html.Dom.Css.Engine.Property.PaddingBlockStartProperty.GetIdentifiers()")
    public IdentifierMap<CSSValue> getIdentifiers() {
        return values;
    }

    static {
        // auto is the sole identifier registered for this property.
        values.put("auto", CSSKeywords.AUTO);
    }
}
