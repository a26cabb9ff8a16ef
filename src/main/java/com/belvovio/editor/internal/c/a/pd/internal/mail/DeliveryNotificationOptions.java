/*
 * Named bit flags for delivery notification requests, registered through FlagsInfo so EnumBase
 * maps each name to its value. OnSuccess, OnFailure and Delay are distinct low bits that combine
 * with OR, e.g. OnSuccess | OnFailure = 3.
 */
package com.belvovio.editor.internal.c.a.pd.internal.mail;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Flags;

@Flags
public final class DeliveryNotificationOptions extends EnumBase {
    public static final int None = 0;
    public static final int OnSuccess = 1;
    public static final int OnFailure = 2;
    public static final int Delay = 4;
    /**
     * 134217728 is 1 << 27, a single bit well apart from the others.
     */
    public static final int Never = 134217728;

    static {
        register(new FlagsInfo(DeliveryNotificationOptions.class, Integer.class) {
            {
                add("None", None);
                add("OnSuccess", OnSuccess);
                add("OnFailure", OnFailure);
                add("Delay", Delay);
                add("Never", Never);
            }
        });
    }

    /**
     * Private so the class is used only through its static constants.
     */
    private DeliveryNotificationOptions() {
    }
}
