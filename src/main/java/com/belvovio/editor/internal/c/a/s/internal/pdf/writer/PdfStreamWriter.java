/*
 * Writes PDF syntax as bytes to a seekable stream: raw text, name/value entries, literal and hex
 * strings, number arrays, matrices and colors. Text goes through writeString, which keeps only the
 * low 8 bits of each char. An optional encryptor, set by setEncryptor, switches
 * writeNameStringOrHex and writeHexString from literal strings to encrypted hex strings. The other
 * methods write plain text no matter what it holds. Entry writers put a space between name and
 * value, except the string writers, whose opening delimiter separates them.
 */
package com.belvovio.editor.internal.c.a.s.internal.pdf.writer;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.core.api.presentation.internal.color.Color2;
import com.belvovio.editor.internal.c.a.s.internal.convert.Formats;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.pdfsecurity.EncryptedData;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.c.a.s.internal.metrics.ArgumentGuard;
import com.belvovio.editor.internal.presentation.text.TextEncodings;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.DateTimeValue;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class PdfStreamWriter
{
    private final SeekableStream stream;
    
    private EncryptedData encryptor;
    
    public PdfStreamWriter(SeekableStream stream)
    {
        if (stream == null)
        {
            throw new ArgumentNullException("stream");
        }
        
        this.stream = stream;
        this.encryptor = null;
    }
    
    public final SeekableStream getStream()
    {
        return stream;
    }
    
    public final void close()
    {
        stream.close();
    }
    
    public final void writeByte(byte value)
    {
        stream.writeByte(value);
    }
    
    /**
     * Each char is cast to a byte and loses its upper bits, e.g. U+0141 is written as 0x41, so
     * callers must pass single-byte text.
     */
    public final void writeString(String value)
    {
        for (int i = 0; i < value.length(); i++)
        {
            stream.writeByte((byte)value.charAt(i));
        }
    }
    
    public final void writeFormatted(String format, String arg0)
    {
        String value = StringHelper.format(format, new Object[] { arg0 });
        writeString(value);
    }
    
    public final void writeFormatted(String format, String arg0, String arg1)
    {
        String value = StringHelper.format(format, new Object[] { arg0, arg1 });
        writeString(value);
    }
    
    public final void writeFormatted(String format, String arg0, String arg1, String arg2)
    {
        String value = StringHelper.format(format, new Object[] { arg0, arg1, arg2 });
        writeString(value);
    }
    
    public final void writeBytes(byte[] bytes, int index, int count)
    {
        stream.write(bytes, index, count);
    }
    
    /**
     * Ends the value with one space, not a line break; writeStringLine ends with CR LF instead.
     */
    public final void writeLine(String value)
    {
        writeString(value);
        writeSpace();
    }
    
    public final void writeSpace()
    {
        writeString(" ");
    }
    
    public final void writeReal(float value)
    {
        String formattedValue = formatReal(value);
        writeString(formattedValue);
    }
    
    public final void writeNewLine()
    {
        writeString("\r\n");
    }
    
    public final void writeStringLine(String value)
    {
        writeString(value);
        writeNewLine();
    }
    
    public final void writeLineFormatted(String format, String arg0)
    {
        String value = StringHelper.format(format, new Object[] { arg0 });
        writeStringLine(value);
    }
    
    public final void writeLineFormatted(String format, String arg0, String arg1)
    {
        String value = StringHelper.format(format, new Object[] { arg0, arg1 });
        writeStringLine(value);
    }
    
    public final void beginDictionary()
    {
        writeString("<<");
    }
    
    public final void endDictionary()
    {
        writeString(">>");
    }
    
    /**
     * If ArgumentGuard.isNotEmpty rejects the value, nothing is written, not even the name. Optional
     * entries can therefore be passed in without a check.
     */
    public final void writeNameValue(String name, String value)
    {
        if (!ArgumentGuard.isNotEmpty(value))
        {
            return;
        }
        
        writeString(name);
        writeSpace();
        writeString(value);
    }
    
    public final void writeNameBoolean(String name, boolean value)
    {
        final String valueAsString = toBooleanText(value);
        writeNameValue(name, valueAsString);
    }
    
    private static String toBooleanText(boolean value)
    {
        return value ? "true" : "false";
    }
    
    /**
     * Unlike writeNameValue there is no emptiness check: the name and brackets are written even
     * for an empty array.
     */
    public final void writeNameIntArray(String name, int[] value)
    {
        writeString(name);
        writeSpace();
        writeIntArray(value);
    }
    
    /**
     * Skipped entirely for values ArgumentGuard.isNotEmpty rejects; no space follows the name
     * because the string's opening delimiter separates them.
     */
    public final void writeNameHexString(String name, String value)
    {
        if (!ArgumentGuard.isNotEmpty(value))
        {
            return;
        }
        
        writeString(name);
        writeHexString(value);
    }
    
    public final void writeNameStringOrHex(String name, String value, boolean forceEscape)
    {
        if (!ArgumentGuard.isNotEmpty(value))
        {
            return;
        }
        
        writeString(name);
        
        // With an encryptor the value becomes a hex string of the encrypted Latin-1 bytes, so
        // forceEscape only matters for the plain literal form.
        if (this.encryptor != null)
        {
            byte[] encodedBytes = new byte[value.length()];
            TextEncodings.getLatin1().getBytes(value, 0, value.length(), encodedBytes, 0);
            byte[] encryptedBytes = this.encryptor.encrypt(encodedBytes);
            writeString("<");
            writeString(ArgumentGuard.toHexString(encryptedBytes));
            writeString(">");
        }
        else
        {
            writeString("(");
            // Without forceEscape the text is written raw, so the caller must pass text that is
            // already valid inside a literal string.
            if (forceEscape)
            {
                writeEscapedString(value);
            }
            else
            {
                writeString(value);
            }
            writeString(")");
        }
    }
    
    /**
     * Encodes the value as UTF-16BE behind an FE FF mark; only the encrypted form is hex, while
     * the plain form is a literal string with each byte escaped.
     */
    public final void writeHexString(String value)
    {
        if (this.encryptor != null)
        {
            // prepend the FE FF byte order mark
            byte[] encodedBytes = new byte[(value.length() * 2) + 2];
            encodedBytes[0] = (byte)0xFE;
            encodedBytes[1] = (byte)0xFF;
            TextEncodings.getBigEndianUnicode().getBytes(value, 0, value.length(), encodedBytes, 2);
            byte[] encryptedBytes = this.encryptor.encrypt(encodedBytes);
            writeString("<");
            writeString(ArgumentGuard.toHexString(encryptedBytes));
            writeString(">");
        }
        else
        {
            writeString("(");
            writeByte((byte) 0xFE);
            writeByte((byte) 0xFF);
            // Each char goes out as high byte then low byte, e.g. '(' (U+0028) becomes byte 00
            // followed by a backslash and '('.
            for (int i = 0; i < value.length(); i++)
            {
                writeShort((char)value.charAt(i));
            }
            writeString(")");
        }
    }
    
    /**
     * Writes the rectangle's left, top, right and bottom as a four-number array.
     */
    public final void writeNameMatrix(String name, RectangleF2 value)
    {
        writeString(name);
        writeSpace();
        writeString("[");
        writeReal(value.getLeft());
        writeSpace();
        writeReal(value.getTop());
        writeSpace();
        writeReal(value.getRight());
        writeSpace();
        writeReal(value.getBottom());
        writeString("]");
    }
    
    public final void writeNameDate(String name, DateTimeValue value)
    {
        // MIN_VALUE stands for no date, so the entry is left out.
        if (DateTimeValue.areEqual(value, DateTimeValue.MIN_VALUE))
        {
            return;
        }
        
        // Goes through writeNameStringOrHex with escaping forced, so dates are encrypted like
        // other strings when an encryptor is set.
        String formatted = StringHelper.format("D:{0}", new Object[] { Formats.formatCompactDateTime(value) });
        writeNameStringOrHex(name, formatted, true);
    }
    
    /**
     * Both numeric entry writers go through writeNameValue and share its empty-value check.
     */
    public final void writeNameInt(String name, int value)
    {
        writeNameValue(name, Formats.formatInt(value));
    }
    
    public final void writeNameReal(String name, float value)
    {
        writeNameValue(name, formatReal(value));
    }
    
    public final void writeNameRectangle(String name, Matrix2 value)
    {
        writeString(name);
        writeSpace();
        writeString("[");
        writeRectangle(value);
        writeString("]");
    }
    
    public final void writeEscapedString(String value)
    {
        for (int i = 0; i < value.length(); i++)
        {
            writeEscapedByte((byte)value.charAt(i));
        }
    }
    
    /**
     * Writes bits 8 to 15 first and then bits 0 to 7, escaping each; the byte casts drop anything
     * above 16 bits.
     */
    public final void writeShort(int value)
    {
        writeEscapedByte((byte) (value >> 8));
        writeEscapedByte((byte) value);
    }
    
    /**
     * Only CR, parentheses and backslash are escaped; every other byte, line feed included, is
     * written as is.
     */
    public final void writeEscapedByte(byte value)
    {
        switch (value)
        {
            // CR is written as the octal escape \015 because PDF readers treat an unescaped
            // end-of-line inside a literal string as a line feed.
            case 0x0D:
                writeString("\\015");
                break;
            
            case '(':
            case ')':
            case '\\':
                writeByte((byte) '\\');
                writeByte(value);
                break;
            
            default:
                writeByte(value);
                break;
        }
    }
    
    /**
     * Separates values with single spaces and adds none after the last; an empty array gives [].
     */
    public final void writeRealArray(float[] value)
    {
        writeString("[");
        for (int i = 0; i < value.length; i++)
        {
            writeReal(value[i]);
            if (i < value.length - 1)
            {
                writeSpace();
            }
        }
        writeString("]");
    }
    
    public final void writeIntArray(int[] value)
    {
        writeString("[");
        for (int i = 0; i < value.length; i++)
        {
            writeString(Formats.formatInt(value[i]));
            if (i < value.length - 1)
            {
                writeSpace();
            }
        }
        writeString("]");
    }
    
    /**
     * Writes m11 m12 m21 m22 offsetX offsetY without brackets, the a b c d e f order of a PDF
     * matrix; writeNameRectangle adds the brackets.
     */
    public final void writeRectangle(Matrix2 value)
    {
        writeReal(value.getM11());
        writeSpace();
        writeReal(value.getM12());
        writeSpace();
        writeReal(value.getM21());
        writeSpace();
        writeReal(value.getM22());
        writeSpace();
        writeReal(value.getOffsetX());
        writeSpace();
        writeReal(value.getOffsetY());
    }
    
    /**
     * Affects only writeNameStringOrHex and writeHexString and stays in effect for later writes
     * until replaced; null switches back to plain strings.
     */
    public final void setEncryptor(EncryptedData value)
    {
        this.encryptor = value;
    }
    
    /**
     * Scales each 0-255 channel to 0-1 by dividing by 255, e.g. 255 gives 1 and 51 gives 0.2, then
     * joins the three with spaces.
     */
    public static String toColorString(Color2 color)
    {
        return StringHelper.format("{0} {1} {2}",
                                   new Object[] {
                                       formatReal(color.red() / 255.0f),
                                       formatReal(color.green() / 255.0f),
                                       formatReal(color.blue() / 255.0f) });
    }
    
    public static String formatReal(float value)
    {
        return Formats.formatFloatPrecise(value);
    }
    
    /**
     * Divides the larger absolute coordinate by 32767, converts it with TypeHelper.toInt(…, 13)
     * and adds 1, e.g. x = -40000 and y = 10000 give a quotient of about 1.22 before conversion.
     */
    public static int encodeFloatPair(float x, float y)
    {
        // 32767 is the largest signed 16-bit value
        return TypeHelper.toInt(MathHelper.max(MathHelper.abs(x), MathHelper.abs(y)) / 32767.0f, 13) + 1;
    }
}
