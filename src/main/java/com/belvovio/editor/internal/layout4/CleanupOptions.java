package com.belvovio.editor.internal.layout4;

/**
 * Provides document cleanup options. Cleanup options are used
 * to remove unused styles, unused list definitions, duplicate styles
 * and unused built-in styles.
 */
public class CleanupOptions {
    /**
     * Initializes a new instance of the CleanupOptions class.
     */
    public CleanupOptions() {
    }

    /**
     * The setting to detect and delete unused list definitions from the document.
     * Default is true.
     */
    private boolean unusedLists = true;

    /**
     * Gets the setting to detect and delete unused styles from the document.
     * Default is true.
     *
     * @return boolean value.
     */
    public boolean getUnusedStyles() {
        return unusedStyles;
    }

    /**
     * Sets the setting to detect and delete unused styles from the document.
     * Default is true.
     *
     * @param value boolean value.
     */
    public void setUnusedStyles(boolean value) {
        unusedStyles = value;
    }

    /**
     * Declared below its accessors, but the field initializer still runs before any constructor
     * body, so the default of true holds.
     */
    private boolean unusedStyles = true;

    /**
     * Gets the setting to detect and delete unused auto-numbered list
     * definitions from the document. Default is true.
     *
     * @return boolean value.
     */
    public boolean getUnusedLists() {
        return unusedLists;
    }

    /**
     * Sets the setting to detect and delete unused auto-numbered list
     * definitions from the document. Default is true.
     *
     * @param value boolean value.
     */
    public void setUnusedLists(boolean value) {
        unusedLists = value;
    }

    /**
     * The setting to detect and delete duplicate styles from the document.
     * Default is false.
     */
    private boolean duplicateStyle = false;

    /**
     * Gets the setting to detect and delete duplicate paragraph styles from
     * the document. Default is false.
     *
     * @return boolean value.
     */
    public boolean getDuplicateStyle() {
        return duplicateStyle;
    }

    /**
     * Sets the setting to detect and delete duplicate paragraph styles from
     * the document. Default is false.
     *
     * @param value boolean value.
     */
    public void setDuplicateStyle(boolean value) {
        duplicateStyle = value;
    }

    /**
     * The setting to detect and delete unused built-in styles from the document.
     * Default is false.
     */
    private boolean unusedBuiltinStyles = false;

    /**
     * Gets the setting to detect and delete unused built-in styles from
     * the document.
     * Default is false.
     *
     * @return boolean value.
     */
    public boolean getUnusedBuiltinStyles() {
        return unusedBuiltinStyles;
    }

    /**
     * Sets the setting to detect and delete unused built-in styles from the
     * document.
     * Default is false.
     *
     * @param value boolean value.
     */
    public void setUnusedBuiltinStyles(boolean value) {
        unusedBuiltinStyles = value;
    }
}
