/*
 * Defines the CSS outline-color property, which reports itself as inherited and defaults to the
 * invert keyword. invert is the one extra identifier, exposed through getCustomIdentifiers. At
 * compute time, invert is replaced by the element's computed value of the property that the engine
 * registers for PropertyType.COLOR. Every other value is computed by the base color-or-identifier
 * manager.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cssproperty;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstructorMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.cssengine.CSSStyleDeclaration;
import com.belvovio.editor.internal.c.a.pd.internal.cssengine.CssEngine;
import com.belvovio.editor.internal.c.a.pd.internal.collections.IdentifierMap;
import com.belvovio.editor.internal.c.a.pd.internal.propertytypes.PropertyType;
import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CssKeywords;

@DocReference(value = "T:Aspose.Html.Dom.Css.Engine.Property.OutlineColorProperty")
@ApiType
public class OutlineColorProperty extends com.belvovio.editor.internal.c.a.pd.internal.cssvaluemanagers.ColorOrIdentifierManager {
    /**
     * Static map shared by all instances; "invert" is its only entry.
     */
    @ApiField
    @DocReference(value = "F:Aspose.Html.Dom.Css.Engine.Property.OutlineColorProperty.values")
    @ApiStatic
    private static IdentifierMap<CSSValue> keywords = new IdentifierMap<>(CSSValue.class);

    static {
        keywords.put("invert", CssKeywords.CSSKeywords.INVERT);
    }

    @Override
    @ApiOverride
    @ApiMember
    @ApiMethod
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.OutlineColorProperty.IsInheritedProperty")
    public boolean isInheritedProperty() {
        // Reports the property as inherited, unlike the max-height and object-position properties.
        return true;
    }

    @Override
    @ApiOverride
    @ApiMember
    @ApiMethod
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.OutlineColorProperty.PropertyName")
    public String getPropertyName() {
        return "outline-color";
    }

    @Override
    @ApiOverride
    @ApiMember
    @ApiMethod
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.OutlineColorProperty.PropertyType")
    public PropertyType getPropertyType() {
        return PropertyType.COLOR_OR_IDENTIFIER;
    }

    @Override
    @ApiMember
    @ApiMethod
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.OutlineColorProperty.ComputeValue(Element,CSSEngine,string,CSSStyleDeclaration,CSSValue,int)")
    public CSSValue ComputeValue(Element element, CssEngine engine, String attrName, CSSStyleDeclaration style, CSSValue propertyValue, int valueIndex) {
        // invert is resolved by asking the engine for the property id registered under the COLOR
        // type. The element's computed value for that id is returned, using the same attrName. No
        // further conversion is applied here.
        if (CSSValue.op_Equality(propertyValue, CssKeywords.CSSKeywords.INVERT)) {
            return engine.getComputedValue(element, attrName, engine.getPropertyId(PropertyType.COLOR));
        }
        // Every value other than invert, including ordinary colours, is computed by the base
        // manager with the same arguments.
        return super.ComputeValue(element, engine, attrName, style, propertyValue, valueIndex);
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.OutlineColorProperty.GetDefaultValue()")
    public CSSValue getDefaultValue() {
        // The default is the unresolved invert keyword; ComputeValue turns it into the element's
        // colour.
        return CssKeywords.CSSKeywords.INVERT;
    }

    @Override
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.OutlineColorProperty.GetCustomIdentifiers()")
    @ApiMember
    @ConstructorMarker
    protected IdentifierMap<CSSValue> getCustomIdentifiers() {
        // The map goes through getCustomIdentifiers rather than getIdentifiers, and it is the same
        // static instance for every object.
        return keywords;
    }
}
