/*
 * Walks a shape tree as an ElementVisitor and sorts what it meets into page groups. Each block
 * entry goes onto elementStack. A page-boundary block pushes a new PageState. Any other block
 * calls finishPage, which adds a group for the current branch to the top page and pushes the
 * returned node as the context that leaf visits add into. leaveBlock pops the matching stacks, and
 * the constructor seeds pageStack with a pseudo page so getCurrentPage has a value from the start.
 */
package com.belvovio.editor.internal.c.a.pd.internal.pdf.render;

import com.belvovio.editor.internal.c.a.pd.internal.document3.ApsComboBox;
import com.belvovio.editor.internal.c.a.pd.internal.document3.ApsGroup;
import com.belvovio.editor.internal.c.a.pd.internal.document3.ApsLabel;
import com.belvovio.editor.internal.c.a.pd.internal.document3.ApsLink;
import com.belvovio.editor.internal.c.a.pd.internal.document3.ArcElement;
import com.belvovio.editor.internal.c.a.pd.internal.document3.BaseNode;
import com.belvovio.editor.internal.c.a.pd.internal.document3.Border2;
import com.belvovio.editor.internal.c.a.pd.internal.document3.ContainerElement;
import com.belvovio.editor.internal.c.a.pd.internal.document3.ElementVisitor;
import com.belvovio.editor.internal.c.a.pd.internal.document3.GlyphsElement;
import com.belvovio.editor.internal.c.a.pd.internal.document3.GroupElement;
import com.belvovio.editor.internal.c.a.pd.internal.document3.ImageAnnotation;
import com.belvovio.editor.internal.c.a.pd.internal.document3.NamedElement;
import com.belvovio.editor.internal.c.a.pd.internal.document3.ShapeNode;
import com.belvovio.editor.internal.c.a.pd.internal.document3.TextElement;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.HtmlDocument;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.QualifiedName;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.xslfo3.FoArtificialElement;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.ObjectStack;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

public class PageTreeBuilder extends ElementVisitor {
	private ObjectStack<ShapeNode> elementStack = new ObjectStack<ShapeNode>();
	private ObjectStack<BaseNode> contextStack = new ObjectStack<BaseNode>();
	private ObjectStack<PageState> pageStack = new ObjectStack<PageState>();	
	private PageState currentPage;

	public PageTreeBuilder(HtmlDocument document, int mode) {
		FoArtificialElement artificialElement = new FoArtificialElement(QualifiedName.create(
				"pseudopage", StringUtil.EMPTY, null, document), document, document); //$NON-NLS-1$
		currentPage = new PageState(0, null, null, new PageBox(artificialElement, true, mode), new PageBox(artificialElement, false, mode));
		pageStack.push(currentPage);
	}
	
	private BaseNode currentContext() {
		return contextStack.peek();
	}

	public PageState getCurrentPage() {		
		return pageStack.peek();
	}

	/**
	 * Creates one ShapeGroup per element from index down to 0, nesting each under the one before.
	 * The group for elements[index] is the root, and the one for elements[0] ends in last[0]. Each
	 * node gets a fresh Matrix2 plus the element's fill value and style bounds when present.
	 */
	private ShapeGroup buildChain(ShapeNode[] elements, int index, ShapeGroup[] last) {
		ShapeGroup root = null;
		last[0] = null;
		for (int i = index; i >= 0; --i) {
			ShapeNode element = TypeHelper.as(elements[i], ShapeNode.class);

			ShapeGroup node = new ShapeGroup();			
			node.setMatrix(new Matrix2());
			if (element.getFill() != null)
				node.setFill(element.getFill().getFillValue());
			if (element.getStyle() != null)
				node.setBounds(element.getStyle().getBounds());
			if (root == null)
				root = node;
			else
				last[0].addChild(node);
			last[0] = node;
		}
		return root;
	}

