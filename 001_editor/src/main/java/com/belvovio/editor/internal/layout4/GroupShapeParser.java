/*
 * Reads group-like drawing elements from the DocumentConverter's span builder into GroupShape
 * nodes. readGroup and readLockedCanvas check the current local name and return null for elements
 * they do not handle. Otherwise readGroupShape builds the GroupShape, pushes it on the reader and
 * picks a CanvasOptions or GroupShapeNode binding from tagCode. A fresh parser instance then walks
 * the children before the group is popped. readGroupChildren dispatches each child by its position
 * in ELEMENT_NAMES: it recurses for nested groups and graphic frames and hands other shapes,
 * pictures and content parts to their own readers. Some children are accepted only for certain
 * shape kinds and otherwise go to handleUnexpectedTag.
 */
package com.belvovio.editor.internal.layout4;

final class GroupShapeParser extends ShapeTags
{
    private GroupShapeParser(DocumentConverter reader)
    {
        super();

        this.reader = reader;
    }

    /**
     * Accepts only lockedCanvas and wpc; for any other current element it returns null without
     * calling readGroupShape.
     */
    static GroupShape readLockedCanvas(DocumentConverter reader) throws Exception
    {
        String localName = reader.getSpanBuilder().getLocalName();
        if (!"lockedCanvas".equals(localName) && !"wpc".equals(localName))
        {
            return null;
        }

        return readGroupShape(reader, localName);
    }

    /**
     * Accepts grpSp, wgp and spTree; any other current element gives null.
     */
    static GroupShape readGroup(DocumentConverter reader) throws Exception
    {
        String localName = reader.getSpanBuilder().getLocalName();
        if (!"grpSp".equals(localName) && !"wgp".equals(localName) && !"spTree".equals(localName))
        {
            return null;
        }

        GroupShape groupShape = readGroupShape(reader, localName);
        // This check runs only after readGroupShape has read every child and popped the group.
        if (groupShape.getShapeBinding().getShapeKind() == 9)
        {
            reader.getOptionsProvider().requireVersion14(true);
        }

        return groupShape;
    }

