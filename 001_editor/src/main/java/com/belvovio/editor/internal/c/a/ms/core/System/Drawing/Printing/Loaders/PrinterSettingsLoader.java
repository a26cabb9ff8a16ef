package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.Printing.Loaders;

import com.belvovio.editor.internal.c.a.ms.System.Drawing.Printing.InvalidPrinterException;
import com.belvovio.editor.internal.c.a.ms.System.Drawing.Printing.PaperSize;
import com.belvovio.editor.internal.c.a.ms.System.Drawing.Printing.PaperSource;
import com.belvovio.editor.internal.c.a.ms.System.Drawing.Printing.PrinterSettings;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.Printing.CommonUtils;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.Printing.Converters.MediaSizePaperSizeConverter;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.Printing.Converters.MediaTrayPaperSourceConverter;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.Printing.PrinterUtils;

import java.io.File;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import javax.print.PrintService;
import javax.print.attribute.standard.Chromaticity;
import javax.print.attribute.standard.Copies;
import javax.print.attribute.standard.CopiesSupported;
import javax.print.attribute.standard.Destination;
import javax.print.attribute.standard.JobName;
import javax.print.attribute.standard.Media;
import javax.print.attribute.standard.MediaSizeName;
import javax.print.attribute.standard.MediaTray;
import javax.print.attribute.standard.PrinterResolution;
import javax.print.attribute.standard.SheetCollate;
import javax.print.attribute.standard.Sides;

/**
 * The Class to load PrinterSettings from PrintService
 *
 */
public class PrinterSettingsLoader {
	/**
	 * Creates a PrinterSettingsLoader for the given print service
	 *
	 * @param printService the PrintService to load settings from
	 */
	public static PrinterSettingsLoader getLoader(PrintService printService) {
		return new PrinterSettingsLoader(printService);
	}

	/**
	 * Creates a PrinterSettingsLoader for the printer with the given name
	 *
	 * @param printres the String representing the printer name
	 */
	public static PrinterSettingsLoader getLoader(String printres) {
		return new PrinterSettingsLoader(printres);
	}

	private String printerName;

	private PrintService printService;

	/**
	 * a PrinterSettings to modify
	 */
	private PrinterSettings printerSettings;

	/**
	 * Media object list of the printer
	 */
	private Media[] medias;

	/**
	 * Does not load the media list. loadPrinterSettings loads it before it is used.
	 */
	private PrinterSettingsLoader(PrintService printService) {
		this.printService = printService;
		this.printerName =printService.getName();
	}

	/**
	 * Create a PrinterSettingsLoader for the named printer
	 *
	 * @param printerName the String name of the printer to get
	 */
	private PrinterSettingsLoader(String printerName) {
		this.printerName = printerName;
		// A name with no matching service throws InvalidPrinterException rather than leaving a
		// null service.
		this.printService = PrinterUtils.find(printerName);
		if (this.printService == null) {
			throw new InvalidPrinterException("PrinterService for " + printerName + " not found");
		}
		this.medias = loadSupportedAttributeValuesArray(Media.class);
	}

	/**
	 * Load PrinterSettings found in the designated printService.
	 *
	 * @param ps the PrinterSettings
	 */
	public void loadPrinterSettings(PrinterSettings ps) {
		this.printerSettings = ps;

		// Reloaded on every call, so settings reflect the service at that moment whichever
		// constructor was used.
		medias = loadSupportedAttributeValuesArray(Media.class);

		loadDuplex();
		loadCollate();
		loadCopies();
		loadSupportsColor();
		loadMaximumCopiesSupported();
		loadJobName();
		loadDestination();
		loadPrinterResolutions();
		loadPaperSizes();
		loadPaperSources();
	}

	/**
	 * Sets the copies number to one.
	 */
	private void loadCopies() {
		// Always starts from one copy, whatever the service default is.
		printerSettings.setCopies((short) 1);
	}

	/**
	 * Loads the collate support from current print service.
	 */
	private void loadCollate() {
		SheetCollate[] sides = loadSupportedAttributeValuesArray(SheetCollate.class);

		this.printerSettings.setCollate(false);
		// A null result leaves collate false. It becomes true only if COLLATED is among the
		// supported values.
		if (sides != null) {
			for (SheetCollate side : sides) {
				if (side == SheetCollate.COLLATED) {
					this.printerSettings.setCollate(true);
					break;
				}
			}
		}
	}

	/**
	 * loads the maximum copies in Printer Settings
	 */
	private void loadMaximumCopiesSupported() {
		// For Copies, javax.print reports the supported range as a CopiesSupported value.
		int maximumCopies = PrinterUtils.getMaximumCopies((CopiesSupported) printService.getSupportedAttributeValues(Copies.class, null, null));
		printerSettings.setMaximumCopies(maximumCopies);
	}

	/**
	 * Load the side information of current print service.
	 */
	private void loadDuplex() {
		// Duplex is reset to -1 on both paths. Only the can_duplex flag depends on the Sides the
		// service supports.
		this.printerSettings.setDuplex(-1);
		// duplexing
		Sides[] sides = loadSupportedAttributeValuesArray(Sides.class);
		boolean hasDuplex = false;
		if (CommonUtils.isEmpty(sides)) {
			// duplex mode to false (set previously)
			this.printerSettings.setCan_duplex(false);
			return;
		}

		for (Sides side : sides) {
			// Any two-sided value, whether generic, long edge or short edge, counts as duplex
			// capable.
			if (side.equals(Sides.DUPLEX) || side.equals(Sides.TWO_SIDED_LONG_EDGE) || side.equals(Sides.TWO_SIDED_SHORT_EDGE)) {
				hasDuplex = true;
				break;
			}
		}
		this.printerSettings.setCan_duplex(hasDuplex);

		this.printerSettings.setDuplex(-1);
	}

