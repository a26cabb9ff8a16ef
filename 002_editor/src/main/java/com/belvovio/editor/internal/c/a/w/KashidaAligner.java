/*
 * Justifies a line by lengthening Arabic words with kashidas. As words are scanned, addCandidate
 * asks computeKashidaType which rule fits each character and keeps at most one location per word,
 * the one with the lowest rule number. distributeKashidas then sorts all kept locations by that
 * number and hands out kashidas round-robin until the needed width is reached. reset clears the
 * candidate and pending maps so the next line starts empty.
 */
package com.belvovio.editor.internal.c.a.w;

import com.belvovio.editor.internal.c.a.w.ref.RefInt;
import com.belvovio.editor.internal.cmap.DocumentListUtil;
import com.belvovio.editor.internal.cmap.ObjectHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.Map;

final class KashidaAligner extends AlignerBase
{
    KashidaAligner(Iterable<Token> tokens, AlignerOptions options)
    {
        super(tokens, options);
    }

    @Override
    protected final void onBegin(int lineWidth)
    {
    }

    @Override
    protected final void setInitialState(int lineWidth, RefInt leftOver, RefInt trailingSpaceLengthRef)
    {
        // Nothing is placed yet, so the whole line width is left over and no trailing space is
        // counted.
        leftOver.set(lineWidth);
        trailingSpaceLengthRef.set(0);
    }

    @Override
    protected final void reset()
    {
        getCandidates().clear();
        getPendingAdjustments().clear();
    }

    @Override
    protected final void distributeKashidas(int totalKashidaWidth)
    {
        // No candidates means no kashidas; the return also keeps the modulo below from dividing by
        // zero.
        if (getCandidates().size() == 0)
            return;

        ArrayList<KashidaLocation> ordered = new ArrayList<KashidaLocation>();
        Map<KashidaLocation, Integer> excessLookup = new LinkedHashMap<KashidaLocation, Integer>();

        // Flattens each word's locations into one list and remembers, per location, the kashida
        // width of its word; the LinkedHashMap keeps insertion order.
        for (Word word : getCandidates().keySet())
            for (Object location : (ArrayList) getCandidates().get(word))
            {
                DocumentListUtil.addItem(ordered, (KashidaLocation) location);
                excessLookup.put((KashidaLocation) location, word.getKashidaWidth());
            }

        // Ascending priority; Collections.sort is stable, so equal priorities keep word order.
        Collections.sort(ordered, new PriorityComparator());

        int distributed = 0;
        int i = 0;
        KashidaLocation last = null;

        // Round-robin: each step adds one kashida at the next location and counts its word's
        // width. Example: total 9 with widths 3 and 4 gives 3, 7, 10, leaving counts 2 and 1.
        while (distributed < totalKashidaWidth)
        {
            (last = ordered.get(i)).setCount(last.getCount() + 1);
            distributed += excessLookup.get(last);
            i = (i + 1) % ordered.size();
        }

        // last stays null only when the total width is zero or less; otherwise the final location
        // records how far the sum overshot, 10 - 9 = 1 in the example above.
        if (last != null)
            last.setOverflow(distributed - totalKashidaWidth);
    }

    @Override
    protected final void onWord(Token token)
    {
    }

