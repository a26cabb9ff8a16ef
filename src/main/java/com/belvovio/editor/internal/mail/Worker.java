/*
 * Unit of work that can be started, stopped and asked whether it is done.
 */
package com.belvovio.editor.internal.mail;

interface Worker {
    boolean isDone();

    void start();

    void stop();
}
