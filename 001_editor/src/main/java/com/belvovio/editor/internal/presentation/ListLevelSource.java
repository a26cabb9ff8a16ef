/*
 * Pairs a bullet source with a short index for a list level.
 */
package com.belvovio.editor.internal.presentation;

interface ListLevelSource {
    Bullet getSource();

    short getIndex();
}
