package com.belvovio.editor.internal.c.a.pd.facades;

import com.belvovio.editor.internal.c.a.pd.Font;
import com.belvovio.editor.internal.c.a.pd.FontRepository;
import com.belvovio.editor.internal.c.a.pd.TextStamp;
import com.belvovio.editor.internal.c.a.pd.exceptions.FontNotFoundException;
import com.belvovio.editor.internal.c.a.pd.internal.apstopdf.FontLoader;
import com.belvovio.editor.internal.c.a.pd.internal.apstopdf.LogFactory;
import com.belvovio.editor.internal.c.a.pd.internal.instances.Color2;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.List2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;

import java.awt.Color;
import java.util.logging.Level;
import java.util.logging.Logger;

/*Represents formatted text.*/
public final class FormattedText {
    /**
     * Used only to log a failed repository lookup before falling back to opening the font as a
     * file.
     */
    private static final Logger logger = LogFactory.getLogger(FormattedText.class.getName());
    /**
     * One entry per text line. getText hands out this same list, so changes by callers affect this
     * object.
     */
    List2<String> lines = new List2<>();
    /**
     * Keyed by line index. Only lines given a spacing explicitly have an entry; all others report
     * defaultLineSpacing.
     */
    final Dictionary2<Integer, Float> lineSpacings =new Dictionary2<Integer, Float>();
    /**
     * Guards writes to lineSpacings. getLineSpacing reads without taking it.
     */
    private final Object lock = new Object();
    private static final float defaultLineSpacing = 0;

    public List2<String> getText() {
        return lines;
    }

    /**
     * Each instance owns its colour objects, so the copyTo calls in the constructors write into
     * these and not into shared values.
     */
    private Color2 textColor = Color2.builder().copy();
    private Color2 backColor =Color2.defaultColor.copy();
    /*Text font*/
    private Font font;
    /*Text font size*/
    private float fontSize;
    private FontStyle fontStyle;
    /**
     * Returns the stored spacing for a line index, or 0 when none was set. For example, with text
     * "a" and lineSpacing 2, getLineSpacing(0) is 2 and getLineSpacing(1) is 0.
     */
    float getLineSpacing(int level) {
        if (null == lineSpacings) {
            return defaultLineSpacing;
        }
        if (!lineSpacings.containsKey(level)) {
            return defaultLineSpacing;
        }
        if (level <= lines.size() && level >= 0) {
            return lineSpacings.get_Item(level);
        } else {
            return defaultLineSpacing;
        }
    }


    /**
     * Every constructor calls this first, so later steps override these values. textColor is reset
     * in place. backColor is not touched here.
     */
    private void resetDefaults() {
        Color2.builder().copyTo(textColor);
        font = TextStamp.getDefaultFont();
        fontSize = TextStamp.getDefaultFontSize();
        fontStyle = FontStyle.TimesRoman;
    }

    /**
     * Maps the style to one of the standard PDF base font names. Unknown and any unlisted value
     * fall back to Times-Roman, and CjkFont maps to MS-Gothic. Embedding and subsetting are
     * switched together by isEmbedded.
     */
    private void applyFontStyle(FontStyle fontStyle, boolean isEmbedded) {
        String fontName = "Times-Roman";
        switch (fontStyle) {
            case Courier:
                fontName = "Courier";
                break;
            case CourierBold:
                fontName = "Courier-Bold";
                break;
            case CourierBoldOblique:
                fontName = "Courier-BoldOblique";
                break;

            case CourierOblique:
                fontName = "Courier-Oblique";
                break;


            case Helvetica:
                fontName = "Helvetica";
                break;

            case HelveticaBold:
                fontName = "Helvetica-Bold";
                break;

            case HelveticaBoldOblique:
                fontName = "Helvetica-BoldOblique";
                break;

            case HelveticaOblique:
                fontName = "Helvetica-Oblique";
                break;


            case Symbol:
                fontName = "Symbol";
                break;
            case TimesBold:
                fontName = "Times-Bold";
                break;
            case TimesBoldItalic:
                fontName = "Times-BoldItalic";
                break;
            case TimesItalic:
                fontName = "Times-Italic";
                break;
            case TimesRoman:
                fontName = "Times-Roman";
                break;
            case ZapfDingbats:
                fontName = "ZapfDingbats";
                break;

            case Unknown:
                fontName = "Times-Roman";
                break;


            case CjkFont:
                fontName = "MS-Gothic";
                break;

            default:
                break;
        }
        // There is no fallback here. If the lookup throws, neither font nor fontStyle is updated.
        font = FontRepository.findFont(fontName);
        font.setEmbedded(isEmbedded);
        font.setSubset(isEmbedded);
        // fontStyle is recorded only after the font was found and configured.
        this.fontStyle = fontStyle;
    }

