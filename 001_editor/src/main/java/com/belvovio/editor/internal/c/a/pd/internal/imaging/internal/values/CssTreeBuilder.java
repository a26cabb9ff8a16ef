/*
 * Turns CSS text or a byte stream into a rule container, and a bare declaration list into style
 * declarations, by walking the node tree that CssParser builds. parseStatements sends each
 * top-level child, by its node kind, to a per-statement method. These methods report rule starts,
 * selectors, declarations and block ends to the handler sink, while each parsed property goes to
 * currentRuleFactory. parseSelectorList and parseCharset swap currentRuleFactory for a while and
 * restore it in finally blocks. Parse problems go to the logger from the StyleResolver instead of
 * escaping, and parseStatements, parseCharset and parseImport read results back through a cast of
 * handler to CssRuleBuilder.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css.CounterStyleRule;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css.StyleResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css.CssRuleFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css.CssStyleElement;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css.DefaultPropertyStore;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.mediaquery.CssMediaCondition;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.selectors.CssDeclaration;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.selectors.Selector2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.selectors.SelectorComponent;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.selectors.SelectorFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.selectors.SelectorPseudoFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.selectors.SequenceSelector;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.selectors.NotSelector;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TypeResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.flags.TokenSource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.flags.CharSource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.flags.StreamCharSource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.flags.ParseNode;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css.RuleList;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.StyleDeclarations;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssRuleContainer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssNode;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssRuleCssObjectValueNode;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.ExternalResource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.ExternalResourceRequest;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dom.Node2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css3.CssParser;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css3.BufferedCharSource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.parser.EscapedString;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.syntax.TreeNode;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.syntax.PdfObjectHolder;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.css.imaging.internal.style.VendorPrefix;
import com.belvovio.editor.internal.css.imaging.internal.style.VendorPrefixes;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.nth.NthExpression;
import com.belvovio.editor.internal.io.streams.MemoryStream2;
import com.belvovio.editor.internal.io.streams.Stream2;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ItemList;

import java.util.Iterator;

/**
 * The constructor creates the handler once and parseStatements does not reset it, so every parse
 * on one instance feeds the same sink. For that reason parseImport builds a fresh builder for each
 * nested sheet.
 */
public class CssTreeBuilder implements CssNodeFactory {
    /**
     * Message template whose {0} is filled through StringUtils.format, either with a keyword from
     * CssParser.getKeywordList() or with raw node text.
     */
    private static final String unexpectedTokenMessage = "Unexpected token type '{0}'.";
    /**
     * Receives the structural events (startDocument, startRule, addValues, endBlock and the like)
     * that the parse methods emit in tree order.
     */
    private CssStyleSink handler;
    /**
     * Target of applyProperty for every parsed declaration. It starts as the same CssRuleBuilder
     * as handler and is swapped temporarily for declaration-only or descriptor parsing.
     */
    private DeclarationBlock currentRuleFactory;
    /**
     * Logger taken from the StyleResolver; addError is used for unexpected throwables and
     * addMessage for ordinary parse complaints.
     */
    private final StyleOwner errorHandler;
    private final SelectorFactory selectorFactory = SelectorFactory.create();
    private final SelectorPseudoFactory valueFactory = SelectorPseudoFactory.create();
    private final CssRuleFactory declarationFactory = CssRuleFactory.create();
    private final StyleResolver styleSheetContext;
    private final Node2 resourceLoader;
    /**
     * The position of a name in this table is the case label used in parseSimpleSelector. For
     * example, "nth-child(" sits at index 8 and "dir(" at index 26. Inserting or reordering
     * entries shifts those labels. Entries after "empty" (index 27) have no dedicated case and
     * become generic pseudo-class selectors.
     */
    private static final KeywordTable PSEUDO_CLASS_NAMES = new KeywordTable("first-child", "last-child", "only-child", "first-of-type", "last-of-type", "only-of-type", "root", "link", "nth-child(", "nth-last-child(", "nth-of-type(", "nth-last-of-type(", "lang(", "not(", "enabled", "disabled", "checked", "indeterminate", "valid", "invalid", "required", "optional", "in-range", "out-of-range", "read-only", "read-write", "dir(", "empty", "target", "selection", "hover", "focus", "first-line", "first-letter", "before", "after");

    public CssTreeBuilder(StyleResolver styleSheetContext) {
        // Builds the parser without a resource loader.
        this(styleSheetContext, null);
    }

    public CssTreeBuilder(StyleResolver styleSheetContext, Node2 resourceLoader) {
        errorHandler = styleSheetContext.getLogger();
        this.styleSheetContext = styleSheetContext;
        this.resourceLoader = resourceLoader;
        // One CssRuleBuilder serves as both the event sink and the property target, so by default
        // structural events and applied properties land in the same object.
        CssRuleBuilder handler = new CssRuleBuilder(this, styleSheetContext, resourceLoader);
        this.handler = handler;
        this.currentRuleFactory = handler;
    }

    @Override
    public void setHandler(CssStyleSink value) {
        // Only the event sink is replaced; currentRuleFactory keeps the CssRuleBuilder created in
        // the constructor.
        handler = value;
    }

