/*
 * Adapts a ScaledRenderer, built once from a scale and an affine transform, to the Renderer
 * interface, passing the sink, margin data and options straight through.
 */
package com.belvovio.editor.internal.imaging.core.graphics.internal.corners;

import com.belvovio.editor.internal.imaging.core.graphics.internal.caps.ScaledRenderer;
import com.belvovio.editor.internal.imaging.core.graphics.internal.layout.Orientation2;
import com.belvovio.editor.internal.render.margin.MarginData;
import com.belvovio.editor.internal.geometry3.PathSink;

import java.awt.geom.AffineTransform;

/**
 * Renders both line ends through a {@link ScaledRenderer} built for the given transform.
 */
public class TransformedRenderer implements Renderer {

	/**
	 * Built in the constructor and shared by both end calls.
	 */
	private final ScaledRenderer delegate;

	public TransformedRenderer(float scale, AffineTransform transform) {
		this.delegate = new ScaledRenderer(scale, transform);
	}
	
	@Override
	public void renderStart(PathSink s, MarginData data, Orientation2.RenderOptions options) {
		delegate.renderStart(s, data, options);
	}

	@Override
	public void renderEnd(PathSink s, MarginData data, Orientation2.RenderOptions options) {
		delegate.renderStart(s, data, options);
	}

}
