/*
 * Turns CSS text into style sheet objects by tokenizing it into a token tree and walking that
 * tree, sending each rule to a StylesheetBuilder through start and end calls and each property
 * declaration to a PropertySetter sink. parseStylesheet and parseStylesheetStream pass whole
 * sheets through parseTokens. parseSelectorList passes a nested declaration list through
 * parseNestedBlock, which uses a temporary sink. Rule handlers follow each start call on the
 * builder with endRule. Selectors are built by folding simple selectors left to right through a
 * combinator factory and a condition factory. Problems go to the context's owner document as
 * warnings or errors, and a failed top-level rule is dropped without stopping the rules after it.
 */
package com.belvovio.editor.internal.css.lexicalunits;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.c.a.s.internal.selectors2.CombinatorFactory;
import com.belvovio.editor.internal.c.a.s.internal.selectors2.SelectorCondition;
import com.belvovio.editor.internal.c.a.s.internal.selectors2.Selector2;
import com.belvovio.editor.internal.c.a.s.internal.selectors2.SelectorBase2;
import com.belvovio.editor.internal.css.internal.values.EncodedText;
import com.belvovio.editor.internal.css.internal.values.TextException;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

import java.io.ByteArrayInputStream;
import java.util.Iterator;

/**
 * Parser for CSS style sheets and declaration blocks.
 *
 * @see StylesheetBuilder
 */
public class StylesheetParser implements TermFactory {
    /**
     * Receives every rule-level call, such as start, selectors, media and end. It is always the
     * CssStyleBuilder made in the constructor, which is why other methods can cast it back to
     * reach getCurrentRule and peekContext.
     */
    private StylesheetBuilder builder;
    /**
     * Destination for parsed declarations. It is normally the same builder object.
     * parseNestedBlock and parseMediaRule swap in another setter for one block and put the old one
     * back in a finally clause, so a throw cannot leave later declarations going to that setter.
     */
    private PropertySetter sink;
    /**
     * Set to the context's owner document; every report method goes through it.
     */
    private CssErrorHandler errors;
    /**
     * Builds element selectors and joins selectors as compound, child, descendant, adjacent or
     * following pairs.
     */
    private CombinatorFactory factory = CombinatorFactory.create();
    /**
     * Builds the conditions attached to selectors: pseudo-classes, ids, classes and attribute
     * tests.
     */
    private com.belvovio.editor.internal.c.a.s.internal.selectors2.SelectorFactory valueFactory = com.belvovio.editor.internal.c.a.s.internal.selectors2.SelectorFactory.create();
    /**
     * The same instance is handed out by createParser on every call.
     */
    private com.belvovio.editor.internal.c.a.s.internal.counter.RuleFactory emptyResult = com.belvovio.editor.internal.c.a.s.internal.counter.RuleFactory.create();
    private com.belvovio.editor.internal.c.a.s.internal.counter.StyleResolver context;
    /**
     * The view given at construction, which is null when the one-argument constructor is used. The
     * fallback sheets in the parse methods reach their store factory through it.
     */
    private com.belvovio.editor.internal.c.a.s.internal.nodes2.ValueNode2 resolver;
    /**
     * Names looked up by position in parseSimpleSelector, whose case numbers follow this order:
     * first-child is 0, nth-child( is 7, lang( is 11, not( is 12, link is 27 and after is 35.
     * Inserting or reordering an entry shifts every later case.
     */
    private static final com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex PSEUDO_CLASSES = new com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex("first-child", "last-child", "only-child", "first-of-type", "last-of-type", "only-of-type", "root", "nth-child(", "nth-last-child(", "nth-of-type(", "nth-last-of-type(", "lang(", "not(", "enabled", "disabled", "checked", "indeterminate", "valid", "invalid", "required", "optional", "in-range", "out-of-range", "read-only", "read-write", "dir(", "empty", "link", "target", "selection", "hover", "focus", "first-line", "first-letter", "before", "after");

    /**
     * @param context Parsing context
     **/
    public StylesheetParser(com.belvovio.editor.internal.c.a.s.internal.counter.StyleResolver context) {
        // Delegates with no default view.
        this(context, null);
    }

    /**
     * @param context Parsing context
     * @param defaultView The view used by the parsed style sheets, may be null
     **/
    public StylesheetParser(com.belvovio.editor.internal.c.a.s.internal.counter.StyleResolver context, com.belvovio.editor.internal.c.a.s.internal.nodes2.ValueNode2 defaultView) {
        // The owner document doubles as the error handler.
        this.errors = context.getOwnerDocument();
        this.context = context;
        this.resolver = defaultView;
        // One CssStyleBuilder serves as both builder and first sink, which lets later code cast
        // builder back to CssStyleBuilder and reset sink to builder.
        CssStyleBuilder builder = new CssStyleBuilder(this, context, defaultView);
        this.builder = builder;
        this.sink = builder;
    }

    /**
     * Parses CSS style sheet source code.
     *
     * @param css The CSS style sheet text 
     **/
    public final com.belvovio.editor.internal.css.internal.values.StoreAccess parseStylesheet(String css) {
        try {
            // Text flows through a chain: string source, code-point reader, buffer, then the
            // tokenizer. The tokenizer yields one root token whose children parseTokens visits as
            // top-level rules.
            com.belvovio.editor.internal.c.a.s.internal.lexer.CssTokenizer tokenizer = new com.belvovio.editor.internal.c.a.s.internal.lexer.CssTokenizer(new com.belvovio.editor.internal.c.a.s.internal.input.BufferedSource(new com.belvovio.editor.internal.c.a.s.internal.lexer.CodePointReader(new com.belvovio.editor.internal.c.a.s.internal.input.StringSource(css))));
            com.belvovio.editor.internal.c.a.s.internal.tokens.Token doc = tokenizer.tokenize();
            return parseTokens(doc);
        } catch (Throwable e) {
            report(e);
            com.belvovio.editor.internal.c.a.s.internal.counter.StyleSheet p = (com.belvovio.editor.internal.c.a.s.internal.counter.StyleSheet) ((com.belvovio.editor.internal.css.internal.values.StoreFactory) resolver.getStyle().getFactory()).createStore(StringHelper.EMPTY, "all");
            // The fallback sheet is bound to the same context and view as sheets built normally.
            p.setContext(context, resolver);
            return p;
        }
    }

