/*
 * Describes the drop-initial-size CSS property to the LengthOrIdentifierManager base, which
 * accepts either a length or a keyword. Only the keyword side is declared here: a static table
 * whose single entry is 'auto', filled once at class load and returned by getIdentifiers to all
 * instances. The class also supplies the property's name, its PropertyType, a not-inherited flag
 * and 'auto' as the default.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cssproperty;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.cssvaluemanagers.LengthOrIdentifierManager;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CssKeywords.CSSKeywords;
import com.belvovio.editor.internal.c.a.pd.internal.collections.IdentifierMap;
import com.belvovio.editor.internal.c.a.pd.internal.propertytypes.PropertyType;

/**
 * The 'drop-initial-size' CSS property; a length or the 'auto' identifier, which is the default.
 */
@DocReference(value = "T:Aspose.Html.Dom.Css.Engine.Property.DropInitialSizeProperty")
@ApiType
public class DropInitialSizeProperty
        extends LengthOrIdentifierManager {
    /**
     * Holds the keyword alternatives only; lengths are not entries in this map.
     */
    @ApiField
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Css.Engine.Property.DropInitialSizeProperty.values")
    private static IdentifierMap<CSSValue> values = new IdentifierMap<>(CSSValue.class);

    static {
        // 'auto' is the one keyword accepted here and is also the default returned by
        // getDefaultValue.
        values.add("auto", CSSKeywords.AUTO);
    }

    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.DropInitialSizeProperty.IsInheritedProperty")
    public boolean isInherited() {
        // Returns a constant false, so the property is not reported as inherited.
        return false;
    }

    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.DropInitialSizeProperty.PropertyName")
    public String getPropertyName() {
        return "drop-initial-size";
    }

    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.DropInitialSizeProperty.PropertyType")
    public PropertyType getPropertyType() {
        return PropertyType.DROP_INITIAL_SIZE;
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.DropInitialSizeProperty.GetDefaultValue()")
    public CSSValue getDefaultValue() {
        // The default is the keyword 'auto' rather than a length, and it is the same constant that
        // the 'auto' key maps to.
        return CSSKeywords.AUTO;
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.DropInitialSizeProperty.GetIdentifiers()")
    public IdentifierMap<CSSValue> getIdentifiers() {
        // Returns the shared one-entry table itself rather than a copy.
        return values;
    }
}
