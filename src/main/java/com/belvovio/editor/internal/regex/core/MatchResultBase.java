/*
 * Marker interface adding nothing to java.util.regex.MatchResult; RegexMatcher implements it.
 */
package com.belvovio.editor.internal.regex.core;

import java.util.regex.MatchResult;

public interface MatchResultBase extends MatchResult {
}
