/*
 * Describes the text-transform CSS property to the IdentifierManager machinery: it reports the
 * property's name, PropertyType and inherited flag, gives CssKeywords.NONE as the initial value,
 * and hands out a static keyword table through getIdentifiers. The table is filled once by the
 * class initializer with five identifiers, each mapped to its CssKeywords constant. Every instance
 * shares that one table, so the class holds no per-instance state.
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
import com.belvovio.editor.internal.c.a.pd.internal.propertytypes.PropertyType;
import com.belvovio.editor.internal.c.a.pd.internal.cssvaluemanagers.IdentifierManager;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CssKeywords;

/**
 * Represents <strong>text-transform</strong> CSS property value manager.
 *
 */
@DocReference(value = "T:Aspose.Html.Dom.Css.Engine.Property.TextTransformProperty")
@ApiType
public class TextTransformProperty extends IdentifierManager {
    /**
     * Marks text-transform as inherited, like voice-family and unlike the transition-delay and
     * width managers in this package, which return false.
     */
    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.TextTransformProperty.IsInheritedProperty")
    public boolean isInherited() {
        return true;
    }

    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.TextTransformProperty.PropertyName")
    public String getPropertyName() {
        return "text-transform";
    }

    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.TextTransformProperty.PropertyType")
    public PropertyType getPropertyType() {
        return PropertyType.TEXT_TRANSFORM;
    }

    /**
     * Static and filled once in the class initializer, so every instance sees the same map, and an
     * entry added here changes what getIdentifiers returns for all instances.
     */
    @ApiField
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Css.Engine.Property.TextTransformProperty.values")
    private static IdentifierMap<CSSValue> values = new IdentifierMap<CSSValue>(CSSValue.class);

    static {
        values.put("capitalize", CssKeywords.CAPITALIZE);
        values.put("uppercase", CssKeywords.UPPERCASE);
        values.put("lowercase", CssKeywords.LOWERCASE);
        // The constant stored for "none" is the same object getDefaultValue returns, so a parsed
        // "none" and the default are one value.
        values.put("none", CssKeywords.NONE);
        values.put("full-width", CssKeywords.FULL_WIDTH);
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.TextTransformProperty.GetDefaultValue()")
    public CSSValue getDefaultValue() {
        // Returns a shared constant rather than building a new value, so callers must not treat
        // the result as their own copy to modify.
        return CssKeywords.NONE;
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.TextTransformProperty.GetIdentifiers()")
    public IdentifierMap<CSSValue> getIdentifiers() {
        // Returns the static field itself, so any change a caller makes to this map is seen by
        // every TextTransformProperty instance.
        return values;
    }
}