	private void loadDestination() {
		Destination destination = loadSupportedAttributeValue(Destination.class);

		printerSettings.setPrintToFile(false);
		URI uri = destination.getURI();
		// The scheme-specific part of a file URI is its path. Example: "file:/tmp/out.prn" gives
		// "/tmp/out.prn".
		File file = new File(uri.getSchemeSpecificPart());
		printerSettings.setPrintFileName(file.getAbsolutePath());
	}

	/**
	 * Load the job name to be newly printed in Printer Settings
	 *
	 * @return the PrinterSettings created
	 */
	private PrinterSettings loadJobName() {
		JobName jobName = loadSupportedAttributeValue(JobName.class);

		return printerSettings;
	}

	/**
	 * Load the Printer Resolutions in Printer Settings
	 *
	 * @return the PrinterSettings created
	 */
	private PrinterSettings loadPrinterResolutions() {
		PrinterResolution[] resolutions = loadSupportedAttributeValuesArray(PrinterResolution.class);
		// A null result leaves the existing resolutions unchanged.
		if (resolutions == null)
		{
			return printerSettings;
		}

		com.belvovio.editor.internal.c.a.ms.System.Drawing.Printing.PrinterResolution[] ress = new com.belvovio.editor.internal.c.a.ms.System.Drawing.Printing.PrinterResolution[resolutions.length];
		for (int i = 0; i < resolutions.length; i++) {
			PrinterResolution res = resolutions[i];

			// The DPI array holds the cross-feed resolution at index 0 and the feed resolution at
			// index 1.
			int x = res.getResolution(PrinterResolution.DPI)[0];
			int y = res.getResolution(PrinterResolution.DPI)[1];

			com.belvovio.editor.internal.c.a.ms.System.Drawing.Printing.PrinterResolution ppres = new com.belvovio.editor.internal.c.a.ms.System.Drawing.Printing.PrinterResolution(x, y, 0);
			ress[i] = ppres;
		}

		printerSettings.setPrinterResolutions(new PrinterSettings.PrinterResolutionCollection(ress));

		return printerSettings;

	}

	/**
	 * Load the Available colors in Printer Settings
	 *
	 * @return the PrinterSettings created
	 */
	private PrinterSettings loadSupportsColor() {
		javax.print.attribute.standard.Chromaticity[] colors = loadSupportedAttributeValuesArray(Chromaticity.class);

		// Null means colour is not supported at all.
		if (colors == null) {
			printerSettings.setSupportsColor(false);
			return printerSettings;
		}

		// An empty array skips the loop and keeps the previous value. A single value counts as
		// colour only when it is COLOR.
		if (colors.length <= 1) {
			for (javax.print.attribute.standard.Chromaticity color : colors) {
				if (color.equals(Chromaticity.COLOR)) {
					printerSettings.setSupportsColor(true);
					break;
				}
				printerSettings.setSupportsColor(false);
			}
		} else {
			// Two or more supported values are taken as colour support without checking which
			// values they are.
			printerSettings.setSupportsColor(true);
		}
		return printerSettings;
	}

	private void loadPaperSizes() {
		List<PaperSize> result = new ArrayList<PaperSize>();
		// Returning here keeps the previous paper sizes. A list with no convertible sizes instead
		// sets an empty collection.
		if (this.medias == null) {
			return;
		}

		for (Media media : this.medias) {
			if (media instanceof MediaSizeName) {
				MediaSizeName mediaSize = (MediaSizeName) media;
				PaperSize paperSize = MediaSizePaperSizeConverter.convertToPaperSize(mediaSize);
				if (paperSize != null) {
					result.add(paperSize);
				}
			}
		}

		PaperSize[] paperSizes = result.toArray(new PaperSize[result.size()]);

		printerSettings.setPaperSizes(new PrinterSettings.PaperSizeCollection(paperSizes));
	}

	private void loadPaperSources() {
		List<PaperSource> result = new ArrayList<PaperSource>();
		if (this.medias == null) {
			return;
		}

		for (Media media : this.medias) {
			// Standard trays found in the mapping convert to null and are dropped. Only matching
			// Win32 trays appear in the result.
			if (media instanceof MediaTray) {
				PaperSource paperSource = MediaTrayPaperSourceConverter.convertToPaperSource((MediaTray) media);
				if (paperSource != null) {
					result.add(paperSource);
				}
			}
		}

		PaperSource[] paperSourceArray = result.toArray(new PaperSource[result.size()]);

		printerSettings.setPaperSources(new PrinterSettings.PaperSourceCollection(paperSourceArray));
	}

	/**
	 * Loads an array of supported attributes values provided by a printer.
	 *
	 * @param clazz the Class working with
	 * @return an array of supported values
	 */
	private <T extends javax.print.attribute.Attribute> T[] loadSupportedAttributeValuesArray(Class<T> clazz) {
		// The cast is unchecked. A non-array result fails with ClassCastException where the caller
		// assigns it, while null passes through when the category is unsupported.
		return (T[]) printService.getSupportedAttributeValues(clazz, null, null);
	}

	/**
	 * Loads the supported attribute values provided by a printer.
	 *
	 * @param clazz the Class working with
	 * @return the supported result
	 */
	private <T extends javax.print.attribute.Attribute> T loadSupportedAttributeValue(Class<T> clazz) {
		// The cast is unchecked. A null result passes through unchanged.
		return (T) printService.getSupportedAttributeValues(clazz, null, null);
	}
}
