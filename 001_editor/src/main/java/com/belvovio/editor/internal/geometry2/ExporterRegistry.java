package com.belvovio.editor.internal.geometry2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.IImageExporter;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.ImageOptionsBase;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.vendor.graphics.imaging.internal.descriptors.ExporterDescriptor;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

import java.util.Iterator;

/**
 *         Manages all registered image exporters.
 */
public final class ExporterRegistry {

	/**
	 * Shared by all callers, and registration order sets lookup priority.
	 */
	private static final List<ExporterDescriptor> exporters = new List<ExporterDescriptor>();

	private ExporterRegistry() {
	}

	/**
	 * Gets a list of IDs of all registered exporters.
	 */
	public static List<Long> getExporterIds() {
		List<Long> result = new List<Long>();
		Iterator<ExporterDescriptor> iterator = exporters.iterator();
		try {
			while (iterator.hasNext()) {
				result.addRange(iterator.next().getIds());
			}
		} finally {
			// The iterator is disposed only if it implements IDisposable.
			if (TypeHelper.is(iterator, IDisposable.class)) {
				((IDisposable) iterator).dispose();
			}
		}
		return result;
	}

	/**
	 * Gets all registered exporter descriptors.
	 */
	public static ExporterDescriptor[] getExporters() {
		return exporters.toArray(new ExporterDescriptor[0]);
	}

	/**
	 * Finds an image exporter descriptor that supports the exporting of the
	 * specified image.
	 * 
	 * @param image
	 *            The image to be exported.
	 * @param options
	 *            Image exporting options.
	 * @return The exporter that supports the exporting of the specified image
	 *         or null if there is not such an exporter.
	 */
	public static ExporterDescriptor findExporter(ImageBase image, ImageOptionsBase options) {
		// Searched from the newest registration, so a later exporter overrides an earlier one for
		// the same image and options.
		for (int exporterIndex = exporters.size() - 1; exporterIndex >= 0; --exporterIndex) {
			ExporterDescriptor e = exporters.get_Item(exporterIndex);
			if (e.canExport(image, options)) {
				return e;
			}
		}

		return null;
	}

	/**
	 * Creates a new instance of the corresponding image exporter for the
	 * specified image. If there is no exporter available for this image and
	 * options returns null.
	 * 
	 * @param image
	 *            The image to be exported.
	 * @param options
	 *            The export options.
	 * @return The new exporter, or null.
	 */
	public static IImageExporter createExporter(ImageBase image, ImageOptionsBase options) {
		IImageExporter result = null;
		ExporterDescriptor descriptor = findExporter(image, options);
		if (descriptor != null) {
			result = descriptor.createExporter();
		}
		return result;
	}

	/**
	 * Registers a new image exporter descriptor.
	 * 
	 * @param exporterDescriptor
	 *            The exporter descriptor to register.
	 */
	public static void registerExporter(ExporterDescriptor exporterDescriptor) {
		// Null is rejected, but the same descriptor can be registered twice.
		if (exporterDescriptor == null) {
			throw new ArgumentNullException("exporterDescriptor");
		}
		exporters.addItem(exporterDescriptor);
	}
}
