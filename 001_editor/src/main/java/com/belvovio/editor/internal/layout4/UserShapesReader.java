/*
 * Reads the anchors of a user-shapes element, where each child anchor yields one shape and two
 * coordinate pairs stored as layout marks and flags. read pushes a reader for the root element,
 * parses anchors while positioned inside userShapes, and then pops it. readShape dispatches each
 * child by its index in shapeTags, either to extent reading or to a shape parser. readExtent
 * builds a point from cx/cy attributes, which child x/cx/y/cy values then override.
 */
package com.belvovio.editor.internal.layout4;

final class UserShapesReader extends ShapeTags
{
    private DocumentConverter reader;
    /**
     * The order matters, because the switch cases in readShape, readExtent and getShapeFlag use
     * these positions.
     */
    private static final com.belvovio.editor.internal.support.internal.KeywordTable shapeTags = new com.belvovio.editor.internal.support.internal.KeywordTable(
        "from", "to", "ext",
        "cxnSp", "sp", "grpSp",
        "pic", "graphicFrame",
        "x", "cx", "y", "cy",
        "absSizeAnchor", "relSizeAnchor");

    private UserShapesReader(DocumentConverter reader)
    {
        this.reader = reader;
    }

    static void read(DocumentConverter reader, String rootName) throws Exception
    {
        reader.pushReader(rootName);
        readAll(reader);
        reader.popReader();
    }

    private static void readAll(DocumentConverter reader) throws Exception {
        UserShapesReader parser = new UserShapesReader(reader);
        while (reader.getSpanBuilder().isAt("userShapes")) {
            parser.readShape();
        }
    }

    /** Reads one anchor element with its shape and extents. */
    private void readShape() throws Exception {
        long flags = 0;
        long marks = 0;
        ShapeBase shape = null;

        String name = reader.getSpanBuilder().getLocalName();
        // Loops over the children of the anchor element named name.
        while (reader.getSpanBuilder().isAt(name)) {
            // Cases are indices into shapeTags.
            switch (shapeTags.indexOf(reader.getSpanBuilder().getLocalName())) {
                // "from" goes to marks; "to" and "ext" both go to flags, so whichever comes last
                // wins.
                case 0:
                    marks = readExtent();     break;
                case 1:
                case 2:
                    flags = readExtent();    break;
                // Connector shapes and plain shapes share one parser.
                case 3:
                case 4:
                    shape = GroupShapeReader.parse(reader);      break;
                case 5:
                    shape = GroupShapeParser.readGroup(reader);    break;
                case 6:
                    shape = PictureParser.parse(reader);           break;
                case 7:
                    // graphicFrame is handed to handleUnsupportedTag and leaves shape unchanged.
                    handleUnsupportedTag(reader.getSpanBuilder()); break;

                default: handleUnexpectedTag(reader.getSpanBuilder()); break;
            }
        }

        if (shape != null) {
            // A group with no children is removed instead of getting layout data.
            if (shape.isGroup() && shape.hasChildNodes() == false) {
                // An empty group is dropped.
                shape.remove();
            }
            else {
                shape.setLayoutMarks(marks);
                shape.setLayoutFlags(flags);
                // absSizeAnchor gives 0; relSizeAnchor and any other name give 1.
                shape.setGroupIndex(getShapeFlag(name));
            }
        }
    }


    /** Reads a pair of coordinates from the current element. */
    private long readExtent() {
        String name = reader.getSpanBuilder().getLocalName();

        // The attributes supply defaults of 0; child x/cx and y/cy elements replace them with
        // values converted by emuToPoints.
        float x = (float)reader.getSpanBuilder().getDoubleAttr("cx", 0.0);
        float y = (float)reader.getSpanBuilder().getDoubleAttr("cy", 0.0);

        while (reader.getSpanBuilder().isAt(name)) {
            switch (shapeTags.indexOf(reader.getSpanBuilder().getLocalName())) {
                case 8:
                case 9:
                    x = (float)com.belvovio.editor.internal.support.internal.NumberFormatter.emuToPoints(reader.getSpanBuilder().getValue()); break;
                case 10:
                case 11:
                    y = (float)com.belvovio.editor.internal.support.internal.NumberFormatter.emuToPoints(reader.getSpanBuilder().getValue()); break;

                default:
                    handleUnexpectedTag(reader.getSpanBuilder());
                    break;
            }
        }

        // Both floats are packed into the returned long.
        return com.belvovio.editor.internal.support.internal.PointFactory.create(x, y);
    }

    private static int getShapeFlag(String name) {
        switch (shapeTags.indexOf(name)) {
            case 12: return 0;
            default: return 1;
        }
    }
}
