/*
 * Keeps the children of a styles container as a list of NamedObject entries and writes them back
 * in the order they were read. The reading constructor looks up each child's local name in
 * childNames, builds the class for that position from the reader, and appends it with its name.
 * writeElement looks up the stored name again to choose the cast and the prefix. Both constructors
 * create the list first, and getChildren exposes that same list. Unlike the classes with one field
 * per child, repeated children are all kept, one entry each.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

import java.util.Iterator;

/**
 * Common styles of a document (office:styles): styles, default styles and page layout, list,
 * number and outline styles, notes, bibliography and line numbering configurations, gradients,
 * hatches, fill images, markers, stroke dashes, opacities, presentation page layouts and table
 * templates. The children are kept in read order, each tagged with its element name, and that
 * name picks the concrete type and the prefix when they are written (as in StyleList).
 */
public class StylesElement extends TextElementBase {

    /**
     * Never null after either constructor, since both call initChildren before anything else
     * touches it.
     */
    private List<NamedObject> children;
    /**
     * Positions are the case labels of the reading constructor and writeElement.
     */
    private static final NameIndex childNames = new NameIndex("style", "default-style", "default-page-layout", "list-style", "number-style", "currency-style", "percentage-style", "date-style", "time-style", "boolean-style", "text-style", "outline-style", "notes-configuration", "bibliography-configuration", "linenumbering-configuration", "gradient", "linearGradient", "radialGradient", "hatch", "fill-image", "marker", "stroke-dash", "opacity", "presentation-page-layout", "table-template");

    /**
     * An empty list here makes writeElement produce the element with no children.
     */
    public StylesElement() {
        this.initChildren();
    }

