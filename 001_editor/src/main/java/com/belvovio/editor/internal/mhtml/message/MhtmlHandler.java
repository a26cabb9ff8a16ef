/*
 * Parses an MHTML message held in a stream into MIME parts, picks its main HTML body, and serves
 * the other parts as resources through the network message pipeline. The constructor reads the
 * whole stream and splits it at the boundary, which is either given or taken from the message's
 * boundary parameter. It then parses each inner part as a TextPart and sorts the parts into HTML
 * candidates, resources and nested messages. Nested multipart/alternative parts become their own
 * MhtmlHandler instances, and their HTML part can be chosen as the main body. processParts
 * registers each resource under a generated lowercase file name and rewrites references in the
 * HTML body to those names, and invoke answers requests whose path matches a registered name.
 */
package com.belvovio.editor.internal.mhtml.message;

import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.c.a.pd.internal.html.MimeType;
import com.belvovio.editor.internal.c.a.pd.internal.html.Url;
import com.belvovio.editor.internal.c.a.pd.internal.html.net.ByteArrayContent;
import com.belvovio.editor.internal.c.a.pd.internal.html.net.INetworkOperationContext;
import com.belvovio.editor.internal.c.a.pd.internal.html.net.MessageHandler;
import com.belvovio.editor.internal.c.a.pd.internal.html.net.ResponseMessage;
import com.belvovio.editor.internal.c.a.pd.internal.html.net.messagefilters.ProtocolMessageFilter;
import com.belvovio.editor.internal.dotnet.System.ArgumentException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.dotnet.System.Int32Helper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.mhtml.split.DelimitedSplitter;

import java.util.Iterator;

public class MhtmlHandler extends MessageHandler
{
    public static final Url baseUrl = new Url("");

	/**
	 * The part chosen by findHtmlPart as the main document; it is set near the end of the
	 * constructor.
	 */
	public TextPart htmlPart;
	/**
	 * Text of htmlPart after rewriteLinks has replaced resource references with generated file
	 * names.
	 */
	public String htmlBody;
	/**
	 * Maps each lowercase file name built in processParts to its part; invoke looks request paths
	 * up here.
	 */
	private final Dictionary2<String, ResourceFileNamer> resources = new Dictionary2<String, ResourceFileNamer>();

	/**
	 * Handlers of nested multipart/alternative parts; processParts fills this list and
	 * rewriteLinks walks it.
	 */
	public GenericList<MhtmlHandler> nestedHandlers = new GenericList<MhtmlHandler>();
	
	public MhtmlHandler(Stream stream, byte[] boundary)
	{
		getFilters().addItem(new ProtocolMessageFilter(baseUrl.getProtocol()));

		// The whole stream is read from its start into memory, because the splitter works on
		// complete byte arrays.
		byte[] body = DelimitedSplitter.readAll(stream);
		byte[] bndry = boundary;

		// Determine boundary.
		if (bndry == null)
			bndry = extractBoundary(body);

		// Split parts.
		GenericList<byte[]> bodyParts = DelimitedSplitter.split(body, bndry, true);
		GenericList<Integer> partIndexesToProcess = new GenericList<Integer>();
		GenericList<TextPart> htmlParts = new GenericList<TextPart>();
		GenericList<Integer> nestedMsgPartIndexes = new GenericList<Integer>();

		// The first and last pieces are skipped: the first lies before the first boundary and the
		// last follows the final one. If there are fewer than three pieces, no part is parsed and
		// findHtmlPart throws.
		for (int i = 1; i < bodyParts.size() - 1; i++)
		{
			TextPart msgPart = new TextPart(bodyParts.get_Item(i));

			// Nested parts are only remembered by index here; their HTML is gathered in the next
			// loop and their handlers in processParts.
			if (msgPart.nestedMessage != null)
			{
				nestedMsgPartIndexes.addItem(i);
				continue;
			}

			// Recorded so that processParts can skip the chosen HTML part when it registers
			// resources.
			msgPart.partIndex = i;

			if (StringUtil.equalsIgnoreCase(msgPart.contentType, "text/html"))
			{
				htmlParts.addItem(msgPart);
				partIndexesToProcess.addItem(i);
			}
			else if (!StringUtil.startsWith(msgPart.contentType, "text/plain"))
			{
				partIndexesToProcess.addItem(i);
			}
		}
		
		Iterator iterator = nestedMsgPartIndexes.iterator();
		try
		{
			while (iterator.hasNext())
			{
				int nestedMsgPartIndex = TypeHelper.cast(iterator.next(), int.class);
				// Parsing the bytes again builds a fresh nested MhtmlHandler, whose constructor
				// has already chosen the nested HTML part.
				TextPart nestedMsgPart = new TextPart(bodyParts.get_Item(nestedMsgPartIndex));

				// Get nested html part to look for html body there.
				if (nestedMsgPart.nestedMessage.htmlPart != null)
				{
					nestedMsgPart.nestedMessage.htmlPart.partIndex = -1; // Index is useless in this case, we need to process only html.
					htmlParts.addItem(nestedMsgPart.nestedMessage.htmlPart);
				}
			}
		}
		finally
		{
			if (TypeHelper.is(iterator, Disposable.class))
				((Disposable) iterator).dispose();
		}

		// Throws ArgumentException2 when no candidate, top-level or nested, passes isHtml.
		htmlPart = findHtmlPart(htmlParts);
		processParts(bodyParts, partIndexesToProcess, nestedMsgPartIndexes, htmlPart);
	}

