/*
 * Defines text-space-collapse as a keyword-only property whose allowed keywords live in a static
 * map, handed to the IdentifierManager base through getIdentifiers. The property is inherited, and
 * its default is the collapse keyword.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cssproperty;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.cssvaluemanagers.IdentifierManager;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CssKeywords.CSSKeywords;
import com.belvovio.editor.internal.c.a.pd.internal.collections.IdentifierMap;
import com.belvovio.editor.internal.c.a.pd.internal.propertytypes.PropertyType;

@DocReference(name = "T:Aspose.Html.Dom.Css.Engine.Property.TextSpaceCollapseProperty")
@ApiType
public class TextSpaceCollapseProperty extends IdentifierManager {
    /**
     * Maps keyword text to its keyword value; it is created once per class, shared by every
     * instance, and filled by the static block below.
     */
    @ApiField
    @ApiStatic
    @DocReference(name = "F:Aspose.Html.Dom.Css.Engine.Property.TextSpaceCollapseProperty.values")
    private static IdentifierMap<CSSValue> identifiers = new IdentifierMap<CSSValue>(CSSValue.class);

    static {
        // Java runs static initializers in textual order, so the map above already exists when
        // these puts run; the three keys here are the only accepted words.
        identifiers.put("collapse", CSSKeywords.COLLAPSE);
        identifiers.put("preserve", CSSKeywords.PRESERVE);
        identifiers.put("preserve-breaks", CSSKeywords.PRESERVE_BREAKS);
    }

    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(name = "P:Aspose.Html.Dom.Css.Engine.Property.TextSpaceCollapseProperty.IsInheritedProperty")
    public boolean isInheritedProperty() {
        return true;
    }

    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(name = "P:Aspose.Html.Dom.Css.Engine.Property.TextSpaceCollapseProperty.PropertyName")
    public String getPropertyName() {
        return "text-space-collapse";
    }

    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(name = "P:Aspose.Html.Dom.Css.Engine.Property.TextSpaceCollapseProperty.PropertyType")
    public PropertyType getPropertyType() {
        return PropertyType.TEXT_SPACE_COLLAPSE;
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(name = "M:Aspose.Html.Dom.Css.Engine.Property.TextSpaceCollapseProperty.GetDefaultValue()")
    public CSSValue getDefaultValue() {
        // Returns the same constant stored under the collapse key, so the default and a parsed
        // collapse are one value.
        return CSSKeywords.COLLAPSE;
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(name = "M:Aspose.Html.Dom.Css.Engine.Property.TextSpaceCollapseProperty.GetIdentifiers()")
    public IdentifierMap<CSSValue> getIdentifiers() {
        // Returns the same static map instance on every call, so all instances of this property
        // share one keyword set.
        return identifiers;
    }
}
