package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;
import com.belvovio.editor.internal.globalization.IdFormatter;
import com.belvovio.editor.internal.globalization.LaggedFibonacciRandom;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.mail.internal.streams.StreamAction;
import com.belvovio.editor.internal.mail.internal.streams.StreamActions;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.Array;
import com.belvovio.editor.internal.c.a.e.system.DateTime;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerable;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerator;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

import java.io.Closeable;
import java.io.OutputStream;
import java.util.Iterator;

/**
 * Represents an email message.
 */
public class MailMessage extends EncodingHolder implements IMessage, IDisposable, IGenericEnumerable<MailMessage>, Closeable
{
	// Instance identity used by equals and hashCode
	private final String uniqueId = StringHelper.concat(new String[] { Guid2.newGuid().toString(), StringDecoder.decode(new byte[] {}), DateTime.getNow().toLongTimeString(), StringDecoder.decode(new byte[] {}), IdFormatter.format(new LaggedFibonacciRandom().nextDouble()) });

	private final static String primaryLiteral = StringDecoder.decode(new byte[] {});
	private final static String secondaryLiteral = StringDecoder.decode(new byte[] {});
	private final static String tertiaryLiteral = StringDecoder.decode(new byte[] {});
	private final static String quaternaryLiteral = StringDecoder.decode(new byte[] {});
	private final static String quinaryLiteral = StringDecoder.decode(new byte[] {});

	private Object context = new ChecksumEntry();

	AlternateViewCollection alternateViews = new AlternateViewCollection();
	AttachmentCollection attachments = new AttachmentCollection();
	LinkedResourceCollection linkedResources = new LinkedResourceCollection();
	String body;
	String htmlBody;

	MailFields headers;

	TextEncoding encoding;

	boolean dirty;

	private MsgMessage extraData;

	private MailAddress sender;

	/**
	 * The depth of a nested embedded messages.
	 */
	int depth = 0;
	/**
	 * The boundaries of a multi-part message.
	 */
	List<String> boundaries = new List<>();
	Stream contentStream;

	/**
	 * A flag indicating whether the headers was taken from the source stream or loaded from the {@link #contentStream}.
	 */
	boolean headersLoaded = false;

	boolean disposed;

	// Gets the message string representation. 
	@Override
	public String toString()
	{
		return getSubject();
	}

	// Hash code based on the instance id. 
	@Override
	public int hashCode()
	{
		return this.uniqueId.hashCode();
	}

	// Compares two mail messages for equality. 
	@Override
	public boolean equals(Object other)
	{
		MailMessage mailMessage = TypeHelper.asType(other, MailMessage.class);
		return (mailMessage != null ? StringHelper.areEqual(this.uniqueId, mailMessage.uniqueId) : false);
	}

	/**
	 * Creates a deep copy of this instance.
	 * 
	 * @return Object Deep copy.
	 */
	public MailMessage deepCopy()
	{
		MailMessage copy = new MailMessage(false);
		copy.unsubscribeEvents();
		copy.setHeaders(this.headers);

		if (this.body != null)
		{
			copy.body = StringHelper.copyOf(this.body);
		}
		if (this.htmlBody != null)
		{
			copy.htmlBody = StringHelper.copyOf(this.htmlBody);
		}
		if (contentStream != null)
		{
			contentStream.setPosition(0L);
			copy.contentStream = new MemoryStream();
			StreamCopier.copyStream(contentStream, copy.contentStream);
		}
		copy.hasHtmlBody = this.hasHtmlBody;
		copy.baseUri = this.baseUri;
		copy.depth = this.depth;
		copy.setDirty(this.isDirty());
		copy.setEncoding(this.getEncoding());
		copy.context = this.context;
		copy.sender = this.sender;

		if (this.getKeys2() != null)
		{
			copy.setKeys(TypeHelper.castTo(Array.wrap(this.getKeys2()).deepClone(), String[].class));
		}

		// Copy alternate views
		if (this.alternateViews.size() > 0)
		{
			for (int i = 0; i < this.alternateViews.size(); i++)
			{
				copy.alternateViews.addItem(((AlternateView) alternateViews.get_Item(i)).copy());
			}
		}
		// Copy linked resources
		if (this.linkedResources.size() > 0)
		{
			for (int i = 0; i < this.linkedResources.size(); i++)
			{
				copy.linkedResources.addItem(((LinkedResource) linkedResources.get_Item(i)).copy());
			}
		}
		// Copy attachments
		if (this.attachments.size() > 0)
		{
			for (int i = 0; i < this.attachments.size(); i++)
			{
				copy.attachments.addItem(((Attachment) attachments.get_Item(i)).copy());
			}
		}

		// Copy MAPI message if any
		if (this.extraData != null)
		{
			copy.extraData = this.extraData;
		}
		// Copy boundaries.
		copy.boundaries.addRange(this.boundaries);

		copy.subscribeEvents();

		return copy;
	}

