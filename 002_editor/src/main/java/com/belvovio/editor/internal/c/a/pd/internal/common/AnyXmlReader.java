/*
 * Wraps a token-level XML reader in a cursor-style API for walking elements, attributes and text,
 * and converts values to bool, number or Guid with defaults supplied by the caller. Both
 * constructors create the underlying reader and call moveToContent on it before any query is made.
 * Attribute reads scan forward from the current position and then return the reader to the owning
 * element, so element-level calls such as readChild can follow them. readChildWithTextValues,
 * ignoreElement and readOuterXml all advance one shared cursor, so the order of calls decides
 * which node each getter reports.
 */
package com.belvovio.editor.internal.c.a.pd.internal.common;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiExposed;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;
import com.belvovio.editor.internal.c.a.pd.internal.xmlreader.XmlTokenReader;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IDictionary;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Guid;
import com.belvovio.editor.internal.c.a.pd.internal.xml.FormatUtils;
import com.belvovio.editor.internal.c.a.pd.internal.xml.XmlUtil;

@ApiMember
@DocReference(name = "T:Aspose.Html.Common.AnyXmlReader")
public class AnyXmlReader {
    /**
     * The one cursor that every getter reads from and every navigation method moves.
     */
    @ApiField
    @FieldMarker
    @DocReference(name = "F:Aspose.Html.Common.AnyXmlReader.mReader")
    private final XmlTokenReader reader;

    @DocReference(name = "P:Aspose.Html.Common.AnyXmlReader.IsEmptyElement")
    @ApiOverride
    @ApiField
    private boolean isEmptyElement() {
        return reader.isEmptyElement();
    }

    @DocReference(name = "P:Aspose.Html.Common.AnyXmlReader.LocalName")
    @ApiOverride
    @ApiMember
    public final String getLocalName() {
        return reader.getLocalName();
    }

    @DocReference(name = "P:Aspose.Html.Common.AnyXmlReader.NamespaceURI")
    @ApiOverride
    @ApiMember
    public final String getNamespaceUri() {
        return reader.getNamespaceUri();
    }

    @DocReference(name = "P:Aspose.Html.Common.AnyXmlReader.Prefix")
    @ApiOverride
    @ApiMember
    public final String getPrefix() {
        return reader.getPrefix();
    }

    @DocReference(name = "P:Aspose.Html.Common.AnyXmlReader.Value")
    @ApiOverride
    @ApiMember
    public final String getValue() {
        return reader.getValue();
    }

    /**
     * Applies convertToBool rather than a FormatUtils parse, so only the exact strings "1", "true"
     * or "t" give true.
     */
    @DocReference(name = "P:Aspose.Html.Common.AnyXmlReader.ValueAsBool")
    @ApiOverride
    @ApiType
    @ApiExposed
    boolean getValueAsBool() {
        return convertToBool(getValue());
    }

    @DocReference(name = "P:Aspose.Html.Common.AnyXmlReader.ValueAsDouble")
    @ApiOverride
    @ApiMember
    public final double getValueAsDouble() {
        return FormatUtils.parseDouble(getValue());
    }

    @DocReference(name = "P:Aspose.Html.Common.AnyXmlReader.ValueAsInt")
    @ApiOverride
    @ApiMember
    public final int getValueAsInt() {
        return FormatUtils.parseInt(getValue());
    }

    /**
     * Parses as a long and keeps the low 32 bits, so values past the int range wrap instead of
     * failing: 4294967297 masks to 1, and 4294967295 masks to 0xffffffff, which casts to -1.
     */
    @DocReference(name = "P:Aspose.Html.Common.AnyXmlReader.ValueAsTruncatedInt")
    @ApiOverride
    @ApiMember
    public final int getValueAsTruncatedInt() {
        return (int)(FormatUtils.parseLong(reader.getValue()) & 0xffffffffL);
    }


    /**
     * Rewinds to position 0 before wrapping, so a stream that was just written or partly read is
     * parsed from its start; the stream must allow its position to be set.
     */
    @DocReference(name = "M:Aspose.Html.Common.AnyXmlReader.#ctor(Stream)")
    @ApiMember
    public AnyXmlReader(Stream stream) {
        stream.setPosition(0);
        reader = XmlUtil.createTextReader(stream);
        reader.moveToContent();
    }


