/*
 * Parses a version string made of a letter prefix, four numbers and a letter suffix into public
 * fields, with spaces stripped from prefix and suffix. tryParse turns any RuntimeException thrown
 * while building the object into a null result.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.factory;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.NumberConverter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.regex.PatternMatcher;
import com.belvovio.editor.internal.support.internal.RegexMatch;

public class AcadVersion {
    public static final PatternMatcher versionPattern = new PatternMatcher("(?<prefix>[a-zA-Z ]+)(?<major_a>\\d+).(?<major_b>\\d+).(?<minor_a>\\d+).(?<minor_b>\\d+)(?<postfix>[a-zA-Z ]+)");
    public int majorA;
    public int majorB;
    public int minorA;
    public int minorB;
    public String prefix;
    public String postfix;

    private AcadVersion(String version) {
        RegexMatch match = versionPattern.match(version);
        prefix = StringUtils.replace(match.getGroups().getGroup("prefix").getValue(), " ", StringUtils.EMPTY);
        majorA = NumberConverter.parseInt(match.getGroups().getGroup("major_a").getValue());
        majorB = NumberConverter.parseInt(match.getGroups().getGroup("major_b").getValue());
        minorA = NumberConverter.parseInt(match.getGroups().getGroup("minor_a").getValue());
        minorB = NumberConverter.parseInt(match.getGroups().getGroup("minor_b").getValue());
        postfix = StringUtils.replace(match.getGroups().getGroup("postfix").getValue(), " ", StringUtils.EMPTY);
    }

    public static AcadVersion tryParse(String version) {
        AcadVersion result = null;
        try {
            // Any RuntimeException raised while matching or converting leaves result null.
            result = new AcadVersion(version);
        } catch (RuntimeException ex) {
        }
        return result;
    }
}