    /**
     * initChildren must run before readChildren, because the filter appends to children as each
     * child is read.
     */
    public StylesElement(XmlReader2 reader) {
        this.initChildren();
        this.readChildren(reader, new TextElementBase.NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 node) {
                // For example, number-style is at position 4, so it is read as NumberStyle and
                // appended as a NamedObject named number-style.
                switch (childNames.indexOf(reader.getLocalName())) {
                    case 0:
                        // The stored name is the literal for this case, not the local name read,
                        // and it equals the childNames entry at the same position so that
                        // writeElement lands on case 0 again.
                        children.addItem(new NamedObject("style", new StyleElement(reader)));
                        break;
                    case 1:
                        children.addItem(new NamedObject("default-style", new StyleElement2(reader)));
                        break;
                    case 2:
                        children.addItem(new NamedObject("default-page-layout", new DefaultPageLayout(reader)));
                        break;
                    case 3:
                        children.addItem(new NamedObject("list-style", new ListStyle2(reader)));
                        break;
                    case 4:
                        children.addItem(new NamedObject("number-style", new NumberStyle(reader)));
                        break;
                    case 5:
                        children.addItem(new NamedObject("currency-style", new NumberStyle2(reader)));
                        break;
                    case 6:
                        children.addItem(new NamedObject("percentage-style", new NumberStyle5(reader)));
                        break;
                    case 7:
                        children.addItem(new NamedObject("date-style", new DateStyle(reader)));
                        break;
                    case 8:
                        children.addItem(new NamedObject("time-style", new NumberStyle3(reader)));
                        break;
                    case 9:
                        children.addItem(new NamedObject("boolean-style", new NumberTextStyle(reader)));
                        break;
                    case 10:
                        children.addItem(new NamedObject("text-style", new NumberStyleElement7(reader)));
                        break;
                    case 11:
                        children.addItem(new NamedObject("outline-style", new OutlineLevelStyles(reader)));
                        break;
                    case 12:
                        children.addItem(new NamedObject("notes-configuration", new NotesConfiguration(reader)));
                        break;
                    case 13:
                        // bibliography-configuration is read as AnimationOptions, and writeElement
                        // casts it back to that same class, so the two switches must agree on the
                        // class at each position.
                        children.addItem(new NamedObject("bibliography-configuration", new AnimationOptions(reader)));
                        break;
                    case 14:
                        children.addItem(new NamedObject("linenumbering-configuration", new LineNumbering(reader)));
                        break;
                    case 15:
                        children.addItem(new NamedObject("gradient", new DrawGradient(reader)));
                        break;
                    case 16:
                        children.addItem(new NamedObject("linearGradient", new GradientFill(reader)));
                        break;
                    case 17:
                        children.addItem(new NamedObject("radialGradient", new RadialGradient(reader)));
                        break;
                    case 18:
                        children.addItem(new NamedObject("hatch", new DrawingShapeStyle(reader)));
                        break;
                    case 19:
                        children.addItem(new NamedObject("fill-image", new HyperlinkElement2(reader)));
                        break;
                    case 20:
                        children.addItem(new NamedObject("marker", new DrawingShape2(reader)));
                        break;
                    case 21:
                        children.addItem(new NamedObject("stroke-dash", new DashedLineStyle(reader)));
                        break;
                    case 22:
                        children.addItem(new NamedObject("opacity", new OpacityGradient(reader)));
                        break;
                    case 23:
                        children.addItem(new NamedObject("presentation-page-layout", new PresentationStyle(reader)));
                        break;
                    case 24:
                        children.addItem(new NamedObject("table-template", new TableStyleSet(reader)));
                        break;
                    // Any other index returns false, so the child is reported as not accepted and
                    // nothing is appended.
                    default:
                        return false;
                }
                // Returning true marks the child as accepted after its entry has been appended.
                return true;
            }
        });
    }

    /**
     * Replaces any existing list; the only callers are the two constructors.
     */
    private void initChildren() {
        this.children = new List<NamedObject>();
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String elementName) {
        // Opens the outer element with the caller's prefix and name, while each child picks its
        // own prefix below.
        writer.writeAttributeValue(prefix, elementName, null);
        // Walking the list keeps the read order, including repeated entries.
        Iterator iterator = children.iterator();
        try {
            while (iterator.hasNext()) {
                // The cast to NamedObject holds for anything placed in the typed list, whether by
                // the constructor or through getChildren.
                NamedObject item = (NamedObject) iterator.next();
                // The stored name picks the branch; an index that matches no case label is passed
                // over, and nothing is written for that entry.
                switch (childNames.indexOf(item.getName())) {
                    // Each cast must match the class that the reader builds for that name, so an
                    // entry added through getChildren with another value class throws
                    // ClassCastException. Positions 0 to 2 take the prefix style.
                    case 0:
                        ((StyleElement) item.getValue()).writeElement("style", writer, item.getName());
                        break;
                    case 1:
                        ((StyleElement2) item.getValue()).writeElement("style", writer, item.getName());
                        break;
                    case 2:
                        ((DefaultPageLayout) item.getValue()).writeElement("style", writer, item.getName());
                        break;
                    // list-style takes the text prefix, as do outline-style and the three
                    // configuration entries at positions 11 to 14.
                    case 3:
                        ((ListStyle2) item.getValue()).writeElement("text", writer, item.getName());
                        break;
                    // Positions 4 to 10 are the number, currency, percentage, date, time, boolean
                    // and text styles, and all of them take the number prefix with their stored
                    // name as the local name.
                    case 4:
                        ((NumberStyle) item.getValue()).writeElement("number", writer, item.getName());
                        break;
                    case 5:
                        ((NumberStyle2) item.getValue()).writeElement("number", writer, item.getName());
                        break;
                    case 6:
                        ((NumberStyle5) item.getValue()).writeElement("number", writer, item.getName());
                        break;
                    case 7:
                        ((DateStyle) item.getValue()).writeElement("number", writer, item.getName());
                        break;
                    case 8:
                        ((NumberStyle3) item.getValue()).writeElement("number", writer, item.getName());
                        break;
                    case 9:
                        ((NumberTextStyle) item.getValue()).writeElement("number", writer, item.getName());
                        break;
                    case 10:
                        ((NumberStyleElement7) item.getValue()).writeElement("number", writer, item.getName());
                        break;
                    case 11:
                        ((OutlineLevelStyles) item.getValue()).writeElement("text", writer, item.getName());
                        break;
                    case 12:
                        ((NotesConfiguration) item.getValue()).writeElement("text", writer, item.getName());
                        break;
                    case 13:
                        ((AnimationOptions) item.getValue()).writeElement("text", writer, item.getName());
                        break;
                    case 14:
                        ((LineNumbering) item.getValue()).writeElement("text", writer, item.getName());
                        break;
                    // gradient, hatch, fill-image, marker, stroke-dash and opacity take the draw
                    // prefix.
                    case 15:
                        ((DrawGradient) item.getValue()).writeElement("draw", writer, item.getName());
                        break;
                    // linearGradient and radialGradient take the svg prefix instead of draw.
                    case 16:
                        ((GradientFill) item.getValue()).writeElement("svg", writer, item.getName());
                        break;
                    case 17:
                        ((RadialGradient) item.getValue()).writeElement("svg", writer, item.getName());
                        break;
                    case 18:
                        ((DrawingShapeStyle) item.getValue()).writeElement("draw", writer, item.getName());
                        break;
                    case 19:
                        ((HyperlinkElement2) item.getValue()).writeElement("draw", writer, item.getName());
                        break;
                    case 20:
                        ((DrawingShape2) item.getValue()).writeElement("draw", writer, item.getName());
                        break;
                    case 21:
                        ((DashedLineStyle) item.getValue()).writeElement("draw", writer, item.getName());
                        break;
                    case 22:
                        ((OpacityGradient) item.getValue()).writeElement("draw", writer, item.getName());
                        break;
                    // presentation-page-layout takes the presentation prefix, and table-template
                    // below takes table.
                    case 23:
                        ((PresentationStyle) item.getValue()).writeElement("presentation", writer, item.getName());
                        break;
                    case 24:
                        ((TableStyleSet) item.getValue()).writeElement("table", writer, item.getName());
                        break;
                }
            }
        } finally {
            // Runs even when a cast or a child's write throws; the iterator is disposed only when
            // TypeHelper reports it as IDisposable.
            if (TypeHelper.isDisposableIterator(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
        // Closes the outer element after the finally block, so this line is not reached if a child
        // write throws.
        writer.endElement();
    }

    /**
     * Returns the list field itself, so changes the caller makes show up in later writes.
     */
    public final List<NamedObject> getChildren() {
        // No copy is made, so entries appended here must pair each name in childNames with the
        // class that the matching case casts to.
        return this.children;
    }
}
