/*
 * Adapts a java.util.regex MatchResult to the lb matcher interface. A pattern and input string
 * give a live Matcher that can search. An existing MatchResult gives a fixed, single-match result.
 * Position and group queries pass straight through to the held result. On a Matcher, those queries
 * throw IllegalStateException until a find has succeeded.
 */
package com.belvovio.editor.internal.c.a.pd.internal.ms.System.Text.RegularExpressions.java;

import java.util.regex.MatchResult;
import java.util.regex.Matcher;

/**
 * Wrapper for Java Regex Matcher
 */
public class JavaRegExpMatcher implements lb {

    /**
     * Holds either a live Matcher or a fixed result; which one it is decides whether the find
     * methods work.
     */
    private java.util.regex.MatchResult matchResult;

    public JavaRegExpMatcher(java.util.regex.Pattern pattern, String data) {
        matchResult = pattern.matcher(data);
    }

    public JavaRegExpMatcher(java.util.regex.MatchResult matchResult) {
        this.matchResult = matchResult;
    }

    @Override
    public MatchResult getMatcher() {
        return matchResult;
    }

    @Override
    public boolean find(int start) {
        // Only a Matcher can search again; a plain MatchResult passed to the second constructor
        // makes both find methods throw.
        if (matchResult instanceof java.util.regex.Matcher) {
            return ((Matcher) matchResult).find(start);
        }
        throw new java.lang.UnsupportedOperationException("Unsupported operation for instance " + matchResult.getClass());
    }

    @Override
    public boolean find() {
        if (matchResult instanceof java.util.regex.Matcher) {
            return ((Matcher) matchResult).find();
        }
        throw new java.lang.UnsupportedOperationException("Unsupported operation for instance " + matchResult.getClass());
    }

    @Override
    public int start() {
        return matchResult.start();
    }

    @Override
    public int start(int group) {
        return matchResult.start(group);
    }

    @Override
    public int end() {
        return matchResult.end();
    }

    @Override
    public int end(int group) {
        return matchResult.end(group);
    }

    @Override
    public String group() {
        return matchResult.group();
    }

    @Override
    public String group(int group) {
        return matchResult.group(group);
    }

    @Override
    public int groupCount() {
        return matchResult.groupCount();
    }
}
