/*
 * Builds a StyleSheet object tree from a series of builder calls. beginStylesheet creates the root
 * sheet, and it must run before the other calls, because they all read styleSheet. Each
 * rule-opening call asks a fresh parser from the factory to create a rule with a numeric kind. It
 * passes the sheet and the current top of the stack as the parent, then pushes the new rule.
 * endRule pops that rule and attaches it to the sheet or to an enclosing media rule. The
 * declarationBlock field points setProperty at the declarations of the rule currently receiving
 * properties.
 */
package com.belvovio.editor.internal.css.lexicalunits;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.editor.internal.presentation.Collections.Generic.Stack;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.counter.ContentElement;
import com.belvovio.editor.internal.c.a.s.internal.counter.CounterStyleRule;
import com.belvovio.editor.internal.c.a.s.internal.counter.DeclarationBlock;
import com.belvovio.editor.internal.c.a.s.internal.counter.FontFaceRule;
import com.belvovio.editor.internal.c.a.s.internal.counter.ImportRule;
import com.belvovio.editor.internal.c.a.s.internal.counter.MediaRule;
import com.belvovio.editor.internal.c.a.s.internal.counter.PageRule;
import com.belvovio.editor.internal.c.a.s.internal.counter.RuleCollection;
import com.belvovio.editor.internal.c.a.s.internal.counter.RuleCollection2;
import com.belvovio.editor.internal.c.a.s.internal.counter.StyleResolver;
import com.belvovio.editor.internal.c.a.s.internal.counter.StyleSheet;
import com.belvovio.editor.internal.c.a.s.internal.gradient.PropertyParser;
import com.belvovio.editor.internal.c.a.s.internal.gradient.TokenParserBase;
import com.belvovio.editor.internal.c.a.s.internal.media.MediaCondition;
import com.belvovio.editor.internal.c.a.s.internal.nodes2.ValueNode2;
import com.belvovio.editor.internal.c.a.s.internal.selectors2.Selector2;
import com.belvovio.editor.internal.c.a.s.internal.selectors2.SelectorBase2;
import com.belvovio.editor.internal.css.internal.values.Item;
import com.belvovio.editor.internal.css.internal.values.NamedAccess;
import com.belvovio.editor.internal.css.internal.values.NumberAccess;
import com.belvovio.editor.internal.c.a.s.internal.values.PageAccess;
import com.belvovio.editor.internal.css.internal.values.StoreAccess;
import com.belvovio.editor.internal.css.internal.values.StoreFactory;
import com.belvovio.editor.internal.css.internal.values.Token;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

import java.util.Iterator;

public class CssStyleBuilder implements StylesheetBuilder {

    /**
     * Open rules, innermost on top. Every rule-opening call pushes here, including addMediaRule,
     * addNamedRule, addImportRule, beginCounterStyle and beginSelector, so each one needs a
     * matching endRule.
     */
    private Stack<Item> stack;
    private StyleSheet styleSheet;
    /**
     * Target of setProperty. It is set by beginStyleRule, beginFontFace and beginPage, and cleared
     * only when endRule closes a level-1 rule.
     */
    private DeclarationBlock declarationBlock;
    private StyleResolver resolver;
    private TermFactory factory;
    /**
     * When non-null, this node supplies the factory for the root sheet and is handed to the sheet
     * as context.
     */
    private ValueNode2 node;

    public CssStyleBuilder(TermFactory factory, StyleResolver resolver, ValueNode2 node) {
        this.factory = factory;
        this.resolver = resolver;
        this.node = node;
        this.stack = new Stack<>();
    }

    public final StoreAccess getRootStore() {
        return styleSheet;
    }

    public final Item peekItem() {
        // Returns null instead of throwing on an empty stack, so top-level rules are created with
        // a null parent.
        return stack.size() == 0 ? null : stack.peek();
    }

    public final void pushItem(Item rule) {
        this.stack.push(rule);
    }

    @Override
    public final void beginStylesheet() {
        // With a node, the sheet comes from the node's style factory with the arguments
        // StringHelper.ANY and "all"; without one, a bare StyleSheet is made.
        if (this.node != null) {
            this.styleSheet = (StyleSheet) ((StoreFactory) this.node.getStyle().getFactory()).createStyleSheet(StringHelper.ANY, "all");
        } else {
            this.styleSheet = new StyleSheet();
        }
        this.styleSheet.setContext(this.resolver, this.node);
    }

    @Override
    public final void endStylesheet() {
    }

    @Override
    public final void beginStyleRule() {
        // The parent argument is read before the push, so the new rule sees its container; the
        // declarations are then read from the new top.
        this.pushItem(factory.createParser().createRule((short) 1, this.styleSheet, this.peekItem()));
        this.declarationBlock = (DeclarationBlock) ((ContentElement) this.peekItem()).getDeclarations();
    }

    @Override
    public final void endRule() {
        Item rule = stack.pop();
        // A rule with nothing left beneath it goes into the sheet's own rule list.
        if (stack.size() == 0) {
            ((RuleCollection2) styleSheet.getRules()).add(rule);
        } else {
            Item parent = peekItem();
            // A nested rule is added only under a level-4 (media) parent; under any other parent
            // this method adds it to no list.
            switch (parent.getLevel()) {
                case 4:
                    ((RuleCollection2) ((MediaRule) parent).getRules()).add(rule);
                    break;
            }
        }
        if (rule.getLevel() == 1)
            declarationBlock = null;
    }

