/*
 * Reads and writes the document-content element of an ODF presentation part. readPresentation
 * wraps that element as an OfficeDocument, stores it in the presentation's items and applies slide
 * layouts through a style index over its automatic styles. writePresentation turns each slide into
 * a page of the body's presentation element, collecting styles into one automatic-styles list,
 * then emits the tree. Each path is bracketed by the base class's parse/endParse or
 * beginWrite/endWrite calls.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.opc.contenttypes.PartEntry;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

import java.util.Iterator;

class PresentationSerializer2 extends AbstractOdpElement
{
	public PresentationSerializer2(PartEntry part, MediaResourceLoader loader)
	{
		super(part, loader);
	}

	public PresentationSerializer2(PartEntry part, OdpSerializationContext context)
	{
		super(part, context);
	}

	final void readPresentation(Presentation pres)
	{
		parse(new String[0]);

		while (getReader().hasNext())
		{
			switch (getReader().nodeType())
			{
				// element node
				case 1:
					// Only an element named document-content is handled; other nodes are passed
					// over.
					if (("document-content").equals(getReader().localName()))
					{
						com.belvovio.editor.internal.markup.elements.OfficeDocument odf = new com.belvovio.editor.internal.markup.elements.OfficeDocument(getReader());
						pres.getItems().add(odf);
						SlideStyleIndex slideStyleIndex = new SlideStyleIndex(getElementWriter(), odf.getAutomaticStyles());

						SlideLayoutApplier.applyLayouts(pres, odf.getBody(), slideStyleIndex);
					}
					break;
			}
		}
		endParse();
	}

	final void writePresentation(Presentation presentation)
	{
		this.beginWrite();
		com.belvovio.editor.internal.markup.elements.OfficeDocument odf = new com.belvovio.editor.internal.markup.elements.OfficeDocument();
		writeSlides(presentation, odf);
		odf.writeElement(null, getNamespace(), "document-content");
		this.endWrite();
	}

	private void writeSlides(Presentation presentation, com.belvovio.editor.internal.markup.elements.OfficeDocument odf)
	{
		final com.belvovio.editor.internal.markup.elements.StyleList autoStyles = odf.addAutomaticStyles();
		OdpStyleFactory styleFactory = new OdpStyleFactory(autoStyles, getSerializationContext(), StringHelper.EMPTY);
		final com.belvovio.editor.internal.markup.elements.DeclarationsElement pptBody = (com.belvovio.editor.internal.markup.elements.DeclarationsElement)odf.getBody().getChild("presentation").getElement();
		Iterator iterator = presentation.getSlides().iterator();
		try
		{
			while (iterator.hasNext())
			{
				Slide slide = (Slide) iterator.next();
				// The single style factory is shared by every page, so its context is reset to the
				// current slide before each write.
				styleFactory.getContext().setSlide(slide);
				SlideWriter.writeSlide(slide, pptBody.addPage(), styleFactory);
			}
		}
		finally
		{
			// The iterator is disposed even when a slide write throws, but only if it implements
			// IDisposable.
			if (TypeHelper.isInstanceOf(iterator, IDisposable.class))
			{
				((IDisposable) iterator).dispose();
			}
		}
	}

}
