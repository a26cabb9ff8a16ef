package com.belvovio.editor.internal.c.a.pd.facades;

import com.belvovio.editor.internal.c.a.pd.IDocument;
import com.belvovio.editor.internal.c.a.pd.PdfFormat;
import com.belvovio.editor.internal.c.a.pd.SaveOptions;

import java.io.InputStream;
import java.io.OutputStream;

/** 
 <p>Add page stamping to the existing PDF file</p>
*/
public interface IPdfFileStamp
{
	/** 
	 <p>If true then keep the original security</p>
	*/
	boolean getKeepSecurity();

	/** 
	 <p>If true then keep the original security</p>
	*/
	void setKeepSecurity(boolean value);
	
	/** 
	 <p>Input file name</p>
	*/
	String getInputFile();

	/** 
	 <p>Input file name</p>
	*/
	void setInputFile(String value);
	
	/** 
	 <p>Get/set input stream</p>
	*/
	InputStream getInputStream();

	/** 
	 <p>Get/set input stream</p>
	*/
	void setInputStream(InputStream value);

	/** 
	 <p>Output file name</p>
	*/
	String getOutputFile();

	/** 
	 <p>Output file name</p>
	*/
	void setOutputFile(String value);
	
	/** 
	 <p>Get/set output stream</p>
	*/
	OutputStream getOutputStream();

	/** 
	 <p>Get/set output stream</p>
	*/
	void setOutputStream(OutputStream value);

	/** 
	 <p>Number rotation</p>
	*/
	float getPageNumberRotation();

	/** 
	 <p>Number rotation</p>
	*/
	void setPageNumberRotation(float value);
	
	/** 
	 <p>Converting into another format</p>
	*/
	void setConvertTo(PdfFormat value);

	/** 
	 <p>Get a height of page</p>
	*/
	float getPageHeight();
	
	/** 
	 <p>Get a width of page</p>
	*/
	float getPageWidth();

	/** 
	 <p>Starting page number</p>
	*/
	int getStartingNumber();

	/** 
	 <p>Starting page number</p>
	*/
	void setStartingNumber(int value);
	
	/** 
	 <p>Close a file</p>
	*/
	void close();
	
	/** 
	 <p>Close a file</p>
	*/
	@Deprecated
	void dispose();
	
	/** 
	 <p>Add a stamp to the page</p>
	 @param stamp Stamp object
	*/
	void addStamp(Stamp stamp);
	
	/** 
	 <p>Add a page number to PDF file</p>
	 @param numberFormat The format of value with one formatted argument {0}. Example: "Page {0} of 120"
	*/
	void addPageNumber(String numberFormat);

	/** 
	 <p>Add a formatted page number to PDF file</p>
	 @param numberFormat The formatted text of value with one formatted argument {0}. Example: "Page {0} of 120"
	*/
	void addPageNumber(FormattedText numberFormat);

	/** 
	 <p>Add a page number to PDF file.</p>
	 @param numberFormat Number format
	 @param position Page number position
	 @param margin Margin of number
	 @param rotation Rotation
	 @param width Width
	 @param height Height
	*/
	void addPageNumber(String numberFormat, int position, float margin, float rotation, float width, float height);
	
	/** 
	 <p>Add a page number to PDF file.</p>
	 @param numberFormat Number format
	 @param width Width
	 @param height Height
	*/
	void addPageNumber(String numberFormat, float width, float height);

	/** 
	 <p>Add a page number to PDF file.</p>
	 @param numberFormat Number format
	 @param position Page number position
	 @param margin Margin of number
	 @param rotation Rotation
	 @param width Width
	 @param height Height
	*/
	void addPageNumber(FormattedText numberFormat, int position, float margin, float rotation, float width, float height);

	/** 
	 <p>Add a page number to PDF file.</p>
	 @param numberFormat Number format
	 @param width Width
	 @param height Height
	*/
	void addPageNumber(FormattedText numberFormat, float width, float height);
		
	/** 
	 <p>Add a header to the pages of document</p>
	 @param text Text of header
	 @param height Height of header
	*/
	void addHeader(FormattedText text, float height);
	
	/** 
	 <p>Add a header to the pages of document</p>
	 @param text Text of header
	 @param height Height of header
	 @param preferredWidth Header width
	 @param alignment Horizontal alignment of header
	*/
	void addHeader(FormattedText text, float height, float preferredWidth, float alignment);

