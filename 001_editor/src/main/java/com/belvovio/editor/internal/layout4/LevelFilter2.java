package com.belvovio.editor.internal.layout4;

/**
 * Accepts a list level whose level equals requiredLevel or is not set. apply fills in only unset
 * levels and leaves set ones unchanged.
 */
final class LevelFilter2 implements ElementFilter {

    private int requiredLevel;

    LevelFilter2(int requiredLevel) {
        this.requiredLevel = requiredLevel;
    }

    @Override
    public final boolean matches(ListLevelWrapper element) {
        // Listlevel.Level not set for this list level, it's considered
        // to be a match.
        if (element.isLevelSet() && this.requiredLevel != element.getLevel()) {
            return false;
        }

        return true;
    }

    @Override
    public final void apply(ListLevelWrapper element) {
        if (!element.isLevelSet()) {
            element.setLevel(this.requiredLevel);
        }
    }
}
