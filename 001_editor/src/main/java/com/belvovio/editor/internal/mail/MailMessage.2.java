package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.globalization.Base64Codec;
import com.belvovio.editor.internal.mail.internal.globalization.GuidValue;
import com.belvovio.editor.internal.globalization.IdFormatter;
import com.belvovio.editor.internal.globalization.IntUtils;
import com.belvovio.editor.internal.globalization.LaggedFibonacciRandom;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.mail.internal.io.FileOpener;
import com.belvovio.editor.internal.mail.internal.io.HeaderParser;
import com.belvovio.editor.internal.mail.internal.io.ResourceNameHelper;
import com.belvovio.editor.internal.mail.internal.conversion.TypeConverter;
import com.belvovio.editor.internal.c.a.e.internal.regex.Match;
import com.belvovio.editor.internal.c.a.e.internal.regex.PatternMatcher;
import com.belvovio.editor.internal.c.a.e.system.Array;
import com.belvovio.editor.internal.c.a.e.system.DateTime;
import com.belvovio.editor.internal.c.a.e.system.EventArgs;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerable;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerator;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.n.system.exceptions.IO.InvalidDataException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.ms.System.IO.StreamReader;

import java.io.Closeable;
import java.util.Arrays;
import java.util.Iterator;

public class MailMessage extends EncodingHolder implements IMessage, IDisposable, IGenericEnumerable<MailMessage>, Closeable
{
	private final String uniqueId = StringHelper.concat(new String[] { GuidValue.newGuid().toString(), StringDecoder.decode(new byte[] {}), DateTime.getNow().toLongTimeString(), StringDecoder.decode(new byte[] {}), IdFormatter.formatDouble(new LaggedFibonacciRandom().nextDouble()) });

	private static final String ampBody = StringDecoder.decode(new byte[] {});
	private static final String headerKey = StringDecoder.decode(new byte[] {});
	private static final String blankValue = StringDecoder.decode(new byte[] {});
	private static final String bodySeparator = StringDecoder.decode(new byte[] {});

	private Object syncRoot = new LockObject();
	String sourceText;
	boolean bodyHtml;
	boolean modified;
	MailFields headers;
	boolean state;
	Stream contentStream;

	// Enumerates the message itself exactly once.
	private static class MailMessageEnumerator implements IGenericEnumerator
	{
		private final MailMessage owner;
		private boolean consumed;

		public MailMessageEnumerator(MailMessage owner)
		{
			this.owner = owner;
			consumed = false;
		}

		public final MailMessage getOwner()
		{
			return owner;
		}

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

	private static MailMessage load(Stream stream, LoadOptions options)
	{
		LoadOptions[] optionsHolder = new LoadOptions[] { options };
		validateLoadOptions(stream, optionsHolder);
		LoadOptions resolved = optionsHolder[0];
		Object unused = null;

		MailMessage message;
		switch (formatMap.indexOf(resolved.getFormat().toString()))
		{
			case 0:
				message = loadEml(stream, TypeConverter.cast(resolved, EmlLoadOptions.class));
				break;
			case 1:
				message = loadMsg(stream, TypeConverter.cast(resolved, MsgLoadOptions.class));
				break;
			case 2:
				message = loadMhtml(stream, TypeConverter.cast(resolved, MhtmlLoadOptions.class));
				break;
			case 3:
				message = loadMbox(stream);
				break;
			case 4:
				message = loadHtml(stream, TypeConverter.cast(resolved, HtmlLoadOptions.class));
				break;
			case 5:
				message = loadMapi(stream);
				break;
			default:
				throw new FormatNotSupportedException(StringDecoder.decode(new byte[] {}));
		}

		message.setState(resolved.getOptions());
		if (resolved.initialized && LicenseCheck.isMetered())
		{
			Metered.recordOne();
		}

		if (message.getAlternateViews().getByContentType(AmpMessage.bodyKey) != null)
		{
			return message.toAmpMessage();
		}

		return message;
	}

