/*
 * Parses the text inside IPv6 brackets into eight 16-bit pieces, written straight into the array
 * returned by IPv6Address.getValue(). One cursor walks the input once. Hex groups of up to four
 * digits fill the pieces in order, a single "::" marks a compression point, and a dotted IPv4 tail
 * fills two pieces. After the walk, the pieces read after the compression point are swapped to the
 * end of the array, leaving zeros in the gap. Each error is reported via appendText and returns a
 * Result with no value.
 */
package com.belvovio.editor.internal.c.a.pd.internal.hostparsing;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.ErrorService;
import com.belvovio.editor.internal.c.a.pd.internal.host.HostAddress;
import com.belvovio.editor.internal.c.a.pd.internal.host.IPv6Address;
import com.belvovio.editor.internal.c.a.pd.internal.uri.Result;
import com.belvovio.editor.internal.c.a.pd.internal.uri.TextCursor;
import com.belvovio.editor.internal.c.a.pd.internal.uri.UrlNodeBase;
import com.belvovio.editor.internal.c.a.pd.internal.chars.AsciiCharClass;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class Ipv6Parser extends UrlNodeBase
{
    public Ipv6Parser(ErrorService errorService)
    {
        super(errorService);
    }

    public Ipv6Parser()
    {
    }

    public Result<HostAddress> parse(String input)
    {
        TextCursor cursor = new TextCursor(input);
        cursor.moveNext();
        IPv6Address address = new IPv6Address();
        int piecePointer = 0;
        // piecePointer is the next piece to fill. compressPointer stays -1 until "::" is seen, and
        // then holds the index where the zero run begins.
        int compressPointer = -1;
        // A leading colon is only allowed as part of "::". Both colons are consumed, and piece 0
        // keeps its zero as part of the compressed run.
        if (cursor.currentChar() == ':')
        {
            if (!cursor.peekIs(':'))
            {
                appendText("Unexpected symbol during host parsing.");
                return new Result<HostAddress>();
            }

            cursor.moveNext();
            cursor.moveNext();
            piecePointer++;
            compressPointer = piecePointer;
        }

        while (!cursor.isAtEnd())
        {
            // Reaching index 8 with input still left would need a ninth piece, so it is an error.
            if (piecePointer == 8)
            {
                appendText("Too many address pieces during host parsing.");
                return new Result<HostAddress>();
            }

            // A colon seen here follows the colon that ended the previous group, so together they
            // form "::". Only one such compression is allowed per address.
            if (cursor.currentChar() == ':')
            {
                if (compressPointer != -1)
                {
                    appendText("Unexpected symbol during host parsing.");
                    return new Result<HostAddress>();
                }

                cursor.moveNext();
                piecePointer++;
                compressPointer = piecePointer;
                continue;
            }

            int value = 0;
            int length = 0;
            // At most four hex digits are read per piece. For "12345" the read stops after "1234",
            // and the fifth digit is rejected below as an unexpected character.
            while (length < 4 && AsciiCharClass.isHexDigit(cursor.currentChar()))
            {
                value = value * 16 + AsciiCharClass.hexValue(cursor.currentChar());
                length++;
                cursor.moveNext();
            }

            // an embedded IPv4 part fills the remaining pieces
            if (cursor.currentChar() == '.')
            {
                if (length == 0)
                {
                    appendText("Unexpected symbol during host parsing.");
                    return new Result<HostAddress>();
                }

                // The hex digits just read were really the first IPv4 number, so the cursor goes
                // back over them and reads them again as decimal. The IPv4 tail needs two free
                // pieces, which is why pointers above 6 are refused.
                cursor.rewindUnits(length);
                if (piecePointer > 6)
                {
                    appendText("Unexpected symbol during host parsing.");
                    return new Result<HostAddress>();
                }

                int numbersSet = 0;
                while (!cursor.isAtEnd())
                {
                    Integer ipv4piece = null;
                    if (numbersSet > 0)
                    {
                        // Every number after the first must be preceded by a dot, and a fifth
                        // number is refused.
                        if (cursor.currentChar() != '.' || numbersSet >= 4)
                        {
                            appendText("Unexpected symbol during host parsing.");
                            return new Result<HostAddress>();
                        }

                        cursor.moveNext();
                    }

                    if (!AsciiCharClass.isDigit(cursor.currentChar()))
                    {
                        appendText("Unexpected symbol during host parsing.");
                        return new Result<HostAddress>();
                    }

                    while (AsciiCharClass.isDigit(cursor.currentChar()))
                    {
                        int number = cursor.currentChar() - 48;
                        // Leading zeros are refused: once a number starts with 0, any further
                        // digit is an error. So "01" fails while "0" is accepted.
                        if (ipv4piece == null)
                            ipv4piece = new Integer(number);
                        else if (ipv4piece == 0)
                        {
                            appendText("Unexpected symbol during host parsing.");
                            return new Result<HostAddress>();
                        }
                        else
                            ipv4piece = ipv4piece * 10 + number;

                        cursor.moveNext();
                        if (ipv4piece > 255)
                        {
                            appendText("Unexpected symbol during host parsing.");
                            return new Result<HostAddress>();
                        }
                    }

                    Integer shifted = TypeHelper.castToInt(address.getValue()[piecePointer], 8) * 256 + ipv4piece;
                    address.getValue()[piecePointer] = TypeHelper.castToUInt16(shifted, 9);
                    numbersSet++;
                    if (numbersSet == 2 || numbersSet == 4)
                        piecePointer++;

                    // Input that runs out before the fourth number, as in "::1.2.3", is rejected.
                    if (cursor.isAtEnd() && numbersSet != 4)
                    {
                        appendText("Unexpected symbol during host parsing.");
                        return new Result<HostAddress>();
                    }
                }

                break;
            }

            // After a group, a colon is consumed as its separator. A colon at the very end of the
            // input is a dangling separator and fails.
            if (cursor.currentChar() == ':')
            {
                cursor.moveNext();
                if (cursor.isAtEnd())
                {
                    appendText("Unexpected symbol during host parsing.");
                    return new Result<HostAddress>();
                }
            }
            else if (!cursor.isAtEnd())
            {
                appendText("Unexpected symbol during host parsing.");
                return new Result<HostAddress>();
            }

            address.getValue()[piecePointer] = value & 0xFFFF;
            piecePointer++;
        }

        // move the pieces after the compression point to the end of the address
        if (compressPointer != -1)
        {
            // Example with "1::2": piece 0 gets 1, the "::" sets compressPointer to 2, piece 2
            // gets 2 and piecePointer ends at 3. One swap then moves the 2 from index 2 to index
            // 7, leaving pieces 1 to 6 at zero.
            int swaps = piecePointer - compressPointer;
            piecePointer = 7;
            while (piecePointer != 0 && swaps > 0)
            {
                int temp = address.getValue()[piecePointer];
                address.getValue()[piecePointer] = address.getValue()[compressPointer + swaps - 1];
                address.getValue()[compressPointer + swaps - 1] = temp;
                piecePointer--;
                swaps--;
            }
        }
        else
            if (piecePointer != 8)
            {
                // Without a compression point all eight pieces must be filled, so "1:2" is
                // rejected.
                appendText("Unexpected symbol during host parsing.");
                return new Result<HostAddress>();
            }

        return new Result<HostAddress>(address);
    }
}
