package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.exceptions.Exception;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

/**
 * 
 * Contains all the information regarding the generation and rendering of 3-D scenes.
 * 
 * <p><b>Example:</b>
 * <pre>{@code
 * <wp:anchor distT="0" distB="0" distL="114300" distR="114300" simplePos="0" relativeHeight="1"
 *            behindDoc="0" locked="0" layoutInCell="1" allowOverlap="1" editId="0CA3B414">
 *   <wp:simplePos x="0" y="0"/>
 *   <wp:positionH relativeFrom="column">
 *     <wp:posOffset>3467100</wp:posOffset>
 *   </wp:positionH>
 *   <wp:positionV relativeFrom="paragraph">
 *     <wp:posOffset>200660</wp:posOffset>
 *   </wp:positionV>
 *   <wp:extent cx="1080000" cy="159480"/>
 *   <wp:wrapNone/>
 *   <wp:docPr id="7" name="Title 6"/>
 *   <wp:cNvGraphicFramePr/>
 *   <a:graphic xmlns:a="http://schemas.openxmlformats.org/drawingml/2006/main">
 *     <a:graphicData uri="http://schemas.microsoft.com/office/word/2010/wordprocessingShape">
 *       <wps:wsp>
 *         <wps:cNvSpPr txBox="1"/>
 *         <wps:spPr>
 *           <a:xfrm>
 *             <a:off x="0" y="0"/>
 *             <a:ext cx="1080000" cy="1143000"/>
 *           </a:xfrm>
 *           <a:prstGeom prst="rect">
 *             <a:avLst/>
 *           </a:prstGeom>
 *           <a:scene3d>
 *             <!--camera model, and direction camera is rotated to view the scene-->
 *             <a:camera prst="perspectiveFront" fov="2400000">
 * <!--direction and quality of light used throughout scene-->
 * <a:rot lat="300000" lon="1500000" rev="19200000"/>
 * </a:camera>
 *             <!--describes in detail how light interacts with all objects within the scene-->
 *             <a:lightRig rig="threePt" dir="t">
 *                 <!--defines how the light will be rotated relative to the scene from its current defined location-->
 *                 <a:rot lat="300000" lon="1500000" rev="19200000"/>
 * </a:lightRig>
 * </a:scene3d>
 *       <a:ln w="9525">
 *             </a:ln>
 *           </wps:spPr>
 * <wps:txbx>
 * <w:txbxContent>
 * <w:p>
 *               <w:pPr>
 *                 <w:pStyle w:val="Title"/>
 *               </w:pPr>
 *               <w:r>
 * <w:t>This paragraph will have shapes inserted into it</w:t>
 * </w:r>
 * </w:p>
 * </w:txbxContent>
 * </wps:txbx>
 * <wps:bodyPr rot="0" spcFirstLastPara="0" vertOverflow="overflow" horzOverflow="overflow" vert="horz" wrap="square" lIns="36000" tIns="34200" rIns="72000" bIns="34200" numCol="1" spcCol="0" rtlCol="0" fromWordArt="0" anchor="ctr" anchorCtr="0" forceAA="0" compatLnSpc="1">
 *             <a:prstTxWarp prst="textNoShape">
 *               <a:avLst/>
 *             </a:prstTxWarp>
 *             <a:spAutoFit/>
 *           </wps:bodyPr>
 * </wps:wsp>
 * </a:graphicData>
 * </a:graphic>
 *   <wp14:sizeRelH relativeFrom="page">
 *     <wp14:pctWidth>0</wp14:pctWidth>
 *   </wp14:sizeRelH>
 *   <wp14:sizeRelV relativeFrom="page">
 *     <wp14:pctHeight>0</wp14:pctHeight>
 *   </wp14:sizeRelV>
 * </wp:anchor>
 * }</pre>
 * 
 *
 */