    // The layout option is ignored.
    private void applyLayoutOption(int layoutOverflow) {
    }

    /*
     * Sets the line spacing of the line at the given index.
     *
     * @param index          line index
     * @param lineSpacingPar line spacing to set
     */
    private void setLineSpacing(int index, float lineSpacingPar) {
        // Serialises concurrent writers on lineSpacings.
        synchronized (lock) {
            lineSpacings.set_Item(index, lineSpacingPar);
        }
    }


    /*Get first line*/
    public String getFirstLine() {
        // An instance with no lines yields an empty string, not null.
        if (lines.size() > 0) {
            return lines.get_Item(0);
        } else {
            return Strings.empty;
        }
    }

    public Color2 getTextColor() {
        return textColor;
    }

    public Color2 getBackColor() {
        return backColor;
    }

    /*Gets the font.*/
    public Font getFont() {
        return font;
    }

    /*Get font size*/
    public float getFontSize() {
        return fontSize;
    }

    /*Get text height*/
    public float getTextHeight() {
        // Equals the font size alone. Line count and line spacing are not included.
        return fontSize;
    }

    /**
     * Get text width
     *
     * @return The width of the first line
     */
    public float getTextWidth() {
        // Measures only the first line, at the current fontSize. Returns 0 when there are no lines
        // or the font has no IFont.
        if (font.getIFont() != null && lines.size() > 0) {
            return (float) font.getIFont().getFontMetrics().measureString(this.lines.get_Item(0), this.fontSize);
        } else {
            return 0.0f;
        }

    }

    public FormattedText() {
        resetDefaults();
    }

    /**
     * Initializes a new instance of the FormattedText class.
     *
     * @param text Text value for FormattedText
     */
    public FormattedText(String text) {
        resetDefaults();
        lines.addItem(text);
    }


    /**
     * Initializes a new instance of the FormattedText class.
     *
     * @param text         Text value for FormattedText
     * @param fontColor    Color of text
     * @param style        Text font style
     * @param layoutOption Layout option of FormattedText
     * @param isEmbedded   Indicates if the font of the formatted text is being embedded to PDF
     * @param fontSize     Text font size
     */
    public FormattedText(String text, FontColor fontColor, FontStyle style,
                         int layoutOption, boolean isEmbedded, float fontSize) {
        // fontSize is assigned after applyFontStyle and resetDefaults, so the caller's value is
        // the one kept.
        resetDefaults();
        lines.addItem(text);
        applyFontStyle(style, isEmbedded);
        this.fontSize = fontSize;
        // FontColor components go straight to Color2.fromRgb. The result is copied into this
        // instance's textColor, so the caller's FontColor is not kept.
        Color2.fromRgb(fontColor.getRed(), fontColor.getGreen(), fontColor.getBlue())
                .copyTo(textColor);
        applyLayoutOption(layoutOption);
    }

