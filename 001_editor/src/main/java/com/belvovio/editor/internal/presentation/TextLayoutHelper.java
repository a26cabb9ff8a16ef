/*
 * Cuts one word out of a linked run of Node2 positions in a paragraph and reports its text with
 * leading and trailing spacing. Each node's byte is read from the paragraph's encoding at the
 * node's kind index plus its length, and its 1 bit, 2 bit and bits 4 to 5 drive the direction and
 * level checks. layoutWord walks forward while isSameWordRun accepts the next node, widens the end
 * over odd levels, then copies characters into a ValidatedText and advances the caller's start
 * through a one-element array.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.imaging.util.CharClassifier;
import com.belvovio.editor.internal.imaging.util.MiscUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.c.a.i.internal.core.CharHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 * Helper methods for computing word layout in a presentation paragraph.
 */
class TextLayoutHelper {
    /**
     * An index at or past the array end yields 0; for example kind index 5 plus length 3 on an
     * 8-byte encoding gives index 8 and returns 0.
     */
    public static byte byteAt(Node2 node, ParagraphRuns pr) {
        int idx = node.getKind().getIndex() + node.getLength();
        byte[] encoding = pr.getEncoding();
        return idx < encoding.length ? encoding[idx] : 0;
    }

    public static boolean isFlagBit1At(Node2 node, ParagraphRuns pr) {
        byte bits = byteAt(node, pr);
        return hasFlagBit1(bits);
    }

    public static boolean hasFlagBit1(byte bits) {
        return (bits & 1) != 0;
    }

    public static boolean isFlagBit2At(Node2 node, ParagraphRuns pr) {
        byte bits = byteAt(node, pr);
        return hasFlagBit2(bits);
    }

    public static boolean hasFlagBit2(byte bits) {
        return (bits & 2) != 0;
    }

    /**
     * Takes bits 4 and 5, so the level ranges from 0 to 3; a byte of 0x25 gives (0x25 >> 4) & 3 =
     * 2.
     */
    public static byte getLevelAt(Node2 node, ParagraphRuns pr) {
        byte bits = byteAt(node, pr);
        return (byte) (((bits & 0xFF) >> 4) & 3);
    }

    /**
     * Stops on isCompatibleWith rather than identity, and returns an empty string at once when
     * start and end are the same node.
     */
    public static String readText(Node2 start, Node2 end) {
        if (start.isSameAs(end)) {
            return "";
        }
        List list = new List();
        Node2 current = start;
        while (current.isCompatibleWith(end)) {
            list.addItem(current.getCharValue());
            current = current.getNext();
        }
        return StringHelper.newString(MiscUtils.toCharArray(list));
    }

