package com.belvovio.editor.internal.opentype;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

import java.util.Iterator;

/*
	  Represents interval in a BIDI font.
	*/
	public class BidiRun
	{
		private boolean done;

		private int position;

		private int cursor;

		private OffsetTable resolver;

		/*
		  The items in the run.
		*/
		private final List<StateTracker> items = new List<StateTracker>();

		private final String text;

		private final boolean rightToLeft;

	/*
		 Initializes a new instance of the {@link BidiRun} class.

		 @param names Names of glyphs involved in interval.
		 @param font The font the interval belongs to.
		 @param rightToLeft if set to {@code true} interval is right-to-left.
		*/
		public BidiRun(NamedOffsetList names, TtfFont font, boolean rightToLeft)
		{
			// There is one item per character of the name, paired with the offset at the same
			// index. The offsets list needs at least as many entries as there are characters, and
			// each entry must be a Long.
			this.text = names.getName();
			this.rightToLeft = rightToLeft;
			for (int i = 0; i < names.getName().length(); i++)
			{
				this.items.addItem(new StateTracker(font.getCharMap().getNode(names.getName().charAt(i)), ((Long) names.getOffsets().get_Item(i)).longValue()));
			}

			init(font);
		}

		private void init(TtfFont font)
		{
			this.context = font;
			this.reversed = false;
			setDone(false);
			setPosition(0);
			setCursor(0);
			// A right-to-left run is reversed here and then walked from the last index down.
			// Together these visit items in the name's original order.
			if (isRightToLeft())
			{
				this.items.reverse();
			}
		}



		/*
		  Gets the items in the run.
		*/
		public final List<StateTracker> getItems()
		{
			return items;
		}

		public final StateTracker getItem(int index)
		{
			return items.get_Item(index);
		}

		/*
		  Gets the number of items.
		*/
		public final int getCount()
		{
			return items.size();
		}

		private TtfFont context;

		private boolean reversed;

		public final boolean isDone()
		{
			return this.done;
		}

		public final void setDone(boolean value)
		{
			this.done = value;
		}

		public final int getPosition()
		{
			return this.position;
		}

		public final void setPosition(int value)
		{
			this.position = value;
		}

		public final int getCursor()
		{
			return this.cursor;
		}

		public final void setCursor(int value)
		{
			this.cursor = value;
		}

		/*
		  Gets the font the interval belongs to.
		*/
		public final TtfFont getContext()
		{
			return context;
		}

		public final OffsetTable getResolver()
		{
			return this.resolver;
		}

		public final void setResolver(OffsetTable value)
		{
			this.resolver = value;
		}

		/**
		 * The position is passed in a one-element array so the caller's index moves in place: down
		 * for right-to-left, up otherwise.
		 */
		public final void advance(int[] position)
		{
			if (isRightToLeft())
			{
				position[0]--;
			}
			else
			{
				position[0]++;
			}
		}

		/*
		  Gets the starting index of the interval.
		*/
		public final int getStartIndex()
		{
			// With 3 items, a right-to-left run starts at 2, and any other run starts at 0.
			return isRightToLeft() ? getCount() - 1 : 0;
		}


		/*
		  Gets a value indicating whether the specified position is in range.

		 @param position The position.
		 @return {@code true} if the specified position is in range; otherwise, {@code false}.
		*/
		public final boolean isInRange(int position)
		{
			// Only the bound in the direction of travel is checked. This holds only when a walk
			// starts at getStartIndex and moves through advance. With 3 right-to-left items the
			// walk goes 2, 1, 0, then stops at -1.
			return isRightToLeft() ? position >= 0 : position < getCount();
		}

		/*
		  Gets a value indicating whether this instance is right to left.
		*/
		public final boolean isRightToLeft()
		{
			return rightToLeft;
		}

		/*
		  Returns a {@link String} that represents this instance.

		 @return A {@link String} that represents this instance.
		*/
		@Override
		public String toString()
		{
			TextBuilder2 builder = new TextBuilder2();
			Iterator<StateTracker> iterator = this.items.iterator();
			try
			{
				while (iterator.hasNext())
				{
					// Each target is followed by a space, so a non-empty result ends with a
					// trailing space.
					builder.append(iterator.next().getTarget()).append(" ");
				}
			}
			finally
			{
				// The iterator is disposed only when it implements IDisposable.
				if (TypeHelper.isInstanceOf(iterator, IDisposable.class))
				{
					((IDisposable) iterator).dispose();
				}
			}

			return builder.toString();
		}
	}
