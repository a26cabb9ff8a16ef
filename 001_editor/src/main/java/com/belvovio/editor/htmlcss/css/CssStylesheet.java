/*
 * Models a named stylesheet as three separate stores: an optional charset encoding, a list of
 * other at-rules and a list of rulesets. Together they are exposed as one collection of CssRule
 * whose generic add and copy methods throw. Rules enter through tryAddRule, which refuses
 * duplicates by returning false, or through addRule, which turns a refusal into an exception
 * except for rulesets with the selector ".style0". Those rulesets have their declarations merged
 * into the existing one. serializeTo and the nested enumerator visit the stores in the same order,
 * charset then at-rules then rulesets, and the enumerator stops at the count size reports.
 */
package com.belvovio.editor.htmlcss.css;

import com.belvovio.editor.htmlcss.css.atrules.AtRuleKind;
import com.belvovio.editor.htmlcss.css.atrules.CharsetRule;
import com.belvovio.editor.htmlcss.css.atrules.ICssRule;
import com.belvovio.editor.htmlcss.css.selectors.Selector2;
import com.belvovio.editor.htmlcss.css.selectors.SelectorList;
import com.belvovio.editor.htmlcss.css.selectors.SelectorParser;
import com.belvovio.editor.htmlcss.resources.textual.CssText;
import com.belvovio.editor.htmlcss.serialization.SerializationOptions;
import com.belvovio.editor.htmlcss.serialization.TextSerializer;
import com.belvovio.editor.htmlcss.symbols.StringBuilderPool;
import com.belvovio.editor.htmlcss.symbols.TextUtils;
import com.belvovio.editor.internal.c.a.ms.System.ArgumentException;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericCollection;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerator;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.e.system.EventArgs;
import com.belvovio.editor.internal.c.a.e.system.EventHandler;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.ms.System.IO.StringWriter;
import com.belvovio.editor.internal.c.a.ms.System.IO.TextWriter;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ObjectDisposedException;
import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.System.Text.Encoding;
import com.belvovio.editor.internal.c.a.ms.System.Text.msStringBuilder;
import com.belvovio.editor.internal.c.a.ms.lang.Event;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;

import java.util.Iterator;

public final class CssStylesheet implements TextSerializer, IGenericCollection<CssRule> {

    /**
     * Set once in the constructor and never blank. It appears in error messages and names the
     * CssText that toCssText builds.
     */
    private final String _name;
    /**
     * At-rules in insertion order. tryAddRule stores a charset rule as encoding instead of adding
     * it here.
     */
    private final List<ICssRule> rules;
    private final RulesetList ruleSets;
    /**
     * Null means no charset. Through tryAddRule only the first CharsetRule sets it, while
     * setEncoding overwrites it freely.
     */
    private Encoding encoding;

    public final String getName() {
        return this._name;
    }

    public final RulesetList getRuleSets() {
        return this.ruleSets;
    }

    /**
     * Returns the live list, so changes made through it affect size, serialization and
     * enumeration.
     */
    public final List<ICssRule> getAtRules() {
        return this.rules;
    }

    public final void setEncoding(Encoding value) {
        this.encoding = value;
    }

    /**
     * A blank selector is rejected before parsing. The lookup and the optional creation are left
     * to RulesetList.findBySelector.
     */
    public final Ruleset getOrCreateRuleSet(String selector, boolean createIfNotExists) {
        if (TextUtils.isBlank(selector)) {
            throw new ArgumentException(StringExtensions.format("{0} cannot be NULL, empty or whitespaces", "Selector string"), "selector");
        } else {
            Selector2 parsedSelector = SelectorParser.parse(selector);
            return this.getRuleSetFor(parsedSelector, createIfNotExists);
        }
    }

    public final Ruleset getRuleSetFor(Selector2 selector, boolean createIfNotExists) {
        return this.ruleSets.findBySelector(selector, createIfNotExists);
    }

    /**
     * Example: a charset, two at-rules and three rulesets give 1 + 2 + 3 = 6, which is also how
     * many items the enumerator yields.
     */
    @Override
    public final int size() {
        return (this.encoding != null ? 1 : 0) + this.rules.size() + this.ruleSets.getCount();
    }

    @Override
    public final boolean isReadOnly() {
        return false;
    }

