/*
 * Turns CSS text into rule objects, selector trees and style declarations for a StyleResolver.
 * Each parse entry point first tokenizes its input into a Cursor and then works down from there: a
 * rule sequence splits into at-rules and style rules, a style rule splits into a selector list and
 * a declaration block, and each declaration becomes a ValueNode chain that setProperty maps to a
 * property id and stores in the current declarations target. Sub-parsers report success or failure
 * through Result, and a rule that fails is left out of its list instead of ending the sheet.
 * Header import rules fetch their target through the network of the resolution context's owner and
 * parse it into a nested sheet. The index order of KEYWORDS drives every keyword switch, and the
 * declarations field must be set before setProperty runs.
 */
package com.belvovio.editor.internal.c.a.pd.internal.css3;

import com.belvovio.editor.internal.c.a.pd.internal.helpers.Pair;
import com.belvovio.editor.internal.c.a.pd.internal.cssvalues2.PropertyDefinition;
import com.belvovio.editor.internal.c.a.pd.internal.cssvalues2.ShorthandProperty;
import com.belvovio.editor.internal.c.a.pd.internal.enumerations.VendorPrefix;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.ManagedStringBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.delegates.ResultDelegate;
import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.css.CssValues;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.ICSSMarginRule;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.ICSSRule;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.ICSSRuleList;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.ICSSStyleDeclaration;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.ICSSStyleSheet;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.ICSSUnknownRule;
import com.belvovio.editor.internal.c.a.pd.internal.html.net.RequestMessage;
import com.belvovio.editor.internal.c.a.pd.internal.html.net.ResponseMessage;
import com.belvovio.editor.internal.c.a.pd.internal.tokens2.Cursor;
import com.belvovio.editor.internal.c.a.pd.internal.tokens2.Node2;
import com.belvovio.editor.internal.c.a.pd.internal.tokenizer.Token;
import com.belvovio.editor.internal.c.a.pd.internal.selectors.ElementSelector;
import com.belvovio.editor.internal.c.a.pd.internal.selectors.CompoundSelector;
import com.belvovio.editor.internal.css.selectors.SelectorBuilder;
import com.belvovio.editor.internal.css.selectors.SelectorFactory;
import com.belvovio.editor.internal.c.a.pd.internal.selectors.Selector;
import com.belvovio.editor.internal.c.a.pd.internal.selectors.SelectorPart;
import com.belvovio.editor.internal.c.a.pd.internal.selectors.SimpleSelector;
import com.belvovio.editor.internal.c.a.pd.internal.selectors.TypedSelector;
import com.belvovio.editor.internal.c.a.pd.internal.encodings.ComputedStyle2;
import com.belvovio.editor.internal.c.a.pd.internal.encodings.CounterStyleRule;
import com.belvovio.editor.internal.c.a.pd.internal.encodings.CharsetRule;
import com.belvovio.editor.internal.c.a.pd.internal.encodings.CssStyleSheet;
import com.belvovio.editor.internal.c.a.pd.internal.encodings.FontFaceRule;
import com.belvovio.editor.internal.c.a.pd.internal.encodings.ImportRule;
import com.belvovio.editor.internal.c.a.pd.internal.cssengine.InlineStyleDeclaration;
import com.belvovio.editor.internal.c.a.pd.internal.encodings.KeyframesRule;
import com.belvovio.editor.internal.c.a.pd.internal.encodings.MarginRule;
import com.belvovio.editor.internal.c.a.pd.internal.encodings.MediaListImpl;
import com.belvovio.editor.internal.c.a.pd.internal.encodings.MediaRule;
import com.belvovio.editor.internal.c.a.pd.internal.encodings.PageRule;
import com.belvovio.editor.internal.c.a.pd.internal.encodings.ResolutionContext;
import com.belvovio.editor.internal.c.a.pd.internal.encodings.RuleList;
import com.belvovio.editor.internal.c.a.pd.internal.encodings.StyleResolver;
import com.belvovio.editor.internal.c.a.pd.internal.encodings.StyleRule;
import com.belvovio.editor.internal.c.a.pd.internal.cssom.ValueFactory;
import com.belvovio.editor.internal.c.a.pd.internal.mediaqueries.MediaList;
import com.belvovio.editor.internal.c.a.pd.internal.threading2.Assert;
import com.belvovio.editor.internal.c.a.pd.internal.exceptions2.DOMExceptionFactory;
import com.belvovio.editor.internal.c.a.pd.internal.input.CssInput;
import com.belvovio.editor.internal.c.a.pd.internal.nth.AnPlusB;
import com.belvovio.editor.internal.c.a.pd.internal.cssnames.VendorPrefixes;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.LinkedNode;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Enumerator;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.PdfObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;

import java.util.Iterator;

/**
 * Also serves as the PropertyHandler that shorthand properties receive in setProperty, so their
 * expansions are written through this object. The declarations field is overwritten before each
 * declaration is stored, so calls on one instance must not overlap.
 */
public class StyleSheetParser implements PropertyHandler, StyleSheetApi {
    /**
     * The switches in parseAtRule and parsePseudoSelector use the position of a keyword in this
     * table as the case value: 0 to 2 are statement at-rules, 3 to 18 are margin boxes, 19 to 23
     * are block at-rules, 24 to 56 are pseudo-class and pseudo-element names, and 57 to 62 are the
     * functional pseudo-classes. Inserting, removing or reordering an entry shifts every case
     * after it.
     */
    private static final KeywordTable KEYWORDS = new KeywordTable("import", "charset", "namespace", "top-left-corner",
            "top-left", "top-center", "top-right", "top-right-corner", "bottom-left-corner", "bottom-left",
            "bottom-center", "bottom-right", "bottom-right-corner", "left-top", "left-middle", "left-bottom",
            "right-top", "right-middle", "right-bottom", "page", "media", "font-face", "counter-style", "keyframes",
            "first-child", "last-child", "only-child", "no-substantial-before", "no-substantial-after",
            "first-of-type", "last-of-type", "only-of-type", "root", "link", "enabled", "disabled", "checked",
            "indeterminate", "valid", "invalid", "required", "optional", "in-range", "out-of-range", "read-only",
            "read-write", "empty", "blank", "target", "selection", "hover", "focus", "lang", "first-line",
            "first-letter", "before", "after", "nth-child", "nth-last-child", "nth-of-type", "nth-last-of-type", "not",
            "dir");
    /**
     * Supplies property ids and definitions, the flags that decide whether unknown at-rules and
     * properties are kept, the error-report service, and the resolution context that header
     * imports derive their child contexts from.
     */
    private final StyleResolver context;
    private ResolutionContext baseUrl;
    /**
     * When this is non-null, createStyleSheet copies its title and media attributes and parseStyle
     * returns an InlineStyleDeclaration bound to it. When it is null, both fall back to plain
     * sheet and style objects.
     */
    private Element element;
    /**
     * The style that setProperty writes into. applyDeclaration assigns it just before each
     * setProperty call, because shorthand expansion calls setProperty again through this handler
     * and has no other way to reach the target style.
     */
    private ComputedStyle2 declarations;
    /**
     * nodeFactory builds the structural selectors: combinators, compounds, appended parts, type
     * and universal selectors, and pseudo-classes. selectorFactory builds the simple, attribute
     * and functional pseudo-class selectors.
     */
    private SelectorBuilder nodeFactory = SelectorBuilder.getInstance();
    private SelectorFactory selectorFactory = SelectorFactory.getInstance();

    /**
     * The context must not be null here, because its getContext() is called before the private
     * constructor runs.
     */
    public StyleSheetParser(StyleResolver context, Element element) {
        this(context, context.getContext(), element);
    }

    private StyleSheetParser(StyleResolver context, ResolutionContext baseUrl, Element element) {
        this.context = context;
        this.element = element;
    }

    private static String readUrl(Cursor cursor) {
        Node2 token = cursor.peek();

        // A type-2 or type-17 token is taken as the address directly and consumed.
        if (token.getType() == 2 || token.getType() == 17)
            return cursor.consume().getText();

        // For a type-15 token whose text is "url" (StringUtil.equals mode 0), the arguments are
        // read from the mark() cursor. Exactly one argument token must be present.
        if (token.getType() == 15 && StringUtil.equals("url", token.getText(), (short) 0)) {
            Cursor next = cursor.mark();
            token = next.consume();

            // An argument of type 3, or any token left after the first argument, gives the empty
            // result.
            if (token.getType() == 3 || next.peek() != Token.EOF)
                return StringUtil.EMPTY;

            return token.getText();
        }

        return StringUtil.EMPTY;
    }

