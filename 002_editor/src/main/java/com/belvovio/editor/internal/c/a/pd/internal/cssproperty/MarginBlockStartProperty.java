/*
 * Describes margin-block-start to the style engine: its name, type tag, accepted keyword and
 * initial value. Values are handled by the length-or-identifier base manager, which asks this
 * class for its keyword map. The margin-bottom and margin-left managers in this package override
 * value computation, but this one leaves it entirely to the base class. Only one keyword, auto, is
 * registered, while the initial value is the zero keyword, so the default is not taken from the
 * map.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cssproperty;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiFieldMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.cssvaluemanagers.LengthOrIdentifierManager;
import com.belvovio.editor.internal.c.a.pd.internal.collections.IdentifierMap;
import com.belvovio.editor.internal.c.a.pd.internal.propertytypes.PropertyType;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CssKeywords.CSSKeywords;

@DocReference(value = "T:Aspose.Html.Dom.Css.Engine.Property.MarginBlockStartProperty")
@ApiType
public class MarginBlockStartProperty extends LengthOrIdentifierManager {
    /**
     * Final and static: assigned exactly once in the static block and shared by every instance.
     */
    @ApiField
    @ApiFieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Css.Engine.Property.MarginBlockStartProperty.Values")
    private final static IdentifierMap<CSSValue> identifiers;

    static {
        // Only auto is registered, so a lookup of any other keyword finds no entry here. Anything
        // else has to be accepted by the base manager's own rules, if at all.
        identifiers = new IdentifierMap<CSSValue>(CSSValue.class);
        identifiers.put("auto", CSSKeywords.AUTO);
    }

    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.MarginBlockStartProperty.IsInheritedProperty")
    public boolean isInherited() {
        // Not inherited: a margin declared on a parent does not pass to its children.
        return false;
    }

    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.MarginBlockStartProperty.PropertyName")
    public String getPropertyName() {
        return "margin-block-start";
    }

    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.MarginBlockStartProperty.PropertyType")
    public PropertyType getPropertyType() {
        // This tag is what the engine uses to find the property id for margin-block-start.
        return PropertyType.MARGIN_BLOCK_START;
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.MarginBlockStartProperty.GetDefaultValue()")
    public CSSValue getDefaultValue() {
        // The initial value is the zero keyword, not auto, even though auto is the only identifier
        // listed.
        return CSSKeywords.ZERO;
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.MarginBlockStartProperty.GetIdentifiers()")
    public IdentifierMap<CSSValue> getIdentifiers() {
        // Returns the shared static map directly, so a caller that changed it would change it for
        // every instance.
        return identifiers;
    }
}
