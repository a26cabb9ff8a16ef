package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.BinaryReader2;
import com.belvovio.editor.internal.support.internal.BinaryWriter;

/// Handler that carries a level value.
abstract class ShapeLeveledItem extends Handler {

    private int level;

    protected ShapeLeveledItem(int priority, int level) {
        super(priority);
        this.level = level;
    }

    @Override
    final boolean isEnabled() {
        // Every instance is enabled.
        return true;
    }

    @Override
    final int getPriority() {
        // Returns 0 for every instance, whatever priority was given to the constructor.
        return 0;
    }

    ///  Reads content from a source stream
    /// 
    /// @param reader A reader to take properties from
    abstract void applyStyle(BinaryReader2 reader) throws Exception;

    ///  Writes content to a target stream
    /// 
    /// @param writer A writer to use for serialization
    abstract void writeContent(BinaryWriter writer) throws Exception;


    ///  Returns the level
    final int getLevel() {
        return level;
    }
    final void setLevel(int level) {
        // The level can change after construction. No range is checked.
        this.level = level;
    }
}
