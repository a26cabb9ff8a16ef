/*
 * Defines the CSS content property: it parses declared values into a keyword or a list of string,
 * URI, attr, counter, counters and keyword items, and later resolves them for a given element.
 * createValue walks the lexical unit chain once. It returns normal or none directly when the first
 * unit is one of them, and otherwise builds a CSSValueList. Function names it does not know go to
 * the createAsposeFunctionValue hook. computeValue uses the passed value only when the style's
 * property at the given specificity is cascaded, and then hands it to computeContentValue, which
 * maps normal per pseudo-element and replaces attr references with attribute text.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cssproperty;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiExposed;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstructorMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;
import com.belvovio.editor.internal.c.a.pd.internal.cssengine.CSSProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssengine.CSSStyleDeclaration;
import com.belvovio.editor.internal.c.a.pd.internal.cssengine.CssEngine;
import com.belvovio.editor.internal.c.a.pd.internal.collections.IdentifierMap;
import com.belvovio.editor.internal.c.a.pd.internal.cssparser.CssLexicalUnit;
import com.belvovio.editor.internal.c.a.pd.internal.cssparser.CssParserUtils;
import com.belvovio.editor.internal.c.a.pd.internal.cssvaluemanagers.IdentifierManager;
import com.belvovio.editor.internal.c.a.pd.internal.css.values.CounterValue;
import com.belvovio.editor.internal.c.a.pd.internal.css.values.CountersValue;
import com.belvovio.editor.internal.c.a.pd.internal.css.values.StringValue;
import com.belvovio.editor.internal.c.a.pd.internal.css.values.URIValue;
import com.belvovio.editor.internal.c.a.ms.lang.StringSwitchMap;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSPrimitiveValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValueList;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CssKeywords.CSSKeywords;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;
import com.belvovio.editor.internal.c.a.pd.internal.propertytypes.PropertyType;

import java.util.Iterator;

@DocReference(id = "T:Aspose.Html.Dom.Css.Engine.Property.ContentProperty")
@ApiType
public class ContentProperty extends IdentifierManager {
    /**
     * Keyword table returned by getIdentifiers. Both identifier paths in createValue look unit
     * text up here after Strings.normalize, so unless getIdentifiers is overridden these six
     * keywords are the only bare identifiers accepted.
     */
    @ApiField
    @FieldMarker
    @ApiStatic
    @DocReference(id = "F:Aspose.Html.Dom.Css.Engine.Property.ContentProperty.Values")
    private static final IdentifierMap<CSSValue> identifiers;
    /**
     * Function names recognised by createValue: indexOf gives 0 for attr, 1 for counter and 2 for
     * counters, and any other result sends the name to createAsposeFunctionValue.
     */
    private static final StringSwitchMap functionNames;

    static {
        identifiers = new IdentifierMap<>(CSSValue.class);
        identifiers.put("normal", CSSKeywords.NORMAL);
        identifiers.put("none", CSSKeywords.NONE);
        identifiers.put("open-quote", CSSKeywords.OPEN_QUOTE);
        identifiers.put("close-quote", CSSKeywords.CLOSE_QUOTE);
        identifiers.put("no-open-quote", CSSKeywords.NO_OPEN_QUOTE);
        identifiers.put("no-close-quote", CSSKeywords.NO_CLOSE_QUOTE);

        functionNames = new StringSwitchMap("attr", "counter", "counters");
    }

    @Override
    @ApiOverride
    @DocReference(id = "P:Aspose.Html.Dom.Css.Engine.Property.ContentProperty.IsInheritedProperty")
    @ApiMethod
    @ApiMember
    public boolean isInherited() {
        return false;
    }

    @Override
    @ApiOverride
    @DocReference(id = "P:Aspose.Html.Dom.Css.Engine.Property.ContentProperty.PropertyName")
    @ApiMethod
    @ApiMember
    public String getPropertyName() {
        return "content";
    }

    @Override
    @ApiOverride
    @DocReference(id = "P:Aspose.Html.Dom.Css.Engine.Property.ContentProperty.PropertyType")
    @ApiMethod
    @ApiMember
    public PropertyType getPropertyType() {
        return PropertyType.CONTENT;
    }

    /**
     * Resolves a declared content value for one element and pseudo-element name. The none and
     * normal keywords return early. Any other value is copied item by item into a new
     * CSSValueList, with attr references replaced by the element's attribute text.
     */
    @ConstructorMarker
    @DocReference(id = "M:Aspose.Html.Dom.Css.Engine.Property.ContentProperty.ComputeContentValue(Element,CSSEngine,string,CSSStyleDeclaration,CSSValue,int)")
    protected final CSSValue computeContentValue(Element node, CssEngine engine, String pseudoStyleName, CSSStyleDeclaration style, CSSValue value, int specificity) {

        // none needs no resolution, so the same instance is returned unchanged.
        if (CSSValue.op_Equality(value, CSSKeywords.NONE)) {
            return value;
        }

        if (CSSValue.op_Equality(value, CSSKeywords.NORMAL)) {

            // Example: a pseudoStyleName of "before" or "after" turns normal into none; any other
            // name, null included, keeps normal.
            if (!"before".equals(pseudoStyleName) && !"after".equals(pseudoStyleName)) {
                return CSSKeywords.NORMAL;
            }
            return CSSKeywords.NONE;
        }

        // Anything other than the two keywords is expected to be the list built by createValue;
        // the unchecked cast throws ClassCastException for any other value type.
        CSSValueList list = (CSSValueList) value;
        CSSValueList result = new CSSValueList();
        Iterator iterator = list.iterator();
        // The finally block disposes the iterator when it implements Disposable, on the normal
        // return and on the early empty-string return alike.
        try {
            while (iterator.hasNext()) {
                CSSValue cssValue = (CSSValue) iterator.next();
                // TypeHelper.as gives null for items that are not CSSPrimitiveValue, and the else
                // branch copies those unchanged.
                CSSPrimitiveValue primitiveValue = TypeHelper.as(cssValue, CSSPrimitiveValue.class);
                if (primitiveValue != null) {
                    switch (primitiveValue.getPrimitiveType()) {
                        case 24:
                            // attr() reference: resolve it against the element's attribute
                            if (node == null) {
                                // With no element there is no attribute to read, so the whole
                                // result becomes a single empty string, and items gathered before
                                // or after this one are dropped.
                                return StringValue.createString(Strings.Empty);
                            }
                            // The item's string value is the attribute name that createValue
                            // stored for attr(). A missing attribute yields an empty string rather
                            // than dropping the item.
                            String attrValue = node.getAttribute(primitiveValue.getStringValue());
                            // Primitive type 24 is kept on the new StringValue, matching the type
                            // createValue gives attr items.
                            result.add(new StringValue((attrValue != null) ? attrValue : Strings.Empty, 24));
                            break;
                        default:
                            result.add(cssValue);
                            break;
                    }
                } else {
                    result.add(cssValue);
                }
            }
            return result;
        } finally {
            if (TypeHelper.is(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }

    /**
     * Decides how the value is computed. If the style holds a property at this specificity and it
     * is marked cascaded, the passed value is resolved through computeContentValue. Otherwise the
     * passed value is ignored and the computed value is read from the style's separately stored,
     * vendor-prefixed content property.
     */
    @ApiMethod
    @ApiMember
    @DocReference(id = "M:Aspose.Html.Dom.Css.Engine.Property.ContentProperty.ComputeValue(Element,CSSEngine,string,CSSStyleDeclaration,CSSValue,int)")
    @Override
    public CSSValue computeValue(Element node, CssEngine engine, String pseudoStyleName, CSSStyleDeclaration style,
                                 CSSValue value, int specificity) {
        CSSProperty currentProperty = style.getProperty(specificity);
        if (currentProperty != null && currentProperty.isCascaded()) {
            return computeContentValue(node, engine, pseudoStyleName, style, value, specificity);
        } else {
            return style.getPropertyCSSValue("-aspose-content");
        }
    }

    /**
     * Extension point for function names other than attr, counter and counters: an override can
     * append its own item to value and return true. Returning false, as this class does, makes
     * createValue throw an invalid lexical unit exception for the function.
     */
    @ConstructorMarker
    @ApiExposed
    @DocReference(id = "M:Aspose.Html.Dom.Css.Engine.Property.ContentProperty.CreateAsposeFunctionValue(string,CSSValueList,ICSSLexicalUnit)")
    protected boolean createAsposeFunctionValue(String functionName, CSSValueList value, CssLexicalUnit lexicalUnit) {
        return false;
    }

    /**
     * Converts the parsed unit chain of a content declaration into a value. A first identifier
     * that maps to none or normal is returned as that keyword, and any units after it are not
     * read. All other input is read unit by unit into a CSSValueList, which throws at the first
     * unit it cannot accept. Example: a string unit followed by counter(item) gives a list holding
     * a StringValue and a CounterValue.
     */
    @ApiMethod
    @ApiMember
    @DocReference(id = "M:Aspose.Html.Dom.Css.Engine.Property.ContentProperty.CreateValue(ICSSLexicalUnit,CSSEngine)")
    @Override
    public CSSValue createValue(CssLexicalUnit lexicalUnit, CssEngine engine) {

        switch (lexicalUnit.getLexicalUnitType()) {
            case 35:
                CSSValue cssValue = (CSSValue) getIdentifiers()
                        .get(Strings.normalize(lexicalUnit.getStringValue()));
                // Other keywords, such as open-quote, fall through to the loop and become list
                // items. An unknown identifier also falls through and is rejected there by
                // createException.
                if (cssValue != null && (CSSValue.op_Equality(cssValue, CSSKeywords.NONE) ||
                        CSSValue.op_Equality(cssValue, CSSKeywords.NORMAL))) {
                    return cssValue;
                }
                break;
        }

        CSSValueList value = new CSSValueList();

        while (lexicalUnit != null) {
            CSSValue cssValue = null;
            switch (lexicalUnit.getLexicalUnitType()) {
                case 36:
                    cssValue = new StringValue(lexicalUnit.getStringValue());

                    value.add(cssValue);

                    break;
                // Units of type 24 become URIValue items that hold the unit's string text.
                case 24:
                    cssValue = new URIValue(lexicalUnit.getStringValue());

                    value.add(cssValue);

                    break;
                case 41:
                    String functionName = Strings.normalize(lexicalUnit.getFunctionName());
                    switch (functionNames.indexOf(functionName)) {
                        case 0:
                            // attr takes exactly one parameter. Its string value, the attribute
                            // name, is stored as a StringValue with primitive type 24, which
                            // computeContentValue later resolves.
                            if (lexicalUnit.getParameters().getNextLexicalUnit() != null) {
                                throw createMalformedFunctionException(lexicalUnit.getFunctionName());
                            }

                            cssValue = new StringValue(lexicalUnit.getParameters().getStringValue(), 24);

                            value.add(cssValue);
                            break;

                        case 1:

                            // counter needs an identifier name, optionally followed by a type 0
                            // unit and an identifier style. Example: counter(item) gives
                            // CounterValue(item, null).
                            CssLexicalUnit tmpLexicalUnit = lexicalUnit.getParameters();
                            if (tmpLexicalUnit == null) {
                                throw createMalformedFunctionException(lexicalUnit.getFunctionName());
                            }

                            if (tmpLexicalUnit.getLexicalUnitType() != 35) {
                                throw createMalformedFunctionException(lexicalUnit.getFunctionName());
                            }

                            StringValue str1 = StringValue.createIdent(tmpLexicalUnit.getStringValue());
                            StringValue str2 = null;

                            tmpLexicalUnit = tmpLexicalUnit.getNextLexicalUnit();

                            if (tmpLexicalUnit != null) {
                                if (tmpLexicalUnit.getLexicalUnitType() != 0) {
                                    throw createMalformedFunctionException(lexicalUnit.getFunctionName());
                                }

                                tmpLexicalUnit = tmpLexicalUnit.getNextLexicalUnit();
                                if (tmpLexicalUnit.getLexicalUnitType() != 35) {
                                    throw createMalformedFunctionException(lexicalUnit.getFunctionName());
                                }

                                str2 = StringValue.createIdent(tmpLexicalUnit.getStringValue());
                                tmpLexicalUnit = tmpLexicalUnit.getNextLexicalUnit();

                                // After the style nothing may follow. A trailing identifier or
                                // string is reported through createException with its text, and
                                // any other trailing unit raises an invalid lexical unit
                                // exception.
                                if (tmpLexicalUnit != null) {
                                    if (tmpLexicalUnit.getLexicalUnitType() != 35 &&
                                            tmpLexicalUnit.getLexicalUnitType() != 36) {
                                        throw createInvalidLexicalUnitException(lexicalUnit.getLexicalUnitType());
                                    }
                                    throw createException(tmpLexicalUnit.getStringValue());
                                }
                            }

                            cssValue = new CounterValue(str1, str2);
                            value.add(cssValue);

                            break;
                        case 2:
                            // counters needs a name identifier, a type 0 unit and a string
                            // delimiter, optionally followed by another type 0 unit and an
                            // identifier style.
                            tmpLexicalUnit = lexicalUnit.getParameters();
                            if (tmpLexicalUnit == null) {
                                throw createMalformedFunctionException(lexicalUnit.getFunctionName());
                            }

                            if (tmpLexicalUnit.getLexicalUnitType() != 35) {
                                throw createMalformedFunctionException(lexicalUnit.getFunctionName());
                            }

                            StringValue counterName = StringValue.createIdent(tmpLexicalUnit.getStringValue());
                            StringValue delimeter = null;
                            StringValue counterStyle = null;
                            tmpLexicalUnit = tmpLexicalUnit.getNextLexicalUnit();
                            if (tmpLexicalUnit.getLexicalUnitType() != 0) {
                                throw createMalformedFunctionException(lexicalUnit.getFunctionName());
                            }

                            tmpLexicalUnit = tmpLexicalUnit.getNextLexicalUnit();
                            if (tmpLexicalUnit.getLexicalUnitType() != 36) {
                                throw createMalformedFunctionException(lexicalUnit.getFunctionName());
                            }

                            // The delimiter string is wrapped with createIdent, the same factory
                            // used for the name and the style.
                            delimeter = StringValue.createIdent(tmpLexicalUnit.getStringValue());

                            tmpLexicalUnit = tmpLexicalUnit.getNextLexicalUnit();
                            if (tmpLexicalUnit != null) {
                                if (tmpLexicalUnit.getLexicalUnitType() != 0) {
                                    throw createMalformedFunctionException(lexicalUnit.getFunctionName());
                                }

                                tmpLexicalUnit = tmpLexicalUnit.getNextLexicalUnit();
                                if (tmpLexicalUnit.getLexicalUnitType() != 35) {
                                    throw createMalformedFunctionException(lexicalUnit.getFunctionName());
                                }

                                counterStyle = StringValue.createIdent(tmpLexicalUnit.getStringValue());

                                tmpLexicalUnit = tmpLexicalUnit.getNextLexicalUnit();
                                if (tmpLexicalUnit != null) {
                                    if (tmpLexicalUnit.getLexicalUnitType() != 35 &&
                                            tmpLexicalUnit.getLexicalUnitType() != 36) {
                                        throw createInvalidLexicalUnitException(lexicalUnit.getLexicalUnitType());
                                    }
                                    // As in counter, any unit after the style ends parsing with an
                                    // exception.
                                    throw createException(tmpLexicalUnit.getStringValue());
                                }
                            }

                            // The constructor takes name, style, delimiter in that order; style
                            // stays null when the optional part is absent.
                            cssValue = new CountersValue(counterName, counterStyle, delimeter);
                            value.add(cssValue);
                            break;
                        default:

                            // The hook may add its own item to value; a false return means the
                            // function is not supported.
                            if (!createAsposeFunctionValue(functionName, value, lexicalUnit)) {
                                throw createInvalidLexicalUnitException(lexicalUnit.getLexicalUnitType());
                            }
                            break;
                    }
                    break;
                // Bare identifiers must be in the keyword table. normal and none are accepted here
                // as list items when they are not the first unit.
                case 35:
                    cssValue =
                            (CSSValue) getIdentifiers().get(Strings.normalize(lexicalUnit.getStringValue()));
                    if (cssValue == null) {
                        throw createException(lexicalUnit.getStringValue());
                    }

                    value.add(cssValue);
                    break;
                default:
                    // Any other unit type, such as a number, rejects the whole declaration.
                    throw CssParserUtils.createInvalidLexicalUnitException(lexicalUnit.getLexicalUnitType());
            }

            // Advancing only after the switch means each function unit is consumed whole, since
            // its arguments sit in its parameter chain rather than in this chain.
            lexicalUnit = lexicalUnit.getNextLexicalUnit();
        }

        return value;
    }

    @ApiMethod
    @ApiMember
    @DocReference(id = "M:Aspose.Html.Dom.Css.Engine.Property.ContentProperty.GetDefaultValue()")
    @Override
    public CSSValue getDefaultValue() {
        // normal is the initial value. computeContentValue turns it into none for the before and
        // after pseudo-elements.
        return CSSKeywords.NORMAL;
    }

    @ApiMethod
    @ApiMember
    @DocReference(id = "M:Aspose.Html.Dom.Css.Engine.Property.ContentProperty.GetIdentifiers()")
    @Override
    public IdentifierMap<CSSValue> getIdentifiers() {
        return identifiers;
    }
}
