/*
 * Stores one animation target child, chosen from five element kinds, and moves it between XML and
 * objects. Both reading and createTarget wrap the new child in a NamedObject whose name is the
 * table entry for its kind. writeElement maps that name back through targetNames to pick the cast
 * and the prefix. A target is either read from the source or made once through createTarget, which
 * throws if one already exists.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;

/**
 * Holds at most one animation target of five kinds. The target is stored as an NamedObject whose
 * name decides the cast when writing.
 */
public class AnimationTargetElement extends TextElementBase {
    private NamedObject target;
    /**
     * All three switches share this index order; for example "spTgt" is index 2 when reading,
     * creating and writing, and maps to TargetShape each time.
     */
    private static final NameIndex targetNames = new NameIndex("sldTgt", "sndTgt", "spTgt", "inkTgt", "bmkTgt");

    @Override
    public void writeElement(String nsPrefix, OoxmlUriWriter writer, String localName) {
        writer.writeAttributeValue(nsPrefix, localName, null);
        if (this.target != null) {
            // The name stored with the target picks the case, so the cast matches the class that
            // the same case created.
            switch (targetNames.indexOf(this.target.getName())) {
                case 0: {
                    SimpleElement7 simpleElement = (SimpleElement7) this.target.getValue();
                    simpleElement.writeElement("p", writer, this.target.getName());
                    break;
                }
                case 1: {
                    EmbedElement embedElement = (EmbedElement) this.target.getValue();
                    embedElement.writeElement("p", writer, this.target.getName());
                    break;
                }
                case 2: {
                    TargetShape targetShape = (TargetShape) this.target.getValue();
                    targetShape.writeElement("p", writer, this.target.getName());
                    break;
                }
                case 3: {
                    ShapeIdReference shapeIdReference = (ShapeIdReference) this.target.getValue();
                    shapeIdReference.writeElement("p", writer, this.target.getName());
                    break;
                }
                case 4: {
                    ShapeBookmark shapeBookmark = (ShapeBookmark) this.target.getValue();
                    // Bookmark targets are the only kind that uses the "p14" prefix; the other
                    // four kinds use "p".
                    shapeBookmark.writeElement("p14", writer, this.target.getName());
                    break;
                }
            }
        }
        writer.endElement();
    }

    /**
     * Throws when a target already exists, then builds the empty element for the given name; for
     * example "inkTgt" gives a ShapeIdReference wrapped under "inkTgt".
     */
    public final NamedObject createTarget(String name) {
        if (this.target != null) {
            throw new com.belvovio.editor.internal.c.a.s.exceptions.Exception("Target already is initialized.");
        }
        // Each case stores its own literal name rather than the argument, though the two are equal
        // whenever a case matches.
        switch (targetNames.indexOf(name)) {
            case 0: {
                SimpleElement7 simpleElement = new SimpleElement7();
                this.target = new NamedObject("sldTgt", simpleElement);
                break;
            }
            case 1: {
                EmbedElement embedElement = new EmbedElement();
                this.target = new NamedObject("sndTgt", embedElement);
                break;
            }
            case 2: {
                TargetShape targetShape = new TargetShape();
                this.target = new NamedObject("spTgt", targetShape);
                break;
            }
            case 3: {
                ShapeIdReference shapeIdReference = new ShapeIdReference();
                this.target = new NamedObject("inkTgt", shapeIdReference);
                break;
            }
            case 4: {
                ShapeBookmark shapeBookmark = new ShapeBookmark();
                this.target = new NamedObject("bmkTgt", shapeBookmark);
                break;
            }
            default: {
                // An unrecognized name fails here with target still null, so a later call with a
                // valid name can still succeed.
                throw new com.belvovio.editor.internal.c.a.s.exceptions.Exception(StringHelper.concat(new String[]{"Wrong element: ", name}));
            }
        }
        return this.target;
    }

    public final NamedObject getTarget() {
        return this.target;
    }

    public AnimationTargetElement(XmlReader2 reader) {
        readChildren(reader, new TextElementBase.NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 child) {
                // flag stays false for names outside targetNames, so those children are reported
                // to readChildren as not taken.
                boolean flag = false;
                switch (targetNames.indexOf(reader.getLocalName())) {
                    case 0: {
                        SimpleElement7 simpleElement = new SimpleElement7(reader);
                        // Reading does no existing-target check: if the source holds several
                        // target children, each replaces the previous one and the last is kept.
                        AnimationTargetElement.this.target = new NamedObject("sldTgt", simpleElement);
                        flag = true;
                        break;
                    }
                    case 1: {
                        EmbedElement embedElement = new EmbedElement(reader);
                        AnimationTargetElement.this.target = new NamedObject("sndTgt", embedElement);
                        flag = true;
                        break;
                    }
                    case 2: {
                        TargetShape targetShape = new TargetShape(reader);
                        AnimationTargetElement.this.target = new NamedObject("spTgt", targetShape);
                        flag = true;
                        break;
                    }
                    case 3: {
                        ShapeIdReference shapeIdReference = new ShapeIdReference(reader);
                        AnimationTargetElement.this.target = new NamedObject("inkTgt", shapeIdReference);
                        flag = true;
                        break;
                    }
                    case 4: {
                        ShapeBookmark shapeBookmark = new ShapeBookmark(reader);
                        AnimationTargetElement.this.target = new NamedObject("bmkTgt", shapeBookmark);
                        flag = true;
                        break;
                    }
                }
                return flag;
            }
        });
    }

    /**
     * Leaves target null, so writeElement emits an empty element until createTarget is called.
     */
    public AnimationTargetElement() {
    }
}
