package com.belvovio.editor.internal.compat.runtime.dotnet.internal.Exceptions.Drawing.Printing;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.SystemException;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ExceptionMarker;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;
import com.belvovio.editor.internal.c.a.ms.System.Drawing.Printing.PrinterSettings;

/**
 * The exception that is thrown when an attempt is
 * made to get a printer setting from a ({@code PrinterSettings}) object that has invalid
 * settings.
 */
@ExceptionMarker
public class InvalidPrinterException extends SystemException {

    /**
     * Initializes a new instance of the ({@code InvalidPrinterException}) class.
     *
     * @param settings The ({@code PrinterSettings}) object that indicates the invalid settings.
     */
    public InvalidPrinterException(PrinterSettings settings) {
        super(buildMessage(settings));
    }

    /**
     * Initializes a new instance of the ({@code InvalidPrinterException}) class with a specified error message.
     *
     * @param message The error message.
     */
    public InvalidPrinterException(String message) {
        // The message is run through the formatter with no arguments, so it is read as a format
        // string rather than as literal text.
        super(Strings.format(message, new Object[0]));
    }

    private static String buildMessage(PrinterSettings settings) {
        String exceptionMessage = "No Printers Installed";
        // A null or empty printer name keeps the "No Printers Installed" text. Any other name is
        // quoted in the message. settings must not be null.
        boolean condition = settings.getPrinterName() != null && !Strings.isEqual(settings.getPrinterName(), Strings.EMPTY);
        if (condition) {
            exceptionMessage = Strings.format("Tried to access printer '{0}' with invalid settings.",
                    new Object[]{settings.getPrinterName()});
        }
        return exceptionMessage;
    }
}
