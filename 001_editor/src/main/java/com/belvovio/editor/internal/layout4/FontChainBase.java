/*
 * Matches a source of one to four items against four keyed slots and merges each slot's result
 * into one style list. It then builds an OperandSequence from the four keyed entries. The slot
 * lookups are created once, on first use, and reused. Matching returns null as soon as any slot
 * fails.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.c.a.w.ref.RefInt;
import com.belvovio.editor.internal.support.internal.StringUtils;

abstract class FontChainBase extends SequenceMatcher {
    private String firstKey;
    private String secondKey;
    private String thirdKey;
    private String fourthKey;
    private LookupResult[] slots;

    protected FontChainBase(String pattern, String firstKey, String secondKey, String thirdKey, String fourthKey) {
        super(pattern, false);
        StringUtils.hasText(firstKey);
        StringUtils.hasText(secondKey);
        StringUtils.hasText(thirdKey);
        StringUtils.hasText(fourthKey);
        StringUtils.validate(firstKey);
        StringUtils.validate(secondKey);
        StringUtils.validate(thirdKey);
        StringUtils.validate(fourthKey);
        this.firstKey = firstKey;
        this.secondKey = secondKey;
        this.thirdKey = thirdKey;
        this.fourthKey = fourthKey;
    }

    @Override
    protected final ItemSet buildFromMatches(StyleProperties4 props) {
        props.getCount();
        // Entries are read in the order first, second, third, fourth, so the operand order follows
        // the constructor's key order.
        ItemSet first = props.getEntry(this.firstKey).getValue();
        ItemSet second = props.getEntry(this.secondKey).getValue();
        ItemSet third = props.getEntry(this.thirdKey).getValue();
        return new OperandSequence(first, second, third, props.getEntry(this.fourthKey).getValue());
    }

    @Override
    protected final StyleProperties4 matchPattern(CssSource source, boolean isFirst, boolean isLast) {
        // Empty sources and sources with more than four items never match.
        if (source.getCount() == 0 || source.getCount() > 4) {
            return null;
        }

        NamedStyleList styles = new NamedStyleList();
        LookupResult[] slots = getChildren();
        CssSource remaining = new CssSource(source);

        // The three checks run in sequence on a copy, so the count shrinks at most once. One item
        // leaves none; two leave the second; three leave the first and third; four keep all.
        if (remaining.getCount() == 1) {
            remaining.remove(remaining.get(0));
        }

        if (remaining.getCount() == 2) {
            remaining.remove(remaining.get(0));
        }

        if (remaining.getCount() == 3) {
            remaining.remove(remaining.get(1));
        }

        // The slot index is also passed as the position. All four slots must return a result, or
        // the whole match fails.
        for (int i = 0; i < 4; i++) {
            RefInt consumed = new RefInt(0);
            StyleProperties4 props = slots[i].findNext(remaining, i, isFirst, isLast, consumed);
            consumed.get();

            if (props == null) {
                return null;
            }

            styles.addOrReplaceAll(props);
        }

        return styles.snapshot();
    }

    @Override
    protected final LookupResult[] getChildren() {
        if (this.slots != null) {
            return this.slots;
        }

        LookupResult[] result = new LookupResult[4];
        result[0] = new LookupResult(this.firstKey, true);
        result[1] = new LookupResult(this.secondKey, true);
        result[2] = new LookupResult(this.thirdKey, true);
        result[3] = new LookupResult(this.fourthKey, true);
        this.slots = result;
        return this.slots;
    }
}