    /**
     * Parses CSS style sheet source code.
     *
     * @param stream The CSS style sheet stream  
     **/
    public final com.belvovio.editor.internal.css.internal.values.StoreAccess parseStylesheetStream(com.belvovio.editor.internal.io2.SeekableStream stream) {
        try {
            // The whole stream is decoded with the default encoding from TextEncodings. The text
            // is then encoded again as UTF-8 bytes so the tokenizer can read it through a
            // ByteSource.
            com.belvovio.editor.internal.io2.LineReader reader = new com.belvovio.editor.internal.io2.LineReader(stream, com.belvovio.editor.internal.presentation.text.TextEncodings.defaultEncoding());
            String css = reader.readAll();
            // The reader is closed before tokenizing, because the whole text is already in memory.
            reader.close();
            com.belvovio.editor.internal.c.a.s.internal.input.ByteSource byteSource = new com.belvovio.editor.internal.c.a.s.internal.input.ByteSource(new ByteArrayInputStream(css.getBytes("UTF-8")));
            com.belvovio.editor.internal.c.a.s.internal.lexer.CssTokenizer tokenizer = new com.belvovio.editor.internal.c.a.s.internal.lexer.CssTokenizer(new com.belvovio.editor.internal.c.a.s.internal.input.BufferedSource(new com.belvovio.editor.internal.c.a.s.internal.lexer.CodePointReader(byteSource)));
            com.belvovio.editor.internal.c.a.s.internal.tokens.Token doc = tokenizer.tokenize();
            return parseTokens(doc);
        } catch (Throwable e) {
            // Same fallback as in parseStylesheet.
            report(e);
            com.belvovio.editor.internal.c.a.s.internal.counter.StyleSheet p = (com.belvovio.editor.internal.c.a.s.internal.counter.StyleSheet) ((com.belvovio.editor.internal.css.internal.values.StoreFactory) resolver.getStyle().getFactory()).createStore(StringHelper.EMPTY, "all");
            p.setContext(context, resolver);
            return p;
        }
    }

    /**
     * Parses the property declarations found in the given text.
     *
     * @param text The declarations text
     * @return The parsed property values
     **/
    public final com.belvovio.editor.internal.c.a.s.internal.values.PropertyValues parseSelectorList(String text) {
        try {
            com.belvovio.editor.internal.c.a.s.internal.lexer.CssTokenizer tokenizer = new com.belvovio.editor.internal.c.a.s.internal.lexer.CssTokenizer(new com.belvovio.editor.internal.c.a.s.internal.input.BufferedSource(new com.belvovio.editor.internal.c.a.s.internal.lexer.CodePointReader(new com.belvovio.editor.internal.c.a.s.internal.input.StringSource(text))));
            // tokenizeNested yields a token whose type-19 children parseNestedBlock hands to
            // parseDeclarations.
            com.belvovio.editor.internal.c.a.s.internal.tokens.Token nested = tokenizer.tokenizeNested();
            return parseNestedBlock(nested);
        } catch (Throwable e) {
            // On failure a new StyleRule on the context is returned, so callers always get
            // property values back.
            report(e);
            return new com.belvovio.editor.internal.c.a.s.internal.counter.StyleRule(context);
        }
    }

    /**
     * Returns the same RuleFactory each time; no new one is made per call.
     */
    @Override
    public final com.belvovio.editor.internal.c.a.s.internal.counter.RuleFactory createParser() {
        return emptyResult;
    }

    /**
     * Unexpected throwables become warnings that keep the original as their cause.
     */
    private void report(Throwable e) {
        errors.onWarning(new CssException(e.getMessage(), e));
    }

    /**
     * Exceptions of this type become errors that carry only the message.
     */
    private void report(com.belvovio.editor.internal.c.a.s.exceptions.Exception e) {
        errors.onError(new CssException(e.getMessage()));
    }

    private void reportError(String message) {
        errors.onError(new CssException(message));
    }

    /**
     * Used when the whole token tree is a single token of type 90; that token's text is placed in
     * the message.
     */
    private void reportInvalidCharacter(String text) {
        errors.onError(new CssException(StringHelper.format("The character '{0}' is not valid in the current state.", new Object[]{text})));
    }

    /**
     * Brackets the walk with startParse and endParse, so the builder sees a complete sheet even
     * when the root is rejected or every rule fails. Each top-level child is parsed in its own
     * try, so an InvalidPropertyException or CssSyntaxException from one rule is reported and the
     * loop moves on to the next child.
     */
    private com.belvovio.editor.internal.css.internal.values.StoreAccess parseTokens(com.belvovio.editor.internal.c.a.s.internal.tokens.Token doc) {
        builder.startParse();
        // A root of type 90 is reported, and no children are visited.
        if (!reportUnexpectedCharacter(doc)) {
            int len = doc.getChildCount();
            for (int i = 0;i < len;i++) {
                try {
                    parseToken(doc.getChild(i));
                } catch (InvalidPropertyException x) {
                    report(x);
                } catch (CssSyntaxException x) {
                    report(x);
                }
            }
        }
        builder.endParse();
        // The result is the builder's current rule as it stands after endParse.
        return ((CssStyleBuilder)builder).getCurrentRule();
    }

    /**
     * Declarations go to a fresh PropertyDeclarationSetter instead of the builder, and the
     * previous sink is put back in finally even if parsing throws. Only children of type 19 are
     * parsed; any other child of the nested token is skipped without a report.
     */
    private com.belvovio.editor.internal.c.a.s.internal.values.PropertyValues parseNestedBlock(com.belvovio.editor.internal.c.a.s.internal.tokens.Token nested) {
        PropertySetter previousSink = sink;
        try {
            PropertyDeclarationSetter parser = new PropertyDeclarationSetter(context, resolver);
            sink = parser;
            int i = 0;
            while (i < nested.getChildCount()) {
                com.belvovio.editor.internal.c.a.s.internal.tokens.Token token = nested.getChild(i++);
                switch (token.getType()) {
                    case 19: 
                        parseDeclarations(token);
                        break;
                    default: 
                    	break;
                }
            }
            // The setter's collected values are returned, not anything held by the builder.
            return parser.getValueSetter();
        } finally {
            if (!ObjectHelper.areEqual(sink, previousSink)) {
                sink = previousSink;
            }
        }
    }