    public ICSSStyleSheet parseStyleSheet(ICSSStyleSheet sheetOwner, CssInput input) {
        return parseStyleSheetRules(input, sheetOwner);
    }

    /**
     * Parses the whole input into rules and appends them to the given sheet. Imports found in the
     * header are resolved and fetched before they are appended, so an imported sheet is complete
     * by the time its rule lands in the list.
     */
    private ICSSStyleSheet parseStyleSheetRules(CssInput input, ICSSStyleSheet sheet) {
        Cursor tokens = tokenize(input);
        ICSSStyleSheet result = sheet;

        // only import and charset rules may precede the other rules
        boolean headerOpen = true;

        // With allowCdo true, the only way parseRuleSequence returns is success, so getValue()
        // here always holds a rule list.
        Iterator iterator = ((ICSSRuleList) parseRuleSequence(tokens, true, sheet).getValue()).iterator();
        try {
            while (iterator.hasNext()) {
                ICSSRule rule = (ICSSRule) iterator.next();
                // Rules of type 3 are handled as imports, which the cast below depends on. An
                // import that comes after the header has closed is reported and skipped with
                // continue, so it never reaches the sheet's rule list.
                if (3 == rule.getType()) {
                    if (!headerOpen) {
                        if (context != null) {
                            context.getService2().report(new CssException("Invalid at-rule."));
                        }

                        continue;
                    }

                    ImportRule importRule = (ImportRule) rule;
                    // The local named context hides the field of the same name; this.context is
                    // the StyleResolver. The child context resolves the import's href against the
                    // current base, and its base URI is the address requested.
                    ResolutionContext context = this.context.getContext().createChild(importRule.getHref());
                    RequestMessage message = new RequestMessage(context.getBaseUri());

                    try {
                        ResponseMessage response = context.getOwner().getNetwork().send(message);

                        try {
                            if (response.isSuccess()) {
                                // The nested parser shares the resolver. Its sheet comes from this
                                // parser's createStyleSheet, so it picks up the title and media of
                                // this element when there is one.
                                StyleSheetParser parser = new StyleSheetParser(this.context, context, null);
                                // impl cast
                                importRule.setStyleSheet(createStyleSheet());
                                // The fetched body is parsed into the new sheet. Href, parent
                                // sheet and owner rule are set afterwards, linking the nested
                                // sheet back to this sheet and its import rule.
                                parser.parseInto(importRule.getStyleSheet(), response.getContent().readAsString());
                                ((CssStyleSheet) importRule.getStyleSheet()).setHref(context.getBaseUri().getHref());
                                ((CssStyleSheet) importRule.getStyleSheet()).setParent(sheet);
                                ((CssStyleSheet) importRule.getStyleSheet()).setOwnerRule(rule);
                            }
                        } finally {
                            // The response and the request message are disposed in nested finally
                            // blocks, so both are released even when sending or parsing throws.
                            if (response != null)
                                response.dispose();
                        }
                    } finally {
                        if (message != null)
                            message.dispose();
                    }
                }

                // The header stays open only while each rule so far is of type 3 or type 2. For
                // example, with a charset, an import, a style rule and another import, the last
                // import arrives after the header has closed and is dropped.
                if (headerOpen)
                    headerOpen = 3 == rule.getType() || 2 == rule.getType();

                // impl cast
                ((RuleList) result.getCSSRules()).add(rule);
            }
        } finally {
            // Enumerators from these collections may be Disposable. Releasing them in finally also
            // covers loops whose bodies throw, which can happen here through the network and the
            // nested parse.
            if (TypeHelper.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        return result;
    }

    public ICSSRuleList parseRuleList(CssInput input) {
        Cursor tokens = tokenize(input);
        parseRuleSequence(tokens, false, null);
        return null;
    }

    public ICSSRule parseRule(String rule) {
        return parseRuleBody(new CssInput(rule));
    }

    /**
     * Wraps the whole input as the declaration block of a new style rule with no selectors, owned
     * by a fresh sheet from createStyleSheet. The block's result is ignored, so the rule is
     * returned even when no declaration was accepted.
     */
    public ICSSRule parseRuleBody(CssInput input) {
        Cursor tokens = tokenize(input);

        CssStyleSheet styleSheet = (CssStyleSheet) createStyleSheet();
        StyleRule styleRule = (StyleRule) getValueFactory()
                .create((short) 1, styleSheet, null);

        parseDeclarationBlock(tokens, styleRule, styleRule.getStyle());

        return styleRule;
    }

    public PropertyDeclaration parseDeclarationList(CssInput input) {
        Cursor tokens = tokenize(input);
        parseDeclarationBlock(tokens, (ICSSRule) null, (ICSSStyleDeclaration) null);
        return null;
    }

    /**
     * The first token is read with next() and the cursor is reset before parseDeclaration, which
     * asserts the same type 14 on peek(). The cursor therefore has to be back on that first token
     * when parseDeclaration is called.
     */
    public PropertyDeclaration parseValue(CssInput input) {
        Cursor tokens = tokenize(input);
        Node2 token = tokens.next();
        tokens.reset();

        if (token.getType() != 14) {
            throw DOMExceptionFactory.createSyntaxError();
        }

        Result<ParsedNode> result = parseDeclaration(tokens);

        if (result.hasError()) {
            throw DOMExceptionFactory.createSyntaxError();
        }

        // The value is the DeclarationEntry built by parseDeclaration. Its name is the first
        // token, and its value cursor and important flag are the parts found after the type-24
        // token.
        return (PropertyDeclaration) result.getValue();
    }

    /**
     * Parses list of css rules
     */
    private Result<ICSSRuleList> parseRuleSequence(Cursor tokens, boolean allowCdo, ICSSStyleSheet parent) {
        RuleList rules = new RuleList();

        while (true) {
            // Dispatches on the next token type. Type -1 ends the list with success, type 16
            // starts an at-rule, and anything not matched by a case starts a style rule. A rule
            // whose Result holds an error is left out, and parsing carries on with the next token.
            switch (tokens.peek().getType()) {
                case -1:
                    return success(rules);
                case 1:
                    tokens.reset();
                    break;
                case 16: {
                    Result<ICSSRule> atRule = parseAtRule(tokens, parent);
                    if (!atRule.hasError())
                        rules.add(atRule.getValue());
                    break;
                }
                // Token types 19 and 20 are skipped only when allowCdo is set, as it is for a
                // sheet and a media body. In any other list they fail the whole sequence.
                case 19:
                case 20:
                    if (allowCdo) {
                        tokens.next();
                        break;
                    }

                    return failure();
                default: {
                    Result<ICSSRule> styleRule = parseStyleRule(tokens, parent);
                    if (!styleRule.hasError())
                        rules.add(styleRule.getValue());
                    break;
                }
            }
        }
    }

    /**
     * Parses a style rule: a selector list followed by a declaration block.
     */
    private Result<ICSSRule> parseStyleRule(Cursor tokens, ICSSStyleSheet parent) {
        // The rule is created up front with value-factory code 1 and the parent sheet. It is
        // discarded if the selectors or the block fail.
        StyleRule rule = (StyleRule) getValueFactory().create((short) 1, (CssStyleSheet) parent, null);

        Node2 start = tokens.peek();
        Node2 end;
        // The prelude runs until a type-28 token or EOF. skipToEnd advances past each component in
        // between.
        while ((end = tokens.peek()) != Token.EOF) {
            if (end.getType() == 28) {
                break;
            }

            tokens.skipToEnd();
        }

        // The header covers the prelude tokens up to the current position, and the mark() cursor
        // is what parseDeclarationBlock reads as the rule's body.
        Cursor header = tokens.slice(start, tokens.current());
        Cursor block = tokens.mark();
        IGenericList<Selector> selectors = parseSelectorList(header);
        // parseSelectorList returns an empty list for any invalid selector in the group. For
        // example, "a, 5" loses the whole rule, not just the second selector.
        if (selectors.size() == 0) {
            return failure();
        }

        Iterator iterator = selectors.iterator();
        try {
            while (iterator.hasNext()) {
                Selector selector = (Selector) iterator.next();
                rule.getSelectors().add(selector);
            }
        } finally {
            if (TypeHelper.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        if (parseDeclarationBlock(block, rule, rule.getStyle()).hasError()) {
            return failure();
        }

        return success(rule);
    }

    /**
     * Parses an at-rule, either a statement ending in a semicolon or one followed by a block.
     */
    private Result<ICSSRule> parseAtRule(Cursor tokens, ICSSStyleSheet styleSheet) {
        // Callers must have peeked a type-16 token. The at-keyword is consumed first, and its text
        // names the rule.
        Assert.isTrue(tokens.peek().getType() == 16);

        Node2 keyword = tokens.consume();
        Node2 start = tokens.peek();
        Node2 end;
        // The prelude ends at a type-28 token (block form), at a type-23 token (statement form) or
        // at EOF.
        while ((end = tokens.peek()) != Token.EOF) {
            if (end.getType() == 28) {
                break;
            }

            if (end.getType() == 23) {
                break;
            }

            tokens.skipToEnd();
        }

        Cursor query = null;

        // query stays null when the keyword is followed directly by the terminator, so each
        // handler receives null for an empty prelude.
        if (start != tokens.peek()) {
            query = tokens.slice(start, tokens.current());
        }

        VendorPrefix prefix = new VendorPrefix(0);
        String name = keyword.getText();
        // The one-element arrays act as out parameters for resolvePrefix. names starts out holding
        // the raw keyword, so names[0] carries a usable name whether or not a vendor prefix is
        // removed.
        VendorPrefix[] prefixRef = {prefix};
        String[] names = {name};
        VendorPrefixes.resolvePrefix(names[0], prefixRef, names);

        // The statement form consumes the terminator and accepts only the first three keywords:
        // import, charset and namespace.
        if (tokens.peek().getType() == 23) {
            tokens.next();
            switch (KEYWORDS.indexOf(StringUtil.toLowerCase(names[0]))) {
                case 0:
                    return parseImport(query, styleSheet);
                case 1:
                    return parseCharset(query, styleSheet);
                case 2:
                    return parseNamespace(query, styleSheet);
                // If bit 1 of the context flags is set, an unrecognised at-rule is kept as an
                // ICSSUnknownRule (value-factory code 0) whose text is only its name. Otherwise it
                // is reported and fails.
                default: {
                    // unknown rules are kept when the flag is set
                    if ((context.getContext().getFlags() & 1) == 1) {
                        ICSSUnknownRule unknown = (ICSSUnknownRule) getValueFactory()
                                .create((short) 0, (CssStyleSheet) styleSheet, null);
                        unknown.setCSSText(names[0]);
                        return success(unknown);
                    }

                    if (context != null) {
                        context.getService2().report(new CssException("Invalid at-rule."));
                    }

                    return failure();
                }
            }
        }

        // The block form hands the mark() cursor to each handler as the rule body. The lowercased
        // name is also passed through to margin rules.
        Cursor body = tokens.mark();
        name = StringUtil.toLowerCase(names[0]);

        // Cases 3 to 18 are the sixteen margin-box names, from top-left-corner through
        // right-bottom. Cases 19 to 23 are page, media, font-face, counter-style and keyframes.
        switch (KEYWORDS.indexOf(name)) {
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
            case 18:
                return parseMarginRule(query, body, styleSheet, name);
            case 19:
                return parsePage(query, body, styleSheet);
            case 20:
                return parseMedia(query, body, styleSheet);
            case 21:
                return parseFontFace(query, body, styleSheet);
            case 22:
                return parseCounterStyle(query, body, styleSheet);
            case 23:
                return parseKeyframes(query, body, styleSheet);
            default: {
                if ((context.getContext().getFlags() & 1) == 1) {
                    ICSSUnknownRule unknown = (ICSSUnknownRule) getValueFactory()
                            .create((short) 0, (CssStyleSheet) styleSheet, null);
                    unknown.setCSSText(names[0]);
                    return success(unknown);
                }

                if (context != null) {
                    context.getService2().report(new CssException("Invalid at-rule."));
                }

                return failure();
            }
        }
    }

    /**
     * Parses content of page rule.
     */
    private Result<ICSSRule> parsePage(Cursor query, Cursor body, ICSSStyleSheet styleSheet) {
        // A page rule takes an optional selector list from its prelude, and an invalid list simply
        // leaves the rule with no selectors.
        PageRule pageRule = (PageRule) getValueFactory()
                .create((short) 6, (CssStyleSheet) styleSheet, null);
        if (query != null) {
            Iterator iterator = parseSelectorList(query).iterator();
            try {
                while (iterator.hasNext()) {
                    Selector selector = (Selector) iterator.next();
                    pageRule.getSelectorList().add(selector);
                }
            } finally {
                if (TypeHelper.isInstanceOf(iterator, Disposable.class)) {
                    ((Disposable) iterator).dispose();
                }
            }
        }

        // The page's margin-rule list is passed as atRules, so nested margin at-rules are
        // collected there while ordinary declarations go into the page style.
        if (parseDeclarationBlock(body, pageRule, pageRule.getStyle(), null, pageRule.getMarginRules()).hasError()) {
            return failure();
        }

        return success(pageRule);
    }

    /**
     * Parses margin rule content.
     */
    private Result<ICSSRule> parseMarginRule(Cursor query, Cursor body, ICSSStyleSheet styleSheet,
                                             String marginName) {
        MarginRule margin = (MarginRule) getValueFactory()
                .create((short) 9, (CssStyleSheet) styleSheet, null);
        // The margin rule (value-factory code 9) is named only after its block parses, for example
        // "top-left" from the lowercased keyword.
        if (parseDeclarationBlock(body, margin, margin.getStyle()).hasError()) {

            return failure();
        }

        margin.setName(marginName);
        return success(margin);
    }

    /**
     * Parses font face rule content.
     */
    private Result<ICSSRule> parseFontFace(Cursor query, Cursor body, ICSSStyleSheet styleSheet) {
        FontFaceRule fontFace = (FontFaceRule) getValueFactory()
                .create((short) 5, (CssStyleSheet) styleSheet, null);
        // @font-face takes no prelude. Any token before the block, as in "@font-face foo { }",
        // rejects the rule.
        if (query != null && query.peek() != Token.EOF) {

            return failure();
        }

        if (parseDeclarationBlock(body, fontFace, fontFace.getStyle()).hasError()) {

            return failure();
        }

        return success(fontFace);
    }

    /**
     * Parses counter style rule content.
     */
    private Result<ICSSRule> parseCounterStyle(Cursor query, Cursor body, ICSSStyleSheet styleSheet) {
        // The counter style name is the first prelude token and must be of type 14.
        Node2 name = query.consume();
        if (name.getType() != 14) {

            return failure();
        }

        CounterStyleRule counterStyle = (CounterStyleRule) getValueFactory()
                .create((short) 11, (CssStyleSheet) styleSheet, null);
        counterStyle.setName(name.getText());
        // No style is passed. Each declaration instead goes to the CounterStyleDescriptorHandler,
        // because applyDeclaration calls handler.setProperty whenever a handler is given. The
        // block's Result is not checked.
        parseDeclarationBlock(body, counterStyle, null,
                new CounterStyleDescriptorHandler(counterStyle), null);

        return success(counterStyle);
    }

    /**
     * Parses keyframes rule content.
     */
    private Result<ICSSRule> parseKeyframes(Cursor query, Cursor body, ICSSStyleSheet styleSheet) {
        // The keyframes prelude must be exactly one token, of type 14 or type 2. That token's text
        // becomes the name.
        Node2 name = query.consume();
        if (query.peek() != Token.EOF)
            return failure();
        if (name.getType() != 14 && name.getType() != 2)
            return failure();
        KeyframesRule keyframes = (KeyframesRule) getValueFactory()
                .create((short) 7, (CssStyleSheet) styleSheet, null);
        keyframes.setName(name.getText());

        return success(keyframes);
    }

    /**
     * Parses media rule content.
     */
    private Result<ICSSRule> parseMedia(Cursor query, Cursor body, ICSSStyleSheet styleSheet) {
        MediaRule mediaRule = (MediaRule) getValueFactory()
                .create((short) 4, (CssStyleSheet) styleSheet, null);

        // Media queries are read one after another until the prelude ends. A null from the query
        // parser adds nothing.
        while (query.peek() != Token.EOF) {
            MediaList mediaQuery = new MediaQueryParser().parse(query);
            if (mediaQuery != null)
                mediaRule.getMediaImpl().add(mediaQuery);
        }

        // The nested rules are parsed with allowCdo true and the same sheet as parent, so a failed
        // nested rule is dropped just as at the top level.
        Iterator iterator = ((ICSSRuleList) parseRuleSequence(body, true, styleSheet).getValue()).iterator();
        try {
            while (iterator.hasNext()) {
                ICSSRule rule = (ICSSRule) iterator.next();
                ((RuleList) mediaRule.getCSSRules()).add(rule);
            }
        } finally {
            if (TypeHelper.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        return success(mediaRule);
    }

    private Result<ICSSRule> parseImport(Cursor tokens, ICSSStyleSheet parent) {
        // parseImport needs an address from readUrl. Any media queries after the address are
        // attached to the rule's media list.
        String uri = readUrl(tokens);

        if (StringUtil.isNullOrEmpty(uri)) {
            if (context != null) {
                context.getService2().report(new CssException("Invalid @import."));
            }

            return failure();
        }

        ImportRule rule = (ImportRule) getValueFactory()
                .create((short) 3, (CssStyleSheet) parent, null);
        rule.setHref(uri);

        while (tokens.peek() != Token.EOF) {
            MediaList mediaQuery = new MediaQueryParser().parse(tokens);
            if (mediaQuery != null)
                rule.getMediaImpl().add(mediaQuery);
        }

        return success(rule);
    }

    private Result<ICSSRule> parseCharset(Cursor q, ICSSStyleSheet parent) {
        // A charset rule needs a prelude of exactly one type-2 token. That token's text becomes
        // the encoding.
        if (q == null)
            return failure();
        Node2 charset = q.consume();
        if (charset.getType() == 2 && q.peek() == Token.EOF) {
            CharsetRule rule = (CharsetRule) getValueFactory()
                    .create((short) 2, (CssStyleSheet) parent, null);
            rule.setEncoding(charset.getText());

            return success(rule);
        }

        return failure();
    }

    private Result<ICSSRule> parseNamespace(Cursor q, ICSSStyleSheet parent) {
        // An optional type-14 token before the address becomes the namespace prefix. Without it,
        // prefix stays StringUtil.EMPTY and the address is stored under that key in the sheet's
        // namespace map.
        String prefix = StringUtil.EMPTY;

        if (q.peek().getType() == 14) {
            prefix = q.consume().getText();
        }

        String uri = readUrl(q);
        if (StringUtil.isNullOrEmpty(uri))
            return failure();
        // impl cast
        ((CssStyleSheet) parent).getNamespaces().put(prefix, uri);

        return failure();
    }

    /**
     * The cursor must start on the type-14 name token. The next token must be type 24, or the
     * declaration fails.
     */
    private Result<ParsedNode> parseDeclaration(Cursor cursor) {
        Assert.isTrue(cursor.peek().getType() == 14);

        DeclarationEntry result = new DeclarationEntry(cursor.peek());
        cursor.consume();

        if (cursor.consume().getType() != 24) {
            return failure();
        }

        // look for a trailing "! important" at the end of the declaration
        LinkedNode node;
        // Walks from the link of the last token, stepping over type-1 tokens through getNext, to
        // find the token where the value slice ends.
        for (node = cursor.findLink(cursor.last()); ((Node2) node.getValue()).getType() == 1; node = node.getNext()) {
        }

        // A stopping token of type 14 whose text matches "important" under StringUtil.equals mode
        // 5 is only a candidate. The priority is set only if the next token past any type-1 tokens
        // is a type-5 "!" delimiter.
        if (((Node2) node.getValue()).getType() == 14 && StringUtil.equals("important",
                ((Node2) node.getValue()).getText(), (short) 5)) {
            LinkedNode bang;
            for (bang = node.getNext(); ((Node2) bang.getValue()).getType() == 1; bang = bang.getNext()) {
            }

            if (((Node2) bang.getValue()).getType() == 5
                    && StringUtil.equals("!", ((Node2) bang.getValue()).getText())) {
                node = bang.getNext();
                result.setImportant(true);
            }
        }

        // The value slice runs from the first token after the type-24 token to the node where the
        // search stopped. For "color: red !important", the entry is named color and is flagged
        // important.
        result.setDeclaration(cursor.slice(cursor.peek(), (Node2) node.getValue()));
        return success(result);
    }

    private Result<ValueList> parseDeclarationBlock(Cursor cursor, ICSSRule rule, ICSSStyleDeclaration style) {
        return parseDeclarationBlock(cursor, rule, style, null, null);
    }

    /**
     * Reads declarations and nested at-rules until the end. Types 1 and 23 are skipped, and a part
     * that fails to parse is ignored, so one bad declaration does not end the block.
     */
    private Result<ValueList> parseDeclarationBlock(Cursor cursor, ICSSRule rule,
                                                    ICSSStyleDeclaration style, PropertyHandler target,
                                                    ICSSRuleList atRules) {
        ValueList result = new ValueList(cursor.current());

        while (true) {
            Node2 token = cursor.peek();

            switch (token.getType()) {
                // At type -1 the end token is consumed and the collected list is returned. Success
                // is the only outcome this loop produces.
                case -1:
                    cursor.next();
                    return success(result);
                case 1:
                case 23:
                    cursor.next();
                    continue;
                // A declaration spans from its type-14 name up to the next type-23 token or EOF,
                // and that span is handed to parseDeclaration as its own cursor.
                case 14: {
                    Node2 name = token;
                    Node2 end;

                    while ((end = cursor.peek()) != Token.EOF) {
                        if (end.getType() == 23) {
                            break;
                        }

                        cursor.skipToEnd();
                    }

                    Cursor declaration = cursor.slice(name, cursor.current());
                    Result<ParsedNode> decl = parseDeclaration(declaration);
                    if (!decl.hasError()) {
                        applyDeclaration(style, (DeclarationEntry) decl.getValue(), target);
                    }
                    break;
                }
                // Nested at-rules are parsed against the rule's parent sheet. Only results that
                // are ICSSMarginRule, with a non-null atRules list, are kept; every other at-rule
                // found in a block is discarded.
                case 16: {
                    ICSSRule ra = (ICSSRule) parseAtRule(cursor, rule.getParentStyleSheet()).getValue();
                    if (atRules != null && ra != null) {
                        if (TypeHelper.isInstanceOf(ra, ICSSMarginRule.class)) {
                            // impl cast
                            ((RuleList) atRules).add(ra);
                        }
                    }
                    break;
                }
                // Any other leading token starts a part that is skipped up to the next type-23
                // token, so parsing resumes at the following declaration.
                default: {
                    Node2 end;
                    while ((end = cursor.peek()) != Token.EOF) {
                        if (end.getType() == 23) {
                            break;
                        }
                        cursor.skipToEnd();
                    }
                    break;
                }
            }
        }
    }

    private void applyDeclaration(ICSSStyleDeclaration style, DeclarationEntry decl) {
        applyDeclaration(style, decl, null);
    }

    /**
     * Builds the value chain for one declaration, strips any vendor prefix from the property name,
     * and sends the result either to the given handler or to setProperty. Every CssException
     * raised along the way is reported and swallowed.
     */
    private void applyDeclaration(ICSSStyleDeclaration style, DeclarationEntry decl, PropertyHandler handler) {
        try {
            String name = decl.getToken().getText();
            boolean important = decl.isImportant();
            Cursor declaration = decl.getDeclaration();
            // An empty value, as in "color:;", is reported as an invalid declaration and nothing
            // is stored.
            if (declaration.peek() == Token.EOF) {
                context.getService2().report(new CssException("Invalid property declaration."));
                return;
            }

            ValueNode root = null;
            Node2 current;
            // Each component is linked after the previous node returned. root ends up as the last
            // node in the chain, and getRoot() later walks back to its head.
            while ((current = declaration.peek()) != Token.EOF) {
                if (current.getType() == 1) {
                    declaration.next();
                    continue;
                }

                root = parseComponentValue(declaration, root);

                // A null component means parseComponentValue has already reported the token, and
                // the whole declaration is dropped.
                if (root == null) {
                    return;
                }
            }

            // if the property name has a vendor prefix, use the name without it
            VendorPrefix prefix = new VendorPrefix(0);
            String[] cssName = {null};
            VendorPrefix[] prefixRef = {prefix};
            // When resolvePrefix reports a prefix, cssName[0] replaces the name, so a prefixed
            // property is stored under its unprefixed name.
            boolean isprefixed = VendorPrefixes.resolvePrefix(name, prefixRef, cssName);
            if (isprefixed)
                name = cssName[0];


            if (root == null)
                return;

            ValueNode value = root.getRoot();

            // A handler replaces the style target entirely. Counter-style descriptors, for
            // example, never reach setProperty or the declarations field.
            if (handler != null) {
                handler.setProperty(name, value, important);
                return;
            }

            // declarations must be assigned before setProperty, because setProperty and any
            // shorthand it expands write only to that field.
            declarations = (ComputedStyle2) style;
            setProperty(name, value, important);
        } catch (CssException ex) {
            if (context.getService2() != null) {
                context.getService2().report(new CssException(ex.getMessage()));
            }
        }
    }

    /**
     * Turns one token into a ValueNode linked after last, and consumes what it uses. It returns
     * null after reporting when the token cannot be a value.
     */
    private ValueNode parseComponentValue(Cursor declaration, ValueNode last) {
        Node2 current = declaration.peek();

        switch (current.getType()) {
            case 2:
                declaration.next();
                return CssValue.newString(last, current.getText());
            case 4:
                declaration.next();
                return CssValue.parseHexColorToken(last, current);
            case 5:
                declaration.next();
                // Only the type-5 delimiters "+", "-" and "/" become values, with codes 1, 2 and
                // 4. Any other delimiter falls through to the report and returns null.
                switch (current.getText().charAt(0)) {
                    case '+':
                        return CssValue.newValue(last, (short) 1, current.getText(), null);
                    case '-':
                        return CssValue.newValue(last, (short) 2, current.getText(), null);
                    case '/':
                        return CssValue.newValue(last, (short) 4, current.getText(), null);
                    default:
                        break;
                }
                break;
            case 10:
            case 11:
            case 12:
                declaration.next();
                return CssValue.parseTerm(last, (NumericToken) current);
            // A type-13 token becomes a "," node with code 0, so separators stay in the chain for
            // the property to interpret.
            case 13:
                declaration.next();
                return CssValue.newValue(last, (short) 0, ",", null);
            case 14:
                declaration.next();
                // The length check skips the two string comparisons for most identifiers.
                // "inherit" gets code 12 and "initial" gets code 51, and setProperty maps exactly
                // those two codes to the INHERIT and INITIAL constants.
                if (current.getText().length() == 7) {
                    if ("inherit".equals(current.getText())) {
                        return CssValue.newValue(last, (short) 12, "inherit", null);
                    }
                    if ("initial".equals(current.getText())) {
                        return CssValue.newValue(last, (short) 51, "initial", null);
                    }
                }
                return CssValue.newIdent(last, current.getText(), null);
            // The function token is not consumed here; parseFunctionValue reads it by peek and
            // takes its arguments from a mark() cursor.
            case 15:
                return parseFunctionValue(declaration, last);
            case 17:
                declaration.next();
                return CssValue.newUri(last, current);
            default:
                declaration.next();
                break;
        }

        // The report carries only the offending token's text, and the null return makes
        // applyDeclaration drop the declaration.
        if (context.getService2() != null)
            context.getService2().report(new CssException(current.getText()));
        return null;
    }

    /**
     * Builds the value of a function token. linear-gradient gets its own argument handling; every
     * other function chains its arguments, skipping type-1 tokens, and is then classified by name.
     */
    private ValueNode parseFunctionValue(Cursor declaration, ValueNode last) {
        Node2 function = declaration.peek();
        Cursor args = declaration.mark();
        ValueNode value = null;

        if (StringUtil.equals("linear-gradient", function.getText())) {
            Node2 current;
            boolean first = true;
            while ((current = args.peek()) != Token.EOF) {
                // Only the first argument token may begin a direction. Its text and the texts of
                // the following tokens up to the first type-13 token are joined into one keyword
                // value with code 47.
                if (first && "to".equals(current.getText())) {
                    // collect the direction words up to the first comma
                    ManagedStringBuilder direction = new ManagedStringBuilder();
                    while ((current = args.peek()) != Token.EOF) {
                        if (current.getType() != 13) {
                            direction.append(current.getText());
                            args.next();
                        } else {
                            value = CssValue.newKeyword(last, (short) 47, direction.toString());
                            break;
                        }
                    }
                } else if (current.getType() != 13 && current.getType() != 1) {
                    value = parseComponentValue(args, value);
                }
                first = false;
                args.consume();
            }
            // value is the last node linked, so getRoot() is needed to pass the head of the
            // argument chain.
            if (value != null) {
                value = value.getRoot();
            }
            return CssValue.newLinearGradient(last, null, value);
        }

        String name = function.getText();
        Node2 current;

        while ((current = args.peek()) != Token.EOF) {
            if (current.getType() == 1) {
                args.next();
                continue;
            }
            value = parseComponentValue(args, value);
        }

        if (value != null) {
            value = value.getRoot();
        }

        // rgb, rgba and rect (matched with StringUtil.equals mode 5) become function values with
        // codes 27, 50 and 38. Any other name becomes a name-and-arguments pair.
        if (StringUtil.equals("rgb", name, (short) 5)) {
            return CssValue.newFunction(last, (short) 27, value, null);
        }
        if (StringUtil.equals("rgba", name, (short) 5)) {
            return CssValue.newFunction(last, (short) 50, value, null);
        }
        if (StringUtil.equals("rect", name, (short) 5)) {
            return CssValue.newFunction(last, (short) 38, value, null);
        }
        return CssValue.newPair(last, name, value, null);
    }

    @Override
    public void setProperty(String name, ValueNode declaration, boolean important) {
        int property = context.getPropertyId(StringUtil.toLowerCase(name));
        if (property != -1) {
            PropertyDefinition item = context.getProperty(property);
            // A property for which isInheritedProperty is false is computed as a single value.
            // Otherwise the definition is cast to ShorthandProperty and applied with this parser
            // as its handler, so its parts come back through this method into the same
            // declarations.
            if (!context.isInheritedProperty(property)) {
                CSSValue value;
                // inherit and initial bypass computeValue and store shared constants.
                if (declaration.getType() == 12) {
                    value = CssValues.CssValueConstants.INHERIT;
                } else if (declaration.getType() == 51) {
                    value = CssValues.CssValueConstants.INITIAL;
                } else {
                    value = item.computeValue(declaration, context);
                }

                // Unless the low 16 bits of the computed value type equal 2, a chain with more
                // than one node is rejected. For example, "10px 20px" on such a property throws
                // invalidPropertyValues, which applyDeclaration catches and reports.
                if ((value.getCSSValueType() & 0xffff) != 2) {
                    if (declaration.getNext() != null) {
                        // we expect only single value.
                        throw CssErrors.invalidPropertyValues(name);
                    }
                }
                declarations.setValue(property, value, important);
            } else {
                // impl cast
                ((ShorthandProperty) item).apply(context, this, declaration, important);
            }

            return;
        }

        // With bit 1 of the context flags set, an unknown property is still stored under id -1,
        // using the resolver's null property to compute its value. Otherwise only a report is
        // made.
        if ((context.getContext().getFlags() & 1) == 1) {
            CSSValue primitive = context.getNullProperty().computeValue(declaration, context);
            declarations.setValue(property, primitive, important);
            return;
        }

        if (context.getService2() != null) {
            context.getService2().report(new CssException(
                    StringUtil.format("Invalid property name '{0}'.", new Object[]{name})));
        }
    }

    //Selectors
    private IGenericList<Selector> parseSelectorList(Cursor cursor) {
        // All or nothing: any unparsable selector, or tokens left after the last one, yields a new
        // empty list. For example, "a, b" gives two selectors, while "a b {" left unsliced would
        // give none.
        GenericList<Selector> result = new GenericList<>();
        Selector selector = parseComplexSelector(cursor);
        if (selector == null) {
            return new GenericList<>();
        }

        result.addItem(selector);
        Node2 current;

        // Selectors are separated by type-13 tokens, and each separator is consumed before the
        // next complex selector is read.
        while ((current = cursor.peek()) != Token.EOF && current.getType() == 13) {
            cursor.consume();
            selector = parseComplexSelector(cursor);
            if (selector == null) {
                return new GenericList<>();
            }
            result.addItem(selector);
        }

        if (cursor.peek() != Token.EOF) {

            return new GenericList<>();
        }
        return result;
    }

    /**
     * Parses compound selectors joined by combinators.
     */
    private Selector parseComplexSelector(Cursor tokens) {
        // Reads compound selectors joined by combinators and folds them left, so "a > b c" becomes
        // descendant(child(a, b), c).
        Selector result = parseCompoundSelector(tokens);

        if (result == null) {
            return null;
        }

        char combinator;
        while ((combinator = readCombinator(tokens)) != 0) {
            Selector next = parseCompoundSelector(tokens);

            if (next == null) {
                // A whitespace combinator with nothing after it, at EOF or before a type-13 token,
                // is only trailing space, and the selector so far is kept. "a " yields a, while "a
                // >" yields null.
                if (tokens.peek() == Token.EOF || tokens.peek().getType() == 13) {
                    if (combinator == ' ') {
                        return result;
                    }
                }

                return null;
            }

            switch (combinator) {
                case '>':
                    result = nodeFactory.child(result, next);
                    break;
                case '+':
                    // Adjacent and descendant combinators cast both sides to CompoundSelector, so
                    // those builders require compound operands where child and general sibling do
                    // not.
                    result = nodeFactory.adjacentSibling((CompoundSelector) result, (CompoundSelector) next);
                    break;
                case '~':
                    result = nodeFactory.generalSibling(result, next);
                    break;
                case ' ':
                    result = nodeFactory.descendant((CompoundSelector) result, (CompoundSelector) next);
                    break;
            }
        }

        return result;
    }

    /**
     * Parses an optional type selector followed by simple and pseudo selectors.
     */
    private Selector parseCompoundSelector(Cursor tokens) {
        // Starts with an optional type or universal selector, then repeatedly adds simple parts.
        // It returns null if there is neither, or if any part is invalid.
        Selector result = null;

        String[] name = {null};
        String[] prefix = {null};
        boolean isNameQualified = parseQualifiedName(tokens, name, prefix);

        if (isNameQualified) {
            if (name[0].length() == 1 && name[0].charAt(0) == '*') {
                result = nodeFactory.universal(prefix[0]);
            } else {
                result = nodeFactory.typed(prefix[0], name[0]);
            }
        }

        Pair<SelectorPart, Selector> next;
        try {
            while ((next = parseSimpleSelector(tokens)) != null) {
                // A pair of two nulls marks a part that began but was invalid, such as a "." with
                // no type-14 token after it. That invalidates the whole compound.
                if (next.getFirst() == null && next.getSecond() == null) {
                    return null;
                }

                // A SelectorPart is appended to a compound selector, and a new compound is created
                // when no type selector came first.
                if (next.getFirst() != null) {
                    if (result == null) {
                        result = nodeFactory.compound();
                    }

                    result = nodeFactory.append(result, next.getFirst());
                    continue;
                }

                // A full Selector, such as a pseudo-class from nodeFactory, is composed with what
                // has been built so far, or becomes the result if nothing came before it.
                if (next.getSecond() != null) {
                    if (result != null) {
                        result = nodeFactory.compose(result, next.getSecond());
                        continue;
                    }

                    result = next.getSecond();
                }
            }
        } catch (CssException ex) {
            // CssException comes from a rejected :not argument or a bad An+B expression, and it
            // turns the whole compound into null.
            return null;
        }

        return result;
    }

    /**
     * Parses simple selector.
     */
    private Pair<SelectorPart, Selector> parseSimpleSelector(Cursor tokens) {
        // Dispatches on the token type: 4 for an id, a type-5 "." for a class, 25 for an attribute
        // and 24 for a pseudo selector. Any other token returns null, which ends the compound
        // loop.
        Node2 current = tokens.peek();
        Pair<SelectorPart, Selector> result = null;

        if (current.getType() == 4) {
            result = new Pair<SelectorPart, Selector>(parseIdSelector(tokens), null);
        } else if (current.getType() == 5 && current.getText().charAt(0) == '.') {
            result = new Pair<>(parseClassSelector(tokens), null);
        } else if (current.getType() == 25) {
            result = new Pair<>(parseAttributeSelector(tokens), null);
        } else if (current.getType() == 24) {
            result = parsePseudoSelector(tokens);
        }

        return result;
    }

    private SimpleSelector parseIdSelector(Cursor tokens) {
        Assert.isTrue(tokens.peek().getType() == 4);

        return selectorFactory.createId(null, tokens.next().getText());
    }

    private SimpleSelector parseClassSelector(Cursor tokens) {
        Assert.isTrue(tokens.peek().getType() == 5);
        Assert.isTrue(tokens.peek().getText().charAt(0) == '.');
        tokens.next();
        // Returning null after the "." has already been consumed produces the pair of two nulls
        // that invalidates the compound selector.
        if (tokens.peek().getType() != 14)
            return null;

        return selectorFactory.createClass(null, tokens.next().getText());
    }

    private SimpleSelector parseAttributeSelector(Cursor cursor) {
        // The attribute's inner tokens are read from a mark() cursor. A qualified name is required
        // first, as in "svg|href" or plain "href".
        Cursor tokens = cursor.mark();
        String[] name = new String[1];
        String[] prefix = new String[1];
        boolean status = !parseQualifiedName(tokens, name, prefix);
        if (status)
            return null;

        final String[] prefixAlias = prefix;
        final String[] nameAlias = name;

        Node2 current = tokens.consume();
        // Exactly one type-1 token is skipped before the operator.
        if (current.getType() == 1) {
            current = tokens.consume();
        }

        // A name with nothing after it gives a presence selector, as in "[disabled]".
        if (current == Token.EOF) {
            return selectorFactory.createAttributePresence(prefix[0], name[0]);
        }

        ResultDelegate<String, SimpleSelector> create = null;

        // The operator token picks a factory method: a type-5 "=" gives equals; types 6, 9, 27, 31
        // and 32 give includes, dash-match, prefix, suffix and substring. Any other token rejects
        // the attribute selector.
        switch (current.getType()) {
            case 5: {
                if (current.getText().charAt(0) != '=')
                    break;
                create = new ResultDelegate<String, SimpleSelector>() {
                    @Override
                    public SimpleSelector invoke(String input) {
                        return selectorFactory.createAttributeEquals(prefixAlias[0], nameAlias[0], input);
                    }
                };
                break;
            }
            case 6: {
                create = new ResultDelegate<String, SimpleSelector>() {
                    @Override
                    public SimpleSelector invoke(String input) {
                        return selectorFactory.createAttributeIncludes(prefixAlias[0], nameAlias[0], input);
                    }
                };
                break;
            }
            case 9: {
                create = new ResultDelegate<String, SimpleSelector>() {
                    @Override
                    public SimpleSelector invoke(String input) {
                        return selectorFactory.createAttributeDashMatch(prefixAlias[0], nameAlias[0], input);
                    }
                };
                break;
            }
            case 27: {
                create = new ResultDelegate<String, SimpleSelector>() {
                    @Override
                    public SimpleSelector invoke(String input) {
                        return selectorFactory.createAttributePrefix(prefixAlias[0], nameAlias[0], input);
                    }
                };
                break;
            }
            case 31: {
                create = new ResultDelegate<String, SimpleSelector>() {
                    @Override
                    public SimpleSelector invoke(String input) {
                        return selectorFactory.createAttributeSuffix(prefixAlias[0], nameAlias[0], input);
                    }
                };
                break;
            }
            case 32: {
                create = new ResultDelegate<String, SimpleSelector>() {
                    @Override
                    public SimpleSelector invoke(String input) {
                        return selectorFactory.createAttributeSubstring(prefixAlias[0], nameAlias[0], input);
                    }
                };
                break;
            }
            default: {
                return null;
            }
        }

        current = tokens.consume();
        if (current == Token.EOF) {

            return null;
        }

        // The value must be a single type-14 or type-2 token. For example, a type-9 operator
        // followed by the value "en" yields createAttributeDashMatch(prefix, name, "en").
        if (current.getType() == 14 || current.getType() == 2) {
            return create.invoke(current.getText());
        }

        return null;
    }

    //Pseudo elements

    /**
     * Parses a pseudo-class or pseudo-element selector.
     */
    private Pair<SelectorPart, Selector> parsePseudoSelector(Cursor tokens) {
        // The first type-24 token is consumed here. A second one raises colon to 2, and that count
        // chooses which keyword table applies to plain names.
        if (tokens.next().getType() != 24) {
            return null;
        }

        int colon = 1;
        Node2 current = tokens.peek();

        if (current.getType() == 24) {
            tokens.next();
            current = tokens.peek();
            colon++;
        }

        if (current.getType() != 14 && current.getType() != 15) {
            return null;
        }

        // The name is lowercased and any vendor prefix is removed before the KEYWORDS lookup, so
        // matching ignores both case and prefix.
        String functionOrIdent = StringUtil.toLowerCase(current.getText());
        VendorPrefix prefix = new VendorPrefix(0);
        VendorPrefix[] prefixRef = {prefix};
        String[] sel = {null};
        boolean isvendored = VendorPrefixes.resolvePrefix(functionOrIdent, prefixRef, sel);

        if (isvendored) {
            functionOrIdent = sel[0];
        }

        // A plain name is consumed here. The single-colon table turns the keywords from
        // first-child through blank into SelectorParts; target, selection, hover, focus and
        // unknown names become nodeFactory pseudo-classes.
        if (current.getType() == 14) {
            current = tokens.next();

            switch (colon) {
                case 1:
                    switch (KEYWORDS.indexOf(functionOrIdent)) {
                        case 24:
                            return new Pair<>(selectorFactory.firstChild(), null);
                        case 25:
                            return new Pair<>(selectorFactory.lastChild(), null);
                        case 26:
                            return new Pair<>(selectorFactory.onlyChild(), null);
                        case 27:
                            return new Pair<>(selectorFactory.noSubstantialBefore(), null);
                        case 28:
                            return new Pair<>(selectorFactory.noSubstantialAfter(), null);
                        case 29:
                            return new Pair<>(selectorFactory.firstOfType(), null);
                        case 30:
                            return new Pair<>(selectorFactory.lastOfType(), null);
                        case 31:
                            return new Pair<>(selectorFactory.onlyOfType(), null);
                        case 32:
                            return new Pair<>(selectorFactory.root(), null);
                        case 33:
                            return new Pair<>(selectorFactory.link(), null);
                        case 34:
                            return new Pair<>(selectorFactory.enabled(), null);
                        case 35:
                            return new Pair<>(selectorFactory.disabled(), null);
                        case 36:
                            return new Pair<>(selectorFactory.checked(), null);
                        case 37:
                            return new Pair<>(selectorFactory.indeterminate(), null);
                        case 38:
                            return new Pair<>(selectorFactory.valid(), null);
                        case 39:
                            return new Pair<>(selectorFactory.invalid(), null);
                        case 40:
                            return new Pair<>(selectorFactory.required(), null);
                        case 41:
                            return new Pair<>(selectorFactory.optional(), null);
                        case 42:
                            return new Pair<>(selectorFactory.inRange(), null);
                        case 43:
                            return new Pair<>(selectorFactory.outOfRange(), null);
                        case 44:
                            return new Pair<>(selectorFactory.readOnly(), null);
                        case 45:
                            return new Pair<>(selectorFactory.readWrite(), null);
                        case 46:
                            return new Pair<>(selectorFactory.empty(), null);
                        case 47:
                            return new Pair<>(selectorFactory.blank(), null);
                        case 48:
                        case 49:
                        case 50:
                        case 51:
                        {
                            return new Pair<>(null,
                                    nodeFactory.pseudoClass(null, functionOrIdent));
                        }
                        // lang without arguments throws UnsupportedSelectorException, both after
                        // one colon and after two.
                        case 52: // lang without arguments
                            throw new UnsupportedSelectorException(functionOrIdent);
                        default:
                            return new Pair<>(null,
                                    nodeFactory.pseudoClass(null, functionOrIdent));
                    }
                // After two colons, every name other than lang becomes a nodeFactory pseudo-class,
                // including unrecognised ones.
                case 2:
                    switch (KEYWORDS.indexOf(functionOrIdent)) {
                        case 48:
                        case 49:
                        case 50:
                        case 51:
                        case 53:
                        case 54:
                        case 55:
                        case 56:
                            return new Pair<>(null,
                                    nodeFactory.pseudoClass(null, functionOrIdent));
                        case 52:
                            throw new UnsupportedSelectorException(functionOrIdent);
                        default:
                            return new Pair<>(null,
                                    nodeFactory.pseudoClass(null, functionOrIdent));
                    }
                default:
                    break;
            }
        }

        if (current.getType() != 15) {

            return null;
        }

        // The function's arguments are read from a mark() cursor. A function name outside lang,
        // the nth forms, not and dir returns null.
        Cursor tokens2 = tokens.mark();
        switch (KEYWORDS.indexOf(functionOrIdent)) {
            case 52: {
                current = tokens2.consume();
                IGenericList<String> langs = new GenericList<>();

                // lang takes type-14 or type-2 tokens separated by type-13 tokens, with one
                // optional type-1 token after each separator. With no entries it returns null.
                while (current.getType() == 14 || current.getType() == 2) {
                    langs.addItem(tokens2.current().getText());

                    if (tokens2.consume().getType() != 13) {
                        break;
                    }

                    current = tokens2.consume();
                    if (current.getType() == 1) {
                        current = tokens2.consume();
                    }
                }

                if (langs.size() == 0) {

                    return null;
                }

                return new Pair<>(selectorFactory.createLang(langs), null);
            }
            // Each nth form parses its argument with parseNthExpression, which throws CssException
            // on failure and so invalidates the compound selector.
            case 57:
                return new Pair<>(selectorFactory.createNthChild(parseNthExpression(tokens2)), null);
            case 58:
                return new Pair<>(selectorFactory.createNthLastChild(parseNthExpression(tokens2)), null);
            case 59:
                return new Pair<>(selectorFactory.createNthOfType(parseNthExpression(tokens2)), null);
            case 60:
                return new Pair<>(selectorFactory.createNthLastOfType(parseNthExpression(tokens2)), null);
            case 61: {
                Selector selector = parseComplexSelector(tokens2);
                // A :not argument of kind 9, or of kind 0 whose element is an ElementSelector, is
                // refused by throwing CssException.
                if (selector.getKind() == 9
                        || (selector.getKind() == 0 && TypeHelper
                        .isInstanceOf(((TypedSelector) selector).getElement(), ElementSelector.class))) {
                    throw new CssException("");
                }

                return new Pair<>(selectorFactory.createNot(selector), null);
            }
            case 62: {
                IGenericList<String> names = new GenericList<>();
                current = tokens2.consume();

                // dir collects type-14 and type-2 arguments separated by type-13 tokens, but only
                // the first name collected is used.
                while (current != Token.EOF) {
                    if (current.getType() == 14 || current.getType() == 2) {
                        names.addItem(tokens2.current().getText());
                        current = tokens2.consume();
                    }

                    if (current.getType() != 13) {
                        break;
                    }

                    current = tokens2.consume();
                }

                if (names.size() == 0) {

                    return null;
                }

                return new Pair<>(selectorFactory.createDir((String) names.get_Item(0)), null);
            }
            default: {
                return null;
            }
        }
    }

    /**
     * Reads a combinator; whitespace alone yields ' ', no combinator yields '\0'.
     */
    private char readCombinator(Cursor tokens) {
        // Type-1 tokens alone give ' '. A following "+", ">" or "~" delimiter is consumed and
        // overrides it. For example, "a > b" yields '>', "a b" yields ' ', and "a.b" yields '\0'
        // with the "." left in place.
        char combinator = '\0';
        while (tokens.peek().getType() == 1) {
            tokens.next();
            combinator = ' ';
        }

        if (tokens.peek().getType() != 5) {
            return combinator;
        }

        char delimiter = tokens.peek().getText().charAt(0);
        if ('+' == delimiter || '>' == delimiter || '~' == delimiter) {
            tokens.consume();
            combinator = delimiter;
        }

        return combinator;
    }

    /**
     * Reads an optionally namespace-prefixed name such as "prefix|name", "*" or "|name".
     */
    private boolean parseQualifiedName(Cursor tokens, String[] name, String[] prefix) {
        // Fills name and prefix through their one-element arrays. "svg|rect" gives prefix "svg"
        // and name "rect", "*" gives name "*" with no prefix, and "|a" gives prefix
        // StringUtil.EMPTY and name "a".
        name[0] = null;
        prefix[0] = null;
        Node2 current = tokens.peek();

        if (current.getType() == 14) {
            name[0] = current.getText();
            tokens.next();
        } else if (current.getType() == 5 && current.getText().charAt(0) == '*') {
            name[0] = current.getText();
            tokens.next();
        } else {
            // A leading "|" is not consumed here; the separator check below sees the same token
            // and consumes it.
            if (current.getType() != 5 || current.getText().charAt(0) != '|') {
                return false;
            }

            name[0] = StringUtil.EMPTY;
        }

        Node2 separator = tokens.peek();
        // After a "|" separator, the local name must be a type-14 token or "*".
        if (separator.getType() == 5 && separator.getText().charAt(0) == '|') {
            tokens.next();
            prefix[0] = name[0];
            Node2 localName = tokens.next();

            if (localName.getType() == 14) {
                name[0] = localName.getText();
            } else {
                // On failure both outputs are reset to null, but the tokens already consumed stay
                // consumed.
                if (localName.getType() != 5 || localName.getText().charAt(0) != '*') {
                    name[0] = null;
                    prefix[0] = null;
                    return false;
                }

                name[0] = localName.getText();
            }

            return true;
        }

        return true;
    }

    /**
     * AnPlusB.parse returns null for an invalid expression. That failure is reported and then
     * thrown, so the enclosing compound selector is dropped.
     */
    private AnPlusB parseNthExpression(Cursor cursor) {
        AnPlusB result = AnPlusB.parse(cursor);

        if (result != null) {
            return result;
        }

        if (context.getService2() != null) {
            context.getService2().report(new CssException("Invalid An+B expression."));
        }

        throw new CssException("Invalid An+B expression.");
    }

    private Cursor tokenize(CssInput input) {
        // The resolver is passed to the tokenizer when present. Without it, the single-argument
        // CssParser constructor is used.
        CssParser parser = context != null ? new CssParser(input, context) : new CssParser(input);

        return parser.newTokenStream();
    }

    /**
     * A Result holds either a value or the syntax-error exception from failure(), and callers test
     * hasError() before using getValue().
     */
    private <T> Result<T> success(T value) {
        return new Result<T>(value);
    }

    private <T> Result<T> failure() {
        return new Result<T>(DOMExceptionFactory.createSyntaxError());
    }

    @Override
    public ICSSStyleSheet createStyleSheet() {
        // Creates a sheet bound to the resolver and element. When there is an element, its title
        // and media attributes are copied onto the sheet.
        CssStyleSheet result = new CssStyleSheet(context, element);

        //Read optional attributes
        if (element != null) {
            String title = element.getAttribute("title");
            if (title != null) {
                result.setTitle(title);
            }

            String media = element.getAttribute("media");
            if (media != null) {
                MediaQueryParser parser = new MediaQueryParser();
                Cursor mediaTokens = tokenize(new CssInput(media));

                // The media attribute is parsed as a sequence of queries until EOF, and a null
                // query adds nothing.
                while (mediaTokens.peek() != Token.EOF) {
                    MediaList query = parser.parse(mediaTokens);
                    // impl cast
                    if (query != null) {
                        ((MediaListImpl) result.getMedia()).addMedia(query);
                    }
                }
            }
        }
        return result;
    }

    @Override
    public void parseInto(ICSSStyleSheet sheet, String input) {
        if (element != null) {
            parseStyleSheet(sheet, new CssInput(input));
        }

        parseStyleSheet(sheet, new CssInput(input));
    }

    @Override
    public GenericList<CompoundSelector> parseSelectors(String selectors) {
        // Any invalid selector in the string yields an empty result, because parseSelectorList is
        // all or nothing.
        IGenericList<Selector> selectorList = parseSelectorList(tokenize(new CssInput(selectors)));
        GenericList result = new GenericList<>();

        Iterator iterator = selectorList.iterator();
        try {
            while (iterator.hasNext()) {
                result.addItem((Selector) iterator.next());
            }
        } finally {
            if (TypeHelper.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        return result;
    }

    @Override
    public ICSSStyleDeclaration parseStyle(String input) {
        // Parses a declaration list such as "color: red; margin: 0" into a fresh style. An element
        // makes it an InlineStyleDeclaration bound to that element; otherwise it is a
        // ComputedStyle2 over the resolver.
        Cursor cursor = tokenize(new CssInput(input));
        ComputedStyle2 style;

        if (element != null) {
            style = new InlineStyleDeclaration(element);
        } else {
            style = new ComputedStyle2(context);
        }

        // No rule is given, so the block passes a null rule through its nested at-rule path.
        parseDeclarationBlock(cursor, null, style, null, null);

        return style;
    }

    @Override
    public ValueFactory getValueFactory() {
        return ValueFactory.getInstance();
    }

    /**
     * Base of the intermediate parse nodes. It pairs the token a node came from with a kind
     * constant, and toString shows that token.
     */
    private static abstract class ParsedNode {
        public static final byte KIND_VALUE = 1;
        public static final byte KIND_STRING = 2;
        public static final byte KIND_ARRAY = 3;
        public static final byte KIND_DECLARATION = 4;
        public static final byte KIND_DELIMITER = 5;
        public static final byte KIND_BLOCK = 6;
        public static final byte KIND_FUNCTION = 7;
        public static final byte KIND_LIST = 8;
        private Node2 token;
        private byte kind;

        protected ParsedNode(Node2 token, byte kind) {
            setToken(token);
            setKind(kind);
        }

        public Node2 getToken() {
            return token;
        }

        private void setToken(Node2 value) {
            token = value;
        }

        public byte getKind() {
            return kind;
        }

        private void setKind(byte value) {
            kind = value;
        }

        @Override
        public String toString() {
            return getToken().toString();
        }
    }

    /**
     * One parsed declaration: the token holds the property name, declaration is the value slice,
     * and important is set when a trailing "!important" was found.
     */
    private static class DeclarationEntry extends ParsedNode implements PropertyDeclaration {
        private Cursor declaration;
        private boolean important;

        public DeclarationEntry(Node2 token) {
            super(token, KIND_DECLARATION);
        }

        public Cursor getDeclaration() {
            return declaration;
        }

        public void setDeclaration(Cursor cursor) {
            declaration = cursor;
        }

        @Override
        public String getPropertyName() {
            return getToken().getText();
        }

        @Override
        public String getValueText() {
            return getDeclaration().toString();
        }

        @Override
        public boolean isImportant() {
            return important;
        }

        @Override
        public void setImportant(boolean value) {
            important = value;
        }
    }

    /**
     * List-valued parse node that adapts a GenericList to the Object-typed PdfObjectList methods
     * through unchecked casts to T.
     */
    private static class NodeList2<T extends ParsedNode> extends ParsedNode implements PdfObjectList {
        private IGenericList<T> items;

        public NodeList2(Node2 token, byte kind) {
            super(token, kind);
            items = new GenericList<T>();
        }

        @Override
        public Enumerator<T> iterator() {
            return items.iterator();
        }

        public void addNode(T item) {
            items.addItem(item);
        }

        @Override
        public void clear() {
            items.clear();
        }

        public boolean containsNode(T item) {
            return items.containsItem(item);
        }

        public void copyNodesTo(T[] array, int arrayIndex) {
            items.copyToTArray(array, arrayIndex);
        }

        public boolean removeNode(T item) {
            return items.removeItem(item);
        }

        @Override
        public int size() {
            return items.size();
        }

        @Override
        public boolean isReadOnly() {
            return items.isReadOnly();
        }

        /**
         * The casts are unchecked, so an item of the wrong type is accepted here and fails later
         * when read as T.
         */
        @Override
        public boolean removeItem(Object item) {
            return removeNode((T) item);
        }

        @Override
        public void copyToTArray(Object[] array, int arrayIndex) {
            // At run time the array must be a ParsedNode[] or a subtype of it, or the cast throws
            // ClassCastException.
            copyNodesTo((T[]) (ParsedNode[]) array, arrayIndex);
        }

        @Override
        public boolean containsItem(Object item) {
            return containsNode((T) item);
        }

        @Override
        public void addItem(Object item) {
            addNode((T) item);
        }
    }

    /**
     * The list that parseDeclarationBlock returns, tagged KIND_LIST and keyed to the token where
     * the block began.
     */
    private static class ValueList extends NodeList2<ParsedNode> {
        public ValueList(Node2 token) {
            super(token, KIND_LIST);
        }
    }
}
