package com.belvovio.editor.internal.tiff.tags;

import com.belvovio.editor.internal.core.engine.shared.internal.imaging.EnumerableFilter;
import com.belvovio.editor.internal.core.engine.shared.internal.imaging.FilterPredicate;
import com.belvovio.editor.internal.core.engine.shared.internal.imaging.ImageSource;
import com.belvovio.editor.internal.core.engine.shared.internal.options.ImageTagOptions;
import com.belvovio.editor.internal.core.engine.shared.internal.states.PlotArea;
import com.belvovio.editor.internal.core.engine.shared.internal.tiffdata.TagEntry;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper;

/**
 * Variant of BaseImageTags that defaults to 8 bits per sample instead of 1.
 */
public class BitsPerSampleTags extends BaseImageTags {
	
	public BitsPerSampleTags(ImageSource imageToLoadPixelsFrom, ImageTagOptions options, PlotArea states)
    {
        // Nests the state again before passing it on, as every class in this hierarchy does.
        super(imageToLoadPixelsFrom, options, states.createNested());
    }
	
	@Override
	public void writeBitsPerSample()
    {
        ImageTagOptions options = this.getOptions();
        int[] bitsPerSample = { 8 };

        if (options.isTagDefined(258))
        {
            bitsPerSample = options.getBitsPerSample();
        }

        ImageTagOptions serializationOptions = this.getTagOptions();
        serializationOptions.setBitsPerSample(bitsPerSample);
        TagEntry[] entries = serializationOptions.getTags();

        TagEntry serializationEntries[] = EnumerableFilter.filterToArray(TagEntry.class, ArrayHelper.asEnumerable(entries), new FilterPredicate<TagEntry>() {
				@Override
	            public boolean matches(TagEntry value)
                {
                    // Only 258 is added, unlike BaseImageTags, which also adds 277. A subclass
                    // that needs 277 writes it in writeSamplesPerPixel, as SamplesTags does.
                    return value.getTagId() == 258;
                }
        });

        this.getItems().addItem(serializationEntries[0]);
    }

}
