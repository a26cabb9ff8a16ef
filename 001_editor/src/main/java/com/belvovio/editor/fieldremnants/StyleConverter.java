/*
 * Turns layout-tree styles into CSS rulesets. convertStyles adds one ruleset per document style,
 * selected by buildSelector's class list and holding a style-id attribute, a -gd-style-name
 * declaration and font and paragraph declarations. findStyleDeclarations rebuilds the same
 * selector to read such a ruleset back. createRule and applyStyleProperties key their rule on the
 * style identifier's string instead of buildSelector's list.
 */
package com.belvovio.editor.fieldremnants;

import com.belvovio.editor.pages.styles.StyleNameAttribute;
import com.belvovio.editor.htmlcss.css.CssDeclarationBlock;
import com.belvovio.editor.htmlcss.css.CssStylesheet;
import com.belvovio.editor.htmlcss.css.Declaration;
import com.belvovio.editor.htmlcss.css.Ruleset;
import com.belvovio.editor.htmlcss.css.component.CssIdentifiers;
import com.belvovio.editor.htmlcss.css.properties.FontStyle;
import com.belvovio.editor.htmlcss.css.selectors.ClassSelector;
import com.belvovio.editor.htmlcss.css.selectors.SelectorList;
import com.belvovio.editor.htmlcss.css.specificdeclarations.font.FontStyleDecl;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.internal.layout4.Document;
import com.belvovio.editor.internal.layout4.Style;
import com.belvovio.editor.internal.layout4.StyleIdentifier;
import com.belvovio.editor.internal.layout4.StyleType;
import com.belvovio.editor.internal.layout4.TableStyle;

public class StyleConverter {
    /// <summary>
    /// Creates a new CSS Ruleset from a Style.
    /// </summary>
    /// <param name="inputStyle">Style defined in a Word document</param>
    /// <param name="isTopLevelStyle">Passed on to the paragraph format conversion</param>
    /// <returns>Ruleset holding the newly created declaration block</returns>
    public static Ruleset createRule(Style inputStyle, boolean isTopLevelStyle)
    {
        if (inputStyle == null)
        {
            throw new NullPointerException("Internal error - Input element cannot be NULL");
        }

        String selectorName = StyleIdentifier.toString(inputStyle.getStyleIdentifier());
        CssDeclarationBlock declBlock = new CssDeclarationBlock();

        // The rule holds only what applyStyleProperties adds; for identifier 88 that is a single
        // italic declaration.
        applyStyleProperties(inputStyle, declBlock, isTopLevelStyle);

        return new Ruleset(SelectorList.ofSimpleSelector(new ClassSelector(selectorName)), declBlock);
    }


    /// <summary>
    /// Iterates over style properties and converts them to the corresponding CSS
    /// </summary>
    /// <param name="inputStyle">Input style to be translated</param>
    /// <param name="outputDeclBlock">Output CSS</param>
    /// <param name="isTopLevelStyle">Passed on to the paragraph format conversion</param>
    public static void applyStyleProperties(Style inputStyle, CssDeclarationBlock outputDeclBlock, boolean isTopLevelStyle)
    {
        if (inputStyle == null)
        {
            throw new NullPointerException("inputStyle");
        }
        if (outputDeclBlock == null)
        {
            throw new NullPointerException("outputDeclBlock");
        }

        // Identifier 88 returns right after the italic declaration, so that style's paragraph
        // format and font are never converted.
        if (inputStyle.getStyleIdentifier() == 88)
        {
            outputDeclBlock.addItem(FontStyleDecl.fromStyle(FontStyle.Italic));
            return;
        }

        // Paragraph declarations are added first and font declarations after them, each only when
        // the style has that part.
        if (inputStyle.getParagraphFormat() != null)
        {
            ParagraphFormatConverter.applyParagraphFormat(inputStyle.getParagraphFormat(), outputDeclBlock, true, isTopLevelStyle);
        }

        //font
        if (inputStyle.getFont() != null)
        {
            FontCssConverter.appendDeclarations(inputStyle.getFont(), outputDeclBlock);
        }
    }


