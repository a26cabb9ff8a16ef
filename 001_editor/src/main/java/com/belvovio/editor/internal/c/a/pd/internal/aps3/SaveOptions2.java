/*
 * Collects the options for saving a document and converts them into the internal
 * DocumentSaveSettings. Callers set the page list, optimize mode, version number, text and image
 * compression, compliance and encryption through accessors. toInternal then copies the numeric
 * values, maps each enum to an integer code, converts encryption through
 * EncryptionOptions.toInternal and fills the remaining settings with fixed values. The compliance
 * and signature accessors are package-private.
 */
package com.belvovio.editor.internal.c.a.pd.internal.aps3;

import com.belvovio.editor.internal.c.a.pd.internal.licensing3.JpegOptions2;
import com.belvovio.editor.internal.c.a.pd.internal.licensing3.PageListProvider;
import com.belvovio.editor.internal.c.a.pd.internal.viewpref.DefaultSaveSettings;
import com.belvovio.editor.internal.c.a.pd.internal.viewpref.DocumentSaveSettings;

public class SaveOptions2 extends JpegOptions2 implements PageListProvider {
    /**
     * Stored by reference without copying, and null until set.
     */
    private int[] pageList;
    private int optimizeMode = 0;
    private int pdfVersion = 1;
    private TextCompression textCompression = TextCompression.Flate;
    private ImageCompression imageCompression = ImageCompression.Auto;
    private PdfCompliance compliance = PdfCompliance.Pdf15;
    private EncryptionOptions encryption;
    private SignatureOptions signature;

    /**
     * Raises the inherited JPEG quality to 95 before any caller can change it. toInternal later
     * passes on whatever quality is current at that time.
     */
    public SaveOptions2() {
        setJpegQualityLevel(95);
    }

    @Override
    public int[] getPageList() {
        return pageList;
    }

    @Override
    public void setPageList(int[] pageList) {
        this.pageList = pageList;
    }

    
    public int getOptimizeMode() {
        return optimizeMode;
    }

    public void setOptimizeMode(int value) {
        optimizeMode = value;
    }

    
    public int getPdfVersion() {
        return pdfVersion;
    }

    public void setPdfVersion(int pdfVersion) {
        this.pdfVersion = pdfVersion;
    }

    
    public TextCompression getTextCompression() {
        return textCompression;
    }

    public void setTextCompression(TextCompression textCompression) {
        this.textCompression = textCompression;
    }

    
    public ImageCompression getImageCompression() {
        return imageCompression;
    }

    public void setImageCompression(ImageCompression imageCompression) {
        this.imageCompression = imageCompression;
    }

    
    PdfCompliance getCompliance() {
        return compliance;
    }

    void setCompliance(PdfCompliance value) {
        compliance = value;
    }

    
    public EncryptionOptions getEncryption() {
        return encryption;
    }

    public void setEncryption(EncryptionOptions encryption) {
        this.encryption = encryption;
    }

    
    SignatureOptions getSignature() {
        return signature;
    }

    void setSignature(SignatureOptions value) {
        signature = value;
    }

    /**
     * Builds a new settings object on every call and copies values at that moment, so later
     * changes here do not reach a result already returned. With the defaults this yields optimize
     * mode 0, version 1, text code 3 (Flate), image code 0 (Auto), quality 95, compliance code 0
     * (Pdf15) and no encryption. The offset is always 0 and the result is always enabled.
     */
    DocumentSaveSettings toInternal() {
        DocumentSaveSettings pdfSaveOptions = new DocumentSaveSettings();
        pdfSaveOptions.setOptimizeMode(optimizeMode);
        pdfSaveOptions.setPdfVersion(pdfVersion);
        pdfSaveOptions.setTextCompression(mapTextCompression(textCompression));
        pdfSaveOptions.setImageCompression(mapImageCompression(imageCompression));
        pdfSaveOptions.setJpegQualityLevel(getJpegQualityLevel());
        pdfSaveOptions.setCompliance(mapCompliance(compliance));
        pdfSaveOptions.setDefaults(new DefaultSaveSettings());
        pdfSaveOptions.setEncryption(encryption == null ? null : encryption.toInternal());
        pdfSaveOptions.setOffset(0L);
        pdfSaveOptions.setEnabled(true);
        return pdfSaveOptions;
    }

    /**
     * The codes are None 0, Rle 1, Lzw 2 and Flate 3. A null value throws NullPointerException at
     * the switch, and an unlisted constant throws IllegalArgumentException; the two mappers below
     * follow the same pattern.
     */
    private static int mapTextCompression(TextCompression textCompression) {
        switch (textCompression) {
        case None:
            return 0;
        case Rle:
            return 1;
        case Lzw:
            return 2;
        case Flate:
            return 3;
        default:
            throw new IllegalArgumentException("Invalid value: PdfTextCompression");
        }
    }

    /**
     * Seven codes run from Auto 0 to Jpeg 6. Changing a case's return value changes the number the
     * internal settings receive.
     */
    private static int mapImageCompression(ImageCompression imageCompression) {
        switch (imageCompression) {
        case Auto:
            return 0;
        case None:
            return 1;
        case Rle:
            return 2;
        case Flate:
            return 3;
        case LzwBaselinePredictor:
            return 4;
        case LzwOptimizedPredictor:
            return 5;
        case Jpeg:
            return 6;
        default:
            throw new IllegalArgumentException("Invalid value: PdfImageCompression");
        }
    }

    private static int mapCompliance(PdfCompliance compliance) {
        switch (compliance) {
        case Pdf15:
            return 0;
        case PdfA1a:
            return 1;
        case PdfA1b:
            return 2;
        default:
            throw new IllegalArgumentException("Invalid value: PdfCompliance");
        }
    }
}
