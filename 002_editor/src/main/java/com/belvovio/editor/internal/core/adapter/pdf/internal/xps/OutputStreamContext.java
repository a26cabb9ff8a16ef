/*
 * Stands for one fixed page during conversion: it holds the page's layout and element list and,
 * through ContextBase, its page-level print ticket. A page is built at a default size, copied from
 * another page's layout, or found in a source package, where the page stream stays open until
 * close parses it into the layout. accept drives a PackageWriter through beginning the page,
 * writing the layout and ending the page. Ticket paths are keyed in the shared ConversionState by
 * page width and height, so pages of equal size share one ticket part.
 */
package com.belvovio.editor.internal.core.adapter.pdf.internal.xps;

import com.belvovio.editor.internal.core.adapter.pdf.internal.formatting.InvariantFormatter;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.SizeF;
import com.belvovio.editor.internal.core.adapter.pdf.internal.ms.System.IO.PathUtils;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.core.adapter.pdf.internal.ms.System.Integers;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;
import com.belvovio.editor.internal.core.adapter.pdf.internal.opc.OpcPackage;
import com.belvovio.editor.internal.core.adapter.pdf.internal.opc.OpcPart;
import com.belvovio.editor.internal.core.adapter.pdf.internal.xml.XmlDocument;
import com.belvovio.editor.internal.core.adapter.pdf.internal.xps.metadata.PageInputBin;
import com.belvovio.editor.internal.core.adapter.pdf.internal.xps.metadata.PagePrintTicket;
import com.belvovio.editor.internal.core.adapter.pdf.internal.xps.metadata.PrintSchema;
import com.belvovio.editor.internal.core.adapter.pdf.internal.xps.metadata.PrintTicket;
import com.belvovio.editor.internal.core.adapter.pdf.internal.xps.metadata.PrintTickets;

import java.util.Iterator;

class OutputStreamContext extends ContextBase
{
	/**
	 * Size used when no source page exists; applySettings scales these to 595 x 842.
	 */
	final static float DEFAULT_WIDTH = 793.7f;
	final static float DEFAULT_HEIGHT = 1122.52f;

	private String sourceName;
	private String pagePath;
	private Stream pageStream;
	private String baseDirectory;
	private final ConversionState document;
	private final ElementList elements;
	private PageLayout layout;
	/**
	 * True means nothing is left to parse; only the package-reading constructor leaves it false,
	 * so close does work only for pages read from a stream.
	 */
	private boolean loaded = false;

	/**
	 * Leaves layout null, so each public constructor must set it before width or height are used.
	 */
	private OutputStreamContext(ConversionState document, ElementList elements)
	{
		this.document = document;
		this.elements = elements;
	}

	OutputStreamContext(ConversionState document)
	{
		this(document, new ElementList());
		layout = new PageLayout(this, this.document, DEFAULT_WIDTH, DEFAULT_HEIGHT);
		loaded = true;
	}

	/**
	 * The given layout and its owner's element list are reused when both belong to the same
	 * conversion state. For another state a new layout is built from the given one, with a fresh
	 * element list, so two documents never share elements.
	 */
	OutputStreamContext(ConversionState document, PageLayout layout)
	{
		this.document = document;
		this.layout = document == layout.document
						? layout
						: new PageLayout(this, this.document, layout); // forçar re-criação da camada, caso ela não pertença a este documento.
		elements = document != layout.document ? new ElementList() : layout.getOwner().elements;
		loaded = true;
	}

	/**
	 * Finds the page stream and keeps it open for close, then takes baseDirectory from the part
	 * path up to the last backslash or else slash, or empty when there is none. A path
	 * "/Documents/1/Pages/1.fpage" gives "/Documents/1/Pages". It then registers the page part and
	 * loads any ticket linked from it.
	 */
	OutputStreamContext(String fixedPagePath, OpcPackage contentPackage, String xpsContainerName, ConversionState document)
	{
		this(document, new ElementList());
		this.sourceName = fixedPagePath;
		pagePath = XpsHelper.normalizePartName(sourceName);
		findPageStream(contentPackage, xpsContainerName);
		if (pageStream == null || pageStream.getLength() == 0)
		{
			// The exception is created but not thrown; loading goes on.
			new IllegalArgumentException(Strings.format("Fixed page not found: {0}", new Object[]{pagePath}));
		}
		int separatorIndex = Strings.lastIndexOf(pagePath, '\\');
		if (separatorIndex == -1)
			separatorIndex = Strings.lastIndexOf(pagePath, '/');
		baseDirectory = separatorIndex == -1 ? Strings.EMPTY : Strings.substring(pagePath, 0, separatorIndex);
		this.document.setPagePart(contentPackage.getParts().get(pagePath));
		layout = new PageLayout(this, this.document);

		loadPrintTicket(contentPackage, contentPackage.getPart(pagePath), this.document);
	}

