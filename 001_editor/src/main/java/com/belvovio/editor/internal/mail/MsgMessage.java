/*
 * Converts between a record-based binary message stream and MapiMessage objects, and turns that
 * stream's attachments into Attachment objects. readFrom finds a signature and reads a two-record
 * header. It then sorts every following BinaryRecord into top-level records or into per-attachment
 * groups. buildMessage and createMessage turn those records into a MapiMessage, while the
 * MapiMessage constructor runs the reverse path through buildHeaders and loadAttachments. Property
 * blocks inside records share one layout, a 32-bit count followed by serialized ExtendedProperty
 * entries, which parseProperties reads and the serialize and update methods write. fillAttachments
 * gives each attachment and its record group the same index, and updateAttachments matches
 * existing attachments back to their groups through that pairing.
 */
package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.globalization.ArrayCopier;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.globalization.UnsignedIntHelper;
import com.belvovio.editor.internal.c.a.e.internal.diagnostics.DebugLog;
import com.belvovio.editor.internal.lib.office.mail.internal.util.HeaderMapping;
import com.belvovio.editor.internal.lib.office.mail.internal.util.TypeConverter;
import com.belvovio.editor.internal.c.a.e.system.Array;
import com.belvovio.editor.internal.c.a.e.system.BitConverter;
import com.belvovio.editor.internal.c.a.e.system.DateTime;
import com.belvovio.editor.internal.c.a.e.system.Predicate;
import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericCollection;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerable;
import com.belvovio.editor.internal.presentation.Collections.Generic.KeyValuePair;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

import java.util.Iterator;

/**
 * Instances are built either by parsing a stream or from a MapiMessage; the record lists and the
 * encoding are filled only on those paths, and the private constructor leaves them null.
 */
final class MsgMessage
{
    /**
     * Text encoding resolved in readFrom from the first four bytes of the header's second record;
     * it stays null for instances built from a MapiMessage, and both parseProperties and the name
     * decoding in fillAttachments use it.
     */
    private TextEncoding encoding;
    private boolean flag;
    /**
     * Name table shared by fillAttachments, which switches on lookup results 0 to 4 for compound
     * document entry names, and mapCharset, which switches on 5 to 12.
     */
    private static final HeaderMapping knownNames;
    /**
     * Prefix that isMessageAttachment compares media types against; set once in the static
     * initializer.
     */
    public static final String mediaTypeMarker;
    /**
     * Set by the Attachment constructor only after a successful read, and by the MapiMessage
     * constructor; the Stream constructor leaves it null.
     */
    public String name;
    /**
     * Records of kind 1 in stream order; null until readFrom or buildHeaders runs, and
     * createMessage treats null as an empty message.
     */
    private List<BinaryRecord> topRecords;
    /**
     * Records of kind 2 grouped per attachment; a group's position in this list is the index later
     * compared with attachment offsets.
     */
    private List<AttachmentRecord> attachmentRecords;
    /**
     * Only a parsed instance has the two header records, so writing an instance built from a
     * MapiMessage emits the signature without them.
     */
    private final MessageHeader header;
    
    /**
     * Leaves both record lists and the encoding null; only the header object is created.
     */
    private MsgMessage() {
        this.header = new MessageHeader();
    }
    
    /**
     * Copies the attachment's content into memory, parses it with readFrom and only then takes
     * over the attachment's name. A RuntimeException from loading or parsing is logged and
     * swallowed, so the instance can end with null or partly filled record lists, which isEmpty
     * reports as empty. The memory stream is disposed on every path.
     */
    public MsgMessage(final Attachment attachment) {
        this.header = new MessageHeader();
        // Checked before the try block, so a null attachment reaches the caller instead of being
        // logged.
        Preconditions.requireNonNull(attachment, StringDecoder.decode(new byte[] {}));
        try {
            final MemoryStream stream = new MemoryStream();
            try {
                attachment.loadStream(stream);
                // Passing true makes readHeader seek back to position 0, so parsing starts at the
                // beginning of the buffer wherever loadStream left the position.
                this.readFrom(stream, true);
                this.name = attachment.getName();
            }
            finally {
                stream.dispose();
            }
        }
        catch (RuntimeException ex) {
            DebugLog.logDebug(ex.getMessage());
        }
    }
    
    /**
     * Parses the given stream from its start; a RuntimeException during parsing is logged rather
     * than thrown, leaving the record lists in whatever state readFrom reached.
     */
    public MsgMessage(final Stream stream) {
        this.header = new MessageHeader();
        try {
            this.readFrom(stream, true);
        }
        catch (RuntimeException ex) {
            DebugLog.logDebug(ex.getMessage());
        }
    }
    
    /**
     * Builds the record form of an existing MapiMessage: buildHeaders fills the top records and
     * loadAttachments converts each attachment into a record group. The encoding stays null on
     * this path.
     */
    public MsgMessage(final MapiMessage message) {
        this.header = new MessageHeader();
        if (message == null) {
            throw new ArgumentNullException(StringDecoder.decode(new byte[] {}));
        }
        this.buildHeaders(message);
        this.loadAttachments(message);
        this.name = StringDecoder.decode(new byte[] {});
    }
    
    public final boolean getFlag() {
        return this.flag;
    }
    
    public final void setFlag(final boolean value) {
        this.flag = value;
    }
    
    /**
     * True only when a non-null attachment has a content type whose media type is non-empty and
     * starts with mediaTypeMarker, compared in mode 5 of StringHelper.startsWith.
     */
    public static boolean isMessageAttachment(final AttachmentData attachmentData) {
        return attachmentData != null && attachmentData.getContentType() != null && !StringHelper.isNullOrEmpty(attachmentData.getContentType().getMediaType()) && StringHelper.startsWith(attachmentData.getContentType().getMediaType(), MsgMessage.mediaTypeMarker, (short)5);
    }
    
