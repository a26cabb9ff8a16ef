/*
 * Expands the cue shorthand into the cue-before and cue-after longhands. setValues turns the unit
 * chain into a list, rejects more than two values, and reuses a single value for both longhands,
 * passing the importance flag to the handler for each.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cssproperty;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.cssengine.CssEngine;
import com.belvovio.editor.internal.c.a.pd.internal.cssparser.CssLexicalUnit;
import com.belvovio.editor.internal.c.a.pd.internal.cssparser.CssParserUtils;
import com.belvovio.editor.internal.c.a.pd.internal.cssparser.LexicalUnits;
import com.belvovio.editor.internal.c.a.pd.internal.cssparser.PropertyHandler;
import com.belvovio.editor.internal.c.a.pd.internal.cssvaluemanagers.ShorthandProperty;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.editor.internal.c.a.pd.internal.propertytypes.PropertyType;

@DocReference(id = "T:Aspose.Html.Dom.Css.Engine.Property.CueProperty")
@ApiType
public class CueProperty extends ShorthandProperty {
    @Override
    @ApiOverride
    @DocReference(id = "P:Aspose.Html.Dom.Css.Engine.Property.CueProperty.IsInheritedProperty")
    @ApiMethod
    @ApiMember
    public boolean isInherited() {
        return false;
    }

    @Override
    @ApiOverride
    @DocReference(id = "P:Aspose.Html.Dom.Css.Engine.Property.CueProperty.PropertyName")
    @ApiMethod
    @ApiMember
    public String getPropertyName() {
        return "cue";
    }

    @Override
    @ApiOverride
    @DocReference(id = "P:Aspose.Html.Dom.Css.Engine.Property.CueProperty.PropertyType")
    @ApiMethod
    @ApiMember
    public PropertyType getPropertyType() {
        return PropertyType.CUE;
    }

    /**
     * Example: one unit A sets cue-before and cue-after to A. Units A B set cue-before to A and
     * cue-after to B. A third unit throws an invalid property value exception carrying its text
     * before either longhand is set.
     */
    @ApiMethod
    @ApiMember
    @DocReference(id = "M:Aspose.Html.Dom.Css.Engine.Property.CueProperty.SetValues(CSSEngine,IPropertyHandler,ICSSLexicalUnit,bool)")
    @Override
    public void setValues(CssEngine engine, PropertyHandler handler, CssLexicalUnit lexicalUnit,
                          boolean isImportant) {

        IGenericList stack = LexicalUnits.toList(lexicalUnit);
        if (stack.size() > 2) {
            throw CssParserUtils.createInvalidPropertyValueException(((CssLexicalUnit) stack.get_Item(2)).toString());
        }

        // a single value applies to both cue-before and cue-after
        if (stack.size() == 1) {
            stack.addItem(stack.get_Item(0));
        }
        // The first list item always feeds cue-before and the second cue-after, so the duplicate
        // added above makes both longhands equal.
        handler.setProperty("cue-before", (CssLexicalUnit) stack.get_Item(0), isImportant);
        handler.setProperty("cue-after", (CssLexicalUnit) stack.get_Item(1), isImportant);
    }
}
