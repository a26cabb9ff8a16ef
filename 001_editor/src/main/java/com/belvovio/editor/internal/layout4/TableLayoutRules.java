/*
 * Fills the inherited rule tables with fixed code sets: two range lists and one exclusion list.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.EdgeList;

final class TableLayoutRules extends RuleSetBase
{
    TableLayoutRules()
    {
        ranges[0] = new EdgeList(new int[]{
            3, 4, 5, 6, 25, 26});

        ranges[1] = new EdgeList(new int[]{
            17, 18, 19, 20, 21, 22});

        exclusions[0] = new EdgeList(new int[]{
            28, 29, 30, 31});
    }
}
