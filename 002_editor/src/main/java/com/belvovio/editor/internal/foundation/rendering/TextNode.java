/*
 * Defines a drawing node that holds a location, a size, a font, a boolean flag and an arbitrary
 * content object. It ignores both kinds of visitor and returns itself from findChild, so it sits
 * in the node tree without drawing anything. Its bounds come from the inherited location and its
 * own size.
 */
package com.belvovio.editor.internal.foundation.rendering;

import com.belvovio.editor.internal.c.a.pd.internal.foundation.drawing.Font2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;
import com.belvovio.editor.internal.c.a.pd.internal.visitors.ContentVisitor;
import com.belvovio.editor.internal.c.a.pd.internal.fonts3.FontFamilies;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Element2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Tag;

/**
 * Represents an text.
 */
@Tag
public class TextNode extends NamedNode {
	/**
	 * DEFAULT_FONT is static, so it is set when the class loads, before this instance initializer
	 * runs. Every node shares that one Font2 object until setFont is called.
	 */
	private Font2 font = DEFAULT_FONT;
	private Size2 size = Size2.EMPTY.copy();
	private boolean flag = false;
	private Object content;

	public TextNode(PointF2 point, Size2 size, boolean flag) {
		// The point is copied, so later changes to the caller's object do not move this node.
		super(point.copy(), "");
		size.copyTo(this.size);
		this.flag = flag;
	}

	@Override public void accept(DrawingVisitor visitor) {
		// nothing
	}

	@Override public void accept(ContentVisitor visitor) {
		// nothing
	}

	@Override public ApsNode findChild(Element2 element) {
		return this;
	}

	/**
	 * The font.
	 */
	public Font2 getFont() {
		return this.font;
	}

	public void setFont(Font2 value) {
		this.font = value;
	}

	/**
	 * The bounds.
	 */
	@Override public RectangleF2 getBounds() {
		// A new rectangle is built on each call: location (10, 20) and size 30x5 give x 10, y 20,
		// width 30, height 5.
		return new RectangleF2(this.getLocation().getX(),
				this.getLocation().getY(),
				this.size.getWidth(),
				this.size.getHeight());
	}

	public Size2 getSize() {
		return this.size;
	}

	public void copySizeTo(Size2 point) {

		// The argument is the source: its values overwrite this node's size.
		point.copyTo(this.size);
	}

	public boolean isFlag() {
		return this.flag;
	}

	public void setFlag(boolean value) {
		this.flag = value;
	}

	public Object getContent() {
		return this.content;
	}

	public void setContent(Object value) {
		this.content = value;
	}

	private static final Font2 DEFAULT_FONT
			= FontFamilies.getDefault().create("Times New Roman", 12f, 0);
}
