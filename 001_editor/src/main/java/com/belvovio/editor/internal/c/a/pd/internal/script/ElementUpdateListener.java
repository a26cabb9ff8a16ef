/*
 * Keeps loaders in step with DOM mutations. The insert, attach, attribute and move callbacks first
 * bump the owning document's revision, then act by tag. Script elements go to
 * ScriptProcessor.prepareScript, style elements attach or dispose their StyleSheetLoader, and link
 * and img elements refresh through updateLink and updateImageData. The removal and detach
 * callbacks do nothing.
 */
package com.belvovio.editor.internal.c.a.pd.internal.script;

import com.belvovio.editor.internal.c.a.pd.internal.html.HTMLImageElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.HTMLLinkElement;
import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.HtmlDocument;
import com.belvovio.editor.internal.html.dom.Node;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.MutationHandler;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.ILinkStyle;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.DomConstants.HtmlTagNames;

public class ElementUpdateListener implements MutationHandler {
    @Override
    public void onChildInserted(Node node, Node child) {
        // The revision is bumped before the element check, so inserting into a text or other
        // non-element node also counts as a change.
        node.nodeDocument.revision += 1;

        // Only the low 16 bits of the node type are compared; anything other than an element stops
        // after the revision bump.
        if ((node.getNodeType() & 0xFFFF) != 1) { // ELEMENT_NODE
            return;
        }

        Element element = (Element)node;

        // The tag tested is the parent's, not the inserted child's. Adding any child to a style
        // element disposes its loader, and adding one to a link or img element refreshes it with
        // null.
        if (HtmlTagNames.STYLE.matches(element._Tag)) {
            StyleSheetLoader.disposeLoader((ILinkStyle)element);
        } else if (HtmlTagNames.LINK.matches(element._Tag)) {
            ((HTMLLinkElement) element).updateLink(null);
        } else if (HtmlTagNames.IMG.matches(element._Tag)) {
            ((HTMLImageElement) element).updateImageData(null);
        }
    }

    @Override
    public void onNodeAttached(Node node) {
        node.nodeDocument.revision += 1;

        if ((node.getNodeType() & 0xFFFF) != 1) { // ELEMENT_NODE
            return;
        }

        Element element = (Element)node;

        // On attach, link and img get the current rel or src value. Attribute changes pass the old
        // value instead, and child insertion passes null.
        if (HtmlTagNames.SCRIPT.matches(element._Tag)) {
            if (!element.flags.isSet(ScriptProcessor.ScriptFlags.parserInserted)) {
                ScriptProcessor.prepareScript((ScriptHolder)node);
            }
        } else if (HtmlTagNames.STYLE.matches(element._Tag)) {
            StyleSheetLoader.attachLoader((ILinkStyle) element);
        } else if (HtmlTagNames.LINK.matches(element._Tag)) {
            ((HTMLLinkElement) element).updateLink(element.getAttribute("rel"));
        } else if (HtmlTagNames.IMG.matches(element._Tag)) {
            ((HTMLImageElement) element).updateImageData(element.getAttribute("src"));
        }
    }

    @Override
    public void onChildRemoved(Node node, Node child, HtmlDocument wasNodeDocument, boolean isBaseUrlNeedsUpdate) {
    }

    @Override
    public void onNodeDetached(Node node, HtmlDocument docBeforeDetach) {
    }

    @Override
    public void onAttributeChanged(Element element, String name, String prefix, String oldValue, String newValue) {
        // No node-type check is needed here because the callback already supplies an Element.
        element.nodeDocument.revision += 1;

        if (HtmlTagNames.SCRIPT.matches(element._Tag)) {
            // A src change re-prepares a script only if it is connected, was not parser-inserted
            // and is not yet ready. prepareScript still ignores it if alreadyStarted is already
            // set.
            if (element.flags.isSet(Node.Flags.CONNECTED) && !element.flags.isSet(ScriptProcessor.ScriptFlags.parserInserted) && "src".equals(name) && !element.flags.isSet(ScriptProcessor.ScriptFlags.scriptIsReady)) {
                ScriptProcessor.prepareScript((ScriptHolder) element);
            }
        } else if (HtmlTagNames.LINK.matches(element._Tag) && "rel".equals(name)) {
            ((HTMLLinkElement) element).updateLink(oldValue);
        } else if (HtmlTagNames.IMG.matches(element._Tag) && "src".equals(name)) {
            ((HTMLImageElement) element).updateImageData(oldValue);
        }
    }

    @Override
    public void onNodeMoved(Node node) {
        node.nodeDocument.revision += 1;

        if ((node.getNodeType() & 0xFFFF) != 1) { // ELEMENT_NODE
            return;
        }

        Element element =(Element) node;

        if (HtmlTagNames.SCRIPT.matches(element._Tag)) {
            // This is the same gate as a src change, without the attribute-name test.
            if (element.flags.isSet(Node.Flags.CONNECTED) && !element.flags.isSet(ScriptProcessor.ScriptFlags.parserInserted) && !element.flags.isSet(ScriptProcessor.ScriptFlags.scriptIsReady)) {
                ScriptProcessor.prepareScript((ScriptHolder) element);
            }
        } else if (HtmlTagNames.STYLE.matches(element._Tag)) {
            // A moved style element attaches its loader only while it is connected.
            if (element.flags.isSet(Node.Flags.CONNECTED)) {
                StyleSheetLoader.attachLoader(((ILinkStyle) element));
            }
        }
    }
}
