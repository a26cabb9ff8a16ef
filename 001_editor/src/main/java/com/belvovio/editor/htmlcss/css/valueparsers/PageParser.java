package com.belvovio.editor.htmlcss.css.valueparsers;

import com.belvovio.editor.htmlcss.css.component.ComponentValue;
import com.belvovio.editor.htmlcss.css.component.ComponentValueReader;
import com.belvovio.editor.htmlcss.css.component.CssIdentifiers;
import com.belvovio.editor.htmlcss.css.tokens.IdentToken;
import com.belvovio.editor.htmlcss.css.tokens.TokenType;
import com.belvovio.editor.htmlcss.css.specificdeclarations.pagings.PageValue;
import com.belvovio.editor.htmlcss.errors.CssError;
import com.belvovio.editor.htmlcss.errors.ErrorList;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;

/**
 * <b>Page</b> CSS declaration parser in context of a simple CSS property stylesheet dictionary.
 */
public class PageParser {

    /**
     * <b>Page</b> CSS declaration parser in context of a simple CSS property stylesheet dictionary.
     * Tries to consume the <b>page</b> CSS declaration from <b>reader</b>.
     * @param reader Reader over a css-token stream.
     * @param errors Error collection.
     * @return Parsed instance or <b>null</b> on a fail.
     */
    public static PageValue parsePage(ComponentValueReader reader, ErrorList errors){
        // The count is masked with 0xFF so it reads as 0 to 255, and it is used only in the
        // semicolon-only error message.
        int preOrWsWhitespaceCount = reader.consumeWhitespace() & 0xFF;

        // Completely empty value
        if (reader.isEof()) {
            errors.addError(new CssError(reader.getSpan(),
                "Value of 'page' CSS declaration is truncated and completely empty"));
            return null;
        }

        // First value
        ComponentValue first = reader.next();
        // Content type 0 is a preserved token
        if (first.getContentType() == 0) {

            // Empty - only semicolon
            if (first.getPreservedToken().getType() == 23) {
                // Steps the reader back one value so the semicolon stays unconsumed for the
                // caller.
                reader.rewind(1);
                errors.addError(new CssError(first.getLocation(), StringExtensions.format(
                        "Value of 'page' CSS declaration is completely empty and contains '{0}' whitespace(s) before trailing semicolon",
                    preOrWsWhitespaceCount)));
                return null;

            // Correct Ident
            } else if (first.getPreservedToken().getType() == 0) {
                IdentToken ident = (IdentToken) first.getPreservedToken();

                // Special idents - auto, inherit, initial, unset. Otherwise it should be a general <ident>
                // (short) 4 - ordinal comparison
                if (StringExtensions.equals("auto", ident.getValue(), (short) 4)) {
                    return finishPage(reader, errors, PageValue.Auto.duplicate());
                } else if (StringExtensions.equals("inherit", ident.getValue(), (short) 4)) {
                    return finishPage(reader, errors, PageValue.Inherit.duplicate());
                } else if (StringExtensions.equals("initial", ident.getValue(), (short) 4)) {
                    return finishPage(reader, errors, PageValue.Initial.duplicate());
                } else if (StringExtensions.equals("unset", ident.getValue(), (short) 4)) {
                    return finishPage(reader, errors, PageValue.Unset.duplicate());
                } else {
                    // Any other ident must be a valid custom-ident
                    CssError validationResult = CssIdentifiers.validateCustomIdent(ident.getValue());
                    if (validationResult == null) {
                        return finishPage(reader, errors, PageValue.fromIdent(ident.getValue()).duplicate());
                    } else {
                        // The validator's error is added as returned, without the wrapping
                        // NamespaceRuleParser applies.
                        errors.addError(validationResult);
                        return null;
                    }
                }

            // Error - incorrect Preserved-token type
            } else {
                errors.addError(new CssError(first.getLocation(), StringExtensions.format(
                    "First component value of a 'page' CSS declaration is a preserved token with type '{0}' and value '{1}', while only IdentToken is allowed",
                    TokenType.getTypeNames().get(first.getPreservedToken().getType()), first.getPreservedToken().toString())));
                return null;
            }
        // Error - it's not a preserved token, only Ident is allowed
        } else {
            errors.addError(new CssError(first.getLocation(), StringExtensions.format(
                "Only preserved token is allowed as a value of a 'page' CSS declaration, while actually it is " +
                    "an entity with type '{0}' and value '{1}'",
                ComponentValue.ContentType.getNames().get(first.getContentType()), first.toString())));
            return null;
        }
    }

    /**
     * Accepts trailing whitespace followed by EOF or a semicolon, and the semicolon is only
     * peeked, not consumed, which matches the rewind in parsePage.
     */
    private static PageValue finishPage(ComponentValueReader reader, ErrorList errors, PageValue page){
        reader.consumeWhitespace();
        if (reader.isEof()) {
            return page;
        } else if (reader.peekNext().getContentType() == 0 &&
            reader.peekNext().getPreservedToken().getType() == 23) {
            return page;
        }

        // Error -> not EOF, something else
        errors.addError(new CssError(reader.peekNext().getLocation(), StringExtensions.format(
            "There is a valid value of a 'page' CSS declaration ('{0}')," +
                " but it should be followed by EOF or semicolon," +
                " while actually is followed by an entity of type '{1}'" +
                " and value '{2}'",
            page.getValue(),
            ComponentValue.ContentType.getNames().get(reader.peekNext().getContentType()),
            reader.peekNext().toString())));
        return null;
    }
}
