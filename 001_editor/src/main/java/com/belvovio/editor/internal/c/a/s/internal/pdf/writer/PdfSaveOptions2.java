package com.belvovio.editor.internal.c.a.s.internal.pdf.writer;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.s.internal.cache.ShapeEntry;
import com.belvovio.editor.internal.c.a.s.internal.cache.ShapeKey;
import com.belvovio.editor.internal.c.a.s.internal.collections.LruCache;
import com.belvovio.editor.internal.core.api.presentation.internal.color.Color2;
import com.belvovio.editor.internal.c.a.s.internal.digitalsignature.SignatureInfo;
import com.belvovio.editor.internal.c.a.s.internal.pdfsecurity.EncryptionOptions;
import com.belvovio.editor.internal.c.a.s.internal.metrics.ArgumentGuard;
import com.belvovio.editor.internal.c.a.s.internal.codecexceptions.ExceptionFilter;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 * Represents PDF export configuration.
 */
public class PdfSaveOptions2 {

    private int imageWidth;

    private int imageHeight;

    private int imageDepth;

    private int compressionLevel;

    private int textCompression;

    private boolean useCompression;

    private int jpegQuality;

    private boolean linearized;

    private int pdfVersion;

    /**
     * Its value is read by shouldForward in the operation forwarder, where 1 drops invisible
     * stroke-only frames.
     */
    private IntHandle fontOptions;

    private boolean encryptionEnabled;

    private EncryptionOptions encryptionInfo;

    private boolean passwordRequired;

    private boolean pdfACompliant;

    private SignatureInfo securityHandler;

    /**
     * Return an options related to image (down scaling, compression, etc.).
     */
    private NamedIntTable imageOptions;

    private int streamLength;

    /**
     * Specifies the color space used while PDF export of the document.
     */
    private Color2 colorSpace;

    private boolean hasPassword;

    /**
     * Specifies a callback which is called for exceptions during page rendering.
     */
    private ExceptionFilter progressCallback;

    /**
     * Gets the font cache size limit.
     */
    private long bufferSize;

    /**
     * Gets the font cache.
     */
    private LruCache<ShapeKey, ShapeEntry> fontCache;

    /**
     * Initializes a new instance of the PdfSaveOptions class.
     */
    public PdfSaveOptions2() {
        // pdfVersion defaults to 0, so isPdfACompliant and isCompressed both return false by
        // default.
        this.compressionLevel = (int) 3;
        this.textCompression = (int) 0;
        this.useCompression = true;
        this.jpegQuality = (int) 95;
        this.pdfVersion = (int) 0;
        // isPdfACompliant does not read this field; it derives its answer from pdfVersion.
        this.pdfACompliant = true;
        this.encryptionEnabled = false;
        this.fontOptions = new IntHandle();
        this.imageOptions = new NamedIntTable();
        this.streamLength = 2;
        this.colorSpace = Color2.DEFAULT;
        this.hasPassword = false;
        // This is the value returned by getFontCacheSize.
        this.bufferSize = (long) 8L;
    }

    /**
     * Validates options to ensure that no conflicts.
     */
    public final void validate() {
        // Checks run in order and the first conflict throws: first PDF/A against encryption and
        // compression, then the passwords.
        if (this.isPdfACompliant()) {
            if (this.hasEncryption()) {
                throw new ArgumentException(
                        "You have requested both PDF/A compliance and PDF encryption but these options cannot be used together.");
            }

            // In PDF/A mode, compressionLevel 2 is rejected, and so are textCompression 3 and 4.
            if (this.getCompressionLevel() == 2) {
                throw new ArgumentException(
                        "LZW text compression algorithm does not conforms with PDF/A standard.");
            }

            if (this.getTextCompression() == 3 || this.getTextCompression() == 4) {
                throw new ArgumentException(
                        "LZW image compression algorithms does not conforms with PDF/A standard.");
            }

        }

        // At least one password must have a value according to ArgumentGuard.isNotEmpty, and the two
        // passwords must differ.
        if (this.encryptionInfo != null) {
            if (!ArgumentGuard
                    .isNotEmpty(this.encryptionInfo.getUserPassword())
                    && !ArgumentGuard
                    .isNotEmpty(this.encryptionInfo.getOwnerPassword())) {
                throw new ArgumentException(
                        "You have requested PDF encryption, but not specified either a user password or an owner password.");
            }

            // Both passwords missing has already thrown above, so this comparison runs with at
            // least one of them set.
            if (StringHelper.areEqual(
                    this.encryptionInfo.getUserPassword(), this.encryptionInfo.getOwnerPassword())) {
                throw new ArgumentException(
                        "The PDF user password and owner password cannot be the same. Please enter different passwords.");
            }

        }

    }

