package com.belvovio.editor.fieldremnants;

import com.belvovio.editor.htmlcss.StyleRuleHelper;
import com.belvovio.editor.htmlcss.css.CssDeclarationBlock;
import com.belvovio.editor.htmlcss.css.CssStylesheet;
import com.belvovio.editor.htmlcss.css.Declaration;
import com.belvovio.editor.htmlcss.css.specificdeclarations.border.BorderDeclaration;
import com.belvovio.editor.htmlcss.css.specificdeclarations.flow.Clear;
import com.belvovio.editor.htmlcss.css.specificdeclarations.pagings.PageBreakBefore;
import com.belvovio.editor.htmlcss.css.specificdeclarations.custom.ImportProperty;
import com.belvovio.editor.htmlcss.dom.ContainerElement;
import com.belvovio.editor.htmlcss.dom.HtmlElement;
import com.belvovio.editor.htmlcss.attributes.LangAttribute;
import com.belvovio.editor.htmlcss.attributes.StyleAttribute;
import com.belvovio.editor.htmlcss.attributes.TextDirection;
import com.belvovio.editor.htmlcss.elements.BrElement;
import com.belvovio.editor.htmlcss.elements.DivElement2;
import com.belvovio.editor.htmlcss.elements.RubyElement2;
import com.belvovio.editor.htmlcss.elements.RubyTextElement;
import com.belvovio.editor.htmlcss.elements.SpanElement2;
import com.belvovio.editor.htmlcss.symbols.CollectionUtils;
import com.belvovio.editor.htmlcss.symbols.StringBuilderPool;
import com.belvovio.editor.htmlcss.symbols.StringBuilderUtils;
import com.belvovio.editor.htmlcss.symbols.TextUtils;
import com.belvovio.editor.internal.c.a.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.ms.System.Char;
import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.collections2.IEnumerator2;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.IndexOutOfRangeException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.System.Text.msStringBuilder;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.internal.layout4.Node;
import com.belvovio.editor.internal.layout4.Run;
import com.belvovio.editor.internal.layout4.SpecialChar;

import java.util.Arrays;

/**
 * Converts Aspose Run with bidirectional languages
 */