    /**
     * Appends a ruleset for every style, in the document's style order; nothing is skipped or
     * deduplicated here.
     */
    public static void convertStyles(Document wmlDocument, CssStylesheet cssStylesheet) {

        for (Style style : wmlDocument.getStyles()) {


            SelectorList selectors = buildSelector(style);

            CssDeclarationBlock declBlock = new CssDeclarationBlock();

            // Identifiers 0, 0x0FFE and 0x2FFF get no StyleNameAttribute. 0x0FFE is 4094, the
            // value buildSelector marks with User-style, so those styles are named only by the
            // quoted name declaration.
            if (style.getStyleIdentifier() != 0 && style.getStyleIdentifier() != 0x0FFE && style.getStyleIdentifier() != 0x2FFF) {
                StyleNameAttribute styleIdAttrib = new StyleNameAttribute(style.getStyleIdentifier());
                declBlock.addItem(styleIdAttrib);
            }

            // Wraps the name in single quotes as it stands, so Normal becomes 'Normal'; quotes
            // inside the name are not escaped.
            String styleName = StringExtensions.format("'{0}'", style.getName());
            Declaration styleNameAttrib = new Declaration("-gd-style-name", styleName);
            declBlock.addItem(styleNameAttrib);

            if (style.getFont() != null) {
                FontCssConverter.appendDeclarations(style.getFont(), declBlock);
            }

            if (style.getParagraphFormat() != null) {
                CssDeclarationBlock paragraphReqs = new CssDeclarationBlock();

                // Paragraph declarations are built in their own block, with both flags true, and
                // merged in after the font ones. That is the reverse of the order in
                // applyStyleProperties.
                ParagraphFormatConverter.applyParagraphFormat(style.getParagraphFormat(), paragraphReqs, true, true);

                declBlock.merge(paragraphReqs, true);
            }

            TableStyle tableStyle = Operators.as(style, TableStyle.class);
            if (tableStyle != null) {
                // table styles get no extra declarations
            }

            Ruleset style2css = new Ruleset(selectors, declBlock);
            cssStylesheet.getRules().add(style2css);
        }
    }

    /**
     * Returns the name unchanged when the validator reports no message, otherwise the sanitized
     * form.
     */
    static String getStyleName(Style from) {

        String styleName = from.getName();

        String validationMsg = CssIdentifiers.validateClassName(styleName, false);
        if (validationMsg != null) {
            styleName = CssIdentifiers.sanitizeClassName(styleName);
        }

        return styleName;
    }

    /**
     * Create a CSS SelectorList from a Word Style, to be used with stylesheet finds.
     */
    static SelectorList buildSelector(Style forStyle) {

        // The list starts with the style's own class and ends with the type class,
        // StyleType.toString plus "-style". Between them, Quick-style, BuiltIn-style,
        // Heading-style and User-style appear in that order when their checks hold. A built-in
        // heading style gets its name, BuiltIn-style, Heading-style, then the type class.
        ClassSelector tagSelector = new ClassSelector(getStyleName(forStyle));

        SelectorList styleSelector = new SelectorList(tagSelector);

        if (forStyle.isQuickStyle()) {
            styleSelector.addSimple(new ClassSelector("Quick-style"));
        }

        if (forStyle.getBuiltIn()) {
                styleSelector.addSimple(new ClassSelector("BuiltIn-style"));
        }

        if (forStyle.isHeading()) {
            styleSelector.addSimple(new ClassSelector("Heading-style"));
        }

        if (forStyle.getStyleIdentifier() == 4094) {
            styleSelector.addSimple(new ClassSelector("User-style"));
        }

        styleSelector.addSimple(new ClassSelector(StyleType.toString(forStyle.getType()) + "-style"));

        return styleSelector;
    }

    /**
     * Looks for the ruleset of a style and returns its declarations if found. Null otherwise.
     */
    public static CssDeclarationBlock findStyleDeclarations(CssStylesheet stylesheet, Style style) {
        // The lookup depends on rebuilding the list convertStyles used. A style whose name, flags
        // or type changed since then rebuilds a different list.
        SelectorList requiredForStyle = buildSelector(style);

        Ruleset resultRule = stylesheet.getRules().find(requiredForStyle, false);

        if (resultRule == null) {

            return null;
        }

        return resultRule.getDeclarations();
    }

}
