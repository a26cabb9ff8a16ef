package com.belvovio.editor.internal.c.a.pd.internal.encryption2;

import com.belvovio.editor.internal.c.a.pd.internal.document.DebugUtil;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.MemoryStream2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.FileStream2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.IOException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.EndOfStreamException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.dotnet.System.Int64Helper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.BitConverter2;
import com.belvovio.editor.internal.c.a.i.internal.core.CharHelper;
import com.belvovio.editor.internal.dotnet.System.SystemException2;
import com.belvovio.editor.internal.dotnet.System.Int32Helper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;

import java.util.logging.Level;
import java.util.logging.Logger;

/// <summary>
/// ASN.1 object
/// </summary>
public class Asn1Object {

    private static final Logger logger = DebugUtil.createLogger(Asn1Object.class.getName());
    protected static final byte classMask = (byte) 0xc0;
    protected static final byte constructedFlag = 0x20;
    private GenericList<Asn1Object> children;
    private byte[] content;
    private byte unusedBits;
    private Asn1Object parent;
    private byte tag;
    private Long[] cachedLength = new Long[ 1 ];
    private boolean indefinite;

    protected Asn1Object() {
        init();
    }

    /// <summary>
    /// Reads object given in a buffer
    /// </summary>
    /// <param name="data">Buffer with an object to read</param>
    public Asn1Object(byte[] data) {
        this();
        decode(data);
    }

    /// <summary>
    /// Reads an object from a <see ref="Stream"/>
    /// </summary>
    /// <param name="s"><see ref="Stream"/> to read object from</param>
    public Asn1Object(Stream s) {
        this();
        byte[] data = new byte[ (int) s.getLength() ];
        s.setPosition(0);
        s.read(data, 0, (int) s.getLength());
        decode(data);
    }

    public Asn1Object(Asn1Object obj) {
        this(obj.encode());
        this.parent = obj.parent;
    }

    /// <summary>
    /// Reads an object from a file
    /// </summary>
    /// <param name="fileName">File name to read an object from</param>
    public Asn1Object(String fileName) {
        this();
        FileStream2 fs = new FileStream2(fileName, 3, 1);
        try {
            byte[] data = new byte[ (int) fs.getLength() ];
            fs.read(data, 0, data.length);
            decode(data);
        } finally {
            if (fs != null)
                fs.dispose();
        }
    }

    /// <summary>
    /// Creates an object with type <paramref name="tag"/>,
    /// adds <paramref name="obj"/> to list of children.
    /// </summary>
    /// <param name="tag">ASN.1 object type</param>
    /// <param name="obj">Object to add to list of children</param>
    public Asn1Object(byte tag, Asn1Object obj) {
        init();
        this.tag = tag;
        this.addChild(obj);
    }

    /// <summary>
    /// Creates an object with type <paramref name="tag"/>
    /// and content from <paramref name="data"/>
    /// </summary>
    /// <param name="tag">ASN.1 object type</param>
    /// <param name="data">Content of the ASN.1 object</param>
    public Asn1Object(byte tag, byte[] data) {
        init();
        this.tag = tag;
        this.content = data;
    }

    public Asn1Object(int tag, byte[] data) {
        this((byte) tag, data);
    }

    /// <summary>
    /// Creates an object with type <paramref name="tag"/>
    /// </summary>
    /// <param name="tag">ASN.1 object type</param>
    public Asn1Object(byte tag) {
        this(tag, (byte[]) null);
    }

    public Asn1Object(int tag) {
        this((byte) tag);
    }

    /// <summary>
    /// Returns object contents
    /// </summary>
    public byte[] getContentBytes() {
        MemoryStream2 ms = new MemoryStream2();
        if (getChildCount() == 0) {
            if (content != null)
                ms.write(content, 0, content.length);
        } else {
            for (int i = 0; i < getChildCount(); i++)
                getChild(i).write(ms);
        }
        ms.setPosition(0);
        return ms.toArray();
    }

    public void setContent(byte[] value) {
        if (children.size() > 0)
            throw new SystemException2("Can't assign value to constructed object.");
        content = value;
    }

    public final long getContentLength() {
        if (cachedLength[ 0 ] == null)
            cachedLength[ 0 ] = computeLength();
        return cachedLength[ 0 ];
    }

    public final long getTotalLength() {
        long l = getContentLength();
        return 1 + getLengthFieldSize(l) + l;
    }

    /// <summary>
    /// Encodes ASN.1 object
    /// </summary>
    /// <returns>Buffer containing DER-encoded object</returns>
    public byte[] encode() {
        MemoryStream2 ms = new MemoryStream2();
        write(ms);
        ms.setPosition(0);
        return ms.toArray();
    }

    public Asn1Object getParent() {
        return parent;
    }

