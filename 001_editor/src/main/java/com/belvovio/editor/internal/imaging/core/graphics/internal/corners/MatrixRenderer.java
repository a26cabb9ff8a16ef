/*
 * Adapts a MatrixRendererImpl, built once from a scale and an affine transform, to the Renderer
 * interface by forwarding each end call with unchanged arguments.
 */
package com.belvovio.editor.internal.imaging.core.graphics.internal.corners;

import com.belvovio.editor.internal.imaging.core.graphics.internal.caps.MatrixRendererImpl;
import com.belvovio.editor.internal.imaging.core.graphics.internal.layout.Orientation2;
import com.belvovio.editor.internal.render.margin.MarginData;
import com.belvovio.editor.internal.geometry3.PathSink;

import java.awt.geom.AffineTransform;

/**
 * Renders line endings using a transformation matrix.
 */
public class MatrixRenderer implements Renderer {

	/**
	 * Created in the constructor and reused for every call, holding the scale and transform passed
	 * there.
	 */
	private final MatrixRendererImpl delegate;

	public MatrixRenderer(float scale, AffineTransform transform) {
		this.delegate = new MatrixRendererImpl(scale, transform);
	}

	@Override
	public void renderStart(PathSink s, MarginData data, Orientation2.RenderOptions options) {
		delegate.renderStart(s, data, options);
	}

	@Override
	public void renderEnd(PathSink s, MarginData data, Orientation2.RenderOptions options) {
		delegate.renderEnd(s, data, options);
	}
}
