/*
 * Turns PDF syntax pieces (numbers, booleans, arrays, matrices, rectangles, dictionary delimiters
 * and string literals) into bytes on a wrapped Stream. Every text write narrows each char to one
 * byte, so callers produce the file by calling these methods in the exact order the output should
 * contain. An optional encryptor, set after construction, changes how string literals are emitted:
 * with one, they go out as encrypted hex strings in angle brackets; without one, they go out as
 * parenthesized, escaped literals. The writer keeps no buffer or nesting state of its own, and
 * close closes the wrapped stream.
 */
package com.belvovio.editor.internal.c.a.pd.internal.pdf;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstantField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;
import com.belvovio.editor.internal.c.a.pd.internal.common.MiscUtil;
import com.belvovio.editor.internal.drawing.DrawingColor;
import com.belvovio.editor.internal.drawing.DrawingMatrix;
import com.belvovio.editor.internal.c.a.pd.internal.html.rendering.pdf.encryption.PdfEncryptor;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.e.system.DateTime;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.xml.FormatUtils;

@ApiType
@DocReference("T:Aspose.Html.Rendering.Pdf.PdfWriter")
public class PdfWriter {
    /**
     * Bound used by getMaxFloatValueExceededDivider; 0x7fff is 32767.
     */
    @ConstantField
    @ApiType
    @DocReference("F:Aspose.Html.Rendering.Pdf.PdfWriter.PdfMaxFloatValue")
    public static final float MaxFloatValue = 0x7fff;

    /**
     * Null after construction; only setEncryptor changes it. Only writeDictionaryEntryLiteralAscii
     * and writeLiteral read it, so numbers, names and raw bytes are never encrypted.
     */
    @ApiField
    @DocReference("F:Aspose.Html.Rendering.Pdf.PdfWriter.mEncryptor")
    private PdfEncryptor encryptor;

    @ApiField
    @FieldMarker
    @DocReference("F:Aspose.Html.Rendering.Pdf.PdfWriter.mStream")
    private final Stream stream;

    @ApiOverride
    @ApiMember
    @DocReference("P:Aspose.Html.Rendering.Pdf.PdfWriter.BaseStream")
    public final Stream getBaseStream(){
        return stream;
    }

    @ApiMember
    @DocReference("M:Aspose.Html.Rendering.Pdf.PdfWriter.#ctor(Stream)")
    public PdfWriter(Stream stream){
        // Fails fast here so every later write can use the stream without a null check.
        if (stream == null)
            throw new ArgumentNullException("stream");

        this.stream = stream;
        this.encryptor = null;
    }

    @ApiField
    @ApiStatic
    @DocReference("M:Aspose.Html.Rendering.Pdf.PdfWriter.BoolToString(bool)")
    private static String boolToString(boolean val){
        return val ? "true" : "false";
    }

    @ApiMember
    @DocReference("M:Aspose.Html.Rendering.Pdf.PdfWriter.Close()")
    public final void close(){
        // Closes the wrapped stream itself, so the caller that handed it in must not expect to
        // keep using it.
        stream.close();
    }

    @ApiType
    @ApiStatic
    @DocReference("M:Aspose.Html.Rendering.Pdf.PdfWriter.ColorToStr(IDrColor)")
    public static String colorToStr(DrawingColor col){
        // Scales each 0..255 channel to the 0..1 range by dividing by 255f, so 255 becomes 1 and 0
        // becomes 0, then joins the three numbers with spaces.
        return Strings.format(
                "{0} {1} {2}",
                new Object[]{
                floatToStr(col.getR() / 255f),
                floatToStr(col.getG() / 255f),
                floatToStr(col.getB() / 255f)});
    }

    @ApiType
    @ApiStatic
    @DocReference("M:Aspose.Html.Rendering.Pdf.PdfWriter.FloatToStr(float)")
    public static String floatToStr(float f){
        return FormatUtils.floatToString(f);
    }

    /**
     * Returns how many times the larger absolute value exceeds the maximum PDF float value, plus one.
     */
    @ApiType
    @ApiStatic
    @DocReference("M:Aspose.Html.Rendering.Pdf.PdfWriter.GetMaxFloatValueExceededDivider(float,float)")
    public static int getMaxFloatValueExceededDivider(float h, float v){
        // Divides the larger absolute coordinate by 32767, converts the quotient to int and adds
        // 1. For h = 40000 and v = -70000, the larger magnitude is 70000 and the quotient is about
        // 2.14 before conversion. Values within ±32767 give a quotient of at most 1.
        return TypeHelper.toInt((MathHelper.max(MathHelper.abs(h), MathHelper.abs(v)) / MaxFloatValue), 13) + 1;
    }