public class BidiRunConverter {
    /**
     * Converts a run element of the MS Word document into the list of the CSS-decorated HTML elements.
     * Also provides decoration for inner runs using provided stylesheet.
     *
     * @param node       The input run which is converted to the CSS-decorated HTML elements.
     * @param htmlParent The destination HTML element to attach generated elements.
     */
    public static Node convertRun(Run node, ContainerElement htmlParent, CssDeclarationBlock styles,
                                  CssStylesheet stylesheet, boolean useInlineStyle) {
        if (node == null) {
            throw new NullPointerException("Internal error - Input element cannot be NULL");
        }

        if (htmlParent == null) {
            throw new NullPointerException("Internal error - Destination HTML element is NULL");
        }

        if (stylesheet == null) {
            throw new NullPointerException("Internal error - Destination stylesheet is NULL");
        }

        Node result;
        CssDeclarationBlock lastStyles = null;
        Run currentRun = node;

        DivElement2 mainContent = htmlParent.getDocument().getRoot().getChildElement(DivElement2.class, 1);
        boolean exportLanguageInformation =
                ((mainContent != null && mainContent.getAttributes().getClasses().contains("documentMainContent")))
                        && mainContent.getAttributes().containsKey("lang");

        do {
            // 21 is the Run node type
            if (currentRun.getNodeType() != 21) {
                throw new ArgumentException(StringExtensions.format("Internal error - Aspose.Words-based mismatch: Run instance has" +
                                " invalid node type: '{0}' ('{1}') instead of 'Run'", currentRun.getNodeType(),
                        currentRun.getNodeType()));
            }

            if ((currentRun).getParentParagraph().getParagraphFormat().getBidi()) {
                BidiRunWalker walker = new BidiRunWalker(currentRun, htmlParent);
                walker.setExportLanguageInformation(exportLanguageInformation);
                walker.setStylesheet(stylesheet);
                walker.setStyles(styles);
                walker.setUseInlineStyles(useInlineStyle);
                BidiRunWalker.convertRuns(walker);
                currentRun = walker.flushAndGetRun();
                if (lastStyles != null &&
                        !CollectionUtils.isEmpty(Arrays.asList(walker.getResultStyles())) &&
                        !CollectionUtils.isEmpty(Arrays.asList(lastStyles)) &&
                        lastStyles.containsKey("border") &&
                        walker.getResultStyles().containsKey("border")) {
                    BorderDeclaration existingBorder = (BorderDeclaration) lastStyles.get_Item("border");
                    BorderDeclaration currentBorder =
                            (BorderDeclaration) walker.getResultStyles().get_Item("border");

                    existingBorder.clearSide((byte) 1);
                    currentBorder.clearSide((byte) 3);
                }

                lastStyles = walker.getResultStyles();
            } else {
                CssDeclarationBlock currentStyles = convertRunText(currentRun, htmlParent, styles, stylesheet,
                        exportLanguageInformation, useInlineStyle);
                if (lastStyles != null &&
                        !CollectionUtils.isEmpty(Arrays.asList(currentStyles)) &&
                        !CollectionUtils.isEmpty(Arrays.asList(lastStyles)) &&
                        lastStyles.containsKey("border") && currentStyles.containsKey("border")) {
                    BorderDeclaration existingBorder = (BorderDeclaration) lastStyles.get_Item("border");
                    BorderDeclaration currentBorder = (BorderDeclaration) currentStyles.get_Item("border");

                    existingBorder.clearSide((byte) 1);
                    currentBorder.clearSide((byte) 3);
                    lastStyles = currentStyles;
                } else {
                    lastStyles = currentStyles;
                }
            }
            result = currentRun;
            currentRun = Operators.as(
                    (currentRun == null)
                            ? null
                            : (result = currentRun.getNextSibling()),
                    Run.class);
            if (result != null && currentRun == null) {
                Node bookmarkNode = BookmarkConverter.getGoBackNext(result);
                if (bookmarkNode != null && bookmarkNode.getNodeType() == 21) {
                    currentRun = (Run) bookmarkNode;
                }
            }
        } while (currentRun != null);

        return result;
    }

    /**
     * Converts a special element of the MS Word document into the CSS-decorated HTML element and adds the latter
     * into the HTML tree.
     *
     * @param node       The input special element which is converted into the CSS-decorated HTML element and added
     *                   into the HTML tree.
     * @param htmlParent The destination HTML element which hosts the generated CSS-decorated HTML element.
     */
    public static Node convertSpecialChar(SpecialChar node, ContainerElement htmlParent) {
        String specialData = node.getText();

        if (specialData.length() == 1 && (int) specialData.charAt(0) == 0x0002) {
            return node.getNextSibling();
        }

        htmlParent.prependElement(new SpanElement2(specialData));

        return node.getNextSibling();
    }