    private void readGroupChildren(GroupShape groupShape) throws Exception
    {
        // Captured once on entry because nested readers move the span builder; reading the local
        // name again inside the loop would give a child's name instead of this group's end tag.
        final String endLocalName = this.reader.getSpanBuilder().getLocalName();
        final int shapeKind = groupShape.getShapeBinding().getShapeKind();

        while (this.reader.getSpanBuilder().moveToNextChild(endLocalName))
        {
            // Names missing from ELEMENT_NAMES, and listed names with no case here (such as ln or
            // the fill names), fall to default and go to handleUnexpectedTag.
            switch (ELEMENT_NAMES.indexOf(this.reader.getSpanBuilder().getLocalName()))
            {
                case GroupShapeParser.GRPSPPR_INDEX:
                    ShapeReader.readGroupProperties(this.reader, (ContainerShapeData) groupShape.getShapeBinding());
                    break;
                case GroupShapeParser.SP_INDEX:
                case GroupShapeParser.CXNSP_INDEX:
                case GroupShapeParser.WSP_INDEX:
                    Shape shape = GroupShapeReader.readShape(this.reader);
                    // The shape is handed to reader.trackShape; this method adds nothing to
                    // groupShape for it.
                    this.reader.trackShape(shape);
                    break;
                case GroupShapeParser.GRPSP_INDEX:
                case GroupShapeParser.WGP_INDEX:
                    // Nested groups recurse through readGroup, which pushes and pops its own node;
                    // the returned shape is not used here.
                    readGroup(this.reader);
                    break;
                case GroupShapeParser.PIC_INDEX:
                    PictureParser.parse(this.reader);
                    break;
                case GroupShapeParser.TXSP_INDEX:
                    // Only a GroupShapeNode binding takes a txSp fill; canvas bindings (tagCode 10
                    // or 5) are CanvasOptions, so for them the tag is reported as unexpected.
                    if (groupShape.getShapeBinding() instanceof GroupShapeNode)
                    {
                        ((GroupShapeNode) groupShape.getShapeBinding()).setFillFormat(FillFormatAccessor.read(this.reader));
                    }
                    else
                    {
                        handleUnexpectedTag(this.reader.getSpanBuilder());
                    }

                    break;
                case NVGRPSPPR_INDEX:
                    // A FixedIndexTwo is created only when no properties exist yet, so values set
                    // by an earlier cNvPr, cNvFrPr or cNvGrpSpPr child are kept.
                    if (groupShape.getShapeBinding().getShapeProperties() == null)
                    {
                        groupShape.getShapeBinding().setShapeProperties(new FixedIndexTwo());
                    }

                    ShapeReader.readNonVisualGroup(groupShape.getShapeBinding().getShapeProperties(), this.reader);
                    break;
                case GroupShapeParser.CNVPR_INDEX:
                    // ensureTextBody first creates the properties object if it is missing, so the
                    // order of cNvPr against the other non-visual children does not matter.
                    this.applyShapeProperties(groupShape.getShapeBinding());
                    break;
                case GroupShapeParser.CNVFRPR_INDEX:
                case CNVGRPSPPR_INDEX:
                    this.applyTextBody(groupShape.getShapeBinding());
                    break;
                case GroupShapeParser.BG_INDEX:
                    // bg and whole are read only for kind 10; readGroupShape gives tagCode 10 a
                    // CanvasOptions binding, and the cast relies on that.
                    if (shapeKind == 10)
                    {
                        CanvasOptions opt = (CanvasOptions) groupShape.getShapeBinding();
                        opt.setFill(this.readBackground());
                    }
                    else
                    {
                        handleUnexpectedTag(this.reader.getSpanBuilder());
                    }

                    break;
                case GroupShapeParser.WHOLE_INDEX:
                    if (shapeKind == 10)
                    {
                        CanvasOptions opt = (CanvasOptions) groupShape.getShapeBinding();
                        opt.setOutline(this.readOutline());
                    }
                    else
                    {
                        handleUnexpectedTag(this.reader.getSpanBuilder());
                    }

                    break;
                case GroupShapeParser.GRAPHICFRAME_INDEX:
                    // A graphicFrame is read as a nested group shape that ends at its own tag; its
                    // result is discarded, as with nested groups.
                    readGroupShape(this.reader, this.reader.getSpanBuilder().getLocalName());
                    break;
                case GroupShapeParser.CONTENTPART_INDEX:
                    TextBoxReader.read(this.reader);
                    break;
                case GroupShapeParser.XFRM_INDEX:
                    // xfrm, graphic and extLst are accepted only for kind 12; for any other kind
                    // they are reported as unexpected.
                    if (shapeKind == 12)
                    {
                        groupShape.getShapeBinding().setTransform(XfrmReader.readXfrm(this.reader.getSpanBuilder(), this.reader.getOptionsProvider()));
                    }
                    else
                    {
                        handleUnexpectedTag(this.reader.getSpanBuilder());
                    }

                    break;
                case GroupShapeParser.GRAPHIC_INDEX:
                    if (shapeKind == 12)
                    {
                        DrawingReader2.read(this.reader);
                    }
                    else
                    {
                        handleUnexpectedTag(this.reader.getSpanBuilder());
                    }

                    break;
                case GroupShapeParser.EXTLST_INDEX:
                    // The cast expects the GroupShapeNode binding that readGroupShape creates for
                    // every tagCode other than 10 and 5.
                    if (shapeKind == 12)
                    {
                        ((GroupShapeNode) groupShape.getShapeBinding()).setExtensions(ExtensionListReader.read(this.reader));
                    }
                    else
                    {
                        handleUnexpectedTag(this.reader.getSpanBuilder());
                    }

                    break;
                case NVGRAPHICFRAMEPR_INDEX:
                    // Unlike nvGrpSpPr, this always installs a new ConstantTypeRecord, replacing
                    // any properties set by an earlier child.
                    groupShape.getShapeBinding().setShapeProperties(new ConstantTypeRecord());
                    ShapeReader.readNonVisualGroup(groupShape.getShapeBinding().getShapeProperties(), this.reader);
                    break;
                default:
                    handleUnexpectedTag(this.reader.getSpanBuilder());
                    break;
            }
        }
    }

    private void applyShapeProperties(AbstractShape shape) throws Exception
    {
        ensureTextBody(shape);
        shape.getShapeProperties().setNamedObject(ShapeReader.readNonVisualProperties(this.reader));
    }

    private void applyTextBody(AbstractShape shape) throws Exception
    {
        ensureTextBody(shape);
        shape.getShapeProperties().setStyleElement(ShapeReader.readConnector(this.reader));
    }

    private static void ensureTextBody(AbstractShape target)
    {
        // Kind 12 gets a ConstantTypeRecord and every other kind gets a FixedIndexTwo; properties
        // that already exist are never replaced.
        boolean isLockedCanvas = target.getShapeKind() == 12;
        if (target.getShapeProperties() == null)
        {
            target.setShapeProperties(isLockedCanvas ? new ConstantTypeRecord() : new FixedIndexTwo());
        }
    }

