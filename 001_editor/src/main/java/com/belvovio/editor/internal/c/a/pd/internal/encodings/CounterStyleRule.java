package com.belvovio.editor.internal.c.a.pd.internal.encodings;

import com.belvovio.editor.internal.c.a.pd.internal.cssserialization.CssSerializer;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.ManagedStringBuilder;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.ICSSCounterStyleRule;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.ICSSRule;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Enumerator;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;

/**
 * Represents a CSS @counter-style rule.
 */
public class CounterStyleRule extends CssRuleBase implements ICSSCounterStyleRule {
    // fields
    private String name;

    /**
     * The name, type, prefix, suffix and fallback strings are all null until their setters run.
     * Only the symbols list starts non-null.
     */
    private String counterType;

    private String suffix;

    private String prefix;

    private String fallback;

    private GenericList<String> symbols = new GenericList<String>();

    /**
     * 11 marks this as a counter-style rule in the type code passed to the base class.
     */
    public CounterStyleRule(CssStyleSheet parentSheet, ICSSRule parentRule) {
        // 11 is the counter-style rule type
        super(parentSheet, parentRule, (short) 11);
    }

    @Override
    public String getCSSText() {
        return CssSerializer.serialize(this);
    }

    @Override
    public void setCSSText(String value) {
        throw new NotImplementedException();
    }

    /**
     * return : The name of the counter.
     */
    @Override
    public String getName() {
        return this.name;
    }

    public void setName(String value) {
        this.name = value;
    }

    /**
     * Specifies the counter system in use
     */
    @Override
    public String getCounterType() {
        return this.counterType;
    }

    public void setCounterType(String value) {
        this.counterType = value;
    }

    /**
     * Returns the counter symbols, each quoted and separated by a space
     */
    @Override
    public String getGlyphs() {
        // An empty list gives an empty string, never null, and avoids calling next on an empty
        // enumerator.
        if (this.symbols.size() == 0) {
            return StringUtil.EMPTY;
        }

        ManagedStringBuilder sb = new ManagedStringBuilder();
        Enumerator enumerator = this.symbols.iterator();
        // The result is ignored. The size check above already guarantees at least one element.
        enumerator.hasNext();
        // The first symbol is written without a leading space so that separators fall only between
        // items. For symbols a, b and c the result is 'a' 'b' 'c'.
        sb.appendFormat("'{0}'", new Object[]{enumerator.next()});

        while (enumerator.hasNext()) {
            // Each later symbol is preceded by a single space. Symbols are wrapped in single
            // quotes exactly as stored.
            sb.appendFormat(" '{0}'", new Object[]{enumerator.next()});
        }

        return sb.toString();
    }

    /**
     * Prepends the counter displayable glyph with the provided text
     */
    @Override
    public String getPrefix() {
        return this.prefix;
    }

    public void setPrefix(String value) {
        this.prefix = value;
    }

    /**
     * Appends the counter displayable glyph with the provided text
     */
    @Override
    public String getSuffix() {
        return this.suffix;
    }

    public void setSuffix(String value) {
        this.suffix = value;
    }

    /**
     * Provides the user-defined glyph to display in case an intended counter
     * can't be expanded as per the provided counter style
     */
    @Override
    public String getFallback() {
        return this.fallback;
    }

    public void setFallback(String value) {
        this.fallback = value;
    }

    /**
     * Returns the list of counter symbols
     */
    public GenericList<String> getSymbols() {
        // Returns the live list, not a copy. Adding or removing symbols changes what getGlyph
        // returns.
        return this.symbols;
    }

}
