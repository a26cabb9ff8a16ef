package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.Printing.Loaders;

import com.belvovio.editor.internal.c.a.ms.System.Drawing.Printing.PageSettings;
import com.belvovio.editor.internal.c.a.ms.System.Drawing.Printing.PrinterSettings;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.Printing.Converters.MediaSizePaperSizeConverter;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.Printing.Converters.MediaTrayPaperSourceConverter;

import java.io.File;
import java.net.URI;

import javax.print.PrintService;
import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.Chromaticity;
import javax.print.attribute.standard.Destination;
import javax.print.attribute.standard.Media;
import javax.print.attribute.standard.MediaPrintableArea;
import javax.print.attribute.standard.MediaSizeName;
import javax.print.attribute.standard.MediaTray;
import javax.print.attribute.standard.OrientationRequested;

/**
 * Builds javax.print request attributes from printer and page settings.
 *
 */
public class PrintAttributesLoader {

	private PrinterSettings printerSettings;

	private PageSettings pageSettings;

	/**
	 * Must be non-null. The constructor reads its supported categories straight away.
	 */
	private PrintService printService;

	private PrintRequestAttributeSet printRequestAttributeSet;

	private Class[] supportedAttributeCategories;

	/**
	 * Instantiate a new PrintAttributesLoader
	 *
	 * @param printerSettings PrinterSettings of the printer to connect to
	 */
	public PrintAttributesLoader(PrinterSettings printerSettings) {
		this.printerSettings = printerSettings;
		this.pageSettings = printerSettings.getDefaultPageSettings();
		printService = this.printerSettings.getPrintService();
		// Read once here. Support checks made later do not see changes to the service.
		supportedAttributeCategories = printService.getSupportedAttributeCategories();
		printRequestAttributeSet = new HashPrintRequestAttributeSet();
	}

	/**
	 * Converts the printer settings data and attributes into java.print attributes, stored in the
	 * javax.print.attribute.PrintRequestAttributeSet of this loader.
	 *
	 * @return this loader
	 */
	public PrintAttributesLoader convert() {

		// The tray, orientation and resolution are not added here. Only the separate calls to
		// assignMediaTray, assignPageLandscape and assignResolution add them.
		assignColorSupported();
		assignMediaSize();
		assignMediaPrintableArea();
		assignCopies();
		assignSides();
		assignPrintFileName();

		// defaults
		printRequestAttributeSet.add(javax.print.attribute.standard.PrintQuality.NORMAL);
		// The set holds one value per category, so each PrintQuality add replaces the previous one
		// and only HIGH remains.
		printRequestAttributeSet.add(javax.print.attribute.standard.PrintQuality.DRAFT);
		printRequestAttributeSet.add(javax.print.attribute.standard.PrintQuality.HIGH);

		return this;
	}

	/**
	 * Loads the printer file name (if present) into print attributes. This allows
	 * to print to file transparently.
	 */
	private void assignPrintFileName() {
		if (printerSettings.getPrintToFile()) {
			// File.toURI makes the name absolute, so a relative file name is resolved against the
			// working directory.
			URI destination = new File(printerSettings.getPrintFileName()).toURI();
			printRequestAttributeSet.add(new Destination(destination));
		}
	}

	/**
	 * assign media tray parameter
	 */
	void assignMediaTray() {
		// MediaTray and MediaSizeName share the Media category. Adding a tray therefore replaces
		// any paper size already in the set, and the reverse also holds.
		if (!checkSupportedAttribute(Media.class)) {
			return;
		}

		// convertToMediaTray never returns null, so any kind still yields a tray, MAIN at the
		// least.
		MediaTray mediaTray = MediaTrayPaperSourceConverter.convertToMediaTray(pageSettings.getPaperSource().getKind());
		if (mediaTray == null) {
			return;
		}
		printRequestAttributeSet.add(mediaTray);
	}

	/**
	 * Loads the paper size from current page settings
	 */
	private void assignMediaSize() {
		if (!checkSupportedAttribute(Media.class)) {
			return;
		}

		MediaSizeName pageSetSize = MediaSizePaperSizeConverter.convertToMediaSize(pageSettings.getPaperSize().getPaperName()).getMediaSizeName();
		printRequestAttributeSet.add(pageSetSize);
	}