    @ApiType
    @DocReference("M:Aspose.Html.Rendering.Pdf.PdfWriter.SetEncryptor(PdfEncryptor)")
    public final void setEncryptor(PdfEncryptor value) {
        // Affects only literal writes made after this call; passing null brings back the plain
        // parenthesized form.
        this.encryptor = value;
    }

    @ApiMember
    @DocReference("M:Aspose.Html.Rendering.Pdf.PdfWriter.Write(byte[],int,int)")
    public final void write(byte[] buffer, int offset, int count){
        // Copies bytes straight to the stream, with no escaping and no encryption.
        stream.write(buffer, offset, count);
    }

    @ApiMember
    @DocReference("M:Aspose.Html.Rendering.Pdf.PdfWriter.Write(float)")
    public final void writeFloat(float val){
        // Goes through floatToStr, so the number text matches that used by colorToStr and the
        // array writers.
        write(floatToStr(val));
    }

    @ApiMember
    @DocReference("M:Aspose.Html.Rendering.Pdf.PdfWriter.Write(string)")
    public final void write(String str){
        // Each char is cast to byte, which keeps only its low 8 bits. For example, U+20AC would
        // come out as 0xAC. A null string throws before anything is written.
        for (int i = 0; i < str.length(); i++)
            stream.writeByte((byte)str.charAt(i));
    }

    @ApiMember
    @DocReference("M:Aspose.Html.Rendering.Pdf.PdfWriter.Write(string,string)")
    public final void writeFormatted(String f, String arg1){
        // The format result goes through write(String), so the same one-byte-per-char narrowing
        // applies to the formatted text.
        write(Strings.format(f, new Object[]{arg1}));
    }

    @ApiMember
    @DocReference("M:Aspose.Html.Rendering.Pdf.PdfWriter.Write(string,string,string)")
    public final void writeFormatted(String f, String arg1, String arg2){
        write(Strings.format(f, new Object[]{arg1, arg2}));
    }

    @ApiMember
    @DocReference("M:Aspose.Html.Rendering.Pdf.PdfWriter.Write(string,string,string,string)")
    public final void writeFormatted(String f, String arg1, String arg2, String arg3){
        write(Strings.format(f, new Object[]{arg1, arg2, arg3}));
    }

    @ApiMember
    @DocReference("M:Aspose.Html.Rendering.Pdf.PdfWriter.WriteBoolArray(bool[])")
    public final void writeBoolArray(boolean[] vals){
        write("[");
        // Spaces go only between elements, so {true, false} gives "[true false]" and an empty
        // array gives "[]".
        for (int i = 0; i < vals.length; i++){
            write(boolToString(vals[i]));
            if (i < vals.length - 1)
                writeSpace();
        }
        write("]");
    }

    @ApiMember
    @DocReference("M:Aspose.Html.Rendering.Pdf.PdfWriter.WriteByte(byte)")
    public final void writeByte(byte val){
        stream.writeByte(val);
    }

    @ApiMember
    @DocReference("M:Aspose.Html.Rendering.Pdf.PdfWriter.WriteDictionaryEnd()")
    public final void writeDictionaryEnd(){
        // Nothing checks that this pairs with writeDictionaryStart; the caller must balance them.
        write(">>");
    }

    @ApiMember
    @DocReference("M:Aspose.Html.Rendering.Pdf.PdfWriter.WriteDictionaryEntry(string,DateTime)")
    public final void writeDictionaryEntry(String name, DateTime value){
        // MinValue counts as an unset date, and the entry is left out, name included.
        if (DateTime.areEqual(value, DateTime.MinValue)) return;
        // The date text is prefixed with "D:" and written as an ASCII literal with escaping turned
        // on.
        writeDictionaryEntryLiteralAscii(name, Strings.format("D:{0}", new Object[]{FormatUtils.floatToString(value.getDateValue())}), true);
    }

    @ApiMember
    @DocReference("M:Aspose.Html.Rendering.Pdf.PdfWriter.WriteDictionaryEntry(string,IDrMatrix)")
    public final void writeDictionaryEntry(String name, DrawingMatrix value){
        // Produces "name [m11 m12 m21 m22 m31 m32]" through writeMatrix.
        write(name); writeSpace(); write("[");
        writeMatrix(value);
        write("]");
    }

    @ApiMember
    @DocReference("M:Aspose.Html.Rendering.Pdf.PdfWriter.WriteDictionaryEntry(string,RectangleF)")
    public final void writeDictionaryEntry(String name, RectangleF2 value){
        // Writes the lower-left corner first and then the upper-right one, as "name [left bottom
        // right top]".
        write(name); writeSpace(); write("[");
        writeFloat(value.getLeft()); writeSpace();
        writeFloat(value.getBottom()); writeSpace();
        writeFloat(value.getRight()); writeSpace();
        writeFloat(value.getTop());
        write("]");
    }

