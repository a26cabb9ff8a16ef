package com.belvovio.editor.internal.support.internal;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A regular-expression match (.NET Match): the whole match as a group, its numbered and named
 * groups, and the next match of the same pattern in the same input.
 */
public class RegexMatch extends MatchGroup {

    private final Pattern pattern;
    private final String input;
    private final MatchGroup[] groups;
    private final Matcher matcher;
    private final Groups groupList = new Groups();

    private RegexMatch(Pattern pattern, String input, Matcher matcher) {
        super(matcher == null ? "" : matcher.group(), matcher == null ? 0 : matcher.start(), matcher != null);
        this.pattern = pattern;
        this.input = input;
        this.matcher = matcher;
        if (matcher == null) {
            this.groups = new MatchGroup[]{MatchGroup.failed()};
        } else {
            this.groups = new MatchGroup[matcher.groupCount() + 1];
            for (int i = 0; i < groups.length; i++) {
                String text = matcher.group(i);
                groups[i] = text == null ? MatchGroup.failed() : new MatchGroup(text, matcher.start(i), true);
            }
        }
    }

    /** The first match of the pattern in the input at or after startAt; an unsuccessful match when there is none. */
    static RegexMatch find(Pattern pattern, String input, int startAt) {
        if (startAt < 0 || startAt > input.length()) {
            throw new IndexOutOfBoundsException("startat");
        }
        Matcher m = pattern.matcher(input);
        return m.find(startAt) ? new RegexMatch(pattern, input, m) : new RegexMatch(pattern, input, null);
    }

    public boolean hasMatch() {
        return isSuccess();
    }

    /** The match after this one (after an empty match the search moves on by one char). */
    public RegexMatch next() {
        if (matcher == null) {
            return this;
        }
        int end = getIndex() + getLength();
        int from = getLength() == 0 ? end + 1 : end;
        return from > input.length() ? new RegexMatch(pattern, input, null) : find(pattern, input, from);
    }

    public RegexMatch nextMatch() {
        return next();
    }

    /** The java.util.regex Matcher behind the match (null for an unsuccessful match). */
    public static Matcher toMatcher(RegexMatch match) {
        return match.matcher;
    }

    public Groups getGroups() {
        return groupList;
    }

    public Groups getTokens() {
        return groupList;
    }

    /** The groups of the match: 0 is the whole match, then the numbered groups, and the named ones by name. */
    public final class Groups {

        public int getCount() {
            return groups.length;
        }

        /** The group of that number; an unsuccessful group when the pattern has no such group. */
        public MatchGroup get(int number) {
            return number >= 0 && number < groups.length ? groups[number] : MatchGroup.failed();
        }

        public MatchGroup group(int number) {
            return get(number);
        }

        public MatchGroup getGroup(int number) {
            return get(number);
        }

        public MatchGroup getToken(int number) {
            return get(number);
        }

        public MatchGroup getGroup(String name) {
            return get(name);
        }

        public MatchGroup get(String name) {
            if (matcher == null) {
                return MatchGroup.failed();
            }
            try {
                String text = matcher.group(name);
                return text == null ? MatchGroup.failed() : new MatchGroup(text, matcher.start(name), true);
            } catch (IllegalArgumentException e) {
                return MatchGroup.failed();
            }
        }
    }
}
