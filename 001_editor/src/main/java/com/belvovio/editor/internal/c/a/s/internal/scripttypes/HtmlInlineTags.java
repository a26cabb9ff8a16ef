/*
 * Adds string-wrapping methods to a script type reporting the name String. execute registers
 * thirteen method names. invokeMethod maps the called name to its position in tagNames and returns
 * a new string with the receiver wrapped in the matching tag. Four methods (anchor, fontcolor,
 * fontsize, link) put their first argument into an attribute and use empty text when it is
 * missing. Names outside the index go to the base class.
 */
package com.belvovio.editor.internal.c.a.s.internal.scripttypes;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.visitors2.TypeWrapper;
import com.belvovio.editor.internal.c.a.s.internal.script.ScriptValue;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

// Implements the HTML style methods

public class HtmlInlineTags extends TypeWrapper {
    /**
     * Order matters: each name's position is its case number in invokeMethod, so reordering or
     * inserting names without renumbering the cases makes methods emit the wrong tag.
     */
    private static final NameIndex tagNames;

    static {
        tagNames = new NameIndex("anchor", "big", "blink", "bold", "fixed", "fontcolor", "fontsize", "italics", "link", "small", "strike", "sub", "sup");
    }

    @Override
    public void execute() {
        // These names must match the entries in tagNames; a name registered here but absent there
        // falls through to the base class.
        defineMethod("anchor");
        defineMethod("big");
        defineMethod("blink");
        defineMethod("bold");
        defineMethod("fixed");
        defineMethod("fontcolor");
        defineMethod("fontsize");
        defineMethod("italics");
        defineMethod("link");
        defineMethod("small");
        defineMethod("strike");
        defineMethod("sub");
        defineMethod("sup");
    }

    @Override
    public String getTypeName() {
        return "String";
    }

    @Override
    protected ScriptValue invokeMethod(String methodName, ScriptValue thisValue, ScriptValue[] args) {
        // In every format string {0} is the receiver and {1} the first argument. Example: bold on
        // abc gives <b>abc</b>, while fixed gives <tt>abc</tt>.
        switch (tagNames.indexOf(methodName)) {
            case 0: {
                // A missing argument becomes empty text, so anchor() on abc yields <a
                // name="">abc</a>; arguments after the first are ignored.
                String name = args.length > 0 ? args[0].toString() : StringHelper.EMPTY;
                return newString(StringHelper.format("<a name=\"{1}\">{0}</a>", new Object[]{thisValue, name}));
            }
            case 1:
                return newString(StringHelper.format("<big>{0}</big>", new Object[]{thisValue}));
            case 2:
                return newString(StringHelper.format("<blink>{0}</blink>", new Object[]{thisValue}));
            case 3:
                return newString(StringHelper.format("<b>{0}</b>", new Object[]{thisValue}));
            case 4:
                return newString(StringHelper.format("<tt>{0}</tt>", new Object[]{thisValue}));
            case 5: {
                String color = args.length > 0 ? args[0].toString() : StringHelper.EMPTY;
                return newString(StringHelper.format("<font color=\"{1}\">{0}</font>", new Object[]{thisValue, color}));
            }
            case 6: {
                String size = args.length > 0 ? args[0].toString() : StringHelper.EMPTY;
                return newString(StringHelper.format("<font size=\"{1}\">{0}</font>", new Object[]{thisValue, size}));
            }
            case 7:
                return newString(StringHelper.format("<i>{0}</i>", new Object[]{thisValue}));
            case 8: {
                String address = args.length > 0 ? args[0].toString() : StringHelper.EMPTY;
                return newString(StringHelper.format("<a href=\"{1}\">{0}</a>", new Object[]{thisValue, address}));
            }
            case 9:
                return newString(StringHelper.format("<small>{0}</small>", new Object[]{thisValue}));
            case 10:
                return newString(StringHelper.format("<strike>{0}</strike>", new Object[]{thisValue}));
            case 11:
                return newString(StringHelper.format("<sub>{0}</sub>", new Object[]{thisValue}));
            case 12:
                return newString(StringHelper.format("<sup>{0}</sup>", new Object[]{thisValue}));
            // Any other index, including the one returned for a name not in tagNames, is handled
            // by TypeWrapper.
            default:
                return super.invokeMethod(methodName, thisValue, args);
        }
    }
}
