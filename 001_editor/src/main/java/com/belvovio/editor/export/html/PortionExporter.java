package com.belvovio.editor.export.html;

import com.belvovio.editor.htmlcss.css.CssDeclarationBlock;
import com.belvovio.editor.htmlcss.css.CssStylesheet;
import com.belvovio.editor.htmlcss.css.Ruleset;
import com.belvovio.editor.htmlcss.css.datatypes.Length;
import com.belvovio.editor.htmlcss.css.properties.FontSize;
import com.belvovio.editor.htmlcss.css.properties.FontStyle;
import com.belvovio.editor.htmlcss.css.selectors.ClassSelector;
import com.belvovio.editor.htmlcss.css.selectors.SelectorList;
import com.belvovio.editor.htmlcss.css.selectors.SelectorParser;
import com.belvovio.editor.htmlcss.css.specificdeclarations.TextTransform;
import com.belvovio.editor.htmlcss.css.specificdeclarations.VerticalAlign;
import com.belvovio.editor.htmlcss.css.specificdeclarations.font.ColorProperty;
import com.belvovio.editor.htmlcss.css.specificdeclarations.font.FontFamilyProperty;
import com.belvovio.editor.htmlcss.css.specificdeclarations.font.FontSizeDecl;
import com.belvovio.editor.htmlcss.css.specificdeclarations.font.FontStyleDecl;
import com.belvovio.editor.htmlcss.css.specificdeclarations.font.FontWeightDecl;
import com.belvovio.editor.htmlcss.css.specificdeclarations.font.LetterSpacingProperty;
import com.belvovio.editor.htmlcss.css.specificdeclarations.textdecoration.TextDecorationLine;
import com.belvovio.editor.htmlcss.dom.ContainerElement;
import com.belvovio.editor.htmlcss.elements.AnchorElement;
import com.belvovio.editor.htmlcss.elements.BrElement;
import com.belvovio.editor.htmlcss.elements.SpanElement2;
import com.belvovio.editor.htmlcss.serialization.ElementIdGenerator;
import com.belvovio.editor.htmlcss.symbols.CollectionUtils;
import com.belvovio.editor.htmlcss.symbols.TextSpan;
import com.belvovio.editor.internal.c.a.ms.System.Char;
import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.KeyValuePair;
import com.belvovio.editor.internal.c.a.c.Color;
import com.belvovio.editor.internal.c.a.e.system.Enum;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.internal.presentation.IBasePortionFormatEffectiveData;
import com.belvovio.editor.internal.presentation.IPortion;
import com.belvovio.editor.internal.presentation.IPortionCollection;
import com.belvovio.editor.internal.presentation.IPortionFormatEffectiveData;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

/**
 * HTML exporter for text portions.
 */
public class PortionExporter {
    /**
     * Converts portion from PowerPoint file.
     *
     * @param portionToExport   Input portion to convert to HTML.
     * @param cssPortionStyle   Effectively applied properties for current portion.
     * @param htmlPortionParent New paragraph in HTML markup.
     * @param documentStyles    New styles from paragraph in HTML markup.
     */
    public static void exportPortion(
            final IPortion portionToExport,
            final IPortionFormatEffectiveData cssPortionStyle,
            final ContainerElement htmlPortionParent,
            final CssStylesheet documentStyles) {
        if (portionToExport == null) {
            throw new NullPointerException("Internal error - Input element image stream cannot be NULL");
        }

        if (htmlPortionParent == null) {
            throw new NullPointerException("Internal error - Destination HTML element is NULL");
        }

        if (documentStyles == null) {
            throw new NullPointerException("Internal error - Destination stylesheet is NULL");
        }

        exportTextRuns(
                portionToExport,
                (IBasePortionFormatEffectiveData) cssPortionStyle,
                htmlPortionParent,
                documentStyles);
    }

    /**
     * Determines whether specified portions collection has content and if it has, then returns TRUE,
     * in other case creates special HTML element with special non-breaking space symbol.
     *
     * @param portions            Portions that should exported to HTML markup.
     * @param htmlParaphParagraph New paragraph in HTML markup.
     * @return True - if specified collection has content; False - in other case.
     */
    public static boolean hasContent(final IPortionCollection portions, final ContainerElement htmlParaphParagraph) {
        if (portions.getCount() != 0) {
            return true;
        }

        SpanElement2 htmlElementPortionText = new SpanElement2(Char.toString('\u00A0'));
        htmlParaphParagraph.appendElement(htmlElementPortionText);

        return false;
    }

