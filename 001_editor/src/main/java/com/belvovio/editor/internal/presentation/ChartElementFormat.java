/*
 * Holds five separate formatting parts for one chart element on top of the chart layout base: a
 * fill of type ShapeProperties6, line, shadow and glow parts of type ExtensionList5, and a text
 * part of type ItemGroup. Each part is a plain field with a getter and setter that store and
 * return the reference unchanged, with no checks, so null is accepted and a getter returns null
 * until its setter runs.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.markup.elements.ItemGroup;
import com.belvovio.editor.internal.markup.elements.ShapeProperties6;

class ChartElementFormat extends ChartLayoutAdapter {
	private ShapeProperties6 fillFormat;
	private com.belvovio.editor.internal.markup.elements.ExtensionList5 lineFormat;
	private com.belvovio.editor.internal.markup.elements.ExtensionList5 shadowFormat;
	private com.belvovio.editor.internal.markup.elements.ExtensionList5 glowFormat;
	private com.belvovio.editor.internal.markup.elements.ItemGroup textFormat;
	
	public final com.belvovio.editor.internal.markup.elements.ExtensionList5 getLineFormat() {
		return this.lineFormat;
	}
	public final void setLineFormat(final com.belvovio.editor.internal.markup.elements.ExtensionList5 value) {
		this.lineFormat = value;
	}
	public final com.belvovio.editor.internal.markup.elements.ExtensionList5 getShadowFormat() {
		return this.shadowFormat;
	}
	public final void setShadowFormat(final com.belvovio.editor.internal.markup.elements.ExtensionList5 value) {
		this.shadowFormat = value;
	}
	public final com.belvovio.editor.internal.markup.elements.ExtensionList5 getGlowFormat() {
		return this.glowFormat;
	}
	public final void setGlowFormat(final com.belvovio.editor.internal.markup.elements.ExtensionList5 value) {
		this.glowFormat = value;
	}
	public final com.belvovio.editor.internal.markup.elements.ShapeProperties6 getFillFormat() {
		return this.fillFormat;
	}
	public final void setFillFormat(final com.belvovio.editor.internal.markup.elements.ShapeProperties6 value) {
		this.fillFormat = value;
	}
	
	public final ItemGroup getTextFormat() {
		return this.textFormat;
	}
	public final void setTextFormat(final ItemGroup value) {
		this.textFormat = value;
	}
	
	/**
	 * Passes the chart straight to the ChartLayoutAdapter constructor and sets no format part
	 * here, so all five start out null.
	 */
	public ChartElementFormat(IChart chart) {
		super(chart);
	}
}
