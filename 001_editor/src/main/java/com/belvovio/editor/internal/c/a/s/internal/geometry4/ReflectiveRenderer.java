/*
 * Textured face renderer with the same projection and Phong lighting as a basic face, plus a
 * reflectance value written into the shaded colour's alpha. The constructor stores a reflectance
 * and a roughness, and shade blends between them by how closely the normal faces +Z. initialize
 * must run before project to build the combined matrix and the direction origin.
 */
package com.belvovio.editor.internal.c.a.s.internal.geometry4;

import com.belvovio.editor.internal.globalization.MathHelper;

public final class ReflectiveRenderer extends Face
{
    /**
     * reflectance and roughness are the two ends of the alpha blend and are read only in shade.
     */
    public ReflectiveRenderer(PixelSource image, Pose normals, Material material, int vertices, float reflectance, float roughness)
    {
        super(image, normals, material, vertices);
        this.reflectance = reflectance;
        this.roughness = roughness;
    }

    /**
     * Product of projection, view and world, set in initialize.
     */
    private Matrix4x4 transform = new Matrix4x4();
    private float reflectance;
    private float roughness;
    /**
     * Point that per-vertex directions are measured from; set in initialize.
     */
    private Vector3 direction = new Vector3();

    @Override
    public RenderOutput project(RenderInput input)
    {
        RenderOutput result = new RenderOutput();
        // transform vertices
        transform.transformHomogeneous(input.position.copy()).negate(result.position);

        // The normal is turned by the projection alone, not by the combined matrix.
        scene.getProjection().transformDirection(input.normal.copy()).copyTo(result.normal);
        input.pixel.copyTo(result.pixel);

        Vector3 tmp = scene.getProjection().transformPoint(input.position.copy()).copy();
        // Normalized direction from the projected vertex toward the stored point; shade dots it
        // with the reflection vector.
        Vector3.subtract(direction, tmp).normalize().copyTo(result.direction);
        return result;
    }

    @Override
    public Color2 shade(RenderOutput output)
    {
        Color2 pixel = new Color2();
        Color2[] out = new Color2[]{pixel};
        // getPixel writes through the one-slot array; copying out[0] back covers both a mutated
        // and a replaced slot.
        this.pixelSource.getPixel(output.pixel.getX(), output.pixel.getY(), out);
        out[0].copyTo(pixel);

        Vector3 light = Vector3.negate(material.getLightDirection()).copy();
        // The negated light direction points toward the light, and the saturated N·L is the
        // diffuse intensity.
        float directionalIntensity = GeometryUtils.saturate(Vector3.dot(output.normal.copy(), light.copy()));
        // This local shadows the field. It lerps from reflectance toward roughness by N·Z, so with
        // 0.8 and 0.2 a normal facing +Z (dot 1) gives 0.2 and a sideways one (dot 0) gives 0.8.
        float reflectance = GeometryUtils.lerp(this.reflectance, this.roughness, Vector3.dot(output.normal.copy(), new Vector3(0f, 0f, 1f)));

        Vector3 diffuse = material.getAmbient().copy();
        Vector3 specular = new Vector3(0f);

        // Unlit points keep ambient-only diffuse and zero specular.
        if (directionalIntensity > 0)
        {
            Vector3.add(diffuse, Vector3.scale(material.getDiffuse(), (float) directionalIntensity)).copyTo(diffuse);
            GeometryUtils.saturate(diffuse.copy()).copyTo(diffuse);
            // R = 2(N·L)N − L; specular is the specular colour × saturate(R·V)^shininess.
            Vector3 reflection = Vector3.subtract(Vector3.multiplyScalar(2 * directionalIntensity, output.normal), light).normalize().copy();
            Vector3.scale(
                            material.getSpecular()
                                    , (float) MathHelper.pow(
                                            GeometryUtils.saturate(Vector3.dot(reflection.copy(), output.direction.copy()))
                                            , material.getShininess())
                    )
                    .copyTo(specular);
        }

        // The texel is modulated by diffuse light, specular is added, and the sum is clamped.
        Color2 color = Color2.add(
                Color2.multiply(pixel, diffuse)
                , specular
        ).clamp();
        // Alpha is set after the clamp, so it carries the blended value exactly as computed, with
        // no clamping.
        color.setAlpha(reflectance);
        return color;
    }

    @Override
    protected void initialize()
    {
        // Recomputed on each call, so project sees scene changes only after this runs again.
        Matrix4x4.multiply(Matrix4x4.multiply(scene.getProjection(), scene.getView()), scene.getWorld()).copyTo(transform);
        scene.getView().invert().getWorld().transformDirection(direction);

    }
}