    /**
     * Nothing is rewound here; the xml text and options go straight to XmlUtil, and the reader is
     * then moved to content just as the stream constructor does.
     */
    @DocReference(name = "M:Aspose.Html.Common.AnyXmlReader.#ctor(string,IDictionary<object, object>)")
    @ApiMember
    public AnyXmlReader(String xml, IDictionary<Object, Object> options) {
        reader = XmlUtil.createTextReader(xml, options);
        reader.moveToContent();
    }

    /**
     * Matching is exact and case-sensitive, so "True", "yes" and null all give false.
     */
    @ApiField
    @ApiStatic
    @DocReference(name = "M:Aspose.Html.Common.AnyXmlReader.ConvertToBool(string)")
    private static boolean convertToBool(String value) {
        return "1".equals(value)
            || "true".equals(value)
            || "t".equals(value);
    }

    /**
     * Consumes the rest of the current element, including its end tag position, so the next read
     * continues after it.
     */
    @DocReference(name = "M:Aspose.Html.Common.AnyXmlReader.IgnoreElement()")
    @ApiMember
    public final void ignoreElement() {
        // Steps back from an attribute, if one is current, so the empty check and the name below
        // refer to the element itself.
        reader.moveToElement();

        if (isEmptyElement()) {
            return;
        }

        // The loop stops only at an end tag with this local name; child elements are passed over
        // whole with skip, so a nested element of the same name does not end the loop early.
        String name = getLocalName();
        while (!isEndElement(name)) {
            reader.read();
            if (reader.getNodeType() == 1) { // Element
                reader.skip();
            }
        }
    }

    /**
     * Compares local names only; namespace and prefix are ignored, so a:item and b:item both match
     * "item".
     */
    @DocReference(name = "M:Aspose.Html.Common.AnyXmlReader.IsEndElement(string)")
    @ApiMember
    public final boolean isEndElement(String name) {
        return reader.getNodeType() == 15 // EndElement
            && StringExtensions.areEqual(getLocalName(), name);
    }

    @DocReference(name = "M:Aspose.Html.Common.AnyXmlReader.MoveToElement()")
    @ApiMember
    public final boolean moveToElement() {
        return reader.moveToElement();
    }

    /**
     * Attributes whose prefix is "xmlns", such as xmlns:a declarations, are passed over; false
     * means the attributes have run out.
     */
    @DocReference(name = "M:Aspose.Html.Common.AnyXmlReader.MoveToNextAttribute()")
    @ApiMember
    public final boolean moveToNextAttribute() {
        while (reader.moveToNextAttribute()) {
            if (!"xmlns".equals(reader.getPrefix())) {
                return true;
            }
        }

        return false;
    }

    /**
     * The scan starts from wherever the cursor is, so if it already sits past the wanted attribute
     * that attribute is not found and the default is returned. The first match by local name wins.
     */
    @DocReference(name = "M:Aspose.Html.Common.AnyXmlReader.ReadAttribute(string,string)")
    @ApiMember
    public final String readAttribute(String name, String defaultValue) {
        String result = defaultValue;
        while (reader.moveToNextAttribute()) {
            if (StringExtensions.areEqual(getLocalName(), name)) {
                result = reader.getValue();
                break;
            }
        }
        // Returns the cursor to the owning element whether or not a match was found, so element
        // navigation can follow directly.
        reader.moveToElement();

        return result;
    }

    /**
     * A missing attribute gives the default, but a present one is judged by convertToBool, so
     * "false" and "yes" both give false.
     */
    @DocReference(name = "M:Aspose.Html.Common.AnyXmlReader.ReadBoolAttribute(string,bool)")
    @ApiMember
    public final boolean readBoolAttribute(String name, boolean defaultValue) {
        String value = this.readAttribute(name, (String)null);
        if (value == null) {
            return defaultValue;
        }
        return convertToBool(value);
    }