    @ApiMember
    @DocReference("M:Aspose.Html.Rendering.Pdf.PdfWriter.WriteDictionaryEntry(string,bool)")
    public final void writeDictionaryEntry(String name, boolean value) {

        // Goes through the string overload, so its empty-value check applies; "true" and "false"
        // are never empty.
        writeDictionaryEntry(name, boolToString(value));

    }

    /**
     * Write a boolean array in the form [true false]
     */
    @ApiMember
    @DocReference("M:Aspose.Html.Rendering.Pdf.PdfWriter.WriteDictionaryEntry(string,bool[])")
    public final void writeDictionaryEntry(String name, boolean[] value) {

        // No emptiness check here: a name with an empty array still gives "name []".
        write(name); writeSpace();

        writeBoolArray(value);

    }

    @ApiMember
    @DocReference("M:Aspose.Html.Rendering.Pdf.PdfWriter.WriteDictionaryEntry(string,float)")
    public final void writeDictionaryEntry(String name, float value) {

        // Formats the number first, then reuses the string overload and its skip rule.
        writeDictionaryEntry(name, floatToStr(value));

    }

    @ApiMember
    @DocReference("M:Aspose.Html.Rendering.Pdf.PdfWriter.WriteDictionaryEntry(string,float[])")
    public final void writeDictionaryEntry(String name, float[] value){
        write(name); writeSpace();
        writeFloatArray(value);
    }

    @ApiMember
    @DocReference("M:Aspose.Html.Rendering.Pdf.PdfWriter.WriteDictionaryEntry(string,int)")
    public final void writeDictionaryEntry(String name, int value) {
        writeDictionaryEntry(name, FormatUtils.intToString(value));
    }

    @ApiMember
    @DocReference("M:Aspose.Html.Rendering.Pdf.PdfWriter.WriteDictionaryEntry(string,int[])")
    public final void writeDictionaryEntry(String name, int[] value){
        write(name); writeSpace();
        writeIntArray(value);
    }

    @ApiMember
    @DocReference("M:Aspose.Html.Rendering.Pdf.PdfWriter.WriteDictionaryEntry(string,string)")
    public final void writeDictionaryEntry(String name, String value) {
        // If the value fails MiscUtil.HasChars, nothing is written, not even the name.
        if (!MiscUtil.HasChars(value)) return;
        write(name); writeSpace(); write(value);
    }

    @ApiMember
    @DocReference("M:Aspose.Html.Rendering.Pdf.PdfWriter.WriteDictionaryEntryLiteral(string,string)")
    public final void writeDictionaryEntryLiteral(String name, String value) {
        if (!MiscUtil.HasChars(value)) return;
        // No space is needed before the literal, because it always opens with the "(" or "<"
        // delimiter.
        write(name);
        writeLiteral(value);
    }

    @ApiMember
    @DocReference("M:Aspose.Html.Rendering.Pdf.PdfWriter.WriteDictionaryEntryLiteralAscii(string,string,bool)")
    public final void writeDictionaryEntryLiteralAscii(String name, String value, boolean lol) {
        if (!MiscUtil.HasChars(value)) return;
        write(name);

        // When encrypting, the value is turned into ASCII bytes (one per char), encrypted, and
        // written as hex inside "<" and ">". The result array is reassigned, so a length change
        // made by the encryptor is carried through.
        if (encryptor != null) {
            byte[] bytes = new byte[value.length()];
            TextEncoding.getAscii().getBytes(
                    value, 0, value.length(),
                    bytes, 0);

            bytes = encryptor.encrypt(bytes);

            write("<");
            write(MiscUtil.BytesToHex(bytes));
            write(">");

            return;
        }

        write("(");
        // The flag decides whether parentheses, backslashes and carriage returns are escaped or
        // copied as they are.
        if (lol)
            writeEscaped(value);
        else
            write(value);
        write(")");
    }

    @ApiMember
    @DocReference("M:Aspose.Html.Rendering.Pdf.PdfWriter.WriteDictionaryStart()")
    public final void writeDictionaryStart(){
        // Opens a dictionary; the caller writes the entries and then calls writeDictionaryEnd.
        write("<<");
    }

    @ApiMember
    @DocReference("M:Aspose.Html.Rendering.Pdf.PdfWriter.WriteEscaped(byte)")
    public final void writeEscaped(byte val){
        // A carriage return is written as the octal escape \015, and "(", ")" and "\" get a
        // backslash in front. For example, "a(b" becomes "a\(b"; every other byte passes through
        // unchanged.
        switch (val){
            case '\r':
                write("\\015");
                break;
            case '(':
            case ')':
            case '\\':
                writeByte((byte)'\\');
                writeByte(val);
                break;
            default:
                writeByte(val);
                break;
        }
    }

