package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.Drawing.Printing;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.Attribute2;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.SystemException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.printing.PrinterSettings2;

/// <summary>
/// The exception that is thrown when an attempt is made to access a printer with invalid printer settings.
/// </summary>
@Attribute2
public class InvalidPrinterException extends SystemException {
	/// <summary>
	/// Initializes a new instance of the <see cref="InvalidPrinterException"/> class with an error 
	/// message generated from the specified printer setting.
	/// </summary>
	/// <param name="settings">
	/// The <see cref="PrinterSettings2"/> associated with this exception.
	/// </param>
	public InvalidPrinterException(PrinterSettings2 settings) {
		// settings must not be null because buildErrorMessage calls getPrinterName on it.
		super(buildErrorMessage(settings));
	}

	public InvalidPrinterException(String message) {
		// The message is treated as a format string with no arguments, so any placeholder in it
		// gets no value.
		super(StringUtils.format(message, new Object[0]));
	}

	private static String buildErrorMessage(PrinterSettings2 settings) {
		// A null or empty printer name reports that no printers are installed; any other name is
		// quoted in the invalid-settings message.
		return (settings.getPrinterName() == null || StringUtils.areEqual(settings.getPrinterName(), StringUtils.EMPTY))
				? "No Printers Installed"
				: StringUtils.format("Tried to access printer '{0}' with invalid settings.",
						new Object[]{settings.getPrinterName()});
	}
}
