/*
 * Collects the entries of one storage directory into a single MapiRecipient, using the container's
 * code page, and attaches that recipient to the message.
 */
package com.belvovio.editor.internal.mail;

class RecipientTableWriter extends StorageReader {

    @Override
    protected void readEntries(MapiPropertyContainer pc, Entry dir, EntryCollection entries, PropertyStorage ps) {
        if (entries == null || entries.size() <= 0) return;

        MapiRecipient recip = new MapiRecipient();

        recip.codePage = pc.getCodePage();
        for (Entry entry : entries) {
            PropertySerializer handler = recip.resolveNamedEntry(entry.getName());

            // Entries that dispatchProperty reports as handled skip the handler's own write.
            if (dispatchProperty(handler, recip, entry, ps)) continue;

            handler.writeProperties(recip, entry, ps);
        }

        // Recipients that gathered no properties are dropped; the cast requires pc to be a
        // MapiMessage.
        if (recip.getPropertyCollection().size() > 0) ((MapiMessage)pc).addRecipients(recip, 6L, this.getSize());
    }    

    @Override
    public long getSize() {
        return 9223372036854774806L;
    }
}
