/*
 * Converts a MAPI message into a mail message by copying a fixed set of MAPI properties into
 * headers and also into a text summary that is placed in the plain body. copyMessageHeaders builds
 * headers from two date properties, a size, two string properties and the recipients of type 1.
 * copyBody formats the same values through format strings looked up in headerFormats and splices
 * the result into the body that the base class produces. Values come back through one-element
 * arrays that act as out parameters.
 */
package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.globalization.LongUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.e.system.DateTime;
import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;

class RfcHeaderConverter extends MessageConverter {
	/**
	 * Format strings keyed by name; createInstance gives each new converter an empty map.
	 */
	private final Dictionary<String, String> headerFormats;

	public RfcHeaderConverter(){
		headerFormats = new Dictionary<String, String>();
	}

	@Override
	MessageConverter createInstance() {
		RfcHeaderConverter result = new RfcHeaderConverter();
		return result;
	}

	@Override
	protected void copyMessageHeaders(MailMessage rfcMessage, MapiMessage mapiMessage) {
		super.copyPropertyBag(rfcMessage, mapiMessage);

		if (mapiMessage.getSubject() != null) {
			rfcMessage.setSubject(mapiMessage.getSubject());
		}

		// tryGetDateTime returns its value through the array slot, and that value is then copied
		// back into the local DateTime.
		DateTime messageDate = new DateTime();
		DateTime[] messageDateOut = new DateTime[1];
		messageDateOut[0] = messageDate;
		boolean hasMessageDate = mapiMessage.tryGetDateTime(2148794432L, messageDateOut);
		messageDateOut[0].copyTo(messageDate);
		if (hasMessageDate) {
			rfcMessage.getHeaders().addHeader(StringDecoder.decode(new byte[]{}), messageDate.toString());
		}

		DateTime delivDate = new DateTime();
		DateTime[] delivDateOut = new DateTime[1];
		delivDateOut[0] = delivDate;
		boolean hasDelivDate = mapiMessage.tryGetDateTime(2148728896L, delivDateOut);
		delivDateOut[0].copyTo(delivDate);
		if (hasDelivDate) {
			rfcMessage.getHeaders().addHeader(StringDecoder.decode(new byte[]{}), delivDate.toString());
		}

		long msgSize = 0L;
		long[] msgSizeOut = new long[1];
		msgSizeOut[0] = msgSize;
		boolean hasMsgSize = mapiMessage.tryGetLong(2149056515L, msgSizeOut);
		msgSize = msgSizeOut[0];

		rfcMessage.getHeaders().addHeader(StringDecoder.decode(new byte[]{})
				, hasMsgSize ? LongUtils.format(msgSize) : "0");

		String msgId = mapiMessage.getPropertyString(2148859935L);
		boolean hasMsgId = msgId != null;
		rfcMessage.getHeaders().addHeader(StringDecoder.decode(new byte[]{})
				, hasMsgId ? msgId : "");

		String msgRef = mapiMessage.getPropertyString(2148339743L);
		boolean hasMsgRef = msgRef != null;
		rfcMessage.getHeaders().addHeader(StringDecoder.decode(new byte[]{})
				, hasMsgRef ? msgRef : "");

		// Only recipients of type 1 are collected. To, Cc and Bcc are cleared first, and To is
		// cleared again once its text is stored in a header, so the recipients end up only in that
		// header.
		if (mapiMessage.getRecipients() != null && mapiMessage.getRecipients().size() > 0) {
			rfcMessage.getTo().clear();
			rfcMessage.getBcc().clear();
			rfcMessage.getCc().clear();

			for (final MapiRecipient rcpt : mapiMessage.getRecipients()) {
				switch (rcpt.getRecipientType()) {
					case 1:
						rfcMessage.getTo().addAddress(MailAddress.parse(rcpt.getEmailAddress(), rcpt.getDisplayName(), true));
						break;
					default:
						break;
				}
			}

			rfcMessage.getHeaders().addHeader(StringDecoder.decode(new byte[]{})
					, rfcMessage.getTo().toString());
			rfcMessage.getTo().clear();
		}
	}

	/**
	 * Returns the stored format when the map holds a non-empty one for the key; otherwise it falls
	 * back to the result of concatenating no parts.
	 */
	private String isCharsetSupported(final String format) {
		String[] formatOut = new String[1];
		headerFormats.tryGetValue(format, formatOut);
		String retValue = formatOut[0];
		if (!StringHelper.isNullOrEmpty(retValue)) {
			return retValue;
		}

		return StringHelper.concat(new String[]{});
	}

