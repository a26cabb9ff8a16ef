/*
 * Describes the inherited CSS hyphens property as a fixed set of keywords. A static map built once
 * at class load ties the three accepted spellings, none, manual and auto, to shared keyword
 * constants, and getIdentifiers returns that same map through its override of the base identifier
 * manager. The other overrides give the property name, its HYPHENS type tag, that it is inherited,
 * and manual as the value used when nothing is declared.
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

@DocReference(value = "T:Aspose.Html.Dom.Css.Engine.Property.HyphensProperty")
@ApiType
public class HyphensProperty extends IdentifierManager {
    /**
     * Shared by every instance and assigned only in the static block below, so the map is filled
     * before any instance method can return it.
     */
    @ApiField
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Css.Engine.Property.HyphensProperty.values")
    private static IdentifierMap<CSSValue> values;

    static {
        values = new IdentifierMap<>(CSSValue.class);

        // Each key is the literal keyword spelling paired with its shared constant; a new keyword
        // for this property would go alongside these three entries.
        values.put("none", CSSKeywords.NONE);
        values.put("manual", CSSKeywords.MANUAL);
        values.put("auto", CSSKeywords.AUTO);
    }


    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.HyphensProperty.IsInheritedProperty")
    public boolean isInheritedProperty() {
        return true;
    }

    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.HyphensProperty.PropertyName")
    public String getPropertyName() {
        return "hyphens";
    }

    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.HyphensProperty.PropertyType")
    public PropertyType getPropertyType() {
        return PropertyType.HYPHENS;
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.HyphensProperty.GetDefaultValue()")
    public CSSValue getDefaultValue()
    {
        // Returns the same static constant the map holds under manual, so a default and a declared
        // manual refer to one keyword object.
        return CSSKeywords.MANUAL;
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.HyphensProperty.GetIdentifiers()")
    public IdentifierMap<CSSValue> getIdentifiers() {
        return values;
    }
}
