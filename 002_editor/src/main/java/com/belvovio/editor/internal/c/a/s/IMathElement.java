package com.belvovio.editor.internal.c.a.s;

/**
 * Represents any block of an office math.
 */
public interface IMathElement {
    /**
     * Gets the array of child elements.
     */
    IMathElement[] getChildren();

    /**
     * Joins current element with another element.
     *
     * Parameters:
     * element
     * The element to join to the current element.
     *
     * Returns:
     * Returns output block.
     */
    IMathBlock join(IMathElement element);
    /**
     * This is the text form of join(IMathElement): the string takes the place of the element
     * argument.
     */
    IMathBlock join(String text);

    /**
     * Divides (as numerator) current element by another element (denominator).
     *
     * Parameters:
     * denominator
     * The denominator.
     *
     * Returns:
     * Returns generated fraction.
     */
    IMathFraction divide(IMathElement denominator);
    /**
     * This form leaves the fraction type to the implementation. The overloads below take
     * fractionType as an int code.
     */
    IMathFraction divide(String denominator);

    /**
     * Divides (as numerator) current element by another element (denominator).
     *
     * Parameters:
     * denominator
     * The denominator.
     * fractionType
     * Type of the fraction.
     *
     * Returns:
     * Returns generated fraction.
     */
    IMathFraction divide(IMathElement denominator, int fractionType);
    /**
     * This is the text form of divide with an explicit int fractionType code.
     */
    IMathFraction divide(String denominator, int fractionType);

    /**
     * Encloses current element within delimiter element use default delimiter
     * format.
     *
     * Returns:
     * Returns delimiter element.
     */
    IMathDelimiter enclose();
    /**
     * Encloses current element within fence element.
     *
     * Parameters:
     * left
     * The left character.
     * right
     * The right character.
     *
     * Returns:
     * Returns delimiter element.
     */
    IMathDelimiter enclose(char left, char right);

    /**
     * Creates a function element by replacing current fence with passed
     * parameters.
     *
     * Parameters:
     * parameter
     * The parameter.
     *
     * Returns:
     * Returns function element.
     */
    IMathFunction function(IMathElement parameter);
    /**
     * This is the text form of function(IMathElement).
     */
    IMathFunction function(String parameter);

    /**
     * Converts current element into argument of function represented by another
     * element.
     *
     * Parameters:
     * functionName
     * The function name.
     *
     * Returns:
     * Returns new function element.
     */
    IMathFunction asArgumentOfFunction(IMathElement functionName);
    /**
     * Here the function is named by text instead of by an element.
     */
    IMathFunction asArgumentOfFunction(String functionName);
    /**
     * Here the function is chosen by an int type code rather than by a name.
     */
    IMathFunction asArgumentOfFunction(int type);
    /**
     * This takes a type code as above, plus a parameter element for the function.
     */
    IMathFunction asArgumentOfFunction(int type, IMathElement parameter);
    /**
     * This takes a type code plus a parameter given as text.
     */
    IMathFunction asArgumentOfFunction(int type, String parameter);

    /**
     * Initialize subscript for current element.
     *
     * Parameters:
     * subscript
     * The subscript.
     *
     * Returns:
     * Return new element representing operation.
     */
    IMathSubscriptElement setSubscript(IMathElement subscript);
    /**
     * Despite the set prefix, this returns a new subscript element for the current one. Callers
     * must keep the returned value.
     */
    IMathSubscriptElement setSubscript(String subscript);

    /**
     * Initialize superscript for current element.
     *
     * Parameters:
     * superscript
     * The superscript.
     *
     * Returns:
     * Return new element representing operation.
     */
    IMathSuperscriptElement setSuperscript(IMathElement superscript);
    /**
     * Despite the set prefix, this returns a new superscript element. Callers must keep the
     * returned value.
     */
    IMathSuperscriptElement setSuperscript(String superscript);

    /**
     * Initializes subscript and superscript on the right of the current element.
     *
     * Parameters:
     * subscript
     * The subscript.
     * superscript
     * The superscript.
     *
     * Returns:
     * Return new element representing operation.
     */
    IMathRightSubSuperscriptElement setSubSuperscriptOnTheRight(IMathElement subscript, IMathElement superscript);
    /**
     * This is the text form. The subscript comes first and the superscript second, as in the
     * element form.
     */
    IMathRightSubSuperscriptElement setSubSuperscriptOnTheRight(String subscript, String superscript);

    /**
     * Initializes subscript and superscript on the left of the current element.
     *
     * Parameters:
     * subscript
     * The subscript.
     * superscript
     * The superscript.
     *
     * Returns:
     * Return new element representing operation.
     */
    IMathLeftSubSuperscriptElement setSubSuperscriptOnTheLeft(IMathElement subscript, IMathElement superscript);
    /**
     * This keeps the same subscript-then-superscript order as the right-side form.
     */
    IMathLeftSubSuperscriptElement setSubSuperscriptOnTheLeft(String subscript, String superscript);

