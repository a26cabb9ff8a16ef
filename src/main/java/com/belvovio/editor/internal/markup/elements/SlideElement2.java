/*
 * Models one drawing page of a presentation: nine string attributes, an optional forms container,
 * an ordered shape list, one animation slot, optional notes and a list of annotations. A single
 * NameIndex serves three roles. Indices 0 to 8 name attributes and 9 to 40 name children. Indices
 * 10 to 38 are looked up again at write time to cast each stored NamedObject back to its concrete
 * type. createEntry adds empty shapes in code. writeElement emits attributes, then forms, shapes,
 * animation, notes and annotations, always in that order.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.exceptions.Exception;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

import java.util.Iterator;

public class SlideElement2 extends TextElementBase {
    private String headerName;
    private String footerName;
    private String dateTimeName;
    private String drawName;
    private String styleName;
    private String masterPageName;
    private String pageLayoutName;
    private String drawId;
    private String navOrder;
    /**
     * Optional, written under the "office" prefix before any shape.
     */
    private FormsContainer forms;
    /**
     * Each entry pairs a tag name from indices 10 to 26 with its parsed shape, kept in input order
     * followed by createEntry additions.
     */
    private List<NamedObject> shapes;
    /**
     * Only one animation is held. Its name, from indices 27 to 38, selects both the cast and the
     * prefix when writing.
     */
    private NamedObject animation;
    /**
     * Optional notes page, written under the "presentation" prefix after the animation.
     */
    private DrawingPage notes;
    /**
     * Every annotation child read is kept, in document order.
     */
    private List<OdfDrawProperties> annotations;

    /**
     * Positions matter because every switch below hard-codes these indices. Inserting or
     * reordering a name shifts each later case and breaks reading, writing and createEntry
     * together.
     */
    private static final NameIndex keywords = new NameIndex(
            /*  0 */ "presentation:use-header-name",
            /*  1 */ "presentation:use-footer-name",
            /*  2 */ "presentation:use-date-time-name",
            /*  3 */ "draw:name",
            /*  4 */ "draw:style-name",
            /*  5 */ "draw:master-page-name",
            /*  6 */ "presentation:presentation-page-layout-name",
            /*  7 */ "draw:id",
            /*  8 */ "draw:nav-order",

            /*  9 */ "forms",
            /* 10 */ "rect",
            /* 11 */ "line",
            /* 12 */ "polyline",
            /* 13 */ "polygon",
            /* 14 */ "regular-polygon",
            /* 15 */ "path",
            /* 16 */ "circle",
            /* 17 */ "ellipse",
            /* 18 */ "g",
            /* 19 */ "page-thumbnail",
            /* 20 */ "frame",
            /* 21 */ "measure",
            /* 22 */ "caption",
            /* 23 */ "connector",
            /* 24 */ "control",
            /* 25 */ "scene",
            /* 26 */ "custom-shape",

            /* 27 */ "animations",
            /* 28 */ "animate",
            /* 29 */ "set",
            /* 30 */ "animateMotion",
            /* 31 */ "animateColor",
            /* 32 */ "animateTransform",
            /* 33 */ "transitionFilter",
            /* 34 */ "par",
            /* 35 */ "seq",
            /* 36 */ "iterate",
            /* 37 */ "audio",
            /* 38 */ "command",
            /* 39 */ "notes",

            /* 40 */ "annotation"
    );

    /**
     * Reads in two steps: all attributes through the handler first, then each child element
     * through the filter. This way attribute fields are set before any child object is built.
     */
    public SlideElement2(final XmlReader2 reader) {
        // Lists are created before any child is read, since the child handler appends to them
        // straight away.
        initLists();

        readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String attrName, String attrValue) {
                // An attribute whose name matches a child tag, such as "rect" at index 10, falls
                // to default and is not stored.
                switch (keywords.indexOf(attrName)) {
                    case 0:
                        /*  0 */
                        headerName = attrValue;
                        break;
                    case 1:
                        /*  1 */
                        footerName = attrValue;
                        break;
                    case 2:
                        /*  2 */
                        dateTimeName = attrValue;
                        break;
                    case 3:
                        /*  3 */
                        drawName = attrValue;
                        break;
                    case 4:
                        /*  4 */
                        styleName = attrValue;
                        break;
                    case 5:
                        /*  5 */
                        masterPageName = attrValue;
                        break;
                    case 6:
                        /*  6 */
                        pageLayoutName = attrValue;
                        break;
                    case 7:
                        /*  7 */
                        drawId = attrValue;
                        break;
                    case 8:
                        /*  8 */
                        navOrder = attrValue;
                        break;
                    default:
                        // Returning false reports the attribute as not handled by this object.
                        return false;
                }

                return true;
            }
        });

        readChildren(reader, new NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 unused) {
                // Names in indices 0 to 8 land in default here, so only 9 to 40 are accepted as
                // children.
                switch (keywords.indexOf(reader.getName())) {
                    case 9:
                        /*  9 */
                        forms = new FormsContainer(reader);
                        break;
                    case 10: {
                        /* 10 */
                        RectShape rectangle = new RectShape(reader);
                        // The literal stored here must equal the keyword at the same index,
                        // because writeElement looks the name up again to choose the cast. A
                        // different spelling would send the shape to another case or to none.
                        shapes.addItem(new NamedObject("rect", rectangle));
                        break;
                    }
                    case 11: {
                        /* 11 */
                        LineShape line = new LineShape(reader);
                        shapes.addItem(new NamedObject("line", line));
                        break;
                    }
                    case 12: {
                        /* 12 */
                        DrawingShape5 polyline = new DrawingShape5(reader);
                        shapes.addItem(new NamedObject("polyline", polyline));
                        break;
                    }
                    case 13: {
                        /* 13 */
                        DrawPolygonShape polygon = new DrawPolygonShape(reader);
                        shapes.addItem(new NamedObject("polygon", polygon));
                        break;
                    }
                    case 14: {
                        /* 14 */
                        RegularPolygonShape regularPolygon = new RegularPolygonShape(reader);
                        shapes.addItem(new NamedObject("regular-polygon", regularPolygon));
                        break;
                    }
                    case 15: {
                        /* 15 */
                        DrawShape7 path = new DrawShape7(reader);
                        shapes.addItem(new NamedObject("path", path));
                        break;
                    }
                    case 16: {
                        /* 16 */
                        DrawShape circle = new DrawShape(reader);
                        shapes.addItem(new NamedObject("circle", circle));
                        break;
                    }
                    case 17: {
                        /* 17 */
                        EllipseShape2 ellipse = new EllipseShape2(reader);
                        shapes.addItem(new NamedObject("ellipse", ellipse));
                        break;
                    }
                    case 18: {
                        /* 18 */
                        ShapeGroup group = new ShapeGroup(reader);
                        shapes.addItem(new NamedObject("g", group));
                        break;
                    }
                    case 19: {
                        /* 19 */
                        PageThumbnailShape thumbnail = new PageThumbnailShape(reader);
                        shapes.addItem(new NamedObject("page-thumbnail", thumbnail));
                        break;
                    }
                    case 20: {
                        /* 20 */
                        DrawShape8 frame = new DrawShape8(reader);
                        shapes.addItem(new NamedObject("frame", frame));
                        break;
                    }
                    case 21: {
                        /* 21 */
                        DrawingShape4 measure = new DrawingShape4(reader);
                        shapes.addItem(new NamedObject("measure", measure));
                        break;
                    }
                    case 22: {
                        /* 22 */
                        DrawShape6 caption = new DrawShape6(reader);
                        shapes.addItem(new NamedObject("caption", caption));
                        break;
                    }
                    case 23: {
                        /* 23 */
                        ConnectorShape2 connector = new ConnectorShape2(reader);
                        shapes.addItem(new NamedObject("connector", connector));
                        break;
                    }
                    case 24: {
                        /* 24 */
                        ControlShape control = new ControlShape(reader);
                        shapes.addItem(new NamedObject("control", control));
                        break;
                    }
                    case 25: {
                        /* 25 */
                        Scene3D scene = new Scene3D(reader);
                        // Scene is kept in shapes with the other drawings but is written under the
                        // "dr3d" prefix instead of "draw".
                        shapes.addItem(new NamedObject("scene", scene));
                        break;
                    }
                    case 26: {
                        /* 26 */
                        CustomShape customShape = new CustomShape(reader);
                        shapes.addItem(new NamedObject("custom-shape", customShape));
                        break;
                    }
                    case 27: {
                        /* 27 */
                        PresentationActions animations = new PresentationActions(reader);
                        // Every animation case assigns this same field. If a slide has several
                        // such children, only the last one read survives, whatever its kind.
                        animation = new NamedObject("animations", animations);
                        break;
                    }
                    case 28: {
                        /* 28 */
                        AnimateElement animate = new AnimateElement(reader);
                        animation = new NamedObject("animate", animate);
                        break;
                    }
                    case 29: {
                        /* 29 */
                        SmilAnimationBehavior set = new SmilAnimationBehavior(reader);
                        animation = new NamedObject("set", set);
                        break;
                    }
                    case 30: {
                        /* 30 */
                        Animation animateMotion = new Animation(reader);
                        animation = new NamedObject("animateMotion", animateMotion);
                        break;
                    }
                    case 31: {
                        /* 31 */
                        AnimationBehavior animateColor = new AnimationBehavior(reader);
                        animation = new NamedObject("animateColor", animateColor);
                        break;
                    }
                    case 32: {
                        /* 32 */
                        AnimationElement animateTransform = new AnimationElement(reader);
                        animation = new NamedObject("animateTransform", animateTransform);
                        break;
                    }
                    case 33: {
                        /* 33 */
                        SmilAnimateElement transitionFilter = new SmilAnimateElement(reader);
                        animation = new NamedObject("transitionFilter", transitionFilter);
                        // transitionFilter shares the single animation slot, so it also displaces
                        // any earlier animation child.
                        break;
                    }
                    case 34: {
                        /* 34 */
                        AnimationNode2 par = new AnimationNode2(reader);
                        animation = new NamedObject("par", par);
                        break;
                    }
                    case 35: {
                        /* 35 */
                        TimingNode seq = new TimingNode(reader);
                        animation = new NamedObject("seq", seq);
                        break;
                    }
                    case 36: {
                        /* 36 */
                        AnimationElement2 iterate = new AnimationElement2(reader);
                        animation = new NamedObject("iterate", iterate);
                        break;
                    }
                    case 37: {
                        /* 37 */
                        PresetAnimation audio = new PresetAnimation(reader);
                        animation = new NamedObject("audio", audio);
                        break;
                    }
                    case 38: {
                        /* 38 */
                        AnimationNode command = new AnimationNode(reader);
                        animation = new NamedObject("command", command);
                        break;
                    }
                    case 39:
                        /* 39 */
                        notes = new DrawingPage(reader);
                        break;
                    case 40: {
                        /* 40 */
                        OdfDrawProperties annotation = new OdfDrawProperties(reader);
                        // Annotations accumulate in order, and all of them are written back under
                        // the "officeooo" prefix.
                        annotations.addItem(annotation);
                        break;
                    }
                    default:
                        // Unknown names, and attribute-range names arriving as children, return
                        // false as not handled here.
                        return false;
                }

                return true;
            }
        });
    }

    public SlideElement2() {
        initLists();
    }

    /**
     * Shared by both constructors so shapes and annotations are never null. Animation, forms,
     * notes and all the string fields start null.
     */
    private void initLists() {
        shapes = new List<NamedObject>();
        annotations = new List<OdfDrawProperties>();
    }

    @Override
    public void writeElement(String expectedName, OoxmlUriWriter writer, String aliasUri) {
        // expectedName is the prefix and aliasUri the local name, matching how the child writes
        // below pass a prefix first and a tag name last.
        writer.writeAttributeValue(expectedName, aliasUri, null);

        // Optional attributes are written only when set. For example, a slide read without draw:id
        // leaves drawId null, and that attribute is omitted.
        if (headerName != null)
            writer.writeAttributeUri("presentation:use-header-name", headerName);

        if (footerName != null)
            writer.writeAttributeUri("presentation:use-footer-name", footerName);

        if (dateTimeName != null)
            writer.writeAttributeUri("presentation:use-date-time-name", dateTimeName);

        if (drawName != null)
            writer.writeAttributeUri("draw:name", drawName);

        if (styleName != null)
            writer.writeAttributeUri("draw:style-name", styleName);

        // master-page-name is the only attribute passed on without a null check, so it reaches the
        // writer even while still null.
        writer.writeAttributeUri("draw:master-page-name", masterPageName);

        if (pageLayoutName != null)
            writer.writeAttributeUri("presentation:presentation-page-layout-name", pageLayoutName);

        if (drawId != null)
            writer.writeAttributeUri("draw:id", drawId);

        if (navOrder != null)
            writer.writeAttributeUri("draw:nav-order", navOrder);

        // Forms comes first among the children, before any shape, whatever order the input had.
        if (forms != null)
            forms.writeElement("office", writer, "forms");

        // Shapes are written in list order, which is input order followed by any entries from
        // createEntry.
        Iterator iterator = shapes.iterator();
        try {
            while (iterator.hasNext()) {
                NamedObject entry = (NamedObject) iterator.next();
                // The stored name is looked up again to recover the concrete type. For example, an
                // entry named "frame" yields 20, is cast to DrawShape8 and is written with prefix
                // "draw" and name "frame".
                switch (keywords.indexOf(entry.getName())) {
                    case 10:
                        /* 10 */
                        ((RectShape) entry.getValue()).writeElement("draw", writer, entry.getName());
                        break;
                    case 11:
                        /* 11 */
                        ((LineShape) entry.getValue()).writeElement("draw", writer, entry.getName());
                        break;
                    case 12:
                        /* 12 */
                        ((DrawingShape5) entry.getValue()).writeElement("draw", writer, entry.getName());
                        break;
                    case 13:
                        /* 13 */
                        ((DrawPolygonShape) entry.getValue()).writeElement("draw", writer, entry.getName());
                        break;
                    case 14:
                        /* 14 */
                        ((RegularPolygonShape) entry.getValue()).writeElement("draw", writer, entry.getName());
                        break;
                    case 15:
                        /* 15 */
                        ((DrawShape7) entry.getValue()).writeElement("draw", writer, entry.getName());
                        break;
                    case 16:
                        /* 16 */
                        ((DrawShape) entry.getValue()).writeElement("draw", writer, entry.getName());
                        break;
                    case 17:
                        /* 17 */
                        ((EllipseShape2) entry.getValue()).writeElement("draw", writer, entry.getName());
                        break;
                    case 18:
                        /* 18 */
                        ((ShapeGroup) entry.getValue()).writeElement("draw", writer, entry.getName());
                        break;
                    case 19:
                        /* 19 */
                        ((PageThumbnailShape) entry.getValue()).writeElement("draw", writer, entry.getName());
                        break;
                    case 20:
                        /* 20 */
                        ((DrawShape8) entry.getValue()).writeElement("draw", writer, entry.getName());
                        break;
                    case 21:
                        /* 21 */
                        ((DrawingShape4) entry.getValue()).writeElement("draw", writer, entry.getName());
                        break;
                    case 22:
                        /* 22 */
                        ((DrawShape6) entry.getValue()).writeElement("draw", writer, entry.getName());
                        break;
                    case 23:
                        /* 23 */
                        ((ConnectorShape2) entry.getValue()).writeElement("draw", writer, entry.getName());
                        break;
                    case 24:
                        /* 24 */
                        ((ControlShape) entry.getValue()).writeElement("draw", writer, entry.getName());
                        break;
                    case 25:
                        /* 25 */
                        ((Scene3D) entry.getValue()).writeElement("dr3d", writer, entry.getName());
                        break;
                    case 26:
                        /* 26 */
                        ((CustomShape) entry.getValue()).writeElement("draw", writer, entry.getName());
                        // There is no default here, so an entry whose name is outside 10 to 26,
                        // such as one put into the list obtained from getShapes, is skipped.
                        break;
                }
            }
        } finally {
            // The iterator is disposed only when it implements IDisposable, and the finally block
            // does this even if a shape's write throws.
            if (TypeHelper.isInstance(iterator, IDisposable.class))
                ((IDisposable) iterator).dispose();
        }

        // With no animation child read, nothing is written between the shapes and the notes.
        if (animation != null) {
            // This uses the same re-lookup as for shapes. "animations" is written under
            // "presentation" and every other animation kind under "anim". A name outside 27 to 38
            // writes nothing.
            switch (keywords.indexOf(animation.getName())) {
                case 27:
                    /* 27 */
                    ((PresentationActions) animation.getValue()).writeElement("presentation", writer, animation.getName());
                    break;
                case 28:
                    /* 28 */
                    ((AnimateElement) animation.getValue()).writeElement("anim", writer, animation.getName());
                    break;
                case 29:
                    /* 29 */
                    ((SmilAnimationBehavior) animation.getValue()).writeElement("anim", writer, animation.getName());
                    break;
                case 30:
                    /* 30 */
                    ((Animation) animation.getValue()).writeElement("anim", writer, animation.getName());
                    break;
                case 31:
                    /* 31 */
                    ((AnimationBehavior) animation.getValue()).writeElement("anim", writer, animation.getName());
                    break;
                case 32:
                    /* 32 */
                    ((AnimationElement) animation.getValue()).writeElement("anim", writer, animation.getName());
                    break;
                case 33:
                    /* 33 */
                    ((SmilAnimateElement) animation.getValue()).writeElement("anim", writer, animation.getName());
                    break;
                case 34:
                    /* 34 */
                    ((AnimationNode2) animation.getValue()).writeElement("anim", writer, animation.getName());
                    break;
                case 35:
                    /* 35 */
                    ((TimingNode) animation.getValue()).writeElement("anim", writer, animation.getName());
                    break;
                case 36:
                    /* 36 */
                    ((AnimationElement2) animation.getValue()).writeElement("anim", writer, animation.getName());
                    break;
                case 37:
                    /* 37 */
                    ((PresetAnimation) animation.getValue()).writeElement("anim", writer, animation.getName());
                    break;
                case 38:
                    /* 38 */
                    ((AnimationNode) animation.getValue()).writeElement("anim", writer, animation.getName());
                    break;
            }
        }

        // Written after the animation and before the annotations, in a fixed order independent of
        // the input.
        if (notes != null)
            notes.writeElement("presentation", writer, "notes");

        // Annotations end the content, each with the fixed tag "annotation" rather than a stored
        // name.
        Iterator annotationIterator = annotations.iterator();
        try {
            while (annotationIterator.hasNext())
                ((OdfDrawProperties) annotationIterator.next()).writeElement("officeooo", writer, "annotation");
        } finally {
            if (TypeHelper.isInstance(annotationIterator, IDisposable.class))
                ((IDisposable) annotationIterator).dispose();
        }

        // Closes the element begun by the first writer call, after all attributes and children.
        writer.endElement();
    }

    /**
     * Factory for empty shapes by tag name. The returned entry is already part of shapes, so the
     * caller only has to fill in its value.
     */
    public final NamedObject createEntry(String elementName) {
        NamedObject entry;
        // Only shape names are accepted. For example, createEntry("frame") gives index 20, builds
        // an empty DrawShape8 and appends the pair. createEntry("notes") gives 39 and throws
        // "Wrong element: notes".
        switch (keywords.indexOf(elementName)) {
            case 10:
                /* 10 */
                entry = new NamedObject("rect", new RectShape());
                break;
            case 11:
                /* 11 */
                entry = new NamedObject("line", new LineShape());
                break;
            case 12:
                /* 12 */
                entry = new NamedObject("polyline", new DrawingShape5());
                break;
            case 13:
                /* 13 */
                entry = new NamedObject("polygon", new DrawPolygonShape());
                break;
            case 14:
                /* 14 */
                entry = new NamedObject("regular-polygon", new RegularPolygonShape());
                break;
            case 15:
                /* 15 */
                entry = new NamedObject("path", new DrawShape7());
                break;
            case 16:
                /* 16 */
                entry = new NamedObject("circle", new DrawShape());
                break;
            case 17:
                /* 17 */
                entry = new NamedObject("ellipse", new EllipseShape2());
                break;
            case 18:
                /* 18 */
                entry = new NamedObject("g", new ShapeGroup());
                break;
            case 19:
                /* 19 */
                entry = new NamedObject("page-thumbnail", new PageThumbnailShape());
                break;
            case 20:
                /* 20 */
                entry = new NamedObject("frame", new DrawShape8());
                break;
            case 21:
                /* 21 */
                entry = new NamedObject("measure", new DrawingShape4());
                break;
            case 22:
                /* 22 */
                entry = new NamedObject("caption", new DrawShape6());
                break;
            case 23:
                /* 23 */
                entry = new NamedObject("connector", new ConnectorShape2());
                break;
            case 24:
                /* 24 */
                entry = new NamedObject("control", new ControlShape());
                break;
            case 25:
                /* 25 */
                entry = new NamedObject("scene", new Scene3D());
                break;
            case 26:
                /* 26 */
                entry = new NamedObject("custom-shape", new CustomShape());
                break;
            default:
                // Attribute names, animation names and unknown names all land here, so nothing is
                // appended when the call fails.
                throw new Exception(StringHelper.concat(new String[]{"Wrong element: ", elementName}));
        }

        // The new entry goes to the end of shapes, so it is written after every shape already
        // present. The same object is returned to the caller.
        shapes.addItem(entry);
        return entry;
    }

    public final String getFooterName() {
        return footerName;
    }

    public final String getDateTimeName() {
        return dateTimeName;
    }

    public final String getDrawName() {
        return drawName;
    }

    /**
     * Setting null here makes writeElement omit draw:name.
     */
    public final void setDrawName(String value) {
        drawName = value;
    }

    public final String getStyleName() {
        return styleName;
    }

    public final void setStyleName(String value) {
        styleName = value;
    }

    public final String getMasterPageName() {
        return masterPageName;
    }

    /**
     * Unlike the other setters, a null here still reaches the writer, because master-page-name is
     * written without a null check.
     */
    public final void setMasterPageName(String value) {
        masterPageName = value;
    }

    public final String getPageLayoutName() {
        return pageLayoutName;
    }

    /**
     * Passing null makes writeElement omit draw:id.
     */
    public final void setDrawId(String value) {
        drawId = value;
    }

    /**
     * The field itself is returned, so items added or removed through it change what writeElement
     * outputs.
     */
    public final List<NamedObject> getShapes() {
        return shapes;
    }

    /**
     * Returns the name-and-object pair, so callers should check getName() before casting
     * getValue(), as writeElement does.
     */
    public final NamedObject getAnimation() {
        return animation;
    }

    public final DrawingPage getNotes() {
        return notes;
    }

    /**
     * Unlike getShapes, this converts the list with toArray and hands back an array typed
     * OdfDrawProperties[].
     */
    public final OdfDrawProperties[] getAnnotations() {
        return annotations.toArray(new OdfDrawProperties[0]);
    }
}