	/**
	 * Объединяет ветку элементов от ближайшей границы страницы в группу и добавляет её в текущую страницу
	 * @return Возвращает контекст для дочерних элементов
	 */
	private ShapeGroup finishPage() {
		Matrix2 matrix = new Matrix2();
		Border2 border = null;
		// Признак, что дошли до элемента текущей страницы
		boolean active = false;
		// Признак, что группу нужно добавить как подгруппу
		boolean overflow = false;
		// Признак, что хоть один из элементов имеет заливку
		boolean fitShape = false;
		
		ShapeNode[] elements = this.elementStack.toArray(new ShapeNode[0]);
		// If no start-page element is found, the branch spans the whole stack.
		int index = elements.length - 1;
		// Ищем ближайшую границу
		for (int i = 0; i < elements.length; ++i) {
			PageElement page = TypeHelper.as(elements[i], PageElement.class);
			if (page != null && page.isStartPage()) {
				index = i;
				break;
			}
		}

		PageElement current = getCurrentPage().getElement();
		ShapeGroup[] last = new ShapeGroup[1];
		ShapeGroup root = null;
		// Example: with three stacked elements and no start page, index is 2 and the loop visits
		// 2, 1 and 0. active turns on at the current page element, or at once when there is none.
		for (int i = index; i >= 0; --i) {
			// When the element is not a ShapeGroup, path is null here, so the border check is
			// skipped and the fallback below reads it as a plain ShapeNode.
			ShapeNode path = TypeHelper.as(elements[i], ShapeGroup.class);
			if (current == null || path == current)
				active = true;
			// The loop runs downward, so the border of the lowest-index element that has one wins.
			if (path != null && path.getBorder() != null)
				border = path.getBorder();
			if (active) {
				PageMarker marker = TypeHelper.as(path, PageMarker.class);
				// Once active, a marker that matches the current page sends the group to the
				// page's sub-groups instead.
				if (overflow == false && marker != null && marker.matches(current))
					overflow = true;
			}
			if (path == null)
				path = TypeHelper.as(elements[i], ShapeNode.class);
			if (path.getFill() != null)
				fitShape = true;
			else if (path.getStyle() != null)
				// Элемент без заливки, поэтому учитываются только его границы
				matrix.addBounds(path.getStyle().getBounds(), 0);
		}

		// If any element is filled, the whole branch becomes a nested chain and its innermost node
		// is the child context. Otherwise one group carries the merged bounds of the unfilled
		// elements and is itself the context.
		if (fitShape) {
			// Строим цепочку узлов по элементам ветки
			ShapeGroup[] lastArray = new ShapeGroup[] { last[0] };
			root = buildChain(elements, index, lastArray);
			last[0] = lastArray[0];
		} else {
			root = new ShapeGroup();
			root.setMatrix(matrix);
		}

		if (border != null)
			// Дополняем границами
			root.setBorder(border);

		if (overflow)
			getCurrentPage().addSubGroup(root);
		else
			getCurrentPage().addGroup(root);

		return fitShape ? last[0] : root;
	}

	@Override
	public void enterBlock(ShapeNode node) {
		elementStack.push(node);
		PageElement page = TypeHelper.as(node, PageElement.class);
		// Boundary blocks open a page instead of a context, which is why leaveBlock pops pageStack
		// for them.
		if (page != null && page.isPageBoundary()) {
			pageStack.push(page.createPage(getCurrentPage()));
		} else {
			contextStack.push(finishPage());
		}
	}

	@Override
	public void leaveBlock(ShapeNode node) {
		// The popped node, not the argument, decides which stack to pop, so the boundary test must
		// give the same answer as it did on entry.
		PageElement page = TypeHelper.as(elementStack.pop(), PageElement.class); 
		if (page != null && page.isPageBoundary()) {
			pageStack.pop();
		} else {
			contextStack.pop();
		}
	}

	/**
	 * Each leaf visit adds its element to the context pushed by the nearest non-boundary
	 * enterBlock.
	 */
	@Override
	public void visitMarker(GlyphsElement element) {
		currentContext().add(element);
	}

	@Override
	public void leaveEntry(ApsGroup table) {
		currentContext().add(table);
	}

	@Override
	public void visitTextBox(ImageAnnotation textBox) {
		currentContext().add(textBox);
	}

	@Override
	public void visitTable(NamedElement namedElement) {
		currentContext().add(namedElement);
	}

	@Override
	public void visitLink(ApsLink element) {
		currentContext().add(element);
	}

	@Override
	public void visitPicture(ApsLabel picture) {
		currentContext().add(picture);
	}

	@Override
	public void visitField(ArcElement field) {
		currentContext().add(field);
	}

	@Override
	public void visitLayer(ContainerElement layer) {
		currentContext().add(layer);
	}

	@Override
	public void visitNote(ApsComboBox note) {
		currentContext().add(note);
	}

	@Override
	public void visitAnnotation(TextElement pdfPage) {
		currentContext().add(pdfPage);
	}

	/**
	 * The group is added to the current context, and returning true lets the visitor go on into
	 * its children.
	 */
	@Override
	public boolean shouldVisit(GroupElement node) {
		currentContext().add(node);
		return true;
	}	
}
