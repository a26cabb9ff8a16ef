/*
 * Maps one- or two-byte character codes to Unicode text and back. addMapping, called directly or
 * through CMapBase range expansion, turns a PdfString destination into text and stores it in a map
 * chosen by source length, recording the code as spaceCode when the text is a single space.
 * decodeChar reads a code of the given length from a buffer and looks it up. The two export
 * methods walk both maps and turn each text into an integer built from its big-endian UTF-16
 * bytes, keyed by that integer or by the code.
 */
package com.belvovio.editor.internal.c.a.s.internal.cmap;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericDictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.KeyValuePair;
import com.belvovio.editor.internal.c.a.ms.System.IO.IOException;
import com.belvovio.editor.internal.c.a.s.internal.pdfobject.PdfNull;
import com.belvovio.editor.internal.c.a.s.internal.pdfobject.PdfString;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

import java.util.Iterator;

public class CharacterCodeMap extends CMapBase 
{
    /**
     * Keys are unsigned code values, 0 to 255 here and 0 to 65535 in doubleByteMap; values are the
     * decoded text.
     */
    private IGenericDictionary<Integer, String> singleByteMap = new Dictionary<Integer, String>();
    private IGenericDictionary<Integer, String> doubleByteMap = new Dictionary<Integer, String>();
    private TextEncoding encoding = TextEncoding.getBigEndianUnicode();
    
    /**
     * Stays -1 until a code maps to a space; a later space mapping replaces an earlier one.
     */
    private int spaceCode;
    
    public final int getSpaceCode() { return spaceCode; }
    private void setSpaceCode(int value) { spaceCode = value; }
    
    public CharacterCodeMap()
    {
        setSpaceCode(-1);
    }
    
    /**
     * Only len 1 or 2 is looked up; any other len returns null. Bytes 0x00 0x41 at offset give
     * code 65 in doubleByteMap. The result is whatever tryGetValue leaves in the slot, which
     * starts as null.
     */
    public String decodeChar(byte[] charCode, int offset, int len)
    {
        String result = null;
        int code = 0;
        if (len == 1)
        {
            code = charCode[offset] & 255 & 0xFF;
            String[] outParam = new String[] { result };
            singleByteMap.tryGetValue(code, outParam);
            result = outParam[0];
        }
        else if (len == 2)
        {
            code = ((charCode[offset] & 255 & 0xFF) << 8) + (charCode[offset + 1] & 255 & 0xFF);
            String[] outParam = new String[] { result };
            doubleByteMap.tryGetValue(code, outParam);
            result = outParam[0];
        }
        return result;
    }
    
    /**
     * Inverts both maps to text-as-integer mapped to code; single-byte entries are written first,
     * then double-byte ones, so for text shared by both the double-byte code is set last.
     */
    public IGenericDictionary<Integer, Integer> getUnicodeToCodeMap() 
    {
        int code;
        IGenericDictionary<Integer, Integer> cmap = new Dictionary<Integer, Integer>();
        Iterator<KeyValuePair<Integer, String>> iterator = singleByteMap.iterator();
        try
        {
            while (iterator.hasNext())
            {
                KeyValuePair<Integer, String> item = iterator.next();
                code = encodeCode(item.getValue());
                cmap.set_Item(code, item.getKey());
            }
        }
        finally
        {
            // The iterator is disposed only when it implements IDisposable.
            if (TypeHelper.isAssignable(iterator, IDisposable.class))
            {
                ((IDisposable)iterator).dispose();
            }
        }
        Iterator<KeyValuePair<Integer, String>> iterator1 = doubleByteMap.iterator();
        try
        {
            while (iterator1.hasNext())
            {
                KeyValuePair<Integer, String> item = iterator1.next();
                code = encodeCode(item.getValue());
                cmap.set_Item(code, item.getKey());
            }
        }
        finally
        {
            if (TypeHelper.isAssignable(iterator1, IDisposable.class))
            {
                ((IDisposable)iterator1).dispose();
            }
        }
        return cmap;
    }

    /**
     * Keys are code values alone, so one-byte code 0x41 and two-byte code 0x0041 share key 65, and
     * the double-byte entry is written last.
     */
    public IGenericDictionary<Integer, Integer> getCodeToUnicodeMap()
    {
        int code;
        IGenericDictionary<Integer, Integer> cmap = new Dictionary<Integer, Integer>();
        Iterator<KeyValuePair<Integer, String>> iterator = singleByteMap.iterator();
        try
        {
            while (iterator.hasNext())
            {
                KeyValuePair<Integer, String> item = iterator.next();
                code = encodeCode(item.getValue());
                cmap.set_Item(item.getKey(), code);
            }
        }
        finally
        {
            if (TypeHelper.isAssignable(iterator, IDisposable.class))
            {
                ((IDisposable)iterator).dispose();
            }
        }
        Iterator<KeyValuePair<Integer, String>> iterator1 = doubleByteMap.iterator();
        try
        {
            while (iterator1.hasNext())
            {
                KeyValuePair<Integer, String> item = iterator1.next();
                code = encodeCode(item.getValue());
                cmap.set_Item(item.getKey(), code);
            }
        }
        finally
        {
            if (TypeHelper.isAssignable(iterator1, IDisposable.class))
            {
                ((IDisposable)iterator1).dispose();
            }
        }
        return cmap;
    }

    /**
     * Packs the big-endian UTF-16 bytes of c into an int: "A" gives 00 41 and so 65, while "AB"
     * gives 00 41 00 42 and so 0x410042. An empty string indexes -1 and throws.
     */
    private int encodeCode(String c)
    {
        TextEncoding encoding = TextEncoding.getBigEndianUnicode();
        byte[] bytes = encoding.getBytes(c);

        int code = 0;
        for (int i = 0; i < bytes.length - 1; i++)
            code = (code + (bytes[i] & 255 & 0xFF)) << 8;

        code += (bytes[bytes.length - 1] & 255 & 0xFF);

        return code;
    }

    /**
     * Destinations that are not PdfString are ignored. The source must be 1 or 2 bytes, else an
     * IOException reports its length; e.g. <0003> mapped to <0020> stores a space under 3 in
     * doubleByteMap and sets spaceCode to 3.
     */
    public void addMapping(PdfString src, PdfNull dest)
    {
        byte[] buf = src.getBytes();
        if (TypeHelper.isOfType(dest, PdfString.class))
        {
            // converting bytes to unicode string
            String key = toUnicodeString(((PdfString)dest).getBytes());

            if (buf.length == 1)
            {
                singleByteMap.set_Item((buf[0] & 255 & 0xFF), key);
                if (" ".equals(key))
                {
                    setSpaceCode((buf[0] & 255 & 0xFF));
                }
            }
            else if (buf.length == 2)
            {
                int index = ((buf[0] & 255 & 0xFF) << 8) | (buf[1] & 255 & 0xFF);
                doubleByteMap.set_Item(index, key);
                if (" ".equals(key))
                {
                    setSpaceCode(index);
                }
            }
            else
            {
                throw new IOException(StringHelper.format("The mapping code should be 1 or 2 bytes. Actual is '{0}'",
                new Object[] { Integer.valueOf(buf.length) }));
            }
        }
    }

    private String toUnicodeString(byte[] value)
    {
        String result = null;

        // One byte becomes a single char of that unsigned value, e.g. 0x41 gives "A"; longer
        // values are decoded as big-endian UTF-16, so 00 41 also gives "A".
        if (value.length == 1)
        {
            result = StringHelper.repeat((char)(value[0] & 255 & 0xFF), 1);
        }
        else
        {
            result = this.encoding.getString(value);
        }
        return result;
    }
}
