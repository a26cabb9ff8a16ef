/*
 * Signals that no printer can be found or that the current printer was rejected, building its
 * message from the settings' printer name.
 */
package com.belvovio.editor.internal.c.a.pd.internal.printing;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MarkerAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.SystemException;

@MarkerAttribute
public class PrinterSettingsException extends SystemException {

    public PrinterSettingsException(PrinterSettings2 printerSettings) {
        super(PrinterSettingsException.getErrorMessage(printerSettings));
    }

    /**
     * The text still passes through StringUtil.format, with an empty argument array.
     */
    public PrinterSettingsException(String message) {
        super(StringUtil.format(message, new Object[0]));
    }

    /**
     * A null or empty printer name gives the fixed no-printers message; otherwise the name fills
     * the placeholder, so a printer named X gives "Tried to access printer 'X' with invalid
     * settings."
     */
    private static String getErrorMessage(PrinterSettings2 printerSettings) {
        if (printerSettings.getPrinterName() != null && !StringUtil.areEqual(printerSettings.getPrinterName(), StringUtil.EMPTY)) {
            return StringUtil.format("Tried to access printer '{0}' with invalid settings.", new Object[]{printerSettings.getPrinterName()});
        }
        return "No Printers Installed";
    }
}
