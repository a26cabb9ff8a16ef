/*
 * Turns CSS selector text, or an already parsed list of component values, into a SelectorList in
 * one left-to-right pass. buildSelector keeps three pieces of state: the compound selector being
 * filled with simple selectors, the complex selector that compound will be chained onto, and the
 * combinator that will join them. Whitespace and the '>', '+' and '~' delims close the current
 * compound, and a comma finishes the whole complex selector, which mergeSelector then adds to the
 * result. Attribute blocks go to parseAttributeSelector and colon-led selectors go to parsePseudo.
 * Most rejected input records a CssError and makes the call return null, while an unsupported
 * delim char throws.
 */
package com.belvovio.editor.htmlcss.css.selectors;

import com.belvovio.editor.htmlcss.css.component.ComponentValue;
import com.belvovio.editor.htmlcss.css.component.ComponentValueReader;
import com.belvovio.editor.htmlcss.css.component.CssIdentifiers;
import com.belvovio.editor.htmlcss.css.component.CssParser;
import com.belvovio.editor.htmlcss.css.component.CssTextNormalizer;
import com.belvovio.editor.htmlcss.css.component.CssTokenizer;
import com.belvovio.editor.htmlcss.css.component.SimpleBlock;
import com.belvovio.editor.htmlcss.css.component.StringCursor;
import com.belvovio.editor.htmlcss.css.component.TokenStream;
import com.belvovio.editor.htmlcss.css.tokens.CssToken;
import com.belvovio.editor.htmlcss.css.tokens.DelimToken;
import com.belvovio.editor.htmlcss.css.tokens.HashToken;
import com.belvovio.editor.htmlcss.css.tokens.IdentToken;
import com.belvovio.editor.htmlcss.css.tokens.QuotedStringToken;
import com.belvovio.editor.htmlcss.css.tokens.TokenType;
import com.belvovio.editor.htmlcss.errors.CssError;
import com.belvovio.editor.htmlcss.errors.ErrorList;
import com.belvovio.editor.htmlcss.symbols.CollectionUtils;
import com.belvovio.editor.htmlcss.symbols.TextUtils;
import com.belvovio.editor.internal.c.a.ms.System.ArgumentException;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;

/**
 * The Selector class parser.
 */
public class SelectorParser {

    /**
     * A human friendly CSS selector parser.
     *
     * @param text The CSS selector text e.g. "ul li".
     * @return An instance of the {@link SelectorList} class.
     */
    public static SelectorList parse(String text) {
        // Blank text returns before any tokenizing, so a null result means either blank text or a
        // failed build.
        if (TextUtils.isBlank(text))
            return null;

        // The text is normalized, then tokenized, then grouped into component values: preserved
        // tokens, simple blocks or function blocks, which buildSelector consumes.
        StringCursor normalText = CssTextNormalizer.normalizeText(text);
        TokenStream tokens = CssTokenizer.tokenize(normalText);
        List<ComponentValue> values = new List<>();
        while (!tokens.isEof()) {
            ComponentValue value = CssParser.parseComponent(tokens);
            // A null component from the parser is dropped, and the loop keeps going until the
            // token stream reports end of input.
            if (value != null)
                values.addItem(value);
        }
        // This entry point takes no error list from the caller, so ErrorList.EMPTY receives any
        // errors.
        return buildSelector(values, ErrorList.EMPTY);
    }