    /**
     * Returns false for null or for a duplicate, and true once the rule is stored.
     */
    public final boolean tryAddRule(CssRule rule) {
        if (rule == null) {
            return false;
        } else {
            ICssRule atRule = Operators.as(rule, ICssRule.class);
            if (atRule != null) {
                CharsetRule charsetRule = Operators.as(atRule, CharsetRule.class);
                // Only the first charset is kept; a later one is refused even if it carries the
                // same encoding.
                if (charsetRule != null) {
                    if (this.encoding == null) {
                        this.encoding = charsetRule.getEncoding();
                        return true;
                    } else {
                        return false;
                    }
                } else {
                    Iterator decl = this.rules.iterator();

                    try {
                        while(decl.hasNext()) {
                            ICssRule at = (ICssRule)decl.next();
                            // An at-rule counts as a duplicate only when its type matches and
                            // equals also returns true.
                            if (at.getType() == atRule.getType() && at.equals(atRule)) {
                                return false;
                            }
                        }
                    } finally {
                        if (Operators.is(decl, IDisposable.class)) {
                            ((IDisposable)decl).dispose();
                        }

                    }

                    this.rules.addItem(atRule);
                    return true;
                }
            } else {
                Ruleset ruleset = Operators.as(rule, Ruleset.class);
                if (ruleset != null) {
                    // Rulesets are unique by selector, whatever their declarations are.
                    if (this.ruleSets.containsSelector(ruleset.getSelector())) {
                        return false;
                    } else {
                        this.ruleSets.add(ruleset);
                        return true;
                    }
                } else {
                    throw new InvalidOperationException(StringExtensions.format("Specified instance of type '{0}', which implements 'ICssRule', is unknown", ObjectExtensions.getType(rule).getFullName()));
                }
            }
        }
    }

    /**
     * A null rule is ignored. A refused at-rule, including a second charset, throws
     * ArgumentException naming its kind as found in AtRuleKind.getAll() by type. A refused ruleset
     * throws as well, except when its selector prints as ".style0". In that case its declarations
     * are merged with replacement into the stored ruleset, so its values override matching names.
     */
    public final void addRule(CssRule rule) {
        if (rule != null) {
            if (!this.tryAddRule(rule)) {
                ICssRule atRule = Operators.as(rule, ICssRule.class);
                if (atRule != null) {
                    throw new ArgumentException(StringExtensions.format("Cannot add specified at-rule '{0}' with type '{1}' to '{2}' CSSOM, because the same at-rule already exists", atRule.getIdentifier(), AtRuleKind.getAll().get(Integer.valueOf(atRule.getType())), this._name), "rule");
                } else {
                    Ruleset ruleset = Operators.as(rule, Ruleset.class);
                    if (ruleset != null) {
                        if (".style0".equals(ruleset.getSelector().toString())) {
                            this.getRuleSetFor(ruleset.getSelector(), true).getDeclarations().merge(ruleset.getDeclarations(), true);
                        } else {
                            throw new ArgumentException(StringExtensions.format(StringExtensions.concat(new String[]{"Cannot add specified ruleset with {0} declarations(s) to '{1}' CSSOM, because there is another top-level ruleset ", "with the same selector '{2}' in this CSSOM"}), Integer.valueOf(ruleset.getDeclarations().size()), this._name, ruleset.getSelector().toString()), "rule");
                        }
                    } else {
                        throw new InvalidOperationException(StringExtensions.format("Specified instance of type '{0}', which implements 'ICssRule', is unknown", ObjectExtensions.getType(rule).getFullName()));
                    }
                }
            }
        }
    }

    /**
     * Also drops the charset, so size becomes zero.
     */
    @Override
    public final void clear() {
        this.encoding = null;
        this.rules.clear();
        this.ruleSets.clear();
    }

    /**
     * Same blank check as getOrCreateRuleSet, but this only tests for a ruleset and never creates
     * one.
     */
    public final boolean hasRuleSet(String selector) {
        if (TextUtils.isBlank(selector)) {
            throw new ArgumentException(StringExtensions.format("{0} cannot be NULL, empty or whitespaces", "Selector string"), "selector");
        } else {
            SelectorList parsedSelectors = SelectorParser.parse(selector);
            return this.ruleSets.containsSelector(parsedSelectors);
        }
    }

    /**
     * Builds the text in a pooled builder. The writer is disposed first, then returnAndGetString
     * yields the text and gives the builder back to StringBuilderPool.
     */
    @Override
    public final String setParent(SerializationOptions options) {
        msStringBuilder sb = StringBuilderPool.borrow();
        StringWriter writer = new StringWriter(sb);
        try {
            this.serializeTo(options, writer);
        } finally {
            if (writer != null) {
                writer.dispose();
            }
        }

        return StringBuilderPool.returnAndGetString(sb);
    }

