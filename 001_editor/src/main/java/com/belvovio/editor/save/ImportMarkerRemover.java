/*
 * Strips the import marker from spans that carry real content and returns how many declaration
 * blocks were edited. For each span in the body, it checks the span's inline style and every
 * stylesheet ruleset the selector matcher applies to it for an import declaration equal to the
 * ignore value. It collects the block that held each such declaration. Only when the span has
 * child elements, or non-blank text other than a literal &nbsp;, is the "-aw-import" key removed
 * from those blocks. Spans are handled in list order, and edits to ruleset blocks change the
 * stylesheet that later spans are matched against.
 */
package com.belvovio.editor.save;

import com.belvovio.editor.EditableDocument;
import com.belvovio.editor.htmlcss.attributes.HtmlAttribute;
import com.belvovio.editor.htmlcss.attributes.StyleAttribute;
import com.belvovio.editor.htmlcss.css.CssDeclaration;
import com.belvovio.editor.htmlcss.css.CssDeclarationBlock;
import com.belvovio.editor.htmlcss.css.Ruleset;
import com.belvovio.editor.htmlcss.css.SelectorMatcher;
import com.belvovio.editor.htmlcss.css.specificdeclarations.custom.ImportProperty;
import com.belvovio.editor.htmlcss.dom.HtmlDom;
import com.belvovio.editor.htmlcss.elements.SpanElement2;
import com.belvovio.editor.htmlcss.symbols.TextUtils;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;

import java.util.Iterator;

class ImportMarkerRemover {

    /**
     * The result is the sum of queued block entries over the spans that were edited. A block is
     * queued once per matching declaration, so one span with a matching inline style and one
     * matching ruleset adds 2.
     */
    static int removeImportMarkers(EditableDocument document) {
        if (document == null) {
            throw new NullPointerException("input");
        }
        HtmlDom dom = document.getOrigin();
        int counter = 0;
        List spans = dom.getBody().getElementsByTagName("span");
        for (int i = 0; i < spans.size(); i++) {
            SpanElement2 span = (SpanElement2) spans.get_Item(i);
            // Created anew for each span, so one span's blocks are never cleared because of
            // another span's content.
            List<CssDeclarationBlock> importDeclarations = new List<>();
            boolean hasImportInStyle = false;
            HtmlAttribute styleAttr = span.getAttributes().getAttribute("style");
            // A span without a style attribute can still pick up the marker from the stylesheet
            // rules checked below.
            if (styleAttr != null) {
                StyleAttribute styleAtr = (StyleAttribute) styleAttr;
                Iterator styleIterator = styleAtr.getDeclarations().iterator();
                try {
                    while (styleIterator.hasNext()) {
                        CssDeclaration declr = (CssDeclaration) styleIterator.next();
                        ImportProperty importDecl = new ImportProperty();
                        if ((importDecl = Operators.as(declr, ImportProperty.class)) != null) {
                            if (ImportProperty.areEqual(importDecl, ImportProperty.IGNORE)) {
                                hasImportInStyle = true;
                                // The whole inline declaration block is queued, not the single
                                // declaration; the actual removal happens later by key.
                                importDeclarations.addItem(styleAtr.getDeclarations());
                            }
                        }
                    }
                } finally {
                    // Disposal is conditional because ordinary Java iterators do not implement
                    // IDisposable.
                    if (Operators.is(styleIterator, IDisposable.class)) {
                        ((IDisposable) styleIterator).dispose();
                    }
                }
            }
            boolean hasImportInRule = false;
            // Rulesets are scanned even when the inline style already matched, so both sources can
            // add blocks for the same span.
            Iterator rulesetIterator = SelectorMatcher.filterRulesets(span, document.getOrigin().getStyleSheets()).iterator();
            try {
                while (rulesetIterator.hasNext()) {
                    Ruleset ruleset = (Ruleset) rulesetIterator.next();
                    Iterator declarationIterator = ruleset.getDeclarations().iterator();
                    try {
                        while (declarationIterator.hasNext()) {
                            CssDeclaration declr = (CssDeclaration) declarationIterator.next();
                            ImportProperty importDecl = new ImportProperty();
                            if ((importDecl = Operators.as(declr, ImportProperty.class)) != null) {
                                if (ImportProperty.areEqual(importDecl, ImportProperty.IGNORE)) {
                                    hasImportInRule = true;
                                    importDeclarations.addItem(ruleset.getDeclarations());
                                }
                            }
                        }
                    } finally {
                        if (Operators.is(declarationIterator, IDisposable.class)) {
                            ((IDisposable) declarationIterator).dispose();
                        }
                    }
                }
            } finally {
                if (Operators.is(rulesetIterator, IDisposable.class)) {
                    ((IDisposable) rulesetIterator).dispose();
                }
            }
            if (hasImportInStyle || hasImportInRule) {
                // Null inner text is treated as empty and then trimmed, so text of only whitespace
                // counts as blank; " &nbsp; " trims to "&nbsp;" and is treated as having no text.
                String innerText = span.getInnerText();
                if (innerText == null) {
                    innerText = "";
                }
                innerText = StringExtensions.trim(innerText);
                // Empty spans keep their markers
                if ((span.getChildElementCount() != 0)
                        || (!TextUtils.isBlank(innerText) && !StringExtensions.equals(innerText, "&nbsp;"))) {
                    // Example: a span reading "Hello" with one inline hit and one rule hit has the
                    // key removed from both blocks. A span holding only &nbsp; and no child
                    // elements is skipped and adds nothing.
                    Iterator blockIterator = importDeclarations.iterator();
                    try {
                        while (blockIterator.hasNext()) {
                            ((CssDeclarationBlock) blockIterator.next()).removeByKey("-aw-import");
                        }
                    } finally {
                        if (Operators.is(blockIterator, IDisposable.class)) {
                            ((IDisposable) blockIterator).dispose();
                        }
                    }
                    // Counted only for spans whose blocks were actually edited, using the entry
                    // count, which includes repeats.
                    counter += importDeclarations.size();
                }
            }
        }
        return counter;
    }

}
