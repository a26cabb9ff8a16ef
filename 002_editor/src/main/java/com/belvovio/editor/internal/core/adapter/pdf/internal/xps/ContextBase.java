/*
 * Keeps the print ticket of one XPS context: it reads a ticket linked from an owner part's
 * relationships, or writes a ticket into an OPC package and links it back to the owner. A
 * TicketHolder holds the current ticket. The properties map holds ticket features taken from
 * another context, so that applySettings and subclasses leave those features as they are.
 * Subclasses supply the part paths, the ticket reader and the default ticket, while the shared
 * ConversionState remembers tickets and paths so one that was read or written before is reused
 * rather than written again.
 */
package com.belvovio.editor.internal.core.adapter.pdf.internal.xps;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Size;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.SizeF;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;
import com.belvovio.editor.internal.core.adapter.pdf.internal.opc.OpcPackage;
import com.belvovio.editor.internal.core.adapter.pdf.internal.opc.OpcPart;
import com.belvovio.editor.internal.core.adapter.pdf.internal.opc.OpcRelationship;
import com.belvovio.editor.internal.core.adapter.pdf.internal.opc.PartUris;
import com.belvovio.editor.internal.core.adapter.pdf.internal.xps.metadata.MediaSizeHeight;
import com.belvovio.editor.internal.core.adapter.pdf.internal.xps.metadata.MediaSizeWidth;
import com.belvovio.editor.internal.core.adapter.pdf.internal.xps.metadata.PageMediaSize;
import com.belvovio.editor.internal.core.adapter.pdf.internal.xps.metadata.PageOrientation;
import com.belvovio.editor.internal.core.adapter.pdf.internal.xps.metadata.PrintTicket;
import com.belvovio.editor.internal.core.adapter.pdf.internal.xps.metadata.PrintTickets;
import com.belvovio.editor.internal.core.adapter.pdf.internal.xps.metadata.TicketProperty;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

abstract class ContextBase
{
	private boolean disposed;
	private TicketHolder ticketHolder;
	/**
	 * Feature keys such as "psk:PageMediaSize" mapped to properties fixed elsewhere; a present key
	 * stops applySettings and subclasses from setting that feature again.
	 */
	Map<String, TicketProperty> properties;

	ContextBase()
	{
		ticketHolder = new TicketHolder();
		properties = new HashMap<String, TicketProperty>();
	}

	void setTicket(PrintTicket ticket)
	{
		ticketHolder.set(ticket);
	}

	/**
	 * Uses the first owner relationship whose type ends in "/printticket" and resolves its target
	 * against the owner part's URI. A ticket the conversion state already holds for that path is
	 * reused, and only otherwise is the part read. In both cases the ticket is registered for this
	 * context and becomes current. A missing relationship or an empty path returns quietly, but a
	 * linked part that is absent or empty throws IllegalArgumentException.
	 */
	void loadPrintTicket(OpcPackage contentPackage, OpcPart ownerPart, ConversionState document)
	{
		OpcRelationship printTicketRel = findPrintTicket(ownerPart, "printticket");
		if (printTicketRel == null)
			return;
		String printTicketPath = PartUris.resolve(ownerPart.getUri(),
			printTicketRel.getTarget());
		if (Strings.isNullOrEmpty(printTicketPath))
			return;

		if (!Strings.isNullOrEmpty(printTicketPath))
		{
			PrintTicket existingTicket = document.getTicket(printTicketPath);
			if (existingTicket != null)
			{
				document.registerTicket(this, printTicketPath, existingTicket);
				ticketHolder.set(existingTicket);
				return;
			}

			Stream ticketStream = contentPackage.getPartStream(XpsHelper.normalizePartName(printTicketPath));
			if (ticketStream == null || ticketStream.getLength() == 0)
			{
				throw new IllegalArgumentException(
					Strings.format("Print ticket part not found: {0}", new Object[]{printTicketPath}));
			}

			// Read print ticket from part
			ticketStream.seek(0, 0);
			// Rewinding to the start lets readTicket parse the whole part whatever the stream
			// position was before.
			ticketHolder.set(readTicket(printTicketPath, ticketStream));
			document.registerTicket(this, printTicketPath, ticketHolder.get());
		}
	}

