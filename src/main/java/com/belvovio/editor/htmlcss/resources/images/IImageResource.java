package com.belvovio.editor.htmlcss.resources.images;

import com.belvovio.editor.htmlcss.css.datatypes.Ratio;
import com.belvovio.editor.htmlcss.resources.IHtmlResource;

/**
 Defines properties and methods for the image resources.
 */
public interface IImageResource extends IHtmlResource, IImage {
    /**
     Gets a value that represent a type of the current {@link IImageResource}.
     */
    @Override
    ImageType getType();

    /**
     Returns the aspect ratio of this {@link IImageResource}.
     */
    Ratio getAspectRatio();

    /**
     Returns a value width and height the current {@link IImageResource}.
     */
    Dimensions getLinearDimensions();
}