    /**
     * Dispatches one top-level token by its type. Types 0, 24 and 25 are reported with the token's
     * own text as the message. Types not listed here are ignored without a report.
     */
    private void parseToken(com.belvovio.editor.internal.c.a.s.internal.tokens.Token token) {
        switch (token.getType()) {
            case 0: 
                reportError(token.getText());
                return;
            case 10: 
                parseSelector(token);
                break;
            case 24: 
            case 25: 
                reportError(token.getText());
                break;
            case 30: 
                parseMediaRule(token);
                break;
            case 32: 
                parseNamedValueRule(token);
                break;
            case 39: 
                parseCharsetRule(token);
                break;
            case 43: 
                parsePageRule(token);
                break;
            case 45: 
                parseRuleBlock(token);
                break;
            case 46: 
                parseAtRuleText(token);
                break;
            case 49: 
                parseSelectorGroup(token);
                break;
            case 52: 
                parseImportRule(token);
                break;
            default: 
                break;
        }
    }

    /**
     * Handles a block that lists media conditions and then nested rules. Children of type 27 that
     * come before the first type-10 child become media conditions, and null results are dropped.
     * From that first type-10 child on, only type-10 children are parsed, through parseToken, so
     * they are recorded between setMediaList and endRule. Other child types are skipped in both
     * phases.
     */
    private void parseRuleBlock(com.belvovio.editor.internal.c.a.s.internal.tokens.Token token) {
        try {
            List<com.belvovio.editor.internal.c.a.s.internal.media.MediaCondition> mediaList = new List<com.belvovio.editor.internal.c.a.s.internal.media.MediaCondition>();
            int i;
            // media queries come first, up to the first nested rule
            for (i = 0; i < token.getChildCount(); i++) {
                com.belvovio.editor.internal.c.a.s.internal.tokens.Token media = token.getChild(i);
                if (media.getType() == 27) {
                    com.belvovio.editor.internal.c.a.s.internal.media.MediaCondition condition = new MediaQueryParser().parseMediaQuery(media);
                    if (condition != null) {
                        mediaList.addItem(condition);
                    }
                } else if (media.getType() == 10) {
                    break;
                }
            }
            builder.setMediaList(mediaList);
            for (; i < token.getChildCount(); i++) {
                com.belvovio.editor.internal.c.a.s.internal.tokens.Token node = token.getChild(i);
                if (node.getType() == 10) {
                    parseToken(node);
                }
            }
            builder.endRule();
        } catch (CssException e) {
            report(e);
        }
    }

    /**
     * Expects a type-44 name child followed by a type-19 declaration block. A mismatch in either
     * is reported, but parsing goes on. The name goes to setCounterName. The rule that peekContext
     * then returns is fed the declarations through a CounterStyleSetter.
     */
    private void parseMediaRule(com.belvovio.editor.internal.c.a.s.internal.tokens.Token token) {
        if (token.getChildCount() != 0) {
            com.belvovio.editor.internal.c.a.s.internal.tokens.Token lhs = token.getChild(0);
            if (lhs.getType() != 44) {
                reportError(StringHelper.format("Unexpected token type '{0}'.", new Object[]{com.belvovio.editor.internal.c.a.s.internal.lexer.CssTokenizer.TOKEN_NAMES[token.getType()]}));
            }
            String counter = lhs.getRawText();
            com.belvovio.editor.internal.c.a.s.internal.tokens.Token rhs = token.getChild(1);
            if (rhs.getType() != 19) {
                reportError(StringHelper.format("Unexpected token type '{0}'.", new Object[]{com.belvovio.editor.internal.c.a.s.internal.lexer.CssTokenizer.TOKEN_NAMES[token.getType()]}));
            }
            try {
                builder.setCounterName(counter);
                // The cast requires setCounterName to have left a CounterStyleRule as the
                // builder's current context.
                com.belvovio.editor.internal.c.a.s.internal.counter.CounterStyleRule rule = (com.belvovio.editor.internal.c.a.s.internal.counter.CounterStyleRule)((CssStyleBuilder)builder).peekContext();
                sink = new CounterStyleSetter(rule);
                parseDeclarations(rhs);
                builder.endRule();
            } finally {
                // Puts the builder back as sink whether or not the declarations threw.
                if (!ObjectHelper.areEqual(sink, builder)) {
                    sink = builder;
                }
            }
        }
    }

    /**
     * startPage is always matched by endRule, so a page rule with no children is still closed,
     * just without declarations. Only the first child is read as its declaration block.
     */
    private void parsePageRule(com.belvovio.editor.internal.c.a.s.internal.tokens.Token token) {
        builder.startPage();
        if (token.getChildCount() != 0) {
            com.belvovio.editor.internal.c.a.s.internal.tokens.Token rhs = token.getChild(0);
            if (rhs.getType() != 19) {
                reportError(StringHelper.format("Unexpected token type '{0}'.", new Object[]{com.belvovio.editor.internal.c.a.s.internal.lexer.CssTokenizer.TOKEN_NAMES[token.getType()]}));
            }
            parseDeclarations(rhs);
        }
        builder.endRule();
    }

    /**
     * With exactly one child the name is empty and that child is the value. Otherwise the first
     * child gives the name, the second gives the value, and any further children are ignored. A
     * type-54 value is read as a URI unit and any other as a string unit; in both cases the unit's
     * string value is what reaches setNamedValue.
     */
    private void parseNamedValueRule(com.belvovio.editor.internal.c.a.s.internal.tokens.Token token) {
        String name;
        String value;
        if (token.getChildCount() == 1) {
            name = StringHelper.EMPTY;
            com.belvovio.editor.internal.c.a.s.internal.tokens.Token val = token.getChild(0);
            if (val.getType() == 54) {
                value = LexicalUnit.createUri(null, val).getStringValue();
            } else {
                value = LexicalUnit.createString(null, val.getText()).getStringValue();
            }
        } else {
            name = token.getChild(0).getText();
            com.belvovio.editor.internal.c.a.s.internal.tokens.Token val = token.getChild(1);
            if (val.getType() == 54) {
                value = LexicalUnit.createUri(null, val).getStringValue();
            } else {
                value = LexicalUnit.createString(null, val.getText()).getStringValue();
            }
        }
        builder.setNamedValue(name, value);
    }

