/*
 * Walks the characters of an element's child nodes as one sequence: each child creates its own
 * CharacterValue, and when that runs out advance moves the navigator to the next child.
 * currentNode and currentChar always refer to the same child, and both are null once the children
 * are used up.
 */
package com.belvovio.editor.internal.c.a.s.internal.markup;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;

public class ElementCharacters extends CharacterValue {

    private FoNode node;
    private FoNode.NodeNavigator navigator = null;
    private FoNode currentNode;
    /**
     * Null once the navigator has no more children; charValue then throws, while setValue and
     * remove do nothing.
     */
    private CharacterValue currentChar = null;

    public ElementCharacters(FoElement element) {
        this.node = element;
        this.navigator = element.getChildren();
        advance();
    }

    public ElementCharacters(FoElement element, FoNode node) {
        this.node = element;
        // Same as above, but the navigator comes from getChildrenFor(node), the same call clone
        // uses to resume from a given child.
        this.navigator = element.getChildrenFor(node);
        advance();
    }

    public final CharacterValue copy() {
        return (CharacterValue) clone();
    }

    @Override
    public final Object clone() {
        ElementCharacters value;
        value = (ElementCharacters) super.deepClone();
        // reposition the copy's navigator just past its current node
        value.navigator = node.getChildrenFor(value.currentNode);
        value.navigator.next();
        // The current child's character is cloned separately, since the rebuilt navigator has
        // already stepped past that child.
        value.currentChar = (CharacterValue) currentChar.deepClone();
        return value;
    }

    @Override
    public void setValue(char value) {
        if (this.currentChar != null) {
            this.currentChar.setValue(value);
        }
    }
    
    private void advance()
    {
    if (navigator != null && navigator.hasNext())
    {
        currentNode = navigator.next();
        currentChar = currentNode.createCharacter();
    }
    else
    {
        currentNode = null;
        currentChar = null;
    }
    }

    @Override
    public boolean hasNext() {
        // Children whose characters are exhausted or empty are skipped; the loop ends when one has
        // a next character or advance reaches the end and sets currentChar to null.
        while (this.currentChar != null) {
            if (this.currentChar.hasNext()) {
                return true;
            }
            advance();
        }
        return false;
    }

    @Override
    public char charValue() {
        if (this.currentChar != null) return this.currentChar.charValue();
        throw new NotSupportedException();
    }

    @Override
    public void remove() {
        if (this.currentChar != null) this.currentChar.remove();
    }
}