public class Scene3D2 extends TextElementBase {

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String localName) {


        // When the DrawingML main namespace does not already resolve to prefix "a", its URI is
        // passed with the start tag so the "a"-prefixed children below resolve. Otherwise null is
        // passed and no second declaration is added.
        if (!"a".equals(writer.resolveUri("http://schemas.openxmlformats.org/drawingml/2006/main"))) {
            writer.writeAttributeValue(prefix, localName, "http://schemas.openxmlformats.org/drawingml/2006/main");
        } else {
            writer.writeAttributeValue(prefix, localName, null);
        }
        // Camera and lightRig are written without a null check, so both must be set. The
        // no-argument constructor creates them; the reader constructor sets them only if those
        // children appear in the input.
        camera.writeElement("a", writer, "camera");
        lightRig.writeElement("a", writer, "lightRig");
        // Backdrop and extLst are optional and omitted when null. Children go out in the order
        // camera, lightRig, backdrop, extLst; keep that sequence when adding elements.
        if (backdrop != null) {
            backdrop.writeElement("a", writer, "backdrop");
        }

        if (extLst != null) {
            extLst.writeElement("a", writer, "extLst");
        }

        writer.writeEndElement();
    }

    /**
     * <summary>
     * Camera settings for the scene, including the type of camera and the direction the camera is pointing at
     * </summary>
     */
    private BaseGeometry camera;
    /**
     * <summary>
     * Lighting settings for the scene. Describes in detail how light interacts with all objects within the scene.
     * </summary>
     */
    private Scene3D3 lightRig;
    /**
     * <summary>
     * Background settings for the scene which describes the background plane of the 3-D scene
     * </summary>
     */
    private AnchorSetElement backdrop;

    private ExtensionList3 extLst;

    /**
     * Each index is a case in the reader constructor's switch (0 camera, 1 lightRig, 2 backdrop, 3
     * extLst). Reordering the names changes which field a child fills.
     */
    private static final NameIndex childNames = new NameIndex(
            "camera",
            "lightRig",
            "backdrop",
            "extLst");

    public Scene3D2(XmlReader2 reader) {
        // The filter inspects the captured reader rather than node. A repeated child replaces the
        // earlier one. Unknown names return false so readChildren handles them.
        readChildren(reader, new NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 node) {
                switch (childNames.indexOf(reader.getLocalName())) {
                    case 0:
                        camera = new BaseGeometry(reader);
                        break;
                    case 1:
                        lightRig = new Scene3D3(reader);
                        break;
                    case 2:
                        backdrop = new AnchorSetElement(reader);
                        break;
                    case 3:
                        extLst = new ExtensionList3(reader);
                        break;

                    default:
                        return false;
                }

                return true;
            }
        });
    }

    /**
     * 
     * Initializes a new instance of the {@link Scene3D2} class with the
     * required elements.
     * 
     */
    public Scene3D2() {
        // Only the two required children are created here; backdrop and extLst stay null until
        // added.
        camera = new BaseGeometry();
        lightRig = new Scene3D3();
    }

    /**
     * 
     * Adds new 3-D background settings. Only one backdrop can be specified
     * per scene.
     * 
     * @return Returns the new backdrop object.
     */
    public final AnchorSetElement addBackdrop() {
        // A backdrop read from the XML counts too, so calling this on a parsed scene that already
        // has one throws.
        if (backdrop != null) {
            throw new Exception("Only one <backdrop> element can be added.");
        }

        backdrop = new AnchorSetElement();
        return backdrop;
    }


    /**
     * 
     * Gets the camera settings for the scene, including the type of camera
     * and the direction the camera is pointing at.
     * 
     * @return Returns the camera object.
     */
    public final BaseGeometry getCamera() {
        return camera;
    }


    /**
     * 
     * Gets the lighting settings for the scene. Describes in detail how light
     * interacts with all objects within the scene.
     * 
     * @return Returns the light rig object.
     */
    public final Scene3D3 getLightRig() {
        return lightRig;
    }



    /**
     * 
     * Gets the background settings for the scene which describes the background
     * plane of the 3-D scene.
     * 
     * @return Returns the backdrop object.
     */
    public final AnchorSetElement getBackdrop() {
        return backdrop;
    }

}
