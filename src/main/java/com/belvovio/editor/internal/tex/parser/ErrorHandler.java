package com.belvovio.editor.internal.tex.parser;

/**
 * Represents the error and issue handling interface.
 */
public interface ErrorHandler {
    /**
     * Handles the issue during TeX parsing.
     *
     * @param error The error information.
     * @return The error handling action.
     */
    ErrorAction handle(ErrorInfo error);

    /**
     * Represents the ErrorAction enum.
     */
    public static enum ErrorAction {
        /// <summary>
        /// Continue TeX parsing ignoring an error.
        /// </summary>
        Continue,

        /// <summary>
        /// Stop TeX parsing due to an error.
        /// </summary>
        Abort;

        /**
         * Gets all enum values.
         *
         * @return The array of values.
         */
        public static ErrorAction[] allValues() {
            // Returns a copy, so callers may change the array freely.
            return values().clone();
        }

        /**
         * Gets enum value from the name.
         *
         * @param name
         * @return The value.
         */
        public static ErrorAction fromName(String name) {
            // Requires the exact constant name, "Continue" or "Abort"; any other name, or null,
            // throws.
            return Enum.valueOf(ErrorAction.class, name);
        }
    }
}
