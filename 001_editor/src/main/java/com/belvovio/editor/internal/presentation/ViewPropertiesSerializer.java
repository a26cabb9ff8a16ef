/*
 * Moves the presentationml viewPr element between the package and the presentation's SlideMapping.
 * Reading parses each viewPr into PresentationViewProperties and installs a new SlideMapping
 * holding it as the template. When the outline view lists slides, reading also maps each listed
 * slide to its collapsed flag. Writing rebuilds that outline slide list from the mapping and
 * writes the template back, so it expects a SlideMapping with a template, as reading leaves.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.KeyValuePair;
import com.belvovio.editor.internal.markup.elements.PresentationViewProperties;
import com.belvovio.editor.internal.markup.elements.RelationshipId;
import com.belvovio.editor.internal.markup.elements.SlideIdList2;
import com.belvovio.editor.internal.opc.contenttypes.RelationshipsPart;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

import java.util.Iterator;

/**
 *
 * Serializes/deserializes slides presentation view properties
 */
class ViewPropertiesSerializer extends BaseSerializer
{

	/**
	 * Reads slides presentation view properties
	 */
	final void readViewProperties(IPresentation presentation)
	{
		this.beginRead();

		// The reader walks the whole part, and each matching viewPr replaces the SlideMapping, so
		// the last one wins.
		while (this.getReader().read())
		{
			// 1 is the element node type
			if (this.getReader().getNodeType() == 1)
			{
				if ("http://schemas.openxmlformats.org/presentationml/2006/main".equals(this.getReader().getNamespaceUri())
						&& "viewPr".equals(this.getReader().getLocalName()))
				{
					PresentationViewProperties viewProperties = new PresentationViewProperties(this.getReader());

					Presentation pr = ((Presentation) presentation);
					pr.getPresentationData().setSlideMapping(new SlideMapping());

					SlideMapping slideMapping = pr.getPresentationData().getSlideMapping();

					if (viewProperties.getOutlineViewProperties() != null
							&& viewProperties.getOutlineViewProperties().getSlideList() != null
							&& viewProperties.getOutlineViewProperties().getSlideList().getSlides().length > 0)
					{
						slideMapping.setVisibleSlides(new Dictionary<IBaseSlide, Boolean>());

						for (RelationshipId slideId : viewProperties.getOutlineViewProperties().getSlideList().getSlides())
						{
							// Each relationship id is resolved through the source part's
							// relationships to a target URI, and that URI selects the slide; the
							// value stored is the slide's collapsed flag.
							slideMapping.getVisibleSlides().addItem(
									this.getPathShape().getSlides().get_Item(
											this.getPathShape().getRelationships().getByRelId(slideId.getRelId()).getTargetPart().getUri()),
									Boolean.valueOf(slideId.isCollapsed()));
						}
					}

					slideMapping.setTemplate(viewProperties);
				}
			}
		}

		this.endRead();
	}

	/**
	 * Writes slides presentation view properties
	 */
	final void writeViewProperties(IPresentation presentation)
	{
		this.beginWrite();

		SlideMapping slideMapping = ((Presentation) presentation).getPresentationData().getSlideMapping();
		PresentationViewProperties viewProperties = slideMapping.getTemplate();

		if (viewProperties.getOutlineViewProperties() != null)
		{
			// The slide list is cleared and rebuilt, and is created only for the first visible
			// slide, so slides no longer in the mapping drop out and an empty mapping leaves the
			// list null.
			viewProperties.getOutlineViewProperties().setSlideList(null);
			Dictionary dictionary = slideMapping.getVisibleSlides();

			if (dictionary != null)
			{
				// Slides are emitted in the order of getTextShape's entries, which pair each slide
				// with its RelationshipsPart, and only slides present in the mapping are written.
				Iterator iterator = this.getTextShape().getEntries().iterator();
				try
				{
					while (iterator.hasNext())
					{
						KeyValuePair entry = (KeyValuePair) iterator.next();
						if (dictionary.containsKey(entry.getKey()))
						{
							if (viewProperties.getOutlineViewProperties().getSlideList() == null)
							{
								viewProperties.getOutlineViewProperties().setSlideList(new SlideIdList2());
							}

							RelationshipId slideId = viewProperties.getOutlineViewProperties().getSlideList().addSlide();
							slideId.setRelId(this.getTextShape().getRelationshipIndex().findFor((RelationshipsPart) entry.getValue()).getId());
							slideId.setCollapsed(((Boolean) dictionary.get_Item(entry.getKey())).booleanValue());
						}
					}
				}
				finally
				{
					// The iterator is disposed only when it implements IDisposable.
					if (TypeHelper.asType(iterator, IDisposable.class) != null)
					{
						((IDisposable) iterator).dispose();
					}
				}
			}
		}

		viewProperties.writeElement(null, this.getWriter(), "viewPr");
		this.endWrite();
	}

	/**
	 * Initializes a new instance of the ViewPropertiesSerializer class
	 */
	public ViewPropertiesSerializer(RelationshipsPart sourcePart, PresentationContext context)
	{
		super(sourcePart, context);
	}

	/**
	 * Initializes a new instance of the ViewPropertiesSerializer class
	 */
	public ViewPropertiesSerializer(RelationshipsPart sourcePart, final PptxMediaContext context)
	{
		super(sourcePart, context);
	}
}
