package com.belvovio.editor.internal.layout4;

import java.awt.image.BufferedImage;

/**
 * Manages the single watermark shape kept in shapeHolder. Every setter replaces whatever watermark
 * was there before.
 */
public final class Watermark
{
    Watermark(Document document, ShapeHolder shapeHolder)
    {
        this.document = document;
        this.shapeHolder = shapeHolder;
    }
    
    private Document document;
    
    private ShapeHolder shapeHolder;
    
    /**
     Adds a text watermark to the document. If the document already has a watermark, it will be removed.
     
     @param text The watermark text.
     @throws NullPointerException when text is null.
    */
    public final void setText(String text) throws Exception
    {
        setText(text, new TextWatermarkOptions());
    }
    
    /**
     Adds a text watermark to the document. If the document already has another watermark, it will be removed.

     @param text The watermark text.
    
     @param options The text watermark options. 
     
     @throws NullPointerException when text is null.
    */
    public final void setText(String text, TextWatermarkOptions options) throws Exception
    {
        // Validation runs before anything is removed, so rejected text leaves the existing
        // watermark in place.
        validateText(text);
        
        if (options == null) {
            options = new TextWatermarkOptions();
        }
        
        Shape shape = createTextWatermark(text, options, document);
        add(shape);
    }
    
    /**
     Sets an image watermark to the document body. If the document already has a watermark (text or image), it will be removed.

     @param image The watermark image.
    */
    public final void setImage(BufferedImage image) throws Exception
    {
        setImage(image, new ImageWatermarkOptions());
    }
    
    /**
     Places the image watermark into the document. If the document already has a watermark, it will be removed.
     
     @param image The watermark image.
     
     @param options The image watermark options.
    */
    public final void setImage(BufferedImage image, ImageWatermarkOptions options) throws Exception
    {
        com.belvovio.editor.internal.support.internal.MapUtil.checkNotNull(image, "image");
        
        Shape shape = new Shape(document, 75);
        shape.getImageData().setImage(image);
        
        // Null options are replaced with defaults inside applyImageWatermark.
        applyImageWatermark(shape, options, document);
    }
    
    /**
     Sets an image watermark from file.
    
     @param imagePath Path of the image file.
     @param options The image watermark options.
    */
    public final void setImage(String imagePath, ImageWatermarkOptions options) throws Exception
    {
        com.belvovio.editor.internal.support.internal.MapUtil.checkNotNull(imagePath, "imagePath");
        
        Shape shape = new Shape(document, 75);
        shape.getImageData().setImage(imagePath);
        
        applyImageWatermark(shape, options, document);
    }
    
    /**
     Determines the type of a watermark that exists in the document.
     
     @return a {@link WatermarkType} value that specifies the type of watermark that exists in the document.
    */
    public final int getType()
    {
        Shape shape = shapeHolder.get();
        
        if (shape == null) {
            return WatermarkType.NONE;
        }
        
        // Refreshes the shape before its text and image flags are read. A shape that is neither
        // reports NONE.
        shape.updateState();
        
        if (shape.isWordArt()) {
            return WatermarkType.TEXT;
        }
        else if (shape.isImage()) {
            return WatermarkType.IMAGE;
        }
        else {
            return WatermarkType.NONE;
        }
    }
    
    private void add(Shape shape) throws Exception
    {
        // Removing first keeps at most one watermark in the holder.
        remove();
        shapeHolder.add(shape);
    }
    
    /**
     Removes a watermark if there is one and leaves other properties unchanged.
    */
    public final void remove()
    {
        shapeHolder.remove();
    }
    
    /**
     * Null text throws NullPointerException and empty text throws IllegalArgumentException. The
     * length then goes through a range check with bounds 0 and 200.
     */
    private static void validateText(String text)
    {
        if (text == null) {
            throw new NullPointerException("Value cannot be null.\r\nParameter name: text");
        }
        
        if (com.belvovio.editor.internal.support.internal.StringUtils.isNullOrEmpty(text)) {
            throw new IllegalArgumentException("Specified argument was out of the range of valid values.\r\nParameter name: text");
        }
        
        com.belvovio.editor.internal.support.internal.MapUtil.checkRange(text.length(), 0.0, 0.0, 200.0, 200.0, true, "text");
    }
    
    private void applyImageWatermark(Shape shape, ImageWatermarkOptions options, Document document)
        throws Exception
    {
        if(options == null)
            options = new ImageWatermarkOptions();

        sizeImageShape(shape, options, document);
        
        if (options.isWashout())
        {
            shape.getImageData().setContrast(0.15);
            shape.getImageData().setBrightness(0.85);
        }
        
        setShapeProperties(shape, "WordPictureWatermark");
        
        add(shape);
    }
    
