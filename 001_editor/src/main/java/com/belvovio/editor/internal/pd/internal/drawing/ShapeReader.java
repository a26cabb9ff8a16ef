/*
 * Reads a DrawingML sp or cxnSp element into a ShapeElement2. readShape stores the reader and
 * accepts only those two element names. readShapeChildren then creates a new shape and passes spPr
 * to the shape properties reader, style to a style converter and txSp to a text body converter,
 * skipping other children. Any other element name, or a SystemException2 raised while reading,
 * results in null. The helpers are created lazily and can be replaced through setters.
 */
package com.belvovio.editor.internal.pd.internal.drawing;

import com.belvovio.editor.internal.dotnet.System.SystemException2;

/**
 * Converts <code>sp</code> elements into shape objects.
 */
public class ShapeReader implements ShapeConverter {

    private ShapePropertiesReader shapeProperties;
    private com.belvovio.editor.internal.c.a.pd.internal.drawingml.TokenReader tagReader;
    private com.belvovio.editor.internal.c.a.pd.internal.drawingml.ShapeElement2 shape;
    private StyleConverter style;
    private TextBodyConverter textBody;

    /**
     * Positions matter: sp and cxnSp at 0 and 1 are tested in readShape, and the rest in
     * readShapeChildren. A nested sp child therefore hits the default branch there and is skipped.
     */
    private static final com.belvovio.editor.internal.support.internal.KeywordTable shapeTags =
            new com.belvovio.editor.internal.support.internal.KeywordTable(
                    "sp",
                    "cxnSp",
                    "spPr",
                    "style",
                    "txSp",
                    "extLst",
                    "nvSpPr");

    /**
     * Reads a text shape.
     *
     * @param textReader Tag reader.
     * @return The text shape.
     */
    public com.belvovio.editor.internal.c.a.pd.internal.drawingml.ShapeElement2 readShape(com.belvovio.editor.internal.c.a.pd.internal.drawingml.TokenReader textReader) {
        this.tagReader = textReader;

        try {
            // Only indices 0 and 1 return; any other name leaves the switch and reaches the final
            // return null.
            switch (shapeTags.indexOf(textReader.getElementName())) {
                case 0: // "sp"
                case 1: // "cxnSp"
                    this.readShapeChildren();
                    return this.shape;
            }
        } catch (SystemException2 ex) {
            /* Do nothing */
        }

        // Reached for unrecognised names and after a SystemException2; in the latter case the
        // partly built shape is not returned.
        return null;
    }

    private void readShapeChildren() {
        this.shape = new com.belvovio.editor.internal.c.a.pd.internal.drawingml.ShapeElement2();

        String name = this.tagReader.getElementName();
        // The loop uses the name of the element being read, so sp and cxnSp are walked the same
        // way.
        while (this.tagReader.findElement(name)) {
            switch (shapeTags.indexOf(this.tagReader.getElementName())) {
                case 2: // "spPr",
                    // The shape properties reader writes into the shape directly instead of
                    // returning a value.
                    this.getShapeProperties().readShapeProperties(this.tagReader, this.shape);
                    break;

                case 3: // "style",
                    this.shape.setMetrics(this.getStyle().read(this.tagReader));
                    break;

                case 4: // "txSp",
                    this.shape.setProperties(this.getTextBody().read(this.tagReader));
                    break;

                case 5: // "extLst",
                case 6: // "nvSpPr",
                    this.tagReader.skipElement();
                    break;

                default:
                    this.tagReader.skipElement();
                    break;
            }
        }
    }

    public StyleConverter getStyle() {
        if (this.style == null) {
            this.style = new StyleReader();
        }

        return this.style;
    }

    public void setStyle(StyleConverter value) {
        this.style = value;
    }

    public ShapePropertiesReader getShapeProperties() {
        if (this.shapeProperties == null) {
            this.shapeProperties = new ShapePropertiesReader();
        }

        return this.shapeProperties;
    }

    public void setShapeProperties(ShapePropertiesReader value) {
        this.shapeProperties = value;
    }

    public TextBodyConverter getTextBody() {
        if (this.textBody == null) {
            this.textBody = new TextShapeReader();
        }

        return this.textBody;
    }

    public void setTextBody(TextBodyConverter value) {
        this.textBody = value;
    }
}
