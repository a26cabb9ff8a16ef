/*
 * Represents progressive and interlaced scanning as shared instances with ids 0 and 1, registers
 * their display names, and parses text to them. Text that does not match either name throws.
 */
package com.belvovio.editor.internal.c.a.pd.internal.devices;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.c.a.s.internal.errors4.InvalidOperationException2;

import java.util.Locale;

public final class ScanType extends EnumBase {
    public static final int PROGRESSIVE_ID = 0;
    public static final ScanType PROGRESSIVE = new ScanType(PROGRESSIVE_ID);
    public static final int INTERLACE_ID = 1;
    public static final ScanType INTERLACE = new ScanType(INTERLACE_ID);

    static {
        // Placed after both constants, so the instances exist before the names are registered
        // against their ids.
        EnumBase.register(new EnumBase.EnumRegistration(ScanType.class, Integer.class) {
            {
                addValue("Progressive", PROGRESSIVE_ID);
                addValue("Interlace", INTERLACE_ID);
            }
        });
    }

    /**
     * Lowercases with Locale.ROOT, so "Interlace" and "INTERLACE" both return INTERLACE; any other
     * text throws.
     */
    public static ScanType parse(String value) {
        switch (value.toLowerCase(Locale.ROOT)) {
            case "progressive":
                return PROGRESSIVE;
            case "interlace":
                return INTERLACE;
            default:
                throw new InvalidOperationException2("TvScan don't exist");
        }
    }

    protected ScanType(int value) {
        super(value);
    }
}
