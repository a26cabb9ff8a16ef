/*
 * Holds one CSS property's name together with its inherited-value and initial-value tables; the
 * fields are set only in the constructor and exposed through getters.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.CharRankTable;
import com.belvovio.editor.internal.support.internal.StringUtils;

final class CssPropertyInfo {
    private String name;
    private CharRankTable inheritedValue;
    private CharRankTable initialValue;

    CssPropertyInfo(String name, CharRankTable inheritedValue, CharRankTable initialValue) {
        // The name must be non-null; the two value tables are stored as given, without checks.
        StringUtils.checkNotNull(name);
        this.name = name;
        this.inheritedValue = inheritedValue;
        this.initialValue = initialValue;
    }

    /**
     * Returns the property name passed to the constructor.
     */
    final String getNumberFormat() {
        return name;
    }

    final CharRankTable getInheritedValue() {
        return inheritedValue;
    }

    final CharRankTable getInitialValue() {
        return initialValue;
    }
}
