/*
 * Splits a column-rule shorthand value into token groups for its three longhands and passes each
 * group on. setValues borrows the keyword maps of the engine's border-color, border-style and
 * border-width value managers. It then walks the flattened lexical units and copies each unit into
 * every longhand list it could belong to. Finally it hands the three lists to setLonghandValues
 * from ShorthandProperty. A unit may land in several lists or in none, and nothing here checks the
 * order or the number of tokens.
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
import com.belvovio.editor.internal.c.a.pd.internal.cssvaluemanagers.LengthOrIdentifierManager;
import com.belvovio.editor.internal.c.a.pd.internal.cssvaluemanagers.ShorthandProperty;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.c.a.pd.internal.collections.IdentifierMap;
import com.belvovio.editor.internal.c.a.pd.internal.propertytypes.PropertyType;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.List2;

import java.util.Iterator;

/// <summary>
/// Defines a column-rule property.
/// </summary>
@DocReference(value = "T:Aspose.Html.Dom.Css.Engine.Property.ColumnRuleProperty")
@ApiType
public class ColumnRuleProperty extends ShorthandProperty {
    /// <summary>
    /// Gets a value indicating whether this property is inheritable.
    /// </summary>
    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.ColumnRuleProperty.IsInheritedProperty")
    public boolean isInheritedProperty() {
        // The shorthand is not inherited.
        return false;
    }

    /// <summary>
    /// Gets the property name.
    /// </summary>
    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.ColumnRuleProperty.PropertyName")
    public String getPropertyName() {
        return "column-rule";
    }

    /// <summary>
    /// Gets the value type of this property.
    /// </summary>
    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.ColumnRuleProperty.PropertyType")
    public PropertyType getPropertyType() {
        return PropertyType.COLUMN_RULE;
    }

    /// <summary>
    /// Sets the value of the current shorthand property and sub-properties to the passed values.
    /// </summary>
    /// <param name="engine">The engine.</param>
    /// <param name="handler">The handler.</param>
    /// <param name="value">The Value.</param>
    /// <param name="important">A value indicating whether the value is important.</param>
    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.ColumnRuleProperty.SetValues(CSSEngine,IPropertyHandler,ICSSLexicalUnit,bool)")
    public void setValues(CssEngine engine, PropertyHandler handler, CssLexicalUnit value, boolean important) {
        // The engine must have managers registered for these three types, and they must be of the
        // cast classes. A manager of any other class raises a ClassCastException here, before any
        // token is read.
        IdentifierMap<CSSValue> borderColorIdentifiers = ((IdentifierManager)engine.getValueManager(PropertyType.BORDER_COLOR)).getIdentifiers();
        IdentifierMap<CSSValue> borderStyleIdentifiers = ((IdentifierManager)engine.getValueManager(PropertyType.BORDER_STYLE)).getIdentifiers();
        IdentifierMap<CSSValue> borderWidthIdentifiers = ((LengthOrIdentifierManager)engine.getValueManager(PropertyType.BORDER_WIDTH)).getIdentifiers();

        // There are three separate lists because one unit may be copied into more than one of
        // them.
        List2<CssLexicalUnit> colorTokens = new List2<CssLexicalUnit>();
        List2<CssLexicalUnit> styleTokens = new List2<CssLexicalUnit>();
        List2<CssLexicalUnit> widthTokens = new List2<CssLexicalUnit>();

        // Sort each lexical unit into the sub-property lists it may belong to.
        Iterator iterator = LexicalUnits.toList(value).iterator();
        // The try/finally disposes of the iterator even if the loop throws.
        try {
            while (iterator.hasNext()) {
                CssLexicalUnit item = (CssLexicalUnit) iterator.next();
                // The switch has no default case, so a unit whose type matches no case is left out
                // of all three lists.
                switch (item.getLexicalUnitType()) {
                    // Units of type 12 or 51 go into all three lists, and each longhand then deals
                    // with them.
                    case 12:
                    case 51:
                        colorTokens.addItem(item);
                        styleTokens.addItem(item);
                        widthTokens.addItem(item);
                        break;

                    // The eleven types from 13 to 23 feed only the width list. For example, a unit
                    // of type 16 ends up in widthTokens alone.
                    case 14:
                    case 15:
                    case 13:
                    case 16:
                    case 17:
                    case 18:
                    case 19:
                    case 20:
                    case 21:
                    case 22:
                    case 23:
                        widthTokens.addItem(item);
                        break;

                    // Type 27 feeds only the color list.
                    case 27:
                        colorTokens.addItem(item);
                        break;

                    case 35:
                        // The text is lower-cased with invariant rules before the lookup, so
                        // "SOLID" and "solid" look up the same key.
                        String key = Strings.toLowerInvariant(item.getStringValue());
                        // The three checks are independent, not an else-if chain. A keyword found
                        // in two of the maps is copied into both lists, and one found in none is
                        // dropped. For example, a keyword present only in the border-style map
                        // lands in styleTokens alone.
                        if (borderColorIdentifiers.get(key) != null) {
                            colorTokens.addItem(item);
                        }

                        if (borderStyleIdentifiers.get(key) != null) {
                            styleTokens.addItem(item);
                        }

                        if (borderWidthIdentifiers.get(key) != null) {
                            widthTokens.addItem(item);
                        }
                        break;
                }
            }
        } finally {
            // The iterator is disposed of only if it implements Disposable; a plain iterator is
            // left as it is.
            if (TypeHelper.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        // All three lists are applied even when empty, in the order color, style, width. What an
        // empty list sets is decided by setLonghandValues.
        setLonghandValues(handler, "column-rule-color", colorTokens, important);
        setLonghandValues(handler, "column-rule-style", styleTokens, important);
        // Width is applied last, after color and style have been handed to the handler.
        setLonghandValues(handler, "column-rule-width", widthTokens, important);
    }
}
