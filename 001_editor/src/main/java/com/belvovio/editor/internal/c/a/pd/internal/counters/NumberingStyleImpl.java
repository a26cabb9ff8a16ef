/*
 * Holds the settings of one named numbering style and turns them into a formatter. Symbol texts
 * and indexed pairs pass through unescape before they are stored. The owning
 * NumberingStyleRegistry must be set with setOwner before resolveFormatter is called, because that
 * method looks up the fallback style through the owner.
 */
package com.belvovio.editor.internal.c.a.pd.internal.counters;

import com.belvovio.editor.internal.c.a.pd.internal.collections3.ElementIterator;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.ManagedStringBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.numbering2.Numbering;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.regex.Match;
import com.belvovio.editor.internal.c.a.pd.internal.regex.RegexUtil;
import com.belvovio.editor.internal.dotnet.System.Array2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.dotnet.System.Int32Helper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;

import java.util.Iterator;

public class NumberingStyleImpl implements NumberingStyle {

    /**
     * Matches a backslash followed by two to six characters, each a line break, form feed or hex
     * digit. Only the part after the backslash reaches the parse in unescape.
     */
    private static RegexUtil escapePattern = new RegexUtil("\\\\([\\n\\r\\f0-9a-fA-F]{2,6})", 0);
    private String name;
    private CounterType counterType;
    private int start;
    private GenericList<String> texts;
    private String prefix;
    private String suffix;
    private float lowerBound;
    private float upperBound;
    /**
     * Index and text entries added by addPairs, kept in call order; a repeated index adds a second
     * entry.
     */
    private GenericList<NumberedText> pairs;
    private String fallback;
    /**
     * Stays null until setOwner is called; resolveFormatter dereferences it.
     */
    private NumberingStyleRegistry owner;

    /**
     * Defaults are start 1, unbounded lower and upper bounds, empty text and pair lists, and null
     * prefix, suffix, fallback and owner.
     */
    public NumberingStyleImpl(String name) {
        this.counterType = new CounterType();
        this.name = name;
        this.start = 1;
        this.texts = new GenericList<String>();
        this.lowerBound = Float.NEGATIVE_INFINITY;
        this.upperBound = Float.POSITIVE_INFINITY;
        this.pairs = new GenericList<NumberedText>();
    }

    public void setOwner(NumberingStyleRegistry owner) {
        this.owner = owner;
    }

    @Override
    public String getName() {
        return this.name;
    }

    public NumberingStyleRegistry getOwner() {
        return this.owner;
    }

    @Override
    public CounterType getCounterType() {
        return this.counterType;
    }

    public void setCounterType(CounterType counterType) {
        this.counterType = counterType;
    }

    public int getStart() {
        return this.start;
    }

    public void setStart(int start) {
        this.start = start;
    }

    /**
     * Each argument is unescaped before it is stored, so the stored list can differ from the input
     * strings.
     */
    public void addTexts(String... texts) {
        for (String text : texts)
            this.texts.addItem(unescape(text));
    }

    // Builds a string from the hexadecimal escape sequences found in the input
    private String unescape(String s) {
        // Only escape matches are appended: characters outside an escape are dropped, and input
        // with no match yields an empty string.
        ManagedStringBuilder sb = new ManagedStringBuilder();
        Iterator iterator = escapePattern.findAll(s).iterator();
        try {
            while (iterator.hasNext())
                sb.append((char) Int32Helper.parse(StringUtil.substringFrom(((Match) iterator.next()).getValue(), 1),
                    515));
        } finally {
            // Disposes the match iterator even when a parse throws partway through the input.
            if (TypeHelper.isInstanceOf(iterator, Disposable.class))
                ((Disposable) iterator).dispose();
        }
        return sb.toString();
    }

    public GenericList<String> getTexts() {
        return this.texts;
    }

    public String getPrefix() {
        return this.prefix;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public String getSuffix() {
        return this.suffix;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }

    public float getLowerBound() {
        return this.lowerBound;
    }

    public void setLowerBound(float lowerBound) {
        this.lowerBound = lowerBound;
    }

    public float getUpperBound() {
        return this.upperBound;
    }

    public void setUpperBound(float upperBound) {
        this.upperBound = upperBound;
    }

    // The arguments alternate between an index and its text
    public void addPairs(Object... pairs) {
        // Each pass takes two elements: the first is cast to int, the second is cast to String and
        // unescaped. For example, addPairs(3, s) stores one NumberedText with index 3 and text
        // unescape(s).
        ElementIterator iterator = Array2.wrap((Object) pairs).iterator();
        while (iterator.hasNext()) {
            int index = TypeHelper.castTo(iterator.next(), int.class).intValue();
            iterator.hasNext();
            String text = unescape((String) iterator.next());
            this.pairs.addItem(new NumberedText(index, text));
        }
    }

    public GenericList<NumberedText> getPairs() {
        return this.pairs;
    }

    public String getFallback() {
        return this.fallback;
    }

    public void setFallback(String fallback) {
        this.fallback = fallback;
    }

    @Override
    public NumberFormatter createFormatter() {
        return Numbering.create(this);
    }

    /**
     * A null or empty fallback selects the "decimal" style; otherwise the fallback name is
     * resolved through the owner, which may create that style on demand.
     */
    public NumberFormatter resolveFormatter() {
        if (StringUtil.isNullOrEmpty(this.fallback))
            return this.owner.getStyle("decimal").createFormatter();
        else
            return this.owner.getStyle(this.fallback).createFormatter();
    }

    /**
     * Immutable pairing of an index with its text, as built by addPairs.
     */
    public static class NumberedText {

        private int index;

        private String text;

        public NumberedText(int index, String text) {
            this.index = index;
            this.text = text;
        }

        public int getIndex() {
            return this.index;
        }

        public String getText() {
            return this.text;
        }
    }
}
