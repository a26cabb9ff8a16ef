package com.belvovio.editor.internal.formatting;

/**
 *  Level Properties.
 */
public class LevelProperties extends AbstractFieldRecord {
    /**
     * This class derives from AbstractFieldRecord, not AbstractProperties. level is stored
     * unchecked.
     */
    private int level;

    public LevelProperties(BaseRecord anchor) {
        super(anchor);
    }

    /**
     * Gets level.
     *
     * @return the level
     */
    public final int getLevel() {
        return level;
    }

    /**
     * Sets level.
     *
     * @param value the level
     */
    public final void setLevel(int value) {
        level = value;
    }
}
