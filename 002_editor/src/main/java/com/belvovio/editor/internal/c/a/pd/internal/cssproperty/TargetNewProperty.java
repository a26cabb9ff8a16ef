/*
 * Describes the CSS target-new property by overriding the IdentifierManager hooks: the name, the
 * PropertyType, a non-inherited flag, a default of window and a table of three keywords. The table
 * is a static map filled once in the class's static initializer. Every instance then shares it
 * through getIdentifiers.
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
 * Represents the target-new property.
 */
@DocReference("T:Aspose.Html.Dom.Css.Engine.Property.TargetNewProperty")
@ApiType
public class TargetNewProperty extends IdentifierManager {
    
    /**
     * Identifiers accepted by the target-new property.
     */
    @ApiStatic
    @ApiField
    @DocReference("F:Aspose.Html.Dom.Css.Engine.Property.TargetNewProperty.values")
    private static IdentifierMap<CSSValue> values = new IdentifierMap<CSSValue>(CSSValue.class);

    static {
        // There are three keys: window, tab and none. CSSKeywords.WINDOW is also what
        // getDefaultValue returns. Removing this entry would leave a default that is not among the
        // listed keywords.
        values.put("window", CSSKeywords.WINDOW);
        values.put("tab",    CSSKeywords.TAB);
        values.put("none",   CSSKeywords.NONE);
    }

    /**
     * Gets constant {@code false}.
     */
    @Override
    @ApiOverride
    @ApiMember
    @ApiMethod
    @DocReference("P:Aspose.Html.Dom.Css.Engine.Property.TargetNewProperty.IsInheritedProperty")
    public boolean isInherited() {
        // Not inherited; the constant false holds for every instance.
        return false;
    }

    /**
     * Gets "{@code target-new}"
     */
    @Override
    @ApiOverride
    @ApiMember
    @ApiMethod
    @DocReference("P:Aspose.Html.Dom.Css.Engine.Property.TargetNewProperty.PropertyName")
    public String getPropertyName() {
        // This name pairs with PropertyType.TARGET_NEW from getPropertyType, and both identify the
        // same property.
        return "target-new";
    }

    /**
     * Gets property type.
     */
    @Override
    @ApiOverride
    @ApiMember
    @ApiMethod
    @DocReference("P:Aspose.Html.Dom.Css.Engine.Property.TargetNewProperty.PropertyType")
    public PropertyType getPropertyType() {
        return PropertyType.TARGET_NEW;
    }

    /**
     * Gets default value.
     */
    @Override
    @ApiMember
    @ApiMethod
    @DocReference("M:Aspose.Html.Dom.Css.Engine.Property.TargetNewProperty.GetDefaultValue()")
    public CSSValue getDefaultValue() {
        // The default is WINDOW, the same constant the "window" key maps to, so a default and an
        // explicit window value compare as the same keyword object.
        return CSSKeywords.WINDOW;
    }

    /**
     * Gets target-new values.
     */
    @Override
    @ApiMember
    @ApiMethod
    @DocReference("M:Aspose.Html.Dom.Css.Engine.Property.TargetNewProperty.GetIdentifiers()")
    public IdentifierMap<CSSValue> getIdentifiers() {
        // Returns the shared static map, not a copy. Any put through the result affects all
        // instances.
        return values;
    }
}
