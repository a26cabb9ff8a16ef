/*
 * Holds the settings for PDF output as plain fields with defaults, and validate rejects
 * combinations that cannot be written together. isPdfACompliant treats compliance 1 and 2 as
 * PDF/A, and validate uses it to forbid encryption and the compression values its messages name as
 * LZW. Two setters enforce ranges: image quality must lie between 0 and 100, and cache sizes below
 * 10 become 0. Some accessors use fields with other names: getLinearized and setLinearized use
 * fontSettings, getFontCache returns encryption2, and getPdfStructure uses linearized.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pdfwriter;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.PdfStructure;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.DrawingColor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.xml.AttributeFilter;

public class PdfSaveOptions2 {

    private ImageResource encryption;
    private int xResolution;
    private int yResolution;
    private int imageDepth;
    private int textCompression = 3;
    private int imageCompression = 0;
    private int imageQuality = 95;
    private boolean optimizeResources;
    private int compliance = 0;
    private boolean fontSettings;
    private FontSettings fontSettings2 = new FontSettings();
    /**
     * Final and exposed only through getFontCache, so callers change its contents rather than
     * replace it.
     */
    private final IntPropertyCollection encryption2 = new IntPropertyCollection();
    private int encryptionAlgorithm = 2;
    private DrawingColor colorMode = DrawingColor.RGB_WHITE;
    private boolean embedFonts = false;
    /**
     * PdfPage consults this handler through handle to decide whether a rendering error is
     * swallowed or rethrown.
     */
    private PdfStructure linearized;
    /**
     * This default does not pass through setCacheSize, so 8 is kept here even though the setter
     * would store 0 for it.
     */
    private long fontCache = 8L;


    // Rejects option combinations that cannot be written together.
    public void validate() {
        // The PDF/A checks run before the password checks, so a PDF/A request with encryption
        // fails with the first message whatever the passwords are.
        if (isPdfACompliant()) {
            if (hasEncryption()) {
                throw new ArgumentException(
                        "You have requested both PDF/A compliance and PDF encryption but these options cannot be used together.");
            }

            if (textCompression == 2) {
                throw new ArgumentException(
                        "LZW text compression algorithm does not conforms with PDF/A standard.");
            }

            if (imageCompression == 4 || imageCompression == 5) {
                throw new ArgumentException(
                        "LZW image compression algorithms does not conforms with PDF/A standard.");
            }
        }

        if (encryption != null) {
            if (!AttributeFilter.isNullOrEmpty(encryption.getName())
                && !AttributeFilter.isNullOrEmpty(encryption.getPath())) {
                throw new ArgumentException(
                        "You have requested PDF encryption, but not specified either a user password or an owner password.");
            }

            // Identical values from getName and getPath are rejected.
            if (StringUtils.areEqual(encryption.getName(), encryption.getPath())) {
                throw new ArgumentException(
                        "The PDF user password and owner password cannot be the same. Please enter different passwords.");
            }
        }
    }

    public int getXResolution() {
        return xResolution;
    }

    public void setXResolution(int value) {
        xResolution = value;
    }

    public int getYResolution() {
        return yResolution;
    }

    public void setYResolution(int value) {
        yResolution = value;
    }

    public int getImageDepth() {
        return imageDepth;
    }

    public void setImageDepth(int value) {
        imageDepth = value;
    }

    public int getTextCompression() {
        return textCompression;
    }

    public void setTextCompression(int value) {
        textCompression = value;
    }

    public int getImageCompression() {
        return imageCompression;
    }

    public void setImageCompression(int value) {
        imageCompression = value;
    }

    public int getImageQuality() {
        return imageQuality;
    }

    public void setImageQuality(int value) {
        // Accepts 0 to 100 inclusive; -1 or 101 throws and leaves the old value in place.
        if (value < 0 || value > 100) {
            throw new ArgumentException("value");
        }

        imageQuality = value;
    }

    public boolean getOptimizeResources() {
        return optimizeResources;
    }

    public void setOptimizeResources(boolean value) {
        optimizeResources = value;
    }

    public int getCompliance() {
        return compliance;
    }

    public void setCompliance(int compliance) {
        this.compliance = compliance;
    }

    public FontSettings getFontSettings() {
        return fontSettings2;
    }

    public void setFontSettings(FontSettings fontSettings2) {
        this.fontSettings2 = fontSettings2;
    }

    public boolean isPdfACompliant() {
        // Only 1 and 2 count as PDF/A; the default 0 and every other value do not.
        switch (compliance) {
            case 1:
            case 2:
                return true;
            default:
                return false;
        }
    }

    public ImageResource getEncryption() {
        return encryption;
    }

    public void setEncryption(ImageResource encryption) {
        this.encryption = encryption;
    }

    /**
     * Checks only that an encryption object is set; its passwords are checked in validate.
     */
    boolean hasEncryption() {
        return encryption != null;
    }

    public DrawingColor getColorMode() {
        return colorMode;
    }

    public void setColorMode(DrawingColor colorMode) {
        this.colorMode = colorMode;
    }

    public boolean getEmbedFonts() {
        return embedFonts;
    }

    public void setEmbedFonts(boolean embedFonts) {
        this.embedFonts = embedFonts;
    }

    public boolean getLinearized() {
        return fontSettings;
    }

    public void setLinearized(boolean value) {
        fontSettings = value;
    }

    public IntPropertyCollection getFontCache() {
        return encryption2;
    }


    public int getEncryptionAlgorithm() {
        return encryptionAlgorithm;
    }

    public void setEncryptionAlgorithm(int encryptionAlgorithm) {
        this.encryptionAlgorithm = encryptionAlgorithm;
    }

    public PdfStructure getPdfStructure() {
        return linearized;
    }

    public void setPdfStructure(PdfStructure pdfStructure) {
        this.linearized = pdfStructure;
    }

    public long getCacheSize() {
        return fontCache;
    }

    public void setCacheSize(long fontCache) {
        this.fontCache = fontCache;
        // Values below 10 are stored as 0: setCacheSize(9) gives 0, while setCacheSize(10) keeps
        // 10.
        if (TypeHelper.compare(this.fontCache, 10) < 0) {
            this.fontCache = 0;
        }
    }
}
