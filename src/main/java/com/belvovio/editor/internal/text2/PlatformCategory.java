/*
 * Reduces the operating system's platform code to one of three category numbers.
 */
package com.belvovio.editor.internal.text2;

import com.belvovio.editor.internal.c.a.s.internal.globalization.BindingContext;
import com.belvovio.editor.internal.c.a.s.internal.threading.ManagedThread;
import com.belvovio.editor.internal.dotnet.System2.PlatformEnvironment;

public class PlatformCategory {

    private static final BindingContext currentCulture = ManagedThread.getCurrent().getCurrentCulture();

    private static final BindingContext enNzCulture = new BindingContext("en-nz");

    public static int getPlatformCategory() {
        // Platform codes 0 to 3 give category 0, code 6 gives category 2, and every other code
        // gives category 1.
        switch (PlatformEnvironment.getOperatingSystem().getPlatform()) {
            case 0:
            case 1:
            case 3:
            case 2: {
                return 0;
            }
            case 6: {
                return 2;
            }
            default: {
                return 1;
            }
        }
    }
}