	/**
	 * Loads the default color attribute from current page settings
	 */
	private void assignColorSupported() {
		if (!checkSupportedAttribute(Chromaticity.class)) {
			return;
		}

		if (pageSettings.getColor()) {
			printRequestAttributeSet.add(javax.print.attribute.standard.Chromaticity.COLOR);
		} else {
			printRequestAttributeSet.add(javax.print.attribute.standard.Chromaticity.MONOCHROME);
		}
	}

	/**
	 * Loads the page orientation from current page settings
	 *
	 * @param pageSetting the PageSetting
	 */
	public void assignPageLandscape(PageSettings pageSetting) {
		// Needed because adding a category the service does not list could make the request
		// unsupported.
		if (!checkSupportedAttribute(javax.print.attribute.standard.OrientationRequested.class)) {
			return;
		}

		if (pageSetting.getLandscape()) {
			printRequestAttributeSet.add(javax.print.attribute.standard.OrientationRequested.LANDSCAPE);
		} else {
			printRequestAttributeSet.add(OrientationRequested.PORTRAIT);
		}
	}

	/**
	 * Adds the copy count of the printer settings, limited to the maximum number of copies.
	 */
	private void assignCopies() {
		if (!checkSupportedAttribute(javax.print.attribute.standard.Copies.class)) {
			return;
		}
		int numCopies = printerSettings.getCopies();
		int maximumCopies = printerSettings.getMaximumCopies();
		// Only the upper limit is enforced. Example: 5 copies with a maximum of 3 requests 3. The
		// Copies constructor throws for values below 1.
		if (numCopies > maximumCopies) {
			numCopies = maximumCopies;
		}
		printRequestAttributeSet.add(new javax.print.attribute.standard.Copies(numCopies));
	}

	/**
	 * Loads the default resolution attribute from current PageSettings
	 *
	 * @param pageSetting the PageSetting
	 */
	public void assignResolution(PageSettings pageSetting) {
		if (!checkSupportedAttribute(javax.print.attribute.standard.PrinterResolution.class)) {
			return;
		}

		com.belvovio.editor.internal.c.a.ms.System.Drawing.Printing.PrinterResolution res = pageSetting.getPrinterResolution();
		// Both directions are sent in dots per inch, from the X and Y of the page resolution.
		printRequestAttributeSet.add(new javax.print.attribute.standard.PrinterResolution(res.getX(), res.getY(), javax.print.attribute.standard.PrinterResolution.DPI));
	}

	/**
	 * Loads the duplex/sides values based on printerSettings.
	 */
	private void assignSides() {
		if (!checkSupportedAttribute(javax.print.attribute.standard.Sides.class)) {
			return;
		}

		// Any duplex value other than -1 requests DUPLEX. PrinterSettingsLoader.loadDuplex leaves
		// the value at -1, so ONE_SIDED is the result unless a caller changes it.
		if (printerSettings.getDuplex() != -1) {
			printRequestAttributeSet.add(javax.print.attribute.standard.Sides.DUPLEX);
		} else {
			printRequestAttributeSet.add(javax.print.attribute.standard.Sides.ONE_SIDED);
		}
	}

	/**
	 * Checks if current print service supports this type of PrintRequestAttribute
	 *
	 * @param clazz the Class to check
	 * @return true if the Class is supported
	 */
	private boolean checkSupportedAttribute(Class clazz) {
		// Matches exact category classes only. Passing a subclass such as MediaTray instead of
		// Media returns false.
		for (Class attributeclass : supportedAttributeCategories) {
			if (clazz.equals(attributeclass)) {
				return true;
			}
		}
		return false;
	}

	private void assignMediaPrintableArea() {
		if (!checkSupportedAttribute(MediaPrintableArea.class)) {
			return;
		}

		// Treats the bounds as hundredths of an inch, with the origin at 0,0, so the printable
		// area covers the whole page size.
		MediaPrintableArea mpa = new MediaPrintableArea(
			0,
			0,
			pageSettings.getBounds().getWidth() / 100,
			pageSettings.getBounds().getHeight() / 100,
			MediaPrintableArea.INCH);

		printRequestAttributeSet.add(mpa);
	}

	/**
	 * Returns the printer attribute set
	 */
	public PrintRequestAttributeSet getPrintRequestAttributeSet() {
		return printRequestAttributeSet;
	}
}