    /**
     * Converts a run text element of the MS Word document into the CSS-decorated HTML element.
     *
     * @param node       The input run element which is converted into the CSS-decorated HTML element.
     * @param htmlParent The destination HTML element which hosts the generated CSS-decorated HTML
     *                   element.
     * @param styles     The working data storage for the CSS declarations.
     * @param stylesheet The master stylesheet which provides the shared CSS-styles for the HTML
     *                   elements being processed.
     */
    private static CssDeclarationBlock convertRunText(Run node, ContainerElement htmlParent, CssDeclarationBlock styles,
                                                      CssStylesheet stylesheet, boolean exportLanguageInformation,
                                                      boolean useInlineStyle) {
        ContainerElement effectiveParent = htmlParent;
        String elementData = node.getText();

        if (StringExtensions.isNullOrEmpty(elementData)) {
            if (node.getParentParagraph().isEndOfSection()) {
                // The section terminating Run is ignored.
                return null;
            }
            if (!node.isPhoneticGuide()) {
                throw new InvalidOperationException(StringExtensions.format("Internal error - Run should not have empty content" +
                                " (NULL or empty string). GetText='{0}'",
                        node.getText()));
            }
            RubyElement2 rubyElement =
                    (RubyElement2) effectiveParent.prependElement(new RubyElement2());
            // render ruby base characters
            SpanElement2 bastSpan = rubyElement.prependElement(toHtmlText(node.getPhoneticGuide().getBaseText()));
            if (exportLanguageInformation) {
                applyLocale(node, bastSpan);
            }

            // render ruby text
            SpanElement2 rubySpan = (SpanElement2) rubyElement
                    .prependElement(new RubyTextElement())
                    .prependElement(toHtmlText(node.getPhoneticGuide().getRubyText()));
            if (exportLanguageInformation) {
                applyLocale(node, rubySpan);
            }

            return applyRunStyle(node, styles, stylesheet, rubySpan, false, true);
        }

        final char startingSymbol = elementData.charAt(0);

        if (elementData.length() == 1) {
            if ((int) startingSymbol == 0x0009) {
                return null;
            } else if ((int) startingSymbol == 0x000c) {
                // Page break
                BrElement br = (BrElement) htmlParent.prependElement(new BrElement());
                CssDeclarationBlock brStyles = StyleRuleHelper.applyClassRule(br, null, stylesheet);
                brStyles.addItem(PageBreakBefore.Always);
                brStyles.addItem(Clear.Both);
                if (useInlineStyle) {
                    br.getAttributes().getDeclarations().getStyles().add(brStyles, false);
                } else {
                    StyleRuleHelper.applyClassRule(br, null, stylesheet);
                }
                return brStyles;
            } else if ((int) startingSymbol == 0x000b) {
                htmlParent.prependElement(new BrElement());
                return null;
            } else if ((int) startingSymbol == 0x0020) {
                ContainerElement lastSibling = Operators.as(htmlParent.getLastChildElement(), ContainerElement.class);
                try {
                    if (lastSibling != null) {
                        lastSibling.prependText2(Char.toString((char) 0x0020));
                    }
                } catch (InvalidOperationException e) {
                    htmlParent.prependElement(new SpanElement2(Char.toString((char) 0x0020)));
                }

                return null;
            }
        }

        if (node.isDeleteRevision() || node.isInsertRevision()) {
            effectiveParent = RevisionConverter.convertRevision(node, htmlParent, stylesheet);
        }

        // check for manual line break and insert <br> tag at the beginning of str
        if ((int) startingSymbol == 0x000b) {
            effectiveParent.prependElement(new BrElement());
            elementData = elementData.substring(1);
        }
        boolean createBulletListItem = false;
        if ((int) startingSymbol == 0x000e) {
            createBulletListItem = true;
            elementData = elementData.substring(1);
        }

        SpanElement2 textContainer = (SpanElement2) effectiveParent.prependElement(
                toHtmlText(elementData));
        if (exportLanguageInformation) {
            applyLocale(node, textContainer);
        }

        return applyRunStyle(node, styles, stylesheet, textContainer, createBulletListItem, useInlineStyle);
    }

    private static void applyLocale(Run node, SpanElement2 textContainer) {
        if (node.getDocument().getStyles().getDefaultFont().getLocaleId() != node.getFont().getLocaleId()) {
            int locale =
                    node.getFont().getBidi()
                            ? node.getFont().getLocaleIdBi()
                            : (node.getFont().getLocaleId() != node.getFont().getLocaleIdFarEast()
                            ? node.getFont().getLocaleIdFarEast()
                            : node.getFont().getLocaleId());
            if (locale == 1024) {// 1024 falls back to the document default locale
                locale = node.getDocument().getStyles().getDefaultFont().getLocaleId();
            }
            textContainer.getAttributes().addOrReplace(new LangAttribute(locale));
        }
    }