	boolean hasHtmlBody;
	TextEncoding baseUri;

	/**
	 * Sets HTML body. Adds "text/html" AlternateView to the AlternateViews list
	 * or rewrites the existing one.
	 * 
	 * @param html The html body.
	 * @param process Sample the whole body when estimating its encoding.
	 */
	public void setHtmlBody(String html, boolean process)
	{
		int sampleSize = process ? html.length() : 5000;
		this.htmlBody = html;
		this.hasHtmlBody = true;

		this.removeCalendarView();

		if ((this.htmlBody != null) && (
				!CodePageConverter.isAsciiOnly(this.htmlBody, true)) && ((this.baseUri == null) || ObjectUtils.localesEqual(this.baseUri, TextEncoding.getDefaultEncoding())
				))
		{
			if (ObjectUtils.localesEqual(this.getEncoding(), TextEncoding.getDefaultEncoding()))
			{
				if ((this.getHeaderEncoding() != null) && !ObjectUtils.localesEqual(this.getHeaderEncoding(), TextEncoding.getDefaultEncoding()))
				{
					this.setEncoding(this.getHeaderEncoding());
				}
				else
				{
					this.setEncoding(DefaultLocaleHolder.INSTANCE.getEncoding());
				}
			}
			else if ((this.encoding == null) && (this.baseUri == null))
			{
				// Get encoding from content.
				String sample = this.htmlBody.length() <= sampleSize ? this.htmlBody : StringHelper.substring(this.htmlBody, 0, 5000);
				TextBuilder str = new TextBuilder();
				str.append(sample);
				int lcid = str.getLength();
				str.reset();
				this.encoding = ObjectUtils.remapLcid(lcid);
			}
			this.baseUri = this.getEncoding();
		}

		AlternateView alternateView = this.getHtmlView();
		if (alternateView != null)
		{
			alternateView.writeText(this.htmlBody, this.baseUri, new ContentType(MediaTypeNames.Text.HTML), 0);
		}
		else
		{
			alternateView = AlternateView.fromTextWithType(this.htmlBody, this.baseUri, MediaTypeNames.Text.HTML);
			alternateViews.addItem(alternateView);
		}

		MessageFinalizer.prepare(this);
	}

	/**
	 * Converts HTML body to plain text.
	 * 
	 * @param preserveFormat True format should be preserved
	 * 
	 * @return String Plain text
	 */
	public String getBodyText(boolean preserveFormat)
	{
		if (!StringHelper.isNullOrEmpty(this.htmlBody))
		{
			TextExtractor extractor = new TextExtractor();
			return extractor.extract(this.htmlBody, preserveFormat);
		}
		else
		{
			return StringHelper.EMPTY;
		}
	}

	/**
	 * Saves the message to the output stream.
	 * 
	 * @param stream Target stream
	 * @param options Save options
	 */
	public void save(OutputStream stream, SaveOptions options)
	{
		StreamActions.invoke(new StreamAction(stream)
		{
			@Override
			public void execute(Stream target)
			{
				MailMessage.this.saveTo(target, options);
			}
		});
	}

