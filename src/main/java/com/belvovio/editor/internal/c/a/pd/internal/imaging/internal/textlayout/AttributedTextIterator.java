package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.textlayout;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.IndexOutOfRangeException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.collections2.AttributeMap;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dictionary2.HashDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericDictionary;

import java.util.Arrays;

/**
 * Simple implementation of a iterator to iterate over a given text.
 */
public class AttributedTextIterator implements TextCursor {
    /**
     * current, next, previous, last and setIndexAndGet read characters from this dictionary by
     * position, not from text, so the two can differ in length.
     */
    private final HashDictionary<Character> characters = new HashDictionary<Character>();
    /**
     * One entry per character of text, reset to BOUNDARY_NONE by initialize; the run searches
     * treat a run as continuing while the flag is BOUNDARY_START.
     */
    private int[] flags;
    private int position = 0;
    private String text;

    private AttributeMap attributes = new AttributeMap();
    /**
     * One attribute dictionary per character, aligned by index with text; initialize rebuilds it
     * empty, so run attributes must be set after the text.
     */
    private ObjectList<Dictionary2<AttributedTextIterator, Object>> runAttributes =
        new ObjectList<Dictionary2<AttributedTextIterator, Object>>();

    /**
     * The BOUNDARY_END.
     */
    public static final int BOUNDARY_END = 2;
    /**
     * The BOUNDARY_LAST.
     */
    public static final int BOUNDARY_LAST = 3;
    /**
     * The BOUNDARY_START.
     */
    public static final int BOUNDARY_START = 1;
    /**
     * The BOUNDARY_NONE.
     */
    public static final int BOUNDARY_NONE = 0;
    private static final int DEFAULT_BEGIN_INDEX = 0;
    private static final int DEFAULT_END_INDEX = 0;

    /**
     * Initializes a new instance of the {@link AttributedTextIterator}
     * class.
     */
    public AttributedTextIterator() {
    }

    /**
     * Initializes a new instance of the {@link AttributedTextIterator}
     * class.
     * 
     * @param font
     *            The font.
     */
    public AttributedTextIterator(String font) {
        if (!this.attributes.containsKey(font)) {
            this.attributes.put(font, "");
        }

        // Empty text yields no run dictionaries and a zero-length flags array.
        this.text = "";
        this.initialize();
    }

    /**
     * Gets text flags.
     * 
     * @return The text flags.
     */
    public int[] getFlags() {
        return this.flags;
    }

    /**
     * Gets text index.
     */
    public int getIndex() {
        return this.position;
    }

    /**
     * Sets text.
     * 
     * @param val
     *            The val.
     */
    @Override
    public void setText(String val) {
        // Replacing the text also discards the text attributes and every run dictionary, because
        // initialize recreates them.
        this.text = val;
        this.initialize();
    }

    /**
     * Gets text.
     * 
     * @return Text
     */
    public String getText() {
        return this.text;
    }

    /**
     * Gets run attributes.
     * 
     * @return The run attributes.
     */
    public ObjectList<Dictionary2<AttributedTextIterator, Object>> getRunAttributes() {
        return this.runAttributes;
    }

    /**
     * Gets the attributes
     * 
     * @return The attributes.
     */
    @Override
    public AttributeMap getAttributes() {
        return this.attributes;
    }

    /**
     * Gets the attribute.
     * 
     * @param font
     *            The font.
     * @return The attribute.
     */
    public Object getAttribute(String font) {
        if (this.attributes.containsKey(font)) {
            return this.attributes.get(font);
        }

        return null;
    }

    /**
     * Gets the attributes for the current run
     * 
     * @return The attributes for the current run
     */
    @Override
    public IGenericDictionary<AttributedTextIterator, Object> getCurrentAttributes() {
        // The position must lie in [0, text length); the lookup is not range-checked here.
        return this.runAttributes.get_Item(this.position);
    }

