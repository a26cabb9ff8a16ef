/*
 * Describes the marker-offset CSS property to the LengthOrIdentifierManager base it extends, so
 * its identifier table sits beside whatever length handling that base provides. Unlike marker-end
 * and marker-mid, it is not inherited, and its only keyword and its default are AUTO instead of
 * NONE. The keyword map is static, filled once at class load and shared by all instances through
 * getIdentifiers. The marker shorthand does not write to this property, because its setValues
 * names only marker-start, marker-mid and marker-end.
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
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CssKeywords;
import com.belvovio.editor.internal.c.a.pd.internal.propertytypes.PropertyType;
import com.belvovio.editor.internal.c.a.pd.internal.cssvaluemanagers.LengthOrIdentifierManager;

/// <summary>
/// Represents the MarkerOffsetProperty.
/// </summary>
@DocReference(value="T:Aspose.Html.Dom.Css.Engine.Property.MarkerOffsetProperty")
@ApiType
public class MarkerOffsetProperty extends LengthOrIdentifierManager
{
    /// <summary>
    /// Stores the values property.
    /// </summary>
    @ApiField
    @ApiStatic
    @DocReference(value="F:Aspose.Html.Dom.Css.Engine.Property.MarkerOffsetProperty.values")
    private static IdentifierMap<CSSValue> values = new IdentifierMap<CSSValue>(CSSValue.class);

    /**
     * Runs once at class initialization, so the "auto" entry is in place before any instance
     * returns the map.
     */
    static
    {
        // "auto" is the only identifier in this table and maps to the AUTO keyword object.
        values.put("auto", CssKeywords.AUTO);
    }

    /// <inheritdoc/>
    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value="P:Aspose.Html.Dom.Css.Engine.Property.MarkerOffsetProperty.IsInheritedProperty")
    public boolean isInherited()
    {
        // Returns false, so marker-offset is the one property in this group reported as not
        // inherited.
        return false;
    }

    /// <inheritdoc/>
    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value="P:Aspose.Html.Dom.Css.Engine.Property.MarkerOffsetProperty.PropertyName")
    public String getPropertyName()
    {
        // This name is not among the three that MarkerProperty.setValues passes on, so a value
        // given to the marker shorthand never reaches it.
        return "marker-offset";
    }

    /// <inheritdoc/>
    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value="P:Aspose.Html.Dom.Css.Engine.Property.MarkerOffsetProperty.PropertyType")
    public PropertyType getPropertyType()
    {
        // MARKER_OFFSET is the enum key for this property, separate from the MARKER, MARKER_MID
        // and MARKER_END keys.
        return PropertyType.MARKER_OFFSET;
    }

    /// <inheritdoc/>
    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value="M:Aspose.Html.Dom.Css.Engine.Property.MarkerOffsetProperty.GetDefaultValue()")
    public CSSValue getDefaultValue()
    {
        // The default is AUTO, the same object that is stored under "auto", so a property left
        // unset and one set explicitly to "auto" hold the same keyword value.
        return CssKeywords.AUTO;
    }

    /// <inheritdoc/>
    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value="M:Aspose.Html.Dom.Css.Engine.Property.MarkerOffsetProperty.GetIdentifiers()")
    public IdentifierMap<CSSValue> getIdentifiers()
    {
        // Returns the static map itself, so every instance shares this single table.
        return values;
    }
}
