package com.belvovio.editor.internal.regex;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;

import java.util.regex.Pattern;

/**
 * Group is the represented state of a captured group within a Regex match.
 */
public class Group2 extends TextSpan {

    /**
     * The capture collection held by the group.
     */
    private CaptureCollection captures;

    /**
     * Represents if the group was a success.
     */
    private boolean success;
    
    /** The text of the captured group. */
    private String text;
    
    /**
     * The sub-pattern that collectCaptures re-runs over input. It is empty when the group was
     * built without one.
     */
    protected String pattern;

    /**
     * Input text the group pattern is matched against
     */
    private String input;

    /**
     * Index of the captured group
     */
    protected int groupIndex = 0;

    /**
     * A specified failed group match.
     */
    static Group2 empty = new Group2("", false);

    /**
     * Group constructor, taking in the captured string, and whether it was
     * successful.
     */
    public Group2(String value, boolean success) {
        // No input is set on this path, so collectCaptures hits a NullPointerException and ends
        // with an empty capture collection.
        this(value, "", success);
    }

    /**
     * Group constructor, taking in the captured string, and whether it was
     * successful.
     */
    Group2(String value, String pattern, boolean success) {

        super(value);
        this.text = value;
        this.success = success;
        this.pattern = pattern;
    }

    Group2(String value, String pattern, boolean success, int groupIndex) {
        this(value, pattern, success);
        this.groupIndex = groupIndex;
    }

    /**
     * Group constructor, taking in the captured string, and whether it was
     * successful.
     *
     * @param groupIndex Index of the captured group
     */
    public Group2(String value, String input, String pattern, boolean success, int groupIndex) {
        super(value);
        this.text = value;
        this.success = success;
        this.groupIndex = groupIndex;

        this.input = input;
        this.pattern = pattern;
    }

    /**
     * Was the group successful?
     */
    public boolean isSuccess() {
        return success;
    }

    /**
     * The captured string.
     */
    @Override
    public String getText() {
        // Returns the stored value, not a slice of the source span, so getStart stays 0 for plain
        // groups.
        return text;
    }

    /**
     * The captured text (.NET Value); empty for a failed group or match.
     */
    public String getValue() {
        return isSuccess() ? getText() : "";
    }

    /**
     * Length of the captured group.
     */
    @Override
    public int getLength() {
        return text.length();
    }

    /**
     * Collects the matches of the group pattern in the input text
     */
    protected void collectCaptures() {
        try {
            // Runs the group's own pattern over input by itself, so captures are every
            // non-overlapping match of that sub-pattern. For example, the pattern \d over "a1b2"
            // gives "1" and "2".
            Pattern pattern2 = Pattern.compile(this.pattern);
            java.util.regex.Matcher matcherre = pattern2.matcher(this.input);
            List<String> matches = new List<String>();
            while (matcherre.find()) {
                matches.add(matcherre.group());
            }

            int size = matches.size();
            // Each span covers its whole match string from offset 0, not its position in input.
            captures = new CaptureCollection(size);
            for (int i = 0; i < size; i++) {
                captures.setItem(new TextSpan(matches.get(i), 0, matches.get(i).length()), i);
            }
        } catch (java.lang.NullPointerException ex) {
            // If not captured, make none
            captures = new CaptureCollection(0);
        }
    }

    /**
     * Returns the captures of this group, collecting them on first use
     */
    public CaptureCollection getCaptures() {
        // Built on first use. Later calls return the same collection.
        if (captures == null) {
            collectCaptures();
        }
        return captures;
    }
}
