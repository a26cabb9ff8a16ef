package com.belvovio.editor.internal.c.a.pd;

import com.belvovio.editor.internal.c.a.pd.internal.objects.EngineImageRef;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfDictionary;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.FormatException;
import com.belvovio.editor.internal.c.a.pd.internal.document.DoubleUtil;
import com.belvovio.editor.internal.c.a.pd.operators.ShowText;

/**
 Represents a field with a PMD dictionary. Just a text field with PMD properties necessary for a future barcode generation.
 Represents only a value of the barcode data without a specific representation (graphical barcode image).
*/
public final class BarcodeField extends TextBoxField
{
	
	/**
	 * Every getter calls this first. A missing engine dictionary or missing PMD entry throws
	 * FormatException.
	 */
	private void checkPmdEntry()
	{
		if (getEngineDict() == null || !getEngineDict().containsKey("PMD"))
			throw new FormatException("Barcode field doesn't contain PMD entry.");
	}
	
	private PdfDictionary getPmdDict()
	{
		// Relies on the PMD entry being a dictionary.
		return getEngineDict().get("PMD").asDictionary();
	}
	
	/**
	 Represents the resolution radio of barcode image in unit per inch.
	*/
	public int getResolution()
	{
		checkPmdEntry();
		// Defaults to 300 when Resolution is absent.
		return DoubleUtil.getInt(getPmdDict(), "Resolution", 300);
	}
	
	/**
	 Represents the caption for barcode image representation.
	*/
	public String getCaption()
	{
		checkPmdEntry();
		return DoubleUtil.getString(getPmdDict(), "Caption");
	}
	
	/**
	 Represents the value of barcode symbology.
	*/
	public int getSymbology()
	{
		checkPmdEntry();
		return BarcodeType.parseType(DoubleUtil.getNameValue(getPmdDict(), "Symbology"));
	}
	
	/**
	 Represents a width ratio of the thinnest bar, in units (possibly fractional).
	*/
	public int getXSymWidth()
	{
		checkPmdEntry();
		return DoubleUtil.getInt(getPmdDict(), "XSymWidth", 0);
	}
	
	/**
	 Represents a width ratio of the height, in units (possibly fractional).
	*/
	public int getXSymHeight()
	{
		checkPmdEntry();
		// Height falls back to the width, which itself defaults to 0. So with neither key present
		// both are 0.
		return DoubleUtil.getInt(getPmdDict(), "XSymHeight", getXSymWidth());
	}
	
	/**
	 Represents a value of error correction code applied to the barcode image data.
	*/
	public int getECC()
	{
		checkPmdEntry();
		return DoubleUtil.getInt(getPmdDict(), "ECC", 0);
	}
	
	/*internal*/ BarcodeField(EngineImageRef object, IDocument doc)
	{
		super(object, doc);
	}
	
	/**
	 Initializes a new instance of the BarcodeField class.
	*/
	public BarcodeField(Page page, Rectangle rect)
    {
        super(page, rect);
    }
	
	/**
	 Initializes a new instance of the BarcodeField class.
	*/
	public BarcodeField(IDocument doc, Rectangle rect)
    {
        super(doc, rect);
    }
	
	@Override
	void updateAppearance(Annotation annotation)
    {
        super.updateAppearance(annotation);
        // With a value, ShowText operators are stripped from the normal appearance and the value's
        // own appearance is applied instead. With a null value the base appearance stays
        // untouched.
        if (getValue() != null)
        {
            XForm form = annotation.getAppearance().get_Item("N");
            OperatorSelector sel = new OperatorSelector(new ShowText());
            form.getContents().accept(sel);
            form.getContents().delete(sel.getSelected());
            (new ValueAppearanceBuilder(getValue())).apply(form);
        }
    }
}
