package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.globalization.ByteString;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;
import com.belvovio.editor.internal.globalization.IdFormatter;
import com.belvovio.editor.internal.globalization.LaggedFibonacciRandom;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.mail.internal.regex.PatternMatch;
import com.belvovio.editor.internal.c.a.e.internal.regex.PatternMatcher;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.DateTime;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerable;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.ms.System.IO.StreamReader;

import java.io.Closeable;
import java.util.Iterator;

public class MailMessage extends EncodingHolder implements IMessage, IDisposable, IGenericEnumerable<MailMessage>, Closeable
{
	private final String uniqueId = StringHelper.concat(new String[]{Guid2.newGuid().toString(),
		EncodedStrings.decode(new byte[]{}), DateTime.now().toLongTimeString(), EncodedStrings.decode(new byte[]{}),
		IdFormatter.format(new LaggedFibonacciRandom().nextDouble())});

	private static final String ampBody = EncodedStrings.decode(new byte[]{});

	private static final String blankValue = EncodedStrings.decode(new byte[]{});

	private static final String bodySeparator = EncodedStrings.decode(new byte[]{});

	private static final String attachmentPrefix = EncodedStrings.decode(new byte[]{});

	private Object context = new ChecksumEntry();

	AlternateViewCollection alternateViews = new AlternateViewCollection();
	AttachmentCollection attachments = new AttachmentCollection();
	LinkedResourceCollection linkedResources = new LinkedResourceCollection();

	String body;
	String htmlBody;
	TextEncoding baseUri;
	boolean hasHtmlBody;
	boolean disposed;
	MailFields headers;
	int depth = 0;
	TextEncoding encoding;
	private AlternateView currentView;
	boolean dirty;

	List<String> boundaries = new List<String>();
	Stream contentStream;
	private boolean forceEncoding;
	boolean headersLoaded = false;

	private EmlSource cachedDocument;

	private static int countLeaves(MimeParser parser)
	{
		int count = 0;
		if (TypeHelper.isInstance(parser, MimeMultipart.class))
		{
			Iterator iterator = ((MimeMultipart)parser).getChildren().iterator();
			while (iterator.hasNext())
			{
				count += countLeaves((MimeParser)iterator.next());
			}

			return count;
		}

		return 1;
	}

	final void setState(Object context)
	{
		this.context = context;
		MessageFinalizer.register(this);
	}

	protected void dispose(boolean disposing)
	{
		if (disposing)
		{
			if (!disposed)
			{
				disposed = true;
				if (alternateViews != null)
				{
					alternateViews.dispose();
				}

				if (attachments != null)
				{
					attachments.dispose();
				}

				if (currentView != null)
				{
					currentView.dispose();
				}

				if (linkedResources != null)
				{
					linkedResources.dispose();
				}

				body = null;
				htmlBody = null;
				encoding = null;
				baseUri = null;
			}
		}
	}

	private AmpMessage toAmpMessage()
	{
		var ampMessage = new AmpMessage();
		ampMessage.setHeaders(this.headers);
		if (body != null)
		{
			ampMessage.body = StringHelper.copyString(body);
		}

		if (htmlBody != null)
		{
			ampMessage.htmlBody = StringHelper.copyString(htmlBody);
		}

		if (contentStream != null)
		{
			contentStream.setPosition(0);
			ampMessage.contentStream = new MemoryStream();
			StreamCopier.copyStream(contentStream, ampMessage.contentStream);
		}

		ampMessage.hasHtmlBody = this.hasHtmlBody;
		ampMessage.baseUri = this.baseUri;
		ampMessage.depth = this.depth;
		ampMessage.dirty = this.dirty;
		ampMessage.encoding = this.encoding;
		if (alternateViews.size() > 0)
		{
			for (int i = 0; i < alternateViews.size(); i++)
			{
				ampMessage.alternateViews.addItem(((AlternateView)alternateViews.get_Item(i)).copy());
			}
		}

		if (linkedResources.size() > 0)
		{
			for (int i = 0; i < linkedResources.size(); i++)
			{
				ampMessage.linkedResources.addItem(((LinkedResource)linkedResources.get_Item(i)).copy());
			}
		}

		if (attachments.size() > 0)
		{
			for (int i = 0; i < attachments.size(); i++)
			{
				ampMessage.attachments.addItem(
					((Attachment)attachments.get_Item(i)).copy());
			}
		}

		ampMessage.boundaries.addRange(this.boundaries);
		AlternateView view = ampMessage.getAlternateViews().getByKey(AmpMessage.bodyKey);
		if (view != null)
		{
			ampMessage.body2 = view.getMimePart().getValue();
		}

		return ampMessage;
	}