	/**
	 * Takes one of three paths. A held ticket is written under its own URI, and metadataPath
	 * assigns that URI when the ticket has none. With no ticket, a path the conversion state
	 * already stores for this context is only linked. Otherwise a new ticket from createTicketPart
	 * is written at generatedTicketPath. A part is added only when writing produced bytes, and the
	 * relationship is added only when the package contains the part, so an empty write leaves no
	 * link.
	 */
	void addPrintTicket(ConversionState document, OpcPackage contentPackage, OpcPart ownerPart)
	{
		if (ticketHolder.get() != null)
		{
			// Assign a part name when the ticket has none
			if (PrintTickets.getUri(ticketHolder.get()) == null)
				PrintTickets.setUri(ticketHolder.get(), metadataPath(document, ticketHolder.get()));

			if (!contentPackage.getParts().contains(PrintTickets.getUri(ticketHolder.get())))
			{
				OpcPart ticketPart = new OpcPart(PrintTickets.getUri(ticketHolder.get()),
					"application/vnd.ms-printing.printticket+xml");

				// The last argument tells the writer whether this context is document level.
				PrintTickets.write(ticketHolder.get(),
					ticketPart.getStream(), this instanceof DocumentContext);

				if (ticketPart.getStream().getLength() > 0)
					contentPackage.getParts().add(ticketPart);
			}

			if (contentPackage.getParts().contains(PrintTickets.getUri(ticketHolder.get())))
			{
				ownerPart.getRelationships().add(
					"http://schemas.microsoft.com/xps/2005/06/printticket",
					PrintTickets.getUri(ticketHolder.get()), false);
			}

			return;
		}

		String ticketPath = storedTicketPath(document);
		if (ticketPath != null)
		{
			// Ticket ja existe
			ownerPart.getRelationships().add(
				"http://schemas.microsoft.com/xps/2005/06/printticket",
				ticketPath, false);

			return;
		}

		// generatedTicketPath also stores the path in the conversion state, so a later context
		// with the same key takes the linking branch above.
		ticketPath = generatedTicketPath(document);
		if (!contentPackage.getParts().contains(ticketPath))
		{
			OpcPart ticketPart = new OpcPart(ticketPath, "application/vnd.ms-printing.printticket+xml");
			ticketHolder.set(createTicketPart(document, ticketPart));
			PrintTickets.write(ticketHolder.get(), ticketPart.getStream(),
				this instanceof DocumentContext);

			if (ticketPart.getStream().getLength() > 0)
				contentPackage.getParts().add(ticketPart);
		}

		if (contentPackage.getParts().contains(ticketPath))
		{
			ownerPart.getRelationships().add(
				"http://schemas.microsoft.com/xps/2005/06/printticket",
				ticketPath, false);
		}
	}

	abstract PrintTicket createTicketPart(ConversionState document, OpcPart ticketPart);

	/**
	 * An empty size returns the ticket unchanged. The size is scaled by 0.75 and rounded before
	 * the media lookup, so 793.7 x 1122.52 becomes 595 x 842. A square page counts as portrait
	 * because landscape needs a width strictly greater than the height.
	 */
	PrintTicket applySettings(PrintTicket ticket, SizeF pageInfo)
	{
		if (pageInfo.isEmpty())
			return ticket;

		boolean landscape = pageInfo.getWidth() > pageInfo.getHeight();
		int width = (int) MathUtils.round(pageInfo.getWidth() * 0.75);
		int height = (int) MathUtils.round(pageInfo.getHeight() * 0.75);
		PageMediaSize.MediaSizeName paperSize = PrintTickets.getMediaSizeName(new Size(width, height));

		if (!properties.containsKey("psk:PageMediaSize"))
		{
			// Only a custom size name needs explicit width and height features next to it.
			if (paperSize.getName().equals(PageMediaSize.MediaSizeName.CUSTOM.getName()))
			{
				PrintTickets.setFeature(ticket, new MediaSizeWidth(width));
				PrintTickets.setFeature(ticket, new MediaSizeHeight(height));
			}

			PrintTickets.setFeature(ticket, new PageMediaSize(paperSize));
		}

		if (!properties.containsKey("psk:PageOrientation"))
		{
			PageOrientation newOrientation = landscape
							? new PageOrientation(PageOrientation.Kind.LANDSCAPE)
							: new PageOrientation(PageOrientation.Kind.PORTRAIT);
			PrintTickets.setFeature(ticket, newOrientation);
		}

		return ticket;
	}

	abstract String metadataPath(ConversionState document, PrintTicket printTicket);

	abstract String storedTicketPath(ConversionState document);

	abstract String generatedTicketPath(ConversionState document);

	abstract PrintTicket readTicket(String ticketPath, Stream ticketStream);

	/**
	 * Copies every property entry of the given context into this map, so a later entry overwrites
	 * one with the same key; a null context copies nothing.
	 */
	void mergeFrom(ContextBase from)
	{
		Map<String, TicketProperty> fromProperties = from != null ? from.properties : null;
		PrintTicket fromTicket = ticketHolder != null ? ticketHolder.get() : null;

		if (fromProperties != null)
		{
			for (Map.Entry<String, TicketProperty> entry : fromProperties.entrySet())
				properties.put(entry.getKey(), entry.getValue());
		}
		if (fromTicket != null)
		{
			for (String key : fromTicket)
			{
				TicketProperty value = PrintTickets.getProperty(fromTicket, key);
				properties.put(key, value);
			}
		}
	}

	/**
	 * The disposed flag makes repeat calls do nothing; afterwards the ticket is null and the
	 * properties are empty.
	 */
	void dispose()
	{
		if (disposed)
			return;

		ticketHolder.set(null);
		properties.clear();

		disposed = true;
	}

	/**
	 * Returns the first relationship, in iteration order, whose type ends with "/" plus the name,
	 * or null; the match is by suffix only, so any namespace prefix qualifies.
	 */
	static OpcRelationship findPrintTicket(OpcPart part, String name)
	{
		OpcRelationship printTicketRel = null;
		Iterator iterator = part.getRelationships().iterator();
		while (iterator.hasNext())
		{
			OpcRelationship relationshipInfo = (OpcRelationship) iterator.next();
			if (relationshipInfo.getType().endsWith(Strings.format("/{0}", new Object[]{name})))
			{
				printTicketRel = relationshipInfo;
				break;
			}
		}

		return printTicketRel;
	}
}