	/** 
	 <p>Add a header to the pages of document</p>
	 @param text Text of header
	 @param height Height of header
	*/
	void addHeader(String text, float height);

	/** 
	 <p>Add a header to the pages of document</p>
	 @param text Text of header
	 @param height Height of header
	 @param preferredWidth Header width
	 @param alignment Horizontal alignment of header
	*/
	void addHeader(String text, float height, float preferredWidth, float alignment);

	/** 
	 <p>Add a header to the pages of document</p>
	 @param header Header
	 @param height Height of header
	*/
	void addHeader(InputStream header, float height);

	/** 
	 <p>Add a header to the pages of document</p>
	 @param header Header
	 @param height Height of header
	 @param preferredWidth Header width
	 @param alignment Horizontal alignment of header
	*/
	void addHeader(InputStream header, float height, float preferredWidth, float alignment);

	/** 
	 <p>Add a footer to the pages of document</p>
	 @param text Text of footer
	 @param height Height of footer
	*/
	void addFooter(FormattedText text, float height);

	/** 
	 <p>Add a footer to the pages of document</p>
	 @param text Text of footer
	 @param height Height of footer
	 @param preferredWidth Footer width
	 @param alignment Horizontal alignment of footer
	*/
	void addFooter(FormattedText text, float height, float preferredWidth, float alignment);

	/** 
	 <p>Add a footer to the pages of document</p>
	 @param text Text of footer
	 @param height Height of footer
	*/
	void addFooter(String text, float height);

	/** 
	 <p>Add a footer to the pages of document</p>
	 @param text Text of footer
	 @param height Height of footer
	 @param preferredWidth Footer width
	 @param alignment Horizontal alignment of footer
	*/
	void addFooter(String text, float height, float preferredWidth, float alignment);

	/** 
	 <p>Add a footer to the pages of document</p>
	 @param footer Footer
	 @param height Height of footer
	*/
	void addFooter(InputStream footer, float height);

	/** 
	 <p>Add a footer to the pages of document</p>
	 @param footer Footer
	 @param height Height of footer
	 @param preferredWidth Footer width
	 @param alignment Horizontal alignment of footer
	*/
	void addFooter(InputStream footer, float height, float preferredWidth, float alignment);	
		
	/** 
	 <p>Add a page number to PDF file</p>
	 @param numberFormat The format of value with one formatted argument {0}. Example: "Page {0} of 120"
	 @param position Page number position
	*/
	void addPageNumber(String numberFormat, int position);

	/** 
	 <p>Add a formatted page number to PDF file</p>
	 @param numberFormat The formatted text of value with one formatted argument {0}
	 @param position Page number position
	*/
	void addPageNumber(FormattedText numberFormat, int position);

	/** 
	 <p>Stamped document</p>
	*/
	IDocument getDocument();
	
	/** 
	 <p>Specifies the method to use when opening the file</p>
	*/
	int getContentDisposition();

	/** 
	 <p>Specifies the method to use when opening the file</p>
	*/
	void setContentDisposition(int value);

	/** 
	 <p>Gets the save options.</p>
	 @return The save options.
	*/
	SaveOptions getSaveOptions();

	/** 
	 <p>Sets the save options.</p>
	 @param value The save options.
	*/
	void setSaveOptions(SaveOptions value);

	/** 
	 <p>Gets attachment name</p>
	*/
	String getAttachmentName();

	/** 
	 <p>Sets attachment name</p>
	*/
	void setAttachmentName(String value);


	/** 
	 <p>Constant for bottom middle position.</p>
	*/
static final int POS_BOTTOM_MIDDLE = 0;
	/** 
	 <p>Constant for bottom right position.</p>
	*/
static final int POS_BOTTOM_RIGHT = 1;
	/** 
	 <p>Constant for upper right position.</p>
	*/
static final int POS_UPPER_RIGHT = 2;
	/** 
	 <p>Constant for sides right position.</p>
	*/
static final int POS_SIDES_RIGHT = 3;
	/** 
	 <p>Constant for upper middle position.</p>
	*/
static final int POS_UPPER_MIDDLE = 4;
	/** 
	 <p>Constant for bottom left position.</p>
	*/
static final int POS_BOTTOM_LEFT = 5;
	/** 
	 <p>Constant for sides left position.</p>
	*/
static final int POS_SIDES_LEFT = 6;
	/** 
	 <p>Constant for upper left position.</p>
	*/
static final int POS_UPPER_LEFT = 7;

}
