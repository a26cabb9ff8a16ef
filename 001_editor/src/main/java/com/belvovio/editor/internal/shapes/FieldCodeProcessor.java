/*
 * Expands one header/footer field code at the start of code[0], where the character at index 1
 * picks the field. The field's text is appended to the owner's buffer, and the owner's current
 * segment is chosen. code works as an in/out array: after a handled field, code[0] is cut past the
 * consumed characters so the caller can carry on with the rest. Every path returns 1.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.e.system.DateTime;
import com.belvovio.editor.internal.system.ValueConverter;
import com.belvovio.editor.internal.system.io.FileNameHelper;

class FieldCodeProcessor extends ParserBase
{
  public FieldCodeProcessor(HeaderFooterParser headerFooterParser)
  {
    this.owner = headerFooterParser;
  }

  @Override
  public int parse(String[] code) throws Exception
  {
    // The string is too short to hold a field letter, so it is cleared.
    if (code[0].length() < 2)
    {
      code[0] = "";
      return 1;
    }

    switch (code[0].charAt(1))
    {
      case '&':
        owner.buffer += "&";
        owner.current = owner.textSegment;
        break;
      case 'A':
        owner.buffer += owner.sheet.getName();
        owner.current = owner.textSegment;
        break;
      case 'D':
        // The current date is formatted with the workbook's format number 14.
        DateTime today = DateTime.getNow();
        owner.buffer += owner.sheet.getWorkbook().getSettings().getFormatSettings().format(14, today).toText();
        owner.current = owner.textSegment;
        break;
      case 'F':
        String fileName;
        // If the file name can't be read, nothing is appended, but the text segment is still
        // selected.
        try
        {
          fileName = FileNameHelper.getBaseName(owner.sheet.getWorkbook().getFileName());
          owner.buffer += fileName;
        }
        catch (Exception ignored)
        {
        }
        owner.current = owner.textSegment;
        break;
      case 'G':
        // Selects the picture segment and consumes no characters.
        owner.current = owner.pictureSegment;
        return 1;
      case 'N':
      case 'P':
        // P uses the page number and N uses the page count.
        int pageNumber = code[0].charAt(1) == 'P'
                ? owner.pageNumber
                : owner.pageCount;
        int offset = 2;
        int step = 0;

        if (code[0].length() > 3)
        {
          // A doubled sign such as "&P++" appends the number followed by one sign character, then
          // consumes four characters.
          if ((code[0].charAt(offset) == '+' && code[0].charAt(offset + 1) == '+')
                  || (code[0].charAt(offset) == '-' && code[0].charAt(offset + 1) == '-'))
          {
            owner.buffer += pageNumber + step;
            owner.buffer += code[0].charAt(offset);
            owner.current = owner.textSegment;

            // Cut the part parsed earlier.
            code[0] = code[0].substring(offset + 2);
            return 1;
          }
        }

        // A single sign followed by digits adds a step. For "&P+3" on page 5, "+3" goes to
        // ValueConverter.parseInt, and if that gives 3 the buffer gets 8 and four characters are
        // consumed. A sign with no digits adds nothing and is consumed on its own.
        if (code[0].length() > 2 && (code[0].charAt(offset) == '+' || code[0].charAt(offset) == '-'))
        {
          offset++;
          if (code[0].length() > 3)
          {
            for(; offset < code[0].length() && Character.isDigit(code[0].charAt(offset)); offset++);

            if (offset > 3)
            {
              String part = code[0].substring(2, 2 + (offset - 2));
              step = ValueConverter.parseInt(part, 7);
            }
          }
        }

        // The int sum is worked out before it is appended to the buffer string.
        owner.buffer += pageNumber + step;
        owner.current = owner.textSegment;

        // Cut the part parsed earlier.
        code[0] = code[0].substring(offset);
        return 1;
      case 'T':
        IFormatSettings settings = owner.sheet.getWorkbook().getSettings().getFormatSettings();
        String fmt = settings.getFormat(21);
        // Keeps format 21 up to its last colon, then adds " AM/PM" when the clock is twelve-hour.
        fmt = fmt.substring(0, 0 + fmt.lastIndexOf(":"));
        if (settings.getClock().isTwelveHour())
        {
          fmt = fmt + " AM/PM";
        }

        today = DateTime.getNow();
        owner.buffer += settings.formatPattern(fmt, today, true).toText();
        owner.current = owner.textSegment;
        break;
      case 'Z':
        String filePath;
        try
        {
          filePath = owner.sheet.getWorkbook().getFilePath();
          owner.buffer += filePath;
        }
        catch (Exception ignored)
        {
        }
        owner.current = owner.textSegment;
        break;
      default:
        // Any other letter flushes pending buffered text, selects the literal segment and leaves
        // code[0] unchanged.
        if (owner.buffer != null && owner.buffer.length() > 0)
        {
          owner.flush();
        }
        owner.current = owner.literalSegment;
        return 1;
    }

    // Cut the part parsed earlier.
    code[0] = code[0].substring(2);
    return 1;
  }
}
