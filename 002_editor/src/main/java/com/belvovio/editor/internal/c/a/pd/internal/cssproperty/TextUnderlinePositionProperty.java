/*
 * Defines text-underline-position as a keyword-only property on top of IdentifierManager, with its
 * allowed keywords held in a static map exposed through getIdentifiers. The property is inherited,
 * and its default, auto, is also one of the mapped keywords.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cssproperty;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.cssvaluemanagers.IdentifierManager;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CssKeywords.CSSKeywords;
import com.belvovio.editor.internal.c.a.pd.internal.collections.IdentifierMap;
import com.belvovio.editor.internal.c.a.pd.internal.propertytypes.PropertyType;

@ApiType
@DocReference(name = "T:Aspose.Html.Dom.Css.Engine.Property.TextUnderlinePositionProperty")
public class TextUnderlinePositionProperty extends IdentifierManager {
    /**
     * Keyword text to keyword value map, created once for the class and shared by every instance,
     * then filled in the static block below.
     */
    @ApiField
    @ApiStatic
    @DocReference(name = "F:Aspose.Html.Dom.Css.Engine.Property.TextUnderlinePositionProperty.values")
    private static IdentifierMap<CSSValue> identifiers = new IdentifierMap<CSSValue>(CSSValue.class);

    static {
        // Java runs this block after the field initializer above, so the map exists before these
        // five keys, auto, alphabetic, below, left and right, are added.
        identifiers.put("auto", CSSKeywords.AUTO);
        identifiers.put("alphabetic", CSSKeywords.ALPHABETIC);
        identifiers.put("below", CSSKeywords.BELOW);
        identifiers.put("left", CSSKeywords.LEFT);
        identifiers.put("right", CSSKeywords.RIGHT);
    }

    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(name = "P:Aspose.Html.Dom.Css.Engine.Property.TextUnderlinePositionProperty.IsInheritedProperty")
    public boolean isInheritedProperty() {
        return true;
    }

    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(name = "P:Aspose.Html.Dom.Css.Engine.Property.TextUnderlinePositionProperty.PropertyName")
    public String getPropertyName() {
        return "text-underline-position";
    }

    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(name = "P:Aspose.Html.Dom.Css.Engine.Property.TextUnderlinePositionProperty.PropertyType")
    public PropertyType getPropertyType() {
        return PropertyType.TEXT_UNDERLINE_POSITION;
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(name = "M:Aspose.Html.Dom.Css.Engine.Property.TextUnderlinePositionProperty.GetDefaultValue()")
    public CSSValue getDefaultValue() {
        // The default is the same constant stored under the auto key, so an unset value and a
        // parsed auto compare as one keyword.
        return CSSKeywords.AUTO;
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(name = "M:Aspose.Html.Dom.Css.Engine.Property.TextUnderlinePositionProperty.GetIdentifiers()")
    public IdentifierMap<CSSValue> getIdentifiers() {
        // Returns the same static map instance on every call, so all instances see one shared
        // keyword set.
        return identifiers;
    }
}