    @Override
    public CssRuleContainer parseStyleSheet(String value) {
        // Chains CharSource, BufferedCharSource, TokenSource and CssParser, then parses the head
        // node. Any Throwable is logged, and an empty style element with media "all" is returned
        // instead. That element comes from the owner element's style factory and is initialized
        // with the same context and loader, so callers always receive a container.
        try {
            return parseStatements(new CssParser(new TokenSource(new BufferedCharSource(new CharSource(value)))).getHeadNode());
        } catch (Throwable exp) {
            reportError(exp);
            CssStyleElement cssNode = (CssStyleElement) ((CssRuleCssObjectValueNode) resourceLoader.getOwnerElement().getStyleFactory()).createElement(StringUtils.EMPTY, "all");
            cssNode.initialize(styleSheetContext, resourceLoader);
            return cssNode;
        }
    }

    @Override
    public CssRuleContainer parseStyleSheet(Stream2 value) {
        try {
            // Same pipeline as the string overload, but characters are read from the stream
            // through StreamCharSource; failures fall back to the same empty "all" element.
            return parseStatements(new CssParser(new TokenSource(new BufferedCharSource(new StreamCharSource(value)))).getHeadNode());
        } catch (Throwable exp) {
            reportError(exp);
            CssStyleElement cssNode = (CssStyleElement) ((CssRuleCssObjectValueNode) resourceLoader.getOwnerElement().getStyleFactory()).createElement(StringUtils.EMPTY, "all");
            cssNode.initialize(styleSheetContext, resourceLoader);
            return cssNode;
        }
    }

    @Override
    public StyleDeclarations parseSelectors(String value) {
        try {
            // Parses the body node rather than the head node, as used for inline declaration
            // lists. On any failure the error is logged and an empty DefaultPropertyStore for this
            // context is returned.
            return parseSelectorList(new CssParser(new TokenSource(new BufferedCharSource(new CharSource(value)))).getBodyNode());
        } catch (Throwable exp) {
            reportError(exp);
            return new DefaultPropertyStore(styleSheetContext);
        }
    }

    @Override
    public CssRuleFactory getDeclarationFactory() {
        return declarationFactory;
    }

    private void reportError(Throwable testValue) {
        // The original throwable is kept as the cause and reported through addError.
        errorHandler.addError(new ParserException(testValue.getMessage(), testValue));
    }

    private void reportError(com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.Exception testValue) {
        // Overload for the package's own exception type; only its message is kept, and it is
        // reported through addMessage.
        errorHandler.addMessage(new ParserException(testValue.getMessage()));
    }

    private void reportMessage(String message) {
        errorHandler.addMessage(new ParserException(message));
    }

    private void reportInvalidCharacter(String text) {
        // Formats the offending text into a fixed message and logs it as a message, not an error.
        errorHandler.addMessage(new ParserException(StringUtils.format("The character '{0}' is not valid in the current state.", new Object[]{text})));
    }

    CssRuleContainer parseStatements(TreeNode model) {
        // startDocument is always paired with the endDocument below, even when tryParseCharset
        // rejects the whole tree and no statement is parsed.
        handler.startDocument();
        if (!tryParseCharset(model)) {
            // getDepth is used throughout as the number of children of a node.
            int nodeSize = model.getDepth();
            for (int i = 0; i < nodeSize; i++) {
                try {
                    parseStatement(model.getChild(i));
                } catch (UnexpectedEndException exp) {
                    reportError(exp);
                } catch (InvalidValueException exp) {
                    reportError(exp);
                }
            }
        }
        handler.endDocument();
        // The finished rule is read back through a cast, so this relies on handler still being a
        // CssRuleBuilder.
        return ((CssRuleBuilder) handler).getRule();
    }

    StyleDeclarations parseSelectorList(TreeNode keywordList) {
        // The current property target is saved so it can be put back afterwards. Meanwhile a fresh
        // PropertyAssigner collects every applyProperty call, and its getName result is returned.
        DeclarationBlock factory = currentRuleFactory;
        try {
            PropertyAssigner instance = new PropertyAssigner(styleSheetContext, resourceLoader);
            currentRuleFactory = instance;
            for (int i = 0; i < keywordList.getDepth(); ) {
                TreeNode node = keywordList.getChild(i++);
                // Only children of kind 101 are parsed as declaration blocks; any other child is
                // skipped without a message.
                if (101 == node.size()) {
                    parseDeclarations(node);
                }
            }
            return instance.getName();
        } finally {
            // Restores the saved target even when parsing throws, so later declarations do not
            // keep going into the temporary PropertyAssigner.
            if (!TypeResolver.referenceEquals(currentRuleFactory, factory)) {
                currentRuleFactory = factory;
            }

        }
    }

    void parseStatement(TreeNode keywordList) {
        // The node kind returned by size() selects the statement parser. Kinds 53, 56 and 0 are
        // logged with their text, and any other unlisted kind is ignored silently.
        int tokenType = keywordList.size();
        if (tokenType == 41) {
            parsePage(keywordList);
        } else if (tokenType == 67) {
            parseStyleRule(keywordList);
        } else if (tokenType == 47) {
            parseImport(keywordList);
        } else if (tokenType == 18) {
            parseComment(keywordList);
        } else if (tokenType == 10) {
            parseText(keywordList);
        } else if (tokenType == 25) {
            parseCharset(keywordList);
        } else if (tokenType == 97) {
            parseExpression(keywordList);
        } else if (tokenType == 84) {
            parseMediaRule(keywordList);
        } else if (tokenType == 74) {
            parseNamespace(keywordList);
        } else {
            if (tokenType == 53) {
                reportMessage(keywordList.getText());
            } else {
                if (tokenType == 56) {
                    reportMessage(keywordList.getText());
                } else {
                    if (tokenType == 0) {
                        reportMessage(keywordList.getText());
                    }
                }
            }
        }
    }