    /**
     * The charset is cut from the token's text at fixed offsets, so it depends on the exact text
     * the tokenizer keeps for this rule. The rule is closed at once because it has no body.
     */
    private void parseCharsetRule(com.belvovio.editor.internal.c.a.s.internal.tokens.Token token) {
        String charset = StringHelper.substring(token.getText(), 10, token.getText().length() - 12);
        builder.setCharset(charset);
        builder.endRule();
    }

    /**
     * Collects an href and a media list from the children, checks where the import stands, and
     * records it on the builder. It then loads the target, parses it and adds it as an imported
     * sheet.
     */
    private void parseImportRule(com.belvovio.editor.internal.c.a.s.internal.tokens.Token token) {
        String href = null;
        List<com.belvovio.editor.internal.c.a.s.internal.media.MediaCondition> mediaList = new List<com.belvovio.editor.internal.c.a.s.internal.media.MediaCondition>();
        TokenEnumerator enumerator = new TokenEnumerator(token, TermFilter.of(51, 36, 48));
        // A type-0 child ends the whole import after its report, before anything reaches the
        // builder. A later string or URI child overwrites an href taken from an earlier one.
        while (enumerator.hasNext()) {
            switch (enumerator.getCurrent().getType()) {
                case 0: 
                    report(CssValueHelper.errorFromMessage(token.getText()));
                    return;
                case 27: 
                    mediaList.addItem(new MediaQueryParser().parseMediaQuery(enumerator.getCurrent()));
                    continue;
                case 53: 
                    href = LexicalUnit.createString(null, enumerator.getCurrent().getText()).getStringValue();
                    continue;
                case 54: 
                    href = LexicalUnit.createUri(null, enumerator.getCurrent()).getStringValue();
                    continue;
                default: 
                    continue;
            }
        }
        com.belvovio.editor.internal.c.a.s.internal.counter.StyleSheet p = (com.belvovio.editor.internal.c.a.s.internal.counter.StyleSheet)((CssStyleBuilder)builder).getCurrentRule();
        // An empty sheet skips the position check. When the check fails, the method returns before
        // setImport and endRule, so the builder never sees this import.
        if (p.getRules().count() != 0L) {
            // an import may only follow rules of level 2 or 3
            Iterator iterator = p.getRules().iterator();
            try {
                while (iterator.hasNext()) {
                    com.belvovio.editor.internal.css.internal.values.Item item = (com.belvovio.editor.internal.css.internal.values.Item) iterator.next();
                    if ((3 != item.getLevel()) && (2 != item.getLevel())) {
                        report(CssValueHelper.errorFromMessage(StringHelper.format("Invalid @import position at line {0}.", new Object[]{Integer.valueOf(token.getLine())})));
                        return;
                    }
                }
            } finally {
                // The iterator is disposed when it implements IDisposable, also on the early
                // return.
                if (com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.isInstance(iterator, IDisposable.class)) {
                    ((IDisposable) iterator).dispose();
                }
            }
        }
        builder.setImport(href, mediaList);
        // The target is fetched through the document's loader. A missing or empty byte array means
        // nothing is added, but the import stays recorded by setImport.
        EncodedText result = context.getDocument().getLoader().load(context, new TextException(href));
        if ((result.getBytes() != null) && (result.getBytes().length != 0)) {
            com.belvovio.editor.internal.io2.MemoryStream2 ms = new com.belvovio.editor.internal.io2.MemoryStream2(result.getBytes());
            try {
                // A separate parser with the same context and no default view parses the fetched
                // bytes, so its builder and sink stay apart from this one's. The resulting sheet
                // is titled with the href.
                com.belvovio.editor.internal.c.a.s.internal.counter.StyleSheet sheet = (com.belvovio.editor.internal.c.a.s.internal.counter.StyleSheet)new StylesheetParser(context).parseStylesheetStream(ms);
                sheet.setTitle(href);
                builder.addImported(sheet);
            } finally {
                if (ms != null) {
                    // The memory stream is disposed even if parsing the imported sheet throws.
                    ms.dispose();
                }
            }
        }
        // endRule follows setImport whether or not the target had any content.
        builder.endRule();
    }

    /**
     * Builds one selector by folding every type-13 and type-44 child into it in order. Other
     * unexpected children are reported. The selector goes to the builder as a one-element list. A
     * type-19 child is parsed on the spot, so its declarations reach the sink before setSelectors
     * is called.
     */
    private void parseSelectorGroup(com.belvovio.editor.internal.c.a.s.internal.tokens.Token token) {
        builder.startSelectorGroup();
        int i = 0;
        SelectorBase2 selector = null;
        // The child count is read again on each pass. Inside parseSimpleSelector, a childless
        // type-13 token moves the siblings after it into itself, and the moved tokens are then not
        // visited here.
        while (i < token.getChildCount()) {
            com.belvovio.editor.internal.c.a.s.internal.tokens.Token node = token.getChild(i++);
            switch (node.getType()) {
                case 13: 
                    selector = parseSimpleSelector(node, selector);
                    break;
                case 19: 
                    parseDeclarations(node);
                    break;
                case 44: 
                    selector = parseSimpleSelector(node, selector);
                    break;
                default: 
                    reportError(StringHelper.format("Unexpected token type '{0}'.", new Object[]{com.belvovio.editor.internal.c.a.s.internal.lexer.CssTokenizer.TOKEN_NAMES[token.getType()]}));
                    break;
            }
        }
        // With nothing folded, setSelectors is skipped, but endRule is still called to match
        // startSelectorGroup.
        if (selector != null) {
            builder.setSelectors(new Selector2[]{selector});
        }
        builder.endRule();
    }

    /**
     * Keeps an at-rule as plain text. That text is the raw text of its children joined with no
     * separator, so children with raw text a and b give ab, or the token's own raw text when it
     * has no children.
     */
    private void parseAtRuleText(com.belvovio.editor.internal.c.a.s.internal.tokens.Token token) {
        TextBuilder2 text = new TextBuilder2();
        if (token.getChildCount() == 0) {
            text.append(token.getRawText());
        } else {
            int i = 0;
            while (i < token.getChildCount()) {
                text.append(token.getChild(i++).getRawText());
            }
        }
        builder.appendText(text.toString());
        builder.endRule();
    }

