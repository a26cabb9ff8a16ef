/*
 * Writes a recipient list to a stream in list order, skipping null entries and entries with null
 * names. An entry's normalized text is written when folding is on, or when its upper-cased name is
 * in allowedNames, which the constructor fills. Each entry is encoded with its own encoding, and
 * nothing is added between entries.
 */
package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

class VCardStandardWriter implements StreamSerializer {
    /**
     * Looked up with the entry name after toUpperInvariant; only membership is tested.
     */
    private List<String> allowedNames;
    private VCardSaveOptions saveOptions;

    private VCardStandardWriter() {
    }

    /**
     * serialize only tests membership, so the order of these additions and any repeats do not
     * affect which entries are written.
     */
    public VCardStandardWriter(VCardSaveOptions vCardSaveOptions) {
        this.saveOptions = vCardSaveOptions;
        this.allowedNames = new List<>();
        this.allowedNames.addItem(StringDecoder.decode(new byte[]{}));
        this.allowedNames.addItem(StringDecoder.decode(new byte[]{}));
        this.allowedNames.addItem(StringDecoder.decode(new byte[]{}));
        this.allowedNames.addItem(StringDecoder.decode(new byte[]{}));
        this.allowedNames.addItem(StringDecoder.decode(new byte[]{}));
        this.allowedNames.addItem(StringDecoder.decode(new byte[]{}));
        this.allowedNames.addItem(StringDecoder.decode(new byte[]{}));
        this.allowedNames.addItem("");
        this.allowedNames.addItem(StringDecoder.decode(new byte[]{}));
        this.allowedNames.addItem(StringDecoder.decode(new byte[]{}));
        this.allowedNames.addItem(StringDecoder.decode(new byte[]{}));
        this.allowedNames.addItem(StringDecoder.decode(new byte[]{}));
        this.allowedNames.addItem(StringDecoder.decode(new byte[]{}));
        this.allowedNames.addItem(StringDecoder.decode(new byte[]{}));
        this.allowedNames.addItem("");
        this.allowedNames.addItem(StringDecoder.decode(new byte[]{}));
        this.allowedNames.addItem(StringDecoder.decode(new byte[]{}));
        this.allowedNames.addItem(StringDecoder.decode(new byte[]{}));
        this.allowedNames.addItem(StringDecoder.decode(new byte[]{}));
        this.allowedNames.addItem(StringDecoder.decode(new byte[]{}));
        this.allowedNames.addItem(StringDecoder.decode(new byte[]{}));
        this.allowedNames.addItem(StringDecoder.decode(new byte[]{}));
        this.allowedNames.addItem(StringDecoder.decode(new byte[]{}));
        this.allowedNames.addItem(StringDecoder.decode(new byte[]{}));
        this.allowedNames.addItem(StringDecoder.decode(new byte[]{}));
        this.allowedNames.addItem(StringDecoder.decode(new byte[]{}));
        this.allowedNames.addItem("");
        this.allowedNames.addItem(StringDecoder.decode(new byte[]{}));
        this.allowedNames.addItem(StringDecoder.decode(new byte[]{}));
        this.allowedNames.addItem(StringDecoder.decode(new byte[]{}));
        this.allowedNames.addItem(StringDecoder.decode(new byte[]{}));
        this.allowedNames.addItem(StringDecoder.decode(new byte[]{}));
        this.allowedNames.addItem(StringDecoder.decode(new byte[]{}));
        this.allowedNames.addItem(StringDecoder.decode(new byte[]{}));
    }

    @Override
    public final void serialize(Stream stream, RecipientList recipientList) {
        for (RecipientEntry recipientEntry : recipientList) {
            if (!(recipientEntry == null || recipientEntry.getName() == null)) {
                // With getFoldLines true, every named entry is written and the list is not
                // consulted; with it false, only listed names are written. Unlike
                // VCardRestrictedWriter, there is no prefix test.
                if (saveOptions.getFoldLines() || this.allowedNames.containsItem(StringHelper.toUpperInvariant(recipientEntry.getName()))) {
                    // normalized() is called before toString, so the output comes from the
                    // normalized entry rather than the stored one.
                    byte[] bytes = recipientEntry.getEncoding().getBytes(recipientEntry.normalized().toString());
                    stream.write(bytes, 0, bytes.length);
                }
            }
        }
    }
}
