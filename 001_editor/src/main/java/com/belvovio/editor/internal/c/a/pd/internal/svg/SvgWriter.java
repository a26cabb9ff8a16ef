/*
 * Serializes a rendering tree to SVG by visiting its nodes and writing XML through an
 * ElementWriter. writeSvg opens an svg root and a scaling group, then the tree's accept call
 * drives the visit callbacks. Pages and canvases become nested g elements, glyph runs become text
 * elements, and images of selected formats are saved as separate files next to the output and
 * linked by xlink:href. Each writeSvg call replaces the namer and writer fields, so an instance
 * handles one document at a time, and the visit methods work only while writeSvg is running.
 */
package com.belvovio.editor.internal.c.a.pd.internal.svg;

import com.belvovio.editor.internal.c.a.pd.internal.convert.ElementWriter;
import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.foundation.rendering.ApsNode;
import com.belvovio.editor.internal.foundation.rendering.ApsVisitor;
import com.belvovio.editor.internal.foundation.rendering.Canvas;
import com.belvovio.editor.internal.foundation.rendering.GlyphRun;
import com.belvovio.editor.internal.foundation.rendering.ImageNode;
import com.belvovio.editor.internal.foundation.rendering.Page2;
import com.belvovio.editor.internal.c.a.pd.internal.layout24.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.layout24.FontMetrics2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.FileAccess;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.FileStream2;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.dotnet.System.Single;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

public class SvgWriter extends ApsVisitor {

    private static final String SVG_NAMESPACE = "http://www.w3.org/2000/svg";
    private static final String XLINK_NAMESPACE = "http://www.w3.org/1999/xlink";
    private ResourceNamer namer;
    private ElementWriter xmlWriter;

    /**
     * Creates the file and disposes its stream even when writing throws; the file name also sets
     * where the ResourceNamer puts image files.
     */
    public void writeFile(ApsNode node, String fileName) {
        FileStream2 stream2 = FileAccess.create(fileName);
        try {
            writeSvg(node, stream2, fileName);
        } finally {
            if (stream2 != null) {
                stream2.dispose();
            }
        }
    }

    public void write(ApsNode node, Stream stream) {
        writeSvg(node, stream, null);
    }

    private void writeSvg(ApsNode node, Stream stream, String fileName) {
        // The namer and writer must exist before any element is written, because the visit
        // callbacks below use both fields.
        namer = new ResourceNamer(fileName);
        this.xmlWriter = new ElementWriter(stream, TextEncoding.getDefaultEncoding());
        this.xmlWriter.setIndent(true);
        this.xmlWriter.setFormatting(1);
        this.xmlWriter.setNamespaceSupport(true);
        this.xmlWriter.writeStartElement("svg");
        // The namespace declarations go on the svg start tag before any child element; xlink is
        // needed for the image href attributes.
        this.xmlWriter.writeAttributeString("xmlns", SVG_NAMESPACE);
        this.xmlWriter.writeAttributeString("xmlns:xlink", XLINK_NAMESPACE);
        this.xmlWriter.writeStartElement("g");
        // The outer group applies a fixed scale of 1.33333 to everything, so a coordinate of 75
        // comes out at about 100.
        this.setAttribute("transform", "scale(1.33333)");
        // accept dispatches to the visit methods below, which nest their elements inside the outer
        // group.
        node.accept(this);
        // The two end calls close the outer group and then svg, in that order, before the document
        // is finished and the writer closed.
        this.xmlWriter.writeEndElement();
        this.xmlWriter.writeEndElement();
        this.xmlWriter.writeEndDocument();
        this.xmlWriter.close();
    }

    @Override
    public void visitPageStart(Page2 node) {
        // Each page is an unattributed group that visitPageEnd closes; starts and ends must pair
        // up, or later elements nest under the wrong parent.
        this.xmlWriter.writeStartElement("g");
    }

    @Override
    public void visitPageEnd(Page2 page) {
        this.xmlWriter.writeEndElement();
    }