    void parseStyleRule(TreeNode keywordList) {
        try {
            // The first loop collects media conditions from kind-68 children and stops at the
            // first kind-97 child, dropping conditions that parse to null. The second loop resumes
            // at that same index and parses each kind-97 child as a nested statement. For example,
            // children [68, 68, 97, 97] yield two conditions and then two nested rules.
            ObjectList<CssMediaCondition> comments = new ObjectList<CssMediaCondition>();
            int i = 0;
            for (; i < keywordList.getDepth(); i++) {
                TreeNode node = keywordList.getChild(i);
                if (node.size() == 68) {
                    CssMediaCondition con = (new MediaQueryParser()).parseMediaQueries(node);
                    if (con != null) {
                        comments.addItem(con);
                    }
                } else if (node.size() == 97) {
                    break;
                }
            }
            handler.addComments(comments);
            for (; i < keywordList.getDepth(); i++) {
                TreeNode node2 = keywordList.getChild(i);
                if (node2.size() == 97) {
                    parseStatement(node2);
                }
            }
            // When a ParserException is thrown, endBlock is skipped and the error is only logged.
            handler.endBlock();
        } catch (ParserException exp) {
            reportError(exp);
        }
    }

    void parseCharset(TreeNode keywordList) {
        // A node without children produces nothing, not even an empty block.
        if (keywordList.getDepth() == 0) {
            return;
        }
        TreeNode node = keywordList.getChild(0);
        // Child 0 is expected to be kind 45, and its label is used below. Child 1 is expected to
        // be kind 101, holding the declarations. A mismatch is logged but processing still
        // continues with that child.
        if (node.size() != 45) {
            reportMessage(StringUtils.format(unexpectedTokenMessage, new Object[]{CssParser.getKeywordList()[keywordList.size()]}));
        }
        String encoding = node.getLabel();
        node = keywordList.getChild(1);
        if (node.size() != 101) {
            reportMessage(StringUtils.format(unexpectedTokenMessage, new Object[]{CssParser.getKeywordList()[keywordList.size()]}));
        }
        try {
            // The label opens a new rule through addSelector, and the node on top of the builder
            // is then taken as a CounterStyleRule. The declarations are sent to a
            // CounterStyleDescriptorHandler for that rule instead of to the normal property
            // target.
            handler.addSelector(encoding);
            CounterStyleRule rule = (CounterStyleRule) ((CssRuleBuilder) handler).peekNode();
            currentRuleFactory = new CounterStyleDescriptorHandler(rule);
            parseDeclarations(node);
            handler.endBlock();
        } finally {
            // Resets the target to handler itself rather than to a saved previous value, unlike
            // parseSelectorList.
            if (!TypeResolver.referenceEquals(currentRuleFactory, handler)) {
                currentRuleFactory = handler;
            }
        }
    }

    void parsePage(TreeNode keywordList) {
        // endRule is sent before any declarations. If the node has children, its first child is
        // parsed as the declaration block even when it is not kind 101, after the mismatch is
        // logged.
        handler.endRule();
        if (keywordList.getDepth() != 0) {
            TreeNode pageNode = keywordList.getChild(0);
            if (pageNode.size() != 101) {
                reportMessage(StringUtils.format(unexpectedTokenMessage, new Object[]{CssParser.getKeywordList()[keywordList.size()]}));
            }
            parseDeclarations(pageNode);
        }
        handler.endBlock();
    }

    void parseNamespace(TreeNode keywordList) {
        String prefix = null;
        TreeNode urlNode = null;
        // With one child, the prefix is empty and that child is the URL node. Otherwise child 0's
        // text is the prefix and child 1 holds the URL.
        if (keywordList.getDepth() == 1) {
            urlNode = keywordList.getChild(0);
            prefix = StringUtils.EMPTY;
        } else {
            prefix = keywordList.getChild(0).getText();
            urlNode = keywordList.getChild(1);
        }
        String url = null;
        // A kind-113 node is read as a function-form term; anything else is treated as a quoted
        // string built from the node's raw text.
        if (urlNode.size() == 113) {
            url = CssTerm.createFormattedFunction(null, urlNode).getStringValue();
        } else {
            url = CssTerm.createQuotedString(null, urlNode.getText()).getStringValue();
        }
        handler.addDeclaration(prefix, url);
    }

    void parseComment(TreeNode keywordList) {
        // The comment text is cut out of the node text with the fixed offsets 10 and length minus
        // 12 passed to StringUtils.substring, so this depends on the node text being long enough
        // for those offsets.
        String comment = StringUtils.substring(keywordList.getText(), 10, keywordList.getText().length() - 12);
        handler.addProperty(comment);
        handler.endBlock();
    }

