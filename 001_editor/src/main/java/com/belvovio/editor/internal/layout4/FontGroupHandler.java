package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.FontCharsets;
import com.belvovio.editor.internal.support.internal.ClxReader;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.support.internal.StringUtils;

final class FontGroupHandler extends ElementHandler {

    private FontInfo currentFont = new FontInfo();
    private int altCharset;
    private int fontId = -1;
    private int fontFlags;
    private int charsetCode;
    private static final KeywordTable CONTROL_WORDS = new KeywordTable("\\f",
            "\\fcharset",
            "\\fnil",
            "\\froman",
            "\\fswiss",
            "\\fmodern",
            "\\fscript",
            "\\fdecor",
            "\\fprq")
            ;

    FontGroupHandler(RtfImportContext context) {
        super(context);
        this.reset();
    }

    @Override
    final void onEnterNode() throws Exception {
        if (this.getOptions().getType() != 2) {
            this.context.setCurrentCharset(this.charsetCode);
            return;
        }

        this.flushFont();
        this.context.flushPending();

        if (this.context.getState().fontIndex != -1) {
            String fontStyle = this.context.fontNameAt(this.context.getState().fontIndex);
            this.context.addFontName(fontStyle);
        }

        this.context.setCurrentCharset(-1);
    }

    @Override
    final void onEnd() {
        this.emitIfNamed();
    }

    @Override
    final void onComplete() {
        this.flushFont();
    }

    @Override
    final void onElementClose(TextToken token) throws Exception {
        switch (CONTROL_WORDS.indexOf(token.getName())) {
            case 0:
                this.emitIfNamed();
                this.fontId = token.parseInt();
                break;
            case 1:
                this.currentFont.setCharset(token.parseInt());
                this.charsetCode = ClxReader.resolveCharset(this.currentFont.getCharset(), this.context.getState().getDefaultCharset());
                this.context.setCurrentCharset(this.charsetCode);
                break;
            case 2:
                this.currentFont.setFamily(0);
                break;
            case 3:
                this.currentFont.setFamily(1);
                break;
            case 4:
                this.currentFont.setFamily(2);
                break;
            case 5:
                this.currentFont.setFamily(3);
                break;
            case 6:
                this.currentFont.setFamily(4);
                break;
            case 7:
                this.currentFont.setFamily(5);
                break;
            case 8:
                this.currentFont.setPitch(token.parseInt());
                break;
            default:
                int tokenType = ThemeTokens.getFontIndex(token.getName());
                if (tokenType != Integer.MIN_VALUE) {
                    this.fontFlags = tokenType;
                } else {
                    this.applyElementName(token);
                }
        }

    }

    private void emitIfNamed() {
        if (StringUtils.hasText(this.currentFont.getName())) {
            this.flushFont();
            this.reset();
        }
    }

    @Override
    final void onElementOpen(TextToken token) {
        switch (this.getOptions().getType()) {
            case 2:
                if (this.currentFont != null && !StringUtils.isBlank(token.getText())) {
                    this.parseFontName(token);
                    return;
                }
                break;
            case 3:
                this.currentFont.setAltName(token.getText());
                return;
            case 4:
                byte[] panoseValue = token.getTextBytes();
                if (panoseValue.length == 10) {
                    this.currentFont.setPanose(panoseValue);
                    return;
                }
                break;
            case 5:
                this.readFontName(token);
                break;
            default:
                break;
        }
    }

    @Override
    final ElementHandler getChildHandler(TypedName element) {
        switch (element.getType()) {
            case 3:
            case 4:
                this.context.setCurrentCharset(this.context.getState().getDefaultCharset());
                return this;

            case 5:
                this.getDocument().getSettings().embedTrueTypeFonts = true;
                return this;

            default:
                return null;
        }
    }

    private void reset() {
        this.currentFont = new FontInfo();
        this.fontId = 0;
        this.currentFont.setCharset(-1);
        this.fontFlags = 0;
    }

    private void flushFont() {
        if (this.fontId >= 0 && StringUtils.hasText(this.currentFont.getName())) {
            if (!this.currentFont.isCharsetSet()) {
                this.defaultCharset();
            }

            this.context.getFontTable().addFont(this.fontId, this.currentFont, this.fontFlags);
        }
    }

    private void defaultCharset() {
        this.currentFont.setCharset(this.altCharset != -1 ? this.altCharset : 1);
    }

    private void parseFontName(TextToken token) {
        if (!token.isSemicolon()) {
            String fontName = token.getTextTrimmed();
            this.altCharset = FontCharsets.charsetOf(fontName);
            this.currentFont.setName(FontCharsets.nameOf(fontName));
        }
    }

    private void readFontName(TextToken token) {
        DocumentSettings2 settings = this.context.getDocument().getSettings();
        settings.saveSubsetFonts = false;
        int length = token.getTextLength();

        int chunkLength;
        for (int i = 0; i < length; i += chunkLength) {
            chunkLength = token.getInt(i) << 1;
            byte[] textBytes = token.getTextBytesRange(i, chunkLength);
            String name = StringFormatter.replaceChar(MapUtil.decodeBytes(textBytes), '\u0000').toLowerCase();
            int code = FontStyleNames.getFontStyleCode(name, this.context);
            boolean symbolInBytes = MapUtil.isSymbolBytes(textBytes);
            if (symbolInBytes) {
                settings.saveSubsetFonts = true;
            }

            this.currentFont.appendName(textBytes, 0, code, symbolInBytes);
        }

    }

}
