/*
 * Describes the pointer-events property, which is inherited and takes keywords only. This class
 * does not override value parsing. It supplies the property name, the type tag, the inheritance
 * flag, a default and the ten-entry keyword table returned by getIdentifiers. The default,
 * VISIBLE_PAINTED, is also the value of the first key in that table.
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
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CssKeywords.CSSKeywords;
import com.belvovio.editor.internal.c.a.pd.internal.propertytypes.PropertyType;

@DocReference("T:Aspose.Html.Dom.Css.Engine.Property.PointerEventsProperty")
@ApiType
public class PointerEventsProperty extends IdentifierManager
{
    /**
     * Because the field is static, all instances share one table, and getIdentifiers hands out
     * this same map rather than a copy.
     */
    @ApiField
    @ApiStatic
    @DocReference("F:Aspose.Html.Dom.Css.Engine.Property.PointerEventsProperty.values")
    private static IdentifierMap<CSSValue> values = new IdentifierMap<>(CSSValue.class);

    static {
        // The keys are stored in mixed case exactly as written, such as visiblePainted. How a
        // lookup treats letter case depends on IdentifierMap.
        values.put("visiblePainted", CSSKeywords.VISIBLE_PAINTED);
        values.put("visibleFill", CSSKeywords.VISIBLE_FILL);
        values.put("visibleStroke", CSSKeywords.VISIBLE_STROKE);
        values.put("visible", CSSKeywords.VISIBLE);
        values.put("painted", CSSKeywords.PAINTED);
        values.put("fill", CSSKeywords.FILL);
        values.put("stroke", CSSKeywords.STROKE);
        values.put("all", CSSKeywords.ALL);
        values.put("none", CSSKeywords.NONE);
        values.put("auto", CSSKeywords.AUTO);
    }

    @Override
    @DocReference("P:Aspose.Html.Dom.Css.Engine.Property.PointerEventsProperty.IsInheritedProperty")
    @ApiOverride
    @ApiMethod
    @ApiMember
    public boolean isInheritedProperty() {
        // Returning true marks pointer-events as inherited, as quotes is; play-during and
        // rest-before return false.
        return true;
    }

    @Override
    @DocReference("P:Aspose.Html.Dom.Css.Engine.Property.PointerEventsProperty.PropertyName")
    @ApiOverride
    @ApiMethod
    @ApiMember
    public String getPropertyName() {
        return "pointer-events";
    }

    @Override
    @DocReference("P:Aspose.Html.Dom.Css.Engine.Property.PointerEventsProperty.PropertyType")
    @ApiOverride
    @ApiMethod
    @ApiMember
    public PropertyType getPropertyType() {
        return PropertyType.POINTER_EVENTS;
    }

    @Override
    @DocReference("M:Aspose.Html.Dom.Css.Engine.Property.PointerEventsProperty.GetDefaultValue()")
    @ApiMethod
    @ApiMember
    public CSSValue getDefaultValue() {
        // The constant returned here is the same one stored under visiblePainted. An unset
        // property and an explicit visiblePainted therefore yield the same object.
        return CSSKeywords.VISIBLE_PAINTED;
    }

    @Override
    @DocReference("M:Aspose.Html.Dom.Css.Engine.Property.PointerEventsProperty.GetIdentifiers()")
    @ApiMethod
    @ApiMember
    public IdentifierMap<CSSValue> getIdentifiers() {
        // Any mutation through this reference affects every instance, since the table is static.
        return values;
    }
}
