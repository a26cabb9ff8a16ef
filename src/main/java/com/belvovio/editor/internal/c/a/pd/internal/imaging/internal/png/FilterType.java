/*
 * Integer codes for row filter types, from 0 to 5, with a name registered for each code. Codes 0
 * to 4 follow the PNG filter-type numbering, and 5 is an extra adaptive value.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.png;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class FilterType extends EnumBase {

    /**
     * The none filter.
     */
    public static final int noneFilter = 0;
    /**
     * The sub filter.
     */
    public static final int subFilter = 1;
    /**
     * The up filter.
     */
    public static final int upFilter = 2;
    /**
     * The avg filter.
     */
    public static final int avgFilter = 3;
    /**
     * The paeth filter.
     */
    public static final int paethFilter = 4;
    /**
     * Adaptive filter type.
     */
    public static final int adaptiveFilter = 5;

    /**
     * The private constructor prevents instances, so the codes are only used as plain int
     * constants.
     */
    private FilterType() {
    }

    static {
        // Registers one name per code with EnumBase, and each name matches its constant's value.
        EnumBase.register(new ConstantEnumBuilder(FilterType.class, Integer.class) {
            {
                addConstant("None", 0L);
                addConstant("Sub", 1L);
                addConstant("Up", 2L);
                addConstant("Avg", 3L);
                addConstant("Paeth", 4L);
                addConstant("Adaptive", 5L);
            }
        });
    }

}
