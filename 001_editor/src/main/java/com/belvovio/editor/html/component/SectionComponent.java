/*
 * Renders a section body element and styles it from page settings. create wraps an existing
 * element and registers its first Aside child as an EndNotesComponent. writeTo validates the
 * section, serializes every non-Aside child through renderMatching, then lets each end-notes child
 * write after the body. layoutBody needs the parent to be a SectionComponent2: it puts the content
 * class and the margin and border styles from the parent's page setup on the element, then
 * converts the parent's body nodes into it using the first stylesheet.
 */
package com.belvovio.editor.html.component;

import com.belvovio.editor.htmlcss.attributes.ClassAttribute;
import com.belvovio.editor.htmlcss.attributes.StyleAttribute;
import com.belvovio.editor.htmlcss.css.CssDeclarationBlock;
import com.belvovio.editor.htmlcss.css.CssStylesheet;
import com.belvovio.editor.htmlcss.css.datatypes.Length;
import com.belvovio.editor.htmlcss.css.specificdeclarations.margin.Margin2;
import com.belvovio.editor.htmlcss.css.specificdeclarations.margin.MarginBottom;
import com.belvovio.editor.htmlcss.css.specificdeclarations.margin.MarginLeft;
import com.belvovio.editor.htmlcss.css.specificdeclarations.margin.MarginRight;
import com.belvovio.editor.htmlcss.css.specificdeclarations.margin.MarginTop;
import com.belvovio.editor.htmlcss.dom.ContainerElement;
import com.belvovio.editor.htmlcss.dom.HtmlElement;
import com.belvovio.editor.htmlcss.sectioning.Aside;
import com.belvovio.editor.htmlcss.symbols.CollectionUtils;
import com.belvovio.editor.html.tree.LabeledNode;
import com.belvovio.editor.html.tree.LevelNode;
import com.belvovio.editor.bordercss.BorderConverter;
import com.belvovio.editor.html.convert.NodeConverter;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidCastException;
import com.belvovio.editor.internal.c.a.e.system.Predicate;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.System.Text.msStringBuilder;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.internal.layout4.PageSetup;

public class SectionComponent<T extends ContainerElement> extends BaseComponent<T>
{
	private SectionComponent(Class<T> componentClass, PageComponent parent, T component)
    {
		super(componentClass, component, parent);
    }
	private SectionComponent(Class<T> componentClass, PageComponent parent)
    {
		super(componentClass, parent);
    }
	@Override
	public void writeTo(msStringBuilder result, byte renderingCase)
    {
		// Uses validateSection instead of resolveStyle, so the check covers the content class, the
		// child count and the end notes.
		LevelNode validation = validateSection(this.component, this.getClassName());
		if (!validation.hasLevelAtLeast(renderingCase))
			return;
		Predicate<Aside> predicate = new Predicate<Aside>() {
			public boolean matches(Aside state)
			{
				return state != null;
			}
			
			@Override
			public boolean invoke(Aside arg)
			{
				return matches(arg);
			}
		};
		
    	// The predicate is true for any Aside, so asides are left out here and written afterwards
    	// by the end-notes children. The returned string is ignored because the output already
    	// goes into result.
    	this.renderMatching(Aside.class, result, predicate);
		
		// Process end notes
		for (int i = 0; i < this.children.size(); i++)
		{
			// Only EndNotesComponent children are written, in the order they were added.
			EndNotesComponent endNotesComponent = Operators.as(this.children.get_Item(i), EndNotesComponent.class);
			if (endNotesComponent != null)
			{
				endNotesComponent.writeTo(result, renderingCase);
			}
		}
    }
	
	@Override
    String getClassName()
    {
        return "content";
    }
	/**
	 * Throws InvalidCastException when the parent is not a SectionComponent2; both the page setup
	 * and the body come from that parent.
	 */
	private SectionComponent2 getParentSection()
    {
		SectionComponent2 sectionComponent2 = Operators.as(this.parent, SectionComponent2.class);
        if (sectionComponent2 == null)
        {
        	throw new InvalidCastException(StringExtensions.format("Internal error - Parent component must have type as {0}", Operators.typeOf(SectionComponent2.class)));
        }
        return sectionComponent2;
    }
	
	/**
	 * Only the first direct Aside child, whatever its classes, becomes an end-notes child. The
	 * element must be a ContainerElement or the cast throws.
	 */
	public static <T> SectionComponent create(Class<T> componentClass, PageComponent parent, T component)
	{
		SectionComponent sectionComponent = new SectionComponent(componentClass, parent, (ContainerElement)component);
		
		Predicate<Aside> predicate = new Predicate<Aside>() {
			public boolean matches(Aside state)
			{
				return state != null;
			}
			
			@Override
			public boolean invoke(Aside arg)
			{
				return matches(arg);
			}
		};
        Aside endNotesElement = (Aside)sectionComponent.findFirst(Aside.class, predicate);
        if (endNotesElement != null)
        {
        	sectionComponent.children.addItem(EndNotesComponent.create(Aside.class, sectionComponent, endNotesElement));
        }
        return sectionComponent;
	}
	
