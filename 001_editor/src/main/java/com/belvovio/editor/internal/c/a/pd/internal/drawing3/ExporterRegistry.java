/*
 * Keeps one process-wide, ordered list of exporter descriptors, seeded with 18 built-in instances
 * when the class initializes, and lets callers add or remove descriptors, read a combined format
 * mask, take a snapshot array, or find an exporter for a given image and options. Lookup walks the
 * list from newest to oldest and returns the first descriptor whose canExport accepts the pair, so
 * a later registration overrides earlier ones for any image they both accept. Every access after
 * initialization goes through the same lock, so registration on one thread and lookup on another
 * do not interleave.
 */
package com.belvovio.editor.internal.c.a.pd.internal.drawing3;

import com.belvovio.editor.internal.c.a.pd.internal.fileformats.FileFormatUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.blend.DefaultExporterDescriptor11;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.blend.CellStyleMap;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.blend.DefaultExporterDescriptor16;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.blend.DefaultExporterDescriptor18;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.blend.DefaultExporterDescriptor2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.blend.DefaultExporterDescriptor20;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.blend.ColorModel2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.blend.DefaultExporterDescriptor26;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.blend.DefaultExporterDescriptor28;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.blend.DefaultExporterDescriptor30;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.blend.RawDataSettings2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.blend.DefaultExporterDescriptor35;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.blend.DefaultExporterDescriptor37;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.blend.DefaultExporterDescriptor4;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.blend.DefaultExporterDescriptor40;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.blend.DefaultExporterDescriptor42;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.blend.DefaultExporterDescriptor44;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.blend.DefaultExporterDescriptor9;

import java.util.ArrayList;
import java.util.List;

public final class ExporterRegistry
{
	/**
	 * Order is meaningful because lookup scans from the end; add does not check for duplicates, so
	 * one descriptor can appear more than once.
	 */
	private static final List<ExporterDescriptor> descriptors = new ArrayList<ExporterDescriptor>();
	/**
	 * The static block fills the list without this lock, which needs no guard because the JVM runs
	 * class initialization once before any other thread can reach these methods.
	 */
	private static final Object lock = new Object();

	/**
	 * The last seeded entry is checked first among the built-ins, and anything registered later is
	 * checked before all of them.
	 */
	static
	{
		descriptors.add(new DefaultExporterDescriptor35());
		descriptors.add(new CellStyleMap());
		descriptors.add(new DefaultExporterDescriptor42());
		descriptors.add(new DefaultExporterDescriptor2());
		descriptors.add(new DefaultExporterDescriptor11());
		descriptors.add(new DefaultExporterDescriptor20());
		descriptors.add(new DefaultExporterDescriptor4());
		descriptors.add(new ColorModel2());
		descriptors.add(new DefaultExporterDescriptor40());
		descriptors.add(new RawDataSettings2());
		descriptors.add(new DefaultExporterDescriptor16());
		descriptors.add(new DefaultExporterDescriptor26());
		descriptors.add(new DefaultExporterDescriptor44());
		descriptors.add(new DefaultExporterDescriptor30());
		descriptors.add(new DefaultExporterDescriptor18());
		descriptors.add(new DefaultExporterDescriptor9());
		descriptors.add(new DefaultExporterDescriptor37());
		descriptors.add(new DefaultExporterDescriptor28());
	}

	private ExporterRegistry()
	{
	}

	/**
	 * Bitwise OR of each descriptor's getSupportedFormat, so overlapping bits count once; for
	 * example, values 0b01 and 0b11 give 0b11, and an empty list gives 0.
	 */
	public static long getRegisteredFormats()
	{
		long formats = 0;
		synchronized (lock)
		{
			for (ExporterDescriptor descriptor : descriptors)
			{
				formats |= descriptor.getSupportedFormat();
			}
		}
		return formats;
	}

	/**
	 * Returns a new array sized to the list, so later register or unregister calls do not change
	 * an array a caller already holds.
	 */
	public static ExporterDescriptor[] getRegisteredExporterDescriptors()
	{
		synchronized (lock)
		{
			return descriptors.toArray(new ExporterDescriptor[0]);
		}
	}

	/**
	 * Unlike registerExporter, this accepts a descriptor whose getSupportedFormat has several bits
	 * set.
	 */
	public static void register(ExporterDescriptor exporterDescriptor)
	{
		if (exporterDescriptor == null)
			throw new NullPointerException("exporterDescriptor");

		synchronized (lock)
		{
			descriptors.add(exporterDescriptor);
		}
	}

	/**
	 * Returns null when no descriptor accepts the pair. Each canExport call runs while the lock is
	 * held, so a slow check delays every other registry call until the scan ends.
	 */
	public static ExporterDescriptor getFirstSupportedDescriptor(RasterImage2 image, ImageOptionsBase2 options)
	{
		synchronized (lock)
		{
			// Searched from the end, so later registrations take precedence.
			for (int i = descriptors.size() - 1; i >= 0; i--)
			{
				ExporterDescriptor descriptor = descriptors.get(i);
				if (descriptor.canExport(image, options))
					return descriptor;
			}
			return null;
		}
	}

	/**
	 * createInstance runs after the lock is released, so the descriptor may already have been
	 * unregistered by then; the exporter is still created. Returns null when no descriptor
	 * matches, so callers must test the result.
	 */
	public static ImageExporter createFirstSupportedExporter(RasterImage2 image, ImageOptionsBase2 options)
	{
		ImageExporter exporter = null;
		ExporterDescriptor firstSupportedDescriptor = getFirstSupportedDescriptor(image, options);
		if (firstSupportedDescriptor != null)
		{
			exporter = firstSupportedDescriptor.createInstance();
		}

		return exporter;
	}

	/**
	 * The null and single-format checks run before locking, so a rejected descriptor never reaches
	 * the list.
	 */
	public static void registerExporter(ExporterDescriptor exporterDescriptor)
	{
		if (exporterDescriptor == null)
			throw new NullPointerException("exporterDescriptor");

		if (!FileFormatUtils.isSingleFormat(exporterDescriptor.getSupportedFormat()))
			throw new ArgumentException("Exporter should support only single file format.", "exporterDescriptor");

		synchronized (lock)
		{
			descriptors.add(exporterDescriptor);
		}
	}

	/**
	 * ArrayList.remove(Object) matches by equals and removes only the first occurrence, so a
	 * descriptor registered twice stays in the list once; an absent descriptor is ignored.
	 */
	public static void unregisterExporter(ExporterDescriptor exporterDescriptor)
	{
		if (exporterDescriptor == null)
			throw new NullPointerException("exporterDescriptor");

		synchronized (lock)
		{
			descriptors.remove(exporterDescriptor);
		}
	}
}
