/*
 * Describes the non-inherited mask property to the CSS engine: its name, its URI-or-identifier
 * value kind, a default of CssKeywords.NONE and a keyword table that holds only "none". Parsing
 * and computing are inherited unchanged from UriOrIdentifierManager, and the overrides here only
 * supply the fixed answers that logic asks for.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cssproperty;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.cssvaluemanagers.UriOrIdentifierManager;
import com.belvovio.editor.internal.c.a.pd.internal.collections.IdentifierMap;
import com.belvovio.editor.internal.c.a.pd.internal.propertytypes.PropertyType;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CssKeywords;

@DocReference(value = "T:Aspose.Html.Dom.Css.Engine.Property.MaskProperty")
@ApiType
public class MaskProperty extends UriOrIdentifierManager {
    /**
     * Built once in the static initializer and shared by every MaskProperty instance, it maps the
     * single key "none" to CssKeywords.NONE and holds no other entry.
     */
    @ApiField
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Css.Engine.Property.MaskProperty.values")
    private static IdentifierMap<CSSValue> identifiers;

    static {
        (identifiers = new IdentifierMap(CSSValue.class)).put("none", CssKeywords.NONE);
    }

    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.MaskProperty.IsInheritedProperty")
    public boolean isInherited() {
        // Reports mask as not inherited, so an element without its own mask value does not pick
        // one up from its parent.
        return false;
    }

    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.MaskProperty.PropertyName")
    public String getPropertyName() {
        return "mask";
    }

    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.MaskProperty.PropertyType")
    public PropertyType getPropertyType() {
        return PropertyType.URI_OR_IDENTIFIER;
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.MaskProperty.GetDefaultValue()")
    public CSSValue getDefaultValue() {
        // The default is the same keyword object that the only entry in the identifier map points
        // to, so an unset mask and an explicit none end up with the same value.
        return CssKeywords.NONE;
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.MaskProperty.GetIdentifiers()")
    public IdentifierMap<CSSValue> getIdentifiers() {
        // Returns the shared static map itself rather than a copy, so any change made through the
        // returned map would be seen by every instance and by all later lookups.
        return identifiers;
    }
}