	private static void embedLinkedResources(MailMessage[] result)
	{
		String body = result[0].getPlainBody();
		Iterable matches =
			PatternMatcher.matches(body,
				EncodedStrings.decode(new byte[]{}), 0);
		for (Iterator iterator = result[0].linkedResources.iterator(); iterator.hasNext();)
		{
			LinkedResource resource = (LinkedResource)iterator.next();
			if (resource.getResourceData() != null)
			{
				if (resource.getResourceData().isFileReference())
				{
					if (StringHelper.contains(resource.getResourceData().getFileName(), EncodedStrings.decode(new byte[]{})))
					{
						String contentID = StringHelper.EMPTY;
						for (PatternMatch match : (Iterable<PatternMatch>)matches)
						{
							if (StringHelper.isNullOrEmpty(match.getValue()))
							{
								continue;
							}

							contentID = StringHelper.trim(StringHelper.substring(match.getValue(), 5, match.getValue().length() - 6), new char[] { });
							if (StringHelper.indexOf(resource.getResourceData().getName(), contentID, (short)4) != -1)
							{
								break;
							}

							contentID = StringHelper.EMPTY;
						}

						String idPart = StringHelper.replace(StringHelper.stripBrackets(resource.getContentId()), "-",
							StringHelper.EMPTY);
						resource.setContentId(StringHelper.concat(new String[]{
								resource.getResourceData().getPathParts()[resource.getResourceData()
									.getPathParts().length - 1], "@", StringHelper.substring(idPart, 0, 8),
							".", StringHelper.substring(idPart, 9, 8)}));
						if (!StringHelper.equals(contentID, StringHelper.EMPTY))
						{
							body = result[0].replaceResourceReference(body, resource, contentID);
						}

						resource.setResourceData((ByteString)null);
					}

					continue;
				}

				if (resource.getMimePart() != null && resource.getMimePart().getContentDisposition() != null
					&& StringHelper.equals(resource.getMimePart().getContentDisposition().getFileName(),
						resource.getResourceData().getName()))
				{
					for (PatternMatch match : (Iterable<PatternMatch>)matches)
					{
						if (!StringHelper.isNullOrEmpty(match.getValue()))
						{
							String contentID = StringHelper
								.trim(StringHelper.substring(match.getValue(), 5, match.getValue().length() - 6),
									new char[] { });
							if (StringHelper.indexOf(resource.getResourceData().getName(), contentID, (short)5) != -1)
							{
								body = result[0].replaceResourceReference(body, resource, contentID);
							}
						}
					}
				}
			}
		}

		result[0].setPlainBody(extractInlineImages(body, result[0]));
	}

	private static void copyHeaders(MimePartReader source, HeaderCollection target)
	{
		if (source == null)
		{
			throw new ArgumentNullException(EncodedStrings.decode(new byte[]{}));
		}

		if (target == null)
		{
			throw new ArgumentNullException(EncodedStrings.decode(new byte[]{}));
		}

		for (String key : source.getHeaders().getAllKeys())
		{
			switch (defaults.lookup(StringHelper.normalize(key)))
			{
				// these headers are not copied
				case 13:
				case 25:
					break;
				default:
					for (Object obj : source.getHeaders().getValueList(key))
					{
						if (ConstantLookup.isRepeatable(key))
						{
							target.replaceValue(key, obj);
							continue;
						}

						target.appendObject(key, obj);
					}

					break;
			}
		}
	}

	private static void copyMissingHeaders(MimePartReader source, HeaderCollection target)
	{
		if (source == null)
		{
			throw new ArgumentNullException(EncodedStrings.decode(new byte[]{}));
		}

		if (target == null)
		{
			throw new ArgumentNullException(EncodedStrings.decode(new byte[]{}));
		}

		for (String key : source.getHeaders().getAllKeys())
		{
			String lowerKey = key.trim().toLowerCase();
			if (target.contains(key))
			{
				continue;
			}

			if (lowerKey.startsWith(EncodedStrings.decode(new byte[]{})))
			{
				if (lowerKey.startsWith(EncodedStrings.decode(new byte[]{})))
				{
					continue;
				}
			}
			else
			{
				continue;
			}

			for (Object value : source.getHeaders().getValueList(key))
			{
				if (ConstantLookup.isRepeatable(key))
				{
					target.replaceValue(key, value);
				}
				else
				{
					target.appendObject(key, value);
				}
			}
		}
	}

