package com.belvovio.editor.internal.c.a.s;

/**
 * Implements possibility to convert PowerPoint presentation and slides to SVG
 * file.
 */
public interface ISVGOptions extends ISaveOptions {
    /**
     * Provides possibility to control text in SVG images.
     */
    boolean getVectorizeText();
    void setVectorizeText(boolean value);

    /**
     * [For Aspose.Slides] Sets DPI for rasterization of WMF, EMF and WMZ images.
     *
     * All WMF, EMF and WMZ images will be rasterized with given Dpi and will be
     * istead of the origins. 0 disables rasterization.
     *
     * This not affects Image Transform Shapes.
     */
    int getMetafileRasterizationDpi();
    /**
     * A value of 0 disables rasterization. Any other value is the DPI used for WMF, EMF and WMZ
     * images.
     */
    void setMetafileRasterizationDpi(int value);

    /**
     * If set, all text in presentation will be exported as 2D text.
     */
    boolean getDisable3DText();
    void setDisable3DText(boolean value);

    /**
     * If set, all gradients in presentation will be exported as is, without
     * splitting into multiple gradiens if one gradient contains 'overflow'
     * attibute.
     */
    boolean getDisableGradientSplit();
    void setDisableGradientSplit(boolean value);

    /**
     * If set, line ends will not be cropped to fit line join from the other side.
     */
    boolean getDisableLineEndCropping();
    void setDisableLineEndCropping(boolean value);

    /**
     * Gets or sets the Jpeg compression quality. Range: 0 to 100.
     */
    int getJpegQuality();
    /**
     * The valid range is 0 to 100.
     */
    void setJpegQuality(int value);

    /**
     * Formatting controller for shapes allows to change shape's visual appearance
     * in slide by changing shape properties as fill and outline.
     */
    ISvgShapeFormattingController getShapeFormattingController();
    void setShapeFormattingController(ISvgShapeFormattingController value);

    /**
     * Gets or sets the picture compression ratio. If value is
     * <code>PicturesCompression.DoNotCompress</code> then original picture will
     * not be compressed and data will be added to svg as is.
     */
    int getPicturesCompression();
    /**
     * The compression is an int code. DoNotCompress embeds picture data as is.
     */
    void setPicturesCompression(int value);

    /**
     * Specifies whether cropped areas of pictures should be deleted or not.
     */
    boolean getDeletePicturesCroppedAreas();
    void setDeletePicturesCroppedAreas(boolean value);

    /**
     * If set, SVG dimension will be defined by frame size otherwise it will be
     * defined by slide size.
     */
    boolean getUseFrameSize();
    /**
     * True sizes the SVG by the frame; false sizes it by the slide.
     */
    void setUseFrameSize(boolean value);

    /**
     * If set, shape rotation data will be exported.
     */
    boolean getUseFrameRotation();
    void setUseFrameRotation(boolean value);

    /**
     * Controls what to do with linked external fonts during conversion process.
     */
    int getExternalFontsHandling();
    /**
     * This is an int code that controls linked external fonts.
     */
    void setExternalFontsHandling(int value);

    /**
     * Control the behavior of the export of the Ink tool.
     */
    IInkOptions getInkOptions();

    /**
     * If set, no ligatures glyphs will be used in text rendering.
     */
    boolean getDisableFontLigatures();
    void setDisableFontLigatures(boolean value);
}