    /**
     * Builds a selector list followed by an optional declaration block. Children are read left to
     * right. A type-11 child closes the current selector and is itself parsed as the start of the
     * next one. Types 14 to 17 join the current selector with the compound in the following child.
     * A type-19 child ends the scan. For children A, x, B, y where x has type 15 and y has type
     * 11, the list holds childOf(A, B) and then y's compound.
     */
    private void parseSelector(com.belvovio.editor.internal.c.a.s.internal.tokens.Token token) {
        List<Selector2> selectors = new List<Selector2>();
        // The first child must be a compound selector; it starts the chain.
        SelectorBase2 selector = parseCompoundSelector(token.getChild(0));
        int index = 1;
        com.belvovio.editor.internal.c.a.s.internal.tokens.Token decl = null;
        boolean done = false;
        do {
            com.belvovio.editor.internal.c.a.s.internal.tokens.Token node = token.getChild(index);
            switch (node.getType()) {
                case 0: 
                case 25: 
                    // Types 0 and 25 abandon the whole rule before any builder call. parseTokens
                    // catches the exception and moves on to the next top-level child.
                    throw new InvalidPropertyException(node.getText());
                case 11: 
                    selectors.addItem(selector);
                    selector = parseCompoundSelector(node);
                    break;
                case 14: 
                    {
                        // A combinator uses up the next child as its right-hand compound. index is
                        // raised again at the end of the loop, so that child is not visited twice.
                        // Chains nest to the left: type 15 then type 17 give
                        // descendantOf(childOf(A, B), C).
                        index++;
                        com.belvovio.editor.internal.c.a.s.internal.tokens.Token next = token.getChild(index);
                        selector = factory.adjacentTo(selector, parseCompoundSelector(next));
                        break;
                    }
                case 15: 
                    {
                        index++;
                        com.belvovio.editor.internal.c.a.s.internal.tokens.Token next = token.getChild(index);
                        selector = factory.childOf(selector, parseCompoundSelector(next));
                        break;
                    }
                case 16: 
                    {
                        index++;
                        com.belvovio.editor.internal.c.a.s.internal.tokens.Token next = token.getChild(index);
                        selector = factory.followedBy(selector, parseCompoundSelector(next));
                        break;
                    }
                case 17: 
                    {
                        index++;
                        com.belvovio.editor.internal.c.a.s.internal.tokens.Token next = token.getChild(index);
                        selector = factory.descendantOf(selector, parseCompoundSelector(next));
                        break;
                    }
                case 19: 
                    decl = node;
                    done = true;
                    break;
                default: 
                    break;
            }
            index++;
        } while (index < token.getChildCount() && !done);
        // The last selector is added only after the loop, so the list holds one entry per type-11
        // child plus one.
        builder.endSelector();
        selectors.addItem(selector);
        builder.setSelectors((Selector2[]) selectors.toArray(new Selector2[0]));
        // Declarations are parsed after setSelectors here, the reverse of the order in
        // parseSelectorGroup.
        if (decl != null) {
            parseDeclarations(decl);
        }
        builder.endRule();
    }

    /**
     * Each child must be of type 20 and is parsed as one declaration. Other types are reported and
     * skipped. A type-0 child ends the block after its report, dropping every declaration that
     * follows it.
     */
    private void parseDeclarations(com.belvovio.editor.internal.c.a.s.internal.tokens.Token token) {
        int len = token.getChildCount();
        for (int i = 0;i < len;i++) {
            com.belvovio.editor.internal.c.a.s.internal.tokens.Token node = token.getChild(i);
            if (node.getType() == 0) {
                reportError(StringHelper.format("Unexpected token type '{0}'.", new Object[]{node.getText()}));
                return;
            }
            if (node.getType() != 20) {
                reportError(StringHelper.format("Unexpected token type '{0}'.", new Object[]{com.belvovio.editor.internal.c.a.s.internal.lexer.CssTokenizer.TOKEN_NAMES[node.getType()]}));
            } else {
                parseDeclaration(node);
            }
        }
    }

    /**
     * Reads, in order: an optional type-59 child that is skipped; an optional type-22 flag whose
     * first child must read important; the property name as a type-44 identifier; then a type-21
     * child holding the value tokens. A declaration with fewer than two children is reported as
     * invalid.
     */
    private void parseDeclaration(com.belvovio.editor.internal.c.a.s.internal.tokens.Token token) {
        if (token.getChildCount() <= 1) {
            reportError("Invalid property declaration.");
            return;
        }
        CssTerm value = null;
        boolean isImportant = false;
        int index = 0;
        com.belvovio.editor.internal.c.a.s.internal.tokens.Token node = token.getChild(index);
        if (node.getType() == 59) {
            node = token.getChild(++index);
        }
        if (node.getType() == 22) {
            if (!("important".equals(node.getChild(0).getText()))) {
                reportError(StringHelper.format("Undefined rule !'{0}'", new Object[]{node.getChild(0).getText()}));
                return;
            }
            isImportant = true;
            node = token.getChild(++index);
        }
        if (node.getType() == 44) {
            // The property name is unescaped, so an escaped spelling reaches the sink as the plain
            // name.
            String property = ((com.belvovio.editor.internal.c.a.s.internal.css2.CssEscapedIdentifier)((com.belvovio.editor.internal.c.a.s.internal.tokens.ValueToken)node).getValue()).getUnescapedValue();
            com.belvovio.editor.internal.c.a.s.internal.tokens.Token valueNode = token.getChild(++index);
            if (valueNode.getType() == 21) {
                try {
                    // Each term is built with the previous one, so the terms form a chain, and
                    // after the loop value is the last term created.
                    for (int i = 0; i < valueNode.getChildCount(); i++) {
                        value = parseValueTerm(valueNode.getChild(i), value);
                    }
                    // When that last term has a next term, the term from getOperand is sent to the
                    // sink instead.
                    if (value != null && value.getNext() != null) {
                        value = value.getOperand();
                    }
                    sink.setProperty(property, value, isImportant);
                } catch (InvalidPropertyException x) {
                    throw x;
                } catch (CssException x) {
                    report(x);
                }
                return;
            }
            // A name without a type-21 value child is reported, and the declaration is skipped.
            reportError(StringHelper.format("Unexpected token type '{0}'.", new Object[]{com.belvovio.editor.internal.c.a.s.internal.lexer.CssTokenizer.TOKEN_NAMES[token.getType()]}));
            return;
        }
        reportError(StringHelper.format("Unexpected token type '{0}'.", new Object[]{com.belvovio.editor.internal.c.a.s.internal.lexer.CssTokenizer.TOKEN_NAMES[node.getType()]}));
    }

