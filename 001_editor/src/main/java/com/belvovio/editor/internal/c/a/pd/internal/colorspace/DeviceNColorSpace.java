/*
 * Validates a four- or five-item color space array and reads its parts on demand: the colorant
 * names from item 1, the alternate color space from item 2, the tint function from item 3, and the
 * attributes from item 4 or, without one, the whole array. RGB conversion runs the components
 * through the tint function and then through the alternate space's own convertToRgb. Each result
 * is stored in a per-instance sample cache, so a repeated component tuple skips both steps. Every
 * lazily read part is kept in a field after its first successful read.
 */
package com.belvovio.editor.internal.c.a.pd.internal.colorspace;

import com.belvovio.editor.internal.c.a.pd.internal.cache4.SampleCache;
import com.belvovio.editor.internal.c.a.pd.internal.color.DeviceNColor;
import com.belvovio.editor.internal.c.a.pd.internal.color.PdfColor;
import com.belvovio.editor.internal.c.a.pd.internal.functions.PdfFunction;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfArray2;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfName;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfObject;
import com.belvovio.editor.internal.c.a.pd.internal.pdfobjects.PdfObjectFactory;
import com.belvovio.editor.internal.c.a.pd.internal.streams.NumberFormatter;
import com.belvovio.editor.internal.dotnet.System.ArgumentException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.ArgumentNullException2;
import com.belvovio.editor.internal.c.a.s.internal.errors4.InvalidOperationException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;

public class DeviceNColorSpace extends ColorSpace2 implements AlternateSpaceProvider {
	private PdfArray2 model;
	private String[] colorants;
	private BitReader alternateSpace;
	private PdfFunction tintFunction;
	private DeviceNAttributes sampledFunction;
	/**
	 * Integer.MIN_VALUE marks the count as not yet computed, because no real colorant count can
	 * take that value.
	 */
	private int componentCount = Integer.MIN_VALUE;
	private SampleCache colorCache = null;

	public DeviceNColorSpace(PdfArray2 model) {
		if (model == null)
			throw new ArgumentNullException2("model");
		// The array must have exactly four or five items, and its first item must be a name equal
		// to NumberFormatter.getName(2048); anything else throws ArgumentException2.
		if (model.size() != 4 && model.size() != 5)
			throw new ArgumentException2();
		if ((!model.getItem(0).isName())
				|| (!StringUtil.areEqual(model.getItem(0).asName().getName(), NumberFormatter.getName(2048))))
			throw new ArgumentException2();
		this.model = model;
	}

	public DeviceNColorSpace(PdfArray2 model, PdfName cachedSpace) {
		this(model);

		this.cachedSpace = cachedSpace;
	}

	public String[] getColorants() {
		if (colorants == null) {
			GenericList<String> names = new GenericList<String>();
			// Entries of item 1 that are not names are skipped, so the colorant list, and with it
			// the component count, holds only the names.
			for (PdfObject name : model.getItem(1).toArray()) {
				if (name.isName())
					names.addItem(name.asName().getName());
			}
			colorants = names.toArray(new String[] {});
		}
		return colorants;
	}

	@Override
	public BitReader getAlternateSpace() {
		if (alternateSpace == null) {
			PdfObject o = model.getItem(2);
			// A reference is resolved first, so items 2 and beyond may be given either directly or
			// indirectly.
			if (o.isReference())
				o = o.asReference().resolve();
			if (o.isName()) {
				int colorSpace = NumberFormatter.getCode(o.asName());
				// A name whose code is 4096 is rejected, and any other name goes to the factory by
				// its code.
				if (colorSpace == 4096)
					throw new InvalidOperationException2("Name of alternate color unknown.");
				alternateSpace = PdfObjectFactory.fromCode(colorSpace);
			} else if (o.isArray())
				alternateSpace = PdfObjectFactory.createColorSpace(o.toArray(), (PdfName) null);
		}
		return alternateSpace;
	}

	public PdfFunction getTintFunction() {
		if (tintFunction == null)
			tintFunction = PdfObjectFactory.createFunction(model.getItem(3).asReference());
		return tintFunction;
	}

	public DeviceNAttributes getSampledFunction() {
		if (sampledFunction == null) {
			// With five items the dictionary at index 4 is used; with four the whole model array
			// is passed instead.
			if (model.size() == 5) // optional dict is available
				sampledFunction = new DeviceNAttributes(this, model.getItem(4).asDictionary());
			else
				sampledFunction = new DeviceNAttributes(this, model);
		}
		return sampledFunction;
	}

	@Override
	public void convertToRgb(double[] decodedComponents, double[] rgbValues) {
		if (colorCache == null)
			colorCache = new SampleCache(getComponentCount(), 3);
		if (!colorCache.tryLookup(decodedComponents, rgbValues)) {
			// first, we get the alt color
			double[] altColors = getTintFunction().evaluate(decodedComponents);
			// second, we convert it to RGB
			getAlternateSpace().convertToRgb(altColors, rgbValues);
			// Only a miss reaches this store, and it keeps the RGB result that the alternate space
			// wrote into rgbValues.
			colorCache.store(decodedComponents, rgbValues);
		}
	}

	@Override
	public int getTypeCode() {
		return 3840;
	}

	@Override
	public int getMinComponents() {
		return 2048;
	}

	@Override
	public int getComponentCount() {
		if (componentCount == Integer.MIN_VALUE)
			componentCount = getColorants().length;
		return componentCount;
	}

	@Override
	public PdfColor createDecoder() {
		double[] v = new double[getComponentCount()];
		// A new color starts with every component at 1.0.
		for (int i = 0; i < v.length; i++)
			v[i] = 1.0;
		return new DeviceNColor(v, this);
	}

	@Override
	public PdfObject getSpace() {
		return model;
	}

}
