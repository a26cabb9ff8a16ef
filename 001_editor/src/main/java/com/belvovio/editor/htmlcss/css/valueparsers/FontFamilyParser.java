/*
 * Parses a font-family property value into a FontFamilyProperty. parseFontFamilyValue maps a
 * CSS-wide keyword to the Inherit, Initial or Unset instance. Otherwise it calls parseFamilyPart
 * once per comma-separated part until a part ends at a semicolon, at end of input or in error. A
 * part is a run of idents joined by single spaces, a quoted string, or a name wrapped in "&quot;"
 * entities; parseQuotedFamily reads such a name, with consumeQuotEntity checking each entity. All
 * steps share one reader, and errors go to the ErrorList passed down, which the public method sets
 * to ErrorList.EMPTY.
 */
package com.belvovio.editor.htmlcss.css.valueparsers;

import com.belvovio.editor.htmlcss.css.component.ComponentValue;
import com.belvovio.editor.htmlcss.css.component.ComponentValueReader;
import com.belvovio.editor.htmlcss.css.component.CssRuleParser;
import com.belvovio.editor.htmlcss.css.component.CssValue;
import com.belvovio.editor.htmlcss.css.tokens.CssToken;
import com.belvovio.editor.htmlcss.css.tokens.DelimToken;
import com.belvovio.editor.htmlcss.css.tokens.IdentToken;
import com.belvovio.editor.htmlcss.css.tokens.QuotedStringToken;
import com.belvovio.editor.htmlcss.css.tokens.TokenType;
import com.belvovio.editor.htmlcss.css.specificdeclarations.font.FontFamilyProperty;
import com.belvovio.editor.htmlcss.errors.CssError;
import com.belvovio.editor.htmlcss.errors.ErrorList;
import com.belvovio.editor.htmlcss.symbols.StringBuilderPool;
import com.belvovio.editor.htmlcss.symbols.TextUtils;
import com.belvovio.editor.internal.c.a.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.System.Text.msStringBuilder;

public class FontFamilyParser {
    /**
     * Returns null for an empty value, for a first value that is not a preserved token, for a lone
     * semicolon, and for a list that added nothing. In the lone-semicolon case the reader is
     * stepped back so the caller can read the semicolon again.
     */
    public static FontFamilyProperty parseFontFamilyValue(ComponentValueReader reader) {
        reader.consumeWhitespace();
        ComponentValue value = reader.next();
        if (value == null) {
            // Nothing after the separator (colon)
            return null;
        }

        if (value.getContentType() != 0) {
            // Only a preserved token may start the value
            return null;
        }

        CssToken token = value.getPreservedToken();
        // Token type 23 is the semicolon, 0 is an ident
        if (token.getType() == 23) {
            // Nothing after the colon
            reader.rewind(1);
            return null;
        } else if (token.getType() == 0) {
            // Check for a CSS-wide keyword
            reader.rewind(1);
            CssValue ident = CssRuleParser.consumeSimpleValue(reader);
            // The ident is read again as a simple value so its CSS-wide status can be tested; for
            // a wide keyword the rest up to the semicolon is skipped before returning.
            if (ident != null && ident.isCssWideKeyword()) {
                // Simple-value types 2, 3 and 4 map to Inherit, Initial and Unset in that order.
                if (ident.getType() == 2) {
                    reader.seekToType(23, true);
                    return FontFamilyProperty.Inherit;
                } else if (ident.getType() == 3) {
                    reader.seekToType(23, true);
                    return FontFamilyProperty.Initial;
                } else if (ident.getType() == 4) {
                    reader.seekToType(23, true);
                    return FontFamilyProperty.Unset;
                }

                // Otherwise it is not CSS-Wide and must be parsed as other families, so
                // proceed...
            }
        }

        // Steps back one value so the first part is read from the start; for a first token that is
        // not an ident this undoes the next() above.
        reader.rewind(1);

        FontFamilyProperty fontFamily = new FontFamilyProperty();
        // True while a comma announces another family
        Boolean hasNext = null;
        // Each pass adds at most one family or generic family. A part ending at a semicolon
        // (false) or failing (null) stops the loop. With "Arial, f(x), serif" the function fails
        // the second part, the rest is skipped, and only Arial is kept.
        do {
            hasNext = parseFamilyPart(reader, fontFamily, ErrorList.EMPTY);
        } while (hasNext != null && hasNext);

        // A property that still reports isDefault after all parts are read is not returned.
        if (fontFamily.isDefault()) {
            return null;
        }

        return fontFamily;
    }

