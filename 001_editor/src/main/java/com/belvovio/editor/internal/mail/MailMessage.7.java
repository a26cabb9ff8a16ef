package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.presentation.Collections.Generic.Stack;
import com.belvovio.editor.internal.mail.internal.conversion.TypeConverter;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.mail.internal.globalization.Guid;
import com.belvovio.editor.internal.globalization.IdFormatter;
import com.belvovio.editor.internal.globalization.LaggedFibonacciRandom;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.e.system.DateTime;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerable;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

import java.io.Closeable;

/**
 * Represents an email message.
 */
public class MailMessage extends EncodingHolder implements IMessage, IDisposable, IGenericEnumerable<MailMessage>, Closeable
{
	// Not guaranteed to be unique: combines a GUID, the current time and a random number.
	private final String uniqueId = StringHelper.concat(new String[]{
												Guid.newGuid().toString(),
												StringDecoder.decode(new byte[]{}),
												DateTime.now().toLongTimeString(),
												StringDecoder.decode(new byte[]{}),
												IdFormatter.format(new LaggedFibonacciRandom().nextDouble())});
	
	private static final String ampBody = StringDecoder.decode(new byte[]{});
	private static final String blankValue = StringDecoder.decode(new byte[]{});
	
	LinkedResourceCollection linkedResources;
	String body;
	String htmlBody;
	TextEncoding bodyEncoding;
	boolean hasHtmlBody;
	MailFields headers;
	private AlternateView currentView;
	List<String> boundaries;
	private boolean isCached;
	boolean headersLoaded = false;
	private EmlSource cachedDocument;
	
	{
		linkedResources = new LinkedResourceCollection();
		boundaries = new List<String>();
	}
	
	private static boolean containsTextPart(AttachmentData part) 
	{
        if (part != null && part.getContentType() != null && MsgMessage.mediaTypeMarker.equals(part.getContentType().getMediaType()))
            return true;

        MimeMultipart mp = TypeConverter.as(part, MimeMultipart.class);
        if (mp != null)
        {
            for (MimeEntity bp : mp.getParts())
            {
                if (containsTextPart((AttachmentData)bp))
                    return true;
            }
        }

        return false;
    }
	
	// Methods ********************************************