    /**
     * Turns each attachment group, in list order, into a new Attachment added to the collection.
     * Records of a group are applied one after another and may overwrite the name, stream or
     * content type set by earlier ones, so record order inside a group decides the final values.
     * keepRaw matters only for embedded messages: true keeps the re-saved message bytes, false
     * replaces the attachment with one built from a loaded MailMessage. Requires a parsed
     * instance, because names are decoded with the encoding read from the header.
     */
    public final void fillAttachments(final AttachmentCollection attachments, final boolean keepRaw) {
        for (int i = 0; i < this.attachmentRecords.size(); ++i) {
            final AttachmentRecord attr = this.attachmentRecords.get_Item(i);
            // Starts with an empty name and an empty in-memory stream, which later records write
            // into.
            Attachment attachment = new Attachment(new MemoryStream(), "");
            for (final BinaryRecord br : attr) {
                switch (br.getType()) {
                    case 425999: {
                        // Content bytes are written at the stream's current position, then the
                        // stream is rewound so readers start at 0.
                        attachment.getStream().write(br.getData(), 0, br.getData().length);
                        attachment.getStream().setPosition(0L);
                        break;
                    }
                    case 98320: {
                        // The stored name carries one trailing terminator byte, as written by
                        // stringToBytes and by updateAttachments, so only length - 1 bytes are
                        // decoded; a 6-byte record yields a name from 5 bytes.
                        final int len = br.getData().length;
                        attachment.setName(this.encoding.decode(br.getData(), 0, len - 1));
                        break;
                    }
                    case 430085: {
                        String displayName = StringHelper.EMPTY;
                        String contentTypeName = StringHelper.EMPTY;
                        byte[] buf = null;
                        int dataType = 0;
                        // Only the first value of each property is used and properties without
                        // values are ignored; a later property with the same tag overwrites what
                        // an earlier one set.
                        for (final ExtendedProperty ep : this.parseProperties(br.getData())) {
                            if (ep.getValues().size() > 0) {
                                switch ((int)ep.getPropertyTag()) {
                                    case 923205662:
                                    case 923205663: {
                                        attachment.setName((String)ep.getValues().get_Item(0));
                                        break;
                                    }
                                    case 923009054:
                                    case 923009055: {
                                        contentTypeName = (String)ep.getValues().get_Item(0);
                                        break;
                                    }
                                    case 923074563: {
                                        // dataType selects how buf is interpreted after the loop:
                                        // 5 and 6 are handled, any other value leaves the
                                        // attachment as built so far.
                                        dataType = (Integer)ep.getValues().get_Item(0);
                                        break;
                                    }
                                    case 922812429: {
                                        buf = (byte[])ep.getValues().get_Item(0);
                                        break;
                                    }
                                    case 923926559: {
                                        attachment.setContentId((String)ep.getValues().get_Item(0));
                                        break;
                                    }
                                    case 2147352587: {
                                        // The first value is converted to boolean through
                                        // TypeConverter before being stored.
                                        attachment.setEmpty(TypeConverter.convertTo(ep.getValues().get_Item(0), boolean.class).booleanValue());
                                        break;
                                    }
                                    case 805371934:
                                    case 805371935: {
                                        displayName = (String)ep.getValues().get_Item(0);
                                        break;
                                    }
                                    // Binary content from the property block is appended after
                                    // anything an earlier 425999 record already wrote, and the
                                    // stream is rewound.
                                    case 922812674: {
                                        final byte[] data = (byte[])ep.getValues().get_Item(0);
                                        attachment.getStream().write(data, 0, Array.wrap(data).getLength());
                                        attachment.getStream().setPosition(0L);
                                        break;
                                    }
                                }
                            }
                        }
                        // The display name is used only when neither the name record nor a name
                        // property left a usable name.
                        if (StringHelper.isNullOrEmpty(attachment.getName()) || StringDecoder.decode(new byte[] {}).equals(attachment.getName())) {
                            if (!StringHelper.isNullOrEmpty(displayName)) {
                                attachment.setName(displayName);
                            }
                        }
                        // Without object data longer than the 16-byte prefix nothing more is done;
                        // a buffer of exactly 16 bytes leaves the attachment as built so far.
                        if (buf == null || buf.length <= 16) {
                            break;
                        }
                        // the first 16 bytes of the object data are the class id
                        switch (dataType) {
                            // Embedded message: the bytes after the prefix are parsed as a nested
                            // instance and converted with loadParameters false, so the HTML body,
                            // subject fallback and RTF steps of createMessage are skipped for it.
                            case 5: {
                                final MapiMessage nestedMessage = this.buildMessage(new MsgMessage(new MemoryStream(buf, 16, buf.length - 16)), false);
                                final MemoryStream mailStream = new MemoryStream();
                                try {
                                    // The nested message is serialized into mailStream, which the
                                    // finally block disposes once its bytes have been copied or
                                    // loaded.
                                    nestedMessage.saveTo(mailStream);
                                    final MemoryStream stream = new MemoryStream();
                                    if (keepRaw) {
                                        attachment.getStream().write(mailStream.toArray(), 0, (int)mailStream.getLength());
                                        // A fixed suffix is appended to the name only when the
                                        // name does not already end with it.
                                        if (!StringHelper.endsWith(attachment.getName(), StringDecoder.decode(new byte[] {}))) {
                                            attachment.setName(attachment.getName() + StringDecoder.decode(new byte[] {}));
                                        }
                                    }
                                    else {
                                        // The attachment object is replaced by a new one; only the
                                        // current name is passed on, so values such as the content
                                        // id set on the previous object are not carried over.
                                        final MailMessage mailMessage = MailMessage.loadQuick(mailStream);
                                        mailMessage.saveToStream(stream);
                                        attachment = new Attachment(stream, attachment.getName(), StringDecoder.decode(new byte[] {}));
                                    }
                                }
                                finally {
                                    mailStream.dispose();
                                }
                                break;
                            }
                            // Object payload: the bytes after the prefix are opened as a
                            // CompoundDocument; if that throws InvalidOperationException the
                            // attachment keeps what the properties already set.
                            case 6: {
                                CompoundDocument doc = null;
                                try {
                                    doc = new CompoundDocument(new MemoryStream(buf, 16, buf.length - 16));
                                }
                                catch (InvalidOperationException ex) {
                                    break;
                                }
                                // Entries are visited in the root's name order; empty names and
                                // entries that are not non-empty MemoryStreams are skipped, and
                                // each remaining name is normalized and looked up in knownNames.
                                for (final String iterName : doc.getRoot().getNames()) {
                                    if (StringHelper.isNullOrEmpty(iterName)) {
                                        continue;
                                    }
                                    final MemoryStream stream2 = TypeConverter.asType(doc.getRoot().getItem(iterName), MemoryStream.class);
                                    if (stream2 == null || stream2.getLength() == 0L) {
                                        continue;
                                    }
                                    switch (MsgMessage.knownNames.lookup(StringHelper.normalize(iterName))) {
                                        // Uses this entry as the content: the content type is
                                        // derived from the display name and the entry bytes, and
                                        // the name returned through the holder becomes the
                                        // attachment name. When the properties gave no content
                                        // type name, the current attachment name seeds it.
                                        case 0: {
                                            if (StringHelper.isNullOrEmpty(contentTypeName)) {
                                                contentTypeName = attachment.getName();
                                            }
                                            // Single-element arrays act as out parameters: the
                                            // callee may replace element 0 and the value is read
                                            // back right after the call.
                                            final String[] contentTypeNameHolder = { contentTypeName };
                                            final ContentType contentType = buildContentType(displayName, stream2, contentTypeNameHolder);
                                            contentTypeName = contentTypeNameHolder[0];
                                            attachment.setStream(stream2);
                                            attachment.setContentType(contentType);
                                            attachment.setName(contentTypeName);
                                            break;
                                        }
                                        case 1: {
                                            attachment.getContentType().setMediaType(StringDecoder.decode(new byte[] {}));
                                            break;
                                        }
                                        case 2: {
                                            attachment.getContentType().setMediaType(StringDecoder.decode(new byte[] {}));
                                            break;
                                        }
                                        case 3: {
                                            // MailHelper.parseAttachmentStream fills the
                                            // attachment directly from this entry.
                                            MailHelper.parseAttachmentStream(stream2, attachment);
                                            break;
                                        }
                                        case 4: {
                                            // When the root also holds a non-empty entry under the
                                            // empty name, continue moves on to the next entry
                                            // instead of ending the search.
                                            if (doc.getRoot().containsKey("")) {
                                                final MemoryStream stream3 = TypeConverter.asType(doc.getRoot().getItem(""), MemoryStream.class);
                                                if (stream3 != null && stream3.getLength() != 0L) {
                                                    continue;
                                                }
                                            }
                                            if (!StringHelper.isNullOrEmpty(displayName) && StringHelper.isNullOrEmpty(attachment.getName())) {
                                                attachment.setName(displayName);
                                            }
                                            int streamIndex = 0;
                                            int pass = 0;
                                            String fileName = StringHelper.EMPTY;
                                            final int[] streamIndexHolder = { streamIndex };
                                            final int[] passHolder = { pass };
                                            final String[] fileNameHolder = { fileName };
                                            // readStreamEntry reports a stream index, a pass count
                                            // and a file name through the holders; only the file
                                            // name is used afterwards, to extend the attachment
                                            // name when both are non-empty.
                                            final byte[] data = MailHelper.readStreamEntry(stream2, streamIndexHolder, passHolder, fileNameHolder);
                                            streamIndex = streamIndexHolder[0];
                                            pass = passHolder[0];
                                            fileName = fileNameHolder[0];
                                            // With returned data the media type is reset, the
                                            // bytes are appended to the stream and the stream is
                                            // rewound with seek origin 0.
                                            if (data != null) {
                                                attachment.getContentType().setMediaType(StringDecoder.decode(new byte[] {}));
                                                attachment.getStream().write(data, 0, data.length);
                                                attachment.getStream().seek(0L, 0);
                                                if (!StringHelper.isNullOrEmpty(fileName) && !StringHelper.isNullOrEmpty(attachment.getName())) {
                                                    attachment.setName(StringHelper.concat(new String[] { attachment.getName(), StringHelper.format(StringDecoder.decode(new byte[] {}), new Object[] { fileName }) }));
                                                }
                                            }
                                            break;
                                        }
                                        // Unrecognized names do not end the search; only a handled
                                        // case reaches the break after the switch.
                                        default: {
                                            continue;
                                        }
                                    }
                                    // stop after the first stream that was handled
                                    break;
                                }
                                // If no entry produced content, the whole root is written back as
                                // a new compound document, so the attachment still carries the
                                // object's bytes.
                                if (attachment.getStream().getLength() < 1L) {
                                    new CompoundDocument(doc.getRoot()).save(attachment.getStream());
                                    attachment.getStream().seek(0L, 0);
                                }
                                break;
                            }
                        }
                        break;
                    }
                }
            }
            // The loop index links the Attachment and its record group: updateAttachments later
            // keeps, rewrites or removes groups by comparing attachment offsets with group
            // indices.
            attachment.offset = i;
            attr.setIndex(i);
            attachments.addItem(attachment);
        }
    }
    
    /**
     * True when both record lists are null or empty, which is also the state after a constructor
     * whose parsing failed before any record was added.
     */
    public final boolean isEmpty() {
        return (this.attachmentRecords == null || this.attachmentRecords.size() == 0) && (this.topRecords == null || this.topRecords.size() == 0);
    }
    
    /**
     * Searches records of type 430083 in order for the first property whose flags equal 0x1009 and
     * that has a value, and returns that value run through PropertyStreamEncoder.decode. The
     * method returns at that first match, with null when decoding throws; records without such a
     * property are passed over, and null is returned when no record has one.
     */
    public final byte[] getDecompressedRtf() {
        for (final BinaryRecord r : this.topRecords) {
            if (r.getType() != 430083) {
                continue;
            }
            final List<ExtendedProperty> properties = this.parseProperties(r.getData());
            if (properties != null && properties.size() > 0) {
                for (final ExtendedProperty ex : properties) {
                    // Masking with 0xFFFFFFFFL compares the flags as an unsigned 32-bit value.
                    if ((ex.getPropertyFlags() & 0xFFFFFFFFL) != 0x1009L || ex.getValues().size() <= 0) {
                        continue;
                    }
                    byte[] data = null;
                    try {
                        final PropertyStreamEncoder encoder = new PropertyStreamEncoder();
                        data = encoder.decode((byte[])ex.getValues().get_Item(0));
                    }
                    catch (RuntimeException ex2) {
                        data = null;
                    }
                    return data;
                }
            }
        }
        return null;
    }
    
    /**
     * Examines only the first record of type 430083 and returns from it even when nothing was
     * found. bodyFlags must have at least one element: element 0 receives the first value of a
     * property with flags 0x3FDE and is left unchanged otherwise. The body comes from a property
     * with flags 0x1013, encoded with the default encoding for value types 30 and 31 or taken
     * as-is for type 258; when several such properties carry a usable value, the last one wins.
     */
    public final byte[] getBodyContent(final int[] bodyFlags) {
        for (final BinaryRecord r : this.topRecords) {
            if (r.getType() != 430083) {
                continue;
            }
            final List<ExtendedProperty> expropList = this.parseProperties(r.getData());
            byte[] value = null;
            for (final ExtendedProperty ex : expropList) {
                if ((ex.getPropertyFlags() & 0xFFFFFFFFL) == 0x3FDEL && ex.getValues().size() > 0) {
                    bodyFlags[0] = (Integer)ex.getValues().get_Item(0);
                }
                if ((ex.getPropertyFlags() & 0xFFFFFFFFL) == 0x1013L && ex.getValues().size() > 0) {
                    switch (ex.getValueType()) {
                        case 30:
                        case 31: {
                            final String bodyAsString = TypeConverter.asType(ex.getValues().get_Item(0), String.class);
                            if (bodyAsString != null) {
                                value = TextEncoding.getDefault().encode(bodyAsString);
                                break;
                            }
                            break;
                        }
                        case 258: {
                            value = TypeConverter.asType(ex.getValues().get_Item(0), byte[].class);
                            break;
                        }
                    }
                }
            }
            return value;
        }
        return null;
    }
    
