/*
 * A parse node with a single DefinitionToken child on the same reader and empty start and end
 * patterns. Each DefinitionToken passed to addItem is recorded, through attachChildListeners, in
 * an ItemList that resetState replaces before the base reset.
 */
package com.belvovio.editor.internal.c.a.i.internal.font;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

class ElementNode extends ContentParseNode
{
    /**
     * Null until resetState or setItems runs, so addItem needs one of them first.
     */
    private ItemList items;

    public ElementNode(FontReader reader)
    {
        super(reader, null);

        super.setChildren(new ContentParseNode[]{new DefinitionToken(reader, this, true, true)});
        startPatterns = new byte[][]{};
        endPatterns = new byte[][]{};
    }

    public ItemList getItems()
    {
        return items;
    }

    public void setItems(ItemList items)
    {
        this.items = items;
    }

    @Override
    public void resetState()
    {
        setItems(new ItemList());
        super.resetState();
    }

    @Override
    public void addItem(Object item)
    {
        DefinitionToken token = TypeHelper.safeCast(item, DefinitionToken.class);
        if (token != null)
        {
            getItems().add(token.attachChildListeners());
        }

        super.addItem(item);
    }

    @Override
    protected void enterNode(int id)
    {
        super.enterNode(id);
    }
}
