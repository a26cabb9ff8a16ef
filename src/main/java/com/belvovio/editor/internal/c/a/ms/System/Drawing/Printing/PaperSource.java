package com.belvovio.editor.internal.c.a.ms.System.Drawing.Printing;

/**
 * A printer's paper tray: its name and its kind, the Win32 bin number (1 upper, 3 middle, 4 manual,
 * 5 envelope, ...; 0x101 and above are printer-specific trays).
 */
public class PaperSource {
    private final String sourceName;
    private final int kind;

    public PaperSource(String sourceName, int kind) {
        this.sourceName = sourceName;
        this.kind = kind;
    }

    public String getSourceName() {
        return sourceName;
    }

    public int getKind() {
        return kind;
    }
}
