/*
 * Lists four line cap styles, each with a numeric code and start, end and join mark values that
 * are exposed through getters.
 */
package com.belvovio.editor.internal.c.a.pd.internal.hpgl;

public enum LineCap2 {

    BUTT(1, 0, 0, 0),
    SQUARE(2, 2, 2, 1),    	
    TRIANGLE(3, 1, 3, 3),
    ROUND(4, 1, 1, 2);

    int code;
    int startMark;
    int endMark;
    int joinMark;

    LineCap2(int code, int startMark, int endMark, int joinMark) {
        this.code = code;
        this.startMark = startMark;
        this.endMark = endMark;
        this.joinMark = joinMark;
    }

    public static LineCap2[] copyValues()
    {
       // values() already returns a new array, and the clone adds another, so callers may change
       // the result freely.
       return LineCap2[].class.cast(values().clone());
    }


     /**
      * Throws IllegalArgumentException when the name is not exactly a constant's name, and
      * NullPointerException for null.
      */
     public static LineCap2 parse( String name )
    { return Enum.valueOf(LineCap2.class, name); }

    public int getCode() {
        return code;
    }

    public int getStartMark() {
        return startMark;
    }

    public int getEndMark() {
        return endMark;
    }

    public int getJoinMark() {
        return joinMark;
    }
}