    /**
     * Worked example for "ul li, p". The ul token opens a compound. The whitespace turns that
     * compound into a complex selector with the descendant combinator. li fills a new compound.
     * The comma appends li to the complex selector and starts the result list. p is then added at
     * the end as a second, compound-only entry. Every error recorded in this method is followed by
     * a null return.
     */
    public static SelectorList buildSelector(List<ComponentValue> input, ErrorList errorList) {
        // A null list is replaced so that every later addError call has a target.
        if (errorList == null) {
            errorList = ErrorList.EMPTY;
        }

        if (CollectionUtils.isEmpty(input)) {
            errorList.addError(new CssError(null, "Prelude should not be empty"));
            return null;
        }

        SelectorList results = null;
        ComplexSelector currentComplex = null;
        CompoundSelector currentCompound = null;
        // Descendant is the default because bare whitespace between compounds means descendant;
        // the explicit combinators overwrite it.
        Combinator currentCombinator = Combinator.DESCENDANT;

        ComponentValueReader reader = new ComponentValueReader(input);
        while (!reader.isEof()) {
            ComponentValue curr = reader.next();

            // Content type 2 is a function block. Function blocks are read only by parsePseudo
            // after a colon, so one met here is an error.
            if (curr.getContentType() == 2) {
                errorList.addError(new CssError(curr.getLocation(), StringExtensions.format(
                        "Prelude contains a FunctionBlock component type with value '{0}', while FunctionBlock is not allowed in" +
                        " prelude",
                        curr.getFunctionBlock().toString())));
                return null;
            }

            // Content type 1 is a simple block, and only a block opened and closed by the
            // square-bracket token types is taken as an attribute selector.
            if (curr.getContentType() == 1) {
                // '[' and ']' tokens
                if (curr.getSimpleBlock().getOpeningToken().getType() == 25 &&
                        curr.getSimpleBlock().getClosingToken().getType() == 26) {
                    AttributeSelector attribute = parseAttributeSelector(curr.getSimpleBlock(), errorList);
                    if (attribute == null) {
                        return null;
                    }
                    // addToChain may replace a null compound with a new one, so the compound is
                    // passed in a one-element array and read back afterwards.
                    CompoundSelector[] arr = {currentCompound};
                    addToChain(arr, attribute);
                    currentCompound = arr[0];
                } else {
                    errorList.addError(new CssError(curr.getLocation(), StringExtensions.format(
                            "Attribute selectors should be enclosed with '[' and ']' tokens pair, while opening token is of '{0}' " +
                            "type with '{1}' value, and closing token is of '{2}' type with '{3}' value. Overall content of simple " +
                            "block is '{4}'.",
                            TokenType.getTypeNames().get(curr.getSimpleBlock().getOpeningToken().getType()),
                            curr.getSimpleBlock().getOpeningToken().toString(),
                            TokenType.getTypeNames().get(curr.getSimpleBlock().getClosingToken().getType()),
                            curr.getSimpleBlock().getClosingToken().toString(),
                            curr.getSimpleBlock().toString())));
                    return null;
                }
            } else {
                // Any other component is a single preserved token.
                CssToken token = curr.getPreservedToken();

                // whitespace
                if ((token.getType() == 19)) {
                    // Whitespace right after a compound closes that compound: it starts or extends
                    // the complex selector and resets the combinator to descendant. Whitespace
                    // with no open compound, such as leading whitespace or repeated whitespace, is
                    // skipped.
                    if (currentComplex == null && currentCompound == null) {
                        continue;
                    } else if (currentComplex == null && currentCompound != null) {
                        currentCombinator = Combinator.DESCENDANT;
                        currentComplex = new ComplexSelector(currentCompound);
                        currentCompound = null;
                        continue;
                    } else if (currentComplex != null && currentCompound != null) {
                        // The pending combinator joins the compound just closed. For example, in
                        // "a > b c" the CHILD set by '>' joins b, and DESCENDANT is then set for
                        // c.
                        currentComplex.append(currentCombinator, currentCompound);
                        currentCombinator = Combinator.DESCENDANT;
                        currentCompound = null;
                        continue;
                    } else if (currentComplex != null && currentCompound == null) {
                        continue;
                    }
                }

                DelimToken delim;
                if ((delim = Operators.as(token, DelimToken.class)) != null) {
                    // A '.' must be followed by an Ident that passes class-name validation. That
                    // Ident is consumed here, so the main loop never turns it into a type
                    // selector.
                    if (delim.getChar() == '.') {
                        // The end-of-input check comes before reader.next so that a trailing '.'
                        // gives an error rather than a read past the end.
                        if (reader.isEof()) {
                            errorList.addError(new CssError(delim.getOrigin(),
                                    "Input string is truncated right after a '.' (point) Delim token, while mandatory class name is " +
                                    "expected right after it"));
                            return null;
                        }
                        ComponentValue clss = reader.next();
                        // Content type 0 is a preserved token and token type 0 is Ident, which the
                        // IdentToken cast below depends on.
                        if (clss.getContentType() != 0) {
                            errorList.addError(new CssError(clss.getLocation(), StringExtensions.format(
                                    "A '.' (point) Delim token has occured and a Preserved Ident token as a class name is expecting, " +
                                    "while actually is '{0}' entity", clss.getContentType())));
                            return null;
                        }
                        if (clss.getPreservedToken().getType() != 0) {
                            errorList.addError(new CssError(clss.getLocation(), StringExtensions.format(
                                    "A '.' (point) Delim token has occured and a Ident token as a class name is expecting, while " +
                                    "actually is a '{0}' Preserved token", clss.getPreservedToken().getType())));
                            return null;
                        }
                        String className = ((IdentToken) clss.getPreservedToken()).getValue();
                        CssError err = CssIdentifiers.validateClassName(className, false);
                        if (err != null) {
                            errorList.addError(new CssError(
                                    clss.getLocation(),
                                    StringExtensions.format(
                                            "A '.' (point) Delim token has occured and a valid Ident token, supposed to be a class name, " +
                                            "is following it, but its content '{0}' violated the rules of the class selectors: {1}",
                                            className, err.getMessage())));
                            return null;
                        }

                        ClassSelector nextSelector = new ClassSelector(className);
                        CompoundSelector[] arr = {currentCompound};
                        addToChain(arr, nextSelector);
                        currentCompound = arr[0];
                        continue;
                    } else if (delim.getChar() == '*') {
                        UniversalSelector nextSelector = new UniversalSelector();
                        CompoundSelector[] arr = {currentCompound};
                        addToChain(arr, nextSelector);
                        currentCompound = arr[0];
                        continue;
                    } else if (delim.getChar() == '>') {
                        // Whitespace after the combinator is consumed first, so it cannot reach
                        // the whitespace branch and reset the combinator to descendant.
                        reader.consumeWhitespace();
                        // A combinator with nothing before it, at the start or right after a
                        // comma, makes the call return null.
                        if (currentComplex == null && currentCompound == null)
                            return null;
                        else if (currentComplex == null && currentCompound != null) {
                            currentCombinator = Combinator.CHILD;
                            currentComplex = new ComplexSelector(currentCompound);
                            currentCompound = null;
                            continue;
                        } else if (currentComplex != null && currentCompound != null) {
                            currentComplex.append(currentCombinator, currentCompound);
                            currentCombinator = Combinator.CHILD;
                            currentCompound = null;
                            continue;
                        } else if (currentComplex != null && currentCompound == null) {
                            currentCombinator = Combinator.CHILD;
                            continue;
                        }
                    } else if (delim.getChar() == '+') {
                        // Uses the same state handling as '>', with NEXT_SIBLING as the
                        // combinator.
                        reader.consumeWhitespace();
                        if (currentComplex == null && currentCompound == null)
                            return null;
                        else if (currentComplex == null && currentCompound != null) {
                            currentCombinator = Combinator.NEXT_SIBLING;
                            currentComplex = new ComplexSelector(currentCompound);
                            currentCompound = null;
                            continue;
                        } else if (currentComplex != null && currentCompound != null) {
                            currentComplex.append(currentCombinator, currentCompound);
                            currentCombinator = Combinator.NEXT_SIBLING;
                            currentCompound = null;
                            continue;
                        } else if (currentComplex != null && currentCompound == null) {
                            currentCombinator = Combinator.NEXT_SIBLING;
                            continue;
                        }
                    } else if (delim.getChar() == '~') {
                        // Uses the same state handling as '>', with SUBSEQUENT_SIBLING as the
                        // combinator.
                        reader.consumeWhitespace();
                        if (currentComplex == null && currentCompound == null)
                            return null;
                        else if (currentComplex == null && currentCompound != null) {
                            currentCombinator = Combinator.SUBSEQUENT_SIBLING;
                            currentComplex = new ComplexSelector(currentCompound);
                            currentCompound = null;
                            continue;
                        } else if (currentComplex != null && currentCompound != null) {
                            currentComplex.append(currentCombinator, currentCompound);
                            currentCombinator = Combinator.SUBSEQUENT_SIBLING;
                            currentCompound = null;
                            continue;
                        } else if (currentComplex != null && currentCompound == null) {
                            currentCombinator = Combinator.SUBSEQUENT_SIBLING;
                            continue;
                        }
                    } else {
                        // A '#' delim at end of input is reported as an error, and any other delim
                        // char not handled above throws.
                        if (delim.getChar() == '#' && reader.isEof()) {
                            errorList.addError(new CssError(delim.getOrigin(),
                                    "Input string is truncated right after a '#' (hash symbol) Delim token, while mandatory ID value " +
                                    "is expected right after it"));
                            return null;
                        }
                        throw new NotImplementedException(
                                StringExtensions.concat("How to process DelimToken with '", delim.getChar(), "' delim char?"));
                    }
                }

                HashToken hash;
                // A hash token becomes an id selector holding the token's value, and it joins the
                // current compound.
                if ((hash = Operators.as(token, HashToken.class)) != null) {
                    IdSelector nextSelector = new IdSelector(hash.getValue());

                    CompoundSelector[] arr = {currentCompound};
                    addToChain(arr, nextSelector);
                    currentCompound = arr[0];
                    continue;
                }

                IdentToken ident;
                if ((ident = Operators.as(token, IdentToken.class)) != null) {
                    // An Ident reached here, outside the '.' handling, is taken as an element type
                    // name.
                    TypeSelector nextSelector = new TypeSelector(ident.getValue());

                    CompoundSelector[] arr = {currentCompound};
                    addToChain(arr, nextSelector);
                    currentCompound = arr[0];
                    continue;
                }

                // colon
                if (token.getType() == 22) {
                    // Token type 22 is a colon. parsePseudo expects the reader to still be on that
                    // colon, and it consumes the rest of the pseudo selector.
                    Selector2 pseudo = parsePseudo(reader, errorList);

                    if (pseudo == null)
                        return null;

                    PseudoClassSelector pseudoClass;
                    // Pseudo-classes are added as simple selectors. Any other result is set as the
                    // compound's pseudo-element, and a compound is created if none is open, as for
                    // a bare "::before".
                    if ((pseudoClass = Operators.as(pseudo, PseudoClassSelector.class)) != null) {
                        CompoundSelector[] arr = {currentCompound};
                        addToChain(arr, pseudoClass);
                        currentCompound = arr[0];
                        continue;
                    }

                    if (currentCompound == null)
                        currentCompound = new CompoundSelector();
                    currentCompound.setPseudoElement((PseudoElement) pseudo);
                    continue;
                }

                // comma
                if (token.getType() == 24) {
                    // Token type 24 is a comma. The current complex selector is finished and
                    // merged, then all three state variables are reset to their starting values.
                    results = mergeSelector(results, currentComplex, currentCompound, currentCombinator);

                    reader.consumeWhitespace();

                    currentComplex = null;
                    currentCompound = null;
                    currentCombinator = Combinator.DESCENDANT;
                    continue;
                }
            }
        }

        // End of input flushes the last selector in the same way a comma does.
        return mergeSelector(results, currentComplex, currentCompound, currentCombinator);
    }

