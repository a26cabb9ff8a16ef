/*
 * Filters and cleans nodes one at a time through processNode, then trims trailing whitespace runs
 * and adjusts the first tab run when finish is called. Until the first non-whitespace character,
 * runs that are whitespace throughout are dropped. Once any content is seen, the stopped flag is
 * set and runs ending in whitespace are collected in leadingRuns, and the list is reset whenever
 * later content appears. Text runs also lose characters with codes 12 and 14 and may have tabs and
 * vertical tabs turned into spaces. This state lasts across calls, so finish must follow the last
 * processNode call.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.c.a.w.ControlChar;
import java.util.ArrayList;

import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringComparison2;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.support.internal.StringUtils;

/**
 * Strips leading and trailing whitespace from the node stream
 */
final class WhitespaceNodeVisitor implements NodeProcessor
{
    /**
     * The run holding the first tab seen while tabs are not allowed; later tabs in any run become
     * spaces, and finish adjusts this run's offsets.
     */
    private Run firstTabRun;
    /**
     * False until the first non-whitespace character or non-run node is processed. Before that,
     * whitespace-only runs are dropped; after it, trailing whitespace runs are collected.
     */
    private boolean stopped;
    /**
     * Runs seen since the last content character that end in whitespace; finish removes or trims
     * them.
     */
    private ArrayList<Run> leadingRuns = new ArrayList<Run>();
    /**
     * Index, within the first run in leadingRuns, of its first whitespace character after its last
     * content; -1 after each reset by abandonRuns.
     */
    private int firstNonSpaceIndex = -1;
    private boolean tabsAllowed;
    private boolean verticalTabAllowed;
    private int styleMode;
    private boolean flagB;

    WhitespaceNodeVisitor(boolean tabsAllowed, boolean verticalTabAllowed, int styleMode, boolean flagB)
    {
        this.tabsAllowed = tabsAllowed;
        this.verticalTabAllowed = verticalTabAllowed;
        this.styleMode = styleMode;
        this.flagB = flagB;
    }

    /**
     * Returns null for nodes under a deleted or hidden Inline, for non-inline shapes and for node
     * types 19, 20, 33 and 34. Types 17 and 18 are handled as ShapeBase and type 21 as Run. Any
     * other node, and any inline shape, counts as content and ends the leading-whitespace phase.
     */
    @Override
    public final Node processNode(Node referenceNode, Node node, boolean flag, NodePairComparer comparer)
    {
        Inline inline;
        if ((inline = MapUtil.<Inline> cast(referenceNode, Inline.class)) != null)
        {
            if (inline.isDeletedOrHidden())
            {
                return null;
            }
        }

        switch (node.getNodeType())
        {
            case 17:
            case 18:
                ShapeBase shape;
                if (!(shape = (ShapeBase)node).isInline())
                {
                    return null;
                }
                abandonRuns();
                return node;
            case 21:
                Run run = processRun((Run)node);
                // processRun returns null when it drops an all-whitespace leading run, and
                // stripControlChars accepts that null and does nothing.
                stripControlChars(run);
                return run;
            case 19:
            case 20:
            case 33:
            case 34:
                return null;
            default:
                abandonRuns();
                return node;
        }
    }

    /**
     * Removes the collected trailing runs first, then adjusts the tab run only if it still has a
     * parent node.
     */
    final void finish()
    {
        removeLeadingRuns();
        finishTabRun();
    }

    private void removeLeadingRuns()
    {
        for (int i = 0; i < leadingRuns.size(); i++)
        {
            Run run = leadingRuns.get(i);
            // Only the first collected run can hold content before its whitespace; when
            // firstNonSpaceIndex is 0 it is whitespace throughout and is removed like the rest.
            // Example: runs "ab  " then "  " give index 2, so the first run gets clearRange(0, 2,
            // false) and the second is removed.
            if (i == 0 && firstNonSpaceIndex != 0)
            {
                run.clearRange(0, firstNonSpaceIndex, false);
            }
            else
            {
                run.remove();
            }
        }
    }

