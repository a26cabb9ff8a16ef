/*
 * Turns a host string into a HostAddress by one of three routes. Bracketed input goes to the IPv6
 * parser, and hosts of non-special URLs go to the domain parser. Special hosts are
 * percent-decoded, converted to ASCII by IdnaConverter, checked for forbidden characters and then
 * tried as IPv4. Errors are reported via appendText and signalled by a Result with no value.
 */
package com.belvovio.editor.internal.c.a.pd.internal.hostparsing;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.ErrorService;
import com.belvovio.editor.internal.imaging.internal.encoding.Utf8Encoding;
import com.belvovio.editor.internal.c.a.pd.internal.host.Domain;
import com.belvovio.editor.internal.c.a.pd.internal.host.HostAddress;
import com.belvovio.editor.internal.c.a.pd.internal.uri.Result;
import com.belvovio.editor.internal.c.a.pd.internal.uri.UrlEncoder;
import com.belvovio.editor.internal.c.a.pd.internal.uri.UrlNodeBase;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.dotnet.System.Array2;
import org.apache.commons.lang3.ArrayUtils;
import com.belvovio.editor.internal.c.a.pd.internal.bootstring.IdnaConverter;
import com.belvovio.editor.internal.c.a.pd.internal.chars.AsciiCharClass;

public class HostParser extends UrlNodeBase
{
    public HostParser()
    {
    }

    public HostParser(ErrorService errorService)
    {
        super(errorService);
    }

    /**
     * Null or empty input skips the bracket test, and isSpecial then picks the route.
     */
    public Result<HostAddress> parseHost(String input, boolean isSpecial)
    {
        if (!StringUtil.isNullOrEmpty(input) && input.charAt(0) == '[')
        {
            // A leading '[' with no closing ']' is an error. Otherwise the text between the
            // brackets is handed to Ipv6Parser.
            if (input.charAt(input.length() - 1) == ']')
            {
                input = StringUtil.substring(input, 1, input.length() - 2);
                return new Ipv6Parser().parse(input);
            }

            appendText("Unexpected symbol during host parsing.");
            return new Result<HostAddress>();
        }

        if (!isSpecial)
        {
            return new DomainParser().parse(input);
        }
        else
        {
            // The string is encoded to UTF-8, percent-decoded as bytes and decoded back, so "%41"
            // becomes "A" before IDNA conversion. Decoding works on bytes so that a multi-byte
            // escape such as "%C3%A9" rebuilds a single character.
            byte[] bytes = ArrayUtils.toPrimitive((new UrlEncoder()).percentDecode(new GenericList<Byte>(Array2.toGenericList(Array2.wrap(Utf8Encoding.getInstance().encode(input))))).toArray(new Byte[0]));
            input = Utf8Encoding.getInstance().decode(bytes);
            Result<String> label = new IdnaConverter(getParent()).toAscii(input);
            if (label.isFailure())
            {
                appendText("Error during domain conversion.");
                return new Result<HostAddress>();
            }

            // The forbidden-character check runs on the converted label, after percent-decoding,
            // so a forbidden character written as an escape is still caught.
            for (int i = 0; i < label.getValue().length(); i++)
            {
                if (AsciiCharClass.isForbiddenHost(label.getValue().charAt(i)))
                {
                    appendText("Unexpected symbol during host parsing.");
                    return new Result<HostAddress>();
                }
            }

            Result<HostAddress> result = new Ipv4Parser(getParent()).parse(label.getValue());
            // If the IPv4 parse succeeds with a host whose typeCode is not 1, it is replaced by a
            // Domain holding the converted label. A failure, or a host with typeCode 1, is
            // returned unchanged.
            if (!result.isFailure() && ((HostAddress) result.getValue()).typeCode() != 1)
            {
                return new Result<HostAddress>(new Domain(label.getValue(), 0));
            }

            return result;
        }
    }
}
