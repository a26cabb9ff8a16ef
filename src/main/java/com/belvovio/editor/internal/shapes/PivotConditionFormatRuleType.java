/*
 * Int constants 0 through 3 naming pivot conditional-format rule types; all fit the four bits
 * PivotArea.setRuleType shifts into flags.
 */
package com.belvovio.editor.internal.shapes;

public final class PivotConditionFormatRuleType {

    // region *** Constants ***

    public static final int NONE = 0;
    public static final int ALL = 1;
    public static final int ROW = 2;
    public static final int COLUMN = 3;

    // endregion *** Constants ***

    private PivotConditionFormatRuleType() {
    }

}