	private void attachMapiMessage()
	{
		String body = getBody();
		if (getExtraData() == null)
		{
			var settings = new MapiConversionOptions();
			settings.setEmbedded(true);
			var mapiMessage = MapiMessage.fromMailMessage(this, settings);
			setExtraData(new MsgMessage(mapiMessage));
		}
		else
		{
			List attachmentData = new List<>();
			Iterator attachmentIterator = attachments.iterator();
			while (attachmentIterator.hasNext())
			{
				attachmentData.addItem((Attachment)attachmentIterator.next());
			}

			Iterator resourceIterator = linkedResources.iterator();
			while (resourceIterator.hasNext())
			{
				attachmentData.addItem((LinkedResource)resourceIterator.next());
			}

			Iterator viewIterator = alternateViews.iterator();
			while (viewIterator.hasNext())
			{
				Iterator viewResourceIterator = ((AlternateView)viewIterator.next()).getLinkedResources().iterator();
				while (viewResourceIterator.hasNext())
				{
					attachmentData.addItem((LinkedResource)viewResourceIterator.next());
				}
			}

			getExtraData().updateAttachments(attachmentData);
			getExtraData().updateFromAlternateViews(alternateViews);
		}

		attachments.clear();
		alternateViews.clear();
		linkedResources.clear();

		setBody(body);
		var stream = new MemoryStream();
		getExtraData().writeTo(stream);
		String name = !StringHelper.isNullOrEmpty(getExtraData().name) ? getExtraData().name : EncodedStrings.decode(new byte[]{});
		this.attachments.addItem(new Attachment(stream, name, MsgMessage.mediaTypeMarker));
	}

	private void reset()
	{
		alternateViews = new AlternateViewCollection();
		attachments = new AttachmentCollection();
		linkedResources = new LinkedResourceCollection();
		currentView = null;
		body = null;
		htmlBody = null;
		baseUri = null;
		hasHtmlBody = false;
		disposed = false;
		headers = null;
		depth = 0;
	}

	private void initFromEntity(EmlSource entity, boolean isChild)
	{
		if (entity != null)
		{
			if (isChild && entity.getChildren().size() > 0)
			{
				cachedDocument = entity;
			}

			headers = new MailFields(entity.getHeaders());
			processEntity((MimeMultipart)entity);
			if (entity.getContentType() != null && !isSigned() && !isEncrypted())
			{
				headers.getHeaderCollection().setValue(EncodedStrings.decode(new byte[]{}), entity.getContentType());
			}
		}
		else
		{
			headers = new MailFields(new HeaderCollection());
		}

		resolveEncoding(entity);
		appendHtmlBody(entity);
		appendTextBody(entity);
	}

	private void resolveEncoding(EmlSource entity)
	{
		if (encoding == null)
		{
			if (this.getHeaderEncoding() != null)
			{
				encoding = getHeaderEncoding();
			}
			else if (entity != null)
			{
				encoding = entity.getBodyEncoding();
			}
			else
			{
				encoding = MimeConstants.DEFAULT_ENCODING;
			}
		}

		if ((getHeaderEncoding() == null && encoding != null) ||
			(encoding != null && forceEncoding))
		{
			CodePageString buffer = TypeHelper.cast(headers.getHeaderCollection().getFirstValue(ConstantLookup.getConstant(30)), CodePageString.class);
			if (buffer != null)
			{
				buffer.resetCodePage(encoding);
			}
		}
	}

	private void appendTextBody(EmlSource entity)
	{
		if (entity != null && entity.getTextStream() != null && entity.getTextStream().canRead())
		{
			MemoryStream memoryStream = TypeHelper.cast(entity.getTextStream(), MemoryStream.class);
			if (memoryStream != null && memoryStream.getLength() > 0)
			{
				TextEncoding useEncoding = this.encoding;
				if (useEncoding == null)
				{
					useEncoding = TextEncoding.getDefault();
				}

				headers.setPlainBody(StringHelper.replaceChars(
					useEncoding.decode(memoryStream.toArray()), '\r', '\n'));
			}
		}
	}

