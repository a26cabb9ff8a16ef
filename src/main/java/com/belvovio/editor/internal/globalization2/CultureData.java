package com.belvovio.editor.internal.globalization2;

/**
 * One culture as read from the culture resources by CultureRegistry. A neutral culture keeps the
 * empty format records the constructor gives it.
 */
public class CultureData {
    public String name;
    public int lcid;
    public boolean isNeutral;
    public NumberFormatInfo numberFormat;
    public DateTimeFormatInfo2 dateTimeFormat;

    public CultureData() {
        this.numberFormat = new NumberFormatInfo();
        this.dateTimeFormat = new DateTimeFormatInfo2();
    }
}
