package com.belvovio.editor.internal.layout4;

	/**
	 * Limits one placement's width or height to ratio times the other placement's.
	 */
	final class RatioScaler
	{
		private boolean useWidth;
		private LayoutProperties2 first;
		private LayoutProperties2 second;
		private float ratio;

		public RatioScaler(LayoutProperties2 first, LayoutProperties2 second, float ratio, boolean useWidth)
		{
			this.first = first;
			this.second = second;
			this.ratio = ratio;
			this.useWidth = useWidth;
		}

		public final LayoutProperties2 getFirst()
		{
			return first;
		}

		public final LayoutProperties2 getSecond()
		{
			return second;
		}

		public final float getRatio()
		{
			return ratio;
		}

		private boolean isWithinRatio()
		{
			// An infinite second dimension always passes. An infinite first dimension against a
			// finite second always fails. Values are compared by absolute size.
			if (Float.isInfinite(pickDimension(second)))
				return true;
			if (Float.isInfinite(pickDimension(first)))
				return false;
			return Math.abs(pickDimension(first)) <= Math.abs(pickDimension(second)*ratio);
		}

		/**
		 * Scales the first placement according to the second one and marks the first one
		 * as wrapped if the second one is wrapped.
		 * 
		 * @return Is the first placement scaled?
		 */
		public final boolean scaleToRatio()
		{
			if (isWithinRatio())
			{
				return false;
			}
			if (useWidth)
			{
				this.first.setWidth(this.second.getWidth()*this.ratio);
			}
			else
			{
				this.first.setHeight(this.second.getHeight()*this.ratio);
			}
			// The wrapped flag is only copied when it is set, so a first placement that is already
			// wrapped stays wrapped.
			if (this.second.isWrapped())
			{
				this.first.setWrapped(true);
			}
			return true;
		}

		private float pickDimension(LayoutProperties2 d)
		{
			return useWidth ? d.getWidth() : d.getHeight();
		}
	}
