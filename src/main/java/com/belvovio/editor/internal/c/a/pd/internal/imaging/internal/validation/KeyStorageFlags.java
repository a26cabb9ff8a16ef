/*
 * Lists key storage options as int constants and registers the same names and values with EnumBase
 * when the class loads.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.validation;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.Attribute2;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.EnumMarker;

/**
 * The storage location for an asymmetric key.
 */
@EnumMarker
@Attribute2
public final class KeyStorageFlags extends EnumBase {
    /**
     * Default key set
     */
    public static final int DefaultKeySet = 0;
    /**
     * User key set
     */
    public static final int UserKeySet = 1;
    /**
     * Machine key set
     */
    public static final int MachineKeySet = 2;
    /**
     * Exportable
     */
    public static final int Exportable = 4;
    /**
     * User protected
     */
    public static final int UserProtected = 8;
    /**
     * Persist key set
     */
    public static final int PersistKeySet = 16;

    static {
        // Registered as FlagsInfo, as ChainErrorStatus is. Apart from DefaultKeySet at 0, each
        // value is its own bit, so options combine with OR; for example, UserKeySet | Exportable =
        // 5. Each name and value here must match its field above.
        EnumBase.register(new EnumBase.FlagsInfo(KeyStorageFlags.class, Integer.class) {{
            this.<Long>addConstant("DefaultKeySet", 0L);
            this.<Long>addConstant("UserKeySet", 1L);
            this.<Long>addConstant("MachineKeySet", 2L);
            this.<Long>addConstant("Exportable", 4L);
            this.<Long>addConstant("UserProtected", 8L);
            this.<Long>addConstant("PersistKeySet", 16L);
        }});
    }

    /**
     * Private, so no code outside this class can create an instance.
     */
    private KeyStorageFlags() {

    }
}