	/**
	 * Keeps the candidate with the longest decoded text among those that pass isHtml. Only a
	 * strictly greater length replaces the current choice, so the earlier part wins a tie.
	 * Example: texts of 120, 300 and 300 characters select the second one.
	 */
	private static TextPart findHtmlPart(GenericList<TextPart> htmlParts)
	{
		// Choose the html part with the biggest body.
		TextPart part = null;
		int maxBodyLength = 0;

		for (int i = 0; i < htmlParts.size(); i++)
		{
			String body = htmlParts.get_Item(i).getText();

			if (!isHtml(body))
				continue;

			if (body.length() > maxBodyLength)
			{
				maxBodyLength = htmlParts.get_Item(i).getText().length();
				part = htmlParts.get_Item(i);
			}
		}

		if (part == null)
			throw new ArgumentException2("No html part found!");

		return part;
	}

	/**
	 * Takes the text after the first boundary=" in the body (the +10 skips those ten characters),
	 * prefixes it with CRLF and two hyphens, and cuts it at the next quote. Example:
	 * boundary="XYZ" gives the bytes of \r\n--XYZ, so the line break before each boundary line is
	 * removed along with it.
	 */
	private static byte[] extractBoundary(byte[] body)
	{
		// Determine boundary.
		TextEncoding enc = TextEncoding.getEncoding("windows-1252");
		String strBody = enc.getString(body);
		String boundaryHeader = StringUtil.substring(strBody, StringUtil.indexOf(strBody, "boundary=\"", (short)5) + 10);
		String strBoundary = StringUtil.concat(new String[] { "\r\n--", boundaryHeader });
		strBoundary = StringUtil.substring(strBoundary, 0, StringUtil.indexOf(strBoundary, "\"", (short)5));
		return enc.getBytes(strBoundary);
	}

	/**
	 * Accepts text that contains the doctype marker anywhere, or text whose first <html starts at
	 * index 100 or earlier; null or empty text is rejected.
	 */
	private static boolean isHtml(String body)
	{
		if (StringUtil.isNullOrEmpty(body))
			return false;

		if (StringUtil.indexOf(body, "<!DOCTYPE HTML ", (short)5) >= 0)
			return true;

		if (StringUtil.indexOf(body, "<html", (short)5) >= 0)
		{
			if (StringUtil.indexOf(body, "<html", (short)5) <= 100)
				return true;
			else
				return false;
		}

		return false;
	}

	private static void replaceReference(String[] bodyOut, String url, String transformed)
	{
		if (StringUtil.indexOf(bodyOut[0], url, (short)5) > -1)
		{
			bodyOut[0] = StringUtil.replace(bodyOut[0], url, transformed);
			return;
		}

		String testUrl = StringUtil.replace(url, "&", "");
		if (StringUtil.indexOf(bodyOut[0], testUrl, (short)5) > -1)
		{
			bodyOut[0] = StringUtil.replace(bodyOut[0], testUrl, transformed);
			return;
		}

		char[] dirSeps = new char[] { '\\', '/' };
		int separatorIndex = StringUtil.indexOfAny(url, dirSeps, 0);

		// Now try to match path starting from each separator. 
		while (separatorIndex > -1)
		{
			String urlPart = StringUtil.substring(url, separatorIndex);

			if (StringUtil.indexOf(bodyOut[0], urlPart, (short)5) > -1)
			{
				bodyOut[0] = StringUtil.replace(bodyOut[0], urlPart, transformed);
				return;
			}

			testUrl = StringUtil.replace(urlPart, "&", "");
			if (StringUtil.indexOf(bodyOut[0], testUrl, (short)5) > -1)
			{
				bodyOut[0] = StringUtil.replace(bodyOut[0], testUrl, transformed);
				return;
			}

			// Try to match string without first separator.
			urlPart = StringUtil.substring(url, separatorIndex + 1);

			if (StringUtil.indexOf(bodyOut[0], urlPart, (short)5) > -1)
			{
				bodyOut[0] = StringUtil.replace(bodyOut[0], urlPart, transformed);
				return;
			}

			testUrl = StringUtil.replace(urlPart, "&", "");
			if (StringUtil.indexOf(bodyOut[0], testUrl, (short)5) > -1)
			{
				bodyOut[0] = StringUtil.replace(bodyOut[0], testUrl, transformed);
				return;
			}

			// The loop ends when the separator is the last character, or when indexOfAny finds no
			// further separator and returns -1.
			if (separatorIndex < url.length() - 1)
				separatorIndex = StringUtil.indexOfAny(url, dirSeps, separatorIndex + 1);
			else
				break;
		}
	}

