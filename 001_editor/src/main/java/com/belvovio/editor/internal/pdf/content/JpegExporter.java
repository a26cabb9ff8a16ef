/*
 * Encodes a BufferedImage as JPEG into an output stream, with optional quality and resolution
 * settings. The save method tries each registered JPEG writer in turn. It applies the quality
 * setting and uses setJfifResolution to write the resolution into that writer's native metadata.
 * It uses the first writer whose default metadata is writable and supports the standard format.
 * Any exception switches to a plain ImageIO write that ignores the options.
 */
package com.belvovio.editor.internal.pdf.content;

import com.belvovio.editor.internal.shapes.ImageOrPrintOptions;

import java.awt.image.BufferedImage;
import java.io.OutputStream;
import java.util.Iterator;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageTypeSpecifier;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.metadata.IIOMetadata;
import javax.imageio.stream.ImageOutputStream;

import org.w3c.dom.Element;

/**
 * Writes images in JPEG format.
 */
public class JpegExporter {
  /**
   * Saves the image as JPEG into the specified output stream.
   *
   * @param bufferedImage             image to be saved
   * @param imageOrPrintOptions The options.
   * @param outputStream        The stream to save to.
   * @throws Exception the exception
   */
  public static void save(BufferedImage bufferedImage, ImageOrPrintOptions imageOrPrintOptions, OutputStream outputStream) throws Exception {
    // The JPEG format name
    String jfifId = "jpeg";
    try {
      Iterator<ImageWriter> iterator = ImageIO.getImageWritersByFormatName(jfifId);
      while(iterator.hasNext()) {
        ImageWriter imageWriter = iterator.next();
        ImageWriteParam imageWriteParam = imageWriter.getDefaultWriteParam();
        if (imageOrPrintOptions != null) {
          imageWriteParam.setCompressionMode(ImageWriteParam.MODE_EXPLICIT);
          // Quality is read as a percentage, so a quality of 80 becomes 0.8f.
          imageWriteParam.setCompressionQuality(imageOrPrintOptions.getQuality() / 100f);
        }
        ImageTypeSpecifier specifier = ImageTypeSpecifier.createFromRenderedImage(bufferedImage);
        IIOMetadata imageMetadata = imageWriter.getDefaultImageMetadata(specifier, imageWriteParam);
        // Writers whose default metadata cannot be edited are skipped, because setJfifResolution
        // must modify it.
        if (imageMetadata.isReadOnly() || !imageMetadata.isStandardMetadataFormatSupported()) {
          continue;
        }
        if (imageOrPrintOptions != null) {
          setJfifResolution(imageMetadata, imageOrPrintOptions.getHorizontalResolution(), imageOrPrintOptions.getVerticalResolution());
        }
        ImageOutputStream imageOutputStream = ImageIO.createImageOutputStream(outputStream);
        try {
          imageWriter.setOutput(imageOutputStream);
          IIOImage image = new javax.imageio.IIOImage(bufferedImage, null, imageMetadata);
          imageWriter.write(imageMetadata, image, imageWriteParam);
        } finally {
          // Closing the ImageOutputStream flushes its cached bytes to outputStream.
          imageOutputStream.close();
        }
        // Stops after the first successful write so the image is written only once.
        break;
      }
    } catch (Exception e) {
      // This fallback uses the default writer settings, so the quality and resolution options are
      // lost.
      ImageIO.write(bufferedImage, jfifId, outputStream);
    }
  }



  private static void setJfifResolution(IIOMetadata data, int horizontalResolution, int verticalResolution) throws Exception {
    // Native JPEG metadata format name
    String mid = "javax_imageio_jpeg_image_1.0";
    // getAsTree returns a tree to edit, and the edits take effect only when mergeTree is called.
    Element root = (Element) data.getAsTree(mid);

    // If no app0JFIF node exists, item(0) is null, and the resulting exception sends save to its
    // fallback.
    Element jfifElem = (Element) root.getElementsByTagName("app0JFIF").item(0);
    //Set resolution to pixels/inch
    jfifElem.setAttribute("resUnits", "01");
    //pixels per inch
    jfifElem.setAttribute("Xdensity", Integer.toString(horizontalResolution));
    jfifElem.setAttribute("Ydensity", Integer.toString(verticalResolution));

    data.mergeTree(mid, root);
  }
}