	public final MailAddressCollection getAddresses()
	{
		return this.headers.getAddresses();
	}

	public final void setAddresses(MailAddressCollection collection)
	{
		this.headers.setAddresses(collection);
	}

	/**
	 * Gets the payload object shared with copies of this message.
	 * 
	 * @return Object Payload
	 */
	final Object getPayload()
	{
		return this.context;
	}

	final boolean isTextOnly()
	{
		ContentType contentType = TypeHelper.asType(this.getHeaders().getValue(ConstantLookup.get(8)), ContentType.class);
		if (((contentType != null) && contentType.isStrict()) && (
			((this.headers.getCcAddresses().size() == 0) && (this.headers.getReplyToAddresses().size() == 0)) && ((this.headers.getBccAddresses().size() == 0) && (this.headers.getToAddresses().size() == 0))) && (
				(DateTime.areEqual(this.headers.getDate(), DateTime.MIN_VALUE)) && ((this.headers.getSender() == null) && (this.headers.getFrom() == null)) && (this.headers.getSubject() == null))
			&& (
				(this.getAttachments().size() == 0) && (this.getLinkedResources().size() == 0)))
		{
			return true;
		}

		return false;
	}

	/**
	 * Releases all resources used by this object.
	 */
	@Override
	public final void dispose()
	{
		if (disposed)
		{
			return;
		}
		unsubscribeEvents();
		dispose(true);
	}

	@Override
	public void close()
	{
		this.dispose();
	}

	/**
	 * Creates a new MailMessage from a matching attachment or view of this message.
	 * The source message is not changed.
	 * 
	 * @return MailMessage
	 */
	public MailMessage extractMessage()
	{
		MemoryStream targetStream = new MemoryStream();
		try
		{
			boolean found = false;
			ContentType contentType;
			if (this.getHeaders().get_Item(StringDecoder.decode(new byte[] {})) != null)
			{
				contentType = new ContentType(this.getHeaders().get_Item(StringDecoder.decode(new byte[] {})));
			}
			else
			{
				contentType = new ContentType();
			}

			if (StringHelper.matches(contentType.getMediaType(), StringDecoder.decode(new byte[] {}), (short)5) || StringHelper.matches(contentType.getMediaType(), StringDecoder.decode(new byte[] {}), (short)5))
			{
				for (int i = 0; i < this.getAttachments().size(); i++)
				{
					Attachment attachment = (Attachment) this.getAttachments().get_Item(i);
					if ((StringHelper.matches(attachment.getContentType().getMediaType(), StringDecoder.decode(new byte[] {}), (short)5) || StringHelper.matches(attachment.getContentType().getMediaType(), StringDecoder.decode(new byte[] {}), (short)5)) && StringHelper.matches(attachment.getName(), StringDecoder.decode(new byte[] {}), (short)5))
					{
						this.saveToStream(targetStream);
						MailMessage msg = MailMessage.loadQuick(targetStream);
						msg.getHeaders().setValue(StringDecoder.decode(new byte[] {}), new ContentType());
						msg.getAttachments().removeAt(i);
						return msg;
					}
				}
			}

			for (Iterator iterator = this.getAlternateViews().iterator(); iterator.hasNext();)
			{
				AlternateView view = (AlternateView) iterator.next();
				if ((StringDecoder.decode(new byte[] {}).equals(view.getContentType().getMediaType()) || StringDecoder.decode(new byte[] {}).equals(view.getContentType().getMediaType())) && (StringDecoder.decode(new byte[] {}).equals(view.getContentType().getParameters().get_Item(StringDecoder.decode(new byte[] {}))) || StringDecoder.decode(new byte[] {}).equals(view.getContentType().getName())))
				{
					view.loadStream(targetStream);
					found = true;
					break;
				}
			}

			for (Iterator iterator1 = this.getAttachments().iterator(); iterator1.hasNext();)
			{
				Attachment at = (Attachment) iterator1.next();
				if ((StringDecoder.decode(new byte[] {}).equals(at.getContentType().getMediaType()) || StringDecoder.decode(new byte[] {}).equals(at.getContentType().getMediaType())) && (StringDecoder.decode(new byte[] {}).equals(at.getContentType().getParameters().get_Item(StringDecoder.decode(new byte[] {}))) || StringDecoder.decode(new byte[] {}).equals(at.getContentType().getName())))
				{
					at.loadStream(targetStream);
					found = true;
					break;
				}
			}

			if (!found)
			{
				throw new InvalidOperationException(StringDecoder.decode(new byte[] {}));
			}

			// source stream has the data we should copy to the new message
			byte[] buffer = DeflateUtil.compress(targetStream.toArray(), null);

			MailMessage message = new MailMessage(false);
			message.setHeaders(this.headers);
			message.getHeaders().setValue(StringDecoder.decode(new byte[] {}), new ContentType());

			MimeParser eml = new MimeParser(new MemoryStream(buffer));
			try
			{
				message.loadContent((MimeMultipart)eml.readMessage());
			}
			finally
			{
				if (eml != null)
				{
					eml.dispose();
				}
			}
			return message;
		}
		finally
		{
			if (targetStream != null)
			{
				targetStream.dispose();
			}
		}
	}