    void parseImport(TreeNode keywordList) {
        String url = null;
        ObjectList<CssMediaCondition> rules = new ObjectList<CssMediaCondition>();
        // Walks the children through a TokenIterator built with TokenFilter.of(22, 98, 100). A
        // kind-105 or kind-113 token sets the URL, and the last one seen wins. Each kind-68 token
        // adds its media conditions, including a null result, which parseStyleRule would drop. A
        // kind-0 token logs the node text and aborts before any rule is added.
        TokenIterator importTokens = new TokenIterator(keywordList, TokenFilter.of(22, 98, 100));
        while (importTokens.hasNext()) {
            TreeNode node = importTokens.getCurrent();
            switch (node.size()) {
                case 105:
                    url = CssTerm.createQuotedString(null, node.getText()).getStringValue();
                    break;
                case 113:
                    url = CssTerm.createFormattedFunction(null, node).getStringValue();
                    break;
                case 68:
                    rules.addItem((new MediaQueryParser()).parseMediaQueries(node));
                    break;
                case 0:
                    reportError(ErrorFactory.fromMessage(keywordList.getText()));
                    return;
            }
        }
        // An @import may only follow other @import or @charset rules.
        RuleList ruleList = ((CssStyleElement) ((CssRuleBuilder) handler).getRule()).getRules();
        // Every rule already in the sheet must be of kind 2 or 3. For example, existing kinds [2,
        // 3] allow the import, while [2, 1] log an error naming the line and skip the import.
        if (ruleList.getCount() != 0L) {
            Iterator iterator = ruleList.iterator();
            while (iterator.hasNext()) {
                CssNode node = (CssNode) iterator.next();
                if (3 != node.getKind() && 2 != node.getKind()) {
                    reportError(ErrorFactory.fromMessage(StringUtils.format("Invalid @import position at line {0}.", new Object[]{Integer.valueOf(keywordList.getLine())})));
                    return;
                }
            }
        }
        // The import rule is registered before the resource is fetched, through the root node's
        // loader, with a request for the URL. Non-empty content is parsed by a separate
        // CssTreeBuilder with its own CssRuleBuilder, so this builder's state is untouched. The
        // result is named after the URL and added. Null or empty content adds nothing, but the
        // block is still closed.
        handler.addImportRule(url, rules);
        ExternalResource resource = styleSheetContext.getRootNode().getLoader().load(styleSheetContext,
                new ExternalResourceRequest(url));
        if (resource.getContent() != null && resource.getContent().length != 0) {
            MemoryStream2 stream = new MemoryStream2(resource.getContent());
            try {
                CssStyleElement parsedRule = (CssStyleElement) new CssTreeBuilder(styleSheetContext).parseStyleSheet(stream);
                parsedRule.setName(url);
                handler.addMedia(parsedRule);
            } finally {
                // The memory stream is disposed even when the nested parse or addMedia throws.
                stream.dispose();
            }
        }
        handler.endBlock();
    }

    void parseMediaRule(TreeNode keywordList) {
        // endStyle is sent before the children are read. Kind-45 and kind-90 children are folded
        // into one selector chain through parseSimpleSelector. A kind-101 child is parsed at once,
        // so its properties reach currentRuleFactory before the selector is handed over with
        // addValues.
        handler.endStyle();
        Selector2 selector = null;
        for (int i = 0; i < keywordList.getDepth(); ) {
            TreeNode n = keywordList.getChild(i++);
            switch (n.size()) {
                case 45:
                case 90:
                    selector = parseSimpleSelector(n, selector);
                    break;
                case 101:
                    parseDeclarations(n);
                    break;
                default:
                    // Unknown child kinds are logged and skipped; the loop goes on with the next
                    // child.
                    reportMessage(StringUtils.format(unexpectedTokenMessage, new Object[]{CssParser.getKeywordList()[keywordList.size()]}));
                    break;
            }
        }
        if (selector != null) {
            handler.addValues(new CssDeclaration[]{selector});
        }
        handler.endBlock();
    }

    void parseText(TreeNode keywordList) {
        TextBuilder2 builder = new TextBuilder2();
        // A leaf node contributes its own label. Otherwise the labels of all children are
        // concatenated in order, with no separator.
        if (keywordList.getDepth() == 0) {
            builder.append(keywordList.getLabel());
        } else {
            int i = 0;
            while (i < keywordList.getDepth()) {
                builder.append(keywordList.getChild(i++).getLabel());
            }
        }
        handler.addImport(builder.toString());
        handler.endBlock();
    }