    /**
     * Returns true at a comma, false at a semicolon, and null at end of input or on an invalid
     * part. Only a non-null result adds the name. Quoted strings and bare idents cannot be mixed
     * in one part. Text from "&quot;" sets neither flag, so it may sit beside either.
     */
    private static Boolean parseFamilyPart(ComponentValueReader reader, FontFamilyProperty fontFamily, ErrorList errors) {
        Boolean flag = null;

        // Single font-family is a string of idents separated
        // by spaces if it isn't enclosed in quotes
        msStringBuilder nameBuilder = StringBuilderPool.borrow();
        // named marks a part built from idents and enquoted one built from a quoted string; named
        // also decides below whether the name is tried as a generic family.
        boolean named = false, enquoted = false;
        reader.consumeWhitespace();
        while (true) {
            ComponentValue value = reader.next();
            if (value == null) {
                // End of input gives neither a comma nor a semicolon, so the part is dropped even
                // if a name was already read.
                flag = null;
                break;
            }

            if (value.getContentType() != 0) {
                // Functions and Blocks aren't supported
                flag = null;
                break;
            }

            CssToken token = value.getPreservedToken();
            if (token.getType() == 23) {
                // End of font family list
                flag = false;
                break;
            } else if (token.getType() == 24) {
                // End of font family
                flag = true;
                break;
            } else if (token.getType() == 19) {
                continue;
            } else if (token.getType() == 0) {
                if (enquoted) {
                    // Invalid - enquoted string family name can't
                    // have word after it
                    flag = null;
                    break;
                }
                named = true;
                // Each ident gets a leading space and the whole name is trimmed at the end, so
                // Times New Roman builds " Times New Roman" and is stored as "Times New Roman";
                // whitespace tokens add nothing themselves.
                nameBuilder.append(StringExtensions.concat(" ", ((IdentToken) token).getValue()));
            } else if (token.getType() == 4) {
                if (named) {
                    // Invalid - enquoted string family name can't
                    // have word before it
                    flag = null;
                    break;
                }

                enquoted = true;
                nameBuilder.append(((QuotedStringToken) token).getValue());
            } else if (token.getType() == 8 && ((DelimToken) token).getChar() == '&') {
                // Possibly recognized the usage of "&quot;" double-quotes entities...
                String composedName = parseQuotedFamily(reader, errors);
                if (composedName != null) {
                    nameBuilder.append(composedName);
                } else {
                    flag = null;
                    break;
                }
            } else {
                flag = null;
                break;
            }
        }

        // Only a part closed by a comma or semicolon is stored. An ident-built name is first given
        // to GenericFamily.fromKeyword; a non-empty result sets the generic family, and otherwise
        // the name is added as a family. Names from quoted strings or entities are added unless
        // blank, so an empty quoted string followed by a comma adds nothing but the list
        // continues.
        if (flag != null) {
            String composedName = StringExtensions.trim(StringBuilderPool.returnAndGetString(nameBuilder));
            if (named) {
                FontFamilyProperty.GenericFamily family = FontFamilyProperty.GenericFamily
                        .fromKeyword(composedName);
                if (FontFamilyProperty.GenericFamily.notEqual(family, FontFamilyProperty.GenericFamily.getEmpty())) {
                    fontFamily.setGenericFamily(family);
                } else {
                    fontFamily.addFamily(composedName);
                }
            } else if (!TextUtils.isBlank(composedName)) {
                fontFamily.addFamily(composedName);
            }
        } else {
            // On failure the rest of the declaration up to the semicolon is skipped, and the null
            // result also stops the caller's loop.
            reader.seekToType(23, false);
        }

        // May be null (by neither comma nor semicolon)...
        return flag;
    }

    /**
     * The reader must sit on the '&' as its current value. Tokens up to the closing "&quot;",
     * whitespace included, are joined by their text. End of input, a function or block, a quoted
     * string or a url returns null and records an error.
     */
    private static String parseQuotedFamily(ComponentValueReader reader, ErrorList errors) {
        // Reads the opening entity; on success its closing semicolon is the last value read.
        if (!consumeQuotEntity(reader, errors)) {
            return null;
        }

        // An entity at the very end, as in "font-family: &quot;", fails here before any name is
        // read.
        if (reader.isEof()) {
            errors.addError(new CssError(reader.current().getLocation(), StringExtensions.format("Value of a 'font-family' contains a '&quot;' sequence and should contain a family name, while actually is truncated")));
            return null;
        }

        // For "&quot;My Font&quot;" the loop appends "My", the whitespace token's text and "Font",
        // then the '&' of the closing entity ends the name.
        String name = "";
        while (true) {
            ComponentValue value = reader.next();
            if (value == null) {
                errors.addError(new CssError(reader.current().getLocation(), StringExtensions.format("Value of a 'font-family' contains an opening '&quot;' sequence and is truncated after a '{0}' token, containing only a '{1}' unfinished string, while closing '&quot;' sequence is mandatory", reader.current().getPreservedToken().toString(), name)));
                return null;
            } else if (value.getContentType() != 0) {
                errors.addError(new CssError(value.getLocation(), StringExtensions.format("Value of a 'font-family' contains an opening '&quot;' sequence and its inner content must be composed from Preverved tokens, while a Component value with type '{0}' and value '{1}' has occured after '{2}' unfinished family name", ComponentValue.ContentType.getNames().get(Byte.valueOf(value.getContentType())), value.toString(), name)));
                return null;
            } else if (value.getPreservedToken().getType() == 4 || value.getPreservedToken().getType() == 5) {
                errors.addError(new CssError(value.getLocation(), StringExtensions.format("When value of a 'font-family' contains an opening '&quot;' sequence, its inner content must not contain an enquoted string (either with single or double quotes), while actually a '{0}' token with '{1}' value has occured after '{2}' unfinished family name", TokenType.getTypeNames().get(Integer.valueOf(value.getPreservedToken().getType())), value.getPreservedToken().toString(), name)));
                return null;
            } else if (value.getPreservedToken().getType() == 6 || value.getPreservedToken().getType() == 7) {
                errors.addError(new CssError(value.getLocation(), StringExtensions.format("When value of a 'font-family' contains an opening '&quot;' sequence, its inner content must not contain an url() function (either valid or bad), while actually a '{0}' token with '{1}' value has occured after '{2}' unfinished family name", TokenType.getTypeNames().get(Integer.valueOf(value.getPreservedToken().getType())), value.getPreservedToken().toString(), name)));
                return null;
            } else if (value.getPreservedToken().getType() == 8 && ((DelimToken) value.getPreservedToken()).getChar() == '&') {
                if (!consumeQuotEntity(reader, errors)) {
                    return null;
                }
                return name;
            } else {
                // Every other preserved token, whitespace included, is added by its toString text.
                name = StringExtensions.plusEqOperator(name, value.getPreservedToken().toString());
            }
        }
    }

