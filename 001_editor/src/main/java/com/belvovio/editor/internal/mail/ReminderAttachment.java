/*
 * Holds either a content reference or a byte array taken from an AttachmentHolder, and builds a
 * new AttachmentHolder from whichever is available.
 */
package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.globalization.ArrayCopier;
import com.belvovio.editor.internal.globalization.ByteString;
import com.belvovio.editor.internal.c.a.e.system.Array;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;

public class ReminderAttachment
{
    private ByteString contentRef;
    private byte[] data;

    /**
	 Initializes a new instance of the ReminderAttachment class. 
	*/
    private ReminderAttachment()
    {

    }

    ReminderAttachment(AttachmentHolder data)
    {
        // A reference takes precedence; the holder's byte data is then not read.
        if (data.getReference() != null)
        {
            contentRef = data.getReference();
        }
        else
        {
            byte attData[] = data.getData();
            if (attData != null)
            {
                // Allocates a target of the same length and passes both arrays through
                // ArrayCopier; a null source leaves data null.
                this.data = new byte[attData.length / 1];
                ArrayCopier.copy(Array.box(attData), 0, Array.box(this.data), 0, attData.length);
            }
        }
    }

    final AttachmentHolder toAttachmentData()
    {
        // Non-empty data is preferred over the reference; with neither, InvalidOperationException
        // is thrown.
        if ((data != null) && (data.length > 0))
        {
            byte attData[] = new byte[data.length / 1];
            ArrayCopier.copy(Array.box(data), 0, Array.box(attData), 0, data.length);
            return new AttachmentHolder(attData);
        }
        if (contentRef != null)
        {
            return new AttachmentHolder(contentRef);
        }
        throw new InvalidOperationException(StringDecoder.decode(new byte[]{}));
    }
}