    /**
     * Writes the header, then every top record, then every attachment group in list order, through
     * one BinaryWriter using the default encoding; both record lists must be non-null.
     */
    public final void writeTo(final Stream stream) {
        final BinaryWriter bw = new BinaryWriter(stream, TextEncoding.getDefault());
        this.header.writeHeader(bw);
        for (final BinaryRecord record : this.topRecords) {
            record.writeTo(bw);
        }
        for (final AttachmentRecord records : this.attachmentRecords) {
            for (final BinaryRecord record2 : records) {
                record2.writeTo(bw);
            }
        }
        bw.flush();
        bw.writeBlock(0, 0);
    }
    
    /**
     * Brings the attachment groups in line with the given list. An empty list clears every group.
     * Otherwise groups whose index matches no attachment offset are removed, the groups of
     * attachments with an offset other than -1 have their content, name and property records
     * rewritten, and attachments with offset -1 become new groups appended at the end.
     */
    public final void updateAttachments(final List<AttachmentBase> attachments) {
        if (attachments == null) {
            throw new ArgumentNullException(StringDecoder.decode(new byte[] {}));
        }
        if (attachments.size() == 0) {
            this.attachmentRecords.clear();
        }
        else {
            // Removals are collected first and applied after the loop, so the list is not modified
            // while it is being iterated.
            List<AttachmentRecord> removedAttachmentRecords = new List<AttachmentRecord>();
            for (final AttachmentRecord ar : this.attachmentRecords) {
                if (!attachments.exists(new Predicate() {
                    public boolean matches(final AttachmentBase base) {
                        return base.offset == ar.getIndex();
                    }

                    @Override
                    public boolean invoke(final Object o) {
                        return matches((AttachmentBase)o);
                    }
                })) {
                    removedAttachmentRecords.addItem(ar);
                }
            }
            for (int counter = 0; counter < removedAttachmentRecords.size(); ++counter) {
                this.attachmentRecords.removeItem(removedAttachmentRecords.get_Item(counter));
            }
            for (final AttachmentBase att : attachments) {
                if (att.offset != -1) {
                    // Iterates the binary records of the group whose index equals this
                    // attachment's offset.
                    for (final BinaryRecord r : this.attachmentRecords.find(new Predicate() {
                        public boolean matches(final AttachmentRecord record) {
                            return record.getIndex() == att.offset;
                        }

                        @Override
                        public boolean invoke(final Object o) {
                            return matches((AttachmentRecord)o);
                        }
                    })) {
                        switch (r.getType()) {
                            case 425999: {
                                // A buffer of the full stream length is filled from the stream's
                                // current position and becomes the content record's data.
                                final int length = (int)att.getStream().getLength();
                                final byte[] data = new byte[length];
                                att.getStream().read(data, 0, length);
                                r.setData(data);
                                break;
                            }
                            case 98320: {
                                // The encoding falls back from the attachment's own to the
                                // instance encoding and then to the invariant locale's; the extra
                                // zero byte matches the length - 1 decoding in fillAttachments. A
                                // null or empty name, or an object that is not an Attachment,
                                // leaves the record unchanged.
                                final Attachment a2 = TypeConverter.asType(att, Attachment.class);
                                if (a2 != null && !StringHelper.isNullOrEmpty(a2.getName())) {
                                    TextEncoding enc = a2.getEncoding();
                                    if (enc == null) {
                                        enc = this.encoding;
                                    }
                                    if (enc == null) {
                                        enc = LocaleHelper.getInvariantLocale();
                                    }
                                    final byte[] buf = enc.encode(a2.getName());
                                    final byte[] rawData = new byte[buf.length + 1];
                                    ArrayCopier.copy(Array.wrap(buf), 0, Array.wrap(rawData), 0, buf.length);
                                    r.setData(rawData);
                                    break;
                                }
                                break;
                            }
                            case 430085: {
                                final Attachment a2 = TypeConverter.asType(att, Attachment.class);
                                if (a2 != null) {
                                    List<ExtendedProperty> props = this.parseProperties(r.getData());
                                    // If no property has flags 0x3001 and the name is usable, a
                                    // new empty property is added with tag 805371934, or 805371935
                                    // when getStringType returns 1.
                                    boolean attMethod = false;
                                    for (final ExtendedProperty ex : props) {
                                        if ((ex.getPropertyFlags() & 0xFFFFFFFFL) == 0x3001L) {
                                            attMethod = true;
                                        }
                                    }
                                    if (!attMethod && !StringHelper.isNullOrEmpty(a2.getName()) && !StringHelper.startsWith(a2.getName(), StringDecoder.decode(new byte[] {}), (short)5)) {
                                        props.addItem(new ExtendedProperty(MapiProperty.create(805371934L + ((this.getStringType() == 1) ? 1 : 0), new byte[0]), null));
                                    }
                                    final MemoryStream propStream = new MemoryStream();
                                    try {
                                        final BinaryWriter writer = new BinaryWriter(propStream);
                                        try {
                                            // The rebuilt block keeps the count-then-properties
                                            // layout that parseProperties reads, and the count
                                            // includes any property added above.
                                            writer.writeInt(props.size());
                                            for (final ExtendedProperty ex2 : props) {
                                                // Properties with flags 0x3704, 0x3707 or 0x3001
                                                // take the attachment name as their first value.
                                                if ((ex2.getPropertyFlags() & 0xFFFFFFFFL) == 0x3704L || (ex2.getPropertyFlags() & 0xFFFFFFFFL) == 0x3707L || (ex2.getPropertyFlags() & 0xFFFFFFFFL) == 0x3001L) {
                                                    ex2.getValues().set_Item(0, a2.getName());
                                                }
                                                // For tag 0x3701000D the attachment stream is
                                                // rewound and its format detected: type 1 loads with
                                                // MsgLoadOptions, type 2 with EmlLoadOptions, and
                                                // any other type leaves the value untouched. A
                                                // loaded message is saved again and its bytes,
                                                // prefixed by an empty array, replace the first
                                                // value.
                                                if ((ex2.getPropertyTag() & 0xFFFFFFFFL) == 0x3701000DL) {
                                                    LoadOptions options = null;
                                                    att.getStream().setPosition(0L);
                                                    final FileFormatInfo format = FileFormatUtil.detect(att.getStream());
                                                    if (format.getFileFormatType() == 1) {
                                                        options = new MsgLoadOptions();
                                                    }
                                                    else if (format.getFileFormatType() == 2) {
                                                        options = new EmlLoadOptions();
                                                    }
                                                    if (options != null) {
                                                        MapiMessage am = MapiMessage.load(att.getStream(), options);
                                                        final MemoryStream embeddedMessageStream = new MemoryStream();
                                                        try {
                                                            am.saveToStream(embeddedMessageStream);
                                                            final byte[] b = new byte[0];
                                                            ex2.getValues().set_Item(0, MapiPropertyHelper.concat(b, embeddedMessageStream.toArray()));
                                                        }
                                                        finally {
                                                            embeddedMessageStream.dispose();
                                                        }
                                                    }
                                                }
                                                ex2.writeTo(writer);
                                            }
                                            writer.flush();
                                            r.setData(propStream.toArray());
                                        }
                                        finally {
                                            writer.dispose();
                                        }
                                    }
                                    finally {
                                        propStream.dispose();
                                    }
                                    break;
                                }
                                break;
                            }
                        }
                    }
                }
                else {
                    // New attachment: the second argument is the current group count for a
                    // LinkedResource, otherwise the first four bytes of the header's second
                    // record, otherwise the ANSI code page.
                    int stringType;
                    if (att instanceof LinkedResource) {
                        stringType = this.attachmentRecords.size();
                    }
                    else if (this.header.getPropertyRecord() != null && this.header.getPropertyRecord().getData() != null) {
                        stringType = BitConverter.toInt32(this.header.getPropertyRecord().getData(), 0);
                    }
                    else {
                        stringType = TextEncoding.getAnsi().getCodePage();
                    }
                    // The group count before the append is passed in, and offset becomes the count
                    // after it; with two existing groups the new attachment gets offset 3.
                    final MapiAttachment ma = att.createMapiAttachment(this.getStringType(), stringType, this.attachmentRecords.size(), true);
                    this.attachmentRecords.addItem(this.toAttachmentRecord(ma, null));
                    att.offset = this.attachmentRecords.size();
                }
            }
        }
    }
    
    /**
     * Takes the bytes of the last alternate view whose media type equals rtfMediaType. If there is
     * one, they are re-encoded with PropertyStreamEncoder into every property tagged 0x10090102 in
     * each record of type 430083. Without a matching view nothing changes. The view stream is read
     * from its current position for its full length.
     */
    public final void updateFromAlternateViews(final AlternateViewCollection alternateViews) {
        if (alternateViews == null) {
            throw new ArgumentNullException(StringDecoder.decode(new byte[] {}));
        }
        byte[] rtfData = null;
        final String rtfMediaType = StringDecoder.decode(new byte[] {});
        for (final Iterator iterator = alternateViews.iterator(); iterator.hasNext();) {
            final AlternateView av = (AlternateView)iterator.next();
            if (rtfMediaType.equals(av.getContentType().getMediaType())) {
                int streamSize = (int)av.getStream().getLength();
                rtfData = new byte[streamSize];
                av.getStream().read(rtfData, 0, rtfData.length);
            }
        }
        if (rtfData == null) {
            return;
        }
        for (final BinaryRecord r : this.topRecords) {
            switch (r.getType()) {
                case 430083: {
                    // Each record's property block is rebuilt in full, count first, because
                    // properties are serialized one after another into a new buffer.
                    final List<ExtendedProperty> props = this.parseProperties(r.getData());
                    final MemoryStream propStream = new MemoryStream();
                    try {
                        final BinaryWriter writer = new BinaryWriter(propStream);
                        try {
                            writer.writeInt(props.size());
                            for (final ExtendedProperty ex : props) {
                                if (ex.getPropertyTag() == 0x10090102L && ex.getValues().size() > 0) {
                                    final PropertyStreamEncoder encoder = new PropertyStreamEncoder();
                                    ex.getValues().set_Item(0, encoder.encode(rtfData));
                                }
                                ex.writeTo(writer);
                            }
                            writer.flush();
                            r.setData(propStream.toArray());
                        }
                        finally {
                            writer.dispose();
                        }
                    }
                    finally {
                        propStream.dispose();
                    }
                    break;
                }
            }
        }
    }
    
