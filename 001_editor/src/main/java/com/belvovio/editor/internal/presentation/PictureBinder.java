/*
 * Moves picture data between the slide model and blip markup in both directions. On load,
 * bindPicture resolves the embedded image, the link path, effects and item group. It then calls
 * bindPictureRelations, which reads image-layer bytes and a source-URL hyperlink from extension
 * XML. On save, writePicture (directly or via bindPictureDeferred) records image relationships and
 * effects. It then calls writePictureRelations, which writes those extension attributes back and
 * reuses or creates .wdp parts. Both directions locate extension XML through findExtensionElement.
 */
package com.belvovio.editor.internal.presentation;

class PictureBinder
{
	static void bindPicture(ISlidesPicture picture, com.belvovio.editor.internal.markup.elements.BlipPayload blip,
	                        PresentationContext3 context)
	{
		// A null blip leaves the picture untouched.
		if (blip == null)
			return;

		com.belvovio.editor.internal.opc.contenttypes.RelationshipCollection relations =
			context.getRelationships();

		// A non-empty embed id is resolved to a relationship whose part is loaded as the image,
		// and the frame is flagged embedded. An unknown id leaves the image unset.
		if (blip.getEmbed() != null && blip.getEmbed().length() > 0)
		{
			com.belvovio.editor.internal.opc.contenttypes.Relationship rel =
				relations.getById(blip.getEmbed());
			if (rel != null)
			{
				IPPImage ppimg = context.loadImage(rel.getPart());
				picture.setImage(ppimg);
				((Picture) picture).getPictureFrame().setEmbedded(true);
			}
		}

		// The link path is first set to the link value, then replaced by the relationship's
		// target: the local path for an absolute URI, otherwise the original string.
		if (!com.belvovio.editor.internal.c.a.s.ms.System.StringHelper.isNullOrEmpty(blip.getLink()))
		{
			((Picture) picture).setLinkPath(blip.getLink());
			try
			{
				com.belvovio.editor.internal.c.a.pd.internal.ms.System.Uri resolver =
					new com.belvovio.editor.internal.c.a.pd.internal.ms.System.Uri(relations.getById(picture.getLinkPathLong()).getTargetUri());
				((Picture) picture).setLinkPath(resolver.isAbsoluteUri()
					? resolver.getLocalPath()
					: resolver.getOriginalString());
			}
			catch (RuntimeException ex)
			{
				((Picture) picture).setLinkPath(relations.getById(picture.getLinkPathLong()).getTargetUri());
				// If URI handling throws, the raw target URI is kept as the link path and the
				// exception is dropped.
				com.belvovio.editor.internal.imaging.util.MiscUtils.ignoreException(ex);
			}
			// A frame that is both embedded and linked takes an image found under the link path,
			// unless that is the presentation's default image.
			if (((Picture) picture).getPictureFrame().isEmbedded())
			{
				IPPImage ppimg = context.findImage(picture.getLinkPathLong());
				if (ppimg != null && ppimg != ((ImageCollection) picture.getPresentation().getImages()).getDefaultImage())
					picture.setImage(ppimg);
			}
		}

		// Effects and the item group are copied for every non-null blip, whether or not an image
		// was found.
		ImageEffectsMapper.populateEffects(picture.getImageTransform(), blip.getEffects(), context);
		((Picture) picture).getPictureFrame().setItemGroup(blip.getGroup());
		bindPictureRelations(picture, blip.getGroup(), context);
	}

