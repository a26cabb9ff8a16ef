/*
 * Reads a diagram element whose local name is relIds into a new Shape that owns a RenderOwner.
 * Each item the reader moves to is matched by local name against four kinds, and its value is
 * taken as a relationship id. For each id the reader is pushed onto that part, the matching parser
 * builds a piece, the reader is popped, and the piece is added to the owner. Unknown names are
 * reported but do not stop reading. The shape stays the current node for the whole loop, and a
 * group shape resolved by the data-model piece may be linked to it afterwards.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.support.internal.StringUtils;

final class DiagramDrawingReader extends ShapeTags {
    private DocumentConverter reader;
    /**
     * Indices 0 to 3 of this table select the case in readDrawing, so reordering the names changes
     * which parser handles each kind.
     */
    private static final KeywordTable childKinds = new KeywordTable(
            "cs", "dm", "lo", "qs");

    private DiagramDrawingReader(DocumentConverter reader) {
        this.reader = reader;
    }

    static Shape readDrawing(DocumentConverter reader) throws Exception {
        OoxmlReader sr = reader.getSpanBuilder();
        // Any other element yields null before a node is pushed or input is read.
        if (!"relIds".equals(sr.getLocalName())) {
            return null;
        }

        DiagramDrawingReader dr = new DiagramDrawingReader(reader);
        Shape shape = new Shape(reader.getDocument(), (byte) 0);
        reader.pushNode(shape);
        RenderOwner owner = new RenderOwner();
        shape.setOwner(owner);

        while (sr.moveNext()) {
            switch (childKinds.indexOf(sr.getLocalName())) {
                case 0: {
                    owner.add(dr.readPicture(sr.getValue()));
                    continue;
                }
                case 1: {
                    owner.add(dr.readDiagramContent(sr.getValue()));
                    continue;
                }
                case 2: {
                    owner.add(dr.readImageRef(sr.getValue()));
                    continue;
                }
                case 3: {
                    owner.add(dr.readChartRef(sr.getValue()));
                    continue;
                }
            }

            // Reached only when indexOf matches none of the four cases; the loop then carries on
            // with the next item.
            reportUnexpectedTag(sr);
        }

        // Present only when the owner's context holds a shape; that shape is then linked to the
        // one being built here.
        if (owner.getContext().getShape() != null) {
            owner.getContext().getShape().linkTo(shape);
        }

        // Balances the pushNode call above.
        reader.popNode(18);
        return shape;
    }

    private StyleProperties5 readImageRef(String relationId) throws Exception {
        this.reader.pushReader(relationId);
        StyleProperties5 graphic = LayoutDefReader.parseLayoutDef(this.reader, relationId);
        this.reader.popReader();
        return graphic;
    }

    private ShapeRenderContext readDiagramContent(String relationId) throws Exception {
        this.reader.pushReader(relationId);
        ShapeRenderContext dataModel = DataModelParser.parse(this.reader);
        this.reader.popReader();
        // The drawing name found by getDrawingName is itself used as a relationship id by
        // resolveShape.
        dataModel.setShape(this.resolveShape(getDrawingName(dataModel)));
        return dataModel;
    }

    private static String getDrawingName(ShapeRenderContext dataModel) {
        String name = dataModel.getLabel();
        ShapeProperties5 shapeProps;
        // The label is the default; when the extension entry is present, its alt text is returned
        // instead, even if that text is null.
        if (!dataModel.hasExtensions()
                || (shapeProps = (ShapeProperties5) dataModel.getExtensions()
                .get("http://schemas.microsoft.com/office/drawing/2008/diagram")) == null) {
            return name;
        }

        name = shapeProps.getAltText();
        return name;
    }

    private ShapeBase resolveShape(String relationId) throws Exception {
        if (!StringUtils.isNotEmpty(relationId)) {
            return null;
        }

        String path = this.reader.lookupString(relationId);
        // No shape is read when the id has no path or is marked as an external reference.
        if (!StringUtils.isNotEmpty(path) || this.reader.isExternalReference(relationId)) {
            return null;
        }

        ShapeBase shape;
        if ((shape = this.readGroupShape(relationId)) != null) {
            // The parsed group is detached from its current parent before being returned.
            shape.remove();
        }

        return shape;
    }

    private ShapeBase readGroupShape(String relationId) throws Exception {
        GroupShape shape = null;
        try {
            this.reader.pushReader(relationId);
            shape = GroupShapeReader.read(this.reader);
        } catch (IllegalStateException e) {
            String warning = StringFormatter.format(
                    "Can not parse content some of diagram drawing object from specified path. {0}: {1}",
                    "Detail message",
                    e.getMessage());
            this.reader.warn(65536, 2, warning);
        }

        this.reader.popReader();
        return shape;
    }

    private StyleDefinition readPicture(String relationId) throws Exception {
        this.reader.pushReader(relationId);
        StyleDefinition picture = ColorsDefReader.read(this.reader, this.reader.getOptionsProvider());
        this.reader.popReader();
        return picture;
    }

    private ElementInfo readChartRef(String relationId) throws Exception {
        this.reader.pushReader(relationId);
        ElementInfo chart = StyleDefParser.parse(this.reader, this.reader.getOptionsProvider());
        this.reader.popReader();
        return chart;
    }
}
