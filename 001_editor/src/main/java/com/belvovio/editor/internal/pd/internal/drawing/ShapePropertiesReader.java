/*
 * Reads the children of a DrawingML shape-properties element and hands each one to a helper
 * converter. readShapeProperties fills an AbstractShape from spPr: xfrm sets the geometry, any
 * fill element sets the style, custGeom or prstGeom sets the render state and ln sets the line.
 * readGroupProperties instead walks grpSpPr and adds the xfrm and fill results as children of an
 * ElementGroup. Effects, 3D settings, extension lists and unknown elements are skipped. The four
 * helpers are created lazily and can be replaced through setters.
 */
package com.belvovio.editor.internal.pd.internal.drawing;

/**
 * Converts shape properties.
 */
public class ShapePropertiesReader {

    /**
     * transform holds the FillConverter used for fill elements, fill holds the GeometryConverter
     * used for custGeom and prstGeom, and geometry holds the reader used for xfrm.
     */
    private FillConverter transform;
    private GeometryConverter fill;
    private LineConverter line;
    private com.belvovio.editor.internal.shaded.lib.pd.internal.transforms.ResizableList geometry;

    /**
     * Both readers share these indices. sp3d at 14 is skipped explicitly only by
     * readShapeProperties, while custGeom, prstGeom and ln reach the default branch of
     * readGroupProperties and are skipped there.
     */
    private static final com.belvovio.editor.internal.support.internal.KeywordTable shapePropertyTags =
            new com.belvovio.editor.internal.support.internal.KeywordTable(
                    "xfrm",
                    "blipFill",
                    "gradFill",
                    "grpFill",
                    "noFill",
                    "pattFill",
                    "solidFill",
                    "effectDag",
                    "effectLst",
                    "extLst",
                    "scene3d",
                    "custGeom",
                    "prstGeom",
                    "ln",
                    "sp3d");

    /**
     * Reads shape properties.
     *
     * @param textReader The text reader.
     * @param group      The container.
     */
    public void readGroupProperties(com.belvovio.editor.internal.c.a.pd.internal.drawingml.TokenReader textReader, com.belvovio.editor.internal.c.a.pd.internal.drawingml.ElementGroup group) {
        // Each xfrm or fill child appends a new child to the group, so repeated elements add
        // several children rather than replacing one.
        while (textReader.findElement("grpSpPr")) {
            switch (shapePropertyTags.indexOf(textReader.getElementName())) {
                case 0: // "xfrm",
                    group.addChild(this.getGeometry().read(textReader));
                    break;

                case 1: // "blipFill",
                case 2: // "gradFill",
                case 3: // "grpFill",
                case 4: // "noFill",
                case 5: // "pattFill",
                case 6: // "solidFill",
                    // All six fill kinds go to the same fill converter, which is left to tell them
                    // apart.
                    group.addChild(this.getTransform().read(textReader));
                    break;

                case 7: // "effectDag",
                case 8: // "effectLst",
                case 9: // "extLst",
                case 10: // "scene3d",
                    textReader.skipElement();
                    break;


                default:
                    textReader.skipElement();
                    break;
            }
        }
    }

    /**
     * Reads shape properties.
     *
     * @param textReader The text reader.
     * @param shape      The shape.
     */
    public void readShapeProperties(com.belvovio.editor.internal.c.a.pd.internal.drawingml.TokenReader textReader, com.belvovio.editor.internal.c.a.pd.internal.drawingml.AbstractShape shape) {
        // The setters here replace earlier values: if spPr holds two fill elements, the later one
        // wins.
        while (textReader.findElement("spPr")) {
            switch (shapePropertyTags.indexOf(textReader.getElementName())) {
                case 0: // "xfrm"
                    // Uses readCustom on the transform reader, whereas the group reader calls read
                    // on the same object.
                    shape.setGeometry(this.getGeometry().readCustom(textReader));
                    break;

                case 1: // "blipFill",
                case 2: // "gradFill",
                case 3: // "grpFill",
                case 4: // "noFill",
                case 5: // "pattFill",
                case 6: // "solidFill",
                    shape.setStyle(this.getTransform().read(textReader));
                    break;

                case 7: // "effectDag",
                case 8: // "effectLst",
                case 9: // "extLst",
                case 10: // "scene3d",
                case 14: // "sp3d",
                    textReader.skipElement();
                    break;

                case 11: // "custGeom",
                    // Custom and preset geometry both go through the same geometry converter and
                    // set the same render state, so whichever comes last is kept.
                    shape.setRenderState(this.getFill().read(textReader));
                    break;

                case 12: // "prstGeom",
                    shape.setRenderState(this.getFill().read(textReader));
                    break;

                case 13: // ln
                    shape.setLine(this.getLine().read(textReader));
                    break;

                default:
                    textReader.skipElement();
                    break;
            }
        }
    }

    public GeometryConverter getFill() {
        // Lazily creates a GeometryParser; a null passed to setFill makes the next call create
        // another.
        if (this.fill == null) {
            this.fill = new GeometryParser();
        }

        return this.fill;
    }

    public void setFill(GeometryConverter value) {
        this.fill = value;
    }

    public FillConverter getTransform() {
        if (this.transform == null) {
            this.transform = new FillReader();
        }

        return this.transform;
    }

    public void setTransform(FillConverter value) {
        this.transform = value;
    }

    public com.belvovio.editor.internal.shaded.lib.pd.internal.transforms.ResizableList getGeometry() {
        if (this.geometry == null) {
            this.geometry = new com.belvovio.editor.internal.shaded.lib.pd.internal.transforms.TransformReader();
        }

        return this.geometry;
    }

    public void setGeometry(com.belvovio.editor.internal.shaded.lib.pd.internal.transforms.ResizableList value) {
        this.geometry = value;
    }

    public LineConverter getLine() {
        if (this.line == null) {
            this.line = new LineReader();
        }

        return this.line;
    }

    public void setLine(LineConverter value) {
        this.line = value;
    }
}
