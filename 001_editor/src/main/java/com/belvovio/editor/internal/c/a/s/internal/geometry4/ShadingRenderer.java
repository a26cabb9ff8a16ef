package com.belvovio.editor.internal.c.a.s.internal.geometry4;

/**
 Face that scales the alpha of its pixels between two shade values depending on the normal.
 */
public final class ShadingRenderer extends Face {
	/**
	 * Cached view·world·projection product. It is refreshed only by update(), and prepare uses
	 * whatever was cached last.
	 */
	private Matrix4x4 transform = new Matrix4x4();
	private float minShade;
	private float maxShade;

	/**
	 Initializes ShadingRenderer with the range of shading.
	 */
	public ShadingRenderer(PixelSource pixelSource, Pose pose, PointF2 position, int size, float minShade, float maxShade) {
		super(pixelSource, pose, position, size);
		this.minShade = minShade;
		this.maxShade = maxShade;
	}

	/**
	 Facewise-preparing.
	 \param sent Data, not transformed yet.
	 \return Shared data of model, transformed.
	 */
	@Override
	public Face.RenderOutput prepare(Face.RenderInput sent) {
		Face.RenderOutput data = new Face.RenderOutput();
		transform.transformHomogeneous(sent.position.copy()).copyTo(data.position);
		this.camera.getView().transformDirection(sent.normal.copy()).copyTo(data.normal);
		sent.uv.copyTo(data.uv);
		this.camera.getView().transformPoint(sent.position.copy()).copy();
		return data;
	}

	/**
	 Facewise-shading.
	 \param unshaded Data received from preparing step.
	 \return Color of shaded pixel.
	 */
	@Override
	public Color2 shade(Face.RenderOutput unshaded) {
		Color2 color = new Color2();
		Color2[] wrap1 = {color};
		this.source.getPixel(unshaded.uv.getX(), unshaded.uv.getY(), wrap1);
		wrap1[0].copyTo(color);
		// The weight is the view-space normal's z component, so a normal facing +z gets maxShade.
		float ambientLight = GeometryUtils.lerp(minShade, maxShade, Vector3.dot(unshaded.normal.copy(), new Vector3(0, 0, 1)));
		// Only alpha is scaled, so shading shows as transparency and RGB stays unchanged.
		color.setAlpha(color.getAlpha() * ambientLight);
		return color;
	}

	/**
	 Recomputes the combined transform from the camera matrices.
	 */
	@Override
	protected void update() {
		// Multiplication order is view, then world, then projection. Swapping the operands changes
		// the result.
		Matrix4x4.multiply(Matrix4x4.multiply(camera.getView(), camera.getWorld()), camera.getProjection()).copyTo(transform);
	}
}