    /**
     * outStart is an in-out parameter: on return outStart[0] is the node just after the consumed
     * word, so the caller continues from there; when start already equals end it is left unchanged
     * and an empty ValidatedText comes back.
     */
    public static ValidatedText layoutWord(ParagraphRuns pr,
            Node2[] outStart, Node2 end, OpenTypeTable info) {
        if (outStart[0].isSameAs(end)) {
            return new ValidatedText("", info);
        }
        Node2 initialInfo = outStart[0];
        Node2 itr;
        Node2 itr2 = outStart[0];
        // The do-while always takes at least the first unit, even if isSameWordRun would reject
        // it; itr ends on the last unit stepped over, which is the low half of a surrogate pair.
        do {
            // a high surrogate and its partner are stepped over together
            if (CharClassifier.isHighSurrogate(itr2.getCharValue())) {
                itr = itr2.getNext();
                itr2 = itr.getNext();
            } else {
                itr = itr2;
                itr2 = itr2.getNext();
            }
        } while (isSameWordRun(pr, itr, itr2, outStart[0], end, info));
        Node2 last = itr2.getPrevious();
        byte levelLast = getLevelAt(last, pr);
        // When the final character has an odd level, the range grows through the following
        // odd-level nodes and one more: levels 1 then 0 after last move itr2 just past the level-0
        // node.
        if ((levelLast != 0) && (levelLast & 1) != 0) {
            do {
                last = last.getNext();
                levelLast = getLevelAt(last, pr);
            } while ((levelLast & 1) != 0);
            itr2 = last.getNext();
        }
        List list = new List();
        char itrVal;
        // A removable character that is not preserved is replaced by the one after it, which is
        // appended without being checked again; reaching itr2 during that step ends the copy.
        while (!outStart[0].isSameAs(itr2)) {
            itrVal = outStart[0].getCharValue();
            if (CharClassifier.isRemovable(itrVal)
                    && !CharClassifier.isPreserved(outStart[0].getCharValue())) {
                outStart[0] = outStart[0].getNext();
                if (outStart[0].isSameAs(itr2)) {
                    break;
                }
                itrVal = outStart[0].getCharValue();
            }
            list.addItem(itrVal);
            outStart[0] = outStart[0].getNext();
        }
        char[] chars = MiscUtils.toCharArray(list);
        IGenericList levels = ArrayHelper2.asList(ArrayHelper2.toBoxedArray(pr.getEncoding()));
        String string = StringHelper.newString(chars);
        // pos is the encoding index byteAt would use for the word's first node, and its 1 bit
        // becomes isLatin for the trailing-space calculation.
        int pos = initialInfo.getKind().getIndex() + initialInfo.getLength();
        String leadingSpaces = CharClassifier.getLeadingSpaces(chars, chars.length, levels, pos);
        boolean isLatin = (((Byte) levels.get_Item(pos)).byteValue() & 1) != 0;
        // Trailing spaces are worked out from the trimmed text but with the untrimmed character
        // count.
        String trailingSpaces = CharClassifier.getTrailingSpaces(StringHelper.trim(string), chars.length, isLatin);
        return new ValidatedText(string, leadingSpaces, trailingSpaces, info);
    }

    /**
     * Runs layoutWord on a local one-element array, so the caller's start node is never advanced,
     * and returns a duplicate of the result.
     */
    public static ValidatedText layoutSegment(ParagraphRuns pr, Node2 start,
            Node2 end, OpenTypeTable info) {
        Node2[] outStart = new Node2[] { start };
        ValidatedText result = layoutWord(pr, outStart, end, info).duplicate();
        Node2 newStart = outStart[0];
        return result;
    }

    private static boolean isSameWordRun(ParagraphRuns pr,
            Node2 it, Node2 it2, Node2 begin, Node2 end,
            OpenTypeTable info) {
        // The word ends once it2 is no longer compatible with end or its format spacing differs
        // from that of the word's first node.
        if (!it2.isCompatibleWith(end)) {
            return false;
        }
        if (it2.getKind().format.getSpacing() != begin.getKind().format.getSpacing()) {
            return false;
        }
        boolean areInSameScript;
        // A different script is still accepted when the info script is 4 and the character is 8205
        // or a combining mark, so such a mark after a script-4 letter stays in the word.
        if (CharClassifier.getScript(it2.getIntValue()) != info.getScript()
                && (info.getScript() != 4
                || it2.getCharValue() != 8205
                && !CharClassifier.isCombiningMark((int) it2.getCharValue()))) {
            areInSameScript = false;
        } else {
            areInSameScript = true;
        }
        boolean haveSameCase;
        // When info is not case-sensitive the inner test is always false, so case always matches;
        // when it is, it and it2 must agree on being uppercase letters, so 'A' followed by 'b'
        // ends the word.
        if (!info.isCaseSensitive()) {
            if (info.isCaseSensitive()
                    && info.getCaseType() != CharHelper.getCaseType(it2.getCharValue())) {
                haveSameCase = false;
            } else {
                haveSameCase = true;
            }
        } else {
            char charVal = it.getCharValue();
            boolean haveSameCaseTmp = (CharHelper.isLetter(charVal)
                    && CharHelper.isUpper(charVal));
            haveSameCase = haveSameCaseTmp
                    == (CharHelper.isLetter(it2.getCharValue())
                    && CharHelper.isUpper(it2.getCharValue()));
        }
        // The 1 bit at it2 must equal the direction flag, and a closed info rejects every step.
        boolean haveSameFlags = isFlagBit1At(it2, pr) == info.getDirectionFlag();
        return areInSameScript && haveSameCase && haveSameFlags && !info.isClosed();
    }
}
