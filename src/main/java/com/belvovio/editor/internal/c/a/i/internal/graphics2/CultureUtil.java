/*
 * Reads the host platform and framework version from Environment2 and switches the current
 * ManagedThread's formatting and UI culture. The target is either a named culture, a fixed "en-nz"
 * culture, or the culture captured when the class was initialized. A call to setNzCulture or
 * setCulture is meant to be followed later by restoreCulture on the same thread.
 */
package com.belvovio.editor.internal.c.a.i.internal.graphics2;

import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.c.a.i.internal.core.Environment2;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.pd.internal.threading.ManagedThread;

public class CultureUtil {

    /**
     * Captured once, from whichever thread triggers class initialization; restoreCulture reapplies
     * it to the calling thread, which need not be that one.
     */
    private static final com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2 originalCulture = ManagedThread.getCurrent().getCurrentCulture();

    private static final com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2 newZealandCulture = new com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2("en-nz");

    public static int getPlatform() {
        // Platform codes 0 through 3 collapse to WINDOWS and 6 to MACOS; every other code falls
        // through to UNIX.
        switch (Environment2.getOperatingSystem().getPlatform()) {
            case 0:
            case 1:
            case 2:
            case 3:
                return PlatformType.WINDOWS;
            case 6:
                return PlatformType.MACOS;
        }
        return PlatformType.UNIX;
    }

    public static int getFrameworkVersion() {
        return Environment2.getFrameworkVersion();
    }

    public static void setCulture(String name) {
        CultureInfo2 cultureInfo = new CultureInfo2(name);
        ManagedThread.getCurrent().setCurrentCulture(cultureInfo);
        ManagedThread.getCurrent().setUICulture(cultureInfo);
    }

    public static String getCultureName() {
        return ManagedThread.getCurrent().getCurrentCulture().getName();
    }

    public static void setNzCulture() {
        ManagedThread.getCurrent().setCurrentCulture(newZealandCulture);
        ManagedThread.getCurrent().setUICulture(newZealandCulture);
    }

    public static void restoreCulture() {
        ManagedThread.getCurrent().setCurrentCulture(originalCulture);
        ManagedThread.getCurrent().setUICulture(originalCulture);
    }

    public static String toLowerInvariant(String str) {
        return StringHelper.toLowerInvariant(str);
    }
}
