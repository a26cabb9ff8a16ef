package com.belvovio.editor.internal.c.a.pd.internal.regexengine;

import java.util.regex.MatchResult;
import java.util.regex.Matcher;

/**
 * A search result backed by a java.util.regex.Matcher. The matcher's current match is copied when
 * this is built, so a later search on the same matcher does not change it.
 */
public class MatcherMatchResult implements EngineMatchResult {
    private final Matcher matcher;
    private final MatchResult result;

    /**
     * Takes the matcher in its current state: after a successful find the result holds that match,
     * otherwise it is a failed result.
     */
    public MatcherMatchResult(Matcher matcher) {
        this.matcher = matcher;
        MatchResult current = matcher.toMatchResult();
        try {
            current.start();
        } catch (IllegalStateException e) {
            current = null;
        }
        this.result = current;
    }

    @Override
    public boolean isSuccess() {
        return result != null;
    }

    @Override
    public boolean isGroupMatched(int group) {
        return result != null && group >= 0 && group <= result.groupCount() && result.group(group) != null;
    }

    @Override
    public Object getSource() {
        return matcher;
    }

    @Override
    public EngineMatchResult next() {
        if (result == null) {
            return this;
        }
        matcher.find();
        return new MatcherMatchResult(matcher);
    }

    @Override
    public int start() {
        return result == null ? 0 : result.start();
    }

    @Override
    public int start(int group) {
        return result == null ? -1 : result.start(group);
    }

    @Override
    public int end() {
        return result == null ? 0 : result.end();
    }

    @Override
    public int end(int group) {
        return result == null ? -1 : result.end(group);
    }

    @Override
    public String group() {
        return result == null ? "" : result.group();
    }

    @Override
    public String group(int group) {
        return result == null ? null : result.group(group);
    }

    @Override
    public int groupCount() {
        return matcher.groupCount();
    }
}
