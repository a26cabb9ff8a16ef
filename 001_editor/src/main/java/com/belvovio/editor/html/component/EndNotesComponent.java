/*
 * Wraps an end-notes container inside a section and validates its shape: the element must exist,
 * carry the expected class and hold a first non-hr content element. Rendering is inherited from
 * BaseComponent, which serializes the container's direct children.
 */
package com.belvovio.editor.html.component;

import com.belvovio.editor.htmlcss.dom.ContainerElement;
import com.belvovio.editor.htmlcss.dom.HtmlElement;
import com.belvovio.editor.htmlcss.elements.DivElement2;
import com.belvovio.editor.htmlcss.elements.HrElement;
import com.belvovio.editor.htmlcss.symbols.CollectionUtils;
import com.belvovio.editor.html.tree.LabeledNode;
import com.belvovio.editor.internal.c.a.e.system.Predicate;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;

public class EndNotesComponent<T extends ContainerElement> extends BaseComponent<T>
{
	private EndNotesComponent(Class<T> componentClass, PageComponent parent, T component)
    {
		super(componentClass, component, parent);
    }
	/**
	 * The cast throws ClassCastException unless component is a ContainerElement. The new component
	 * reaches stylesheets and document through the given parent.
	 */
	static <T> EndNotesComponent create(Class<T> componentClass, PageComponent parent, T component)
	{
		return new EndNotesComponent(componentClass, parent, (ContainerElement)component);
	}
	
	/**
	 * Returns level 1 with a message when the element is null or lacks endNotesClass; an empty
	 * endNotesClass skips the class check. Also returns level 1 when every child is an hr.
	 * Otherwise returns level 3, with a level-3 child node for the first non-hr child, which must
	 * be a DivElement2 or the cast throws ClassCastException. For example, an aside with children
	 * hr then div gets the div's node.
	 */
	static <T> LabeledNode<T> validateEndNotes(T component, String endNotesClass) 
    {
        if (component == null)
        {
            return LabeledNode.ofLabeled(null, (byte)1, "You're trying to convert an invalid HTML. The Component must to contain minimum 1 {0} HTML element.");
        }
        if (!StringExtensions.isNullOrEmpty(endNotesClass) && !((HtmlElement)component).getAttributes().getClassList().contains(endNotesClass))
        {
            return LabeledNode.ofLabeled(component, (byte)1, "You're trying to convert an invalid HTML. The Component must to contain minimum required meta information.");
        }
        
        Predicate<HtmlElement> predicate = new Predicate<HtmlElement>() {
			public boolean isNotHr(HtmlElement arg)
            {
                return !Operators.is(arg, HrElement.class);
            }
			
			@Override
			public boolean invoke(HtmlElement arg)
			{
				return isNotHr(arg);
			}
		};
		
        HtmlElement contentDiv = CollectionUtils.firstOrDefault(((ContainerElement)component).getChildElements(), predicate, null);
        LabeledNode node;
        if (contentDiv != null)
        {
            node = LabeledNode.of(component, (byte)3);
            node.addChild(LabeledNode.of((DivElement2)contentDiv, (byte)3));
        }
        else
        {
            node = LabeledNode.ofLabeled(component, (byte)1, "You're trying to convert an invalid HTML. The Component must to contain minimum 1 {0} HTML element.");
        }
        return node;
    }
	
	@Override
    String getClassName()
    {
        return "endNotes";
    }
}
