/*
 * Static helpers that parse, load, save and serialize XML documents, build readers and writers,
 * and run XPath queries. Strings and streams go in, and a Document2, XmlTextReader or
 * XmlTextWriter comes back. Documents go out through save or getOuterXml. Each reader and document
 * that parses input here is given a null resolver before it reads anything. The methods that take
 * a namespace map copy its prefix-to-URI pairs into a fresh NamespaceResolver, and dispose the
 * iterator afterwards when it is Disposable. No state is kept between calls.
 */
package com.belvovio.editor.internal.c.a.pd.internal.xml;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.xmldom.Context;
import com.belvovio.editor.internal.c.a.pd.internal.xmldom.DatasetResult;
import com.belvovio.editor.internal.c.a.pd.internal.xmldom.Document2;
import com.belvovio.editor.internal.c.a.pd.internal.xmldom.NamespaceResolver;
import com.belvovio.editor.internal.c.a.pd.internal.xmldom.XfaNodeList;
import com.belvovio.editor.internal.c.a.pd.internal.xmldom.NameTable;
import com.belvovio.editor.internal.c.a.pd.internal.xmldom.XmlParserContext;
import com.belvovio.editor.internal.c.a.pd.internal.xmldom.XmlResolver;
import com.belvovio.editor.internal.c.a.pd.internal.xmldom.XmlTextReader;
import com.belvovio.editor.internal.c.a.pd.internal.xmldom.XmlTextWriter;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.KeyValuePair2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.List2;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.StreamWriter2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;

import java.util.Iterator;

@ApiStatic
@DocReference(value = "T:Aspose.Html.Common.Pal.PalXmlUtil")
@ApiType
public class XmlUtil {
    /**
     * Parses the string into a throwaway document only to test it. Nothing is returned, so failure
     * can show only as whatever parseXml raises, and the parsed document is discarded.
     */
    @ApiMember
    @ApiStatic
    @DocReference(value = "M:Aspose.Html.Common.Pal.PalXmlUtil.CheckXmlWellFormed(string)")
    public static void checkWellFormed(String xml) {
        Document2 doc = new Document2();
        doc.setXmlResolver((XmlResolver) null);
        doc.parseXml(xml);
    }

    /**
     * Returns the reader with its resolver already cleared, so the caller only needs to read from
     * it.
     */
    @ApiMember
    @ApiStatic
    @DocReference(value = "M:Aspose.Html.Common.Pal.PalXmlUtil.CreateXmlTextReader(Stream)")
    public static XmlTextReader createTextReader(Stream stream) {
        XmlTextReader reader = new XmlTextReader(stream);
        reader.setXmlResolver((XmlResolver) null);
        return reader;
    }

    /**
     * Each map key is added as a prefix and its value as that prefix's namespace URI, so a map of
     * "x" to "urn:a" binds x to urn:a in the reader's context.
     */
    @ApiMember
    @ApiStatic
    @DocReference(value = "M:Aspose.Html.Common.Pal.PalXmlUtil.CreateXmlTextReader(string,IDictionary<object, object>)")
    public static XmlTextReader createTextReader(String xml,
                                        com.belvovio.editor.internal.presentation.Collections.Generic.IGenericDictionary<Object, Object> namespaces) {
        // One name table is shared by the resolver and the parser context, so both work from the
        // same table.
        NameTable nameTable = new NameTable();
        NamespaceResolver nsmgr = new NamespaceResolver(nameTable);
        // A null map leaves the resolver empty instead of failing.
        if (namespaces != null) {
            Iterator iterator = namespaces.iterator();
            try {
                while (iterator.hasNext()) {
                    // Keys and values are cast to String, so a non-string entry throws
                    // ClassCastException here.
                    KeyValuePair2 ns = (KeyValuePair2) iterator.next();
                    nsmgr.addNamespace((String) ns.getKey(), (String) ns.getValue());
                }
            } finally {
                // Iterators that hold resources are released once the loop ends.
                if (TypeHelper.isInstanceOf(iterator, Disposable.class)) {
                    ((Disposable) iterator).dispose();
                }
            }
        }

        XmlParserContext context = new XmlParserContext(nameTable, nsmgr, null, 1);
        XmlTextReader reader = new XmlTextReader(xml, 9, context);
        reader.setXmlResolver((XmlResolver) null);
        return reader;
    }

