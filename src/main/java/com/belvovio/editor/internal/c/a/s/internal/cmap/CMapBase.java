/*
 * Base for character maps that collect code-to-destination entries: subclasses store single
 * entries through addMapping, and addMappingRange expands a source range into one addMapping call
 * per code. Source codes are read as big-endian unsigned integers. Each code in the range is
 * written back into a copy of the first source bytes before being wrapped as a PdfString. The
 * destination's type decides each entry: an array gives one element per code, a number gives
 * consecutive numbers, and a string gives strings whose last byte steps up.
 */
package com.belvovio.editor.internal.c.a.s.internal.cmap;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.s.internal.pdfobject.PdfArray2;
import com.belvovio.editor.internal.c.a.s.internal.pdfobject.PdfNull;
import com.belvovio.editor.internal.c.a.s.internal.pdfobject.PdfNumber;
import com.belvovio.editor.internal.c.a.s.internal.pdfobject.PdfString;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public abstract class CMapBase 
{
    private String name;
    public void setName(String value) { name = value; }
    
    private String registry;
    public void setRegistry(String value) { registry = value; }
    
    private String ordering;
    public void setOrdering(String value) { ordering = value; }
    
    private int writingMode;
    public void setWritingMode(int value) { writingMode = value; }
    
    public abstract void addMapping(PdfString src, PdfNull dest);
    public final void addMappingRange(PdfString srcFirst, PdfString srcLast, PdfNull dest)
    {
        byte[] srcFirstBytes = copyBytes(srcFirst);
        byte[] srcLastBytes = copyBytes(srcLast);
        // Both bounds must have the same nonzero byte length or an ArgumentException is thrown;
        // e.g. <0100> to <0102> gives codes 256 to 258 and three addMapping calls.
        if (srcFirstBytes.length != srcLastBytes.length || srcFirstBytes.length == 0)
        {
            throw new ArgumentException("Invalid map");
        }
        // Only a string destination needs a mutable copy; destBytes stays null in the array and
        // number cases, which never read it.
        byte[] destBytes = null;
        if (TypeHelper.isOfType(dest, PdfString.class))
        {
            destBytes = copyBytes((PdfString)dest);
        }
        
        int codeStart = readCode(srcFirstBytes);
        int codeEnd = readCode(srcLastBytes);

        for (int code = codeStart; code <= codeEnd; code++)
        {
            writeCode(code, srcFirstBytes);
            PdfString n = new PdfString(srcFirstBytes);
            
            // A destination of any other type matches no branch, so the range adds no entries.
            if (TypeHelper.isOfType(dest, PdfArray2.class))
            {
                addMapping(n, ((PdfArray2)dest).getRaw(code - codeStart));
            }
            else if (TypeHelper.isOfType(dest, PdfNumber.class))
            {
                // With dest 10 and the range above, codes 256, 257 and 258 map to 10, 11 and 12.
                int start = ((PdfNumber)dest).getInt();
                start += code - codeStart;
                addMapping(n, new PdfNumber(start));
            }
            else if (TypeHelper.isOfType(dest, PdfString.class))
            {
                PdfString w = new PdfString(destBytes);
                // Only the last byte is advanced after each use, so dest <0041> yields <0041>,
                // <0042>, <0043> across three codes.
                destBytes[destBytes.length - 1]++;
                addMapping(n, w);
            }
        }
    }
    
    /**
     * Writes the low bytes of code big-endian over the whole array, keeping its length; bits
     * beyond its width are dropped.
     */
    private static void writeCode(int code, byte[] destData)
    {
        for (int j = destData.length - 1; j >= 0; j--)
        {
            destData[j] = (byte)code;
            code >>= 8;
        }
    }
    
    /**
     * Packs the bytes big-endian as unsigned values, e.g. {0x01, 0x20} gives 288.
     */
    private static int readCode(byte[] buf)
    {
        int code = 0;
        for (int i = 0; i < buf.length; i++)
        {
            code = (code << 8) | (buf[i] & 255 & 0xFF);
        }
        return code;
    }
    
    /**
     * Returns a separate array, so addMappingRange can overwrite it without altering the array
     * getBytes returned.
     */
    public static byte[] copyBytes(PdfString str)
    {
        byte[] b = str.getBytes();
        byte[] r = new byte[b.length];
        System.arraycopy(b, 0, r, 0, b.length);
        return r;
    }
}