    /**
     * Gets a value indicating whether [is compressed].
     */
    public final boolean isCompressed() {
        // Compression follows pdfVersion. For example, version 4 is PDF/A but not compressed, and
        // version 9 is compressed but not PDF/A.
        switch (this.pdfVersion) {
            case 3:
            case 5:
            case 7:
            case 9:
            case 10:
                return true;

            default:
                return false;
        }
    }

    /**
     * Gets the width of the image.
     */
    public final int getImageWidth() {
        return this.imageWidth;
    }

    /**
     * Gets the height of the image.
     */
    public final int getImageHeight() {
        return this.imageHeight;
    }

    /**
     * Gets the depth of the image.
     */
    public final int getImageDepth() {
        return this.imageDepth;
    }

    /**
     * Compression level (for streams other then images).
     * The default value is 3.
     */
    public final int getCompressionLevel() {
        return this.compressionLevel;
    }

    public final void setCompressionLevel(int value) {
        this.compressionLevel = value;
    }

    /**
     * Image compression algorithm.
     * The default value is 0.
     */
    public final int getTextCompression() {
        return this.textCompression;
    }

    /**
     * Specifies whether compression should be used.
     * The default value is true
     */
    public final boolean isUseCompression() {
        return this.useCompression;
    }

    public final void setUseCompression(boolean value) {
        this.useCompression = value;
    }

    /**
     * JPEG quality. Values must be between 0 and 100.
     * The default value is 95.
     */
    public final int getJpegQuality() {
        return this.jpegQuality;
    }

    public final void setJpegQuality(int value) {
        // The range 0 to 100 is inclusive. A value outside it throws and the previous quality is
        // kept.
        if (value >= (int) 0 && value <= (int) 100) {
            this.jpegQuality = value;
        } else {
            throw new ArgumentException("value");
        }

    }

    /**
     * Indicates whether the generated PDF file is linearized or not. By
     * default <c>false</c>.
     */
    public final boolean isLinearized() {
        return this.linearized;
    }

    /**
     * Gets the version of PDF generated.
     */
    public final int getPdfVersion() {
        return this.pdfVersion;
    }

    public final void setPdfVersion(int value) {
        this.pdfVersion = value;
    }

    public final IntHandle getFontOptions() {
        return this.fontOptions;
    }

    /**
     * Gets a value indicating whether these options specify
     * pdf standard compliant document generation.
     */
    public final boolean isPdfACompliant() {
        // PDF/A compliance is derived only from pdfVersion: 3 to 8 and 10.
        switch (this.pdfVersion) {
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 10:
                return true;

            default:
                return false;
        }
    }

    /**
     * Gets the encryption specification for this PDF document.
     */
    public final EncryptionOptions getEncryption() {
        return this.encryptionInfo;
    }

    public final void setEncryption(EncryptionOptions value) {
        this.encryptionInfo = value;
    }

    /**
     * This is true whenever an EncryptionOptions object is set, even one without passwords.
     * validate is where the passwords are checked.
     */
    public final boolean hasEncryption() {
        return this.encryptionInfo != null;
    }

    /**
     * Specifies the color space used while PDF export of the document.
     */
    public final Color2 getColorSpace() {
        return this.colorSpace;
    }

    public final void setColorSpace(Color2 value) {
        this.colorSpace = value;
    }

    public final boolean getStreamLength() {
        return this.hasPassword;
    }

    public final void setHasPassword(boolean value) {
        this.hasPassword = value;
    }

    /**
     * Gets the security handler.
     */
    public final SignatureInfo getSecurityHandler() {
        return this.securityHandler;
    }

    /**
     * Gets a value indicating whether the pdf has password.
     */
    public final boolean isHasPassword() {
        return this.passwordRequired;
    }

    /**
     * Return an options related to image (down scaling, compression, etc.).
     */
    public final NamedIntTable getImageOptions() {
        return this.imageOptions;
    }

    /**
     * The default value is 2.
     */
    public final int getBufferSize() {
        return this.streamLength;
    }

    public final void setStreamLength(int value) {
        this.streamLength = value;
    }

    /**
     * Specifies a callback which is called for exceptions during page rendering.
     */
    public final ExceptionFilter getProgressCallback() {
        return this.progressCallback;
    }

    public final void setProgressCallback(ExceptionFilter value) {
        this.progressCallback = value;
    }

    /**
     * Gets the font cache size limit.
     */
    public final long getFontCacheSize() {
        return this.bufferSize;
    }

    /**
     * Gets the font cache.
     */
    public final LruCache<ShapeKey, ShapeEntry> getFontCache() {
        // This is null unless setFontCache is called, and tryGetRasterImage then always reports a
        // miss.
        return this.fontCache;
    }

    public final void setFontCache(LruCache<ShapeKey, ShapeEntry> value) {
        this.fontCache = value;
    }
}
