/*
 * Declares backface-visibility as a non-inherited property of VISIBILITY type whose value is one
 * of two keywords, visible or hidden, with visible as the initial value. The keyword table is a
 * static final map filled once at class initialization and returned directly by getIdentifiers, so
 * all instances share a single table.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cssproperty;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CssKeywords.CSSKeywords;
import com.belvovio.editor.internal.c.a.pd.internal.collections.IdentifierMap;
import com.belvovio.editor.internal.c.a.pd.internal.propertytypes.PropertyType;
import com.belvovio.editor.internal.c.a.pd.internal.cssvaluemanagers.IdentifierManager;

@DocReference(value = "T:Aspose.Html.Dom.Css.Engine.Property.BackfaceVisibilityProperty")
@ApiType
public class BackfaceVisibilityProperty extends IdentifierManager {
    /**
     * Holds exactly the two accepted strings. Because getIdentifiers returns this same object, any
     * entry added through it becomes visible to every instance.
     */
    @DocReference(value = "F:Aspose.Html.Dom.Css.Engine.Property.BackfaceVisibilityProperty.Values")
    @ApiField
    @FieldMarker
    @ApiStatic
    private final static IdentifierMap<CSSValue> values = new IdentifierMap<>(CSSValue.class);

    static {
        values.put("visible", CSSKeywords.VISIBLE);
        values.put("hidden", CSSKeywords.HIDDEN);
    }

    /**
     * Returns false, marking this as a property whose value is not passed from parent to child
     * elements.
     */
    @Override
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.BackfaceVisibilityProperty.IsInheritedProperty")
    @ApiOverride
    @ApiMethod
    @ApiMember
    public boolean isInherited() {
        return false;
    }

    @Override
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.BackfaceVisibilityProperty.PropertyName")
    @ApiOverride
    @ApiMethod
    @ApiMember
    public String getPropertyName() {
        return "backface-visibility";
    }

    /**
     * Reports VISIBILITY, rather than the IDENTIFIER or KEYWORD types used by the other keyword
     * tables in this package.
     */
    @Override
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.BackfaceVisibilityProperty.PropertyType")
    @ApiOverride
    @ApiMethod
    @ApiMember
    public PropertyType getPropertyType() {
        return PropertyType.VISIBILITY;
    }

    /**
     * The default visible is also a key in the table, so the initial value and the string visible
     * map to the same CSSKeywords constant.
     */
    @Override
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.BackfaceVisibilityProperty.GetDefaultValue()")
    @ApiMethod
    @ApiMember
    public CSSValue getDefaultValue() {
        return CSSKeywords.VISIBLE;
    }

    @Override
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.BackfaceVisibilityProperty.GetIdentifiers()")
    @ApiMethod
    @ApiMember
    public IdentifierMap<CSSValue> getIdentifiers() {
        return values;
    }
}
