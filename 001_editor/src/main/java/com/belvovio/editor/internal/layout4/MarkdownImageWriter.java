/*
 * Builds the Markdown image reference for a shape. exportShape or exportBaseShape decides whether
 * the shape is exported and records the current shape and image path. getText then formats them as
 * ![alt](path "title"). getText therefore depends on a prior export call that returned true. The
 * image encoder is built on first use from the save options and reused for later shapes.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.DataStream;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.support.internal.UriHelper;

final class MarkdownImageWriter
{
    private ShapeBase currentShape;
    private String outputFolder;
    private ShapeImageEncoder imageExporter;
    private String imagePath;
    private MarkdownSaveOptions saveOptions;

    MarkdownImageWriter(String outputFolder, MarkdownSaveOptions saveOptions)
    {
        this.outputFolder = outputFolder;
        this.saveOptions = saveOptions;
    }

    final boolean exportBaseShape(ShapeBase shape) throws Exception
    {
        // Shapes that isVisibleTopLevel rejects are skipped; false tells the caller to emit
        // nothing.
        if (ShapeFlowBuilder.isVisibleTopLevel(shape) == false)
            return false;

        currentShape = shape;
        // A null result from the encoder also means no image, so the previous path is left
        // unchanged.
        FontInfo4 imageInfo = getImageExporter().resolveImage(shape, saveOptions.getImageKey());
        if (imageInfo == null)
            return false;

        imagePath = imageInfo.getName();
        return true;
    }

    final boolean exportShape(Shape shape) throws Exception
    {
        if (ShapeFlowBuilder.isVisibleTopLevel(shape) == false)
            return false;

        // With a resource callback set or an image that can be loaded, export goes through the
        // encoder. Otherwise the linked source name becomes the path and a warning is raised, but
        // true is still returned, so a link is still written.
        if (shape.getDocument().getResourceLoadingCallback() != null || isImageAvailable(shape))
            return exportBaseShape(shape);

        imagePath = shape.getImageData().getSourceFullName();
        currentShape = shape;
        WarningHelper.warn(
            shape.getDocument().getWarningCallback(), 255, 8,
            StringFormatter.format("The image is not available: {0}.", imagePath));

        return true;
    }

    /**
     * Returns true for embedded image data. A linked image counts as available only when the shape
     * belongs to a Document and the resource opens with a nonzero length. Any exception while
     * opening gives false, as does a shape with no image data.
     */
    private static boolean isImageAvailable(Shape shape) throws Exception
    {
        if (shape.getImageData() == null)
            return false;

        if (shape.getImageData().isLinkOnly() == false)
            return true;

        Document doc;
        if ((doc = MapUtil.castTo(shape.getDocument(), Document.class)) != null)
            try
            {
                DataStream imageStream = Document.openResource(
                    shape.getImageData().getSourceFullName(), doc.getResourceLoadingCallback());

                try
                {
                    return imageStream.getLength() != 0;
                }
                finally
                {
                    // The stream is closed whether or not reading its length succeeds.
                    if (imageStream != null)
                        imageStream.close();
                }
            }
            catch (Exception exc)
            {
                return false;
            }

        return false;
    }

    final String getText()
    {
        Shape shape;
        // A Shape takes its title from its image data; other shapes use their own title.
        String title = (shape = MapUtil.castTo(currentShape, Shape.class)) != null
            ? shape.getImageData().getTitle()
            : currentShape.getTitle();
        // A title "Logo" becomes ` "Logo"`, and an empty or null title adds nothing.
        title = StringFormatter.isNullOrEmpty(title) == false
            ? StringFormatter.format(" \"{0}\"", title)
            : "";

        // The path is encoded unless images are exported as Base64, in which case it is left
        // unchanged. Example: alt "cat", path "img/a.png", title "Logo" gives ![cat](img/a.png
        // "Logo").
        String imagePathMarkDown = !saveOptions.getExportImagesAsBase64()
            ? UriHelper.encodePath(imagePath)
            : imagePath;

        return StringFormatter.format("{0}{1}{2}{3}{4}{5}{6}", "![", currentShape.getAlternativeText(), "]", '(',
            imagePathMarkDown, title, ')');
    }

    /**
     * Built once with the output folder, the images folder and the saving callback from the
     * options; the Base64 setting is passed to the encoder.
     */
    private ShapeImageEncoder getImageExporter() throws Exception
    {
        if (imageExporter == null)
        {
            ImageSaver imageSaver = new ImageSaver(outputFolder, null, saveOptions.getImagesFolder(), "", "",
                false, saveOptions.getImageSavingCallback());

            imageExporter = new ShapeImageEncoder(imageSaver, saveOptions.getExportImagesAsBase64(), null);
        }

        return imageExporter;
    }
}