    /**
     * Returns the index of the first character following the run with respect to the current
     * position. 
     * @return The index following the current position whose flag is not BOUNDARY_START.
     */
    @Override
    public int nextRunStart() {
        // At least one step is always taken, and there is no end check: the scan relies on a flag
        // other than BOUNDARY_START before the end of flags. Example: flags {0, 1, 1, 0} at
        // position 0 returns 3.
        int flp = this.position;
        do {
            flp++;
        }
        while (this.flags[flp] == BOUNDARY_START);

        return flp;
    }

    /**
     * Returns the character index of the first character following the range of characters
     * beginning with the current character.
     * @param props
     *          The attribute key to compare.
     * @return The index of the first following character whose value for the attribute differs.
     */
    @Override
    public int nextAttributeChange(AttributedTextIterator props) {
        int flp = this.position;
        // With a null current value the scan stops at the next character that has any value for
        // the key; otherwise it stops at the next value not equal to sp.
        Object sp = this.getCurrentAttributes().get_Item(props);
        int result = 0;
        if (sp == null) {
            do {
                flp++;
            }
            while (this.runAttributes.get_Item(flp).get_Item(props) == null);

            result = flp;
        }
        else {
            do {
                flp++;
            }
            while (sp.equals(this.runAttributes.get_Item(flp).get_Item(props)));

            result = flp;
        }

        return result;
    }

    /**
     * Returns the character index of the first character following the range of character which
     * has the indicated attributes
     * @param properties
     *            The properties
     * @return Character index of the first character following the range of characters
     *         which has the indicated attributes
     */
    @Override
    public int nextChangeFor(AttributeMap properties) {
        // Always steps at least one character, so the current character is never compared.
        int flp = this.position;
        do {
            flp++;
        }
        while (AttributedTextIterator.attributesMatch(properties, this.runAttributes.get_Item(flp)));

        return flp;
    }

    /**
     * Exact match only: sizes must agree and every key must map to an equal value, so an extra key
     * in the run is a mismatch and an empty map matches only an empty run.
     */
    private static boolean attributesMatch(AttributeMap atr, Dictionary2 attributes1) {
        if (atr.size() != attributes1.size()) {
            return false;
        }

        for (Object key : atr.keySet()) {
            if (!attributes1.containsKey(key)
                || !attributes1.get_Item(key).equals(atr.get(key))) {
                return false;
            }
        }

        return true;
    }

    /**
     * Returns the index of the first character of the run with respect to the current
     * position. 
     * @return The index at or before the current position whose flag is not BOUNDARY_START.
     */
    @Override
    public int previousRunStart() {
        int flp = this.position;
        // Unlike nextRunStart, the current flag is tested first, so a position not flagged
        // BOUNDARY_START is returned unchanged. There is no lower bound check.
        while (this.flags[flp] == BOUNDARY_START) {
            flp--;
        }

        return flp;
    }

    /**
     * Returns the character index of the first character of the range of characters
     * beginning with the current character.
     * @param props
     *          The attribute key to compare.
     * @return The index where the preceding range with the same attribute value starts.
     */
    @Override
    public int previousAttributeChange(AttributedTextIterator props) {
        // Starts one before the current position and compares the value of the character before
        // flp.
        int flp = this.position - 1;
        IGenericDictionary<AttributedTextIterator, Object> att = this.getCurrentAttributes();
        if (att != null) {

            Object value = att.get_Item(props);
            // Running past index 0 throws, and the catch ends the scan with flp at its last value.
            // Example: position 3 with equal values at 0..3 returns 0.
            try {

                if (value == null) {
                    while (this.runAttributes.get_Item(flp - 1).get_Item(props) == null) {
                        flp--;
                    }

                }
                else {
                    if (value.equals(this.runAttributes.get_Item(flp - 1).get_Item(props))) {

                        do {
                            flp--;
                        }
                        while (value.equals(this.runAttributes.get_Item(flp - 1).get_Item(props)));

                    }
                }
            } catch (IndexOutOfRangeException e) {
            }

        }

        return flp;
    }