    private static CssDeclarationBlock applyRunStyle(Run node, CssDeclarationBlock styles, CssStylesheet
            stylesheet, SpanElement2 textContainer, boolean createBulletListItem, boolean useInlineStyle) {
        // get common font declarations and assign style name (exclusive)
        CssDeclarationBlock commonStyles = StyleConverter.findStyleDeclarations(stylesheet, node.getFont().getStyle());
        if (commonStyles != null && commonStyles.isEmpty()) {
            throw new InvalidOperationException(StringExtensions.format("The non-empty style of the run with text '{0}' has no CSS " +
                    "declarations", node.getText()));
        }
        textContainer.getAttributes().getClasses().add(StyleConverter.getStyleName(node.getFont().getStyle()));

        // get specific font declarations
        CssDeclarationBlock runStyles = new CssDeclarationBlock();
        CssDeclarationBlock cellStyles = new CssDeclarationBlock();
        if (createBulletListItem) {
            // column break before the text, in all supported notations
            runStyles.addItem(new Declaration("-webkit-column-break-before", "always"));
            runStyles.addItem(new Declaration("mso-column-break-before", "always"));
            runStyles.addItem(new Declaration("break-before", "always"));
        }
        // convert and get specific font style
        FontCssConverter.convertFont(node.getFont(), styles, runStyles, cellStyles);
        // now include only declarations not declared on the common styles
        runStyles =
                StyleRuleHelper.excludeDeclarations(commonStyles,
                        cellStyles);
        if (!runStyles.isEmpty()) {
            if (useInlineStyle) {
                textContainer.getAttributes().getDeclarations().getStyles().add(runStyles, false);
            } else {
                StyleRuleHelper.applyClassRule(textContainer, runStyles, stylesheet);
            }
            return runStyles;
        } else {
            return null;
        }
    }

    /**
     * Converts text into HTML elements. Sequences of more than one space are emitted as separate spans of
     * non-breaking spaces.
     */
    private static SpanElement2 toHtmlText(String text) {
        List<HtmlElement> elements = new List<HtmlElement>();
        int whiteSpaceCount = 0;
        msStringBuilder stringBuilder = StringBuilderPool.borrowWithCapacity(text.length());
        for (int i = 0; i < text.length(); i++) {
            char textChar = text.charAt(i);

            // 0xb is a manual line break
            if ((int) textChar == 0x000b) {
                if (stringBuilder.getLength() > 0) {
                    elements.addItem(new SpanElement2(stringBuilder.toString()));
                    StringBuilderUtils.clear(stringBuilder);
                }

                elements.addItem(new BrElement());
            } else if ((int) textChar == 0x0020) {
                whiteSpaceCount++;
            } else if (whiteSpaceCount > 1) {
                elements.addItem(new SpanElement2(stringBuilder.toString()));
                StringBuilderUtils.clear(stringBuilder);

                if ((int) textChar == 0x003c) {
                    stringBuilder.append("&lt;");
                } else if ((int) textChar == 0x003e) {
                    stringBuilder.append("&gt;");
                } else {
                    stringBuilder.append(textChar);
                }

                SpanElement2 whiteSpaceSpan =
                        new SpanElement2(TextUtils.repeat("&#xa0;", whiteSpaceCount - 1) + '\u0020');
                whiteSpaceSpan.getAttributes()
                        .addItem(new StyleAttribute(ImportProperty.SPACES));

                elements.addItem(whiteSpaceSpan);
                whiteSpaceCount = 0;
            } else {
                if (whiteSpaceCount == 1) {
                    whiteSpaceCount = 0;
                    stringBuilder.append('\u0020');
                }

                if ((int) textChar == 0x003c) {
                    stringBuilder.append("&lt;");
                } else if ((int) textChar == 0x003e) {
                    stringBuilder.append("&gt;");
                } else {
                    stringBuilder.append(textChar);
                }
            }
        }

        if (stringBuilder.getLength() > 0) {
            if (whiteSpaceCount == 1) {
                stringBuilder.append('\u0020');
                whiteSpaceCount = 0;
            }

            elements.addItem(new SpanElement2(stringBuilder.toString()));
        }

        StringBuilderPool.returnAndGetString(stringBuilder);

        if (whiteSpaceCount > 1) {
            SpanElement2 whiteSpaceSpan =
                    new SpanElement2(TextUtils.repeat("&#xa0;", whiteSpaceCount - 1) + '\u0020');
            whiteSpaceSpan.getAttributes()
                    .addItem(new StyleAttribute(ImportProperty.SPACES));
            elements.addItem(whiteSpaceSpan);
        } else if (whiteSpaceCount == 1) {
            elements.addItem(new SpanElement2());
        }

        if (elements.size() == 0) {
            return new SpanElement2();
        } else if (elements.size() == 1 && Operators.is(elements.get_Item(0), SpanElement2.class)) {
            return (SpanElement2) elements.get_Item(0);
        } else {
            SpanElement2 textContainer = new SpanElement2();
            for (HtmlElement element : elements) {
                textContainer.prependElement(element);
            }
            return textContainer;
        }
    }