    /**
     * Expects the reader's current value to be the '&' delim and throws otherwise, then requires
     * the next two values to be the ident "quot" and a semicolon. At the first mismatch or at end
     * of input it adds one error and returns false without stepping back.
     */
    private static boolean consumeQuotEntity(ComponentValueReader reader, ErrorList errors) {
        if (reader == null) {
            throw new NullPointerException("inputSource");
        }

        // The test is on current(), not on a newly read value, so a caller must not advance past
        // the '&' before calling.
        if (reader.isEof() || reader.current().getContentType() != 0 || reader.current().getPreservedToken().getType() != 8 || ((DelimToken) reader.current().getPreservedToken()).getChar() != '&') {
            throw new ArgumentException(StringExtensions.format("Internal error \u2014 Delim token with '&' character is expecting, while actually is '{0}'", reader.current()));
        }

        ComponentValue tokenValue = reader.next();
        // Every failure from here on leaves the reader past the value that failed, and
        // parseFamilyPart then skips to the semicolon.
        if (tokenValue == null) {
            errors.addError(new CssError(reader.current().getLocation(), "Value of a 'font-family' is truncated after the '&' character, while '&quot;' is expecting"));
            return false;
        } else if (tokenValue.getContentType() != 0) {
            errors.addError(new CssError(tokenValue.getLocation(), StringExtensions.format("Preserved token with a 'quot' value is expecting after the Delim token '&' in a value of 'font-family', while actually it is entity of type '{0}' and value '{1}'", ComponentValue.ContentType.getNames().get(Byte.valueOf(tokenValue.getContentType())), tokenValue.toString())));
            return false;
        } else if (tokenValue.getPreservedToken().getType() != 0) {
            errors.addError(new CssError(tokenValue.getLocation(), StringExtensions.format("Preserved Ident token with a 'quot' value is expecting after the Delim token '&' in a value of 'font-family', while actually it is a token of type '{0}' and value '{1}'", TokenType.getTypeNames().get(Integer.valueOf(tokenValue.getPreservedToken().getType())), tokenValue.getPreservedToken().toString())));
            return false;
        } else if (!StringExtensions.equals("quot", ((IdentToken) tokenValue.getPreservedToken()).getValue(), (short)5)) {
            errors.addError(new CssError(tokenValue.getLocation(), StringExtensions.format("Preserved Ident token with a 'quot' value is expecting after the Delim token '&' in a value of 'font-family', while actually Ident token has invalid value '{0}'", tokenValue.getPreservedToken().toString())));
            return false;
        }

        // Errors on the closing semicolon are reported at the 'quot' ident
        ComponentValue semicolonValue = reader.next();
        if (semicolonValue == null) {
            errors.addError(new CssError(reader.current().getLocation(), "Value of a 'font-family' is truncated after the '&quot' characters, while semicolon is expecting to finish the '&quot;' sequence"));
            return false;
        } else if (semicolonValue.getContentType() != 0) {
            errors.addError(new CssError(tokenValue.getLocation(), StringExtensions.format("Preserved Semicolon token ';' is expecting after the Ident token 'quot' in a value of 'font-family', while actually it is entity of type '{0}' and value '{1}'", ComponentValue.ContentType.getNames().get(Byte.valueOf(semicolonValue.getContentType())), semicolonValue.toString())));
            return false;
        } else if (semicolonValue.getPreservedToken().getType() != 23) {
            errors.addError(new CssError(tokenValue.getLocation(), StringExtensions.format("Preserved Semicolon token ';' is expecting after the Ident token 'quot' in a value of 'font-family', while actually it is a token of type '{0}' and value '{1}'", TokenType.getTypeNames().get(Integer.valueOf(semicolonValue.getPreservedToken().getType())), semicolonValue.getPreservedToken().toString())));
            return false;
        }

        return true;
    }
}
