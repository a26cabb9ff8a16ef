/*
 * Defines the subject type codes HUMAN (0) and OTHER (1) as int constants and registers a name for
 * each with EnumBase when the class loads.
 */
package com.belvovio.editor.internal.c.a.pd.internal.segmentation2;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * Subject type of the image.
 */
public final class SubjectType extends EnumBase {

    /**
     * The subject is a human.
     */
    public static final int HUMAN = 0;

    /**
     * Any other subject.
     */
    public static final int OTHER = 1;

    static {
        register(new SubjectTypeRegistration());
    }

    private SubjectType() {
    }

    private static final class SubjectTypeRegistration extends EnumBase.ConstantEnumBuilder {
        SubjectTypeRegistration() {
            super(SubjectType.class, Integer.class);
            // Each value must match its int constant, so Human pairs with HUMAN at 0.
            addConstant("Human", 0L);
            addConstant("Other", 1L);
        }
    }
}
