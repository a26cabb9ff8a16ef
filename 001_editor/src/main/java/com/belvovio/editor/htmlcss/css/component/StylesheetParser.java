package com.belvovio.editor.htmlcss.css.component;

import com.belvovio.editor.htmlcss.css.CssDeclarationBlock;
import com.belvovio.editor.htmlcss.css.CssStylesheet;
import com.belvovio.editor.htmlcss.css.atrules.FontFaceRule;
import com.belvovio.editor.htmlcss.css.atrules.ResolvedFontFaceRule;
import com.belvovio.editor.htmlcss.css.tokens.CssToken;
import com.belvovio.editor.htmlcss.errors.CssError;
import com.belvovio.editor.htmlcss.errors.ErrorList;
import com.belvovio.editor.htmlcss.resources.fonts.FontLoader;
import com.belvovio.editor.htmlcss.resources.fonts.FontType;
import com.belvovio.editor.htmlcss.resources.textual.TextType;
import com.belvovio.editor.htmlcss.symbols.TextUtils;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.ms.System.IO.File;
import com.belvovio.editor.internal.c.a.ms.System.IO.FileInfo;
import com.belvovio.editor.internal.c.a.ms.System.IO.Path;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.logging.WarningHandler;

import java.util.Iterator;

/**
 * Provides methods for parsing CSS stylesheets.
 */
public class StylesheetParser {

    /**
     * Parses specified file with the help of {@link StylesheetParser}
     *
     * @param fileName Full name of the file
     * @param duplicatePolicy Duplicate properties policy flag
     * @param warningHandler A warning handler instance.
     * @return Instance of the loaded stylesheet, or <c>null</c> - if loading was
     * not successful.
     */
    public static CssStylesheet parseFile(String fileName, DuplicatePolicy duplicatePolicy, WarningHandler warningHandler) {
        // Load file
        FileInfo sourceFileInfo = new FileInfo(fileName);
        // 5 = ordinal, case-insensitive comparison
        if (sourceFileInfo.exists()
                && StringExtensions.equals(
                        StringExtensions.trimStart(sourceFileInfo.getExtension(), '.'),
                        TextType.getCss().getFileExtension(), (short) 5)) {
            // Read file as text
            String text = File.readAllText(sourceFileInfo.getFullName());

            // Parse stylesheet
            return parseStylesheet(text, sourceFileInfo.getName(), duplicatePolicy, warningHandler);
        }

        return null;
    }

    /**
     * Parses specified text with the help of {@link StylesheetParser}
     *
     * @param cssText The source string with stylesheet content
     * @param fileName Name of the file to be assigned to the parsed stylesheet, or <c>null/empty</c> -
     * then the new name will be generated
     * @param duplicatePolicy Duplicate properties policy flag
     * @param warningHandler A warning handler instance.
     * @return Instance of the parsed stylesheet
     */
    public static CssStylesheet parseStylesheet(String cssText, String fileName, DuplicatePolicy duplicatePolicy, WarningHandler warningHandler) {
        // Ensure that file name is provided
        if (TextUtils.isBlank(fileName)) {
            fileName = StringExtensions.concat("style_", Guid2.newGuid().toString(), ".css");
        }

        // Normalize the source stylesheet code for further parsing
        StringCursor normalizedText = CssTextNormalizer.normalizeText(cssText);

        // Tokenize the stylesheet code
        TokenStream tokens = CssTokenizer.tokenize(normalizedText);

        // Parse all components
        List<CssNode> components = CssParser.parseRules(tokens);

        // Create error list which will capture all errors during stylesheet parsing
        ErrorList errors = new ErrorList();

        // Parse stylesheet code from parsed components
        CssStylesheet stylesheet = CssRuleParser.parseStylesheet(components, fileName, duplicatePolicy, errors);

        if (warningHandler != null && errors.getCount() > 0) {
            Iterator iterator = errors.iterator();
            try {
                while (iterator.hasNext()) {
                    warningHandler.warning(((CssError) iterator.next()).getMessage());
                }
            } finally {
                if (Operators.is(iterator, IDisposable.class)) {
                    ((IDisposable) iterator).dispose();
                }
            }
        }

        // Return ready stylesheet
        return stylesheet;
    }

