/*
 * Callback with one run method that may throw any exception.
 */
package com.belvovio.editor.internal.layout4;

interface Action
{

    void run() throws Exception;
}
