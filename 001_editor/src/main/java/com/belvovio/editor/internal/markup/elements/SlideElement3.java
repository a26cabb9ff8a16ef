/*
 * Models a presentation slide element. It reads three boolean attributes and up to five child
 * elements from an XmlReader2, keeps them in fields, and writes them back as PresentationML
 * markup. One shared NameIndex serves both steps, with indices 0–2 for attributes and 3–7 for
 * child elements. The writer declares each extra namespace prefix only when the writer cannot
 * already resolve it, leaves out flags still at their default of true, and emits children in a
 * fixed order whatever their order in the input. The add methods create a missing optional child
 * at most once, and the getters and setters expose the parsed state.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

/// <summary>
/// Represents a single slide.
/// </summary>
public class SlideElement3 extends TextElementBase
{
    /**
     * Whether master shapes show; like the next two flags it starts true through initFlags and is
     * written only when false.
     */
    private boolean showMasterSp;
    private boolean showMasterPhAnim;
    private boolean show;
    /**
     * Common slide data; writeElement writes it without a null check.
     */
    private CommonSlideData cSld;
    private ColorMappingElement clrMapOvr;
    /**
     * Transition child, held as a ProgressCallback; null means the slide has none and nothing is
     * written for it.
     */
    private ProgressCallback transition;
    private Timing timing;
    private ExtensionSet extLst;
    /**
     * Shared name table: positions 0–2 are the attribute names handled in the attribute callback
     * and 3–7 the child element names handled in the child callback, so an attribute called cSld
     * or a child called show falls to the default branch.
     */
    private static final NameIndex childNames = new NameIndex("showMasterSp", "showMasterPhAnim", "show", "cSld", "clrMapOvr", "transition", "timing", "extLst");

    /**
     * Reads attributes first, then child elements, from the reader positioned on the slide
     * element; any child that is absent leaves its field null.
     */
    public SlideElement3(final XmlReader2 reader)
    {
        // Sets the three flags to true before reading, so an attribute missing from the input
        // keeps that default rather than Java's false.
        initFlags();
        readAttributes(reader, new TextElementBase.AttributeHandler()
        {
            @Override
            public boolean handle(String name, String value)
            {
                // Returns true for a recognised attribute and false otherwise, leaving unknown
                // attributes to readAttributes.
                switch (childNames.indexOf(name))
                {
                    case 0: {
                        showMasterSp = XmlConvert.toBoolean(value);
                        return true;
                    }
                    case 1: {
                        showMasterPhAnim = XmlConvert.toBoolean(value);
                        return true;
                    }
                    case 2: {
                        show = XmlConvert.toBoolean(value);
                        return true;
                    }
                    default:
                        return false;
                }
            }
        });
        readChildren(reader, new TextElementBase.NodeFilter2()
        {
            @Override
            public boolean accept(XmlReader2 some)
            {
                // The element name is taken from the outer reader, not the callback argument; for
                // example a child named timing gives index 6 and builds a Timing from the reader.
                // A child that appears twice replaces the earlier object.
                switch (childNames.indexOf(reader.getLocalName()))
                {
                    case 3: {
                        cSld = new CommonSlideData(reader);
                        break;
                    }
                    case 4: {
                        clrMapOvr = new ColorMappingElement(reader);
                        break;
                    }
                    case 5: {
                        transition = new ProgressCallback(reader);
                        break;
                    }
                    case 6: {
                        timing = new Timing(reader);
                        break;
                    }
                    case 7: {
                        extLst = new ExtensionSet(reader);
                        break;
                    }
                    default:
                        return false;
                }
                // Reached only from the five recognised cases, because the default branch has
                // already returned false.
                return true;
            }
        });
    }

    /**
     * Builds an empty slide with default flags and a fresh CommonSlideData, leaving the optional
     * children null.
     */
    public SlideElement3()
    {
        initFlags();
        // Created here because writeElement writes cSld unconditionally.
        this.cSld = new CommonSlideData();
    }

    private void initFlags()
    {
        this.showMasterSp = true;
        this.showMasterPhAnim = true;
        this.show = true;
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, final String localName)
    {
        // Begins the slide element under prefix p with the PresentationML namespace; endElement at
        // the end of this method closes it.
        writer.writeAttributeValue("p", localName, "http://schemas.openxmlformats.org/presentationml/2006/main");
        // Each block below declares a prefix only when resolveUri returns null for its namespace,
        // so a namespace already bound by an enclosing element is not declared again.
        if (writer.resolveUri("http://schemas.openxmlformats.org/drawingml/2006/main") == null)
        {
            writer.writeNamespacedAttribute("xmlns", "a", null, "http://schemas.openxmlformats.org/drawingml/2006/main");
        }
        if (writer.resolveUri("http://schemas.openxmlformats.org/officeDocument/2006/relationships") == null)
        {
            writer.writeNamespacedAttribute("xmlns", "r", null, "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
        }
        if (writer.resolveUri("http://schemas.openxmlformats.org/officeDocument/2006/math") == null)
        {
            writer.writeNamespacedAttribute("xmlns", "m", null, "http://schemas.openxmlformats.org/officeDocument/2006/math");
        }
        if (writer.resolveUri("http://schemas.openxmlformats.org/wordprocessingml/2006/main") == null)
        {
            writer.writeNamespacedAttribute("xmlns", "w", null, "http://schemas.openxmlformats.org/wordprocessingml/2006/main");
        }
        if (writer.resolveUri("http://schemas.openxmlformats.org/drawingml/2006/wordprocessingDrawing") == null)
        {
            writer.writeNamespacedAttribute("xmlns", "wp", null, "http://schemas.openxmlformats.org/drawingml/2006/wordprocessingDrawing");
        }
        if (writer.resolveUri("http://schemas.microsoft.com/office/drawing/2010/main") == null)
        {
            writer.writeNamespacedAttribute("xmlns", "a14", null, "http://schemas.microsoft.com/office/drawing/2010/main");
        }
        if (writer.resolveUri("http://schemas.openxmlformats.org/markup-compatibility/2006") == null)
        {
            writer.writeNamespacedAttribute("xmlns", "mc", null, "http://schemas.openxmlformats.org/markup-compatibility/2006");
        }
        if (writer.resolveUri("http://schemas.microsoft.com/office/powerpoint/2010/main") == null)
        {
            writer.writeNamespacedAttribute("xmlns", "p14", null, "http://schemas.microsoft.com/office/powerpoint/2010/main");
        }
        if (writer.resolveUri("http://schemas.microsoft.com/office/powerpoint/2012/main") == null)
        {
            writer.writeNamespacedAttribute("xmlns", "p15", null, "http://schemas.microsoft.com/office/powerpoint/2012/main");
        }
        if (writer.resolveUri("http://schemas.microsoft.com/office/powerpoint/2015/09/main") == null)
        {
            writer.writeNamespacedAttribute("xmlns", "p159", null, "http://schemas.microsoft.com/office/powerpoint/2015/09/main");
        }
        // Flags are written only when false, so the value written here is always "0"; a true flag
        // is left implicit because true is also the default assumed when reading.
        if (!showMasterSp)
        {
            writer.writeAttributeUri("showMasterSp", showMasterSp  ? "1" : "0");
        }
        if (!showMasterPhAnim)
        {
            writer.writeAttributeUri("showMasterPhAnim", showMasterPhAnim ? "1" : "0");
        }
        if (!show)
        {
            writer.writeAttributeUri("show", show ? "1" : "0");
        }
        // Children go out in a fixed order: cSld, clrMapOvr, transition, timing, extLst. The
        // optional ones are skipped when null.
        cSld.writeElement("p", writer, "cSld");
        if (clrMapOvr != null)
        {
            clrMapOvr.writeElement("p", writer, "clrMapOvr");
        }
        if (transition != null)
        {
            transition.writeElement("p", writer, "transition");
        }
        if (timing != null)
        {
            timing.writeElement("p", writer, "timing");
        }
        if (extLst != null)
        {
            extLst.writeElement("p", writer, "extLst");
        }
        // Closes the element begun at the top of this method, after all children.
        writer.endElement();
    }

    /// <summary>
    /// Creates <see cref="ColorMappingElement"/> element for this slide.
    /// </summary>
    /// <returns>New <see cref="ColorMappingElement"/> element object.</returns>
    public final ColorMappingElement addClrMapOvr()
    {
        // Refuses a second override, including one already read from XML, so an existing object is
        // never silently replaced.
        if (clrMapOvr != null)
        {
            throw new com.belvovio.editor.internal.c.a.s.exceptions.Exception("Only one <clrMapOvr> element can be added.");
        }
        clrMapOvr = new ColorMappingElement();
        return clrMapOvr;
    }

    /// <summary>
    /// Creates <see cref="ProgressCallback"/> object to set transition
    /// object of the slide.
    /// </summary>
    /// <returns>New <see cref="ProgressCallback"/> object.</returns>
    public final ProgressCallback addTransition()
    {
        // Same one-only rule as addClrMapOvr, applied to the transition child.
        if (transition != null)
        {
            throw new com.belvovio.editor.internal.c.a.s.exceptions.Exception("Only one <transition> element can be added.");
        }
        transition = new ProgressCallback();
        return transition;
    }

    /// <summary>
    /// Creates <see cref="Timing"/> element for this slide.
    /// </summary>
    /// <returns>New <see cref="Timing"/> element object.</returns>
    public final Timing addTiming()
    {
        // Same one-only rule, applied to timing; the returned object is the one stored, so changes
        // made to it show up on write.
        if (timing != null)
        {
            throw new com.belvovio.editor.internal.c.a.s.exceptions.Exception("Only one <timing> element can be added.");
        }
        timing = new Timing();
        return timing;
    }

    /// <summary>
    /// Sets <see cref="ItemGroup"/> object with extension elements.
    /// </summary>
    /// <param name="value"><see cref="ItemGroup"/> object with custom extensions.</param>
    public final void setExtLst(ItemGroup value)
    {
        // The value must be an ExtensionSet or null. Any other ItemGroup type fails the cast with
        // ClassCastException, and null makes writeElement skip extLst.
        extLst = (ExtensionSet)value;
    }

    public final boolean isShowMasterSp()
    {
        return showMasterSp;
    }

    /**
     * Setting false makes writeElement emit showMasterSp="0"; setting true drops the attribute
     * from the output.
     */
    public final void setShowMasterSp(boolean value)
    {
        this.showMasterSp = value;
    }

    public final boolean isShowMasterPhAnim()
    {
        return showMasterPhAnim;
    }

    public final void setShowMasterPhAnim(boolean value)
    {
        this.showMasterPhAnim = value;
    }

    public final boolean isShow()
    {
        return show;
    }

    public final void setShow(boolean value)
    {
        this.show = value;
    }

    public final CommonSlideData getCSld()
    {
        return cSld;
    }

    /// <summary>
    /// Returns color mapping override for this slide, or <c>null</c> if none.
    /// </summary>
    public final ColorMappingElement getClrMapOvr()
    {
        return clrMapOvr;
    }

    /// <summary>
    /// Returns the <see cref="ProgressCallback"/> object of the slide.
    /// </summary>
    public final ProgressCallback getTransition()
    {
        return transition;
    }

    /// <summary>
    /// Returns <see cref="Timing"/> element for this slide.
    /// </summary>
    public final Timing getTiming()
    {
        return timing;
    }

    /// <summary>
    /// Returns <see cref="ItemGroup"/> object with extension elements.
    /// </summary>
    public final ItemGroup getExtLst()
    {
        return extLst;
    }
}