    /**
     * Folds the pending state into the result. A pending compound is appended to the complex
     * selector with the pending combinator, or stands alone if there is no complex selector. The
     * first selector creates the list and later ones are added to it. With nothing pending the
     * list comes back unchanged, which is null if nothing was ever built.
     */
    private static SelectorList mergeSelector(SelectorList results, ComplexSelector currentComplex,
                                              CompoundSelector currentCompound, Combinator currentCombinator) {
        if (results == null) {
            if (currentCompound == null && currentComplex == null)
                return null;
            else if (currentCompound == null && currentComplex != null) {
                return SelectorList.fromSelector(currentComplex);
            } else if (currentCompound != null && currentComplex == null) {
                return new SelectorList(new ComplexSelector(currentCompound));
            } else if (currentCompound != null && currentComplex != null) {
                currentComplex.append(currentCombinator, currentCompound);
                return new SelectorList(currentComplex);
            }
            // Unreachable, because the four branches above cover every combination of null and
            // non-null.
            throw new com.belvovio.editor.internal.c.a.t.private_.ms.System.Exception(
                    "This will never happen, but C# compiler cannot understand it");
        } else {
            if (currentCompound == null && currentComplex == null) {
                return results;
            } else if (currentCompound == null && currentComplex != null) {
                results.addComplex(currentComplex);
                return results;
            } else if (currentCompound != null && currentComplex == null) {
                // A lone compound is added through addCompound here, while the first one found is
                // wrapped in a ComplexSelector above.
                results.addCompound(currentCompound);
                return results;
            } else if (currentCompound != null && currentComplex != null) {
                currentComplex.append(currentCombinator, currentCompound);
                results.addComplex(currentComplex);
                return results;
            }
            // Unreachable for the same reason as the first branch: all four null combinations are
            // handled.
            throw new com.belvovio.editor.internal.c.a.t.private_.ms.System.Exception(
                    "This will never happen, but C# compiler cannot understand it");
        }
    }