	/**
	 * Builds the MIME body of the message from its views, linked resources and attachments.
	 * @return the boundaries used
	 */
	List<String> prepareBodyParts()
	{
		// Reuse the unaltered loaded document
		if (!this.headersLoaded && !this.isSigned() && !this.isEncrypted() && this.cachedDocument != null && this.cachedDocument.getParts().size() > 0)
		{
			if (!containsTextPart(cachedDocument))
			{
				cachedDocument.getContentParts().clear();
				this.headers.setBody(cachedDocument);
				return this.boundaries;
			}
		}
		
		List<String> bd = new List<String>();
		
		if (this.getAttachments().size() == 0)
		{
			if (this.getHeaders().contains(StringDecoder.decode(new byte[]{})))
			{
				ContentDisposition cd = new ContentDisposition(this.getHeaders().get_Item(StringDecoder.decode(new byte[]{})));
				if (StringDecoder.decode(new byte[]{}).equals(cd.getDispositionType()))
				{
					this.getHeaders().remove(StringDecoder.decode(new byte[]{}));
					this.getHeaders().remove(StringDecoder.decode(new byte[]{}));
				}
			}
		}
		
		this.getHeaders().remove(ReferenceAttachment.headerName);
		if (this.currentView != null)
		{
			this.currentView.dispose();
			this.currentView = null;
		}
		
		ContentType mainType = TypeConverter.as(this.headers.getHeaderCollection().getFirstValue(StringDecoder.decode(new byte[]{})), ContentType.class);
		MimeMultipart.setBoundaries(new Stack<String>(this.boundaries));
		if (this.getAlternateViews().size() == 0 && this.getAttachments().size() == 0)
		{
			if (body != null && !this.isBodyHtml())
			{
				this.currentView = AlternateView.fromTextWithType(body, bodyEncoding, MediaTypeNames.Text.PLAIN);
			}
			else if (htmlBody != null)
			{
				this.currentView = AlternateView.fromTextWithType(htmlBody, bodyEncoding, MediaTypeNames.Text.HTML);
			}

			if (this.linkedResources.size() > 0)
			{
				if (this.currentView == null)
				{
					MimeMultipart mpart = new MimeMultipart(0);

					collectBoundaries(mpart, bd);
					
					for (LinkedResource lres : this.linkedResources)
					{
						if (lres != null)
						{
							lres.flush();
							mpart.getParts().addItem(lres.getMimePart());
						}
					}
					this.headers.setBody(mpart);
				}
				else
				{
					// Else create a nested tree.
					MimeMultipart mpart = new MimeMultipart(3);

					collectBoundaries(mpart, bd);
					
					mpart.getParts().addItem(this.currentView.getMimePart());
					for (LinkedResource lres : this.linkedResources)
					{
						lres.flush();
						mpart.getParts().addItem(lres.getMimePart());
					}
					this.headers.setBody(mpart);
				}
			}
			else
			{
				if (this.currentView != null)
				{
					this.headers.setBody(this.currentView.getMimePart());
				}
				else
				{
					if (mainType == null)
						this.headers.getHeaderCollection().set(ConstantLookup.lookup(8), new ContentType(StringDecoder.decode(new byte[]{})));
				}
			}
		}
		else if (this.getAlternateViews().size() == 0 && this.getAttachments().size() > 0 && this.getAttachments().getReferenceCount() < this.getAttachments().size())
		{
			String ct = this.headers.getHeaderCollection().get_Item(StringDecoder.decode(new byte[]{}));
			if (mainType != null && ct != null && (StringHelper.indexOf(mainType.getMediaType(), StringDecoder.decode(new byte[]{}), (short) 4) != -1
					|| StringHelper.indexOf(mainType.getMediaType(), StringDecoder.decode(new byte[]{}), (short) 4) != -1)
					&& StringHelper.indexOf(ct, StringDecoder.decode(new byte[]{}), (short) 4) != -1)
			{
				for (Attachment att : this.getAttachments())
				{
					if (att != null && (StringDecoder.decode(new byte[]{}).equals(att.getContentType().getMediaType()) || StringDecoder.decode(new byte[]{}).equals(att.getContentType().getMediaType())))
					{
						this.headers.setBody(att.getMimePart());
						return bd;
					}
				}
			}
			
			MimeMultipart altPart = new MimeMultipart(0);

			collectBoundaries(altPart, bd);
			
			if (body != null && !this.isBodyHtml())
			{
				this.currentView = AlternateView.fromTextWithType(body, bodyEncoding, MediaTypeNames.Text.PLAIN);
			}
			else if (htmlBody != null)
			{
				this.currentView = AlternateView.fromTextWithType(htmlBody, bodyEncoding, MediaTypeNames.Text.HTML);
			}
			else
			{
				this.currentView = AlternateView.fromText(StringHelper.EMPTY);
			}
			
			if (this.linkedResources.size() > 0)
			{
				MimeMultipart mpa = new MimeMultipart(3);

				mpa.getParts().addItem(this.currentView.getMimePart());
				
				collectBoundaries(mpa, bd);
				
				for (LinkedResource lres : this.linkedResources)
				{
					lres.flush();
					mpa.getParts().addItem(lres.getMimePart());
				}
				altPart.getParts().addItem(mpa);
			}
			else
				altPart.getParts().addItem(this.currentView.getMimePart());

			for (Attachment att : this.getAttachments())
			{
				if (att != null && !att.isReference())
				{
					att.flush();
					altPart.getParts().addItem(att.getMimePart());
				}
				else if (att != null && att.isReference())
				{
					this.getHeaders().add(ReferenceAttachment.headerName, TypeConverter.as(att, ReferenceAttachment.class).describe());
				}
			}
			this.headers.setBody(altPart);
		}
		else if (mainType != null && StringHelper.indexOf(mainType.getMediaType(), StringDecoder.decode(new byte[]{}), (short) 4) == 0
				|| this.getAlternateViews().size() != 1 || this.getAlternateViews().get_Item(0).getLinkedResources().size() != 0
				|| this.getAttachments().size() != 0 || this.getLinkedResources().size() != 0
				|| !this.hasAlternateView(MediaTypeNames.Text.PLAIN) && !this.hasAlternateView(MediaTypeNames.Text.HTML)
				&& !StringHelper.contains(this.getAlternateViews().get_Item(0).getContentType().getMediaType(), StringDecoder.decode(new byte[]{})))
		{
			MimeMultipart tmpp = null;
			MimeMultipart mp;
			
			if (this.hasMediaType(StringDecoder.decode(new byte[]{}))
				&& StringDecoder.decode(new byte[]{}).equals(this.getMessageFormat()))
			{
				this.removeAlternateView();
				mp = new MimeMultipart(3);
			}
			else if (this.getAttachments().size() == 0 && this.getLinkedResources().size() == 0 && !this.hasMediaType(StringDecoder.decode(new byte[]{}))
					|| boundaries.size() == 1 && (getAlternateViews().size() == 0 || getAlternateViews().size() == 1))
				mp = new MimeMultipart(1, true);
			else
				mp = new MimeMultipart(1);

			collectBoundaries(mp, bd);
			
			for (AlternateView v : this.getAlternateViews())
			{
				if (v == null) continue;
				
				v.flush();
				if (v.getLinkedResources().size() > 0)
				{
					// A view with linked resources goes into its own related part
					MimeMultipart mpa = new MimeMultipart(3);
					
					collectBoundaries(mpa, bd);
					
					// Swap the boundaries of both parts
					String val1 = mp.getContentType().getBoundary();
					mp.getContentType().setBoundary(mpa.getContentType().getBoundary());
					mpa.getContentType().setBoundary(val1);
					
					mpa.setContentType(v.getMimePart().getContentTypeValue());
					mpa.getParts().addItem(v.getMimePart());
					for (LinkedResource lres : v.getLinkedResources())
					{
						lres.flush();
						mpa.getParts().addItem(lres.getMimePart());
					}
					mp.getParts().addItem(mpa);
				}
				else
				{
					mp.getParts().addItem(v.getMimePart());
				}
			}
			if (linkedResources.size() > 0)
			{
				if (StringHelper.indexOf(mp.getContentType().getMediaType(), StringDecoder.decode(new byte[]{}), (short) 5) >= 0)
				{
					for (LinkedResource lres : this.linkedResources)
					{
						lres.flush();
						mp.getParts().addItem(lres.getMimePart());
					}
				}
				else
				{
					MimeMultipart related = new MimeMultipart(3);
					
					collectBoundaries(related, bd);
					
					if (mp.getParts().size() == 1)
						related.getParts().addItem(mp.getParts().get_Item(0));
					else
						related.getParts().addItem(mp);
					for (LinkedResource lres : this.linkedResources)
					{
						lres.flush();
						related.getParts().addItem(lres.getMimePart());
					}
					mp = related;
				}
			}
			
			if ((this.getAttachments().size() > 0 && this.getAttachments().getReferenceCount() < this.getAttachments().size()) || this.hasMediaType(StringDecoder.decode(new byte[]{})))
			{
				AttachmentData subAtt = null;
				
				if (this.hasMediaType(StringDecoder.decode(new byte[]{})))
				{
					tmpp = new MimeMultipart(4);
					String val1 = tmpp.getContentType().getBoundary();
					tmpp.setContentType(new ContentType(StringDecoder.decode(new byte[]{})));
					tmpp.getContentType().setBoundary(val1);
				}
				else if (mainType == null || StringHelper.indexOf(mainType.getMediaType(), StringDecoder.decode(new byte[]{}), (short) 5) == -1
						|| mainType.getParameters().get_Item(StringDecoder.decode(new byte[]{})) != null
						&& StringDecoder.decode(new byte[]{}).equals(mainType.getParameters().get_Item(StringDecoder.decode(new byte[]{}))))
				{
					tmpp = new MimeMultipart(0, false);
					
					collectBoundaries(tmpp, bd);
				}
				
				MimeMultipart altPart2 = null;
				if (this.hasMediaType(StringDecoder.decode(new byte[]{})))
				{
					altPart2 = new MimeMultipart(0, false);
					altPart2.configure(null, mainType);
					if (this.getAttachments().size() == 1)
					{
						altPart2.getParts().addItem(mp.getParts().size() == 1 ? (MimeEntity) mp.getParts().get_Item(0) : mp);
						if (StringHelper.equalsIgnoreCase(this.getAttachments().get_Item(0).getContentType().getMediaType(), StringDecoder.decode(new byte[]{}))
								|| StringHelper.equalsIgnoreCase(this.getAttachments().get_Item(0).getContentType().getMediaType(), StringDecoder.decode(new byte[]{})))
						{
							this.getAttachments().get_Item(0).flush();
							altPart2.getParts().addItem(this.getAttachments().get_Item(0).getMimePart());
						}
						
						this.headers.setBody(altPart2);
						return bd;
					}
				}
				
				if (this.hasMediaType(StringDecoder.decode(new byte[]{}))
				        && null == tmpp)
				{
					tmpp = mp;
				}
				else
					tmpp.getParts().addItem(mp.getParts().size() == 1 ? (MimeEntity) mp.getParts().get_Item(0) : mp);
				
				for (Attachment att : this.getAttachments())
				{
					if (att == null) continue;
					
					if (att.isReference())
					{
						this.getHeaders().add(ReferenceAttachment.headerName, TypeConverter.as(att, ReferenceAttachment.class).describe());
						continue;
					}
					if (!StringHelper.equalsIgnoreCase(att.getContentType().getMediaType(), StringDecoder.decode(new byte[]{}))
							&& !StringHelper.equalsIgnoreCase(att.getContentType().getMediaType(), StringDecoder.decode(new byte[]{})))
					{
						att.flush();
						
						if (StringDecoder.decode(new byte[]{}).equals(att.getMimePart().getContentType().getMediaType()) && !headersLoaded)
						{
							att.getMimePart().setTransferEncoding(3);
						}
						
						if (att.getContentType() != null && StringDecoder.decode(new byte[]{}).equals(att.getContentType().getMediaType()) && att.getContentDisposition() != null
								&& att.getContentDisposition().isInline() && !StringHelper.isNullOrEmpty(att.getContentDisposition().getFileName()))
							att.getContentType().setMediaType(StringDecoder.decode(new byte[]{}));
						tmpp.getParts().addItem(att.getMimePart());
						continue;
					}
					subAtt = att.getMimePart();
				}
				if (altPart2 != null && subAtt != null)
				{
					altPart2.getParts().addItem(tmpp);
					altPart2.getParts().addItem(subAtt);
					this.headers.setBody(altPart2);
				}
				else
				{
					if (subAtt != null)
						tmpp.getParts().addItem(subAtt);
					
					this.headers.setBody(tmpp);
				}
			}
			else if (mp.getParts().size() == 1 && StringHelper.isNullOrEmpty(body))
			{
				for (Attachment att : this.getAttachments())
				{
					if (att != null && att.isReference())
					{
						this.getHeaders().add(ReferenceAttachment.headerName, TypeConverter.as(att, ReferenceAttachment.class).describe());
					}
				}
				
				if (this.hasHtmlBody && !StringHelper.equalsIgnoreCase(body, StringHelper.EMPTY))
					this.headers.setBody(mp);
				else if (!StringHelper.isNullOrEmpty(htmlBody))
					this.headers.setBody(mp);
				else
					this.headers.setBody((MimeEntity) mp.getParts().get_Item(0));
			}
			else
			{
				for (Attachment att : this.getAttachments())
				{
					if (att != null && att.isReference())
					{
						this.getHeaders().add(ReferenceAttachment.headerName, TypeConverter.as(att, ReferenceAttachment.class).describe());
					}
				}
				
				this.headers.setBody(mp);
			}
		}
		else
		{
			this.headers.setBody(new AttachmentData(this.headers.getHeaderCollection()));
			this.headers.getBodyPart().setContentType(this.getAlternateViews().get_Item(0).getMimePart().getContentType());
			this.headers.getBodyPart().setEncoding(this.getAlternateViews().get_Item(0).getMimePart().getEncoding());
			TypeConverter.as(this.headers.getBodyPart(), AttachmentData.class).setBinaryContent(this.getAlternateViews().get_Item(0).getMimePart().getBody());
			TypeConverter.as(this.headers.getBodyPart(), AttachmentData.class).loadStream(this.getAlternateViews().get_Item(0).getMimePart().getStream());
		}
			
		// Get the final boundaries
		return bd;
	}

}
