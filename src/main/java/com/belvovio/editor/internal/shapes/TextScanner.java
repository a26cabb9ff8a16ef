/*
 * Interface for text lookups returning int positions or match results, plus a readiness query.
 */
package com.belvovio.editor.internal.shapes;

interface TextScanner {

    int findIndex(String text, boolean flag);

    int findIndex(String text, char ch);

    int findIndex(String text, String value);

    boolean matches(String text);

    int indexOfChars(char[] chars);

    boolean isReady();
}