    /**
     * endLocalName only feeds tagCode; readGroupChildren takes its end tag from the span builder,
     * so the builder must still be positioned on this element.
     */
    private static GroupShape readGroupShape(DocumentConverter reader, String endLocalName) throws Exception
    {
        final GroupShape groupShape = new GroupShape(reader.getDocument(), (byte) 0);
        int kind = tagCode(endLocalName);
        // Example: if tagCode returns 10 or 5, the binding is CanvasOptions and bg and whole can
        // be read; any other value yields a GroupShapeNode.
        boolean isCanvas = kind == 10 || kind == 5;

        // The group is pushed before its children are read, and the options are set before
        // reading. Child handlers call getShapeBinding(), so they depend on this order.
        reader.pushNode(groupShape);
        groupShape.setShapeBinding(isCanvas ? new CanvasOptions(kind) : new GroupShapeNode(kind));

        // The instance carries only the reader; all per-group state lives in groupShape and its
        // binding.
        GroupShapeParser readGroup = new GroupShapeParser(reader);
        readGroup.readGroupChildren(groupShape);
        // The pop comes only after all children are read, so each nested group's push and pop
        // happen while this group is still pushed.
        reader.popNode(17);

        return groupShape;
    }

    /**
     * Reads the children of a whole element. Each ln is parsed and the last one wins; null is
     * returned when no ln is present.
     */
    private LineFormat2 readOutline() throws Exception
    {
        LineFormat2 lineFormat = null;
        while (this.reader.getSpanBuilder().moveToNextChild("whole"))
        {
            switch (ELEMENT_NAMES.indexOf(this.reader.getSpanBuilder().getLocalName()))
            {
                case GroupShapeParser.LN_INDEX:
                    lineFormat = LineFormatParser.parse(this.reader);
                    break;
                default:
                    handleUnexpectedTag(this.reader.getSpanBuilder());
                    break;
            }
        }

        return lineFormat;
    }

    /**
     * Same pattern for bg: any of the six fill elements is parsed by FillParser, a later fill
     * replaces an earlier one, and null means no fill child was found.
     */
    private ShapeElement2 readBackground() throws Exception
    {
        ShapeElement2 fillFormat = null;
        while (this.reader.getSpanBuilder().moveToNextChild("bg"))
        {
            switch (ELEMENT_NAMES.indexOf(this.reader.getSpanBuilder().getLocalName()))
            {
                case GroupShapeParser.PATTFILL_INDEX:
                case GroupShapeParser.SOLIDFILL_INDEX:
                case GroupShapeParser.GRADFILL_INDEX:
                case GroupShapeParser.BLIPFILL_INDEX:
                case GroupShapeParser.NOFILL_INDEX:
                case GroupShapeParser.GRPFILL_INDEX:
                    fillFormat = FillParser.parse(this.reader);
                    break;
                default:
                    handleUnexpectedTag(this.reader.getSpanBuilder());
                    break;
            }
        }

        return fillFormat;
    }

    private DocumentConverter reader;
    /**
     * Each name's position matches its index constant below, so inserting or reordering names
     * requires renumbering those constants; for example "sp" sits at position 1, matching
     * SP_INDEX.
     */
    private static final com.belvovio.editor.internal.support.internal.KeywordTable ELEMENT_NAMES =
        new com.belvovio.editor.internal.support.internal.KeywordTable("grpSpPr", "sp", "cxnSp", "wsp", "grpSp", "wgp", "pic", "txSp", "nvGrpSpPr", "cNvPr", "cNvFrPr", "cNvGrpSpPr", "bg", "whole", "graphicFrame", "contentPart", "xfrm", "graphic", "extLst", "nvGraphicFramePr", "ln", "blipFill", "gradFill", "grpFill", "noFill", "pattFill", "solidFill");
    private static final int GRPSPPR_INDEX = 0;
    private static final int SP_INDEX = 1;
    private static final int CXNSP_INDEX = 2;
    private static final int WSP_INDEX = 3;
    private static final int GRPSP_INDEX = 4;
    private static final int WGP_INDEX = 5;
    private static final int PIC_INDEX = 6;
    private static final int TXSP_INDEX = 7;
    private static final int NVGRPSPPR_INDEX = 8;
    private static final int CNVPR_INDEX = 9;
    private static final int CNVFRPR_INDEX = 10;
    private static final int CNVGRPSPPR_INDEX = 11;
    private static final int BG_INDEX = 12;
    private static final int WHOLE_INDEX = 13;
    private static final int GRAPHICFRAME_INDEX = 14;
    private static final int CONTENTPART_INDEX = 15;
    private static final int XFRM_INDEX = 16;
    private static final int GRAPHIC_INDEX = 17;
    private static final int EXTLST_INDEX = 18;
    private static final int NVGRAPHICFRAMEPR_INDEX = 19;
    private static final int LN_INDEX = 20;
    private static final int BLIPFILL_INDEX = 21;
    private static final int GRADFILL_INDEX = 22;
    private static final int GRPFILL_INDEX = 23;
    private static final int NOFILL_INDEX = 24;
    private static final int PATTFILL_INDEX = 25;
    private static final int SOLIDFILL_INDEX = 26;
}
