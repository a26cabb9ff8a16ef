/*
 * Wraps a MAPI message as a distribution list: the public constructor builds an empty list with
 * fixed default properties, the package constructor reads members from a source MapiMessage, and
 * toMapiMessage writes them back out. Reading tries the packed member-list property first, parsed
 * by readMembers, and falls back to two parallel named multi-value properties. Both routes pass
 * each entry-ID/name-data pair through createMember, which splits a header byte into address type,
 * flags and version and hands any name data to readMemberNames. Writing serializes every member
 * into the two named list properties 0x8055 and 0x8054 and copies the attachments.
 */
package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.globalization.ArrayCopier;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.e.system.Array;
import com.belvovio.editor.internal.c.a.e.system.BitConverter;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;

/**
 * 
 * Represents a distribution list
 */
public final class MapiDistributionList extends MapiMessageItemBase {
	
    private static final String messageClass = StringDecoder.decode(new byte[]{});

    /**
     * Filled only by the MapiMessage constructor; after the public constructor it stays null,
     * which is why toMapiMessage reads it through ensureCollection.
     */
    private MapiDistributionListMemberCollection members;
    private String displayName;

    /** 
     Initializes a new instance of the {@link MapiDistributionList} class.
    */
    public MapiDistributionList() {
        this.setProperty(MapiProperty.ofLong(0x340D0003L, 265849L));
        // Sets the message contents with two empty strings after the first fixed property and
        // before the second.
        this.setMessageContents(messageClass, StringHelper.EMPTY, StringHelper.EMPTY);
        this.setProperty(MapiProperty.ofLong(0x0E070003L, 9L));
        
        if (EvaluationLimits.isExceeded()) {
        	Metered.recordOne();
        }
    }

    MapiDistributionList(MapiMessage source) {
        // The ternary keeps a null source from throwing inside this call, so the explicit
        // requireNonNull check below is what reports it; super then receives null.
        super(source == null ? null : source.getPropertyCollection());
        
        Preconditions.requireNonNull(source, StringDecoder.decode(new byte[]{}));

        // Only a source whose subject suffix passes this prefix check is converted; any other
        // throws InvalidOperationException.
        if(!StringHelper.startsWith(source.getSubjectSuffix(), StringDecoder.decode(new byte[]{})))
            throw new InvalidOperationException(StringDecoder.decode(new byte[]{}));

        this.setNamedPropertyStorage(source.getNamedPropertyStorage());

        members = new MapiDistributionListMemberCollection();

        // The packed list is used only when its data has at least one byte; a missing property,
        // null data or an empty array falls through to the named lists.
        MapiProperty memberListProperty = source.getProperty(KnownPropertyList.MEMBER_LIST_TAG);

        //convert internal memberlist
        if(memberListProperty != null && memberListProperty.getData() != null && memberListProperty.getData().length > 0)
        {
            readMembers(memberListProperty.getData());
        }
        else {
            //convert from the named property lists
            long pidMemberList = source.getNamedPropertyId(0x8055);
            MapiProperty memberList = source.getPropertyCollection().getProperty(pidMemberList);

            if(memberList != null)
            {
                // Each value of the 0x8055 list is taken as an entry ID and the value at the same
                // index of the 0x8054 list as its name data; when the second list is missing or
                // shorter, null is passed and createMember decides what to parse.
                for(int i = 0; i < memberList.getValues().size(); i++)
                {
                    long entryIdPropertyId = source.getNamedPropertyId(0x8054);
                    MapiProperty entryIdProperty = source.getPropertyCollection().getProperty(entryIdPropertyId);

                    MapiDistributionListMember member = createMember((byte[])memberList.getValues().get_Item(i), entryIdProperty != null && i < entryIdProperty.getValues().size() ? (byte[])entryIdProperty.getValues().get_Item(i) : null);

                    getMembers().addItem(member);
                }
            }
        }

        // Out-parameter idiom: tryGetString stores its result in name[0], which is then copied
        // back; the tag variant is chosen by the source's isUnicode flag.
        String[] name = new String[] { displayName };
        source.tryGetString(source.isUnicode() ? 0x3001001FL : 0x3001001EL, name);
        displayName = name[0];

        // Each attachment is copied, not shared, with the source message.
        for(MapiAttachment attachment : source.getAttachments())
            attachments.add(attachment.copy());

        this.setSubjectPrefix(source.getSubjectPrefix());
    }

