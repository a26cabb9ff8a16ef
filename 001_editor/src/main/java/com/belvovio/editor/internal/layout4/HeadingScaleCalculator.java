/*
 * Maps an element name to a numeric scale factor by looking up its index in a fixed keyword table
 * and branching on that index. The first table entry's factor depends on how many article, aside,
 * nav or section ancestors enclose the element. The next five entries take fixed values from a
 * six-step scale array. List-type entries give 0 when nested in another list and 1 otherwise, and
 * the remaining block entries give fixed values. isPlain reduces the factor to a yes/no test.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;

final class HeadingScaleCalculator
{
    static boolean isPlain(final StyleFlags style)
    {
        // Any factor that MathUtil.isZero does not treat as zero gives true. So unmatched names,
        // an empty p and a nested list all give false.
        if (!MathUtil.isZero(getFontScale(style)))
            return true;
        return false;
    }

    static double getFontScale(final StyleFlags style)
    {
        // Case numbers are positions in elementNames, so reordering that table changes every
        // branch. A name whose index matches no case gets 0 from the default branch.
        switch (elementNames.indexOf(style.getName()))
        {
            case 7: // menu
            case 8: // ol
            case 9: // ul
            case 6: // dir
                return getListScale(style);
            case 0:
                return getSectionScale(style);
            case 1:
                return getHeadingScale(1);
            case 2:
                return getHeadingScale(2);
            case 3:
                return getHeadingScale(3);
            case 4:
                return getHeadingScale(4);
            case 5:
                return getHeadingScale(5);
            case 10: // blockquote
            case 11: // dl
            case 12: // figure
            case 13: // listing
            case 14: // plaintext
            case 15: // pre
            case 16: // xmp
                return 1;
            case 17: // p
                // An empty p yields 0 and a non-empty one yields 1.
                if (style.isEmpty())
                    return 0;
                return 1;
            case 18: // hr
                return 0.5;
            default:
                return 0;
        }
    }

    private static double getSectionScale(final StyleFlags style)
    {
        int depth = 0;
        XmlNode2 node = style.getParent();
        // Counting stops at five matches, so depth stays in 0..5 and always falls within the scale
        // array. For example, an element inside a section inside an article gets depth 2, which
        // maps to scale 1.
        while (node != null && depth < 5)
        {
            if ("article".equals(node.getName()) || "aside".equals(node.getName()) ||
                "nav".equals(node.getName()) || "section".equals(node.getName()))
                depth++;
            node = node.getParent();
        }
        return getHeadingScale(depth);
    }

    private static double getHeadingScale(int level)
    {
        double[] scales = new double[] {0.67, 0.83, 1, 1.33, 1.67, 2.33};
        // Levels outside 0..5 fall back to 1. For example, level 3 maps to 1.33 and level 6 maps
        // to 1.
        if (level < 0 || level >= scales.length)
            return 1;
        return scales[level];
    }

    private static double getListScale(final StyleFlags style)
    {
        boolean listFound = false;
        XmlNode2 node = style.getParent();
        // The walk stops at the first list ancestor found. Any such ancestor, however far up,
        // makes the result 0.
        while (node != null && !listFound)
        {
            if ("ol".equals(node.getName()) || "ul".equals(node.getName()) || "dir".equals(node.getName()) ||
                "menu".equals(node.getName()))
                listFound = true;
            node = node.getParent();
        }
        if (listFound)
            return 0;
        return 1;
    }

    /**
     * The order of this table fixes the indexes that getFontScale switches on.
     */
    private static final KeywordTable elementNames = new KeywordTable(
        "h1",
        "h2",
        "h3",
        "h4",
        "h5",
        "h6",
        "dir",
        "menu",
        "ol",
        "ul",
        "blockquote",
        "dl",
        "figure",
        "listing",
        "plaintext",
        "pre",
        "xmp",
        "p",
        "hr"
    );
}
