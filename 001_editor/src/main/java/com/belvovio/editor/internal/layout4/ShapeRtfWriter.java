/*
 * Writes shapes into RTF through the shared writer context. Shapes come out as hyperlink or
 * INCLUDEPICTURE fields, SHAPE fields, pictures, or \shp groups holding a property block.
 * writeShape and writeGroupedShape are an open/close pair: for inline content shapes and floating
 * non-text-container shapes, the first call leaves fields and groups open and the second closes
 * them. Shapes of other kinds are written in full by one of the two calls, and the other call
 * writes nothing for them. writeShapes must run before any shape is written. It assigns
 * consecutive indices along linked shape chains and advances shapeIdCounter, and pictWriter writes
 * the property blocks for every shape.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.AngleMap;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.Bitmap2;
import com.belvovio.editor.internal.support.internal.ByteStream2;
import com.belvovio.editor.internal.support.internal.ImageUtil;
import com.belvovio.editor.internal.support.internal.IntKeyMap;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.support.internal.StringUtils;
import com.belvovio.editor.internal.support.internal.UnitConverter;
import com.belvovio.editor.internal.support.internal.UriHelper;

final class ShapeRtfWriter
{
    private RtfWriterContext context;
    private ShapePropertyWriter pictWriter;
    /**
     * Goes up once per chain handled by assignShapeIds, not once per shape.
     */
    private int shapeIdCounter;

    ShapeRtfWriter(RtfWriterContext context)
    {
        this.context = context;
        this.pictWriter = new ShapePropertyWriter(context);
        this.shapeIdCounter = 0;
    }

    /**
     * Writes no output. It copies the export context's shape map and, for each shape that has
     * text, numbers the chain that starts at that shape. The parameter hides the field of the same
     * name.
     */
    final void writeShapes(RtfWriterContext context)
    {
        AngleMap<ShapeBase> shapes = new AngleMap<ShapeBase>();
        IntKeyMap.Cursor cursor = context.getExportContext().shapesById.cursor();
        while (cursor.moveNext())
            shapes.put(cursor.key(), (ShapeBase)cursor.value());

        for (int i = 0; i < shapes.getCount(); i++)
        {
            ShapeBase shape = shapes.get(i);
            if (hasText(shape))
                assignShapeIds(shape);
        }
    }

    final void writeShape(ShapeBase shape) throws Exception
    {
        if (shape.isInline())
        {
            // For inline shapes the packed size is rotated only when the shape is top level.
            // Height is then set from the packed value through convertToPoints, and width from its
            // low 32 bits read as float bits.
            long shapeSize = shape.getSizePacked();
            if (shape.isTopLevel())
                shapeSize = ShapeRecord.rotateValue(shapeSize, shape.getRotation());

            long dimensions = shapeSize;
            shape.setHeightOnly(UnitConverter.convertToPoints(dimensions));
            shape.setWidthOnly(Float.intBitsToFloat((int)shapeSize));
            writeInlineShape(shape);
        }
        else
        {
            writeFloatingShape(shape);
        }
    }

    /**
     * Closes what writeShape opened for the same shape. It must be called after writeShape and
     * after the shape's content.
     */
    final void writeGroupedShape(ShapeBase shape) throws Exception
    {
        if (shape.isInline())
        {
            writeInlineFallback(shape);
        }
        else
        {
            writeFloatingFallback(shape);
        }
    }

    /**
     * Writes every property rather than only the changed ones, and closes the shape group straight
     * away, so nothing is left open.
     */
    final void writeShapeWithFallback(ShapeBase shape) throws Exception
    {
        writeShapeStart(shape, true);
        writeShapeEnd(shape);
    }

    private void writeInlineShape(ShapeBase shape) throws Exception
    {
        // Types -2 and 75 take the hyperlink path and 201 gets only a fill. Other content shapes
        // open a SHAPE field that writeInlineFallback closes, and other non-content shapes are
        // written whole as a picture.
        switch (shape.getShapeType())
        {
            case -2:
            case 75:
                writeHyperlinkedShape((Shape)shape);
                break;

            case 201:
                StyleResolver2.applyFill(context, (Shape)shape);
                break;

            default:
                if (shape.isContentShape())
                {
                    writeShapeField(shape);
                }
                else
                {
                    new RtfPictureWriter(context, shape).writePicture(true, false, 0xFF);
                }

                break;
        }
    }

    private void writeInlineFallback(ShapeBase shape) throws Exception
    {
        // These types were written in full by writeInlineShape, so there is nothing to close. A
        // content shape still has its SHAPE field and shape group open.
        switch (shape.getShapeType())
        {
            case -2:
            case 75:
            case 201:
                break;

            default:
                if (shape.isContentShape())
                    writeTopLevelShape(shape);
                break;
        }
    }

    private void writeFloatingShape(ShapeBase shape) throws Exception
    {
        // Text containers are written whole by writeGroup. Other floating shapes are opened here
        // and closed by writeFloatingFallback, which for the same reason skips text containers.
        if (shape.isTextContainer())
            writeGroup((Shape)shape);
        else
        {
            writeShapeAnchor(shape);
            writeShapeStart(shape, false);
        }
    }

    private void writeFloatingFallback(ShapeBase shape) throws Exception
    {
        if (!shape.isTextContainer())
        {
            writeShapeEnd(shape);
            endTopLevel(shape);
        }
    }

    private void writeHyperlinkedShape(Shape shape) throws Exception
    {
        shape.isInline();
        if (!shape.isImage())
            shape.isMixedType();

        // A non-empty href wraps the content in a hyperlink field. The href is split into a base
        // and a fragment, the field result is started here, and it is ended after the content
        // below.
        if (StringUtils.isNotEmpty(shape.getHRef()))
        {
            HyperlinkFieldCode field = new HyperlinkFieldCode(UriHelper.baseOf(shape.getHRef()), UriHelper.fragmentOf(shape.getHRef()), shape.getScreenTip(), shape.getTarget(), "", false);
            context.getPictureWriter().writeFieldWithResult(field.buildFieldCode(), shape.getExpandedRunPr_IInline(0), false);

            context.getPictureWriter().writeFieldResultStart();
        }

        if (shape.getShapeType() == 75)
        {
            if (shape.getImageData().isLink())
                writeLinkedPicture(shape);
            else
                writeEmbeddedPicture(shape);
        }
        else
        {
            StyleResolver2.applyFill(context, shape);
        }

        if (StringUtils.isNotEmpty(shape.getHRef()))
        {
            context.getPictureWriter().writeFieldResultEnd(true);
        }
    }

    private void writeLinkedPicture(Shape shape) throws Exception
    {
        shape.isInline();
        shape.isImage();
        shape.getImageData().isLink();

        // When the context is not embedded, a linked picture is wrapped in an INCLUDEPICTURE field
        // with the source file name. The \d switch is added for link-only images, which writeImage
        // does not write at all.
        if (!context.isEmbedded2())
        {
            String field = StringFormatter.format(" INCLUDEPICTURE {0} \\* MERGEFORMAT ", BodyNormalizer.fileName(shape.getImageData().getSourceFullName()));
            if (shape.getImageData().isLinkOnly())
            {
                field = StringFormatter.appendSwitch(field, "\\d ");
            }

            context.getPictureWriter().writeFieldWithResult(field, shape.getExpandedRunPr_IInline(0), false);

            context.getPictureWriter().writeFieldResultStart();
        }

        writeShapeAnchor(shape);
        writeImage(shape);
        endTopLevel(shape);

        if (!context.isEmbedded2())
        {
            context.getPictureWriter().writeFieldResultEnd(true);
        }
    }

    private void writeEmbeddedPicture(Shape shape) throws Exception
    {
        writeShapeAnchor(shape);
        writeImage(shape);
        endTopLevel(shape);
    }

    final void writeImage(Shape shape) throws Exception
    {
        // Link-only images carry no data to write.
        if (shape.getImageData().isLinkOnly())
            return;

        if (context.getSaveOptions().getSaveImagesAsWmf())
        {
            // Converts a deep clone, so the document's own shape keeps its original image bytes.
            shape = (Shape)shape.deepClone(false);
            convertToWmf(shape);
        }

        RtfPictureWriter picture = new RtfPictureWriter(context, shape);
        // Types 2, 3 and 7 are written once. Any other type goes inside a \*\shppict group,
        // followed by a \nonshppict copy when images are exported for old readers.
        switch (shape.getImageData().getImageType())
        {
            case 2:
            case 3:
            case 7:
                picture.writePicture(true, false, 0xFF);
                break;

            default:
                RtfWriter rtf = context.getWriter();
                rtf.writeControlStart("\\*\\shppict");
                picture.writePicture(true, false, 0xFF);
                rtf.endGroup();

                if (context.getSaveOptions().getExportImagesForOldReaders())
                {
                    rtf.writeControlStart("\\nonshppict");
                    picture.writePicture(false, true, 0xFF);
                    rtf.endGroup();
                }

                break;
        }
    }

    /**
     * Loads the image as a bitmap, saves it to a stream with format code 7, converts those bytes
     * through ImageUtil and puts the result back into the shape's image data. The finally blocks
     * dispose the bitmap and close the stream even when a step throws.
     */
    private static void convertToWmf(Shape shape) throws Exception
    {
        ByteStream2 wmf = new ByteStream2();

        try
        {
            Bitmap2 bmp = new Bitmap2(shape.getImageData().getImageBytes());

            try
            {
                bmp.saveTo(wmf, 7);

                byte[] wmfBytes = ImageUtil.convert(wmf.toByteArray());
                shape.getImageData().setBytes(new ByteStream2(wmfBytes));
            }
            finally
            {
                bmp.dispose();
            }
        }
        finally
        {
            wmf.close();
        }
    }

    /**
     * Writes the whole shape in one call: anchor, shape start, fill, shape end and closing of the
     * top-level group.
     */
    private void writeGroup(Shape shape) throws Exception
    {
        shape.isInline();
        shape.isTextContainer();

        writeShapeAnchor(shape);
        writeShapeStart(shape, false);

        StyleResolver2.applyFill(context, shape);

        writeShapeEnd(shape);
        endTopLevel(shape);
    }

    /**
     * Leaves the field result, the anchor group and the shape groups open. writeTopLevelShape
     * closes them when writeInlineFallback is called.
     */
    private void writeShapeField(ShapeBase shape) throws Exception
    {
        context.getPictureWriter().writeFieldWithResult(" SHAPE  \\* MERGEFORMAT ", shape.getExpandedRunPr_IInline(0), true);

        context.getPictureWriter().writeFieldResultStart();

        writeShapeAnchor(shape);

        writeShapeStart(shape, false);
    }

    /**
     * Closes the top-level group and the shape left open by writeShapeField. It then writes a
     * picture of the shape in a new anchor group and ends the field result.
     */
    private void writeTopLevelShape(ShapeBase shape) throws Exception
    {
        endTopLevel(shape);

        writeShapeEnd(shape);

        writeShapeAnchor(shape);

        RtfPictureWriter picture = RtfPictureWriter.create(context, shape);

        picture.writePicture(true, false, 0xFF);
        endTopLevel(shape);
        context.getPictureWriter().writeFieldResultEnd(true);
    }

    private void writeShapeStart(ShapeBase shape, boolean fallback) throws Exception
    {
        RtfWriter writer = context.getWriter();
        // Opens two groups, plus \shptxt when the shape has text. writeShapeEnd closes the same
        // number because it uses the same hasText check.
        writer.writeControlStart(shape.isGroup() ? "\\shpgrp" : "\\shp");
        writer.writeControlStart("\\*\\shpinst");

        if (fallback)
            pictWriter.writeProperties(shape);
        else
            pictWriter.writeChangedProperties(shape, context.isFontDirty());

        if (hasText(shape))
            writer.writeControlStart("\\shptxt");
    }

    /**
     * Gives consecutive indices along a chain, starting at StyleResolver2.firstId of the counter.
     * Each shape's getLineWidthIndex is the id of the next shape, and 0 ends the chain. For a
     * chain A then B, A gets n and B gets n+1. Each link is cast to Shape.
     */
    private void assignShapeIds(ShapeBase shape)
    {
        int counter = StyleResolver2.firstId(shapeIdCounter);

        while (shape != null)
        {
            shape.setLineColorIndex(counter++);

            int nextId = shape.getLineWidthIndex();
            shape = nextId != 0 ? (Shape)context.getExportContext().shapesById.get(nextId) : null;
        }

        shapeIdCounter++;
    }

    private void writeShapeEnd(ShapeBase shape) throws Exception
    {
        RtfWriter writer = context.getWriter();
        if (hasText(shape))
            writer.endGroup();

        writer.endGroup();

        // When images are exported for old readers and the shape can hold an image, adds a
        // \shprslt group with a picture between \par marks before the final close.
        if (context.getSaveOptions().getExportImagesForOldReaders() && shape.canHaveImage())
        {
            writer.writeControlStart("\\shprslt");

            writer.writeText("\\par");
            writer.writeText("\\pard");

            RtfPictureWriter picture = new RtfPictureWriter(context, shape);
            picture.writePicture(false, true, 0xFF);

            writer.writeText("\\par");

            writer.endGroup();
        }

        writer.endGroup();
    }

    /**
     * Only top-level shapes get an anchor group with run formatting. endTopLevel makes the same
     * isTopLevel check, so opens and closes stay paired.
     */
    private void writeShapeAnchor(ShapeBase shape) throws Exception
    {
        if (shape.isTopLevel())
        {
            context.getWriter().openGroup();

            context.getParagraphWriter().writeRange(shape.getExpandedRunPr_IInline(0), true);
        }
    }

    private void endTopLevel(ShapeBase shape) throws Exception
    {
        if (shape.isTopLevel())
            context.getWriter().closeGroup();
    }

    /**
     * Groups never count as having text. Any other shape has text when it has child nodes or is a
     * text container.
     */
    private static boolean hasText(ShapeBase shape)
    {
        if (shape.isGroup())
            return false;

        return shape.hasChildNodes() || shape.isTextContainer() ? true : false;
    }
}
