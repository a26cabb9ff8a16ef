/*
 * Holds a style's graphic properties as a flat array of attribute strings plus a list of named
 * child elements. The reading constructor stores each recognised attribute in the slot given by
 * its name's position in ATTRIBUTE_NAMES. It wraps each background-image, columns or list-style
 * child in a NamedObject tagged with its local name. writeElement walks the array in table order
 * writing the non-null slots, then writes the children in list order, choosing each cast and
 * prefix from the stored name. ATTRIBUTE_NAMES, NAMES and values must stay in step, because one
 * index serves all three.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;

import java.util.Iterator;

/**
 * Graphic properties of a style (style:graphic-properties): stroke, markers, text area, image
 * adjustments, shadow, measure, caption, 3D, frame, position, border, padding, wrap and fill
 * attributes, and the background-image, columns and list-style children. Attribute values are
 * kept as read, by their position in ATTRIBUTE_NAMES; an attribute never read stays null and is
 * not written.
 */
public class GraphicProperties extends TextElementBase {
    /**
     * The position of each name is its slot in the values array; the write order follows it.
     */
    private static final String[] ATTRIBUTE_NAMES = new String[] {
            "draw:stroke", "draw:stroke-dash", "draw:stroke-dash-names", "svg:stroke-width",
            "svg:stroke-color", "draw:marker-start", "draw:marker-end", "draw:marker-start-width",
            "draw:marker-end-width", "draw:marker-start-center", "draw:marker-end-center",
            "svg:stroke-opacity", "draw:stroke-linejoin", "svg:stroke-linecap", "draw:symbol-color",
            "text:animation", "text:animation-direction", "text:animation-steps", "text:animation-repeat",
            "text:animation-delay", "text:animation-start-inside", "text:animation-stop-inside",
            "draw:auto-grow-height", "draw:auto-grow-width", "draw:fit-to-size", "style:shrink-to-fit",
            "draw:fit-to-contour", "draw:textarea-vertical-align", "draw:textarea-horizontal-align",
            "fo:wrap-option", "style:writing-mode", "draw:color-mode", "draw:color-inversion",
            "draw:luminance", "draw:contrast", "draw:gamma", "draw:red", "draw:green", "draw:blue",
            "draw:image-opacity", "draw:shadow", "draw:shadow-offset-x", "draw:shadow-offset-y",
            "draw:shadow-color", "draw:shadow-opacity", "draw:start-line-spacing-horizontal",
            "draw:start-line-spacing-vertical", "draw:end-line-spacing-horizontal",
            "draw:end-line-spacing-vertical", "draw:line-distance", "draw:guide-overhang",
            "draw:guide-distance", "draw:start-guide", "draw:end-guide", "draw:placing", "draw:parallel",
            "draw:measure-align", "draw:measure-vertical-align", "draw:unit", "draw:show-unit",
            "draw:decimal-places", "draw:caption-type", "draw:caption-angle-type", "draw:caption-angle",
            "draw:caption-gap", "draw:caption-escape-direction", "draw:caption-escape",
            "draw:caption-line-length", "draw:caption-fit-line-length", "dr3d:horizontal-segments",
            "dr3d:vertical-segments", "dr3d:edge-rounding", "dr3d:edge-rounding-mode", "dr3d:back-scale",
            "dr3d:depth", "dr3d:backface-culling", "dr3d:end-angle", "dr3d:close-front", "dr3d:close-back",
            "dr3d:lighting-mode", "dr3d:normals-kind", "dr3d:normals-direction",
            "dr3d:texture-generation-mode-x", "dr3d:texture-generation-mode-y", "dr3d:texture-kind",
            "dr3d:texture-filter", "dr3d:texture-mode", "dr3d:ambient-color", "dr3d:emissive-color",
            "dr3d:specular-color", "dr3d:diffuse-color", "dr3d:shininess", "dr3d:shadow",
            "draw:frame-display-scrollbar", "draw:frame-display-border", "draw:frame-margin-horizontal",
            "draw:frame-margin-vertical", "draw:visible-area-left", "draw:visible-area-top",
            "draw:visible-area-width", "draw:visible-area-height", "draw:draw-aspect",
            "draw:ole-draw-aspect", "fo:min-width", "fo:min-height", "fo:max-width", "fo:max-height",
            "svg:width", "svg:height", "svg:x", "svg:y", "style:rel-width", "style:rel-height", "fo:margin",
            "fo:margin-left", "fo:margin-right", "fo:margin-top", "fo:margin-bottom", "style:print-content",
            "style:protect", "style:horizontal-pos", "style:horizontal-rel", "style:vertical-pos",
            "style:vertical-rel", "text:anchor-type", "text:anchor-page-number", "fo:border",
            "fo:border-top", "fo:border-bottom", "fo:border-left", "fo:border-right",
            "style:border-line-width", "style:border-line-width-top", "style:border-line-width-bottom",
            "style:border-line-width-left", "style:border-line-width-right", "fo:padding", "fo:padding-top",
            "fo:padding-bottom", "fo:padding-left", "fo:padding-right", "style:shadow",
            "fo:background-color", "style:background-transparency", "style:editable", "style:wrap",
            "style:wrap-dynamic-threshold", "style:number-wrapped-paragraphs", "style:wrap-contour",
            "style:wrap-contour-mode", "style:run-through", "style:flow-with-text",
            "style:overflow-behavior", "style:mirror", "fo:clip", "draw:wrap-influence-on-position",
            "draw:fill", "draw:fill-color", "draw:secondary-fill-color", "draw:fill-gradient-name",
            "draw:gradient-step-count", "draw:fill-hatch-name", "draw:fill-hatch-solid",
            "draw:fill-image-name", "style:repeat", "draw:fill-image-width", "draw:fill-image-height",
            "draw:fill-image-ref-point-x", "draw:fill-image-ref-point-y", "draw:fill-image-ref-point",
            "draw:tile-repeat-offset", "draw:opacity", "draw:opacity-name", "svg:fill-rule"
    };
    /**
     * NAMES is built from the same array, so indexOf(name) is the slot in values. Adding a name to
     * ATTRIBUTE_NAMES both makes it readable and places it in the write order.
     */
    private static final NameIndex NAMES = new NameIndex(ATTRIBUTE_NAMES);
    /**
     * Unlike the attribute names, the child names carry no prefix. Their indexes 0 to 2 are the
     * cases in both child switches.
     */
    private static final NameIndex CHILD_NAMES = new NameIndex("background-image", "columns", "list-style");
    /**
     * Holds one slot per attribute name, and every slot starts null.
     */
    private final String[] values = new String[ATTRIBUTE_NAMES.length];
    /**
     * Each entry pairs the child's local name with its parsed element, in document order.
     */
    private List<NamedObject> children;