    /**
     * Parses the packed list: after a 12-byte header come a count, three ignored ints, then per
     * member an int-prefixed entry ID, an int-prefixed name block and one trailing int. Every
     * length is bounded by the total buffer size, so a negative value, or for example a count of
     * 50 in a 40-byte buffer, throws before readBytes runs.
     */
    private void readMembers(byte[] memberBytes) {
        MemoryStream stream = new MemoryStream(memberBytes);
        try {
        BinaryReader2 reader = new BinaryReader2(stream);
	        try {
	            // skip the first twelve bytes
	            reader.getBaseStream().seek(12L, 0);
	            int count = reader.readInt();
	            if (count < 0 || count > memberBytes.length)
	                throw new InvalidOperationException("Invalid member list.");
	            reader.readInt();
	
	            reader.readInt();
	            reader.readInt();
	            
	            for (int i = 0; i < count; i++) {
	                int entryIdLength = reader.readInt();
	                if (entryIdLength < 0 || entryIdLength > memberBytes.length)
	                    throw new InvalidOperationException("Invalid member list.");
	                byte[] entryId = reader.readBytes(entryIdLength);
	                int nameByteLength = reader.readInt();
	                if (nameByteLength < 0 || nameByteLength > memberBytes.length)
	                    throw new InvalidOperationException("Invalid member list.");
	                // A zero-length name block becomes null, letting createMember decide whether
	                // to reuse the entry ID as name data.
	                byte[] nameData = nameByteLength == 0 ? null : reader.readBytes(nameByteLength);
	
	                MapiDistributionListMember member = createMember(entryId, nameData);
	
	                getMembers().addItem(member);
	
	                // Trailing per-member int, read only to move to the next entry.
	                reader.readInt();
	            }
	            
	        } finally {
	            if (reader != null) reader.dispose();
	        }
        }
        finally {
        	if (stream != null) stream.dispose();        	
        }
    }

    /** 
     Gets the group members
    */
    
    public final MapiDistributionListMemberCollection getMembers() {
        return members;
    }

    /** 
     Gets the display name of the group
    */
    
    public final String getDisplayName() {
        return displayName;
    }

    /**
     * Rejects entry IDs shorter than 21 bytes; byte 20 packs the address type in bits 0-3, flags
     * in bits 4-6 and a version bit in bit 7, and bytes 21 onward become the member's data.
     * Example: 0xB3 gives type 3, flags 3, version 1; 0x25 gives type 5 and flags 2, which are
     * forced to 3 because the version is 0.
     */
    private MapiDistributionListMember createMember(byte[] entryID, byte[] nameData) {
        if (entryID == null || entryID.length < 21)
            throw new InvalidOperationException("Invalid member entry.");
        // Masking with 0xff below undoes Java's sign extension of the byte, so bit 7 reads as 1
        // rather than spreading a negative value.
        int addressTypeAndFlags = entryID[20];
        final int mask = 0xff;
        int addressType = ((addressTypeAndFlags & mask)&0x0f);
        int flags = ((addressTypeAndFlags & mask)&0x70)>>4;
        int version = ((addressTypeAndFlags&mask)&0x80) >> 7;
        //entry flags default to 3 if version == 0
        if (version == 0)
            flags = 0x03;
        // An entry ID of exactly 21 bytes yields an empty data array, not an error.
        byte[] correctEntryIdPart = new byte[entryID.length - 21];
        ArrayCopier.copy(Array.asArray(entryID), 21, Array.asArray(correctEntryIdPart), 0, correctEntryIdPart.length);

        MapiDistributionListMember member = new MapiDistributionListMember(correctEntryIdPart, addressType, flags);

        // For version 0 with no name block, the stripped entry ID itself is parsed for names.
        if (version == 0 && nameData == null) {
            nameData = correctEntryIdPart;
        }
        if (nameData != null)
            readMemberNames(nameData, member);
        return member;
    }