    /// <summary>
    /// Returns child with number <paramref name="index"/>
    /// or <c>null</c> if no such child
    /// </summary>
    public Asn1Object getChild(int index) {
        return (index < children.size()) ? (Asn1Object) children.get_Item(index) : null;
    }

    public Asn1Object getChildByPath(String path) {
        if ((path == null) || StringUtil.equals(StringUtil.trim(path), StringUtil.Empty))
            return this;

        path = StringUtil.trim(path);
        Asn1Object result = this;
        String[] pathNodes = StringUtil.split(path, '/');

        try {
            for (int i = 1; i < pathNodes.length; i++) {
                result = result.getChild(Integer.parseInt(pathNodes[ i ]));
            }
        } catch (RuntimeException ex) {
            logger.log(Level.INFO, "Exception occur", ex);
            result = null;
        }

        return result;
    }

    public long getChildCount() {
        return children.size();
    }

    public byte getTag() {
        return tag;
    }

    public void setTag(byte value) {
        tag = value;
    }

    /// <summary>
    /// Returns the tag with the constructed flag cleared
    /// </summary>
    public int getNormalizedTag() {
        return normalizeTag(tag);
    }

    /// <summary>
    /// Return type of an object - the type-id for universal types,
    /// the tag number for other
    /// </summary>
    public byte getTagValue() {
        return (byte) ((getNormalizedTag() & 0xff) & ~(classMask & 0xff));
    }

    public boolean isConstructed() {
        return isConstructedTag(tag);
    }

    /// <summary>
    /// Returns object identifier (OID) string representation
    /// </summary>
    /// <exception cref="SystemException">
    /// corrupted ASN.1 object or incorrect ASN.1 typename
    /// </exception>
    public String getObjectIdentifier() {
        if (getNormalizedTag() != 6)//OBJECT_IDENTIFIER
            throw new SystemException2("ASN1 value is not an object identifier");

        String result = StringUtil.concat(new String[]{ Int32Helper.toString(TypeHelper.castToInt32(content[ 0 ], 6) / 40), ".", Int32Helper.toString(TypeHelper.castToInt32(content[ 0 ], 6) % 40) });

        int i = 1;
        try {
            while (i < content.length) {
                long t = 0;
                boolean stop = false;
                while (!stop) {
                    t = (t << 7) + (content[ i ] & 0xff & (0x7F));
                    if ((content[ i ] & 0xff & (0x80)) == 0)
                        stop = true;
                    else
                        i++;
                }
                result = StringUtil.concat(result, StringUtil.concat(new String[]{ ".", Int64Helper.toString(t) }));
                i++;
            }
        } catch (RuntimeException ex) {
            logger.log(Level.INFO, "Exception occur", ex);
            throw new SystemException2("Incorrect OID value");
        }

        return result;
    }

    /// <summary>
    /// Returns integer value of an object
    /// </summary>
    /// <exception cref="SystemException">
    /// not a primitive object, incorrect integer value encoded in an object
    /// </exception>
    public int getIntegerValue() {
        if (isConstructed())
            throw new SystemException2("ASN1 object is not primitive");

        try {
            int result = 0;
            for (byte b : content) {
                result = (result << 8) + (b & 0xff);
            }
            return result;
        } catch (RuntimeException ex) {
            logger.log(Level.INFO, "Exception occur", ex);
            throw new SystemException2("Incorrect INT value");
        }
    }

    protected static byte[] unescapeBytes(byte[] b) {
        Dictionary2<Character, Character> escapeDict = new Dictionary2<Character, Character>(10);
        escapeDict.set_Item('n', '\n');
        escapeDict.set_Item('r', '\r');
        escapeDict.set_Item('t', '\t');
        escapeDict.set_Item('f', '\f');
        escapeDict.set_Item('b', '\b');
        escapeDict.set_Item(')', ')');
        escapeDict.set_Item('(', '(');
        escapeDict.set_Item('\\', '\\');
        escapeDict.set_Item('\r', '\0');

        GenericList<Byte> res = new GenericList<Byte>(b.length);
        int i = 0;
        while (i < b.length) {
            if ((b[ i ] & 0xff) == '\\') {
                if (escapeDict.containsKey(TypeHelper.castToChar(b[ i + 1 ], 6))) {
                    if ((char) (b[ i + 1 ] & 0xff) != '\r') {
                        res.addItem(TypeHelper.castToByte(CharHelper.toString(escapeDict.get_Item(TypeHelper.castToChar(b[ i + 1 ], 6))).charAt(0), 4));
                    }
                    i += 2;
                }
            } else {
                res.addItem(b[ i ]);
                i++;
            }
        }

        byte[] result = new byte[ res.size() ];
        for (int j = 0; j < res.size(); j++)
            result[ j ] = res.get_Item(j);
        return result;
    }

