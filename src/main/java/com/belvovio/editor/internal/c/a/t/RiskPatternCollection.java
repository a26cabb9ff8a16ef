package com.belvovio.editor.internal.c.a.t;

/**
 * The risk patterns of a risk analysis (RiskAnalysisSettings.getPatterns). Starts empty.
 */
public class RiskPatternCollection {
}
