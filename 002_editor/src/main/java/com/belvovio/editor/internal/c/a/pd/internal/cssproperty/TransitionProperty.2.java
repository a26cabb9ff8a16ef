/*
 * Expands the CSS transition shorthand into its four longhands: transition-property,
 * transition-duration, transition-timing-function and transition-delay. setValues walks the
 * flattened lexical units once, routing each into one of four lists by its unit type and its
 * position within the current comma-separated transition, and throws on units that repeat or do
 * not fit. Missing parts are filled with getInitialValue, comma separators are copied into every
 * list so the four stay aligned, and each finished list is handed to setLonghandValues in a fixed
 * order.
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
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Enumerator;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.List2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;

/// <summary>
/// Represents a transition of CSS Transitions property.
/// </summary>
@ApiType
@DocReference(value = "T:Aspose.Html.Dom.Css.Engine.Property.TransitionProperty")
public class TransitionProperty extends ShorthandProperty {
    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.TransitionProperty.IsInheritedProperty")
    public boolean isInherited() {
        return false;
    }

    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.TransitionProperty.PropertyName")
    public String getPropertyName() {
        return "transition";
    }

    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.TransitionProperty.PropertyType")
    public PropertyType getPropertyType() {
        return PropertyType.TRANSITION;
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.TransitionProperty.SetValues(CSSEngine,IPropertyHandler,ICSSLexicalUnit,bool)")
    public void setValues(CssEngine engine, PropertyHandler handler, CssLexicalUnit lunit, boolean important) {
        // Timing-function keywords are recognized by looking them up in the identifier manager's
        // map from the engine; any identifier not found there is treated as a property name.
        IdentifierMap identifiers = ((IdentifierManager) engine.getValueManager(PropertyType.IDENTIFIER)).getIdentifiers();
        List2 properties = new List2<>();
        List2 durations = new List2<>();
        List2 functions = new List2<>();
        List2 delays = new List2<>();
        // timeCount counts time units in the current transition (0 none, 1 duration seen, 2 delay
        // seen), and the has-flags track what that transition already holds; layers counts
        // transitions and starts at 1 for the first.
        int timeCount = 0;
        boolean hasProperty = false, hasFunction = false, hasNone = false;
        int layers = 1;
        // The lexical chain is flattened so its total size can be checked by the whole-value case
        // below.
        IGenericList list = LexicalUnits.toList(lunit);
        Enumerator iter = list.iterator();
        try {
            while (iter.hasNext()) {
                lunit = (CssLexicalUnit) iter.next();
                // A null entry ends the scan early, as if the value ended there.
                if (lunit == null) {
                    break;
                }
                switch (lunit.getLexicalUnitType()) {
                    case 0: // separator between transitions
                        // A comma after a transition with no time, property or function, such as a
                        // leading comma, is rejected.
                        if (timeCount == 0 && !hasProperty && !hasFunction) throw createInvalidLexicalUnitException(lunit.getLexicalUnitType());
                        // Before closing the transition, missing times are filled: none seen adds
                        // initial duration and delay, one seen adds only the delay, two need
                        // nothing.
                        if (timeCount == 0) {
                            durations.addItem(getInitialValue());
                            delays.addItem(getInitialValue());
                        } else if (timeCount == 1)
                            delays.addItem(getInitialValue());
                        timeCount = 0;
                        if (!hasProperty)
                            properties.addItem(getInitialValue());
                        // Property and function flags are reset for the next transition, but
                        // hasNone is not, so none may appear only once in the whole value.
                        hasProperty = false;
                        if (!hasFunction)
                            functions.addItem(getInitialValue());
                        hasFunction = false;
                        // The separator itself is appended to all four lists, keeping the comma
                        // boundaries at the same places in each longhand.
                        properties.addItem(lunit);
                        durations.addItem(lunit);
                        functions.addItem(lunit);
                        delays.addItem(lunit);
                        layers++;
                        break;
                    case 12:
                    case 51: // only allowed as the whole value
                        // These unit types are accepted only as the entire value, and the same
                        // unit is then set on all four longhands.
                        if (list.size() != 1)
                            throw createInvalidLexicalUnitException(lunit.getLexicalUnitType());
                        properties.addItem(lunit);
                        durations.addItem(lunit);
                        functions.addItem(lunit);
                        delays.addItem(lunit);
                        break;
                    case 31:
                    case 32: // time: first is the duration, second the delay
                        // The first time in a transition is its duration and the second its delay;
                        // "1s 2s" gives duration 1s and delay 2s, and a third time throws.
                        switch (timeCount) {
                            case 0:
                                durations.addItem(lunit);
                                break;
                            case 1:
                                delays.addItem(lunit);
                                break;
                            default:
                                throw createInvalidLexicalUnitException(lunit.getLexicalUnitType());
                        }
                        timeCount++;
                        break;
                    case 35: { // identifier: timing function or property name
                        // Lowercased so the keyword lookup and the none test ignore case.
                        String value = Strings.toLowerCase(lunit.getStringValue());
                        if (identifiers.get(value) != null) {
                            // Only one timing function is allowed per transition.
                            if (hasFunction)
                                throw createInvalidLexicalUnitException(lunit.getLexicalUnitType());
                            hasFunction = true;
                            functions.addItem(lunit);
                            break;
                        }
                        // A repeated none throws; otherwise none continues into the property-name
                        // handling below.
                        if ("none".equals(value)) {
                            if (hasNone)
                                throw createInvalidLexicalUnitException(lunit.getLexicalUnitType());
                            hasNone = true;
                        }
                        // Only one property name is allowed per transition.
                        if (hasProperty)
                            throw createInvalidLexicalUnitException(lunit.getLexicalUnitType());
                        hasProperty = true;
                        properties.addItem(lunit);
                        break;
                    }
                    default:
                        throw createInvalidLexicalUnitException(lunit.getLexicalUnitType());
                }
            }
        } finally {
            // Disposing in finally releases the iterator even when one of the checks above throws.
            if (iter != null) {
                iter.dispose();
            }
        }
        // Fills any list still shorter than the layer count with an initial value; a lone
        // "opacity" leaves durations, functions and delays empty, so each gets one initial value
        // here.
        if (properties.size() < layers)
            properties.addItem(getInitialValue());
        if (durations.size() < layers)
            durations.addItem(getInitialValue());
        if (functions.size() < layers)
            functions.addItem(getInitialValue());
        if (delays.size() < layers)
            delays.addItem(getInitialValue());
        // Each longhand receives its list with the same important flag, in property, duration,
        // function, delay order.
        setLonghandValues(handler, "transition-property", properties, important);
        setLonghandValues(handler, "transition-duration", durations, important);
        setLonghandValues(handler, "transition-timing-function", functions, important);
        setLonghandValues(handler, "transition-delay", delays, important);
    }
}
