package com.belvovio.editor.htmlcss.css.valueparsers;

import com.belvovio.editor.htmlcss.css.CssDeclaration;
import com.belvovio.editor.htmlcss.css.Declaration;
import com.belvovio.editor.htmlcss.css.component.ComponentValue;
import com.belvovio.editor.htmlcss.css.component.ComponentValueReader;
import com.belvovio.editor.htmlcss.css.component.CssRuleParser;
import com.belvovio.editor.htmlcss.css.component.CssValue;
import com.belvovio.editor.htmlcss.css.tokens.DelimToken;
import com.belvovio.editor.htmlcss.css.tokens.IdentToken;
import com.belvovio.editor.htmlcss.css.datatypes.Length;
import com.belvovio.editor.htmlcss.css.properties.FontSize;
import com.belvovio.editor.htmlcss.css.specificdeclarations.Content;
import com.belvovio.editor.htmlcss.css.specificdeclarations.TextIndent;
import com.belvovio.editor.htmlcss.css.specificdeclarations.flow.ZIndex;
import com.belvovio.editor.htmlcss.css.specificdeclarations.font.FontSizeDecl;
import com.belvovio.editor.htmlcss.css.specificdeclarations.font.FontWeightDecl;
import com.belvovio.editor.htmlcss.css.specificdeclarations.font.LetterSpacingProperty;
import com.belvovio.editor.htmlcss.css.specificdeclarations.font.LineHeight;
import com.belvovio.editor.htmlcss.css.specificdeclarations.font.WordSpacing;
import com.belvovio.editor.htmlcss.symbols.StringBuilderPool;
import com.belvovio.editor.htmlcss.symbols.StringBuilderUtils;
import com.belvovio.editor.internal.c.a.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.reflection3.FieldInfo3;
import com.belvovio.editor.internal.reflection3.MethodInfo2;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.System.Text.msStringBuilder;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.internal.c.a.ms.lang.Struct;

/**
 * Contains methods for parsing font, text and generic declaration values.
 */
public class PropertyDeclarationParser {
    /**
     * Reads the raw value up to the next semicolon and parses it as content.
     *
     * @param input the input
     * @return the content
     */
    public static Content parseRawValue(ComponentValueReader input) {
        // The pooled builder is handed back by returnAndGetString below, since the loop only exits
        // through its condition or the break.
        msStringBuilder valueBuilder = StringBuilderPool.borrow();
        ComponentValue componentValue;
        while (!input.isEof()) {
            componentValue = input.next();
            // preserved token of the semicolon type
            if ((componentValue.getContentType() == 0) && (componentValue.getPreservedToken().getType() == 23)) {
                // Steps back so the semicolon stays in the reader for the caller; the collected
                // value never includes it. Without a semicolon the loop reads to end of input.
                input.rewind(1);
                break;
            }

            valueBuilder.append(componentValue.toString());
        }

        // Trimmed so whitespace tokens around the value do not reach Content.parse.
        return Content.parse(StringExtensions.trim(StringBuilderPool.returnAndGetString(valueBuilder)));
    }

    /**
     * From any style sheet you can set several properties of the text indent. This method parse value into correct form.
     *
     * @param input the input
     * @return the text indent
     */
    public static TextIndent tryParseTextIndent(ComponentValueReader input) {
        CssValue value = CssRuleParser.consumeSimpleValue(input);
        if (value == null) {
            return null;
        }

        switch (value.getType()) {
            case 0: // Ident
                // Every identifier is rejected, since only lengths and the three global keywords
                // are valid here.
                return null;
            case 1: // Dimension
                // A unitless zero maps to the shared DEFAULT_VALUE and must be checked before the
                // unit-type test below.
                if (value.getLength().isUnitlessZero()) {
                    return TextIndent.DefaultValue;
                }

                // Bare nonzero numbers are rejected; a unit-type-0 zero not matched above still
                // reaches TextIndent.of.
                if ((value.getLength().getUnitType() == 0) && !value.getLength().isZero()) {
                    return null;
                }

                return TextIndent.of(value.getLength());
            case 2: // Inherit
                return TextIndent.Inherit;
            case 3: // Initial
                return TextIndent.Initial;
            case 4: // Unset
                return TextIndent.Unset;
            default:
                throw new InvalidOperationException(StringExtensions.format("Internal error - Unknown value '{0}' ('{1}') of the 'SimpleValueContainer.ContentType' enumeration in the method '{2}'", ComponentValue.ContentType.getNames().get(value.getType()), value.getType() & 0xFF, "TryParseTextIndent"));
        }
    }

