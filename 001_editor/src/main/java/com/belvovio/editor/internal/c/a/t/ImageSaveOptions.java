package com.belvovio.editor.internal.c.a.t;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;

public class ImageSaveOptions extends SaveOptions implements SaveOptions.FooterGapSettings, IOptionsCopyable {

    ///
    ///  Gets or sets font name that is used as default when JPG image is saved and default font selected per font family is not found in working document fonts.
    ///
    private String defaultFontName;

    private float horizontalResolution;

    private int jpegQuality = 100;

    private IPageSavingCallback pageSavingCallback;

    private List<Integer> pageList = new List<Integer>();

    private int pixelFormat;

    private boolean reduceFooterGap;

    private int tiffCompression;

    private boolean useProjectDefaultFont;

    private float verticalResolution;

    ///
    ///  Initializes a new instance of the <see cref="T:ImageSaveOptions" /> class with the specified file format.
    ///
    public ImageSaveOptions(int imageSaveFormat) {
        if (imageSaveFormat != 7
                && imageSaveFormat != 4
                && imageSaveFormat != 3
                && imageSaveFormat != 5) {
            throw new ArgumentException(StringDecoder.decode(new byte[]{}),
                    StringDecoder.decode(new byte[]{}));
        }

        setSaveFormat(imageSaveFormat);

        this.setVerticalResolution(96.0f);
        this.setHorizontalResolution(96.0f);
        this.setPixelFormat(2498570);
        this.setTiffCompression(5);
        this.setUseProjectDefaultFont(true);
    }

    ImageSaveOptions(ImageSaveOptions options) {
        super(options);
        this.setPageList(new List<Integer>(options.createFormatCodes()));
        this.setTiffCompression(options.getTiffCompression());
        this.setPixelFormat(options.getPixelFormat());
        this.setHorizontalResolution(options.getHorizontalResolution());
        this.setVerticalResolution(options.getVerticalResolution());
        this.setPageSavingCallback(options.getPageSavingCallback());
        this.setJpegQuality(options.getJpegQuality());
        this.setReduceFooterGap(options.getReduceFooterGap());
        this.setDefaultFontName(options.getDefaultFontName());
        this.setUseProjectDefaultFont(options.getUseProjectDefaultFont());
    }

    ///
    ///  Copies the page count of the given options into this object.
    ///
    @Override
    public final void copyOutputPropertiesFrom(SaveOptions options) {
        setPageCount(options.getPageCount());
    }

    ///
    ///  Makes deep copy of this object.
    ///
    @Override
    public SaveOptions deepClone() {
        return new ImageSaveOptions(this);
    }

    ///
    ///  Gets or sets font name that is used as default when JPG image is saved and default font selected per font family is not found in working document fonts.
    ///
    public final String getDefaultFontName() {
        return defaultFontName;
    }

    public final void setDefaultFontName(String value) {
        defaultFontName = value;
    }

    ///
    ///  Supplies the resolution, in pixels per inch, for generated bitmaps.
    ///   The default value is 96 dpi.
    ///
    public final float getHorizontalResolution() {
        return horizontalResolution;
    }

    public final void setHorizontalResolution(float value) {
        horizontalResolution = value;
    }

    ///
    ///  Gets or sets the jpeg quality. This is a value between 0-100, with 0
    ///   being low quality and high compression, and 100 being high quality and low compression. The default value in this property is 100.
    ///
    public final int getJpegQuality() {
        return jpegQuality;
    }

    public final void setJpegQuality(int value) {
        if (value < 0 || value > 100) {
            throw new ArgumentException(StringDecoder.decode(new byte[]{}));
        }

        jpegQuality = value;
    }

    ///
    ///  Identifies user implemented interface object for controlling the process of saving pages.
    ///
    public final IPageSavingCallback getPageSavingCallback() {
        return pageSavingCallback;
    }

    public final void setPageSavingCallback(IPageSavingCallback value) {
        pageSavingCallback = value;
    }

    ///
    ///  Enables saving not all, but only selected document pages.
    ///   If this field is empty, all pages of input document will be saved.
    ///
    public final java.util.List<Integer> getPages() {
        return List.toJava(createFormatCodes());
    }

    public final void setPages(java.util.List<Integer> value) {
        this.setPageList(List.fromJava(value));
    }

    List<Integer> createFormatCodes() {
        return this.pageList != null ? this.pageList : (this.pageList = new List<Integer>());
    }

    void setPageList(List<Integer> value) {
        this.pageList = value;
    }

    ///
    ///  Gets or sets the pixel format for the output file.
    ///
    public final int getPixelFormat() {
        return pixelFormat;
    }

    public final void setPixelFormat(int value) {
        pixelFormat = value;
    }

    ///
    ///  Gets or sets a value which determines whether to reduce the gap before the footer.
    ///
    @Override
    public final boolean getReduceFooterGap() {
        return reduceFooterGap;
    }

    public final void setReduceFooterGap(boolean value) {
        reduceFooterGap = value;
    }

    ///
    ///  Gets or sets a value which determines whether to save each page to a separate file.
    ///
    @Deprecated
    public final boolean getSaveToSeparateFiles() {
        return !getRenderToSinglePage();
    }

    @Deprecated
    public final void setSaveToSeparateFiles(boolean value) {
        setRenderToSinglePage(!value);
    }

    ///
    ///  Gets or sets the compression.
    ///
    public final int getTiffCompression() {
        return tiffCompression;
    }

    public final void setTiffCompression(int value) {
        tiffCompression = value;
    }

    ///
    ///  Gets or sets a value which allows to explicitly set default font for rendering.
    ///
    public final boolean getUseProjectDefaultFont() {
        return useProjectDefaultFont;
    }

    public final void setUseProjectDefaultFont(boolean value) {
        useProjectDefaultFont = value;
    }

    ///
    ///  Supplies the resolution, in pixels per inch, for generated bitmaps.
    ///   The default value is 96 dpi.
    ///
    public final float getVerticalResolution() {
        return verticalResolution;
    }

    public final void setVerticalResolution(float value) {
        verticalResolution = value;
    }

    @Override
    SaveHandler createSaveHandler() {
        if (getSaveFormat() == 7) {
            return new ImageSaveStrategy(this);
        }
        return new PageSaveStrategy(this);
    }
}
