package com.belvovio.editor.internal.c.a.i.internal.eps;

import com.belvovio.editor.internal.c.a.c.Color;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Size;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.SizeF;
import com.belvovio.editor.internal.c.a.i.fileformats.eps.EpsImage;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.imageoptions.VectorRasterizationOptions;
import com.belvovio.editor.internal.c.a.i.internal.bt.g;
import com.belvovio.editor.internal.c.a.i.internal.mw.k;
import com.belvovio.editor.internal.c.a.i.internal.nC.cI;

import java.util.HashMap;

/// <summary>
/// Incapsulates rendering settings for <see cref="EpsImage"/>.
/// </summary>
public class EpsRasterSettings {
    /// <summary>
    /// The default matrix
    /// </summary>
    private final cI matrix;

    /// <summary>
    /// The page size
    /// </summary>
    private SizeF pageSize;

    /// <summary>
    /// The bounding matrix
    /// </summary>
    private cI boundingMatrix;

    /// <summary>
    /// The size of horizontal border
    /// </summary>
    private float borderX;

    /// <summary>
    /// The size of the vertical border
    /// </summary>
    private float borderY;

    /// <summary>
    /// The background color
    /// </summary>
    private final Color backgroundColor;

    /// <summary>
    /// The value indicates whether the surface should be transparent
    /// </summary>
    private final boolean transparent;

    /// <summary>
    /// The replace text mapping
    /// </summary>
    private HashMap<String, String> replaceTextMapping;

    /// <summary>
    /// Initializes a new instance of the <see cref="EpsRasterSettings"/> class.
    /// </summary>
    /// <param name="image">The image.</param>
    /// <param name="options">The options.</param>
    public EpsRasterSettings(final EpsImage image, final VectorRasterizationOptions options) {
        this.matrix = new cI();
        this.pageSize = new SizeF();
        this.boundingMatrix = new cI();
        this.backgroundColor = new Color();
        this.boundingMatrix = g.a(image.getBoundingBox()).m();

        final cI rectF = cI.a(g.a(image.getBounds()));
        // Bounds are converted from 96-per-inch units to 72-per-inch points (factor 0.75, e.g. 800
        // becomes 600) and then passed to matrix through e, the same call applyMatrix uses.
        cI.a((float) (rectF.e() / 96d * 72d), (float) (rectF.i() / 96d * 72d), (float) (rectF.g() / 96d * 72d), (float) (rectF.b() / 96d * 72d))
                .e(this.matrix);

        this.transparent = image.u();

        // Falls back to the image bounds when there are no options, the page size is empty, or it
        // equals the image size; both branches convert to points.
        if (options == null || options.getPageSize().isEmpty() || SizeF.op_Equality(options.getPageSize(), Size.to_SizeF(image.getSize()))) {
            final Rectangle bounds = image.getBounds();
            this.pageSize = new SizeF((float) (bounds.getWidth() / 96d * 72d), (float) (bounds.getHeight() / 96d * 72d));
        } else {
            final SizeF pageSize = options.getPageSize();
            this.pageSize = new SizeF((float) (pageSize.getWidth() / 96d * 72d), (float) (pageSize.getHeight() / 96d * 72d));
        }

        // Without options, the borders stay 0, the background keeps its default Color and the
        // replace mapping stays null.
        if (options != null) {
            this.borderX = (float) (options.getBorderX() / 96d * 72d);
            this.borderY = (float) (options.getBorderY() / 96d * 72d);
            // Copied into the existing color object because the field is final and cannot be
            // reassigned.
            options.getBackgroundColor().CloneTo(this.backgroundColor);
            // Holds the same map instance as options, so changes to either are seen by both.
            this.replaceTextMapping = options.getReplaceTextMapping();
        }
    }

    /// <summary>
    /// Gets the size of the page.
    /// </summary>
    /// <value>
    /// The size of the page.
    /// </value>
    public final SizeF getPageSize() {
        return this.pageSize.Clone();
    }

    /// <summary>
    /// Sets the matrix from the specified rectangle.
    /// </summary>
    /// <param name="rect">The rect.</param>
    private void applyMatrix(final cI rect) {
        rect.e(this.matrix);
    }

    /// <summary>
    /// Gets the bounding matrix.
    /// </summary>
    /// <value>
    /// The bounding matrix.
    /// </value>
    public final cI getBoundingMatrix() {
        return this.boundingMatrix.m();
    }

    /// <summary>
    /// Sets the bounding matrix.
    /// </summary>
    /// <value>
    /// The bounding matrix.
    /// </value>
    private void setBoundingMatrix(final cI value) {
        this.boundingMatrix = value.m();
    }

    /// <summary>
    /// Gets the color of the background.
    /// </summary>
    /// <value>
    /// The color of the background.
    /// </value>
    public final Color getBackgroundColor() {
        return this.backgroundColor;
    }

    /// <summary>
    /// Sets the color of the background.
    /// </summary>
    /// <value>
    /// The color of the background.
    /// </value>
    private void setBackgroundColor(final Color value) {
        value.CloneTo(this.backgroundColor);
    }

    /// <summary>
    /// Gets the size of the horizontal border.
    /// </summary>
    /// <value>
    /// The size of the horizontal border.
    /// </value>
    public final float getBorderX() {
        return this.borderX;
    }

    /// <summary>
    /// Gets the size of the vertical border.
    /// </summary>
    /// <value>
    /// The size of the vertical border.
    /// </value>
    public final float getBorderY() {
        return this.borderY;
    }

    /// <summary>
    /// Gets a value indicating whether this <see cref="EpsRasterSettings"/> is transparent.
    /// </summary>
    /// <value>
    /// <c>true</c> if transparent; otherwise, <c>false</c>.
    /// </value>
    public final boolean isTransparent() {
        return this.transparent;
    }

    /// <summary>
    /// Gets the replace text mapping dictionary.
    /// </summary>
    public final HashMap<String, String> getReplaceTextMapping() {
        return this.replaceTextMapping;
    }

    /// <summary>
    /// Sets the replace text mapping dictionary.
    /// </summary>
    public final void setReplaceTextMapping(final HashMap<String, String> value) {
        this.replaceTextMapping = value;
    }

    /// <summary>
    /// Gets the transform.
    /// </summary>
    /// <value>
    /// The transform.
    /// </value>
    public final k getTransform() {
        final k transform = new k();
        // Border offset is applied first; the order of calls on transform changes the result.
        transform.b(this.borderX, this.borderY);

        final SizeF size = this.getPageSize();
        final float scaleX = size.getWidth();
        final float scaleY = size.getHeight();
        final cI boundingMatrix = this.getBoundingMatrix();

        {
            // Scales each axis by page size over the matrix extent; e.g. a 600-point width over an
            // extent of 800 gives 0.75.
            transform.a(scaleX / this.matrix.j(), scaleY / this.matrix.c());

            // For transparent images the content is shifted by the bounding box and mirrored
            // vertically; the shift must stay before the flip.
            if (this.transparent) {
                transform.b(-boundingMatrix.k(), boundingMatrix.l() + boundingMatrix.c());
                transform.a(1f, -1f);
            }
        }

        return transform;
    }
}