    /**
     * The stream writer's newline string is fixed to CR LF before the XML writer wraps it.
     */
    @ApiMember
    @ApiStatic
    @DocReference(value = "M:Aspose.Html.Common.Pal.PalXmlUtil.CreateXmlTextWriter(Stream,Encoding)")
    public static XmlTextWriter createTextWriter(Stream stream, TextEncoding encoding) {
        StreamWriter2 streamWriter = new StreamWriter2(stream, encoding);
        streamWriter.setNewLine("\r\n");
        return new XmlTextWriter(streamWriter);
    }

    @ApiMember
    @ApiStatic
    @DocReference(value = "M:Aspose.Html.Common.Pal.PalXmlUtil.GetOuterXml(XmlDocument)")
    public static String getOuterXml(Document2 doc) {
        return doc.getOuterXml();
    }

    /**
     * Whitespace is always preserved for stream input, unlike the string overload, where the
     * caller chooses.
     */
    @ApiMember
    @ApiStatic
    @DocReference(value = "M:Aspose.Html.Common.Pal.PalXmlUtil.LoadXml(Stream)")
    public static Document2 loadXml(Stream stream) {
        Document2 doc = new Document2();
        doc.setPreserveWhitespace(true);
        doc.load(stream);
        return doc;
    }

    /**
     * The pretty flag passes straight through as the preserve-whitespace setting: true matches the
     * stream overload, and false turns the setting off.
     */
    @ApiMember
    @ApiStatic
    @DocReference(value = "M:Aspose.Html.Common.Pal.PalXmlUtil.LoadXml(string,bool)")
    public static Document2 loadXml(String xml, boolean pretty) {
        Document2 doc = new Document2();
        doc.setPreserveWhitespace(pretty);
        doc.loadXml(xml);
        return doc;
    }

    @ApiMember
    @ApiStatic
    @DocReference(value = "M:Aspose.Html.Common.Pal.PalXmlUtil.SaveXml(XmlDocument,Stream)")
    public static void saveXml(Document2 doc, Stream stream) {
        doc.save(stream);
    }

    /**
     * Runs the XPath query on the node and copies each match, cast to Context, into a new List2
     * that is returned in place of the DatasetResult.
     */
    @ApiMember
    @ApiStatic
    @DocReference(value = "M:Aspose.Html.Common.Pal.PalXmlUtil.SelectNodes(XmlElement,string,IDictionary<string, string>)")
    public static IGenericList<Context> selectNodes(XfaNodeList node, String xpath,
                                                    com.belvovio.editor.internal.presentation.Collections.Generic.IGenericDictionary<String, String> namespaces) {
        DatasetResult nodes = null;

        // A non-null map, even an empty one, builds a new resolver with its own name table and
        // uses the resolver overload. Only null takes the plain overload.
        if (namespaces != null) {
            NamespaceResolver nsmgr = new NamespaceResolver(new NameTable());
            Iterator iterator = namespaces.iterator();
            try {
                while (iterator.hasNext()) {
                    KeyValuePair2 ns = (KeyValuePair2) iterator.next();
                    nsmgr.addNamespace((String) ns.getKey(), (String) ns.getValue());
                }
            } finally {
                if (TypeHelper.isInstanceOf(iterator, Disposable.class)) {
                    ((Disposable) iterator).dispose();
                }
            }
            nodes = node.selectNodes(xpath, nsmgr);
        } else {
            nodes = node.selectNodes(xpath);
        }

        // A match that is not a Context would throw ClassCastException while it is copied.
        IGenericList<Context> arr = (IGenericList<Context>) new List2<Context>();
        Iterator iterator = nodes.iterator();
        try {
            while (iterator.hasNext()) {
                arr.addItem((Context) iterator.next());
            }
        } finally {
            // Because this sits in finally, the iterator is still disposed if a cast fails partway
            // through the loop.
            if (TypeHelper.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        return arr;
    }
}