    /**
     * Returns the character index of the first character of the range of character which
     *          has the indicated attributes.
     * @param attributes
     *             The attributes.
     * @return The index where the preceding range with matching attributes starts.
     */
    @Override
    public int previousChangeFor(AttributeMap attributes) {
        int flp = this.position;
        try {

            // The catch stops the scan at index 0; if the preceding run does not match, the
            // current position is returned.
            while (AttributedTextIterator.attributesMatch(attributes, this.runAttributes.get_Item(flp - 1))) {
                flp--;
            }
        } catch (IndexOutOfRangeException e) {
        }

        return flp;
    }

    /**
     * Gets the character at the current position.
     * @return The character at the current position.
     */
    @Override
    public char current() {
        // The position is not range-checked; it must be a key in characters.
        return this.characters.get(this.position).charValue();
    }

    /**
     * Replaces attributes as well as run data, so anything put into attributes before this call is
     * lost.
     */
    private void initialize() {
        this.attributes = new AttributeMap();
        this.runAttributes = new ObjectList<Dictionary2<AttributedTextIterator, Object>>();
        int len = this.text.length();
        for (int i = 0; i < len; i++) {
            this.runAttributes.add(new Dictionary2<AttributedTextIterator, Object>());
        }

        this.flags = new int[len];
        Arrays.fill(this.flags, BOUNDARY_NONE);
    }

    /**
     * Returns the character stored under the "0" attribute, or '\0' if there are no attributes.
     * @return The first character.
     */
    @Override
    public char first() {
        // Does not move the position. The value stored under "0" must be a Character; a null or
        // other type fails on the cast or unboxing.
        if (this.attributes.size() > 0) {

            return (Character) this.attributes.get("0");
        }
        else {

            return (char) 0;
        }
    }

    /**
     * Gets the starting index of the text being iterated.
     * @return The starting index of the text being iterated
     */
    @Override
    public int getBeginIndex() {
        return DEFAULT_BEGIN_INDEX;
    }

    /**
     * Gets the end index of the text being iterated.
     * @return The end index of the text being iterated.
     */
    @Override
    public int getEndIndex() {
        return DEFAULT_END_INDEX;
    }

    /**
     * Returns the character index of the current character
     * @return The character index of the current character.
     */
    @Override
    public int getPosition() {
        return this.position;
    }

    /**
     * Sets the current position.
     * @param i
     *            The new position.
     */
    public void setIndex(int i) {
        // No range check; later reads use this value as is.
        this.position = i;
    }

    /**
     * Returns the last character.
     * @return The last character.
     */
    @Override
    public char last() {
        return this.characters.get(this.characters.getInstance() - 1).charValue();
    }

    /**
     * Returns the character after the current position, or the current character at the end.
     * @return The next character.
     */
    @Override
    public char next() {
        // Does not advance the position; at the last index it returns the current character.
        if ((this.position + 1) <= (this.characters.getInstance() - 1)) {
            return this.characters.get(this.position + 1).charValue();
        }
        else {
            return this.characters.get(this.position).charValue();
        }

    }

    /**
     * Returns the character before the current position, or the character at index 0.
     * @return The previous character.
     */
    @Override
    public char previous() {
        // Does not move the position; at positions 0 and 1 it returns the character at index 0.
        if ((this.position - 1) >= 1) {
            return this.characters.get(this.position - 1).charValue();
        }
        else {
            return this.characters.get(0).charValue();
        }
    }

    /**
     * Sets the position to the the index and returns the character at that position.
     * @return The character at position, or a space if the index is out of range.
     * @param idx
     *             The index.
     */
    @Override
    public char setIndexAndGet(int idx) {
        // The position is stored before the range check, so an out-of-range index still moves the
        // cursor and a space is returned.
        this.position = idx;
        if ((this.characters.getInstance() - 1) >= idx && idx >= 0) {
            return this.characters.get(idx).charValue();
        }
        else {
            return ' ';
        }
    }
}