    /**
     * Converts this instance itself with loadParameters true, so the HTML body, the subject
     * fallback and the RTF body are applied.
     */
    final MapiMessage toMapiMessage() {
        return this.buildMessage(this, true);
    }
    
    /**
     * Returns 1 or 0. Scanning records of type 430083, a property tagged 0x340D0003 with bit
     * 0x40000 set returns 1 at once. Otherwise counts of value types 31 and 30 accumulate across
     * records, and after each record the larger count decides: more type-31 values give 1, more
     * type-30 values give 0, and a tie, including zero and zero, moves on to the next record.
     * Without a decision the result is 1; for example 2 type-31 and 5 type-30 values give 0.
     */
    final int getStringType() {
        int unicodeCount = 0;
        int asciiCount = 0;
        for (final BinaryRecord r : this.topRecords) {
            if (r.getType() != 430083) {
                continue;
            }
            final List<ExtendedProperty> expropList = this.parseProperties(r.getData());
            if (expropList == null || expropList.size() <= 0) {
                continue;
            }
            for (final ExtendedProperty ex : expropList) {
                if (ex.getPropertyTag() == 0x340D0003L) {
                    if ((ex.getMapiProperty().getLong() & 0x40000L) == 0x40000L) {
                        return 1;
                    }
                }
                if (ex.getValueType() == 31) {
                    ++unicodeCount;
                }
                else {
                    if (ex.getValueType() != 30) {
                        continue;
                    }
                    ++asciiCount;
                }
            }
            if (unicodeCount > 0 && asciiCount == 0 || unicodeCount > asciiCount) {
                return 1;
            }
            if (unicodeCount == 0 && asciiCount > 0 || unicodeCount < asciiCount) {
                return 0;
            }
        }
        return 1;
    }
    
    /**
     * Returns the first value of the first property tagged 0x1A001E or 0x1A001F in records of type
     * 430083, or an empty string when there is none.
     */
    final String getMessageClass() {
        for (final BinaryRecord r : this.topRecords) {
            if (r.getType() != 430083) {
                continue;
            }
            final List<ExtendedProperty> expropList = this.parseProperties(r.getData());
            if (expropList == null || expropList.size() <= 0) {
                continue;
            }
            for (final ExtendedProperty ex : expropList) {
                if (ex.getPropertyTag() != 0x1A001EL && ex.getPropertyTag() != 0x1A001FL) {
                    continue;
                }
                return (String)ex.getValues().get_Item(0);
            }
        }
        return StringHelper.EMPTY;
    }
    
    /**
     * Reads repeated blocks of an unsigned 32-bit count followed by that many ExtendedProperty
     * entries until the stream ends. Named properties whose named id is already in the list are
     * dropped. A RuntimeException stops parsing and is logged, and the properties read so far are
     * returned, so callers get a possibly shortened list rather than an exception.
     */
    private List<ExtendedProperty> parseProperties(final byte[] props) {
        final List<ExtendedProperty> properties = new List<ExtendedProperty>();
        final BinaryReader2 reader = new BinaryReader2(new MemoryStream(props));
        try {
            while (reader.getBaseStream().getPosition() < reader.getBaseStream().getLength()) {
                // readUInt32 yields a long; the mask keeps the loop on the unsigned 32-bit count
                // as it counts down to zero.
                for (long numProperties = reader.readUInt32(); (numProperties & 0xFFFFFFFFL) > 0L; --numProperties) {
                    final ExtendedProperty ep = new ExtendedProperty(reader, this.encoding, true);
                    // named properties are added only once per named id
                    if ((ep.getNamedId() & 0xFFFFFFFFL) == 0L || !containsProperty(properties, ep)) {
                        properties.addItem(ep);
                    }
                }
            }
        }
        catch (RuntimeException ex) {
            DebugLog.logDebug(ex.getMessage());
        }
        finally {
            reader.close();
        }
        return properties;
    }
    
    /**
     * Builds a MapiAttachment from one record group and adds it to ownerMessage. Record 425999
     * becomes property 922812674 holding the raw bytes, and each property of record 430085 is
     * copied, with named properties registered again in the owner's named property storage.
     * Properties of value type 13 whose data is longer than 16 bytes are interpreted by their
     * first 16 bytes; other type-13 properties are not copied. Property 237043715 finally records
     * the group offset.
     */
    private void addAttachment(final IGenericEnumerable<BinaryRecord> binaryAttach, final MapiMessage ownerMessage, final int offset) {
        Preconditions.requireNonNull(ownerMessage, StringDecoder.decode(new byte[] {}));
        if (binaryAttach == null) {
            throw new ArgumentNullException(StringDecoder.decode(new byte[] {}));
        }
        MapiAttachment att = new MapiAttachment();
        att.setParentMessage(ownerMessage);
        for (final BinaryRecord br : binaryAttach) {
            switch (br.getType()) {
                case 425999: {
                    att.setProperty(new MapiProperty(922812674L, 6L, br.getData()));
                    break;
                }
                case 430085: {
                    final List<ExtendedProperty> props = this.parseProperties(br.getData());
                    for (final ExtendedProperty ex : props) {
                        final MapiProperty mp = ex.getMapiProperty();
                        if (ownerMessage != null && ownerMessage.getNamedPropertyStorage() != null && mp.isNamed()) {
                            // The named id is resolved again in the owner's storage, then mapped
                            // by name when the property has one, otherwise by its named id when
                            // that is non-zero.
                            mp.setNamedId(ownerMessage.getNamedPropertyStorage().resolveNamedId(mp.getDataType()));
                            if (!StringHelper.isNullOrEmpty(ex.getName())) {
                                ownerMessage.getNamedPropertyStorage().mapByName(mp, ex.getName(), ex.getGuid().copy());
                            }
                            else if (ex.getNamedId() != 0L) {
                                ownerMessage.getNamedPropertyStorage().mapById(mp, ex.getNamedId(), ex.getGuid().copy());
                            }
                        }
                        switch (ex.getValueType()) {
                            case 13: {
                                if (mp.getData().length <= 16) {
                                    break;
                                }
                                final byte[] guidBuf = new byte[16];
                                ArrayCopier.copy(Array.wrap(mp.getData()), 0, Array.wrap(guidBuf), 0, guidBuf.length);
                                // Prefix equal to the first fixed GUID: the remaining bytes are
                                // loaded as an embedded message, and the attachment object is
                                // replaced by the one addEmbedded returns for this offset.
                                if (Guid2.guidEquals(new Guid2(guidBuf), new Guid2(StringDecoder.decode(new byte[] {})))) {
                                    final MapiMessage embedded = MapiMessage.loadMapi(new MemoryStream(mp.getData(), 16, mp.getData().length - 16));
                                    if (ownerMessage != null) {
                                        att = ownerMessage.getAttachments().addEmbedded(StringHelper.EMPTY, embedded, offset);
                                        break;
                                    }
                                    break;
                                }
                                else if (Guid2.guidEquals(new Guid2(guidBuf), new Guid2(StringDecoder.decode(new byte[] {})))) {
                                    final MapiObjectProperty op = new MapiObjectProperty(ex.getPropertyTag() & 0xFFFFFFFFL);
                                    final byte[] hBuf = new byte[mp.getData().length - 16];
                                    ArrayCopier.copy(Array.wrap(mp.getData()), 16, Array.wrap(hBuf), 0, hBuf.length);
                                    op.setData(hBuf);
                                    long id = 0L;
                                    final CompoundDocument doc = new CompoundDocument(new MemoryStream(hBuf));
                                    for (final String key : doc.getRoot().getNames()) {
                                        final MemoryStream memStream = TypeConverter.asType(doc.getRoot().getItem(key), MemoryStream.class);
                                        if (memStream != null) {
                                            final byte[] streamData = memStream.toArray();
                                            final MapiProperty objChildProp = new MapiProperty(key, id, 6L, streamData);
                                            op.getPropertyCollection().addPropertyById(id, objChildProp);
                                            ++id;
                                        }
                                    }
                                    op.setDocumentFormat(new OleDocumentFormat(doc.getRoot().getIdentifier().copy()));
                                    att.setProperty(op);
                                    // Property 923074563 is set to 6 only when the attachment does
                                    // not already have it.
                                    if (!att.getPropertyCollection().hasProperty(923074563L)) {
                                        att.setProperty(MapiProperty.createInt(923074563L, 6L));
                                    }
                                    break;
                                }
                                else {
                                    break;
                                }
                            }
                            default: {
                                att.setProperty(mp);
                                break;
                            }
                        }
                    }
                    break;
                }
            }
        }
        // Stores the group's position so the attachment can be matched back to its offset.
        att.getPropertyCollection().addPropertyById(237043715L, MapiProperty.createInt(237043715L, offset));
        ownerMessage.getAttachments().add(att);
    }
    
    /**
     * Creates the message from oleMessage's top records, adds one attachment per group with
     * offsets 0, 1, 2 in list order, and calls updateFlags last. createMessage runs on oleMessage
     * while addAttachment runs on this instance, so attachment properties are parsed with this
     * instance's encoding.
     */
    private MapiMessage buildMessage(final MsgMessage oleMessage, final boolean loadParameters) {
        if (oleMessage == null) {
            throw new ArgumentNullException(StringDecoder.decode(new byte[] {}));
        }
        final MapiMessage ownerMessage = oleMessage.createMessage(loadParameters);
        int offset = 0;
        for (final AttachmentRecord aux : oleMessage.attachmentRecords) {
            this.addAttachment(aux, ownerMessage, offset++);
        }
        ownerMessage.updateFlags();
        return ownerMessage;
    }
    
