/*
 * Declares the CSS unicode-bidi property to the style engine as a keyword-only property: it is not
 * inherited, it defaults to NORMAL, and it accepts three keywords. It adds no parsing of its own
 * and relies on the IdentifierManager behaviour it extends, with the keyword table returned from
 * getIdentifiers. The table is static, built once when the class loads and shared by every
 * instance.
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
import com.belvovio.editor.internal.c.a.pd.internal.collections.IdentifierMap;
import com.belvovio.editor.internal.c.a.pd.internal.propertytypes.PropertyType;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CssKeywords.CSSKeywords;

@DocReference(value = "T:Aspose.Html.Dom.Css.Engine.Property.UnicodeBidiProperty")
@ApiType
public class UnicodeBidiProperty extends IdentifierManager {

    /**
     * The field is not final but is assigned only in the static block below; reassigning it would
     * change the keywords for every instance at once.
     */
    @ApiField
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Css.Engine.Property.UnicodeBidiProperty.values")
    private static IdentifierMap<CSSValue> values;

    static {
        // Only these three spellings are entered, and each maps to a shared constant from
        // CSSKeywords.
        IdentifierMap<CSSValue> identifierMap = new IdentifierMap<CSSValue>(CSSValue.class);
        identifierMap.put("normal", CSSKeywords.NORMAL);
        identifierMap.put("embed", CSSKeywords.EMBED);
        identifierMap.put("bidi-override", CSSKeywords.BIDI_OVERRIDE);
        values = identifierMap;
    }

    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.UnicodeBidiProperty.IsInheritedProperty")
    @Override
    public boolean isInherited() {
        return false;
    }

    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.UnicodeBidiProperty.PropertyName")
    @Override
    public String getPropertyName() {
        return "unicode-bidi";
    }

    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.UnicodeBidiProperty.PropertyType")
    @Override
    public PropertyType getPropertyType() {
        return PropertyType.UNICODE_BIDI;
    }

    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.UnicodeBidiProperty.GetDefaultValue()")
    @Override
    public CSSValue getDefaultValue() {
        // This is the same constant as the "normal" table entry, so the default and a parsed
        // "normal" are one object.
        return CSSKeywords.NORMAL;
    }

    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.UnicodeBidiProperty.GetIdentifiers()")
    @Override
    public IdentifierMap<CSSValue> getIdentifiers() {
        return values;
    }
}
