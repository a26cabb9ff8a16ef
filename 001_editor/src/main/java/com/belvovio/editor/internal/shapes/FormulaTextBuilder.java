package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.ms.System.Text.Encoding;
import com.belvovio.editor.internal.support.internal.NumberFormatter;
import com.belvovio.editor.internal.shapes.runtime.system.ByteConverter2;
import com.belvovio.editor.internal.c.a.i.internal.core.HexParser;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.support.internal.ListUtil;
import java.util.ArrayList;

/**
 * Rebuilds formula text from a binary token stream.
 */
class FormulaTextBuilder
{
    /**
     * When true, each plain reference is wrapped as "[." + reference + "]", e.g. "[.A1]"; when
     * false it is written bare, e.g. "A1". Sheet-qualified tokens put the brackets around
     * "Sheet.A1" as a whole, giving "[Sheet.A1]", with no dot right after the opening bracket. The
     * error tokens follow the same switch: "[.#REF!]" with brackets, ".#REF!" without.
     */
    boolean useBrackets = true;
    private StringBuilder text;
    /**
     * Workbook context used to resolve defined names, extern-sheet indices, external links and
     * sheet names while decoding; it is set once by the constructor.
     */
    private final WorksheetCollection worksheets;

    /**
     * Byte length of the token range for the current call. It holds the explicit count, or the
     * length read from the first four bytes of the data, or zero when the tokens simply run to the
     * end of the data.
     */
    private int size;

    /**
     * Read position of the array-constant data that follows the token range. appendArray reads
     * from here and moves it forward, so several array tokens in one formula consume consecutive
     * blocks in order. A value of zero means not yet known; the first array token then sets it
     * from its own position.
     */
    private int pos;

    /**
     * Starts with an empty buffer; the collection passed in serves every later lookup of names,
     * external links and sheets.
     */
    FormulaTextBuilder(WorksheetCollection worksheets)
    {
        text = new StringBuilder();
        this.worksheets = worksheets;
    }

    /**
     * Writes a defined-name token as "$$" followed by the name's text. The 16-bit index at idx is
     * read unsigned and counts from one, so a stored 3 selects entry 2 of the names list. The
     * caller pushes the operand start before calling, so the whole "$$name" counts as one operand.
     */
    private void appendName(byte[] rawData, int idx)
    {
        int externSheet = ((ByteConverter2.toInt16(rawData, idx))) & 0xffff;

        int k = externSheet - 1;
        text.append("$$");
        text.append(worksheets.getNames().get(k).getText());
        return;
    }

    String decompile(int start, int count, byte[] rawData, int copyRow, int copyCol, boolean addShared)
    {
        try
        {
            return decompileTokens(start, count, rawData, copyRow, copyCol, addShared);
        }
        catch (IndexOutOfBoundsException | IllegalArgumentException e)
        {
            // a token or operand that runs past the data cannot be decompiled
            return null;
        }
    }

