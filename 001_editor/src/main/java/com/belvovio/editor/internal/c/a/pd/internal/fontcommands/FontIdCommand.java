/*
 * Parses a font id out of a command string and, when applied, hands the command's attached byte
 * data to the composer's font loader; toString rebuilds the text from the stored id.
 */
package com.belvovio.editor.internal.c.a.pd.internal.fontcommands;

import com.belvovio.editor.internal.pcl.commands.PclCommand;
import com.belvovio.editor.internal.pcl.composer.PclComposer2;

public class FontIdCommand extends AbstractPclCommand {

    public static final String prefix = "(fW";
    public static final String template = "(f#W";
    private int id;

    /**
     * @param data format is (f#W; the number between the two-character
     *             prefix and the final letter is the id
     */
    @Override
    public int parse(String data) {
        String value = data.substring(2, data.length() - 1);
        id = Integer.parseInt(value);
        // Returns the parsed id itself, so "(f7W" both sets and returns 7.
        return id;
    }


    @Override
    public void apply(PclComposer2 composer) {
        // Loading is skipped when no data is attached or the array is empty; the id field plays no
        // part here.
        if ((getData() != null) && (getData().length > 0)) {
            composer.getFontLoader().loadFontId(getData());
        }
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