    private void finishTabRun()
    {
        if (firstTabRun != null && firstTabRun.getParentNode() != null)
        {
            int i = StringFormatter.indexOf(firstTabRun.getText(), ControlChar.TAB, StringComparison2.ORDINAL);
            firstTabRun.setStartOffset(i + 1);
            firstTabRun.setEndOffset(i);
            if (firstTabRun.getFont().getStyleIdentifier() == 85)
            {
                firstTabRun.getRunPr().remove(50);
            }
            DocumentBuilderUtil.apply(firstTabRun, styleMode, flagB);
        }
    }

    /**
     * Rebuilds the text one character at a time: codes 12 and 14 are dropped, tabs claimed by
     * claimTab and vertical tabs rejected by isVerticalTab become spaces, and every other
     * character is kept.
     */
    private void stripControlChars(Run run)
    {
        if (run == null)
        {
            return;
        }
        StringBuilder stringBuilder = new StringBuilder();
        boolean flag = false;
        for (int i = 0; i < run.getText().length(); i++)
        {
            char c;
            if ((c = run.getText().charAt(i)) != 12 && c != 14)
            {
                flag = claimTab(c, run);
                boolean flag2 = isVerticalTab(c);
                if (!flag && !flag2)
                {
                    stringBuilder.append(c);
                }
                else
                {
                    stringBuilder.append(' ');
                }
            }
        }
        run.setText(stringBuilder.toString());
    }

    private Run processRun(Run rRun)
    {
        Run rRun2 = trimLeadingWhitespace(rRun);
        collectWhitespaceRuns(rRun2);
        return rRun2;
    }

    /**
     * Counts whitespace from the start up to the first content character, which also ends the
     * leading phase through abandonRuns. A run that is whitespace throughout returns null, and
     * because stopped is still false in that case, collectWhitespaceRuns returns before touching
     * it. Once stopped is set, runs pass through unchanged.
     */
    private Run trimLeadingWhitespace(Run rRun)
    {
        if (stopped)
        {
            return rRun;
        }
        int idx = 0;
        for (int i = 0; i < rRun.getText().length(); i++)
        {
            char c;
            if (!StringUtils.isWhitespace(c = rRun.getText().charAt(i)))
            {
                abandonRuns();
                break;
            }
            idx++;
        }
        if (idx == rRun.getText().length())
        {
            return null;
        }
        if (idx > 0)
        {
            rRun.setText(StringFormatter.substring(rRun.getText(), 0, idx));
        }
        return rRun;
    }

    /**
     * Works only after stopped is set. It tracks whether the run's last character is whitespace;
     * any content character resets the collection, so leadingRuns ends up holding only the runs
     * after the final content.
     */
    private void collectWhitespaceRuns(Run run)
    {
        if (!stopped)
        {
            return;
        }
        boolean flag = false;
        for (int i = 0; i < run.getText().length(); i++)
        {
            char c;
            if (StringUtils.isWhitespace(c = run.getText().charAt(i)))
            {
                flag = true;
                if (firstNonSpaceIndex == -1)
                {
                    firstNonSpaceIndex = i;
                }
            }
            else
            {
                flag = false;
                abandonRuns();
            }
        }
        if (flag)
        {
            ListUtil.add(leadingRuns, run);
        }
    }

    /**
     * Ends the leading phase and forgets any collected runs, because content after them means they
     * are no longer trailing.
     */
    private void abandonRuns()
    {
        stopped = true;
        leadingRuns.clear();
        firstNonSpaceIndex = -1;
    }

    /**
     * Returns true only for a tab when tabs are not allowed and a tab run is already recorded; the
     * first such tab records its run and is kept.
     */
    private boolean claimTab(char c, Run run)
    {
        if (c != 9)
        {
            return false;
        }
        if (tabsAllowed)
        {
            return false;
        }
        if (firstTabRun != null)
        {
            return true;
        }
        firstTabRun = run;
        return false;
    }

    /**
     * A vertical tab (code 11) becomes a space only when vertical tabs are not allowed.
     */
    private boolean isVerticalTab(char c)
    {
        if (c == 11 && !verticalTabAllowed)
        {
            return true;
        }
        return false;
    }

}
