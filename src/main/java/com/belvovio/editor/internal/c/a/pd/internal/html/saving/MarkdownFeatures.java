package com.belvovio.editor.internal.c.a.pd.internal.html.saving;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.FlagsAttribute;

/**
 * Markdown features to be used in conversion.
 */
@FlagsAttribute
public final class MarkdownFeatures extends EnumBase
{
    /**
     * No instances are created; the class only carries int flag constants.
     */
    private MarkdownFeatures() { }

    static
    {
        // Registered as a flagged enum, so a setting may be any OR of these bits. Each constant is
        // a distinct power of two, from 1 up to 131072 (bit 17). For example, Headers | Lists |
        // Links = 4 + 16 + 128 = 148. Each registered value must equal its int field below. A new
        // feature needs the next free bit, 262144. The registered name InlineHTML is spelled
        // differently from the field InlineHtml.
        EnumBase.register(new EnumBase.FlagsInfo(MarkdownFeatures.class, Integer.class) {
            {
                addConstant("InlineHTML", 1L);
                addConstant("AutomaticParagraphs", 2L);
                addConstant("Headers", 4L);
                addConstant("Blockquotes", 8L);
                addConstant("Lists", 16L);
                addConstant("CodeBlocks", 32L);
                addConstant("HorizontalRules", 64L);
                addConstant("Links", 128L);
                addConstant("Emphasis", 256L);
                addConstant("InlineCode", 512L);
                addConstant("Images", 1024L);
                addConstant("LineBreaks", 2048L);
                addConstant("Videos", 4096L);
                addConstant("Tables", 8192L);
                addConstant("TaskLists", 16384L);
                addConstant("Strikethrough", 32768L);
                addConstant("PlainText", 65536L);
                addConstant("Strong", 131072L);
            }
        });
    }

    /**
     * Allow html content in md document.
     */
    public static final int InlineHtml = 0x0001;

    /**
     * Allowed render each line as html paragraph.
     */
    public static final int AutomaticParagraphs = 0x0002;

    /**
     * Allow render header.
     */
    public static final int Headers = 0x0004;

    /**
     * Allow render block quotes.
     */
    public static final int Blockquotes = 0x0008;

    /**
     * Allow render lists.
     */
    public static final int Lists = 0x0010;

    /**
     * Allow render code blocks.
     */
    public static final int CodeBlocks = 0x0020;

    /**
     * Allow render horizontal rules.
     */
    public static final int HorizontalRules = 0x0040;

    /**
     * Allow render links.
     */
    public static final int Links = 0x0080;

    /**
     * Allow use emphasis.
     */
    public static final int Emphasis = 0x0100;

    /**
     * Allow use inline codes.
     */
    public static final int InlineCode = 0x0200;

    /**
     * Allow render images.
     */
    public static final int Images = 0x0400;

    /**
     * Allow use line breaks.
     */
    public static final int LineBreaks = 0x0800;

    /**
     * Allow render videos.
     */
    public static final int Videos = 0x1000;

    /**
     * Allow render tables.
     */
    public static final int Tables = 0x2000;

    /**
     * Allow render task lists.
     */
    public static final int TaskLists = 0x4000;

    /**
     * Allow render strike through.
     */
    public static final int Strikethrough = 0x8000;

	/**
	 * Allow render plain text.
	 */
	public static final int PlainText = 0x10000;

	/**
	 * Allow strong tag render.
	 */
	public static final int Strong = 0x20000;
}
