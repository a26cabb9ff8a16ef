/*
 * Enumeration-style type with five shared instances whose indices run from 0 to 4, each stored
 * alongside a matching index constant.
 */
package com.belvovio.editor.internal.css.imaging.internal.style;

import com.belvovio.editor.internal.core.common.runtime.internal.enums.EnumBase;

public final class TextDirection extends EnumBase<TextDirection> {
    public static final int FIRST_INDEX = 0;
    public static final TextDirection FIRST = new TextDirection(FIRST_INDEX);
    public static final int SECOND_INDEX = 1;
    public static final TextDirection SECOND = new TextDirection(SECOND_INDEX);
    public static final int THIRD_INDEX = 2;
    public static final TextDirection THIRD = new TextDirection(THIRD_INDEX);
    public static final int FOURTH_INDEX = 3;
    public static final TextDirection FOURTH = new TextDirection(FOURTH_INDEX);
    public static final int FIFTH_INDEX = 4;
    public static final TextDirection FIFTH = new TextDirection(FIFTH_INDEX);
    
    static {
        // Registration sits in the static block after the field initializers, so all five
        // instances already exist when the type is registered.
        registerType(TextDirection.class);
    }
    
    public TextDirection() {
        super();
    }
    
    protected TextDirection(int index) {
        super(index);
    }
}
