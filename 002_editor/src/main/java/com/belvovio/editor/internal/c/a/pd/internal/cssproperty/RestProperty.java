package com.belvovio.editor.internal.c.a.pd.internal.cssproperty;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.propertytypes.PropertyType;
import com.belvovio.editor.internal.c.a.pd.internal.cssvaluemanagers.ShorthandProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssparser.CssLexicalUnit;
import com.belvovio.editor.internal.c.a.pd.internal.cssparser.LexicalUnits;
import com.belvovio.editor.internal.c.a.pd.internal.cssparser.PropertyHandler;
import com.belvovio.editor.internal.c.a.pd.internal.cssengine.CssEngine;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;

/// <summary>
/// This class describes the content of a single CSS rest property.
/// </summary>
@ApiType
@DocReference(value = "T:Aspose.Html.Dom.Css.Engine.Property.RestProperty")
public class RestProperty extends ShorthandProperty {
    /// <summary>
    /// Gets the value indicating that the CSS property is inherited.
    /// </summary>
    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.RestProperty.IsInheritedProperty")
    public boolean isInherited() {
        // The shorthand itself is not inherited; only rest-before and rest-after hold values.
        return false;
    }

    /// <summary>
    /// Gets the name of CSS property.
    /// </summary>
    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.RestProperty.PropertyName")
    public String getPropertyName() {
        return "rest";
    }

    /// <summary>
    /// Gets the property type.
    /// </summary>
    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.RestProperty.PropertyType")
    public PropertyType getPropertyType() {
        // The type is time because both longhands it sets take time values.
        return PropertyType.TIME;
    }

    /// <summary>
    /// Sets the values.
    /// </summary>
    /// <param name="cssEngine">The CSS engine.</param>
    /// <param name="handler">The handler.</param>
    /// <param name="lu">The LU.</param>
    /// <param name="important">if set to <c>true</c> [important].</param>
    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.RestProperty.SetValues(CSSEngine,IPropertyHandler,ICSSLexicalUnit,bool)")
    public void setValues(CssEngine cssEngine, PropertyHandler handler, CssLexicalUnit lu, boolean important) {
        // This shorthand sets both rest-before and rest-after, in that order. lu must not be null.
        // If a second unit follows, the first goes to rest-before and the second to rest-after,
        // and any later units are not read. For example, "20ms 1s" sets before to 20ms and after
        // to 1s.
        if (lu.getNextLexicalUnit() != null) {
            IGenericList<CssLexicalUnit> luList = LexicalUnits.toList(lu);
            setLonghandValues(handler, "rest-before", luList.get_Item(0), important);
            setLonghandValues(handler, "rest-after", luList.get_Item(1), important);
        } else {
            // A single unit is applied to both longhands, so "1s" sets both to 1s. The same unit
            // object is passed twice.
            setLonghandValues(handler, "rest-before", lu, important);
            setLonghandValues(handler, "rest-after", lu, important);
        }
    }
}
