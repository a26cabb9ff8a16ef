/*
 * Holds one character-map entry: a name plus a string of four-digit hex code groups. The groups
 * are parsed into an int array on first use and cached.
 */
package com.belvovio.editor.internal.c.a.pd.internal.font.encoding;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.dotnet.System.Int32Helper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

class CharacterMapEntry {

    private String name;
    private String data;
    private int[] codes;


    /**
     * Expects exactly two parts after splitting on ';' and throws ArgumentException otherwise.
     * Spaces are removed from the data part, so "x;0041 0042" gives name "x" and data "00410042".
     */
    public CharacterMapEntry(final String arg) {
        String[] argArray = StringUtil.split(arg, ';');
        if (argArray.length != 2)
            throw new ArgumentException("in argument has wrong format");
        this.setName(argArray[0]);
        this.setData(StringUtil.replace(argArray[1], " ", StringUtil.EMPTY));
    }

    public CharacterMapEntry(final String name, final String data) {

        this.setName(name);
        this.setData(data);
    }


    public boolean isLong() {

        // True when the data holds more than one four-digit group; "00410042", of length 8, is
        // long.
        return this.getData().length() > 4;
    }

    public int[] getCodes() {

        // Integer division drops any trailing partial group, so data of 6 characters yields one
        // code; empty data yields an empty array.
        if (this.codes == null) {
            // data holds hex codes of four digits each
            this.codes = new int[this.getData().length() / 4];
            for (int i = 0; i < this.codes.length; i++)
                this.codes[i] = Int32Helper.parse(StringUtil.substring(this.getData(), i * 4, 4), 0x203);
        }
        return this.codes;
    }

    public String getName() {

        return name;
    }

    private void setName(String value) {

        this.name = value;
    }

    public String getData() {

        return data;
    }

    private void setData(String value) {

        this.data = value;
    }

    /**
     * Throws ArrayIndexOutOfBoundsException when the data has fewer than four characters, because
     * getCodes then returns an empty array.
     */
    public int getFirstCode() {

        return this.getCodes()[0];
    }

    @Override
    public String toString() {

        return StringUtil.concat(new Object[]{this.getName(), ';', this.getData(), '(', (char) this.getFirstCode(), ')'});
    }

}
