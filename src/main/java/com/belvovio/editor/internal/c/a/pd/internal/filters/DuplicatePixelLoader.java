/*
 * Reads one pixel from a packed ARGB int buffer for a filter and splits it into four channel
 * values, written to slot 0 of the caller's arrays. Coordinates outside the buffer are clamped to
 * the nearest edge pixel, so the edges repeat outward. One overload gives floats from 0 to 1 and
 * the other gives raw 0 to 255 integers; both use the same clamping and indexing.
 */
package com.belvovio.editor.internal.c.a.pd.internal.filters;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;

@ApiType
@DocReference(id = "T:Aspose.Html.Dom.Svg.Rendering.Filters.DuplicatePixelLoader")
public class DuplicatePixelLoader implements PixelLoader {

    @ApiMember
    @DocReference(id = "M:Aspose.Html.Dom.Svg.Rendering.Filters.DuplicatePixelLoader.GetPixel(int,int,int,int,int,int,int,int[],float,float,float,float)")
    @Override
    public final void getPixel(int xPos, int yPos, int xOffset, int yOffset, int width, int height, int channel, int[] pixels, float[] sourceA, float[] sourceR, float[] sourceG, float[] sourceB) {
        int realPixelX = xPos;
        int realPixelY = yPos;
        // Coordinates outside the area take the nearest edge pixel.
        if (xPos < xOffset) {
            realPixelX = xOffset;
        } else if (xPos >= width) {
            realPixelX = width - 1;
        }
        if (yPos < yOffset) {
            realPixelY = yOffset;
        } else if (yPos >= height) {
            realPixelY = height - 1;
        }

        // Row-major index relative to the buffer origin. Example: with xOffset 2, yOffset 3, width
        // 10 and height 8, position (12, 1) clamps to (9, 3), giving index 7 + 0 * 8 = 7.
        int sourcePixel = pixels[(realPixelX - xOffset) + ((realPixelY - yOffset) * (width - xOffset))];
        // Alpha is the top byte. Masking with 255 after the sign-extending shift keeps each
        // channel in 0 to 255, so 0x80FF0000 gives alpha 128/255 (about 0.502), red 1.0, and green
        // and blue 0.
        sourceA[0] = (((sourcePixel >> 24) & 255)) / 255f;
        sourceR[0] = (((sourcePixel >> 16) & 255)) / 255f;
        sourceG[0] = (((sourcePixel >> 8) & 255)) / 255f;
        sourceB[0] = (((sourcePixel) & 255)) / 255f;
    }

    @ApiMember
    @DocReference(id = "M:Aspose.Html.Dom.Svg.Rendering.Filters.DuplicatePixelLoader.GetPixel(int,int,int,int,int,int,int,int[],int,int,int,int)")
    @Override
    public final void getPixel(int xPos, int yPos, int xOffset, int yOffset, int width, int height, int channel, int[] pixels, int[] sourceA, int[] sourceR, int[] sourceG, int[] sourceB) {
        int realPixelX = xPos;
        int realPixelY = yPos;
        // Coordinates outside the area take the nearest edge pixel.
        if (xPos < xOffset) {
            realPixelX = xOffset;
        } else if (xPos >= width) {
            realPixelX = width - 1;
        }
        if (yPos < yOffset) {
            realPixelY = yOffset;
        } else if (yPos >= height) {
            realPixelY = height - 1;
        }

        int sourcePixel = pixels[(realPixelX - xOffset) + ((realPixelY - yOffset) * (width - xOffset))];
        sourceA[0] = ((sourcePixel >> 24) & 255);
        sourceR[0] = ((sourcePixel >> 16) & 255);
        sourceG[0] = ((sourcePixel >> 8) & 255);
        sourceB[0] = ((sourcePixel) & 255);
    }
}
