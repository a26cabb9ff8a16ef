package com.belvovio.editor.internal.c.a.ms.System.Drawing.Printing;

import com.belvovio.editor.internal.c.a.ms.System.ComponentModel.CancelEventArgs;

/**
 * Provides data for the {@link PrintDocument BeginPrint} and {@link PrintDocument EndPrint } events.
 */
public class PrintEventArgs extends CancelEventArgs {

    /**
     * Set only by the package-private constructor. The public constructor leaves it at 0, the code
     * print uses for print-to-file.
     */
    int action;

    public PrintEventArgs() {
    }

    PrintEventArgs(int action) {
        this();
        this.action = action;
    }

    /**
     * Gets the specific print operation that occurred.
     * @return int
     */
    public int getPrintAction() {
        return action;
    }

}
