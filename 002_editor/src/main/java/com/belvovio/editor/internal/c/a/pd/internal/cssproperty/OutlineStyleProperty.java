/*
 * Declares outline-style as a keyword-only, non-inherited CSS property whose default is none.
 * Parsing and computation come from the IdentifierManager base class, which receives this
 * property's keyword map through getIdentifiers. The ten keywords registered in the static block
 * therefore form the entire set of values this class adds.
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

@DocReference(name = "T:Aspose.Html.Dom.Css.Engine.Property.OutlineStyleProperty")
@ApiType
public class OutlineStyleProperty extends IdentifierManager {
    /**
     * Keyword table shared by every instance. The static block fills it once when the class loads,
     * and getIdentifiers returns this same map object each time it is called.
     */
    @ApiField
    @ApiStatic
    @DocReference(name = "F:Aspose.Html.Dom.Css.Engine.Property.OutlineStyleProperty.values")
    private static IdentifierMap<CSSValue> values = new IdentifierMap<CSSValue>(CSSValue.class);

    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(name = "P:Aspose.Html.Dom.Css.Engine.Property.OutlineStyleProperty.IsInheritedProperty")
    public boolean isInherited() {
        return false;
    }

    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(name = "P:Aspose.Html.Dom.Css.Engine.Property.OutlineStyleProperty.PropertyName")
    public String getPropertyName() {
        return "outline-style";
    }

    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(name = "P:Aspose.Html.Dom.Css.Engine.Property.OutlineStyleProperty.PropertyType")
    public PropertyType getPropertyType() {
        return PropertyType.OUTLINE_STYLE;
    }

    /**
     * The default, none, is also the first keyword registered below, so the initial value is one
     * the property can itself parse.
     */
    @Override
    @ApiMethod
    @ApiMember
    @DocReference(name = "M:Aspose.Html.Dom.Css.Engine.Property.OutlineStyleProperty.GetDefaultValue()")
    public CSSValue getDefaultValue() {
        return CSSKeywords.NONE;
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(name = "M:Aspose.Html.Dom.Css.Engine.Property.OutlineStyleProperty.GetIdentifiers()")
    public IdentifierMap<CSSValue> getIdentifiers() {
        return values;
    }

    static {
        // Each entry maps a lowercase keyword, as written in a stylesheet, to its CSSKeywords
        // constant. Supporting another outline style means adding one more put call here.
        values.put("none", CSSKeywords.NONE);
        values.put("hidden", CSSKeywords.HIDDEN);
        values.put("dotted", CSSKeywords.DOTTED);
        values.put("dashed", CSSKeywords.DASHED);
        values.put("solid", CSSKeywords.SOLID);
        values.put("double", CSSKeywords.DOUBLE);
        values.put("groove", CSSKeywords.GROOVE);
        values.put("ridge", CSSKeywords.RIDGE);
        values.put("inset", CSSKeywords.INSET);
        values.put("outset", CSSKeywords.OUTSET);
    }
}
