/*
 * Puts watermark shapes from a section's primary header onto a page as CSS backgrounds. In each
 * header paragraph, every shape whose name contains "watermark" in any letter case is rendered to
 * PNG. The image is added as a centered, non-repeating background to one declaration block per
 * paragraph. A rule with the class watermark-{pageIdx} holding that block is offered to the
 * stylesheet, and the class is added to the page. Lowercasing with Locale.ROOT keeps the match
 * independent of the default locale. When no primary header is found the page is left untouched.
 */
package com.belvovio.editor.fieldremnants;

import com.belvovio.editor.htmlcss.css.CssDeclarationBlock;
import com.belvovio.editor.htmlcss.css.CssStylesheet;
import com.belvovio.editor.htmlcss.css.Ruleset;
import com.belvovio.editor.htmlcss.css.selectors.ClassSelector;
import com.belvovio.editor.htmlcss.css.specificdeclarations.backgrounds.BackgroundImageProperty;
import com.belvovio.editor.htmlcss.css.specificdeclarations.backgrounds.BackgroundPosition;
import com.belvovio.editor.htmlcss.css.specificdeclarations.backgrounds.BackgroundProperty;
import com.belvovio.editor.htmlcss.css.specificdeclarations.backgrounds.BackgroundRepeat;
import com.belvovio.editor.htmlcss.dom.ContainerElement;
import com.belvovio.editor.htmlcss.resources.images.raster.PngImage;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.layout4.HeaderFooter;
import com.belvovio.editor.internal.layout4.NodeCollection;
import com.belvovio.editor.internal.layout4.Paragraph;
import com.belvovio.editor.internal.layout4.Section;
import com.belvovio.editor.internal.layout4.Shape;

import java.util.Locale;

public class WatermarkConverter {
    public static void applyWatermarks(Section section, int pageIdx, ContainerElement page, CssStylesheet cssStylesheet) {
        HeaderFooter primaryHeader = HeaderFooterConverter.findPrimaryHeader(section, pageIdx);
        if (primaryHeader == null) {
            return;
        }

        // Paragraphs are collected at any depth under the header, but shapes only as direct
        // children of each paragraph.
        NodeCollection paraCol = primaryHeader.getChildNodes(8, true);
        for (Paragraph par : (Iterable<Paragraph>) paraCol) {
            // Created on the first matching shape and shared by later matches in the same
            // paragraph, so one block can carry several backgrounds.
            CssDeclarationBlock cssBlock = null;

            NodeCollection shapes = par.getChildNodes(18, false);
            for (Shape shape : (Iterable<Shape>) shapes) {

                // only shapes whose name contains "watermark", ignoring case
                if (shape.getName().toLowerCase(Locale.ROOT).indexOf("watermark") < 0) {
                    continue;
                }

                if (cssBlock == null) {
                    cssBlock = new CssDeclarationBlock();
                }

                // The PNG image is named with the full shape name, not the lowercased one.
                String name = shape.getName();

                MemoryStream rasterizedShape = ShapeHtmlConverter.renderShapeToPng(shape);
                PngImage convertedShape = new PngImage(name, rasterizedShape);

                cssBlock.addItem(new BackgroundProperty(new BackgroundImageProperty(convertedShape), BackgroundPosition.fromNameAndValue("center", "center"), BackgroundRepeat.NO_REPEAT.copy()));

                // The class depends only on the page index, so page 2 gives "watermark-2" for
                // every matching shape on it.
                String ruleName = StringExtensions.format("watermark-{0}", pageIdx);

                cssStylesheet.tryAddRule(new Ruleset(new ClassSelector(ruleName), cssBlock));
                page.getAttributes().getClassList().add(ruleName);
            }
        }
    }
}
