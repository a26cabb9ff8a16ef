/*
 * Turns an image field into a FieldTask: an error-text task when no image can be placed, a
 * no-change task in one failure case, or an instruction inserting a new Shape. buildResult gives
 * the shape a default size, then, when image bytes are available, replaces it with the image's
 * size in points shrunk in turn to the paragraph frame, the table cell and the page. Every fit
 * step scales width and height by one factor, keeping the aspect ratio, and leaves a size already
 * under its limits untouched. Unless the source is linked, the bytes are also embedded in the
 * shape.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ImageInfo2;
import com.belvovio.editor.internal.support.internal.ImageUtil;
import com.belvovio.editor.internal.support.internal.InvalidSizeException;
import com.belvovio.editor.internal.support.internal.StringUtils;

/**
 *  Builds an image shape for a field from the field's source file name.
 */
final class ImageShapeBuilder {
    private Field targetField;
    private LinkableSource imageSource;

    static FieldTask create(Field field) throws Exception {
        ImageShapeBuilder imageShapeBuilder = new ImageShapeBuilder(field, (LinkableSource) field);
        FieldTask result = imageShapeBuilder.buildResult();

        return result;
    }

    private ImageShapeBuilder(Field field, LinkableSource imageSource) {
        this.targetField = field;
        this.imageSource = imageSource;
    }

    private FieldTask buildResult() throws Exception {
        // A blank source name yields the error text instead of a shape.
        if (!StringUtils.hasText(imageSource.getSourceFullName()))
            return new FieldTextWriter2(targetField, "Error! Filename not specified.");

        Shape shape = new Shape(targetField.getStart().getDocument(), 75);
        // The default size is set first so the shape still has a size when no bytes are read or
        // embedding fails.
        applyDefaultSize(shape);
        shape.setWrapType(0);

        shape.getImageData().setSourceFullName(imageSource.getSourceFullName());

        byte[] bytes = shape.getImageData().zzWrg();
        // With bytes the shape takes the fitted image size; without them a linked source still
        // gets a default-size shape, while an unlinked one gets the error text.
        if (bytes != null) {
            Size2 size = computeImageSize(bytes);
            shape.zzZ3u(size.getWidth());
            shape.zzY4x(size.getHeight());

            if (!imageSource.isLinked()) {
                try {
                    shape.getImageData().setImageBytes(bytes);
                } catch (InvalidSizeException e) {
                    if (targetField.zzWgj()) {
                        return new NoChangeResult(targetField);
                    }

                    applyDefaultSize(shape);
                }
            }
        } else if (!imageSource.isLinked()) {
            return new FieldTextWriter2(targetField, "Error! Filename not specified.");
        }

        // The shape is wrapped as a range starting and ending at itself and handed to
        // FieldInstruction2 through a SourceContentProvider.
        DocumentRange run = new DocumentRange(shape, shape);
        SourceContentProvider contentProvider = new SourceContentProvider(run);

        return new FieldInstruction2(targetField, contentProvider);
    }

    private static void applyDefaultSize(Shape shape) {
        shape.zzZ3u(216.0);
        shape.zzY4x(216.0);
    }

    private Size2 computeImageSize(byte[] bytes) throws Exception {
        ImageInfo2 imageInfo = ImageUtil.fromBytes(bytes);
        Size2 size = fitToBounds(new Size2(imageInfo.getWidthPoints(), imageInfo.getHeightPoints()));

        return size;
    }

    private Size2 fitToBounds(Size2 imageSize) {
        // Each step works on the previous result, so the size can only shrink: paragraph frame,
        // then cell, then page.
        imageSize = fitToParagraph(imageSize);
        imageSize = fitToCell(imageSize);
        imageSize = fitToPage(imageSize);

        return imageSize;
    }