    /**
     * Passes 0 as the text flags, so only child elements stop the scan.
     */
    @DocReference(name = "M:Aspose.Html.Common.AnyXmlReader.ReadChild(string)")
    @ApiMember
    public final boolean readChild(String name) {
        return this.readChildWithTextValues(name, 0);
    }

    /**
     * Advances to the next child of the element named name. textHandling is a bit set: 1 also
     * stops at node type 3, 2 at type 14 and 4 at type 13; for example, 3 stops at types 3 and 14.
     * Returns true when the cursor rests on a child or a requested text node, and false at the
     * element's end.
     */
    @DocReference(name = "M:Aspose.Html.Common.AnyXmlReader.ReadChildWithTextValues(string,AnyXmlTextHandling)")
    @ApiMember
    public final boolean readChildWithTextValues(String name, int textHandling) {
        reader.moveToElement();

        // An empty element has no children and no end tag to wait for, so it reports false at
        // once.
        if (isEmptyElement() && StringExtensions.areEqual(getLocalName(), name)) {
            return false;
        }
        while (reader.read()) {
            switch (reader.getNodeType()) {
                case 1/*Element*/: {
                    return true;
                }
                // End tags with other names, such as those of finished children, are passed over.
                case 15/*EndElement*/: {
                    if (isEndElement(name))
                    {
                        return false;
                    }
                    break;
                }
                case 14: {
                    if ((textHandling & 2) != 0) {
                        return true;
                    }
                    break;
                }
                case 13: {
                    if ((textHandling & 4) != 0) {
                        return true;
                    }
                    break;
                }
                case 3: {
                    if ((textHandling & 1) != 0) {
                        return true;
                    }
                    break;
                }
            }
        }
        // Reached only when input runs out before the matching end tag.
        return false;
    }

    @DocReference(name = "M:Aspose.Html.Common.AnyXmlReader.ReadDoubleAttribute(string,double)")
    @ApiMember
    public final double readDoubleAttribute(String name, double defaultValue) {
        String value = this.readAttribute(name, (String)null);
        return value != null ? FormatUtils.parseDouble(value) : defaultValue;
    }

    /**
     * The three typed readers share one rule: an absent attribute gives the default and a present
     * one is always parsed, so a malformed value goes to the parser rather than falling back to
     * the default.
     */
    @DocReference(name = "M:Aspose.Html.Common.AnyXmlReader.ReadGuidAttribute(string,Guid)")
    @ApiMember
    public final Guid readGuidAttribute(String name, Guid defaultValue) {
        String value = this.readAttribute(name, (String)null);
        return value != null ? new Guid(value) : defaultValue;
    }

    @DocReference(name = "M:Aspose.Html.Common.AnyXmlReader.ReadIntAttribute(string,int)")
    @ApiMember
    public final int readIntAttribute(String name, int defaultValue) {
        String value = this.readAttribute(name, (String)null);
        return value != null ? FormatUtils.parseInt(value) : defaultValue;
    }

    @DocReference(name = "M:Aspose.Html.Common.AnyXmlReader.ReadOuterXml()")
    @ApiMember
    public final String readOuterXml() {
        // The markup is taken before the trailing nodes are skipped, so those nodes are not part
        // of the result.
        String xml = reader.readOuterXml();
        // skip the node types 13 and 3 that follow the read markup
        while (reader.getNodeType() == 13 || reader.getNodeType() == 3) {
            reader.read();
        }

        return xml;
    }

    @DocReference(name = "M:Aspose.Html.Common.AnyXmlReader.ReadString()")
    @ApiMember
    public final String readString() {
        return reader.readString();
    }

    /**
     * Uses FormatUtils.parseBool, not convertToBool, so the element text may be judged by other
     * rules than attribute values are.
     */
    @DocReference(name = "M:Aspose.Html.Common.AnyXmlReader.ReadStringAsBool()")
    @ApiMember
    public final boolean readStringAsBool() {
        return FormatUtils.parseBool(this.readString());
    }

    @DocReference(name = "M:Aspose.Html.Common.AnyXmlReader.ReadStringAsInt()")
    @ApiMember
    public final int readStringAsInt() {
        return FormatUtils.parseInt(this.readString());
    }
}
