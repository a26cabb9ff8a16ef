/*
 * Reads and writes video frames. createVideoFrame looks first at the picture's media extension: an
 * embed id yields an embedded video, and a link attribute overrides the hyperlink target. Failing
 * an embed, it resolves the relationship into a linked frame (external target) or an embedded one
 * (internal part), then reads the trim times. applyVideoFrame works the other way: it writes shape
 * properties and moves a linked file that exists on disk into the presentation. It then adds the
 * videoFile relationship, fills the media extension attributes and trim, and ensures the slide's
 * timing holds a video node.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.globalization.BindingContext;
import com.belvovio.editor.internal.io2.FileHelper;
import com.belvovio.editor.internal.markup.elements.ChartAxesBase;
import com.belvovio.editor.internal.markup.elements.ExtensionList4;
import com.belvovio.editor.internal.markup.elements.ExtensionListHelper;
import com.belvovio.editor.internal.markup.elements.HyperlinkElement4;
import com.belvovio.editor.internal.markup.elements.ItemGroup;
import com.belvovio.editor.internal.markup.elements.NamedObject;
import com.belvovio.editor.internal.markup.elements.ParElementList;
import com.belvovio.editor.internal.markup.elements.PictureShape4;
import com.belvovio.editor.internal.markup.elements.PresentationSettings2;
import com.belvovio.editor.internal.markup.elements.Timing;
import com.belvovio.editor.internal.markup.elements.XmlDocumentWrapper;
import com.belvovio.editor.internal.c.a.s.internal.opc.PackageRelationship;
import com.belvovio.editor.internal.opc.contenttypes.VideoPart;
import com.belvovio.editor.internal.imaging.util.MiscUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.ImageSourceResolver;
import com.belvovio.editor.internal.c.a.s.ms.System.SingleUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlElement;

class VideoFrameHelper {
    static IVideoFrame createVideoFrame(ShapeCollection targetShapes, ChartAxesBase picture, HyperlinkElement4 link, PresentationContext3 context) {
        VideoFrame videoFrame = null;
        // The default target comes from the hyperlink; a link attribute on the media element
        // replaces it.
        String videoLink = link.getLink();

        XmlElement mediaElement = AudioFrameConverter.getMediaExtensionElement(picture.getTitle().getProperties().getExtensions());
        if (mediaElement != null) {
            if (mediaElement.hasAttribute("embed", "http://schemas.openxmlformats.org/officeDocument/2006/relationships")) {
                String embedId = mediaElement.getAttribute("embed", "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
                // An embedded video wins. Once videoFrame is set here, no link target is used to
                // create a frame.
                if (!StringHelper.isNullOrEmpty(embedId)) {
                    videoFrame = targetShapes.addEmbeddedVideoFrame(context.loadVideo(context.getRelationships().getById(embedId).getPart()));
                }
            }

            // This is read even when an embed succeeded, but it only matters when no embedded
            // frame was made.
            if (mediaElement.hasAttribute("link", "http://schemas.openxmlformats.org/officeDocument/2006/relationships")) {
                videoLink = mediaElement.getAttribute("link", "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
            }
        }

        if (videoFrame == null && !StringHelper.isNullOrEmpty(videoLink)) {
            PackageRelationship rel = context.getRelationships().getById(videoLink);
            // 1 marks an external target
            if (rel.getTargetMode() == 1) {
                String videoSrc;
                try {
                    // http and https targets keep the absolute URI; any other scheme is stored as
                    // the resolver's local path.
                    ImageSourceResolver resolver = new ImageSourceResolver(rel.getTargetUri());
                    videoSrc = "http".equals(resolver.getScheme()) || "https".equals(resolver.getScheme()) ? resolver.getAbsoluteUri() : resolver.getLocalPath();
                } catch (RuntimeException ex) {
                    // An unparsable target URI is stored unchanged as the link path.
                    videoSrc = rel.getTargetUri();
                    MiscUtils.ignoreException(ex);
                }

                videoFrame = targetShapes.addLinkedVideoFrame();
                videoFrame.setLinkPathLong(videoSrc);
            } else if (rel.getPart() != null) {
                videoFrame = targetShapes.addEmbeddedVideoFrame(context.loadVideo(rel.getPart()));
            }
        }

        if (videoFrame == null) {
            return null;
        }

        if (mediaElement != null) {
            XmlElement trim = mediaElement.get_Item("trim", "http://schemas.microsoft.com/office/powerpoint/2010/main");
            if (trim != null) {
                // A one-element array serves as the out value for tryParseAt, whose result flag is
                // ignored.
                float[] temp = new float[]{0};
                SingleUtils.tryParseAt(trim.getAttribute("st"), 511, BindingContext.getInvariant(), temp);
                videoFrame.setTrimFromStart(temp[0]);

                // The reset makes the end parse start from 0 rather than from the start value.
                temp[0] = 0;
                {
                    SingleUtils.tryParseAt(trim.getAttribute("end"), 511, BindingContext.getInvariant(), temp);
                }
                videoFrame.setTrimFromEnd(temp[0]);
            }
        }
        return videoFrame;
    }

    /**
     * Call this after the frame's link path or embedded video is set; trim times are written here
     * as well.
     */
    static void applyVideoFrame(VideoFrame frame, PictureShape4 shape, PptxMediaContext mc) {
        AudioFrameWriter.writeShapeProperties(frame, shape, mc);

        // A non-empty link path marks the frame as linked.
        boolean external = !StringHelper.isNullOrEmpty(frame.getLinkPathLong());
        if (external || frame.getEmbeddedVideo() != null) {
            // A linked file found on disk is read into the presentation's video collection and
            // embedded. external becomes false, so the relationships below point to the internal
            // part while the link path stays set.
            if (frame.getEmbeddedVideo() == null && FileHelper.fileExists(frame.getLinkPathLong())) {
                VideoCollection videoFc = (VideoCollection) mc.getPresentation().getVideos();
                frame.setEmbeddedVideo(videoFc.addVideoData(FileHelper.readAllBytes(frame.getLinkPathLong()), null, null));
                external = false;
            }

            // The videoFile child is added to the shape's title properties, and its id comes from
            // the new relationship.
            HyperlinkElement4 videoLink = (HyperlinkElement4) shape.getTitle().getProperties().addChild("videoFile").getElement();
            String videoLinkTarget;
            if (external) {
                videoLinkTarget = MiscUtils.toFileUri(frame.getLinkPathLong());
            } else {
                videoLinkTarget = mc.getVideoPart(frame.getEmbeddedVideo()).getTargetPath();
            }

            // target mode: 1 for an external link, -1 for an internal part
            videoLink.parseLong(mc.getPartRelationships().addRelationship(VideoPart.relationshipType.getValue(), videoLinkTarget, external ? (byte) 1 : (byte) -1).getId());

            // The writer is chosen after the promotion above, so a promoted file takes the
            // embedded path.
            XmlDocumentWrapper itemPart = getOrCreateMediaPart(frame);
            if (frame.getEmbeddedVideo() != null) {
                writeEmbeddedVideoRef(frame, itemPart, shape, external, mc);
            } else {
                writeLinkVideoRef(frame, itemPart, external, mc);
            }
        }

        // Only non-zero times are written; a zero value leaves any existing attribute as it is.
        if (frame.getTrimFromStart() != 0 || frame.getTrimFromEnd() != 0) {
            // The media extension part is looked up again and the trim child is created if
            // missing.
            XmlElement media = (XmlElement) XmlNodeLookup.findChildByNameAndNamespace(getOrCreateMediaPart(frame).getDocument().getDocumentElement(), "media", "http://schemas.microsoft.com/office/powerpoint/2010/main");
            XmlElement trim = media.get_Item("trim", "http://schemas.microsoft.com/office/powerpoint/2010/main");
            if (trim == null) {
                trim = media.getOwnerDocument().createElement("trim", "http://schemas.microsoft.com/office/powerpoint/2010/main");
                media.appendChild(trim);
            }

            if (frame.getTrimFromStart() != 0) {
                trim.setAttribute("st", SingleUtils.formatWithProvider(frame.getTrimFromStart(), BindingContext.getInvariant()));
            }

            if (frame.getTrimFromEnd() != 0) {
                trim.setAttribute("end", SingleUtils.formatWithProvider(frame.getTrimFromEnd(), BindingContext.getInvariant()));
            }
        }

        // Only frames on an ISlide get a timing node.
        if (TypeHelper.isInstance2(frame.getSlide(), ISlide.class)) {
            Slide slide = ((Slide) frame.getSlide());
            // The new node id is one past the last id; for example, a last id of 41 makes the node
            // 42.
            long maxId = TimeLineLoader.getLastNodeId(slide);

            // The timing object and the time node list are created when absent so the video node
            // has a home.
            if (slide.getTimingHolder().getTiming() == null) {
                slide.getTimingHolder().setTiming(new Timing());
            }
            ParElementList list = slide.getTimingHolder().getTiming().getTimeNodeList();
            if (list == null) {
                list = slide.getTimingHolder().getTiming().createTimeNodeList();
            }

            PresentationSettings2 cmd = null;
            // The first PresentationSettings2 already targeting this frame is reused, so repeated
            // calls add no second video node.
            for (NamedObject obj : PresentationReader2.findAnimationTargets((list), frame)) {
                if (TypeHelper.isInstance2(obj.getElement(), PresentationSettings2.class)) {
                    cmd = (PresentationSettings2) obj.getElement();
                    break;
                }
            }
            if (cmd == null) {
                cmd = (PresentationSettings2) list.parseLong("video").getElement();
            }

            SlideAudioAnimator.configureVideo(cmd, frame, (int) ++maxId, frame.getPlayMode());
        }
    }

    /**
     * Always points embed at a new internal media relationship. The link attribute is kept only
     * for a promoted linked file and removed otherwise. The part's namespace is then registered on
     * the first extension item of the shape, and an item is created when none exist.
     */
    private static void writeEmbeddedVideoRef(VideoFrame frame, XmlDocumentWrapper itemPart, PictureShape4 shape, boolean external, PptxMediaContext mc) {
        XmlElement media = (XmlElement) XmlNodeLookup.findChildByNameAndNamespace(itemPart.getDocument().getDocumentElement(), "media", "http://schemas.microsoft.com/office/powerpoint/2010/main");

        media.setAttribute("embed", "http://schemas.openxmlformats.org/officeDocument/2006/relationships", mc.getPartRelationships().addRelationship("http://schemas.microsoft.com/office/2007/relationships/media", mc.getVideoPart(frame.getEmbeddedVideo()).getTargetPath(), (byte) -1).getId());
        if (external) {
            media.setAttribute("link", "http://schemas.openxmlformats.org/officeDocument/2006/relationships", mc.getPartRelationships().addRelationship("http://schemas.microsoft.com/office/2007/relationships/media", MiscUtils.toFileUri(frame.getLinkPathLong()), (byte) 1).getId());
        } else {
            media.removeAttribute("link", "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
        }

        ItemGroup spTree = shape.getTitle().getProperties().getExtensions() != null ? shape.getTitle().getProperties().getExtensions() : shape.getTitle().getProperties().getOrCreateExtensions();
        ((spTree.getItems().length > 0) ? spTree.getItems()[0] : spTree.createItem()).addNamespace(itemPart.getOwnNamespace());
    }

    /**
     * Only the link attribute is touched; nothing is written when the part has no media element.
     */
    private static void writeLinkVideoRef(VideoFrame frame, XmlDocumentWrapper itemPart, boolean external, PptxMediaContext mc) {
        XmlElement media = (XmlElement) XmlNodeLookup.findChildByNameAndNamespace(itemPart.getDocument().getDocumentElement(), "media", "http://schemas.microsoft.com/office/powerpoint/2010/main");
        if (media != null) {
            if (external) {
                media.setAttribute("link", "http://schemas.openxmlformats.org/officeDocument/2006/relationships", mc.getPartRelationships().addRelationship("http://schemas.microsoft.com/office/2007/relationships/media", MiscUtils.toFileUri(frame.getLinkPathLong()), (byte) 1).getId());
            } else {
                media.removeAttribute("link", "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
            }
        }
    }

    /**
     * Creates the play state's extension list when absent, then gets or adds the extension with
     * the fixed id. applyVideoFrame calls this twice with the same id.
     */
    private static XmlDocumentWrapper getOrCreateMediaPart(VideoFrame frame) {
        MediaPlayState settings = frame.getMediaPlayState();
        if (settings.getExtensionList() == null) {
            settings.setExtensionList(new ExtensionList4());
        }

        return ExtensionListHelper.getOrAddExtension(settings.getExtensionList(), "{DAA4B4D4-6D71-4841-9C94-3DE7FCFB9230}");
    }
}