    // Picks the kashida rule for position i of a word; locationRef receives the index the kashida follows, or -1.
    private static int computeKashidaType(int wordLength, int i, boolean lastIsTatweel, char current, char previous, char next, RefInt locationRef)
    {
        // Rules are tried in a fixed order and the first match wins; the returned number is what
        // addCandidate compares with the stored priority. A trailing tatweel means the real last
        // letter is not treated as last.
        boolean lastLetter = (i == (wordLength - 1)) && !lastIsTatweel;
        int kashidaType = -1;
        int location = -1;

        // U+0640 is the tatweel; one that follows another character marks the kashida just before
        // it, at i - 1.
        if ((i > 0) && (current == '\u0640'))
        {
            kashidaType = 1;
            location = i - 1;
        }
        else if ((i < wordLength - 1) && ArabicCharUtils.allowsKashidaAfter(current) && (canJoin(next, current)))
        {
            // Types 2 and 12 are the only rules that place the kashida at i itself, after the
            // current letter; every other rule uses i - 1.
            kashidaType = 2;
            location = i;
        }
        else if (matchesFinalAlefRule(i, lastLetter, current, previous))
        {
            kashidaType = 3;
            location = i - 1;
        }
        else if (matchesFinalLetterRule(i, lastLetter, current, previous))
        {
            kashidaType = 5;
            location = i - 1;
        }
        else if (matchesAlefRule(i, current, previous))
        {
            kashidaType = 4;
            location = i - 1;
        }
        else if (matchesSuperscriptAlefRule(i, lastLetter, current, previous))
        {
            kashidaType = 6;
            location = i - 1;
        }
        else if (matchesFinalTatweelRule(i, lastLetter, current, previous))
        {
            kashidaType = 7;
            location = i - 1;
        }
        else if (matchesFinalSuperscriptAlefRule(i, lastLetter, current, previous))
        {
            kashidaType = 8;
            location = i - 1;
        }
        else if ((i > 0) && (ArabicCharUtils.isYehLike(current) || (current == '\u0649')) && canJoin(current, previous))
        {
            kashidaType = 9;
            location = i - 1;
        }
        else if ((i > 0) && (!lastLetter && ArabicCharUtils.isExtendableLetter(current) && canJoin(current, previous)))
        {
            kashidaType = 10;
            location = i - 1;
        }
        else if ((i == 0) && (current == '\u0640'))
        {
            // Reached only for a tatweel at i == 0, since the first rule requires i > 0.
            kashidaType = 12;
            location = i;
        }
        else if (lastLetter && ArabicCharUtils.isExtendableLetter(current) && canJoin(current, previous))
        {
            kashidaType = 13;
            location = i - 1;
        }
        else if ((i > 0) && ArabicCharUtils.isGenericExtendable(current) && canJoin(current, previous))
        {
            kashidaType = 14;
            location = i - 1;
        }
        else if ((i > 0) && ArabicCharUtils.isWideExtendable(current) && canJoin(current, previous))
        {
            kashidaType = 15;
            location = i - 1;
        }
        else if ((i > 0) && canJoin(current, previous))
        {
            // Fallback: any joinable pair gets type 11 even though it is tested last.
            kashidaType = 11;
            location = i - 1;
        }

        locationRef.set(location);

        return kashidaType;
    }

    @Override
    protected final void addCandidate(Word word, int i, boolean lastIsTatweel, char current, char previous, char next)
    {
        RefInt locationRef = new RefInt(0);

        int kashidaType = KashidaAligner.computeKashidaType(word.getLength(), i, lastIsTatweel, current, previous, next, locationRef);

        int location = locationRef.get();

        // No rule matched, so this character adds nothing and a word with no matches gets no
        // entry.
        if (kashidaType == -1)
            return;

        if (!getCandidates().containsKey(word))
            ObjectHelper.addEntry(getCandidates(), word, new ArrayList<KashidaLocation>());

        ArrayList wordCandidates = (ArrayList) getCandidates().get(word);

        // Each word holds at most one location, so a longer list breaks that invariant.
        if (wordCandidates.size() > 1)
            throw new IllegalStateException("Unexpected: more than one Kashida location for a word in KashidaAligner.");

        KashidaLocation newLocation = new KashidaLocation(location, kashidaType);

        // The first location is stored; a later one replaces it when the stored priority is
        // greater than or equal to the new type, so lower numbers win and ties go to the later
        // character. Example: stored 10, new 9 replaces it; new 11 is dropped.
        if (wordCandidates.size() == 0)
            wordCandidates.add(newLocation);
        else if ((wordCandidates.size() == 1) && (((KashidaLocation) wordCandidates.get(0)).getPriority() >= kashidaType))
            wordCandidates.set(0, newLocation);
    }

    static final class PriorityComparator implements Comparator<KashidaLocation>
    {
        private PriorityComparator()
        {
        }

        private static int comparePriority(KashidaLocation itemA, KashidaLocation itemB)
        {
            // The sign of the difference orders locations by ascending priority.
            return Integer.signum(itemA.getPriority() - itemB.getPriority());
        }

        @Override
        public final int compare(KashidaLocation itemA, KashidaLocation itemB)
        {
            return comparePriority(itemA, itemB);
        }
    }
}
