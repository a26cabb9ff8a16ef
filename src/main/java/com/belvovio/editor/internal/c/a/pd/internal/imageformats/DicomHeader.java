package com.belvovio.editor.internal.c.a.pd.internal.imageformats;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.dicom.internal.tags.TransferSyntaxInfo;

import java.util.List;

/**
* Provides necessary information about DICOM format that is required to load
* this format
*/
public final class DicomHeader
{
    /**
    * The data.
    */
    private byte[] data;
    /**
    * The index.
    */
    private int index;
    
    /**
    * A value indicating whether this header is signed.
    */
    private boolean signed;
    /**
    * The labels.
    */
    private final ObjectList<String> labels;
    /**
    * The number of samples per pixel.
    */
    private int samplesPerPixel;
    /**
    * The bits per sample.
    */
    private int bitsPerSample;
    /**
    * The title of the image.
    */
    private String title;
    /**
    * The width of the image.
    */
    private int width;
    /**
    * The height of the image.
    */
    private int height;
    /**
    * The horizontal resolution of the image.
    */
    private double resolutionX;
    /**
    * The vertical resolution of the image.
    */
    private double resolutionY;
    /**
    * The number of image slices.
    */
    private int tileCount;
    /**
    * The scale factor for converting the gray values to a meaningful quantities.
    */
    private double scale;
    /**
    * The offset for converting the gray values to a meaningful quantities.
    */
    private double offset;
    /**
    * Gets or sets the bit depth of the image,
    * which is the maximum number of bits required to store the value of the samples.
    */
    private int colorDepth;
    /**
     * No range check is made on the depth.
     */
    public final int getColorDepth()
    {
        return this.colorDepth;
    }
    /**
     * Any int is accepted. Nothing ties this to bitsPerSample or samplesPerPixel.
     */
    public final void setColorDepth(int value)
    {
        this.colorDepth = value;
    }
    /**
    * A value indicating whether this header is initialized.
    */
    private boolean initialized;
    /**
    * The lookup table (palette) values for red component.
    */
    private byte[] lookupRed;
    /**
    * The lookup table (palette) values for green component.
    */
    private byte[] lookupGreen;
    /**
    * The lookup table (palette) values for blue component.
    */
    private byte[] lookupBlue;
    /**
    * The lookup table (palette) size.
    */
    private int lookupSize;
    /**
    * The pixel source.
    */
    private final TransferSyntaxInfo pixelSource = new TransferSyntaxInfo();
    
    /**
    * Gets the data.
    */
    public final byte[] getData() {
        return data;
    }
    /**
    * Sets the data.
    */
    public final void setData(byte[] value) {
        // Stores the caller's array without copying, so later changes to that array show through
        // this header.
        data = value;
    }
    
    /**
    * Gets the index.
    */
    public final int getIndex() {
        return index;
    }
    /**
    * Sets the index.
    */
    public final void setIndex(int value) {
        index = value;
    }
    
    /**
    * Gets a value indicating whether this header is signed.
    */
    public final boolean isSigned() {
        return signed;
    }
    /**
    * Sets a value indicating whether this header is signed.
    */
    public final void setSigned(boolean value) {
        signed = value;
    }
    
    /**
    * Gets the labels.
    */
    public final List<String> getLabels() {
        // For the live list that can be edited in place, use getLabelList.
        return ObjectList.toJava(labels);
    }
    /**
    * Gets the labels.
    */
    public final ObjectList<String> getLabelList() {
        // Returns the internal list itself, so adding or removing entries changes this header's
        // labels.
        return labels;
    }
    
    /**
    * Gets the number of samples per pixel.
    */
    public final int getSamplesPerPixel() {
        return samplesPerPixel;
    }
    
    /**
    * Sets the number of samples per pixel.
    */
    public final void setSamplesPerPixel(int value) {
        samplesPerPixel = value;
    }
    
    /**
    * Gets the bits per sample.
    */
    public final int getBitsPerSample() {
        return bitsPerSample;
    }
    
    /**
    * Sets the bits per sample.
    */
    public final void setBitsPerSample(int value) {
        bitsPerSample = value;
    }
    
    /**
    * Gets the bits per pixel: samples per pixel times bits per sample (as DicomPage).
    */
    public final int getBitsPerPixel() {
        return samplesPerPixel * bitsPerSample;
    }
    
    /**
    * Gets the title of the image.
    */
    public final String getTitle() {
        return title;
    }
    /**
    * Sets the title of the image.
    */
    public final void setTitle(String value) {
        title = value;
    }
    