	private void appendHtmlBody(EmlSource entity)
	{
		if (entity != null && entity.getBodyStream().canRead())
		{
			MemoryStream memoryStream = TypeHelper.cast(entity.getBodyStream(), MemoryStream.class);
			if (memoryStream != null && memoryStream.getLength() > 0)
			{
				TextEncoding useEncoding = this.encoding;
				if (useEncoding == null)
				{
					useEncoding = TextEncoding.getDefault();
				}

				headers.setHtmlBody(StringHelper.replaceChars(
					useEncoding.decode(memoryStream.toArray()), '\r', '\n'));
			}
		}
	}

	private void loadParts(MimeParser parser)
	{
		if (parser == null)
		{
			return;
		}

		if (TypeHelper.cast(parser, MimeMultipart.class) != null)
		{
			addBoundary((MimeParser)TypeHelper.cast(parser, MimeMultipart.class));
			List parts = ((MimeMultipart)parser).getChildren();
			if (parts != null && parts.size() >= 1)
			{
				Iterator iterator = parts.iterator();
				while (iterator.hasNext())
				{
					MimePartReader part = (MimePartReader)iterator.next();
					ContentType ct = part.getContentType();
					if (ct == null)
					{
						ct = new ContentType(EncodedStrings.decode(new byte[]{}));
						part.setContentType(ct);
					}

					String mime = StringHelper.normalize(ct.getMediaType());

					switch (defaults.lookup(mime))
					{
						case 14:
							processEntity((MimeMultipart)TypeHelper.cast(part, MimeMultipart.class));
							break;
						case 15:
							processContainer((MimeParser)part, true);
							break;
						case 16:
						case 17:
							AlternateView view = new AlternateView();
							readAlternateView(part, view);
							if (view.getStream() != null && view.getStream().getLength() > 0)
							{
								this.getAlternateViews().addItem(view);
							}

							break;
						case 18:
							if (body == null)
							{
								parseHtmlBody(part, false, null);
							}

							break;
						case 19:
							parseTextPart(part, false, null);
							break;
						default:
							if (part.getHeaders().contains(EncodedStrings.decode(new byte[]{}))
									&& EncodedStrings.decode(new byte[]{}).equals(part.getHeaders().get_Item(EncodedStrings.decode(new byte[]{})))
									|| StringHelper.contains(mime, EncodedStrings.decode(new byte[]{}))
									&& !StringHelper.isNullOrEmpty(ct.getName()))
							{
								this.getAttachments().addItem(new Attachment(part));
							}
							else
							{
								this.getAlternateViews().addItem(new AlternateView(part));
							}

							break;
					}
				}
			}
		}
	}

	private static boolean isAttachmentDisposition(MimePartReader part)
	{
		ContentDisposition disposition = part.getContentDisposition();
		if ((disposition != null) && StringHelper.areEqual(disposition.getDispositionType(), EncodedStrings.decode(new byte[]{}), (short)5))
		{
			return true;
		}

		return false;
	}

	private String extractText(MimePartReader part, boolean removeStrictTrailinigCrlf, AlternateView ourView)
	{
		if (ourView == null && isAttachmentDisposition(part))
		{
			addAttachment(part, removeStrictTrailinigCrlf);
			return null;
		}

		TextEncoding enc = detectEncoding(part);

		if ((part.getBodyStream() == null) || (part.getBodyStream().getLength() == 0))
		{
			return null;
		}

		part.rewind();
		String body = readText(part, removeStrictTrailinigCrlf, enc);
		ContentType contentType = part.getContentType();
		if (!StringHelper.isNullOrEmpty(body))
		{
			AlternateView aView;
			if (ourView == null)
			{
				if (TypeHelper.isInstance(part, EmlSource.class))
				{
					int index = part.getIndex();
					if (index == -1)
					{
						aView = AlternateView.fromContent(body, contentType);
					}
					else
					{
						aView = AlternateView.fromContentAt(body, contentType, index);
					}

					copyMissingHeaders(part, aView.getMimePart().headers);
				}
				else
				{
					aView = new AlternateView(part);
					aView.build(body, null, contentType, part.getIndex());
				}

				this.getAlternateViews().addItem(aView);
			}
			else
			{
				ourView.setTextContent(body, contentType);
				copyHeaders(part, ourView.getMimePart().headers);
			}
		}

		return StringHelper.isNullOrEmpty(body) ? null : body;
	}