    /**
     * Chooses a media type and extension from attachMethod: two fixed values are recognized after
     * normalization, the second detecting the media type from the entry bytes, and anything else
     * falls back to a default. The extension is appended to the name in contentTypeNameHolder[0]
     * only when both are non-empty and the name does not already contain it. The result is the
     * bare media type when the name is empty, otherwise media type and name combined through a
     * format string.
     */
    private static ContentType buildContentType(final String attachMethod, final MemoryStream memStream, final String[] contentTypeNameHolder) {
        String mediaType;
        String ext;
        if (StringHelper.equalsIgnoreCase(StringHelper.normalize(attachMethod), StringDecoder.decode(new byte[] {}))) {
            mediaType = StringDecoder.decode(new byte[] {});
            ext = StringDecoder.decode(new byte[] {});
        }
        else if (StringHelper.equalsIgnoreCase(StringHelper.normalize(attachMethod), StringDecoder.decode(new byte[] {}))) {
            mediaType = MailHelper.detectFormat(memStream.toArray());
            if (!StringHelper.isNullOrEmpty(mediaType)) {
                if (StringHelper.contains(mediaType, StringDecoder.decode(new byte[] {}))) {
                    // The extension is formatted from the media type with as many leading
                    // characters removed as the matched marker is long.
                    ext = StringHelper.format(StringDecoder.decode(new byte[] {}), new Object[] { StringHelper.substring(mediaType, StringDecoder.decode(new byte[] {}).length()) });
                }
                else {
                    ext = StringHelper.EMPTY;
                }
            }
            else {
                mediaType = StringDecoder.decode(new byte[] {});
                ext = StringHelper.EMPTY;
            }
        }
        else {
            mediaType = StringDecoder.decode(new byte[] {});
            ext = StringHelper.EMPTY;
        }
        if (!StringHelper.isNullOrEmpty(ext) && !StringHelper.isNullOrEmpty(contentTypeNameHolder[0]) && !StringHelper.contains(contentTypeNameHolder[0], ext, (short)5)) {
            contentTypeNameHolder[0] = StringHelper.concat(contentTypeNameHolder[0], ext);
        }
        return new ContentType(StringHelper.isNullOrEmpty(contentTypeNameHolder[0]) ? mediaType : StringHelper.format(StringDecoder.decode(new byte[] {}), new Object[] { mediaType, contentTypeNameHolder[0] }));
    }
    
    /**
     * Builds a MapiMessage from the top records. Record 430083 supplies properties, 98308 a
     * subject fallback, 491528 a subject through mapCharset, 430084 recipients and 163852 an HTML
     * body; a later record of the same type overwrites the earlier value. Named properties are
     * held back until the message exists, because they need its named property storage. A null
     * topRecords yields a new MapiMessage(false) without any of this.
     */
    private MapiMessage createMessage(final boolean loadParameters) {
        if (this.topRecords == null) {
            return new MapiMessage(false);
        }
        String subject = null;
        byte[] clientCodePage = null;
        byte[] rtfBuffer = null;
        byte[] htmlBody = null;
        Iterable recipientList = null;
        final Dictionary<ExtendedProperty, MapiProperty> namedProperties = new Dictionary<ExtendedProperty, MapiProperty>();
        final MapiPropertyCollection msgProps = new MapiPropertyCollection();
        Boolean bUnicode = null;
        for (final BinaryRecord r : this.topRecords) {
            switch (r.getType()) {
                case 430083: {
                    final List<ExtendedProperty> props = this.parseProperties(r.getData());
                    for (final ExtendedProperty ex : props) {
                        // the first string property decides whether the message is unicode
                        if (bUnicode == null) {
                            if (ex.getValueType() == 31 || ex.getValueType() == 4127) {
                                bUnicode = true;
                            }
                            if (ex.getValueType() == 30 || ex.getValueType() == 4126) {
                                bUnicode = false;
                            }
                        }
                        // Once the message is decided to be non-unicode, type-31 properties are
                        // dropped; before the decision and for unicode messages every property
                        // passes.
                        if (bUnicode == null || bUnicode || ex.getValueType() != 31) {
                            final MapiProperty mapiProp = ex.getMapiProperty();
                            if (mapiProp != null) {
                                if (mapiProp.isNamed()) {
                                    namedProperties.addItem(ex, mapiProp);
                                }
                                else {
                                    msgProps.addPropertyById(ex.getPropertyTag() & 0xFFFFFFFFL, mapiProp);
                                }
                            }
                            if (ex.getPropertyTag() != 0x10090102L || ex.getValues().size() <= 0) {
                                continue;
                            }
                            // Each property tagged 0x10090102 with a value is decoded, so the last
                            // one provides the RTF buffer.
                            final PropertyStreamEncoder encoder = new PropertyStreamEncoder();
                            final byte[] rtf = (byte[])ex.getValues().get_Item(0);
                            rtfBuffer = encoder.decode(rtf);
                        }
                    }
                    // The unicode flags value 265849 = 0x40E79 has bit 0x40000 set and 134777 =
                    // 0x20E79 does not; getStringType reads that bit back.
                    msgProps.addPropertyById(0x340D0003L, MapiProperty.createFlags(873267203L, (bUnicode != null && bUnicode.booleanValue()) ? 265849 : 134777, 0L));
                    continue;
                }
                case 98308: {
                    clientCodePage = r.getData();
                    continue;
                }
                case 491528: {
                    // The record holds NUL-padded ANSI text; NULs are trimmed before mapCharset,
                    // which returns null for names it does not map.
                    subject = mapCharset(StringHelper.trim(TextEncoding.getAnsi().decode(r.getData()), new char[] { '\0' }));
                    continue;
                }
                case 430084: {
                    recipientList = RecipientReader.readRecipients(r.getData());
                    continue;
                }
                case 163852: {
                    htmlBody = r.getData();
                    continue;
                }
            }
        }
        // The HTML body is stored under 268435487 for unicode messages and 268435486 otherwise,
        // and only when loadParameters is true.
        if (loadParameters && htmlBody != null && htmlBody.length > 0) {
            if (bUnicode != null && bUnicode) {
                msgProps.addPropertyById(268435487L, new MapiProperty(268435487L, htmlBody));
            }
            else {
                msgProps.addPropertyById(268435486L, new MapiProperty(268435486L, htmlBody));
            }
        }
        // The subject is added only if record 430083 did not already supply a subject property of
        // the matching kind.
        if (!StringHelper.isNullOrEmpty(subject)) {
            if (bUnicode != null && bUnicode) {
                if (!msgProps.hasProperty(1703967L)) {
                    msgProps.addPropertyById(1703967L, new MapiProperty(StringDecoder.decode(new byte[] {}), 1703967L, 6L, TextEncoding.getUnicode().encode(subject)));
                }
            }
            else if (!msgProps.hasProperty(1703966L)) {
                msgProps.addPropertyById(1703966L, new MapiProperty(StringDecoder.decode(new byte[] {}), 1703966L, 6L, TextEncoding.getAnsi().encode(subject)));
            }
        }
        final MapiMessage msg = MapiMessage.fromPropertyCollection(msgProps, true);
        // Makes sure a subject property of the message's own kind exists, filled with a fixed
        // string when missing.
        if (msg.isUnicode() && !msg.getPropertyCollection().hasProperty(1703967L)) {
            msg.setProperty(new MapiProperty(1703967L, TextEncoding.getUnicode().encode(StringDecoder.decode(new byte[] {}))));
        }
        else if (!msg.isUnicode() && !msg.getPropertyCollection().hasProperty(1703966L)) {
            msg.setProperty(new MapiProperty(1703966L, TextEncoding.getAnsi().encode(StringDecoder.decode(new byte[] {}))));
        }
        if (msg.getNamedPropertyStorage() != null) {
            // Named properties with empty data are skipped; the rest are set by name when named,
            // otherwise by named id, and a zero named id is skipped.
            for (final ExtendedProperty ex2 : namedProperties.getKeys()) {
                final MapiProperty mapiProp2 = namedProperties.get_Item(ex2);
                if (mapiProp2.getData() == null || mapiProp2.getData().length <= 0) {
                    continue;
                }
                if (!StringHelper.isNullOrEmpty(ex2.getName())) {
                    msg.setNamedListPropertyByName(ex2.getValueType(), mapiProp2.getData(), ex2.getName(), ex2.getGuid().copy(), mapiProp2.getFlags());
                }
                else {
                    if (ex2.getNamedId() == 0L) {
                        continue;
                    }
                    msg.setNamedListPropertyById(ex2.getValueType(), mapiProp2.getData(), ex2.getNamedId(), ex2.getGuid().copy(), mapiProp2.getFlags());
                }
            }
        }
        if (recipientList != null) {
            for (final MapiRecipient recip : (Iterable<MapiRecipient>)recipientList) {
                msg.getRecipients().addRecipient(recip);
            }
        }
        // The encoding for the fallbacks below comes from the first four bytes of the header's
        // second record; any of the three caught exceptions, or a record of 3 bytes or fewer,
        // leaves ANSI in place.
        if (loadParameters) {
            TextEncoding saveEnc = TextEncoding.getAnsi();
            if (this.header.getPropertyRecord() != null && this.header.getPropertyRecord().getData() != null && this.header.getPropertyRecord().getData().length > 3) {
                final int cp = BitConverter.toInt32(this.header.getPropertyRecord().getData(), 0);
                try {
                    saveEnc = LocaleHelper.remapLcid(cp);
                }
                catch (ArgumentOutOfRangeException ex3) {
                    saveEnc = TextEncoding.getAnsi();
                }
                catch (ArgumentException ex4) {
                    saveEnc = TextEncoding.getAnsi();
                }
                catch (UnsupportedOperationException ex5) {
                    saveEnc = TextEncoding.getAnsi();
                }
            }
            // Record 98308 is decoded into the subject only when no subject has been set by this
            // point.
            if (StringHelper.isNullOrEmpty(msg.getSubject()) && clientCodePage != null && clientCodePage.length > 0) {
                msg.setSubject(saveEnc.decode(clientCodePage));
            }
            if (rtfBuffer != null && rtfBuffer.length > 0) {
                msg.setCompressedRtf(saveEnc.decode(rtfBuffer));
            }
        }
        return msg;
    }
    
