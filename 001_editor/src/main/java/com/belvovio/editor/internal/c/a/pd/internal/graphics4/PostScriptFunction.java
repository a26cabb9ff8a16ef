/*
 * Defines a PDF function of type 4, whose body is a PostScript calculator string. writeTo wraps
 * the string in braces and passes it to writeContent before the base class writes the object, so
 * setPostScriptCode must run before writing.
 */
package com.belvovio.editor.internal.c.a.pd.internal.graphics4;

import com.belvovio.editor.internal.c.a.pd.internal.htmlpdf.DocumentContext;
import com.belvovio.editor.internal.c.a.pd.internal.htmlpdf.PdfWriter;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

public class PostScriptFunction extends FunctionBase
{
    private String postScriptCode;


    public PostScriptFunction(DocumentContext pdf, int sourceCount, int targetCount, float[] domain, float[] range)
    {
        super(pdf, sourceCount, targetCount, domain, range);
        // The default code takes two inputs, keeps the larger absolute value, doubles it and
        // appends two zeros, so (0.2, -0.3) gives 0.6 0 0.
        postScriptCode = " abs exch abs 2 copy lt { exch } if pop 2 mul 0 0 ";
    }


    public String getPostScriptCode()
    {
        return postScriptCode;
    }

    public void setPostScriptCode(String value)
    {
        postScriptCode = value;
    }


    @Override
    public void writeTo(PdfWriter pdfWriter)
    {
    	writeContent(
		        StringUtil.concat(
		        		new String[] {
		        				"{ ",
		        				postScriptCode,
		        				" }"}));
        super.writeTo(pdfWriter);
    }


    @Override
    protected int getFunctionType()
    {
        return 4;
    }
}