    /**
     * Needs at least 24 bytes; the 16-bit value at offset 22 is byte-swapped, and bit 7 of the
     * result chooses Unicode (1) or ANSI (0) for the text from offset 24 on. Example: a read value
     * of 0x8000 swaps to 0x0080, so version is 1 and Unicode is used, while 0x0080 swaps to 0x8000
     * and gives ANSI.
     */
    private void readMemberNames(byte[] data, MapiDistributionListMember member) {
        if (data.length < 24)
            throw new InvalidOperationException("Invalid member entry.");
        int length = BitConverter.toUInt16(data, 22);
        int flag = (int) (((length&0xffff) & 0xffL) << 8 & 0xffffffffL | ((length&0xffff) & 0xff00L) >> 8);
        flag = (int) (flag & 0xffff);
        int version = (flag&0x80) >> 7;

        byte[] correctEntryIdPart = new byte[data.length - 24];
        ArrayCopier.copy(Array.asArray(data), 24, Array.asArray(correctEntryIdPart), 0, correctEntryIdPart.length);

        String names = (version == 1) ? TextEncoding.getUnicode().decode(correctEntryIdPart) : TextEncoding.getAnsi().decode(correctEntryIdPart);
        String[] parts = StringHelper.split(names, new char[] { '\0' }, (short) 1);

        //would contain 2 (or 3) elements, functions neatly for this minimum set (name, email) 

        //as there is a rare chance there are less parts, the length is checked to prevent indexoutofrange exceptions 

        if (parts.length >= 2) {
            // setDisplayName throws ArgumentException for a null or empty first part, which
            // propagates out of the constructor.
            member.setDisplayName(parts[0]);
            member.setAddress1(parts[1]);

            if (parts.length == 3)
                member.setAddress2(parts[2]);
        }
    }

    /**
     * A null collection is replaced by a new empty one that is returned but not stored, so the
     * members field stays null.
     */
    private MapiDistributionListMemberCollection ensureCollection(MapiDistributionListMemberCollection collection) {
        if (collection == null)
            collection = new MapiDistributionListMemberCollection();
        return collection;
    }

    /** 
     Converts the {@link MapiDistributionList} to a {@link MapiMessage}
     
     @return {@link MapiMessage}
    */
    @Override
    MapiMessage toMapiMessage() {
        MapiMessage message = super.toMapiMessage();

        // Without a display name, the subject and both name properties are left as the base
        // message set them.
        if (getDisplayName() != null)
        {
            if (message.getSubject() == null)
                message.setSubject(getDisplayName());

            // Always written under the 0x001E tag variant, while the constructor reads whichever
            // variant isUnicode selects.
            message.setString(0x3001001EL, getDisplayName());
            message.setStringByIdEncoded(getDisplayName(), 0x8005, OleTokens.distributionListToken.getValue());

            // 0xffffffff is -1 as an int, stored in named property 0x8006.
            message.setLongById(0xffffffff, 0x8006, OleTokens.distributionListToken.getValue());
        }

        IGenericList<byte[]> full = new List<byte[]>();
        // Type-0 members reuse their raw data, or serializeFull when the data is null; any other
        // type goes through serializeCompact, which writes its packed flags/type byte before the
        // data.
        for (MapiDistributionListMember m : ensureCollection(members)) {
            byte[] id = m.getData();
			if(id == null)
                id = m.serializeFull();
            full.addItem(m.getAddressType() == 0 ? id : m.serializeCompact());
        }

        // The first four bytes of the info block carry count times 8, for example 24 for three
        // members; the other four bytes stay zero.
        byte[] fullInfo = new byte[8];
        Array.copy(Array.asArray(BitConverter.getBytesInt32(full.size() * 8)), 0, Array.asArray(fullInfo), 0, 4);
        message.setNamedListPropertyById(0x1102, fullInfo, 0x8055, OleTokens.distributionListToken.getValue(), full);

        IGenericList<byte[]> names = new List<byte[]>();
        // The parallel list gets serializeFull output unless the member is type 0 and has data, in
        // which case the raw data is repeated.
        for(MapiDistributionListMember m : ensureCollection(members))
			names.addItem((m.getData() == null || m.getAddressType() != 0) ? m.serializeFull() : m.getData());

		byte[] namedInfo = new byte[8];
		Array.copy(Array.asArray(BitConverter.getBytesInt32(names.size() * 8)), 0, Array.asArray(namedInfo), 0, 4);

		message.setNamedListPropertyById(0x1102, namedInfo, 0x8054, OleTokens.distributionListToken.getValue(), names);
        
        for (MapiAttachment attachment: attachments)
        	message.getAttachments().add(attachment.copy());

        // Any attachment sets property 0xe1b000b to 1 and ORs 0x10 into the message flags.
        if (message.getAttachments().size() != 0) {
            message.setLong(0xe1b000b, 1);
            message.setFlags(message.getFlags() | 0x10L);
        }
        return message;
    }

}