    /**
     * Scans tokens from idx up to last and dispatches on each token's first byte. Every branch
     * that does not return must move idx by exactly that token's length, because the next token is
     * read wherever idx lands; a wrong length misreads every token after it. Operand tokens push
     * the current text length before they write, so each entry marks where that operand begins.
     */
    private String decompileTokens(int start, int count, byte[] rawData, int copyRow, int copyCol, boolean addShared)
    {
        int idx = start;
        String scratchStr = null;
        int last = rawData.length;
        // Three ways to find the range. With an explicit count the tokens cover start to start +
        // count: for start 10 and count 20 the loop stops at 30, and array data is expected at 34,
        // four bytes past the range.
        if (count != -1)
        {
            size = count;
            // pos is set here, ahead of any token, because an array token may appear before the
            // loop reaches the end of the range.
            pos = idx + count + 4;
            last = idx + count;
        }
        else if (idx == -1)
        {
            // the token size is stored in the first four bytes
            idx = 4;
            // With start -1 and count -1 the length sits in the first four bytes: a stored 20
            // gives tokens from 4 to 24 and array data at 28.
            size = ByteConverter2.toInt32(rawData, 0);
            pos = idx + size + 4;
            last = idx + size;
        }
        else
        {
            // Otherwise the tokens run from start to the end of rawData, and pos stays 0 until the
            // first array token sets it.
            size = 0;
            pos = 0;
        }

        // Clears whatever the previous call left in the shared buffer, so the offsets pushed below
        // count from zero.
        text.delete(0, 0 + text.length());

        // Mirrors the flag that readSheetRef sets for the most recent sheet-qualified token.
        // readSheetRef resets it to false on each call, so an error on one token is not carried
        // into the next.
        boolean handledRefError = false;
        // start positions of the operands written so far
        ArrayList stack = new ArrayList();

        // The loop ends when idx reaches last, or earlier when a branch returns null.
        while (idx < last)
        {
            int mi;
            double mi2;
            String s;
            // The first byte is the token code. For operand tokens, codes that differ by 32 (for
            // example 36, 68 and 100) share one branch and decode the same way.
            switch (rawData[idx])
            {
                // Codes 1 and 2 are not decoded; the whole formula becomes null.
                case 1:
                case 2:
                {
                    return null;
                }
                case 3:
                {
                    // Binary operators: the right operand's start is on top of the stack, so
                    // inserting the symbol there puts it between the two operands. Popping leaves
                    // the left operand's start as the start of the combined expression. Example:
                    // "A1" at 0 and "B1" at 2 give stack [0, 2]; code 3 yields "A1+B1" and stack
                    // [0].
                    mi = ((Integer) stack.get(stack.size() - (1)));
                    text.insert(mi, '+');
                    stack.remove(stack.size() - 1);
                    idx++;
                    break;
                }
                case 4:
                {
                    // Same pattern with '-'; the pop keeps the stack at one entry for each pending
                    // operand.
                    mi = ((Integer) stack.get(stack.size() - (1)));
                    text.insert(mi, '-');
                    stack.remove(stack.size() - 1);
                    idx++;
                    break;
                }
                case 5:
                {
                    // Same pattern with '*'. Only the popped entry lies above the insert point, so
                    // the entries still on the stack keep their offsets.
                    mi = ((Integer) stack.get(stack.size() - (1)));
                    text.insert(mi, '*');
                    stack.remove(stack.size() - 1);
                    idx++;
                    break;
                }
                case 6:
                {
                    // Same pattern with '/'.
                    mi = ((Integer) stack.get(stack.size() - (1)));
                    text.insert(mi, '/');
                    stack.remove(stack.size() - 1);
                    idx++;
                    break;
                }
                case 7:
                {
                    // Same pattern with '^'.
                    mi = ((Integer) stack.get(stack.size() - (1)));
                    text.insert(mi, '^');
                    stack.remove(stack.size() - 1);
                    idx++;
                    break;
                }
                case 8:
                {
                    // Same pattern with '&'.
                    mi = ((Integer) stack.get(stack.size() - (1)));
                    text.insert(mi, '&');
                    stack.remove(stack.size() - 1);
                    idx++;
                    break;
                }
                case 9:
                {
                    // Codes 9 to 14 are comparisons and follow the same insert-then-pop pattern.
                    mi = ((Integer) stack.get(stack.size() - (1)));
                    text.insert(mi, '<');
                    stack.remove(stack.size() - 1);
                    idx++;
                    break;
                }
                case 10:
                {
                    mi = ((Integer) stack.get(stack.size() - (1)));
                    // A two-character operator shifts only the text after the insert point; the
                    // left operand's start is lower, so it stays valid.
                    text.insert(mi, "<=");
                    stack.remove(stack.size() - 1);
                    idx++;
                    break;
                }
                case 11:
                {
                    mi = ((Integer) stack.get(stack.size() - (1)));
                    // Same pattern with '='.
                    text.insert(mi, '=');
                    stack.remove(stack.size() - 1);
                    idx++;
                    break;
                }
                case 12:
                {
                    mi = ((Integer) stack.get(stack.size() - (1)));
                    // Same pattern with ">=".
                    text.insert(mi, ">=");
                    stack.remove(stack.size() - 1);
                    idx++;
                    break;
                }
                case 13:
                {
                    mi = ((Integer) stack.get(stack.size() - (1)));
                    // Same pattern with '>'.
                    text.insert(mi, '>');
                    stack.remove(stack.size() - 1);
                    idx++;
                    break;
                }
                case 14:
                {
                    mi = ((Integer) stack.get(stack.size() - (1)));
                    // Same pattern with "<>".
                    text.insert(mi, "<>");
                    stack.remove(stack.size() - 1);
                    idx++;
                    break;
                }
                case 15:
                {
                    mi = ((Integer) stack.get(stack.size() - (1)));
                    // Code 15 joins its two operands with a single space, with the same pop as the
                    // other binary operators.
                    text.insert(mi, " ");
                    stack.remove(stack.size() - 1);
                    idx++;
                    break;
                }
                case 16:
                {
                    mi = ((Integer) stack.get(stack.size() - (1)));
                    // Code 16 joins its two operands with '~'.
                    text.insert(mi, "~");
                    stack.remove(stack.size() - 1);
                    idx++;
                    break;
                }
                case 17:
                {
                    mi = ((Integer) stack.get(stack.size() - (1)));
                    // Code 17 joins its two operands with ':'.
                    text.insert(mi, ":");
                    stack.remove(stack.size() - 1);
                    idx++;
                    break;
                }
                case 18:
                {
                    // Codes 18 and 19 are prefix signs. The sign goes in front of the top operand
                    // and the stack is left as it is, because the number of pending operands does
                    // not change.
                    mi = ((Integer) stack.get(stack.size() - (1)));
                    text.insert(mi, "+");
                    idx++;
                    break;
                }
                case 19:
                {
                    // Example: "A1" starting at 0 becomes "-A1", and its entry still points at 0,
                    // which is now the sign.
                    mi = ((Integer) stack.get(stack.size() - (1)));
                    text.insert(mi, "-");
                    idx++;
                    break;
                }
                case 20:
                {
                    // Code 20 is a suffix: '%' goes right after the text written so far, which is
                    // the end of the top operand, and no entry changes.
                    text.append("%");
                    idx++;
                    break;
                }
                case 21:
                {
                    // Code 21 wraps the top operand in parentheses. Its start entry now points at
                    // the '(', so later operators treat the whole group as one operand.
                    mi = ((Integer) stack.get(stack.size() - (1)));
                    text.insert(mi, "(");
                    text.append(")");
                    idx++;
                    break;
                }
                case 22:
                {
                    // Code 22 pushes the current end of the text without writing anything; the new
                    // entry starts where the next written text will begin.
                    ListUtil.add(stack, text.length());
                    idx++;
                    break;
                }
                case 23:
                {
                    idx++;
                    // The character count is an unsigned 16-bit value right after the code; the
                    // characters follow at two bytes each.
                    int length = ((((ByteConverter2.toInt16(rawData, idx))) & 0xffff));
                    if (length != 0)
                    {
                        // Decodes 2 * length bytes after the count. Each double quote inside is
                        // doubled so the literal stays delimited: a"b becomes a""b.
                        scratchStr = Encoding.getUnicode().getString(rawData, (idx + 2), 2 * length);
                        scratchStr = StringHelper.replace(scratchStr, "\"", "\"\"");
                    }

                    // Skips the two count bytes and the characters: a length of 3 moves idx 8
                    // bytes past the start of the count.
                    idx += 2 * length + 2;
                    // The start is pushed before the opening quote, so the quotes belong to the
                    // operand when an operator is later inserted in front of it.
                    ListUtil.add(stack, text.length());
                    text.append("\"");
                    // An empty string (length 0) still writes both quotes, giving "" with nothing
                    // between them.
                    if (length != 0)
                    {
                        text.append(scratchStr);
                    }

                    text.append("\"");
                    break;
                }
                case 25:
                {
                    idx++;
                    // appendAttr receives the index in a one-element array so it can move it by a
                    // length it reads from the data; the next line copies the new value back.
                    int[] _testIdUnused = new int[]{idx};
                    appendAttr(rawData, _testIdUnused, stack);
                    idx = _testIdUnused[0];
                    break;
                }
                case 28:
                {
                    // Error constant: one code byte after the token code, turned into text by
                    // ErrorValue.codeToText; two bytes in all.
                    ListUtil.add(stack, text.length());
                    idx++;
                    text.append(ErrorValue.codeToText(rawData[idx]));
                    idx++;
                    break;
                }
                case 29:
                {
                    idx++;
                    ListUtil.add(stack, text.length());
                    // Any nonzero byte reads as TRUE; only 0 gives FALSE. The token is two bytes.
                    if (rawData[idx] == 0)
                    {
                        text.append("FALSE");
                    }
                    else
                    {
                        text.append("TRUE");
                    }

                    idx++;
                    break;
                }
                case 30:
                {
                    // The 16-bit value sits right after the code and is masked to unsigned before
                    // formatting, so a stored 0xFFFF prints as 65535 rather than -1. The token is
                    // three bytes.
                    int number = ByteConverter2.toInt16(rawData, idx + 1);
                    ListUtil.add(stack, text.length());
                    text.append(NumberFormatter.format(((number & 0xffff))));
                    idx += 3;
                    break;
                }
                case 31:
                {
                    mi2 = ByteConverter2.toDouble(rawData, idx + 1);
                    ListUtil.add(stack, text.length());
                    // Values at or above 1e21, and values whose magnitude is at most 1e-21 (zero
                    // included), go through NumberFormatter.format; all others go through
                    // NumberUtils.formatDouble. For example, 2.5e22 and 0 take the first path and
                    // 0.5 takes the second.
                    if (mi2 >= 1e21 || Math.abs(mi2) <= 1e-21)
                    {
                        text.append(NumberFormatter.format((mi2)));
                    }
                    else
                    {
                        text.append(NumberUtils.formatDouble(mi2));
                    }

                    // One code byte plus the eight-byte double.
                    idx += 9;
                    break;
                }
                case 32:
                case 64:
                case 96:
                {
                    // In open-ended mode pos is still 0 here, so the array data is taken to start
                    // four bytes after this token's code. In the counted modes pos already points
                    // past the token range.
                    if (pos == 0)
                    {
                        pos = idx + 4;
                    }

                    // appendArray pushes the operand's start itself and moves pos past the values
                    // it reads.
                    appendArray(rawData, stack);
                    // The token takes eight bytes in the stream. Its values live at pos and are
                    // consumed there by appendArray, not here.
                    idx += 8;
                    break;
                }
                case 33:
                case 65:
                case 97:
                {
                    idx++;
                    // idx now points at the 16-bit function id. The token is three bytes in all,
                    // so two more are skipped after the call.
                    appendBuiltinFunction(rawData, idx, stack);
                    idx += 2;
                    break;
                }
                case 34:
                case 66:
                case 98:
                {
                    idx++;
                    // idx points at the argument-count byte, followed by the 16-bit function id;
                    // four bytes in all.
                    appendFunctionVar(rawData, idx, stack);
                    idx += 3;
                    break;
                }
                case 35:
                case 67:
                case 99:
                {
                    // The start is pushed before appendName writes "$$name", so the name counts as
                    // one operand.
                    ListUtil.add(stack, text.length());
                    idx++;
                    appendName(rawData, idx);
                    // The token is five bytes: the code, a two-byte index, and two more bytes that
                    // are skipped.
                    idx += 4;
                    break;
                }
                case 36:
                case 68:
                case 100:
                {
                    ListUtil.add(stack, text.length());
                    idx++;
                    // readRef reads a four-byte row, the column at offset + 4 and the flags at
                    // offset + 5; seven bytes in all.
                    if (useBrackets)
                    {
                        text.append(("[." + readRef(rawData, idx) + "]"));
                    }
                    else
                    {
                        text.append(readRef(rawData, idx));
                    }

                    idx += 6;
                    break;
                }
                case 37:
                case 69:
                case 101:
                {
                    ListUtil.add(stack, text.length());
                    idx++;
                    if (useBrackets)
                    {
                        // readAreaRelative writes the area as stored, e.g. "[.A1:.B2]". The token
                        // is thirteen bytes: the code, two four-byte rows and two two-byte
                        // columns.
                        text.append(("[." + readAreaRelative(rawData, idx, copyRow, copyCol) + "]"));
                    }
                    else
                    {
                        text.append(readAreaRelative(rawData, idx, copyRow, copyCol));
                    }

                    idx += 12;
                    break;
                }
                case 38:
                case 39:
                case 40:
                case 70:
                case 71:
                case 72:
                case 102:
                case 103:
                case 104:
                {
                    // These codes are passed over without writing text or touching the stack; each
                    // one is eight bytes long.
                    idx += 7;
                    break;
                }
                case 41:
                case 73:
                case 105:
                {
                    // Codes 41, 73 and 105 are skipped as four-byte tokens, again without any text
                    // or stack change.
                    idx += 3;
                    break;
                }
                case 42:
                case 74:
                case 106:
                {
                    // Reference-error token: an entry is pushed and a fixed "#REF!" reference is
                    // written in place of a cell; eight bytes.
                    ListUtil.add(stack, text.length());
                    if (useBrackets)
                    {
                        text.append("[.#REF!]");
                    }
                    else
                    {
                        text.append(".#REF!");
                    }

                    idx += 7;
                    break;
                }
                case 43:
                case 75:
                case 107:
                {
                    // Area form of the error token: the same text, fourteen bytes.
                    ListUtil.add(stack, text.length());
                    if (useBrackets)
                    {
                        text.append("[.#REF!]");
                    }
                    else
                    {
                        text.append(".#REF!");
                    }

                    idx += 13;
                    break;
                }
                case 44:
                case 76:
                case 108:
                {
                    ListUtil.add(stack, text.length());
                    idx++;
                    if (useBrackets)
                    {
                        // readCellRef applies copyRow and copyCol to the relative parts.
                        text.append(("[." + readCellRef(rawData, idx, copyRow, copyCol) + "]"));
                    }
                    else
                    {
                        text.append(readCellRef(rawData, idx, copyRow, copyCol));
                    }

                    idx += 6;
                    break;
                }
                case 45:
                case 77:
                case 109:
                {
                    ListUtil.add(stack, text.length());
                    idx++;
                    if (useBrackets)
                    {
                        // readArea shifts the relative corners by copyRow and copyCol, wrapping
                        // past the last row or column.
                        text.append(("[." + readArea(rawData, idx, copyRow, copyCol) + "]"));
                    }
                    else
                    {
                        text.append(readArea(rawData, idx, copyRow, copyCol));
                    }

                    idx += 12;
                    break;
                }
                case 57:
                case 89:
                case 121:
                {
                    ListUtil.add(stack, text.length());
                    idx++;
                    // The first two bytes are an extern-sheet index, read unsigned and mapped to a
                    // link index through the extern-sheet table.
                    int externSheetIndex = ByteConverter2.toInt16(rawData, idx) & 0xffff;
                    int sheetIndex = worksheets.getExternSheets().getLinkIndex(externSheetIndex);
                    CellValue2 cmnds = null;
                    // A missing link list, a link index past its end, or a link marked internal
                    // all leave cmnds null, and the name is then taken from the workbook's own
                    // names.
                    if (worksheets.getExternalLinks() != null && sheetIndex < worksheets.getExternalLinks().getCount())
                    {
                        cmnds = worksheets.getExternalLinks().get(sheetIndex);
                        if (cmnds.isInternal())
                        {
                            cmnds = null;
                        }
                    }

                    idx += 2;
                    // The name index counts from one in both lookups: a stored 1 selects entry 0.
                    int nameIndex = ByteConverter2.toInt16(rawData, idx) & 0xffff;
                    if (cmnds == null)
                    {
                        Name xlsName = worksheets.getNames().get(nameIndex - 1);
                        text.append(xlsName.getText());
                    }
                    else
                    {
                        // An external link without a names list cannot resolve the name, so the
                        // whole formula decodes to null.
                        if (!cmnds.hasNames())
                        {
                            return null;
                        }

                        BinaryBlock block = ((BinaryBlock) cmnds.getNames().get(nameIndex - 1));
                        // External names are written as their formula text in upper case.
                        text.append(block.getFormula().toUpperCase());
                    }

                    // Four bytes follow the extern-sheet index, the first two holding the name
                    // index; the token is seven bytes in all.
                    idx += 4;
                    break;
                }
                case 58:
                case 90:
                case 122:
                {
                    ListUtil.add(stack, text.length());
                    idx++;
                    if (useBrackets)
                    {
                        text.append("[");
                    }

                    // readSheetRef reports a sheet it cannot resolve through this one-element
                    // array, and the result is copied back into handledRefError.
                    boolean[] refError = new boolean[]{handledRefError};
                    s = readSheetRef(rawData, idx, refError);
                    handledRefError = refError[0];
                    // An unresolved sheet writes ".#REF!" without reading the cell. idx still
                    // moves past the whole token below, so the stream stays aligned.
                    if (handledRefError)
                    {
                        idx += 2;
                        text.append(".#REF!");
                    }
                    else
                    {
                        // A resolved reference is written as "Sheet.A1", with the sheet name
                        // first, or as "[Sheet.A1]" with brackets.
                        text.append(s);
                        text.append('.');
                        idx += 2;
                        text.append(readRef(rawData, idx));
                    }

                    if (useBrackets)
                    {
                        text.append(']');
                    }

                    // Code, two-byte sheet index and six-byte cell field: nine bytes in all.
                    idx += 6;
                    break;
                }
                case 59:
                case 91:
                case 123:
                {
                    ListUtil.add(stack, text.length());
                    idx++;
                    if (useBrackets)
                    {
                        text.append('[');
                    }

                    boolean[] refError = new boolean[]{handledRefError};
                    // Same sheet resolution as the single-cell form; only the length of the part
                    // after the sheet index differs.
                    s = readSheetRef(rawData, idx, refError);
                    handledRefError = refError[0];
                    if (handledRefError)
                    {
                        idx += 2;
                        text.append(".#REF!");
                    }
                    else
                    {
                        text.append(s);
                        text.append('.');
                        idx += 2;
                        // The area after the sheet index is written with its stored rows and
                        // columns.
                        text.append(readAreaRelative(rawData, idx, copyRow, copyCol));
                    }

                    if (useBrackets)
                    {
                        text.append(']');
                    }

                    // Code, two sheet bytes and a twelve-byte area: fifteen bytes.
                    idx += 12;
                    break;
                }
                case 60:
                case 92:
                case 124:
                {
                    ListUtil.add(stack, text.length());
                    idx++;
                    if (useBrackets)
                    {
                        text.append('[');
                    }

                    // Sheet-qualified reference error: "#REF!" is written without a sheet name,
                    // and the token is nine bytes.
                    text.append(".#REF!");
                    if (useBrackets)
                    {
                        text.append(']');
                    }

                    idx += 8;
                    break;
                }
                case 61:
                case 93:
                case 125:
                {
                    ListUtil.add(stack, text.length());
                    idx++;
                    if (useBrackets)
                    {
                        text.append('[');
                    }

                    // Sheet-qualified area error: the same text, fifteen bytes.
                    text.append(".#REF!");
                    if (useBrackets)
                    {
                        text.append(']');
                    }

                    idx += 14;
                    break;
                }
                default:
                {
                    // Any code not listed, such as 24 or 26, ends decoding with null.
                    return null;
                }
            }
        }

        // The leading '=' is added only after all tokens, because every stacked offset was
        // measured from the start of the formula body. The buffer then goes through
        // HexParser.toText to give the returned string.
        text.insert(0, '=');
        return HexParser.toText(text);
    }

