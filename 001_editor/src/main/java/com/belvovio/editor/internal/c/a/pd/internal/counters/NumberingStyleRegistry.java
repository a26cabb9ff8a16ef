/*
 * Caches numbering styles by name and creates missing ones through a factory on first lookup.
 * getStyle and addStyle both key the cache by the normalized name, and each style they store gets
 * this registry as its owner so its fallback can be resolved. addStyle updates an existing style
 * in place instead of replacing it, so any reference already obtained through getStyle sees the
 * new settings. Iteration yields the cached styles.
 */
package com.belvovio.editor.internal.c.a.pd.internal.counters;

import com.belvovio.editor.internal.c.a.pd.internal.collections5.HandlerRegistry;
import com.belvovio.editor.internal.c.a.pd.internal.encodings.CounterStyleRule;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Enumerator;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IReadOnlyList;

/**
 * Represents a registry of styles.
 */
public class NumberingStyleRegistry implements IReadOnlyList<NumberingStyle> {

    private Dictionary2<String, NumberingStyle> styles;
    private NumberingStyleFactory factory;

    public NumberingStyleRegistry(NumberingStyleFactory factory) {
        this.styles = new Dictionary2<String, NumberingStyle>();
        this.factory = factory;
    }

    /**
     * Gets a style by its name.
     *
     * @param name The name of the style.
     * @return The style with that name.
     */
    public NumberingStyle getStyle(String name) {
        // A null or empty name falls back to "decimal", so getStyle(null) and getStyle("decimal")
        // return the same cached entry.
        if (StringUtil.isNullOrEmpty(name))
            name = "decimal";
        name = StringUtil.normalize(name);
        if (this.styles.containsKey(name))
            return this.styles.get_Item(name);
        // The factory may return a style whose name differs from the requested one; that name is
        // checked again so an existing entry wins over the new object.
        NumberingStyleImpl style = this.factory.createStyle(name);
        if (this.styles.containsKey(style.getName()))
            return this.styles.get_Item(style.getName());
        style.setOwner(this);
        // Stored under the name the factory gave, not the normalized request, so a later lookup of
        // the same request misses the first check and calls the factory again before reaching the
        // second check.
        this.styles.addItem(style.getName(), style);
        return style;
    }

    public void addStyle(CounterStyleRule rule) {
        String name = StringUtil.normalize(rule.getName());
        if (this.styles.containsKey(name)) {
            final NumberingStyleImpl style = (NumberingStyleImpl) this.styles.get_Item(name);
            style.setCounterType((CounterType) HandlerRegistry.getHandler(CounterType.class).get(
                    rule.getCounterType()));
            style.setSuffix(rule.getPrefix());
            style.setPrefix(rule.getSuffix());
            style.setFallback(rule.getFallback());
            // Texts are cleared before refilling, so symbols from an earlier rule do not survive a
            // redefinition.
            style.getTexts().clear();
            // Symbols are copied as given and do not pass through NumberingStyleImpl.unescape.
            style.getTexts().addRange(rule.getSymbols());
        } else {
            // Constructed with the rule's raw name but keyed by the normalized one.
            final NumberingStyleImpl style = new NumberingStyleImpl(rule.getName());
            style.setCounterType((CounterType) HandlerRegistry.getHandler(CounterType.class).get(
                    rule.getCounterType()));
            style.setSuffix(rule.getPrefix());
            style.setPrefix(rule.getSuffix());
            style.setFallback(rule.getFallback());
            style.getTexts().addRange(rule.getSymbols());
            style.setOwner(this);
            this.styles.addItem(name, style);
        }
    }

    @Override
    public Enumerator<NumberingStyle> iterator() {
        return this.styles.getValues().iterator();
    }
}