    /**
     * Parses specified text of the declaration block with the help of
     * {@link StylesheetParser}
     *
     * @param declarationText The specified text of the declaration block
     * @param warningHandler A warning handler instance.
     * @return Parsed declaration block
     */
    public static CssDeclarationBlock parseDeclarations(String declarationText, WarningHandler warningHandler) {
        if (TextUtils.isBlank(declarationText)) {
            return new CssDeclarationBlock();
        }

        // Normalize the source stylesheet code for further parsing
        StringCursor normalizedText = CssTextNormalizer.normalizeText(declarationText);

        // Tokenize the stylesheet code
        TokenStream tokens = CssTokenizer.tokenize(normalizedText);

        // Parse all components
        List<ComponentValue> components = CssParser.parseComponents(tokens);
        ComponentValueReader reader = new ComponentValueReader(components);

        // Create error list which will capture all errors during stylesheet parsing
        ErrorList errors = new ErrorList();

        // Parse and return declarations
        CssDeclarationBlock block = CssRuleParser.consumeDeclarations(reader, false, errors);

        if (warningHandler != null && errors.getCount() > 0) {
            Iterator iterator = errors.iterator();
            try {
                while (iterator.hasNext()) {
                    warningHandler.warning(((CssError) iterator.next()).getMessage());
                }
            } finally {
                if (Operators.is(iterator, IDisposable.class)) {
                    ((IDisposable) iterator).dispose();
                }
            }
        }

        return block;
    }

    /**
     * Trying to load the font faces references from stylesheet with
     * the help of {@link StylesheetParser}
     *
     * @param inputStylesheet Stylesheet to be processed.
     * @param stylesheetPath The anchor path (is usually the source full path
     * name of the stylesheet) to build the relative names against.
     * @return Number of the font rules loaded into stylesheet.
     */
    public static int loadFontFaces(CssStylesheet inputStylesheet, String stylesheetPath) {
        if (inputStylesheet == null) {
            throw new NullPointerException("inputStylesheet");
        }

        // Get directory name reference
        String directoryName = Path.getDirectoryName(stylesheetPath);
        int fontRulesLoaded = 0;

        // Iterate through at rules collection to find font-face rules
        for (int i = 0; i < inputStylesheet.getAtRules().size(); i++) {
            // Try to get next element as font-face at-rule
            FontFaceRule fontAtRule = Operators.as(inputStylesheet.getAtRules().get_Item(i), FontFaceRule.class);
            if (fontAtRule != null) {
                // Create list to hold loaded fonts
                List referencedFonts = new List<>();

                // Iterate through all sources in at-rule
                Iterator sourceSets = fontAtRule.getSources().iterator();
                try {
                    while (sourceSets.hasNext()) {
                        // Iterate through all source items in set
                        Iterator sources = ((FontFaceRule.FontSourceSet) sourceSets.next()).getSourceList().iterator();
                        try {
                            while (sources.hasNext()) {
                                // Try to get source as URL source
                                FontFaceRule.FontSourceSet.UrlFontSource urlSource = Operators.as(
                                        (FontFaceRule.FontSourceSet.FontSource) sources.next(),
                                        FontFaceRule.FontSourceSet.UrlFontSource.class);

                                // Check that source points to the link
                                if (urlSource != null && urlSource.isLink()) {
                                    // Get link value
                                    String fontLink = urlSource.getLink();

                                    // Process only local links
                                    if (StringExtensions.startsWith(fontLink, "http", (short) 5)) {
                                        continue;
                                    }

                                    // Initialize full path of the font file
                                    String fontFilePath;

                                    // Check if link is absolute
                                    if (Path.isPathRooted(fontLink)) {
                                        fontFilePath = fontLink;
                                    } else {
                                        fontFilePath = Path.combine(directoryName, fontLink);
                                    }

                                    // Create file info instance
                                    FileInfo fontFileInfo = new FileInfo(fontFilePath);

                                    // Check for existence of the file
                                    if (!fontFileInfo.exists()) {
                                        continue;
                                    }

                                    // Load font file from stream and save loaded font
                                    referencedFonts.addItem(FontLoader.loadFromStream(fontFileInfo.openRead(),
                                            Path.getFileNameWithoutExtension(fontLink), FontType.getUndefined().Clone()));
                                }
                            }
                        } finally {
                            if (Operators.is(sources, IDisposable.class)) {
                                ((IDisposable) sources).dispose();
                            }
                        }
                    }
                } finally {
                    if (Operators.is(sourceSets, IDisposable.class)) {
                        ((IDisposable) sourceSets).dispose();
                    }
                }

                // Construct new font-face-2 rule
                ResolvedFontFaceRule ruleToReplace = ResolvedFontFaceRule.fromInput(fontAtRule, referencedFonts, null);

                // Replace at-rule in collection
                inputStylesheet.getAtRules().removeAt(i);
                inputStylesheet.getAtRules().insertItem(i, ruleToReplace);

                // Increase rules counter
                fontRulesLoaded++;
            }
        }

        return fontRulesLoaded;
    }
}
