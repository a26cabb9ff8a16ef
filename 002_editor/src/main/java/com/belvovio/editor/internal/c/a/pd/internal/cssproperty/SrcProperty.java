/*
 * Parses the "src" property into an outer CSSValueList with one item per comma-separated entry.
 * createValue walks the lexical-unit chain once and keeps an open inner list, values, for the
 * current URI entry. A URI opens that list, a format() call may add one function value to it, and
 * a comma moves it into the outer list. A local() entry never uses the inner list; it is added to
 * the outer list directly and consumes its own trailing comma. The property is not inherited and
 * defaults to a new empty list.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cssproperty;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.css.values.FunctionValue;
import com.belvovio.editor.internal.c.a.pd.internal.css.values.StringValue;
import com.belvovio.editor.internal.c.a.pd.internal.css.values.URIValue;
import com.belvovio.editor.internal.c.a.pd.internal.cssengine.CssEngine;
import com.belvovio.editor.internal.c.a.pd.internal.cssparser.CssLexicalUnit;
import com.belvovio.editor.internal.c.a.pd.internal.cssparser.CssParserUtils;
import com.belvovio.editor.internal.c.a.pd.internal.cssvaluemanagers.BaseValueManager;
import com.belvovio.editor.internal.c.a.pd.internal.propertytypes.PropertyType;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.List2;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValueList;

@DocReference(value = "T:Aspose.Html.Dom.Css.Engine.Property.SrcProperty")
@ApiType
public class SrcProperty extends BaseValueManager {
    public SrcProperty() {
    }

    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.SrcProperty.IsInheritedProperty")
    public boolean isInherited() {
        return false;
    }

    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.SrcProperty.PropertyName")
    public String getPropertyName() {
        return "src";
    }

    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.SrcProperty.PropertyType")
    public PropertyType getPropertyType() {
        return PropertyType.SRC;
    }

    /**
     * Parses a comma-separated list whose entries are either a URI optionally
     * followed by {@code format(<string>, ...)} or {@code local(<font-face-name>)},
     * where a font face name is a string or a sequence of identifiers.
     *
     * @param lu     the lexical unit (current must not be NULL).
     * @param engine the associated CSS engine.
     * @return the new CSS value.
     */
    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.SrcProperty.CreateValue(ICSSLexicalUnit,CSSEngine)")

    public CSSValue createValue(CssLexicalUnit lu, CssEngine engine) {
        // Outer result list, built with the same constructor argument as getDefaultValue, so an
        // empty input yields a list like the default.
        CSSValueList list = new CSSValueList(true);
        // The URI entry being built; null means no entry is open, which the URI, format, local and
        // comma cases each test.
        CSSValueList values = null;

        for (; lu != null; lu = lu.getNextLexicalUnit()) {
            switch (lu.getLexicalUnitType()) {
                case 24: // URI
                    // A second URI before a comma is rejected because the previous entry is still
                    // open.
                    if (values != null)
                        throw CssParserUtils.createInvalidLexicalUnitException(lu.getLexicalUnitType());

                    values = new CSSValueList();
                    values.add(new URIValue(lu.getStringValue()));
                    break;

                case 41: // function
                    String functionName = lu.getFunctionName();

                    if ("format".equals(functionName)) {
                        // format() is accepted only right after a URI: a length of 1 means the
                        // entry holds just the URI. For url(a) format("x") format("y"), the second
                        // format sees length 2 and throws.
                        if (values == null || values.getLength() != 1)
                            throw CssParserUtils.createInvalidLexicalUnitException(lu.getLexicalUnitType());

                        CssLexicalUnit parameters = lu.getParameters();
                        // An empty format() argument list is rejected.
                        if (parameters == null)
                            throw createUnexpectedUnitException(lu);
                        List2<CSSValue> stringValues = new List2<CSSValue>();

                        while (parameters != null) {
                            switch (parameters.getLexicalUnitType()) {
                                case 36: // string
                                    // Each string must be the last argument or be followed by a
                                    // comma; format("a", "b") gives two strings, while format("a"
                                    // "b") throws at the unit after "a".
                                    if (parameters.getNextLexicalUnit() == null) {
                                        stringValues.addItem(StringValue.createString(parameters.getStringValue()));
                                    } else if (parameters.getNextLexicalUnit().getLexicalUnitType() != 0) {
                                        throw CssParserUtils.createInvalidLexicalUnitException(parameters.getNextLexicalUnit().getLexicalUnitType());
                                    } else {
                                        stringValues.addItem(StringValue.createString(parameters.getStringValue()));
                                        // Steps onto the comma here; the shared advance at the
                                        // loop end then moves to the next argument.
                                        parameters = parameters.getNextLexicalUnit();
                                    }

                                    break;

                                default:
                                    throw CssParserUtils.createInvalidLexicalUnitException(parameters.getLexicalUnitType());
                            }


                            parameters = parameters.getNextLexicalUnit();
                        }

                        // The function value keeps the strings in the order they were written.
                        values.add(new FunctionValue(functionName, (CSSValue[]) stringValues.toArray(new CSSValue[0])));
                    } else if ("local".equals(functionName)) {
                        // local() may not follow an open URI entry; it must start an entry of its
                        // own.
                        if (values != null)
                            throw CssParserUtils.createInvalidLexicalUnitException(lu.getLexicalUnitType());

                        CssLexicalUnit parameters = lu.getParameters();
                        if (parameters == null)
                            throw createUnexpectedUnitException(lu);

                        // Collects the font face name from the arguments.
                        TextBuilder2 sb = new TextBuilder2();
                        while (parameters != null) {
                            switch (parameters.getLexicalUnitType()) {
                                case 35: // identifier
                                    // Identifiers are joined with single spaces: local(Times New
                                    // Roman) gives "Times New Roman".
                                    if (sb.getLength() != 0)
                                        sb.append(' ');

                                    sb.append(parameters.getStringValue());
                                    break;

                                case 36: // string
                                    // A string is accepted only when nothing has been collected
                                    // yet. These errors report the function unit's type, not the
                                    // argument's.
                                    if (sb.getLength() != 0)
                                        throw CssParserUtils.createInvalidLexicalUnitException(lu.getLexicalUnitType());

                                    sb.append(parameters.getStringValue());
                                    break;

                                default:
                                    throw CssParserUtils.createInvalidLexicalUnitException(lu.getLexicalUnitType());
                            }

                            parameters = parameters.getNextLexicalUnit();
                        }

                        // After local() the value must end or continue with a comma; any other
                        // unit throws.
                        if (lu.getNextLexicalUnit() == null) {
                            list.add(new FunctionValue(functionName, StringValue.createString(sb.toString())));
                        } else if (lu.getNextLexicalUnit().getLexicalUnitType() == 0) {
                            // The comma is consumed here because values is still null, and the
                            // comma case would otherwise throw on it.
                            list.add(new FunctionValue(functionName, StringValue.createString(sb.toString())));
                            // the separating comma is consumed here
                            lu = lu.getNextLexicalUnit();
                        } else {
                            throw CssParserUtils.createInvalidLexicalUnitException(lu.getNextLexicalUnit().getLexicalUnitType());
                        }
                    } else {
                        // Any function other than format() or local() is rejected.
                        throw createUnexpectedUnitException(lu);
                    }

                    break;

                case 0: // comma
                    // A comma closes a URI entry only when another unit follows, so a leading,
                    // doubled or trailing comma throws.
                    if (values != null && lu.getNextLexicalUnit() != null) {
                        list.add(values);
                        values = null;
                    } else {
                        throw CssParserUtils.createInvalidLexicalUnitException(lu.getLexicalUnitType());
                    }

                    break;

                default:
                    throw CssParserUtils.createInvalidLexicalUnitException(lu.getLexicalUnitType());
            }
        }

        // Adds the last URI entry, which has no comma after it to close it.
        if (values != null)
            list.add(values);

        return list;
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.SrcProperty.GetDefaultValue()")
    public CSSValue getDefaultValue() {
        // A fresh empty list is built on each call, so callers never share the default value.
        return new CSSValueList(true);
    }
}
