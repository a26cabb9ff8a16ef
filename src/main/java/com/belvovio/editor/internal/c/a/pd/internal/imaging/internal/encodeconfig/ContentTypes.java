/*
 * Declares six integer content categories, Default through Text, numbered 0 to 5, as public
 * constants. A static initializer registers the same names and values with EnumBase once, when the
 * class is first initialized, and the private constructor keeps the class from being instantiated.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.encodeconfig;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class ContentTypes extends EnumBase {
    public static final int Default = 0;
    public static final int Picture = 1;
    public static final int Photo = 2;
    public static final int Drawing = 3;
    public static final int Icon = 4;
    public static final int Text = 5;

    static {
        EnumBase.register(new ContentTypesInfo());
    }

    private static final class ContentTypesInfo extends ConstantEnumBuilder {
        ContentTypesInfo() {
            super(ContentTypes.class, Integer.class);
            addConstant("Default", 0L);
            addConstant("Picture", 1L);
            addConstant("Photo", 2L);
            addConstant("Drawing", 3L);
            addConstant("Icon", 4L);
            addConstant("Text", 5L);
        }
    }

    private ContentTypes() {
    }
}