    /**
     * Walks the characters of bidirectional runs and emits them as HTML spans.
     */
    public static class BidiRunWalker implements IEnumerator2 {
        private final msStringBuilder htmlBuffer;
        private final static Dictionary<Integer, String> entityMap;

        static {
            entityMap = new Dictionary<Integer, String>();
            entityMap.addItem((int) '<', "&lt;");
            entityMap.addItem((int) '>', "&gt;");
            entityMap.addItem(160, "&#xa0;");// non-breaking space
            entityMap.addItem(32, "&#x20;");
        }

        private char[] runChars;
        private int position = -1;
        private ContainerElement htmlParent;
        private Run currentRun;
        private ContainerElement lastHtmlElement;
        private boolean exportLanguageInfo;
        private CssStylesheet stylesheet;
        private CssDeclarationBlock styles;
        private boolean useInlineStyles;
        private CssDeclarationBlock resultStyles;

        public BidiRunWalker(Run currentRun, ContainerElement htmlParent) {
            this.currentRun = currentRun;
            this.runChars = currentRun.getText().toCharArray();
            this.htmlBuffer = StringBuilderPool.borrowWithCapacity(runChars.length);
            this.htmlParent = htmlParent;

            validateRun(this);
        }


        private static String nbspEntity() {
            return entityMap.containsKey(160) ? entityMap.get_Item(160) : StringExtensions.Empty;
        }

        private char getCurrentChar() {
            try {
                return this.runChars[position];
            } catch (IndexOutOfRangeException e) {
                throw new InvalidOperationException();
            }
        }

        private String currentText() {
            return entityMap.containsKey(currentCodePoint()) ? entityMap.get_Item(currentCodePoint()) : currentCharString();
        }

        private int currentCodePoint() {
            return getCurrentChar();
        }

        private String currentCharString() {
            return Char.toString(getCurrentChar());
        }

        private int currentUnicodeCategory() {
            return (int) Char.getUnicodeCategory(getCurrentChar());
        }

        private boolean isBidiContext() {
            return this.currentRun.getFont().getBidi() || currentRun.getParentParagraph().getParagraphFormat().getBidi();
        }


        private boolean isRightToLeft() {
            byte bidiClass = getBidiClass(currentCharString(), 0);
            // AN, AL, R, RLE, RLO
            return (bidiClass == 11 || bidiClass == 4
                    || bidiClass == 3
                    || bidiClass == 5
                    || bidiClass == 6);
        }

        @Override
        public final Object next() {
            return getCurrentChar();
        }

        private boolean getExportLanguageInformation() {
            return this.exportLanguageInfo;
        }

        public final void setExportLanguageInformation(boolean value) {
            this.exportLanguageInfo = value;
        }

        private CssStylesheet getStylesheet() {
            return this.stylesheet;
        }

        public final void setStylesheet(CssStylesheet value) {
            this.stylesheet = value;
        }

        public final CssDeclarationBlock getStyles() {
            return styles;
        }

        public final void setStyles(CssDeclarationBlock value) {
            this.styles = value;
        }

        final boolean getUseInlineStyles() {
            return useInlineStyles;
        }

        final void setUseInlineStyles(boolean value) {
            useInlineStyles = value;
        }

        public final CssDeclarationBlock getResultStyles() {
            return this.resultStyles;
        }

        public final void setResultStyles(CssDeclarationBlock value) {
            this.resultStyles = value;
        }

