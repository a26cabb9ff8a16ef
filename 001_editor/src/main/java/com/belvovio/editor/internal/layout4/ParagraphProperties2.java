/*
 * Holds a paragraph's formatting as values in a PropertyCollection4 keyed by integer slots, behind
 * typed getters and setters, plus a separately kept tab list and suppressed flag. The map is
 * chained to a parent StyleNode: initially the shared defaultSource, later a style level's
 * properties, another paragraph's properties or any node passed to setSource. copy clones the
 * fields, gives the clone its own map and tab list, then stores copies of each object-valued slot
 * and of the extensions.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ExtensionList;

final class ParagraphProperties2 extends ExtensionHolder implements Cloneable
	{
		/**
		 * Created as a ChainedPropertyMap in the constructor and replaced only in a copy; all slot
		 * accessors go through it.
		 */
		private PropertyCollection4 properties;
		/**
		 * Kept outside the map, so copy handles it separately and isEmpty checks it on its own.
		 */
		private FormattingProperties tabList;
		private boolean suppressed;

		ParagraphProperties2()
        {
            properties = new ChainedPropertyMap();
            properties.setParent(defaultSource);
        }

		/**
		 * The shallow clone shares properties and tabList with this object, so both are replaced
		 * first; only then do the setProperty calls below write into the copy's own map instead of
		 * the original's.
		 */
		final ParagraphProperties2 copy()
        {
            ParagraphProperties2 copy = (ParagraphProperties2)memberwiseClone();
            if (properties != null)
            {
                copy.properties = properties.copy();
            }
            if (tabList != null)
            {
                copy.tabList = tabList.copy();
            }

            ListNumbering4 borders;
            ValueHolder frame;
            PageMeasure numbering;
            CloneableReference pageBreak;
            AbstractCopyable border;
            TabStopCollection tabStops;

            // Slots 12 to 19 hold objects, so each one present is copied with its type's own
            // method and written into the copy's map with setProperty; slots 0 to 10 hold boxed
            // values from the setters and are left as the map copy has them.
            if ((borders = (ListNumbering4)getProperty(15)) != null)
            {
                copy.setProperty(15, borders.copy());
            }
            if ((frame = (ValueHolder)getProperty(17)) != null)
            {
                copy.setProperty(17, frame.deepCopy());
            }
            if ((numbering = (PageMeasure)getProperty(16)) != null)
            {
                copy.setProperty(16, numbering.copy());
            }
            if ((pageBreak = (CloneableReference)getProperty(18)) != null)
            {
                copy.setProperty(18, pageBreak.deepClone());
            }
            if ((border = (AbstractCopyable)getProperty(12)) != null)
            {
                copy.setProperty(12, border.duplicate());
            }
            if ((border = (AbstractCopyable)getProperty(13)) != null)
            {
                copy.setProperty(13, border.duplicate());
            }
            if ((border = (AbstractCopyable)getProperty(14)) != null)
            {
                copy.setProperty(14, border.duplicate());
            }
            if ((tabStops = (TabStopCollection)getProperty(19)) != null)
            {
                copy.setProperty(19, tabStops.copyTabStops());
            }

            if (hasExtensions())
            {
                copy.setExtensions(copyExtensions());
            }

            return copy;
        }

		/**
		 * Reads getLocalValue, whereas the typed getters read getValue through getRawProperty;
		 * copy uses this one to choose slots to duplicate.
		 */
		final Object getProperty(int e)
        {
            return properties.getLocalValue(e);
        }

		/**
		 * The style entry is chosen by this paragraph's level at this moment, so the level must
		 * already be readable; changing the level later does not re-select it.
		 */
		final void applyStyle(StyleSheet style)
        {
            setSource(new StyleSource(this, style));
        }

		final void copyStyleFrom(ParagraphProperties2 source)
        {
            setSource(new DocumentNodeCopy(source.properties));
        }

		final void setSource(StyleNode source)
        {
            properties.setParent(source);
        }

		/**
		 * Slots in use: 0 to 10 scalar settings, 12 to 14 borders, 15 to 19 other objects, 20
		 * extensions.
		 */
		private void setProperty(int e, Object value)
        {
            properties.setValue(e, value);
        }

		private Object getRawProperty(int e)
        {
            return properties.getValue(e);
        }

		/**
		 * Unchecked cast of whatever slot 20 holds.
		 */
		@Override
		public final ExtensionList<ShapeProperties5> getExtensions()
		{
			return (ExtensionList<ShapeProperties5>)getRawProperty(20);
		}
		@Override
		public final void setExtensions(ExtensionList<ShapeProperties5> value)
		{
			setProperty(20, value);
		}
		final ListNumbering4 getBorders()
        {
            return (ListNumbering4)getRawProperty(15);
        }

		final void setBorders(ListNumbering4 value)
        {
            setProperty(15, value);
        }

		final ValueHolder getFrame()
        {
            return (ValueHolder)getRawProperty(17);
        }

		final void setFrame(ValueHolder value)
        {
            setProperty(17, value);
        }

		final PageMeasure getNumbering()
        {
            return (PageMeasure)getRawProperty(16);
        }

		final void setNumbering(PageMeasure value)
        {
            setProperty(16, value);
        }

		final CloneableReference getPageBreak()
        {
            return (CloneableReference)getRawProperty(18);
        }

		final void setPageBreak(CloneableReference value)
        {
            setProperty(18, value);
        }

		/**
		 * The (int) cast unboxes the stored object, so a null value throws NullPointerException
		 * and a non-Integer throws ClassCastException; the same holds for every int and boolean
		 * getter here.
		 */
		final int getLevel()
        {
            return (int)getRawProperty(0);
        }

		final void setLevel(int value)
        {
            setProperty(0, value);
        }

		final int getAlignment()
        {
            return (int)getRawProperty(1);
        }

		final void setAlignment(int value)
        {
            setProperty(1, value);
        }

		final int getIndent()
        {
            return (int)getRawProperty(2);
        }

		final void setIndent(int value)
        {
            setProperty(2, value);
        }

		final void setKeepNext(boolean value)
        {
            setProperty(3, value);
        }

		final int getSpacingBefore()
        {
            return (int)getRawProperty(4);
        }

		final void setSpacingBefore(int value)
        {
            setProperty(4, value);
        }

		final void setKeepTogether(boolean value)
        {
            setProperty(5, value);
        }

		final int getSpacingAfter()
        {
            return (int)getRawProperty(6);
        }

		final void setSpacingAfter(int value)
        {
            setProperty(6, value);
        }

		final void setWidowControl(boolean value)
        {
            setProperty(7, value);
        }

		final int getLeftIndent()
        {
            return (int)getRawProperty(8);
        }

		final void setLeftIndent(int value)
        {
            setProperty(8, value);
        }

		final int getRightIndent()
        {
            return (int)getRawProperty(9);
        }

		final void setRightIndent(int value)
        {
            setProperty(9, value);
        }

		final boolean isRightToLeft()
        {
            return (boolean)getRawProperty(10);
        }

		final void setRightToLeft(boolean value)
        {
            setProperty(10, value);
        }

		/**
		 * Creates an empty FormattingProperties on first read and keeps it, so this never returns
		 * null and even isEmpty can create it.
		 */
		final FormattingProperties getTabList()
        {
            if (tabList == null)
            {
                tabList = new FormattingProperties();
            }
            return tabList;
        }

		final void setTabList(FormattingProperties value)
        {
            tabList = value;
        }

		final AbstractCopyable getTopBorder()
        {
            return (AbstractCopyable)getRawProperty(12);
        }

		final void setTopBorderValue(AbstractCopyable border)
        {
            setProperty(12, border);
        }

		final AbstractCopyable getBottomBorder()
        {
            return (AbstractCopyable)getRawProperty(13);
        }

		final void setBottomBorder(AbstractCopyable value)
        {
            setProperty(13, value);
        }

		final AbstractCopyable getLeftBorder()
        {
            return (AbstractCopyable)getRawProperty(14);
        }

		final void setLeftBorder(AbstractCopyable value)
        {
            setProperty(14, value);
        }

		final void setTabStops(TabStopCollection tabStops)
        {
            setProperty(19, tabStops);
        }

		private int getCount()
        {
            return properties.getCount();
        }

		/**
		 * False when slot 15 resolves to null or its type is 0.
		 */
		final boolean hasBorderStyle()
        {
            return (getBorders() != null &&
                    getBorders().getType() != 0);
        }

		final boolean isSuppressed()
        {
            return suppressed;
        }

		final void setSuppressed(boolean value)
        {
            suppressed = value;
        }

		/**
		 * All three must hold: no entries counted in the map, not suppressed and no tab entries.
		 */
		final boolean isEmpty()
        {
            return getCount() == 0 && !suppressed && getTabList().getCount() == 0;
        }

		/**
		 * Wraps CloneNotSupportedException in IllegalStateException so callers need not declare a
		 * checked exception.
		 */
		private Object memberwiseClone()
    	{
        	try
        	{
            	return super.clone();
        	}
        	catch (CloneNotSupportedException e)
        	{
    	        throw new IllegalStateException(e);
        	}
    	}

		/**
		 * One instance wrapping the default property table, set as the parent by every constructor
		 * call.
		 */
		private static StyleNode defaultSource = new DocumentNodeCopy(DefaultPropertyTable.getInstance());
		
		/**
		 * StyleNode exposing the properties of one style entry, picked by paragraph level when
		 * constructed and kept by reference.
		 */
		static final class StyleSource implements StyleNode, Cloneable
        {
            private PropertyCollection4 properties;

            public StyleSource(ParagraphProperties2 paragraph, StyleSheet style)
            {
                properties = style.get(paragraph.getLevel()).properties;
            }

            @Override
            public final PropertyCollection4 getStyle()
            {
                return properties;
            }

            /**
             * Returns no stored parent: it builds a new StyleSource whose properties are a copy of
             * this one's, or a plain clone when properties is null.
             */
            @Override
            public final StyleNode getParent()
            {
                StyleSource copy = (StyleSource)memberwiseClone();
                if (properties != null)
                {
                    copy.properties = properties.copy();
                }
                return copy;
            }

            private Object memberwiseClone()
            {
                try
                {
                    return super.clone();
                }
                catch (CloneNotSupportedException e)
                {
                    throw new IllegalStateException(e);
                }
            }
        }
	}
