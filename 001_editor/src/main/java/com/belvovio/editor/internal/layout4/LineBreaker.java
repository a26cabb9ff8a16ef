/*
 * Decides whether a line may end at a cutoff character. It first collects weighted break
 * candidates from the cursor position up to the cutoff, using character-class pair lookups. It
 * then keeps those candidates or drops them based on the space left, kana classes, whitespace and
 * the checker's rules. The cursor is copied in the constructor and rewound on each call.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.MapUtil;

final class LineBreaker {
    private MathNodeUtil cursor;


    LineBreaker(MathNodeUtil start) throws Exception {
        cursor = new MathNodeUtil(start);
    }

    final WeightedLevelIndex layoutLine(TextCursor2 cutoff, int width, boolean isIndividual, LineBreakChecker breakChecker,
                                        boolean isTransform, boolean wasPushedToTheNextPage) throws Exception {
        // The cursor is rewound first because collectRuns advances it up to the cutoff, and the
        // checks below then look at where it stopped.
        cursor.resetPosition();
        WeightedLevelIndex breaks = collectRuns(cursor, cutoff, isTransform, wasPushedToTheNextPage);

        boolean allow = true;
        int nextClass = AsianCharClassifier.getCharClass(cutoff.getText());
        // For example, with width 100, candidate total 95 and font size 20, spaceLeft is 5 and
        // additionalSpace is 10. That 5 is under 10, so the break is kept unless canEndLine
        // rejects the cursor or the paragraph is no-break.
        int spaceLeft = width - breaks.getTotal();
        int additionalSpace = cutoff.getText().getFont().getSize() / 2;

        // This is a copy one step before the cursor, so the checks below can look at the character
        // just before the stop point.
        MathNodeUtil every = new MathNodeUtil(cursor);
        every.movePrevious();
        if (spaceLeft > 0) {
            if (!breakChecker.canEndLine(cursor) || spaceLeft >= additionalSpace ||
                    cutoff.getText().getFont().getParagraph().getBreakRules().isNoBreak()) {
                allow = false;
            }
        } else if (AsianCharClassifier.isJapaneseKana(nextClass)) {
            allow = breakChecker.canStartNewLine(cursor) || (width <= additionalSpace && !isIndividual);
        } else if (cursor.getCharacter().isWhitespace() && breakChecker.canBreakAround(cursor)) {
            allow = false;
        } else if (every.getCharacter().isWhitespace() && breakChecker.canBreakAround(every)) {
            allow = true;
        } else if (isIndividual && nextClass != 25) {
            allow = false;
        } else if (isIndividual) {

            boolean sameCharacterGroup =
                    every.getCharacter() == cutoff.getText() ||
                            every.getCharacter().getCharClass() == cutoff.getText().getCharClass();

            allow = sameCharacterGroup;
        }


        // A disallowed line returns null instead of an empty index.
        return allow ? breaks : null;
    }


    private static WeightedLevelIndex collectRuns(MathNodeUtil cursor, TextCursor2 cutoff, boolean isTransform, boolean wasPushedToTheNextPage) throws Exception {
        WeightedLevelIndex breaks = new WeightedLevelIndex();
        CharacterInfo prev = cursor.getCharacter();
        // The class code 29 is the starting "previous class" for the first pair lookup.
        int pchar = 29;
        boolean done = false;

        while (true) {
            int next;
            // After the cutoff is reached, one more pass looks up the pair with 30 as the next
            // class and then returns.
            if (done) {
                next = 30;
            } else {
                next = AsianCharClassifier.getCharClass(cursor.getCharacter());
            }

            // Once the cutoff character and index are reached, done stays true. The cursor is no
            // longer moved, so the closing pass reads the same character.
            done = cursor.getCharacter() == cutoff.getText() && cursor.getIndex() == cutoff.getIndex();

            DivisionScale br = PairValueTable.lookup(pchar, next, isTransform && !cursor.getCharacter().getFont().getParagraph().getBreakRules().isNoBreak(), wasPushedToTheNextPage);

            // Candidates are normally recorded on the previous character. The closing pass uses
            // the cursor character.
            CharacterInfo node = next == 30 ? cursor.getCharacter() : prev;
            // In a no-break paragraph, a pair is dropped unless PairValueTable.contains accepts
            // it.
            if (node.getFont().getParagraph().getBreakRules().isNoBreak() &&
                    !PairValueTable.contains(pchar, next)) {
                br = null;
            }

            if (br != null) {
                int width;
                if (pchar == 24) {
                    // For example, width 50, font size 12 and length 3 give 50 - 3*3 = 41. The
                    // integer division happens before the multiply.
                    width = (node.getWidth() - node.getFont().getSize() / 4 * node.getLength());
                } else {
                    width = br.scaleByMode(node.getFont().getSize());
                }

                if (canBreakAt(node, width)) {
                    breaks.add10(node, br.getSize(), width);
                }
            }


            if (next == 30) {
                return breaks;
            }

            if (!done) {
                // Inside the cutoff text the cursor steps by index. Elsewhere it jumps to the next
                // character node and remembers the current one as prev.
                if (cursor.getCharacter() == cutoff.getText()) {
                    cursor.moveNext();
                } else {
                    prev = cursor.getCharacter();
                    cursor.setCharacter((CharacterInfo) cursor.getCharacter().getNext());
                }
            }
            pchar = next;
        }
    }


    private static boolean canBreakAt(CharacterInfo node, int width) throws Exception {
        // A candidate is recorded only with positive width and a node code of 9217, 10754 or
        // 10782. Any other code is rejected.
        if (width <= 0) {
            return false;
        }
        switch (node.getCode()) {
            case 9217:
                TextPortion text = MapUtil.castTo(node, TextPortion.class);
                return !text.needsSpaceAfter() && (text.getSpacing() > width || endsWithSpace(text));
            case 10754:
            case 10782:
                return true;
            default:
                return false;
        }
    }


    private static boolean endsWithSpace(TextPortion text) throws Exception {
        // This reads the last character, so the text must not be empty or charAt throws.
        return text.isSameFontAt(text.getText().charAt(text.getText().length() - 1));
    }
}
