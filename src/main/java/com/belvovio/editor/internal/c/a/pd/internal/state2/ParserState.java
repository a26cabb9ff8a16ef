/*
 * Defines integer codes 0 through 25 for parser states and registers them with EnumBase so that
 * each code maps to a registered name. Callers use the public int constants directly, since the
 * class cannot be instantiated.
 */
package com.belvovio.editor.internal.c.a.pd.internal.state2;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * Final with a private constructor, so it serves only as a holder for constants and registration.
 */
public final class ParserState extends EnumBase {
    /**
     * Codes run without gaps from 0 to 25, and each code has exactly one registered name below.
     */
    public static final int ROOT_STATE = 0;
    public static final int EMPHASIS_STATE = 1;
    public static final int STRIKETHROUGH_STATE = 2;
    public static final int INLINE_CODE_STATE = 3;
    public static final int HEADER_STATE = 4;
    public static final int LINK_STATE = 5;
    public static final int LIST_STATE = 6;
    public static final int IMAGE_STATE = 7;
    public static final int VIDEO_STATE = 8;
    public static final int BLOCKQUOTES_STATE = 9;
    public static final int STRONG_STATE = 10;
    public static final int CODE_BLOCK_STATE = 11;
    public static final int PRE_CODE_BLOCK_STATE = 12;
    public static final int FENCED_CODEBLOCK_STATE = 13;
    public static final int PRE_FENCED_CODEBLOCK_STATE = 14;
    public static final int AUTOMATIC_PARAGRAPHS_STATE = 15;
    public static final int TABLE_STATE = 16;
    public static final int TABLE_HEAD_STATE = 17;
    public static final int TABLE_BODY_STATE = 18;
    public static final int TRH_STATE = 19;
    public static final int TRB_STATE = 20;
    public static final int TD_STATE = 21;
    public static final int INLINE_HTML_STATE = 22;
    public static final int PLAIN_TEXT_STATE = 23;
    public static final int SCIP_ELEMENT_STATE = 24;
    public static final int DONT_PROCESS_CHILDS_STATE = 25;

    /**
     * Private so no instance is ever created; the class is loaded only for its constants and its
     * static registration.
     */
    private ParserState() {
    }

    static {
        // Runs once when the class is loaded and registers the type with Integer as its underlying
        // type. Each addConstant name is the PascalCase form used by EnumBase, not the Java
        // constant's spelling, so name lookups must use these strings.
        EnumBase.register(new EnumBase.EnumRegistration(ParserState.class, Integer.class) {
            {
                // Values are passed as longs but must equal the int constants above; a new state
                // needs both a new field and a matching addConstant with the same number.
                this.addConstant("RootState", 0L);
                this.addConstant("EmphasisState", 1L);
                this.addConstant("StrikethroughState", 2L);
                this.addConstant("InlineCodeState", 3L);
                this.addConstant("HeaderState", 4L);
                this.addConstant("LinkState", 5L);
                this.addConstant("ListState", 6L);
                this.addConstant("ImageState", 7L);
                this.addConstant("VideoState", 8L);
                this.addConstant("BlockquotesState", 9L);
                this.addConstant("StrongState", 10L);
                this.addConstant("CodeBlockState", 11L);
                this.addConstant("PreCodeBlockState", 12L);
                this.addConstant("FencedCodeblockState", 13L);
                this.addConstant("PreFencedCodeblockState", 14L);
                this.addConstant("AutomaticParagraphsState", 15L);
                this.addConstant("TableState", 16L);
                this.addConstant("TableHeadState", 17L);
                this.addConstant("TableBodyState", 18L);
                this.addConstant("TRHState", 19L);
                this.addConstant("TRBState", 20L);
                this.addConstant("TDState", 21L);
                this.addConstant("InlineHTMLState", 22L);
                this.addConstant("PlainTextState", 23L);
                this.addConstant("ScipElementState", 24L);
                // The last registration, 25, is the highest code, so any new state would take 26.
                this.addConstant("DontProcessChildsState", 25L);
            }
        });
    }
}
