/*
 * Integer constants for the consistency() value of ReliabilityContract, registered with EnumBase
 * under display names when the class is initialized.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.reliability;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class Consistency extends EnumBase {
    /**
     * Values grow as the possible damage narrows: 0 may corrupt the process, 1 the app domain, 2
     * the instance, and 3 corrupts no state.
     */
    public static final int mayCorruptProcess = 0;

    public static final int mayCorruptAppDomain = 1;

    public static final int mayCorruptInstance = 2;

    public static final int willNotCorruptState = 3;

    static {
        register(new ConstantEnumBuilder(Consistency.class, Integer.class) {
            {
                addConstant("MayCorruptProcess", mayCorruptProcess);
                addConstant("MayCorruptAppDomain", mayCorruptAppDomain);
                addConstant("MayCorruptInstance", mayCorruptInstance);
                addConstant("WillNotCorruptState", willNotCorruptState);
            }
        });
    }
}
