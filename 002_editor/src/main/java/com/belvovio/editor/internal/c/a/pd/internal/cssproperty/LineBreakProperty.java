/*
 * Describes the inherited line-break property as keyword-only, with four accepted values: auto,
 * loose, normal and strict. The static block builds the keyword map once when the class loads, and
 * getIdentifiers returns that map. The other overrides report the name line-break, the LINE_BREAK
 * type tag, that the property is inherited, and auto as its default.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cssproperty;

import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CssKeywords.CSSKeywords;
import com.belvovio.editor.internal.c.a.pd.internal.collections.IdentifierMap;
import com.belvovio.editor.internal.c.a.pd.internal.propertytypes.PropertyType;
import com.belvovio.editor.internal.c.a.pd.internal.cssvaluemanagers.IdentifierManager;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;

@DocReference(value = "T:Aspose.Html.Dom.Css.Engine.Property.LineBreakProperty")
@ApiType
public class LineBreakProperty extends IdentifierManager {

    /**
     * One map for all instances, written only in the static initializer and afterwards only read
     * through getIdentifiers.
     */
    @ApiField
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Css.Engine.Property.LineBreakProperty.values")
    private static IdentifierMap<CSSValue> values;

    static {
        values = new IdentifierMap<>(CSSValue.class);

        // Each key is the exact keyword spelling paired with its shared constant; a fifth keyword
        // would be added here.
        values.put("auto", CSSKeywords.AUTO);
        values.put("loose", CSSKeywords.LOOSE);
        values.put("normal", CSSKeywords.NORMAL);
        values.put("strict", CSSKeywords.STRICT);
    }


    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.LineBreakProperty.IsInheritedProperty")
    public boolean isInheritedProperty() {
        // true marks line-break as inherited, as hyphens and line-height are in this package.
        return true;
    }

    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.LineBreakProperty.PropertyName")
    public String getPropertyName()
    {
        return "line-break";
    }

    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.LineBreakProperty.PropertyType")
    public PropertyType getPropertyType() {
        return PropertyType.LINE_BREAK;
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.LineBreakProperty.GetDefaultValue()")
    public CSSValue getDefaultValue()
    {
        // The default is the constant the map holds under auto, not normal, even though normal is
        // also an accepted keyword.
        return CSSKeywords.AUTO;
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.LineBreakProperty.GetIdentifiers()")
    public IdentifierMap<CSSValue> getIdentifiers() {
        return values;
    }
}
