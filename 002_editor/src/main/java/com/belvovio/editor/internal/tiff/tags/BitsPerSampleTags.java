/*
 * Overrides only the bits-per-sample writer and inherits every other tag writer from
 * BaseImageTags. The default becomes 8 bits instead of 1. Only the 258 entry is added to the
 * items, so samples per pixel is not written here.
 */
package com.belvovio.editor.internal.tiff.tags;

import com.belvovio.editor.internal.pixels3.EnumerableHelper;
import com.belvovio.editor.internal.pixels3.ItemFilter;
import com.belvovio.editor.internal.pixels3.RasterImage2;
import com.belvovio.editor.internal.tiff6.TiffOptions2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.s.internal.imaging4.TiffDataType2;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;

public class BitsPerSampleTags extends BaseImageTags {
	
	public BitsPerSampleTags(RasterImage2 imageToLoadPixelsFrom, TiffOptions2 options, Rectangle2 states)
    {
        super(imageToLoadPixelsFrom, options, states.Clone());
    }
	
	@Override
	public void writeBitsPerSample()
    {
        TiffOptions2 options = this.getOptions();
        // One 8-bit sample is the fallback, used only when the options lack tag 258.
        int[] bitsPerSample = { 8 };

        if (options.containsTag(258))
        {
            bitsPerSample = options.getBitsPerSample();
        }

        TiffOptions2 serializationOptions = this.getTagOptions();
        serializationOptions.setBitsPerSample(bitsPerSample);
        TiffDataType2[] entries = serializationOptions.getTags();

        TiffDataType2 serializationEntries[] = EnumerableHelper.filter(TiffDataType2.class, ArrayHelper2.asEnumerable(entries), new ItemFilter<TiffDataType2>() {
				@Override
	            public boolean accept(TiffDataType2 value)
                {
                    // Only tag 258 is kept, whereas the inherited writer also adds 277.
                    return value.getTag() == 258;
                }
        });

        // Takes the first match, so getTags must yield a 258 entry after setBitsPerSample, or this
        // index throws.
        this.getItems().addItem(serializationEntries[0]);
    }

}
