/*
 * Describes marquee-speed to the CSS engine as a non-inherited, keyword-only property. Its values
 * are slow, normal or fast, with normal as the default. This class supplies the name, the generic
 * IDENTIFIER type, the default and the keyword map. Resolving and computing values is left to
 * IdentifierManager, since no computeValue override is given.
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
import com.belvovio.editor.internal.c.a.pd.internal.cssvaluemanagers.IdentifierManager;
import com.belvovio.editor.internal.c.a.pd.internal.propertytypes.PropertyType;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CssKeywords.CSSKeywords;

/**
 * Keyword-only property manager; only the three keywords registered below have an entry in its
 * map.
 */
@DocReference(value = "T:Aspose.Html.Dom.Css.Engine.Property.MarqueeSpeedProperty")

@ApiType
public class MarqueeSpeedProperty extends IdentifierManager {

    @Override
    @ApiProperty
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.MarqueeSpeedProperty.IsInheritedProperty")
    public boolean isInherited() {
        // Not inherited, so the engine is told to use the default rather than the parent's speed.
        return false;
    }

    @Override
    @ApiProperty
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.MarqueeSpeedProperty.PropertyName")
    public String getPropertyName() {
        // The CSS name this manager handles.
        return "marquee-speed";
    }

    @Override
    @ApiProperty
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.MarqueeSpeedProperty.PropertyType")
    public PropertyType getPropertyType() {
        // Reports the generic IDENTIFIER kind, matching a value drawn only from the keyword map.
        return PropertyType.IDENTIFIER;
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.MarqueeSpeedProperty.GetDefaultValue()")
    public CSSValue getDefaultValue() {
        // normal is one of the three registered keywords, so the default can also be parsed from
        // text.
        return CSSKeywords.NORMAL;
    }

    /**
     * One map shared by all instances and filled once by the static block below.
     */
    @ApiField
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Css.Engine.Property.MarqueeSpeedProperty.values")
    private static IdentifierMap<CSSValue> identifiers = new IdentifierMap<CSSValue>(CSSValue.class);

    static {
        // Each lowercase keyword maps to its shared CSSKeywords constant.
        identifiers.put("slow", CSSKeywords.SLOW);
        identifiers.put("normal", CSSKeywords.NORMAL);
        identifiers.put("fast", CSSKeywords.FAST);
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.MarqueeSpeedProperty.GetIdentifiers()")
    public IdentifierMap<CSSValue> getIdentifiers() {
        // Returns the shared static map, not a per-instance copy.
        return identifiers;
    }
}