    /**
     * From any style sheet you can set several properties of the font size. This method parse value into correct form.
     *
     * @param input the input
     * @return the font size decl
     */
    public static FontSizeDecl tryParseFontSize(ComponentValueReader input) {
        CssValue value = CssRuleParser.consumeSimpleValue(input);
        if (value == null) {
            return null;
        }

        switch (value.getType()) {
            case 0: // Ident
                // Keyword meaning is left to FontSizeDecl.tryFromKeyword, whose result, null
                // included, is returned as is.
                return FontSizeDecl.tryFromKeyword(value.getKeyword());
            case 1: // Dimension
                // Unit type 0 is rejected, so a bare number such as 12 gives null.
                if (value.getLength().getUnitType() == 0) {
                    return null;
                }

                return FontSizeDecl.fromSize(FontSize.fromLength(value.getLength()));
            case 2: // Inherit
                return FontSizeDecl.INHERIT;
            case 3: // Initial
                return FontSizeDecl.INITIAL;
            case 4: // Unset
                return FontSizeDecl.UNSET;
            default:
                throw new InvalidOperationException(StringExtensions.format("Internal error - Unknown value '{0}' ('{1}') of the 'SimpleValueContainer.ContentType' enumeration in the method '{2}'", ComponentValue.ContentType.getNames().get(value.getType()), value.getType() & 0xFF, "TryParseFontSize"));
        }
    }

    /**
     * From any style sheet you can set several properties of the letter spacing. This method parse value into correct form.
     *
     * @param input the input
     * @return the letter spacing property
     */
    public static LetterSpacingProperty tryParseLetterSpacing(ComponentValueReader input) {
        CssValue value = CssRuleParser.consumeSimpleValue(input);
        if (value == null) {
            return null;
        }

        switch (value.getType()) {
            case 0: // Ident
                if (StringExtensions.equals("normal", value.getKeyword(), (short) 5)) {
                    return LetterSpacingProperty.Normal;
                }

                return null;
            case 1: // Dimension
                Length length = value.getLength().Clone();
                // Unit types 0 and 15 are both rejected for letter spacing; word spacing below
                // rejects only 0.
                if ((length.getUnitType() == 0) || (length.getUnitType() == 15)) {
                    return null;
                }

                return LetterSpacingProperty.fromLength(length);
            case 2: // Inherit
                return LetterSpacingProperty.Inherit;
            case 3: // Initial
                return LetterSpacingProperty.Initial;
            case 4: // Unset
                return LetterSpacingProperty.Unset;
            default:
                throw new InvalidOperationException(StringExtensions.format("Internal error - Unknown value '{0}' ('{1}') of the 'SimpleValueContainer.ContentType' enumeration in the method '{2}'", ComponentValue.ContentType.getNames().get(value.getType()), value.getType() & 0xFF, "TryParseLetterSpacing"));
        }
    }

    /**
     * From any style sheet you can set several properties of the line height. This method parse value into correct form.
     *
     * @param input the input
     * @return the line height
     */
    public static LineHeight tryParseLineHeight(ComponentValueReader input) {
        CssValue value = CssRuleParser.consumeSimpleValue(input);
        if (value == null) {
            return null;
        }

        switch (value.getType()) {
            case 0: // Ident
                // Compares against LineHeight.Normal's own value so the keyword text is defined in
                // one place.
                if (StringExtensions.equals(value.getKeyword(), LineHeight.Normal.getValue(), (short) 5)) {
                    return LineHeight.Normal;
                }

                return null;
            case 1: // Dimension
                // Unlike font size and word spacing, unit type 0 is not rejected here; only the
                // unitless zero and negative values are.
                if (value.getLength().isUnitlessZero() || value.getLength().isNegative()) {
                    return null;
                }

                return LineHeight.fromLength(value.getLength());
            case 2: // Inherit
                return LineHeight.Inherit;
            case 3: // Initial
                return LineHeight.Initial;
            case 4: // Unset
                return LineHeight.Unset;
            default:
                throw new InvalidOperationException(StringExtensions.format("Internal error - Unknown value '{0}' ('{1}') of the 'SimpleValueContainer.ContentType' enumeration in the method '{2}'", ComponentValue.ContentType.getNames().get(value.getType()), value.getType() & 0xFF, "TryParseLineHeight"));
        }
    }

    /**
     * From any style sheet you can set several properties of the word spacing. This method parse value into correct form.
     *
     * @param input the input
     * @return the word spacing
     */
    public static WordSpacing tryParseWordSpacing(ComponentValueReader input) {
        CssValue value = CssRuleParser.consumeSimpleValue(input);
        if (value == null) {
            return null;
        }

        switch (value.getType()) {
            case 0: // Ident
                if (StringExtensions.equals("normal", value.getKeyword(), (short) 5)) {
                    return WordSpacing.Normal;
                }

                return null;
            case 1: // Dimension
                Length length = value.getLength().Clone();
                // Only unit type 0 is rejected; negative lengths are accepted.
                if (length.getUnitType() == 0) {
                    return null;
                }

                return WordSpacing.fromLength(length);
            case 2: // Inherit
                return WordSpacing.Inherit;
            case 3: // Initial
                return WordSpacing.Initial;
            case 4: // Unset
                return WordSpacing.Unset;
            default:
                throw new InvalidOperationException(StringExtensions.format("Internal error - Unknown value '{0}' ('{1}') of the 'SimpleValueContainer.ContentType' enumeration in the method '{2}'", ComponentValue.ContentType.getNames().get(value.getType()), value.getType() & 0xFF, "TryParseWordSpacing"));
        }
    }