	@Override
	public final IGenericEnumerator<MailMessage> getGenericEnumerator()
	{
		return new MailMessageEnumerator(this);
	}

	private ConversionProgressEventHandler progressHandler;

	final void raiseProgress(ProgressEventHandlerInfo e)
	{
		ConversionProgressEventHandler handler = this.progressHandler;
		if (handler != null)
		{
			handler.onProgress(e);
		}
	}

	final void setHeaders(MailFields value)
	{
		ArgumentChecks.requireNonNull(value, StringDecoder.decode(new byte[] {}));
		this.headers.assign(value);
	}

	/**
	 * Re-selects the message encoding when the save options ask for it and the
	 * html body cannot be represented in the current encoding.
	 */
	private void updateBodyFlags(SaveOptions saveOptions)
	{
		if (this.htmlBody == null)
		{
			return;
		}
		boolean shouldProcess = false;
		if (saveOptions.getSaveType() == MailMessageSaveType.getEml() || saveOptions.getSaveType() == MailMessageSaveType.getMsg())
		{
			shouldProcess = TypeHelper.asType(saveOptions, EmlSaveOptions.class).getVerifyEncoding();
		}
		else if (saveOptions.getSaveType() == MailMessageSaveType.getMhtml())
		{
			shouldProcess = TypeHelper.asType(saveOptions, MhtSaveOptions.class).getVerifyEncoding();
		}
		else if (saveOptions.getSaveType() == MailMessageSaveType.getTxt())
		{
			shouldProcess = TypeHelper.asType(saveOptions, HtmlSaveOptions.class).getVerifyEncoding();
		}

		if (shouldProcess)
		{
			if (isEncodedWith(this.htmlBody, this.baseUri))
			{
				return;
			}
			if (!ObjectUtils.localesEqual(this.baseUri, this.getHeaderEncoding()) && isEncodedWith(this.htmlBody, this.getHeaderEncoding()))
			{
				// Take encoding from headers if required.
				//
				this.setEncoding(this.getHeaderEncoding());
			}
			else
			{
				this.setEncoding(DefaultLocaleHolder.INSTANCE.getEncoding());
			}
			this.baseUri = this.getEncoding();
		}
	}

