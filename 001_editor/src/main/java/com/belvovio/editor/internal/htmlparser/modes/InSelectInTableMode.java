/*
 * Handles tokens while a select sits inside a table. Table-structure start and end tags insert a
 * select element, turn off foster parenting and are reprocessed. Every other token is passed to
 * inSelectMode unchanged.
 */
package com.belvovio.editor.internal.htmlparser.modes;

import com.belvovio.editor.internal.c.a.s.internal.css.StringMatcher;
import com.belvovio.editor.internal.c.a.s.internal.treebuilder.DomBuilder;
import com.belvovio.editor.internal.bundled.html.engine.internal.treebuilder.TreeToken;

/**
 * Insertion mode 'in select in table'.
 */
public class InSelectInTableMode extends InsertionMode {

    @Override
    public boolean processToken(TreeToken t, DomBuilder tb) {
        // handle tokens
        if (t.isStartTag()
            && StringMatcher.equalsAny(t.getTag().getName(), "caption", "table", "tbody", "tfoot", "thead", "tr", "td", "th")) {
            tb.setOriginalMode(this);
            tb.insertElementNamed("select");
            tb.setFosterParenting(false);
            return tb.processToken(t);
        } else if (t.isEndTag()
            && StringMatcher.equalsAny(t.getTag().getName(), "caption", "table", "tbody", "tfoot", "thead", "tr", "td", "th")) {
            tb.setOriginalMode(this);
            // An end tag with no matching element in table scope is dropped by returning false
            // before anything is inserted.
            if (!tb.isInTableScope(t.getTag().getName())) {
                return false;
            }
            tb.insertElementNamed("select");
            tb.setFosterParenting(false);
            return tb.processToken(t);
        } else {
            return processAnythingElse(t, tb);
        }
    }

    @Override
    public boolean processAnythingElse(TreeToken t, DomBuilder tb) {
        return inSelectMode.processToken(t, tb);
    }
}