    /**
     * Linear scan comparing named ids only; parseProperties uses it to drop repeated named
     * properties.
     */
    private static boolean containsProperty(final List<ExtendedProperty> props, final ExtendedProperty ep) {
        for (final ExtendedProperty existing : props) {
            if (existing.getNamedId() == ep.getNamedId()) {
                return true;
            }
        }
        return false;
    }
    
    /**
     * Maps the names at lookup indices 5 to 12 of knownNames to fixed replacements; any other
     * non-empty name is returned unchanged only when it contains a fixed marker, otherwise null.
     */
    private String mapCharset(final String charsetName) {
        switch (MsgMessage.knownNames.lookup(charsetName)) {
            case 5: {
                return StringDecoder.decode(new byte[] {});
            }
            case 6: {
                return StringDecoder.decode(new byte[] {});
            }
            case 7: {
                return StringDecoder.decode(new byte[] {});
            }
            case 8: {
                return StringDecoder.decode(new byte[] {});
            }
            case 9: {
                return StringDecoder.decode(new byte[] {});
            }
            case 10: {
                return StringDecoder.decode(new byte[] {});
            }
            case 11: {
                return StringDecoder.decode(new byte[] {});
            }
            case 12: {
                return StringDecoder.decode(new byte[] {});
            }
            default: {
                if (!StringHelper.isNullOrEmpty(charsetName) && StringHelper.contains(charsetName, StringDecoder.decode(new byte[] {}))) {
                    return charsetName;
                }
                return null;
            }
        }
    }
    
    /**
     * Routes a freshly read record by kind: 1 goes to topRecords, 2 to the current attachment
     * group, and any other kind is dropped. A kind-2 record arriving before any 430082 record
     * finds no group, so the lookup at index -1 fails and the error reaches readFrom's caller.
     */
    private void addRecord(final BinaryRecord rec) {
        switch (rec.getKind()) {
            case 1: {
                this.topRecords.addItem(rec);
                break;
            }
            case 2: {
                // an attachment starts with record 430082
                if (rec.getType() == 430082) {
                    this.attachmentRecords.addItem(new AttachmentRecord());
                }
                // Appends to the most recent group, so a group is every kind-2 record from one
                // 430082 record up to the next.
                this.attachmentRecords.get_Item(this.attachmentRecords.size() - 1).addItem(rec);
                break;
            }
            default: {
                break;
            }
        }
    }
    
    /**
     * Replaces topRecords with a fixed sequence: a 561158 record holding the int 65536, the 430087
     * timestamp, the 491528 subject suffix and the 294925 priority. Optional subject, date and
     * binary-property records follow, then the serialized message properties (430083) and
     * recipients (430084). String records are ANSI text with a trailing NUL from stringToBytes.
     */
    private void buildHeaders(final MapiMessage ownerMessage) {
        if (ownerMessage == null) {
            throw new ArgumentNullException(StringDecoder.decode(new byte[] {}));
        }
        this.topRecords = new List<BinaryRecord>();
        this.topRecords.addItem(new BinaryRecord(561158, 1, BitConverter.getBytesInt32(65536)));
        this.topRecords.addItem(new BinaryRecord(430087, 1, BitConverter.getBytesInt64(ownerMessage.timestamp)));
        if (StringDecoder.decode(new byte[] {}).equals(ownerMessage.getSubjectSuffix())) {
            this.topRecords.addItem(new BinaryRecord(491528, 1, this.stringToBytes(StringDecoder.decode(new byte[] {}))));
        }
        else {
            this.topRecords.addItem(new BinaryRecord(491528, 1, this.stringToBytes(ownerMessage.getSubjectSuffix())));
        }
        // Priority is 3 minus property 1507331 as a 16-bit value, with 1 used when the property
        // exists but reads as null, and 2 written when it is absent; a stored 0 gives 3 and a
        // stored 2 gives 1.
        final byte[] priority = ownerMessage.getPropertyCollection().hasProperty(1507331L) ? BitConverter.getBytesInt16((short)(3 - ((ownerMessage.getInteger(1507331L) == null) ? 1 : ownerMessage.getInteger(1507331L).intValue()))) : BitConverter.getBytesInt16((short)2);
        this.topRecords.addItem(new BinaryRecord(294925, 1, priority));
        if (!StringHelper.isNullOrEmpty(ownerMessage.getSubject())) {
            this.topRecords.addItem(new BinaryRecord(98308, 1, this.stringToBytes(ownerMessage.getSubject())));
        }
        if (DateTime.isNotEqual(ownerMessage.getDate(), DateTime.MIN_VALUE)) {
            // Dates are converted to UTC and packed into the 14-byte layout of toFileTimeBytes.
            this.topRecords.addItem(new BinaryRecord(229381, 1, this.toFileTimeBytes(ownerMessage.getDate().toUtc())));
        }
        if (ownerMessage.getPropertyCollection().hasProperty(805830720L)) {
            final DateTime d = ownerMessage.getDateTime(805830720L);
            if (d == null) {
                DateTime.MIN_VALUE.validate(d);
            }
            this.topRecords.addItem(new BinaryRecord(229408, 1, this.toFileTimeBytes(d.toUtc())));
        }
        if (ownerMessage.getPropertyCollection().hasProperty(806027522L)) {
            final byte[] en = ownerMessage.getBytesValue(806027522L);
            // The bytes are turned into text by bytesToString and stored as a NUL-terminated ANSI
            // string.
            String enStr = this.bytesToString(en);
            this.topRecords.addItem(new BinaryRecord(98313, 1, this.stringToBytes(enStr)));
        }
        this.topRecords.addItem(new BinaryRecord(430083, 1, this.serializeMessageProperties(ownerMessage)));
        this.topRecords.addItem(new BinaryRecord(430084, 1, this.serializeRecipients(ownerMessage)));
    }
    
    /**
     * Replaces attachmentRecords with one group per attachment of ownerMessage, in the owner's
     * order; group indices are not set here.
     */
    private void loadAttachments(final MapiMessage ownerMessage) {
        if (ownerMessage == null) {
            throw new ArgumentNullException(StringDecoder.decode(new byte[] {}));
        }
        this.attachmentRecords = new List<AttachmentRecord>();
        for (final MapiAttachment att : ownerMessage.getAttachments()) {
            this.attachmentRecords.addItem(this.toAttachmentRecord(att, ownerMessage));
        }
    }
    
    /**
     * Builds one group that starts with a 430082 record, the type addRecord uses to open a group
     * when the output is read back. Its 14-byte data holds int16 1 at offset 0 and int32 -1 at
     * offset 2, with the rest zero. Optional records follow for binary data, a name (MIME type
     * preferred over file name), property 923336962, two dates and a string property, and the
     * group ends with the 430085 property block.
     */
    private AttachmentRecord toAttachmentRecord(final MapiAttachment att, final MapiMessageItemBase ownerMessage) {
        if (att == null) {
            throw new ArgumentNullException(StringDecoder.decode(new byte[] {}));
        }
        final AttachmentRecord aux = new AttachmentRecord();
        final byte[] displayArr = new byte[14];
        Array.wrap(BitConverter.getBytesInt16((short)1)).copyTo(Array.wrap(displayArr), 0);
        Array.wrap(BitConverter.getBytesInt32(-1)).copyTo(Array.wrap(displayArr), 2);
        aux.addItem(new BinaryRecord(430082, 2, displayArr));
        if (att.getBinaryData() != null) {
            aux.addItem(new BinaryRecord(425999, 2, att.getBinaryData()));
        }
        if (!StringHelper.isNullOrEmpty(att.getMimeType())) {
            aux.addItem(new BinaryRecord(98320, 2, this.stringToBytes(att.getMimeType())));
        }
        else if (!StringHelper.isNullOrEmpty(att.getFileName())) {
            aux.addItem(new BinaryRecord(98320, 2, this.stringToBytes(att.getFileName())));
        }
        if (att.getPropertyCollection().hasProperty(923336962L)) {
            aux.addItem(new BinaryRecord(426001, 2, att.getBytesValue(923336962L)));
        }
        if (att.getPropertyCollection().hasProperty(805765184L)) {
            final DateTime d = att.getDateTime(805765184L);
            if (d == null) {
                DateTime.MIN_VALUE.validate(d);
            }
            aux.addItem(new BinaryRecord(229394, 2, this.toFileTimeBytes(d.toUtc())));
        }
        if (att.getPropertyCollection().hasProperty(805830720L)) {
            final DateTime d = att.getDateTime(805830720L);
            if (d == null) {
                DateTime.MIN_VALUE.validate(d);
            }
            aux.addItem(new BinaryRecord(229395, 2, this.toFileTimeBytes(d.toUtc())));
        }
        if (att.getPropertyCollection().hasProperty(923533342L)) {
            aux.addItem(new BinaryRecord(430081, 2, this.stringToBytes(att.getStringValue(923533342L))));
        }
        aux.addItem(new BinaryRecord(430085, 2, this.serializeAttachmentProps(att, ownerMessage)));
        return aux;
    }
    
    /**
     * Wraps the property in an ExtendedProperty tied to owner and returns its serialized bytes;
     * the stream is disposed after the array is taken.
     */
    private byte[] serializeProperty(final MapiProperty mapiProp, final MapiMessageItemBase owner) {
        if (mapiProp == null) {
            throw new ArgumentNullException(StringDecoder.decode(new byte[] {}));
        }
        final ExtendedProperty ep = new ExtendedProperty(mapiProp, owner);
        final MemoryStream outStream = new MemoryStream();
        try {
            final BinaryWriter writer = new BinaryWriter(outStream);
            ep.writeTo(writer);
            writer.flush();
            return outStream.toArray();
        }
        finally {
            outStream.dispose();
        }
    }
    