    @ApiMember
    @DocReference("M:Aspose.Html.Rendering.Pdf.PdfWriter.WriteEscaped(string)")
    public final void writeEscaped(String str){
        // Chars are narrowed to bytes before escaping, just as in write(String).
        for (int i = 0; i < str.length(); i++)
            writeEscaped((byte)str.charAt(i));
    }

    @ApiMember
    @DocReference("M:Aspose.Html.Rendering.Pdf.PdfWriter.WriteEscaped16(int)")
    public final void writeEscaped16(int val){
        // Writes the high byte and then the low byte, each escaped on its own. For example, '('
        // (0x0028) becomes 0x00 followed by "\(".
        writeEscaped((byte)(val >> 8));
        writeEscaped((byte)val);
    }

    @ApiMember
    @DocReference("M:Aspose.Html.Rendering.Pdf.PdfWriter.WriteFloatArray(float[])")
    public final void writeFloatArray(float[] vals){
        write("[");
        for (int i = 0; i < vals.length; i++){
            writeFloat(vals[i]);
            if (i < vals.length - 1)
                writeSpace();
        }
        write("]");
    }

    @ApiMember
    @DocReference("M:Aspose.Html.Rendering.Pdf.PdfWriter.WriteIntArray(int[])")
    public final void writeIntArray(int[] vals){
        write("[");
        for (int i = 0; i < vals.length; i++){
            // Integers are formatted by FormatUtils.intToString, not by floatToStr.
            write(FormatUtils.intToString(vals[i]));
            if (i < vals.length - 1)
                writeSpace();
        }
        write("]");
    }

    @ApiMember
    @DocReference("M:Aspose.Html.Rendering.Pdf.PdfWriter.WriteLine()")
    public final void writeLine(){
        // Ends lines with CR LF.
        write("\r\n");
    }

    @ApiMember
    @DocReference("M:Aspose.Html.Rendering.Pdf.PdfWriter.WriteLine(string)")
    public final void writeLine(String str){
        write(str);
        writeLine();
    }

    @ApiMember
    @DocReference("M:Aspose.Html.Rendering.Pdf.PdfWriter.WriteLine(string,string)")
    public final void writeLine(String f, String arg1){
        writeLine(Strings.format(f, new Object[]{arg1}));
    }

    @ApiMember
    @DocReference("M:Aspose.Html.Rendering.Pdf.PdfWriter.WriteLine(string,string,string)")
    public final void writeLine(String f, String arg1, String arg2){
        writeLine(Strings.format(f, new Object[]{arg1, arg2}));
    }

    @ApiMember
    @DocReference("M:Aspose.Html.Rendering.Pdf.PdfWriter.WriteLiteral(string)")
    public final void writeLiteral(String str){
        if (encryptor != null) {

            // The buffer holds the two-byte FE FF marker followed by two bytes per char from the
            // Unicode encoder. The whole thing is encrypted and then written as hex inside angle
            // brackets.
            byte[] bytes = new byte[2 + str.length() * 2];
            // byte order mark
            bytes[0] = (byte)0xfe;
            bytes[1] = (byte)0xff;
            TextEncoding.getUnicode().getBytes(
                    str, 0, str.length(),
                    bytes, 2);

            bytes = encryptor.encrypt(bytes);

            writeByte((byte)'<');
            write(MiscUtil.BytesToHex(bytes));
            write(">");

            return;
        }

        write("(");
        // byte order mark
        writeByte((byte)0xfe);
        writeByte((byte)0xff);
        for (int i = 0; i < str.length(); i++) {
            writeEscaped16(str.charAt(i));
        }
        writeByte((byte)')');

    }

    @ApiMember
    @DocReference("M:Aspose.Html.Rendering.Pdf.PdfWriter.WriteMatrix(IDrMatrix)")
    public final void writeMatrix(DrawingMatrix m){
        // Writes the six numbers in the order m11 m12 m21 m22 m31 m32, with the translation pair
        // last and no brackets; writeDictionaryEntry(String, DrawingMatrix) adds the brackets.
        writeFloat(m.getM11());
        writeSpace();
        writeFloat(m.getM12());
        writeSpace();
        writeFloat(m.getM21());
        writeSpace();
        writeFloat(m.getM22());
        writeSpace();
        writeFloat(m.getM31());
        writeSpace();
        writeFloat(m.getM32());
    }

    @ApiMember
    @DocReference("M:Aspose.Html.Rendering.Pdf.PdfWriter.WriteSpace()")
    public final void writeSpace(){
        // The one separator used by every array and entry writer in this class.
        write(" ");
    }

    @ApiMember
    @DocReference("M:Aspose.Html.Rendering.Pdf.PdfWriter.WriteWithSpace(string)")
    public final void writeWithSpace(String str) {
        // Leaves a trailing space, so the next token can follow directly.
        write(str);
        writeSpace();
    }
}
