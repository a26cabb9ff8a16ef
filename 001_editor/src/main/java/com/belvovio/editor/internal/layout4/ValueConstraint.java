package com.belvovio.editor.internal.layout4;

	/**
	 * Limits one placement's width to a fixed size: the one-variable counterpart of RatioScaler,
	 * which limits it to a ratio of another placement's.
	 */
	final class ValueConstraint
	{
		private LayoutProperties2 first;
		private float size;

		public ValueConstraint(LayoutProperties2 first, float size)
		{
			this.first = first;
			this.size = size;
		}

		public final LayoutProperties2 getFirst()
		{
			return first;
		}

		public final float getSize()
		{
			return size;
		}

		/**
		 * As in RatioScaler: an infinite size always passes, an infinite width against a finite
		 * size always fails; values are compared by absolute size.
		 */
		public final boolean isWithinRatio()
		{
			if (Float.isInfinite(size))
				return true;
			if (Float.isInfinite(first.getWidth()))
				return false;
			return Math.abs(first.getWidth()) <= Math.abs(size);
		}
	}
