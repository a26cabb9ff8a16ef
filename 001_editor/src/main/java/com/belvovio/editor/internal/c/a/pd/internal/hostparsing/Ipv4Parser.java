/*
 * Parses a host label as an IPv4 address in the lenient dotted form. Up to four dot-separated
 * parts, each read by Ipv4NumberParser in decimal, octal or hex, are combined into one 32-bit
 * value. Two outcomes are kept apart. A Result holding an empty Domain means the text is not taken
 * as an address. A Result with no value means the text looked numeric but is out of range.
 * Problems that do not stop parsing are only reported through appendText.
 */
package com.belvovio.editor.internal.c.a.pd.internal.hostparsing;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.ErrorService;
import com.belvovio.editor.internal.c.a.pd.internal.host.Domain;
import com.belvovio.editor.internal.c.a.pd.internal.host.HostAddress;
import com.belvovio.editor.internal.c.a.pd.internal.host.IPv4Address;
import com.belvovio.editor.internal.c.a.pd.internal.uri.Result;
import com.belvovio.editor.internal.c.a.pd.internal.uri.UrlNodeBase;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.dotnet.System.Array2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

import java.util.Iterator;

public class Ipv4Parser extends UrlNodeBase
{
    public Ipv4Parser(ErrorService errorService)
    {
        super(errorService);
    }

    public Ipv4Parser()
    {
    }

    public Result<HostAddress> parse(String input)
    {
        boolean containsValidationError = false;
        GenericList<String> parts = new GenericList<String>(Array2.wrap(StringUtil.split(input, '.')));
        if (StringUtil.equals(parts.get_Item(parts.size() - 1), StringUtil.EMPTY))
        {
            containsValidationError = true;
            // A trailing empty part (as in "1.2.3.4.") is dropped unless it is the only part.
            if (parts.size() > 1)
                parts.removeAt(parts.size() - 1);

        }

        // More than four parts cannot form an address, so the text is passed back as a Domain
        // rather than as a failure.
        if (parts.size() > 4)
            return new Result<HostAddress>(new Domain());

        GenericList<Long> numbers = new GenericList<Long>();
        Iterator<String> partIterator = parts.iterator();
        try
        {
            while (partIterator.hasNext())
            {
                String number = partIterator.next();
                if (StringUtil.equals(number, StringUtil.EMPTY))
                    return new Result<HostAddress>(new Domain());

                // The one-element array lets Ipv4NumberParser hand a flag back. Its value after
                // the call replaces the local flag.
                boolean[] validationErrorHolder = new boolean[]{containsValidationError};
                Result<Long> numberParseResult = new Ipv4NumberParser().parse(number, validationErrorHolder);
                containsValidationError = validationErrorHolder[0];
                if (numberParseResult.isFailure())
                    return new Result<HostAddress>(new Domain());

                numbers.addItem(numberParseResult.getValue());
            }
        }
        finally
        {
            // The iterator is disposed only when it implements Disposable. The same guard follows
            // the second loop.
            if (TypeHelper.isInstanceOf(partIterator, Disposable.class))
                ((Disposable) partIterator).dispose();
        }

        if (containsValidationError)
        {
            appendText("Unexpected symbol during host parsing.");
        }

        // This loop only reports the first number above 255 and carries on. The next loop is the
        // one that fails, and it skips the last number, which may span several bytes.
        for (int i = 0; i < numbers.size(); i++)
        {
            if ((numbers.get_Item(i) & 0xFFFFFFFFL) > 255)
            {
                appendText("Unexpected symbol during host parsing.");
                break;
            }
        }

        for (int i = 0; i < numbers.size() - 1; i++)
        {
            if ((numbers.get_Item(i) & 0xFFFFFFFFL) > 255)
                return new Result<HostAddress>();
        }

        // the last number must fit into the bytes not taken by the preceding ones
        if ((numbers.get_Item(numbers.size() - 1) & 0xFFFFFFFFL) >= MathUtil.pow(256.0, 5 - numbers.size()))
        {
            appendText("Unexpected symbol during host parsing.");
            return new Result<HostAddress>();
        }

        // Example with "127.1": there are two numbers, so the last one must be below 256^3 =
        // 16777216. The result starts at 1, and 127 times 256^3 is added to it, giving 2130706433.
        long result = numbers.get_Item(numbers.size() - 1);

        numbers.removeAt(numbers.size() - 1);
        int i = 0;
        Iterator<Long> numberIterator = numbers.iterator();
        try
        {
            while (numberIterator.hasNext())
            {
                // Each earlier number fills one byte from the top down, the i-th being multiplied
                // by 256^(3 - i). Masking with 0xFFFFFFFFL keeps every step within 32 unsigned
                // bits.
                result = ((result & 0xFFFFFFFFL) + (TypeHelper.toUnsignedLong((TypeHelper.cast(numberIterator.next(), long.class).longValue() & 0xFFFFFFFFL) * MathUtil.pow(256.0, 3 - i), 14) & 0xFFFFFFFFL)) & 0xFFFFFFFFL;
                i++;
            }
        }
        finally
        {
            if (TypeHelper.isInstanceOf(numberIterator, Disposable.class))
                ((Disposable) numberIterator).dispose();
        }

        return new Result<HostAddress>(new IPv4Address(result));
    }
}
