/*
 * Runs a chain of filter descriptions over image pixels and over layer mask data. A smart-object
 * layer is not altered at pixel level: the filters are only appended to its stored filter list.
 * Other raster images have their ARGB pixels loaded, passed through applyFilters and saved back.
 * applyFilters turns each enabled description into a pixel filter through FilterFactory and feeds
 * each filter's output cursor to the next, in array order. Mask and channel data is 8-bit gray, so
 * it is widened to opaque ARGB before filtering and folded back to gray by weighted luminance
 * afterwards.
 */
package com.belvovio.editor.internal.c.a.i.internal.smartfilters;

import com.belvovio.editor.internal.c.a.i.RasterImage;
import com.belvovio.editor.internal.c.a.i.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.i.internal.core.ReferenceHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.common.api.imaging.internal.filterfx.FilterFactory;
import com.belvovio.editor.internal.c.a.i.internal.filtering.ImageCursor;
import com.belvovio.editor.internal.common.api.imaging.internal.filters.Filter;
import com.belvovio.editor.internal.c.a.i.internal.imaging3.MaskBase;
import com.belvovio.editor.internal.c.a.i.internal.imaging3.PsdChannel;
import com.belvovio.editor.internal.c.a.i.internal.imaging3.PsdLayer;
import com.belvovio.editor.internal.c.a.i.internal.imaging3.TextElement;
import com.belvovio.editor.internal.c.a.i.internal.properties.FillHolder;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.smartobject.SmartObjectLayer;
import com.belvovio.editor.internal.imaging.adjustments.RasterLayerBase;

public final class SmartFilterUtils {

    /**
     * A null or empty filter array returns before validateLayer runs, so an unsupported layer type
     * raises no error in that case.
     */
    public static void applySmartFilters(RasterImage image, Filter... filters)
    {
        if (filters == null || filters.length == 0)
            return;

        validateLayer(image);

        // Smart objects keep the filters as editable entries; each one is added as its own copy()
        // result rather than as the caller's instance.
        if (TypeHelper.isInstanceOf(image, SmartObjectLayer.class)) {
            List<Filter> placedFilters = ((SmartObjectLayer)image).findInfoResource().getFilters();
            for (Filter filter : filters)
            {
                placedFilters.addItem(filter.copy());
            }
        } else {
            // The whole image bounds are loaded as 32-bit ARGB values, wrapped in a cursor,
            // filtered, and then saved using the cursor's bounds and pixels.
            int[] pixels = image.loadArgb32Pixels(image.getBounds());
            ImageCursor imageCursor = new ImageCursor(pixels, image.getBounds());
            applyFilters(imageCursor, filters);
            image.saveArgb32Pixels(imageCursor.getBounds(), imageCursor.getPixels());
        }
    }

    /**
     * A disabled filter is skipped, and a description the factory maps to null is ignored, so
     * filter kinds it does not recognise pass through without effect. Each filter's result cursor
     * becomes the next filter's input, so the array order is the order of application.
     */
    public static void applyFilters(ImageCursor imageCursor, Filter... filters)
    {
        if (filters == null || filters.length == 0)
            return;

        for (Filter filter : filters)
        {
            if (filter.isEnabled())
            {
                PixelFilter pixelFilter = FilterFactory.createFilter(filter);
                if (pixelFilter != null)
                    imageCursor = pixelFilter.apply(imageCursor);
            }
        }
    }

    /**
     * Filters the layer's mask and then every channel whose id is -2 or -3, using the same filter
     * list. The layer must have a mask, because the mask's bounds also give the size of each
     * matching channel's extra data.
     */
    public static void applyFiltersToLayer(PsdLayer layer, Filter... filters) {
        if (filters == null || filters.length == 0)
            return;

        // Apply filters to the internal mask
        MaskBase mask = layer.getMask();
        ImageCursor imageCursor = new ImageCursor(grayToArgb(mask.getMaskData()), mask.getBounds());
        applyFilters(imageCursor, filters);
        mask.setMaskData(argbToGray(imageCursor.getPixels()));
        mask.setBounds(imageCursor.getBounds());

        // Apply the same filters to the channels with id -2 or -3
        for(PsdChannel channel : layer.getChannels())
        {
            // For a matching channel, the extra bytes are replaced by the filtered gray data. The
            // declared length is taken from the new bytes, and the compression type is reset to 0,
            // because argbToGray produces plain data with one byte per pixel.
            if(channel.getChannelId() == -2 || channel.getChannelId() == -3)
            {
                imageCursor = new ImageCursor(grayToArgb(channel.getExtra()), mask.getBounds());
                applyFilters(imageCursor, filters);
                channel.setExtra(argbToGray(imageCursor.getPixels()));
                channel.setDeclaredLength(channel.getExtra());
                channel.setCompressionType((short) 0);
                mask.setBounds(imageCursor.getBounds());
            }
        }
    }

    /**
     * Text and fill layers are rejected with a message asking for rasterization or conversion to a
     * smart object, and RasterLayerBase instances are rejected outright. The text/fill test runs
     * first, so an image matching both gets the rasterize message. Any other type passes.
     */
    private static void validateLayer(RasterImage image) {
        if (TypeHelper.isInstanceOf(image, TextElement.class) || TypeHelper.isInstanceOf(image, FillHolder.class)) {
            throw new ArgumentException(StringHelper.format(
                StringHelper.concat(new String[] {"Can't apply a smart filter to the layer of type '{0}'. ", "This layer must be rasterized or converted to a smart object before proceeding."}),
                new Object[] { ReferenceHelper.getType(image).getName() }));
        }

        else if (TypeHelper.isInstanceOf(image, RasterLayerBase.class)) {
            throw new ArgumentException(StringHelper.format("Smart filters is not support to the layer of type '{0}'.", new Object[] { ReferenceHelper.getType(image).getName() }));
        }
    }

    private static int[] grayToArgb(byte[] grayImage){
        int[] result = new int[grayImage.length];
        for (int i = 0; i < grayImage.length; ++i) {
            byte alpha = (byte)0xFF;
            byte red = grayImage[i];
            byte green = grayImage[i];
            byte blue = grayImage[i];
            // Alpha is still the signed byte -1, so the first shift-or fills all 32 bits with
            // ones; the three later shifts push the extra ones out, leaving 0xFF in the top byte.
            // For gray 0x80 the value goes 0xFFFFFFFF, 0xFFFFFF80, 0xFFFF8080, then 0xFF808080.
            int[] nums = new int[] {alpha, red & 0xFF, green & 0xFF, blue & 0xFF };
            for (int j = 0; j < nums.length; j++) {
                result[i] = result[i] << 8;
                result[i] |= nums[j];
            }
        }
        return result;
    }

    /**
     * Alpha is dropped, and the gray level is the Rec. 709 luminance weighting of red, green and
     * blue. The weights sum to 1, so 0xFF808080 gives 128. The output holds one byte per input
     * pixel, and the 255 cap keeps the result within one byte.
     */
    private static byte[] argbToGray(int[] imageCursor){
        byte[] result = new byte[imageCursor.length];
        for (int i = 0; i < imageCursor.length; i++) {
            byte red = (byte)((imageCursor[i] >> 16) & 0xFF);
            byte green = (byte)((imageCursor[i] >> 8) & 0xFF);
            byte blue = (byte)(imageCursor[i] & 0xFF);
            double sum = 0.2126 * (red & 0xFF) + 0.7152 * (green & 0xFF) + 0.0722 * (blue & 0xFF);
            result[i] = TypeHelper.toByte(Math.min(sum, 255.0));
        }
        return result;
    }

    private SmartFilterUtils() { }
}
