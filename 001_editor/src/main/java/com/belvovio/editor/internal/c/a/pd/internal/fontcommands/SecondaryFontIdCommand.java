/*
 * Parses an id from a ")s#W" command, hands the command's attached data to the font loader as a
 * font header when applied, and rebuilds the text from the stored id.
 */
package com.belvovio.editor.internal.c.a.pd.internal.fontcommands;

import com.belvovio.editor.internal.pcl.commands.PclCommand;
import com.belvovio.editor.internal.pcl.composer.PclComposer2;

public class SecondaryFontIdCommand extends AbstractPclCommand {

    public static final String prefix = ")sW";
    // <esc>)s#W, format is escape character followed by the characters )s, followed
    // by an integer, and a W
    public static final String template = ")s#W";
    private int id;


    @Override
    public int parse(String data) {
        String value = data.substring(2, data.length() - 1);
        id = Integer.parseInt(value);
        // Returns the parsed id, so ")s40W" both sets and returns 40.
        return id;
    }


    @Override
    public void apply(PclComposer2 composer) {
        // The id is not used here; only the attached data goes to the loader.
        composer.getFontLoader().loadHeader(getData());
    }


    @Override
    public String toString() {
        StringBuilder font = new StringBuilder(PclCommand.ESC);
        font.append(template.replace("#", String.valueOf(id)));
        return font.toString();
    }


    @Override
    public String getPrefix() {
        return prefix;
    }

    public int getId() {
        return id;
    }


    public void setId(int id) {
        this.id = id;
    }
}