	static void bindPictureRelations(ISlidesPicture picture,
	                                 com.belvovio.editor.internal.markup.elements.ItemGroup itemGroup,
	                                 PresentationContext3 context)
	{
		// After the shared relation binding, the two extension elements this class handles are
		// read.
		PictureRelationsBinder.bindRelations(picture, itemGroup, context);

		com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlElement imgLayer = getImagePropsElement(itemGroup);
		// The image layer's relationship-namespaced embed attribute names a part whose bytes are
		// kept on the frame; the part is marked modified.
		if (imgLayer != null && imgLayer.hasAttribute("embed",
		                                        "http://schemas.openxmlformats.org/officeDocument/2006/relationships"))
		{
			String relId = imgLayer.getAttribute("embed",
			                                     "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
			if (!com.belvovio.editor.internal.c.a.s.ms.System.StringHelper.isNullOrEmpty(relId))
			{
				com.belvovio.editor.internal.opc.contenttypes.Relationship rel =
					context.getRelationships().getById(relId);
				if (rel != null && rel.getPart() != null)
				{
					((Picture) picture).getPictureFrame().setImageBytes(rel.getPart().getBytes());
					rel.getPart().setModified(true);
				}
			}
		}

		com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlElement srcUrl = getSourceUrlElement(itemGroup);
		// The source-URL element's id attribute resolves to a relationship whose non-empty target
		// becomes the frame's hyperlink.
		if (srcUrl != null && srcUrl.hasAttribute("id",
		                                         "http://schemas.openxmlformats.org/officeDocument/2006/relationships"))
		{
			String relId = srcUrl.getAttribute("id",
			                                   "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
			if (!com.belvovio.editor.internal.c.a.s.ms.System.StringHelper.isNullOrEmpty(relId))
			{
				com.belvovio.editor.internal.opc.contenttypes.Relationship rel =
					context.getRelationships().getById(relId);
				if (rel != null && !com.belvovio.editor.internal.c.a.s.ms.System.StringHelper.isNullOrEmpty(rel.getTargetUri()))
					((Picture) picture).getPictureFrame().setHyperlink(rel.getTargetUri());
			}
		}
	}

	/**
	 * The blip getter is invoked only when the picture is non-null.
	 */
	static void bindPictureDeferred(ISlidesPicture picture,
	                                final com.belvovio.editor.internal.c.a.s.internal.delegates.NoArgDelegate<com.belvovio.editor.internal.markup.elements.BlipPayload> blipGetter,
	                                PptxMediaContext mediaContext)
	{
		if (picture == null)
			return;
		writePicture(picture, blipGetter.invoke(), mediaContext);
	}

	static void writePicture(ISlidesPicture picture, final com.belvovio.editor.internal.markup.elements.BlipPayload blip,
	                         PptxMediaContext mediaContext)
	{
		if (picture == null)
			return;

		// Three cases: a picture with a link path gets a relationship to that path as a file URI;
		// otherwise its own image gets a part relationship; with no image, the presentation's
		// default image part is used.
		if (!com.belvovio.editor.internal.c.a.s.ms.System.StringHelper.isNullOrEmpty(picture.getLinkPathLong()))
		{
			com.belvovio.editor.internal.opc.contenttypes.Relationship imageRel =
				mediaContext.getRelationships().findOrCreateWithMode(
					com.belvovio.editor.internal.opc.contenttypes.ImageContentType.DEFAULT.getRelationshipType(),
					com.belvovio.editor.internal.imaging.util.MiscUtils.toFileUri(picture.getLinkPathLong()),
					(byte) 1);
			blip.setEmbed(imageRel.getRelationshipId());

			// A linked frame that is also flagged embedded and holds an image gets a second
			// relationship, to the image part.
			if (((Picture) picture).getPictureFrame().isEmbedded() && picture.getImage() != null)
			{
				com.belvovio.editor.internal.opc.contenttypes.RelationshipsPart p =
					mediaContext.getOrCreateImagePart(picture.getImage());
				imageRel = mediaContext.getRelationships().addForPart(p);
				blip.setLink(imageRel.getRelationshipId());
			}
		}
		else if (picture.getImage() != null)
		{
			// An SVG-backed image goes through the picture's own image part; any other image uses
			// a part looked up or created for that image.
			com.belvovio.editor.internal.opc.contenttypes.RelationshipsPart p =
				picture.getImage().getSvgImage() != null
				? mediaContext.getPictureImagePart(picture)
				: mediaContext.getOrCreateImagePart(picture.getImage());
			com.belvovio.editor.internal.opc.contenttypes.Relationship imageRel =
				mediaContext.getRelationships().addForPart(p);
			blip.setLink(imageRel.getRelationshipId());
		}
		else
		{
			com.belvovio.editor.internal.opc.contenttypes.RelationshipsPart p =
				mediaContext.getImagePart(((ImageCollection) picture.getPresentation().getImages()).getDefaultImage());
			com.belvovio.editor.internal.opc.contenttypes.Relationship imageRel =
				mediaContext.getRelationships().addForPart(p);
			blip.setLink(imageRel.getRelationshipId());
		}

		// Effects are written through a factory that finds the blip's effect by name; the delegate
		// id is keyed on the blip's identity hash.
		ImageEffectsMapper.writeEffects(
			picture.getImageTransform(),
			new com.belvovio.editor.internal.markup.elements.NamedObject.NamedObjectFactory()
			{
				@Override
				public String getDelegateId()
				{
					return System.identityHashCode(blip)
						+ "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_BlipElementData.AddEffect(System.String)";
				}

				@Override
				public com.belvovio.editor.internal.markup.elements.NamedObject create(String name)
				{
					return blip.findEffect(name);
				}
			},
			mediaContext);

		// Extensions are collected into a fresh list, which is attached to the blip only if at
		// least one was added.
		com.belvovio.editor.internal.markup.elements.ExtensionList3 extensionList =
			new com.belvovio.editor.internal.markup.elements.ExtensionList3();
		PictureRelationsBinder.writeRelations(picture, ((Picture) picture).getPictureFrame(),
		                                      extensionList, mediaContext);
		writePictureRelations(picture, ((Picture) picture).getPictureFrame().getItemGroup(), extensionList,
		                      mediaContext);
		if (extensionList.getExtensions().length > 0)
			blip.setExtensionList(extensionList);
	}

	static void writePictureRelations(ISlidesPicture picture,
	                                  com.belvovio.editor.internal.markup.elements.ItemGroup itemGroup,
	                                  com.belvovio.editor.internal.markup.elements.ExtensionList3 extensionList,
	                                  PptxMediaContext mediaContext)
	{
		// When an image-layer element exists, its embed attribute is written and its extension is
		// registered, even when the frame has no bytes and the attribute is empty.
		com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlElement imgLayer = getImagePropsElement(itemGroup);
		if (imgLayer != null)
		{
			byte[] imageBytes = ((Picture) picture).getPictureFrame().getImageBytes();
			if (imageBytes != null)
			{
				com.belvovio.editor.internal.opc.contenttypes.WdpImageContentType contentType =
					new com.belvovio.editor.internal.opc.contenttypes.WdpImageContentType();
				String targetUri = null;

				// Reuse an already written .wdp part holding the same bytes
				for (com.belvovio.editor.internal.opc.contenttypes.RelationshipsPart part :
					mediaContext.getSerializationContext().getParts())
				{
					// The match uses ==, so only a part holding the very same array instance is
					// reused; equal content in another array creates a new part.
					if (com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.isInstance2(
						part.ensureLoaded(),
						com.belvovio.editor.internal.opc.contenttypes.WdpImageContentType.class)
						&&
						part.getBytes() == imageBytes)
					{
						targetUri = part.getUri();
						break;
					}
				}

				// No match: a new part is created from the .wdp name template, with a code
				// delegate that draws the next number from mediaContext.nextImageFileNumber for
				// each new part.
				if (targetUri == null)
				{
					com.belvovio.editor.internal.opc.contenttypes.RelationshipsPart part =
						mediaContext.getSerializationContext().createPart(
							"/ppt/media/image{0}.wdp",
							new com.belvovio.editor.internal.opc.contenttypes.PackageBase.ContentCode()
							{
								@Override
								public String getDelegateId()
								{
									return System.identityHashCode(mediaContext)
										+ "Aspose.Slides.PptxSerialization.PptxSerializationContext.GetNextImageFileNumber()";
								}

								@Override
								public int getCode()
								{
									return mediaContext.nextImageFileNumber();
								}
							},
							contentType);
					part.setBytes(imageBytes);
					targetUri = part.getUri();
				}

				// The embed attribute gets the id of the relationship found or created for the
				// part's URI.
				imgLayer.setAttribute(
					"embed",
					"http://schemas.openxmlformats.org/officeDocument/2006/relationships",
					mediaContext.getRelationships().findOrCreate(
						contentType.getRelationshipType().getContentType(), targetUri).getRelationshipId());
			}
			else
			{
				imgLayer.setAttribute(
					"embed",
					"http://schemas.openxmlformats.org/officeDocument/2006/relationships",
					com.belvovio.editor.internal.c.a.s.ms.System.StringHelper.EMPTY);
			}
			com.belvovio.editor.internal.markup.elements.ExtensionListHelper.addExtension(itemGroup, extensionList,
			                                                       "{BEBA8EAE-BF5A-486C-A8C5-ECC9F3942E4B}");
		}

		com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlElement srcUrl = getSourceUrlElement(itemGroup);
		if (srcUrl != null)
		{
			// A non-empty hyperlink becomes a hyperlink relationship with the same mode value used
			// for links in writePicture; an empty one clears the id attribute.
			String hyperlink = ((Picture) picture).getPictureFrame().getHyperlink();
			if (!com.belvovio.editor.internal.c.a.s.ms.System.StringHelper.isNullOrEmpty(hyperlink))
			{
				srcUrl.setAttribute(
					"id",
					"http://schemas.openxmlformats.org/officeDocument/2006/relationships",
					mediaContext.getRelationships().findOrCreateWithMode(
						"http://schemas.openxmlformats.org/officeDocument/2006/relationships/hyperlink",
						hyperlink,
						(byte) 1).getRelationshipId());
			}
			else
			{
				srcUrl.setAttribute(
					"id",
					"http://schemas.openxmlformats.org/officeDocument/2006/relationships",
					com.belvovio.editor.internal.c.a.s.ms.System.StringHelper.EMPTY);
			}
			com.belvovio.editor.internal.markup.elements.ExtensionListHelper.addExtension(itemGroup, extensionList,
			                                                       "{837473B0-CC2E-450A-ABE3-18F120FF3D39}");
		}

		// This third extension is registered for any non-null item group, independent of the two
		// elements above.
		if (itemGroup != null)
			com.belvovio.editor.internal.markup.elements.ExtensionListHelper.addExtension(itemGroup, extensionList,
			                                                       "{28A0092B-C50C-407E-A947-70E740481C1C}");
	}

	/**
	 * Returns the imgLayer child of the imgProps element in the 2010 drawing namespace, or null
	 * when the extension or imgProps is absent.
	 */
	private static com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlElement getImagePropsElement(
		com.belvovio.editor.internal.markup.elements.ItemGroup itemGroup)
	{
		com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlElement imgProps =
			findExtensionElement(itemGroup, "imgProps", "{BEBA8EAE-BF5A-486C-A8C5-ECC9F3942E4B}",
			                     "http://schemas.microsoft.com/office/drawing/2010/main");
		if (imgProps == null)
			return null;

		return (com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlElement)
			XmlNodeLookup.getOrCreateChildByName(imgProps, "imgLayer",
			                                                   "http://schemas.microsoft.com/office/drawing/2010/main");
	}

	private static com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlElement getSourceUrlElement(
		com.belvovio.editor.internal.markup.elements.ItemGroup itemGroup)
	{
		return findExtensionElement(itemGroup, "picAttrSrcUrl", "{837473B0-CC2E-450A-ABE3-18F120FF3D39}",
		                            "http://schemas.microsoft.com/office/drawing/2016/11/main");
	}

	private static com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlElement findExtensionElement(
		com.belvovio.editor.internal.markup.elements.ItemGroup itemGroup, String elementName,
		String extensionId, String namespaceUri)
	{
		// A null or empty item group, a missing extension document or a missing root element all
		// yield null.
		if (itemGroup == null || itemGroup.getItems().length == 0)
			return null;

		com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlDocument doc =
			com.belvovio.editor.internal.markup.elements.ExtensionListHelper.findExtensionDocument(itemGroup, extensionId);
		if (doc == null || doc.getDocumentElement() == null)
			return null;

		return (com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlElement)
			XmlNodeLookup.getOrCreateChildByName(doc.getDocumentElement(),
			                                                   elementName,
			                                                   namespaceUri);
	}
}
