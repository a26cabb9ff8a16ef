/*
 * Reads a DrawingML pic element into a PictureElement by walking its children. readPicture stores
 * the tag reader and checks the element name. readPictureChildren then dispatches each child by
 * its index in blipFillTags to a fill converter, the shape properties reader or a style converter,
 * and skips everything else. The converters are created lazily by the getters and can be replaced
 * through the setters. The reader and the picture being built are held in fields, so calls on one
 * instance must not overlap.
 */
package com.belvovio.editor.internal.pd.internal.drawing;

import com.belvovio.editor.internal.dotnet.System.SystemException2;

/**
 * Converts <code>pic</code> elements to pictures.
 */
public class BlipFillReader implements PictureConverter {

    private FillConverter blip;
    private ShapePropertiesReader shapeProperties;
    private com.belvovio.editor.internal.c.a.pd.internal.drawingml.PictureElement picture;
    private com.belvovio.editor.internal.c.a.pd.internal.drawingml.TokenReader tagReader;
    private StyleConverter style;

    /**
     * Positions matter: the switch in readPictureChildren matches on the index of each name, so
     * reordering or inserting entries changes which branch handles a tag.
     */
    private static final com.belvovio.editor.internal.support.internal.KeywordTable blipFillTags =
            new com.belvovio.editor.internal.support.internal.KeywordTable(
                    "blipFill",
                    "spPr",
                    "style",
                    "extLst",
                    "nvPicPr");

    /**
     * Reads a picture shape.
     *
     * @param textReader Tag reader.
     * @return The picture shape.
     */
    public com.belvovio.editor.internal.c.a.pd.internal.drawingml.PictureElement readPicture(com.belvovio.editor.internal.c.a.pd.internal.drawingml.TokenReader textReader) {
        try {
            // Stored before the name check, so the field holds the latest reader even when null is
            // returned.
            this.tagReader = textReader;
            if (!"pic".equals(textReader.getElementName())) {
                return null;
            }

            this.readPictureChildren();
            return this.picture;
        } catch (SystemException2 ex) {
            // A SystemException2 thrown anywhere while reading drops the partly built picture and
            // yields null.
            return null;
        }
    }

    private void readPictureChildren() {
        // A fresh picture is created per call, so a picture returned earlier is not changed by a
        // later read.
        this.picture = new com.belvovio.editor.internal.c.a.pd.internal.drawingml.PictureElement();

        String name = this.tagReader.getElementName();
        // Loops while findElement, given the enclosing element's name, returns true; each branch
        // either reads or skips the current child.
        while (this.tagReader.findElement(name)) {
            switch (blipFillTags.indexOf(this.tagReader.getElementName())) {
                case 0: // "blipFill"
                    // The fill converter's result is cast to MarkupRule before being stored as the
                    // picture style.
                    this.picture.setPictureStyle((com.belvovio.editor.internal.shaded.lib.pd.internal.styles.MarkupRule) this.getBlip().read(this.tagReader));
                    break;

                case 1: // "spPr",
                    this.getShapeProperties().readShapeProperties(this.tagReader, this.picture);
                    break;

                case 2: // "style"
                    this.picture.setMetrics(this.getStyle().read(this.tagReader));
                    break;

                case 3: // "extLst"
                case 4: // "nvPicPr"
                    this.tagReader.skipElement();
                    break;

                default:
                    this.tagReader.skipElement();
                    break;
            }
        }
    }

    public StyleConverter getStyle() {
        // Passing null to setStyle makes the next call create a default StyleReader again.
        if (this.style == null) {
            this.style = new StyleReader();
        }

        return this.style;
    }

    public void setStyle(StyleConverter value) {
        this.style = value;
    }

    public FillConverter getBlip() {
        if (this.blip == null) {
            this.blip = new FillReader();
        }

        return this.blip;
    }

    public void setBlip(FillConverter value) {
        this.blip = value;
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
}
