/*
 * Converts audio frames between the shape model and presentation markup, in both directions. On
 * read, a CD track range, an embed id, or a link reference together with the p14:media extension
 * becomes an audio frame added to the group's shape collection. On write, an existing frame
 * becomes one of three children: an audioFile, wavAudioFile or audioCd element. It also gets the
 * package relationships it needs and an audio node in the slide timing. The frame's IndexedState
 * index carries the kind between the two sides: 0 for an audio file, 2 for an audio CD, and any
 * other value (set to 1 here) for a wav file. Both sides use the same extension key and the same
 * "NULL" relationship target to mark a frame with no audio.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.markup.elements.ChartAxesBase;
import com.belvovio.editor.internal.markup.elements.ChartElementNode;
import com.belvovio.editor.internal.markup.elements.EmbedElement;
import com.belvovio.editor.internal.c.a.s.internal.markup.ExtensionList;
import com.belvovio.editor.internal.markup.elements.ExtensionList4;
import com.belvovio.editor.internal.markup.elements.ExtensionListHelper;
import com.belvovio.editor.internal.markup.elements.LinkReference2;
import com.belvovio.editor.internal.markup.elements.MediaNodeElement;
import com.belvovio.editor.internal.markup.elements.NamedObject;
import com.belvovio.editor.internal.markup.elements.ParElementList;
import com.belvovio.editor.internal.markup.elements.PictureShape4;
import com.belvovio.editor.internal.markup.elements.SelectionRange;
import com.belvovio.editor.internal.markup.elements.Timing;
import com.belvovio.editor.internal.markup.elements.XmlDocumentWrapper;
import com.belvovio.editor.internal.opc.contenttypes.Relationship;
import com.belvovio.editor.internal.opc.contenttypes.RelationshipsPart;
import com.belvovio.editor.internal.opc.contenttypes.WavAudioType;
import com.belvovio.editor.internal.imaging.util.MiscUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.ImageSourceResolver;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlAttribute;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlElement;

class AudioFrameConverter {
	public static final float[] gradientStopPositions = new float[] { 0, 20, 50, 80 };

	/**
	 * Creates an audio CD frame from a track range.
	 * 
	 * @param shape
	 *            The shape
	 * @param range
	 *            The selection range
	 * @return The audio CD frame
	 */
	static IAudioFrame createAudioCdFrame(IGroupShape shape, SelectionRange range) {
		// The group's shapes must be a ShapeCollection, or the cast fails; the new frame takes its
		// start and end track and track time from the range.
		IAudioFrame frame = ((ShapeCollection) shape.getShapes()).addAudioCdFrame();
		// Masking with 0xff reads the track byte as unsigned, so a stored byte of -56 yields track
		// 200; writeAudioFrame casts it back to a byte.
		frame.setAudioCdStartTrack(range.getStart().getTrack() & 0xff);
		// The long track time is narrowed to int, so 3000000000 becomes -1294967296;
		// writeAudioFrame masks it with 0xFFFFFFFF to get 3000000000 back.
		frame.setAudioCdStartTrackTime((int) range.getStart().getTrackTime());
		frame.setAudioCdEndTrack(range.getEnd().getTrack() & 0xff);
		frame.setAudioCdEndTrackTime((int) (range.getEnd().getTrackTime()));

		return frame;
	}

	static IAudioFrame createAudioFrameFromRelationship(IGroupShape shape, EmbedElement embed,
			PresentationContext3 context) {
		AudioFrame frame = null;

		// An absent or empty embed id adds no frame, and the method returns null.
		String relId = embed.getEmbedId();
		if (relId != null && relId.length() > 0) {
			Relationship relation = context.getPackageRelationships().findRelationship(relId);
			// A relationship whose target is the text "NULL" yields a frame with no audio;
			// writeAudioFrame writes that same target for frames without embedded audio.
			if (StringHelper.equals("NULL", relation.getTargetUri()))
				frame = ((ShapeCollection) shape.getShapes()).addEmbeddedAudioFrame((IAudio) null);
			else
				frame = ((ShapeCollection) shape.getShapes())
						.addEmbeddedAudioFrame(context.loadAudio(relation.getPart()));
		}

		return frame;
	}

	/**
	 * Create an audio frame from relationship information
	 * 
	 * @param shape
	 *            The providing shape
	 * @param axes
	 *            The axes
	 * @param linkRef
	 *            The link reference
	 * @param context
	 *            The presentation context
	 * @return The audio frame
	 */
	static IAudioFrame loadAudioFrame(IGroupShape shape, ChartAxesBase axes, LinkReference2 linkRef,
			PresentationContext3 context) {
		AudioFrame frame = null;

		// An embed or link on the p14:media extension takes precedence over the link reference
		String relId = linkRef.getLink();
		ShapeCollection shapes = (ShapeCollection) shape.getShapes();

		// The media extension is searched in the children list reached through the axes title text
		// body; when none is found, media stays null and only the link reference is used.
		XmlElement media = getMediaExtensionElement(axes.getTitle().getTextBody().getChildren());
		if (media != null) {
			if (media.hasAttribute("embed", "http://schemas.openxmlformats.org/officeDocument/2006/relationships")) {
				String embedId = media.getAttribute("embed",
						"http://schemas.openxmlformats.org/officeDocument/2006/relationships");
				if (embedId != null && embedId.length() > 0) {
					// The embedded part is loaded and the frame marked with index 0, so writing it
					// back produces an audioFile element.
					frame = shapes.addEmbeddedAudioFrame(
							context.loadAudio(context.getPackageRelationships().findRelationship(embedId).getPart()));
					((AudioFrame) frame).getIndexedState().setIndex(0);
				}
			}

			// A link attribute replaces the link reference id even after an embed was found, but
			// that id is only used below when no frame exists yet.
			if (media.hasAttribute("link", "http://schemas.openxmlformats.org/officeDocument/2006/relationships"))
				relId = media.getAttribute("link", "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
		}

		// This is the fallback when no embed produced a frame; an empty id leaves the result null.
		if (frame == null && relId != null && relId.length() > 0) {
			Relationship relation = context.getPackageRelationships().findRelationship(relId);
			if (StringHelper.equals("NULL", relation.getTargetUri()))
				frame = shapes.addEmbeddedAudioFrame((IAudio) null);
			else if (relation.getTargetMode() == 1) {
				String url = "";
				try {
					url = new ImageSourceResolver(relation.getTargetUri()).getPath();
				} catch (RuntimeException ex) {
					url = relation.getTargetUri();
					MiscUtils.ignoreException(ex);
				}
				frame = shapes.addLinkedAudioFrame(url);
			} else if (relation.getPart() != null) {
				frame = shapes.addEmbeddedAudioFrame(context.loadAudio(relation.getPart()));
				((AudioFrame) frame).getIndexedState().setIndex(0);
			}
		}

		return frame;
	}

	/**
	 * Get the media extension element from the collection
	 * 
	 * @param list
	 *            The list
	 * @return The extension element
	 */
	static XmlElement getMediaExtensionElement(ExtensionList list) {
		// A null list, or one with no items, gives null without searching.
		if (list != null && list.getItems().length != 0) {
			XmlElement element = ExtensionListHelper.findExtensionDocument(list,
					"{DAA4B4D4-6D71-4841-9C94-3DE7FCFB9230}").getDocumentElement();

			if (element != null) {
				// The media child in the PowerPoint 2010 namespace is taken from the extension's
				// document element.
				XmlElement mediaElement = (XmlElement) XmlNodeLookup.getOrCreateChildByName(element, "media",
						"http://schemas.microsoft.com/office/powerpoint/2010/main");
				return mediaElement;
			} else
				return null;
		} else
			return null;
	}

	/**
	 * Get or create the extension data for an audio link
	 * 
	 * @param segment
	 *            The segment info
	 * @return The extension list
	 */
	static ExtensionList getOrCreateExtensionData(SegmentInfo segment) {
		// An existing end node is returned unchanged; only a newly created list receives the media
		// extension.
		ExtensionList list = segment.getEndNode();
		if (list == null) {
			list = new ExtensionList4();

			XmlDocumentWrapper wrapper = ExtensionListHelper.getOrAddExtension(list,
					"{DAA4B4D4-6D71-4841-9C94-3DE7FCFB9230}");
			XmlElement p14Media = (XmlElement) XmlNodeLookup.getOrCreateChildByPrefix(wrapper.getDocument().getDocumentElement(), "p14", "media", "http://schemas.microsoft.com/office/powerpoint/2010/main");
			// The r:embed attribute is attached to p14:media, but no value is assigned to it in
			// this method.
			XmlAttribute attribute = wrapper.getDocument().createAttribute("r", "embed", "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
			p14Media.getAttributes().setAttributeNode(attribute);
		}

		return list;
	}

	/**
	 * Writes an audio frame element.
	 * 
	 * @param frame
	 *            The frame.
	 * @param pictureShape
	 *            The picture shape.
	 * @param mediaContext
	 *            The PPTX media context.
	 */
	static void writeAudioFrame(AudioFrame frame, PictureShape4 pictureShape, PptxMediaContext mediaContext) {
		IndexedState indexedState = frame.getIndexedState();
		// The list is created when missing, so both the lookup below and getOrAddExtension in the
		// audioFile branch have a list to work on.
		if (indexedState.getExtensionList() == null)
			indexedState.setExtensionList(new ExtensionList4());
		ChartElementNode audioExt = ExtensionListHelper.findExtension(indexedState.getExtensionList(),
				"{DAA4B4D4-6D71-4841-9C94-3DE7FCFB9230}");

		// The media element is read before AudioFrameWriter.write runs; whether it existed then
		// decides between wav and audio file below.
		XmlElement media = audioExt == null ? null
				: (XmlElement) XmlNodeLookup.getOrCreateChildByName(audioExt.getDocumentWrapper().getDocumentElement(),
						"media", "http://schemas.microsoft.com/office/powerpoint/2010/main");

		AudioFrameWriter.write(frame, pictureShape, mediaContext);

		// Unless it is an audio CD, choose between an audio file and a wav file
		if (indexedState.getIndex() != 2) {
			// The test reduces to three conditions: embedded audio exists, its content type is
			// audio/wav, and no media extension existed. An embedded wav without the extension
			// gets index 1 and a wavAudioFile element. The same wav with the extension gets index
			// 0, and a frame with no embedded audio also gets index 0.
			if (frame.getEmbeddedAudio() != null
					&& (frame.getEmbeddedAudio() == null
							|| ("audio/wav".equals(frame.getEmbeddedAudio().getContentType()) && media == null))) {
				indexedState.setIndex(1);
			} else
				indexedState.setIndex(0);
		}

		pictureShape.getTitle().getChildren().add((NamedObject) null);
		// audioFile, wavAudioFile or audioCd element
		switch (indexedState.getIndex()) {
		case 0: {
			LinkReference2 linkRef = (LinkReference2) pictureShape.getTitle().getChildren().addByName("audioFile").getElement();
			Relationship relation;

			// Embedded audio gets a relationship to its audio part. It is a media-type
			// relationship by part name when the part's relationships have no target, and one from
			// addPartRelationship otherwise.
			if (frame.getEmbeddedAudio() != null) {
				RelationshipsPart part = mediaContext.getAudioPart(frame.getEmbeddedAudio());
				if (part.ensureLoaded().getRelationships().getTarget() == null) {
					relation = mediaContext.getPackage().addRelationship(
							"http://schemas.microsoft.com/office/2007/relationships/media", part.getPartName());
				} else
					relation = mediaContext.getPackage().addPartRelationship(part);
			} else if (frame.getEmbeddedAudio() == null) {
				relation = mediaContext.getPackage().addRelationship(WavAudioType.RELATIONSHIP_TYPE.getValue(),
						"NULL");
			} else {
				relation = mediaContext.getPackage().addRelationship(WavAudioType.RELATIONSHIP_TYPE.getValue(),
						MiscUtils.toFileUri(frame.getLinkPathLong()), (byte) 1);
			}
			// loadAudioFrame reads this id back through the link reference when no p14:media embed
			// is present.
			linkRef.setLink(relation.getRelationshipId());

			// Embedded audio also gets a second media relationship with target mode 0, stored as
			// r:embed on p14:media; loadAudioFrame prefers that embed over the link reference.
			if (frame.getEmbeddedAudio() != null) {
				XmlDocumentWrapper wrapper = ExtensionListHelper.getOrAddExtension(indexedState.getExtensionList(),
						"{DAA4B4D4-6D71-4841-9C94-3DE7FCFB9230}");
				Relationship mediaRelation = mediaContext.getPackage().addRelationship(
						"http://schemas.microsoft.com/office/2007/relationships/media",
						mediaContext.getAudioPart(frame.getEmbeddedAudio()).getPartName(),
						(byte) 0);

				XmlElement p14Media = (XmlElement) XmlNodeLookup.getOrCreateChildByPrefix(wrapper.getDocument().getDocumentElement(), "p14", "media", "http://schemas.microsoft.com/office/powerpoint/2010/main");
				p14Media.setAttribute("embed", "http://schemas.openxmlformats.org/officeDocument/2006/relationships", mediaRelation.getRelationshipId());
			}

			// The media element found before writing is brought in line with the frame. A stale
			// embed is dropped when there is no embedded audio. The link attribute is removed for
			// a null or empty link path, or else pointed at a new mode-1 relationship to the path
			// as a file URI.
			if (media != null) {
				if (frame.getEmbeddedAudio() == null)
					media.removeAttribute("embed", "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
				if (frame.getLinkPathLong() == null || frame.getLinkPathLong().length() <= 0)
					media.removeAttribute("link", "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
				else {
					Relationship linkRel = mediaContext.getPackage().addRelationship(
							"http://schemas.microsoft.com/office/2007/relationships/media",
							MiscUtils.toFileUri(frame.getLinkPathLong()), (byte) 1);
					media.setAttribute("link", "http://schemas.openxmlformats.org/officeDocument/2006/relationships",
							linkRel.getRelationshipId());
				}
			}

			break;
		}
		// Handles index 1 and any index other than 0 and 2; switch labels match by value, so
		// default standing before case 2 does not change which branch runs.
		default: {
			EmbedElement wavFile = (EmbedElement) pictureShape.getTitle().getChildren().addByName("wavAudioFile").getElement();
			// The wav part is referenced through a part relationship whose id becomes the
			// element's embed id.
			Relationship relation = mediaContext.getPackage().addPartRelationship(mediaContext.getAudioPart(frame.getEmbeddedAudio()));
			wavFile.setEmbedId(relation.getRelationshipId());
			break;
		}
		case 2: {
			SelectionRange range = (SelectionRange) pictureShape.getTitle().getChildren().addByName("audioCd").getElement();
			// Track numbers go back to bytes and track times are masked to unsigned 32-bit values,
			// so a stored int time of -1294967296 is written as 3000000000.
			range.getStart().setTrack((byte) (frame.getAudioCdStartTrack() & 0xff));
			range.getStart().setTrackTime((long) (frame.getAudioCdStartTrackTime() & 0xFFFFFFFFl));
			range.getEnd().setTrack((byte) (frame.getAudioCdEndTrack() & 0xff));
			range.getEnd().setTrackTime((long) (frame.getAudioCdEndTrackTime() & 0xFFFFFFFFl));
			break;
		}
		}

		// Timing is written only when the frame sits on an ISlide; a timing element and its time
		// node list are created when missing.
		if (TypeHelper.isInstance2(frame.getSlide(), ISlide.class)) {
			Slide slide = (Slide) frame.getSlide();
			long slideId = TimeNodeIdHelper.getLastNodeId(slide);
			if (slide.getTimingContainer().getTiming() == null)
				slide.getTimingContainer().setTiming(new Timing());
			ParElementList timeNodes = slide.getTimingContainer().getTiming().getTimeNodes();
			if (timeNodes == null)
				timeNodes = slide.getTimingContainer().getTiming().addTimeNodes();

			MediaNodeElement mediaNode = null;
			// A media node that findAnimationTargets returns for this frame is reused; an audio
			// node is added only when none is found.
			for (NamedObject nobj : PresentationReader2.findAnimationTargets(timeNodes, frame)) {
			    if (TypeHelper.isInstance2(nobj.getElement(), MediaNodeElement.class)) {
			        mediaNode = (MediaNodeElement) nobj.getElement();
			        break;
			    }
			}

			if (mediaNode == null)
				mediaNode = (MediaNodeElement) timeNodes.addByName("audio").getElement();

			// The new node id is one past the slide's last node id, narrowed to int, so a last id
			// of 7 gives 8.
			SlideAudioAnimator.configureAudio(mediaNode, frame, (int) ++slideId, frame.getPlaybackSettings());
		}
	}
}
