/*
 * Textured face renderer with Phong-style lighting. project moves each vertex through a combined
 * matrix, turns its normal by the projection, carries its pixel coordinate and computes a
 * normalized direction from the projected point. shade samples the texel at that coordinate and
 * lights it with ambient, diffuse and specular terms. initialize must run before project, because
 * it builds the combined matrix and sets the point that directions are measured from.
 */
package com.belvovio.editor.internal.c.a.s.internal.geometry4;

import com.belvovio.editor.internal.globalization.MathHelper;

public final class BasicRenderer extends Face
{
    /**
     * Product of projection, view and world, filled by initialize and read by project.
     */
    private Matrix4x4 transform = new Matrix4x4();
    /**
     * Point that per-vertex directions are measured from; set in initialize through the inverted
     * view.
     */
    private Vector3 direction = new Vector3();

    public BasicRenderer(PixelSource imageSource, Pose normals, Material material, int vertices)
    {
        super(imageSource, normals, material, vertices);
    }

    @Override
    public RenderOutput project(RenderInput input)
    {
        RenderOutput result = new RenderOutput();

        // transform vertices and normalize direction
        transform.transformHomogeneous(input.position.copy()).negate(result.position);

        // The normal goes through the projection's transformDirection alone, not through the
        // combined matrix.
        scene.getProjection().transformDirection(input.normal.copy()).copyTo(result.normal);
        input.pixel.copyTo(result.pixel);

        Vector3 tmp = scene.getProjection().transformPoint(input.position.copy()).copy();
        // Runs from the projected vertex toward the stored point, normalized so shade can dot it
        // with the reflection vector.
        Vector3.subtract(direction, tmp).normalize().copyTo(result.direction);
        return result;
    }

    @Override
    public Color2 shade(RenderOutput output)
    {
        Color2 pixel = new Color2();
        Color2[] out = new Color2[]{pixel};
        // getPixel reports through the one-slot array; copying out[0] back keeps pixel right
        // whether the callee mutates the slot's object or replaces it.
        this.pixelSource.getPixel(output.pixel.getX(), output.pixel.getY(), out);
        out[0].copyTo(pixel);

        Vector3 light = Vector3.negate(material.getLightDirection()).copy();
        // The light direction is negated so it points toward the light; N·L of 0.5 gives intensity
        // 0.5, and a back-facing -0.3 saturates to 0.
        float directionalIntensity = GeometryUtils.saturate(Vector3.dot(output.normal.copy(), light.copy()));

        Vector3 diffuse = this.material.getAmbient().copy();
        Vector3 specular = new Vector3(0.0f);

        // Unlit points skip this block, keeping ambient-only diffuse and zero specular.
        if (directionalIntensity > 0)
        {
            // Example: ambient 0.2 plus diffuse 0.6 × 0.5 gives 0.5 per channel, which is then
            // saturated.
            Vector3.add(diffuse, Vector3.scale(material.getDiffuse(), (float) directionalIntensity)).copyTo(diffuse);
            GeometryUtils.saturate(diffuse.copy()).copyTo(diffuse);
            // Reflection R = 2(N·L)N − L; specular is the specular colour ×
            // saturate(R·V)^shininess, so R·V 0.9 with shininess 2 gives 0.81.
            Vector3 reflection = Vector3.subtract(Vector3.multiplyScalar(2 * directionalIntensity, output.normal), light).normalize().copy();
            Vector3.scale(
                            material.getSpecular()
                                    , (float) MathHelper.pow(
                                            GeometryUtils.saturate(Vector3.dot(reflection.copy(), output.direction.copy())), material.getShininess())
                    )
                    .copyTo(specular);
        }

        // The texel is modulated by diffuse light, specular is added on top, and the sum is
        // clamped.
        return Color2.add(
                Color2.multiply(pixel, diffuse)
                , specular
        ).clamp();
    }

    @Override
    protected void initialize()
    {
        // Recomputed on each call, so scene changes reach project only after initialize runs
        // again.
        Matrix4x4.multiply(Matrix4x4.multiply(scene.getProjection(), scene.getView()), scene.getWorld()).copyTo(transform);
        scene.getView().invert().getWorld().transformDirection(direction);
    }
}
