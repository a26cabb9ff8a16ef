/*
 * Describes the rest-after CSS property by extending the TimeOrIdentifierManager base. It supplies
 * the property name, a PropertyType tag, a non-inherited flag, a default of none and a static
 * table of six keywords that every instance shares. The keywords run from none through x-weak to
 * x-strong. The base consults this table through getIdentifiers whenever it needs to resolve an
 * identifier.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cssproperty;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.cssvaluemanagers.TimeOrIdentifierManager;
import com.belvovio.editor.internal.c.a.pd.internal.collections.IdentifierMap;
import com.belvovio.editor.internal.c.a.pd.internal.propertytypes.PropertyType;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CssKeywords.CSSKeywords;

@ApiType
@DocReference(value = "T:Aspose.Html.Dom.Css.Engine.Property.RestAfterProperty")
public class RestAfterProperty extends TimeOrIdentifierManager {

    /**
     * The static map is shared by all instances and is not final, so reassigning it would change
     * what every instance reports.
     */
    @ApiField
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Css.Engine.Property.RestAfterProperty.values")
    private static IdentifierMap<CSSValue> values = new IdentifierMap<>(CSSValue.class);

    static {
        // Six texts are registered, each mapped to the CSSKeywords constant of the same spelling.
        // Any other identifier is left to the base class to handle.
        values.add("none", CSSKeywords.NONE);
        values.add("x-weak", CSSKeywords.X_WEAK);
        values.add("weak", CSSKeywords.WEAK);
        values.add("medium", CSSKeywords.MEDIUM);
        values.add("strong", CSSKeywords.STRONG);
        values.add("x-strong", CSSKeywords.X_STRONG);
    }

    @Override
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.RestAfterProperty.IsInheritedProperty")
    @ApiMethod
    @ApiMember
    @ApiOverride
    public boolean isInherited() {
        // False means the value is not taken from the parent when an element has no declaration of
        // its own.
        return false;
    }

    @Override
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.RestAfterProperty.PropertyName")
    @ApiMethod
    @ApiMember
    @ApiOverride
    public String getPropertyName() {
        return "rest-after";
    }

    @Override
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.RestAfterProperty.PropertyType")
    @ApiMethod
    @ApiMember
    @ApiOverride
    public PropertyType getPropertyType() {
        return PropertyType.REST_AFTER;
    }

    @Override
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.RestAfterProperty.GetDefaultValue()")
    @ApiMethod
    @ApiMember
    public CSSValue getDefaultValue() {
        // NONE is the same constant registered under "none", so the default equals an explicitly
        // written none.
        return CSSKeywords.NONE;
    }

    @Override
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.RestAfterProperty.GetIdentifiers()")
    @ApiMethod
    @ApiMember
    public IdentifierMap<CSSValue> getIdentifiers() {
        // Hands back the live static map, so additions through it affect every instance.
        return values;
    }
}
