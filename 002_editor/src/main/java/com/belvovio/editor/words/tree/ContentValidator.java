package com.belvovio.editor.words.tree;

import com.belvovio.editor.htmlcss.dom.ContainerElement;
import com.belvovio.editor.htmlcss.elements.BodyElement;
import com.belvovio.editor.htmlcss.sectioning.MainElement;
import com.belvovio.editor.htmlcss.sectioning.SectionElement;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.words.analysis.ContentTreeBuilder;

/**
 * Provides a means to validate a content of a BODY element.
 */
public class ContentValidator
{
	/**
	 * Checks if content of a {@code BodyElement} is valid.
	 *
	 * @param documentMainContent The BODY element content.
	 * @param requiredContentType The minimal node type the whole content must satisfy.
	 * @return {@code true} when valid, {@code false} otherwise.
	 */
	public static boolean isMainContentValid(BodyElement documentMainContent, int requiredContentType)
	{
		// The null check comes before any dereference, so a missing BODY fails with an
		// internal-error message rather than deeper in tree building.
		Object tempVar = documentMainContent;
		if (tempVar == null)
		{
			throw new NullPointerException("Internal error - Input document cannot be NULL at this point");
		}

		// Only the first child of BODY is inspected. It is expected to be a MAIN element, and any
		// siblings after it are not validated here.
		ContainerElement mainElement = documentMainContent.getChildren().getFirstElement();
		if (mainElement == null)
		{
			throw new InvalidOperationException("You're trying to convert an empty HTML document. The BODY must have minimum 1 HTML element.");
		}

		// The content is valid only when the built tree's own type and each direct child's type
		// are at least requiredContentType.
		return ContentTreeBuilder.build(MainElement.class, SectionElement.class,
				Operators.as(mainElement, MainElement.class), "documentMainContent").isValid(requiredContentType);
	}
}
