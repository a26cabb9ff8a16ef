/*
 * Describes the overflow-wrap CSS property to its value-manager base class by giving a keyword
 * map, a name, a type tag, an inheritance flag and an initial value. The keyword map is static,
 * filled once when the class loads and returned by the identifier getter, so every instance shares
 * the same two entries.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cssproperty;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CssKeywords.CSSKeywords;
import com.belvovio.editor.internal.c.a.pd.internal.collections.IdentifierMap;
import com.belvovio.editor.internal.c.a.pd.internal.propertytypes.PropertyType;
import com.belvovio.editor.internal.c.a.pd.internal.cssvaluemanagers.StringOrIdentifierManager;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;

/**
 * The overflow-wrap Property Class.
 */
@DocReference(value = "T:Aspose.Html.Dom.Css.Engine.Property.OverflowWrapProperty")
@ApiType
public class OverflowWrapProperty extends StringOrIdentifierManager {
    /**
    * Values map field.
    */
    @DocReference(value = "F:Aspose.Html.Dom.Css.Engine.Property.OverflowWrapProperty.values")
    @ApiField
    @ApiStatic
    private static IdentifierMap<CSSValue> values = new IdentifierMap(CSSValue.class);

    /**
    * Static members initializer.
    */
    static {
        // Each key is a keyword spelling mapped to a shared keyword constant, so supporting
        // another keyword means adding one more entry here.
        values.put("normal", CSSKeywords.NORMAL);
        values.put("break-word", CSSKeywords.BREAK_WORD);
    }

    /**
    * Gets an indicator of whether the inherit Property.
    */
    @Override
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.OverflowWrapProperty.IsInheritedProperty")
    @ApiOverride
    @ApiMethod
    @ApiMember
    public boolean isInherited() {
        // Returns true, unlike the overflow-x and overflow-y property classes in this package,
        // which both return false.
        return true;
    }

    /**
    * Gets the Property name.
    */
    @Override
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.OverflowWrapProperty.PropertyName")
    @ApiOverride
    @ApiMethod
    @ApiMember
    public String getPropertyName() {
        return "overflow-wrap";
    }

    /**
    * Gets the type of the Property.
    */
    @Override
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.OverflowWrapProperty.PropertyType")
    @ApiOverride
    @ApiMethod
    @ApiMember
    public PropertyType getPropertyType() {
        // IDENTIFIER_WRAP is a different tag from the plain IDENTIFIER returned by the overflow-x
        // property class.
        return PropertyType.IDENTIFIER_WRAP;
    }

    /**
    * Gets the initial value of the Property.
    */
    @Override
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.OverflowWrapProperty.GetDefaultValue()")
    @ApiMethod
    @ApiMember
    public CSSValue getDefaultValue() {
        // NORMAL is the same constant stored under "normal" in the map, so the initial value is
        // also one of the accepted keywords.
        return CSSKeywords.NORMAL;
    }

    /**
    * Gets all default keywords.
    */
    @Override
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.OverflowWrapProperty.GetIdentifiers()")
    @ApiMethod
    @ApiMember
    public IdentifierMap<CSSValue> getIdentifiers() {
        // Returns the static map field itself rather than a copy, so any change made through it is
        // seen by every instance.
        return values;
    }
}