	/**
	 * Builds a new element by reflection and attaches it through parent.withParent; no end-notes
	 * child is registered.
	 */
	public static <T> SectionComponent create(Class<T> componentClass, PageComponent parent)
	{
		return new SectionComponent(componentClass, parent);
	}
	
	
	/**
	 * Top and bottom margins are the page margins minus the header and footer distances, clamped
	 * at 0. For example, top 72 with header 36 gives 36, and top 20 with header 36 gives 0. Left
	 * and right margins are used as they are. Borders are written into the same declaration block
	 * after it is wrapped in the style attribute. The class attribute is added, not replaced.
	 */
	private static void applyPageSetup(SectionComponent section)
    {
        PageSetup pageSetup = section.getParentSection().getPageSetup2();
        section.component.getAttributes().addItem(new ClassAttribute(section.getClassName(), false));
        
        double topMargin = pageSetup.getTopMargin() - pageSetup.getHeaderDistance() < 0 ? 0 : pageSetup.getTopMargin() - pageSetup.getHeaderDistance();
        double bottomMargin = pageSetup.getBottomMargin() - pageSetup.getFooterDistance() < 0 ? 0 : pageSetup.getBottomMargin() - pageSetup.getFooterDistance();
        CssDeclarationBlock style = new CssDeclarationBlock(
            new Margin2(
            					MarginTop.fromLength(Length.fromValueWithUnit(topMargin, (byte)7)),
            					MarginRight.fromLength(Length.fromValueWithUnit(pageSetup.getRightMargin(), (byte)7)),
            					MarginBottom.fromLength(Length.fromValueWithUnit(bottomMargin, (byte)7)),
            					MarginLeft.fromLength(Length.fromValueWithUnit(pageSetup.getLeftMargin(), (byte)7)))
        		);
        StyleAttribute styleAttribute = new StyleAttribute(style);
        BorderConverter.writeBorderStyles(pageSetup.getBorders(), style);
        section.component.getAttributes().addOrReplace(styleAttribute);
    }
    
    /**
     * Returns level 0 with a message when the element is null or lacks contentClass; an empty
     * contentClass accepts any element. Otherwise returns level 3 if the element has child
     * elements and level 1 if not. In both cases a child node holds the end-notes check for the
     * first Aside with class endNotes; when there is none, validateEndNotes receives null and
     * reports level 1.
     */
    static <T> LabeledNode<T> validateSection(T component, String contentClass)
    {
        if (component != null && (StringExtensions.isNullOrEmpty(contentClass) || ((HtmlElement)component).getAttributes().getClassList().contains(contentClass)))
        {
        	Predicate<HtmlElement> predicate = new Predicate<HtmlElement>() {
				public boolean isEndNotes(HtmlElement value)
				{
					return Operators.is(value, Aside.class) && value.getAttributes().getClassList().contains("endNotes");
				}
				
				@Override
				public boolean invoke(HtmlElement arg)
				{
					return isEndNotes(arg);
				}
			};
        	
            LabeledNode endNotesValidation = EndNotesComponent.validateEndNotes(
            	Operators.as(
            		CollectionUtils.firstOrDefault(((ContainerElement)component).getChildElements(),
            			predicate, null), Aside.class), "endNotes");
            
            LabeledNode node;
			if (((ContainerElement)component).getChildElementCount() > 0)
			{
			    node = LabeledNode.of(component, (byte)3);
			}
			else
			{
			    node = LabeledNode.ofLabeled(component, (byte)1, "You're trying to convert an invalid HTML. The Component must to contain minimum 1 {0} HTML element.");
			}
			node.addChild(endNotesValidation);
			return node;
        }
        return LabeledNode.ofLabeled(component, (byte)0, "You're trying to convert an invalid HTML. The Component must to contain minimum required meta information.");
    }
    
    /**
     * Applies the page setup first, then converts the parent section's body nodes into this
     * element. It uses the stylesheet at index 0, so the collection must not be empty. keepNodes
     * is passed to the converter unchanged.
     */
    final void layoutBody(boolean keepNodes)
    {
        SectionComponent.applyPageSetup(this);
        NodeConverter.convertAll(this.getParentSection().getSection().getBody().getChildNodes(0, false), (ContainerElement)this.component, (CssStylesheet)this.getStyleSheets().get_Item(0), keepNodes);
    }
}
