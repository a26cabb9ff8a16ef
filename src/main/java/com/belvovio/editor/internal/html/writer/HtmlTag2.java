/*
 * Integer identifiers for HTML tag kinds, registered with EnumBase so each value has a name.
 * HtmlTextWriter compares against HEAD to know when to add the stylesheet link and opens LINK to
 * write that link. The values run from 0 to 26 without gaps, and each constant must equal the
 * value registered under its name in the static block.
 */
package com.belvovio.editor.internal.html.writer;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class HtmlTag2 extends EnumBase
{
    public final static int ANCHOR = 0;
    public final static int BODY = 1;
    public final static int ITALIC = 2;
    public final static int FONT = 3;
    public final static int HEAD = 4;
    public final static int HTML = 5;
    public final static int PARAGRAPH = 6;
    public final static int BOLD = 7;
    public final static int LINE_BREAK = 8;
    public final static int LINK = 9;
    public final static int IMAGE = 10;
    public final static int SPAN = 11;
    public final static int SCRIPT = 12;
    public final static int STYLE = 13;
    public final static int TITLE = 14;
    public final static int TABLE = 15;
    public final static int SUB = 16;
    public final static int SUP = 17;
    public final static int TABLE_DATA = 18;
    public final static int TABLE_ROW = 19;
    public final static int UNORDERED_LIST = 20;
    public final static int LIST_ITEM = 21;
    public final static int ORDERED_LIST = 22;
    public final static int DIV = 23;
    public final static int META = 24;
    public final static int EMBED = 25;
    public final static int OBJECT = 26;
    
    static
    {
        // Adding a tag means adding both a constant and a matching registration here with the same
        // value.
        EnumBase.register(new EnumBase.EnumRegistration(HtmlTag2.class, Integer.class)
        	{{
        		add("A", 0L);
        		add("Body", 1L);
        		add("I", 2L);
        		add("Font", 3L);
        		add("Head", 4L);
        		add("Html", 5L);
        		add("P", 6L);
        		add("B", 7L);
        		add("Br", 8L);
        		add("Link", 9L);
        		add("Img", 10L);
        		add("Span", 11L);
        		add("Script", 12L);
        		add("Style", 13L);
        		add("Title", 14L);
        		add("Table", 15L);
        		add("Sub", 16L);
        		add("Sup", 17L);
        		add("Td", 18L);
        		add("Tr", 19L);
        		add("Ul", 20L);
        		add("Li", 21L);
        		add("Ol", 22L);
        		add("Div", 23L);
        		add("Meta", 24L);
        		add("Embed", 25L);
        		add("Object", 26L);
        	}}
        );
    }
    
    /**
     * Private so that only the static constants are used and no instance is created.
     */
    private HtmlTag2()
    {
    }
}
