package com.belvovio.editor.internal.printing.settings;

import com.belvovio.editor.internal.c.a.i.system.SerializableAttribute;

///
/// Specifies the level of printing allowed.
///
@SerializableAttribute
public final class PrintingPermissionLevel extends com.belvovio.editor.internal.c.a.e.system.Enum
{

    ///
    /// A System.Drawing.Printing.PrintingPermission that represents the level of printing
    /// allowed by the System.Drawing.Printing.PrintingPermissionAttribute.PrintingPermissionLevel
    /// property.
    ///
    public static final int allPrinting = 3;
    ///
    /// A System.Drawing.Printing.PrintingPermission that represents the level of printing
    /// allowed by the System.Drawing.Printing.PrintingPermissionAttribute.PrintingPermissionLevel
    /// property.
    ///
    public static final int defaultPrinting = 2;
    ///
    /// A System.Drawing.Printing.PrintingPermission that represents the level of printing
    /// allowed by the System.Drawing.Printing.PrintingPermissionAttribute.PrintingPermissionLevel
    /// property.
    ///
    public static final int noPrinting = 0;
    ///
    /// A System.Drawing.Printing.PrintingPermission that represents the level of printing
    /// allowed by the System.Drawing.Printing.PrintingPermissionAttribute.PrintingPermissionLevel
    /// property.
    ///
    public static final int safePrinting = 1;

    static
    {
        // The registered numbers must match the constants above; the names here are the ones the
        // enum support reports.
        com.belvovio.editor.internal.c.a.e.system.Enum.register(new com.belvovio.editor.internal.c.a.e.system.Enum.SimpleEnum(PrintingPermissionLevel.class, Integer.class)
        {
            {
                addConstant("AllPrinting", Integer.valueOf(3).longValue());
                addConstant("DefaultPrinting", Integer.valueOf(2).longValue());
                addConstant("NoPrinting", Integer.valueOf(0).longValue());
                addConstant("SafePrinting", Integer.valueOf(1).longValue());
            }
        });
    }
}