    /**
    * Gets the width of the image.
    */
    public final int getWidth() {
        return width;
    }
    /**
    * Sets the width of the image.
    */
    public final void setWidth(int value) {
        width = value;
    }
    
    /**
    * Gets the height of the image.
    */
    public final int getHeight() {
        return height;
    }
    /**
    * Sets the height of the image.
    */
    public final void setHeight(int value) {
        height = value;
    }
    
    /**
    * Gets the horizontal resolution of the image.
    */
    public final double getResolutionX() {
        return resolutionX;
    }
    /**
    * Sets the horizontal resolution of the image.
    */
    public final void setResolutionX(double value) {
        resolutionX = value;
    }
    
    /**
    * Gets the vertical resolution of the image.
    */
    public final double getResolutionY() {
        return resolutionY;
    }
    /**
    * Sets the vertical resolution of the image.
    */
    public final void setResolutionY(double value) {
        resolutionY = value;
    }
    
    /**
    * Gets the number of image slices.
    */
    public final int getTileCount() {
        return tileCount;
    }
    /**
    * Sets the number of image slices.
    */
    public final void setTileCount(int value) {
        tileCount = value;
    }
    
    /**
    * Gets the scale factor for converting the gray values to a meaningful quantities.
    */
    public final double getScale() {
        return scale;
    }
    /**
    * Sets the scale factor for converting the gray values to a meaningful quantities.
    */
    public final void setScale(double value) {
        scale = value;
    }
    
    /**
    * Gets the offset for converting the gray values to a meaningful quantities.
    */
    public final double getOffset() {
        return offset;
    }
    /**
    * Sets the offset for converting the gray values to a meaningful quantities.
    */
    public final void setOffset(double value) {
        offset = value;
    }
    
    /**
    * Gets a value indicating whether this header is initialized.
    */
    public final boolean isInitialized() {
        return initialized;
    }
    
    /**
    * Gets the lookup table (palette) values for red component.
    */
    public final byte[] getLookupRed() {
        // The three lookup arrays are held by reference. Nothing checks their lengths against
        // lookupSize or against each other.
        return lookupRed;
    }
    /**
    * Sets the lookup table (palette) values for red component.
    */
    public final void setLookupRed(byte[] value) {
        lookupRed = value;
    }
    
    /**
    * Gets the lookup table (palette) values for green component.
    */
    public final byte[] getLookupGreen() {
        return lookupGreen;
    }
    /**
    * Sets the lookup table (palette) values for green component.
    */
    public final void setLookupGreen(byte[] value) {
        lookupGreen = value;
    }
    /**
    * Gets the lookup table (palette) values for blue component.
    */
    public final byte[] getLookupBlue() {
        return lookupBlue;
    }
    /**
    * Sets the lookup table (palette) values for blue component.
    */
    public final void setLookupBlue(byte[] value) {
        lookupBlue = value;
    }
    
    /**
    * Gets the lookup table (palette) size.
    */
    public final int getLookupSize() {
        return lookupSize;
    }
    /**
    * Sets the lookup table (palette) size.
    */
    public final void setLookupSize(int value) {
        // Not checked against the lengths of the lookup arrays.
        lookupSize = value;
    }
    
    /**
    * Gets the pixel source.
    */
    public final TransferSyntaxInfo getPixelSource() {
        // Always the same instance for the life of the header, because setPixelSource copies into
        // it rather than replacing it.
        return pixelSource;
    }
    /**
    * Copies the given pixel source into the pixel source of this header.
    */
    public final void setPixelSource(TransferSyntaxInfo value) {
        // The field is never reassigned, so references already taken from getPixelSource see the
        // copied content. A null value throws NullPointerException.
        value.copyTo(pixelSource);
    }
    
    /**
    * Initializes a new instance of the {@link DicomHeader} class.
    */
    private DicomHeader() {
        {
            // The list is created once here and is final, so getLabelList never returns null.
            labels = new ObjectList<String>();
        }
    }
    
    /**
    * Creates this instance.
    */
    public static DicomHeader create() {
        // The constructor is private, so this is the only way to get an instance. As a result,
        // isInitialized is always true.
        DicomHeader h = new DicomHeader();
        // With these defaults, bits per pixel is 3 * 8 = 24 (see DicomPage.getBitsPerPixel). Scale
        // is left at 0, and width, height and tileCount at 0.
        h.bitsPerSample = 8;
        h.samplesPerPixel = 3;
        h.offset = 1;
        h.initialized = true;
        return h;
    }
}
