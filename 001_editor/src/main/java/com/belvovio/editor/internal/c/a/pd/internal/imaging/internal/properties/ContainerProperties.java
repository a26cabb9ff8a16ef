package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.properties;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssproperties.DualHandleSet;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.BorderCollapse2;
import com.belvovio.editor.internal.css.imaging.internal.style.CssStyleAccessor;
import com.belvovio.editor.internal.css.imaging.internal.style.CssStyleBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.style.MarginProperties;
import com.belvovio.editor.internal.css.imaging.internal.style.PropertyId;
import com.belvovio.editor.internal.css.imaging.internal.style.TagSchema;

	/**
 * Exposes block style attributes such as borders, shading, padding and margin.
 */
	public class ContainerProperties extends CssStyleBase
	{
		public ContainerProperties(TagSchema tag) {
			super(tag);
		}

		/**
		 * Gets the left border.
		 */
		public BorderProperties getLeftBorder()	{

			// Each border getter returns a new object over the same scope. The side constant
			// chooses which border properties it reads.
			return new BorderProperties(getScope(), BorderProperties.Side.LEFT);
		}

		/**
		 * Gets the right border.
		 */
		public BorderProperties getRightBorder() {

			return new BorderProperties(getScope(), BorderProperties.Side.RIGHT);
		}

		/**
		 * Gets the top border.
		 */
		public BorderProperties getTopBorder()
		{
			return new BorderProperties(getScope(), BorderProperties.Side.TOP);
		}

		/**
		 * Gets the bottom border.
		 */
		public BorderProperties getBottomBorder() {

			return new BorderProperties(getScope(), BorderProperties.Side.BOTTOM);
		}

		/**
		 * Gets the shading.
		 */
		public BorderCollapse2 getShading() {

			// Shading is a typed keyword value, while padding is built from the raw stored value.
			return getTypedValue(PropertyId.CONTAINER_SHADING, BorderCollapse2.class);
		}

		/**
		 * Gets the padding.
		 */
		public DualHandleSet getPadding() {

			return DualHandleSet.create(getValue(PropertyId.CONTAINER_PADDING));
		}

		/**
		 * Gets the margin.
		 */
		public MarginProperties getMargin() {

			// A new object is created per call. Margin and box both read through this container's
			// scope.
			return new MarginProperties(getScope());
		}

		/**
		 * Gets the size box.
		 */
		public CssStyleAccessor getBox() {

			return new CssStyleAccessor(getScope());
		}
	}
