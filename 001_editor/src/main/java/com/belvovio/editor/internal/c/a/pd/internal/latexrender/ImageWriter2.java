/*
 * Writes an image node into the LaTeX output as a \put placement of \includegraphics. writeContent
 * first stores the image bytes under a file name built from their content through saveImage, then
 * writeImage emits the placement using that name and the node's position and bounds. The output
 * folder and the save flag are static, so all instances share them and the most recent constructor
 * call decides both.
 */
package com.belvovio.editor.internal.c.a.pd.internal.latexrender;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Bitmap2;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.ManagedStringBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.export.BaseExporter;
import com.belvovio.editor.internal.c.a.pd.internal.graphics6.ImageNode;
import com.belvovio.editor.internal.c.a.pd.internal.graphics6.SceneNode;
import com.belvovio.editor.internal.c.a.pd.internal.imageformat.ImageFormat2;
import com.belvovio.editor.internal.c.a.pd.internal.latex.LatexDocumentBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.latex.LatexUtils;
import com.belvovio.editor.internal.dotnet.System.Single;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BufferedStream;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.MemoryStream2;

public final class ImageWriter2 extends BaseExporter {

  private static final String PACKAGE_IMPORT = "\\usepackage[pdftex]{graphicx}";
  private static final String IMAGE_PREFIX = "latexImage";
  private static String outputDirectory;
  private static boolean saveImages;
  private static int imageCounter = 1;

  public ImageWriter2(LatexDocumentBuilder sink, String outputDir, boolean saveOnDisk) {
    super(sink);
    // These assignments overwrite the static values that every instance reads, including instances
    // created earlier.
    outputDirectory = outputDir;
    saveImages = saveOnDisk;

    initOutput();
  }

  private void initOutput() {
    // The graphics path is set on the sink only when images go to disk.
    if (!saveImages) return;
    sink.setGraphicsPath(outputDirectory);
  }

  @Override
  public void writeContent(SceneNode node) {
    ImageNode imageNode = (ImageNode) node;
    String file = saveImage(imageNode.getData());
    writeImage(imageNode, file);
  }

  private void writeImage(ImageNode node, String source) {
    ManagedStringBuilder builder = new ManagedStringBuilder();

    // Numbers are formatted with the pattern 0.###### in LatexUtils.DEFAULT_CONTEXT, which keeps
    // at most six decimals and drops trailing zeros, so a width of 120.0 is written as 120.
    builder.append("\\put(")
        .append(Single.toText(node.getPosition().x, "0.######", LatexUtils.DEFAULT_CONTEXT))
        .append(",")
        .append(Single.toText(node.getPosition().y, "0.######", LatexUtils.DEFAULT_CONTEXT))
        .append("){")
        .append("\\includegraphics[width=")
        .append(Single.toText(node.getBounds().getWidth(), "0.######", LatexUtils.DEFAULT_CONTEXT))
        .append("pt,height=")
        .append(Single.toText(node.getBounds().getHeight(), "0.######", LatexUtils.DEFAULT_CONTEXT))
        .append("")
        .append(source)
        .append("}}");

    sink.appendText(builder.toString());
  }

  private static String saveImage(byte[] imageData) {
    BufferedStream stream = new BufferedStream(new MemoryStream2(imageData));
    Bitmap2 bitmap = Bitmap2.fromStream(stream);
    final ImageFormat2 format = LatexUtils.getImageType(bitmap);
    String fileName = LatexUtils.imageExtension(format);
    // Hashing uses a new stream over the same bytes, so the hash covers the whole image however
    // far decoding read the first stream. Identical bytes therefore get the same name,
    // latexImage_<hash>.<extension>.
    String imageHash = LatexUtils.hashStream(new BufferedStream(new MemoryStream2(imageData)));
    fileName = StringUtil.concat(new String[]{IMAGE_PREFIX, "_", imageHash, ".", fileName});
    // The saved path joins the output directory straight to the file name with no separator, so
    // the directory string must already end in one.
    LatexUtils.addImage(StringUtil.concat(new String[]{outputDirectory, fileName}), imageData, format);
    return fileName;
  }
}
