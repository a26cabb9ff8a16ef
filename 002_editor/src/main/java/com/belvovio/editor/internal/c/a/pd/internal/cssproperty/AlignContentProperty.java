/*
 * Describes the align-content CSS property to the identifier-based value manager it extends. A
 * fixed table maps each accepted keyword string to its shared CSSKeywords constant. The overridden
 * getters report that the property is not inherited, is of IDENTIFIER type and starts as stretch.
 * The table is static and is filled once when the class initializes, so every instance shares it
 * and it is complete before any getter can run.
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

@DocReference(value = "T:Aspose.Html.Dom.Css.Engine.Property.AlignContentProperty")
@ApiType
public class AlignContentProperty extends IdentifierManager {

    /**
     * Shared by all instances and returned as-is by getIdentifiers. The field is final, so the
     * reference never changes, but its entries can still be altered through put.
     */
    @DocReference(value = "F:Aspose.Html.Dom.Css.Engine.Property.AlignContentProperty.Values")
    @ApiField
    @FieldMarker
    @ApiStatic
    private final static IdentifierMap<CSSValue> values = new IdentifierMap<>(CSSValue.class);

    static {
        // Six keywords are registered here. A string not listed, such as baseline, has no entry in
        // this map.
        values.put("flex-start", CSSKeywords.FLEX_START);
        values.put("flex-end", CSSKeywords.FLEX_END);
        values.put("center", CSSKeywords.CENTER);
        values.put("space-between", CSSKeywords.SPACE_BETWEEN);
        values.put("space-around", CSSKeywords.SPACE_AROUND);
        values.put("stretch", CSSKeywords.STRETCH);
    }

    @Override
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.AlignContentProperty.IsInheritedProperty")
    @ApiOverride
    @ApiMethod
    @ApiMember
    public boolean isInherited() {
        return false;
    }

    @Override
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.AlignContentProperty.PropertyName")
    @ApiOverride
    @ApiMethod
    @ApiMember
    public String getPropertyName() {
        return "align-content";
    }

    @Override
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.AlignContentProperty.PropertyType")
    @ApiOverride
    @ApiMethod
    @ApiMember
    public PropertyType getPropertyType() {
        return PropertyType.IDENTIFIER;
    }

    /**
     * The initial value is stretch, which is also one of the six registered keywords, so the
     * default can be looked up by its string as well.
     */
    @Override
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.AlignContentProperty.GetDefaultValue()")
    @ApiMethod
    @ApiMember
    public CSSValue getDefaultValue() {
        return CSSKeywords.STRETCH;
    }

    @Override
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.AlignContentProperty.GetIdentifiers()")
    @ApiMethod
    @ApiMember
    public IdentifierMap<CSSValue> getIdentifiers() {
        return values;
    }
}