    @Override
    public void visitCanvasStart(Canvas node) {
        this.xmlWriter.writeStartElement("g");
        Matrix2 matrix2 = node.getTransform();
        // Matrix fields go out in M11, M12, M21, M22, OffsetX, OffsetY order, which is the a to f
        // order of SVG matrix(); an identity shifted by 10 and 20 writes matrix(1,0,0,1,10,20).
        this.setAttribute("transform", StringUtil.format("matrix({0},{1},{2},{3},{4},{5})",
                new Object[]{
                        formatNumber(matrix2.getM11()),
                        formatNumber(matrix2.getM12()),
                        formatNumber(matrix2.getM21()),
                        formatNumber(matrix2.getM22()),
                        formatNumber(matrix2.getOffsetX()),
                        formatNumber(matrix2.getOffsetY())}));
    }

    @Override
    public void visitCanvasEnd(Canvas canvas) {
        this.xmlWriter.writeEndElement();
    }

    @Override
    public void visitGlyphs(GlyphRun glyphRun) {
        // Writes one text element at the run's origin with its font and fill; font-weight and
        // font-style are added only for bold or italic fonts, so normal runs carry neither.
        this.xmlWriter.writeStartElement("text");
        this.setFloatAttribute("x", glyphRun.getOrigin().getX());
        this.setFloatAttribute("y", glyphRun.getOrigin().getY());
        FontMetrics2 font = glyphRun.getFont();
        this.setAttribute("font-family", font.getName());
        this.setFloatAttribute("font-size", font.getSize());
        this.setColorAttribute("fill", glyphRun.getColor());
        if (font.isBold()) {
            this.setAttribute("font-weight", "bold");
        }
        if (font.isItalic()) {
            this.setAttribute("font-style", "italic");
        }
        this.xmlWriter.writeString(glyphRun.getText());
        this.xmlWriter.writeEndElement();
    }

    @Override
    public void visitImage(ImageNode node) {
        // Only format keys 0 and 4 through 8 are written; any other format falls to default and
        // the image is left out without an error.
        switch (node.getFormat()) {
            case 0:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
                this.xmlWriter.writeStartElement("image");
                this.setFloatAttribute("x", node.getPosition().getX());
                this.setFloatAttribute("y", node.getPosition().getY());
                this.setFloatAttribute("width", node.getSize().getWidth());
                this.setFloatAttribute("height", node.getSize().getHeight());
                // Each call advances the namer's counter, so every image gets its own file, and
                // the bytes are on disk before the href that points to them is written.
                String imageUri = this.namer.nextName(node.getFormat());
                FileStream2 fileStream = FileAccess.create(imageUri);
                try {
                    fileStream.write(node.getData(), 0, node.getData().length);
                } finally {
                    if (fileStream != null) {
                        fileStream.dispose();
                    }
                }
                // resolveTarget strips the output directory from the local path, so the href names
                // the image file without the folder it was written to.
                this.setAttribute("xlink:href", this.namer.resolveTarget(imageUri));
                this.xmlWriter.writeEndElement();
                break;
            default:
                break;
        }
    }

    private void setFloatAttribute(String name, float value) {
        this.xmlWriter.writeAttributeString(name, formatNumber(value));
    }

    private void setColorAttribute(String name, Color2 value) {
        this.xmlWriter.writeAttributeString(name, formatColor(value));
    }

    private void setAttribute(String name, String value) {
        this.xmlWriter.writeAttributeString(name, value);
    }

    private static String formatNumber(float value) {
        // The pattern keeps at most two decimals and drops trailing zeros, and the invariant
        // culture gives a dot separator: 1.5 becomes 1.5, 2.0 becomes 2 and 0.333 becomes 0.33.
        return Single.toText(value, "0.##", CultureInfo2.getInvariantCulture());
    }

    private static String formatColor(Color2 value) {
        // Builds #rrggbb from two-digit lowercase hex components and writes only red, green and
        // blue: R 255, G 128, B 0 give #ff8000.
        return StringUtil.format(
                "#{0:x2}{1:x2}{2:x2}",
                new Object[]{
                        Integer.valueOf(value.getR()),
                        Integer.valueOf(value.getG()),
                        Integer.valueOf(value.getB())});
    }
}
