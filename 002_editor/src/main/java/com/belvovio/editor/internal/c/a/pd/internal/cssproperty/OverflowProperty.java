package com.belvovio.editor.internal.c.a.pd.internal.cssproperty;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.cssengine.CssEngine;
import com.belvovio.editor.internal.c.a.pd.internal.cssparser.CssLexicalUnit;
import com.belvovio.editor.internal.c.a.pd.internal.cssparser.LexicalUnits;
import com.belvovio.editor.internal.c.a.pd.internal.cssparser.PropertyHandler;
import com.belvovio.editor.internal.c.a.pd.internal.cssvaluemanagers.ShorthandProperty;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CssKeywords.CSSKeywords;
import com.belvovio.editor.internal.c.a.pd.internal.propertytypes.PropertyType;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;

/**
 * The overflow shorthand Property Class.
 */
@DocReference(value = "T:Aspose.Html.Dom.Css.Engine.Property.OverflowProperty")
@ApiType
public class OverflowProperty extends ShorthandProperty {
    /**
    * Gets an indicator of whether the inherit Property. By default false.
    */
    @Override
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.OverflowProperty.IsInheritedProperty")
    @ApiOverride
    @ApiMethod
    @ApiMember
    public boolean isInherited() {
        // Not inherited, like the two longhands it sets.
        return false;
    }

    /**
    * Gets the Property name.
    */
    @Override
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.OverflowProperty.PropertyName")
    @ApiOverride
    @ApiMethod
    @ApiMember
    public String getPropertyName() {
        return "overflow";
    }

    /**
    * Gets the type of the Property.
    */
    @Override
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.OverflowProperty.PropertyType")
    @ApiOverride
    @ApiMethod
    @ApiMember
    public PropertyType getPropertyType() {
        return PropertyType.SHORTHAND;
    }

    /**
    * Gets the initial value of the Property.
    */
    @Override
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.OverflowProperty.GetDefaultValue()")
    @ApiMethod
    @ApiMember
    public CSSValue getDefaultValue() {
        // Visible is also the initial value of overflow-x and overflow-y.
        return CSSKeywords.VISIBLE;
    }

    /**
    * The method for setting values for the Property.
    * A single value is used for both overflow-x and overflow-y; more than two values are rejected
    * with the exception created for the third value.
    *
    * @param owner CSS engine.
    * @param ph The property handler.
    * @param cmp The lexical unit of the value.
    * @param imp true if the component is important; otherwise, false.
    */
    @Override
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.OverflowProperty.SetValues(CSSEngine,IPropertyHandler,ICSSLexicalUnit,bool)")
    @ApiMethod
    @ApiMember
    public void setValues(CssEngine owner, PropertyHandler ph, CssLexicalUnit cmp, boolean imp) {
        // Turns the chained value units into a list. For example, "overflow: hidden scroll" gives
        // two items, and "overflow: auto" gives one.
        IGenericList<CssLexicalUnit> list = LexicalUnits.toList(cmp);
        // A third value is rejected. The exception is built from that third unit rather than from
        // the whole value.
        if ((list.size() > 2)) {
            throw createUnexpectedLexicalUnitException(list.get_Item(2));
        }
        // One value is copied so that the list always has two items before index 1 is read. "auto"
        // then sets both axes to auto.
        if ((list.size() == 1)) {
            list.addItem(list.get_Item(0));
        }

        // The first value goes to x and the second to y. Both names must match the longhand
        // getPropertyName strings, and both get the same importance flag.
        ph.setProperty("overflow-x", list.get_Item(0), imp);
        ph.setProperty("overflow-y", list.get_Item(1), imp);
    }
}
