package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.support.internal.StringUtils;

/**
 * This class encapsulates key-value pair.
 */
final class LabeledValue {
    private String name;
    private ExactMatcher value;

    /**
     * Initializes a new instance of the class.
     *
     * @param key          The key
     * @param initialCount Not used
     * @param stringType   Not used
     */
    LabeledValue(String key, int initialCount, int stringType) {
        StringUtils.hasText(key);
        this.name = StringFormatter.normalize(key);
        this.value = new ExactMatcher(1, 0);
    }

    /**
     * Gets the key.
     */
    final String getName() {
        return this.name;
    }

    /**
     * Gets the values.
     */
    final ExactMatcher getValue() {
        return this.value;
    }

    /**
     * Returns a string that represents the current LabeledValue.
     */
    @Override
    public final String toString() {
        return this.name + " " + this.value;
    }
}
