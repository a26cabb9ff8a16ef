/*
 * Describes the CSS bottom property to the value-manager framework: a property that is not
 * inherited, is typed as length-or-identifier, accepts the single keyword auto and defaults to it.
 * Parsing and computing are left to the LengthOrIdentifierManager base class, which this class
 * feeds with its name, type, keyword table and default.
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
import com.belvovio.editor.internal.c.a.pd.internal.cssvaluemanagers.LengthOrIdentifierManager;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CssKeywords;
import com.belvovio.editor.internal.c.a.pd.internal.propertytypes.PropertyType;

/**
 * This class supports the Bottom property
 */
@DocReference(name = "T:Aspose.Html.Dom.Css.Engine.Property.BottomProperty")
@ApiType
public class BottomProperty extends LengthOrIdentifierManager {
    /**
     * Keyword table shared by every instance; it is filled once by the static block when the class
     * loads, before any instance can call getIdentifiers.
     */
    @ApiField
    @ApiStatic
    @DocReference(name = "F:Aspose.Html.Dom.Css.Engine.Property.BottomProperty.values")
    private static IdentifierMap<CSSValue> keywords = new IdentifierMap<>(CSSValue.class);

    static {
        // The key is lowercase; auto is the only keyword here, so any other identifier finds no
        // entry in this map.
        keywords.put("auto", CssKeywords.CSSKeywords.AUTO);
    }

    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(name = "P:Aspose.Html.Dom.Css.Engine.Property.BottomProperty.IsInheritedProperty")
    public boolean isInheritedProperty() {
        // This is not an inherited property
        return false;
    }

    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(name = "P:Aspose.Html.Dom.Css.Engine.Property.BottomProperty.PropertyName")
    public String getPropertyName() {
        // Plain lowercase property name, the same spelling as the key used in style sheets.
        return "bottom";
    }

    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(name = "P:Aspose.Html.Dom.Css.Engine.Property.BottomProperty.PropertyType")
    public PropertyType getPropertyType() {
        // Tells the engine to handle this property as a length or a keyword rather than as a
        // keyword only.
        return PropertyType.LENGTH_OR_IDENTIFIER;
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(name = "M:Aspose.Html.Dom.Css.Engine.Property.BottomProperty.GetDefaultValue()")
    public CSSValue getDefaultValue() {
        // The same constant object that the keyword map stores under auto, so the default and a
        // parsed auto hold the identical value.
        return CssKeywords.CSSKeywords.AUTO;
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(name = "M:Aspose.Html.Dom.Css.Engine.Property.BottomProperty.GetIdentifiers()")
    public IdentifierMap<CSSValue> getIdentifiers() {
        // The shared static map itself is returned, not a copy, so an entry added through it is
        // seen by every instance.
        return keywords;
    }
}
