package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jp2box;

import com.belvovio.editor.internal.c.a.i.internal.jpeg2000Codec.Jp2Signatures;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.xmp2.DomXmpParser;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.DateTimeValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.c.a.pd.internal.xmpschemas.XmpMetadata;
import com.belvovio.editor.internal.c.a.pd.internal.xmp2.XmpTrailer;
import com.belvovio.editor.internal.c.a.pd.internal.xmp2.XmpPacket;
import com.belvovio.editor.internal.c.a.pd.internal.xmp2.XmpPacketHeader;
import com.belvovio.editor.internal.c.a.pd.internal.xmp2.XmpMeta2;

/**
 * Represents XMP box.
 */
public class XmpBox extends UuidBox {
    /**
     * Never null after construction, because setXmpMetadata replaces null with a fresh packet.
     */
    private XmpPacket xmpMetadata;

    /**
     * Initializes a new instance of the {@link XmpBox} class.
     */
    public XmpBox() {
        this(null);
        setXmpMetadata((XmpPacket) null);
    }

    /**
     * Initializes a new instance of the {@link XmpBox} class.
     */
    public XmpBox(XmpPacket xmpMetadata) {
        // The XMP UUID constant is passed as box data, so it must hold at least 16 bytes, and
        // UuidBox takes those first 16 bytes as the UUID.
        super(BoxType.UUID, Jp2Signatures.XMP_UUID);
        setXmpMetadata(xmpMetadata);
    }

    /**
     * Creates an instance of {@link XmpBox} class.
     *
     * @param boxType box type.
     * @param boxData box data.
     */
    public XmpBox(int boxType, byte[] boxData) {
        super(boxType, boxData);
        // The content after the UUID is decoded as UTF-8 and parsed. A null parse result is
        // replaced by a fresh packet.
        String contentString = TextEncoding.getUtf8().getString(content, 0, content.length);
        setXmpMetadata(new DomXmpParser(contentString, false).getMetadata());
    }

    /**
     * Gets XMP metadata.
     *
     * @return XMP metadata.
     */
    public XmpPacket getXmpMetadata() {
        return xmpMetadata;
    }

    /**
     * Sets XMP metadata.
     *
     * @param value XMP metadata.
     */
    public void setXmpMetadata(final XmpPacket value) {
        xmpMetadata = value;
        if (xmpMetadata == null) {
            // A fresh packet gets a header built from a new GUID, and its create and modify dates
            // are set to the same current time.
            XmpPacketHeader xmpPacketHeader = new XmpPacketHeader(Guid2.newGuid().toString());
            XmpTrailer xmpTrailer = new XmpTrailer(true);
            XmpMeta2 xmpMeta = new XmpMeta2();

            xmpMetadata = new XmpPacket(xmpPacketHeader, xmpTrailer, xmpMeta);

            // Add creation and modification dates
            XmpMetadata basicMetadata = new XmpMetadata();
            DateTimeValue now = DateTimeValue.now();
            basicMetadata.setModifiedDate(now.toDate());
            basicMetadata.setCreateDate(now.toDate());

            xmpMetadata.addPackage(basicMetadata);
        }
    }

    /**
     * Gets Content value
     *
     * @return Returns Content.
     */
    @Override
    public byte[] getContent() {
        // Rebuilt from xmpMetadata on every call; the inherited content field is not read. Unlike
        // UuidBox.getContent, the result starts with the 16 UUID bytes, followed by the UTF-8 XML.
        // For example, 1200 bytes of XML give 1216 bytes.
        String xmlString = xmpMetadata.buildXml();

        byte[] xmlStringBytes = TextEncoding.getUtf8().getBytes(xmlString);

        byte[] resultBytes = new byte[16 + xmlStringBytes.length];
        System.arraycopy(getUuid().toByteArray(), 0, resultBytes, 0, 16);
        System.arraycopy(xmlStringBytes, 0, resultBytes, 16, xmlStringBytes.length);

        return resultBytes;
    }

    /**
     * Sets Content value
     *
     * @param value value
     */
    @Override
    public void setContent(final byte[] value) {
        // 1. Read UUID
        byte[] uuidArray = new byte[16];
        // value must hold at least 16 bytes, laid out as in the box data constructor; shorter
        // input makes arraycopy throw.
        System.arraycopy(value, 0, uuidArray, 0, uuidArray.length);
        copyUuidTo(new Guid2(uuidArray));

        // 2. Read UUID data/content
        content = new byte[value.length - uuidArray.length];
        System.arraycopy(value, uuidArray.length, content, 0, content.length);
        String contentString = TextEncoding.getUtf8().getString(content, 0, content.length);
        // The parsed metadata replaces the current packet, so getContent reflects the new metadata
        // rather than the stored bytes.
        setXmpMetadata(new DomXmpParser(contentString, false).getMetadata());
    }

    /**
     * Gets box data.
     *
     * @return Box data.
     */
    @Override
    protected byte[] getData() {
        // The box data is therefore the UUID followed by the serialised XMP, regenerated at each
        // write.
        return getContent();
    }
}
