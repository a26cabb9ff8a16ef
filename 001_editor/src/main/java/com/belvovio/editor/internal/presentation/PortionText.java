package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;

class PortionText {



	public final String getText() {
		return text;
	}
	private String text;

	public final IPortion getPortion() {
		return portion;
	}
	private final IPortion portion;

    /**
	 * Creates a supporting object.
	 * 
	 * @param portion
	 *            The portion that this object stores the content of.
	 * @param text
	 *            The character to store.
	 */
    public PortionText(IPortion portion, char text) {
        if (portion == null)
		{
        	throw new ArgumentNullException("portion");
		}

        this.portion = portion;
        // The text starts as one character and grows only through appendText.
        this.text = com.belvovio.editor.internal.c.a.i.internal.core.CharHelper.toString(text);
    }

	/**
	 * Appends another string to the end of this string represented by this helper object.
	 * 
	 * @param replacement
	 *            The string to append.
	 */
    public final void appendText(PortionText replacement) {        
        if (replacement == null)
		{
        	throw new ArgumentNullException("replacement");
		}
           
        // Only the text is taken from the replacement; this object keeps the portion given at
        // construction, so the replacement's portion is dropped.
        this.text = com.belvovio.editor.internal.c.a.s.ms.System.StringHelper.concat(this.text, replacement.text);
    }

	/**
	 * Turns this object into an actual portion object.
	 * 
	 * @return The portion created.
	 */
    public final Portion toPortion() {
        // The stored portion must be a Portion, or this cast throws. The new portion is built from
        // it and then given the accumulated text.
        Portion newPortion = new Portion((Portion) this.portion);
        newPortion.setText(this.text);
        return newPortion;
    }
}
