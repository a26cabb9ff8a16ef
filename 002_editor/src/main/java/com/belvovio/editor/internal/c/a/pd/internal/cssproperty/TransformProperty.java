/*
 * Turns a transform declaration into a list of function values, one per function in the chain the
 * parser hands over. createValue only parses a chain whose first unit is a function; any other
 * chain falls back to a list holding none. getFunctions walks the chain recursively, descending
 * into each function's parameters and turning numeric units into values. addFunction then flushes
 * the collected parameters into a FunctionValue. The pending function and its parameter list
 * travel as method arguments through the recursion, so the class keeps no state of its own.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cssproperty;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.cssengine.CssEngine;
import com.belvovio.editor.internal.c.a.pd.internal.cssparser.CssLexicalUnit;
import com.belvovio.editor.internal.c.a.pd.internal.cssparser.CssParserUtils;
import com.belvovio.editor.internal.c.a.pd.internal.cssvaluemanagers.BaseValueManager;
import com.belvovio.editor.internal.c.a.pd.internal.css.values.AbstractCSSPrimitiveValue;
import com.belvovio.editor.internal.c.a.pd.internal.css.values.CssPercentageValue;
import com.belvovio.editor.internal.c.a.pd.internal.css.values.FunctionValue;
import com.belvovio.editor.internal.c.a.pd.internal.css.values.IntValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValueList;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CssKeywords;
import com.belvovio.editor.internal.c.a.pd.internal.propertytypes.PropertyType;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.List2;

/**
 Implements CSSValue Manager for the \"transform\" CSS Property in our engine.
*/
@DocReference(value = "T:Aspose.Html.Dom.Css.Engine.Property.TransformProperty")
@ApiType
public class TransformProperty extends BaseValueManager {
    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.TransformProperty.IsInheritedProperty")
    public boolean isInherited() {
        return false;
    }

    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.TransformProperty.PropertyName")
    public String getPropertyName() {
        return "transform";
    }

    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.TransformProperty.PropertyType")
    public PropertyType getPropertyType() {
        return PropertyType.TRANSFORM;
    }

    @ApiField
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.TransformProperty.AddFunction(CSSValueList,ICSSLexicalUnit,List<CSSValue>)")
    private void addFunction(CSSValueList list, CssLexicalUnit inside, List2<com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue> args) {
        // With no function seen yet, as at the start of the chain, there is nothing to flush.
        if (inside == null) {
            return;
        }

        // An empty parameter list is skipped, so a function that was already flushed and cleared
        // is not appended a second time. A function whose parameters add no values is dropped for
        // the same reason.
        if (args == null || args.size() == 0) {
            return;
        }

        FunctionValue fun = new FunctionValue(inside.getFunctionName(), args.toArray((new com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue[0])));

        if (list == null) {
            list = new CSSValueList();
        }

        list.add(fun);
        // Clearing matters because the caller keeps passing this same list along the outer chain.
        // The next flush then finds it empty and does not append the function again.
        args.clear();
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.TransformProperty.CreateValue(ICSSLexicalUnit,CSSEngine)")
    public CSSValue createValue(CssLexicalUnit cssLexicalUnit, CssEngine eng) {
        // Only a chain that starts with a function unit is parsed. Any other first unit, whatever
        // its type, yields the default list rather than an error.
        switch (cssLexicalUnit.getLexicalUnitType()) {
            // function
            case 41:

                CSSValueList list = new CSSValueList();
                // The list is created here and passed down unchanged, so every function found is
                // appended into this one instance, starting with no pending function or
                // parameters.
                getFunctions(cssLexicalUnit, list, null, null);
                return list;

            default:
                break;
        }

        return getDefaultValue();
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.TransformProperty.GetDefaultValue()")
    public CSSValue getDefaultValue() {
        // A fresh list is built on each call, so callers never share one default instance.
        return new CSSValueList(new CSSValue[]{CssKeywords.CSSKeywords.NONE});
    }

    @ApiField
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.TransformProperty.GetFunctions(ICSSLexicalUnit,CSSValueList,ICSSLexicalUnit,List<CSSValue>)")
    private void getFunctions(CssLexicalUnit cssLexicalUnit, CSSValueList list, CssLexicalUnit inside, List2<com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue> args) {
        // This is the end of a chain, either a function's parameters or the whole value. Whatever
        // function is pending is flushed here.
        if (cssLexicalUnit == null) {
            addFunction(list, inside, args);
            return;
        }

        AbstractCSSPrimitiveValue value = null;
        switch (cssLexicalUnit.getLexicalUnitType()) {

            case 0:
                break;

            // a new function: flush the pending one, then collect its parameters
            case 41:

                // Example with two functions A(p) B(q). At A nothing is pending; its parameters
                // are walked, p is added, and the end of the parameters flushes A(p) and clears
                // the list. The walk then moves on to B, still carrying A as the pending function
                // but with an empty list, so this flush does nothing. B's parameters then produce
                // B(q), giving [A(p), B(q)].
                addFunction(list, inside, args);
                args = new List2<com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue>();
                inside = cssLexicalUnit;
                getFunctions(cssLexicalUnit.getParameters(), list, inside, args);
                break;

            // Integer units read getIntegerValue into an IntValue. Each other accepted numeric
            // type below reads getFloatValue into a CssPercentageValue with its own second
            // argument.
            case 13:
                value = new IntValue(cssLexicalUnit.getIntegerValue(), 1);
                break;

            case 14:

                value = new CssPercentageValue(cssLexicalUnit.getFloatValue(), 1);
                break;

            case 20:

                value = new CssPercentageValue(cssLexicalUnit.getFloatValue(), 7);
                break;

            case 19:
                value = new CssPercentageValue(cssLexicalUnit.getFloatValue(), 6);
                break;

            case 15:
                value = new CssPercentageValue(cssLexicalUnit.getFloatValue(), 3);
                break;

            case 16:
                value = new CssPercentageValue(cssLexicalUnit.getFloatValue(), 4);
                break;

            case 17:
                value = new CssPercentageValue(cssLexicalUnit.getFloatValue(), 5);

                break;
            case 18:

                value = new CssPercentageValue(cssLexicalUnit.getFloatValue(), 8);

                break;

            case 21:

                value = new CssPercentageValue(cssLexicalUnit.getFloatValue(), 9);

                break;

            case 48:

                value = new CssPercentageValue(cssLexicalUnit.getFloatValue(), 19);

                break;

            case 49:
                value = new CssPercentageValue(cssLexicalUnit.getFloatValue(), 20);

                break;

            case 22:
                value = new CssPercentageValue(cssLexicalUnit.getFloatValue(), 10);

                break;
            case 23:
                value = new CssPercentageValue(cssLexicalUnit.getFloatValue(), 2);

                break;
            case 28:
                value = new CssPercentageValue(cssLexicalUnit.getFloatValue(), 11);
                break;

            default:
                // Any unit type not listed aborts the whole value with an exception rather than
                // being skipped, including a unit nested inside a function's parameters.
                throw CssParserUtils.createInvalidLexicalUnitException(cssLexicalUnit.getLexicalUnitType());
        }

        if (value != null) {
            // args is null only if a value arrives before any function, which createValue never
            // causes. This fallback keeps addItem from failing.
            if (args == null) {
                args = new List2<com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue>();
            }

            args.addItem(value);
        }

        // Moves along the chain with the same pending function and list. Recursion depth grows
        // with the number of units, parameters included.
        getFunctions(cssLexicalUnit.getNextLexicalUnit(), list, inside, args);
    }
}
