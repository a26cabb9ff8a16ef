/*
 * Reads timing child elements into one list in document order. Callers can append entries directly
 * or create typed empty nodes by name, and writeElement writes every recognized entry back under
 * the p prefix. The switches in the constructor, createChild and writeElement all key off
 * ELEMENT_NAMES, so a new node type needs a name appended there and a matching case in each
 * switch. getChildren returns the same list object that writeElement iterates.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

import java.util.Iterator;

/**
 * Ordered list of timing child nodes, each stored as an NamedObject that pairs its element name
 * with a typed object. The name decides both the cast and the output tag in writeElement.
 */
public class TimeNodeList extends TextElementBase {
    public TimeNodeList(XmlReader2 reader) {
        // The list must exist before readChildren starts adding to it, so initChildren runs first.
        initChildren();
        readChildren(reader, new NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 element) {
                // Case numbers follow the order of ELEMENT_NAMES. For example, a seq element
                // matches case 1 and is stored as a TimeNodeParallel under the name seq.
                switch (ELEMENT_NAMES.indexOf(reader.getLocalName())) {
                    case 0: {
                        TimeNodeHolder child = new TimeNodeHolder(reader);
                        children.addItem(new NamedObject("par", child));
                    }
                    break;
                    case 1: {
                        TimeNodeParallel child = new TimeNodeParallel(reader);
                        children.addItem(new NamedObject("seq", child));
                    }
                    break;
                    case 2: {
                        TimingContainer child = new TimingContainer(reader);
                        children.addItem(new NamedObject("excl", child));
                    }
                    break;
                    case 3: {
                        AnimateElement2 child = new AnimateElement2(reader);
                        children.addItem(new NamedObject("anim", child));
                    }
                    break;
                    case 4: {
                        ColorAnimation child = new ColorAnimation(reader);
                        children.addItem(new NamedObject("animClr", child));
                    }
                    break;
                    case 5: {
                        TransitionElement child = new TransitionElement(reader);
                        children.addItem(new NamedObject("animEffect", child));
                    }
                    break;
                    case 6: {
                        MotionPath child = new MotionPath(reader);
                        children.addItem(new NamedObject("animMotion", child));
                    }
                    break;
                    case 7: {
                        AnimationTiming child = new AnimationTiming(reader);
                        children.addItem(new NamedObject("animRot", child));
                    }
                    break;
                    case 8: {
                        ZoomAnimation child = new ZoomAnimation(reader);
                        children.addItem(new NamedObject("animScale", child));
                    }
                    break;
                    case 9: {
                        CmdElement child = new CmdElement(reader);
                        children.addItem(new NamedObject("cmd", child));
                    }
                    break;
                    case 10: {
                        SetElement child = new SetElement(reader);
                        children.addItem(new NamedObject("set", child));
                    }
                    break;
                    case 11: {
                        MediaNodeElement child = new MediaNodeElement(reader);
                        children.addItem(new NamedObject("audio", child));
                    }
                    break;
                    case 12: {
                        PresentationSettings2 child = new PresentationSettings2(reader);
                        children.addItem(new NamedObject("video", child));
                    }
                    break;
                    // An unrecognized child returns false, so what happens to it is left to
                    // readChildren, and nothing is added to the list.
                    default:
                        return false;
                }

                return true;
            }
        });
    }

    private void initChildren() {
        this.children = new List<NamedObject>();
    }

    /**
     * Entries in insertion order; null until initChildren runs, which both constructors do first.
     */
    private List<NamedObject> children;

    public TimeNodeList() {
        initChildren();
    }

    /**
     * Appends without checking the name or value type; an entry whose name is not in ELEMENT_NAMES
     * matches no case in writeElement and is not written.
     */
    public final void addChild(NamedObject entry) {
        this.children.addItem(entry);
    }

    /**
     * Returns the field itself rather than a copy, so changes made through it show up in later
     * writes.
     */
    public final List<NamedObject> getChildren() {
        return this.children;
    }

    /**
     * Each position here is the case number in all three switches, so reordering names remaps
     * element types.
     */
    private static final NameIndex ELEMENT_NAMES = new NameIndex(
            "par", "seq", "excl", "anim", "animClr", "animEffect", "animMotion", "animRot", "animScale",
            "cmd", "set", "audio", "video");

    /**
     * Builds a default-constructed node for a known name, appends it and returns the entry so the
     * caller can fill in the node. Example: createChild with animRot appends an AnimationTiming
     * stored under animRot.
     */
    public final NamedObject createChild(String name) {
        NamedObject entry;

        switch (ELEMENT_NAMES.indexOf(name)) {
            case 0:
                entry = new NamedObject("par", new TimeNodeHolder());
                break;
            case 1:
                entry = new NamedObject("seq", new TimeNodeParallel());
                break;
            case 2:
                entry = new NamedObject("excl", new TimingContainer());
                break;
            case 3:
                entry = new NamedObject("anim", new AnimateElement2());
                break;
            case 4:
                entry = new NamedObject("animClr", new ColorAnimation());
                break;
            case 5:
                entry = new NamedObject("animEffect", new TransitionElement());
                break;
            case 6:
                entry = new NamedObject("animMotion", new MotionPath());
                break;
            case 7:
                entry = new NamedObject("animRot", new AnimationTiming());
                break;
            case 8:
                entry = new NamedObject("animScale", new ZoomAnimation());
                break;
            case 9:
                entry = new NamedObject("cmd", new CmdElement());
                break;
            case 10:
                entry = new NamedObject("set", new SetElement());
                break;
            case 11:
                entry = new NamedObject("audio", new MediaNodeElement());
                break;
            case 12:
                entry = new NamedObject("video", new PresentationSettings2());
                break;
            default:
                // An unknown name throws with the name in the message, and nothing is appended
                // because the throw comes before addItem.
                throw new com.belvovio.editor.internal.c.a.s.exceptions.Exception(
                        StringHelper.concat(new String[]{"Wrong element: ", name}));
        }

        this.children.addItem(entry);
        return entry;
    }

    @Override
    public void writeElement(final String prefix, final OoxmlUriWriter writer, String localPart) {
        // Everything written between writeAttributeValue and writeEndElement is a child, in list
        // order; this element writes no attributes of its own.
        writer.writeAttributeValue(prefix, localPart, null);

        Iterator<NamedObject> iterator = this.children.iterator();
        try {
            while (iterator.hasNext()) {
                NamedObject child = iterator.next();
                // The cast is chosen from the stored name, so entries added through addChild must
                // pair each name with the type createChild uses for it, or the cast fails here.
                switch (ELEMENT_NAMES.indexOf(child.getName())) {
                    case 0:
                        ((TimeNodeHolder) child.getValue()).writeElement("p", writer, child.getName());
                        break;
                    case 1:
                        ((TimeNodeParallel) child.getValue()).writeElement("p", writer, child.getName());
                        break;
                    case 2:
                        ((TimingContainer) child.getValue()).writeElement("p", writer, child.getName());
                        break;
                    case 3:
                        ((AnimateElement2) child.getValue()).writeElement("p", writer, child.getName());
                        break;
                    case 4:
                        ((ColorAnimation) child.getValue()).writeElement("p", writer, child.getName());
                        break;
                    case 5:
                        ((TransitionElement) child.getValue()).writeElement("p", writer, child.getName());
                        break;
                    case 6:
                        ((MotionPath) child.getValue()).writeElement("p", writer, child.getName());
                        break;
                    case 7:
                        ((AnimationTiming) child.getValue()).writeElement("p", writer, child.getName());
                        break;
                    case 8:
                        ((ZoomAnimation) child.getValue()).writeElement("p", writer, child.getName());
                        break;
                    case 9:
                        ((CmdElement) child.getValue()).writeElement("p", writer, child.getName());
                        break;
                    case 10:
                        ((SetElement) child.getValue()).writeElement("p", writer, child.getName());
                        break;
                    case 11:
                        ((MediaNodeElement) child.getValue()).writeElement("p", writer, child.getName());
                        break;
                    case 12:
                        ((PresentationSettings2) child.getValue()).writeElement("p", writer, child.getName());
                        break;
                }
            }
        } finally {
            // Disposal sits in finally so it happens even when a child's writeElement throws, and
            // only when TypeHelper reports the iterator as IDisposable.
            if (TypeHelper.isDisposableIterator(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        writer.writeEndElement();
    }
}