    void parseExpression(TreeNode keywordList) {
        ObjectList<Selector2> selectors = new ObjectList<Selector2>();
        // Child 0 is always the first selector. Kinds 5, 19, 30 and 89 consume the next child as
        // the right operand of and, combine, join or sibling. A kind-99 child ends the current
        // selector and is itself parsed as the next one. A kind-101 child is remembered as the
        // declarations and stops the loop. Other kinds are skipped.
        Selector2 selector = parseCombinedSelector(keywordList.getChild(0));
        TreeNode valueNode = null;
        boolean isValueIncluded = false;
        for (int i = 1; ; ) {
            TreeNode n = keywordList.getChild(i);
            switch (n.size()) {
                case 5:
                    selector = selectorFactory.and(selector, parseCombinedSelector(keywordList.getChild(++i)));
                    break;
                case 19:
                    selector = selectorFactory.combine(selector, parseCombinedSelector(keywordList.getChild(++i)));
                    break;
                case 30:
                    selector = selectorFactory.join(selector, parseCombinedSelector(keywordList.getChild(++i)));
                    break;
                case 89:
                    selector = selectorFactory.sibling(selector, parseCombinedSelector(keywordList.getChild(++i)));
                    break;
                case 101:
                    valueNode = n;
                    isValueIncluded = true;
                    break;
                // Example: for children [A, 19, B, 99(C), 101], the list becomes [combine(A, B),
                // C], and the 101 node is then parsed as declarations.
                case 99:
                    selectors.addItem(selector);
                    selector = parseCombinedSelector(n);
                    break;
                case 56:
                case 0:
                    // This is caught per statement in parseStatements, so the whole rule is
                    // dropped, including any selectors gathered so far.
                    throw new UnexpectedEndException(n.getText());
            }
            i++;
            // The loop exits after the declaration block even if more children follow, or once the
            // children run out.
            if (i >= keywordList.getDepth() || isValueIncluded)
                break;
        }
        // startRule, then the selector list, then the declarations, then endBlock. The
        // declarations must come after addValues so the properties attach to the rule that was
        // just opened.
        handler.startRule();
        selectors.addItem(selector);
        handler.addValues((CssDeclaration[]) selectors.toArray(new CssDeclaration[0]));
        if (valueNode != null) {
            parseDeclarations(valueNode);
        }
        handler.endBlock();
    }

    void parseDeclarations(TreeNode keywordList) {
        // A kind-0 child logs its text and abandons the rest of the block. Other children that are
        // not kind 29 are logged but do not stop the loop, and each kind-29 child is parsed as a
        // single declaration.
        int depth = keywordList.getDepth();
        for (int i = 0; i < depth; i++) {
            TreeNode node = keywordList.getChild(i);
            if (node.size() == 0) {
                reportMessage(StringUtils.format(unexpectedTokenMessage, new Object[]{node.getText()}));
                return;
            }
            if (node.size() != 29) {
                reportMessage(StringUtils.format(unexpectedTokenMessage,
                        new Object[]{CssParser.getKeywordList()[node.size()]}));
            } else {
                parseDeclaration(node);
            }
        }
    }

    void parseDeclaration(TreeNode keywordList) {
        // A declaration needs more than one child, at least a name and a value list.
        if (keywordList.getDepth() <= 1) {
            reportMessage("Invalid property declaration.");
            return;
        }
        // Expected child order is an optional 117, then an optional 39 holding the priority word,
        // then the 45 name, then the 116 value list. For example, [39, 45, 116] gives an important
        // property.
        int index = 0;
        CssTerm2 headTerm = null;
        boolean important = false;
        TreeNode node = keywordList.getChild(index);
        if (node.size() == 117) {
            node = keywordList.getChild(++index);
        }
        if (node.size() == 39) {
            // The priority word is compared case-insensitively with "important". Any other word
            // logs an "Undefined rule" message and drops the whole declaration.
            if (!"important".equals(StringUtils.toLowerCase(node.getChild(0).getText()))) {
                reportMessage(StringUtils.format("Undefined rule !'{0}'", new Object[]{node.getChild(0).getText()}));
                return;
            }
            important = true;
            node = keywordList.getChild(++index);
        }
        if (node.size() == 45) {
            // The property name is the decoded form of the escaped identifier, not the raw token
            // text.
            String propertyName = ((EscapedString) ((PdfObjectHolder) node).getParseNode()).getDecodedValue();
            node = keywordList.getChild(++index);
            if (node.size() == 116) {
                try {
                    int i = 0;
                    // Each value token is parsed with the previous term and linked after it, so
                    // headTerm ends up as the last term. getFirst then walks back to the head, and
                    // a single term has no previous and is kept as is.
                    for (int l = node.getDepth(); i < l; i++) {
                        headTerm = parseTerm(node.getChild(i), headTerm);
                    }
                    if (headTerm != null && headTerm.getPrevious() != null) {
                        headTerm = headTerm.getFirst();
                    }
                    // splitPrefix fills the one-element arrays as out parameters. When it returns
                    // true, the name with the vendor prefix removed is applied; otherwise the
                    // original name is kept.
                    VendorPrefix[] pref = new VendorPrefix[]{VendorPrefix.NONE};
                    String[] st = new String[]{null};
                    if (VendorPrefixes.splitPrefix(propertyName, pref, st)) {
                        propertyName = st[0];
                    }
                    currentRuleFactory.applyProperty(propertyName, headTerm, important);
                } catch (UnexpectedEndException exp) {
                    // An unexpected end is rethrown so parseStatements drops the whole statement.
                    // Other parser errors only drop this one property after being logged.
                    throw exp;
                } catch (ParserException exp) {
                    reportError(exp);
                }
            } else {
                reportMessage(StringUtils.format(unexpectedTokenMessage,
                        new Object[]{CssParser.getKeywordList()[keywordList.size()]}));
            }
        } else {
            reportMessage(StringUtils.format(unexpectedTokenMessage,
                    new Object[]{CssParser.getKeywordList()[node.size()]}));
        }
    }

