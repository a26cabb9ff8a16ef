/*
 * Reads 3-D scene and shape settings from the current XML element into model objects. The static
 * entry points create a parser bound to a DocumentConverter and ComplianceSettings. They then walk
 * attributes and child elements with the shared OoxmlReader, dispatching on each local name's
 * index in ELEMENT_NAMES. Private helpers each consume one element and either fill an object the
 * caller passes in or return a new one, and each expects the reader to be positioned on its
 * element.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.markup.elements.BevelTypes;
import com.belvovio.editor.internal.markup.elements.CameraPresetType;
import com.belvovio.editor.internal.markup.elements.LightRigPreset;
import com.belvovio.editor.internal.markup.elements.MaterialType;
import com.belvovio.editor.internal.support.internal.KeywordTable;

final class Scene3DParser extends ShapeTags {
    private DocumentConverter reader;
    private OoxmlReader xmlReader;
    private ComplianceSettings context;
    /**
     * Case labels below are positions in this list, so inserting or reordering a name shifts every
     * label after it; for example "camera" is 1 and "rot" is 14. Attribute and element names share
     * the one table.
     */
    private static final KeywordTable ELEMENT_NAMES =
            new KeywordTable("backdrop", "camera", "lightRig", "extLst", "z", "extrusionH", "contourW", "prstMaterial",
                    "bevelT", "bevelB", "extrusionClr", "contourClr", "dir", "rig", "rot", "fov", "prst", "zoom",
                    "anchor", "norm", "up");

    private Scene3DParser(DocumentConverter reader, ComplianceSettings context) {
        this.reader = reader;
        this.xmlReader = reader.getSpanBuilder();
        this.context = context;
    }

    /**
     * Shorthand for readScene3D with the flag false, which is only passed on to the CellFormatKey
     * constructor.
     */
    static CellFormatKey parseScene3D(DocumentConverter wpp, ComplianceSettings q) throws Exception {
        return readScene3D(wpp, false, q);
    }

    /**
     * Builds a CellFormatKey from the children of a scene3d element. backdrop replaces the frame,
     * camera and lightRig fill objects the key already owns, and extLst sets its extensions; any
     * other child goes to handleUnexpectedTag.
     */
    static CellFormatKey readScene3D(DocumentConverter wpp, boolean z, ComplianceSettings q) throws Exception {
        OoxmlReader xr = wpp.getSpanBuilder();
        Scene3DParser xe = new Scene3DParser(wpp, q);
        CellFormatKey yoi = new CellFormatKey(z);

        while (xr.moveToNextChild("scene3d")) {
            switch (ELEMENT_NAMES.indexOf(xr.getLocalName())) {
                case 0:
                    yoi.setFrame(xe.readBackdrop());
                    break;
                case 1:
                    xe.readCamera(yoi.getBorders());
                    break;
                case 2:
                    xe.readLightRig(yoi.getShading());
                    break;
                case 3:
                    yoi.setExtensions(ExtensionListReader.read(wpp));
                    break;
                default:
                    handleUnexpectedTag(xr);
                    break;
            }
        }

        return yoi;
    }

    /**
     * Shorthand for readShape3D with the flag false.
     */
    static ShapeGeometry3 parseShape3D(DocumentConverter wpp, ComplianceSettings q) throws Exception {
        return readShape3D(wpp, false, q);
    }

    /**
     * Reads a 3-D shape element in two passes, attributes first and then children. The z attribute
     * goes through readPoints with the compliance settings, extrusionH and contourW are read as
     * doubles, and prstMaterial maps through MaterialType; bevelT and bevelB become the primary
     * and secondary bevels.
     */
    static ShapeGeometry3 readShape3D(DocumentConverter wpp, boolean z, ComplianceSettings q) throws Exception {
        OoxmlReader xr = wpp.getSpanBuilder();
        Scene3DParser xe = new Scene3DParser(wpp, q);
        // Captured before the attribute loop because during that loop the reader's local name is
        // each attribute's name, while the child loop needs the element's own name.
        String localName = xr.getLocalName();

        ShapeGeometry3 geometry = new ShapeGeometry3(z);

        while (xr.moveToNextAttribute()) {
            switch (ELEMENT_NAMES.indexOf(xr.getLocalName())) {
                case 4:
                    geometry.setX(xr.readPoints(q));
                    break;
                case 5:
                    geometry.setZ(xr.getValueAsDouble());
                    break;
                case 6:
                    geometry.setY(xr.getValueAsDouble());
                    break;
                case 7:
                    geometry.setDigits(MaterialType.parseMaterial(xr.getValue()));
                    break;
                default:
                    reportUnexpectedTag(xr);
                    break;
            }
        }

        // Moves the reader from the last attribute back to the element so child iteration can
        // start.
        xr.moveToElement();

        while (xr.moveToNextChild(localName)) {
            switch (ELEMENT_NAMES.indexOf(xr.getLocalName())) {
                case 3:
                    geometry.setExtensions(ExtensionListReader.read(wpp));
                    break;
                case 8:
                    geometry.setPrimary(xe.readBevel());
                    break;
                case 9:
                    geometry.setSecondary(xe.readBevel());
                    break;
                case 10:
                    // Reads every color child but keeps only the first non-null one, so later
                    // entries never overwrite it; contourClr below does the same for the tertiary
                    // color.
                    while (xr.moveToNextChild("extrusionClr")) {
                        ColorValue color = ColorReader.parseColor(xr, q);
                        if ((geometry.getQuaternary() == null) && (color != null)) {
                            geometry.setQuaternary(color);
                        }
                    }
                    break;
                case 11:
                    while (xr.moveToNextChild("contourClr")) {
                        ColorValue color = ColorReader.parseColor(xr, q);

                        if ((geometry.getTertiary() == null) && (color != null)) {
                            geometry.setTertiary(color);
                        }
                    }
                    break;
                default:
                    handleUnexpectedTag(xr);
                    break;
            }
        }

        return geometry;
    }

    /**
     * Fills the caller's light-rig object in place: dir and rig map through ShapeTypeMapper and
     * LightRigPreset, then a rot child sets the rotation. Unknown attributes go to
     * reportUnexpectedTag, unknown children to handleUnexpectedTag.
     */
    private void readLightRig(TextDirection ro) {
        while (xmlReader.moveToNextAttribute()) {
            switch (ELEMENT_NAMES.indexOf(xmlReader.getLocalName())) {
                case 12:
                    ro.setDirection(ShapeTypeMapper.parseLightDirection(xmlReader.getValue()));
                    break;
                case 13:
                    ro.setRigType(LightRigPreset.parse(xmlReader.getValue()));
                    break;
                default:
                    reportUnexpectedTag(xmlReader);
                    break;
            }
        }

        xmlReader.moveToElement();

        while (xmlReader.moveToNextChild("lightRig")) {
            switch (ELEMENT_NAMES.indexOf(xmlReader.getLocalName())) {
                case 14:
                    ro.setRotation(readCameraRotation());
                    break;
                default:
                    handleUnexpectedTag(xmlReader);
                    break;
            }
        }
    }

    /**
     * Fills the caller's camera object in place: fov becomes an Angle, prst maps through
     * CameraPresetType, and zoom is parsed as a percentage with the compliance context. A rot
     * child is stored through setFill.
     */
    private void readCamera(GraphicParams wnq) {
        while (xmlReader.moveToNextAttribute()) {
            switch (ELEMENT_NAMES.indexOf(xmlReader.getLocalName())) {
                case 15:
                    wnq.setAngle(new Angle(xmlReader.getValueAsDouble()));
                    break;
                case 16:
                    wnq.setFlags(CameraPresetType.parseValue(xmlReader.getValue()));
                    break;
                case 17:
                    wnq.setScale(PercentParser.parseValueOrZero(xmlReader.getValue(), context));
                    break;
                default:
                    reportUnexpectedTag(xmlReader);
                    break;
            }
        }

        xmlReader.moveToElement();

        while (xmlReader.moveToNextChild("camera")) {
            switch (ELEMENT_NAMES.indexOf(xmlReader.getLocalName())) {
                case 14:
                    wnq.setFill(readCameraRotation());
                    break;
                default:
                    handleUnexpectedTag(xmlReader);
                    break;
            }
        }
    }

    /**
     * Returns a new backdrop built from its children; anchor feeds the first border, while norm
     * and up both go through readNormal into the second and third.
     */
    private BorderTriple readBackdrop() throws Exception {
        BorderTriple backdrop = new BorderTriple();

        while (xmlReader.moveToNextChild("backdrop")) {
            switch (ELEMENT_NAMES.indexOf(xmlReader.getLocalName())) {
                case 3:
                    backdrop.setExtensions(ExtensionListReader.read(reader));
                    break;
                case 18:
                    backdrop.setFirstBorder(readAnchor());
                    break;
                case 19:
                    backdrop.setSecondBorder(readNormal());
                    break;
                case 20:
                    backdrop.setThirdBorder(readNormal());
                    break;
                default:
                    handleUnexpectedTag(xmlReader);
                    break;
            }
        }

        return backdrop;
    }

    /**
     * Reads only attributes, passing 76200 as the fallback for w and h; BevelTypes turns the prst
     * text into an index, with an empty string as its fallback.
     */
    private Dimensions3 readBevel() {
        Dimensions3 dims = new Dimensions3();
        dims.setWidth(xmlReader.readDoubleAttribute("w", 76200d));
        dims.setHeight(xmlReader.readDoubleAttribute("h", 76200d));
        dims.setScale(BevelTypes.indexOf(xmlReader.readAttribute("prst", "")));
        return dims;
    }

    /**
     * Reads lat, lon and rev, each with 0 as the fallback, into the top, bottom and left slots of
     * a new BorderSet6.
     */
    private BorderSet6 readCameraRotation() {
        BorderSet6 rotation = new BorderSet6();
        rotation.setTop(new FontData2(xmlReader.readDoubleAttribute("lat", 0d)));
        rotation.setBottom(new FontData2(xmlReader.readDoubleAttribute("lon", 0d)));
        rotation.setLeft(new FontData2(xmlReader.readDoubleAttribute("rev", 0d)));
        return rotation;
    }

    /**
     * Reads x, y and z through the context-aware readDouble with 0 as the fallback, into offset X,
     * offset Y and scale.
     */
    private PointPosition readAnchor() {
        PointPosition point = new PointPosition();
        point.setOffsetX(xmlReader.readDouble("x", 0d, context));
        point.setOffsetY(xmlReader.readDouble("y", 0d, context));
        point.setScale(xmlReader.readDouble("z", 0d, context));
        return point;
    }

    /**
     * Fills the same slots as readAnchor but from dx, dy and dz; it serves both the norm and up
     * children.
     */
    private PointPosition readNormal() {
        PointPosition point = new PointPosition();
        point.setOffsetX(xmlReader.readDouble("dx", 0d, context));
        point.setOffsetY(xmlReader.readDouble("dy", 0d, context));
        point.setScale(xmlReader.readDouble("dz", 0d, context));
        return point;
    }
}
