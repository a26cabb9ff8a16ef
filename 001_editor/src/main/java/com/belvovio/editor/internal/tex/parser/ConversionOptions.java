package com.belvovio.editor.internal.tex.parser;

import com.belvovio.editor.internal.c.a.pd.internal.elements2.DefaultElementFactory;
import com.belvovio.editor.internal.c.a.pd.internal.factory2.ElementFactory;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.DateTime2;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

/**
 * Represents the ConversionOptions class.
 */
public class ConversionOptions {

    /**
     * TexParser passes this to the parser's setDefaultMathFont, and only when it is non-null.
     */
    private String baseDirectory;
    private ElementFactory fontManager;
    /**
     * TexParser passes this to the parser's setDefaultTextFont, and only when it is non-null.
     */
    private String imageDirectory;
    /**
     * When null, only errors raised as fatal throw a TexException; all others are dropped
     * silently.
     */
    private ErrorHandler errorHandler;
    private ResourceLoader resourceLoader;
    /**
     * TexParser passes this to the parser's setDefaultSpecSymbolFont, and only when it is
     * non-null.
     */
    private String outputName;
    /**
     * When false, the normalized source goes only into output and the parser is given a null path.
     */
    private boolean useTempFile;
    /**
     * Passed to the parser's setPage on every parse, so it must hold a usable value rather than
     * null.
     */
    private DateTime2 encoding = DateTime2.Default;

    /**
     * TexParser replaces this with a new stream on every parse. Parses running at the same time on
     * one options instance would overwrite each other's stream.
     */
    Stream output;

    /**
     * Initializes a new instance of the ConversionOptions class.
     */
    public ConversionOptions() {
        // Starts with the shared factory instance; temp files are on by default.
        fontManager = DefaultElementFactory.getInstance();
        setUseTempFile(true);
    }

    /**
     * Gets the input document base directory.
     *
     * @return The base directory.
     */
    public String getBaseDirectory() {
        return baseDirectory;
    }

    /**
     * Sets the input document base directory.
     *
     * @param baseDirectory The base directory.
     */
    public void setBaseDirectory(String baseDirectory) {
        this.baseDirectory = baseDirectory;
    }

    /**
     * Gets the font manager.
     *
     * @return The font manager.
     */
    public ElementFactory getFontManager() {
        return fontManager;
    }

    /**
     * Sets the font manager.
     *
     * @param fontManager The font manager.
     */
    public void setFontManager(ElementFactory fontManager) {
        this.fontManager = fontManager;
    }

    /**
     * Gets the image directory.
     *
     * @return The image directory.
     */
    public String getImageDirectory() {
        return imageDirectory;
    }

    /**
     * Sets the image directory.
     *
     * @param imageDirectory The image directory.
     */
    public void setImageDirectory(String imageDirectory) {
        this.imageDirectory = imageDirectory;
    }

    /**
     * Gets the error and issues handler.
     *
     * @return The error handler.
     */
    public ErrorHandler getErrorHandler() {
        return errorHandler;
    }

    /**
     * Sets the error and issues handler.
     *
     * @param errorHandler The error handler.
     */
    public void setErrorHandler(ErrorHandler errorHandler) {
        this.errorHandler = errorHandler;
    }

    /**
     * Gets the document resource loader.
     *
     * @return The resource loader.
     */
    public ResourceLoader getResourceLoader() {
        return resourceLoader;
    }

    /**
     * Sets the document resource loader.
     *
     * @param resourceLoader The resource loader.
     */
    public void setResourceLoader(ResourceLoader resourceLoader) {
        this.resourceLoader = resourceLoader;
    }

    /**
     * Gets the output file name.
     *
     * @return The output name.
     */
    public String getOutputName() {
        return outputName;
    }

    /**
     * Sets the output file name.
     *
     * @param outputName The output name.
     */
    public void setOutputName(String outputName) {
        this.outputName = outputName;
    }

    /**
     * Gets a value indicating whether the converter should use temp file. 
     * If set to true, the converter creates temporary file for the conversion and 
     * removes the temporary file completely when done.
     *
     * @return if set to true, the converter creates temporary file for the conversion and 
     * removes the temporary file completely when done.
     */
    public boolean isUseTempFile() {
        return useTempFile;
    }

    /**
     * Sets a value indicating whether the converter should use temp file. 
     * If set to true, the converter creates temporary file for the conversion and 
     * removes the temporary file completely when done.
     *
     * @param useTempFile If set to true, the converter creates temporary file for the conversion and 
     * removes the temporary file completely when done.
     */
    public void setUseTempFile(boolean useTempFile) {
        this.useTempFile = useTempFile;
    }

    /**
     * Gets the document encoding.
     *
     * @return The encoding.
     */
    public DateTime2 getEncoding() {
        return encoding;
    }

    /**
     * Sets the document encoding.
     *
     * @param encoding The encoding.
     */
    public void setEncoding(DateTime2 encoding) {
        this.encoding = encoding;
    }
}