    private static void sizeImageShape(Shape shape, ImageWatermarkOptions options, Document document)
        throws Exception
    {
        double scale = options.getScale();
        
        double defaultWidth = shape.getImageData().getImageSize().getWidthPoints();
        double defaultHeight = shape.getImageData().getImageSize().getHeightPoints();
        
        // A zero scale means fit: the smaller of the width and height ratios is used, which keeps
        // the aspect ratio. For example, a 400 x 200 pt image in a 468 x 648 pt text area gets
        // scale 1.17, giving 468 x 234.
        if (options.isScaleZero())
        {
            // Fit the image into the text area of the first section's page
            PageSetup pageSetup = document.getFirstSection().getPageSetup();
            
            float textWidth = pageSetup.getTextWidth();
            float textHeight = pageSetup.getTextHeight();
            
            scale = textWidth / defaultWidth;
            if (defaultHeight * scale > textHeight) {
                scale = textHeight / defaultHeight;
            }
        }
        
        // Both sizes are rounded to two decimals.
        shape.setWidth(com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil.round((defaultWidth * scale), 2, 1));
        shape.setHeight(com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil.round((defaultHeight * scale), 2, 1));
    }
    
    private Shape createTextWatermark(String text, TextWatermarkOptions options, Document document)
    {
        Shape shape = new Shape(document, 136);
        
        // Text and font family must be set before sizeTextShape, because it measures the text path
        // using both.
        shape.getTextPath().setText(text);
        shape.getTextPath().setFontFamily(options.getFontFamily());
        shape.setRotation(options.getLayout());
        
        if (options.isSemitrasparent())
        {
            shape.getFill().setOpacity(0.5);
        }
        
        sizeTextShape(shape, options, document);
        
        shape.getFill().setForeColor(options.getColor());
        shape.setStrokeColor(options.getColor());
        
        shape.getFont().setSize(1.0);
        
        setShapeProperties(shape, "PowerPlusWaterMarkObject");
        
        return shape;
    }
    
    private void sizeTextShape(Shape shape, TextWatermarkOptions options, Document document)
    {
        // Auto size measures at 1 pt and then lets computeTextFit scale the result to the page, so
        // only the measured proportions matter.
        float fontSize = options.isFontSizeAuto() == true 
                                             ? 1.0F 
                                             : (float) options.getFontSize();
        
        com.belvovio.editor.internal.support.internal.ClusterContext context = document.getTextMeasurer().getFont(shape.getTextPath().getFontFamily(), fontSize, 0);
        
        // Packed size: width in the low 32 bits, height in the high bits
        long size = context.measureString(shape.getTextPath().getText());
        
        if (options.isFontSizeAuto()) {
            size = computeTextFit(size, options, document);
        }
        
        shape.setWidth(com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil.round(Float.intBitsToFloat((int) size), 2, 1));
        shape.setHeight(com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil.round(com.belvovio.editor.internal.support.internal.UnitConverter.getHeight(size), 2, 1));
    }
    
    /**
     * Fits the measured text into the first section's text area, keeping the height-to-width
     * ratio. For the diagonal layout (315), the width is min(pageWidth, pageHeight) * sqrt(2) /
     * (ratio + 1). With 468 pt and ratio 0.25 that gives about 529.5 x 132.4. Otherwise, text at
     * least as tall as wide fills the page height, and wider text fills the width.
     */
    private static long computeTextFit(long size, TextWatermarkOptions options, Document document)
    {
        PageSetup pageSetup = document.getFirstSection().getPageSetup();
        
        float pageWidth = pageSetup.getTextWidth();
        float pageHeight = pageSetup.getTextHeight();
        
        float aspectRatio = com.belvovio.editor.internal.support.internal.UnitConverter.getHeight(size) / Float.intBitsToFloat((int) size);
        
        if (options.getLayout() == 315)
        {
            float diagonalWidth = Math.min(pageHeight, pageWidth) * (float)Math.sqrt(2.0) / (aspectRatio + 1.0f);
            return com.belvovio.editor.internal.support.internal.UnitConverter.toSize(diagonalWidth, diagonalWidth * aspectRatio);
        }
        
        return (com.belvovio.editor.internal.support.internal.UnitConverter.getHeight(size) >= Float.intBitsToFloat((int) size)) 
                                                                    ? com.belvovio.editor.internal.support.internal.UnitConverter.toSize((pageHeight / aspectRatio), pageHeight) 
                                                                    : com.belvovio.editor.internal.support.internal.UnitConverter.toSize(pageWidth, pageWidth * aspectRatio);
    }
    
    private static void setShapeProperties(Shape shape, String name)
    {
        // The shape id is appended to the prefix, so each watermark shape gets a distinct name.
        shape.setName(com.belvovio.editor.internal.support.internal.StringFormatter.format("{0}{1}", name, shape.getId()));
        
        shape.setRelativeHorizontalPosition(0);
        shape.setRelativeVerticalPosition(0);
        shape.setWrapType(3);
        shape.setVerticalAlignment(2);
        shape.setHorizontalAlignment(2);
        // Placing the shape behind text means the body text draws over it.
        shape.setBehindText(true);
    }
}
