/*
 * Holds a printer resolution as X and Y values plus a kind, and toString shows either the kind's
 * name or the two values.
 */
package com.belvovio.editor.internal.c.a.pd.internal.printing;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MarkerAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

@MarkerAttribute
public class PrinterResolution2 {
    // non-zero when a predefined quality is used instead of X and Y
    private int kind = 0;
    private int x;
    private int y;

    public PrinterResolution2() {
    }

    public PrinterResolution2(int x, int y, int kind) {
        this.x = x;
        this.y = y;
        this.kind = kind;
    }

    /**
     * PreviewPrinter reads X and Y as the multipliers for bitmap width and height.
     */
    public int getX() {
        return x;
    }

    public void setX(int value) {
        x = value;
    }

    public int getY() {
        return y;
    }

    public void setY(int value) {
        y = value;
    }

    public int getKind() {
        return kind;
    }

    public void setKind(int value) {
        kind = value;
    }

    /**
     * A non-zero kind is shown by its name from PrintQuality2 and X and Y are left out; with kind
     * 0, X 300 and Y 600 give [PrinterResolution X=300 Y=600].
     */
    @Override
    public String toString() {
        if (kind != 0)
            return StringUtil.concat(new String[]{"[PrinterResolution ", EnumBase.getName(PrintQuality2.class, kind), "]"});
        else
            return StringUtil.concatObjects(new Object[]{"[PrinterResolution X=", x, " Y=", y, "]"});
    }
}