    /**
     * Initializes a new instance of the FormattedText class.
     *
     * @param text         Text value for FormattedText
     * @param fontColor    Color of text
     * @param style        Text font style
     * @param layoutOption Layout option of FormattedText
     * @param isEmbedded   Indicates if the font of the formatted text is being embedded to PDF
     * @param fontSize     Text font size
     * @param lineSpacing  Height of line
     */
    public FormattedText(String text, FontColor fontColor, FontStyle style,
                         int layoutOption, boolean isEmbedded, float fontSize, float lineSpacing) {
        resetDefaults();
        lines.addItem(text);
        applyFontStyle(style, isEmbedded);
        Color2.fromRgb(fontColor.getRed(), fontColor.getGreen(), fontColor.getBlue())
                .copyTo(textColor);
        this.fontSize = fontSize;
        // Index 0 is the line added by this constructor. Unlike addNewLineText, the spacing is not
        // checked for being positive.
        setLineSpacing(0, lineSpacing);
        applyLayoutOption(layoutOption);
    }

    /**
     * Initializes a new instance of the FormattedText class.
     *
     * @param text       Text value for FormattedText
     * @param textColor2 Color of text
     * @param style      Text font style
     * @param layout     Layout option of FormattedText
     * @param isEmbedded Indicates if the font of the formatted text is being embedded to PDF
     * @param fontSize   Text font size
     */
    FormattedText(String text, Color2 textColor2,
                  FontStyle style, int layout, boolean isEmbedded, float fontSize) {
        resetDefaults();
        lines.addItem(text);
        // Keeps the caller's Color2 object itself, so later changes to it show through here. Other
        // overloads copy into their own textColor instead.
        this.textColor = textColor2;
        applyFontStyle(style, isEmbedded);
        this.fontSize = fontSize;
        applyLayoutOption(layout);
    }

    /**
     * Initializes a new instance of the FormattedText class.
     *
     * @param text       Text value for FormattedText
     * @param textColor  Color of text
     * @param style      Text font style
     * @param layout     Layout option of FormattedText
     * @param isEmbedded Indicates if the font of the formatted text is being embedded to PDF
     * @param fontSize   Text font size
     */
    public FormattedText(String text, Color textColor,
                         FontStyle style, int layout, boolean isEmbedded, float fontSize) {
        // Converts the AWT colour and delegates, so the result holds the converted object.
        this(text, Color2.fromAwt(textColor), style, layout, isEmbedded, fontSize);

    }

    /**
     * Initializes a new instance of the FormattedText class.
     *
     * @param text         Text value for FormattedText
     * @param textColor2   Color of text
     * @param style        Text font style
     * @param layoutOption Layout option of FormattedText
     * @param isEmbedded   Indicates if the font of the formatted text is being embedded to PDF
     * @param fontSize     Text font size
     * @param lineSpacing  Height of line
     */
    FormattedText(String text, Color2 textColor2, FontStyle style,
                  int layoutOption, boolean isEmbedded, float fontSize, float lineSpacing) {
        resetDefaults();
        lines.addItem(text);
        this.textColor = textColor2;
        applyFontStyle(style, isEmbedded);
        this.fontSize = fontSize;
        applyLayoutOption(layoutOption);
        setLineSpacing(0, lineSpacing);
    }

    /**
     * Initializes a new instance of the FormattedText class.
     *
     * @param text        Text value for FormattedText
     * @param textColor   Color of text
     * @param style       Text font style
     * @param lat         Layout option of FormattedText
     * @param isEmbedded  Indicates if the font of the formatted text is being embedded to PDF
     * @param fontSize    Text font size
     * @param lineSpacing Height of line
     */
    public FormattedText(String text, Color textColor,
                         FontStyle style, int lat, boolean isEmbedded, float fontSize, float lineSpacing) {
        this(text, Color2.fromAwt(textColor),
                style, lat, isEmbedded, fontSize, lineSpacing);
    }


