/*
 * Five ImageKind instances wrap codes 0 to 4, and the class is registered after the last of them
 * is created.
 */
package com.belvovio.editor.internal.constants.internal.kinds;

public final class ImageKind extends com.belvovio.editor.internal.core.common.runtime.internal.enums.EnumBase<ImageKind> {

    public static final int code0 = 0;

    public static final ImageKind item0 = new ImageKind(code0);

    public static final int code1 = 1;

    public static final ImageKind item1 = new ImageKind(code1);

    public static final int code2 = 2;

    public static final ImageKind item2 = new ImageKind(code2);

    public static final int code3 = 3;

    public static final ImageKind item3 = new ImageKind(code3);

    public static final int code4 = 4;

    public static final ImageKind item4 = new ImageKind(code4);
    static {
        // Registration is placed after item4, so it runs only once all five instances are set.
        registerType(ImageKind.class);
    }
    /**
     * This public constructor takes no code, unlike the protected one that the items use.
     */
    public ImageKind() {
    }

    protected ImageKind(int value) {
        super(value);
    }

}
