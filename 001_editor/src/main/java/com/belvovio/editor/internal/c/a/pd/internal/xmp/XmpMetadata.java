/*
 * Presents XMP metadata as a Map keyed by qualified names of the form "prefix:local", backed by a
 * list of packets of which one is current. The stream and file constructors parse XML, collect
 * elements marked by a preceding "xpacket" processing instruction carrying a fixed id, fall back
 * to every top-level element, and finally to one empty schema, so the list is never empty after
 * them. Every map operation goes through getCurrent, which selects packet 0 the first time if
 * nothing was chosen. Writing wraps each packet between a begin and an end "xpacket" instruction.
 */
package com.belvovio.editor.internal.c.a.pd.internal.xmp;

import com.belvovio.editor.internal.c.a.pd.internal.eps.postscript.ErrorLogging;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlDocument;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlNode;
import com.belvovio.editor.internal.c.a.pd.internal.convert.XmlParseException;
import com.belvovio.editor.internal.c.a.pd.internal.convert.XmlProcessingInstruction;
import com.belvovio.editor.internal.c.a.pd.internal.convert.XmlResolver;
import com.belvovio.editor.internal.c.a.pd.internal.convert.XmlSchema;
import com.belvovio.editor.internal.c.a.pd.internal.convert.ElementWriter;
import com.belvovio.editor.internal.c.a.pd.internal.convert.XmlWriter;
import com.belvovio.editor.internal.c.a.pd.internal.convert.WriterSettings;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;
import com.belvovio.editor.internal.c.a.ms.System.IO.FileStream;
import com.belvovio.editor.internal.c.a.pd.internal.html.io.ManagedStream;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.SystemException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.dotnet.System.Array2;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.UTF8Encoding;