	private static void validateLoadOptions(Stream stream, LoadOptions[] optionsHolder)
	{
		if (stream == null)
		{
			throw new ArgumentNullException(StringDecoder.decode(new byte[] {}));
		}

		if (!stream.canRead())
		{
			throw new NotSupportedException(StringDecoder.decode(new byte[] {}));
		}

		boolean isMsg = MapiMessage.isMsg(stream);
		if (optionsHolder[0] == null && isMsg)
		{
			optionsHolder[0] = new MsgLoadOptions();
		}
		else if (optionsHolder[0] == null)
		{
			optionsHolder[0] = new EmlLoadOptions();
		}

		if (optionsHolder[0].getFormat() != MessageFormat.getDefaultFormat() && optionsHolder[0].getFormat() != MessageFormat.getPlainFormat() && optionsHolder[0].getFormat() != MessageFormat.getUnknownFormat() && optionsHolder[0].getFormat() != MessageFormat.getRichFormat() && optionsHolder[0].getFormat() != MessageFormat.getHtmlFormat() && optionsHolder[0].getFormat() != MessageFormat.getBinaryFormat())
		{
			throw new FormatNotSupportedException(StringDecoder.decode(new byte[] {}));
		}

		if ((isMsg && optionsHolder[0].getFormat() != MessageFormat.getRichFormat()) || (!isMsg && optionsHolder[0].getFormat() == MessageFormat.getRichFormat()))
		{
			throw new InvalidOperationException(StringHelper.format(StringDecoder.decode(new byte[] {}), new Object[] { optionsHolder[0].getFormat() }));
		}
	}

	private static MailMessage loadEml(Stream stream, EmlLoadOptions options)
	{
		EmlSource source = parseEml(stream, options);
		MailMessage message = new MailMessage(source, options);
		if (stream.canSeek() && message.isSigned())
		{
			message.contentStream = new MemoryStream();
			stream.setPosition(0L);
			StreamCopier.copy(stream, message.contentStream);
		}

		return message;
	}

	private static EmlSource parseEml(Stream stream, EmlLoadOptions options)
	{
		Tracer.trace(StringDecoder.decode(new byte[] {}));
		return new MimeParser(stream, options != null ? options.getSettings() : null).parse();
	}

	private static MailMessage loadMsg(Stream stream, MsgLoadOptions options)
	{
		Object unused = null;
		MapiMessage message;
		MapiMessageReader reader = new MapiMessageReader(stream);
		try
		{
			reader.setMessageSource(options.getOptions());
			message = reader.readMessage();
			if (message.codePage == 20127)
			{
				message.normalizeCodePage();
			}

			if (options.getSettings() != null)
			{
				message.codePage = options.getSettings().getCodePage();
			}
		}
		finally
		{
			if (reader != null)
			{
				reader.dispose();
			}
		}

		MessageConverter converter = MessageConverterFactory.getInstance().getConverter(message.getMessageClass());
		converter.setUnicodeEnabled(options.isEnabled());
		converter.setKeepOriginalFormat(options.isKeepOriginalFormat());
		converter.setEmbedAttachments(options.isEmbedAttachments());
		converter.setTimeout(options.getTimeout());
		converter.setTimeoutHandler(new TimeoutReachedHandler()
		{
			@Override
			public void onTimeoutReached(Object sender, EventArgs args)
			{
				options.invokeTimeoutHandler((MailMessage) sender);
			}
		});

		MailMessage result = options.isLoadAttachments() ? converter.embedMessage(message) : converter.toMailMessage(message);
		message.dispose();
		if (options.isExtractHtml())
		{
			return result.extractHtmlMessage();
		}

		return result;
	}

	private static MailMessage loadMhtml(Stream stream, MhtmlLoadOptions options)
	{
		EmlLoadOptions emlOptions = new EmlLoadOptions();
		emlOptions.setSettings(options.getSettings());
		emlOptions.setLoadAttachments(options.isLoadAttachments());
		MailMessage message = loadEml(stream, emlOptions);
		MailMessage[] messages = new MailMessage[] { message };
		embedLinkedResources(messages);
		return messages[0];
	}

