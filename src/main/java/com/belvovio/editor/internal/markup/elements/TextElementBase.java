/*
 * Provides the shared XML reading and writing steps and value parsers for the element classes. A
 * reading constructor calls readAttributes with a handler for its attribute names, then calls
 * readChildren with a filter, or skipElement when the element has no children it needs, so the
 * reader ends at the closing tag; writeElement is the output step that matches. The static parsers
 * turn attribute text into numbers, durations and three-state booleans.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.FormatException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.globalization.BindingContext;
import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.support.internal.RegexMatch;
import com.belvovio.editor.internal.support.internal.RegexPattern;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.i.internal.core.DelegateBase;
import com.belvovio.editor.internal.dotnet.System2.DoubleUtils;
import com.belvovio.editor.internal.c.a.pd.internal.numbers.Int64Parser;
import com.belvovio.editor.internal.c.a.s.ms.System.SingleUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.dotnet.System2.TimeSpan2;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public abstract class TextElementBase {
    /**
     * accept returns true when it has consumed the current child itself; false makes readChildren
     * skip that child's whole subtree.
     */
    public abstract static class NodeFilter2 extends DelegateBase
    {
        public abstract boolean accept(XmlReader2 xmlReader);
    }

    /**
     * handle returns true when it recognises the name, which stops readAttributes from trying
     * another spelling.
     */
    public abstract static class AttributeHandler extends DelegateBase
    {
        public abstract boolean handle(String name, String value);
    }

    public abstract void writeElement(String prefix, OoxmlUriWriter xmlWriter, String localName);

    /**
     * Entries 0 to 4 are namespace URIs for resolvePrefixedName, and entries 5 to 9 are number
     * spellings for tryParseSpecialDouble.
     */
    private static final NameIndex namespaceMap = new NameIndex(
        "http://schemas.openxmlformats.org/officeDocument/2006/relationships",
        "urn:schemas-microsoft-com:vml",
        "urn:schemas-microsoft-com:office:office",
        "http://schemas.microsoft.com/office/powerpoint/2010/main",
        "http://schemas.openxmlformats.org/officeDocument/2006/math",
        "Infinity",
        "INF",
        "-Infinity",
        "-INF",
        "-");

    protected static void readAttributes(XmlReader2 xmlReader, AttributeHandler attributeHandler)
    {
        while (xmlReader.moveToNextAttribute())
        {
            if ("xmlns".equals(xmlReader.getPrefix()))
            {
                continue;
            }

            if (attributeHandler.handle(xmlReader.getName(), xmlReader.getValue()))
            {
                continue;
            }
            // When the written name does not match, it is rebuilt with the fixed prefix for its
            // namespace, so a relationships-namespace attribute written as rel:id reaches the
            // handler as r:id.
            if (attributeHandler.handle(resolvePrefixedName(xmlReader), xmlReader.getValue()))
            {
                continue;
            }
        }
        // Returns the reader to the element so readChildren's later calls act on the element, not
        // on its last attribute.
        xmlReader.moveToElement();
    }

    protected static void readChildren(final XmlReader2 xmlReader, NodeFilter2 nodeFilter)
    {
        // A self-closing element has no end tag, so reading on would consume the parent's content.
        if (xmlReader.isEmptyElement())
        {
            return;
        }
        final String tagish;
        // progress is set after a skip, because skip already leaves the reader on the next node
        // and one more read would lose that node.
        boolean progress = false;
        tagish = xmlReader.getLocalName();
        while (progress && !xmlReader.isEof() || xmlReader.read())
        {
            // 15 is the end-element node type: stop at the closing tag of the starting element
            if (xmlReader.getNodeType() == 15 && StringHelper.areEqual(xmlReader.getLocalName(), tagish))
            {
                break;
            }
            progress = false;
            // 1 is the element node type; elements the filter rejects are skipped
            if (xmlReader.getNodeType() == 1)
            {
                progress = !nodeFilter.accept(xmlReader);
                if (progress)
                {
                    xmlReader.skip();
                }
            }
        }
    }

    protected static void skipElement(final XmlReader2 xmlReader)
    {
        // Every child is rejected and therefore skipped, which leaves the reader on this element's
        // end tag.
        readChildren(xmlReader, new NodeFilter2()
        {
            @Override
            public boolean accept(XmlReader2 xmlReader)
            {
                return false;
            }
        });
    }

    protected static String resolvePrefixedName(final XmlReader2 xmlReader)
    {
        if ("".equals(xmlReader.getNamespaceUri())) {
            return xmlReader.getName();
        }
        switch (namespaceMap.indexOf(xmlReader.getNamespaceUri()))
        {
            case 0:
                return StringHelper.concat("r:", xmlReader.getLocalName());
            case 1:
                return StringHelper.concat("v:", xmlReader.getLocalName());
            case 2:
                return StringHelper.concat("o:", xmlReader.getLocalName());
            case 3:
                return StringHelper.concat("p14:", xmlReader.getLocalName());
            case 4:
                return StringHelper.concat("m:", xmlReader.getLocalName());
        }
        return xmlReader.getName();
    }

    protected static double parseDouble(String str)
    {
        double[] result = {0.0D};
        boolean flag = tryParseSpecialDouble(str, result);
        if (flag)
        {
            return result[0];
        }
        boolean flag1 = !DoubleUtils.tryParse(str, 167, CultureInfo2.getInvariantCulture(), result);
        if (flag1)
        {
            // After a failed parse, the special spellings are tried once more on the
            // normalizeDecimal form before a FormatException is thrown.
            if (tryParseSpecialDouble(StringHelper.normalizeDecimal(str), result))
            {
                return result[0];
            }
            throw new FormatException(StringHelper.concat("Couldn't parse string '", str, "' as a Double"));
        }
        // A parsed zero keeps the sign of the text, so "-0" gives negative zero.
        return result[0] == 0.0D && str.charAt(0) == '-' ? -0.0D : result[0];
    }

    // Recognises the infinity spellings and a lone minus sign
    private static boolean tryParseSpecialDouble(String str, double[] result)
    {
        switch (namespaceMap.indexOf(str))
        {
            case 5:
            case 6:
                result[0] = Double.POSITIVE_INFINITY;
                return true;
            case 7:
            case 8:
                result[0] = Double.NEGATIVE_INFINITY;
                return true;
            case 9:
                result[0] = -0.0D;
                return true;
        }
        // On a miss, result is reset to 0 so the caller never sees a stale value.
        result[0] = 0.0D;
        return false;
    }

    protected final void writeTextElement(String str, OoxmlUriWriter xmlWriter, String name, String textIn, boolean preserve)
    {
        // Text that is null or empty, or has no space at either end, takes the single-call path; "
        // a" or "a " goes on to the longer path.
        if (textIn == null || textIn.length() <= 0 || textIn.charAt(textIn.length() - 1) != ' ' && textIn.charAt(0) != ' ')
        {
            xmlWriter.writeElementString(str, name, null, textIn);
            return;
        }
        xmlWriter.writeStartElement(str, name, null);
        if (preserve)
        {
            xmlWriter.writeAttributeString("xml:space", "", "preserve");
        }
        xmlWriter.writeString(textIn);
        xmlWriter.writeEndElement();
    }

    protected static TimeSpan2 parseDuration(String str)
    {
        String str1 = "0";
        String str2 = "0";
        String str3 = "0";
        // Each regex takes the first run of digits before S, M or H, so "PT1H30M5S" gives hours 1,
        // minutes 30 and seconds 5, and a missing part stays "0".
        RegexMatch match = new RegexPattern("[0-9]+(?=S)").match(str);
        if (match.isSuccess())
        {
            str3 = match.getValue();
        }
        match = new RegexPattern("[0-9]+(?=M)").match(str);
        if (match.isSuccess())
        {
            str2 = match.getValue();
        }
        match = new RegexPattern("[0-9]+(?=H)").match(str);
        if (match.isSuccess())
        {
            str1 = match.getValue();
        }
        TimeSpan2 timeSpan = TimeSpan2.subtract3(TimeSpan2.subtract3(TimeSpan2.fromHours(DoubleUtils.parse(str1)),
            TimeSpan2.fromMinutes(DoubleUtils.parse(str2))),
            TimeSpan2.fromSeconds(DoubleUtils.parse(str3))).copy();
        // A zero span, as for text with none of the H, M or S markers, falls back to
        // parseTimeValue, and only a positive result is stored into timeSpan through fromSeconds.
        if (timeSpan.getTotalMilliseconds() == 0.0D)
        {
            float value = parseTimeValue(str, 0.0F);
            if (value > 0.0F)
            {
                TimeSpan2.fromSeconds(value).copyTo(timeSpan);
            }
        }
        return timeSpan;
    }

    protected static String formatDuration(TimeSpan2 timeSpan)
    {
        // Writes only hours, minutes and seconds, for example PT1H30M5S.
        return StringHelper.format("PT{0}H{1}M{2}S", Integer.valueOf(timeSpan.getHours()), Integer.valueOf(timeSpan.getMinutes()), Integer.valueOf(timeSpan.getSeconds()));
    }

    protected static byte parseBoolean(String str)
    {
        try
        {
            // The result has three states: 1 for true, 0 for false and -1 for text that is not a
            // valid XML boolean.
            return XmlConvert.toBoolean(str) ? (byte) 1 : (byte) 0;
        }
        catch (FormatException formatException)
        {
            return -1;
        }
    }

    // Values shorter than six hex digits are shifted left by the missing whole bytes
    protected static long parseHexLong(String inStr)
    {
        // Integer division gives the number of missing whole bytes: "FF" has length 2, so exp is 2
        // and a 16-bit shift gives 0xFF0000; "FFF" gives an 8-bit shift; six or more digits leave
        // the value as parsed.
        int exp = (6 - inStr.length()) / 2;
        long result = Int64Parser.parse(inStr, 515);
        return exp > 0 ? 0xFFFFFFFFL & result << (exp * 8 & 0x1F) & 0xFFFFFFFFL : result;
    }

    protected static float parseTimeValue(String s, float def)
    {
        if (StringHelper.isNullOrEmpty(s))
        {
            return def;
        }
        // A trailing s is stripped and the rest is read as-is; other text is multiplied by 1000,
        // so "2s" gives 2 and "2" gives 2000, and unparsable unsuffixed text gives def times 1000.
        return StringHelper.endsWith(s, "s") ? parseFloat(StringHelper.substring(s, 0, s.length() - 1), def) : parseFloat(s, def) * 1000.0F;
    }

    protected static float parseFloat(String s, float defValue)
    {
        float[] result = {0.0F};
        // Uses BindingContext.getCurrent() rather than the invariant culture, and a failed parse
        // returns defValue.
        boolean flag = !SingleUtils.tryParseAt(s, 111, BindingContext.getCurrent(), result);
        return flag ? defValue : result[0];
    }

    protected static long parseUnsignedLong(String value)
    {
        // Only the low 32 bits are kept, so a parsed -1 becomes 4294967295.
        return 0xFFFFFFFFL & parseLong(value);
    }

    private static long parseLong(String value)
    {
        // The cast to long drops any fractional part of the parsed double, rounding toward zero.
        return (long)DoubleUtils.parseWithStyle(value, 239, CultureInfo2.getInvariantCulture());
    }
}