    /**
     * Initializes a new instance of the FormattedText class.
     *
     * @param text          Text value for FormattedText
     * @param fontColor     Color of text
     * @param fontBackColor Color of background
     * @param style         Text font style
     * @param layoutOption  Layout option of FormattedText
     * @param isEmbedded    Indicates if the font of the formatted text is being embedded to PDF
     * @param fontSize      Text font size
     */
    public FormattedText(String text, FontColor fontColor, FontColor fontBackColor,
                         FontStyle style, int layoutOption, boolean isEmbedded, float fontSize) {
        resetDefaults();
        lines.addItem(text);
        Color2.fromRgb(fontColor.getRed(), fontColor.getGreen(), fontColor.getBlue())
                .copyTo(textColor);
        // Background is copied into this instance's own backColor, which otherwise stays at the
        // default copy.
        Color2.fromRgb(fontBackColor.getRed(), fontBackColor.getGreen(),
                fontBackColor.getBlue()).copyTo(backColor);
        applyFontStyle(style, isEmbedded);
        this.fontSize = fontSize;
        applyLayoutOption(layoutOption);
    }

    /**
     * Initializes a new instance of the FormattedText class.
     *
     * @param text          Text value for FormattedText
     * @param fontColor     Color of text
     * @param fontBackColor Color of background
     * @param style         Text font style
     * @param layoutOption  Layout option of FormattedText
     * @param isEmbedded    Indicates if the font of the formatted text is being embedded to PDF
     * @param fontSize      Text font size
     * @param lineSpacing   Height of line
     */
    public FormattedText(String text, FontColor fontColor, FontColor fontBackColor,
                         FontStyle style, int layoutOption, boolean isEmbedded, float fontSize,
                         float lineSpacing) {
        resetDefaults();
        lines.addItem(text);
        Color2.fromRgb(fontColor.getRed(), fontColor.getGreen(), fontColor.getBlue())
                .copyTo(textColor);
        Color2.fromRgb(fontBackColor.getRed(), fontBackColor.getGreen(),
                fontBackColor.getBlue()).copyTo(backColor);
        applyFontStyle(style, isEmbedded);
        this.fontSize = fontSize;
        applyLayoutOption(layoutOption);
        setLineSpacing(0, lineSpacing);
    }

    /**
     * Initializes a new instance of the FormattedText class.
     *
     * @param text             Text value for FormattedText
     * @param textColor2       Color of text
     * @param backgroundColor2 Color of background
     * @param style            Text font style
     * @param layout           Layout option of FormattedText
     * @param isEmbedded       Indicates if the font of the formatted text is being embedded to PDF
     * @param fontSize         Text font size
     */
    FormattedText(String text, Color2 textColor2, Color2 backgroundColor2,
                  FontStyle style, int layout, boolean isEmbedded, float fontSize) {
        resetDefaults();
        lines.addItem(text);
        // Copies into the existing field rather than keeping the caller's object.
        textColor2.copyTo(this.textColor);
        backgroundColor2.copyTo(this.backColor);
        applyFontStyle(style, isEmbedded);
        this.fontSize = fontSize;
        applyLayoutOption(layout);
    }

    /**
     * Initializes a new instance of the FormattedText class.
     *
     * @param text            Text value for FormattedText
     * @param textColor       Color of text
     * @param backgroundColor Color of background
     * @param style           Text font style
     * @param lat             Layout option of FormattedText
     * @param isEmbedded      Indicates if the font of the formatted text is being embedded to PDF
     * @param fontSize        Text font size
     */
    public FormattedText(String text, Color textColor,
                         Color backgroundColor, FontStyle style, int lat, boolean isEmbedded, float fontSize) {
        this(text, Color2.fromAwt(textColor),
                Color2.fromAwt(backgroundColor), style, lat, isEmbedded, fontSize);
    }