	// Checks in chunks of 100 characters that the text survives a round trip through the encoding.
	private boolean isEncodedWith(String text, TextEncoding encoding)
	{
		if (encoding == null)
		{
			return false;
		}
		int count = 100;
		int length = text.length();
		for (int i = 0; i < length; i += count)
		{
			if (i + count > length)
			{
				count = length - i;
			}


			String part = StringHelper.substring(text, i, count);
			if (!StringHelper.areEqual(part, encoding.getString(encoding.getBytes(part))))
			{
				return false;
			}
		}
		return true;
	}

	/*
	 Writes the original stream to another one without changes.
	 */
	private void writeRawStream(Stream newStream)
	{
		this.contentStream.setPosition(0L);
		StreamCopier.copyStream(this.contentStream, newStream);
	}

	// Writes message to a stream with the default save options. 
	void saveToStream(Stream stream)
	{
		saveTo(stream, SaveOptions.createEmlSaveOptions());
	}

	void saveTo(Stream stream, SaveOptions saveOptions)
	{
		if (stream == null)
		{
			throw new ArgumentNullException(StringDecoder.decode(new byte[] {}));
		}
		if (saveOptions == null)
		{
			saveOptions = SaveOptions.createEmlSaveOptions();
		}

		MessageFinalizer.prepare(this);

		updateBodyFlags(saveOptions);

		if (saveOptions.getSaveType() == MailMessageSaveType.getEml() || saveOptions.getSaveType() == MailMessageSaveType.getMsg())
		{
			EmlSaveOptions options = (EmlSaveOptions)saveOptions;
			MimeWriter writer = new MimeWriter(stream);
			// Reserve a 10 byte prefix and fill it with the formatted content length afterwards.
			if (options.getSaveType().equals(MailMessageSaveType.getMsg()))
			{
				long rem = stream.getPosition();
				int bytesToMove = 10;
				writer.writeBytes(new byte[] { (byte) '\n' });
				stream.setPosition(stream.getPosition() + bytesToMove);
				writeEml(stream, options, writer);

				String cntStr = StringHelper.format(StringDecoder.decode(new byte[] {}), new Object[] { Long.valueOf(stream.getPosition() - rem - bytesToMove) });
				stream.setPosition(rem);
				stream.write(TextEncoding.getDefaultEncoding().getBytes(cntStr), 0, bytesToMove - 1);
				stream.writeByte((byte) '\n');
				stream.seek(0L, 2); // back to normal
			}
			else
			{
				writeEml(stream, options, writer);
			}
		}
		else if (saveOptions.getSaveType() == MailMessageSaveType.getMhtml())
		{
			MhtSaveOptions mhtSaveOptions = TypeHelper.asType(saveOptions, MhtSaveOptions.class);
			MailMessage message = this.deepCopyForMht(mhtSaveOptions);
			EmlSaveOptions emlSaveOptions = new EmlSaveOptions(MailMessageSaveType.getEml());
			emlSaveOptions.setProgressHandler(saveOptions.getProgressHandler());
			message.saveTo(stream, emlSaveOptions);
		}
		else if (
			saveOptions.getSaveType() == MailMessageSaveType.getHtml() || saveOptions.getSaveType() == MailMessageSaveType.getOst() || saveOptions.getSaveType() == MailMessageSaveType.getPdf())
		{
			try
			{
				progressHandler = saveOptions.getProgressHandler();

				MapiConversionOptions options = (saveOptions.getSaveType() == MailMessageSaveType.getHtml()) ? MapiConversionOptions.createDefault() : MapiConversionOptions.createAlternative();
				options.setProgressHandler(saveOptions.getProgressHandler());
				options.setKeepDates(TypeHelper.asType(saveOptions, MsgSaveOptions.class).getKeepDates());
				options.setKeepFormat(TypeHelper.asType(saveOptions, MsgSaveOptions.class).getKeepFormat());

				if (saveOptions.getSaveType() == MailMessageSaveType.getOst())
				{
					MapiMessage.fromMailMessage(this, options).writeTo(stream);
				}
				else
				{
					MapiMessage.fromMailMessage(this, options).save(stream);
				}

				options.getProgressInfo().setEventType(2);
				this.raiseProgress(options.getProgressInfo());
			}
			finally
			{
				progressHandler = null;
			}
		}
		else if (saveOptions.getSaveType() == MailMessageSaveType.getTxt())
		{
			this.saveTo(stream, TypeHelper.asType(saveOptions, HtmlSaveOptions.class));
		}
		else
		{
			throw new MailException(StringDecoder.decode(new byte[] {}));
		}
	}

