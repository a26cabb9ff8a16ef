package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.UriHelper;
import java.util.ArrayList;

/**
 * The code of a HYPERLINK field, parsed or to be written: the address (first argument), the
 * sub-address (\l, a bookmark), the screen tip (\o), the target frame (\t), the location in the
 * target document (\s) and whether the link is added to the history list (\h, FieldHyperlink's
 * switch set). Strings are "" when absent.
 */
public final class HyperlinkFieldCode
{
    private String address;
    private String subAddress;
    private final String screenTip;
    private final String target;
    private String formatSwitch;
    private final boolean noHistory;

    /**
     * @param docLocation the location in the target document (\s)
     * @param noHistory true when the link is not added to the history list (no \h)
     */
    public HyperlinkFieldCode(String address, String subAddress, String screenTip, String target, String docLocation,
            boolean noHistory)
    {
        this.address = orEmpty(address);
        this.subAddress = orEmpty(subAddress);
        this.screenTip = orEmpty(screenTip);
        this.target = orEmpty(target);
        this.formatSwitch = orEmpty(docLocation);
        this.noHistory = noHistory;
    }

    private static String orEmpty(String value)
    {
        return value == null ? "" : value;
    }

    public String getAddress()
    {
        return address;
    }

    public void setAddress(String value)
    {
        address = orEmpty(value);
    }

    public String getSubAddress()
    {
        return subAddress;
    }

    public void setSubAddress(String value)
    {
        subAddress = orEmpty(value);
    }

    public String getScreenTip()
    {
        return screenTip;
    }

    public String getTarget()
    {
        return target;
    }

    /** The location in the target document (\s). */
    public String getFormatSwitch()
    {
        return formatSwitch;
    }

    public void setFormatSwitch(String value)
    {
        formatSwitch = orEmpty(value);
    }

    /** True when the link is not added to the history list (the code has no \h). */
    public boolean getHyperlinkStyle()
    {
        return noHistory;
    }

    /** The address with the sub-address as its fragment. */
    public String getHRef()
    {
        return UriHelper.buildHref(address, subAddress);
    }

    /** The field code: HYPERLINK "address" \l "sub" \s "location" \o "tip" \t "frame" \h. */
    public String buildFieldCode()
    {
        StringBuilder code = new StringBuilder("HYPERLINK");
        if (!address.isEmpty())
            code.append(' ').append(quote(address));
        appendSwitch(code, "\\l", subAddress);
        appendSwitch(code, "\\s", formatSwitch);
        appendSwitch(code, "\\o", screenTip);
        appendSwitch(code, "\\t", target);
        if (!noHistory)
            code.append(" \\h");
        return code.toString();
    }

    private static void appendSwitch(StringBuilder code, String name, String value)
    {
        if (!value.isEmpty())
            code.append(' ').append(name).append(' ').append(quote(value));
    }

    /** A field argument in quotes; a backslash or a quote inside it is escaped with a backslash. */
    static String quote(String value)
    {
        StringBuilder sb = new StringBuilder(value.length() + 2).append('"');
        for (int i = 0; i < value.length(); i++)
        {
            char c = value.charAt(i);
            if (c == '\\' || c == '"')
                sb.append('\\');
            sb.append(c);
        }
        return sb.append('"').toString();
    }

    /**
     * Parses the code of a HYPERLINK field; null when the code is not one. Unknown switches and
     * the flags \m and \n are passed over.
     */
    public static HyperlinkFieldCode parseFieldCode(String code)
    {
        if (code == null)
            return null;
        ArrayList<String> tokens = new ArrayList<String>();
        ArrayList<Boolean> quoted = new ArrayList<Boolean>();
        tokenize(code, tokens, quoted);
        if (tokens.isEmpty() || quoted.get(0) || !"HYPERLINK".equalsIgnoreCase(tokens.get(0)))
            return null;

        String address = "", subAddress = "", screenTip = "", target = "", location = "";
        boolean history = false;
        boolean hasAddress = false;
        for (int i = 1; i < tokens.size(); i++)
        {
            String token = tokens.get(i);
            if (!quoted.get(i) && isSwitch(token))
            {
                String name = token.toLowerCase();
                if ("\\h".equals(name))
                {
                    history = true;
                    continue;
                }
                if ("\\m".equals(name) || "\\n".equals(name))
                    continue;
                String value = i + 1 < tokens.size() && (quoted.get(i + 1) || !isSwitch(tokens.get(i + 1))) ? tokens.get(++i) : "";
                switch (name)
                {
                    case "\\l":
                        subAddress = value;
                        break;
                    case "\\o":
                        screenTip = value;
                        break;
                    case "\\t":
                        target = value;
                        break;
                    case "\\s":
                        location = value;
                        break;
                    default:
                        break;
                }
            }
            else if (!hasAddress)
            {
                address = token;
                hasAddress = true;
            }
        }
        return new HyperlinkFieldCode(address, subAddress, screenTip, target, location, !history);
    }

    private static boolean isSwitch(String token)
    {
        return token.length() == 2 && token.charAt(0) == '\\' && Character.isLetter(token.charAt(1));
    }

    /** Splits a field code into its words and quoted arguments (escapes taken out of the latter). */
    private static void tokenize(String code, ArrayList<String> tokens, ArrayList<Boolean> quoted)
    {
        int i = 0;
        int n = code.length();
        while (i < n)
        {
            char c = code.charAt(i);
            if (Character.isWhitespace(c))
            {
                i++;
                continue;
            }
            StringBuilder token = new StringBuilder();
            if (c == '"')
            {
                i++;
                while (i < n && code.charAt(i) != '"')
                {
                    if (code.charAt(i) == '\\' && i + 1 < n)
                        i++;
                    token.append(code.charAt(i++));
                }
                i++;
                tokens.add(token.toString());
                quoted.add(Boolean.TRUE);
            }
            else
            {
                while (i < n && !Character.isWhitespace(code.charAt(i)) && code.charAt(i) != '"')
                    token.append(code.charAt(i++));
                tokens.add(token.toString());
                quoted.add(Boolean.FALSE);
            }
        }
    }
}