    /**
     * Writes an array constant as "{a,b;c,d}", with columns separated by ',' and rows by ';'. It
     * reads a four-byte column count and a four-byte row count at pos, then one typed element per
     * cell, each led by a type byte: 0 is an eight-byte double, 1 a string with a two-byte
     * character count, 2 a one-byte boolean, and 4 an error code followed by three more bytes. Two
     * columns and two rows of doubles 1 to 4 give "{1.0,2.0;3.0,4.0}".
     */
    private void appendArray(byte[] rawData, ArrayList stack)
    {
        // The entry is pushed here, so the caller must not push one of its own.
        ListUtil.add(stack, text.length());
        text.append('{');

        int nCols = ByteConverter2.toInt32(rawData, pos);
        pos += 4;
        int nRows = ByteConverter2.toInt32(rawData, pos);
        pos += 4;

        int r = 0;
        int c = 0;

        // A zero column count skips every row and gives "{}". The pos checks stop reading when the
        // data runs out, and the closing brace is written either way.
        while (r < nRows && nCols > 0 && pos < rawData.length)
        {
            while (c < nCols && pos < rawData.length)
            {
                switch (rawData[pos])
                {
                    case 0:
                    {
                        pos++;
                        // StringBuilder.append(double) writes Java's default form for a double,
                        // such as 1.0 or 1.0E22.
                        text.append(ByteConverter2.toDouble(rawData, pos));
                        pos += 8;
                        // The comma goes only between columns, never after the last one in a row.
                        if (c != nCols - 1)
                        {
                            text.append(',');
                        }

                        break;
                    }
                    case 1:
                    {
                        pos++;
                        // len counts characters. An empty string writes nothing, not even quotes,
                        // and only skips the two count bytes.
                        int len = ((((ByteConverter2.toInt16(rawData, pos))) & 0xffff));
                        if (len != 0)
                        {
                            text.append("\"");
                            // Decodes len * 2 bytes after the count; any quotes in the text are
                            // copied as they are.
                            String scratch = Encoding.getUnicode().getString(rawData, pos + 2, len * 2);
                            pos = pos + (2 + len * 2);
                            text.append(scratch);
                            text.append("\"");
                        }
                        else
                        {
                            pos += 2;
                        }

                        if (c != nCols - 1)
                        {
                            text.append(',');
                        }

                        break;
                    }
                    case 2:
                    {
                        // Writes "true" only when the byte is exactly 1; any other value writes
                        // "false", both in lower case as Java prints booleans.
                        text.append(rawData[pos + 1] == 1);

                        if (c != nCols - 1)
                        {
                            text.append(',');
                        }

                        pos += 2;
                        break;
                    }
                    case 4:
                    {
                        // The error code is the byte after the type. The element is five bytes, so
                        // three further bytes are skipped.
                        text.append(ErrorValue.codeToText(((byte) rawData[pos + 1])));
                        if (c != nCols - 1)
                        {
                            text.append(',');
                        }

                        pos += 5;
                        break;
                    }
                    default:
                    {
                        // an unknown element type ends the array data
                        pos = rawData.length;
                        break;
                    }
                }

                // c is counted for each element, including one of unknown type that ended the
                // data.
                c++;
            }

            // Resets the column for the next row; ';' goes between rows only, not after the last.
            c = 0;
            if (r != nRows - 1)
            {
                text.append(';');
            }

            r++;
        }

        text.append('}');
    }

    /**
     * Handles attribute tokens. idx[0] points at the subtype byte after the code and must be left
     * at the next token. Subtype 4 skips further by a length read from the data, subtype 16 wraps
     * the top operand in SUM( ), and any other subtype is three bytes with no effect on text or
     * stack.
     */
    private void appendAttr(byte[] rawData, int[] idx, ArrayList stack)
    {
        int k;
        int mi;
        switch (rawData[idx[0]])
        {
            case 4:
                // skip the jump table
                idx[0] += 3;
                // k is read unsigned where the index now stands, and the skip is measured from
                // there: with k = 10 the index ends 13 bytes past the subtype byte.
                k = ByteConverter2.toInt16(rawData, idx[0]) & 0xffff;
                idx[0] += k;
                break;
            case 16:
                // Subtype 16 is a one-argument SUM: "A1:B2" starting at 0 becomes "SUM(A1:B2)",
                // and the entry stays at 0. The token is four bytes including its code.
                mi = ((Integer) stack.get(stack.size() - (1)));
                text.insert(mi, "SUM(");
                text.append(")");
                idx[0] += 3;
                break;
            default:
                idx[0] += 3;
                break;
        }
    }

    /**
     * Resolves a two-byte extern-sheet index to a sheet name. handledRefError[0] is cleared first
     * and is set only when the mapped sheet index falls outside 0 to worksheets.getCount() - 1; in
     * that case "#REF!" is returned. Otherwise the name comes from SheetNameHelper, which is given
     * the extern index, not the mapped one.
     */
    private String readSheetRef(byte[] rawData, int offset
            , boolean[] handledRefError)
    {
        handledRefError[0] = false;
        int externSheetIndex = ByteConverter2.toInt16(rawData, offset);
        // Masks to unsigned so that stored values at or above 0x8000 stay positive.
        externSheetIndex = (((externSheetIndex) & 0xffff));
        int realSheetIndex = worksheets.getExternSheets().getSheetIndex(externSheetIndex);
        if (realSheetIndex < 0 || realSheetIndex >= worksheets.getCount())
        {
            handledRefError[0] = true;
            return "#REF!";
        }

        return SheetNameHelper.getSheetName(externSheetIndex, worksheets, 0, null);
    }

    /**
     * Formats an area as "A1:.B2", shifting relative corners by copyRow and copyCol. At offset lie
     * the first and last rows as four-byte values, then the first and last columns at offset + 8
     * and offset + 10, whose second bytes carry the flags. A clear 0x80 bit marks the row as
     * absolute and a clear 0x40 bit marks the column; each absolute part is written with a leading
     * '$'.
     */
    private String readArea(byte[] rawData, int offset, int copyRow
            , int copyCol)
    {
        int row1 = ByteConverter2.toInt32(rawData, offset);
        // The column comes from FieldCodec.readColumnIndex at offset + 8; the flag tests below
        // look at offset + 9, the second byte of that field.
        int col1 = FieldCodec.readColumnIndex(rawData, offset + 8);
        int row2 = ByteConverter2.toInt32(rawData, offset + 4);
        int col2 = FieldCodec.readColumnIndex(rawData, offset + 10);

        StringBuilder rngRef = new StringBuilder();

        boolean r1Abs = ((((rawData[offset + 9]) & 0xff) & 0x80)) == 0;
        boolean c1Abs = ((((rawData[offset + 9]) & 0xff) & 0x40)) == 0;
        boolean r2Abs = ((((rawData[offset + 11]) & 0xff) & 0x80)) == 0;
        boolean c2Abs = ((((rawData[offset + 11]) & 0xff) & 0x40)) == 0;

        // First row 0 and last row 1048575 together are written as column names only, e.g. "A:.C";
        // no copy shift is applied to such areas.
        if (row1 == 0 && row2 == 1048575)
        {
            if (c1Abs)
            {
                rngRef.append("$");
            }

            CellsHelper.appendColumnName(rngRef, col1);
            rngRef.append(':');
            rngRef.append('.');
            if (c2Abs)
            {
                rngRef.append("$");
            }

            CellsHelper.appendColumnName(rngRef, col2);
            return HexParser.toText(rngRef);
        }
        else if (col1 == 0 && col2 == 16383)
        {
            // First column 0 and last column 16383 together are written as row numbers only,
            // counted from one, e.g. "1:.5" for rows 0 to 4.
            if (r1Abs)
            {
                rngRef.append("$");
            }

            rngRef.append(row1 + 1);
            rngRef.append(':');
            rngRef.append('.');
            if (r2Abs)
            {
                rngRef.append("$");
            }

            rngRef.append(row2 + 1);
            return HexParser.toText(rngRef);
        }

        // Only relative columns move, and they wrap past column 16383: col1 16380 with copyCol 5
        // sums to 16385 and becomes 1. An absolute column keeps its stored value.
        if (c1Abs)
        {
            rngRef.append('$');
        }
        else
        {
            if (col1 + copyCol > 16383)
            {
                col1 = col1 + copyCol - 16383 - 1;
            }
            else
            {
                col1 += copyCol;
            }
        }

        CellsHelper.appendColumnName(rngRef, col1);
        if (r1Abs)
        {
            rngRef.append('$');
        }
        else
        {
            // Rows wrap the same way past 1048575: row 1048570 with copyRow 10 becomes 4.
            if (row1 + copyRow > 1048575)
            {
                row1 = row1 + copyRow - 1048575 - 1;
            }
            else
            {
                row1 += copyRow;
            }
        }

        // Row indices are zero-based, hence the +1 in the text.
        rngRef.append(row1 + 1);
        rngRef.append(':');
        // The second corner follows ":.", which gives the "[.A1:.B2]" form once the caller adds
        // brackets.
        rngRef.append('.');
        if (c2Abs)
        {
            rngRef.append('$');
        }
        else
        {
            // The second corner is shifted under the same wrap rules, independently of the first,
            // so the two corners can wrap differently.
            if (col2 + copyCol > 16383)
            {
                col2 = col2 + copyCol - 16383 - 1;
            }
            else
            {
                col2 += copyCol;
            }
        }

        CellsHelper.appendColumnName(rngRef, col2);
        if (r2Abs)
        {
            rngRef.append('$');
        }
        else
        {
            if (row2 + copyRow > 1048575)
            {
                row2 = row2 + copyRow - 1048575 - 1;
            }
            else
            {
                row2 += copyRow;
            }
        }

        rngRef.append(row2 + 1);

        return HexParser.toText(rngRef);
    }

    /**
     * Formats an area from the same twelve-byte layout as readArea but writes the rows and columns
     * as stored, without adding copyRow or copyCol. It takes the same whole-column and whole-row
     * shortcuts, and otherwise writes text such as "$A$1:.$B$2", with '$' before each absolute
     * part.
     */
    private String readAreaRelative(byte[] rawData, int offset, int copyRow
            , int copyCol)
    {
        int num, row1 = ByteConverter2.toInt32(rawData, offset);
        num = ByteConverter2.toInt32(rawData, offset + 4);
        int row2 = num;
        int col1 = FieldCodec.readColumnIndex(rawData, offset + 8);
        num = FieldCodec.readColumnIndex(rawData, offset + 10);
        int col2 = num;
        StringBuilder rngRef = new StringBuilder();

        // num is a scratch value: each flag becomes 1 or 0 and then a boolean, with a clear bit
        // meaning absolute.
        num = (((((rawData[offset + 9]) & 0xff) & 0x80))) == 0 ? 1 : 0;
        boolean r1Abs = num != 0;
        num = (((((rawData[offset + 9]) & 0xff) & 0x40))) == 0 ? 1 : 0;
        boolean c1Abs = num != 0;
        num = (((((rawData[offset + 11]) & 0xff) & 0x80))) == 0 ? 1 : 0;
        boolean r2Abs = num != 0;
        num = (((((rawData[offset + 11]) & 0xff) & 0x40))) == 0 ? 1 : 0;
        boolean c2Abs = num != 0;

        if (row1 == 0 && row2 == 1048575)
        {
            if (c1Abs)
            {
                rngRef.append("$");
            }

            CellsHelper.appendColumnName(rngRef, col1);
            rngRef.append(':');
            rngRef.append('.');
            if (c2Abs)
            {
                rngRef.append("$");
            }

            CellsHelper.appendColumnName(rngRef, col2);
            return HexParser.toText(rngRef);
        }
        else if (col1 == 0 && col2 == 16383)
        {
            if (r1Abs)
            {
                rngRef.append("$");
            }

            rngRef.append((row1 + 1));
            rngRef.append(':');
            rngRef.append('.');
            if (r2Abs)
            {
                rngRef.append("$");
            }

            rngRef.append((row2 + 1));
            return HexParser.toText(rngRef);
        }

        if (row1 == 0 && row2 == 1048575)
        {
            if (c1Abs)
            {
                rngRef.append("$");
            }

            CellsHelper.appendColumnName(rngRef, col1);
            rngRef.append(':');
            rngRef.append('.');
            if (c2Abs)
            {
                rngRef.append('$');
            }

            CellsHelper.appendColumnName(rngRef, col2);
            return HexParser.toText(rngRef);
        }
        else
        {
            // The general case writes both corners, each column before its row and each row
            // counted from one.
            if (c1Abs)
            {
                rngRef.append('$');
            }

            CellsHelper.appendColumnName(rngRef, col1);
            if (r1Abs)
            {
                rngRef.append('$');
            }

            rngRef.append((row1 + 1));
            rngRef.append(':');
            rngRef.append('.');
            if (c2Abs)
            {
                rngRef.append('$');
            }

            CellsHelper.appendColumnName(rngRef, col2);
            if (r2Abs)
            {
                rngRef.append('$');
            }

            rngRef.append((row2 + 1));

            return HexParser.toText(rngRef);
        }
    }

