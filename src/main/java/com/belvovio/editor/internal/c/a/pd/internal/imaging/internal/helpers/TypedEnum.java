package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.helpers;

import com.belvovio.editor.internal.core.common.runtime.internal.enums.EnumBase;

/**
 * Base of the enum-like classes nested in the CSS property classes: int-coded instances that
 * register their constants from a static initializer through initialize.
 */
public abstract class TypedEnum<T extends TypedEnum<T>> extends EnumBase<T> {
    protected TypedEnum() {
        super();
    }

    protected TypedEnum(int value) {
        super(value);
    }

    /**
     * Registers the public static int constants of type, as EnumBase.register does.
     */
    protected static void initialize(Class<? extends TypedEnum> type) {
        register(type);
    }
}