	private static MailMessage loadHtml(Stream stream, HtmlLoadOptions options)
	{
		if (stream == null)
		{
			throw new ArgumentNullException(StringDecoder.decode(new byte[] {}));
		}

		String html = new StreamReader(stream).readToEnd();
		MailMessage message = new MailMessage(false);

		String[] names = null;
		if (!StringHelper.isNullOrEmpty(options.getResourceDirectory()) && HeaderParser.exists(options.getResourceDirectory()))
		{
			names = HeaderParser.getFiles(options.getResourceDirectory());
		}

		if (names != null)
		{
			for (String entry : names)
			{
				String fileName = ResourceNameHelper.getFileName(entry);
				if (!StringDecoder.decode(new byte[] {}).equals(ResourceNameHelper.getExtension(fileName)) && !StringDecoder.decode(new byte[] {}).equals(ResourceNameHelper.getExtension(fileName)) && !StringDecoder.decode(new byte[] {}).equals(ResourceNameHelper.getExtension(fileName)))
				{
					if (StringDecoder.decode(new byte[] {}).equals(ResourceNameHelper.getExtension(fileName)) || StringDecoder.decode(new byte[] {}).equals(fileName))
					{
						String path = FileOpener.getFullPath(entry);
						String escapedName = escapeRegexChars(fileName);
						html = PatternMatcher.replace(html, StringHelper.format(StringDecoder.decode(new byte[] {}), new Object[] { escapedName }), StringHelper.format(StringDecoder.decode(new byte[] {}), new Object[] { path }), 66);
					}
					else
					{
						LinkedResource resource = new LinkedResource(entry);
						ContentDisposition disposition = new ContentDisposition(StringDecoder.decode(new byte[] {}));
						disposition.setFileName(fileName);
						resource.getContentPart().headers.replaceValue(StringDecoder.decode(new byte[] {}), disposition);
						resource.setContentId(StringHelper.concat(new String[] { StringDecoder.decode(new byte[] {}), GuidValue.newGuid().format("") }));

						boolean[] replaced = new boolean[] { false };
						html = replaceInMarkup(html, fileName, resource.getContentId(), replaced);
						if (replaced[0])
						{
							message.getLinkedResources().addItem(resource);
						}
					}
				}
			}
		}

		message.setPlainBody(extractInlineImages(html, message));
		message.setBodyHtml(true);
		if (options.isGenerateTextBody())
		{
			message.setBody(message.getBodyText(true));
		}

		return message;
	}

	private static MailMessage loadMapi(Stream stream)
	{
		MapiMessage message = new MsgMessage(stream).toMapiMessage();
		return MessageConverterFactory.getInstance().getConverter(message.getMessageClass()).toMailMessage(message);
	}

	private static MailMessage loadMbox(Stream stream)
	{
		int position = -1;
		List list = new List();
		int readByte;
		// Reads the first line up to the line feed.
		while ((readByte = stream.readByte()) != -1 && readByte != 10)
		{
			list.addItem((byte) readByte);
		}

		int[] parsed = new int[] { 0 };
		byte[] raw = new byte[list.size()];
		Byte[] boxed = (Byte[]) list.toArray(new Byte[0]);
		Array.copy(Array.wrap(boxed), 0, Array.wrap(raw), 0, boxed.length);
		IntUtils.tryParse(TextEncoding.getAscii().getString(raw), parsed);

		if (parsed[0] == 0)
		{
			throw new InvalidDataException(StringDecoder.decode(new byte[] {}));
		}

		MemoryStream bodyStream = StreamCopier.toMemoryStream(stream);
		int signatureLength = measureSignatureLength(bodyStream);
		bodyStream.setLength(bodyStream.getLength() - signatureLength);
		bodyStream.seek(list.size(), 0);

		EmlSource source = parseEml(bodyStream, null);
		MailMessage message = new MailMessage(source);

		if (stream.canSeek() && message.isSigned())
		{
			message.contentStream = new MemoryStream();
			stream.seek(list.size() + 1, 0);
			StreamCopier.copy(stream, message.contentStream);
		}

		return message;
	}

