/*
 * Reads and writes a diagram data model: a point list plus an optional connection list,
 * background, whole-shape outline and extension list. Parsing dispatches each child by its index
 * in CHILD_NAMES and keeps the last occurrence of each. The no-argument constructor creates only
 * the point list. In code, the add methods create each optional child at most once, while
 * setExtLst replaces the extension list without that check. writeElement writes the element under
 * the dgm prefix, declares any of six further namespaces the writer cannot yet resolve, then
 * writes the children in a fixed order.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;

// -------------------------------------------------------------------------------------------------
// <summary>
// This class contains the definition of a data model for an arbitrary SmartArt graphics object.
/// </summary>
// -------------------------------------------------------------------------------------------------
public class DiagramDataModel2 extends TextElementBase
{
    private PointList3 pointList;
    private DiagramConnections connectionList;
    private FillEffectProperties background;
    private ShapeOutline whole;
    private ExtensionList3 extLst;

    public DiagramDataModel2(XmlReader2 reader)
    {
        this. readChildren(reader, new NodeFilter2()
        {
            @Override
            public boolean accept(XmlReader2 node)
            {
                // Any other child name returns false and is left to readChildren. Each known child
                // replaces an earlier one of the same name rather than accumulating.
                switch (CHILD_NAMES.indexOf(reader.getLocalName()))
                {
                    case 0: // ptLst
                        pointList = new PointList3(reader);
                        break;

                    case 1: // cxnLst
                        connectionList = new DiagramConnections(reader);
                        break;

                    case 2: // bg
                        background = new FillEffectProperties(reader);
                        break;

                    case 3: // whole
                        whole = new ShapeOutline(reader);
                        break;

                    case 4: // extLst
                        extLst = new ExtensionList3(reader);
                        break;

                    default:
                        return false;
                }
                return true;
            }
        });
    }

    public DiagramDataModel2()
    {
        // writeElement writes pointList without a null check, so an instance built in code gets an
        // empty point list here. A parsed instance has one only if the source contained a ptLst
        // child.
        pointList = new PointList3();
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String localName)
    {
        final String dgmNs = "http://schemas.openxmlformats.org/drawingml/2006/diagram";
        final String aNs = "http://schemas.openxmlformats.org/drawingml/2006/main";
        final String rNs = "http://schemas.openxmlformats.org/officeDocument/2006/relationships";
        final String mNs = "http://schemas.openxmlformats.org/officeDocument/2006/math";
        final String wNs = "http://schemas.openxmlformats.org/wordprocessingml/2006/main";
        final String wpNs = "http://schemas.openxmlformats.org/drawingml/2006/wordprocessingDrawing";
        final String a14Ns = "http://schemas.microsoft.com/office/drawing/2010/main";

        // The element is always written with the dgm prefix and the diagram namespace, so the
        // prefix argument is not used here.
        writer.writeAttributeValue("dgm", localName, dgmNs);
        // Each namespace is declared only when resolveUri finds it not yet in scope. Writing this
        // element inside output that already declares a, r or the others therefore adds no
        // duplicate xmlns attributes.
        if (writer.resolveUri(aNs) == null) writer.writeNamespacedAttribute("xmlns", "a", null, aNs);
        if (writer.resolveUri(rNs) == null) writer.writeNamespacedAttribute("xmlns", "r", null, rNs);
        if (writer.resolveUri(mNs) == null) writer.writeNamespacedAttribute("xmlns", "m", null, mNs);
        if (writer.resolveUri(wNs) == null) writer.writeNamespacedAttribute("xmlns", "w", null, wNs);
        if (writer.resolveUri(wpNs) == null) writer.writeNamespacedAttribute("xmlns", "wp", null, wpNs);
        if (writer.resolveUri(a14Ns) == null) writer.writeNamespacedAttribute("xmlns", "a14", null, a14Ns);

        // Children follow the fixed order ptLst, cxnLst, bg, whole, extLst, and each optional one
        // is written only when set.
        pointList.writeElement("dgm", writer, "ptLst");
        if (connectionList != null) connectionList.writeElement("dgm", writer, "cxnLst");
        if (background != null) background.writeElement("dgm", writer, "bg");
        if (whole != null) whole.writeElement("dgm", writer, "whole");
        if (extLst != null) extLst.writeElement("dgm", writer, "extLst");

        writer.endElement();
    }

    // -------------------------------------------------------------------------------------------------
    // Adds the <c>&lt;cxnLst&gt;</c> element.
    /// </summary>
    // -------------------------------------------------------------------------------------------------

    public final DiagramConnections addConnectionList()
    {
        // Throws if a connection list already exists, whether it was parsed or added earlier.
        // Otherwise it creates, stores and returns an empty one for the caller to fill.
        if (this. connectionList != null)
            throw new com.belvovio.editor.internal.c.a.s.exceptions.Exception("Only one <cxnLst> element can be added.");

        connectionList = new DiagramConnections();
        return connectionList;
    }

    // -------------------------------------------------------------------------------------------------
    // Adds the <c>&lt;bg&gt;</c> element.
    /// </summary>
    // -------------------------------------------------------------------------------------------------

    public final FillEffectProperties addBackground()
    {
        // Follows the same single-instance rule as addConnectionList: a second call, or a call
        // after a parsed bg child, throws.
        if (this. background != null)
            throw new com.belvovio.editor.internal.c.a.s.exceptions.Exception("Only one <bg> element can be added.");

        background = new FillEffectProperties();
        return background;
    }

    // -------------------------------------------------------------------------------------------------
    // Adds the <c>&lt;whole&gt;</c> element.
    /// </summary>
    // -------------------------------------------------------------------------------------------------

    public final ShapeOutline addWhole()
    {
        if (this. whole != null)
            throw new com.belvovio.editor.internal.c.a.s.exceptions.Exception("Only one <whole> element can be added.");

        whole = new ShapeOutline();
        return whole;
    }

    // -------------------------------------------------------------------------------------------------
    // Adds the <c>&lt;extLst&gt;</c> element.
    /// </summary>
    // -------------------------------------------------------------------------------------------------

    public final ItemGroup addExtLst()
    {
        // Returns the new list typed as ItemGroup, while the field holds it as ExtensionList3.
        if (this. extLst != null)
            throw new com.belvovio.editor.internal.c.a.s.exceptions.Exception("Only one <extLst> element can be added.");

        extLst = new ExtensionList3();
        return extLst;
    }

    public final void setExtLst(ItemGroup value)
    {
        // The cast throws ClassCastException for any ItemGroup that is not an ExtensionList3.
        // Passing null is accepted and makes writeElement skip the extension list.
        extLst = (ExtensionList3) value;
    }

    public final PointList3 getPointList()
    {
        return pointList;
    }

    public final DiagramConnections getConnectionList()
    {
        return connectionList;
    }

    public final FillEffectProperties getBackground()
    {
        return background;
    }

    public final ShapeOutline getWhole()
    {
        return whole;
    }

    /**
     * Returns null when no extension list was parsed, added or set.
     */
    public final ItemGroup getExtLst()
    {
        return extLst;
    }



    private static final NameIndex CHILD_NAMES;

    static
    {
        CHILD_NAMES = new NameIndex("ptLst", "cxnLst", "bg", "whole", "extLst");
    }
}