	@Override
	protected void copyBody(MailMessage rfcMessage, MapiMessage mapiMessage) {
		TextBuilder2 messageSummary = new TextBuilder2(200);
		DateTime messageDate = new DateTime();
		DateTime[] dateOut = new DateTime[1];
		dateOut[0] = messageDate;
		boolean hasDate = mapiMessage.tryGetDateTime(2148794432L, dateOut);
		dateOut[0].copyTo(messageDate);
		if (hasDate) {
			
			// When a date format is stored under the key, the date is formatted with it before
			// going into the line format; otherwise the DateTime object is passed to the format as
			// it is.
			messageSummary.appendString(headerFormats.containsKey(StringDecoder.decode(new byte[]{}))
					? StringHelper.format(this.isCharsetSupported(StringDecoder.decode(new byte[]{})), new Object[]{messageDate.toString(headerFormats.get_Item(StringDecoder.decode(new byte[]{})))}) :
					StringHelper.format(this.isCharsetSupported(StringDecoder.decode(new byte[]{})), new Object[]{messageDate}));
		}

		// The same DateTime is reused for the second date, so the slot is reset to it before the
		// lookup.
		dateOut[0] = messageDate;
		hasDate = mapiMessage.tryGetDateTime(2148728896L, dateOut);
		dateOut[0].copyTo(messageDate);
		if (hasDate) {
			
			messageSummary.appendString(this.headerFormats.containsKey(StringDecoder.decode(new byte[]{}))
					? StringHelper.format(this.isCharsetSupported(StringDecoder.decode(new byte[]{})), new Object[]{messageDate.toString(headerFormats.get_Item(StringDecoder.decode(new byte[]{})))}) :
					StringHelper.format(this.isCharsetSupported(StringDecoder.decode(new byte[]{})), new Object[]{messageDate}));
		}

		long msgSize = 0L;
		long[] msgSizeOut = new long[1];
		msgSizeOut[0] = msgSize;
		boolean hasMsgSize = mapiMessage.tryGetLong(2149056515L, msgSizeOut);
		msgSize = msgSizeOut[0];
		
		// A missing size is shown as the text 0, whereas a present size is passed as a Long.
		messageSummary.appendString(hasMsgSize ? StringHelper.format(this.isCharsetSupported(StringDecoder.decode(new byte[]{})), new Object[]{Long.valueOf(msgSize)}) : StringHelper.format(this.isCharsetSupported(StringDecoder.decode(new byte[]{})), new Object[]{"0"}));

		String msgId = mapiMessage.getPropertyString(2148859935L);
		boolean hasMsgId = msgId != null;
		
		messageSummary.appendString(StringHelper.format(this.isCharsetSupported(StringDecoder.decode(new byte[]{})), new Object[]{hasMsgId ? msgId : ""}));

		String msgRef = mapiMessage.getPropertyString(2148339743L);
		boolean hasMsgRef = msgRef != null;
		
		messageSummary.appendString(StringHelper.format(this.isCharsetSupported(StringDecoder.decode(new byte[]{})), new Object[]{hasMsgRef ? msgRef : ""}));

		MailAddressCollection recipients = (new MailAddressCollection());
		if (mapiMessage.getRecipients() != null && mapiMessage.getRecipients().size() > 0) {
			for (final MapiRecipient rcpt : mapiMessage.getRecipients()) {
				switch (rcpt.getRecipientType()) {
					case 1:
						recipients.addAddress(MailAddress.parse(rcpt.getEmailAddress(), rcpt.getDisplayName(), true));
						break;
					default:
						break;
				}
			}
		}

		messageSummary.appendString(StringHelper.format(this.isCharsetSupported(StringDecoder.decode(new byte[]{})), new Object[]{MessageConverter.formatAddresses(recipients)}));
		// The subject is HTML-escaped before formatting, and a missing subject uses
		// StringHelper.EMPTY.
		messageSummary.appendString(mapiMessage.getSubject() != null ? StringHelper.format(this.isCharsetSupported(StringDecoder.decode(new byte[]{})), new Object[]{HtmlHelper.escapeHtml(mapiMessage.getSubject())}) :
				StringHelper.format(this.isCharsetSupported(StringDecoder.decode(new byte[]{})), new Object[]{StringHelper.EMPTY}));

		super.copyBody(rfcMessage, mapiMessage);

		final String mailText = rfcMessage.getPlainBody();

		// A match at index 0 counts as no match, so the summary is prepended instead of spliced
		// in.
		int startIndex = StringHelper.indexOf(mailText, StringDecoder.decode(new byte[]{}), (short) 5);

		if (startIndex > 0) {	// insert the summary after the end of the found tag
			TextBuilder2 updatedMailText = new TextBuilder2(1024);

			// Example: a match at 10 whose closing > is at 15 keeps characters 0 to 15, then the
			// wrapped summary, then the rest from 16.
			startIndex = StringHelper.indexOfFrom(mailText, ">", startIndex, (short) 4);
			updatedMailText.appendString(StringHelper.substring(mailText, 0, startIndex + 1));
			updatedMailText.appendString(StringDecoder.decode(new byte[]{})).appendObject(messageSummary).appendString(StringDecoder.decode(new byte[]{}));

			updatedMailText.appendString(StringHelper.substring(mailText, startIndex + 1));

			rfcMessage.setPlainBody(updatedMailText.toString());
		} else {
			// appendString returns the builder itself, so the original body text follows the
			// summary.
			rfcMessage.setPlainBody(messageSummary.appendString(rfcMessage.getPlainBody())
					.toString());
		}
	}

}