    /**
     * Starts a compound with the selector when none is open and otherwise appends to it. The array
     * slot lets the caller see a newly created compound.
     */
    private static void addToChain(CompoundSelector[] compound, SimpleSelector nextSelector) {
        if (compound[0] == null)
            compound[0] = new CompoundSelector(nextSelector);
        else
            compound[0].add(nextSelector);
    }

    /**
     * Reads the tokens between the brackets. The first Ident is the attribute name, and a later
     * Ident or a quoted string is the value. '=' sets match code 1, five other token types set
     * codes 2 to 6, and whitespace is skipped. For example, [lang=en] gives name lang, value en
     * and code 1, while [lang] keeps code 0 and a null value.
     */
    private static AttributeSelector parseAttributeSelector(SimpleBlock simpleBlock, ErrorList errorList) {
        String attName = null;
        String attValue = null;
        int valueMatch = 0;

        ComponentValueReader reader = new ComponentValueReader(simpleBlock);
        while (!reader.isEof()) {
            ComponentValue curr = reader.next();

            if (curr.getContentType() == 0) {
                CssToken token = curr.getPreservedToken();
                if (token.getType() == 0) {
                    String str = ((IdentToken) token).getValue();
                    // Every Ident after the first replaces the value, so the last one wins.
                    if (attName == null)
                        attName = str;
                    else
                        attValue = str;
                } else if (token.getType() == 4) {
                    // A quoted string always sets the value, even when no name has been read yet.
                    attValue = ((QuotedStringToken) token).getValue();
                } else {
                    DelimToken delim;
                    if ((delim = Operators.as(token, DelimToken.class)) != null) {
                        // Among delim chars only '=' is accepted, and any other delim char is
                        // reported and ends the parse.
                        if (delim.getChar() == '=')
                            valueMatch = 1;
                        else {
                            errorList.addError(new CssError(delim.getOrigin(),
                                    StringExtensions.format(
                                            "Parse error - DelimToken with unknown value '{0}' has occured while parsing an attribute" +
                                            " selector '{1}'",
                                            delim.getChar(), simpleBlock.toString())));
                            return null;
                        }
                    } else if (token.getType() == 13)
                        valueMatch = 2;
                    else if (token.getType() == 15)
                        valueMatch = 4;
                    else if (token.getType() == 14)
                        valueMatch = 5;
                    else if (token.getType() == 17)
                        valueMatch = 3;
                    else if (token.getType() == 16)
                        valueMatch = 6;
                    else if (token.getType() == 19)
                        continue;
                    else {
                        errorList.addError(new CssError(token.getOrigin(), StringExtensions.format(
                                "Parse error - Unknown token of type '{0}' has occured while parsing an attribute selector '{1}'",
                                token.getType(), simpleBlock.toString())));
                        return null;
                    }
                }
            } else {
                // A nested block or function inside the brackets is rejected.
                errorList.addError(new CssError(curr.getLocation(), StringExtensions.format(
                        "Parse error - Inner content of the attribute selector should be only a Preserved token, but actually is a" +
                        " '{0}'",
                        curr.getContentType())));
                return null;
            }
        }
        return new AttributeSelector(attName, attValue, valueMatch);
    }

