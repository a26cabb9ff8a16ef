/*
 * Keeps indexed properties in a chained map whose parent is another bag, so a slot left unset can
 * be served from the parent. The document constructor builds a parentless defaults bag for that
 * document and installs it through setParent. setParent wraps the parent in a Snapshot and relinks
 * the chart marker in slot 4 to the parent's marker. copy, hasContent and linkMarker all give
 * special handling to slots 4 to 7, which hold mutable objects (marker, shape, text format,
 * extension list).
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.EdgeList;
import com.belvovio.editor.internal.support.internal.ExtensionList;
import com.belvovio.editor.internal.support.internal.StringUtils;

final class PropertyBag implements Cloneable
{
	private PropertyBag parent;
	private PropertyCollection4 properties;

	private PropertyBag()
	{
		this.properties = new ChainedPropertyMap();
	}

	PropertyBag(DocumentBase document)
	{
		this.properties = new ChainedPropertyMap();
		this.setParent(createDefault(document));
	}

	/**
	 * The parent field has to be assigned before linkMarker runs, because linkMarker reads slot 4
	 * of this.parent.
	 */
	final void setParent(PropertyBag value)
	{
		this.properties.setParent(new Snapshot(value));
		this.parent = value;
		this.linkMarker((ChartMarker) this.getProperty(4));
	}

	/**
	 * Object.clone shares every field, so the property collection and the mutable values in slots
	 * 4 to 7 are replaced with copies; the parent reference stays shared between original and
	 * copy.
	 */
	final PropertyBag copy()
	{
		PropertyBag result = (PropertyBag) this.memberwiseClone();
		result.properties = this.properties.copy();
		ChartMarker source = (ChartMarker) this.getProperty(4);
		if (source != null)
			result.setProperty(4, source.copy());
		ShapeAppearanceImpl shape = (ShapeAppearanceImpl) this.getProperty(5);
		if (shape != null)
			result.setProperty(5, shape.copy());
		TextFormatState alt = (TextFormatState) this.getProperty(6);
		if (alt != null)
			result.setProperty(6, alt.copy());
		ExtensionList ext = (ExtensionList) this.getProperty(7);
		if (ext != null)
			result.setProperty(7, ExtensionHolder.cloneExtensions(ext));
		return result;
	}

	/**
	 * Storing a marker in slot 4 relinks it, so the marker's own properties fall back to those of
	 * the parent's marker.
	 */
	final void setProperty(int index, Object value)
	{
		this.properties.setValue(index, value);
		if (index == 4)
			this.linkMarker((ChartMarker) value);
	}

	final void removeProperty(int index)
	{
		this.properties.remove(2);
	}

	final Object getRawProperty(int index)
	{
		return this.properties.getValue(index);
	}

	final Object getProperty(int index)
	{
		return this.properties.getLocalValue(index);
	}

	final Object getOwnValue(int index)
	{
		return this.properties.getParent().getStyle().getValue(2);
	}

	final boolean hasProperty(int index)
	{
		return this.properties.hasLocalValue(index);
	}

	final void clear()
	{
		this.properties.clear();
		// Besides dropping the values, the inherited link is cut as well.
		this.properties.setInherited((PropertyCollection4) null);
	}

	/**
	 * A marker with content settles it first. Otherwise slots 0, 4 and 7, plus 5 when the shape is
	 * missing or empty, are passed to differsFrom. Last, any extension key other than the fixed
	 * one counts as content.
	 */
	final boolean hasContent()
	{
		ChartMarker marker = (ChartMarker) this.getProperty(4);
		if (marker != null && marker.hasContent())
			return true;
		EdgeList props = new EdgeList();
		props.add(0);
		props.add(4);
		props.add(7);

		ShapeAppearanceImpl shape = (ShapeAppearanceImpl) this.getProperty(5);
		if (shape == null || shape.isEmpty())
			props.add(5);
		if (this.properties.differsFrom(props.toArray(), null))
			return true;
		ExtensionList ext = (ExtensionList) this.getProperty(7);
		if (ext != null)
		{
			for (String key : (Iterable<String>) ext.getKeys())
			{
				if (!StringUtils.equalsText(key, "{C3380CC4-5D6E-409C-BE32-E72D297353CC}"))
					return true;
			}
		}
		return false;
	}

	/**
	 * A null marker is ignored; otherwise the marker's properties are chained to the parent
	 * marker's properties when the parent has one.
	 */
	private void linkMarker(ChartMarker marker)
	{
		if (marker == null)
			return;
		ChartMarker parentMarker = (ChartMarker) this.parent.getProperty(4);
		if (parentMarker != null)
			marker.getProperties().setParent(parentMarker.getProperties());
	}

	/**
	 * Slot 2 is false for legacy documents and true otherwise. Setting slot 4 to null is harmless
	 * here although this bag has no parent, because linkMarker returns on null before it reads the
	 * parent.
	 */
	private static PropertyBag createDefault(DocumentBase document)
	{
		boolean isLegacy = ChartRenderHelper.isLegacyDocument(document);
		PropertyBag defaults = new PropertyBag();
		defaults.setProperty(0, 0);
		defaults.setProperty(1, -1);
		defaults.setProperty(2, !isLegacy);
		defaults.setProperty(3, Boolean.FALSE);
		defaults.setProperty(4, null);
		defaults.setProperty(5, null);
		defaults.setProperty(6, null);
		defaults.setProperty(7, null);
		return defaults;
	}

	private Object memberwiseClone()
	{
		try
		{
			return this.clone();
		}
		catch (CloneNotSupportedException exception)
		{
			throw new IllegalStateException(exception);
		}
	}

	/**
	 * getStyle exposes the live parent's collection, while getParent hands back a clone that holds
	 * a copy of the parent bag rather than the bag itself.
	 */
	static final class Snapshot implements StyleNode, Cloneable
	{
		private PropertyBag parent;

		public Snapshot(PropertyBag parent)
		{
			this.parent = parent;
		}

		@Override
		final public PropertyCollection4 getStyle()
		{
			if (this.parent != null)
				return this.parent.properties;
			return null;
		}

		@Override
		final public StyleNode getParent()
		{
			Snapshot clone = (Snapshot) this.memberwiseClone();
			if (this.parent != null)
				clone.parent = this.parent.copy();
			return clone;
		}

		private Object memberwiseClone()
		{
			try
			{
				return this.clone();
			}
			catch (CloneNotSupportedException exception)
			{
				throw new IllegalStateException(exception);
			}
		}
	}
}