    /**
     * Gets radical(root) operator for current element.
     *
     * Parameters:
     * degree
     * The degree.
     *
     * Returns:
     * Returns output radical(root) element.
     */
    IMathRadical radical(IMathElement degree);
    /**
     * This is the text form of radical. The degree is given as text.
     */
    IMathRadical radical(String degree);

    /**
     * Gets element with limit on upper level for current element.
     *
     * Parameters:
     * limit
     * The upper limit.
     *
     * Returns:
     * Returns limit element.
     */
    IMathLimit setUpperLimit(IMathElement limit);
    /**
     * Despite the set prefix, this returns a new limit element rather than changing this one.
     */
    IMathLimit setUpperLimit(String limit);

    /**
     * Gets element with limit on lower level for current element.
     *
     * Parameters:
     * limit
     * The lower limit.
     *
     * Returns:
     * Returns limit element.
     */
    IMathLimit setLowerLimit(IMathElement limit);
    /**
     * Despite the set prefix, this returns a new limit element rather than changing this one.
     */
    IMathLimit setLowerLimit(String limit);

    /**
     * Gets a generalized n-ary operation for current element.
     *
     * Parameters:
     * character
     * The operator character.
     * subscript
     * The element on which the operator iterates through.
     * superscript
     * The result at the repeated intervals. This element may be absent.
     *
     * Returns:
     * Returns output n-ary element.
     */
    IMathNaryOperator nary(int character, IMathElement subscript, IMathElement superscript);
    /**
     * This is the text form of nary. The character is an int code, not a char.
     */
    IMathNaryOperator nary(int character, String subscript, String superscript);

    /**
     * Converts current element to math array. Useful for matrices etc.
     *
     * Returns:
     * Returns array element.
     */
    IMathArray toMathArray();

    /**
     * Gets an integral for current element.
     *
     * Parameters:
     * character
     * The integral character.
     * subscript
     * The element on which a value is calculated.
     * superscript
     * The result at the repeated intervals. This element may be absent.
     * limitLocation
     * The limit location.
     *
     * Returns:
     * Returns output integral element.
     */
    IMathNaryOperator integral(int character, IMathElement subscript, IMathElement superscript, int limitLocation);
    /**
     * This form omits limitLocation and leaves the limit placement to the implementation.
     */
    IMathNaryOperator integral(int character, IMathElement subscript, IMathElement superscript);
    /**
     * Only the integral character is given, with no subscript or superscript.
     */
    IMathNaryOperator integral(int character);
    /**
     * This is the text form with an explicit limitLocation code.
     */
    IMathNaryOperator integral(int character, String subscript, String superscript, int limitLocation);
    /**
     * This is the text form without limitLocation.
     */
    IMathNaryOperator integral(int character, String subscript, String superscript);

    /**
     * Creates a new accent in current element with a passed character.
     *
     * Parameters:
     * character
     * The character.
     *
     * Returns:
     * Returns accent element.
     */
    IMathAccent accent(char character);

    /**
     * Gets element with bar on top for current element.
     *
     * Returns:
     * Returns bar element.
     */
    IMathBar overbar();
    /**
     * Gets element with bar on bottom for current element.
     *
     * Returns:
     * Returns bar element.
     */
    IMathBar underbar();

    /**
     * Group current element with an empty symbol.
     *
     * Returns:
     * Returns grouping character element.
     */
    IMathGroupingCharacter group();
    /**
     * Group current element with a symbol.
     *
     * Parameters:
     * character
     * The character.
     * location
     * The location of the character.
     * justification
     * The justification of the group.
     *
     * Returns:
     * Returns grouping character element.
     */
    IMathGroupingCharacter group(char character, int location, int justification);

    /**
     * Create borderbox element by default parameter to enclose contents.
     *
     * Returns:
     * Returns borderbox element.
     */
    IMathBorderBox toBorderBox();
    /**
     * Create borderbox element by specified parameters to enclose contents.
     *
     * Parameters:
     * hideTop
     * Hide top border.
     * hideBottom
     * Hide bottom border
     * hideLeft
     * Hide left border
     * hideRight
     * Hide right border
     * strikethroughHorizontal
     * Display strikethrough horizontal.
     * strikethroughVertical
     * Display strikethrough vertical.
     * strikethroughTopLeftToBottomRight
     * Display strikethrough from top left to bottom right.
     * strikethroughBottomLeftToTopRight
     * Display strikethrough from bottom left to top right.
     *
     * Returns:
     * Returns borderbox element.
     */
    IMathBorderBox toBorderBox(boolean hideTop, boolean hideBottom, boolean hideLeft, boolean hideRight,
                               boolean strikethroughHorizontal, boolean strikethroughVertical,
                               boolean strikethroughTopLeftToBottomRight,
                               boolean strikethroughBottomLeftToTopRight);

    /**
     * Creates a simple box to contain current element.
     *
     * Returns:
     * Returns box element.
     */
    IMathBox toBox();
}