    /**
     * Returns the portion if it has text; otherwise creates a non-breaking space HTML element
     * for an empty portion and returns NULL.
     *
     * @param portionObject       Portion that should exported to HTML markup.
     * @param htmlParaphParagraph New paragraph in HTML markup.
     * @return Source portion if it has text; NULL in other case.
     */
    public static IPortion toPortionOrNull(final Object portionObject, final ContainerElement htmlParaphParagraph) {
        IPortion portion = (IPortion) portionObject;

        if (portion == null) {
            return null;
        }

        if (StringExtensions.isNullOrEmpty(portion.getText())) {
            SpanElement2 htmlElementPortionText = new SpanElement2(Char.toString('\u00A0'));
            htmlParaphParagraph.appendElement(htmlElementPortionText);
        }

        return StringExtensions.isNullOrEmpty(portion.getText()) ? null : portion;
    }

    /**
     * Extracts text and styles from portion (portions with hyperlink only) of container element.
     *
     * @param portion         Portion that should be exported to HTML markup.
     * @param x                Effectively applied properties for current portion.
     * @param container       HTML container element.
     * @param documentStyles  New styles from portion.
     */
    public static void exportHyperlinkPortion(
            final IPortion portion,
            final IPortionFormatEffectiveData x,
            final ContainerElement container,
            final CssStylesheet documentStyles) {
        if (portion == null) {
            throw new NullPointerException("Internal error - Input element image stream cannot be NULL");
        }

        if (container == null) {
            throw new NullPointerException("Internal error - Input element image stream cannot be NULL");
        }

        if (documentStyles == null) {
            throw new NullPointerException("Internal error - Input element image stream cannot be NULL");
        }

        if (x.getHyperlinkClick() == null) {
            return;
        }

        AnchorElement htmlElementPortionHyperlink = container.appendElement(new AnchorElement());
        htmlElementPortionHyperlink.setHref(x.getHyperlinkClick().getExternalUrl());
        exportTextRuns(
                portion,
                (IBasePortionFormatEffectiveData) x,
                htmlElementPortionHyperlink,
                documentStyles);
    }