        private static void applyRun(BidiRunWalker walker) {
            Run run = walker.currentRun;
            ContainerElement htmlParent = walker.lastHtmlElement;

            if (run == null || htmlParent == null) {
                return;
            }

            boolean isBullet = (walker.runChars[0] == 0xe);

            int locale = (run.getFont().getBidi()) ? run.getFont().getLocaleIdBi()
                    : (run.getFont().getLocaleId() != run.getFont().getLocaleIdFarEast())
                    ? run.getFont().getLocaleIdFarEast() : run.getFont().getLocaleId();

            //Export the locale information from the original document only if it exists
            if (walker.getExportLanguageInformation() && run.getDocument().getStyles().getDefaultFont().getLocaleId() != locale) {
                if (locale == 1024) {// 1024 falls back to the document default locale
                    locale = run.getDocument().getStyles().getDefaultFont().getLocaleId();
                }
                htmlParent.getAttributes().addOrReplace(new LangAttribute(locale));
                walker.setResultStyles(applyRunStyle(run, walker.getStyles(), walker.getStylesheet(), Operators.as(htmlParent, SpanElement2.class), isBullet, walker.getUseInlineStyles()));
                return;
            }

            walker.setResultStyles(applyRunStyle(run, walker.getStyles(), walker.getStylesheet(), Operators.as(htmlParent, SpanElement2.class), isBullet, walker.getUseInlineStyles()));
        }

        /**
         * Returns the bidi class of the character: 0 L, 1 LRE, 2 LRO, 3 R, 4 AL, 5 RLE, 6 RLO, 7 PDF, 8 EN, 9 ES,
         * 10 ET, 11 AN, 12 CS, 13 NSM, 14 BN, 15 B, 16 S, 17 WS, 18 ON.
         */
        private static byte getBidiClass(String chstr, int index) {
            // vertical tab and form feed are treated as segment separators
            if ("\u000b".equals(chstr)) {
                return 16;
            } else if ("\u000c".equals(chstr)) {
                return 16;
            }

            switch (Character.getDirectionality(chstr.charAt(index))) {
                case 0:
                    return 0;
                case 1:
                    return 3;
                case 2:
                    return 4;
                case 3:
                    return 8;
                case 4:
                    return 9;
                case 5:
                    return 10;
                case 6:
                    return 11;
                case 7:
                    return 12;
                case 8:
                    return 13;
                case 9:
                    return 14;
                case 10:
                    return 15;
                case 11:
                    return 16;
                case 12:
                    return 17;
                case 13:
                    return 18;
                case 14:
                    return 1;
                case 15:
                    return 2;
                case 16:
                    return 5;
                case 17:
                    return 6;
                case 18:
                    return 7;
                default:
                    return 18;
            }
        }

        /**
         * Returns the Unicode category: 11 space separator, 14 control, 20 open punctuation, 21 close punctuation,
         * 24 other punctuation, 25 math symbol, 28 other symbol.
         */
        private static int getUnicodeCategory(char ch) {
            return (int) Char.getUnicodeCategory(ch);
        }

        private static boolean isStrongLeftToRight(char ch) {
            byte bidiClass = getBidiClass(Char.toString(ch), 0);
            // L, EN, LRE, LRO, ES, ET
            return (bidiClass == 0
                    || bidiClass == 8
                    || bidiClass == 1
                    || bidiClass == 2
                    || bidiClass == 9
                    || bidiClass == 10);
        }

        private static boolean isStrongRightToLeft(char ch) {
            byte bidiClass = getBidiClass(Char.toString(ch), 0);
            // AN, AL, R, RLE, RLO
            return (bidiClass == 11
                    || bidiClass == 4
                    || bidiClass == 3
                    || bidiClass == 5
                    || bidiClass == 6);
        }

        private static void prepareRevisions(BidiRunWalker walker) {
            ContainerElement htmlParent = walker.htmlParent;
            Run run = walker.currentRun;

            if (run.isDeleteRevision() || run.isInsertRevision()) {
                walker.htmlParent = RevisionConverter.convertRevision(run, htmlParent, walker.getStylesheet());
            }
        }

        private static void validateRun(BidiRunWalker walker) {
            if (walker.runChars.length == 0) {
                if (walker.currentRun.getParentParagraph().isEndOfSection()) {
                    // The section terminating Run is ignored.
                    return;
                }

                throw new InvalidOperationException("Internal error - Run should not have empty content (NULL or empty" +
                        " string)");
            }
        }

        @Override
        public final boolean hasNext() {
            return (++this.position) < (runChars.length);
        }

        @Override
        public final void reset() {
            this.position = 0;
        }