    private Size2 fitToParagraph(Size2 imageSize) {
        Paragraph paragraph = targetField.getStart().getParentParagraph();
        ParagraphFormat3 paragraphFormat3 = paragraph.zzWQN();
        if (!paragraphFormat3.hasFrameLayout())
            return imageSize;

        // With flag 1310 set, modes 0 and 2 cap the width by zzrv and mode 1 caps both sides by
        // zzrv and zzXJd; without it only mode 1 caps the height by zzXJd. Any other mode throws
        // IllegalArgumentException.
        if (paragraphFormat3.hasFlag(1310))
            return fitForFormat(paragraph.getParagraphFormat(), imageSize);

        return clampForFormat(paragraph.getParagraphFormat(), imageSize);
    }

    private static Size2 fitForFormat(ParagraphFormat format, Size2 imageSize) {
        switch (format.zzWL4()) {
            case 0:
            case 2:
                return fitWidthOnly(format, imageSize);
            case 1:
                return fitWithinBox(format, imageSize);
            default:
                throw new IllegalArgumentException();
        }
    }

    private static Size2 clampForFormat(ParagraphFormat format, Size2 imageSize) {
        switch (format.zzWL4()) {
            case 0:
            case 2:
                return imageSize;
            case 1:
                return fitHeightOnly(format, imageSize);
            default:
                throw new IllegalArgumentException();
        }
    }

    private static Size2 fitWithinBox(ParagraphFormat format, Size2 imageSize) {
        return fitBox(imageSize, format.zzrv(), format.zzXJd());
    }

    private static Size2 fitWidthOnly(ParagraphFormat format, Size2 imageSize) {
        return fitWidth(imageSize, format.zzrv());
    }

    private static Size2 fitHeightOnly(ParagraphFormat format, Size2 imageSize) {
        return fitHeight(imageSize, format.zzXJd());
    }

    private Size2 fitToCell(Size2 imageSize) {
        Paragraph paragraph = targetField.getStart().getParentParagraph();
        Cell cell = paragraph.zzKK();
        if (cell == null)
            return imageSize;

        Table table = cell.getParentRow().getParentTable();
        // Auto-fitting tables are left alone; in a fixed table the limit is the cell width minus
        // both paddings, so width 200 with paddings 5 and 5 caps the image at 190.
        if (table.getAllowAutoFit())
            return imageSize;

        CellFormat cellFormat = cell.getCellFormat();
        return fitWidth(
                imageSize,
                cellFormat.getWidth() - cellFormat.getLeftPadding() - cellFormat.getRightPadding());
    }

    private Size2 fitToPage(Size2 imageSize) {
        // Ancestor type 2 is cast to Section; its page setup gives zzZ2j as the width limit and
        // zzVS3 as the height limit.
        Section section = (Section) targetField.getStart().getAncestor(2);

        return fitBox(imageSize, section.getPageSetup().zzZ2j(), section.getPageSetup().zzVS3());
    }

    private static Size2 fitHeight(Size2 size, double maxHeight) {
        if (size.getHeight() < maxHeight)
            return size;

        // A 400 by 300 image with height limit 200 scales by 200/300 to about 266.7 by 200; a size
        // equal to the limit scales by 1.
        return size.scale(maxHeight / size.getHeight());
    }

    private static Size2 fitWidth(Size2 size, double maxWidth) {
        if (size.getWidth() < maxWidth)
            return size;

        return size.scale(maxWidth / size.getWidth());
    }

    private static Size2 fitBox(Size2 size, double maxWidth, double maxHeight) {
        if (size.getWidth() < maxWidth && size.getHeight() < maxHeight)
            return size;

        // The smaller ratio keeps both limits: 400 by 300 in a 200 by 200 box gives min(0.5,
        // 0.667) = 0.5, so 200 by 150.
        return size.scale(Math.min(maxWidth / size.getWidth(), maxHeight / size.getHeight()));
    }


    /**
     * Width and height pair that never changes after construction; scale returns a new instance
     * with both sides multiplied by the same factor.
     */
    final static class Size2 {
        public Size2(double width, double height) {
            this.width = width;
            this.height = height;
        }

        private double width;

        public final double getWidth() {
            return width;
        }

        private double height;

        public final double getHeight() {
            return height;
        }

        public final Size2 scale(double times) {
            return new Size2(width * times, height * times);
        }
    }
}
