/*
 * Defines line-stacking-ruby as a keyword-only property with two keywords, exclude-ruby and
 * include-ruby; it is not inherited and defaults to exclude-ruby. Unlike the other property
 * classes beside it, it overrides neither value creation nor computation, so both come wholly from
 * the identifier-manager base class. The class supplies only the keyword table, name, type and
 * default.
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
import com.belvovio.editor.internal.c.a.pd.internal.cssvaluemanagers.IdentifierManager;
import com.belvovio.editor.internal.c.a.pd.internal.propertytypes.PropertyType;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CssKeywords.CSSKeywords;

@DocReference(value = "T:Aspose.Html.Dom.Css.Engine.Property.LineStackingRubyProperty")
@ApiType()
public class LineStackingRubyProperty extends IdentifierManager {
    @ApiField()
    @ApiStatic()
	@DocReference(value = "F:Aspose.Html.Dom.Css.Engine.Property.LineStackingRubyProperty.values")
    private static IdentifierMap<CSSValue> identifiers = new IdentifierMap<CSSValue>(CSSValue.class);

    static {
        identifiers.add("exclude-ruby", CSSKeywords.EXCLUDE_RUBY);
        identifiers.add("include-ruby", CSSKeywords.INCLUDE_RUBY);
    }

    @Override
    @ApiOverride()
    @ApiMethod()
    @ApiMember()
	@DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.LineStackingRubyProperty.IsInheritedProperty")
    public boolean isInherited() {
        return false;
    }

    @Override
    @ApiOverride()
    @ApiMethod()
    @ApiMember()
	@DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.LineStackingRubyProperty.PropertyName")
    public String getPropertyName() {
        return "line-stacking-ruby";
    }

    @Override
    @ApiOverride()
    @ApiMethod()
    @ApiMember()
	@DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.LineStackingRubyProperty.PropertyType")
    public PropertyType getPropertyType() {
        // IDENTIFIER fits the lack of any length or list handling, since every value this class
        // defines is one of the two keywords.
        return PropertyType.IDENTIFIER;
    }

    @Override
    @ApiMethod()
    @ApiMember()
	@DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.LineStackingRubyProperty.GetDefaultValue()")
    public CSSValue getDefaultValue() {
        // exclude-ruby is one of the two entries in the map, so the default is also a value the
        // keyword table names.
        return CSSKeywords.EXCLUDE_RUBY;
    }

    @Override
    @ApiMethod()
    @ApiMember()
	@DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.LineStackingRubyProperty.GetIdentifiers()")
    public IdentifierMap<CSSValue> getIdentifiers() {
        // Hands out the static map itself, so adding entries through the returned map changes the
        // keyword set for every instance.
        return identifiers;
    }
}