        public static void convertRuns(BidiRunWalker walker) {
            prepareRevisions(walker);

            while (walker.hasNext()) {
                walker.currentCharString();
                switch (getBidiClass(walker.currentCharString(), 0)) {
                    case 0:// L
                    case 1:// LRE
                    case 2:// LRO
                    case 8:// EN
                    case 9:// ES
                    case 10:// ET
                        if (walker.isBidiContext()) {
                            walker.processRtlRun();
                        } else {
                            walker.appendCurrent();
                        }
                        break;
                    case 3:// R
                    case 4:// AL
                    case 5:// RLE
                    case 6:// RLO
                    case 11:// AN
                        walker.appendCurrent();
                        break;
                    case 17:// WS
                        walker.handleWhitespace();
                        break;
                    case 18:// ON
                        switch (getUnicodeCategory(walker.getCurrentChar())) {
                            case 20:
                            case 21:
                                walker.appendCurrent();
                                break;
                            default:
                                walker.handleWeakChar();
                        }
                        break;
                    case 19:
                        switch (getUnicodeCategory(walker.getCurrentChar())) {
                            case 11:
                                walker.handleWhitespace();
                                break;
                            case 14:
                                walker.handleSpecialChar();
                                break;
                            case 20:
                            case 21:
                            case 24:
                                walker.appendCurrent();
                                break;
                            default:
                                walker.handleWeakChar();
                        }
                        break;
                    default:
                        switch (getUnicodeCategory(walker.getCurrentChar())) {
                            case 14:
                            case 25:
                            case 28:
                                walker.handleSpecialChar();
                                break;
                            default:
                                walker.appendCurrent();
                        }
                }
            }
        }

        public final Run flushAndGetRun() {
            if (this.htmlBuffer.getLength() <= 0) {
                return this.currentRun;
            }

            flushBuffer();

            return this.currentRun;
        }

        private void flushBuffer() {
            if (this.htmlBuffer.getLength() <= 0) {
                return;
            }

            SpanElement2 textContainer = new SpanElement2(this.htmlBuffer.toString());
            lastHtmlElement = this.htmlParent.prependElement(textContainer);
            StringBuilderUtils.clear(this.htmlBuffer);

            applyRun(this);
        }

        private boolean advance() {
            this.position++;
            if (this.position < this.runChars.length) {
                return this.position < this.runChars.length;
            } else {
                Run run = Operators.as(currentRun.getNextSibling(), Run.class);
                if (run == null) {
                    return false;
                }
                flushBuffer();
                this.currentRun = run;
                this.position = 0;
                this.runChars = currentRun.getText().toCharArray();
                return this.position < this.runChars.length;
            }
        }

        private void retreat() {
            this.position--;
        }

        private boolean lookAheadStrong() {
            if (!isBidiContext()) {
                return false;
            }
            int currentPosition = this.position;
            char[] chars = this.runChars;
            Run run = this.currentRun;

            while (run != null && currentPosition < chars.length) {
                char ch = chars[currentPosition];
                if (isStrongLeftToRight(ch)) {
                    return true;
                }
                if (isStrongRightToLeft(ch)) {
                    return false;
                }

                currentPosition++;
                if (currentPosition == chars.length) {
                    run = Operators.as(run.getNextSibling(), Run.class);
                    if (run == null) {
                        return false;
                    }
                    currentPosition = 0;
                    chars = run.getText().toCharArray();
                }
            }

            return false;
        }