    /**
     * Initializes a new instance of the FormattedText class.
     *
     * @param text             Text value for FormattedText
     * @param textColor2       Color of text
     * @param backgroundColor2 Color of background
     * @param style            Text font style
     * @param lat              Layout option of FormattedText
     * @param isEmbedded       Indicates if the font of the formatted text is being embedded to PDF
     * @param fontSize         Text font size
     * @param lineSpacing      Height of line
     */
    FormattedText(String text, Color2 textColor2, Color2 backgroundColor2,
                  FontStyle style, int lat, boolean isEmbedded, float fontSize, float lineSpacing) {
        resetDefaults();
        lines.addItem(text);
        textColor2.copyTo(this.textColor);
        backgroundColor2.copyTo(this.backColor);
        applyFontStyle(style, isEmbedded);
        this.fontSize = fontSize;
        applyLayoutOption(lat);
        setLineSpacing(0, lineSpacing);
    }

    /**
     * Initializes a new instance of the FormattedText class.
     *
     * @param text            Text value for FormattedText
     * @param textColor       Color of text
     * @param backgroundColor Color of background
     * @param style           Text font style
     * @param layout          Layout option of FormattedText
     * @param isEmbedded      Indicates if the font of the formatted text is being embedded to PDF
     * @param fontSize        Text font size
     * @param lineSpacing     Height of line
     */
    public FormattedText(String text, Color textColor,
                         Color backgroundColor, FontStyle style, int layout, boolean isEmbedded,
                         float fontSize, float lineSpacing) {
        this(text, Color2.fromAwt(textColor),
                Color2.fromAwt(backgroundColor), style, layout, isEmbedded, fontSize, lineSpacing);
    }

    /**
     * Initializes a new instance of the FormattedText class.
     *
     * @param text            Text value for FormattedText
     * @param textColor2      Color of text
     * @param backgroundColor Color of background
     * @param fontName        Text font name
     * @param layoutOption    Layout option of FormattedText
     * @param isEmbedded      Indicates if the font of the formatted text is being embedded to PDF
     * @param fontSize        Text font size
     */
    FormattedText(String text, Color2 textColor2, Color2 backgroundColor,
                  String fontName, int layoutOption, boolean isEmbedded, float fontSize) {
        resetDefaults();
        lines.addItem(text);
        textColor2.copyTo(this.textColor);
        backgroundColor.copyTo(this.backColor);
        // A name with '/' or '\' after its first character is treated as a file path and opened
        // directly. For example, "fonts/a.ttf" is opened, while "/a.ttf" has its slash at index 0
        // and is looked up by name first.
        if (Strings.indexOf(fontName, '/') > 0 || Strings.indexOf(fontName, '\\') > 0) {
            font = FontRepository.openFont(fontName);
        } else {
            try {
                // find font in font repository
                font = FontRepository.findFont(fontName);
            } catch (FontNotFoundException fe) {
                /* Log the exception */
                logger.log(Level.INFO, "Exception occur", fe);
                // if font not found then open it from the file
                font = FontRepository.openFont(fontName);
            }
        }
        // fontStyle keeps the TimesRoman value from resetDefaults here; only font changes.
        this.fontSize = fontSize;
        // Subsetting always follows the embedding flag.
        font.setEmbedded(isEmbedded);
        font.setSubset(isEmbedded);
        applyLayoutOption(layoutOption);
    }

    /**
     * Initializes a new instance of the FormattedText class.
     *
     * @param text            Text value for FormattedText
     * @param textColor       Color of text
     * @param backgroundColor Color of background
     * @param fontName        Text font name
     * @param layout          Layout option of FormattedText
     * @param isEmbedded      Indicates if the font of the formatted text is being embedded to PDF
     * @param fontSize        Text font size
     */
    public FormattedText(String text, Color textColor, Color backgroundColor,
                         String fontName, int layout, boolean isEmbedded, float fontSize) {
        this(text, Color2.fromAwt(textColor),
                Color2.fromAwt(backgroundColor), fontName, layout, isEmbedded, fontSize);
    }


