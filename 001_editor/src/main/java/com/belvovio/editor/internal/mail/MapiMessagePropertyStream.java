/*
 * Builds the top-level property stream for a message item: a fixed header of reserved bytes plus
 * recipient and attachment ids and counts, followed by one record per property. The properties
 * field refers to the owner's own collection, so building the stream can add an entry to the
 * owner.
 */
package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericCollection;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;

public class MapiMessagePropertyStream extends MapiPropertyStream {

    private MapiMessageItemBase owner;

    public MapiMessagePropertyStream(MapiMessageItemBase owner) {
        super();
        this.owner = owner;
        this.properties = owner.getPropertyCollection();
    }

    @Override
    protected MemoryStream buildStream() {
        MemoryStream ms = new MemoryStream();   
        //reserved, 8 bytes
        ms.write(new byte[8],0,8);
        //Next_Recipient_Id
        ms.write(MapiHelper.longToBytes4(owner.getRecipients().size()),0,4);
        //Next_Attachment_Id
        int atCount = owner.getAttachments().size();
        // The next attachment id is the larger of the attachment count and the highest stored
        // attachment number plus one; for example, two attachments numbered 0 and 4 give 5.
        for (MapiAttachment att : owner.getAttachments()) {
            if (att.getPropertyCollection().hasProperty(0x0E210003))
            {
                int attId = att.getPropertyCollection().getProperty(0x0E210003).getInt() + 1;
                //make the attachment count one higher than the highest id
                if (atCount < attId)
                    atCount = attId;
            }
        }
        ms.write(MapiHelper.longToBytes4(atCount),0,4);
        //Recipient_Count
        ms.write(MapiHelper.longToBytes4(owner.getRecipients().size()),0,4);
        // Attachment_Count
        ms.write(MapiHelper.longToBytes4(owner.getAttachments().size()),0,4);
        // reserved
        ms.write(new byte[8],0,8);

        long tag;
        // add an empty 0x0E1B000B property when there are attachments and it is missing
        if (owner.getAttachments().size() > 0 && properties.getProperty(0xE1B000B) == null)
        {
            byte[] ba = new byte[0];
            properties.putProperty(0xE1B000B, MapiProperty.ofBytes(0xE1B000B, ba));
        }

        for (MapiProperty property : (IGenericCollection<MapiProperty>) properties.getProperties())
        {
            tag = property.getId();

            byte[] data = this.serializeProperty(property);
            // Properties that serialize to null are left out of the stream entirely.
            if (data == null)
                continue;
            ms.write(this.encodeTag(tag),0,4);

            // Flag byte 6 for signed properties and 2 otherwise, followed by three zero bytes.
            ms.writeByte((byte) (property.isSigned() ? 6 : 2));
            ms.writeByte((byte) 0);

            ms.writeByte((byte) 0);

            ms.writeByte((byte) 0);

            // padded property value
            ms.write(data,0,data.length);
            // Pads each value with zeros to 8 bytes, so a 4-byte value gets 4 zero bytes.
            ByteUtils.writeZeros(ms, 8 - data.length);
        }
        return ms;
    }
    
}