    /**
     * Tries the parse struct keyword.
     *
     * @param type the type
     * @param input the input
     * @param <TDecl> the generic type
     * @return the parsed declaration, or null
     */
    public static <TDecl extends Struct<TDecl> & CssDeclaration> TDecl tryParseStructKeyword(Class<TDecl> type, ComponentValueReader input) {
        // Uses the static tryFromKeyword method and lets any exception it throws propagate.
        return tryParseStructKeywordWith(type, input, "tryFromKeyword", false);
    }

    /**
     * Tries the parse struct keyword with.
     *
     * @param type the type
     * @param input the input
     * @param methodName the method name
     * @param ignoreExceptions the ignore exceptions
     * @param <TStructDecl> the generic type
     * @return the parsed declaration, or null
     */
    public static <TStructDecl extends Struct<TStructDecl> & CssDeclaration> TStructDecl tryParseStructKeywordWith(Class<TStructDecl> type, ComponentValueReader input, String methodName, boolean ignoreExceptions) {
        // All argument checks run before any input is consumed, so a failing argument leaves the
        // reader where it was.
        if (StringExtensions.isNullOrEmpty(methodName)) {
            throw new ArgumentException("Method name cannot be NULL or empty", "methodName");
        }

        if (input == null) {
            throw new NullPointerException("inputSource");
        }

        RuntimeType declType = RuntimeType.getType(type.getName());
        // Only struct types are allowed, because the global-keyword values are read from static
        // fields of the struct.
        if (!Struct.class.isAssignableFrom(type)) {
            throw new ArgumentException("'TryParsePrimitiveKeywordForStruct' method accepts only structs");
        }

        TStructDecl result = null;
        // At end of input, null is returned without consuming anything.
        if (input.isEof()) {
            return null;
        }

        CssValue value = CssRuleParser.consumeSimpleValue(input);
        if (value == null) {
            return null;
        }

        Object obj;
        switch (value.getType()) {
            case 0: // Ident
                // The named method is looked up by reflection on every identifier; if it is
                // missing, that is treated as an internal error rather than as an unparsable
                // value.
                MethodInfo2 tryFromKeywordMethod = declType.getMethod(methodName, new RuntimeType[]{Operators.typeOf(String.class)});
                if (tryFromKeywordMethod == null) {
                    throw new InvalidOperationException(StringExtensions.format("Internal error - GetMethod returned NULL MethodInfo value for the specified '{0}' method name", methodName));
                }

                // ignoreExceptions covers only the keyword method call; any runtime exception from
                // it then becomes null instead of propagating.
                if (ignoreExceptions) {
                    try {
                        obj = tryFromKeywordMethod.invoke(null, new Object[]{value.getKeyword()});
                    } catch (RuntimeException ex) {
                        return null;
                    }
                } else {
                    obj = tryFromKeywordMethod.invoke(null, new Object[]{value.getKeyword()});
                }

                // A null from the keyword method means an unrecognised keyword and is returned as
                // null.
                if (obj == null) {
                    return null;
                }

                result = (TStructDecl) obj;
                return result;
            // Dimensions are never accepted, so a numeric value always gives null.
            case 1: // Dimension
                return null;
            case 2: // Inherit
                // The type must declare static fields named exactly "Inherit", "Initial" and
                // "Unset"; a missing field throws rather than returning null.
                FieldInfo3 field = declType.getField("Inherit", 24);
                if (field == null) {
                    throw new InvalidOperationException(StringExtensions.format("Internal error - '{0}' field is NULL for the '{1}' type", "Inherit", declType.getFullName()));
                }

                result = (TStructDecl) field.getValue(null);
                return result;
            case 3: // Initial
                field = declType.getField("Initial", 24);
                if (field == null) {
                    throw new InvalidOperationException(StringExtensions.format("Internal error - '{0}' field is NULL for the '{1}' type", "Initial", declType.getFullName()));
                }

                result = (TStructDecl) field.getValue(null);
                return result;
            case 4: // Unset
                field = declType.getField("Unset", 24);
                if (field == null) {
                    throw new InvalidOperationException(StringExtensions.format("Internal error - '{0}' field is NULL for the '{1}' type", "Unset", declType.getFullName()));
                }

                result = (TStructDecl) field.getValue(null);
                return result;
            default:
                // This message uses the raw type value where the other methods use the enumeration
                // name.
                throw new InvalidOperationException(StringExtensions.format("Internal error - Unknown value '{0}' ('{1}') of the 'SimpleValueContainer.ContentType' enumeration in the method '{2}'", value.getType(), value.getType() & 0xFF, "tryParsePrimitiveKeyword"));
        }
    }

