/*
 * Holds the settings for PDF output on top of the shared RenderingOptions, mostly as plain fields
 * with getters and setters. Only setJpegQuality checks its input when set. The encryption
 * passwords are checked later, when validate is called. getPdfaCompliant and isEncrypted are
 * worked out from other fields when called, so they always match the current compliance value and
 * encryption object.
 */
package com.belvovio.editor.internal.c.a.pd.internal.html.rendering.pdf;

import com.belvovio.editor.internal.c.a.pd.internal.html.rendering.RenderingOptions;
import com.belvovio.editor.internal.c.a.pd.internal.html.rendering.pdf.encryption.PdfEncryptionInfo;
import com.belvovio.editor.internal.c.a.pd.internal.l29p.l1u;
import com.belvovio.editor.internal.c.a.pd.internal.l47k.lI;
import com.belvovio.editor.internal.c.a.pd.internal.l66u.ld;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.l10l;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.lh;

/**
 * PDF output settings
 */
public class PdfRenderingOptions extends RenderingOptions {
    /**
     * Final and without a setter, so all callers share this one instance and change it through the
     * object that getFontException returns.
     */
    private final lj _fontException = new lj();
    private PdfEncryptionInfo _encryptionDetails;
    private int _expandedOutlineLevels;

    /**
     * Defaults when no setter is called: text compression 3, image compression 0, JPEG quality 95,
     * font embedding rule 2 and tab size 8.
     */
    private int _textCompression = 3;

    private int _imageCompression = 0;
    private int _jpegQuality = 95;

    private boolean _isShowHyperlinkRects;

    private int _compliance = 0;
    private lk _complianceOptions = new lk();

    private int _fontEmbeddingRule = 2;

    private ld _imageTransparentColor = ld.l0v().l12if();

    private boolean _applyImageTransparent = false;

    private long _tabSize = 8L;

    private lI _digitalSignatureDetails;


    /**
     * With no encryption object this returns at once. Otherwise it throws lh when both passwords
     * fail the l1u.lf test. If that passes, it throws lh when l10l.lb holds for the user and owner
     * password pair.
     */
    public void validate() {
        if (_encryptionDetails != null) {
            if (!l1u.lf(_encryptionDetails.getUserPassword()) && !l1u.lf(_encryptionDetails.getOwnerPassword())) {
                throw new lh("You have requested PDF encryption, but not specified either a user password or an owner password.");
            }
            if (l10l.lb(_encryptionDetails.getUserPassword(), _encryptionDetails.getOwnerPassword())) {
                throw new lh("The PDF user password and owner password cannot be the same. Please enter different passwords.");
            }
        }
    }

    public int getExpandedOutlineLevels() {
        return _expandedOutlineLevels;
    }

    public void setExpandedOutlineLevels(int value) {
        _expandedOutlineLevels = value;
    }

    public int getTextCompression() {
        return _textCompression;
    }

    public void setTextCompression(int value) {
        _textCompression = value;
    }

    public int getImageCompression() {
        return _imageCompression;
    }

    public void setImageCompression(int value) {
        _imageCompression = value;
    }

    public int getJpegQuality() {
        return _jpegQuality;
    }

    public void setJpegQuality(int value) {
        // Both ends are allowed: 0 and 100 are stored, while -1 or 101 throws lh and keeps the old
        // quality.
        if (value < 0 || value > 100) {
            throw new lh("value");
        }
        _jpegQuality = value;
    }

    public boolean isShowHyperlinkRects() {
        return _isShowHyperlinkRects;
    }

    public void setShowHyperlinkRects(boolean value) {
        _isShowHyperlinkRects = value;
    }

    public int getCompliance() {
        return _compliance;
    }

    public void setCompliance(int value) {
        this._compliance = value;
    }

    public lk getComplianceOptions() {
        // Returns the stored object itself. The setter stores whatever it is given, null included.
        return _complianceOptions;
    }

    public void setComplianceOptions(lk complianceOptions) {
        _complianceOptions = complianceOptions;
    }

    public boolean getPdfaCompliant() {
        // Only compliance values 1 and 2 count. For example, 0 (the default) or 3 gives false.
        return switch (this._compliance) {
            case 1, 2 -> true;
            default -> false;
        };

    }


    public PdfEncryptionInfo getEncryption() {
        return _encryptionDetails;
    }


    public void setEncryption(PdfEncryptionInfo value) {
        _encryptionDetails = value;
    }


    public boolean isEncrypted() {
        return _encryptionDetails != null;
    }


    public ld getImageTransparentColor() {
        return _imageTransparentColor;
    }

    public void setImageTransparentColor(ld value) {
        // The field is not replaced. The incoming value's lI is called with the stored color, and
        // a null value throws NullPointerException.
        value.lI(_imageTransparentColor);
    }


    public boolean getApplyImageTransparent() {
        return _applyImageTransparent;
    }


    public void setApplyImageTransparent(boolean value) {
        _applyImageTransparent = value;
    }


    public lI getDigitalSignatureDetails() {
        return _digitalSignatureDetails;
    }


    public void setDigitalSignatureDetails(lI value) {
        _digitalSignatureDetails = value;
    }


    public lj getFontException() {
        return _fontException;
    }

    public int getFontEmbeddingRule() {
        return _fontEmbeddingRule;
    }

    public void setFontEmbeddingRule(int fontEmbeddingRule) {
        this._fontEmbeddingRule = fontEmbeddingRule;
    }

    public long getTabSize() {
        return _tabSize;
    }

    public void setTabSize(long tabSize) {
        _tabSize = tabSize;
        if ((_tabSize & 0xffffffffL) < 0) {
            _tabSize = 0;
        }
    }
}
