/*
 * Expands the shorthand "target" declaration into its three longhands: target-name, target-new and
 * target-position. setValues asks the CSS engine for each longhand's keyword map and sorts the
 * declared lexical units into one list per longhand. It then hands each list to setLonghandValues
 * under that longhand's name. The shorthand itself is reported as non-inherited and string-typed,
 * and all sorting of values happens in setValues.
 */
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
import com.belvovio.editor.internal.c.a.pd.internal.cssvaluemanagers.IdentifierManager;
import com.belvovio.editor.internal.c.a.pd.internal.cssvaluemanagers.ShorthandProperty;
import com.belvovio.editor.internal.c.a.pd.internal.collections.IdentifierMap;
import com.belvovio.editor.internal.c.a.pd.internal.propertytypes.PropertyType;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import java.util.Iterator;

@DocReference(value = "T:Aspose.Html.Dom.Css.Engine.Property.TargetProperty")
@ApiType
public class TargetProperty extends ShorthandProperty {
    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.TargetProperty.IsInheritedProperty")
    public boolean isInherited() {
        return false;
    }

    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.TargetProperty.PropertyName")
    public String getPropertyName() {
        return "target";
    }

    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.TargetProperty.PropertyType")
    public PropertyType getPropertyType() {
        return PropertyType.STRING;
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.TargetProperty.SetValues(CSSEngine,IPropertyHandler,ICSSLexicalUnit,bool)")
    public void setValues(CssEngine cssEngine, PropertyHandler handler, CssLexicalUnit value,
            boolean important) {
        // Each cast assumes the engine's manager for that property type is an IdentifierManager; a
        // manager of any other class makes the cast throw ClassCastException before a single unit
        // is read.
        IdentifierMap<CSSValue> targetName = ((IdentifierManager) cssEngine
                .getValueManager(PropertyType.TARGET_NAME)).getIdentifiers();
        IdentifierMap<CSSValue> targetNew = ((IdentifierManager) cssEngine
                .getValueManager(PropertyType.TARGET_NEW)).getIdentifiers();
        IdentifierMap<CSSValue> targetPosition = ((IdentifierManager) cssEngine
                .getValueManager(PropertyType.TARGET_POSITION)).getIdentifiers();

        // One list per longhand; units are appended in the order they appear in the declaration,
        // so each longhand sees the shorthand's units in source order.
        List<CssLexicalUnit> nameValues = new List<CssLexicalUnit>();
        List<CssLexicalUnit> newValues = new List<CssLexicalUnit>();
        List<CssLexicalUnit> positionValues = new List<CssLexicalUnit>();

        Iterator iterator = LexicalUnits.toList(value).iterator();
        try {
            while (iterator.hasNext()) {
                CssLexicalUnit lu = (CssLexicalUnit) iterator.next();
                switch (lu.getLexicalUnitType()) {
                    case 35:
                        // keyword: added to every target-* list that accepts it
                        String identifier = Strings.toLowerCase(lu.getStringValue());
                        if (targetName.get(identifier) != null)
                            nameValues.addItem(lu);
                        if (targetNew.get(identifier) != null)
                            newValues.addItem(lu);
                        if (targetPosition.get(identifier) != null)
                            positionValues.addItem(lu);
                        break;
                    case 36:
                        // goes to target-name only
                        nameValues.addItem(lu);
                        break;
                    // Units of any other type are skipped; continue here moves on to the next unit
                    // of the while loop rather than only leaving the switch.
                    default:
                        continue;
                }
            }
        } finally {
            // The iterator is released in finally, so it is disposed even when a cast or lookup
            // above throws.
            if (Operators.is(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        // All three longhands are set on every call, in this fixed order, even when a list came
        // out empty, and each gets the same important flag as the shorthand.
        setLonghandValues(handler, "target-name", nameValues, important);
        setLonghandValues(handler, "target-new", newValues, important);
        setLonghandValues(handler, "target-position", positionValues, important);
    }
}
