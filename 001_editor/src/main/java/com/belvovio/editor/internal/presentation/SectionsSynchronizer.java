/*
 * Moves presentation sections between the model and an XML extension in the presentation
 * properties, found by a fixed extension key. loadSections parses the extension's inner XML into a
 * SectionList and adds one section per entry, linked to the slide that matches the entry's first
 * slide id. saveSections rebuilds that XML from the current sections and their slides.
 * removeSectionsXml empties the XML when there are no sections.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NullReferenceException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.io.StringReaderWrapper;
import com.belvovio.editor.internal.io2.StringWriter2;
import com.belvovio.editor.internal.markup.elements.ChartElementNode;
import com.belvovio.editor.internal.markup.elements.ExtensionList4;
import com.belvovio.editor.internal.markup.elements.ExtensionListHelper;
import com.belvovio.editor.internal.markup.elements.PresentationProperties;
import com.belvovio.editor.internal.markup.elements.SectionList;
import com.belvovio.editor.internal.markup.elements.SlideIdContainer;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlNameTable;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlNodeReader;

import java.util.Iterator;

class SectionsSynchronizer {
	
	public static void loadSections(IPresentation presentation, PresentationProperties presentationProperties, PresentationContext3 parseContext)
	{
		// presentation has not sections
		if (presentationProperties.getExtensionList() == null)
			return;
	
		// A missing node or empty inner XML means there are no sections, and nothing is added.
		ChartElementNode node = ExtensionListHelper.findExtension(presentationProperties.getExtensionList(), "{521415D9-36F7-43E2-AB2F-B90AF26B5E84}");
		if (node != null &&
			!StringHelper.isNullOrEmpty(node.getDocument().getDocumentElement().getInnerXml()))
		{
			SectionList sectionList = null;
			StringReaderWrapper streamReader = new StringReaderWrapper(node.getDocument().getDocumentElement().getInnerXml());
			try
			{
				XmlNodeReader reader = new XmlNodeReader(streamReader);
				try
				{
					// The reader starts before any node, so non-element nodes are skipped until
					// the first element, which becomes the root of the SectionList.
					reader.initialize((XmlNameTable)null);
					// skip to the first element node (node type 1)
					while (!reader.isEndOfFile()
							&& reader.getNodeType() != 1)
						reader.read();
					if (!reader.isEndOfFile())
					{
						sectionList = new SectionList(reader);
					}
				} finally {if (reader != null) reader.dispose(); }
			} finally {if (streamReader != null) streamReader.dispose(); }
			// Inner XML that holds no element leaves sectionList null and raises this exception.
			if (sectionList == null)
				throw new NullReferenceException("Section couldn't be empty.");
	
			for (int i = 0; i < sectionList.getSections().length; i++)
			{
				Slide s = null;
				SlideIdContainer container = sectionList.getSections()[i];
				// Only the first slide id matters: the section is linked to the first slide whose
				// id matches it. It stays null if the section has no slides or no slide matches.
				if (container.getSlideIdList().getTarget().length > 0)
				{
					long slideId = container.getSlideIdList().getTarget()[0].getSlideId();
					Iterator slideIterator = presentation.getSlides().iterator();
					try
					{
						while (slideIterator.hasNext())
						{
							Slide slide = (Slide) slideIterator.next();
							if (slide.getProperties().getId() == slideId)
							{
								s = slide;
								break;
							}
						}
					} finally {if (TypeHelper.isDisposableIterator(slideIterator, IDisposable.class)) ((IDisposable)slideIterator).dispose(); }
				}
                // Sections are added in XML order, each with the name and id read from its
                // container.
                String sectionName = container.getName();
                ((SectionCollection) presentation.getSections()).addSectionWithFrame(sectionName, s, container.getId().getValue());
			}
		}
	}
	
	public static void saveSections(Presentation presentation)
	{
		// With no sections, the extension is emptied instead of written, and no extension list is
		// created.
		if (presentation.getSections().size() == 0)
		{
			removeSectionsXml(presentation);
			return;
		}
	
		// check, that we have exemplar of extension
		if (presentation.getProperties().getExtensionList() == null)
			presentation.getProperties().setExtensionList(new ExtensionList4());
		// Adds the keyed extension if it is absent, then looks it up to get the node whose XML is
		// replaced at the end.
		ExtensionListHelper.getOrAddExtension(presentation.getProperties().getExtensionList(), "{521415D9-36F7-43E2-AB2F-B90AF26B5E84}");
		// get extension data
		ChartElementNode node = ExtensionListHelper.findExtension(presentation.getProperties().getExtensionList(), "{521415D9-36F7-43E2-AB2F-B90AF26B5E84}");
	
		SectionList sectionList = new SectionList();
		Iterator sectionIterator = presentation.getSections().iterator();
		try
		{
			while (sectionIterator.hasNext())
			{
				Section section = (Section) sectionIterator.next();
				// Each section becomes one container holding its id, its name and the ids of its
				// slides in list order.
				SlideIdContainer container = sectionList.addSection();
				container.setId(section.getIdHolder().getValue());
				container.setName(section.getName());
	
				Iterator slideIterator = section.getSlidesListOfSection().iterator();
				try
				{
					while (slideIterator.hasNext())
					{
						Slide item = (Slide) slideIterator.next();
						container.getSlideIdList().getItems().add(item.getSlideInfo().getId());
					}
				} finally {if (TypeHelper.isDisposableIterator(slideIterator, IDisposable.class)) ((IDisposable)slideIterator).dispose(); }
			}
		} finally {if (TypeHelper.isDisposableIterator(sectionIterator, IDisposable.class)) ((IDisposable)sectionIterator).dispose(); }
        // The list is serialized to a string with the p14 prefix and the sectionLst element name.
        // The XML writer is disposed before the string writer is flushed, and the builder is read
        // only after both are done.
        TextBuilder2 builder = new TextBuilder2();
		StringWriter2 stringWriter2 = new StringWriter2(builder);
		try
		{
			OoxmlUriWriter writer = new OoxmlUriWriter(stringWriter2);
			try
			{
				sectionList.writeElement("p14", writer, "sectionLst");
			} finally {if (writer != null) writer.dispose(); }
			stringWriter2.flush();
		} finally {if (stringWriter2 != null) stringWriter2.dispose(); }
	
		// write section
		node.getDocument().getDocumentElement().setInnerXml(builder.toString());
	}
	
	public static void removeSectionsXml(Presentation presentation)
	{
		if (presentation.getProperties().getExtensionList() == null)
			return;
		ChartElementNode node = ExtensionListHelper.findExtension(presentation.getProperties().getExtensionList(), "{521415D9-36F7-43E2-AB2F-B90AF26B5E84}");
		if (node == null)
			return;
		// Clears the content of the keyed extension; a missing list or a missing extension leaves
		// nothing to clear.
		node.setXml("");
	}
}
