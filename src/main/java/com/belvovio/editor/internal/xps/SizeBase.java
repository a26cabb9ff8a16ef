/*
 * Dimension2D base with one float-backed subclass: FloatSize keeps width and height as floats, so
 * setSize narrows doubles while getWidth and getHeight widen them back.
 */
package com.belvovio.editor.internal.xps;

import java.awt.geom.Dimension2D;
import java.io.Serializable;

public abstract class SizeBase extends Dimension2D {
	public static class FloatSize extends SizeBase implements Serializable {
		public float width;
		public float height;

		private static final long VERSION = 0L;

		public FloatSize() {

		}

		public FloatSize(float width, float height) {
			setValues(width, height);
		}

		public void setValues(float width, float height) {
			this.width = width;
			this.height = height;
		}

		@Override
		public void setSize(double width, double height) {
			// Narrowing can lose precision, e.g. 0.1 reads back as 0.10000000149011612.
			this.width = (float) width;
			this.height = (float) height;
		}

		@Override
		public double getWidth() {
			return width;
		}

		@Override
		public double getHeight() {
			return height;
		}
	}
}
