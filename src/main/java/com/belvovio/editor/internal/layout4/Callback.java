/*
 * Declares one method taking no argument and returning nothing, for implementers to run on
 * completion.
 */
package com.belvovio.editor.internal.layout4;

interface Callback
{

    void onComplete();

}
