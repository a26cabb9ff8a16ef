/*
 * Holds the options for writing a PDF, with defaults set on the fields and validate checking that
 * they fit together before a save. Most setters store their value as given; setImageQuality
 * rejects values outside a range and setMinimumSize rounds small values down to zero. PDF/A
 * compliance, compression choices and encryption are tied together only through validate.
 */
package com.belvovio.editor.internal.pdf.writer;

import com.belvovio.editor.internal.c.a.i.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.Color2;
import com.belvovio.editor.internal.c.a.i.internal.scene.ColorProfile;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.binary.StreamUtil2;

public class PdfSaveOptions2 {
	private EncryptionSettings encryption;
	private int pageSize;
	private int pageOrientation;
	private int pageMargin;
	private int textCompression = 3;
	private int imageCompression = 0;
	private int imageQuality = 95;
	private boolean fastWebView;
	private int pdfaCompliance = 0;
	private boolean optimized;
	private PdfGraphicsState contentState = new PdfGraphicsState();
	/**
	 * Final, so getFontSettings always returns this same instance and callers change its settings
	 * in place.
	 */
	private final PdfPathPainter fontSettings = new PdfPathPainter();
	private int version = 2;
	private Color2 colorSpace = Color2.DEVICE_RGB;
	private boolean stripMetadata = false;
	private ColorProfile colorProfile;
	private long minimumSize = 8;

	/**
	 Perform checking for parameters integrity
	 */
	public void validate() {
		// Checks stop at the first failing rule with an ArgumentException; the PDF/A rules run
		// before the encryption rules.
		if (this.isPdfaEnabled()) {
			if (this.hasEncryption()) {
				throw new ArgumentException("You have requested both PDF/A compliance and PDF encryption but these options cannot be used together.");
			}
			if (this.textCompression == 2) {
				throw new ArgumentException("LZW text compression algorithm does not conforms with PDF/A standard.");
			}
			if (this.imageCompression == 4 || this.imageCompression == 5) {
				throw new ArgumentException("LZW image compression algorithms does not conforms with PDF/A standard.");
			}
		}
		if (this.encryption != null) {
			if(!StreamUtil2.isNullOrEmpty(this.encryption.getOwnerPassword()) && !StreamUtil2.isNullOrEmpty(this.encryption.getUserPassword()))
				throw new ArgumentException("You have requested PDF encryption, but not specified either a user password or an owner password.");
			// Passwords that compare equal are rejected.
			if (StringHelper.areEqual(this.encryption.getOwnerPassword(), this.encryption.getUserPassword())) {
				throw new ArgumentException(
						"The PDF user password and owner password cannot be the same. Please enter different passwords.");
			}
		}
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public int getPageOrientation() {
		return pageOrientation;
	}

	public void setPageOrientation(int pageOrientation) {
		this.pageOrientation = pageOrientation;
	}

	public int getPageMargin() {
		return pageMargin;
	}

	public void setPageMargin(int pageMargin) {
		this.pageMargin = pageMargin;
	}


	public int getTextCompression() {
		return textCompression;
	}

	public void setTextCompression(int textCompression) {
		this.textCompression = textCompression;
	}

	public int getImageCompression() {
		return imageCompression;
	}

	public void setImageCompression(int imageCompression) {
		this.imageCompression = imageCompression;
	}

	public int getImageQuality() {
		return imageQuality;
	}

	public void setImageQuality(int value) {
		// Accepts 0 to 100 inclusive; anything else throws and leaves the old quality in place.
		if (value < 0 || value > 100) {
			throw new ArgumentException("value");
		}
		this.imageQuality = value;
	}

	public boolean isFastWebView() {
		return fastWebView;
	}

	public void setFastWebView(boolean fastWebView) {
		this.fastWebView = fastWebView;
	}

	public int getPdfaCompliance() {
		return pdfaCompliance;
	}

	public void setPdfaCompliance(int pdfaCompliance) {
		this.pdfaCompliance = pdfaCompliance;
	}

	public PdfGraphicsState getContentState() {
		return this.contentState;
	}

	public void setContentState(PdfGraphicsState contentState) {
		this.contentState = contentState;
	}

	public boolean isPdfaEnabled() {
		// Only compliance values 1 and 2 count as PDF/A; 0 and any other value leave it off.
		switch (this.pdfaCompliance) {
			case 1:
			case 2:
				return true;
		}
		return false;
	}

	public EncryptionSettings getEncryption() {
		return encryption;
	}

	public void setEncryption(EncryptionSettings encryption) {
		this.encryption = encryption;
	}

	/**
	 Returns true if encryption is enabled.
	 */
	boolean hasEncryption() {
		return this.encryption != null;
	}

	public Color2 getColorSpace() {
		return colorSpace;
	}

	public void setColorSpace(Color2 colorSpace) {
		this.colorSpace = colorSpace;
	}

	public boolean isStripMetadata() {
		return this.stripMetadata;
	}

	public void setStripMetadata(boolean stripMetadata) {
		this.stripMetadata = stripMetadata;
	}

	public boolean isOptimized() {
		return optimized;
	}

	public void setOptimized(boolean optimized) {
		this.optimized = optimized;
	}

	public PdfPathPainter getFontSettings() {
		return this.fontSettings;
	}

	public int getVersion() {
		return version;
	}

	public void setVersion(int version) {
		this.version = version;
	}

	public ColorProfile getColorProfile() {
		return colorProfile;
	}

	public void setColorProfile(ColorProfile profile) {
		this.colorProfile = profile;
	}

	public long getMinimumSize() {
		return minimumSize;
	}

	public void setMinimumSize(long value) {
		minimumSize = value;
		// Values below 10 are stored as 0: setting 9 stores 0, while 10 stores 10.
		if (TypeHelper.compare(minimumSize, 10) < 0) {
			minimumSize = 0;
		}
	}
}
