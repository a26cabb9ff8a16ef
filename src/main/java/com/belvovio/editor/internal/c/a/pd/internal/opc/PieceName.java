/*
 * Parses a package entry name to tell whether it is one numbered piece of a larger part and, if
 * so, which part and which number. A name that does not match the piece pattern, or whose number
 * does not parse, is kept whole: its base name equals the name, its index is 0 and it is flagged
 * last, so it behaves like a single complete piece.
 */
package com.belvovio.editor.internal.c.a.pd.internal.opc;

import com.belvovio.editor.internal.c.a.pd.internal.textio.ConversionUtils2;
import com.belvovio.editor.internal.c.a.pd.internal.regex.Match;
import com.belvovio.editor.internal.c.a.pd.internal.regex.RegexUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.ms.System.IO.Path;
import com.belvovio.editor.internal.dotnet.System.Int32Helper;

/**
 * Piece name (a partial content stream name).
 */
public class PieceName {
    // Matches names like ".../[3].piece" or ".../[3].last.piece"
    private static String PIECE_NAME_PATTERN = ".*/\\[(\\d+)\\](\\.last)?\\.piece";
    private final String partName;
    private String baseName;
    private int pieceIndex;
    private boolean last = true;

    public PieceName(String name) {
        ConversionUtils2.checkNotNull(name, "partName");
        partName = name;
        baseName = partName;
        pieceIndex = 0;
        Match ms = RegexUtil.match(partName, PIECE_NAME_PATTERN, 66);
        // tryParse reports its value through this one-element array. If parsing fails, for example
        // on a number too large for int, the name is kept whole.
        int[] pi = new int[1];
        pi[0] = pieceIndex;
        if (ms.isSuccess() && Int32Helper.tryParse(ms.getGroups().getGroup(1).getValue(), pi)) {
            pieceIndex = pi[0];
            // The base name is the text before the slash that precedes "[n]", so
            // "/doc.xml/[2].piece" gives index 2 and base name "/doc.xml".
            baseName = partName.substring(0, StringUtil.indexOf(partName, "[" + pieceIndex + "]", (short) 2) - 1);
            last = StringUtil.endsWith(Path.getFileName(partName), ".last.");
        }
    }

    public String getBaseName() {
        return baseName;
    }

    public int getPieceIndex() {
        return pieceIndex;
    }

    public String getPartName() {
        return partName;
    }

    public boolean isLast() {
        return last;
    }
}