    /**
     * Turns one value token into a term chained after prev. The token must be a ValueToken with a
     * non-null value, and escaped identifiers contribute their unescaped text. Unlisted types
     * throw: type 0 as InvalidPropertyException, which ends the whole rule, and the rest through
     * invalidTokenError.
     */
    private CssTerm parseValueTerm(com.belvovio.editor.internal.c.a.s.internal.tokens.Token token, CssTerm prev) {
        com.belvovio.editor.internal.c.a.s.internal.input.TokenValue value = ((com.belvovio.editor.internal.c.a.s.internal.tokens.ValueToken)token).getValue();
        if (value == null) {
            throw CssValueHelper.invalidTokenError(token.getType(), token.getText());
        }
        com.belvovio.editor.internal.c.a.s.internal.css2.CssEscapedIdentifier escaped = com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.asType(value, com.belvovio.editor.internal.c.a.s.internal.css2.CssEscapedIdentifier.class);
        String text;
        if (escaped != null) {
            text = escaped.getUnescapedValue();
        } else {
            text = value.getText();
        }
        CssTerm t;
        switch (token.getType()) {
            case 44: 
                // A type-44 token becomes a unit of type 12 only when its raw text is exactly
                // seven characters and reads inherit. An escaped spelling that unescapes to
                // inherit but is longer in raw form stays a plain identifier.
                if (token.getText().length() == 7 && "inherit".equals(text)) {
                    t = LexicalUnit.createStringUnitOfType(prev, (short) 12, "inherit");
                    break;
                }
                t = LexicalUnit.createIdentifier(prev, text);
                break;
            case 51: 
                // Type 51 becomes a comma unit in the chain.
                t = LexicalUnit.createStringUnitOfType(prev, (short) 0, ",");
                break;
            case 53: 
                t = LexicalUnit.createString(prev, text);
                break;
            case 54: 
                t = LexicalUnit.createUri(prev, token);
                break;
            case 61: 
                t = LexicalUnit.createStringUnitOfType(prev, (short) 4, text);
                break;
            case 64: 
                t = LexicalUnit.createStringUnitOfType(prev, (short) 2, text);
                break;
            case 65: 
                // Function tokens go to parseFunction, which parses their arguments as a separate
                // chain.
                t = parseFunction(token, prev);
                break;
            case 67: 
            case 68: 
            case 69: 
                // Three token types share the numeric path; the unit is built from the token
                // itself.
                t = LexicalUnit.createNumeric(prev, token);
                break;
            case 70: 
                t = LexicalUnit.createHexColor(prev, token);
                break;
            case 76: 
                t = LexicalUnit.createSpaceSeparatedList(prev, token);
                break;
            case 79: 
                t = LexicalUnit.createStringUnitOfType(prev, (short) 1, text);
                break;
            default: 
                if (token.getType() == 0) {
                    throw new InvalidPropertyException(token.getText());
                }
                throw CssValueHelper.invalidTokenError(token.getType(), token.getText());
        }
        return t;
    }

    /**
     * Parses the first child, if there is one, as the argument list, then picks the term type.
     * Names starting with rect( or rgb( get function types 38 and 27; all others get a generic
     * function carrying the full text. The first two characters are matched in either case before
     * the startsWith check. For example, rgb( passes r and then g and reaches type 27, while red(
     * passes r and e, fails the rect( check and stays generic.
     */
    private CssTerm parseFunction(com.belvovio.editor.internal.c.a.s.internal.tokens.Token token, CssTerm prev) {
        String text = token.getText();
        CssTerm lhs = null;
        if (token.getChildCount() != 0) {
            lhs = parseFunctionArguments(token.getChild(0));
        }
        switch (text.charAt(0)) {
            case 'R':
            case 'r':
                switch (text.charAt(1)) {
                    case 'E':
                    case 'e':
                        if (!StringHelper.startsWith(text, "rect(", (short) 3)) {
                            return LexicalUnit.createFunction(prev, text, lhs);
                        }
                        return LexicalUnit.createFunctionOfType(prev, (short) 38, lhs);
                    case 'G':
                    case 'g':
                        if (!StringHelper.startsWith(text, "rgb(", (short) 3)) {
                            return LexicalUnit.createFunction(prev, text, lhs);
                        }
                        return LexicalUnit.createFunctionOfType(prev, (short) 27, lhs);
                    default:
                        return LexicalUnit.createFunction(prev, text, lhs);
                }
            default:
                break;
        }
        return LexicalUnit.createFunction(prev, text, lhs);
    }

    /**
     * The argument child must be of type 21, and its tokens are chained the same way as a
     * declaration value. The result is null with no arguments, and otherwise the getOperand of the
     * last term.
     */
    private CssTerm parseFunctionArguments(com.belvovio.editor.internal.c.a.s.internal.tokens.Token token) {
        if (token.getType() != 21) {
            throw CssValueHelper.invalidTokenError(token.getType(), token.getText());
        }
        int i = 0;
        CssTerm prev = null;
        while (i < token.getChildCount()) {
            prev = parseValueTerm(token.getChild(i++), prev);
        }
        if (prev != null) {
            return prev.getOperand();
        }
        return null;
    }

    /**
     * Folds the children from index to the end into one selector, starting from nothing; a child
     * must exist at index.
     */
    private SelectorBase2 parseSelectorArgument(com.belvovio.editor.internal.c.a.s.internal.tokens.Token token, int index) {
        SelectorBase2 selector = parseSimpleSelector(token.getChild(index++), null);
        while (index < token.getChildCount()) {
            selector = parseSimpleSelector(token.getChild(index++), selector);
        }
        return selector;
    }