    CssTerm2 parseTerm(TreeNode token, CssTerm2 prevTerm) {
        CssTerm2 term = null;
        // A token without a parse node cannot be turned into a term and fails as an invalid token.
        ParseNode parseNode = ((PdfObjectHolder) token).getParseNode();
        if (parseNode == null) {
            throw ErrorFactory.invalidToken(token.size(), token.getText());
        }
        // The term text is the decoded value when the parse node is an EscapedString, and the
        // node's name otherwise.
        EscapedString ident = TypeHelper.castTo(parseNode, EscapedString.class);
        String se;
        if (ident != null) {
            se = ident.getDecodedValue();
        } else {
            se = parseNode.getName();
        }
        switch (token.size()) {
            case 45:
                // Both the raw token length (7) and the case-sensitive decoded value must match.
                // So an escaped spelling whose raw text is longer than 7 characters still becomes
                // an ordinary identifier, and "INHERIT" does too.
                if (token.getText().length() == 7 && "inherit".equals(se)) {
                    term = CssTerm.createStringTerm(prevTerm, (short) 12, "inherit");
                } else {
                    term = CssTerm.createIdent(prevTerm, se);
                }
                break;
            case 63:
                term = CssTerm.createSpaceList(prevTerm, token);
                break;
            case 42:
                term = parseFunction(token, prevTerm);
                break;
            case 31:
            case 79:
            case 87:
                term = CssTerm.createNumeric(prevTerm, token);
                break;
            case 103:
                term = CssTerm.createStringTerm(prevTerm, (short) 4, se);
                break;
            case 105:
                term = CssTerm.createQuotedString(prevTerm, se);
                break;
            case 113:
                term = CssTerm.createFormattedFunction(prevTerm, token);
                break;
            case 44:
                term = CssTerm.createHexColor(prevTerm, token);
                break;
            case 22:
                // Kind 22 always yields a string term of type 0 with the text ",", whatever the
                // token text is.
                term = CssTerm.createStringTerm(prevTerm, (short) 0, ",");
                break;
            case 88:
                term = CssTerm.createStringTerm(prevTerm, (short) 1, se);
                break;
            case 69:
                term = CssTerm.createStringTerm(prevTerm, (short) 2, se);
                break;
            case 0:
                // Kind 0 raises UnexpectedEndException, which parseDeclaration rethrows. Every
                // other unlisted kind raises the invalid-token error, which parseDeclaration only
                // logs.
                throw new UnexpectedEndException(token.getText());
            default:
                throw ErrorFactory.invalidToken(token.size(), token.getText());
        }
        return term;
    }

    CssTerm2 parseFunction(TreeNode functionNode, CssTerm2 prevTerm) {
        CssTerm2 args = null;
        String functionId = functionNode.getText();
        // Arguments are built from the first child only, as a term group, and a function node
        // without children gets null arguments.
        if (functionNode.getDepth() != 0) {
            args = parseTermGroup(functionNode.getChild(0));
        }
        // The first two characters pick a candidate before the full prefix is checked with
        // StringUtils.startsWith using mode 3. "rect(" gives function type 38 and "rgb(" type 27,
        // and everything else keeps its full text as a named function. For example, "red(" passes
        // the 'r','e' branch but fails the "rect(" test, so it becomes a named function.
        switch (functionId.charAt(0)) {
            case 'R':
            case 'r':
                switch (functionId.charAt(1)) {
                    case 'E':
                    case 'e':
                        if (StringUtils.startsWith(functionId, "rect(", (short) 3)) {
                            return CssTerm.createFunction(prevTerm, (short) 38, args);
                        }
                        return CssTerm.createNamedFunction(prevTerm, functionId, args);
                    case 'G':
                    case 'g':
                        if (StringUtils.startsWith(functionId, "rgb(", (short) 3)) {
                            return CssTerm.createFunction(prevTerm, (short) 27, args);
                        }
                        return CssTerm.createNamedFunction(prevTerm, functionId, args);
                }
                return CssTerm.createNamedFunction(prevTerm, functionId, args);
        }
        return CssTerm.createNamedFunction(prevTerm, functionId, args);
    }

    CssTerm2 parseTermGroup(TreeNode nested) {
        // The argument group must be a kind-116 list. The terms are linked in order, the head of
        // the chain is returned, and an empty group gives null.
        if (nested.size() != 116) {
            throw ErrorFactory.invalidToken(nested.size(), nested.getText());
        }
        int i = 0;
        CssTerm2 prevTerm = null;
        for (int l = nested.getDepth(); i < l; i++) {
            prevTerm = parseTerm(nested.getChild(i), prevTerm);
        }
        return (prevTerm != null) ? prevTerm.getFirst() : null;
    }

    Selector2 combineSelectors(TreeNode node, int i) {
        // Starts at child i, which must exist, and folds each following child into the same
        // compound selector. parseSimpleSelector is used for :not( with the index just past the
        // pseudo-class name.
        Selector2 result = parseSimpleSelector(node.getChild(i++), null);
        for (int l = node.getDepth(); i < l; i++) {
            result = parseSimpleSelector(node.getChild(i), result);
        }
        return result;
    }

    Selector2 parseCombinedSelector(TreeNode keywordList) {
        // This checks the node's own kind, not a child's, and rejects kind 0.
        if (keywordList.size() == 0) {
            throw new InvalidValueException(keywordList.getText());
        }

        // Children are folded left to right, so each simple selector is added onto the chain built
        // from the ones before it.
        Selector2 result = parseSimpleSelector(keywordList.getChild(0), null);
        if (keywordList.getDepth() == 1) {
            return result;
        }
        int i = 1;
        for (int l = keywordList.getDepth(); i < l; i++) {
            result = parseSimpleSelector(keywordList.getChild(i), result);
        }
        return result;
    }

