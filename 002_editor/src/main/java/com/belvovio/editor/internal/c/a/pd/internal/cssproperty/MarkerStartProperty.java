/*
 * Describes marker-start to the CSS engine as an inherited value that is either a URI or the
 * keyword none, with none as the default. No computeValue override is given, so parsing and
 * computing come entirely from UriOrIdentifierManager. This class only supplies the answers that
 * manager asks for. The static identifier map holds the single keyword.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cssproperty;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiProperty;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.collections.IdentifierMap;
import com.belvovio.editor.internal.c.a.pd.internal.cssvaluemanagers.UriOrIdentifierManager;
import com.belvovio.editor.internal.c.a.pd.internal.propertytypes.PropertyType;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CssKeywords.CSSKeywords;

/**
 * Represents the 'marker-start' property.
 */
@DocReference(value = "T:Aspose.Html.Dom.Css.Engine.Property.MarkerStartProperty")

@ApiType
public class MarkerStartProperty extends UriOrIdentifierManager {
    @Override
    @ApiProperty
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.MarkerStartProperty.IsInheritedProperty")
    public boolean isInherited() {
        // Marker properties inherit in CSS, so a child without its own marker-start takes its
        // parent's value.
        return true;
    }

    @Override
    @ApiProperty
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.MarkerStartProperty.PropertyName")
    public String getPropertyName() {
        // The CSS name this manager handles.
        return "marker-start";
    }

    @Override
    @ApiProperty
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.MarkerStartProperty.PropertyType")
    public PropertyType getPropertyType() {
        // Reports the generic URI_OR_IDENTIFIER kind rather than a type unique to marker-start.
        return PropertyType.URI_OR_IDENTIFIER;
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.MarkerStartProperty.GetDefaultValue()")
    public CSSValue getDefaultValue() {
        // The default none is also the only registered keyword, so it is a value the identifier
        // map can parse.
        return CSSKeywords.NONE;
    }

    @ApiField
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Css.Engine.Property.MarkerStartProperty.values")
    private static IdentifierMap<CSSValue> identifiers = new IdentifierMap<CSSValue>(CSSValue.class);

    static {
        // none is the sole keyword; anything else must be a URI.
        identifiers.put("none", CSSKeywords.NONE);
    }
    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.MarkerStartProperty.GetIdentifiers()")
    public IdentifierMap<CSSValue> getIdentifiers() {
        // Returns the shared static map itself.
        return identifiers;
    }
}