	/**
	 * Sets htmlBody and collects nested handlers from the indexes in the third argument. It then
	 * registers the parts listed in the second argument as resources and rewrites the links.
	 */
	private void processParts(
		GenericList<byte[]> bodyParts,
		GenericList<Integer> partIndexesToProcess,
        GenericList<Integer> partIndexesToProcess2,
        TextPart htmlPart1)
	{
		htmlBody = htmlPart1.getText();

		Iterator iterator = partIndexesToProcess2.iterator();
		try
		{
			while (iterator.hasNext())
			{
				int partIndex = TypeHelper.cast(iterator.next(), int.class);
				// Parsing the part again as a ResourceFileNamer builds another nested handler, and
				// that handler is the one stored here.
				ResourceFileNamer nestedMsgPart = new ResourceFileNamer(bodyParts.get_Item(partIndex));

				// Add nested message to nested handlers for further processing.
				if (nestedMsgPart.nestedMessage != null)
					nestedHandlers.addItem(nestedMsgPart.nestedMessage);
			}
		}
		finally
		{
			if (TypeHelper.is(iterator, Disposable.class))
				((Disposable) iterator).dispose();
		}

		GenericList<ResourceEntry> resources = new GenericList<ResourceEntry>();

		Iterator iterator1 = partIndexesToProcess.iterator();
		try
		{
			while (iterator1.hasNext())
			{
				int partIndex = TypeHelper.cast(iterator1.next(), int.class);

				// Skips the main HTML part; a nested HTML part has index -1, so it matches no
				// index here.
				if (partIndex == htmlPart1.partIndex)
					continue;

				ResourceFileNamer msgPart = new ResourceFileNamer(bodyParts.get_Item(partIndex));

				// filter out plain text parts if there is no content location specified
				if (msgPart.contentLocation == null && "text/plain".equals(msgPart.contentType))
					continue;

				String url = msgPart.contentLocation;
				// The lowercased name serves both as the lookup key in invoke and as the
				// replacement text in the HTML.
				String fileName = StringUtil.toLowerCase(msgPart.buildFileName(Int32Helper.toText(partIndex)));
				addResource(fileName, msgPart);
				// Pairs the part's original location with its new name for use by rewriteLinks.
				resources.addItem(new ResourceEntry(url, fileName));
			}
		}
		finally
		{
			if (TypeHelper.is(iterator1, Disposable.class))
				((Disposable) iterator1).dispose();
		}

		// If the body starts with the Internet Explorer specific META tag, nested messages are processed as well.
		rewriteLinks(resources, StringUtil.startsWith(htmlBody, "<META \r\ncontent=\"IE=11.0000\""));
	}

	/**
	 * Applies each entry in turn, so later entries search the text that earlier replacements
	 * produced. When processNested is true, nested handlers are rewritten with this handler's list
	 * and pass true on down.
	 */
	private void rewriteLinks(GenericList<ResourceEntry> resources, boolean processNested)
	{
		Iterator iterator = resources.iterator();
		try
		{
			while (iterator.hasNext())
			{
				ResourceEntry resource = (ResourceEntry) iterator.next();
				String[] bodyOut = new String[] { htmlBody };
				replaceReference(bodyOut, resource.location, resource.fileName);
				htmlBody = bodyOut[0];
			}
		}
		finally
		{
			if (TypeHelper.is(iterator, Disposable.class))
				((Disposable) iterator).dispose();
		}

		if (!processNested)
			return;

		Iterator iterator1 = nestedHandlers.iterator();
		try
		{
			while (iterator1.hasNext())
			{
				((MhtmlHandler) iterator1.next()).rewriteLinks(resources, true);
			}
		}
		finally
		{
			if (TypeHelper.is(iterator1, Disposable.class))
				((Disposable) iterator1).dispose();
		}
	}

	public void addResource(String fileNameToFindKey, ResourceFileNamer part)
	{
		resources.addItem(fileNameToFindKey, part);
	}

	/**
	 * Answers with status 200, the part's decoded body and a media type from its Content-Type when
	 * the request path exactly equals a registered name. next(context) is called in both cases.
	 */
	@Override
	public void invoke(INetworkOperationContext context)
	{
		if (resources.containsKey(context.getRequest().getRequestUri().getPathname()))
		{
			ResourceFileNamer part = resources.get_Item(context.getRequest().getRequestUri().getPathname());
			context.setResponse(new ResponseMessage(200));
			context.getResponse().setContent(new ByteArrayContent(part.body));
			context.getResponse().setRequest(context.getRequest());
			context.getResponse().getHeaders().getContentType().setMediaType(MimeType.to_MimeType(part.contentType));
		}

		next(context);
	}

	/**
	 * Pairs a part's Content-Location with the file name it was registered under.
	 */
	private static class ResourceEntry
	{
		public String location;
		public String fileName;

		public ResourceEntry(String location, String fileName)
		{
			this.location = location;
			this.fileName = fileName;
		}
	}
}