    /**
     * Initializes a new instance of the FormattedText class.
     *
     * @param text       Text value for FormattedText
     * @param textColor2 Color of text
     * @param backColor2 Color of background
     */
    FormattedText(String text, Color2 textColor2, Color2 backColor2) {
        resetDefaults();
        lines.addItem(text);
        // Both colours keep the caller's objects. Font, size and style stay at the resetDefaults
        // values.
        this.textColor = textColor2;
        this.backColor = backColor2;
    }

    /**
     * Initializes a new instance of the FormattedText class.
     *
     * @param text      Text value for FormattedText
     * @param textColor Color of text
     * @param backColor Color of background
     */
    public FormattedText(String text, Color textColor, Color backColor) {
        this(text, Color2.fromAwt(textColor),
                Color2.fromAwt(backColor));
    }

    /**
     * Add new line text
     *
     * @param text Text value to add
     */
    public void addNewLineText(String text) {
        lines.addItem(text);
    }

    /**
     * Add new line
     *
     * @param text        Text value
     * @param lineSpacing Line spacing
     */
    public void addNewLineText(String text, float lineSpacing) {
        // Zero or negative spacing throws before anything is added, so the line list is unchanged
        // on failure.
        if (lineSpacing <= 0) {
            throw new ArgumentOutOfRangeException("LineSpacing");
        }
        lines.addItem(text);
        // The new line is last, so its index is size minus 1. For example, the second line gets
        // key 1.
        setLineSpacing(lines.size() - 1, lineSpacing);
    }

    /**
     * Initializes a new instance of the FormattedText class.
     *
     * @param text         Text value for FormattedText
     * @param textColor2   Color of text
     * @param fontName     Text font name
     * @param layoutOption Layout option of FormattedText
     * @param isEmbedded   Indicates if the font of the formatted text is being embedded to PDF
     * @param fontSize     Text font size
     */
    FormattedText(String text, Color2 textColor2,
                  String fontName, int layoutOption, boolean isEmbedded, float fontSize) {
        // The background starts from a fresh copy of Color2.defaultColor.
        this(text, textColor2.copy(), Color2.defaultColor.copy(), fontName,
                layoutOption, isEmbedded, fontSize);
    }

    /**
     * Initializes a new instance of the FormattedText class.
     *
     * @param text         Text value for FormattedText
     * @param textColor    Color of text
     * @param fontName     Text font name
     * @param layoutOption Layout option of FormattedText
     * @param isEmbedded   Indicates if the font of the formatted text is being embedded to PDF
     * @param fontSize     Text font size
     */
    public FormattedText(String text, Color textColor, String fontName, int layoutOption,
                         boolean isEmbedded, float fontSize) {
        this(text, Color2.fromAwt(textColor), fontName, layoutOption, isEmbedded,
                fontSize);
    }

    /**
     * Method to detect this FormattedText is CJK type or not
     *
     * @return true if the text is CJK, false otherwise
     */
    public final boolean isCjk() {
        // Returns false when the joined text is null or empty, including when every line is empty.
        boolean virtualResult = false;
        String cjkText = joinText();
        if (!Strings.isNullOrEmpty(cjkText)) {
            // text type 6 denotes CJK text
            virtualResult = new FontLoader().getType(cjkText) == 6;
        }
        return virtualResult;
    }

    /**
     * Concatenates the lines with no separator. For example, "ab" and "cd" become "abcd".
     */
    private String joinText() {
        TextBuilder2 fullTextBuilder = new TextBuilder2();
        for (String line : lines) {
            fullTextBuilder.append(line);
        }
        return fullTextBuilder.toString();
    }

    /**
     * Method to set FormattedText font style to CjkFont and keeping current embedding configuration
     */
    public final void setCjkFontStyle() {
        // Carries over the current embedding flag. Subsetting is then set to the same value by
        // applyFontStyle.
        boolean isEmbedded = this.font.isEmbedded();
        applyFontStyle(FontStyle.CjkFont, isEmbedded);
    }
}
