/*
 * Fills a MailMessage's headers from a MapiMessage: the base property-bag copy runs first, then a
 * content type carrying a new boundary is added if none exists, and subject, message id and date
 * are set only when the source has them. Unless the original format is kept with a sender already
 * set, the body is also transferred and the To list is rebuilt from two string properties.
 */
package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.e.system.DateTime;

class HeaderMessageConverter extends MessageConverter
{

	@Override
	MessageConverter createInstance()
	{
		return new HeaderMessageConverter();
	}

	// / <summary>
	// / Transfer header properties from the MapiMessage to the
	// / message.
	// / </summary>
	// / <param name="message">
	// / Destination message that receives the headers.
	// / </param>
	// / <param name="storage">
	// / Source properties to transfer from.
	// / </param>
	@Override
	protected void copyMessageHeaders(MailMessage message, MapiMessage storage)
	{
		this.copyPropertyBag(message, storage);
		// The header is read after copyPropertyBag, so a content type already carried over by the
		// property bag is kept rather than replaced.
		ContentType contentType = (ContentType)message.getHeaders().
			getFirstValue(StringDecoder.decode(new byte[] {}));

		if (contentType == null)
		{
			contentType = new ContentType(
				StringHelper.concat(new String[] { StringDecoder.decode(new byte[] {}), MimeMultipart.createBoundary(true), "\"" }));

			message.getHeaders().replaceValue(
				HeaderNameTable.getName(8), contentType);
		}

		if (storage.getSubject() != null)
		{
			message.setSubject(storage.getSubject());
		}

		if (storage.getInternetMessageId() != null)
		{
			message.setMessageId(storage.getInternetMessageId());
		}

		// The one-element array acts as an out parameter; dateTime starts at MIN_VALUE, and the
		// date is applied only when the lookup reports success.
		DateTime dateTime = DateTime.MIN_VALUE.copy();
		DateTime[] dateTimes = new DateTime[] { dateTime };
		boolean found = storage.tryGetPropertyDateTime(3735616L, dateTimes);
		dateTimes[0].copyTo(dateTime);
		if (found)
		{
			message.setDateTime(dateTime.copy());
		}

		// Skipped when the original format is kept and a sender is present.
		if (!isKeepOriginalFormat() || message.getFrom() == null)
		{
			transferBody(message, storage, resolveEncoding(storage), true);
			String displayName = storage.getPropertyString(4456478L);
			String representingEmailAddress = storage.getPropertyString(7864350L);
			if (displayName != null)
			{
				// The To list is replaced, not extended, by one address parsed from
				// representingEmailAddress, or from displayName when that is null, with
				// displayName always passed as the second argument.
				message.getTo().clear();
				MailAddress mailAddress;
				if (representingEmailAddress == null)
					mailAddress = MailAddress.parse(displayName, displayName, true);
				else
					mailAddress = MailAddress.parse(representingEmailAddress, displayName, true);
				
				message.getTo().addAddress(mailAddress);
			}
		}
	}
}