    /**
     * Extracts text and styles from portion of container element.
     *
     * @param portion         Portion that should be exported to HTML markup.
     * @param cssPortionStyle Effectively applied properties for current portion.
     * @param container       HTML container element.
     * @param documentStyles  New styles from portion.
     */
    private static void exportTextRuns(
            final IPortion portion,
            final IBasePortionFormatEffectiveData cssPortionStyle,
            final ContainerElement container,
            final CssStylesheet documentStyles) {
        boolean portionContentIsWingdingSymbol = Objects.equals("Wingdings", cssPortionStyle.getSymbolFont().getFontName());

        // Split the text into runs of usual (0), Wingding (1) and vertical tab (2) characters
        Dictionary<TextSpan, Byte> textpansWithType = new Dictionary<>();

        int spanLength = 0;
        int spanBeginIndex = 0;
        byte charType = 0;

        for (int i = 0; i < portion.getText().length(); i++) {
            char currentChar = portion.getText().charAt(i);

            boolean isVerticalTab = currentChar == '\u000B' ? true : false;
            boolean isWingding = Char.getUnicodeCategory(currentChar) == 17
                    && portionContentIsWingdingSymbol ? true : false;

            if (isVerticalTab && isWingding) {
                throw new InvalidOperationException(StringExtensions.format(
                    "Internal error \u2014 Character '{0}' ({1}) is classified as vertical tab and Wingding simultaneously",
                    currentChar,
                    (int) currentChar));
            }

            byte currentCharType = (byte) (isVerticalTab
                    ? 2
                    : isWingding
                    ? 1
                    : 0);

            switch (currentCharType) {
                case 0:
                    if (i == 0) {
                        // Initial state
                        spanBeginIndex = 0;
                        spanLength = 1;
                        charType = 0;
                    } else if (charType == 0) {
                        spanLength++;
                    } else {
                        textpansWithType.addItem(
                                TextSpan.fromLength(portion.getText(), spanBeginIndex, spanLength),
                                charType);

                        spanBeginIndex = i;
                        spanLength = 1;
                        charType = 0;
                    }
                    break;
                case 1:
                    if (i == 0) {
                        // Initial state
                        spanBeginIndex = 0;
                        spanLength = 1;
                        charType = 1;
                    } else if (charType == 1) {
                        spanLength++;
                    } else {
                        textpansWithType.addItem(
                                TextSpan.fromLength(portion.getText(), spanBeginIndex, spanLength),
                                charType);

                        spanBeginIndex = i;
                        spanLength = 1;
                        charType = 1;
                    }
                    break;
                case 2:
                    if (i == 0) {
                        // Initial state
                        spanBeginIndex = 0;
                        spanLength = 1;
                        charType = 2;
                    } else if (charType == 2) {
                        spanLength++;
                    } else {
                        textpansWithType.addItem(
                                TextSpan.fromLength(portion.getText(), spanBeginIndex, spanLength),
                                charType);

                        spanBeginIndex = i;
                        spanLength = 1;
                        charType = 2;
                    }
                    break;
                default:
                    throw new InvalidOperationException(StringExtensions.format(
                            "Internal error - Unknown value '{0}' ({1}) of CharType enum",
                            CharTypeNames.getAll().get(currentCharType),
                            currentCharType & 0xff));
            }
        }

        textpansWithType.addItem(
                TextSpan.fromLength(portion.getText(), spanBeginIndex, spanLength),
                charType);

        if (textpansWithType.size() == 0) {
            throw new InvalidOperationException("Internal error - Set of substrings is empty");
        }

        CssDeclarationBlock containerStyle = new CssDeclarationBlock(
                new FontFamilyProperty(cssPortionStyle.getLatinFont().getFontName()));

        containerStyle.setDeclaration(
                LetterSpacingProperty.fromLength(
                        Length.fromValueWithUnit(cssPortionStyle.getSpacing(), (byte) 7)));
        containerStyle.setDeclaration(
                cssPortionStyle.getFontBold()
                        ? FontWeightDecl.BOLD
                        : FontWeightDecl.NORMAL);
        containerStyle.setDeclaration(
                cssPortionStyle.getFontItalic()
                        ? FontStyleDecl.fromStyle(FontStyle.Italic)
                        : FontStyleDecl.fromStyle(FontStyle.Normal));

        if (cssPortionStyle.getStrikethroughType() == 1) {
            containerStyle.setDeclaration(TextDecorationLine.lineThrough.copy());
        }

        if (cssPortionStyle.getFontUnderline() == 2) {
            containerStyle.setDeclaration(TextDecorationLine.underline.copy());
        }

        if (cssPortionStyle.getEscapement() == 0) {
            containerStyle.setDeclaration(
                    FontSizeDecl.fromSize(
                            FontSize.fromLength(
                                    Length.fromValueWithUnit(cssPortionStyle.getFontHeight(), (byte) 7))));
        } else {
            containerStyle.setDeclaration(
                    FontSizeDecl.fromSize(
                            FontSize.fromLength(
                                    Length.fromValueWithUnit(cssPortionStyle.getKerningMinimalSize(), (byte) 7))));

            if (cssPortionStyle.getEscapement() > 0) {
                containerStyle.setDeclaration(VerticalAlign.SUPER.copy());
            }

            if (cssPortionStyle.getEscapement() < 0) {
                containerStyle.setDeclaration(VerticalAlign.SUB.copy());
            }
        }

        switch (cssPortionStyle.getTextCapType()) {
            case 1:
                containerStyle.setDeclaration(TextTransform.LOWERCASE.copy());
                break;
            case 2:
                containerStyle.setDeclaration(TextTransform.UPPERCASE.copy());
                break;
            case 0:
            default:
                break;
        }

        if (cssPortionStyle.getFillFormat().getFillType() == 1) {
            containerStyle.setDeclaration(new ColorProperty(Color.fromJava(cssPortionStyle.getFillFormat().getSolidFillColor())));
        }

        if (textpansWithType.size() == 1) {
            byte charTypeUniq = ((KeyValuePair<TextSpan, Byte>) CollectionUtils.first(textpansWithType)).getValue();
            switch (charTypeUniq) {
                case 0:
                    SpanElement2 textRunUsual = container.appendElement(
                            new SpanElement2(((KeyValuePair<TextSpan, Byte>) CollectionUtils.first(textpansWithType)).getKey().getValue()));
                    String textRunUsualClassName = ElementIdGenerator.getIdFor(textRunUsual);

                    ClassSelector textRunUsualSelector = new ClassSelector(textRunUsualClassName);
                    textRunUsual.getAttributes().getClassAttribute().addClass(textRunUsualClassName);

                    documentStyles.addRule(
                            new Ruleset(textRunUsualSelector, containerStyle));
                    break;
                case 1:
                    SpanElement2 textRunWingding = container.appendElement(
                            new SpanElement2(((KeyValuePair<TextSpan, Byte>) CollectionUtils.first(textpansWithType)).getKey().getValue()));
                    String textRunWingdingClassName = ElementIdGenerator.getIdFor(textRunWingding);

                    ClassSelector textRunWingdingSelector = new ClassSelector(textRunWingdingClassName);
                    textRunWingding.getAttributes().getClassAttribute().addClass(textRunWingdingClassName);

                    containerStyle.setDeclaration(
                            new FontFamilyProperty(cssPortionStyle.getSymbolFont().getFontName()));
                    documentStyles.addRule(
                            new Ruleset(textRunWingdingSelector, containerStyle));
                    break;
                case 2:
                    // Each vertical tab character becomes a line break element
                    for (int i = 1; i <= ((KeyValuePair<TextSpan, Byte>) CollectionUtils.first(textpansWithType)).getKey().getLength(); i++) {
                        container.appendElement(new BrElement());
                    }
                    break;
                default:
                    throw new InvalidOperationException(StringExtensions.format(
                            "Internal error - Unknown value '{0}' ({1}) of CharType enum",
                            CharTypeNames.getAll().get(charTypeUniq),
                            charTypeUniq & 0xff));
            }
        } else {
            SpanElement2 containerElement = container.appendElement(new SpanElement2());
            String containerElementClassName = ElementIdGenerator.getIdFor(containerElement);

            ClassSelector containerElementSelector = new ClassSelector(containerElementClassName);
            containerElement.getAttributes().getClassAttribute().addClass(containerElementClassName);

            documentStyles.addRule(new Ruleset(containerElementSelector, containerStyle));

            Iterator iterator = textpansWithType.iterator();
            try {
                while (iterator.hasNext()) {
                    KeyValuePair<TextSpan, Byte> textPan = (KeyValuePair<TextSpan, Byte>) iterator.next();
                    switch (textPan.getValue()) {
                        case 0:
                            containerElement.appendElement(new SpanElement2(textPan.getKey().getValue()));
                            break;
                        case 1:
                            SpanElement2 htmlElementPortionTextRun
                                    = containerElement.appendElement(new SpanElement2(textPan.getKey().getValue()));
                            String htmlElementPortionTextRunClassName = ElementIdGenerator.getIdFor(htmlElementPortionTextRun);

                            htmlElementPortionTextRun.getAttributes().getClassAttribute().addClass(htmlElementPortionTextRunClassName);

                            SelectorList textRunWingdingSelector = SelectorParser.parse(StringExtensions.format(
                                    "{0}.{1} > {2}.{3}",
                                    containerElement.getElementName(),
                                    containerElementClassName,
                                    htmlElementPortionTextRun.getElementName(),
                                    htmlElementPortionTextRunClassName));

                            documentStyles.addRule(
                                    new Ruleset(
                                            textRunWingdingSelector,
                                            new CssDeclarationBlock(
                                                    new FontFamilyProperty(
                                                            cssPortionStyle.getSymbolFont().getFontName()))));
                            break;
                        case 2:
                            // Each vertical tab character becomes a line break element
                            for (int i = 1; i <= textPan.getKey().getLength(); i++) {
                                containerElement.appendElement(new BrElement());
                            }
                            break;
                        default:
                            throw new InvalidOperationException(StringExtensions.format(
                                    "Internal error - Unknown value '{0}' ({1}) of CharType enum",
                                    CharTypeNames.getAll().get(textPan.getValue()),
                                    textPan.getValue() & 0xff));
                    }
                }
            } finally {
                if (Operators.is(iterator, IDisposable.class)) {
                    ((IDisposable) iterator).dispose();
                }
            }
        }
    }

    private static final class CharTypeNames extends Enum {
        public static Map<Byte, String> getAll() {
            Map<Byte, String> map = new HashMap<>();
            map.put((byte) 0, "Usual");
            map.put((byte) 1, "Wingding");
            map.put((byte) 2, "VerticalTab");
            return map;
        }
    }
}
