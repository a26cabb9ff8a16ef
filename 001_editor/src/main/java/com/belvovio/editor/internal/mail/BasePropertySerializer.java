/*
 * Shared abstract base for block readers; adds nothing to the PropertySerializer contract.
 */
package com.belvovio.editor.internal.mail;

abstract class BasePropertySerializer implements PropertySerializer {
    BasePropertySerializer() {
    }
}
