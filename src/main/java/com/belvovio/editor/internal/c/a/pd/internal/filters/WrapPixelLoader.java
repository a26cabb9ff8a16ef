package com.belvovio.editor.internal.c.a.pd.internal.filters;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;

/// 
/// Wrap pixel loader.
/// </summary>
@ApiType
@DocReference(memberId = "T:Aspose.Html.Dom.Svg.Rendering.Filters.WrapPixelLoader")
public class WrapPixelLoader implements PixelLoader {
    /// 
    /// Gets the pixel.
    /// </summary>
    /// <param name="x">The x.</param>
    /// <param name="y">The y.</param>
    /// <param name="filterX">The filter X.</param>
    /// <param name="filterY">The filter Y.</param>
    /// <param name="width">The width.</param>
    /// <param name="height">The height.</param>
    /// <param name="targetX">The target X.</param>
    /// <param name="inArray">The pixels</param>
    /// <param name="opacity">The opacity.</param>
    /// <param name="red">The red.</param>
    /// <param name="green">The green.</param>
    /// <param name="blue">The blue.</param>
    @ApiMember
    @DocReference(memberId = "M:Aspose.Html.Dom.Svg.Rendering.Filters.WrapPixelLoader.GetPixel(int,int,int,int,int,int,int,int[],float,float,float,float)")
    @Override
    public final void getPixel(int x, int y, int filterX, int filterY, int width, int height,
                               int targetX, int[] inArray, float[] opacity, float[] red, float[] green, float[] blue) {
        // Coordinates outside [filterX, width) are wrapped back once: x with period targetX, y
        // with period height - filterY. For filterX 10, width 20 and targetX 10, x 7 becomes 17
        // and x 22 becomes 12.
        if (x < filterX) {
            int offset = filterX - x;
            x = (offset > targetX) ? (width - (offset % targetX)) : width - offset;
        }
        // If height equals filterY, an out-of-range y divides by zero.
        if (y < filterY) {
            int om = height - filterY;
            int offset = filterY - y;
            y = (offset > om) ? (height - (offset % om)) : height - offset;
        }
        // This check must follow the left wrap. x = -10 gives offset 20, and 20 % 10 = 0 lands on
        // x = 20, which this step moves to 10. The same holds for y.
        if (x >= width) {
            int offset = x - width;
            x = (offset > targetX) ? (filterX + (offset % targetX)) : filterX + offset;
        }
        if (y >= height) {
            int om = height - filterY;
            int offset = y - height;
            y = (offset > om) ? (filterY + (offset % om)) : filterY + offset;
        }

        // Row-major index with row length width - filterX. For filterX 10, width 20, filterY 0, x
        // 12 and y 3, the index is 32.
        int pixel = x - filterX + ((y - filterY) * (width - filterX));
        // Pixels are packed ARGB, and each byte is scaled to 0..1; an alpha byte of 0x80 gives
        // about 0.502.
        opacity[0] = ((inArray[pixel] >> 24) & 0xff) / 255.0f;
        red[0] = ((inArray[pixel] >> 16) & 0xff) / 255.0f;
        green[0] = ((inArray[pixel] >> 8) & 0xff) / 255.0f;
        blue[0] = (inArray[pixel] & 0xff) / 255.0f;
    }

    /// 
    /// Gets the pixel.
    /// </summary>
    /// <param name="x">The x.</param>
    /// <param name="y">The y.</param>
    /// <param name="filterX">The filter X.</param>
    /// <param name="filterY">The filter Y.</param>
    /// <param name="width">The width.</param>
    /// <param name="height">The height.</param>
    /// <param name="targetX">The target X.</param>
    /// <param name="inArray">The pixels</param>
    /// <param name="opacity">The opacity.</param>
    /// <param name="red">The red.</param>
    /// <param name="green">The green.</param>
    /// <param name="blue">The blue.</param>
    @ApiMember
    @DocReference(memberId = "M:Aspose.Html.Dom.Svg.Rendering.Filters.WrapPixelLoader.GetPixel(int,int,int,int,int,int,int,int[],int,int,int,int)")
    @Override
    public final void getPixel(int x, int y, int filterX, int filterY, int width, int height,
                               int targetX, int[] inArray, int[] opacity, int[] red, int[] green, int[] blue) {

        // Uses the same wrap as the float overload, but the channels come back as raw 0..255
        // values.
        if (x < filterX) {
            int offset = filterX - x;
            x = (offset > targetX) ? (width - (offset % targetX)) : (width - offset);
        }
        if (y < filterY) {
            int sm = height - filterY;
            int offset = filterY - y;
            y = (offset > sm) ? (height - (offset % sm)) : (height - offset);
        }
        if (x >= width) {
            int offset = x - width;
            x = (offset > targetX) ? (filterX + (offset % targetX)) : (filterX + offset);
        }
        if (y >= height) {
            int sm = height - filterY;
            int offset = y - height;
            y = (offset > sm) ? (filterY + (offset % sm)) : (filterY + offset);
        }

        int pixel = (x - filterX) + ((y - filterY) * (width - filterX));

        opacity[0] = (inArray[pixel] >> 24) & 0xff;
        red[0] = (inArray[pixel] >> 16) & 0xff;
        green[0] = (inArray[pixel] >> 8) & 0xff;
        blue[0] = inArray[pixel] & 0xff;
    }
}
