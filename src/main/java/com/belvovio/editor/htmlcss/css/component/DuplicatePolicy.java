package com.belvovio.editor.htmlcss.css.component;

import java.util.HashMap;
import java.util.Map;

/**
 * Determines how parser should behave if duplicate properties within one
 * declaration block are found.
 */
public final class DuplicatePolicy {

    private byte policy;

    /**
     * Initializes a new instance of the {@link DuplicatePolicy} class.
     *
     * @param policy The duplicate policy type.
     */
    public DuplicatePolicy(byte policy) {
        setPolicy(policy);
    }

    /**
     * Gets the policy for duplicate properties.
     *
     * @return The duplicate properties policy indication value.
     */
    public final byte getPolicy() {
        return policy;
    }

    /**
     * Sets the policy for duplicate properties.
     *
     * @param value The duplicate properties policy indication value.
     */
    public final void setPolicy(byte value) {
        policy = value;
    }

    /**
     * Enlists types of policy for duplicate properties
     */
    public static final class PolicyNames extends com.belvovio.editor.internal.c.a.ms.System.Enum {

        /**
         * Indicates that all duplicate properties must be skipped
         */
        public static final byte Prohibit = 0;

        /**
         * Indicates that all duplicate properties must be processed, but
         * different values must be merged together into comma separated list as
         * part of the single property.
         */
        public static final byte MergeDifferent = 1;

        /**
         * Indicates that all duplicate properties must be processed, and last
         * parsed property overwrite values stored in the previous ones.
         */
        public static final byte MergeLastWins = 2;

        /**
         * Gets all the instance names.
         *
         * @return Names collection.
         */
        public static Map<Byte, String> getAll() {
            Map<Byte, String> names = new HashMap<>();

            names.put(Prohibit, "Prohibit");
            names.put(MergeDifferent, "MergeDifferent");
            names.put(MergeLastWins, "MergeLastWins");

            return names;
        }
    }
}
