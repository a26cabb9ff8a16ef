/*
 * Holds an image's pixel rectangle (left, top, width and height) together with its horizontal and
 * vertical resolution in dots per inch, and derives its size in points, twips and EMUs from those
 * values. Instances come only from the static factories, which turn bounds or EMU extents into a
 * width, a height and resolutions. The private constructor then stores them. The constructor
 * replaces a zero resolution with 96 on both axes and records that it did so, so every conversion
 * getter divides by a nonzero resolution. Position and pixel size are final, and the resolutions
 * are set only in the constructor.
 */
package com.belvovio.editor.internal.c.a.pd.internal.images;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;
import com.belvovio.editor.internal.c.a.pd.internal.common.ConvertUtilCore;
import com.belvovio.editor.internal.c.a.pd.internal.instances.Size3;

@ApiMember
@DocReference(value = "T:Aspose.Html.Common.Images.ImageSizeCore")
public class ImageSize {

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Common.Images.ImageSizeCore.Bottom")
    public final int getBottom() {
        // Exclusive bottom edge: with top 10 and height 20 this returns 30, which is the same
        // bottom that createWithResolutionBounds would have been given.
        return this.getTop() + this.getHeight();
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Common.Images.ImageSizeCore.Height")
    public final int getHeight() {
        return this.height;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Common.Images.ImageSizeCore.HeightEmus")
    public final int getHeightEmus() {
        // Goes through points rather than straight from pixels, so it uses the same vertical
        // resolution that getHeightPoints uses.
        return ConvertUtilCore.pointToEmu(this.getHeightPoints());
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Common.Images.ImageSizeCore.HeightPoints")
    public final double getHeightPoints() {
        // Reads the stored vertical resolution, which the constructor has already made nonzero. An
        // image built with a zero resolution is therefore scaled as if it were at 96 DPI.
        return ConvertUtilCore.pixelToPointScaled(this.height, this.verticalResolution);
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Common.Images.ImageSizeCore.HeightTwips")
    public final int getHeightTwips() {
        // Converts from pixels directly instead of through getHeightPoints, although it uses the
        // same resolution.
        return ConvertUtilCore.pixelToTwip(getHeight(), getVerticalResolution());
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Common.Images.ImageSizeCore.HorizontalResolution")
    public final double getHorizontalResolution() {
        return horizontalResolution;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Common.Images.ImageSizeCore.IsOriginalResolutionZero")
    public final boolean isOriginalResolutionZero() {
        // True when the constructor saw a zero on either axis and substituted 96. In that case the
        // resolution getters report 96, not the value that was passed in.
        return isOriginalResolutionZero;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Common.Images.ImageSizeCore.Left")
    public final int getLeft() {
        return this.left;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Common.Images.ImageSizeCore.Right")
    public final int getRight() {
        // Left plus width, so an instance built from left 5 and right 25 returns 25 again.
        return this.getLeft() + this.getWidth();
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Common.Images.ImageSizeCore.Size")
    public final Size3 getSize() {
        // Creates a new Size3 on each call from the pixel width and height, and leaves out the
        // position.
        return new Size3(this.width, this.height);
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Common.Images.ImageSizeCore.Top")
    public final int getTop() {
        return this.top;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Common.Images.ImageSizeCore.VerticalResolution")
    public final double getVerticalResolution() {
        return verticalResolution;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Common.Images.ImageSizeCore.Width")
    public final int getWidth() {
        return this.width;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Common.Images.ImageSizeCore.WidthEmus")
    public final int getWidthEmus() {
        return ConvertUtilCore.pointToEmu(getWidthPoints());
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Common.Images.ImageSizeCore.WidthPoints")
    public final double getWidthPoints() {
        // Mirrors getHeightPoints, using the width and the horizontal resolution.
        return ConvertUtilCore.pixelToPointScaled(this.width, this.horizontalResolution);
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Common.Images.ImageSizeCore.WidthTwips")
    public final int getWidthTwips() {
        return ConvertUtilCore.pixelToTwip(getWidth(), getHorizontalResolution());
    }

    @FieldMarker
    @DocReference(value = "F:Aspose.Html.Common.Images.ImageSizeCore.mHeight")
    @ApiField
    private final int height;

    @DocReference(value = "F:Aspose.Html.Common.Images.ImageSizeCore.mHorizontalResolution")
    @ApiField
    private double horizontalResolution;

    /**
     * Set only when the constructor substitutes the default resolution, and false otherwise.
     */
    @DocReference(value = "F:Aspose.Html.Common.Images.ImageSizeCore.mIsOriginalResolutionZero")
    @ApiField
    private boolean isOriginalResolutionZero;

    @ApiField
    @FieldMarker
    @DocReference(value = "F:Aspose.Html.Common.Images.ImageSizeCore.mLeft")
    private final int left;

    @ApiField
    @FieldMarker
    @DocReference(value = "F:Aspose.Html.Common.Images.ImageSizeCore.mTop")
    private final int top;

    @DocReference(value = "F:Aspose.Html.Common.Images.ImageSizeCore.mVerticalResolution")
    @ApiField
    private double verticalResolution;

    @ApiField
    @FieldMarker
    @DocReference(value = "F:Aspose.Html.Common.Images.ImageSizeCore.mWidth")
    private final int width;

    @DocReference(value = "M:Aspose.Html.Common.Images.ImageSizeCore.#ctor(int,int,int,int,double,double)")
    @ApiField
    private ImageSize(int left, int top, int width, int height, double horizontalResolution,
        double verticalResolution) {
        // Width and height are stored as given, because the factories that take bounds have
        // already turned them into sizes.
        this.left = left;
        this.top = top;
        this.width = width;
        this.height = height;
        this.horizontalResolution = horizontalResolution;
        this.verticalResolution = verticalResolution;
        // A missing resolution falls back to 96 DPI on both axes
        if (horizontalResolution == 0 || verticalResolution == 0) {
            // Both axes are reset even if only one was zero, so the pair never mixes a supplied
            // value with the default.
            this.isOriginalResolutionZero = true;
            this.horizontalResolution = 96.0D;
            this.verticalResolution = 96.0D;
        }
    }

    @ApiMember
    @ApiStatic
    @DocReference(value = "M:Aspose.Html.Common.Images.ImageSizeCore.CreateEmpty()")
    public static ImageSize createEmpty() {
        // All zeros, so the constructor's fallback applies: the result has zero size at the
        // origin, 96 DPI on both axes and isOriginalResolutionZero set to true.
        return new ImageSize(0, 0, 0, 0, 0.0D, 0.0D);
    }

    @ApiMember
    @ApiStatic
    @DocReference(value = "M:Aspose.Html.Common.Images.ImageSizeCore.CreateWithDimensions(int,int,int,int,int,int)")
    public static ImageSize createWithDimensions(int left, int top, int right, int bottom, int horizontalEmus,
        int verticalEmus) {
        // Bounds become sizes, so left 0 and right 200 give a width of 200.
        int width = right - left;
        int height = bottom - top;
        // Resolution is pixels per inch of the physical extent: the EMU extent is converted to
        // inches and the pixel size is divided by that value. For example, 200 pixels over an
        // extent of 2 inches gives 100. A zero extent would divide by zero, so it yields 0.0
        // instead, and the constructor then replaces that with 96.
        double horizontalResolution = horizontalEmus != 0 ? width / ConvertUtilCore.emuToInch(horizontalEmus) : 0.0D;
        double verticalResolution = verticalEmus != 0 ? height / ConvertUtilCore.emuToInch(verticalEmus) : 0.0D;
        return new ImageSize(left, top, width, height, horizontalResolution, verticalResolution);
    }

    @ApiMember
    @ApiStatic
    @DocReference(value = "M:Aspose.Html.Common.Images.ImageSizeCore.CreateWithResolution(int,int,double,double)")
    public static ImageSize createWithResolution(int width, int height, double horizontalResolution,
        double verticalResolution) {
        // Places the rectangle at the origin with the given pixel size.
        return new ImageSize(0, 0, width, height, horizontalResolution, verticalResolution);
    }

    @ApiMember
    @ApiStatic
    @DocReference(value = "M:Aspose.Html.Common.Images.ImageSizeCore.CreateWithResolution(int,int,int,int,double,double)")
    public static ImageSize createWithResolutionBounds(int left, int top, int right, int bottom,
        double horizontalResolution, double verticalResolution) {
        // Treats right and bottom as exclusive edges, so left 10 and right 110 give a width of
        // 100. The resolutions pass through unchanged apart from the constructor's zero fallback.
        return new ImageSize(left, top, right - left, bottom - top, horizontalResolution, verticalResolution);
    }
}
