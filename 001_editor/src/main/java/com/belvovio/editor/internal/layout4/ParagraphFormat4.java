package com.belvovio.editor.internal.layout4;

final class ParagraphFormat4 extends CloneableNode3 implements Cloneable
{
	ParagraphFormat4()
	{
		// Every new format inherits from the shared defaults unless setParent replaces the link.
		this.properties.setParent(new ParentLink(ParagraphFormat4.defaults));
	}

	/**
	 * Applies this object to the specified visitor.
	 */
	@Override
	final void apply(DrawingVisitor visitor)
	{
		visitor.visit(this);
	}
	
	@Override
	final int getSize() { return 6; }

	/**
	 * Creates the copy of current object
	 */
	final ParagraphFormat4 copy2()
	{
		ParagraphFormat4 result = (ParagraphFormat4)memberwiseClone();
		// Properties are copied so that edits to the clone do not reach the original. Extensions
		// are copied only when present.
		result.properties = this.properties.copy();
		if (this.hasExtensions()) result.setExtensions(this.copyExtensions());
		return result;
	}

	@Override
	final CloneableNode3 copy()
	{
		return this.copy2();
	}

	//<summary>
	//Gets or sets paragraph style document property
	//</summary>
	final boolean isKeepWithNext()
	{
		// The unboxing casts rely on the defaults supplying a value for every index from 0 to 8.
		return (Boolean)getProperty(0);
	}
	final void setKeepWithNext(final boolean value)
	{
		setProperty(0, value);
	}
	
	//<summary>
	//Gets left indentation for this paragraph
	//</summary>
	final SignedIndex getLeftIndent() { return (SignedIndex)getProperty(1); }

	//<summary>
	//Gets right indentation for this paragraph
	//</summary>
	final SignedIndex getRightIndent() { return (SignedIndex)getProperty(2); }

	//<summary>
	//Gets or sets paragraph contextual spacing document property
	//</summary>
	final boolean isContextualSpacing()
	{
		return (Boolean)getProperty(3);
	}
	final void setContextualSpacing(final boolean value)
	{
		setProperty(3, value);
	}
	/**
	 * Gets or sets paragraph direction document property
	 */
	final int getDirection() { return (Integer)getProperty(4); }
	final void setDirection(final int value)
	{
		setProperty(4, value);
	}
	
	//<summary>
	//Gets line spacing in this paragraph
	//</summary>
	final int getLineSpacing() { return (Integer)getProperty(5); }
	final void setLineSpacing(final int value)
	{
		setProperty(5, value);
	}
	
	/**
	 * Gets paragraph alignment document property
	 */
	final int getAlignment() { return (Integer)getProperty(6); }
	/**
	 * Sets paragraph alignment document property value
	 */
	final void setAlignment(final int value)
	{
		setProperty(6, value);
	}
	
	/**
	 * Gets a value indicating the outline level of the document paragraph
	 */
	final int getOutlineLevel() { return (Integer)getProperty(7); }
	final void setOutlineLevel(final int value)
	{
		setProperty(7, value);
	}
	
	/**
	 * Gets a value indicating the list level of the document paragraph.
	 */
	final int getListLevel() { return (Integer)getProperty(8); }
	final void setListLevel(final int value)
	{
		setProperty(8, value);
	}
	
	private Object getProperty(final int index)
	{
		return this.properties.getValue(index);
	}

	final void setProperty(final int index, final Object value)
	{
		this.properties.setValue(index, value);
	}
	
	/**
	 * Gets the value of the local property.
	 * @param index
	 *            Item index
	 * @return Item value
	 */
	final Object getLocalProperty(final int index)
	{
		return this.properties.getLocalValue(index);
	}

	/**
	 * Sets the format whose properties this object inherits.
	 */
	final void setParent(final ParagraphFormat4 parent)
	{
		// Passing null also drops the defaults, because the link then returns no style.
		this.properties.setParent(new ParentLink(parent));
	}
	
	@Override
	protected final Object memberwiseClone() {
		try {
			return clone();
		}
		catch (CloneNotSupportedException e) {
			throw new IllegalStateException(e);
		}
	}
	
	/**
	 * Collection of properties for this object
	 */
	private PropertyCollection4 properties = new ChainedPropertyMap();
	
	/**
	 * Default property values.
	 */
	private static ParagraphFormat4 defaults;
	
	static
	{
		// defaults is still null while this constructor runs, so its own link has no owner and
		// ends the inheritance chain.
		defaults = new ParagraphFormat4();
		defaults.setProperty(0, false);
		// Properties in index order: keep-with-next false, both indents -1, contextual spacing
		// false, direction 0, line spacing 3, alignment 1, outline level 0 and list level 1.
		defaults.setProperty(1, new SignedIndex(-1));
		defaults.setProperty(2, new SignedIndex(-1));
		defaults.setProperty(3, false);
		defaults.setProperty(4, 0);
		defaults.setProperty(5, 3);
		defaults.setProperty(6, 1);
		defaults.setProperty(7, 0);
		defaults.setProperty(8, 1);
	}
	
	final static class ParentLink implements StyleNode, Cloneable
	{
		public ParentLink(final ParagraphFormat4 paragraph)
		{
			this.owner = paragraph;
		}
		
		/**
		 * Gets owner object properties
		 * @return Properties
		 */
		@Override
		public final PropertyCollection4 getStyle()
		{
			// A null style marks the end of the chain.
			if (this.owner != null)
				return this.owner.properties;
			else
				return null;
		}
		
		private ParagraphFormat4 owner;
		
		/**
		 * Returns a copy of this link with a copied owner
		 */
		@Override
		public final StyleNode getParent()
		{
			// The owner is copied as well, so the returned link never shares a parent format with
			// this one.
			ParentLink ret = (ParentLink)memberwiseClone();
			if (owner != null) ret.owner = owner.copy2();
			return ret;
		}
		
		private Object memberwiseClone() {
			try {
				return super.clone();
			}
			catch (CloneNotSupportedException e) {
				throw new IllegalStateException(e); // Not happening.
			}
		}
	}
}
