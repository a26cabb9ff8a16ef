/*
 * Declares the rest-before property, which is not inherited and takes six keywords, from none to
 * x-strong, plus whatever else the inherited manager accepts. This class does not override
 * parsing. It supplies the name, the type tag, the keyword table returned by getIdentifiers and a
 * default of NONE, which is itself a key in that table.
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
import com.belvovio.editor.internal.c.a.pd.internal.cssvaluemanagers.TimeOrIdentifierManager;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CssKeywords.CSSKeywords;
import com.belvovio.editor.internal.c.a.pd.internal.propertytypes.PropertyType;

@DocReference("T:Aspose.Html.Dom.Css.Engine.Property.RestBeforeProperty")
@ApiType
public class RestBeforeProperty extends TimeOrIdentifierManager
{
    /**
     * Because the field is static, every instance shares this table, and getIdentifiers returns
     * the map itself.
     */
    @ApiField
    @ApiStatic
    @DocReference("F:Aspose.Html.Dom.Css.Engine.Property.RestBeforeProperty.values")
    private static IdentifierMap<CSSValue> values = new IdentifierMap<>(CSSValue.class);

    static {
        // Six keywords are registered, and none doubles as the default value.
        values.put("none", CSSKeywords.NONE);
        values.put("x-weak", CSSKeywords.X_WEAK);
        values.put("weak", CSSKeywords.WEAK);
        values.put("medium", CSSKeywords.MEDIUM);
        values.put("strong", CSSKeywords.STRONG);
        values.put("x-strong", CSSKeywords.X_STRONG);
    }

    @Override
    @DocReference("P:Aspose.Html.Dom.Css.Engine.Property.RestBeforeProperty.IsInheritedProperty")
    @ApiOverride
    @ApiMethod
    @ApiMember
    public boolean isInheritedProperty() {
        // Returning false marks rest-before as not inherited, matching play-during in this
        // package.
        return false;
    }

    @Override
    @DocReference("P:Aspose.Html.Dom.Css.Engine.Property.RestBeforeProperty.PropertyName")
    @ApiOverride
    @ApiMethod
    @ApiMember
    public String getPropertyName() {
        return "rest-before";
    }

    @Override
    @DocReference("P:Aspose.Html.Dom.Css.Engine.Property.RestBeforeProperty.PropertyType")
    @ApiOverride
    @ApiMethod
    @ApiMember
    public PropertyType getPropertyType() {
        return PropertyType.REST_BEFORE;
    }

    @Override
    @DocReference("M:Aspose.Html.Dom.Css.Engine.Property.RestBeforeProperty.GetDefaultValue()")
    @ApiMethod
    @ApiMember
    public CSSValue getDefaultValue() {
        // The default is the same constant stored under none, so an unset property and an explicit
        // none yield one object.
        return CSSKeywords.NONE;
    }

    @Override
    @DocReference("M:Aspose.Html.Dom.Css.Engine.Property.RestBeforeProperty.GetIdentifiers()")
    @ApiMethod
    @ApiMember
    public IdentifierMap<CSSValue> getIdentifiers() {
        // Callers receive the shared static table, so changes to it reach every instance.
        return values;
    }
}
