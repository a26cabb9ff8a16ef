/*
 * Abstract container holding an ordered list of child elements, keeping each child's parent link
 * in step with membership as children are added, inserted, replaced or removed. Visitor walks and
 * prepare calls reach the children in list order, and dispose releases the children before the
 * element itself. A failure in a child's accept, other than LayoutException, is rethrown as
 * ArgumentException carrying the child's type, the message and a formatted stack trace.
 */
package com.belvovio.editor.internal.c.a.i.internal.layout;

import com.belvovio.editor.internal.c.a.i.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.i.internal.core.ReferenceHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.i.system.SerializableAttribute;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

import java.util.Iterator;

@SerializableAttribute
public abstract class CompositeNode2 extends VisualElement {
    private final List<VisualElement> children = new List<>();

    public int getChildCount() {
        return this.children.size();
    }

    public VisualElement getChild(int index) {
        return this.children.get_Item(index);
    }

    public void setChild(int index, VisualElement value) {
        // Detaches the replaced child and attaches the new one before storing it; null is allowed
        // on either side and leaves that side untouched.
        VisualElement existing = this.children.get_Item(index);
        if (existing != null) {
            existing.setParent((VisualElement) null);
        }
        VisualElement newVal = value;
        if (newVal != null) {
            newVal.setParent(this);
        }
        this.children.set_Item(index, newVal);
    }

    @Override
    public void accept(ShapeVisitor visitor) {
        if (isVisible()) {
            int count = getChildCount();
            for (int i = 0; i < count; i++) {
                VisualElement child = getChild(i);
                try {
                    child.accept(visitor);
                } catch (LayoutException ex) {
                    throw ex;
                } catch (Throwable e) {
                    throw new ArgumentException(StringHelper.concat(ReferenceHelper.getType(child), " : ", e.getMessage(), "[ ", formatStackTrace(e), "]"));
                }
            }
        }
    }

    private static String formatStackTrace(Throwable e) {
        StringBuilder sb = new StringBuilder(1000);
        for (StackTraceElement s : e.getStackTrace()) {
            // Each frame becomes "Class.method", a newline and a tab, then "line in file" and a
            // newline.
            sb.append(s.getClassName()).append('.').append(s.getMethodName()).append("\n\t").append(s.getLineNumber()).append(" in ").append(s.getFileName()).append('\n');
        }
        return sb.toString();
    }

    public void insertChild(int index, VisualElement child) {
        child.setParent(this);
        this.children.insertItem(index, child);
    }

    public int addChild(VisualElement child) {
        child.setParent(this);
        this.children.add(child);
        // Returns the new child's index, the size minus one: adding to a list of two children
        // gives 2.
        return this.children.size() - 1;
    }

    public void removeChild(VisualElement child) {
        int index = this.children.indexOf(child);
        // Does nothing when the child is not in the list, so its parent link is left as it was.
        if (index != -1) {
            child.setParent((VisualElement) null);
            this.children.removeAt(index);
        }
    }

    public void addChildren(VisualElement[] children) {
        for (VisualElement element : children) {
            addChild(element);
        }
    }

    public void clearChildren() {
        // Empties the list without clearing the children's parent links, unlike removeChild.
        this.children.clear();
    }

    final int indexOfChild(VisualElement child) {
        return this.children.indexOf(child);
    }

    @Override // com.belvovio.editor.internal.c.a.i.internal.layout.VisualElement
    public void prepare(PointF2[] min, PointF2[] max, Matrix2 matrix) {
        // The element's own prepare runs before its children's, all sharing the same min, max and
        // matrix.
        super.prepare(min, max, matrix);
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            getChild(i).prepare(min, max, matrix);
        }
    }

    @Override // com.belvovio.editor.internal.c.a.i.internal.layout.VisualElement
    public void dispose() {
        Iterator it = this.children.iterator();
        while (it.hasNext()) {
            VisualElement child = (VisualElement) it.next();
            if (child != null) {
                child.dispose();
            }
        }
        this.children.clear();
        super.dispose();
    }
}