    /**
     * Produces the count-then-properties block that parseProperties reads. Only properties with an
     * id below 32768 and non-empty data are included, tag 922812674 is left out, and the leading
     * count equals the number of properties written.
     */
    private byte[] serializeAttachmentProps(final MapiAttachment att, final MapiMessageItemBase owner) {
        byte[] propBuf = null;
        int numProps = 0;
        for (final MapiProperty mp : (IGenericCollection<MapiProperty>)att.getPropertyCollection().getPropertyList()) {
            if (mp.getIdValue() < 32768L && mp.getData() != null && mp.getData().length != 0 && mp.getTag() != 922812674L) {
                propBuf = MapiPropertyHelper.concat(propBuf, this.serializeProperty(mp, owner));
                ++numProps;
            }
        }
        return MapiPropertyHelper.concat(BitConverter.getBytesInt32(numProps), propBuf);
    }
    
    /**
     * Writes the recipient table into a memory stream and returns its bytes.
     */
    private byte[] serializeRecipients(final MapiMessage ownerMessage) {
        final MemoryStream writeStream = new MemoryStream();
        this.writeRecipients(writeStream, ownerMessage);
        return writeStream.toArray();
    }
    
    /**
     * Layout: an unsigned 32-bit recipient count, then each recipient's property list.
     */
    private void writeRecipients(final Stream stream, final MapiMessage ownerMessage) {
        final byte[] val = BitConverter.getBytesUInt32(ownerMessage.getRecipients().size() & 0xFFFFFFFFL);
        stream.write(val, 0, val.length);
        final Iterator iterator = ownerMessage.getRecipients().iterator();
        while (iterator.hasNext()) {
            this.writeProperties(stream, (MapiRecipient)iterator.next());
        }
    }
    
    /**
     * Layout: an unsigned 32-bit property count, then header and value of each property in
     * collection order.
     */
    private void writeProperties(final Stream stream, final MapiPropertyContainer container) {
        final byte[] val = BitConverter.getBytesUInt32(container.getPropertyCollection().size() & 0xFFFFFFFFL);
        stream.write(val, 0, val.length);
        final Iterator iterator = container.getPropertyCollection().iterator();
        while (iterator.hasNext()) {
            this.writeProperty(stream, (MapiProperty)((KeyValuePair)iterator.next()).getValue());
        }
    }
    
    private void writeProperty(final Stream stream, final MapiProperty value) {
        this.writePropertyHeader(stream, value);
        this.writeValue(stream, value);
    }
    
    /**
     * Writes the data type and property id as two 16-bit values; ids above 32768 are cast to
     * MapiNamedProperty and followed by the named-property header.
     */
    private void writePropertyHeader(final Stream stream, final MapiProperty value) {
        byte[] bytes = BitConverter.getBytesUInt16(value.getDataType() & 0xFFFF);
        stream.write(bytes, 0, bytes.length);
        bytes = BitConverter.getBytesUInt16((int)value.getIdValue());
        stream.write(bytes, 0, bytes.length);
        if (value.getIdValue() > 32768L) {
            this.writeNamedPropertyHeader(stream, (MapiNamedProperty)value);
        }
    }
    
    /**
     * Named header: GUID bytes, an unsigned 32-bit kind, then the id, numeric for kind 0 and
     * string for any other kind.
     */
    private void writeNamedPropertyHeader(final Stream stream, final MapiNamedProperty value) {
        byte[] namedProp = value.getGuid().toBytes();
        stream.write(namedProp, 0, namedProp.length);
        namedProp = BitConverter.getBytesUInt32(value.getKind() & 0xFFFFFFFFL);
        stream.write(namedProp, 0, namedProp.length);
        this.writeNamedPropertyId(stream, value);
    }
    
    private void writeNamedPropertyId(final Stream stream, final MapiNamedProperty value) {
        if (value.getKind() == 0) {
            this.writeNumericId(stream, value);
        }
        else {
            this.writeStringId(stream, value);
        }
    }
    
    /**
     * The name is parsed as an unsigned integer with radix argument 515 and written as 32 bits.
     */
    private void writeNumericId(final Stream stream, final MapiNamedProperty value) {
        final byte[] id = BitConverter.getBytesUInt32(UnsignedIntHelper.parseUIntRadix(value.getName(), 515));
        stream.write(id, 0, id.length);
    }
    
    /**
     * Writes the byte length of the encoded name, the bytes, and two zero bytes when the length is
     * not a multiple of 4; a 6-byte name takes 4 + 6 + 2 bytes.
     */
    private void writeStringId(final Stream stream, final MapiNamedProperty value) {
        final byte[] name = TextEncoding.getUnicode().encode(value.getName());
        final byte[] strLen = BitConverter.getBytesUInt32(name.length & 0xFFFFFFFFL);
        stream.write(strLen, 0, strLen.length);
        stream.write(name, 0, name.length);
        if (name.length % 4 != 0) {
            final byte[] padding = { 0, 0 };
            stream.write(padding, 0, padding.length);
        }
    }
    
    /**
     * Writes the value in the layout set by its data type: scalars directly, strings and binaries
     * as counted padded lists, multi-value types from the value list. Type 10 writes nothing, and
     * a type not listed throws ArgumentOutOfRangeException.
     */
    private void writeValue(final Stream stream, final MapiProperty value) {
        switch (value.getDataType()) {
            case 2: {
                this.writeShort(stream, value.getShort());
                break;
            }
            case 3: {
                this.writeInt(stream, value.getInt());
                break;
            }
            case 4: {
                this.writeSingle(stream, value.getFloat());
                break;
            }
            case 5: {
                this.writeDouble(stream, value.getDouble());
                break;
            }
            case 10: {
                break;
            }
            case 11: {
                this.writeBoolean(stream, value.getBoolean());
                break;
            }
            case 20: {
                this.writeLong(stream, value.getLong());
                break;
            }
            case 31: {
                final List<String> l = new List<String>(Array.asList(new String[] { value.getString() }));
                this.writeStringList(stream, TextEncoding.getUnicode(), l);
                break;
            }
            case 64: {
                // Type 64 is written as a 64-bit file time.
                this.writeLong(stream, value.getDateTime().toFileTime());
                break;
            }
            case 72: {
                this.writeBytes(stream, new Guid2(value.getData()).copy());
                break;
            }
            case 258: {
                final List<byte[]> l2 = new List<byte[]>();
                l2.addItem(value.getData());
                this.writeBinaryList(stream, l2);
                break;
            }
            case 30: {
                final List<String> l = new List<String>(Array.asList(new String[] { value.getString() }));
                this.writeStringList(stream, TextEncoding.getAnsi(), l);
                break;
            }
            case 4098: {
                final List<Short> mvInt = new List<Short>();
                if (value.getData() != null) {
                    // Data is read as consecutive 16-bit values and an odd trailing byte is
                    // ignored, so 5 bytes yield 2 values.
                    for (int u = value.getData().length / 2, i = 0; i < u; ++i) {
                        mvInt.addItem((short)BitConverter.toInt16(value.getData(), i * 2));
                    }
                }
                this.writeShortList(stream, mvInt);
                break;
            }
            case 4354: {
                final List<byte[]> mvBin = new List<byte[]>();
                final Iterator iterator = value.getValueList().iterator();
                while (iterator.hasNext()) {
                    mvBin.addItem((byte[])iterator.next());
                }
                this.writeBinaryList(stream, mvBin);
                break;
            }
            case 4126: {
                final List<String> mvStr = new List<String>();
                final Iterator iterator = value.getValueList().iterator();
                while (iterator.hasNext()) {
                    mvStr.addItem((String)iterator.next());
                }
                this.writeStringList(stream, TextEncoding.getAnsi(), mvStr);
                break;
            }
            case 4127: {
                final List<String> mvStr = new List<String>();
                final Iterator iterator = value.getValueList().iterator();
                while (iterator.hasNext()) {
                    mvStr.addItem((String)iterator.next());
                }
                this.writeStringList(stream, TextEncoding.getUnicode(), mvStr);
                break;
            }
            default: {
                throw new ArgumentOutOfRangeException();
            }
        }
    }
    
    /**
     * Writes a 32-bit count, then for each item its 32-bit length, the bytes and zero padding up
     * to the next multiple of 4.
     */
    private void writeBinaryList(final Stream stream, final List<byte[]> list) {
        final byte[] val = BitConverter.getBytesInt32(list.size());
        stream.write(val, 0, val.length);
        for (final byte[] item : list) {
            byte[] entries = BitConverter.getBytesInt32(item.length);
            stream.write(entries, 0, entries.length);
            stream.write(item, 0, item.length);
            // The loop writes 4 - length % 4 zero bytes when the length is not a multiple of 4:
            // length 5 starts pad at 1 and writes 3 bytes, length 8 writes none.
            for (int pad = item.length % 4; pad != 0 && pad < 4; ++pad) {
                stream.writeByte((byte)0);
            }
        }
    }
    
    /**
     * Same layout as writeBinaryList with each string encoded by the given encoding; a null item
     * is written as an empty string.
     */
    private void writeStringList(final Stream stream, final TextEncoding encoding, final List<String> list) {
        final byte[] val = BitConverter.getBytesInt32(list.size());
        stream.write(val, 0, val.length);
        for (String item : list) {
            if (item == null) {
                item = StringHelper.EMPTY;
            }
            final byte[] enc = encoding.encode(item);
            byte[] entries = BitConverter.getBytesInt32(enc.length);
            stream.write(entries, 0, entries.length);
            stream.write(enc, 0, enc.length);
            for (int pad = enc.length % 4; pad != 0 && pad < 4; ++pad) {
                stream.writeByte((byte)0);
            }
        }
    }
    
