/*
 * Reads a pic element into a new Shape whose binding is a PictureShape, filling that binding child
 * by child from the reader's span builder. parse makes a single-use parser. parsePicture goes on
 * only when the current local name is pic, and it returns null for any other element and for any
 * exception raised while reading. AlternateContent and its Fallback are walked by nested loops,
 * and a Choice goes to handleUnsupportedTag.
 */
package com.belvovio.editor.internal.layout4;

final class PictureParser extends ShapeTags {
    private Shape shape;
    private DocumentConverter reader;
    /**
     * Every switch below matches a child by its position in this list, so reordering the names
     * changes which case runs; for example 0 is blipFill and 7 is Fallback.
     */
    private static final com.belvovio.editor.internal.support.internal.KeywordTable PIC_CHILDREN =
            new com.belvovio.editor.internal.support.internal.KeywordTable("blipFill", "spPr", "style", "nvPicPr", "extLst", "AlternateContent", "Choice", "Fallback");


    //region Constructor
    private PictureParser(DocumentConverter reader) {
        this.reader = reader;
    }
    //endregion

    //region Parsing
    static Shape parse(DocumentConverter reader) {
        PictureParser parser = new PictureParser(reader);
        return parser.parsePicture();
    }

    private Shape parsePicture() {
        // Exceptions from any child reader are caught here, so a partly read picture gives null,
        // not a half-filled shape.
        try {
            if ("pic".equals(reader.getSpanBuilder().getLocalName())) {
                parseShapeBody();
                return shape;
            }
        }
        catch (Exception e) {
        }

        return null;
    }

    private void parseShapeBody() throws Exception {
        // The shape is registered on the reader and given its PictureShape binding before any
        // child is read, so every child case fills the same binding.
        shape = new Shape(reader.getDocument(), (byte) 0);
        reader.setCurrentShape(shape);

        PictureShape picture = new PictureShape();
        shape.setShapeBinding(picture);

        String parent = reader.getSpanBuilder().getLocalName();

        // Names that are not in PIC_CHILDREN fall to the default case and go to
        // handleUnexpectedTag.
        while (reader.getSpanBuilder().moveToNextChild(parent)) {
            switch (PIC_CHILDREN.indexOf(reader.getSpanBuilder().getLocalName())) {
                case 0:
                    picture.setImageFill((ImageFill) FillParser.parse(reader));
                    break;
                case 1:
                    ShapeReader.readShapeProperties(reader, picture);
                    break;
                case 2:
                    picture.setGeometry(StyleReader2.readStyle(reader.getSpanBuilder(), reader.getOptionsProvider()));
                    break;
                case 3:
                    picture.setShapeProperties(new TripleDepthRule());
                    ShapeReader.readNonVisualGroup(picture.getShapeProperties(), reader);
                    break;
                case 4:
                    picture.setExtensions(ExtensionListReader.read(reader));
                    break;
                case 5:
                    parseAlternateContent(picture);
                    break;
                default:
                    handleUnexpectedTag(reader.getSpanBuilder());
                    break;
            }
        }

        reader.endElement(18);
    }

    private void parseAlternateContent(ShapeProperties8 picture) throws Exception {
        while (reader.getSpanBuilder().moveToNextChild("AlternateContent")) {
            switch (PIC_CHILDREN.indexOf(reader.getSpanBuilder().getLocalName())) {
                case 6:
                    handleUnsupportedTag(reader.getSpanBuilder());
                    break;
                case 7:
                    parseFallback(picture);
                    break;
                default:
                    handleUnexpectedTag(reader.getSpanBuilder());
                    break;
            }
        }
    }

    private void parseFallback(ShapeProperties8 picture) throws Exception {
        while (reader.getSpanBuilder().moveToNextChild("Fallback")) {
            switch (PIC_CHILDREN.indexOf(reader.getSpanBuilder().getLocalName())) {
                // Inside Fallback only a blipFill is used. The cast holds because parseShapeBody
                // passes its PictureShape.
                case 0:
                    ((PictureShape) picture).setImageFill((ImageFill) FillParser.parse(reader));
                    break;
                default:
                    handleUnexpectedTag(reader.getSpanBuilder());
                    break;
            }
        }
    }
    //endregion
}
