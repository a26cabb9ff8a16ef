package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;
import com.belvovio.editor.internal.globalization.MathHelper;

/** 
 Rendering options.
*/
class RenderOptions implements IGenericCloneable, Cloneable
{
    public boolean optionFlag = false;
    public float maxValue = (float)3e6;
    public IWarningCallback warningCallback;
    public byte defaultDpiIndex = (byte)85;
    /** 
     Default is 96.
    */
    public float dpi = 96f;
    /** 
     Default is false.
    */
    public boolean embedFonts = false;
    /** 
     Default is false.
    */
    public boolean compressImages = false;
    public int pointsPerInch = 72;
    public boolean useCache = true;
    /** 
     Default is true.
    */
    public boolean preserveLinks = true;
    /** 
     Default is true.
    */
    public boolean antiAlias = true;
    /** 
     Pdf export options. Default is null.
    */
    public IPdfOptions pdfOptions = null;
    public boolean renderFlag;
    
    /** 
     gets true, if the  RenderOptions PdfOptions is set.
    
     @return boolean value.
    */
    public final boolean hasPdfOptions()
    {
        return this.pdfOptions != null;
    }
    
    /** 
     Creates a copy of these options.
    
     @return The copy.
    */
    public final RenderOptions copy()
    {
        return (RenderOptions) cloneObject();
    }
    
    /** 
     Converts value from size to int.
    
     @param size Size value.
     @return Converted to int value.
    */
    public static int toPoints(Size2 size)
    {
        // Takes the larger of width / 10 and height / 10, but never less than 96, then converts it
        // to int. For example, 2000 x 1500 gives 200, and 500 x 400 gives 96.
        return com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.toInt(Float.valueOf(MathHelper.max(MathHelper.max(size.getWidth() / 10.0F, size.getHeight() /
                10.0F), 96.0F)), 13);
    }
    
    protected Object cloneObject()
    {
        try
        {
            // Object.clone is shallow, so the copy shares warningCallback and pdfOptions with the
            // original.
            return (RenderOptions)super.clone();
        }
        catch (CloneNotSupportedException e)
        {
            // The class implements Cloneable, so this is not expected; it is rethrown unchecked so
            // callers need no throws clause.
            throw new IllegalStateException(e);
        }
    }
    
    @Override
    public Object cloneT()
    {
        // Same result as copy().
        return copy();
    }
}