    /**
     * A type-0 token throws CssSyntaxException. Otherwise the children are folded left to right,
     * each simple selector joined with the result so far.
     */
    private SelectorBase2 parseCompoundSelector(com.belvovio.editor.internal.c.a.s.internal.tokens.Token token) {
        if (token.getType() == 0) {
            throw new CssSyntaxException(token.getText());
        }
        SelectorBase2 selector = parseSimpleSelector(token.getChild(0), null);
        if (token.getChildCount() == 1) {
            return selector;
        }
        int i = 1;
        while (i < token.getChildCount()) {
            selector = parseSimpleSelector(token.getChild(i++), selector);
        }
        return selector;
    }

    /**
     * Applies one simple-selector token to sb and returns the combined selector. A token that
     * yields an element returns that element alone when sb is null, and compound(sb, element)
     * otherwise. A token that yields a condition attaches it to sb, or to a new empty compound
     * when sb is null. A token that yields neither returns sb unchanged.
     */
    private SelectorBase2 parseSimpleSelector(com.belvovio.editor.internal.c.a.s.internal.tokens.Token token, SelectorBase2 sb) {
        SelectorBase2 element = null;
        SelectorCondition condition = null;
        switch (token.getType()) {
            case 12: 
                {
                    com.belvovio.editor.internal.c.a.s.internal.tokens.Token p = token.getChild(0);
                    String ns = null;
                    // A type-31 prefix child gives the namespace: empty when it has no children,
                    // otherwise its first child's identifier. Without a prefix, ns stays null,
                    // which is distinct from the empty namespace of a bare prefix.
                    if (p.getType() == 31) {
                        ns = (p.getChildCount() == 0) ? StringHelper.EMPTY : com.belvovio.editor.internal.c.a.s.internal.css2.CssEscapedIdentifier.getIdentifierValue(p.getChild(0));
                        p = token.getChild(1);
                    }
                    // A type-80 name gives anyElement for the namespace instead of a named
                    // element.
                    if (p.getType() == 80) {
                        element = factory.anyElement(ns);
                        break;
                    }
                    element = factory.element(ns, com.belvovio.editor.internal.c.a.s.internal.css2.CssEscapedIdentifier.getIdentifierValue(p));
                    break;
                }
            case 13: 
                {
                    if (token.getChildCount() == 0) {
                        // the pseudo-class takes the following siblings as its arguments
                        int i = token.getIndex() + 1;
                        com.belvovio.editor.internal.c.a.s.internal.tokens.Token parent = token.getParent();
                        // Each pass removes the child at i and appends it to this token. The
                        // parent shrinks each time, so i stays fixed, and the loop ends once every
                        // later sibling has moved over, in its original order.
                        while (i < parent.getChildCount()) {
                            com.belvovio.editor.internal.c.a.s.internal.tokens.Token sibling = parent.getChild(i);
                            parent.removeChild(i);
                            token.addChild(sibling);
                        }
                    }
                    int index = 0;
                    // A leading type-59 child is skipped. The next child is the pseudo-class name,
                    // and index then points at its first argument.
                    if (token.getChild(index).getType() == 59) {
                        index++;
                    }
                    String name = token.getChild(index).getText();
                    index++;
                    // The token's span chooses the lookup branch. Values outside 1 to 2 become 1,
                    // so a span of 5 or of 0 gives 1, and the default branch of the switch below
                    // is never reached.
                    int colons = token.getEnd() - token.getStart();
                    if ((colons > 2) || (colons <= 0)) {
                        colons = 1;
                    }
                    switch (colons) {
                        case 1: 
                            // In branch 1, each listed name maps to a condition from valueFactory,
                            // except link and positions 28 and above, which become elements. Names
                            // not in the list also become typed elements, so an unknown name does
                            // not fail here.
                            switch (PSEUDO_CLASSES.indexOf(StringHelper.toLower(name))) {
                                case 0: 
                                    condition = valueFactory.firstChild();
                                    break;
                                case 1: 
                                    condition = valueFactory.lastChild();
                                    break;
                                case 2: 
                                    condition = valueFactory.onlyChild();
                                    break;
                                case 3: 
                                    condition = valueFactory.firstOfType();
                                    break;
                                case 4: 
                                    condition = valueFactory.lastOfType();
                                    break;
                                case 5: 
                                    condition = valueFactory.onlyOfType();
                                    break;
                                case 6: 
                                    condition = valueFactory.root();
                                    break;
                                case 7: 
                                    // The nth forms read their expression from the children after
                                    // the first; see parseNthArguments.
                                    condition = valueFactory.nthChild(parseNthArguments(token));
                                    break;
                                case 8: 
                                    condition = valueFactory.nthLastChild(parseNthArguments(token));
                                    break;
                                case 9: 
                                    condition = valueFactory.nthOfType(parseNthArguments(token));
                                    break;
                                case 10: 
                                    condition = valueFactory.nthLastOfType(parseNthArguments(token));
                                    break;
                                case 11: 
                                    {
                                        // Every child after the first, except those of type 51,
                                        // adds one language entry.
                                        IGenericList<String> langs = new List<String>();
                                        int i = 1;
                                        while (i < token.getChildCount()) {
                                            com.belvovio.editor.internal.c.a.s.internal.tokens.Token p = token.getChild(i++);
                                            if (p.getType() == 51) {
                                                continue;
                                            }
                                            langs.addItem(p.getText());
                                        }
                                        condition = valueFactory.lang(langs);
                                        break;
                                    }
                                case 12: 
                                    {
                                        // The argument is folded from the children after the name.
                                        // A rejected argument throws CssSyntaxException with the
                                        // built condition's CSS as the message, and parseTokens
                                        // then drops the rule.
                                        SelectorBase2 arg = parseSelectorArgument(token, index);
                                        condition = valueFactory.not(arg);
                                        if (arg.getKind() == 9) {
                                            throw new CssSyntaxException(condition.toCss());
                                        }
                                        if ((arg.getKind() == 0) && (com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.isInstance2(((com.belvovio.editor.internal.c.a.s.internal.selectors.CompoundSelector2)arg).getSecond(), com.belvovio.editor.internal.c.a.s.internal.selectors2.NotSelector.class))) {
                                            throw new CssSyntaxException(condition.toCss());
                                        }
                                        break;
                                    }
                                case 13: 
                                    condition = valueFactory.enabled();
                                    break;
                                case 14: 
                                    condition = valueFactory.disabled();
                                    break;
                                case 15: 
                                    condition = valueFactory.checked();
                                    break;
                                case 16: 
                                    condition = valueFactory.indeterminate();
                                    break;
                                case 17: 
                                    condition = valueFactory.valid();
                                    break;
                                case 18: 
                                    condition = valueFactory.invalid();
                                    break;
                                case 19: 
                                    condition = valueFactory.required();
                                    break;
                                case 20: 
                                    condition = valueFactory.optional();
                                    break;
                                case 21: 
                                    condition = valueFactory.inRange();
                                    break;
                                case 22: 
                                    condition = valueFactory.outOfRange();
                                    break;
                                case 23: 
                                    condition = valueFactory.readOnly();
                                    break;
                                case 24: 
                                    condition = valueFactory.readWrite();
                                    break;
                                case 25: 
                                    // dir( takes the text of the first child after the name.
                                    condition = valueFactory.dir(token.getChild(index).getText());
                                    break;
                                case 26: 
                                    condition = valueFactory.empty();
                                    break;
                                case 27: 
                                    // link yields an element from the combinator factory, not a
                                    // condition.
                                    element = factory.link();
                                    break;
                                case 28: 
                                case 29: 
                                case 30: 
                                case 31: 
                                    element = factory.typedElement(null, name);
                                    break;
                                default: 
                                    element = factory.typedElement(null, name);
                                    break;
                            }
                            break;
                        case 2: 
                            // In branch 2, lang( is rejected with a CssSyntaxException; every
                            // other name, listed or not, becomes a typed element.
                            switch (PSEUDO_CLASSES.indexOf(StringHelper.toLower(name))) {
                                case 11: 
                                    throw new CssSyntaxException(name);
                                case 28: 
                                case 29: 
                                case 30: 
                                case 31: 
                                case 32: 
                                case 33: 
                                case 34: 
                                case 35: 
                                    element = factory.typedElement(null, name);
                                    break;
                                default: 
                                    element = factory.typedElement(null, name);
                                    break;
                            }
                            break;
                        default: 
                            break;
                    }
                    break;
                }
            case 18: 
                // Attribute tests become conditions; see parseAttributeSelector.
                condition = parseAttributeSelector(token);
                break;
            case 44: 
                element = factory.element(null, com.belvovio.editor.internal.c.a.s.internal.css2.CssEscapedIdentifier.getIdentifierValue(token));
                break;
            case 66: 
                // Ids and classes become conditions with no namespace.
                condition = valueFactory.hashSelector(null, com.belvovio.editor.internal.c.a.s.internal.css2.CssEscapedIdentifier.getIdentifierText(token));
                break;
            case 70: 
                condition = valueFactory.classSelector(null, com.belvovio.editor.internal.c.a.s.internal.css2.CssEscapedIdentifier.getIdentifierName(token));
                break;
            default: 
            	break;
        }
        if (element != null) {
            if (sb == null) {
                return element;
            }
            return factory.compound(sb, element);
        }
        if (condition != null) {
            if (sb == null) {
                sb = factory.emptyCompound();
            }
            return factory.withCondition(sb, condition);
        }
        return sb;
    }

