/*
 * Renders an OfficeMath equation to a PNG image in memory and inserts it as an image element sized
 * from the renderer. With display type 0 the justification picks the layout: 1 or 2 centre the
 * image as a block with auto margins, applied as a class rule or inline style, 3 or 7 insert it
 * plainly, and 4 right-aligns it by giving the parent text-align right, which requires the parent
 * to have no children yet. For any other justification under display type 0 no element is
 * inserted; other display types insert the image plainly. It returns the equation's next sibling
 * so the caller can continue from there.
 */
package com.belvovio.editor.fieldremnants;

import com.belvovio.editor.htmlcss.StyleRuleHelper;
import com.belvovio.editor.htmlcss.attributes.StyleAttribute;
import com.belvovio.editor.htmlcss.attributes.StyleAttributeWrapper;
import com.belvovio.editor.htmlcss.css.CssDeclarationBlock;
import com.belvovio.editor.htmlcss.css.CssStylesheet;
import com.belvovio.editor.htmlcss.css.specificdeclarations.TextAlign;
import com.belvovio.editor.htmlcss.css.specificdeclarations.flow.Display;
import com.belvovio.editor.htmlcss.css.specificdeclarations.margin.Margin2;
import com.belvovio.editor.htmlcss.dom.ContainerElement;
import com.belvovio.editor.htmlcss.elements.ImageElement;
import com.belvovio.editor.htmlcss.resources.images.raster.PngImage;
import com.belvovio.editor.htmlcss.serialization.ElementIdGenerator;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.layout4.ImageSaveOptions;
import com.belvovio.editor.internal.layout4.Node;
import com.belvovio.editor.internal.layout4.OfficeMath;
import com.belvovio.editor.internal.layout4.OfficeMathRenderer;

import java.awt.Dimension;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

public class MathConverter {

    public static Node convertMath(OfficeMath officeMath, ContainerElement rootElement, CssStylesheet stylesheet,
                                   boolean inlineStyle) {
        try {
            // The equation is rendered to a PNG image
            OfficeMathRenderer renderer = officeMath.getMathRenderer();

            // The rendering goes into a byte array, which is then wrapped in a stream for
            // PngImage; the image id comes from the root element's id generator.
            ImageSaveOptions options = new ImageSaveOptions(101);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            renderer.save(baos, options);

            PngImage image = new PngImage(ElementIdGenerator.forElement(rootElement).getImageId(),
                    new ByteArrayInputStream(baos.toByteArray()));
            // Width and height come from getSizeInPixels(1, 96) and are truncated by the int
            // casts; for example 120.7 by 30.2 becomes 120 by 30.
            Dimension imageSize = renderer.getSizeInPixels(1, 96);
            ImageElement imageElement = new ImageElement(image);
            imageElement.setHeight((int) imageSize.getHeight());
            imageElement.setWidth((int) imageSize.getWidth());

            // 0: the equation is displayed on its own line
            if (officeMath.getDisplayType() == 0) {
                // 1 and 2: centered justifications
                if (officeMath.getJustification() == 1
                        || officeMath.getJustification() == 2
                        || officeMath.getJustification() == 1) {
                    rootElement.prependElement(imageElement);
                    CssDeclarationBlock classRule = new CssDeclarationBlock();
                    classRule.addItem(Display.BLOCK);
                    classRule.addItem(Margin2.ofAuto());
                    // inlineStyle chooses between a class rule stored in the stylesheet and
                    // merging the declarations into the image's own style attribute.
                    if (!inlineStyle) {
                        StyleRuleHelper.applyClassRule(imageElement, classRule, stylesheet);
                    } else {
                        StyleAttributeWrapper styleAttribute = imageElement.getAttributes().getLookup();
                        styleAttribute.getDeclarations().merge(classRule, false);
                    }
                } else if (officeMath.getJustification() == 3 || officeMath.getJustification() == 7) {
                    // left or inline
                    rootElement.prependElement(imageElement);
                } else if (officeMath.getJustification() == 4) {
                    // right
                    if (rootElement.getChildElementCount() > 0) {
                        throw new InvalidOperationException(StringExtensions.format(
                                "Internal error - Unexpected parent paragraph '{0}' contains a Math equation and has {1} child(ren)",
                                rootElement.getElementName(), rootElement.getChildElementCount()));
                    }
                    rootElement.getAttributes().addItem(new StyleAttribute(TextAlign.RIGHT.copy()));
                    rootElement.prependElement(imageElement);
                }
            } else {
                rootElement.prependElement(imageElement);
            }

            return officeMath.getNextSibling();
        } catch (Exception exc) {
            // Every failure, including the one above, is rethrown as RuntimeException carrying
            // only the message, without the original cause or type.
            throw new RuntimeException(exc.getMessage());
        }
    }
}
