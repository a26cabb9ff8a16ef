/*
 * Links the SVG picture data held in a picture's blip extension list to package parts when
 * reading, and writes it back when saving. linkSvgImage finds the svgBlip element through
 * readSvgBlip and resolves its embed or link relationship id against the context's relationships.
 * It then fills the picture's SVG source and image from an SVG part, or records the link target.
 * storeSvgImage reverses this: it finds or creates an SVG part holding the image bytes, gets a
 * relationship to it, and writes that relationship id into a new or existing svgBlip element. Both
 * methods locate the element through the same extension URI and SVG namespace constants.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlAttribute;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlDocument;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlDocumentFragment;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlElement;
import com.belvovio.editor.internal.c.a.s.internal.metrics.ArrayUtils;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.markup.elements.DrawingExtensions;
import com.belvovio.editor.internal.markup.elements.ExtensionList3;
import com.belvovio.editor.internal.markup.elements.ExtensionListHelper;
import com.belvovio.editor.internal.markup.elements.ItemGroup;
import com.belvovio.editor.internal.markup.elements.ShapeElement2;
import com.belvovio.editor.internal.opc.contenttypes.ImageContentType;
import com.belvovio.editor.internal.opc.contenttypes.PackageBase.ContentCode;
import com.belvovio.editor.internal.opc.contenttypes.Relationship;
import com.belvovio.editor.internal.opc.contenttypes.RelationshipsPart;
import com.belvovio.editor.internal.opc.contenttypes.SvgImageType;

class PictureRelationsHelper {
    /**
     * Reading side: leaves the picture unchanged when there is no svgBlip, the relationship id is
     * empty, or the relationship has no part or target.
     */
    public static void linkSvgImage(ISlidesPicture sp, ItemGroup blipInfo, DatabaseRowNumberField context) {
        XmlElement svgBlip = readSvgBlip(blipInfo);
        if (svgBlip != null) {
            // Embed is checked before link, so an element carrying both attributes is read only as
            // embedded.
            if (svgBlip.hasAttribute("embed", "http://schemas.openxmlformats.org/officeDocument/2006/relationships")) {
                String id = svgBlip.getAttributeValue("embed", "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
                if (id != null && id.length() > 0) {
                    Relationship rel = context.getRelationships().getByRelationshipId(id);
                    if (rel != null && rel.getPart() != null) {
                        String contentType = rel.getPart().ensureLoaded().getContentType();
                        // Only these two content types are accepted; a relationship to any other
                        // kind of part is ignored.
                        if ("image/svg+xml".equals(contentType) || "image/svg".equals(contentType)) {
                            ((Picture) sp).getSvgSource().setData(rel.getPart().getContent());
                            SvgImage svg = new SvgImage(rel.getPart().getContent());
                            // With no image yet, the SVG is added to the presentation's image
                            // collection and the returned entry becomes the picture's image.
                            if (sp.getImage() == null) {
                                sp.setImage(sp.getPresentation().getImages().addImage(svg));
                            } else {
                                SvgImage svgImage = (SvgImage) sp.getImage().getSvgImage();
                                // A differing shared SVG gets its own image instead of replacing the existing one
                                if (svgImage == null || !svg.isShared() && !svgImage.isShared() || ArrayUtils.equalsBytes(svg.getSvgData(), svgImage.getSvgData())) {
                                    sp.getImage().setSvgImage(svg);
                                } else {
                                    sp.setImage(((ImageCollection) sp.getPresentation().getImages()).addSeparateImage(svg));
                                }
                            }

                            // The part is marked loaded once its content has been taken into the
                            // picture.
                            rel.getPart().setLoaded(true);
                        }
                    }
                }
            } else if (svgBlip.hasAttribute("link", "http://schemas.openxmlformats.org/officeDocument/2006/relationships")) {
                String id = svgBlip.getAttributeValue("link", "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
                if (!StringHelper.isNullOrEmpty(id)) {
                    Relationship rel = context.getRelationships().getByRelationshipId(id);
                    if (rel != null && !StringHelper.isNullOrEmpty(rel.getTargetUri())) {
                        ((Picture) sp).getSvgSource().setLinkPath(rel.getTargetUri());
                    }
                }
            }
        }
    }

    /**
     * Writing side: does nothing unless the picture has an image that carries SVG data.
     */
    public static void storeSvgImage(final ISlidesPicture sp, SlidesPictureInfo spInfo, ItemGroup blipInfo, final DescriptionField context) {
        String relationshipsNamespace = "http://schemas.openxmlformats.org/officeDocument/2006/relationships";
        if (sp.getImage() != null && sp.getImage().getSvgImage() != null) {
            // Reuse an existing SVG part holding the same data
            String svgPartRef = null;
            // The first SVG-typed part whose bytes equal this SVG is reused, so identical SVGs
            // written from several pictures share one part.
            for (RelationshipsPart part : context.getSerializationContext().getParts()) {
                if (TypeHelper.isInstance2(part.ensureLoaded(), SvgImageType.class) && ArrayUtils.equalsBytes(part.getContent(), sp.getImage().getSvgImage().getSvgData())) {
                    svgPartRef = part.getPartName();
                    break;
                }
            }

            if (svgPartRef == null) {
                // The {0} in the name pattern is filled from the context's next image file number,
                // supplied through the delegate below.
                RelationshipsPart svgPart = context.getSerializationContext()
                        .createPart("/ppt/media/image{0}.svg", new ContentCode() {
                            @Override
                            public String getDelegateId() {
                                return System.identityHashCode(context)
                                        + "Aspose.Slides.PptxSerialization.PptxSerializationContext.GetNextImageFileNumber()";
                            }

                            @Override
                            public int invoke() {
                                return context.getNextImageFileNumber();
                            }
                        }, new SvgImageType());
                svgPart.setContent(sp.getImage().getSvgImage().getSvgData());
                svgPartRef = svgPart.getPartName();
            }

            // The relationship comes from the context's image id map, using the image relationship
            // type and the chosen part name.
            final Relationship svgRel = context.getImageIdMap().getOrCreateRelationship(ImageContentType.relationshipType.getValue(), svgPartRef);
            // An empty extension list makes readSvgBlip return null, which sends control into the
            // branch that builds a new svgBlip.
            if (spInfo.getBlipInfo() == null) {
                spInfo.setBlipInfo(new ExtensionList3());
            }

            XmlElement blip = readSvgBlip(spInfo.getBlipInfo());
            if (blip == null) {
                // The extension is fetched or created on blipInfo, its XML content is parsed into
                // a fragment, and a new svgBlip with an r:embed attribute is appended to the
                // fragment's first child.
                ShapeElement2 extension = DrawingExtensions.getOrCreateExt(blipInfo, SVG_BLIP_URI);
                XmlDocument document = new XmlDocument();
                document.setXmlResolver(null);
                XmlDocumentFragment blipFrag = document.createDocumentFragment();
                blipFrag.setInnerXml(extension.getContent());

                XmlElement svgBlip = blipFrag.getChildNodes().item(0).getOwnerDocument().createElement("asvg", "svgBlip", SVG_MAIN_NS);

                XmlAttribute attrSvg = document.createAttribute("r", "embed", relationshipsNamespace);
                attrSvg.setValue(svgRel.getRelationshipId());
                svgBlip.getAttributes().setNamedItem(attrSvg);
                blipFrag.getChildNodes().item(0).appendChild(svgBlip);

                // Storing the edited fragment back and returning means link handling and the
                // extension copy below run only when an svgBlip already existed.
                extension.setContent(blipFrag.getOuterXml());
                return;
            }

            // Embed is rewritten only if already present, so a link-only element does not gain an
            // embed attribute here.
            if (blip.hasAttribute("embed", relationshipsNamespace)) {
                blip.setAttribute("embed", relationshipsNamespace, svgRel.getRelationshipId());
            }

            if (!StringHelper.isNullOrEmpty(((Picture) sp).getSvgSource().getLinkPath())) {
                // A link path gets a new relationship from createRelationship each time this runs.
                Relationship linkRel = context.getImageIdMap().createRelationship(relationshipsNamespace + "/image", ((Picture) sp).getSvgSource().getLinkPath(), (byte) 1);
                blip.setAttribute("link", relationshipsNamespace, linkRel.getRelationshipId());
            }

            // Copies the SVG extension from the picture info's list into blipInfo.
            ExtensionListHelper.copyExtension(spInfo.getBlipInfo(), blipInfo, SVG_BLIP_URI);
        }
    }

    /**
     * Returns null for a null or empty group, a missing extension document or root element, or a
     * root without an svgBlip child in the SVG namespace.
     */
    private static XmlElement readSvgBlip(final ItemGroup blipInfo) {
        if (blipInfo == null || blipInfo.getItems().length == 0) {
            return null;
        }

        XmlDocument extensionDocument = ExtensionListHelper.findExtensionDocument(blipInfo, SVG_BLIP_URI);
        XmlElement svgBlip = extensionDocument != null && extensionDocument.getDocumentElement() != null
                ? (XmlElement) ExecuteMacroField.findChildByNameAndNamespace(extensionDocument.getDocumentElement(), "svgBlip", SVG_MAIN_NS)
                : null;
        return svgBlip;
    }

    private static final String SVG_BLIP_URI = "{96DAC541-7B7A-43D3-8B79-37D633B846F1}";
    private static final String SVG_MAIN_NS = "http://schemas.microsoft.com/office/drawing/2016/SVG/main";
}
