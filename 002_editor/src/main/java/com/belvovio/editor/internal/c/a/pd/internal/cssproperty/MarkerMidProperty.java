/*
 * Describes the marker-mid CSS property to the UriOrIdentifierManager base: its name, its
 * PropertyType key, that it is inherited, its default and its single listed keyword. It matches
 * MarkerEndProperty except for the name and the enum key. The static identifier map is filled once
 * at class load and shared by every instance through getIdentifiers. The marker shorthand sets
 * this property by the name it reports.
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
import com.belvovio.editor.internal.c.a.pd.internal.cssvaluemanagers.UriOrIdentifierManager;

/// <summary>
/// Represents the MarkerMidProperty.
/// </summary>
@DocReference(value="T:Aspose.Html.Dom.Css.Engine.Property.MarkerMidProperty")
@ApiType
public class MarkerMidProperty extends UriOrIdentifierManager
{
    /// <summary>
    /// Stores the values property.
    /// </summary>
    @ApiField
    @ApiStatic
    @DocReference(value="F:Aspose.Html.Dom.Css.Engine.Property.MarkerMidProperty.values")
    private static IdentifierMap<CSSValue> values = new IdentifierMap<CSSValue>(CSSValue.class);

    /**
     * Class initialization fills the map once, before any instance method can hand it out.
     */
    static
    {
        // "none" is the only identifier listed, and it maps to the NONE object that
        // getDefaultValue also returns.
        values.put("none", CssKeywords.NONE);
    }

    /// <inheritdoc/>
    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value="P:Aspose.Html.Dom.Css.Engine.Property.MarkerMidProperty.IsInheritedProperty")
    public boolean isInherited()
    {
        // True, so marker-mid is reported as an inherited property, as marker-end and the marker
        // shorthand are.
        return true;
    }

    /// <inheritdoc/>
    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value="P:Aspose.Html.Dom.Css.Engine.Property.MarkerMidProperty.PropertyName")
    public String getPropertyName()
    {
        // MarkerProperty.setValues uses this exact string for the middle of its three calls, so a
        // change here has to be made there as well.
        return "marker-mid";
    }

    /// <inheritdoc/>
    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value="P:Aspose.Html.Dom.Css.Engine.Property.MarkerMidProperty.PropertyType")
    public PropertyType getPropertyType()
    {
        // MARKER_MID is the enum key for this property and differs from the key used by each
        // sibling marker property.
        return PropertyType.MARKER_MID;
    }

    /// <inheritdoc/>
    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value="M:Aspose.Html.Dom.Css.Engine.Property.MarkerMidProperty.GetDefaultValue()")
    public CSSValue getDefaultValue()
    {
        // The default is NONE, the same object that the "none" entry points to, so an unset value
        // and an explicit "none" share one keyword object.
        return CssKeywords.NONE;
    }

    /// <inheritdoc/>
    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value="M:Aspose.Html.Dom.Css.Engine.Property.MarkerMidProperty.GetIdentifiers()")
    public IdentifierMap<CSSValue> getIdentifiers()
    {
        // Hands back the shared static map directly, and every instance of this class returns the
        // same reference.
        return values;
    }
}
