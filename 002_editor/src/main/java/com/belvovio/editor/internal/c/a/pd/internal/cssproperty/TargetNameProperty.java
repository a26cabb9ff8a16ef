/*
 * Describes the CSS target-name property through overrides of StringOrIdentifierManager. Among the
 * property classes here it is the only one built on that base rather than on IdentifierManager. It
 * supplies the property name, its PropertyType, an inherited flag of true, a default of current
 * and a table of five keywords. The table is a static map built once in a static initializer and
 * shared by all instances through getIdentifiers.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cssproperty;

import com.belvovio.editor.internal.c.a.pd.internal.cssvaluemanagers.StringOrIdentifierManager;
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
 * Represents the target-name property.
 */
@DocReference("T:Aspose.Html.Dom.Css.Engine.Property.TargetNameProperty")
@ApiType
public class TargetNameProperty extends StringOrIdentifierManager {

    /**
     * Identifiers accepted by the target-name property.
     */
    @ApiStatic
    @ApiField
    @DocReference("F:Aspose.Html.Dom.Css.Engine.Property.TargetNameProperty.values")
    private static IdentifierMap<CSSValue> values = new IdentifierMap<CSSValue>(CSSValue.class);

    static {
        // Five keys are registered, each mapped to its own CSSKeywords constant. The first,
        // current, also supplies the constant that getDefaultValue returns.
        values.put("current", CSSKeywords.CURRENT);
        values.put("root", CSSKeywords.ROOT);
        values.put("parent", CSSKeywords.PARENT);
        values.put("new", CSSKeywords.NEW);
        values.put("modal", CSSKeywords.MODAL);
    }

    /**
     * Gets constant {@code true}.
     */
    @Override
    @ApiOverride
    @ApiMember
    @ApiMethod
    @DocReference("P:Aspose.Html.Dom.Css.Engine.Property.TargetNameProperty.IsInheritedProperty")
    public boolean isInherited() {
        // Unlike the other target-* properties here, target-name reports itself as inherited, and
        // this answer is the same for every instance.
        return true;
    }

    /**
     * Gets "{@code target-name}"
     */
    @Override
    @ApiOverride
    @ApiMember
    @ApiMethod
    @DocReference("P:Aspose.Html.Dom.Css.Engine.Property.TargetNameProperty.PropertyName")
    public String getPropertyName() {
        // This name and the TARGET_NAME type from getPropertyType identify the same property.
        return "target-name";
    }

    /**
     * Gets property type {@link PropertyType#TARGET_NAME}
     */
    @Override
    @ApiOverride
    @ApiMember
    @ApiMethod
    @DocReference("P:Aspose.Html.Dom.Css.Engine.Property.TargetNameProperty.PropertyType")
    public PropertyType getPropertyType() {
        return PropertyType.TARGET_NAME;
    }

    /**
     * Gets default value.
     *
     * @return {@link CSSKeywords#CURRENT}.
     */
    @Override
    @ApiMember
    @ApiMethod
    @DocReference("M:Aspose.Html.Dom.Css.Engine.Property.TargetNameProperty.GetDefaultValue()")
    public CSSValue getDefaultValue() {
        // CURRENT is also the value the "current" key maps to, so the default always stays among
        // the listed keywords.
        return CSSKeywords.CURRENT;
    }

    /**
     * Gets "{@code current}", "{@code root}", "{@code parent}", "{@code new}", "{@code modal}" single keywords of the
     * {@link CSSValue} as {@link CSSKeywords}.
     */
    @Override
    @ApiMember
    @ApiMethod
    @DocReference("M:Aspose.Html.Dom.Css.Engine.Property.TargetNameProperty.GetIdentifiers()")
    public IdentifierMap<CSSValue> getIdentifiers() {
        // Hands back the shared static map itself. Changes made through the result would change
        // the accepted keywords for every instance.
        return values;
    }
}
