/*
 * Decides whether a body's first element holds main content down to a required level, using the
 * level tree that MainContentComponent.checkContent returns.
 */
package com.belvovio.editor.html.tree;

import com.belvovio.editor.html.component.MainContentComponent;
import com.belvovio.editor.htmlcss.dom.ContainerElement;
import com.belvovio.editor.htmlcss.elements.BodyElement;
import com.belvovio.editor.htmlcss.sectioning.Main;
import com.belvovio.editor.htmlcss.sectioning.Section2;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;

public class BodyContentCheck
{
	public static boolean hasMainContentAt( BodyElement bodyElement,byte docMainContentLevel )
	{
		if ( bodyElement == null )
		{
			throw new NullPointerException("Internal error - Input document cannot be NULL at this point");
		}

		// Only the body's first child element is examined; a first element that is not a
		// ContainerElement raises ClassCastException on this cast.
		ContainerElement mainContentElement = (ContainerElement) bodyElement.getFirstChildElement().asElement();
		if ( mainContentElement == null )
		{
			throw new InvalidOperationException("You're trying to convert an empty HTML document. The BODY must have minimum 1 HTML element." );
		}

		// as gives null when the element is not a Main, and checkContent receives that null.
		final LevelNode mainContentComponent = MainContentComponent.checkContent
		( Main.class, Section2.class,
				Operators.as( mainContentElement, Main.class ), "documentMainContent"
		);
		return mainContentComponent.hasLevelAtLeast( docMainContentLevel );
	}
}
