/*
 * Subclasses supply only a name; the parent receives fixed further arguments and
 * nonNegativeTypeFourMatcher.
 */
package com.belvovio.editor.internal.layout4;

abstract class NamedBaseRecord extends ChoiceFieldBase
{
    protected NamedBaseRecord(String name)
    {
        super(name, false, null, PropertyMatchers.nonNegativeTypeFourMatcher);
    }
}