    /**
     * Writes the charset, then the at-rules, then the rulesets, with a line break between
     * consecutive rules. No line break is written after the last rule or directly after the
     * charset. The three branches differ only in which list supplies that final, unterminated
     * item.
     */
    @Override
    public final void serializeTo(SerializationOptions options, TextWriter writer) {
        if (this.encoding != null) {
            (new CharsetRule(this.encoding)).serializeTo(options, writer);
        }

        if (this.rules.size() != 0 || this.ruleSets.getCount() != 0) {
            // rulesets are addressed from 1; index -1 is the last one
            if (this.rules.size() == 0) {
                // Example: with three rulesets and no at-rules, rulesetAt(1) and rulesetAt(2) are
                // each followed by a line break, then rulesetAt(-1), the third, is written with
                // none.
                for(int i = 1; i <= this.ruleSets.getCount() - 1; ++i) {
                    this.ruleSets.rulesetAt(i).serializeTo(options, writer);
                    writer.writeLine();
                }

                this.ruleSets.rulesetAt(-1).serializeTo(options, writer);
            } else if (this.ruleSets.getCount() == 0) {
                // At-rules are indexed from 0, unlike rulesets.
                for(int i = 0; i < this.rules.size() - 1; ++i) {
                    this.rules.get_Item(i).serializeTo(options, writer);
                    writer.writeLine();
                }

                this.rules.get_Item(this.rules.size() - 1).serializeTo(options, writer);
            } else {
                int i;
                // When both lists are present every at-rule gets a line break, because rulesets
                // still follow.
                for(i = 0; i < this.rules.size(); ++i) {
                    this.rules.get_Item(i).serializeTo(options, writer);
                    writer.writeLine();
                }

                for(i = 1; i <= this.ruleSets.getCount() - 1; ++i) {
                    this.ruleSets.rulesetAt(i).serializeTo(options, writer);
                    writer.writeLine();
                }

                this.ruleSets.rulesetAt(-1).serializeTo(options, writer);
            }

        }
    }

    /**
     * Pairs the serialized text with the stylesheet name and its encoding, using UTF-8 when no
     * charset is set.
     */
    public final CssText toCssText(SerializationOptions options) {
        String resultStr = this.setParent(options);
        return new CssText(this.getName(), resultStr, encoding == null ? Encoding.getUTF8() : encoding);
    }

    /**
     * Each call creates a new CssOmEnumerator over this stylesheet.
     */
    @Override
    public final IGenericEnumerator<CssRule> iterator() {
        return new CssOmEnumerator(this);
    }

    /**
     * instanceof is false only for null, so this returns true for any non-null rule without
     * consulting the stores.
     */
    public boolean isRemovable(CssRule item) {
        return item instanceof CssRule;
    }

    public void rejectAdd(CssRule item) {
        throw new UnsupportedOperationException();
    }

    public boolean containsRule(CssRule item) {
        return item instanceof CssRule;
    }

    public void copyRules(CssRule[] array, int arrayIndex) {
        throw new UnsupportedOperationException();
    }

    /**
     * Delegates to isRemovable; none of the three stores is changed.
     */
    @Override
    public boolean removeItem(CssRule item) {
        return this.isRemovable(item);
    }

    @Override
    public void copyToTArray(CssRule[] array, int arrayIndex) {
        this.copyRules(array, arrayIndex);
    }

    /**
     * Delegates to containsRule, so the answer depends only on whether item is null.
     */
    @Override
    public boolean containsItem(CssRule item) {
        return this.containsRule(item);
    }

    /**
     * Always throws through rejectAdd; rules are added with addRule or tryAddRule.
     */
    @Override
    public void addItem(CssRule item) {
        this.rejectAdd(item);
    }

    /**
     * The name must not be blank. encoding starts null, so a new stylesheet has size 0.
     */
    public CssStylesheet(String name) {
        if (TextUtils.isBlank(name)) {
            throw new ArgumentException(StringExtensions.format("{0} cannot be NULL, empty or whitespaces", "Specified name of stylesheet"), "name");
        } else {
            this._name = name;
            this.ruleSets = new RulesetList();
            this.rules = new List<ICssRule>();
        }
    }


    /**
     * Walks the owner's stores in the order charset, at-rules, rulesets, counting yielded items in
     * position and stopping when that count reaches owner.size(). hasNext does the advancing and
     * stores the item in current, while next only returns current. Callers must therefore call
     * hasNext exactly once before each next; a second hasNext call skips an item.
     */
    private static final class CssOmEnumerator implements IGenericEnumerator {

