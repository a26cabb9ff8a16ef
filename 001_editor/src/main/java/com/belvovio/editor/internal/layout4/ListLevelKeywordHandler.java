/*
 * Copies list level keywords from import tokens onto a ListLevel. The level is either the one
 * given to the constructor or one that visitElement creates and appends to the collection on an
 * element of type 65, which must happen before the other callbacks use it. Keywords outside the
 * table go to the nested shape and math handlers, then to applyElementName. Children of types 66
 * and 67 come back to this handler, where onElementOpen reads the level text and checks the number
 * positions.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.support.internal.StringUtils;

final class ListLevelKeywordHandler extends ElementHandler implements DocumentSource2 {
    /**
     * Set only by the collection constructor; levels created in visitElement are appended to it.
     */
    private ListLevelCollection levelCollection;
    /**
     * Both nested handlers are built with this instance as their source, so their output lands in
     * the level's run and paragraph properties.
     */
    private MathObjectHandler levelTextHandler;
    private ShapeObjectHandler levelPropHandler;
    /**
     * Null when built from a collection, until visitElement creates it.
     */
    private ListLevel level;
    /**
     * A keyword's position in this table is its case label in onElementClose, so inserting or
     * reordering entries shifts every later case.
     */
    private static final KeywordTable LEVEL_KEYWORDS = new KeywordTable(
            "\\levelnfc",                       // 0
            "\\levelnfcn",                      // 1
            "\\leveljc",                        // 2
            "\\leveljcn",                       // 3
            "\\levelstartat",                   // 4
            "\\levelold",                       // 5
            "\\levelprev",                      // 6
            "\\levelprevspace",                 // 7
            "\\levelindent",                    // 8
            "\\levelspace",                     // 9
            "\\levelfollow",                    // 10
            "\\levellegal",                     // 11
            "\\levelnorestart",                 // 12
            "\\levelpicture");                  // 13

    private ListLevelKeywordHandler(RtfImportContext context) {
        super(context);
        levelTextHandler = new MathObjectHandler(context, this);
        levelPropHandler = new ShapeObjectHandler(context, this);
    }

    ListLevelKeywordHandler(RtfImportContext context, ListLevel list) {
        this(context);
        level = list;
    }

    ListLevelKeywordHandler(RtfImportContext context, ListLevelCollection list) {
        this(context);
        levelCollection = list;
    }

    @Override
    final void visitElement(TextToken token) {
        // The new level takes the collection's current count as its index: with two levels already
        // present it is created with 2 and then added as the third.
        if (getOptions().getType() == 65 && level == null) {
            level = new ListLevel(getDocument(), levelCollection.getCount());
            levelCollection.add(level);
        }
    }

    @Override
    final void onEnterNode() throws Exception {
        if (getOptions().getType() == 65) {
            // A style id held as paragraph attribute 1000 is moved onto the level itself and
            // dropped from the paragraph properties.
            if (level.getParagraphProperties().contains(1000)) {
                level.setStyleId(level.getParagraphProperties().getStyleId());
                level.getParagraphProperties().remove(1000);
            }

            // Run attributes 370 and 360 are removed from the level before the base class handles
            // the node.
            level.getRunAttributes().remove(370);
            level.getRunAttributes().remove(360);
        }

        super.onEnterNode();
    }

    @Override
    final void onElementClose(TextToken token) throws Exception {
        switch (LEVEL_KEYWORDS.indexOf(token.getName())) {
            case 0:
            case 1:
                level.setNumberStyle(token.parseInt());
                break;
            case 2:
            case 3:
                level.setAlignment(token.parseInt());
                break;
            case 4:
                level.trySetStartAt(token.parseInt());
                break;
            case 5:
                level.setNoRestart(token.isNotLeadingZero());
                break;
            case 6:
                level.setHidden(token.isNotLeadingZero());
                break;
            case 7:
                level.setLocked(token.isNotLeadingZero());
                break;
            case 8:
                level.setIndent(token.parseInt());
                break;
            case 9:
                level.setSpacing(token.parseInt());
                break;
            case 10:
                level.setTrailingCharacter(token.parseInt());
                break;
            case 11:
                level.isLegal(token.isNotLeadingZero());
                break;
            case 12:
                // A zero value leaves the restart setting unchanged; only a nonzero one sets it to
                // -1.
                if (token.isNotLeadingZero()) {
                    level.setRestartAfterLevel(-1);
                }

                break;
            case 13:
                level.setListIndex(token.parseInt());
                break;
            default:
                // The shape handler is asked first, then the math handler; applyElementName gets
                // the token only when neither accepts it.
                if (!tryHandleKeyword(token)) {
                    applyElementName(token);
                }
        }

    }

    private boolean tryHandleKeyword(TextToken keyword) throws Exception {
        if (levelPropHandler.tryHandle(keyword)) {
            return true;
        } else if (levelTextHandler.tryHandle(keyword)) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    final void onElementOpen(TextToken element) {
        switch (this.getOptions().getType()) {
            case 66:
                this.applyLevelText(element);
                break;
            case 67:
                // When the positions fail the check, the level's number format is replaced by an
                // empty string.
                if (!this.isNumberFormatValid(element)) {
                    level.setNumberFormat("");
                }
                break;
            default:
        }

    }

    @Override
    final ElementHandler getChildHandler(TypedName obj) {
        // Returning this for types 66 and 67 sends their text back to onElementOpen; any other
        // child type gets no handler.
        switch (obj.getType()) {
            case 66:
            case 67:
                return this;
            default:
                return null;
        }
    }

    // The first character holds the length of the level text that follows it
    private void applyLevelText(TextToken element) {
        String levelText = element.getTextTrimmed();
        if (StringUtils.isNotEmpty(levelText)) {
            // The length is clamped to what is present: for five characters whose first has code 3
            // the format is characters 1 to 3, with code 10 it is characters 1 to 4, and a lone
            // length character gives an empty format.
            int len = Math.min(levelText.charAt(0), levelText.length() - 1);
            level.trySetNumberFormat(levelText.substring(1, 1 + len));
        }

    }

    // Each character is a 1-based index into the number format that must point at a control character
    private boolean isNumberFormatValid(TextToken element) {
        String numberFormat = element.getTextTrimmed();
        boolean valid = true;
        String nfc = level.getNumberFormat();

        for (int i = 0; i < numberFormat.length(); ++i) {
            char c = numberFormat.charAt(i);
            // Code 1 refers to the first format character; code 0 gives -1 and fails, as does any
            // code past the format's end. An empty position text passes.
            int index = c - 1;
            if (index < 0 || index > nfc.length() - 1) {
                valid = false;
                break;
            }

            if (!ListLevel.isControlChar(nfc.charAt(index))) {
                valid = false;
                break;
            }
        }

        return valid;
    }

    @Override
    public final RunProperties openPrimary() {
        // Nested handlers write run formatting through this into the level's run attributes.
        return level.getRunAttributes();
    }

    @Override
    public final ParagraphFormat3 openSecondary() {
        // Paragraph formatting from nested handlers lands in the level's paragraph properties.
        return level.getParagraphProperties();
    }
}