	/**
	 * Tries up to three paths in order. First comes the normalized source name. If any part URI
	 * contains "/Documents/", the next try puts the container's directory, with backslashes turned
	 * into slashes, in front of the path. The last try adds that prefix to whatever pagePath holds
	 * then. Each try overwrites pagePath and pageStream, so the last attempt's values remain when
	 * all fail.
	 */
	private void findPageStream(OpcPackage contentPackage, String xpsContainerName)
	{
		// Try to find the fixed page as per the path provided
		pagePath = XpsHelper.normalizePartName(sourceName);
		if (contentPackage.getParts().contains(pagePath))
		{
			pageStream = contentPackage.getPartStream(pagePath);
			if (pageStream.getLength() != 0)
				return;
		}

		// If the package has a part under "Documents", retry with the folder of the XPS container as prefix
		Iterator iterator = contentPackage.getParts().iterator();
		while (iterator.hasNext())
		{
			OpcPart part = (OpcPart) iterator.next();
			if (part.getUri().contains("/Documents/"))
			{
				pagePath = Strings.concat(new String[]{Strings.replace(PathUtils.getDirectoryName(xpsContainerName), '\\', '/'), pagePath});
				pageStream = contentPackage.getPartStream(pagePath);
				if (pageStream.getLength() != 0)
					return;
				break;
			}
		}

		// Last attempt: prefix the current path with the folder of the XPS container
		pagePath = Strings.concat(new String[]{Strings.replace(PathUtils.getDirectoryName(xpsContainerName), '\\', '/'), pagePath});
		pageStream = contentPackage.getPartStream(pagePath);
	}

	void close()
	{
		close(false);
	}

	/**
	 * Parses the kept stream as XML, loads its root element into the layout unless skipLayoutSave
	 * is set, then disposes the stream and clears it; once loaded it returns at once.
	 */
	void close(boolean skipLayoutSave)
	{
		if (loaded)
			return;

		XmlDocument document = new XmlDocument();
		XpsHelper.configureReader(document);
		document.load(pageStream);

		if (!skipLayoutSave)
			layout.load(document.getDocumentElement());

		loaded = true;
		pageStream.dispose();
		pageStream = null;
	}

	String getBaseDirectory()
	{
		return baseDirectory;
	}

	String getSourceName()
	{
		return sourceName;
	}

	void setSourceName(String sourceName)
	{
		this.sourceName = sourceName;
	}

	String getPagePath()
	{
		return pagePath;
	}

	PageLayout getLayout()
	{
		return this.layout;
	}

	void accept(PackageWriter contentPackageWriter)
	{
		contentPackageWriter.beginPage(this);
		// Renderiza a camada (layout) da página atual.
		layout.write(contentPackageWriter);
		contentPackageWriter.endPage(this);
	}

	@Override
	PrintTicket readTicket(String ticketPath, Stream ticketStream)
	{
		return PrintTickets.read(ticketPath, ticketStream);
	}

	@Override
	String metadataPath(ConversionState document, PrintTicket printTicket)
	{
		return Strings.format(Strings.concat(new String[]{"/Documents/",
				Integers.format(((Integer) document.getDocumentIndex().getValue()).intValue()),
				"/Metadata/Page{0}_PT.xml"}),
			new Object[]{InvariantFormatter.format(document.getPageNumber().getValue())});
	}

	@Override
	String storedTicketPath(ConversionState document)
	{
		// The key joins the formatted width and height with no separator, and it matches the key
		// generatedTicketPath stores for a page of the same size.
		return document.getTicketPath(Strings.format("{0}{1}",
			new Object[]{InvariantFormatter.format(Float.valueOf(getWidth())),
				InvariantFormatter.format(Float.valueOf(getHeight()))}));
	}

	@Override
	String generatedTicketPath(ConversionState document)
	{
		String metadataPath = metadataPath(document, (PrintTicket) null);
		document.putTicketPath(Strings.format("{0}{1}",
			new Object[]{InvariantFormatter.format(Float.valueOf(getWidth())),
				InvariantFormatter.format(Float.valueOf(getHeight()))}), metadataPath);
		return metadataPath;
	}

	@Override
	PrintTicket createTicketPart(ConversionState document, OpcPart ticketPart)
	{
		// Starts from a new page ticket sized by this page's width and height.
		PrintTicket ticket = applySettings(new PagePrintTicket(), new SizeF(getWidth(), getHeight()));
		if (!properties.containsKey("psk:PageInputBin"))
		{
			// Without an inherited input bin, the default one is set.
			PrintTickets.setFeature(ticket, new PageInputBin(PrintSchema.InputBin.DEFAULT_BIN));
		}

		return ticket;
	}

	void addElement(PageElement element)
	{
		elements.add(element);
	}

	ElementList getElements()
	{
		return elements;
	}

	OutputStreamContext createFor(ConversionState document)
	{
		// For a different conversion state, the copied layout is reset so the new context starts
		// without the source's changes.
		OutputStreamContext context = new OutputStreamContext(document, this.layout);
		if (document != this.document)
		{
			// Retira todas alterações do objeto clonado.
			context.getLayout().reset();
		}

		return context;
	}

	float getHeight()
	{
		// Returns 0 while no layout is set, as after the private constructor alone.
		return layout == null ? 0 : layout.getHeight();
	}

	float getWidth()
	{
		return layout == null ? 0 : layout.getWidth();
	}

	@Override
	void dispose()
	{
		if (pageStream != null)
			pageStream.dispose();

		elements.dispose();
		layout.dispose();

		super.dispose();
	}
}