    Selector2 parseSimpleSelector(TreeNode keywordList, Selector2 selector) {
        SelectorComponent component = null;
        // Each case produces either a standalone selector (_selector) or a component. A standalone
        // selector is sequenced after the incoming selector. A component is attached to the
        // incoming selector, or to a new universal selector when there is none. Unlisted kinds
        // return the incoming selector unchanged.
        Selector2 _selector = null;

        switch (keywordList.size()) {
            case 45:
                _selector = selectorFactory.namespacedElement(null, EscapedString.getRawName(keywordList));
                break;
            case 20:
                component = valueFactory.attributeEquals(null, EscapedString.getNameWithoutSlashAlt(keywordList));
                break;
            case 44:
                component = valueFactory.attributeContains(null, EscapedString.getNameWithoutSlash(keywordList));
                break;
            case 33: {
                TreeNode n = keywordList.getChild(0);
                String ns = null;
                // An optional kind-78 first child carries the namespace, which is empty when it
                // has no child and that child's raw name otherwise. Without it ns stays null. The
                // next child of kind 8 gives an element selector without a name; any other child
                // names the element.
                if (n.size() == 78) {
                    ns = (n.getDepth() == 0) ? StringUtils.EMPTY : EscapedString.getRawName(n.getChild(0));
                    n = keywordList.getChild(1);
                }
                if (n.size() == 8) {
                    _selector = selectorFactory.element(ns);
                    break;
                }
                _selector = selectorFactory.namespacedElement(ns, EscapedString.getRawName(n));
                break;
            }
            case 90: {
                // A pseudo-class node without children takes over the siblings that follow it.
                if (keywordList.getDepth() == 0) {
                    // removeChildAt(j) shifts the remaining siblings down, so j stays fixed while
                    // the parent shrinks until its depth reaches j. For example, parent [X, P, Y,
                    // Z] with P at index 1 ends as [X, P], and P gains [Y, Z] in order. Callers
                    // that re-read the parent's depth see the shorter list.
                    int j = keywordList.getIndex() + 1;
                    TreeNode parent = keywordList.getParent();
                    while (j < parent.getDepth()) {
                        TreeNode item = parent.getChild(j);
                        parent.removeChildAt(j);
                        keywordList.addChild(item);
                    }
                }
                int idx = 0;
                // A leading kind-117 child is skipped before reading the name. After the name, idx
                // points at the first argument child, which is used by :not( and dir(.
                if (keywordList.getChild(idx).size() == 117) {
                    idx++;
                }
                String name = keywordList.getChild(idx).getText();
                VendorPrefix[] pref = new VendorPrefix[]{VendorPrefix.NONE};
                String[] st = new String[]{null};
                if (VendorPrefixes.splitPrefix(name, pref, st)) {
                    name = st[0];
                }
                idx++;
                // The span between end and start index chooses the lookup. A span of exactly 2
                // uses the second table, and any other span, such as 0 or 5, is treated as 1.
                int sizeCount = keywordList.getEndIndex() - keywordList.getStartIndex();
                if (sizeCount > 2 || sizeCount <= 0) {
                    sizeCount = 1;
                }
                switch (sizeCount) {
                    case 1: {
                        // The name is lowercased before lookup, so functional names match only
                        // with their "(" included. For example, "nth-child(" gives 8 and an nth
                        // component, "Hover" gives 30, and unknown names give a generic
                        // pseudo-class selector.
                        int index = PSEUDO_CLASS_NAMES.indexOf(StringUtils.toLowerCase(name));
                        switch (index) {
                            case 0:
                                component = valueFactory.firstChild();
                                break;
                            case 1:
                                component = valueFactory.lastChild();
                                break;
                            case 2:
                                component = valueFactory.onlyChild();
                                break;
                            case 3:
                                component = valueFactory.firstOfType();
                                break;
                            case 4:
                                component = valueFactory.lastOfType();
                                break;
                            case 5:
                                component = valueFactory.onlyOfType();
                                break;
                            case 6:
                                component = valueFactory.root();
                                break;
                            case 7:
                                component = valueFactory.link();
                                break;
                            case 8:
                                component = valueFactory.nthChild(getPseudoArgument(keywordList));
                                break;
                            case 9:
                                component = valueFactory.nthLastChild(getPseudoArgument(keywordList));
                                break;
                            case 10:
                                component = valueFactory.nthOfType(getPseudoArgument(keywordList));
                                break;
                            case 11:
                                component = valueFactory.nthLastOfType(getPseudoArgument(keywordList));
                                break;
                            case 12: {
                                // Language tags are the texts of all children from index 1,
                                // skipping kind-22 separators.
                                ItemList<String> langs = new ObjectList<String>();
                                int i = 1;
                                for (int l = keywordList.getDepth(); i < l; i++) {
                                    TreeNode n = keywordList.getChild(i);
                                    if (n.size() == 22)
                                        continue;
                                    langs.addItem(n.getText());
                                }
                                component = valueFactory.lang(langs);
                                break;
                            }
                            case 13: {
                                // The inner selector is built from the argument children. It is
                                // rejected when its type is 9, or when it is a sequence of type 0
                                // whose right side is itself a NotSelector. In both cases the
                                // error carries the component's name.
                                Selector2 s = combineSelectors(keywordList, idx);
                                component = valueFactory.not(s);
                                if (s.getType() == 9)
                                    throw new InvalidValueException(component.getName());
                                if (s.getType() == 0 &&
                                        TypeHelper.isInstance(((SequenceSelector) s).getRight(), NotSelector.class)) {
                                    throw new InvalidValueException(component.getName());
                                }
                                break;
                            }
                            case 26:
                                // Takes the single child right after the name as the direction
                                // text.
                                component = valueFactory.dir(keywordList.getChild(idx).getText());
                                break;
                            case 14:
                                component = valueFactory.enabled();
                                break;
                            case 15:
                                component = valueFactory.disabled();
                                break;
                            case 16:
                                component = valueFactory.checked();
                                break;
                            case 17:
                                component = valueFactory.indeterminate();
                                break;
                            case 18:
                                component = valueFactory.valid();
                                break;
                            case 19:
                                component = valueFactory.invalid();
                                break;
                            case 20:
                                component = valueFactory.required();
                                break;
                            case 21:
                                component = valueFactory.optional();
                                break;
                            case 22:
                                component = valueFactory.inRange();
                                break;
                            case 23:
                                component = valueFactory.outOfRange();
                                break;
                            case 24:
                                component = valueFactory.readOnly();
                                break;
                            case 25:
                                component = valueFactory.readWrite();
                                break;
                            case 27:
                                component = valueFactory.empty();
                                break;
                            default:
                                _selector = selectorFactory.pseudoClass(null, name);
                                break;
                        }
                        break;
                    }
                    case 2: {
                        // For a span of 2, only "lang(" is rejected; every other name becomes a
                        // generic pseudo-class selector.
                        int index = PSEUDO_CLASS_NAMES.indexOf(StringUtils.toLowerCase(name));
                        switch (index) {
                            case 12:
                                throw new InvalidValueException(name);
                            default:
                                _selector = selectorFactory.pseudoClass(null, name);
                                break;
                        }
                        break;
                    }
                }
                break;
            }
            case 11:
                component = parseAttributeSelector(keywordList);
                break;
        }
        // A standalone selector takes precedence: it is returned alone when nothing came before,
        // or chained after the previous selector with sequence.
        if (_selector != null) {
            if (selector == null)
                return _selector;
            return selectorFactory.sequence(selector, _selector);
        }
        if (component != null) {
            if (selector == null) {
                selector = selectorFactory.universal();
            }
            return selectorFactory.withComponent(selector, component);
        }
        return selector;
    }

