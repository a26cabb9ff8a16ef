/*
 * Converts a MapiMessage to a MailMessage, using the base conversion unless MessageInspector
 * reports a plain-attachment or single-attachment message. For such messages, the result first
 * receives the source's headers and attachments. It then loads headers from the first attachment's
 * content and replaces the content type and disposition. The content type comes from a matching
 * named property, or else is formatted from two texts of the first MAPI attachment.
 */
package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericCollection;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;

class SingleAttachmentConverter extends MessageConverter
{
	/**
	 * Converts the message, building it from its attachment when it qualifies
	 *
	 * @param message the source message
	 * @return the resulting mail message
	 */
	@Override
	MailMessage toMailMessage(final MapiMessage message)
	{
		// A null message is rejected before any inspection.
		if (message == null)
		{
			throw new ArgumentNullException(StringDecoder.decode(new byte[]{}));
		}

		if (!(MessageInspector.isPlainAttachmentMessage(message)
				|| MessageInspector.hasSingleAttachment(message)))
		{
			return super.toMailMessage(message);
		}
		return this.buildNamedMessage(message);
	}

	/**
	 * Builds a mail message from the first attachment and a content type
	 *
	 * @param message the message
	 * @return the mail message
	 */
	@SuppressWarnings("unused")
	final MailMessage buildNamedMessage(final MapiMessage message)
	{
		MailMessage msg = new MailMessage(false);
		this.copyMessageHeaders(msg, message);
		this.copyAttachments(msg, message);

		String namedContentType = null;
		// Every named property is scanned, so when several match, the last one's string wins.
		for (MapiNamedProperty namedProperty : (IGenericCollection<MapiNamedProperty>) message.getNamedProperties().getValues())
		{
			if (StringHelper.equalsUsing(namedProperty.getPropertyName(), StringDecoder.decode(new byte[]{}), (short)5))
			{
				namedContentType = namedProperty.getString(message.getCodePage());
			}
		}
		if (namedContentType == null)
		{
			namedContentType = StringHelper.format(
					StringDecoder.decode(new byte[]{}),
					new Object[]
							{
									message.getMapiAttachments().get_Item(0).getPrimaryText(),
									message.getMapiAttachments().get_Item(0).getSecondaryText()
							});
		}
		// This needs an attachment at index 0 after copyAttachments. The two puts below then
		// overwrite part of the headers loaded from its content.
		msg.headers.load(((Attachment) msg.getAttachments().get_Item(0)).getContent());
		ContentType contentType = new ContentType(namedContentType);
		// The content type is set both through the type header and as a header entry.
		msg.headers.getTypeHeader().assign(contentType);
		msg.getHeaders().put(BitConstants.of(8), contentType);
		msg.getHeaders().put(BitConstants.of(4), new ContentDisposition(StringDecoder.decode(new byte[]{})));

		return msg;
	}

	@Override
	MessageConverter createInstance()
	{
		return new SingleAttachmentConverter();
	}
}