    // Parses the pseudo-class or pseudo-element selector that follows the current colon token.
    private static Selector2 parsePseudo(ComponentValueReader reader, ErrorList errorList) {
        // Precondition: the reader's current item is the colon that buildSelector just read.
        // Anything else is an internal error, which is thrown rather than recorded.
        if (reader.current().getPreservedToken().getType() != 22)
            throw new ArgumentException("Internal error - Input SimpleBlockSource is in invalid state", "input");

        // A colon at end of input is reported, since a name must follow it.
        if (reader.isEof()) {
            errorList.addError(new CssError(reader.current().getPreservedToken().getOrigin(),
                    "Input string is truncated right after a ':' (colon) Delim token, while mandatory pseudo element or pseudo-class" +
                    " selector is expected right after it"));
            return null;
        }
        ComponentValue pseudo = reader.next();

        if (pseudo.getContentType() == 1) {
            errorList.addError(new CssError(pseudo.getLocation(), StringExtensions.format(
                    "Supposed name of pseudo-class selector, which follows a single colon, cannot be a simple block with value '{0}'",
                    pseudo.toString())));
            return null;
        }

        // A function block is a pseudo-class with arguments. The four nth names have their
        // argument parsed as An+B, and any other function is kept as a Keyword made from the
        // block's whole text.
        if (pseudo.getContentType() == 2) {
            String pseudoClassName = pseudo.getFunctionBlock().getFunctionToken().getValue();
            if (NthPseudoClassSelector.isValidName(pseudoClassName)) {
                NthExpression anb = AnPlusBParser.parse(pseudo.getFunctionBlock().getComponents(), errorList);
                if (anb == null) {
                    // An argument that cannot be parsed is reported against the function's source
                    // span and rejected.
                    errorList.addError(new CssError(pseudo.getFunctionBlock().getSourceSpan(), StringExtensions.format(
                            "Function with valid name '{0}', which represents tree-structural pseudo-class selector, has invalid " +
                            "argument '{1}', which should contain a An+B microsyntax",
                            pseudoClassName, pseudo.getFunctionBlock().toString())));
                    return null;
                }
                // create accepts exactly the names isValidName accepts, so this result is not
                // null.
                return NthPseudoClassSelector.create(pseudoClassName, anb);
            } else {
                return new Keyword(pseudo.getFunctionBlock().toString());
            }
        }

        // A second colon means a pseudo-element. The very next component must be an Ident, so
        // whitespace between "::" and the name is rejected.
        if (pseudo.getPreservedToken().getType() == 22) {
            if (reader.isEof()) {
                errorList.addError(new CssError(pseudo.getPreservedToken().getOrigin(),
                        "Input string is truncated right after a '::' (double colon) char sequence, while mandatory pseudo element" +
                        " selector is expected right after it"));
                return null;
            }

            ComponentValue pseudoElement = reader.next();
            if (pseudoElement.getContentType() != 0) {
                errorList.addError(new CssError(pseudoElement.getLocation(),
                        StringExtensions.format(
                                "Pseudo element name, which follows two consecutive colon tokens, should be a preserved token, but not" +
                                " '{0}' with value '{1}'",
                                ComponentValue.ContentType.getNames().get(pseudoElement.getContentType()),
                                pseudoElement.toString())));
                return null;
            }
            if (pseudoElement.getPreservedToken().getType() != 0) {
                errorList.addError(new CssError(pseudoElement.getLocation(), StringExtensions.format(
                        "Pseudo element name, which follows two consecutive colon tokens and is a preserved token, should be an Ident" +
                        " token, but not the '{0}' token with value '{1}'",
                        TokenType.getTypeNames().get(pseudoElement.getPreservedToken().getType()),
                        pseudoElement.getPreservedToken().toString())));
                return null;
            }

            // PseudoElement.parse can return null, and buildSelector then returns null with no
            // error recorded here.
            return PseudoElement.parse(((IdentToken) pseudoElement.getPreservedToken()).getValue());
        }

        // After a single colon only an Ident is valid.
        if (pseudo.getPreservedToken().getType() != 0) {
            errorList.addError(new CssError(pseudo.getLocation(), StringExtensions.format(
                    "Preserved token, which follows a single colon, is not a consecutive colon, so it should be an Ident token, but" +
                    " rather is '{0}' token with value '{1}'",
                    TokenType.getTypeNames().get(pseudo.getPreservedToken().getType()), pseudo.getPreservedToken().toString())));
            return null;
        }

        // Pseudo-class first, then a pseudo-element written with a single colon
        String name = ((IdentToken) pseudo.getPreservedToken()).getValue();
        SimplePseudoClassSelector pseudoClass;
        if ((pseudoClass = SimplePseudoClassSelector.fromName(name)) != null)
            return pseudoClass;

        PseudoElement pseudoElement;
        if ((pseudoElement = PseudoElement.parse(name)) != null)
            return pseudoElement;

        // Unknown names are not errors: they fall through to a Keyword holding the raw name.
        return new Keyword(name);
    }
}
