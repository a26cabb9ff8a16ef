/*
 * Classifies presentation package part paths by running them through unanchored regular
 * expressions and reports a numeric part type plus the number embedded in the file name. It also
 * recognises the relationship parts of slides and slide layouts and parses their index from the
 * fixed prefix. Results come back through one-element array out parameters. On failure the number
 * is -1, the part type is 0 and the flag is false.
 */
package com.belvovio.editor.internal.c.a.s;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.KeyValuePair;
import com.belvovio.editor.internal.c.a.pd.internal.regex.Match;
import com.belvovio.editor.internal.c.a.pd.internal.regex.RegexUtil;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.dotnet.System2.Int32;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;

import java.util.Iterator;

class SlidePartMatcher
{
    private static final RegexUtil chartPattern = new RegexUtil("ppt\\/charts\\/chart(\\d+?\\.xml)", 0);
    private static final RegexUtil diagramDataPattern = new RegexUtil("ppt\\/diagrams\\/data(\\d+?\\.xml)", 0);
    private static final RegexUtil notesMasterPattern = new RegexUtil("ppt\\/notesMasters\\/notesMaster(\\d+?\\.xml)", 0);
    private static final RegexUtil notesSlidePattern = new RegexUtil("ppt\\/notesSlides\\/notesSlide(\\d+?\\.xml)", 0);
    private static final RegexUtil commentPattern = new RegexUtil("ppt\\/comments\\/comment(\\d+?\\.xml)", 0);
    /**
     * Unlike the other patterns, this one captures only digits: the lazy prefix stops at the first
     * digit run, so "modernComment_3_45.xml" captures "3".
     */
    private static final RegexUtil modernCommentPattern = new RegexUtil("modernComment.*?(\\d+)[^/]*\\.xml", 0);
    private static final RegexUtil slideLayoutPattern = new RegexUtil("ppt\\/slideLayouts\\/slideLayout(\\d+?\\.xml)", 0);
    private static final RegexUtil slideMasterPattern = new RegexUtil("ppt\\/slideMasters\\/slideMaster(\\d+?\\.xml)", 0);
    private static final RegexUtil slidePattern = new RegexUtil("ppt\\/slides\\/slide(\\d+\\.xml)");

    /**
     * Maps each registered pattern to its part type code. The entry found first during iteration
     * decides the result.
     */
    private static final Dictionary<RegexUtil, Byte> patternTypes = new Dictionary<RegexUtil, Byte>();

    static
    {
        patternTypes.addItem(chartPattern, Byte.valueOf((byte) 6));
        patternTypes.addItem(diagramDataPattern, Byte.valueOf((byte) 2));
        patternTypes.addItem(notesSlidePattern, Byte.valueOf((byte) 5));
        patternTypes.addItem(commentPattern, Byte.valueOf((byte) 8));
        patternTypes.addItem(modernCommentPattern, Byte.valueOf((byte) 9));
        patternTypes.addItem(slideLayoutPattern, Byte.valueOf((byte) 4));
        patternTypes.addItem(slideMasterPattern, Byte.valueOf((byte) 3));
        patternTypes.addItem(slidePattern, Byte.valueOf((byte) 1));
    }

    /**
     * For "ppt/slides/slide12.xml" the slide pattern captures "12.xml". Removing its last four
     * characters leaves "12", so number[0] becomes 12 and partType[0] becomes 1. A successful
     * match returns at once.
     */
    public static boolean tryGetPartType(String fileName, int[] number, byte[] partType)
    {
        Iterator iterator = patternTypes.iterator();
        try
        {
            while (iterator.hasNext())
            {
                KeyValuePair pair = (KeyValuePair) iterator.next();
                Match match = ((RegexUtil) pair.getKey()).match(fileName);
                if (match.isSuccess())
                {
                    partType[0] = (Byte) pair.getValue();
                    // Modern comment names capture only the digits; the other patterns also capture ".xml", which is removed.
                    if (partType[0] == 9)
                    {
                        number[0] = Int32.parseInt(match.getGroups().get(1).getValue());
                    }
                    else
                    {
                        number[0] = Int32.parseInt(StringUtils.remove(match.getGroups().get(1).getValue(), match.getGroups().get(1).getValue().length() - 4, 4));
                    }
                    return true;
                }
            }
        }
        finally
        {
            // The iterator is disposed whenever it is disposable, including after the early return
            // on a match.
            if (Operators.isInstance(iterator, IDisposable.class))
            {
                ((IDisposable) iterator).dispose();
            }
        }

        // These are the documented failure values. Callers must check the returned boolean before
        // using either slot.
        number[0] = -1;
        partType[0] = 0;
        return false;
    }

    private static final String slidePartRelSection = "ppt/slides/_rels/slide";
    private static final String layoutPartRelSection = "ppt/slideLayouts/_rels/slideLayout";

    /**
     * Slide relationship parts are tested before layout ones, and isSlideRels tells the two apart.
     * For "ppt/slides/_rels/slide7.xml.rels" the prefix is 22 characters long, the first dot after
     * it is at 23, and the index is "7".
     */
    public static boolean tryGetSlideIndex(String fileName, int[] slideIndex, boolean[] isSlideRels)
    {
        if (StringUtils.startsWith(fileName, slidePartRelSection))
        {
            slideIndex[0] = parseNumberAt(slidePartRelSection.length(), fileName);
            isSlideRels[0] = true;
            return true;
        }

        if (isSlideLayoutRels(fileName))
        {
            slideIndex[0] = parseSlideLayoutIndex(fileName);
            isSlideRels[0] = false;
            return true;
        }

        slideIndex[0] = -1;
        isSlideRels[0] = false;
        return false;
    }

    public static boolean isSlideLayoutRels(String fileName)
    {
        if (StringUtils.startsWith(fileName, layoutPartRelSection))
        {
            return true;
        }
        return false;
    }

    public static int parseNumberAt(int index, String fileName)
    {
        // The third argument is a length, the distance from index to the first dot at or after
        // index, so only the digits between the prefix and the dot are parsed.
        return Int32.parseInt(StringUtils.substring(fileName, index, StringUtils.indexOf(fileName, '.', index) - index));
    }

    public static int parseSlideLayoutIndex(String fileName)
    {
        // The prefix "ppt/slideLayouts/_rels/slideLayout" is 34 characters long, so
        // "ppt/slideLayouts/_rels/slideLayout3.xml.rels" finds its dot at 35 and parses "3".
        int dotIndex = StringUtils.indexOf(fileName, '.', layoutPartRelSection.length());
        return Int32.parseInt(StringUtils.substring(fileName, layoutPartRelSection.length(), dotIndex - layoutPartRelSection.length()));
    }

}