    @Override
    public final void addMediaRule(IGenericList<MediaCondition> conditions) {
        // Creates the media rule with the current top as parent but pushes it only after its
        // conditions are copied, so the rule becomes the parent of the rules opened next.
        MediaRule rule = (MediaRule) factory.createParser().createRule((short) 4, styleSheet, peekItem());
        RuleCollection list = rule.getMediaList();
        Iterator<MediaCondition> it = conditions.iterator();
        try {
            while (it.hasNext())
                list.add(it.next());
        } finally {
            // Runs even if an add throws, disposing the iterator when it implements IDisposable.
            if (TypeHelper.isInstance(it, IDisposable.class))
                ((IDisposable) it).dispose();
        }
        pushItem(rule);
    }

    @Override
    public final void beginFontFace() {
        Item face = factory.createParser().createRule((short) 5, styleSheet, peekItem());
        // The descriptors block, not a declarations block, receives the font-face properties.
        declarationBlock = (DeclarationBlock) ((FontFaceRule) face).getDescriptors();
        pushItem(face);
    }

    @Override
    public final void addNamespace(String prefix, String uri) {
        // Namespaces go straight to the sheet's writer and push nothing, so no endRule follows.
        styleSheet.getWriter().addNamespace(prefix, uri);
    }

    @Override
    public final void beginCounterStyle(String identifier) {
        CounterStyleRule rule = (CounterStyleRule) factory.createParser().createRule((short) 11, styleSheet, peekItem());
        rule.setName(identifier);
        pushItem(rule);
    }

    @Override
    public final void addNamedRule(String identifier) {
        NamedAccess rule = (NamedAccess) factory.createParser().createRule((short) 2, styleSheet, peekItem());
        rule.setName(identifier);
        pushItem(rule);
    }

    @Override
    public final void addImportRule(String uri, IGenericList<MediaCondition> conditions) {
        ImportRule rule = (ImportRule) factory.createParser().createRule((short) 3, styleSheet, peekItem());
        rule.setUrl(uri);

        // Same copy-then-dispose loop as addMediaRule, filling the import rule's own media list.
        RuleCollection list = rule.getMediaList();
        Iterator<MediaCondition> it = conditions.iterator();
        try {
            while (it.hasNext())
                list.add(it.next());
        } finally {
            if (TypeHelper.isInstance(it, IDisposable.class))
                ((IDisposable) it).dispose();
        }
        pushItem(rule);
    }

    @Override
    public final void beginPage() {
        PageAccess page = (PageAccess) factory.createParser().createRule((short) 6, styleSheet, peekItem());
        declarationBlock = (DeclarationBlock) page.getDeclarations();
        pushItem(page);
    }

    @Override
    public final void beginSelector(String identifier) {
        NumberAccess rule = (NumberAccess) factory.createParser().createRule((short) 0, styleSheet, peekItem());
        rule.setName(identifier);
        pushItem(rule);
    }

    @Override
    public final void addStyleSheet(StoreAccess rootStore) {
        // Attaches an embedded sheet to the import rule on top of the stack; asType yields null
        // when the top is some other rule.
        ImportRule rule = TypeHelper.asType(peekItem(), ImportRule.class);
        ((StyleSheet) rootStore).setParent(styleSheet);
        if (rule == null) {
            // A refused embedding is logged with the top rule's level and not thrown; the embedded
            // sheet then has no parent rule.
            resolver.getErrorLog().onError(new CssException(StringHelper.format("CSS Rule '{0}' is not supported embedded stylesheets.", new Object[]{peekItem().getLevel()})));
        } else {
            ((StyleSheet) rootStore).setParentRule(peekItem());
            rule.setStyleSheet(rootStore);
        }
    }

    @Override
    public final void addSelectors(Selector2[] selectors) {
        Item rule = peekItem();

        for (Selector2 selector : selectors) {
            // Level 1 adds each selector to the style rule's selector list, level 6 adds it to the
            // page rule's selector, and any other level ignores the selectors.
            if (rule.getLevel() == 1)
                ((ContentElement) rule).getSelectors().add((SelectorBase2) selector);
            else if (rule.getLevel() == 6)
                ((PageRule) rule).getSelector().add((SelectorBase2) selector);
        }
    }

    @Override
    public final void setProperty(String name, CssTerm term, boolean important) {
        // The name is normalized before lookup; an index of -1 means an unknown property, which is
        // logged at the end instead of thrown.
        int index = resolver.getIndexByName(StringHelper.normalize(name));
        if (index != -1) {
            TokenParserBase parser = resolver.getNodeByIndex(index);
            // For an index where isVisible is false, the node's parser turns the term into a
            // single Token, which is stored under that index with its important flag.
            if (!resolver.isVisible(index)) {
                Token value = parser.parse(term, resolver);
                // A token whose code is not 2 is rejected with invalidPropertyValuesError only
                // when the term has an operand; without an operand it is stored as is.
                if (value.getCode() != 2 && term.getOperand() != null)
                    throw CssValueHelper.invalidPropertyValuesError(name);
                this.declarationBlock.putItem(index, value, important);
            } else {
                // Otherwise the term is handed to the parser as a PropertyParser, together with
                // this builder.
                TypeHelper.asType(parser, PropertyParser.class).apply(resolver, this, term, important);
            }
        } else {
            resolver.getErrorLog().onError(new CssException(StringHelper.format("Invalid property name '{0}'.", new Object[]{name})));
        }
    }
}
