/*
 * Adds a fixed alert banner to an HTML document and registers the CSS that styles it. A new div
 * with class "alert" is appended to the body and gets a padded red box with white text. A hover
 * rule reverses those colors. Three text spans are prepended into the div, each carrying a class
 * that has its own ruleset. The span classes and rules are paired by reusing each selector's
 * value, so markup and stylesheet stay in step.
 */
package com.belvovio.editor.license;

import com.belvovio.editor.htmlcss.css.CssDeclarationBlock;
import com.belvovio.editor.htmlcss.css.CssStylesheet;
import com.belvovio.editor.htmlcss.css.Ruleset;
import com.belvovio.editor.htmlcss.css.datatypes.ArgbColor;
import com.belvovio.editor.htmlcss.css.datatypes.Length;
import com.belvovio.editor.htmlcss.css.properties.FontSize;
import com.belvovio.editor.htmlcss.css.selectors.ClassSelector;
import com.belvovio.editor.htmlcss.css.selectors.ComplexSelector;
import com.belvovio.editor.htmlcss.css.selectors.CompoundSelector;
import com.belvovio.editor.htmlcss.css.selectors.Keyword;
import com.belvovio.editor.htmlcss.css.specificdeclarations.backgrounds.BackgroundColorProperty;
import com.belvovio.editor.htmlcss.css.specificdeclarations.coordinate.Width;
import com.belvovio.editor.htmlcss.css.specificdeclarations.flow.Float;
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
import com.belvovio.editor.internal.c.a.c.Color;

/**
 * License banner builder.
 *
 */
public class LicenseBannerBuilder
{
    /**
     * Changes both arguments: dom gains one new div at the end of its body, and styleSheet gains
     * four rulesets in this order: alert, alert with hover, trade, license. Each call builds a
     * fresh div and fresh declaration blocks, so calling it twice yields two banners.
     */
    public static void addAlertStyles(HtmlDom dom, CssStylesheet styleSheet)
    {
        DivElement2 alertDiv = new DivElement2();
        dom.getBody().addNode(alertDiv);
        ClassSelector alertSelector = new ClassSelector("alert");
        // The class name is taken from the selector object itself, so the element's class always
        // matches the ruleset's selector.
        alertDiv.getAttributes().getClassList().add(alertSelector.getValue());
        
        CssDeclarationBlock alertBlock = new CssDeclarationBlock();
        styleSheet.addRule(new  Ruleset (alertSelector, alertBlock));   
        alertBlock.addItem(PaddingShorthand.fromLength(Length.fromValueWithUnit(20,(byte)7)));
        alertBlock.addItem(FontSizeDecl.fromSize(FontSize.fromLength(Length.fromValueWithUnit(22,(byte)7))));
        alertBlock.addItem(BackgroundColorProperty.fromColor(ArgbColor.fromColor(java.awt.Color.RED)));
        alertBlock.addItem(new ColorProperty(Color.getWhite()));    

        alertBlock.addItem(MarginBottom.fromLength(Length.fromValueWithUnit(15,(byte)7)));
        // Auto left and right margins together with the explicit width below center the div
        // horizontally whenever that width is narrower than its container.
        alertBlock.addItem(MarginLeft.Auto);
        alertBlock.addItem(MarginRight.Auto);
        alertBlock.addItem(Width.fromLength(Length.fromValueWithUnit(75,(byte)15)));
        // Combines the alert class with the hover keyword into one compound selector. While the
        // pointer is over the banner, the colors swap to red text on a white background.
        Keyword hover = new Keyword("hover");
        ComplexSelector selector = new ComplexSelector(new CompoundSelector(alertSelector, hover));
        CssDeclarationBlock block = new CssDeclarationBlock();
        styleSheet.addRule(new Ruleset(selector, block));
        block.addItem(new ColorProperty(Color.getRed()));
        block.addItem(BackgroundColorProperty.fromColor(ArgbColor.fromColor(java.awt.Color.WHITE))); 

        // prependElement returns the inserted span, and each later prepend goes in front of it.
        // This span is prepended first, so it ends up last, after the "License! " label.
        SpanElement2 trademark = alertDiv.prependElement(new SpanElement2(" \t&reg;"));
        ClassSelector trademarkSelector = new ClassSelector("trade");
        trademark.getAttributes().getClassList().add(trademarkSelector.getValue());
        CssDeclarationBlock trademarkBlock = new CssDeclarationBlock();
        styleSheet.addRule(new Ruleset(trademarkSelector,  trademarkBlock));
        trademarkBlock.addItem(FontWeightDecl.BOLD);
        // Floats the trademark span to the right edge of the banner. Its larger font and line
        // height set it apart from the text on the left.
        trademarkBlock.addItem(Float.RIGHT);
        trademarkBlock.addItem(FontSizeDecl.fromSize(FontSize.fromLength(Length.fromValueWithUnit(40,(byte)7))));
        trademarkBlock.addItem(LineHeight.fromLength(Length.fromValueWithUnit(50,(byte)15)));

        SpanElement2 licence = alertDiv.prependElement(new SpanElement2("License! "));
        ClassSelector licenseSelector = new ClassSelector("license");
        licence.getAttributes().getClassList().add( licenseSelector.getValue());
        CssDeclarationBlock licenseBlock = new CssDeclarationBlock();
        styleSheet.addRule(new Ruleset(licenseSelector, licenseBlock));
        licenseBlock.addItem(FontWeightDecl.BOLD);
        licenseBlock.addItem(FontSizeDecl.fromSize(FontSize.fromLength(Length.fromValueWithUnit(24,(byte)7))));
        
        // This span is prepended last, so the evaluation message becomes the div's first child and
        // reads ahead of the label and trademark.
        alertDiv.prependElement(new SpanElement2(LicenseProduct.getInstance().getEvaluationMessage()));
    }
}
