/*
 * Parses the border-top shorthand by sorting each token of the value into candidate lists for
 * border-top-color, border-top-style and border-top-width. Those lists are then written to the
 * handler as the three longhands, all with the same importance flag. Where a bare keyword belongs
 * is decided by the identifier maps of the engine's value managers for the three longhands, so
 * those managers must be registered before setValues is called. Tokens of unlisted types are
 * dropped, and any longhand left without candidates receives this shorthand's initial value.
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
import com.belvovio.editor.internal.c.a.pd.internal.collections.IdentifierMap;
import com.belvovio.editor.internal.c.a.pd.internal.propertytypes.PropertyType;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

import java.util.Iterator;

/**
 * Border top shorthand property, split into BORDER-TOP-COLOR, BORDER-TOP-STYLE and BORDER-TOP-WIDTH
 */
@ApiType
@DocReference(value = "T:Aspose.Html.Dom.Css.Engine.Property.BorderTopProperty")
public class BorderTopProperty extends ShorthandProperty {

    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.BorderTopProperty.IsInheritedProperty")
    public boolean isInherited() {
        return false;
    }

    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.BorderTopProperty.PropertyName")
    public String getPropertyName() {
        return "border-top";
    }

    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.BorderTopProperty.PropertyType")
    public PropertyType getPropertyType() {
        return PropertyType.SHORTHAND;
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.BorderTopProperty.SetValues(CSSEngine,IPropertyHandler,ICSSLexicalUnit,bool)")
    public void setValues(CssEngine engine, PropertyHandler handler, CssLexicalUnit value, boolean important) {
        // Casting to IdentifierManager and LengthOrIdentifierManager requires the registered
        // managers to be of those kinds. Otherwise a ClassCastException is thrown before any token
        // is read.
        IdentifierMap colorValues = ((IdentifierManager) engine.getValueManager(PropertyType.BORDER_TOP_COLOR)).getIdentifiers();
        IdentifierMap styleValues = ((IdentifierManager) engine.getValueManager(PropertyType.BORDER_TOP_STYLE)).getIdentifiers();
        IdentifierMap widthValues = ((LengthOrIdentifierManager) engine.getValueManager(PropertyType.BORDER_TOP_WIDTH)).getIdentifiers();
        // A single token can land in several lists, so each longhand collects its own candidates
        // instead of the token being assigned to one slot.
        List<CssLexicalUnit> colorList = new List<CssLexicalUnit>();
        List<CssLexicalUnit> styleList = new List<CssLexicalUnit>();
        List<CssLexicalUnit> widthList = new List<CssLexicalUnit>();

        // LexicalUnits.toList turns the value into a list, which is walked in order so each list
        // keeps the tokens' original sequence.
        Iterator<CssLexicalUnit> it = LexicalUnits.toList(value).iterator();
        try {
            while (it.hasNext()) {
                CssLexicalUnit lu = it.next();
                String luValue;
                // Distribute each unit, by its lexical unit type, to the sub-properties it can belong to
                switch (lu.getLexicalUnitType()) {
                    // Units of types 12 and 51 are not tied to one longhand, so each such token is
                    // offered to all three lists.
                    case 12:
                    case 51:
                        colorList.addItem(lu);
                        styleList.addItem(lu);
                        widthList.addItem(lu);
                        break;
                    // Units of types 13 through 23 go only to the width list.
                    case 13:
                    case 14:
                    case 15:
                    case 16:
                    case 17:
                    case 18:
                    case 19:
                    case 20:
                    case 21:
                    case 22:
                    case 23:
                        widthList.addItem(lu);
                        break;
                    // Units of types 27 and 50 go only to the color list.
                    case 27:
                    case 50:
                        colorList.addItem(lu);
                        break;
                    case 35:
                        // Lowercasing makes the keyword lookup case-insensitive; for example,
                        // THICK is looked up as thick. A keyword present in several maps is added
                        // to each matching list, and one found in none is dropped.
                        luValue = Strings.toLowerCase(lu.getStringValue());
                        if (colorValues.get(luValue) != null) colorList.addItem(lu);
                        if (styleValues.get(luValue) != null) styleList.addItem(lu);
                        if (widthValues.get(luValue) != null) widthList.addItem(lu);
                        break;
                }
            }
        } finally {
            // Disposal sits in finally and happens only when the iterator implements Disposable,
            // so an exception thrown inside the loop still releases it.
            if (TypeHelper.isInstance(it, Disposable.class)) {
                ((Disposable) it).dispose();
            }
        }
        // Fill-in happens only after the whole value has been read. For example, if every token
        // went to the width list alone, the color and style lists each receive getInitialValue()
        // while width keeps its tokens.
        if (colorList.size() == 0) colorList.addItem(getInitialValue());
        if (styleList.size() == 0) styleList.addItem(getInitialValue());
        if (widthList.size() == 0) widthList.addItem(getInitialValue());
        // The three longhands are always written in this fixed order, color, then style, then
        // width, with the shorthand's important flag.
        setLonghandValues(handler, "border-top-color", colorList, important);
        setLonghandValues(handler, "border-top-style", styleList, important);
        setLonghandValues(handler, "border-top-width", widthList, important);
    }
}
