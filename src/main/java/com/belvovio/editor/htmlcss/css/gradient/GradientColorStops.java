package com.belvovio.editor.htmlcss.css.gradient;

import com.belvovio.editor.htmlcss.css.datatypes.ArgbColor;
import com.belvovio.editor.htmlcss.symbols.CollectionUtils;
import com.belvovio.editor.htmlcss.symbols.StringBuilderPool;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerable;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerator;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.c.a.ms.System.Text.msStringBuilder;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;

import java.util.Iterator;

/**
 * The list of color stops for gradient functions
 */
public abstract class GradientColorStops implements IGenericEnumerable<ColorStop> {
	/**
	 * The first and second stops always exist. middleStops stays null until the first addStop.
	 */
	private ColorStop firstStop;
	private ColorStop secondStop;
	private List<ColorStop> middleStops;

	/**
	 * The arguments are copied, so later changes to the caller's stops do not reach this list.
	 */
	protected GradientColorStops(ColorStop firstStop, ColorStop secondStop) {
		this.firstStop = new ColorStop();
		this.secondStop = new ColorStop();
		firstStop.copyTo(this.firstStop);
		secondStop.copyTo(this.secondStop);
	}

	/**
	 * Gets a color stop, that must be placed at the beginning of this gradient
	 */
	public final ColorStop getFirstStop() {
		// Returns the stored instance, not a copy, so changes made through it alter this list.
		return this.firstStop;
	}

	/**
	 * Gets a color stop, that must be placed at the end of this gradient
	 */
	public final ColorStop getSecondStop() {
		return this.secondStop;
	}

	/**
	 * Gets the color stop at specified index in this gradient color stop list (including first/second stops)
	 *
	 * @param index The zero-based index of element
	 */
	public final ColorStop getStop(int index) {
		if (index < 0) {
			throw new IllegalArgumentException("Index cannot be negative");
		}

		if (index >= this.getCount()) {
			throw new IllegalArgumentException("Index exceeds the count of color stops in this linear gradient");
		}

		if (index == 0) {
			return this.firstStop;
		} else if (index == 1) {
			return this.secondStop;
		} else {
			return this.middleStops.get_Item(index - 2);
		}
	}

	/**
	 * Adds a color stop, that is placed in the middle of gradient color stop list
	 *
	 * @param colorStop The color stop to add
	 */
	public final void addStop(ColorStop colorStop) {
		if (this.middleStops == null) {
			this.middleStops = new List<ColorStop>();
		}

		// A copy is stored, so the caller may reuse colorStop.
		this.middleStops.addItem(colorStop.copy());
	}

	/**
	 * Gets a number of color stops in this gradient color stop list
	 */
	public final int getCount() {
		// The count is never below 2. For example, three middle stops give 5.
		return CollectionUtils.isEmpty(this.middleStops) ? 2 : 2 + this.middleStops.size();
	}

	@Override
	public String toString() {
		// The pooled builder goes back to the pool only through returnAndGetString.
		msStringBuilder sb = StringBuilderPool.borrow();
		// Output order matches getStop: first, second, then middle stops, as in "red, blue,
		// green".
		sb.append(firstStop.serializeDefault());
		sb.append(", ");
		sb.append(secondStop.serializeDefault());

		if (!CollectionUtils.isEmpty(middleStops)) {
			Iterator iterator = middleStops.iterator();
			try {
				while (iterator.hasNext()) {
					ColorStop stop = (ColorStop) iterator.next();
					sb.append(", ");
					sb.append(stop.serializeDefault());
				}
			} finally {
				if (Operators.is(iterator, IDisposable.class)) {
					((IDisposable) iterator).dispose();
				}
			}
		}

		return StringBuilderPool.returnAndGetString(sb);
	}

	/**
	 * Two nulls or the same reference compare equal. Exactly one null compares unequal.
	 */
	public static boolean equalsStops(GradientColorStops a, GradientColorStops b) {
		if (ObjectExtensions.referenceEquals(a, b)) {
			return true;
		}

		if (ObjectExtensions.referenceEquals(a, null) || ObjectExtensions.referenceEquals(null, b)) {
			return false;
		}

		// Compare overall items count
		if (a.getCount() != b.getCount()) {
			return false;
		}

		// Compare first and second stops
		if (ColorStop.notEquals(a.firstStop, b.firstStop)) {
			return false;
		}

		if (ColorStop.notEquals(a.secondStop, b.secondStop)) {
			return false;
		}

		// If both lists of middle stops are empty
		if (CollectionUtils.isEmpty(a.middleStops) && CollectionUtils.isEmpty(b.middleStops)) {
			return true;
		}

		// Compare all middle stops
		for (int i = 0; i < a.middleStops.size(); i++) {
			if (ColorStop.notEquals(a.middleStops.get_Item(i).copy(), b.middleStops.get_Item(i).copy())) {
				return false;
			}
		}

		return true;
	}

	@Override
	public final com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerator<ColorStop> iterator() {
		return new ColorStopEnumerator(this);
	}

	/**
	 * Enumerator used to iterate through color stops in the list
	 */
	private static final class ColorStopEnumerator implements IGenericEnumerator {
		private final GradientColorStops owner;
		private int index;
		private ColorStop current;

		ColorStopEnumerator(GradientColorStops owner) {
			this.current = new ColorStop();
			this.owner = owner;
			this.index = -1;
			// Before the first hasNext, and after the end, current holds a transparent color-only
			// stop.
			ColorStop.fromColor(ArgbColor.KnownColors.Transparent.Clone()).copyTo(this.current);
		}

		public final ColorStop getCurrent() {
			return this.current;
		}

		@Override
		public final boolean hasNext() {
			// Once finished, the enumerator stays finished until reset.
			if (this.index == -2) {
				ColorStop.fromColor(ArgbColor.KnownColors.Transparent.Clone()).copyTo(this.current);
				return false;
			}

			if (this.index == -1) {
				this.owner.getFirstStop().copyTo(this.current);
				this.index = 0;
				return true;
			}

			if (this.index == 0) {
				this.owner.getSecondStop().copyTo(this.current);
				this.index = 1;
				return true;
			}

			// count - 1 is the last index. For example, with count 2, being at the second stop
			// (index 1) ends the enumeration.
			if (this.index >= (this.owner.getCount() - 1)) {
				this.index = -2;
				ColorStop.fromColor(ArgbColor.KnownColors.Transparent.Clone()).copyTo(this.current);
				return false;
			}

			// Pre-increment, so moving from index 1 reads index 2, the first middle stop.
			this.owner.getStop(++this.index).copyTo(this.current);
			return true;

		}

		@Override
		public final void reset() {
			this.index = -1;
			ColorStop.fromColor(ArgbColor.KnownColors.Transparent.Clone()).copyTo(this.current);
		}

		@Override
		public final void dispose() {
		}

		@Override
		public void remove() {
			throw new UnsupportedOperationException();
		}

		@Override
		public Object next() {
			return this.getCurrent();
		}

	}

}
