/*
 * Describes the padding-inline-start property to the CSS engine by overriding the hooks of
 * LengthOrIdentifierManager: its literal name, its PropertyType constant, that it is not
 * inherited, a default of the zero keyword, and a map of accepted identifier keywords. The keyword
 * map is a private static field filled once by the static initializer at class load, so every
 * instance reads that same map and none holds state of its own.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cssproperty;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;
import com.belvovio.editor.internal.c.a.pd.internal.collections.IdentifierMap;
import com.belvovio.editor.internal.c.a.pd.internal.propertytypes.PropertyType;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CssKeywords.CSSKeywords;
import com.belvovio.editor.internal.c.a.pd.internal.cssvaluemanagers.LengthOrIdentifierManager;

/**
 * Represents the padding-inline-start CSS Property.
 */
@DocReference(value = "T:Aspose.Html.Dom.Css.Engine.Property.PaddingInlineStartProperty")
@ApiType
public class PaddingInlineStartProperty extends LengthOrIdentifierManager {

    /**
     * List of supported Values.
     */
    @ApiField
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Css.Engine.Property.PaddingInlineStartProperty.Values")
    private static final IdentifierMap<CSSValue> values;

    /**
     * Static constructor.
     */
    static {
        // The map is constructed with CSSValue.class as its element type, matching the generic
        // parameter, and is assigned here because the field is final.
        values = new IdentifierMap<CSSValue>(CSSValue.class);
        // "auto" is the sole identifier entry registered for this property, mapped to the shared
        // AUTO keyword constant.
        values.put("auto", CSSKeywords.AUTO);
    }

    /**
     * Gets the IsInherited option.
     *
     * @return <code>false</code>.
     */
    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.PaddingInlineStartProperty.IsInheritedProperty")
    public boolean isInherited() {
        // A constant false marks padding-inline-start as not inherited.
        return false;
    }

    /**
     * Retrieve the CSS Property name.
     *
     * @return The CSS Property name.
     */
    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.PaddingInlineStartProperty.PropertyName")
    public String getPropertyName() {
        // This literal name and the PropertyType returned below refer to the same property, so a
        // change to one must be made in the other as well.
        return "padding-inline-start";
    }

    /**
     * Retrieve the CSS Property type.
     *
     * @return The CSS Property type.
     */
    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.PaddingInlineStartProperty.PropertyType")
    public PropertyType getPropertyType() {
        // The engine converts a PropertyType into a property id with getPropertyId, as
        // OutlineWidthProperty does for OUTLINE_STYLE, so this constant is what binds the manager
        // to its slot.
        return PropertyType.PADDING_INLINE_START;
    }

    /**
     * The default value.
     *
     * @return The default value.
     */
    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.PaddingInlineStartProperty.GetDefaultValue()")
    public CSSValue getDefaultValue() {
        // The default is the zero keyword rather than the auto entry that the identifier map
        // accepts.
        return CSSKeywords.ZERO;
    }

    /**
     * Retrieve the identifier map.
     *
     * @return The IdentifiersMap.
     */
    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.PaddingInlineStartProperty.GetIdentifiers()")
    public IdentifierMap<CSSValue> getIdentifiers() {
        // The static map is returned directly rather than as a copy, so a change made through it
        // reaches every instance.
        return values;
    }
}
