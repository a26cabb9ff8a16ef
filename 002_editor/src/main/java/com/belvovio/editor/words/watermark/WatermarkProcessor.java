/*
 * Finds the header/footer that HeaderFooterFinder picks for a section and page index, and looks
 * for watermark-named shapes in its paragraphs. Each such shape is rendered to PNG and used as a
 * centred, non-repeating CSS background. The background goes into a class rule that is added to
 * the stylesheet, and the container element is tagged with that class. Both the stylesheet and the
 * container are modified in place.
 */
package com.belvovio.editor.words.watermark;

import com.belvovio.editor.htmlcss.css.Ruleset;
import com.belvovio.editor.htmlcss.css.CssStylesheet;
import com.belvovio.editor.htmlcss.css.CssDeclarationBlock;
import com.belvovio.editor.htmlcss.css.selectors.ClassSelector;
import com.belvovio.editor.htmlcss.css.specificdeclarations.backgrounds.BackgroundPosition;
import com.belvovio.editor.htmlcss.css.specificdeclarations.backgrounds.BackgroundRepeat;
import com.belvovio.editor.htmlcss.css.specificdeclarations.backgrounds.BackgroundProperty;
import com.belvovio.editor.htmlcss.css.specificdeclarations.backgrounds.BackgroundImageProperty;
import com.belvovio.editor.htmlcss.dom.ContainerElement;
import com.belvovio.editor.htmlcss.resources.images.raster.PngImage;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.w.HeaderFooter;
import com.belvovio.editor.internal.layout4.NodeCollection;
import com.belvovio.editor.internal.c.a.w.Paragraph;
import com.belvovio.editor.internal.c.a.w.Section;
import com.belvovio.editor.internal.c.a.w.Shape;

/**
 * Work with watermarks in documents header/footer
 */
public class WatermarkProcessor {
    public static void applyWatermark(Section section, int pageIndex, ContainerElement container, CssStylesheet stylesheet) {
        HeaderFooter headerFooter = HeaderFooterFinder.findHeaderFooter(section, pageIndex);
        // With no header/footer for this page, neither the stylesheet nor the container is
        // touched.
        if (headerFooter == null) return;

        // node type 8: paragraphs, node type 18: shapes
        NodeCollection paragraphs = headerFooter.getChildNodes(8, true);
        for (Paragraph paragraph : (NodeCollection<Paragraph>) paragraphs) {
            CssDeclarationBlock declarations = null;
            NodeCollection shapes = paragraph.getChildNodes(18, false);
            for (Shape shape : (NodeCollection<Shape>) shapes) {
                // The search starts at index 5, so only an occurrence of "watermark" from the
                // sixth character on counts; the match is case-sensitive.
                if (shape.getName().indexOf("watermark", 5) < 0) {
                    continue;
                }
                // One declaration block is created per paragraph, and every matching shape in that
                // paragraph adds its background to the same block.
                if (declarations == null) {
                    declarations = new CssDeclarationBlock();
                }
                // The shape name also serves as the source URL of the rendered PNG image.
                String srcUrl = shape.getName();
                MemoryStream shapeData = ShapeImageRenderer.renderPng(shape);
                PngImage image = new PngImage(srcUrl, shapeData);
                declarations.addItem(new BackgroundProperty(new BackgroundImageProperty(image),
                        BackgroundPosition.fromPosition(com.belvovio.editor.htmlcss.css.datatypes.BackgroundPosition.parseKeywordPair("center", "center")),
                        BackgroundRepeat.NO_REPEAT.copy()));
                // The class name depends only on pageIndex; for example, page 3 gives
                // "watermark-3". Each matching shape on that page therefore adds a rule with the
                // same selector and adds the same class to the container again.
                String className = StringExtensions.format("watermark-{0}", pageIndex);

                Ruleset rule = new Ruleset(new ClassSelector(className), declarations);
                stylesheet.addRule(rule);
                container.getAttributes().getClassList().add(className);
            }
        }

    }
}
