/*
 * Base for elements that build their children from a parsed Context tree. loadAttributes turns
 * kind-7 child contexts into renderers kept in items. It instantiates only those other children
 * whose names appear in allowedChildNames, loading each one recursively. A static cache shared by
 * every instance marks contexts already loaded, so a context is built only once until resetCache
 * is called. Children also drive merging in copyAttributesFrom, widget lookup in findStyleSheet
 * and the size computed by identity.
 */
package com.belvovio.editor.internal.c.a.pd.internal.drawing2;

import com.belvovio.editor.internal.c.a.pd.internal.collections.ContextCache;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.xml.Context;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class GroupElement extends SvgElement {

    /**
     * Shared by every GroupElement; keys are child contexts already turned into elements, and the
     * stored values are always 0.
     */
    private static ContextCache<Context, Integer> cache = new ContextCache<Context, Integer>();
    private Annotation2[] items;

    protected abstract String[] allowedChildNames();

    final Annotation2[] getItems() {
        return items;
    }

    final void setItems(Annotation2[] value) {
        items = value;
    }

    @Override
    protected void loadAttributes(DataSource ds, Context context) {
        super.loadAttributes(ds, context);
        String[] childNames = allowedChildNames();
        GroupElement el = this;
        // Renderers are collected here and replace items at the end, so each load discards the
        // previous items.
        List<Annotation2> items1 = new ArrayList<Annotation2>();
        Iterator iterator = context.getChildren().iterator();
        while (iterator.hasNext()) {
            Context child = (Context) iterator.next();
            // node kind 7: build a renderer
            if (child.getKind() == 7) {
                Annotation2 renderer = SvgElementRegistry.getInstance().createRenderer(child.getName());
                renderer.loadAttributes(ds, child);
                items1.add(renderer);
                continue;
            }
            if (cache.containsKey(child)) {
                continue;
            }
            boolean allowed = false;
            for (String childName : childNames) {
                if (Strings.equal(childName, child.getName())) {
                    allowed = true;
                    break;
                }
            }
            if (allowed) {
                // The registry element for this name, looked up with maxOccurs, is not added
                // itself; a copy of it, parented to this element, is added.
                SvgElement original = SvgElementRegistry.getInstance().getElement(child.getName(), maxOccurs());
                ((SomNode) original).setParent((DomNode) el);
                SvgElement copy = original.createCopy();
                ((SomNode) copy).setParent((DomNode) el);
                addChild(child.getName(), copy);
                // The context is marked before the recursive load, so a nested walk that reaches
                // the same context skips it.
                cache.put(child, Integer.valueOf(0));
                copy.loadAttributes(ds, child);
            }
        }
        setItems(items1.toArray(new Annotation2[0]));
    }

    /**
     * Default passed to the registry lookup in loadAttributes; subclasses may override it.
     */
    protected int maxOccurs() {
        return 1;
    }

    @Override
    protected void copyAttributesFrom(SvgElement other) {
        super.copyAttributesFrom(other);
        Iterator iterator = other.getChildren().asList().iterator();
        while (iterator.hasNext()) {
            SvgElement otherChild = (SvgElement) iterator.next();
            SvgElement copyChild = TypeHelper.cast(getChildren().getByName(otherChild.getName()), SvgElement.class);
            if (copyChild == null) {
                getChildren().add(otherChild);
            } else {
                copyChild.copyAttributesFrom(otherChild);
            }
        }
    }

    protected SvgElement getChild(String localName) {
        return (SvgElement) getChildren().getByName(localName);
    }

    public void addChild(String localName, SvgElement child) {
        ((SomNode) child).setParent((DomNode) this);
        getChildren().add(child);
    }

    /**
     * Searches the ui child for the first widget in the fixed order below and returns it. Returns
     * null when there is no ui child or none of those widgets is present.
     */
    protected ContentLayoutBase findStyleSheet() {
        UiContainer container = TypeHelper.cast(getChildren().getByName(UiContainer.getUiName()), UiContainer.class);
        if (container == null) {
            return null;
        }
        for (String widgetName : new String[]{
            TextFieldElement.keyName(), ListElement.defaultName(),
            SignatureElement.defaultName(), PasswordElement.defaultName(),
            TimeStampElement.getTimeStampName(), ButtonElement.defaultName(),
            CheckButtonWidget.getKeyName(), ChoiceList.tagName(),
            ImageEdit.getElementName(), BarcodeElement.defaultName(),
            SubmitElement.defaultName()
            }) {
            ContentLayoutBase widget = TypeHelper.cast(container.getChildren().getByName(widgetName), ContentLayoutBase.class);
            if (widget != null) {
                return widget;
            }
        }

        return null;
    }

    @Override
    Size2 identity(Size2 parentSize) {
        Size2 minSize = parentSize.copy();
        Iterator iterator = getChildren().asList().iterator();
        while (iterator.hasNext()) {
            Size2 size = ((SvgElement) iterator.next()).identity(minSize.copy()).copy();
            if (size.getWidth() > minSize.getWidth() || size.getHeight() > minSize.getHeight()) {
                minSize = new Size2(MathHelper.max(size.getWidth(), minSize.getWidth()), MathHelper.max(size.getHeight(), minSize.getHeight()));
            }
        }

        return minSize;
    }
    
    /**
     * After this call, loadAttributes no longer skips contexts it loaded before.
     */
    public static void resetCache() {
        cache = new ContextCache<Context, Integer>();
    }
    
}
