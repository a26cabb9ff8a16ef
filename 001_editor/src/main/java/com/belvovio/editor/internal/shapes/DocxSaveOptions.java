package com.belvovio.editor.internal.shapes;

/**
 * Represents options for DOCX saving.
 * 
 */
public class DocxSaveOptions extends PaginatedSaveOptions
{
	/**
	 * Holds the headers and footers choice given to the constructor. False by default.
	 */
	boolean flag;
	/**
	 * Initializes a new instance of the DocxSaveOptions class.
	 */
	public DocxSaveOptions()
	{
		// Selects the DOCX save format, code 62.
		m_SaveFormat = 62;
		flag = false;
		printOptions = new ImageOrPrintOptions();
		printOptions.setImageType(6);
	}

	/**
	 * Initializes a new instance of the DocxSaveOptions class.
	 */
	public DocxSaveOptions(boolean isHeadersFooterShown)
	{
		m_SaveFormat = 62;
		flag = isHeadersFooterShown;
		printOptions = new ImageOrPrintOptions();
		printOptions.setImageType(6);
	}
	
	@Override void copyFrom(SaveOptions options)
    {
        super.copyFrom(options);
        // The flag is copied only from other DocxSaveOptions. Other option types leave it
        // unchanged.
        if (options instanceof DocxSaveOptions)
        {
            this.flag = ((DocxSaveOptions)options).flag;
        }
    }
}
