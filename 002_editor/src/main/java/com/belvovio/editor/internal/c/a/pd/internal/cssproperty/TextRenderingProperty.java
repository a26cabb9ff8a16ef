/*
 * Describes the inherited text-rendering property as a keyword-only value manager. A static map
 * ties each of four accepted spellings to its keyword constant. The map reaches the
 * IdentifierManager base through getIdentifiers, and getDefaultValue and isInherited supply the
 * initial value and the inheritance flag.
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
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CssKeywords;
import com.belvovio.editor.internal.c.a.pd.internal.collections.IdentifierMap;
import com.belvovio.editor.internal.c.a.pd.internal.propertytypes.PropertyType;

/**
 Implements CSSValue Manager for the \"text-rendering\" CSS Property in our engine.
*/
@DocReference(value = "T:Aspose.Html.Dom.Css.Engine.Property.TextRenderingProperty")
@ApiType
public class TextRenderingProperty extends IdentifierManager {

    /**
     * Built once when the class loads and shared by every instance. The static block below fills
     * it before any instance can call getIdentifiers.
     */
    @ApiField
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Css.Engine.Property.TextRenderingProperty.values")
    private static IdentifierMap<com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue> values = new IdentifierMap<com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue>(com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue.class);

    static {
        // Keys keep their mixed-case spellings, such as optimizeSpeed, exactly as written. Whether
        // a lookup ignores case depends on IdentifierMap.
        values.put("auto", CssKeywords.CSSKeywords.AUTO);
        values.put("optimizeSpeed", CssKeywords.CSSKeywords.OPTIMIZE_SPEED);
        values.put("optimizeLegibility", CssKeywords.CSSKeywords.OPTIMIZE_LEGIBILITY);
        values.put("geometricPrecision", CssKeywords.CSSKeywords.GEOMETRIC_PRECISION);
    }

    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.TextRenderingProperty.IsInheritedProperty")
    public boolean isInherited() {
        // Marks the property as inherited, matching the CSS rule that text-rendering passes from
        // parent to child.
        return true;
    }

    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.TextRenderingProperty.PropertyName")
    public String getPropertyName() {
        return "text-rendering";
    }

    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.TextRenderingProperty.PropertyType")
    public PropertyType getPropertyType() {
        return PropertyType.TEXT_RENDERING;
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.TextRenderingProperty.GetDefaultValue()")
    public com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue getDefaultValue() {
        // The initial value is auto. It is the same constant the map stores under the auto key, so
        // the default and an explicit auto yield the same object.
        return CssKeywords.CSSKeywords.AUTO;
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.TextRenderingProperty.GetIdentifiers()")
    public IdentifierMap<com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue> getIdentifiers() {
        // Returns the shared static field itself, so any change a caller makes to the map affects
        // every instance.
        return values;
    }
}
