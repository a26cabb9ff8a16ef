/*
 * Describes the CSS table-layout property by overriding the hooks of its IdentifierManager base:
 * the property name, its PropertyType, whether it is inherited, its default value and the table of
 * keywords it accepts. The keyword table is one static map. It is filled once when the class is
 * initialized, so it is complete before any instance method can run and every instance shares it.
 * Only two keywords are registered, auto and fixed, and auto is also the default.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cssproperty;

import com.belvovio.editor.internal.c.a.pd.internal.cssvaluemanagers.IdentifierManager;
import com.belvovio.editor.internal.c.a.pd.internal.collections.IdentifierMap;
import com.belvovio.editor.internal.c.a.pd.internal.propertytypes.PropertyType;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CssKeywords.CSSKeywords;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;

/**
 * Table layout
 */
@DocReference("T:Aspose.Html.Dom.Css.Engine.Property.TableLayoutProperty")
@ApiType
public class TableLayoutProperty  extends IdentifierManager {

    /**
     * Table layout
     */
    @ApiStatic
    @ApiField
    @DocReference("F:Aspose.Html.Dom.Css.Engine.Property.TableLayoutProperty.values")
    private static IdentifierMap<CSSValue> values = new IdentifierMap<CSSValue>(CSSValue.class);

    static {
        // Each put links a lower-case keyword string to a shared CSSKeywords constant.
        // getIdentifiers exposes exactly what this block puts, so adding or removing a keyword
        // only needs a change here.
        values.put("auto", CSSKeywords.AUTO);
        values.put("fixed", CSSKeywords.FIXED);
    }

    /**
     * Gets constant {@code false}.
     */
    @Override
    @ApiOverride
    @ApiMember
    @ApiMethod
    @DocReference("P:Aspose.Html.Dom.Css.Engine.Property.TableLayoutProperty.IsInheritedProperty")
    public boolean isInherited() {
        // A fixed answer for every instance: table-layout is reported as a non-inherited property.
        return false;
    }

    /**
     * Gets "{@code table-layout}"
     */
    @Override
    @ApiOverride
    @ApiMember
    @ApiMethod
    @DocReference("P:Aspose.Html.Dom.Css.Engine.Property.TableLayoutProperty.PropertyName")
    public String getPropertyName() {
        // This name and the TABLE_LAYOUT type from getPropertyType identify the same property, so
        // keep them in step.
        return "table-layout";
    }

    /**
     * Gets property type {@link PropertyType#TABLE_LAYOUT}
     */
    @Override
    @ApiOverride
    @ApiMember
    @ApiMethod
    @DocReference("P:Aspose.Html.Dom.Css.Engine.Property.TableLayoutProperty.PropertyType")
    public PropertyType getPropertyType() {
        return PropertyType.TABLE_LAYOUT;
    }

    /**
     * Gets default value.
     *
     * @return {@link CSSKeywords#AUTO}.
     */
    @Override
    @ApiMember
    @ApiMethod
    @DocReference("M:Aspose.Html.Dom.Css.Engine.Property.TableLayoutProperty.GetDefaultValue()")
    public CSSValue getDefaultValue() {
        // AUTO is the same constant the "auto" key maps to, so the default and an explicit auto
        // value are one and the same keyword object.
        return CSSKeywords.AUTO;
    }

    /**
     * Gets "{@code auto}", "{@code fixed}" single keywords of the {@link CSSValue} as {@link CSSKeywords}.
     */
    @Override
    @ApiMember
    @ApiMethod
    @DocReference("M:Aspose.Html.Dom.Css.Engine.Property.TableLayoutProperty.GetIdentifiers()")
    public IdentifierMap<CSSValue> getIdentifiers() {
        // Returns the static map itself, not a copy. A put made through the returned map would
        // change the keyword set for every instance.
        return values;
    }

}
