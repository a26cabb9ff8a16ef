package com.belvovio.editor.htmlcss.css.valueparsers;

import com.belvovio.editor.htmlcss.css.component.AtRule;
import com.belvovio.editor.htmlcss.css.component.ComponentValue;
import com.belvovio.editor.htmlcss.css.component.ComponentValueReader;
import com.belvovio.editor.htmlcss.css.component.CssIdentifiers;
import com.belvovio.editor.htmlcss.css.tokens.IdentToken;
import com.belvovio.editor.htmlcss.css.tokens.QuotedStringToken;
import com.belvovio.editor.htmlcss.css.tokens.TokenType;
import com.belvovio.editor.htmlcss.css.tokens.UrlToken;
import com.belvovio.editor.htmlcss.css.atrules.NamespaceRule;
import com.belvovio.editor.htmlcss.errors.CssError;
import com.belvovio.editor.htmlcss.errors.ErrorList;
import com.belvovio.editor.htmlcss.serialization.SerializationOptions;
import com.belvovio.editor.htmlcss.symbols.CollectionUtils;
import com.belvovio.editor.htmlcss.symbols.TextUtils;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;

/**
 * <b>@namespace</b> at-rule parser. <br/>
 * In addition, this class also validates if it's a true "@namespace" rule. <br/>
 * "@namespace" at-rule is defined as follows: <br/>
 * <code>
 * @namespace [&lt;namespace-prefix&gt;]? [ &lt;string> | &lt;url> ],
 *            <br/>
 *            &lt;namespace-prefix&gt; = &lt;ident>
 * </code>
 */
public class NamespaceRuleParser {

