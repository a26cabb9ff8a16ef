package com.belvovio.editor.internal.c.a.pd.internal.imaging.imageoptions;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.ImageOptionsBase;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.SizeF;
import com.belvovio.editor.internal.c.a.i.fileformats.pdf.PdfCoreOptions;
import com.belvovio.editor.internal.c.a.i.fileformats.pdf.PdfDocumentInfo;
import com.belvovio.editor.internal.c.a.pd.internal.colormanagement.ColorProfile;

/**
 * Pdf format options
 */
public class PdfOptions extends ImageOptionsBase
{
	/**
	 * Gets information about PDF document to be saved.
	 */
	public PdfDocumentInfo getPdfDocumentInfo()
	{
		// Returns the held instance itself, so changes made through it reach these options.
		return this.pdfDocumentInfo;
	}

	public void setPdfDocumentInfo(PdfDocumentInfo value)
	{
		this.pdfDocumentInfo = value;
	}

	private PdfDocumentInfo pdfDocumentInfo = new PdfDocumentInfo();

	/**
	 * Gets core options for PDF document saving.
	 */
    public PdfCoreOptions getPdfCoreOptions()
	{
	    return this.pdfCoreOptions;
	}

	public void setPdfCoreOptions(PdfCoreOptions value)
	{
	    this.pdfCoreOptions = value;
	}

	/**
	 * Stays null until setPdfCoreOptions is called; no default is created.
	 */
	private PdfCoreOptions pdfCoreOptions;

	/**
	 * Gets or sets the PDF page size to draw image on.
	 */
	public final SizeF getPageSize()
	{
	    // Each call returns a new SizeF from Clone(), so editing the result leaves these options
	    // unchanged.
	    return this.pageSize.Clone();
	}

	public final void setPageSize(SizeF value)
	{
	    // The field is final, so the setter writes into the held instance instead of replacing it.
	    // A null value throws NullPointerException.
	    value.CloneTo(this.pageSize);
	}

	private final SizeF pageSize = new SizeF();
    private ColorProfile colorProfile;

    public ColorProfile getColorProfile() {
        return colorProfile;
    }

    public void setColorProfile(ColorProfile colorProfile) {
        this.colorProfile = colorProfile;
    }

	/**
	 * Initializes a new instance of the {@link PdfOptions} class.
	 */
	public PdfOptions()
	{
	}

	/**
	 * Initializes a new instance of the {@link PdfOptions} class from another instance.
	 *
	 * @param source The source.
	 */
	protected PdfOptions(PdfOptions source)
	{
		super(source);
		// These are reference copies. The clone and the source share the same profile, core
		// options and document info objects.
		this.colorProfile = source.colorProfile;
		this.pdfCoreOptions = source.pdfCoreOptions;
		this.pdfDocumentInfo = source.pdfDocumentInfo;
	}

	@Override
    protected Object memberwiseClone()
	{
		return new com.belvovio.editor.internal.c.a.pd.internal.imaging.imageoptions.PdfOptions(this);
	}
}
