package com.belvovio.editor.internal.layout4;

/// <summary>
/// Describes the result of an evaluation of an expression.
/// </summary>
public final class ComparisonEvaluationResult {
    private boolean result;
    private String errorMessage;

    /// <summary>
    /// Initialises a new instance of <see cref="ComparisonEvaluationResult"/>, representing the evaluation
    /// of an expression with the specified outcome.
    /// </summary>
    /// <param name="result">The result of the evaluation.</param>
    public ComparisonEvaluationResult(boolean result) {
        // Leaves errorMessage null, which is how a successful evaluation is told apart from an
        // error.
        this.result = result;
    }

    /// <summary>
    /// Initialises a new instance of <see cref="ComparisonEvaluationResult"/>, representing the evaluation
    /// of an expression that resulted in an error.
    /// </summary>
    /// <param name="errorMessage">The message that describes the error.</param>
    public ComparisonEvaluationResult(String errorMessage) {
        // Leaves result false, so an error reads as a false outcome if only getResult is checked;
        // a null message looks the same as new ComparisonEvaluationResult(false).
        this.errorMessage = errorMessage;
    }

    /// <summary>
    /// Gets a value specifying the outcome of the evaluation.
    /// </summary>
    public final boolean getResult() {
        return result;
    }

    /// <summary>
    /// Gets a value specifying the message that describes the comparison error.
    /// This property will be <c>null</c> if the expression was evaluated successfully.
    /// </summary>
    public final String getErrorMessage() {
        return errorMessage;
    }
}
