/*
 * Options for saving output as an image, with no state or behaviour of its own. Both constructors
 * only reach the ImageRenderingOptions superclass: the no-argument one through its default
 * constructor, and the other by passing on an image format code.
 */
package com.belvovio.editor.internal.c.a.pd.internal.html.saving;

import com.belvovio.editor.internal.html.rendering.image.ImageRenderingOptions;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.PreservedMember;

@PreservedMember
@ApiMember()
@com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference(exists = true, value = "T:Aspose.Html.Saving.ImageSaveOptions", signature = "", shortName = "", matching = "origin", alias = "", parameterized = "")
public class ImageSaveOptions extends ImageRenderingOptions {

    /**
     * Leaves every setting, including the image format, to the superclass's no-argument
     * constructor.
     */
    @PreservedMember()
    @ApiMember()
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference(exists = true, value = "M:Aspose.Html.Saving.ImageSaveOptions.#ctor()", signature = "M:Aspose.Html.Saving.ImageSaveOptions.#ctor", shortName = "M:Aspose.Html.Saving.ImageSaveOptions.#ctor", matching = "none|  matchedAsWithTruncatedParams| matchedAsWithoutParams", alias = "", parameterized = "")
    public ImageSaveOptions() {
    }

    /**
     * Create object with specified image format.
     *
     * @param imageFormat the image format
     */
    @PreservedMember()
    @ApiMember()
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference(exists = true, value = "M:Aspose.Html.Saving.ImageSaveOptions.#ctor(ImageFormat)", signature = "M:Aspose.Html.Saving.ImageSaveOptions.#ctor(ImageFormat)", shortName = "M:Aspose.Html.Saving.ImageSaveOptions.#ctor", matching = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams", alias = "M:Aspose.Html.Saving.ImageSaveOptions.#ctor(#1)", parameterized = "")
    public ImageSaveOptions(int imageFormat) {
        // The format is an int code passed on unchanged. Any check of its range is left to the
        // superclass.
        super(imageFormat);
    }


}