    /// <summary>
    /// Converts hex string representation to array of bytes
    /// </summary>
    protected static byte[] hexToBytes(String hex) {
        byte[] result = new byte[ hex.length() / 2 ];
        int[] hexDigits = new int[]{ 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 0, 0, 0, 0, 0, 0, 0, 10, 11, 12, 13, 14, 15 };

        int cnt = 0;
        for (int i = 0; i < hex.length(); ) {
            result[ cnt++ ] = (byte) ((hexDigits[ CharHelper.toUpper(hex.charAt(i)) - '0' ] << 4)
                    | hexDigits[ CharHelper.toUpper(hex.charAt(i + 1)) - '0' ]);
            i += 2;
        }

        return result;
    }

    protected static byte[] stringToBytes(String value) {
        if (value == null)
            return new byte[ 0 ];

        int cnt = 0;
        byte[] bytes = new byte[ value.length() ];
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            bytes[ cnt++ ] = (byte) c;
        }
        return bytes;
    }

    protected static String bytesToText(byte[] bytes) {
        return StringUtil.toLower(StringUtil.replace(BitConverter2.toString(bytes), "-", StringUtil.Empty));
    }

    /// <summary>
    /// Returns DER-encoded object in hex representation
    /// </summary>
    /// <param name="length">minimal length of the result, padded with '0'</param>
    public String getEncodedHex(int length) {
        StringBuilder builder = new StringBuilder(bytesToText(encode()));
        while (builder.length() < length) {
            builder.append('0');
        }
        return builder.toString();
    }

    private long computeChildrenLength() {
        long length = 0;
        int countChildren = children.size();
        for (int i = 0; i < countChildren; i++) {
            Asn1Object child = children.get_Item(i);
            length += child.getTotalLength();
        }
        return length;
    }

    private int countLengthBytes(long len) {
        int result = 8;
        while ((result > 0) && ((len >> (result - 1) * 8) == 0))
            result--;
        return result;
    }

    public long computeLength() {
        return (content != null) ? (content.length + ((getNormalizedTag() == 3) ? 1 : 0))
                : computeChildrenLength();
    }

    private void writeLength(Stream s, long len) {
        if (len <= 127) {
            s.writeByte((byte) len);
        } else {
            s.writeByte((byte) (0x80 | countLengthBytes(len)));
            int cnt = countLengthBytes(len);
            while (cnt > 0) {
                s.writeByte((byte) (len >> ((cnt - 1) * 8)));
                cnt--;
            }
        }
    }

    private long getLengthFieldSize(long len) {
        return TypeHelper.castToInt64((len <= 127) ? 1 : (1 + countLengthBytes(len)), 9);
    }

    /// <summary>
    /// Writes encoded object to a stream
    /// </summary>
    public boolean write(Stream s) {
        boolean result = true;

        //write the tag itself
        s.writeByte((byte) tag);

        //write content length
        writeLength(s, getContentLength());

        if (getNormalizedTag() == 3)
            s.writeByte((byte) unusedBits);

        //write the value.  if there are no child objects, use the content,
        //otherwise iterate the list and write those out in sequence
        if (getChildCount() == 0) {
            if (content != null)
                s.write(content, 0, content.length);
        } else {
            long count = getChildCount();
            for (int i = 0; i < count; i++) {
                Asn1Object child = getChild(i);
                result = child.write(s);
            }
        }

        return result;
    }

    /// <summary>
    /// Returns tag number of an object
    /// </summary>
    public int readTagNumber() {
        int tagNo = getTag() & 0xff & 0x1f; //mask
        if (tagNo == 0x1f) //high tag number form
        {
            int t = 0;
            MemoryStream2 ms = new MemoryStream2(encode());
            try {
                int ch = ms.readByte();

                if ((ch & 0x7f) == 0) {
                    throw new IOException2("Corrupted stream - invalid high tag number found");
                }

                boolean stop = false;
                while (ch >= 0 && !stop) {
                    if ((ch & 0x80) != 0) {
                        t |= ch & 0x7f;
                        t <<= 7;
                        ch = ms.readByte();
                    } else {
                        stop = true;
                    }
                }

                if (ch < 0)
                    throw new EndOfStreamException2("EOF found inside tag value.");

                t |= ch & 0x7f;
                tagNo = t;
            } finally {
                if (ms != null)
                    ms.dispose();
            }
        }

        return tagNo;
    }

    private int normalizeTag(byte tag) {
        return (tag & 0xff) & ~(constructedFlag & 0xff);
    }

    private boolean isConstructedTag(byte tag) {
        return (tag & 0xff & constructedFlag) == constructedFlag;
    }

    /// <summary>
    /// Decodes DER-encoded object. Can decode both definite and
    /// indefinite length-encoded objects.
    /// </summary>
    /// <param name="inContent">Array of bytes to decode an object from</param>
    public boolean decode(byte[] inContent) {
        boolean status;
        MemoryStream2 ms = new MemoryStream2(inContent);
        status = read(ms);
        ms.close();

        return status;
    }

    public boolean read(Stream s) {
        long startPosition = s.getPosition();
        byte readTag = (byte) s.readByte();
        int normalizedTag = normalizeTag(readTag);
        s.setPosition(startPosition);

        try {
            if (isConstructedTag(readTag) || (normalizedTag == 16) || (normalizedTag == 17))
                readConstructedContent(s);
            else
                readPrimitiveContent(s);

            return true;
        } catch (RuntimeException ex) {
            logger.log(Level.INFO, "Exception occur", ex);
            return false;
        }
    }

    private long readLength(Stream s) {
        long result = 0;

        byte b = (byte) s.readByte();

        if (((b & 0xff) & (0x80)) != 0) {
            long bytes = (b & 0xff) & ~(0x80); /* mask 0x80 */

            while (bytes-- > 0) {
                b = (byte) s.readByte();
                result = (result << 8) | (b & 0xff);
            }

            return result;
        }

        result = (b & 0xff);
        return result;
    }

    /// <summary>
    /// Reads the header (tag + length).  Returns the length of the content
    /// only.
    /// <remarks>
    /// length = content length + tag + length field length.
    /// </remarks>
    /// </summary>
    private long readHeader(Stream s, boolean support) {
        long endPos = s.getLength() - s.getPosition();

        tag = (byte) s.readByte();
        long positionBeforeReadingLength = s.getPosition();

        long len = readLength(s);

        if (parent == null) {
            indefinite = (len == 0);
        }

        if (len == 0) //empty object
            return 0;

        long positionAfterReadingLength = s.getPosition();
        if ((support && (endPos < (len + 1 + (positionAfterReadingLength - positionBeforeReadingLength)))) ||
                (!support && (endPos < len))) {
            throw new SystemException2("ASN1 object has invalid length");
        }

        return len;
    }

    /// <summary>
    /// Reads the primitive (non-constructed) content from the stream.
    /// </summary>
    protected void readPrimitiveContent(Stream s) {
        int len = (int) readHeader(s, true);

        //bit strings have a leading unused-bits byte before the start
        //of the content
        if (getNormalizedTag() == 3) {
            unusedBits = (byte) s.readByte();
            content = new byte[ len - 1 ];
            s.read(content, 0, len - 1);
        } else {
            content = new byte[ len ];
            s.read(content, 0, len);
        }
    }

    /// <summary>
    /// Adds a child value
    /// </summary>
    public void addChild(Asn1Object child) {
        if (child != null)
            children.addItem(child);
    }

    /// <summary>
    /// Reads a constructed content from the stream.
    /// </summary>
    protected void readConstructedContent(Stream s) {
        long len = readHeader(s, false);

        //bit strings have a leading unused-bits byte before the start
        //of the content
        if (getNormalizedTag() == 3) {
            unusedBits = (byte) s.readByte();
            len--;
        }

        if (len < 0)
            throw new SystemException2("ASN1 object has invalid length");
        if (len > 0) {
            MemoryStream2 contentStream = new MemoryStream2((int) len);

            byte[] b = new byte[ (int) len ];
            s.read(b, 0, (int) len);
            contentStream.write(b, 0, b.length);
            contentStream.setPosition(0);

            // read constructed content
            while (contentStream.getPosition() < contentStream.getLength()) {
                Asn1Object o = new Asn1Object();
                o.parent = this;
                if (!o.read(contentStream))
                    throw new SystemException2("Can't load ASN1 component object");
                addChild(o);
            }
        } else if (isIndefiniteLength()) {
            boolean endOfContent = false;
            while (!endOfContent) {
                Asn1Object obj = new Asn1Object();
                obj.parent = this;
                if (!obj.read(s))
                    throw new SystemException2("Can't load ASN1 component object");

                byte[] ident = new byte[ 2 ];
                s.read(ident, 0, 2);

                if ((ident[ 0 ] == 0) && (ident[ 1 ] == 0))
                    endOfContent = true;
                else
                    s.setPosition(s.getPosition() - 2);

                addChild(obj);
            }
        }
    }

    private boolean isIndefiniteLength() {
        if (parent == null)
            return indefinite;

        Asn1Object root = getRoot(parent);
        return root.indefinite;
    }

    private Asn1Object getRoot(Asn1Object current) {
        if (current.parent != null)
            return getRoot(current.parent);
        return current;
    }

    private void init() {
        children = new GenericList<Asn1Object>();
        content = null;
        unusedBits = 0;
        parent = null;
    }
}
