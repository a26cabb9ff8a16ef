package com.belvovio.editor.internal.c.a.pd.internal.settings;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.memory.MemoryManager;

/**
 * Provides access to settings for package purpose
 */
public final class SettingsAccessor {
    /**
     * Prevents a default instance of the SettingsAccessor class from being created.
     */
    private SettingsAccessor() {
    }

    /**
     * Gets the setting.
     *
     * @return The setting.
     */
    public static int getSetting() {
        // Reads the memory limit of the static CellStyleMap.root, so every caller sees the same
        // value.
        return MemoryManager.root.getMemoryLimit();
    }

    /**
     * Sets the setting.
     *
     * @param value The value.
     */
    public static void setSetting(int value) {
        // Writes straight into that shared root, so the new limit applies to all later readers,
        // not just this caller.
        MemoryManager.root.setMemoryLimit(value);
    }
}
