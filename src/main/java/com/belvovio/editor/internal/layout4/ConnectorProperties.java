/*
 * Holds connector settings read from a map of string properties. Each setting keeps its default
 * unless its key is present, and the values are converted by AlignmentParser. The begin and end
 * point lists are filled from space-separated values. When a list's key is absent or has no text,
 * it gets four default points instead. The getters expose the results, and the style and dimension
 * checks treat 0 as none.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ItemList;
import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.support.internal.StringUtils;

import java.util.ArrayList;

final class ConnectorProperties {
    private String srcNode = "";
    private String dstNode = "";
    /**
     * The defaults here hold when readProperties finds no matching key; endSty defaults to 0, so
     * the end style counts as none.
     */
    private int begSty = 2;
    private int endSty;
    private int dim = 1;
    private int connRout = 3;
    private ArrayList<Integer> beginPoints = new ArrayList<Integer>();
    private ArrayList<Integer> endPoints = new ArrayList<Integer>();

    /**
     * The point lists are appended to and never cleared, so calling this twice on one instance
     * doubles their entries.
     */
    public final void readProperties(final ItemList<String> extProps) {
        if (extProps.containsKey("srcNode")) this.srcNode = extProps.get("srcNode");
        if (extProps.containsKey("dstNode")) this.dstNode = extProps.get("dstNode");
        if (extProps.containsKey("begSty")) this.begSty = AlignmentParser.parseArrowMode(extProps.get("begSty"));
        if (extProps.containsKey("endSty")) this.endSty = AlignmentParser.parseArrowMode(extProps.get("endSty"));
        if (extProps.containsKey("dim")) this.dim = AlignmentParser.parseDimension(extProps.get("dim"));
        if (extProps.containsKey("connRout")) this.connRout = AlignmentParser.parseConnectorType(extProps.get("connRout"));
        readPoints(extProps, "begPts", this.beginPoints);
        readPoints(extProps, "endPts", this.endPoints);
        TextAlignment.fromAttributes(extProps);
    }

    /**
     * Each space-separated value is parsed on its own and appended in order, so "1 3" gives two
     * entries. A key that is present but has no text falls to the default branch.
     */
    private static void readPoints(final ItemList<String> extProps, final String propName, final ArrayList<Integer> refPoints) {
        if (extProps.containsKey(propName) && StringUtils.hasText(extProps.get(propName))) {
            final String text = extProps.get(propName);
            final String[] array;
            final int length = (array = StringFormatter.split(text, ' ')).length;
            for (int i = 0; i < length; ++i) {
                final String s = array[i];
                ListUtil.add(refPoints, AlignmentParser.parseLabelPosition(s));
            }
        } else {
            // default connection points when none are given
            ListUtil.add(refPoints, 5);
            ListUtil.add(refPoints, 8);
            ListUtil.add(refPoints, 6);
            ListUtil.add(refPoints, 1);
        }
    }

    public final String getSrcNode() {
        return this.srcNode;
    }

    public final String getDstNode() {
        return this.dstNode;
    }

    public final ArrayList<Integer> getBeginPoints() {
        return this.beginPoints;
    }

    public final ArrayList<Integer> getEndPoints() {
        return this.endPoints;
    }

    public final int getConnRout() {
        return this.connRout;
    }

    public final boolean isBeginStyleNone() {
        return isNone(this.begSty);
    }

    public final boolean isEndStyleNone() {
        return isNone(this.endSty);
    }

    public final boolean isDimensionNone() {
        return this.dim == 0;
    }

    /**
     * A style code of 0 is the only value treated as none.
     */
    private static boolean isNone(final int sty) {
        return sty == 0;
    }
}