	private void writeEml(Stream stream, EmlSaveOptions options, MimeWriter emlWriter)
	{
		try
		{
			progressHandler = options.getProgressHandler();

			ProgressEventHandlerInfo e = new ProgressEventHandlerInfo();

			if (options.getPreserveOriginal() && (contentStream != null))
			{
				MailMessage originalMessage = MailMessage.loadQuick(contentStream);

				// write only the headers the original message lacks or leaves empty
				for (String key : this.getHeaders().getKeys())
				{
					if (!(originalMessage.getHeaders().contains(key)) || StringHelper.isNullOrEmpty(originalMessage.getHeaders().get_Item(key)))
					{
						String value = this.getHeaders().get_Item(key);
						emlWriter.writeHeader(key, value, true);
					}
				}

				emlWriter.writeEndOfHeaders();
				e.setEventType(0);
				e.setTotal(1);
				this.raiseProgress(e);
				writeRawStream(stream);

				e.setEventType(2);
				e.setCurrent(1);
				this.raiseProgress(e);
			}
			else if ((options.getFlags() & 2) == 2)
			{
				MailMessage clone = this.deepCopy();
				clone.extraData = this.getExtraData();
				clone.attachMapiMessage();
				clone.writeTo(emlWriter, e);
				emlWriter.complete(true);
			}
			else
			{
				writeTo(emlWriter, e);
				emlWriter.complete(true);
			}

			e.setEventType(2);
			this.raiseProgress(e);
		}
		finally
		{
			progressHandler = null;
		}
	}

	final void load2(Stream stream)
	{
		EmlSource source = new MimeParser((stream)).readMessage();
		this.headers = new MailFields(source != null ? source.getHeaders() : new HeaderCollection());
	}

	final String toHeaderString()
	{
		GrowableMemoryStream temp = new GrowableMemoryStream();
		try
		{
			MimeWriter wr = new MimeWriter(temp);
			// copy all the headers
			wr.writeHeaders(headers.getHeaderCollection());
			wr.writeEndOfHeaders();
			wr.flush();

			return temp.toString();
		}
		finally
		{
			if (temp != null)
			{
				temp.dispose();
			}
		}
	}

	private static class MailMessageEnumerator implements IGenericEnumerator
	{
		private final MailMessage owner;
		public MailMessageEnumerator(MailMessage owner)
		{
			this.owner = owner;
			this.consumed = false;
        }
		public final MailMessage getOwner()
        {
            return this.owner;
        }

		private boolean consumed;
		@Override
		public final boolean hasNext()
		{
			if (consumed)
			{
				return false;
			}
			consumed = true;
			return true;
		}

		@Override
		public final void reset()
		{
			consumed = false;
		}
		@Override
		public final void dispose()
		{
		}
		@Override
		public void remove()
		{
			throw new UnsupportedOperationException();
		}
		@Override
		public Object next()
		{
			return getOwner();
		}
	}

	final void onSaved()
	{
	}

	final void writeTo(ResponseBase stream, ProgressEventHandlerInfo progress)
	{
		this.prepareBodyParts();
		if (progress != null)
		{
			progress.setEventType(0);
			progress.setTotal(count(headers.getHeaderItems()));
			this.raiseProgress(progress);
		}

		stream.setEncoding(this.getEncoding());
		headers.write(stream, progress, new ConversionProgressEventHandler()
		{
			@Override
			public void onProgress(ProgressEventHandlerInfo e)
			{
				MailMessage.this.raiseProgress(e);
			}
		});
	}
}
