package com.belvovio.editor.internal.c.a.s;

import java.io.InputStream;

/**
 * Class which provides way for creating IPresentation and performing
 * presentation-related tasks.
 */
public interface IPresentationFactory {

    /**
     * Creates the empty presentation.
     *
     * Returns:
     * Empty Presentation.
     */
    IPresentation createPresentation();

    /**
     * Creates the new presentation with specified options.
     *
     * Parameters:
     * loadOptions
     * Presentation load options.
     *
     * Returns:
     * New Presentation with specified loadOptions.
     */
    IPresentation createPresentation(ILoadOptions loadOptions);

    /**
     * Gets the read only information about presentation with the specified path.
     *
     * Parameters:
     * fileName
     * Presentation path.
     *
     * Returns:
     * Instance of IPresentationInfo.
     */
    IPresentationInfo getPresentationInfo(String fileName);

    /**
     * Gets the read only information about presentation with the specified stream.
     *
     * Parameters:
     * inputStream
     * Presentation stream.
     *
     * Returns:
     * Instance of IPresentationInfo.
     */
    IPresentationInfo getPresentationInfo(InputStream inputStream);

    /**
     * Reads the presentation from buffer.
     *
     * Parameters:
     * buffer
     * Presentation file represented by buffer.
     *
     * Returns:
     * Presentation instance.
     */
    IPresentation readPresentation(byte[] buffer);

    /**
     * Reads the presentation from buffer with the specified load options.
     *
     * Parameters:
     * buffer
     * Presentation file represented by buffer.
     * loadOptions
     * Load options for proper reading.
     *
     * Returns:
     * Instance of Presentation class which is full object model of the
     * specified presentation.
     */
    IPresentation readPresentation(byte[] buffer, ILoadOptions loadOptions);

    /**
     * Reads the presentation and returns the instance of Presentation class
     *
     * Parameters:
     * inputStream
     * Stream of specified presentation.
     *
     * Returns:
     * Instance of IPresentation.
     */
    IPresentation readPresentation(InputStream inputStream);

    /**
     * Reads the presentation from stream with the specified load options.
     *
     * Parameters:
     * inputStream
     * Stream of specified presentation.
     * loadOptions
     * Load options for proper reading.
     *
     * Returns:
     * Instance of IPresentation class which is full object model of the
     * specified presentation.
     */
    IPresentation readPresentation(InputStream inputStream, ILoadOptions loadOptions);

    /**
     * Creates the IPresentation object from specified path.
     *
     * Parameters:
     * fileName
     * The path to the presentation.
     *
     * Returns:
     * Instance of IPresentation class which is full object model of the
     * specified presentation.
     */
    IPresentation readPresentation(String fileName);

    /**
     * Reads the presentation by the specified path with the encoding for
     * correctly extracting text data.
     *
     * Parameters:
     * fileName
     * Name of the file.
     * loadOptions
     * Load options for proper reading.
     *
     * Returns:
     * Instance of IPresentation class which is full object model of the
     * specified presentation.
     */
    IPresentation readPresentation(String fileName, ILoadOptions loadOptions);

    /**
     * Get a data structure with all the presentation text broken down into
     * separate slides.
     *
     * Parameters:
     * fileName
     * The absolute path to the file.
     * textExtractMode
     * The way of text extraction.
     *
     * Returns:
     * An object containing all the presentation text.
     */
    IPresentationText getPresentationText(String fileName, int textExtractMode);

    /**
     * Get a data structure with all the presentation text broken down into
     * separate slides.
     *
     * Parameters:
     * stream
     * The stream of input file.
     * textExtractMode
     * The way of text extraction.
     *
     * Returns:
     * An object containing all the presentation text.
     */
    IPresentationText getPresentationText(InputStream stream, int textExtractMode);

    /**
     * Get a data structure with all the presentation text broken down into
     * separate slides.
     *
     * Parameters:
     * stream
     * The stream of input file.
     * textExtractMode
     * The way of text extraction.
     * loadOptions
     * Load options for proper reading.
     *
     * Returns:
     * An object containing all the presentation text.
     */
    IPresentationText getPresentationText(InputStream stream, int textExtractMode, ILoadOptions loadOptions);

}
