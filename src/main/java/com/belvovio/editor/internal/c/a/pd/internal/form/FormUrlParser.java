/*
 * Parses urlencoded form bytes back into name/value pairs. It splits the input on '&', drops empty
 * segments, turns '+' into a space, and splits each segment at its first '='. Both halves are then
 * percent-decoded and read as UTF-8. parse converts text to UTF-8 bytes first and delegates to
 * parseBytes.
 */
package com.belvovio.editor.internal.c.a.pd.internal.form;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arrays.ByteArrayUtil;
import com.belvovio.editor.internal.c.a.pd.internal.helpers.Pair;
import com.belvovio.editor.internal.encoding.Utf8Encoding;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.pd.internal.uri.UrlEncoder;

public class FormUrlParser {
    public GenericList<Pair<String, String>> parseBytes(GenericList<Byte> bytes) {
        GenericList segments = new GenericList();
        int start = 0;

        // Split the input on '&'
        for(int i = 0; i < bytes.size(); ++i) {
            // Byte 38 is '&'. Adjacent '&' characters produce empty segments, which the second
            // loop skips.
            if ((Byte)bytes.get_Item(i) == 38) {
                segments.addItem(new GenericList<Byte>(bytes.getRange(start, i - start)));
                start = i + 1;
            }
        }

        // Keeps the text after the last '&' only when it is non-empty, so "a=1&" yields one
        // segment.
        if (start < bytes.size()) {
            segments.addItem(new GenericList<Byte>(bytes.getRange(start, bytes.size() - start)));
        }

        GenericList pairs = new GenericList();
        int count = segments.size();

        for(int j = 0; j < count; ++j) {
            GenericList segment = (GenericList)segments.get_Item(j);
            // Skipping empty segments makes "a=1&&b=2" give two pairs, not three.
            if (segment.size() != 0) {
                // '+' stands for a space
                for(int plusIndex = segment.indexOf((byte)43); plusIndex != -1; plusIndex = segment.indexOf((byte)43, plusIndex + 1)) {
                    segment.set_Item(plusIndex, (byte)32);
                }

                int equalsIndex;
                // Only the first '=' (61) splits the segment: "a=b=c" gives ("a", "b=c"), and
                // "flag" with no '=' gives ("flag", "").
                if ((equalsIndex = segment.indexOf((byte)61)) == -1) {
                    pairs.addItem(new Pair(this.decode(segment), StringUtil.EMPTY));
                } else {
                    pairs.addItem(new Pair(this.decode(new GenericList<Byte>(segment.getRange(0, equalsIndex))), this.decode(new GenericList<Byte>(segment.getRange(equalsIndex + 1, segment.size() - equalsIndex - 1)))));
                }
            }
        }

        return pairs;
    }

    private String decode(GenericList<Byte> bytes) {
        // Decodes as UTF-8 whatever encoding produced the bytes.
        return Utf8Encoding.getInstance().getString(ByteArrayUtil.toPrimitive((Byte[])(new UrlEncoder()).percentDecode(bytes).toArray(new Byte[0])));
    }

    public GenericList<Pair<String, String>> parse(String text) {
        return this.parseBytes(new GenericList<Byte>(ByteArrayUtil.toByteObjects(Utf8Encoding.getInstance().getBytes(text))));
    }
}