	private TextEncoding detectEncoding(MimePartReader part)
	{
		TextEncoding enc = this.baseUri;
		ContentType contentType = part.getContentType();
		TextEncoding[] encodingOut = { enc };
		boolean assigned = !forceEncoding && contentType != null && contentType.getCharSet() != null && CodePageInfo.tryGetEncodingByName(contentType.getCharSet(), encodingOut);
		enc = encodingOut[0];
		if (assigned)
		{
			setEncoding(enc);
		}
		else if (forceEncoding && contentType != null && enc != null)
		{
			contentType.setCharSet(enc.getWebName());
		}

		if (enc == null)
		{
			if (contentType != null && EncodedStrings.decode(new byte[]{}).equals(contentType.getMediaType()))
			{
				TextEncoding parsed = parseCharset(TextEncoding.getDefault().decode(((MemoryStream)part.getBodyStream()).toArray()));
				if (parsed != null)
				{
					enc = parsed;
					decodeSubject(enc);
				}
			}

			if (enc == null && getHeaders() != null && getHeaders().contains(EncodedStrings.decode(new byte[]{})))
			{
				enc = MimeParser.getEncodingFromHeader(getHeaders().get_Item(EncodedStrings.decode(new byte[]{})));
			}

			if (enc == null)
			{
				TextEncoding detected = detectCodePage(part);
				if (detected == null)
				{
					detected = MimeConstants.DEFAULT_ENCODING;
				}

				enc = detected;
			}
		}

		if (enc.getCodePage() == 50220 && hasEightBitData(part.getBodyStream()))
		{
			enc = LocaleHelper.remapLcid(932);
		}

		setEncoding(enc);

		return enc;
	}

	private static TextEncoding detectCodePage(MimePartReader part)
	{
		TextEncoding codePage = null;

		if (part != null && part.getBodyStream() != null && part.getBodyStream().getLength() > 2)
		{
			try
			{
				part.rewind();
				CharsetDetector detector = new CharsetDetector();
				int rd;
				while ((rd = part.getBodyStream().readByte()) != -1)
				{
					detector.append((char)rd);
				}

				int detectedCodePage = detector.detect();
				detector.reset();
				codePage = LocaleHelper.remapLcid(detectedCodePage);
			}
			catch (RuntimeException e)
			{
				// detection failed, no code page is returned
			}
		}

		return codePage;
	}

	/// decodes the subject if it's a coded Value
	private void decodeSubject(TextEncoding encoding)
	{
		if (getHeaderEncoding() == null && !StringHelper.isNullOrEmpty(getSubject()))
		{
			CodePageString s = TypeHelper.cast(headers.getHeaderCollection().getFirstValue(ConstantLookup.getConstant(30)), CodePageString.class);
			if (s != null && s.getBytes() != null && s.getBytes().length > 0)
			{
				setSubject(encoding.decode(s.getBytes()));
			}
		}
	}

	private static String readText(MimePartReader part, boolean removeStrictTrailingCrlf, TextEncoding enc)
	{
		String body = StringHelper.replace(new StreamReader(part.getBodyStream(), enc).readToEnd(), EncodedStrings.decode(new byte[]{}),
			EncodedStrings.decode(new byte[]{}));
		if (removeStrictTrailingCrlf && !StringHelper.isNullOrEmpty(body))
		{
			if (StringHelper.endsWith(body, EncodedStrings.decode(new byte[]{})))
			{
				body = StringHelper.substring(body, 0, body.length() - 2);
			}
			else if (body.charAt(body.length() - 1) == '\n')
			{
				body = StringHelper.substring(body, 0, body.length() - 1);
			}
		}

		return body;
	}

	// check for iso-2022-jp
	private boolean hasEightBitData(Stream s)
	{
		boolean ret = false;

		int rd;
		while ((rd = s.readByte()) != -1)
		{
			if (rd == 0x24)
			{
				rd = s.readByte();
				if (rd == 0x40 || rd == 0x42)
				{
					ret = false;
					break;
				}
			}

			if (rd != -1 && (rd & 0x80) > 0)
			{
				ret = true;
				break;
			}
		}

		s.setPosition(0);
		return ret;
	}
}