    public GraphicProperties(final XmlReader2 reader) {
        // The list is created before readChildren runs, so the child handler can append to it.
        this.children = new List<NamedObject>();
        readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                int index = NAMES.indexOf(name);
                // A negative index means the name is not in the table. The attribute is then
                // reported as not handled and is not stored.
                if (index < 0) {
                    return false;
                }
                // The string is stored with no parsing or checks, so writeElement reproduces the
                // input text exactly, invalid values included.
                values[index] = value;
                return true;
            }
        });
        readChildren(reader, new NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 node) {
                // Each accepted child is appended rather than replacing an earlier one, so
                // repeated children all survive, in document order.
                switch (CHILD_NAMES.indexOf(reader.getLocalName())) {
                    case 0:
                        // The stored name must equal the CHILD_NAMES entry, because writeElement
                        // looks the name up again to pick the cast.
                        children.addItem(new NamedObject("background-image", new ImageFill(reader)));
                        break;
                    case 1:
                        children.addItem(new NamedObject("columns", new ColumnLayout(reader)));
                        break;
                    case 2:
                        children.addItem(new NamedObject("list-style", new ListStyle2(reader)));
                        break;
                    default:
                        // An unrecognised child is not added to the list, so this class never
                        // writes it back.
                        return false;
                }
                return true;
            }
        });
    }

    public GraphicProperties() {
        // Builds an empty instance with every slot null and an empty list, so writeElement emits
        // only the opening and closing of the element.
        this.children = new List<NamedObject>();
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String localName) {
        // Opens the element. All attributes must be written before any child element starts.
        writer.writeAttributeValue(prefix, localName, null);
        // Walking by index writes attributes in table order, not input order. For example,
        // fo:margin read before draw:stroke is still written after it.
        for (int i = 0; i < ATTRIBUTE_NAMES.length; i++) {
            if (values[i] != null) {
                writer.writeAttributeUri(ATTRIBUTE_NAMES[i], values[i]);
            }
        }
        // The loop sits in try/finally, so the iterator is disposed even if writing a child
        // throws.
        final Iterator iterator = children.iterator();
        try {
            while (iterator.hasNext()) {
                final NamedObject child = (NamedObject) iterator.next();
                // background-image and columns are style elements, list-style is a text element.
                switch (CHILD_NAMES.indexOf(child.getName())) {
                    case 0:
                        ((ImageFill) child.getValue()).writeElement("style", writer, child.getName());
                        break;
                    case 1:
                        ((ColumnLayout) child.getValue()).writeElement("style", writer, child.getName());
                        break;
                    case 2:
                        ((ListStyle2) child.getValue()).writeElement("text", writer, child.getName());
                        break;
                }
            }
        } finally {
            // Disposal happens only when the iterator is disposable.
            if (TypeHelper.isDisposableIterator(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
        // Closes the element after all children have been written.
        writer.writeEndElement();
    }
}
