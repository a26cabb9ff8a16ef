/*
 * Defines the CSS "volume" property for the style engine: a length-or-identifier value manager
 * that also accepts six loudness keywords, is inherited, and defaults to the medium keyword. The
 * inherited manager does the parsing and computing. This class supplies the property name, the
 * type tag, the keyword table and the default. After the base computation it checks numeric
 * results and swaps any integer or percentage outside the allowed range for the medium keyword.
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
import com.belvovio.editor.internal.c.a.pd.internal.cssengine.CssEngine;
import com.belvovio.editor.internal.c.a.pd.internal.cssengine.CSSStyleDeclaration;
import com.belvovio.editor.internal.c.a.pd.internal.propertytypes.PropertyType;
import com.belvovio.editor.internal.c.a.pd.internal.cssvaluemanagers.LengthOrIdentifierManager;
import com.belvovio.editor.internal.c.a.pd.internal.css.values.AbstractCSSPrimitiveValue;
import com.belvovio.editor.internal.c.a.pd.internal.css.values.CssPercentageValue;
import com.belvovio.editor.internal.c.a.pd.internal.css.values.IntValue;
import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CssKeywords;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

@DocReference(value = "T:Aspose.Html.Dom.Css.Engine.Property.VolumeProperty")
@ApiType
public class VolumeProperty extends LengthOrIdentifierManager {

    /**
     * Keyword table shared by every instance and built once when the class loads. getIdentifiers
     * hands out this same map, so any change to it is seen by all volume properties.
     */
    @ApiField
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Css.Engine.Property.VolumeProperty.values")
    private static IdentifierMap<CSSValue> identifiers = new IdentifierMap<CSSValue>(CSSValue.class);

    static {
        // Keys are the lowercase keyword spellings, each mapped to a shared keyword constant
        // rather than a new value object.
        identifiers.put("silent", CssKeywords.SILENT);
        identifiers.put("x-soft", CssKeywords.X_SOFT);
        identifiers.put("soft", CssKeywords.SOFT);
        identifiers.put("medium", CssKeywords.MEDIUM);
        identifiers.put("loud", CssKeywords.LOUD);
        identifiers.put("x-loud", CssKeywords.X_LOUD);
    }

    /**
     * Returning true means an element without its own volume takes its parent's computed value.
     */
    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.VolumeProperty.IsInheritedProperty")
    public boolean isInherited() {
        return true;
    }

    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.VolumeProperty.PropertyName")
    public String getPropertyName() {
        return "volume";
    }

    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.VolumeProperty.PropertyType")
    public PropertyType getPropertyType() {
        return PropertyType.VOLUME;
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.VolumeProperty.ComputeValue(Element,CSSEngine,string,CSSStyleDeclaration,CSSValue,int)")
    public CSSValue computeValue(Element elem, CssEngine engine, String pseudo, CSSStyleDeclaration style, CSSValue value, int forAll) {
        // The base manager resolves the value first; the checks below only look at its result and
        // never call the base again.
        CSSValue retVal = super.computeValue(elem, engine, pseudo, style, value, forAll);
        AbstractCSSPrimitiveValue primitiveValue = null;

        // Only integer and percentage results get a range check. Keywords such as loud, and any
        // other value kind, leave primitiveValue null and are returned exactly as the base
        // computed them.
        if (TypeHelper.isInstanceOf(retVal, IntValue.class)) {
            primitiveValue = TypeHelper.castTo(retVal, IntValue.class);
        }
        if (TypeHelper.isInstanceOf(retVal, CssPercentageValue.class)) {
            primitiveValue = TypeHelper.castTo(retVal, CssPercentageValue.class);
        }

        if (primitiveValue != null) {

            // Numeric volumes outside 0..100 fall back to the default
            final float floatValue = primitiveValue.getFloatValue(1);
            // Example: if getFloatValue yields 150, then 150 > 100 and the result becomes medium.
            // A value of 40 is kept as computed. The bounds 0 and 100 themselves are kept because
            // the test is strict.
            if (floatValue < 0 || floatValue > 100) {
                retVal = CssKeywords.MEDIUM;
            }
        }
        return retVal;
    }

    /**
     * Same medium constant that computeValue substitutes for out-of-range numbers, so an unset
     * volume and a rejected one end up equal.
     */
    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.VolumeProperty.GetDefaultValue()")
    public CSSValue getDefaultValue() {
        return CssKeywords.MEDIUM;
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.VolumeProperty.GetIdentifiers()")
    public IdentifierMap<CSSValue> getIdentifiers() {
        return identifiers;
    }

}
