package com.belvovio.editor.internal.formatting;

/// Level record.
public class LevelRecord extends AbstractFieldRecord {
    private int level;

    /// Create a new instance of the <see cref="LevelRecord" /> class.
    public LevelRecord(BaseRecord stream) {
        super(stream);
    }

    /// Get the level number.
    public final int getLevel() {
        return this.level;
    }
    /**
     * No range check; any int, including negatives, is stored and returned unchanged.
     */
    public final void setLevel(int value) {
        this.level = value;
    }
}
