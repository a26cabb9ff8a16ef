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
import com.belvovio.editor.htmlcss.css.specificdeclarations.background.BackgroundColorDecl;
import com.belvovio.editor.htmlcss.css.specificdeclarations.coordinate.WidthDecl;
import com.belvovio.editor.htmlcss.css.specificdeclarations.font.FontColorDecl;
import com.belvovio.editor.htmlcss.css.specificdeclarations.font.FontSizeDecl;
import com.belvovio.editor.htmlcss.css.specificdeclarations.font.FontWeightDecl;
import com.belvovio.editor.htmlcss.css.specificdeclarations.font.LineHeightDecl;
import com.belvovio.editor.htmlcss.css.specificdeclarations.margin.MarginBottomDecl;
import com.belvovio.editor.htmlcss.css.specificdeclarations.margin.MarginLeftDecl;
import com.belvovio.editor.htmlcss.css.specificdeclarations.margin.MarginRightDecl;
import com.belvovio.editor.htmlcss.css.specificdeclarations.padding.PaddingDecl;
import com.belvovio.editor.htmlcss.dom.HtmlDom;
import com.belvovio.editor.htmlcss.elements.DivElement;
import com.belvovio.editor.htmlcss.symbols.TextSpan;

import java.awt.Color;

/**
 * Builds a banner div with text spans in the document body and adds the CSS rules that style it to
 * the given sheet.
 */
public class LicenseStyler
{
    /**
     * Each call appends another banner and another set of rules, and nothing checks for an
     * existing banner.
     */
    public static void buildStyles(HtmlDom document, CssStylesheet css)
    {
        DivElement divElement = new DivElement();
        document.getBody().appendElement(divElement);

        // set style class to divElement
        ClassSelector alertClass = new ClassSelector("alert");
        // The class name is taken from the selector that also keys the rule, so markup and CSS
        // stay in step if the name changes.
        divElement.getAttributes().getClassList().add(alertClass.getValue());

        CssDeclarationBlock alertDeclarations = new CssDeclarationBlock();
        css.addRule(new Ruleset(alertClass, alertDeclarations));

        alertDeclarations.addItem(
            PaddingDecl.create(Length.fromValueWithUnit(20, 7)));
        alertDeclarations.addItem(
            FontSizeDecl.create(FontSize.fromLength(Length.fromValueWithUnit(22, 7))));
        alertDeclarations.addItem(
            BackgroundColorDecl.create(ArgbColor.fromColor(Color.RED)));
        alertDeclarations.addItem(
            new FontColorDecl(
                com.belvovio.editor.internal.c.a.c.Color.getWhite()));
        alertDeclarations.addItem(
            MarginBottomDecl.create(
                Length.fromValueWithUnit(15, 7)));
        // Auto left and right margins, together with the width set below, center the block
        // horizontally.
        alertDeclarations.addItem(MarginLeftDecl.AUTO);
        alertDeclarations.addItem(MarginRightDecl.AUTO);
        alertDeclarations.addItem(
            WidthDecl.create(Length.fromValueWithUnit(75, 15)));

        // add pseudo-class property to style class of divElement
        PseudoClassSelector hoverPseudo = new PseudoClassSelector("hover");
        // A compound of the alert class and :hover matches .alert:hover.
        ComplexSelector pseudoSelector = new ComplexSelector(new CompoundSelector(alertClass, hoverPseudo));
        CssDeclarationBlock hoverDeclarations = new CssDeclarationBlock();
        css.addRule(new Ruleset(pseudoSelector, hoverDeclarations));
        // On hover the colours swap to red text on white, the inverse of the normal white on red.
        hoverDeclarations.addItem(
            new FontColorDecl(
                com.belvovio.editor.internal.c.a.c.Color.getRed()));
        hoverDeclarations.addItem(
            BackgroundColorDecl.create(ArgbColor.fromColor(Color.WHITE)));

        // add child text
        TextSpan freeText = divElement.append(new TextSpan(" \t&reg;"));
        // This span floats right, so it sits at the banner's right edge even though it is appended
        // before the label.
        ClassSelector tradeClass = new ClassSelector("trade");
        freeText.getAttributes().getClassList().add(tradeClass.getValue());

        CssDeclarationBlock tradeDeclarations = new CssDeclarationBlock();
        css.addRule(new Ruleset(tradeClass, tradeDeclarations));
        tradeDeclarations.addItem(FontWeightDecl.BOLD);
        tradeDeclarations.addItem(com.belvovio.editor.htmlcss.css.specificdeclarations.flow.Float.RIGHT);
        tradeDeclarations.addItem(FontSizeDecl.create(FontSize.fromLength(Length.fromValueWithUnit(40, 7))));
        tradeDeclarations.addItem(
            LineHeightDecl.create(
                Length.fromValueWithUnit(50, 15)));

        // The label span has its own bold, larger-font rule, separate from the banner text around
        // it.
        TextSpan trial = divElement.append(new TextSpan("License! "));
        ClassSelector trialClass = new ClassSelector("license");
        trial.getAttributes().getClassList().add(trialClass.getValue());

        CssDeclarationBlock trialDeclarations = new CssDeclarationBlock();
        css.addRule(new Ruleset(trialClass, trialDeclarations));
        trialDeclarations.addItem(FontWeightDecl.BOLD);
        trialDeclarations.addItem(
            FontSizeDecl.create(FontSize.fromLength(Length.fromValueWithUnit(24, 7))));

        // The last child is the product text, placed after the "License! " label.
        divElement.append(new TextSpan(ProductInfo.getInstance().ajf()));
    }
}