import java.nio.charset.Charset;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class XmpMetadata implements Map
{
    /**
     * Options instance shared by every schema created here and by nodes built in setValue; it is
     * separate from the document parsed in loadStream.
     */
    private XmpOptions root = null;
    /**
     * Packets in the order they were found or added; indexes given to setCurrent, saveToFile and
     * write(Stream, int), and returned by getIndex and addSchema, are positions in this list.
     */
    private ArrayList<XmpPacket> schemas = new ArrayList<XmpPacket>();
    private java.lang.Object lock = new java.lang.Object();

    /**
     * Null until setCurrent is called or getCurrent picks index 0 on first use.
     */
    private XmpPacket current;

    /**
     * Starts with one empty schema so the map methods have a current packet at once.
     */
    public XmpMetadata()
    {
        root = new XmpOptions();
        XmpSchema x = new XmpSchema(root);
        schemas.add(x);
    }

    /**
     * Keeps only the packets collectPackets finds; unlike the stream path no fallback schema is
     * added, so schemas may stay empty and getCurrent then returns null. The given document's
     * resolver is cleared before the walk.
     */
    public XmpMetadata(XmpOptions document)
    {
        root = new XmpOptions();
        document.setResolver((XmlResolver) null);
        collectPackets(document);
    }

    XmpMetadata(String fileName)
    {
        this(new FileStream(fileName, 3, 1));
    }

    XmpMetadata(Stream stream)
    {
        root = new XmpOptions();
        loadStream(stream);
    }

    /**
     * Parse errors and per-element schema errors are printed only when ErrorLogging is enabled and
     * are otherwise swallowed, so a bad stream still yields an object. Marked packets are tried
     * first; only when none is found does every top-level element become a schema, and an element
     * that throws is skipped while the rest still load.
     */
    private void loadStream(Stream stream)
    {
        ManagedStream compatibleReader = new ManagedStream(stream, true);
        try
        {
            XmpOptions document = new XmpOptions();

            // Whitespace is not preserved in the parsed document.
            document.setPreserveWhitespace(false);

            try
            {
                loadDocument(document, compatibleReader);

                collectPackets(document);

                if (schemas.size() == 0)
                {
                    for (XmlNode node : (Iterable<XmlNode>) document.getChildNodes())
                    {
                        // element nodes only
                        if (node.getNodeType() == 1)
                        {

                            try
                            {
                                XmpSchema x = new XmpSchema(node, root);
                                schemas.add(x);
                            }
                            catch (SystemException ex)
                            {
                                if (ErrorLogging.isEnabled())
                                {
                                    java.lang.System.out.println("Exception is caught: " + ex.getMessage());
                                }
                            }
                        }
                    }
                }
            }
            catch (Exception exception)
            {
                if (ErrorLogging.isEnabled())
                {
                    java.lang.System.out.println("Exception is caught: " + exception.getMessage());
                }
            }
        }
        finally
        {
            // The wrapper is disposed whether or not loading succeeded, after both load attempts
            // in loadDocument have used it.
            if (compatibleReader != null)
                compatibleReader.dispose();
        }

        // Guarantees at least one schema, even when parsing failed entirely.
        if (schemas.size() == 0)
        {
            schemas.add(new XmpSchema(root));
        }
    }

    /**
     * Tries the raw stream first; on an XmlParseException it reloads from a normalized copy. If
     * that second load throws a SystemException, the first parse error is rethrown, so callers see
     * the original failure. The normalized copy is disposed in every case.
     */
    private void loadDocument(XmlDocument document, ManagedStream compatibleReader)
    {
        try
        {
            document.load(compatibleReader);
        }
        catch (XmlParseException ex)
        {
            // Retry with a normalized copy; report the original error if that fails too.
            ManagedStream ms = normalizeStream(compatibleReader);
            try
            {
                document.load(ms);
            }
            catch (SystemException e)
            {
                throw ex;
            }
            finally
            {
                ms.dispose();
            }
        }
    }

    /**
     * Rewinds the underlying stream and reads it whole, so it must be seekable and its length must
     * fit in an int. Bytes are decoded as UTF-8 whatever the declared encoding, and both "&#xA;"
     * and "&#A;" become carriage returns before reparsing.
     */
    private ManagedStream normalizeStream(ManagedStream compatibleReader)
    {
        // Rewinding is needed because the first failed load has already consumed part of the
        // stream.
        compatibleReader.getStream().setPosition(0);
        byte[] bom = new byte[(int) compatibleReader.getStream().getLength()];
        compatibleReader.getStream().read(bom, 0, bom.length);
        String strData = new String(bom, Charset.forName("UTF-8"));
        // "&#xA;" is replaced before "&#A;"; for example "a&#xA;b" becomes "a", carriage return,
        // "b".
        strData = strData.replace("&#xA;", "\r");
        strData = strData.replace("&#A;", "\r");
        bom = strData.getBytes(Charset.forName("UTF-8"));
        ManagedStream ms = new ManagedStream(new MemoryStream(bom), true);
        return ms;
    }

    private String getThumbnailKey()
    {
        // The overload taking a String is chosen here, so the prefix is whatever the current
        // packet returns for that namespace string; a prefix "xmp" gives the key "xmp:Thumbnails".
        String prefix = getValue("http://ns.adobe.com/xap/1.0/");
        return String.format("%1$s:%2$s", prefix, "Thumbnails");
    }

    private String getImageKey()
    {
        // Same lookup for the image namespace; a prefix "xmpGImg" gives "xmpGImg:image".
        String prefix = getValue("http://ns.adobe.com/xap/1.0/g/img/");
        return String.format("%1$s:%2$s", prefix, "image");
    }

    /**
     * Rewrites newlines in the first thumbnail's image value as the text "&#xA;" and stores the
     * array back. Does nothing without the key, with an empty array, or without the image field.
     * Repeating it changes nothing once no newline is left.
     */
    private void updateThumbnail()
    {
        String key = getThumbnailKey();
        if (this.containsKey(key))
        {
            XmpValue val = getValue((Object) key);
            XmpValue[] thumbnails_arr = val.getArray();
            if (thumbnails_arr.length > 0)
            {
                String imageKey = getImageKey();
                if (thumbnails_arr[0].getMapField().containsKey(imageKey))
                {
                    // The first array element's map field is changed in place, so val, which holds
                    // that array, carries the new image string when it is stored again.
                    XmpValue old_value = (XmpValue) thumbnails_arr[0].getMapField().get(imageKey);
                    String str = old_value.getString().replace("\n", "&#xA;");
                    XmpValue xar = new XmpValue(str);
                    thumbnails_arr[0].getMapField().put(imageKey, xar);
                    // Stores the whole thumbnail array again under its original key through
                    // setValue(String, XmpValue).
                    setValue(key, val);
                }
            }
        }
    }

    /**
     * Calling this selects packet 0 if none was chosen; it returns -1 only when schemas is empty
     * and current is null.
     */
    public int getIndex()
    {
        return schemas.indexOf(getCurrent());
    }

    public void setValueNode(String path, String value)
    {
        getCurrent().setValueNode(path, value);
    }

    public void setValueNode(String path, String value, String type)
    {
        getCurrent().setValueNode(path, value, type);
    }

    public String getRawValue(String prefix)
    {
        return getRawValue(prefix, false);
    }

    /**
     * Only XmpSchema packets honour includeUnknown; any other packet type falls back to the
     * one-argument lookup and the flag is ignored.
     */
    final String getRawValue(String prefix, boolean includeUnknown)
    {
        if (TypeHelper.isInstance(getCurrent(), XmpSchema.class))
        {
            return TypeHelper.<XmpSchema>cast(getCurrent(), XmpSchema.class).getRawValue(prefix, includeUnknown);
        }

        return getCurrent().getRawValue(prefix);
    }


    public String getValue(String path)
    {
        return getCurrent().getValue(path);
    }


    final XmlSchema getCurrentPacket()
    {
        return getCurrent().getSchema();
    }

    /**
     * Writes every packet to the named file through write(Stream, String); the file stream is
     * disposed even when writing throws.
     */
    public void setValueString(String fileName, String encoding)
    {
        FileStream fileWriter = new FileStream(fileName, 2, 2);

        try
        {
            write(fileWriter, encoding);
        }
        finally
        {
            if (fileWriter != null)
                fileWriter.dispose();
        }
    }

    /**
     * Writes only the packet at index; see write(Stream, int).
     */
    public void saveToFile(String fileName, int index)
    {
        FileStream fileWriter = new FileStream(fileName, 2, 2);

        try
        {
            write(fileWriter, index);
        }
        finally
        {
            if (fileWriter != null)
                fileWriter.dispose();
        }
    }

    public void write(Stream stream, String encoding)
    {
        // The encoding argument only goes into the declaration; the writer itself is created with
        // TextEncoding's default.
        XmlWriter writer = new ElementWriter(stream, TextEncoding.getDefault());
        writer.writeDeclaration(encoding);
        for (XmpPacket packet : schemas)
            writePacket(writer, packet);
        writer.flush();
        writer.close();
    }

    void write(Stream stream, int index)
    {
        // Runs on the current packet, which need not be the one at index, before that packet is
        // written.
        updateThumbnail();

        // An index outside the list throws from ArrayList before anything is written.
        XmpPacket packet = schemas.get(index);

        WriterSettings settings = new WriterSettings();
        // Closing the writer also closes the caller's stream because of this setting.
        settings.setCloseOutput(true);
        settings.setOmitDuplicateNamespaces(true);
        settings.setIndentChars("   ");
        settings.setNewLineChars("\n");
        // UTF-8 is written without a byte order mark; output has no indentation and newlines are
        // written as "\n".
        settings.setEncoding(new UTF8Encoding(false));
        settings.setIndenting(false);
        settings.setCheckCharacters(true);

        XmlWriter writer = ElementWriter.create(stream, settings);

        writePacket(writer, packet);
        writer.close();
    }


    /**
     * Each top-level node except types 7 and 13 is searched by findPackets, which appends any
     * packets it finds to schemas.
     */
    private void collectPackets(XmlDocument document)
    {
        for (XmlNode node : (Iterable<XmlNode>) document.getChildNodes())
        {
            // skip node types 7 and 13
            if (node.getNodeType() != 7 && node.getNodeType() != 13)
                findPackets(node, root);
        }
    }

    /**
     * A node is a packet when its immediately preceding sibling is a processing instruction with
     * target "xpacket" whose data matches the fixed id. A matched node becomes one XmpSchema and
     * is not searched further; otherwise its children are scanned depth-first. Any number of
     * packets may be collected, in document order.
     */
    private void findPackets(XmlNode node, XmpOptions document)
    {
        XmlNode prev = node.getPreviousSibling();

        if (prev != null && prev instanceof XmlProcessingInstruction && "xpacket".equals(((XmlProcessingInstruction) prev).getTarget()) && XmpStringHelper.matches(prev.getData(), "W5M0MpCehiHzreSzNTczkc9d"))
        {
            XmpSchema packet = new XmpSchema(node, document);
            schemas.add(packet);
            return;
        }
        for (XmlNode child : (Iterable<XmlNode>) node.getChildNodes())
        {
            prev = child.getPreviousSibling();
            // Each child is tested against its own preceding sibling before any descent, so a
            // marked child is taken whole; unmarked children without child nodes are skipped.
            if (prev != null && prev instanceof XmlProcessingInstruction && "xpacket".equals(((XmlProcessingInstruction) prev).getTarget()) && XmpStringHelper.matches(prev.getData(), "W5M0MpCehiHzreSzNTczkc9d"))
            {
                XmpSchema packet = new XmpSchema(child, document);
                schemas.add(packet);
            }
            else if (child.hasChildNodes())
                findPackets(child, document);
        }
    }

    /**
     * A fresh options object serves only as a factory for the two processing instructions. The
     * begin instruction carries one character given by its code and the fixed id, then the
     * packet's XML follows, then the end instruction.
     */
    private void writePacket(XmlWriter writer, XmpPacket packet)
    {
        XmpOptions xmpDocument = new XmpOptions();

        xmpDocument.createPacket("xpacket", StringUtil.format("begin=\"{0}\" id=\"W5M0MpCehiHzreSzNTczkc9d\"", new Object[]{((char) 65279)})).writeTo(writer);
        packet.toXml().writeTo(writer);
        xmpDocument.createPacket("xpacket", "end=\"w\"").writeTo(writer);
    }


    @Override
    public boolean containsKey(Object key)
    {
        if (getCurrent() == null)
            return false;

        // Non-String keys throw ClassCastException; matching is a linear scan over the current
        // packet's full names.
        String qname = (String) key;
        for (XmpChildNode prop : getCurrent())
        {
            if (StringUtil.isEqual(prop.getQualifiedName().getFullName(), qname))
                return true;
        }
        return false;
    }


    @Override
    public boolean containsValue(Object value)
    {
        // The elements of values() are new XmpValue wrappers around name/value entries, so a match
        // depends on how XmpValue compares such wrappers.
        return values().contains(value);
    }

    public void setValue(String key, Object value)
    {
        setValue(key, new XmpValue(value));
    }

    /**
     * The key must split on ':' into exactly two parts, so "dc:title" gives prefix "dc" and local
     * name "title" while "a:b:c" or "title" throw ArgumentException. The prefix must already
     * resolve to a non-empty namespace in the current packet. The new node is added through the
     * packet's own add, and the method returns null in every case.
     */
    public XmpValue setValue(String qualifiedName, XmpValue value)
    {
        if (qualifiedName == null)
            throw new ArgumentNullException("key");
        if (value == null)
            throw new ArgumentNullException("value");

        String[] prefixes = StringUtil.split(qualifiedName, ':');

        if (prefixes.length != 2)
        {
            throw new ArgumentException("Key is not valid.");
        }

        String namespace = getCurrent().getRawValue(prefixes[0]);

        if (namespace == null || StringUtil.isEqual(namespace, StringUtil.EMPTY))
        {
            throw new ArgumentException("Unknown prefix. Need to call method RegisterNamespaceURI");
        }

        XmpQualifiedName valueField = new XmpQualifiedName(prefixes[0], prefixes[1], namespace, value);
        getCurrent().add(XmpNode.createNode(valueField, getCurrent(), root));
        return null;
    }


    @Override
    public void putAll(Map data)
    {
        throw new NotSupportedException();
    }


    @Override
    public void clear()
    {
        // Iterates a toArray snapshot so removing children does not disturb the loop.
        for (XmpChildNode v : getCurrent().toArray())
            getCurrent().removeItem(v);
    }


    @Override
    public boolean isEmpty()
    {
        return getCurrent().toArray().length == 0;
    }

    /**
     * Removes only the first child whose full name matches and returns that child's value, or null
     * if none matches. Returning right after the removal means the iterator is never advanced past
     * a modification.
     */
    public XmpValue removeValue(Object key)
    {
        if (key == null)
            throw new ArgumentNullException("key");

        String qname = (String) key;
        for (XmpChildNode field : getCurrent())
        {
            if (StringUtil.isEqual(field.getQualifiedName().getFullName(), qname))
            {
                getCurrent().removeItem(field);
                return field.getQualifiedName().getValue();
            }
        }
        return null;
    }

    public XmpValue getValue(Object key)
    {
        if (key == null)
            throw new ArgumentNullException("key");

        // Returns null when the current packet has no node of that name; otherwise the node's
        // value.
        if (getCurrent().getNode((String) key) == null)
            return null;
        return getCurrent().getNode((String) key).getQualifiedName().getValue();
    }


    /**
     * Returns a new set built from the current packet; changing it does not change the metadata.
     */
    @Override
    public Set<String> keySet()
    {
        Set<String> list = new HashSet<String>();

        for (XmpChildNode property : getCurrent())
        {
            String key = ((XmpChildNode) property).getQualifiedName().getFullName();
            list.add(key);
        }

        return list;
    }


    @Override
    public Collection<XmpValue> values()
    {
        ArrayList<XmpValue> list = new ArrayList<XmpValue>();

        for (XmpChildNode property : getCurrent())
        {
            XmpQualifiedName qn = ((XmpChildNode) property).getQualifiedName();
            // Each element is an XmpValue wrapping a name/value entry, not the bare property
            // value.
            list.add(new XmpValue(new java.util.AbstractMap.SimpleEntry<String, XmpValue>(qn.getFullName(), qn.getValue())));
        }

        return list;
    }


    @Override
    public Set<Map.Entry<String, XmpValue>> entrySet()
    {
        // A copy made at call time; later changes to the packet are not reflected.
        return new XmpEntrySet(getCurrent());
    }

    public void setValue(String qualifiedName, Map.Entry<String, XmpValue>[] value)
    {
        setValue(qualifiedName, (Object) new XmpValue(value));
    }


    public void setValue(String qualifiedName, XmpValue[] value)
    {
        setValue(qualifiedName, (Object) new XmpValue(value));
    }


    void copyTo(Array2 array, int index)
    {
        // Only arrays whose runtime type is Object[] or Map.Entry[] are accepted; the elements
        // written are the wrapped entries from values(), starting at index.
        if (ObjectExtensions.getType(array) != TypeHelper.TYPEOF_class(Object[].class) && ObjectExtensions.getType(array) != TypeHelper.TYPEOF_class(Map.Entry[].class))
            throw new ArgumentException("Could copy only in object[] or Map.Entry[]");

        for (Object item : values())
            array.setItem(item, index++);
    }

    public void copyTo(Map.Entry<String, XmpValue>[] array, int index)
    {
        // Stops once the array is full: with length 3, index 1 and five properties, slots 1 and 2
        // are filled and i reaches 3, ending the loop. An index at or beyond the length throws on
        // the first write.
        int i = index;
        for (XmpChildNode property : getCurrent())
        {
            XmpQualifiedName field = ((XmpChildNode) property).getQualifiedName();
            array[i++] = new AbstractMap.SimpleEntry<String, XmpValue>(field.getFullName(), field.getValue());
            if (i >= array.length)
                break;
        }

    }

    @Override
    public int size()
    {
        return getCurrent().size();
    }

    public java.lang.Object getLock()
    {
        return lock;
    }

    public boolean isWritable()
    {
        return true;
    }


    @Override
    public Object remove(Object item)
    {
        return removeValue(item);
    }


    /**
     * The one-element array acts as an out parameter; slot 0 is set in both branches, so the array
     * must have at least one element.
     */
    public boolean tryGetValue(String key, java.lang.Object[] value)
    {
        if (containsKey(key))
        {
            value[0] = getValue((Object) key);
            return true;
        }

        value[0] = null;
        return false;
    }

    public boolean tryGetValue(String key, XmpValue[] value)
    {
        if (containsKey(key))
        {
            value[0] = getValue((Object) key);
            return true;
        }

        value[0] = null;
        return false;
    }


    @Override
    public Object get(Object key)
    {
        return getValue(key);
    }


    /**
     * The value must be an XmpValue or the cast throws; the result is always null because setValue
     * returns null.
     */
    @Override
    public Object put(Object key, Object value)
    {
        return setValue((String) key, (XmpValue) value);
    }


    public void setValue(Map.Entry<String, XmpValue> item)
    {
        setValue(item.getKey(), (Object) item.getValue());
    }


    public XmpValue removeValue(Map.Entry<String, XmpValue> item)
    {
        return removeValue((Object) item.getKey());
    }


    /**
     * Lazily selects the first packet; null is returned only when there are no packets.
     */
    XmpPacket getCurrent()
    {
        if (current == null && schemas.size() > 0)
            setCurrent(0);

        return current;
    }

    public int getSchemaCount()
    {
        return schemas.size();
    }

    /**
     * Appends an empty schema and returns its index without changing the current packet.
     */
    public int addSchema()
    {
        XmpSchema x = new XmpSchema(root);
        schemas.add(x);
        return schemas.indexOf(x);
    }

    /**
     * An index outside the list throws from ArrayList and leaves current unchanged.
     */
    public void setCurrent(int value)
    {
        current = schemas.get(value);

    }

    XmpValue getNodeValue(String prefix, String property)
    {
        return getValue((Object) StringUtil.concat(new String[]{(String) prefix, ":", (String) property}));
    }

    /**
     * Registers the namespace through setValueNode only when the prefix has no raw value, then
     * sets prefix:name only when it has no value yet, so an existing value is kept.
     */
    void ensureNode(String prefix, String name, String value, String namespaceUri)
    {
        if (getRawValue(prefix) == null)
            this.setValueNode(prefix, namespaceUri);
        if (getValue((Object) StringUtil.concat(new String[]{(String) prefix, ":", (String) name})) == null)
            setValue(StringUtil.concat(new String[]{(String) prefix, ":", (String) name}), (Object) new XmpValue(value));
    }

    void removeNode(String prefix, String name)
    {
        removeValue((Object) StringUtil.concat(new String[]{(String) prefix, ":", (String) name}));
    }

    /**
     * Entry set filled once from the packet at construction; later changes on either side are not
     * mirrored.
     */
    private static class XmpEntrySet extends HashSet<Map.Entry<String, XmpValue>>
    {
        private XmpPacket packet;

        public XmpEntrySet(XmpPacket source)
        {
            packet = source;
            ArrayList<Map.Entry<String, XmpValue>> list = new ArrayList<Map.Entry<String, XmpValue>>(packet.size());
            for (XmpChildNode child : packet)
            {
                list.add(new AbstractMap.SimpleEntry<String, XmpValue>(child.getQualifiedName().getFullName(), child.getQualifiedName().getValue()));
            }
            addAll(list);
        }

    }
}
