/*
 * A content node of kind 7 holding two node lists, one for before a break and one for after it,
 * plus a replace count. It prints a short label, disposes both lists, and copies both lists and
 * the count into a new instance.
 */
package com.belvovio.editor.internal.c.a.pd.internal.tex;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;

class Discretionary extends ContentNode {

    GenericList<ContentNode> preBreak = new GenericList<ContentNode>();
    GenericList<ContentNode> postBreak = new GenericList<ContentNode>();
    int replaceCount;

    Discretionary() {
        super(7);
    }

    @Override
    void writeTo(ContentWriter writer) {
        writer.writeLabel("discretionary");
        // A zero count prints the bare label; only a positive count adds the suffix.
        if (replaceCount > 0)
            writer.write(" replacing ").write(replaceCount);
    }

    @Override
    public void dispose() {
        disposeAll(preBreak);
        disposeAll(postBreak);
    }

    @Override
    ContentNode copy() {
        Discretionary copy = new Discretionary();
        copy.preBreak.addRange(copyAll(preBreak));
        copy.postBreak.addRange(copyAll(postBreak));

        copy.replaceCount = this.replaceCount;
        return copy;
    }
}
