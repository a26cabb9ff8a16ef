/*
 * Declares five integer image categories numbered 0 to 4 and registers the same name/value pairs
 * with EnumBase when the class is initialized. Last is an ordinary constant with value 4 and is
 * registered like the others; the private constructor prevents instances.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.encodeconfig;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class ImageTypes extends EnumBase {
    public static final int Default = 0;
    public static final int Picture = 1;
    public static final int Photo = 2;
    public static final int Graph = 3;
    public static final int Last = 4;

    static {
        EnumBase.register(new ImageTypesInfo());
    }

    private static final class ImageTypesInfo extends ConstantEnumBuilder {
        ImageTypesInfo() {
            super(ImageTypes.class, Integer.class);
            addConstant("Default", 0L);
            addConstant("Picture", 1L);
            addConstant("Photo", 2L);
            addConstant("Graph", 3L);
            addConstant("Last", 4L);
        }
    }

    private ImageTypes() {
    }
}
