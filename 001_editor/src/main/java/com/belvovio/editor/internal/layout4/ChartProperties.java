/*
 * Keeps a chart's settings as integer-keyed values in a chained map whose parent is one of two
 * shared default sets, chosen per document by ChartRenderHelper.isLegacyDocument; the two sets
 * differ only in key 14. getProperty goes through the map's value lookup, while peekProperty and
 * hasProperty use its local-only lookups. deepCopy duplicates the map and then replaces each
 * locally held mutable value with a copy of its own. PropertiesHolder wraps an instance so that it
 * can act as a map's parent style node.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ExtensionList;
import java.util.ArrayList;

final class ChartProperties implements Cloneable
{
	private PropertyCollection4 properties = new ChainedPropertyMap();
	/**
	 * Statics initialize in declaration order, so while createDefaults builds this one both
	 * statics are still null, its constructor wraps null in the holder, and getStyle on that
	 * holder returns null.
	 */
	private static ChartProperties DEFAULT_VALUES = createDefaults();
	private static ChartProperties DEFAULT_VALUES_WITH_FLAG = createDefaultsWithFlag();
	
	ChartProperties()
	{
		this(null);
	}
	
	ChartProperties(DocumentBase document)
	{
		ChartProperties parent = ChartRenderHelper.isLegacyDocument(document) ? 
				DEFAULT_VALUES : DEFAULT_VALUES_WITH_FLAG;
		// Every instance, the default sets included, gets its own fresh series list, appearance
		// objects and key-34 collection, so edits to them do not touch another instance's objects.
		properties.setParent(new PropertiesHolder(parent));
		properties.setValue(13, new ArrayList<ChartSeries>());
		properties.setValue(4, new ShapeAppearanceImpl());
		properties.setValue(6, new ShapeAppearanceImpl());
		properties.setValue(8, new ShapeAppearanceImpl());
		properties.setValue(34, new PropertyCollection3());
	}
	
	final ChartProperties deepCopy()
	{
		ChartProperties copy = (ChartProperties) memberwiseClone();

		// The clone still points at this map; replacing it here keeps later setProperty calls on
		// the copy from changing the original.
		copy.properties = this.properties.copy();

		ArrayList series = (ArrayList) this.peekProperty(13);
		if (series != null)
		{
			ArrayList seriesCopy = new ArrayList();
			for (ChartSeries chartSeries : (ArrayList<ChartSeries>)series)
			{
				ChartSeries seriesClone = (ChartSeries) chartSeries.copy();
				seriesCopy.add(seriesClone);
			}

			copy.setProperty(13, seriesCopy);

			// Copied series must point at copies, not originals: each owner is found by its index
			// in the original list, and the copy at that index becomes the new owner, e.g.
			// series[2] owned by series[0] gives seriesCopy[2] owned by seriesCopy[0]. An owner
			// that is not in the list makes indexOf return -1, and get(-1) throws.
			for (int i = 0; i < series.size(); i++)
			{
				ChartSeries currentSeries = (ChartSeries) series.get(i);
				if (currentSeries.getOwner() != null)
				{
					int indexOfSharedSeries = series.indexOf(currentSeries.getOwner());
					((ChartSeries) seriesCopy.get(i)).setOwner((ChartSeries) seriesCopy.get(indexOfSharedSeries));
				}
			}
		}

		// Only locally set values are copied here; values inherited from the default sets stay
		// shared.
		ChartDataLabelCollection dataLabels = (ChartDataLabelCollection) this.
			peekProperty(3);
		if (dataLabels != null)
			copy.setProperty(3, dataLabels.copy());

		ShapeAppearanceImpl titleInfo = (ShapeAppearanceImpl) this.peekProperty(
			4);
		if (titleInfo != null)
			copy.setProperty(4, titleInfo.copy());

		ShapeAppearanceImpl xAxis = (ShapeAppearanceImpl) this.peekProperty(
			6);
		if (xAxis != null)
			copy.setProperty(6, xAxis.copy());

		ShapeAppearanceImpl yAxis = (ShapeAppearanceImpl) this.peekProperty(
			8);
		if (yAxis != null)
			copy.setProperty(8, yAxis.copy());

		PageMarginSettings plotAreaLayout = (PageMarginSettings) this.peekProperty(
			26);
		if (plotAreaLayout != null)
			copy.setProperty(26, plotAreaLayout.deepCopy());

		int[] additionalRange = (int[]) this.peekProperty(
			27);
		// The array is cloned so that the copy's range can change independently of this one.
		if (additionalRange != null)
			copy.setProperty(27, additionalRange.clone());

		PropertyCollection3 categoryAxisTextAttrs = (PropertyCollection3) this.peekProperty(
			34);
		if (categoryAxisTextAttrs != null)
			copy.setProperty(34, categoryAxisTextAttrs.copy());

		ExtensionList extensionList = (ExtensionList) this.peekProperty(36);
		if (extensionList != null)
			copy.setProperty(36, ExtensionHolder.cloneExtensions(extensionList));

		return copy;
	}

	final Object getProperty(int key)
	{
		return properties.getValue(key);
	}

	final void setProperty(int key, Object value)
	{
		properties.setValue(key, value);
	}
	
	final Object peekProperty(int key)
	{
		return properties.getLocalValue(key);
	}
	
	final boolean hasProperty(int key)
	{
		return properties.hasLocalValue(key);
	}
	
	private static ChartProperties createDefaults()
	{
		ChartProperties chartProperties = new ChartProperties();
		chartProperties.setProperty(0, 0);
		chartProperties.setProperty(1, 0);
		chartProperties.setProperty(2, 0);
		chartProperties.setProperty(3, null);
		chartProperties.setProperty(5, false);
		chartProperties.setProperty(7, false);
		chartProperties.setProperty(10, 150);
		chartProperties.setProperty(11, 150);
		chartProperties.setProperty(12, 3);
		chartProperties.setProperty(14, false);
		chartProperties.setProperty(15, 0);
		chartProperties.setProperty(16, 0);
		chartProperties.setProperty(17, 0);
		chartProperties.setProperty(18, false);
		chartProperties.setProperty(19, 0);
		chartProperties.setProperty(20, false);
		chartProperties.setProperty(9, false);
		chartProperties.setProperty(21, 0);
		chartProperties.setProperty(22, 0);
		chartProperties.setProperty(23, 10);
		chartProperties.setProperty(24, false);
		chartProperties.setProperty(25, false);
		chartProperties.setProperty(27, new int[] {});
		chartProperties.setProperty(28, 1);
		chartProperties.setProperty(29, 75);
		chartProperties.setProperty(30, Double.NaN);
		chartProperties.setProperty(31, 0);
		chartProperties.setProperty(32, 2);
		chartProperties.setProperty(33, 3);
		chartProperties.setProperty(35, false);
		chartProperties.setProperty(36, null);
		return chartProperties;
	}
	
	private static ChartProperties createDefaultsWithFlag()
	{
		ChartProperties chartProperties = createDefaults();
		// Key 14 is the only value that differs from createDefaults.
		chartProperties.setProperty(14, true);
		return chartProperties;
	}
	
	final int getIntProperty12()
	{
		// Unboxes whatever getProperty resolves, 3 from the defaults; a null value here throws
		// NullPointerException.
		return (Integer) getProperty(12);
	}
	
	final void setIntProperty12(int value)
	{
		setProperty(12, value);
	}
	
	final int getIntProperty28()
	{
		return (Integer) getProperty(28);
	}
	
	final void setIntProperty28(int value)
	{
		setProperty(28, value);
	}
	
	final int getIntProperty15()
	{
		return (Integer) getProperty(15);
	}
	
	private Object memberwiseClone()
	{
		// The class implements Cloneable, so clone does not throw here; the checked exception is
		// only rewrapped as an unchecked one.
		try
		{
			return clone();
		}
		catch (CloneNotSupportedException e)
		{
			throw new IllegalStateException(e);
		}
	}
	
	/**
	 * Adapts a ChartProperties to StyleNode so that its map can serve as another map's parent; a
	 * null owner yields a null style.
	 */
	static final class PropertiesHolder implements StyleNode, Cloneable
	{
		private ChartProperties owner;

		PropertiesHolder(ChartProperties owner)
		{
			this.owner = owner;
		}

		@Override
		public final PropertyCollection4 getStyle()
		{
			return owner != null ? owner.properties : null;
		}

		@Override
		public final StyleNode getParent()
		{
			// Returns a new holder around a deep copy of the owner, not a parent of its own, so
			// each call hands out independent data.
			PropertiesHolder clone = (PropertiesHolder) memberwiseClone();
			if (owner != null)
				clone.owner = owner.deepCopy();
			return clone;
		}
		
		private Object memberwiseClone()
		{
			try
			{
				return clone();
			}
			catch (CloneNotSupportedException e)
			{
				throw new IllegalStateException(e);
			}
		}
	}
}