    /**
     * Formats one cell reference with the copy offsets applied. FieldCodec works out the row from
     * the four bytes at offset and the column from offset + 4, each given the flags byte at offset
     * + 5. The same flags then decide the '$' signs: a clear 0x40 bit puts one before the column,
     * a clear 0x80 bit one before the row.
     */
    private String readCellRef(byte[] rawData, int offset, int copyRow
            , int copyCol)
    {
        int row = FieldCodec.readRelativeRowRef(rawData, offset, copyRow, rawData[offset + 5]);
        int col = FieldCodec.readRelativeColumnRef(rawData, offset + 4, copyCol, rawData[offset + 5]);

        // The byte is widened with its sign; the tests below mask with 0xff first, so the sign
        // does not change which bits they see.
        int flags = rawData[offset + 5];
        StringBuilder cellRef = new StringBuilder();
        if ((((flags & 0xff) & 0x40)) == 0)
        {
            cellRef.append('$');
        }

        CellsHelper.appendColumnName(cellRef, col);
        if ((((flags & 0xff) & 0x80)) == 0)
        {
            cellRef.append('$');
        }

        // The row text comes from CellsHelper.rowIndexToName instead of adding one here.
        cellRef.append(CellsHelper.rowIndexToName(row));
        return HexParser.toText(cellRef);
    }

    /**
     * Formats a cell reference without copy offsets by handing the row, the column and two flags
     * to CellsHelper.getCellName. The flags byte at offset + 5 lies inside the column field read
     * at offset + 4.
     */
    private String readRef(byte[] rawData, int offset)
    {
        int row = ByteConverter2.toInt32(rawData, offset);
        int col = FieldCodec.readColumnIndex(rawData, offset + 4);

        int num, flags = rawData[offset + 5];
        // isColRel is true when bit 0x40 is clear, and isRowRel is true when bit 0x80 is clear.
        num = (((flags & 0xff) & 0x40)) == 0 ? 1 : 0;
        boolean isColRel = num != 0;
        num = (((flags & 0xff) & 0x80)) == 0 ? 1 : 0;
        boolean isRowRel = num != 0;
        return CellsHelper.getCellName(row, col, isRowRel, isColRel);
    }

    /**
     * Closes a call whose first stacked operand is the function name, used for function id 255.
     * The count byte at idx includes that name, so paramCount is one less. ';' goes before each
     * argument except the first, "(" before the first argument, and the argument entries are
     * dropped so the name's start stands for the whole call. Example: count 3 with "FOO" at 0, "x"
     * at 3 and "y" at 4 gives "FOO(x;y)" and stack [0].
     */
    private void appendFunction(byte[] rawData, int idx, ArrayList stack)
    {
        int mi;
        int paramCount = ((rawData[idx]) & 0xff) - 1;
        // Inserting at the highest offsets first keeps the lower entries valid, because an insert
        // only shifts the text after it.
        for (int i = 1; i < paramCount; ++i)
        {
            mi = ((Integer) stack.get(stack.size() - (i)));
            text.insert(mi, ';');
        }

        // With no arguments ix equals the stack size, so there is nothing to wrap: the current end
        // is pushed and "(" lands right after the name, giving "FOO()".
        int ix = stack.size() - paramCount;
        if (ix < stack.size())
        {
            mi = ((Integer) stack.get(ix));
        }
        else
        {
            mi = text.length();
            ListUtil.add(stack, mi);
        }

        text.insert(mi, "(");
        // Removes count - 1 entries starting at size - count + 1, which are the arguments above
        // the name's entry. Nothing is removed when the count byte is 0 or 1.
        if (((rawData[idx]) & 0xff) - 1 > 0)
        {
            ListUtil.removeRange(stack, stack.size() - ((rawData[idx]) & 0xff) + 1
                    , ((rawData[idx]) & 0xff) - 1);
        }

        text.append(")");
    }

    /**
     * Writes a call whose argument count is stored in the token: one count byte at idx, then a
     * 16-bit function id. It inserts ';' before every argument except the first and the name plus
     * "(" before the first, removes the extra argument entries and appends ")". Example: SUM with
     * count 2, "A1" at 0 and "B1" at 2 gives "SUM(A1;B1)" with stack [0].
     */
    private void appendFunctionVar(byte[] rawData, int idx, ArrayList stack)
    {
        // The id is read signed; the switch compares this value, while the fallback lookup masks
        // it to unsigned.
        int functionId = ByteConverter2.toInt16(rawData, idx + 1);
        // 255 marks a call to a user-defined function
        if (((functionId & 0xffff)) == 255)
        {
            appendFunction(rawData, idx, stack);
            return;
        }

        int mi;
        // Separators go in from the top entry down, so the first argument's offset, lowest on the
        // stack, is not shifted by them.
        for (int i = 1; i < ((rawData[idx]) & 0xff); ++i)
        {
            mi = ((Integer) stack.get(stack.size() - (i)));
            text.insert(mi, ';');
        }

        // ix is the stack slot of the first argument. A count of zero leaves ix equal to the size,
        // so the current end of text is pushed as the call's start and the call prints as
        // "NAME()".
        int ix = stack.size() - ((rawData[idx]) & 0xff);
        if (ix < stack.size())
        {
            mi = ((Integer) stack.get(ix));
        }
        else
        {
            mi = text.length();
            ListUtil.add(stack, mi);
        }

        // Known ids are named directly here; other ids fall through to FunctionInfo.
        switch (functionId)
        {
            case 0:
                text.insert(mi, "COUNT(");
                break;
            case 1:
                text.insert(mi, "IF(");
                break;
            case 4:
                text.insert(mi, "SUM(");
                break;
            case 5:
                text.insert(mi, "AVERAGE(");
                break;
            case 6:
                text.insert(mi, "MIN(");
                break;
            case 7:
                text.insert(mi, "MAX(");
                break;
            case 8:
                text.insert(mi, "ROW(");
                break;
            case 9:
                text.insert(mi, "COLUMN(");
                break;
            case 11:
                text.insert(mi, "NPV(");
                break;
            case 12:
                text.insert(mi, "STDEV(");
                break;
            case 13:
                text.insert(mi, "DOLLAR(");
                break;
            case 14:
                text.insert(mi, "FIXED(");
                break;
            case 28:
                text.insert(mi, "LOOKUP(");
                break;
            case 29:
                text.insert(mi, "INDEX(");
                break;
            case 36:
                text.insert(mi, "AND(");
                break;
            case 37:
                text.insert(mi, "OR(");
                break;
            case 46:
                text.insert(mi, "VAR(");
                break;
            case 49:
                text.insert(mi, "LINEST(");
                break;
            case 50:
                text.insert(mi, "TREND(");
                break;
            case 51:
                text.insert(mi, "LOGEST(");
                break;
            case 52:
                text.insert(mi, "GROWTH(");
                break;
            case 56:
                text.insert(mi, "PV(");
                break;
            case 57:
                text.insert(mi, "FV(");
                break;
            case 59:
                text.insert(mi, "PMT(");
                break;
            case 62:
                text.insert(mi, "IRR(");
                break;
            case 64:
                text.insert(mi, "MATCH(");
                break;
            case 70:
                text.insert(mi, "WEEKDAY(");
                break;
            case 78:
                text.insert(mi, "OFFSET(");
                break;
            case 82:
                text.insert(mi, "SEARCH(");
                break;
            case 100:
                text.insert(mi, "CHOOSE(");
                break;
            case 101:
                text.insert(mi, "HLOOKUP(");
                break;
            case 102:
                text.insert(mi, "VLOOKUP(");
                break;
            case 109:
                text.insert(mi, "LOG(");
                break;
            case 115:
                text.insert(mi, "LEFT(");
                break;
            case 116:
                text.insert(mi, "RIGHT(");
                break;
            case 120:
                text.insert(mi, "SUBSTITUTE(");
                break;
            case 124:
                text.insert(mi, "FIND(");
                break;
            case 125:
                text.insert(mi, "CELL(");
                break;
            case 144:
                text.insert(mi, "DDB(");
                break;
            case 148:
                text.insert(mi, "INDIRECT(");
                break;
            case 169:
                text.insert(mi, "COUNTA(");
                break;
            case 183:
                text.insert(mi, "PRODUCT(");
                break;
            case 193:
                text.insert(mi, "STDEVP(");
                break;
            case 194:
                text.insert(mi, "VARP(");
                break;
            case 197:
                text.insert(mi, "TRUNC(");
                break;
            case 204:
                text.insert(mi, "DOLLAR(");
                break;
            case 216:
                text.insert(mi, "RANK(");
                break;
            case 219:
                text.insert(mi, "ADDRESS(");
                break;
            case 220:
                text.insert(mi, "DAYS360(");
                break;
            case 227:
                text.insert(mi, "MEDIAN(");
                break;
            case 228:
                text.insert(mi, "SUMPRODUCT(");
                break;
            case 269:
                text.insert(mi, "AVEDEV(");
                break;
            case 270:
                text.insert(mi, "BETADIST(");
                break;
            case 272:
                text.insert(mi, "BETAINV(");
                break;
            case 317:
                text.insert(mi, "PROB(");
                break;
            case 318:
                text.insert(mi, "DEVSQ(");
                break;
            case 319:
                text.insert(mi, "GEOMEAN(");
                break;
            case 320:
                text.insert(mi, "HARMEAN(");
                break;
            case 321:
                text.insert(mi, "SUMSQ(");
                break;
            case 322:
                text.insert(mi, "KURT(");
                break;
            case 323:
                text.insert(mi, "SKEW(");
                break;
            case 324:
                text.insert(mi, "ZTEST(");
                break;
            case 329:
                text.insert(mi, "PERCENTRANK(");
                break;
            case 330:
                text.insert(mi, "MODE(");
                break;
            case 336:
                text.insert(mi, "CONCATENATE(");
                break;
            case 344:
                text.insert(mi, "SUBTOTAL(");
                break;
            case 345:
                text.insert(mi, "SUMIF(");
                break;
            case 354:
                text.insert(mi, "ROMAN(");
                break;
            case 358:
                text.insert(mi, "GETPIVOTDATA(");
                break;
            case 359:
                text.insert(mi, "HYPERLINK(");
                break;
            case 361:
                text.insert(mi, "AVERAGEA(");
                break;
            case 363:
                text.insert(mi, "MINA(");
                break;
            case 364:
                text.insert(mi, "STDEVPA(");
                break;
            case 366:
                text.insert(mi, "STDEVA(");
                break;
            case 367:
                text.insert(mi, "VARA(");
                break;
            default:
                // When FunctionInfo does not know the id, the method returns here without writing
                // a name or parentheses and without changing the stack.
                FunctionInfo info = FunctionInfo.fromId(functionId & 0xffff);
                if (info != null)
                {
                    text.insert(mi, info.name + "(");
                    break;
                }

                return;
        }

        // The count - 1 entries above the first argument are removed, which leaves the first
        // argument's start on top; that offset is now where the call name begins.
        if (((rawData[idx]) & 0xff) - 1 > 0)
        {
            ListUtil.removeRange(stack, stack.size() - ((rawData[idx]) & 0xff) + 1
                    , ((rawData[idx]) & 0xff) - 1);
        }

        text.append(")");
    }