        private CssStylesheet owner;
        /**
         * Index into owner.rules of the last at-rule yielded; -1 before any.
         */
        private int ruleSetIndex;
        /**
         * Index of the last ruleset yielded, counted from 1 as rulesetAt expects; 0 before any.
         */
        private int ruleIndex;
        private CssRule current;
        private boolean disposed;
        private int position;
        private EventHandler disposedHandler;
        /**
         * The initializer runs during construction and installs disposedHandler, which calls each
         * handler in this event's invocation list so that dispose can notify them.
         */
        public final Event<EventHandler> disposedEvent = new Event<EventHandler>() {
            {
                CssOmEnumerator.this.disposedHandler = new EventHandler() {
                    @Override
                    public void invoke(Object sender, EventArgs e) {
                        Iterator eventHandler = invocationList.iterator();

                        while(eventHandler.hasNext()) {
                            EventHandler handler = (EventHandler)eventHandler.next();
                            handler.invoke(sender, e);
                        }

                    }
                };
            }
        };

        @Override
        public final boolean hasNext() {
            if (this.isDisposed()) {
                throw new ObjectDisposedException("CssOmEnumerator");
            } else if (this.position == this.owner.size()) {
                this.current = null;
                return false;
            } else if (this.position > this.owner.size()) {
                throw new InvalidOperationException("Internal error - Detected a mismatch between CssOmEnumerator and CssOm");
            } else {
                // The first step takes the first non-empty store: a new CharsetRule built from
                // encoding, then at-rule 0, then ruleset 1.
                if (this.position == 0) {
                    if (this.owner.size() == 0) {
                        return false;
                    } else {
                        ++this.position;
                        if (this.owner.encoding != null) {
                            this.current = new CharsetRule(this.owner.encoding);
                            return true;
                        } else if (this.owner.rules.size() > 0) {
                            this.ruleSetIndex = 0;
                            this.current = (CssRule) this.owner.rules.get_Item(this.ruleSetIndex);
                            return true;
                        } else if (this.owner.ruleSets.getCount() > 0) {
                            this.ruleIndex = 1;
                            this.current = this.owner.ruleSets.rulesetAt(this.ruleIndex);
                            return true;
                        } else {
                            throw new InvalidOperationException("Internal error - CssOmEnumerator contains invalid state");
                        }
                    }
                } else {
                    ++this.position;
                    // Later steps finish the at-rules, then move on to the rulesets. Example: a
                    // charset, one at-rule and two rulesets give size 4, yielding the charset,
                    // at-rule 0, rulesetAt(1) and rulesetAt(2). The fifth call stops because
                    // position equals 4.
                    if (this.owner.rules.size() > 0 && this.ruleSetIndex < this.owner.rules.size() - 1) {
                        this.current = (CssRule) this.owner.rules.get_Item(++this.ruleSetIndex);
                        return true;
                    } else if (this.owner.ruleSets.getCount() > 0 && this.ruleIndex <= this.owner.ruleSets.getCount() - 1) {
                        this.current = this.owner.ruleSets.rulesetAt(++this.ruleIndex);
                        return true;
                    } else {
                        // Reached when position is still below owner.size() but both lists are
                        // exhausted, which a change to the stylesheet during iteration can cause.
                        throw new InvalidOperationException(StringExtensions.concat(new String[]{"Internal error - CssOmEnumerator contains invalid state: ", "this operators block should not be executed when source is already depleted"}));
                    }
                }
            }
        }

        /**
         * Restores the constructor's starting state, so iteration begins again from the charset.
         * Not allowed after dispose.
         */
        @Override
        public final void reset() {
            if (this.isDisposed()) {
                throw new ObjectDisposedException("CssOmEnumerator");
            } else {
                this.ruleSetIndex = -1;
                this.ruleIndex = 0;
                this.current = null;
                this.position = 0;
            }
        }

        public final CssRule getCurrent() {
            if (this.isDisposed()) {
                throw new ObjectDisposedException("CssOmEnumerator");
            } else {
                return this.current;
            }
        }

        public final boolean isDisposed() {
            return this.disposed;
        }

        /**
         * Acts only once: it drops current and owner, notifies disposedEvent subscribers, then
         * marks the enumerator disposed. After that hasNext, reset and getCurrent throw
         * ObjectDisposedException.
         */
        @Override
        public final void dispose() {
            if (!this.disposed) {
                this.current = null;
                this.owner = null;
                EventHandler disposedEventHandler = this.disposedHandler;
                if (disposedEventHandler != null) {
                    disposedEventHandler.invoke(this, EventArgs.Empty);
                }

                this.disposed = true;
            }

        }

        /**
         * Does not advance; returns what the last hasNext stored, which is null once iteration has
         * ended.
         */
        @Override
        public final Object next() {
            return this.getCurrent();
        }

        @Override
        public void remove() {
            throw new UnsupportedOperationException();
        }

        CssOmEnumerator(CssStylesheet owner) {
            this.owner = owner;
            this.ruleSetIndex = -1;
            this.ruleIndex = 0;
            this.current = null;
            this.disposed = false;
            this.position = 0;
        }
    }
}
