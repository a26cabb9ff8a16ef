/*
 * Holds up to seven optional child elements and moves them between XML and the in-memory model.
 * The reading constructor passes each child to readChildren, and a name lookup picks the field to
 * fill. writeElement emits every child that is set, in a fixed order and always under the "c"
 * prefix. The add methods create an empty child only when none is present yet, so parsed and
 * hand-built instances keep the same one-child-per-name rule.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.Exception;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class Camera3D extends TextElementBase {
    private ByteValueElement3 rotX;
    private ZoomElement hPercent;
    private IntValueZero rotY;
    private ScaleElement depthPercent;
    private VaryColors rAngAx;
    private ByteValue perspective;
    private ExtensionList2 extLst;

    /**
     * Positions in this list are the case labels in the constructor's switch, so reordering the
     * names would send children into the wrong fields. For example, "rAngAx" sits at index 4 and
     * is parsed as a VaryColors.
     */
    private static final NameIndex names = new NameIndex("rotX",
            "hPercent", "rotY", "depthPercent", "rAngAx", "perspective", "extLst");

    /**
     * Each accepted child is parsed by its own type's reading constructor, and any index without a
     * case returns false. A name seen twice replaces the earlier field value, because the switch
     * only assigns.
     */
    public Camera3D(XmlReader2 reader) {
        readChildren(reader, new TextElementBase.NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 child) {
                // Only the local name is matched, so a child whose name is listed is accepted
                // whatever namespace prefix it carries.
                switch (names.indexOf(reader.getLocalName())) {
                    case 0:
                        Camera3D.this.rotX = new ByteValueElement3(reader);
                        return true;
                    case 1:
                        Camera3D.this.hPercent = new ZoomElement(reader);
                        return true;
                    case 2:
                        Camera3D.this.rotY = new IntValueZero(reader);
                        return true;
                    case 3:
                        Camera3D.this.depthPercent = new ScaleElement(reader);
                        return true;
                    case 4:
                        Camera3D.this.rAngAx = new VaryColors(reader);
                        return true;
                    case 5:
                        Camera3D.this.perspective = new ByteValue(reader);
                        return true;
                    case 6:
                        Camera3D.this.extLst = new ExtensionList2(reader);
                        return true;
                    default:
                        return false;
                }
            }
        });
    }

    /**
     * Every child stays null, so writing a fresh instance produces only the empty start and end of
     * the element.
     */
    public Camera3D() {
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String localName) {
        // The caller's prefix and localName name this element, but its children always use "c"
        // whatever prefix is passed. Null children are skipped, and the order of these blocks
        // fixes the output order regardless of the order the children were read in.
        writer.writeStartElement(prefix, localName, null);
        if (rotX != null) {
            rotX.writeElement("c", writer, "rotX");
        }

        if (hPercent != null) {
            hPercent.writeElement("c", writer, "hPercent");
        }

        if (rotY != null) {
            rotY.writeElement("c", writer, "rotY");
        }

        if (depthPercent != null) {
            depthPercent.writeElement("c", writer, "depthPercent");
        }

        if (rAngAx != null) {
            rAngAx.writeElement("c", writer, "rAngAx");
        }

        if (perspective != null) {
            perspective.writeElement("c", writer, "perspective");
        }

        if (extLst != null) {
            extLst.writeElement("c", writer, "extLst");
        }
        writer.writeEndElement();
    }

    /**
     * Throws the imported Exception if rotX already exists, whether it came from parsing or from
     * an earlier call. Otherwise it returns the new child, which is the object that will be
     * written, so callers fill it in place. The other add methods follow the same pattern.
     */
    public final ByteValueElement3 addRotX() {
        if (rotX != null) {
            throw new Exception("Only one <rotX> element can be added.");
        }

        rotX = new ByteValueElement3();
        return rotX;
    }

    public final ZoomElement addHPercent() {
        if (hPercent != null) {
            throw new Exception("Only one <hPercent> element can be added.");
        }

        hPercent = new ZoomElement();
        return hPercent;
    }

    public final IntValueZero addRotY() {
        if (rotY != null) {
            throw new Exception("Only one <rotY> element can be added.");
        }

        rotY = new IntValueZero();
        return rotY;
    }

    public final ScaleElement addDepthPercent() {
        if (depthPercent != null) {
            throw new Exception("Only one <depthPercent> element can be added.");
        }

        depthPercent = new ScaleElement();
        return depthPercent;
    }

    public final VaryColors addRAngAx() {
        if (rAngAx != null) {
            throw new Exception("Only one <rAngAx> element can be added.");
        }

        rAngAx = new VaryColors();
        return rAngAx;
    }

    public final ByteValue addPerspective() {
        if (perspective != null) {
            throw new Exception("Only one <perspective> element can be added.");
        }

        perspective = new ByteValue();
        return perspective;
    }

    /**
     * Unlike the add methods, this replaces any existing extLst without a check. The value must be
     * an ExtensionList2 or the cast throws ClassCastException, while null clears the field.
     */
    public final void setExtLst(ItemGroup value) {
        this.extLst = (ExtensionList2) value;
    }

    public final ByteValueElement3 getRotX() {
        return this.rotX;
    }

    public final ZoomElement getHPercent() {
        return this.hPercent;
    }

    public final IntValueZero getRotY() {
        return this.rotY;
    }

    public final ScaleElement getDepthPercent() {
        return this.depthPercent;
    }

    public final VaryColors getRAngAx() {
        return this.rAngAx;
    }

    public final ByteValue getPerspective() {
        return this.perspective;
    }

    /**
     * Returns the field as the wider ItemGroup type, matching the parameter of setExtLst.
     */
    public final ItemGroup getExtLst() {
        return this.extLst;
    }
}