    SelectorComponent parseAttributeSelector(TreeNode keywordList) {
        int i = 0;
        String prefix = null;
        // An optional kind-78 first child gives the namespace prefix, which is empty when it has
        // no child. Without it the prefix stays null.
        if (keywordList.getChild(i).size() == 78) {
            prefix = (keywordList.getChild(i).getDepth() == 0) ? StringUtils.EMPTY
                    : keywordList.getChild(i).getChild(0).getText();
            i++;
        }
        String name = keywordList.getChild(i).getText();
        // When the name is the last child, the result is the name-only attribute form.
        if (i == keywordList.getDepth() - 1) {
            return valueFactory.attributePrefix(prefix, name);
        }
        // Otherwise exactly three children must remain: the name, an operator, then a value. For
        // example, [78, name, op, value] gives i = 1 with depth 4. Any other count raises an
        // unexpected end carrying the node label.
        if (i != keywordList.getDepth() - 3)
            throw new UnexpectedEndException(keywordList.getLabel());
        // The value is always unquoted through the quoted-string term, whatever token kind it has.
        String substring = CssTerm.createQuotedString(null, keywordList.getChild(i + 2).getText()).getStringValue();
        // The operator child's kind selects the match variant: 104, 24, 35, 49, 28 or 34. Any
        // other kind becomes a lexer error built from that child.
        switch (keywordList.getChild(i + 1).size()) {
            case 104:
                return valueFactory.attributeSuffix(prefix, name, substring);
            case 24:
                return valueFactory.attributeSubstring(prefix, name, substring);
            case 35:
                return valueFactory.attributeEqualsIn(prefix, name, substring);
            case 49:
                return valueFactory.attributeIncludes(prefix, name, substring);
            case 28:
                return valueFactory.attributeDash(prefix, name, substring);
            case 34:
                return valueFactory.attributeStartsWith(prefix, name, substring);
        }
        throw ErrorFactory.fromLexerError(keywordList.getChild(i + 1));
    }

    boolean tryParseCharset(TreeNode model) {
        // A root node of kind 57 is logged as an invalid character and returns true, which makes
        // parseStatements skip every statement in the tree.
        if (model.size() == 57) {
            reportInvalidCharacter(model.getText());
            return true;
        }
        return false;
    }

    private static NthExpression getPseudoArgument(TreeNode keywordList) {
        // With exactly two children, child 1's text is the whole expression, for example "2n+1"
        // after "nth-child(". Otherwise every child from index 1 on is appended to the builder as
        // a node object, not through getText, and the joined result is parsed.
        if (keywordList.getDepth() == 2) {
            return NthExpression.parse(keywordList.getChild(1).getText());
        }
        int i = 1;
        TextBuilder2 builder = new TextBuilder2();
        for (int l = keywordList.getDepth(); i < l; ) {
            builder.append(keywordList.getChild(i++));
        }
        return NthExpression.parse(builder.toString());
    }
}