    private void writeBytes(final Stream stream, final Guid2 value) {
        final byte[] p = value.toBytes();
        stream.write(p, 0, p.length);
    }
    
    /**
     * Each 16-bit value takes 4 bytes: the value followed by two zero bytes.
     */
    private void writeShort(final Stream stream, final short value) {
        byte[] bytes = BitConverter.getBytesInt16(value);
        stream.write(bytes, 0, bytes.length);
        final byte[] pad = { 0, 0 };
        stream.write(pad, 0, pad.length);
    }
    
    private void writeInt(final Stream stream, final int value) {
        final byte[] bytes = BitConverter.getBytesInt32(value);
        stream.write(bytes, 0, bytes.length);
    }
    
    private void writeLong(final Stream stream, final long value) {
        final byte[] bytes = BitConverter.getBytesInt64(value);
        stream.write(bytes, 0, bytes.length);
    }
    
    private void writeDouble(final Stream stream, final double value) {
        final byte[] bytes = BitConverter.getBytesDouble(value);
        stream.write(bytes, 0, bytes.length);
    }
    
    private void writeSingle(final Stream stream, final float value) {
        final byte[] bytes = BitConverter.getBytesSingle(value);
        stream.write(bytes, 0, bytes.length);
    }
    
    /**
     * The boolean bytes are followed by three zero bytes, so a one-byte boolean fills 4 bytes.
     */
    private void writeBoolean(final Stream stream, final boolean value) {
        final byte[] bytes = BitConverter.getBytesBoolean(value);
        stream.write(bytes, 0, bytes.length);
        final byte[] pad = { 0, 0, 0 };
        stream.write(pad, 0, pad.length);
    }
    
    /**
     * A 32-bit count followed by each value in the 4-byte form of writeShort.
     */
    private void writeShortList(final Stream stream, final List<Short> list) {
        final byte[] val = BitConverter.getBytesInt32(list.size());
        stream.write(val, 0, val.length);
        for (final short i : list) {
            this.writeShort(stream, i);
        }
    }
    
    /**
     * Builds the count-then-properties block of record 430083: properties with an id below 32768
     * and non-empty data, then every named property from getMessageProperties with non-empty data.
     * Property 0x10090102 is not copied as stored; its bytes are decoded and encoded again with
     * PropertyStreamEncoder before writing.
     */
    private byte[] serializeMessageProperties(final MapiMessage ownerMessage) {
        byte[] propBuf = null;
        int numProps = 0;
        for (final MapiProperty mp : (IGenericCollection<MapiProperty>)ownerMessage.getPropertyCollection().getPropertyList()) {
            // body properties are skipped when a compressed RTF body is present
            if (mp.getIdValue() < 32768L && mp.getData() != null && mp.getData().length != 0 && (mp.getTag() != 0x10130102L && mp.getTag() != 0x1000001FL && mp.getTag() != 0x1000001EL || !ownerMessage.getPropertyCollection().hasProperty(0x10090102L))) {
                if (mp.getTag() == 0x10090102L) {
                    byte[] buf = null;
                    // Raw bytes of a CompressedProperty are taken first, but decoded data from the
                    // property replaces them whenever the property has data.
                    final MapiProperty rtfProp = ownerMessage.getPropertyCollection().getProperty(0x10090102L);
                    final CompressedProperty rtf = TypeConverter.asType(rtfProp, CompressedProperty.class);
                    if (rtf != null && rtf.getRawBytes() != null) {
                        buf = rtf.getRawBytes();
                    }
                    if (rtfProp != null && rtfProp.getData() != null) {
                        final PropertyStreamEncoder encoder = new PropertyStreamEncoder();
                        buf = encoder.decode(rtfProp.getData());
                    }
                    if (buf != null) {
                        final PropertyStreamEncoder encoder2 = new PropertyStreamEncoder();
                        buf = encoder2.encode(buf);
                        final MapiProperty compressed = new MapiProperty(mp.getTag());
                        compressed.setData(buf);
                        propBuf = MapiPropertyHelper.concat(propBuf, this.serializeProperty(compressed, ownerMessage));
                    }
                }
                else {
                    propBuf = MapiPropertyHelper.concat(propBuf, this.serializeProperty(mp, ownerMessage));
                }
                ++numProps;
            }
        }
        final Iterator iterator = ownerMessage.getMessageProperties().getPropertyList().iterator();
        while (iterator.hasNext()) {
            final MapiNamedProperty mp2 = (MapiNamedProperty)iterator.next();
            if (mp2.getData() != null && mp2.getData().length != 0) {
                propBuf = MapiPropertyHelper.concat(propBuf, this.serializeProperty(mp2, ownerMessage));
                ++numProps;
            }
        }
        return MapiPropertyHelper.concat(BitConverter.getBytesInt32(numProps), propBuf);
    }
    
    private String bytesToString(final byte[] contentType) {
        return StringHelper.replace(BitConverter.toString(contentType), "", StringHelper.EMPTY);
    }
    
    /**
     * Appends a NUL character before ANSI encoding, the terminator that readers drop as the final
     * byte.
     */
    private byte[] stringToBytes(final String value) {
        return TextEncoding.getAnsi().encode(StringHelper.concat(new Object[] { value, Character.valueOf('\0') }));
    }
    
    /**
     * Packs seven 16-bit fields into 14 bytes at offsets 0 to 12: year, month, day, hour, minute,
     * second and day of week.
     */
    private byte[] toFileTimeBytes(final DateTime value) {
        final byte[] res = new byte[14];
        Array.wrap(BitConverter.getBytesInt16((short)value.getYear())).copyTo(Array.wrap(res), 0);
        Array.wrap(BitConverter.getBytesInt16((short)value.getMonth())).copyTo(Array.wrap(res), 2);
        Array.wrap(BitConverter.getBytesInt16((short)value.getDay())).copyTo(Array.wrap(res), 4);
        Array.wrap(BitConverter.getBytesInt16((short)value.getHour())).copyTo(Array.wrap(res), 6);
        Array.wrap(BitConverter.getBytesInt16((short)value.getMinute())).copyTo(Array.wrap(res), 8);
        Array.wrap(BitConverter.getBytesInt16((short)value.getSecond())).copyTo(Array.wrap(res), 10);
        Array.wrap(BitConverter.getBytesInt16((short)value.getDayOfWeek())).copyTo(Array.wrap(res), 12);
        return res;
    }
    
    /**
     * Resets both record lists, reads the header, derives the encoding from the first four bytes
     * of the header's second record through LocaleHelper.remapLcid, and then reads records until
     * peek reports the end. Without a header it throws InvalidOperationException, after the lists
     * were already reset to empty. reportErrors goes to readHeader, where true seeks to the stream
     * start.
     */
    private void readFrom(final Stream input, final boolean reportErrors) {
        if (input == null) {
            throw new ArgumentNullException(StringDecoder.decode(new byte[] {}));
        }
        this.topRecords = new List<BinaryRecord>();
        this.attachmentRecords = new List<AttachmentRecord>();
        final BinaryReader2 reader = new BinaryReader2(input);
        input.getPosition();
        if (this.header.readHeader(reader, reportErrors)) {
            this.encoding = LocaleHelper.remapLcid(BitConverter.toInt32(this.header.getPropertyRecord().getData(), 0));
            // Each record is read and routed by addRecord; the loop ends only when peek returns
            // -1.
            while (reader.peek() != -1) {
                this.addRecord(new BinaryRecord(reader));
            }
            return;
        }
        throw new InvalidOperationException(StringDecoder.decode(new byte[] {}));
    }
    
    static {
        // Entries are looked up by position: 0 to 4 name compound document entries for
        // fillAttachments, and 5 to 12 are the names mapCharset handles.
        knownNames = new HeaderMapping(StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}), "", "", StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}));
        mediaTypeMarker = StringDecoder.decode(new byte[] {});
    }
    
    /**
     * Holds the two records read right after the signature; the first four bytes of the second one
     * carry the value that readFrom and createMessage turn into an encoding.
     */
    private static class MessageHeader
    {
        private BinaryRecord firstRecord;
        private BinaryRecord secondRecord;
        
        /**
         * Null until readHeader succeeds; createMessage and updateAttachments check it before
         * reading its data.
         */
        final BinaryRecord getPropertyRecord() {
            return this.secondRecord;
        }
        
        /**
         * Optionally rewinds, finds the signature, skips what follows it through
         * BinaryReader2.skip, then reads the two records. Returns false without touching the
         * records when no signature is found.
         */
        public final boolean readHeader(final BinaryReader2 reader, final boolean seekToStart) {
            if (seekToStart) {
                reader.getBaseStream().seek(0L, 0);
            }
            if (!seekSignature(reader)) {
                return false;
            }
            reader.skip();
            this.firstRecord = new BinaryRecord(reader);
            this.secondRecord = new BinaryRecord(reader);
            return true;
        }
        
        // looks for the signature within the first 100 bytes
        private static boolean seekSignature(final BinaryReader2 reader) {
            for (int counter = 0; counter < 100; ++counter) {
                // Each offset is tried on its own by repositioning, so a signature starting at
                // byte 3 is found on the fourth attempt; reaching the end of the stream ends the
                // search early.
                reader.getBaseStream().setPosition(counter);
                if (reader.getBaseStream().getPosition() == reader.getBaseStream().getLength()) {
                    return false;
                }
                if (reader.readInt32() == 574529400) {
                    return true;
                }
            }
            return false;
        }
        
        /**
         * Writes a block, the signature 574529400 that seekSignature looks for and a zero short,
         * then both header records only when both exist, which in this code happens only after
         * readHeader succeeded.
         */
        public final void writeHeader(final BinaryWriter writer) {
            writer.writeBlock(0, 0);
            writer.writeInt(574529400);
            writer.writeShort(0);
            if (this.firstRecord != null && this.secondRecord != null) {
                this.firstRecord.writeTo(writer);
                this.secondRecord.writeTo(writer);
            }
        }
    }
}
