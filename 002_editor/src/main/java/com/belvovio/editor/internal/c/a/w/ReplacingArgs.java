package com.belvovio.editor.internal.c.a.w;

import com.belvovio.editor.internal.cmap.ObjectHelper;
import com.belvovio.editor.internal.cmap.PatternSearch;
import java.util.regex.Matcher;

/**
 * Provides access to regular expression search state during a replace operation.
 */
public class ReplacingArgs {
    /**
     * Set by the constructor and read back through getSearchState; getMatch also takes its matcher
     * from here.
     */
    private PatternSearch searchState;
    private Node matchNode;
    private Node matchEndNode;
    private int matchOffset;
    private String replacement;
    /**
     * The constructor never sets this, so it reads 0 until setGroupIndex is called.
     */
    private int groupIndex;

    ReplacingArgs(PatternSearch searchState, int matchOffset, Node matchNode, Node matchEndNode, String replacement) {
        this.searchState = searchState;
        this.matchNode = matchNode;
        this.matchEndNode = matchEndNode;
        this.matchOffset = matchOffset;
        this.replacement = replacement;
    }

    /**
     * Returns search state.
     */
    final PatternSearch getSearchState() {
        return searchState;
    }

    /**
     * Returns the matcher of the current match.
     */
    public Matcher getMatch() {
        // The matcher is read from the search state on every call rather than stored here, so it
        // reflects that state at the time of the call.
        return PatternSearch.getMatcher(searchState);
    }

    /**
     * Returns match's begin node.
     */
    public Node getMatchNode() {
        return matchNode;
    }

    /**
     * Returns match's end node.
     */
    public Node getMatchEndNode() {
        return matchEndNode;
    }

    /**
     * Returns match's begin offset in {@link #getMatchNode()}.
     */
    public int getMatchOffset() {
        return matchOffset;
    }

    /**
     * Replacement string.
     */
    public String getReplacement() {
        return replacement;
    }

    /**
     * Specify replacement string.
     *
     * @param value
     */
    public void setReplacement(String value) {
        // Null is rejected here, although the constructor stores whatever replacement it is given.
        ObjectHelper.checkArgumentNotNull(value, "value");
        replacement = value;
    }

    /**
     * Returns the group index.
     */
    public int getGroupIndex() {
        return groupIndex;
    }

    /**
     * Sets the group index.
     *
     * @param value
     */
    public void setGroupIndex(int value) {
        groupIndex = value;
    }
}