	private static int measureSignatureLength(MemoryStream stream)
	{
		int length = 0;
		byte[] bytes = stream.toArray();
		Array.reverse(Array.wrap(bytes));
		StreamReader reader = new StreamReader(new MemoryStream(bytes), TextEncoding.getUtf8());
		try
		{
			int found = 0;
			String line;
			while ((line = reader.readLine()) != null)
			{
				length += line.length() + 1;
				if (StringHelper.areEqual(line, StringDecoder.decode(new byte[] {})))
				{
					found = 1;
				}

				if ((found != 0 && StringHelper.areEqual(line, StringDecoder.decode(new byte[] {}))) || (StringHelper.startsWith(line, "--") && StringHelper.endsWith(line, "--")))
				{
					break;
				}
			}

			if (found == 0)
			{
				length = 0;
			}

			return length;
		}
		finally
		{
			if (reader != null)
			{
				reader.dispose();
			}
		}
	}

	private static String extractInlineImages(String text, MailMessage message)
	{
		if (StringHelper.contains(text, StringDecoder.decode(new byte[] {})))
		{
			String trailer = null;
			Match match = PatternMatcher.match(text, StringDecoder.decode(new byte[] {}));
			if (match.isSuccess())
			{
				trailer = match.getGroups().get(1).getValue();
				text = PatternMatcher.replace(text, StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}));
			}

			for (Match item : new PatternMatcher(StringDecoder.decode(new byte[] {}), 0).matches(text))
			{
				String name = item.getGroups().get(2).getValue();
				String type = item.getGroups().get(3).getValue();
				String charset = item.getGroups().get(4).getValue();
				String encodedData = item.getGroups().get(5).getValue();

				if (!StringHelper.isNullOrEmpty(name) && !StringHelper.isNullOrEmpty(type) && !StringHelper.isNullOrEmpty(charset) && !StringHelper.isNullOrEmpty(encodedData))
				{
					byte[] decoded = Base64Codec.decode(encodedData);
					LinkedResource resource = new LinkedResource(new MemoryStream(decoded), StringHelper.format(StringDecoder.decode(new byte[] {}), new Object[] { name, type }));
					resource.setContentId(StringHelper.concat(new String[] { StringDecoder.decode(new byte[] {}), GuidValue.newGuid().format("") }));
					message.getLinkedResources().addItem(resource);

					text = TextUtils.replace(text, item.toString(), StringHelper.concat(new String[] { StringDecoder.decode(new byte[] {}), resource.getContentId() }));

					int index = -1;
					for (Iterator iterator = message.getAttachments().iterator(); iterator.hasNext();)
					{
						Attachment attachment = (Attachment) iterator.next();
						if (attachment.getContentType() != null && StringHelper.areEqual(attachment.getContentType().getMediaType(), resource.getContentType().getMediaType()) && attachment.getContentPart().getContentStream() != null && resource.getContentPart().getContentStream() != null && attachment.getContentPart().getContentStream().getLength() == resource.getContentPart().getContentStream().getLength() && Arrays.equals(TypeConverter.cast(attachment.getContentPart().getContentStream(), MemoryStream.class).toArray(), TypeConverter.cast(resource.getContentPart().getContentStream(), MemoryStream.class).toArray()))
						{
							index = message.getAttachments().indexOfItem(attachment);
						}
					}

					if (index >= 0)
					{
						message.getAttachments().removeAt(index);
					}
				}
			}

			if (trailer != null)
			{
				text = PatternMatcher.replace(text, StringDecoder.decode(new byte[] {}), StringHelper.format(StringDecoder.decode(new byte[] {}), new Object[] { trailer }));
			}
		}

		return text;
	}

	void load(Stream stream)
	{
		if (stream == null)
		{
			throw new ArgumentNullException(StringDecoder.decode(new byte[] {}));
		}

		clearContent();

		EmlSource source = parseEml(stream, null);
		headers = new MailFields();
		initFromEntity(source, false);
		MessageFinalizer.complete(this);
	}
}
