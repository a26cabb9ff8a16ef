/*
 * Splits a formula string into consecutive FormulaSegment runs and appends them, in order, to the
 * caller's list. A new run starts wherever the character kind from CharClassifier changes, or
 * wherever a character switches between operator and non-operator. Each segment keeps its exact
 * substring, so joining the segment texts reproduces the formula.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.imaging.util.CharClassifier;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

class FormulaSegment {
    // Fields
    public final String text;
    /**
     * The kind that CharClassifier gives to every character in the segment.
     */
    public final byte kind;
    /**
     * True when the segment's characters are operators; addSegment receives the inverse of the
     * loop's flag.
     */
    public boolean quoted;

    public BaseProps metadata;

    public String toString() {
        return this.text;
    }

    /**
     * Each segment gets its own new BaseProps.
     */
    private FormulaSegment(String text, boolean quoted, byte kind) {
        this.metadata = new BaseProps();
        this.text = text;
        this.quoted = quoted;
        this.kind = kind;
    }

    // Splits the text into runs of characters of the same kind and operator state.
    public static void splitIntoSegments(String formula, IGenericList<FormulaSegment> segments) {
        // Null or empty input adds nothing; this also keeps the get_Item(0) call below from
        // running on an empty list.
        if (StringHelper.isNullOrEmpty(formula)) {
            return;
        }

        List<CharPair> _chars = new List<>(new TextRunIterable(formula));
        // lastQuoted starts as true. If the first character is an operator, the boundary on the
        // first step emits the range [0, 0), which addSegment skips.
        boolean lastQuoted = true;
        byte lastKind = CharClassifier.getCharKind(_chars.get_Item(0).codePoint());

        int segmentStart = 0;
        int pos = 0;
        for (int i = 0; i < _chars.size(); i++) {
            CharPair ch = _chars.get_Item(i).copy();

            boolean quoted = !CharClassifier.isOperator(ch.first);

            if (ch.first == '\u2212' && i != 0 && (_chars.get_Item(i - 1).first == '=')) {
                // a minus sign directly after '=' is not treated as an operator
                quoted = true;
            }

            byte kind = CharClassifier.getCharKind(ch.codePoint());
            if ((quoted != lastQuoted) || kind != lastKind) {
                addSegment(formula, segmentStart, pos, !lastQuoted, lastKind, segments);

                lastQuoted = quoted;
                lastKind = kind;
                segmentStart = pos;
            }

            // pos tracks the offset in the string separately from i, because an entry flagged
            // isPair covers two chars.
            pos += ch.isPair ? 2 : 1;
        }

        // The final run always extends to the end of the string.
        addSegment(formula, segmentStart, formula.length(), !lastQuoted, lastKind, segments);
    }

    private static void addSegment(String str, int start, int end, boolean quoted,
                                   byte kind, IGenericList<FormulaSegment> segments) {
        if (start >= end) {
            return;
        }
        segments.addItem(new FormulaSegment(StringHelper.substring(str, start, end - start), quoted, kind));
    }
}