    /**
     * Writes a call to a built-in function whose number of arguments is fixed by the id read at
     * idx. One-argument functions insert the name and "(" at the top operand's start and keep its
     * entry; zero-argument ones push the current end and append the name. Functions with two to
     * four arguments first check that enough entries exist and return without any change when they
     * do not. Otherwise they insert ';' separators from the top down, put the name before the
     * first argument, and reduce the stack so the first argument's start ends on top. Each path
     * that leaves the switch through break ends with ")".
     */
    private void appendBuiltinFunction(byte[] rawData, int idx, ArrayList stack)
    {
        int mi;
        // Read signed: ids at or above 0x8000 can only match in the default branch, which masks
        // the value.
        int functionId = ByteConverter2.toInt16(rawData, idx);
        switch (functionId)
        {
            case 2:
                // One-argument form: "A1" at 0 becomes "ISNA(A1)", and the entry stays 0.
                mi = ((Integer) stack.get(stack.size() - (1)));
                text.insert(mi, "ISNA(");
                break;
            case 3:
                mi = ((Integer) stack.get(stack.size() - (1)));
                text.insert(mi, "ISERROR(");
                break;
            case 10:
                // Zero-argument form: the start is pushed before "NA(" is written, so the call is
                // one new operand; ")" is appended after the switch.
                ListUtil.add(stack, text.length());
                text.append("NA(");
                break;
            case 15:
                mi = ((Integer) stack.get(stack.size() - (1)));
                text.insert(mi, "SIN(");
                break;
            case 16:
                mi = ((Integer) stack.get(stack.size() - (1)));
                text.insert(mi, "COS(");
                break;
            case 17:
                mi = ((Integer) stack.get(stack.size() - (1)));
                text.insert(mi, "TAN(");
                break;
            case 18:
                mi = ((Integer) stack.get(stack.size() - (1)));
                text.insert(mi, "ATAN(");
                break;
            case 19:
                ListUtil.add(stack, text.length());
                // Same zero-argument form as NA.
                text.append("PI(");
                break;
            case 20:
                mi = ((Integer) stack.get(stack.size() - (1)));
                text.insert(mi, "SQRT(");
                break;
            case 21:
                mi = ((Integer) stack.get(stack.size() - (1)));
                text.insert(mi, "EXP(");
                break;
            case 22:
                mi = ((Integer) stack.get(stack.size() - (1)));
                text.insert(mi, "LN(");
                break;
            case 23:
                mi = ((Integer) stack.get(stack.size() - (1)));
                text.insert(mi, "LOG10(");
                break;
            case 24:
                mi = ((Integer) stack.get(stack.size() - (1)));
                text.insert(mi, "ABS(");
                break;
            case 25:
                mi = ((Integer) stack.get(stack.size() - (1)));
                text.insert(mi, "INT(");
                break;
            case 26:
                mi = ((Integer) stack.get(stack.size() - (1)));
                text.insert(mi, "SIGN(");
                break;
            case 27:
                // With fewer than two entries the method returns before writing, so this call adds
                // no text and no closing parenthesis.
                if (stack.size() < 2)
                {
                    return;
                }

                // Two-argument form, e.g. "A1" at 0 and "2" at 2: ';' at 2 gives "A1;2", "ROUND("
                // at 0 gives "ROUND(A1;2", the pop leaves [0], and ")" completes "ROUND(A1;2)".
                mi = ((Integer) stack.get(stack.size() - (1)));
                text.insert(mi, ';');
                mi = ((Integer) stack.get(stack.size() - (2)));
                text.insert(mi, "ROUND(");
                stack.remove(stack.size() - 1);
                if (stack.size() > 0)
                {
                    // After the pop the top already holds mi, the first argument's start, so the
                    // set writes the same value again.
                    stack.set(stack.size() - 1, mi);
                }

                break;
            case 30:
                if (stack.size() < 2)
                {
                    return;
                }

                mi = ((Integer) stack.get(stack.size() - (1)));
                text.insert(mi, ';');
                mi = ((Integer) stack.get(stack.size() - (2)));
                // Same two-argument form as ROUND.
                text.insert(mi, "REPT(");
                stack.remove(stack.size() - 1);
                if (stack.size() > 0)
                {
                    stack.set(stack.size() - 1, mi);
                }

                break;
            case 31:
                if (stack.size() < 3)
                {
                    return;
                }

                // Three-argument form: separators go at the two highest starts first, so the first
                // argument's start at stack.size() - 3 is not shifted by them.
                for (int i = 1; i < 3; ++i)
                {
                    mi = ((Integer) stack.get(stack.size() - (i)));
                    text.insert(mi, ';');
                }

                mi = ((Integer) stack.get(stack.size() - (3)));
                text.insert(mi, "MID(");
                // Removes the two top entries, which leaves the first argument's start on top.
                ListUtil.removeRange(stack, stack.size() - 2, 2);
                break;
            case 32:
                mi = ((Integer) stack.get(stack.size() - (1)));
                text.insert(mi, "LEN(");
                break;
            case 33:
                mi = ((Integer) stack.get(stack.size() - (1)));
                text.insert(mi, "VALUE(");
                break;
            case 34:
                ListUtil.add(stack, text.length());
                // TRUE and FALSE here are calls with no arguments, written like NA: "TRUE()" and
                // "FALSE()".
                text.append("TRUE(");
                break;
            case 35:
                ListUtil.add(stack, text.length());
                text.append("FALSE(");
                break;
            case 38:
                mi = ((Integer) stack.get(stack.size() - (1)));
                text.insert(mi, "NOT(");
                break;
            case 39:
                if (stack.size() < 2)
                {
                    return;
                }

                mi = ((Integer) stack.get(stack.size() - (1)));
                text.insert(mi, ';');
                mi = ((Integer) stack.get(stack.size() - (2)));
                text.insert(mi, "MOD(");
                // Removes the entry at stack.size() - 2, which is the first argument's; the set
                // below then puts mi back on top, so the stack ends with one entry for the call.
                ListUtil.removeRange(stack, stack.size() - 2, 1);
                if (stack.size() > 0)
                {
                    stack.set(stack.size() - 1, mi);
                }

                break;
            case 40:
                if (stack.size() < 3)
                {
                    return;
                }

                for (int i = 1; i < 3; ++i)
                {
                    mi = ((Integer) stack.get(stack.size() - (i)));
                    text.insert(mi, ';');
                }

                mi = ((Integer) stack.get(stack.size() - (3)));
                text.insert(mi, "DCOUNT(");
                // Removes the first two argument entries and leaves the third's on top; the set
                // then replaces it with mi, the first argument's start.
                ListUtil.removeRange(stack, stack.size() - 3, 2);
                if (stack.size() > 0)
                {
                    stack.set(stack.size() - 1, mi);
                }

                break;
            case 41:
                if (stack.size() < 3)
                {
                    return;
                }

                for (int i = 1; i < 3; ++i)
                {
                    mi = ((Integer) stack.get(stack.size() - (i)));
                    text.insert(mi, ';');
                }

                mi = ((Integer) stack.get(stack.size() - (3)));
                text.insert(mi, "DSUM(");
                ListUtil.removeRange(stack, stack.size() - 3, 2);
                if (stack.size() > 0)
                {
                    stack.set(stack.size() - 1, mi);
                }

                break;
            case 42:
                if (stack.size() < 3)
                {
                    return;
                }

                for (int i = 1; i < 3; ++i)
                {
                    mi = ((Integer) stack.get(stack.size() - (i)));
                    text.insert(mi, ';');
                }

                mi = ((Integer) stack.get(stack.size() - (3)));
                text.insert(mi, "DAVERAGE(");
                ListUtil.removeRange(stack, stack.size() - 3, 2);
                if (stack.size() > 0)
                {
                    stack.set(stack.size() - 1, mi);
                }

                break;
            case 43:
                if (stack.size() < 3)
                {
                    return;
                }

                for (int i = 1; i < 3; ++i)
                {
                    mi = ((Integer) stack.get(stack.size() - (i)));
                    text.insert(mi, ';');
                }

                mi = ((Integer) stack.get(stack.size() - (3)));
                text.insert(mi, "DMIN(");
                // Here the two top entries are removed, so mi is already on top without a set.
                ListUtil.removeRange(stack, stack.size() - 2, 2);
                break;
            case 44:
                if (stack.size() < 3)
                {
                    return;
                }

                for (int i = 1; i < 3; ++i)
                {
                    mi = ((Integer) stack.get(stack.size() - (i)));
                    text.insert(mi, ';');
                }

                mi = ((Integer) stack.get(stack.size() - (3)));
                text.insert(mi, "DMAX(");
                // Same removal as MID; the set writes mi again.
                ListUtil.removeRange(stack, stack.size() - 2, 2);
                if (stack.size() > 0)
                {
                    stack.set(stack.size() - 1, mi);
                    break;
                }

                ListUtil.add(stack, mi);
                break;
            case 45:
                if (stack.size() < 3)
                {
                    return;
                }

                for (int i = 1; i < 3; ++i)
                {
                    mi = ((Integer) stack.get(stack.size() - (i)));
                    text.insert(mi, ';');
                }

                mi = ((Integer) stack.get(stack.size() - (3)));
                text.insert(mi, "DSTDEV(");
                ListUtil.removeRange(stack, stack.size() - 3, 2);
                if (stack.size() > 0)
                {
                    stack.set(stack.size() - 1, mi);
                }

                break;
            case 47:
                if (stack.size() < 3)
                {
                    return;
                }

                for (int i = 1; i < 3; ++i)
                {
                    mi = ((Integer) stack.get(stack.size() - (i)));
                    text.insert(mi, ';');
                }

                mi = ((Integer) stack.get(stack.size() - (3)));
                text.insert(mi, "DVAR(");
                ListUtil.removeRange(stack, stack.size() - 3, 2);
                if (stack.size() > 0)
                {
                    stack.set(stack.size() - 1, mi);
                }

                break;
            case 48:
                if (stack.size() < 2)
                {
                    return;
                }

                mi = ((Integer) stack.get(stack.size() - (1)));
                text.insert(mi, ';');
                mi = ((Integer) stack.get(stack.size() - (2)));
                text.insert(mi, "TEXT(");
                stack.remove(stack.size() - 1);
                if (stack.size() > 0)
                {
                    stack.set(stack.size() - 1, mi);
                }

                break;
            case 63:
                ListUtil.add(stack, text.length());
                // Zero-argument form: "RAND()".
                text.append("RAND(");
                break;
            case 65:
                if (stack.size() < 3)
                {
                    return;
                }

                for (int i = 1; i < 3; ++i)
                {
                    mi = ((Integer) stack.get(stack.size() - (i)));
                    text.insert(mi, ';');
                }

                mi = ((Integer) stack.get(stack.size() - (3)));
                text.insert(mi, "DATE(");
                // Removes the two top entries; the set that follows writes mi again on the
                // remaining top entry.
                ListUtil.removeRange(stack, stack.size() - 2, 2);
                if (stack.size() > 0)
                {
                    stack.set(stack.size() - 1, mi);
                    break;
                }

                ListUtil.add(stack, mi);
                break;
            case 66:
                if (stack.size() < 3)
                {
                    return;
                }

                for (int i = 1; i < 3; ++i)
                {
                    mi = ((Integer) stack.get(stack.size() - (i)));
                    text.insert(mi, ';');
                }

                mi = ((Integer) stack.get(stack.size() - (3)));
                text.insert(mi, "TIME(");
                // Same removal-then-set sequence as DCOUNT.
                ListUtil.removeRange(stack, stack.size() - 3, 2);
                if (stack.size() > 0)
                {
                    stack.set(stack.size() - 1, mi);
                }

                break;
            case 67:
                mi = ((Integer) stack.get(stack.size() - (1)));
                text.insert(mi, "DAY(");
                break;
            case 68:
                mi = ((Integer) stack.get(stack.size() - (1)));
                text.insert(mi, "MONTH(");
                break;
            case 69:
                mi = ((Integer) stack.get(stack.size() - (1)));
                text.insert(mi, "YEAR(");
                break;
            case 71:
                mi = ((Integer) stack.get(stack.size() - (1)));
                text.insert(mi, "HOUR(");
                break;
            case 72:
                mi = ((Integer) stack.get(stack.size() - (1)));
                text.insert(mi, "MINUTE(");
                break;
            case 73:
                mi = ((Integer) stack.get(stack.size() - (1)));
                text.insert(mi, "SECOND(");
                break;
            case 74:
                ListUtil.add(stack, text.length());
                // Zero-argument form: "NOW()".
                text.append("NOW(");
                break;
            case 75:
                mi = ((Integer) stack.get(stack.size() - (1)));
                text.insert(mi, "AREAS(");
                break;
            case 76:
                mi = ((Integer) stack.get(stack.size() - (1)));
                text.insert(mi, "ROWS(");
                break;
            case 77:
                mi = ((Integer) stack.get(stack.size() - (1)));
                text.insert(mi, "COLUMNS(");
                break;
            case 83:
                mi = ((Integer) stack.get(stack.size() - (1)));
                text.insert(mi, "TRANSPOSE(");
                break;
            case 97:
                if (stack.size() < 2)
                {
                    return;
                }

                mi = ((Integer) stack.get(stack.size() - (1)));
                text.insert(mi, ';');
                mi = ((Integer) stack.get(stack.size() - (2)));
                // Two-argument form with the same pop-then-set sequence as ROUND.
                text.insert(mi, "ATAN2(");
                stack.remove(stack.size() - 1);
                if (stack.size() > 0)
                {
                    stack.set(stack.size() - 1, mi);
                }

                break;
            case 98:
                mi = ((Integer) stack.get(stack.size() - (1)));
                text.insert(mi, "ASIN(");
                break;
            case 99:
                mi = ((Integer) stack.get(stack.size() - (1)));
                text.insert(mi, "ACOS(");
                break;
            case 105:
                mi = ((Integer) stack.get(stack.size() - (1)));
                text.insert(mi, "ISREF(");
                break;
            case 111:
                mi = ((Integer) stack.get(stack.size() - (1)));
                text.insert(mi, "CHAR(");
                break;
            case 112:
                mi = ((Integer) stack.get(stack.size() - (1)));
                text.insert(mi, "LOWER(");
                break;
            case 113:
                mi = ((Integer) stack.get(stack.size() - (1)));
                text.insert(mi, "UPPER(");
                break;
            case 114:
                mi = ((Integer) stack.get(stack.size() - (1)));
                text.insert(mi, "PROPER(");
                break;
            case 117:
                if (stack.size() < 2)
                {
                    return;
                }

                mi = ((Integer) stack.get(stack.size() - (1)));
                text.insert(mi, ';');
                mi = ((Integer) stack.get(stack.size() - (2)));
                // Two-argument form: "EXACT(a;b)".
                text.insert(mi, "EXACT(");
                stack.remove(stack.size() - 1);
                if (stack.size() > 0)
                {
                    stack.set(stack.size() - 1, mi);
                }

                break;
            case 118:
                mi = ((Integer) stack.get(stack.size() - (1)));
                text.insert(mi, "TRIM(");
                break;
            case 119:
                if (stack.size() < 4)
                {
                    return;
                }

                for (int i = 1; i < 4; ++i)
                {
                    mi = ((Integer) stack.get(stack.size() - (i)));
                    text.insert(mi, ';');
                }

                // Four-argument form: three separators, then the name at the fourth entry from the
                // top. Removing three entries starting at stack.size() - 3 leaves the first
                // argument's start on top.
                mi = ((Integer) stack.get(stack.size() - (4)));
                text.insert(mi, "REPLACE(");
                ListUtil.removeRange(stack, stack.size() - 3, 3);
                if (stack.size() > 0)
                {
                    stack.set(stack.size() - 1, mi);
                }

                break;
            case 121:
                mi = ((Integer) stack.get(stack.size() - (1)));
                text.insert(mi, "CODE(");
                break;
            case 127:
                mi = ((Integer) stack.get(stack.size() - (1)));
                text.insert(mi, "ISTEXT(");
                break;
            case 128:
                mi = ((Integer) stack.get(stack.size() - (1)));
                text.insert(mi, "ISNUMBER(");
                break;
            case 129:
                mi = ((Integer) stack.get(stack.size() - (1)));
                text.insert(mi, "ISBLANK(");
                break;
            case 130:
                mi = ((Integer) stack.get(stack.size() - (1)));
                text.insert(mi, "T(");
                break;
            case 131:
                mi = ((Integer) stack.get(stack.size() - (1)));
                text.insert(mi, "N(");
                break;
            case 140:
                mi = ((Integer) stack.get(stack.size() - (1)));
                text.insert(mi, "DATEVALUE(");
                break;
            case 141:
                mi = ((Integer) stack.get(stack.size() - (1)));
                text.insert(mi, "TIMEVALUE(");
                break;
            case 142:
                if (stack.size() < 3)
                {
                    return;
                }

                for (int i = 1; i < 3; ++i)
                {
                    mi = ((Integer) stack.get(stack.size() - (i)));
                    text.insert(mi, ';');
                }

                mi = ((Integer) stack.get(stack.size() - (3)));
                // Three-argument form with the two top entries removed.
                text.insert(mi, "SLN(");
                ListUtil.removeRange(stack, stack.size() - 2, 2);
                if (stack.size() > 0)
                {
                    stack.set(stack.size() - 1, mi);
                }

                break;
            case 143:
                if (stack.size() < 4)
                {
                    return;
                }

                for (int i = 1; i < 4; ++i)
                {
                    mi = ((Integer) stack.get(stack.size() - (i)));
                    text.insert(mi, ';');
                }

                mi = ((Integer) stack.get(stack.size() - (4)));
                // Four-argument form, reduced like REPLACE.
                text.insert(mi, "SYD(");
                ListUtil.removeRange(stack, stack.size() - 3, 3);
                if (stack.size() > 0)
                {
                    stack.set(stack.size() - 1, mi);
                }

                break;
            case 163:
                mi = ((Integer) stack.get(stack.size() - (1)));
                text.insert(mi, "MDETERM(");
                break;
            case 164:
                mi = ((Integer) stack.get(stack.size() - (1)));
                text.insert(mi, "MINVERSE(");
                break;
            case 165:
                if (stack.size() < 2)
                {
                    return;
                }

                mi = ((Integer) stack.get(stack.size() - (1)));
                text.insert(mi, ';');
                mi = ((Integer) stack.get(stack.size() - (2)));
                // Two-argument form: "MMULT(a;b)".
                text.insert(mi, "MMULT(");
                stack.remove(stack.size() - 1);
                if (stack.size() > 0)
                {
                    stack.set(stack.size() - 1, mi);
                }

                break;
            case 184:
                mi = ((Integer) stack.get(stack.size() - (1)));
                text.insert(mi, "FACT(");
                break;
            case 189:
                if (stack.size() < 3)
                {
                    return;
                }

                for (int i = 1; i < 3; ++i)
                {
                    mi = ((Integer) stack.get(stack.size() - (i)));
                    text.insert(mi, ';');
                }

                mi = ((Integer) stack.get(stack.size() - (3)));
                // Three-argument form, reduced like DCOUNT.
                text.insert(mi, "DPRODUCT(");
                ListUtil.removeRange(stack, stack.size() - 3, 2);
                if (stack.size() > 0)
                {
                    stack.set(stack.size() - 1, mi);
                }

                break;
            case 190:
                mi = ((Integer) stack.get(stack.size() - (1)));
                text.insert(mi, "ISNONTEXT(");
                break;
            case 195:
                if (stack.size() < 3)
                {
                    return;
                }

                for (int i = 1; i < 3; ++i)
                {
                    mi = ((Integer) stack.get(stack.size() - (i)));
                    text.insert(mi, ';');
                }

                mi = ((Integer) stack.get(stack.size() - (3)));
                text.insert(mi, "DSTDEVP(");
                ListUtil.removeRange(stack, stack.size() - 3, 2);
                if (stack.size() > 0)
                {
                    stack.set(stack.size() - 1, mi);
                }

                break;
            case 196:
                if (stack.size() < 3)
                {
                    return;
                }

                for (int i = 1; i < 3; ++i)
                {
                    mi = ((Integer) stack.get(stack.size() - (i)));
                    text.insert(mi, ';');
                }

                mi = ((Integer) stack.get(stack.size() - (3)));
                text.insert(mi, "DVARP(");
                ListUtil.removeRange(stack, stack.size() - 3, 2);
                if (stack.size() > 0)
                {
                    stack.set(stack.size() - 1, mi);
                }

                break;
            case 198:
                mi = ((Integer) stack.get(stack.size() - (1)));
                text.insert(mi, "ISLOGICAL(");
                break;
            case 199:
                if (stack.size() < 3)
                {
                    return;
                }

                for (int i = 1; i < 3; ++i)
                {
                    mi = ((Integer) stack.get(stack.size() - (i)));
                    text.insert(mi, ';');
                }

                mi = ((Integer) stack.get(stack.size() - (3)));
                text.insert(mi, "DCOUNTA(");
                ListUtil.removeRange(stack, stack.size() - 3, 2);
                if (stack.size() > 0)
                {
                    stack.set(stack.size() - 1, mi);
                }

                break;
            case 212:
                if (stack.size() < 2)
                {
                    return;
                }

                mi = ((Integer) stack.get(stack.size() - (1)));
                text.insert(mi, ';');
                mi = ((Integer) stack.get(stack.size() - (2)));
                text.insert(mi, "ROUNDUP(");
                stack.remove(stack.size() - 1);
                if (stack.size() > 0)
                {
                    stack.set(stack.size() - 1, mi);
                }

                break;
            case 213:
                if (stack.size() < 2)
                {
                    return;
                }

                mi = ((Integer) stack.get(stack.size() - (1)));
                text.insert(mi, ';');
                mi = ((Integer) stack.get(stack.size() - (2)));
                text.insert(mi, "ROUNDDOWN(");
                stack.remove(stack.size() - 1);
                if (stack.size() > 0)
                {
                    stack.set(stack.size() - 1, mi);
                }

                break;
            case 214:
                mi = ((Integer) stack.get(stack.size() - (1)));
                text.insert(mi, "ASC(");
                break;
            case 215:
                mi = ((Integer) stack.get(stack.size() - (1)));
                text.insert(mi, "WIDECHAR(");
                break;
            case 221:
                // Same result as the other zero-argument calls; here the start is taken before the
                // name is appended and pushed afterwards.
                mi = text.length();
                text.append("TODAY(");
                ListUtil.add(stack, mi);
                break;
            case 229:
                mi = ((Integer) stack.get(stack.size() - (1)));
                text.insert(mi, "SINH(");
                break;
            case 230:
                mi = ((Integer) stack.get(stack.size() - (1)));
                text.insert(mi, "COSH(");
                break;
            case 231:
                mi = ((Integer) stack.get(stack.size() - (1)));
                text.insert(mi, "TANH(");
                break;
            case 232:
                mi = ((Integer) stack.get(stack.size() - (1)));
                text.insert(mi, "ASINH(");
                break;
            case 233:
                mi = ((Integer) stack.get(stack.size() - (1)));
                text.insert(mi, "ACOSH(");
                break;
            case 234:
                mi = ((Integer) stack.get(stack.size() - (1)));
                text.insert(mi, "ATANH(");
                break;
            case 235:
                if (stack.size() < 3)
                {
                    return;
                }

                for (int i = 1; i < 3; ++i)
                {
                    mi = ((Integer) stack.get(stack.size() - (i)));
                    text.insert(mi, ';');
                }

                mi = ((Integer) stack.get(stack.size() - (3)));
                text.insert(mi, "DGET(");
                ListUtil.removeRange(stack, stack.size() - 3, 2);
                if (stack.size() > 0)
                {
                    stack.set(stack.size() - 1, mi);
                }

                break;
            case 252:
                if (stack.size() < 2)
                {
                    return;
                }

                mi = ((Integer) stack.get(stack.size() - (1)));
                text.insert(mi, ';');
                mi = ((Integer) stack.get(stack.size() - (2)));
                text.insert(mi, "FREQUENCY(");
                // Only the pop follows: the entry left on top is already mi.
                stack.remove(stack.size() - 1);
                break;
            case 273:
                if (stack.size() < 4)
                {
                    return;
                }

                for (int i = 1; i < 4; ++i)
                {
                    mi = ((Integer) stack.get(stack.size() - (i)));
                    text.insert(mi, ';');
                }

                mi = ((Integer) stack.get(stack.size() - (4)));
                // Four-argument form, reduced like REPLACE.
                text.insert(mi, "BINOMDIST(");
                ListUtil.removeRange(stack, stack.size() - 3, 3);
                if (stack.size() > 0)
                {
                    stack.set(stack.size() - 1, mi);
                }

                break;
            case 274:
                if (stack.size() < 2)
                {
                    return;
                }

                mi = ((Integer) stack.get(stack.size() - (1)));
                text.insert(mi, ';');
                mi = ((Integer) stack.get(stack.size() - (2)));
                text.insert(mi, "CHIDIST(");
                stack.remove(stack.size() - 1);
                if (stack.size() > 0)
                {
                    stack.set(stack.size() - 1, mi);
                }

                break;
            case 275:
                if (stack.size() < 2)
                {
                    return;
                }

                mi = ((Integer) stack.get(stack.size() - (1)));
                text.insert(mi, ';');
                mi = ((Integer) stack.get(stack.size() - (2)));
                text.insert(mi, "CHIINV(");
                stack.remove(stack.size() - 1);
                if (stack.size() > 0)
                {
                    stack.set(stack.size() - 1, mi);
                }

                break;
            case 276:
                if (stack.size() < 2)
                {
                    return;
                }

                mi = ((Integer) stack.get(stack.size() - (1)));
                text.insert(mi, ';');
                mi = ((Integer) stack.get(stack.size() - (2)));
                text.insert(mi, "COMBIN(");
                stack.remove(stack.size() - 1);
                if (stack.size() > 0)
                {
                    stack.set(stack.size() - 1, mi);
                }

                break;
            case 277:
                if (stack.size() < 3)
                {
                    return;
                }

                for (int i = 1; i < 3; ++i)
                {
                    mi = ((Integer) stack.get(stack.size() - (i)));
                    text.insert(mi, ';');
                }

                mi = ((Integer) stack.get(stack.size() - (3)));
                text.insert(mi, "CONFIDENCE(");
                // Three-argument form with the two top entries removed, then the set.
                ListUtil.removeRange(stack, stack.size() - 2, 2);
                if (stack.size() > 0)
                {
                    stack.set(stack.size() - 1, mi);
                }

                break;
            case 278:
                if (stack.size() < 3)
                {
                    return;
                }

                for (int i = 1; i < 3; ++i)
                {
                    mi = ((Integer) stack.get(stack.size() - (i)));
                    text.insert(mi, ';');
                }

                mi = ((Integer) stack.get(stack.size() - (3)));
                text.insert(mi, "CRITBINOM(");
                ListUtil.removeRange(stack, stack.size() - 2, 2);
                if (stack.size() > 0)
                {
                    stack.set(stack.size() - 1, mi);
                }

                break;
            case 279:
                mi = ((Integer) stack.get(stack.size() - (1)));
                text.insert(mi, "EVEN(");
                break;
            case 280:
                if (stack.size() < 3)
                {
                    return;
                }

                for (int i = 1; i < 3; ++i)
                {
                    mi = ((Integer) stack.get(stack.size() - (i)));
                    text.insert(mi, ';');
                }

                mi = ((Integer) stack.get(stack.size() - (3)));
                // Three-argument form; the removal alone leaves mi on top.
                text.insert(mi, "EXPONDIST(");
                ListUtil.removeRange(stack, stack.size() - 2, 2);
                break;
            case 281:
                if (stack.size() < 3)
                {
                    return;
                }

                for (int i = 1; i < 3; ++i)
                {
                    mi = ((Integer) stack.get(stack.size() - (i)));
                    text.insert(mi, ';');
                }

                mi = ((Integer) stack.get(stack.size() - (3)));
                text.insert(mi, "FDIST(");
                ListUtil.removeRange(stack, stack.size() - 2, 2);
                break;
            case 282:
                if (stack.size() < 3)
                {
                    return;
                }

                for (int i = 1; i < 3; ++i)
                {
                    mi = ((Integer) stack.get(stack.size() - (i)));
                    text.insert(mi, ';');
                }

                mi = ((Integer) stack.get(stack.size() - (3)));
                text.insert(mi, "FINV(");
                ListUtil.removeRange(stack, stack.size() - 2, 2);
                break;
            case 283:
                mi = ((Integer) stack.get(stack.size() - (1)));
                text.insert(mi, "FISHER(");
                break;
            case 284:
                mi = ((Integer) stack.get(stack.size() - (1)));
                text.insert(mi, "FISHERINV(");
                break;
            case 285:
                if (stack.size() < 2)
                {
                    return;
                }

                mi = ((Integer) stack.get(stack.size() - (1)));
                text.insert(mi, ';');
                mi = ((Integer) stack.get(stack.size() - (2)));
                text.insert(mi, "FLOOR(");
                // Two-argument form with only the pop, which already leaves mi on top.
                stack.remove(stack.size() - 1);
                break;
            case 286:
                if (stack.size() < 4)
                {
                    return;
                }

                for (int i = 1; i < 4; ++i)
                {
                    mi = ((Integer) stack.get(stack.size() - (i)));
                    text.insert(mi, ';');
                }

                mi = ((Integer) stack.get(stack.size() - (4)));
                // Four-argument form; removing three entries leaves mi on top without a set.
                text.insert(mi, "GAMMADIST(");
                ListUtil.removeRange(stack, stack.size() - 3, 3);
                break;
            case 287:
                if (stack.size() < 3)
                {
                    return;
                }

                for (int i = 1; i < 3; ++i)
                {
                    mi = ((Integer) stack.get(stack.size() - (i)));
                    text.insert(mi, ';');
                }

                mi = ((Integer) stack.get(stack.size() - (3)));
                text.insert(mi, "GAMMAINV(");
                ListUtil.removeRange(stack, stack.size() - 2, 2);
                break;
            case 288:
                if (stack.size() < 2)
                {
                    return;
                }

                mi = ((Integer) stack.get(stack.size() - (1)));
                text.insert(mi, ';');
                mi = ((Integer) stack.get(stack.size() - (2)));
                text.insert(mi, "CEILING(");
                stack.remove(stack.size() - 1);
                break;
            case 289:
                if (stack.size() < 4)
                {
                    return;
                }

                for (int i = 1; i < 4; ++i)
                {
                    mi = ((Integer) stack.get(stack.size() - (i)));
                    text.insert(mi, ';');
                }

                mi = ((Integer) stack.get(stack.size() - (4)));
                text.insert(mi, "HYPGEOMDIST(");
                ListUtil.removeRange(stack, stack.size() - 3, 3);
                break;
            case 290:
                if (stack.size() < 3)
                {
                    return;
                }

                for (int i = 1; i < 3; ++i)
                {
                    mi = ((Integer) stack.get(stack.size() - (i)));
                    text.insert(mi, ';');
                }

                mi = ((Integer) stack.get(stack.size() - (3)));
                text.insert(mi, "LOGNORMDIST(");
                ListUtil.removeRange(stack, stack.size() - 2, 2);
                break;
            case 291:
                if (stack.size() < 3)
                {
                    return;
                }

                for (int i = 1; i < 3; ++i)
                {
                    mi = ((Integer) stack.get(stack.size() - (i)));
                    text.insert(mi, ';');
                }

                mi = ((Integer) stack.get(stack.size() - (3)));
                text.insert(mi, "LOGINV(");
                ListUtil.removeRange(stack, stack.size() - 2, 2);
                break;
            case 292:
                if (stack.size() < 3)
                {
                    return;
                }

                for (int i = 1; i < 3; ++i)
                {
                    mi = ((Integer) stack.get(stack.size() - (i)));
                    text.insert(mi, ';');
                }

                mi = ((Integer) stack.get(stack.size() - (3)));
                text.insert(mi, "NEGBINOMDIST(");
                ListUtil.removeRange(stack, stack.size() - 2, 2);
                break;
            case 293:
                if (stack.size() < 4)
                {
                    return;
                }

                for (int i = 1; i < 4; ++i)
                {
                    mi = ((Integer) stack.get(stack.size() - (i)));
                    text.insert(mi, ';');
                }

                mi = ((Integer) stack.get(stack.size() - (4)));
                // Four-argument form, same reduction as GAMMADIST.
                text.insert(mi, "NORMDIST(");
                ListUtil.removeRange(stack, stack.size() - 3, 3);
                break;
            case 294:
                mi = ((Integer) stack.get(stack.size() - (1)));
                text.insert(mi, "NORMSDIST(");
                break;
            case 295:
                if (stack.size() < 3)
                {
                    return;
                }

                for (int i = 1; i < 3; ++i)
                {
                    mi = ((Integer) stack.get(stack.size() - (i)));
                    text.insert(mi, ';');
                }

                mi = ((Integer) stack.get(stack.size() - (3)));
                text.insert(mi, "NORMINV(");
                ListUtil.removeRange(stack, stack.size() - 2, 2);
                if (stack.size() > 0)
                {
                    stack.set(stack.size() - 1, mi);
                }

                break;
            case 296:
                mi = ((Integer) stack.get(stack.size() - (1)));
                text.insert(mi, "NORMSINV(");
                break;
            case 297:
                if (stack.size() < 3)
                {
                    return;
                }

                for (int i = 1; i < 3; ++i)
                {
                    mi = ((Integer) stack.get(stack.size() - (i)));
                    text.insert(mi, ';');
                }

                mi = ((Integer) stack.get(stack.size() - (3)));
                text.insert(mi, "STANDARDIZE(");
                ListUtil.removeRange(stack, stack.size() - 2, 2);
                if (stack.size() > 0)
                {
                    stack.set(stack.size() - 1, mi);
                }

                break;
            case 298:
                mi = ((Integer) stack.get(stack.size() - (1)));
                text.insert(mi, "ODD(");
                break;
            case 299:
                if (stack.size() < 2)
                {
                    return;
                }

                mi = ((Integer) stack.get(stack.size() - (1)));
                text.insert(mi, ';');
                mi = ((Integer) stack.get(stack.size() - (2)));
                text.insert(mi, "PERMUT(");
                stack.remove(stack.size() - 1);
                if (stack.size() > 0)
                {
                    stack.set(stack.size() - 1, mi);
                }

                break;
            case 300:
                if (stack.size() < 3)
                {
                    return;
                }

                for (int i = 1; i < 3; ++i)
                {
                    mi = ((Integer) stack.get(stack.size() - (i)));
                    text.insert(mi, ';');
                }

                mi = ((Integer) stack.get(stack.size() - (3)));
                text.insert(mi, "POISSON(");
                ListUtil.removeRange(stack, stack.size() - 2, 2);
                if (stack.size() > 0)
                {
                    stack.set(stack.size() - 1, mi);
                }

                break;
            case 301:
                if (stack.size() < 3)
                {
                    return;
                }

                for (int i = 1; i < 3; ++i)
                {
                    mi = ((Integer) stack.get(stack.size() - (i)));
                    text.insert(mi, ';');
                }

                mi = ((Integer) stack.get(stack.size() - (3)));
                text.insert(mi, "TDIST(");
                ListUtil.removeRange(stack, stack.size() - 2, 2);
                if (stack.size() > 0)
                {
                    stack.set(stack.size() - 1, mi);
                }

                break;
            case 302:
                if (stack.size() < 4)
                {
                    return;
                }

                for (int i = 1; i < 4; ++i)
                {
                    mi = ((Integer) stack.get(stack.size() - (i)));
                    text.insert(mi, ';');
                }

                mi = ((Integer) stack.get(stack.size() - (4)));
                // Four-argument form, followed by the set.
                text.insert(mi, "WEIBULL(");
                ListUtil.removeRange(stack, stack.size() - 3, 3);
                if (stack.size() > 0)
                {
                    stack.set(stack.size() - 1, mi);
                }

                break;
            case 303:
                if (stack.size() < 2)
                {
                    return;
                }

                mi = ((Integer) stack.get(stack.size() - (1)));
                text.insert(mi, ';');
                mi = ((Integer) stack.get(stack.size() - (2)));
                text.insert(mi, "SUMXMY2(");
                stack.remove(stack.size() - 1);
                if (stack.size() > 0)
                {
                    stack.set(stack.size() - 1, mi);
                }

                break;
            case 304:
                if (stack.size() < 2)
                {
                    return;
                }

                mi = ((Integer) stack.get(stack.size() - (1)));
                text.insert(mi, ';');
                mi = ((Integer) stack.get(stack.size() - (2)));
                text.insert(mi, "SUMX2MY2(");
                stack.remove(stack.size() - 1);
                if (stack.size() > 0)
                {
                    stack.set(stack.size() - 1, mi);
                }

                break;
            case 305:
                if (stack.size() < 2)
                {
                    return;
                }

                mi = ((Integer) stack.get(stack.size() - (1)));
                text.insert(mi, ';');
                mi = ((Integer) stack.get(stack.size() - (2)));
                text.insert(mi, "SUMX2PY2(");
                stack.remove(stack.size() - 1);
                if (stack.size() > 0)
                {
                    stack.set(stack.size() - 1, mi);
                }

                break;
            case 306:
                if (stack.size() < 2)
                {
                    return;
                }

                mi = ((Integer) stack.get(stack.size() - (1)));
                text.insert(mi, ';');
                mi = ((Integer) stack.get(stack.size() - (2)));
                text.insert(mi, "CHITEST(");
                stack.remove(stack.size() - 1);
                if (stack.size() > 0)
                {
                    stack.set(stack.size() - 1, mi);
                }

                break;
            case 307:
                if (stack.size() < 2)
                {
                    return;
                }

                mi = ((Integer) stack.get(stack.size() - (1)));
                text.insert(mi, ';');
                mi = ((Integer) stack.get(stack.size() - (2)));
                text.insert(mi, "CORREL(");
                stack.remove(stack.size() - 1);
                if (stack.size() > 0)
                {
                    stack.set(stack.size() - 1, mi);
                }

                break;
            case 308:
                if (stack.size() < 2)
                {
                    return;
                }

                mi = ((Integer) stack.get(stack.size() - (1)));
                text.insert(mi, ';');
                mi = ((Integer) stack.get(stack.size() - (2)));
                text.insert(mi, "COVAR(");
                stack.remove(stack.size() - 1);
                if (stack.size() > 0)
                {
                    stack.set(stack.size() - 1, mi);
                }

                break;
            case 309:
                if (stack.size() < 3)
                {
                    return;
                }

                for (int i = 1; i < 3; ++i)
                {
                    mi = ((Integer) stack.get(stack.size() - (i)));
                    text.insert(mi, ';');
                }

                mi = ((Integer) stack.get(stack.size() - (3)));
                text.insert(mi, "FORECAST(");
                ListUtil.removeRange(stack, stack.size() - 2, 2);
                if (stack.size() > 0)
                {
                    stack.set(stack.size() - 1, mi);
                }

                break;
            case 310:
                if (stack.size() < 2)
                {
                    return;
                }

                mi = ((Integer) stack.get(stack.size() - (1)));
                text.insert(mi, ';');
                mi = ((Integer) stack.get(stack.size() - (2)));
                text.insert(mi, "FTEST(");
                stack.remove(stack.size() - 1);
                break;
            case 311:
                if (stack.size() < 2)
                {
                    return;
                }

                mi = ((Integer) stack.get(stack.size() - (1)));
                text.insert(mi, ';');
                mi = ((Integer) stack.get(stack.size() - (2)));
                text.insert(mi, "INTERCEPT(");
                stack.remove(stack.size() - 1);
                break;
            case 312:
                if (stack.size() < 2)
                {
                    return;
                }

                mi = ((Integer) stack.get(stack.size() - (1)));
                text.insert(mi, ';');
                mi = ((Integer) stack.get(stack.size() - (2)));
                text.insert(mi, "PEARSON(");
                stack.remove(stack.size() - 1);
                if (stack.size() > 0)
                {
                    stack.set(stack.size() - 1, mi);
                }

                break;
            case 313:
                if (stack.size() < 2)
                {
                    return;
                }

                mi = ((Integer) stack.get(stack.size() - (1)));
                text.insert(mi, ';');
                mi = ((Integer) stack.get(stack.size() - (2)));
                text.insert(mi, "RSQ(");
                stack.remove(stack.size() - 1);
                if (stack.size() > 0)
                {
                    stack.set(stack.size() - 1, mi);
                }

                break;
            case 314:
                if (stack.size() < 2)
                {
                    return;
                }

                mi = ((Integer) stack.get(stack.size() - (1)));
                text.insert(mi, ';');
                mi = ((Integer) stack.get(stack.size() - (2)));
                text.insert(mi, "STEYX(");
                stack.remove(stack.size() - 1);
                if (stack.size() > 0)
                {
                    stack.set(stack.size() - 1, mi);
                }

                break;
            case 315:
                if (stack.size() < 2)
                {
                    return;
                }

                mi = ((Integer) stack.get(stack.size() - (1)));
                text.insert(mi, ';');
                mi = ((Integer) stack.get(stack.size() - (2)));
                text.insert(mi, "SLOPE(");
                stack.remove(stack.size() - 1);
                if (stack.size() > 0)
                {
                    stack.set(stack.size() - 1, mi);
                }

                break;
            case 316:
                if (stack.size() < 4)
                {
                    return;
                }

                for (int i = 1; i < 4; ++i)
                {
                    mi = ((Integer) stack.get(stack.size() - (i)));
                    text.insert(mi, ';');
                }

                mi = ((Integer) stack.get(stack.size() - (4)));
                // Four-argument form, followed by the set.
                text.insert(mi, "TTEST(");
                ListUtil.removeRange(stack, stack.size() - 3, 3);
                if (stack.size() > 0)
                {
                    stack.set(stack.size() - 1, mi);
                }

                break;
            case 325:
                if (stack.size() < 2)
                {
                    return;
                }

                mi = ((Integer) stack.get(stack.size() - (1)));
                text.insert(mi, ';');
                mi = ((Integer) stack.get(stack.size() - (2)));
                text.insert(mi, "LARGE(");
                stack.remove(stack.size() - 1);
                break;
            case 326:
                if (stack.size() < 2)
                {
                    return;
                }

                mi = ((Integer) stack.get(stack.size() - (1)));
                text.insert(mi, ';');
                mi = ((Integer) stack.get(stack.size() - (2)));
                text.insert(mi, "SMALL(");
                stack.remove(stack.size() - 1);
                if (stack.size() > 0)
                {
                    stack.set(stack.size() - 1, mi);
                }

                break;
            case 327:
                if (stack.size() < 2)
                {
                    return;
                }

                mi = ((Integer) stack.get(stack.size() - (1)));
                text.insert(mi, ';');
                mi = ((Integer) stack.get(stack.size() - (2)));
                text.insert(mi, "QUARTILE(");
                stack.remove(stack.size() - 1);
                if (stack.size() > 0)
                {
                    stack.set(stack.size() - 1, mi);
                }

                break;
            case 328:
                if (stack.size() < 2)
                {
                    return;
                }

                mi = ((Integer) stack.get(stack.size() - (1)));
                text.insert(mi, ';');
                mi = ((Integer) stack.get(stack.size() - (2)));
                text.insert(mi, "PERCENTILE(");
                stack.remove(stack.size() - 1);
                if (stack.size() > 0)
                {
                    stack.set(stack.size() - 1, mi);
                }

                break;
            case 331:
                if (stack.size() < 2)
                {
                    return;
                }

                mi = ((Integer) stack.get(stack.size() - (1)));
                text.insert(mi, ';');
                mi = ((Integer) stack.get(stack.size() - (2)));
                text.insert(mi, "TRIMMEAN(");
                stack.remove(stack.size() - 1);
                if (stack.size() > 0)
                {
                    stack.set(stack.size() - 1, mi);
                }

                break;
            case 332:
                if (stack.size() < 2)
                {
                    return;
                }

                mi = ((Integer) stack.get(stack.size() - (1)));
                text.insert(mi, ';');
                mi = ((Integer) stack.get(stack.size() - (2)));
                text.insert(mi, "TINV(");
                stack.remove(stack.size() - 1);
                if (stack.size() > 0)
                {
                    stack.set(stack.size() - 1, mi);
                }

                break;
            case 337:
                if (stack.size() < 2)
                {
                    return;
                }

                mi = ((Integer) stack.get(stack.size() - (1)));
                text.insert(mi, ';');
                mi = ((Integer) stack.get(stack.size() - (2)));
                // Two-argument form with only the pop.
                text.insert(mi, "POWER(");
                stack.remove(stack.size() - 1);
                break;
            case 342:
                mi = ((Integer) stack.get(stack.size() - (1)));
                text.insert(mi, "RADIANS(");
                break;
            case 343:
                mi = ((Integer) stack.get(stack.size() - (1)));
                text.insert(mi, "DEGREES(");
                break;
            case 346:
                if (stack.size() < 2)
                {
                    return;
                }

                mi = ((Integer) stack.get(stack.size() - (1)));
                text.insert(mi, ';');
                mi = ((Integer) stack.get(stack.size() - (2)));
                text.insert(mi, "COUNTIF(");
                stack.remove(stack.size() - 1);
                if (stack.size() > 0)
                {
                    stack.set(stack.size() - 1, mi);
                }

                break;
            case 347:
                mi = ((Integer) stack.get(stack.size() - (1)));
                text.insert(mi, "COUNTBLANK(");
                break;
            default:
                // Ids that are not listed are looked up in FunctionInfo, whose paramCount is read
                // as an unsigned byte. An unknown id returns without writing anything, and a stack
                // with fewer entries than the count also returns unchanged.
                FunctionInfo info = FunctionInfo.fromId(functionId & 0xffff);
                if (info != null)
                {
                    if (stack.size() < (info.paramCount & 0xff))
                    {
                        return;
                    }

                    // Separators go in from the top entry down, as in the listed cases.
                    for (int i = 1; i < (info.paramCount & 0xff); ++i)
                    {
                        mi = ((Integer) stack.get(stack.size() - (i)));
                        text.insert(mi, ';');
                    }

                    mi = ((Integer) stack.get(stack.size() - (info.paramCount & 0xff)));
                    text.insert(mi, info.name + "(");
                    // With more than one argument, the count - 1 entries above the first argument
                    // are removed; with one argument nothing is removed and mi is already the top
                    // entry.
                    if ((info.paramCount & 0xff) > 1)
                    {
                        ListUtil.removeRange(stack, stack.size() - (info.paramCount & 0xff) + 1
                                , (info.paramCount & 0xff) - 1);
                    }

                    // The set leaves mi, the start of the inserted name, on top.
                    if (stack.size() > 0)
                    {
                        stack.set(stack.size() - 1, mi);
                    }

                    break;
                }

                return;
        }

        // Closing parenthesis for every call that reached the end of the switch.
        text.append(")");
    }
}
