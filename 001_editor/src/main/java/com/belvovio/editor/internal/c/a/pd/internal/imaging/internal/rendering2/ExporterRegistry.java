package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rendering2;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.descriptors.ExporterDescriptor;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ExporterOptions;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageOptionsBase2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;

import java.util.Iterator;

/**
 * Registry of image exporter descriptors.
 */
public final class ExporterRegistry {
	/**
	 * The exporters
	 */
	public final static ObjectList<ExporterDescriptor> exporters = new ObjectList<ExporterDescriptor>();

	/**
	 * Gets the supported formats.
	 *
	 * @return The supported format codes.
	 */
	public static ObjectList<Long> getSupportedFormats() {
		// Concatenates the format codes of every exporter in iteration order. Codes shared by
		// several exporters appear more than once.
		ObjectList<Long> formats = new ObjectList<Long>();
		Iterator<ExporterDescriptor> iterator = exporters.iterator();
		try {
			while (iterator.hasNext()) {
				formats.addRange(iterator.next().getFormats());
			}
		} finally {
			// The iterator is disposed only when it implements Disposable.
			if (TypeHelper.isInstance(iterator, Disposable.class)) {
				((Disposable) iterator).dispose();
			}
		}
		return formats;
	}

	/**
	 * Gets image exporters array
	 *
	 * @return The registered exporters array
	 */
	public static ExporterDescriptor[] getExporters() {
		return exporters.toArray(new ExporterDescriptor[] {});
	}

	/**
	 * Finds the last registered exporter that can export the image with the given options.
	 *
	 * @param image         The image.
	 * @param imageOptions  The image options.
	 * @return The exporter descriptor, or null if none is found.
	 */
	public static ExporterDescriptor findExporter(RasterImage2 image, ImageOptionsBase2 imageOptions) {
		// Searches newest first, so a later registration overrides an earlier one that accepts the
		// same image and options.
		for (int i = exporters.size() - 1; i >= 0; i--) {
			ExporterDescriptor item = exporters.get_Item(i);
			if (item.canExport(image, imageOptions)) {
				return item;
			}
		}
		return null;
	}

	/**
	 * Gets exporter options based on image type and image options.
	 *
	 * @param image        The image.
	 * @param imageOptions The image options.
	 * @return The exporter options, or null if no exporter is found.
	 */
	public static ExporterOptions getExportOptions(RasterImage2 image, ImageOptionsBase2 imageOptions) {
		// Stays null when no registered exporter accepts the image and options.
		ExporterOptions result = null;
		ExporterDescriptor exporter = findExporter(image, imageOptions);
		if (exporter != null) {
			result = exporter.getOptions();
		}

		return result;
	}

	/**
	 * Registers the specified exporter descriptor.
	 *
	 * @param exporterDescriptor The exporter descriptor.
	 * @throws ArgumentNullException The argument is null.
	 */
	public static void register(ExporterDescriptor exporterDescriptor) {
		if (exporterDescriptor == null) {
			throw new ArgumentNullException("exporterDescriptor");
		}
		// Duplicates are not checked, so the same descriptor can be registered more than once.
		exporters.addItem(exporterDescriptor);
	}

	/**
	 * Unregisters the specified exporter.
	 *
	 * @param exporterDescriptor The exporter descriptor.
	 * @throws ArgumentNullException The argument is null.
	 */
	public static void unregister(ExporterDescriptor exporterDescriptor) {
		if (exporterDescriptor == null) {
			throw new ArgumentNullException("exporterDescriptor");
		}
		exporters.removeItem(exporterDescriptor);
	}

	/**
	 * Holds only static members and cannot be instantiated.
	 */
	private ExporterRegistry() {
	}
}
