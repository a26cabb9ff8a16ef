/*
 * Defines seven byte constants, 0 to 6, for button kinds: plain, buy, set up, donate, check out,
 * book and subscribe. A static block registers each one with EnumBase under its display name, with
 * Byte as the underlying type.
 */
package com.belvovio.editor.internal.c.a.pd.internal.rendering;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiClass;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;

@DocReference(id = "T:Aspose.Web.Sandbox.Rendering.ApplePayButtonType")
@ApiType
@ApiClass
final class ApplePayButtonType extends EnumBase {
    public static final byte plain = 0;
    public static final byte buy = 1;
    public static final byte setUp = 2;
    public static final byte donate = 3;
    public static final byte checkOut = 4;
    public static final byte book = 5;
    public static final byte subscribe = 6;

    static {
        // Each addConstant number matches its byte field. A new kind needs both a field and a
        // registration with the same number to stay consistent.
        EnumBase.register(new EnumBase.EnumRegistration(ApplePayButtonType.class, Byte.class) {
            {
                addConstant("Plain", 0L);
                addConstant("Buy", 1L);
                addConstant("SetUp", 2L);
                addConstant("Donate", 3L);
                addConstant("CheckOut", 4L);
                addConstant("Book", 5L);
                addConstant("Subscribe", 6L);
            }
        });
    }

    /**
     * Private, so the class cannot be instantiated.
     */
    private ApplePayButtonType() {
    }
}
