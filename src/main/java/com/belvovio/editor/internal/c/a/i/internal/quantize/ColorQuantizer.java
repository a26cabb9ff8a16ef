/*
 * Base class for palette quantizers. It keeps a map from each distinct ARGB value it has seen to a
 * node holding that value's replacement colour, then rewrites pixel arrays through the map.
 * Subclasses supply quantize and buildPalette. remapAll and quantizeWith point every node at its
 * nearest palette entry by squared four-channel distance, and remap and remapWith replace each
 * pixel with its node's colour. A pixel value that was never added is returned unchanged.
 */
package com.belvovio.editor.internal.c.a.i.internal.quantize;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.IColorPalette;
import com.belvovio.editor.internal.c.a.i.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.i.internal.collections.CdrEntryMap;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

import java.util.Iterator;

public abstract class ColorQuantizer
{
	/**
	 * Keyed by the original ARGB value; each node's colour starts as that value and is later
	 * overwritten with the chosen palette entry.
	 */
	private final CdrEntryMap<QuantizerNode> nodes = new CdrEntryMap<QuantizerNode>();
	private int depth;
	private int metric;

	protected int getDepth() {
		return this.depth;
	}

	protected void setDepth(int value) {
		this.depth = value;
	}

	protected int getMetric() {
		return this.metric;
	}

	protected void setMetric(int value) {
		this.metric = value;
	}


	/**
	 * Type 0 deliberately returns null, type 1 returns an octree quantizer, and any other value
	 * throws.
	 */
	public static ColorQuantizer createQuantizer(int quantizerType) {
		switch (quantizerType) {
		case 0:
			return null;
		case 1:
			return new OctreeQuantizer();
		default:
			throw new ArgumentException("Not supported");
		}
	}

	public static boolean isValidPaletteSize(IColorPalette palette) {
		int numEntries = palette.getEntriesCount();
		// n & (n-1) clears the lowest set bit, so it is 0 only for powers of two: 16 & 15 is 0,
		// but 12 & 11 is 8.
		return ((numEntries >= 2 && numEntries <= 256) && ((numEntries & (numEntries - 1)) == 0));
	}


	public abstract IColorPalette quantize(int[] pixels, int numOfColors);


	public void addPixels(int[] pixels) {
		this.addPixels(pixels, true);
	}

	public abstract IColorPalette buildPalette(int numOfColors);


	public void remapAll(IColorPalette palette) {

		Iterator<CdrEntryMap.ElementEntry<QuantizerNode>> elements = this.nodes
				.iterator();
		try {
			while (elements.hasNext()) {
				CdrEntryMap.ElementEntry<QuantizerNode> element = elements
						.next();
				element.getValue().setArgb(
						this.nearestColor(element.getValue().getArgb(), palette));
			}
		} finally {
			if (TypeHelper.isInstance(elements, IDisposable.class)) {
				((IDisposable) elements).dispose();
			}
		}
	}

	public int nearestColor(int targetArgb, IColorPalette palette)

	{
		int leastDistance = Integer.MAX_VALUE;
		int nearestColor = targetArgb;
		for (int color : palette.getArgb32Entries()) {
			// Uses the metric stored on the instance; any value other than 0 makes colorDistance
			// throw.
			int distance = colorDistance(targetArgb, color, this.metric);
			if (distance == 0) {
				// An exact match stops the search early. An empty palette leaves the target
				// unchanged.
				return targetArgb;
			}

			if (distance < leastDistance) {
				leastDistance = distance;
				nearestColor = color;
			}
		}
		return nearestColor;
	}



	public int remap(int key) {
		if (this.nodes.containsKey(key)) {
			return this.nodes.get(key).getArgb();
		} else {
			return key;
		}
	}


	public int[] quantizeWith(int[] pixels, IColorPalette palette, int metric) {
		// With false, pixels are registered only when the map is still empty, so a second call
		// reuses the earlier nodes.
		this.addPixels(pixels, false);
		Iterator<CdrEntryMap.ElementEntry<QuantizerNode>> elements = this.nodes
				.iterator();
		try {
			while (elements.hasNext()) {
				CdrEntryMap.ElementEntry<QuantizerNode> element = elements
						.next();
				element.getValue().setArgb(
						this.nearestColor(element.getValue().getArgb(), palette));
			}
		} finally {
			if (TypeHelper.isInstance(elements, IDisposable.class)) {
				((IDisposable) elements).dispose();
			}
		}
		this.metric = metric;
		for (int i = 0; i < pixels.length; i++) {
			// The input array is overwritten in place and the same array is returned.
			pixels[i] = this.remap(pixels[i]);
		}
		return pixels;
	}

	public int[] remapWith(int[] pixels, int metric) {
		this.metric = metric;

		for (int i = 0; i < pixels.length; i++) {
			pixels[i] = this.remap(pixels[i]);
		}
		return pixels;
	}

	protected void addPixels(int[] aPixels, boolean bAlways) {

		// Duplicates are skipped, so each distinct value gets exactly one node.
		if (this.nodes.size() == 0 || bAlways) {
			for (int argb : aPixels) {
				if (!this.nodes.containsKey(argb)) {
					this.nodes.put(argb, new QuantizerNode(argb));
				}
			}
		}
	}

	// Squared distance over the four ARGB channels; only metric 0 is supported.
	private static int colorDistance(int color, int match, int metric)

	{
			if (metric == 0) {
				// All four bytes weigh equally, so an alpha difference counts as much as a colour
				// difference. For example, values differing by 10 in one byte give a distance of
				// 100.
				int motionr = (color >> 24) & 0XFF;
				int motiong = (color >> 16) & 0XFF;
				int motionb = (color >> 8) & 0XFF;
				int motiond = color & 0XFF;

				int currentr = (match >> 24) & 0XFF;
				int currentg = (match >> 16) & 0XFF;
				int currentb = (match >> 8) & 0XFF;
				int currentd = match & 0XFF;

				return ((motionr - currentr) * (motionr - currentr))
						+ ((motiong - currentg) * (motiong - currentg))
						+ ((motionb - currentb) * (motionb - currentb))
						+ ((motiond - currentd) * (motiond - currentd));
			} else {
				throw new NotImplementedException();
			}
	}
}
