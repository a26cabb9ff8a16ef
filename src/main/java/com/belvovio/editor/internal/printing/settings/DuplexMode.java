package com.belvovio.editor.internal.printing.settings;

import com.belvovio.editor.internal.c.a.e.system.Enum;
import com.belvovio.editor.internal.c.a.i.system.SerializableAttribute;

/**
 * Specifies the printer's duplex setting.

 * Do not derive from this class.
 */
@SerializableAttribute
public final class DuplexMode extends Enum
{
    static { Enum.register(new SimpleEnum(DuplexMode.class, Integer.class) {{
        // These names and values must match the int constants below.
        addConstant("Default", -1L);
        addConstant("Horizontal", 3L);
        addConstant("Simplex", 1L);
        addConstant("Vertical", 2L);
    }}); }

    /** Specifies the printer's default duplex setting.
     */
    public static final int DEFAULT = -1;

    /** Specifies horizontal duplex printing.
     */
    public static final int HORIZONTAL = 3;

    /** Specifies no duplex printing.
     */
    public static final int SIMPLEX = 1;

    /** Specifies vertical duplex printing.
     */
    public static final int VERTICAL = 2;
}
