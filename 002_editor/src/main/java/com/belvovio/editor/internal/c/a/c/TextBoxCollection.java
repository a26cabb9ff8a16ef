/*
 * Holds an indexed list of text boxes tied to the ShapeCollection given at construction. Public
 * add, removal and clear go through that collection. The package-level addBox, removeBox and
 * removeAtIndex change only the local list.
 */
package com.belvovio.editor.internal.c.a.c;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.support.internal.ListUtil;

public class TextBoxCollection extends CollectionBase<TextBox> {
    private ShapeCollection shapes;

    TextBoxCollection(ShapeCollection shapes) {
        this.shapes = shapes;
    }

    @Override
    public TextBox get(int index) {
        return InnerList.get(index);
    }

    public TextBox get(String name) {
        // Linear scan that returns the first box whose name matches by StringUtil.isSame, or null
        // when none does.
        for (TextBox textBox : InnerList) {
            if (StringUtil.isSame(textBox.getName(), name)) {
                return textBox;
            }
        }
        return null;
    }

    public int add(int top, int left, int width, int height) {
        shapes.addTextBox(top, 0, left, 0, width, height);
        return getCount() - 1;
    }

    @Override
    public void removeAt(int index) {
        shapes.removeTextBox(get(index));
    }

    void removeAtIndex(int index) {
        InnerList.remove(index);
    }

    @Override
    public void clear() {
        // Walks from the end so indices still to be visited stay valid even if a detach shortens
        // the list, then empties the list anyway.
        for (int index = getCount() - 1; index >= 0; index--) {
            shapes.detachTextBox(get(index));
        }
        InnerList.clear();
    }

    int addBox(TextBox textBox) {
        ListUtil.add(InnerList, textBox);
        return getCount() - 1;
    }

    void removeBox(TextBox textBox) {
        InnerList.remove(textBox);
    }
}