    /**
     * Reads an optional type-31 namespace child and then the attribute name. If the name is the
     * last child, the test is for presence. Otherwise exactly three children must remain from the
     * name on (name, operator, value), or InvalidPropertyException is thrown. For example, four
     * children with a namespace give index 1, and 1 equals 4 minus 3, so the operator is child 2
     * and the value is child 3.
     */
    private SelectorCondition parseAttributeSelector(com.belvovio.editor.internal.c.a.s.internal.tokens.Token token) {
        int index = 0;
        String ns = null;
        if (token.getChild(index).getType() == 31) {
            ns = (token.getChild(index).getChildCount() == 0) ? StringHelper.EMPTY : token.getChild(index).getChild(0).getText();
            index++;
        }
        String name = token.getChild(index).getText();
        if (index == token.getChildCount() - 1) {
            return valueFactory.attributePresent(ns, name);
        }
        if (index != token.getChildCount() - 3) {
            throw new InvalidPropertyException(token.getRawText());
        }
        // The value is read as a string unit, and the operator's token type below picks the
        // factory test.
        String val = LexicalUnit.createString(null, token.getChild(index + 2).getText()).getStringValue();
        switch (token.getChild(index + 1).getType()) {
            case 72: 
                return valueFactory.attributeEquals(ns, name, val);
            case 78: 
                return valueFactory.attributePrefix(ns, name, val);
            case 81: 
                return valueFactory.attributeIncludes(ns, name, val);
            case 85: 
                return valueFactory.attributeDashMatch(ns, name, val);
            case 86: 
                return valueFactory.attributeSubstring(ns, name, val);
            case 87: 
                return valueFactory.attributeSuffix(ns, name, val);
            default: 
                // An operator type not listed throws through unexpectedTokenError.
                throw CssValueHelper.unexpectedTokenError(token.getChild(index + 1));
        }
    }

    /**
     * With exactly two children, the second child's text is the whole expression. Otherwise every
     * child from the second on is appended and the joined text is parsed. Child 0 is never part of
     * the expression.
     */
    private static com.belvovio.editor.internal.c.a.s.internal.selectors.NthExpression parseNthArguments(com.belvovio.editor.internal.c.a.s.internal.tokens.Token token) {
        if (token.getChildCount() == 2) {
            return com.belvovio.editor.internal.c.a.s.internal.selectors.NthExpression.parse(token.getChild(1).getText());
        }
        int i = 1;
        TextBuilder2 builder = new TextBuilder2();
        while (i < token.getChildCount()) {
            builder.append(token.getChild(i++));
        }
        return com.belvovio.editor.internal.c.a.s.internal.selectors.NthExpression.parse(builder.toString());
    }

    /**
     * Reports the root token and returns true when it has type 90, which tells parseTokens to skip
     * every child.
     */
    private boolean reportUnexpectedCharacter(com.belvovio.editor.internal.c.a.s.internal.tokens.Token doc) {
        if (doc.getType() == 90) {
            reportInvalidCharacter(doc.getText());
            return true;
        }
        return false;
    }
}
