package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.opc.contenttypes.RelationshipsPart;

class MasterHandoutSerializer extends SlideCopier3
{
	/**
	Initializes a new instance of the {@link MasterHandoutSerializer} class using an existing
	opc part and presentation context.
	 
	 <param name="part">An existing opc part.</param>
	 <param name="ctx">A parser context.</param>
	*/
	public MasterHandoutSerializer(RelationshipsPart part, PresentationContext3 ctx)
	{
		super(part, ctx);
	}

	public MasterHandoutSerializer(RelationshipsPart part,
		PptxMediaContext mediaContext,
		IBaseSlide slide)
	{
		super(part, mediaContext, slide);
	}

	/**
	Does read master handout.
	 
	 <param name="slide">The slide.</param>
	*/
	final void readMasterHandout(IMasterHandoutSlide slide)
	{
		// parse and endParse bracket the whole read; every node is consumed by the loop before
		// endParse runs.
		parse(new String[0]);
		while (getReader().hasNext())
		{
			switch (getReader().nodeType())
			{
				// element node
				case 1:
					// Only the handoutMaster element is loaded; any other element is passed over.
					if (("handoutMaster").equals(getReader().localName()))
					{
						com.belvovio.editor.internal.markup.elements.SlideMaster handoutMaster = new com.belvovio.editor.internal.markup.elements.SlideMaster(getReader());
						// Shape content is loaded first; the color mapping and the properties go
						// on the same slide after it.
						SlideSerializer2.loadSlideContent(slide, handoutMaster.getCSld(), getSlideShapes());
						ClrMappingUtil.setThemeClrMapping(slide.getThemeManager(), handoutMaster.getClrMap());
						readMasterHandoutProperties(slide, handoutMaster);
						// The theme is applied last, after the color mapping has been set on the
						// same theme manager.
						applyTheme(slide.getThemeManager());
					}
					break;
			}
		}
		endParse();
	}

	/**
	Reads master handout properties into the document
	 
	 <param name="slide">The slide.</param>
	 <param name="handoutMaster">The handout master content.</param>
	*/
	private void readMasterHandoutProperties(IMasterHandoutSlide slide, com.belvovio.editor.internal.markup.elements.SlideMaster handoutMaster)
	{
		// The hf element is stored as From and extLst as To; writeMasterHandoutProperties reads
		// them back in the same pairing, so change both together or the round trip swaps them.
		ColorEffectEndpoints textStyles = ((MasterHandoutSlide)slide).ensureTextStyles();

		textStyles.setFrom(handoutMaster.getHf());
		textStyles.setTo(handoutMaster.getExtLst());
	}

	/**
	Does write master handout.
	 
	 <param name="handout">The handout.</param>
	*/
	final void writeMasterHandout(IMasterHandoutSlide handout)
	{
		beginWrite();
		com.belvovio.editor.internal.markup.elements.SlideMaster handoutMaster = new com.belvovio.editor.internal.markup.elements.SlideMaster();
		// The handout is registered with the context's slide masters before its content is saved.
		getContext().getSlideMasters().addItem(handout, getParentSlide());
		SlideSerializer2.saveSlideContent(handout, handoutMaster.getCSld(), getShapeVisitor());
		ClrMappingUtil.readThemeClrMapping(handout.getThemeManager(), handoutMaster.getClrMap());
		writeMasterHandoutProperties(handout, handoutMaster);
		// The element name must stay handoutMaster, which is the only name readMasterHandout
		// loads.
		handoutMaster.writeElement(null, getNamespace(), "handoutMaster");
		endWrite();
	}

	/**
	Writes handout master properties from the document
	 
	 <param name="handout">Source handout master slide.</param>
	 <param name="handoutMaster">Slide masters container.</param>
	*/
	private void writeMasterHandoutProperties(IMasterHandoutSlide handout, com.belvovio.editor.internal.markup.elements.SlideMaster handoutMaster)
	{
		ColorEffectEndpoints textStyles = ((MasterHandoutSlide)handout).ensureTextStyles();

		handoutMaster.setHf(textStyles.getFrom());
		handoutMaster.setExtLst(textStyles.getTo());
	}
}
