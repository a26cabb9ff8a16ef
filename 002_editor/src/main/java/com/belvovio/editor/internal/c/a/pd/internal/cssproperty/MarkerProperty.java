/*
 * Handles the marker shorthand by spreading one parsed value onto three marker longhands. It
 * extends ShorthandProperty and reports its name, its enum key and that it is inherited. setValues
 * forwards the same lexical unit and the same important flag to the handler three times, once for
 * each longhand name. It keeps no identifier table and no default value of its own.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cssproperty;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.cssengine.CssEngine;
import com.belvovio.editor.internal.c.a.pd.internal.cssparser.CssLexicalUnit;
import com.belvovio.editor.internal.c.a.pd.internal.cssparser.PropertyHandler;
import com.belvovio.editor.internal.c.a.pd.internal.propertytypes.PropertyType;
import com.belvovio.editor.internal.c.a.pd.internal.cssvaluemanagers.ShorthandProperty;

/// <summary>
/// Represents the MarkerProperty.
/// </summary>
@DocReference(value="T:Aspose.Html.Dom.Css.Engine.Property.MarkerProperty")
@ApiType
public class MarkerProperty extends ShorthandProperty
{
    /// <inheritdoc/>
    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value="P:Aspose.Html.Dom.Css.Engine.Property.MarkerProperty.IsInheritedProperty")
    public boolean isInherited()
    {
        // Returns true, matching marker-mid and marker-end, which are two of the properties this
        // shorthand writes to.
        return true;
    }

    /// <inheritdoc/>
    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value="P:Aspose.Html.Dom.Css.Engine.Property.MarkerProperty.PropertyName")
    public String getPropertyName()
    {
        // The shorthand's own name, which is separate from the three longhand names it fans out
        // to.
        return "marker";
    }

    /// <inheritdoc/>
    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value="P:Aspose.Html.Dom.Css.Engine.Property.MarkerProperty.PropertyType")
    public PropertyType getPropertyType()
    {
        // MARKER is the shorthand's own key, separate from the keys of the longhands it sets.
        return PropertyType.MARKER;
    }

    /// <inheritdoc/>
    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value="M:Aspose.Html.Dom.Css.Engine.Property.MarkerProperty.SetValues(CSSEngine,IPropertyHandler,ICSSLexicalUnit,bool)")
    public void setValues(CssEngine engine, PropertyHandler handler, CssLexicalUnit value, boolean important)
    {
        // Writes the longhands in the order start, mid, end, each with the same unit and flag. For
        // example, "marker: none !important" makes three calls, each with the "none" unit and
        // important set to true.
        handler.setProperty("marker-start", value, important);
        // This name matches the one that MarkerMidProperty.getPropertyName returns.
        handler.setProperty("marker-mid", value, important);
        // This name matches the one that MarkerEndProperty.getPropertyName returns. marker-offset
        // is not set here.
        handler.setProperty("marker-end", value, important);
    }
}