        private void processRtlRun() {
            if (!isBidiContext()) {
                this.htmlBuffer.append(currentText());
                return;
            }

            if (this.htmlBuffer.getLength() > 0) {
                flushBuffer();
            }
            SpanElement2 textContainer = new SpanElement2();
            textContainer.getAttributes().addOrReplace(TextDirection.LTR.copy());
            this.htmlParent = this.htmlParent.prependElement(textContainer);
            this.htmlBuffer.append(currentText());

            while (advance() && !isRightToLeft()) {
                switch (getBidiClass(currentCharString(), 0)) {
                    case 0:// L
                    case 1:// LRE
                    case 2:// LRO
                    case 8:// EN
                    case 9:// ES
                    case 10:// ET
                        this.htmlBuffer.append(currentText());
                        break;
                    case 17:// WS
                        if (lookAheadStrong()) {
                            handleWhitespace();
                        } else {
                            if (this.htmlBuffer.getLength() > 0) {
                                flushBuffer();
                            }
                            this.htmlParent = this.htmlParent.getParentContainer();
                            retreat();
                            return;
                        }
                        break;
                    case 18:// ON
                        switch (getUnicodeCategory(getCurrentChar())) {
                            case 20:
                            case 21:
                            case 24:
                                if (lookAheadStrong()) {
                                    this.htmlBuffer.append(currentText());
                                } else {
                                    if (this.htmlBuffer.getLength() > 0) {
                                        flushBuffer();
                                    }
                                    this.htmlParent = this.htmlParent.getParentContainer();
                                    retreat();
                                    return;
                                }
                                break;
                            default:
                                this.htmlBuffer.append(currentText());
                        }
                        break;
                    default:
                        switch (getUnicodeCategory(getCurrentChar())) {
                            case 14:
                            case 25:
                            case 28:
                                handleSpecialChar();
                                break;
                            case 20:
                            case 21:
                            case 24:
                                if (lookAheadStrong()) {
                                    this.htmlBuffer.append(currentText());
                                } else {
                                    if (this.htmlBuffer.getLength() > 0) {
                                        flushBuffer();
                                    }

                                    this.htmlParent = this.htmlParent.getParentContainer();
                                    retreat();
                                    return;
                                }
                                break;
                            default:
                                appendCurrent();
                        }
                }
            }

            if (this.htmlBuffer.getLength() > 0) {
                flushBuffer();
            }

            this.htmlParent = this.htmlParent.getParentContainer();
            this.retreat();
        }

        private void handleSpecialChar() {
            if (runChars.length == 1) {
                if ("\t".equals(currentCharString())) {
                    return;
                } else if (currentCodePoint() == 0xc) {
                    if (this.htmlBuffer.getLength() > 0) {
                        flushBuffer();
                    }

                    BrElement brElement =
                            (BrElement) this.htmlParent
                                    .prependElement(new BrElement());
                    CssDeclarationBlock brStyles = StyleRuleHelper.applyClassRule(brElement, null, getStylesheet());
                    brStyles.addItem(PageBreakBefore.Always);
                    brStyles.addItem(Clear.Both);
                    return;
                }
            }

            if (currentCodePoint() == 0xe) {
                return;
            } else if (currentCodePoint() == 0xb) {
                if (this.htmlBuffer.getLength() > 0) {
                    flushBuffer();
                }

                this.htmlParent.prependElement(new BrElement());
            } else {
                this.htmlBuffer.append(currentText());
            }
        }

        private void handleWeakChar() {
            if (!isBidiContext()) {
                appendCurrent();
                return;
            }

            int currentPosition = this.position;
            char[] chars = this.runChars;
            Run run = this.currentRun;

            while (run != null && currentPosition < chars.length) {
                char ch = chars[currentPosition];
                if (isStrongLeftToRight(ch)) {
                    processRtlRun();
                    return;
                }
                if (isStrongRightToLeft(ch)) {
                    appendCurrent();
                    return;
                }

                currentPosition++;
                if (currentPosition == chars.length) {
                    run = Operators.as(run.getNextSibling(), Run.class);
                    if (run == null) {
                        continue;
                    }
                    currentPosition = 0;
                    chars = run.getText().toCharArray();
                }
            }

            // no strong character follows: keep the character in the current direction
            appendCurrent();
        }

        private void appendCurrent() {
            this.htmlBuffer.append(currentText());
        }

        private void handleWhitespace() {
            boolean opening = false;
            // 11 is the space separator category
            while (hasNext() && currentUnicodeCategory() == 11) {
                if (!opening) {
                    opening = true;
                    if (this.htmlBuffer.getLength() > 0) {
                        flushBuffer();
                    }
                    this.htmlBuffer.append(nbspEntity());
                }
                this.htmlBuffer.append(nbspEntity());
            }

            if (!opening) {
                retreat();
                this.htmlBuffer.append(currentText());
            } else {
                retreat();
                flushBuffer();
                lastHtmlElement.getAttributes().addItem(new StyleAttribute(ImportProperty.SPACES));
            }
        }

        /**
         * @throws UnsupportedOperationException
         */
        @Override
        public void remove() {
            throw new UnsupportedOperationException();
        }
    }
}
