/*
 * Reads and writes an OLE object shape element in the PresentationML namespace. The XML
 * constructor reads seven attributes, converting imgW and imgH from EMUs to points, and then reads
 * children. An embed or link child goes into a single oleObject slot, and a pic child is kept
 * separately. writeElement always writes under prefix "p" and declares the r and a namespaces when
 * the writer cannot resolve them yet. It writes only attributes that differ from their unset
 * markers (null, empty name, false or NaN), then the children. The no-arg constructor together
 * with parseLong and addPic builds a shape from scratch. Each of those two methods refuses a
 * second object.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.exceptions.Exception;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.dotnet.System2.DoubleUtils;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class OleObjectShape extends TextElementBase {
    private String shapeId;
    private String name;
    private boolean showAsIcon;
    private String relId;
    private double imgWidth;
    private double imgHeight;
    private String progId;
    private NamedObject oleObject;
    private AlternateContentPicture pic;

    /**
     * Positions 0 to 6 are attributes, 7 and 8 are the two kinds of oleObject child, and 9 is pic.
     * Every switch in the class uses these positions.
     */
    private static final NameIndex childNames = new NameIndex("spid", "name", "showAsIcon", "r:id",
            "imgW",
            "imgH",
            "progId",
            "embed", "link",
            "pic");

    public OleObjectShape(XmlReader2 reader) {
        // Sets the unset markers before parsing, so attributes that are absent stay unwritten on
        // output.
        resetDefaults();
        readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String attrName, String val) {
                switch (childNames.indexOf(attrName))
                {
                    case 0:
                        shapeId = val;
                        return true;
                    case 1:
                        name = val;
                        return true;
                    case 2:
                        showAsIcon = XmlConvert.parseBoolean(val);
                        return true;
                    case 3:
                        relId = val;
                        return true;
                    // For example, imgW="1270000" becomes 1270000 / 12700 = 100.0 points.
                    case 4:
                        // the XML value is in EMUs, 12700 per point
                        imgWidth = XmlConvert.parseDouble(val) / 12700.0;
                        return true;
                    case 5:
                        imgHeight = XmlConvert.parseDouble(val) / 12700.0;
                        return true;
                    case 6:
                        progId = val;
                        return true;
                    default:
                        return false;
                }
            }
        });

        readChildren(reader, new NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 node) {
                switch (childNames.indexOf(reader.getLocalName()))
                {
                    // embed and link share the oleObject field, so when both appear the one read
                    // last wins.
                    case 7:
                        oleObject = new NamedObject("embed", new ColorSchemeReference(reader));
                        break;
                    case 8:
                        oleObject = new NamedObject("link", new AutoUpdateSettings(reader));
                        break;
                    // pic has its own field, so it can sit alongside an embed or link child.
                    case 9:
                        pic = new AlternateContentPicture(reader);
                        break;
                    default:
                        return false;
                }

                return true;
            }
        });
    }

    public OleObjectShape() {
        resetDefaults();
    }

    /**
     * NaN marks an image size as unset, so an explicit 0 can still be written. An empty name means
     * no name. shapeId, relId and progId are unset through their default of null.
     */
    private void resetDefaults() {
        name = "";
        showAsIcon = false;
        imgWidth = Double.NaN;
        imgHeight = Double.NaN;
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String elementName) {
        // The prefix argument is ignored: the element is always written as "p" with the
        // PresentationML namespace URI.
        writer.writeAttributeValue("p", elementName, "http://schemas.openxmlformats.org/presentationml/2006/main");
        // Declares xmlns:r only when the writer cannot resolve the relationships URI yet, so an
        // ancestor's declaration is not repeated. The drawingml check below works the same way.
        if (writer.resolveUri("http://schemas.openxmlformats.org/officeDocument/2006/relationships") == null) {
            writer.writeNamespacedAttribute("xmlns", "r", null,
                    "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
        }

        if (writer.resolveUri("http://schemas.openxmlformats.org/drawingml/2006/main") == null) {
            writer.writeNamespacedAttribute("xmlns", "a", null, "http://schemas.openxmlformats.org/drawingml/2006/main");
        }

        if (shapeId != null) {
            writer.writeAttributeUri("spid", shapeId);
        }

        // An empty name counts as absent, so name="" is never written.
        if (!("".equals(name))) {
            writer.writeAttributeUri("name", name);
        }

        // Only true is written, as "1". False is expressed by leaving the attribute out.
        if (showAsIcon) {
            writer.writeAttributeUri("showAsIcon", showAsIcon ? "1" : "0");
        }

        if (relId != null) {
            // Repeats the namespace check from the top of the method, so the r prefix is bound
            // before r:id is written.
            if (writer.resolveUri("http://schemas.openxmlformats.org/officeDocument/2006/relationships") == null) {
                writer.writeNamespacedAttribute("xmlns", "r", null,
                        "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
            }

            writer.writeAttributeUri("r:id", relId);
        }

        // Only NaN is skipped, so 0.0 is written as imgW="0". For example, 100.0 points is written
        // as 1270000.
        if (!(DoubleUtils.isNaN(imgWidth))) {
            writer.writeAttributeUri("imgW", XmlConvert.toXmlString(
                    TypeHelper.toLong(MathHelper.round(imgWidth * 12700), 14)));
        }

        if (!(DoubleUtils.isNaN(imgHeight))) {
            writer.writeAttributeUri("imgH", XmlConvert.toXmlString(
                    TypeHelper.toLong(MathHelper.round(imgHeight * 12700), 14)));
        }

        if (progId != null) {
            writer.writeAttributeUri("progId", progId);
        }

        if (oleObject != null) {
            // Picks the cast by the stored name: embed holds a ColorSchemeReference and link holds
            // an AutoUpdateSettings. Both are written with prefix "p".
            switch (childNames.indexOf(oleObject.getName())) {
                case 7:
                    ((ColorSchemeReference)oleObject.getValue()).writeElement("p", writer, oleObject.getName());
                    break;
                case 8:
                    ((AutoUpdateSettings)oleObject.getValue()).writeElement("p", writer, oleObject.getName());
                    break;
            }
        }

        // pic is always written after embed or link, whatever order they had in the source XML.
        if (pic != null) {
            pic.writeElement("p", writer, "pic");
        }

        writer.endElement();
    }

    /**
     * Creates an empty pic for the caller to fill in. It throws if a pic already exists, including
     * one read from XML.
     */
    public final AlternateContentPicture addPic() {
        if (pic != null) {
            throw new Exception("Only one <pic> element can be added.");
        }

        pic = new AlternateContentPicture();
        return pic;
    }

    /**
     * The parameter hides the name field, so the switch uses the element name that was passed in.
     * It creates an empty embed or link and throws if oleObject is already set or if the name is
     * anything other than embed or link.
     */
    public final NamedObject parseLong(String name) {
        if (oleObject != null) {
            throw new Exception("OleObject already is initialized.");
        }

        switch (childNames.indexOf(name)) {
            case 7:
                oleObject = new NamedObject("embed", new ColorSchemeReference());
                break;
            case 8:
                oleObject = new NamedObject("link", new AutoUpdateSettings());
                break;
            default:
                throw new Exception(StringHelper.concat("Wrong element: ", name));
        }

        return oleObject;
    }

    public final String getShapeId()
    {
        return shapeId;
    }
    public final void setShapeId(String value)
    {
        shapeId = value;
    }

    /**
     * Returns "" rather than null when no name was set.
     */
    public final String getName()
    {
        return name;
    }
    public final void setName(String name)
    {
        this.name = name;
    }
    public final boolean isShowAsIcon()
    {
        return showAsIcon;
    }
    public final void setShowAsIcon(boolean showAsIcon)
    {
        this.showAsIcon = showAsIcon;
    }
    public final String getRelId()
    {
        return relId;
    }
    public final void setRelId(String relId)
    {
        this.relId = relId;
    }
    /**
     * NaN means unset. Setting NaN stops imgW from being written.
     */
    public final double getImgWidth()
    {
        return imgWidth;
    }
    public final void setImgWidth(double value)
    {
        imgWidth = value;
    }
    public final double getImgHeight()
    {
        return imgHeight;
    }
    public final void setImgHeight(double value)
    {
        imgHeight = value;
    }
    public final String getProgId()
    {
        return progId;
    }
    public final void setProgId(String progId)
    {
        this.progId = progId;
    }

    /**
     * The wrapper's name is either "embed" or "link", and it tells which type getValue holds.
     */
    public final NamedObject getOleObject()
    {
        return oleObject;
    }

    public final AlternateContentPicture getPic()
    {
        return pic;
    }
}
