/*
 * Enum-style holder for six comparison operators. Each operator is registered with EnumBase under
 * a name and also exposed as an int constant.
 */
package com.belvovio.editor.internal.c.a.pd.internal.opentype;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 <summary>
 Represents a comparison operator.
 </summary>
 */
final class ComparisonOperator extends EnumBase {

    /**
     * Initializes a new instance of the <see cref="ComparisonOperator" /> class.
     */
    private ComparisonOperator() {
    }

    /**
     * Registers the <see cref="ComparisonOperator" /> enum-equivalent class.
     */
    static {
        // Registration runs once, when the class loads. Each name is paired with the same number
        // as its constant below, from 0 for GreaterThan to 5 for NotEqualTo.
        register(new EnumRegistration(ComparisonOperator.class, Integer.class) {
            {
                addValue("GreaterThan", (long) 0);
                addValue("GreaterThanOrEqualTo", (long) 1);
                addValue("LesserThan", (long) 2);
                addValue("LesserThanOrEqualTo", (long) 3);
                addValue("EqualTo", (long) 4);
                addValue("NotEqualTo", (long) 5);
            }
        });
    }

    /**
     * These constants must keep the numbers registered above, because the two sets are written
     * separately and nothing ties them together.
     */
    public static final int GREATER_THAN = 0;

    public static final int GREATER_THAN_OR_EQUAL_TO = 1;

    public static final int LESSER_THAN = 2;

    public static final int LESSER_THAN_OR_EQUAL_TO = 3;
    public static final int EQUAL_TO = 4;

    public static final int NOT_EQUAL_TO = 5;
}
