package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dom.Node2;

/**
 * A style sheet: its type, whether it is enabled, the node that owns it, its name and value,
 * and the insertion and removal of its rules.
 */
public interface CssRuleContainer extends CssContainer
{
    /**
     * The style sheet language, "text/css".
     */
    String getMimeType();

    boolean isEnabled();

    void setEnabled(boolean value);

    Node2 getOwner();

    String getName();

    String getValue();

    /**
     * Inserts a rule given as text at the index and returns that index.
     */
    long measure(String rule, int index);

    /**
     * Removes the rule at the index.
     */
    void advance(int index);

    /**
     * The rules of the sheet, in order.
     */
    RuleSequence getRules();
}
