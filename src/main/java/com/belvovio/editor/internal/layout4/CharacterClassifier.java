/*
 * Maps characters to internal symbol codes and answers classification questions about those codes.
 * getSymbolCode translates a Unicode character to a symbol code and falls back to the default
 * symbol 0x2401 for any character it does not list. Most predicates hand the code straight to one
 * NodeKinds test, so what they accept is decided there. A few add extra codes or a bit test on
 * top.
 */
package com.belvovio.editor.internal.layout4;

final class CharacterClassifier
{
    static
    {
        String[] nodeKindNames = {"None", "Text", "TextUnknown", "Spaces", "Tab", "EmSpace", "EnSpace", "Em14Space",
                "IdeographicSpace", "ZeroWidthSpace", "ZeroWidthNoBreakSpace", "CarriageReturnSubstituteSpace",
                "NonBreakingSpace", "EmDash", "EnDash", "NonBreakingHyphen", "OptionalHyphen", "ZeroWidthNonJoiner",
                "ZeroWidthJoiner", "DirectionFormattingCharacter", "NoteSeparator", "NoteContinuationSeparator",
                "Story", "Section", "SectionNextPage", "SectionContinuous", "SectionOddPage", "SectionEvenPage",
                "SectionNextColumn", "Table", "Row", "Cell", "ParagraphUnknown", "Paragraph", "Page", "PageCom",
                "Column", "Line", "ParagraphInline", "Wrap", "Shape"};
    }

    static int getStyleMask(int characterCode)
    {
        // Keeps only bits 10 to 12 of the code; for example, 0x2E17 & 0x1C00 = 0x0C00.
        return characterCode & 0x1C00;
    }
    static int getSymbolCode(char character)
    {
        int symbolCode;
        switch ((int)character)
        {
        case 0x00A0: // no-break space
            symbolCode = 0x2613;
            break;
        
        case 0x0020: // space
            symbolCode = 0x2A02;
            break;
        
        case 0x000A: // line feed
            symbolCode = 0x2A10;
            break;
        
        case 0x000D: // carriage return
            symbolCode = 0x5421;
            break;
        
        // STX and ENQ share the default symbol code with unlisted characters, so the resulting
        // code cannot tell them apart from other unmapped input.
        case 0x0002: // STX
        case 0x0005: // ENQ
            symbolCode = 0x2401;
            break;
        
        case 0x0003: // ETX
            symbolCode = 0x241C;
            break;
        
        case 0x0004: // EOT
            symbolCode = 0x241D;
            break;
        
        case 0x2002: // en space
            symbolCode = 0x2A11;
            break;
        
        case 0x2003: // em space
            symbolCode = 0x2A10;
            break;
        
        case 0x2005: // 1/4 em space
            symbolCode = 0x2A12;
            break;
        
        case 0x3000: // ideographic space
            symbolCode = 0x2A1E;
            break;
        
        case 0x200B: // zero-width space
            symbolCode = 0x2A1F;
            break;
        
        case 0x200C: // ZWNJ
            symbolCode = 0x2618;
            break;
        
        case 0x200D: // ZWJ
            symbolCode = 0x2619;
            break;
        
        // All bidirectional marks, embeddings, overrides and isolates collapse into the single
        // code 0x261A.
        case 0x200E: // LRM
        case 0x200F: // RLM
        case 0x202A: // LRE
        case 0x202B: // RLE
        case 0x202C: // PDF
        case 0x202D: // LRO
        case 0x202E: // RLO
        case 0x2066: // LRI
        case 0x2067: // RLI
        case 0x2068: // FSI
        case 0x2069: // PDI
        case 0x061C: // ALM
            symbolCode = 0x261A;
            break;
        
        case 0xFEFF: // zero-width no-break space
            symbolCode = 0x2A20;
            break;
        
        case 0x2013: // en dash
            symbolCode = 0x2C15;
            break;
        
        case 0x2014: // em dash
            symbolCode = 0x2C14;
            break;
        
        default:
            // Use default symbol for other symbols
            symbolCode = 0x2401;
            break;
        }
        return symbolCode;
    }
    static boolean isTextCharacter(int symbolCode)
    {
        // Excludes 0x2A02, which getSymbolCode returns for an ordinary space, and 0x3203 before
        // asking NodeKinds whether the code is inline.
        return symbolCode != 0x2A02 && symbolCode != 0x3203 && NodeKinds.isInlineNode(symbolCode);
    }

    /**
     * This method and those after it up to isPageCode, except isFieldContainerCode, each return a
     * single NodeKinds test unchanged, whatever their names suggest.
     */
    static boolean isSpaceLike(int symbolCode)
    {
        return NodeKinds.isBlockNode(symbolCode);
    }

    static boolean isSymbolCode(int symbolCode)
    {
        return NodeKinds.isStructuralNode(symbolCode);
    }

    static boolean isBreakCode(int symbolCode)
    {
        return NodeKinds.isTextNode(symbolCode);
    }

    static boolean isFieldCode(int symbolCode)
    {
        return NodeKinds.isShapeNode(symbolCode);
    }

    static boolean isNoteCode(int symbolType)
    {
        return NodeKinds.isStoryNode(symbolType);
    }

    static boolean isSectionCode(int symbolCode)
    {
        return NodeKinds.isSectionNode(symbolCode);
    }

    static boolean isTableCode(int symbolCode)
    {
        return NodeKinds.isParagraphNode(symbolCode);
    }

    static boolean isShapeCode(int symbolCode)
    {
        return NodeKinds.isBeforeParagraph(symbolCode);
    }

    static boolean isFieldContainerCode(int symbolCode)
    {
        // Beyond the structural test, the code must have bit 0x0100 set: 0x0105 & 0x0100 = 0x0100
        // passes, while 0x0205 & 0x0100 = 0 fails.
        return (NodeKinds.isStructuralNode(symbolCode) && 0x0100 == (symbolCode & 0x0100));
    }

    static boolean isStructuralCode(int symbolCode)
    {
        return NodeKinds.isAtOrAfterShape(symbolCode);
    }

    static boolean isParagraphCode(int symbolCode)
    {
        return NodeKinds.isAtOrAfterParagraph(symbolCode);
    }

    static boolean isLineCode(int symbolCode)
    {
        return NodeKinds.isAtOrAfterSection(symbolCode);
    }

    static boolean isCellCode(int symbolCode)
    {
        return NodeKinds.isAtOrAfterTable(symbolCode);
    }

    static boolean isPageCode(int symbolCode)
    {
        return NodeKinds.isAtOrAfterRow(symbolCode);
    }

    static boolean isSpecialRun(int symbolCode)
    {
        // isSpecialRun widens isMarkerChar by one code, 0x5513. isMarkerChar in turn widens the
        // at-or-after-shape test by 0x551C.
        return (isMarkerChar(symbolCode) || symbolCode == 0x5513);
    }

    static boolean isMarkerChar(int symbolCode)
    {
        return (NodeKinds.isAtOrAfterShape(symbolCode) || symbolCode == 0x551C);
    }

    static boolean isCompleteSymbol(int symbolCode)
    {
        // Six codes count as complete, among them the default symbol and the em and en dash codes;
        // every other code returns false.
        switch (symbolCode)
        {
        case 0x2400:
        case 0x2401: // default symbol
        case 0x2416:
        case 0x2C14: // em dash
        case 0x2C15: // en dash
        case 0x6404:
            return true;
        }

        return false;
    }

}