    /**
     * From any style sheet you can set several properties of the z-index. This method parse value into correct form.
     *
     * @param input the input
     * @return the z-index
     */
    public static ZIndex tryParseZIndex(ComponentValueReader input) {
        CssValue value = CssRuleParser.consumeSimpleValue(input);
        switch (value.getType()) {
            case 0: // Ident
                if (StringExtensions.equals(value.getKeyword(), ZIndex.AUTO.getValue(), (short) 5)) {
                    return ZIndex.AUTO;
                }

                return null;
            case 1: // Dimension
                // Only unit-type-0 values for which isFloat is false become a z-index: 5 gives
                // ZIndex 5, while 5px gives null.
                if ((value.getLength().getUnitType() == 0) && (!value.getLength().isFloat())) {
                    return ZIndex.ofNumber(Operators.castToInt32(value.getLength().getFloatValue(), 13));
                }

                return null;
            case 2: // Inherit
                return ZIndex.INHERIT;
            case 3: // Initial
                return ZIndex.INITIAL;
            case 4: // Unset
                return ZIndex.UNSET;
            default:
                throw new InvalidOperationException(StringExtensions.format("Internal error - Unknown value '{0}' ('{1}') of the 'SimpleValueContainer.ContentType' enumeration in the method '{2}'", ComponentValue.ContentType.getNames().get(value.getType()), value.getType() & 0xFF, "TryParseZIndex"));
        }
    }

    /**
     * From any style sheet you can set several properties of the font weight. This method parse value into correct form.
     *
     * @param input the input
     * @return the font weight declaration
     */
    public static FontWeightDecl tryParseFontWeight(ComponentValueReader input) {
        CssValue value = CssRuleParser.consumeSimpleValue(input);
        switch (value.getType()) {
            case 0: // Ident
                return FontWeightDecl.tryFromKeyword(value.getKeyword());
            case 1: // Dimension
                // The number is serialized to text and resolved through the same keyword lookup,
                // so it is accepted only if tryFromKeyword knows that text.
                return FontWeightDecl.tryFromKeyword(value.getLength().serializeDefault());
            case 2: // Inherit
                return FontWeightDecl.INHERIT;
            case 3: // Initial
                return FontWeightDecl.INITIAL;
            case 4: // Unset
                return FontWeightDecl.UNSET;
            default:
                throw new InvalidOperationException(StringExtensions.format("Internal error - Unknown value '{0}' ('{1}') of the 'SimpleValueContainer.ContentType' enumeration in the method '{2}'", ComponentValue.ContentType.getNames().get(value.getType()), value.getType() & 0xFF, "TryParseFontWeight"));
        }
    }

    /**
     * Reads the value of a declaration for the given property and detects a trailing !important.
     *
     * @param input the input
     * @param propertyName the property name
     * @return the declaration, or null when the value is blank
     */
    public static Declaration parseDeclaration(ComponentValueReader input, String propertyName) {
        boolean isImportant = false;
        msStringBuilder declarationBuilder = StringBuilderPool.borrow();
        while (!input.isEof()) {
            // The end-of-declaration token is consumed, so the next read starts after this
            // declaration.
            if (input.isAtDeclarationEnd()) {
                input.advance(1);
                break;
            }

            ComponentValue componentValue = input.next();

            // Check for !important: a '!' delimiter token followed by the "important" identifier token
            if ((componentValue.getContentType() == 0) && (componentValue.getPreservedToken().getType() == 8) && (((DelimToken) componentValue.getPreservedToken()).getChar() == '!') && (input.peekAt(1).getContentType() == 0) && (input.peekAt(1).getPreservedToken().getType() == 0) && StringExtensions.equals(((IdentToken) input.peekAt(1).getPreservedToken()).getValue(), "important", (short) 5)) {
                isImportant = true;
                // Skips ahead to the next type-23 token, so anything after !important is left out
                // of the value.
                input.seekToType(23, true);
                break;
            }

            declarationBuilder.append(componentValue.toString());
        }

        // A blank or whitespace-only value produces no Declaration and returns null.
        if (!StringBuilderUtils.isBlank(declarationBuilder)) {
            // The value is trimmed, and the important flag is set after construction, false unless
            // the marker was seen.
            Declaration declaration = new Declaration(propertyName, StringExtensions.trim(StringBuilderPool.returnAndGetString(declarationBuilder)));
            declaration.setImportant(isImportant);
            return declaration;
        }

        return null;
    }
}
