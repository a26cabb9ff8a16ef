/*
 * Builds a red banner as the first element of an HTML document's body and adds the CSS rules that
 * style it to a given stylesheet. A single static method creates a div marked with the "alert"
 * class and adds three spans to it, each marked with a class of its own. Each class gets its own
 * ruleset: alert, alert on hover, trade, and license. The document's body is changed, and rules
 * are appended to the stylesheet, on every call.
 */
package com.belvovio.editor.license;

import com.belvovio.editor.htmlcss.css.Ruleset;
import com.belvovio.editor.htmlcss.css.CssDeclarationBlock;
import com.belvovio.editor.htmlcss.css.CssStylesheet;
import com.belvovio.editor.htmlcss.css.datatypes.ArgbColor;
import com.belvovio.editor.htmlcss.css.datatypes.Length;
import com.belvovio.editor.htmlcss.css.properties.FontSize;
import com.belvovio.editor.htmlcss.css.selectors.ClassSelector;
import com.belvovio.editor.htmlcss.css.selectors.ComplexSelector;
import com.belvovio.editor.htmlcss.css.selectors.CompoundSelector;
import com.belvovio.editor.htmlcss.css.selectors.PseudoClassSelector;
import com.belvovio.editor.htmlcss.css.specificdeclarations.backgrounds.BackgroundColorProperty;
import com.belvovio.editor.htmlcss.css.specificdeclarations.coordinate.Width;
import com.belvovio.editor.htmlcss.css.specificdeclarations.font.ColorProperty;
import com.belvovio.editor.htmlcss.css.specificdeclarations.font.FontSizeDecl;
import com.belvovio.editor.htmlcss.css.specificdeclarations.font.FontWeightDecl;
import com.belvovio.editor.htmlcss.css.specificdeclarations.font.LineHeight;
import com.belvovio.editor.htmlcss.css.specificdeclarations.margin.MarginBottom;
import com.belvovio.editor.htmlcss.css.specificdeclarations.margin.MarginLeft;
import com.belvovio.editor.htmlcss.css.specificdeclarations.margin.MarginRight;
import com.belvovio.editor.htmlcss.css.specificdeclarations.padding.PaddingShorthand;
import com.belvovio.editor.htmlcss.dom.HtmlDom;
import com.belvovio.editor.htmlcss.elements.DivElement2;
import com.belvovio.editor.htmlcss.elements.SpanElement2;

import java.awt.Color;

public class LicenseStyler
{
    /**
     * Calling this twice on the same document adds a second banner and a second set of the same
     * four rules, because nothing checks what is already there.
     */
    public static void buildStyles(HtmlDom document, CssStylesheet css)
    {
        DivElement2 divElement = new DivElement2();
        // The div is prepended, so the banner sits before all content already in the body.
        document.getBody().prependElement(divElement);

        // set style class to divElement
        ClassSelector alertClass = new ClassSelector("alert");
        // The class name on the element is taken from the same ClassSelector that the rule uses,
        // so the markup and the CSS stay matched.
        divElement.getAttributes().getClassList().add(alertClass.getValue());

        CssDeclarationBlock alertDeclarations = new CssDeclarationBlock();
        // The declaration block is attached to the rule before any items are added to it, and the
        // later addItem calls fill that block.
        css.addRule(new Ruleset(alertClass, alertDeclarations));

        alertDeclarations.addItem(
            PaddingShorthand.fromLength(Length.fromValueWithUnit(20, (byte) 7)));
        alertDeclarations.addItem(
            FontSizeDecl.fromSize(FontSize.fromLength(Length.fromValueWithUnit(22, (byte) 7))));
        alertDeclarations.addItem(
            BackgroundColorProperty.fromColor(ArgbColor.fromColor(Color.RED)));
        alertDeclarations.addItem(
            new ColorProperty(
                com.belvovio.editor.internal.c.a.c.Color.getWhite()));
        alertDeclarations.addItem(
            MarginBottom.fromLength(
                Length.fromValueWithUnit(15, (byte) 7)));
        // Auto left and right margins, together with the width below, are what centre the banner
        // horizontally.
        alertDeclarations.addItem(MarginLeft.Auto);
        alertDeclarations.addItem(MarginRight.Auto);
        alertDeclarations.addItem(
            Width.fromLength(Length.fromValueWithUnit(75, (byte) 15)));

        // add pseudo-class property to style class of divElement
        PseudoClassSelector hoverPseudo = new PseudoClassSelector("hover");
        // The alert class and the hover pseudo-class are combined into one compound selector, so
        // this rule applies only while an alert element is hovered.
        ComplexSelector pseudoSelector = new ComplexSelector(new CompoundSelector(alertClass, hoverPseudo));
        CssDeclarationBlock hoverDeclarations = new CssDeclarationBlock();
        css.addRule(new Ruleset(pseudoSelector, hoverDeclarations));
        // The hover rule swaps the base colours, giving red text on a white background instead of
        // white on red.
        hoverDeclarations.addItem(
            new ColorProperty(
                com.belvovio.editor.internal.c.a.c.Color.getRed()));
        hoverDeclarations.addItem(
            BackgroundColorProperty.fromColor(ArgbColor.fromColor(Color.WHITE)));

        // add child text
        SpanElement2 freeText = divElement.prependElement(new SpanElement2(" \t&reg;"));
        ClassSelector tradeClass = new ClassSelector("trade");
        freeText.getAttributes().getClassList().add(tradeClass.getValue());

        CssDeclarationBlock tradeDeclarations = new CssDeclarationBlock();
        css.addRule(new Ruleset(tradeClass, tradeDeclarations));
        tradeDeclarations.addItem(FontWeightDecl.BOLD);
        // The float takes this span out of the text flow and places it at the right edge of the
        // banner.
        tradeDeclarations.addItem(com.belvovio.editor.htmlcss.css.specificdeclarations.flow.Float.RIGHT);
        tradeDeclarations.addItem(FontSizeDecl.fromSize(FontSize.fromLength(Length.fromValueWithUnit(40, (byte) 7))));
        tradeDeclarations.addItem(
            LineHeight.fromLength(
                Length.fromValueWithUnit(50, (byte) 15)));

        SpanElement2 trial = divElement.prependElement(new SpanElement2("License! "));
        ClassSelector trialClass = new ClassSelector("license");
        trial.getAttributes().getClassList().add(trialClass.getValue());

        CssDeclarationBlock trialDeclarations = new CssDeclarationBlock();
        css.addRule(new Ruleset(trialClass, trialDeclarations));
        trialDeclarations.addItem(FontWeightDecl.BOLD);
        trialDeclarations.addItem(
            FontSizeDecl.fromSize(FontSize.fromLength(Length.fromValueWithUnit(24, (byte) 7))));

        // This span is added last and so comes first in the banner. It has no class, so only the
        // alert rules style it.
        divElement.prependElement(new SpanElement2(ProductInfo.getInstance().ajf()));
    }
}
