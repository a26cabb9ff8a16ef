package com.belvovio.editor.internal.c.a.pd.internal.document2;

import com.belvovio.editor.internal.c.a.pd.internal.encoding.ManagedStringBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.dotnet.System.Int32Helper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.pd.internal.regex.Match;
import com.belvovio.editor.internal.c.a.pd.internal.regex.RegexUtil;
import com.belvovio.editor.internal.c.a.pd.internal.visiting.EventVisitor;

public class FontNameParser extends TextPortion {
    private String baseName;
    private short weight;
    private int index;
    private static RegexUtil matcher;

    public int getIndex() {
        return this.index;
    }

    public void setIndex(int value) {
        this.index = value;
    }

    public short getWeight() {
        return this.weight;
    }

    public void setWeight(short value) {
        this.weight = value;
    }

    public String getBaseName() {
        return this.baseName;
    }

    public void setBaseName(String value) {
        this.baseName = value;
    }

    public static Match matchName(String input) {
        return matcher.match(input);
    }

    // Reads the leading number of fontName[0], strips the match from it and returns the parsed parts.
    public static FontNameParser parseFontName(String[] fontName) {
        Match m = matchName(fontName[0]);
        if (!m.isSuccess()) {
            return null;
        } else {
            String suff = "";
            GenericList<String> parts = new GenericList();
            StringBuilder s = new StringBuilder();

            for (char c : fontName[0].toCharArray()) {
                if (c == 0 && !Character.isDigit(c)) {
                    break;
                }

                if (Character.isDigit(c)) {
                    s.append(c);
                } else {
                    if (c != '.') {
                        if (s.length() > 0) {
                            if (StringUtil.isNullOrEmpty(suff)) {
                                suff = s.toString();
                                break;
                            }

                            parts.addItem(s.toString());
                        }
                        break;
                    }

                    if (StringUtil.isNullOrEmpty(suff)) {
                        s.append('.');
                        suff = s.toString();
                    } else {
                        s.append('.');
                        parts.add(s.toString());
                    }

                    s.setLength(0);
                }
            }

            FontNameParser p = new FontNameParser();
            if (parts.size() == 0) {
                int[] parsed = new int[]{0};
                if (!Int32Helper.tryParse(StringUtil.trim(suff, new char[0]), parsed)) {
                    return null;
                }

                p.setIndex(parsed[0]);
                p.setBaseName("");
            } else {
                int[] parsed = new int[]{0};
                if (!Int32Helper.tryParse(StringUtil.trim((String)parts.get_Item(parts.size() - 1), new char[0]), parsed)) {
                    return null;
                }

                p.setIndex(parsed[0]);
                ManagedStringBuilder sb = new ManagedStringBuilder();
                sb.append(suff);

                for(int x = 0; x < parts.size() - 1; ++x) {
                    sb.append((String)parts.get_Item(x));
                }

                sb.append('\u0000');
                if (StringUtil.indexOf((String)parts.get_Item(parts.size() - 1), ".") != -1) {
                    sb.append('.');
                }

                p.setBaseName(sb.toString());
            }

            fontName[0] = matcher.replace(fontName[0], "");
            p.setText(p.getBaseName().replace("", Integer.toString(p.getIndex())));
            return p;
        }
    }

    public void accept(EventVisitor visitor) {
        visitor.visit(this);
    }

    public FontNameParser() {
    }

    static {
        matcher = new RegexUtil("", 78);
    }
}