    /**
     * <b>@namespace</b> at-rule parser. </br>
     * In addition, this class also validates if it's a true "@namespace" rule. </br>
     * "@namespace" at-rule is defined as follows: <br/>
     * <code>
     * @namespace [&lt;namespace-prefix&gt;]? [ &lt;string> | &lt;url> ],
     *            <br/>
     *            &lt;namespace-prefix&gt; = &lt;ident>
     * </code>
     *
     * @param input Namespace at-rule from CSS input.
     * @param errors Error collection.
     * @return Parsed "@namespace" at-rule on a success, or <b>null</b> otherwise.
     */
    public static NamespaceRule parseNamespace(AtRule input, ErrorList errors) {
        // A null rule is a caller error and throws, unlike every malformed-content case below,
        // which records a CssError and returns null.
        if (input == null) {
            throw new NullPointerException("input");
        }

        // Ensure -> no (null) nested block
        if (input.getBlock() != null) {
            // @namespace takes no block, so any non-null block, even an empty one, rejects the
            // whole rule.
            errors.addError(new CssError(input.getBlock().getSpan(),
                StringExtensions.format("Declaration block of @namespace at-rule should be absent" +
                    " (null), while actually is '{0}'", input.getBlock().toString())));
            return null;
        }

        // Ensure -> non-empty prelude
        if (CollectionUtils.isEmpty(input.getPrelude())) {
            // A null or empty prelude is rejected here, before the reader is built; a prelude
            // holding only whitespace is caught after whitespace is skipped below.
            errors.addError(new CssError(input.getSpan(),
                "Prelude of @namespace at-rule cannot be null or empty, while it actually is"));
            return null;
        }

        // Logic

        ComponentValueReader reader =
            new ComponentValueReader(input.getPrelude());

        // Consume whitespace, if present

        reader.consumeWhitespace();

        // Accepted shapes are <url>, <string>, or an <ident> prefix followed by <url> or <string>;
        // for example, @namespace svg "x" gives prefix svg and url x.
        ComponentValue first = reader.next();
        if (first == null) {
            errors.addError(new CssError(reader.getSpan(),
                "Prelude of @namespace at-rule contains only whitespace(s)"));
            return null;
        }

        // If first token is not a preserved token (content type 0), stop parsing, return null.
        if (first.getContentType() != 0) {
            // Blocks and functions are rejected here, so every branch below can read
            // getPreservedToken().
            errors.addError(new CssError(first.getLocation(), StringExtensions.format(
                "Only Preserved tokens are allowed in the prelude of the @namespace at-rule, while actual first Component Value is a '{0}'" +
                    " with value '{1}'",
                ComponentValue.ContentType.getNames().get(first.getContentType()),
                first.toString())));
            return null;
        }

        // If it's a url token
        if (first.getPreservedToken().getType() == 6) {
            UrlToken urlToken = ((UrlToken) first.getPreservedToken());
            String url = urlToken.getValue();
            // A url that is empty or only whitespace is rejected the same way for url and string
            // tokens, with or without a prefix.
            if (TextUtils.isBlank(url)) {
                errors.addError(new CssError(first.getLocation(),
                    "First preserved Url token cannot contain an empty or whitespaced url"));
                return null;
            }
            // The one-argument constructor records no prefix, and finishNamespace still requires
            // that only whitespace follows.
            return finishNamespace(reader, errors, new NamespaceRule(url));

        // If it's a direct string with the namespace url
        } else if (first.getPreservedToken().getType() == 4) {
            QuotedStringToken stringToken = ((QuotedStringToken) first.getPreservedToken());
            String url = stringToken.getValue();
            if (TextUtils.isBlank(url)) {
                errors.addError(new CssError(first.getLocation(),
                    "First preserved String token cannot contain an empty or whitespaced url"));
                return null;
            }
            return finishNamespace(reader, errors, new NamespaceRule(url));

        // If it's an Ident, then we have a prefix
        } else if (first.getPreservedToken().getType() == 0) {

            String prefix = ((IdentToken) first.getPreservedToken()).getValue();
            // The prefix must pass custom-ident validation, and the validator's message is wrapped
            // in a new error located at the prefix.
            CssError prefixError = CssIdentifiers.validateCustomIdent(prefix);
            if (prefixError != null) {
                errors.addError(new CssError(first.getLocation(), StringExtensions.format(
                    "First preserved Ident token '{0}' doesn't meet a custom-ident criteria: {1}",
                    prefix, prefixError.getMessage())));
                return null;
            }

            // Whitespace between the prefix and the url is skipped, and EOF right after it means
            // the mandatory url is missing.
            reader.consumeWhitespace();
            if (reader.isEof()) {
                errors.addError(new CssError(input.getSpan(), StringExtensions.format(
                    "Content of @namespace at-rule is truncated after a valid prefix '{0}'," +
                    " while also should contain a mandatory url in form of string or url token",
                    prefix)));
                return null;
            }
            // next() cannot return null here because EOF was ruled out just above.
            ComponentValue second = reader.next();

            // If second token is not a preserved token, stop parsing, return null.
            if (second.getContentType() != 0) {
                errors.addError(new CssError(second.getLocation(), StringExtensions.format(
                    "Only Preserved tokens are allowed in the prelude of the @namespace at-rule, " +
                        "while actual second Component Value, which follows a valid prefix '{0}'," +
                        " is a '{1}' with value '{2}'",
                    prefix,
                    ComponentValue.ContentType.getNames().get(second.getContentType()),
                    second.toString())));
                return null;
            }

            // If it's a url token
            if (second.getPreservedToken().getType() == 6) {
                UrlToken urlToken = ((UrlToken) second.getPreservedToken());
                String url = urlToken.getValue();
                if (TextUtils.isBlank(url)) {
                    errors.addError(new CssError(first.getLocation(), StringExtensions.format(
                        "Second preserved Url token, which follows a valid prefix '{0}'," +
                            " cannot contain an empty or whitespaced url",
                        prefix)));
                    return null;
                }
                // The prefix is the second constructor argument, and any further value after the
                // url still fails in finishNamespace.
                return finishNamespace(reader, errors, new NamespaceRule(url, prefix));

            // If it's a direct string with the namespace url
            } else if (second.getPreservedToken().getType() == 4) {
                QuotedStringToken stringToken = ((QuotedStringToken) second.getPreservedToken());
                String url = stringToken.getValue();
                if (TextUtils.isBlank(url)) {
                    errors.addError(new CssError(first.getLocation(), StringExtensions.format(
                        "Second preserved String token, which follows a valid prefix '{0}'," +
                            " cannot contain an empty or whitespaced url",
                        prefix)));
                    return null;
                }
                return finishNamespace(reader, errors, new NamespaceRule(url, prefix));

            // Else - can't be anything else but URL or STRING after the prefix
            } else {
                errors.addError(new CssError(second.getLocation(), StringExtensions.format(
                    "Second value in prelude of the @namespace at-rule, which follows a valid prefix '{0}'," +
                        " is a Preserved token of type '{1}' and value '{2}'," +
                        " while it should be either Url or String token",
                    prefix, TokenType.getTypeNames().get(second.getPreservedToken().getType()), second.getPreservedToken().toString())));
                return null;
            }

        // Else - can't be anything else but URL, STRING or IDENT
        } else {
            errors.addError(new CssError(first.getLocation(), StringExtensions.format(
                "First value in prelude of the @namespace at-rule, which must be a prefix ar url," +
                    " is a Preserved token of type '{0}' and value '{1}'," +
                    " while it should be either Url, String, or Ident token",
                TokenType.getTypeNames().get(first.getPreservedToken().getType()), first.getPreservedToken().toString())));
            return null;
        }
    }


    /**
     * Succeeds only when the rest of the prelude is whitespace; otherwise it logs the first extra
     * value and drops the already built rule by returning null.
     */
    private static NamespaceRule finishNamespace(ComponentValueReader reader, ErrorList errors, NamespaceRule namespaceRule) {
        reader.consumeWhitespace();
        if (reader.isEof()) {
            return namespaceRule;
        }

        // Error -> not EOF, something else
        errors.addError(new CssError(reader.peekNext().getLocation(), StringExtensions.format(
            "@namespace at-rule has a valid content ('{0}')," +
                " but it should be followed by EOF or semicolon," +
                " while actually is followed by an entity of type '{1}'" +
                " and value '{2}'",
            namespaceRule.serialize((SerializationOptions)null),
            ComponentValue.ContentType.getNames().get(reader.peekNext().getContentType()),
            reader.peekNext().toString())));
        return null;
    }
}
