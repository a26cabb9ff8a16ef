/*
 * Base for processors that gather the rest of a line as text, write it, then keep or remove it
 * according to the subclass test accept. A FilterRule bound to the writer's current element is
 * appended, with accept as its predicate. process then joins tokens up to the empty token, appends
 * the text, and appends a break tag if a line-break token follows. If accept rejects the text, the
 * writer's last appended item is removed.
 */
package com.belvovio.editor.internal.markdown.parser;

import com.belvovio.editor.internal.c.a.pd.internal.parsing4.ParseContext;
import com.belvovio.editor.internal.c.a.pd.internal.delegates.ResultDelegate;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.ManagedStringBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.helpers.ObjectPool;
import com.belvovio.editor.internal.c.a.pd.internal.inline.TokenSource;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.ElementTags;
import com.belvovio.editor.internal.c.a.pd.internal.nodeRules.FilterRule;
import com.belvovio.editor.internal.c.a.pd.internal.parsing3.NodeStream;

/**
 * Абстрактный фильтрованный процессор.
 */
abstract class FilteredProcessor extends TagHandler {

    @Override
    public void process(ParseContext context) {
        // The rule is appended before any text is read, so it is tied to the element that is
        // current on entry.
        FilterRule rule = new FilterRule(context.getWriter().currentElement());
        context.getWriter().appendRule(rule);
        rule.predicate = new ResultDelegate<String, Boolean>(){
            @Override
            public Boolean invoke(String text) {
                return accept(text);
            }
        };
        ObjectPool.Lease lease = ObjectPool.shared().rent();
        try {
            ManagedStringBuilder builder = (ManagedStringBuilder) lease.get();
            TokenSource tokenSource = context.getTokenizer();
            // Token texts are joined unchanged; for example, "a", " " and "b" give "a b".
            while (!NodeStream.isEmptyToken(tokenSource.peek())) {
                builder.append(tokenSource.next().getText());
            }
            String content = builder.toString();
            builder.setLength(0);
            context.getWriter().appendText(content);
            // тип 2 — перевод строки
            if (tokenSource.peek().getType() == 2)
                context.getWriter().appendTag(ElementTags.breakTag);

            // Calls accept through the rule's predicate; on false, removeLast drops only the
            // single item the writer added last.
            boolean include = rule.predicate.invoke(content);
            if (!include) {
                context.getWriter().removeLast();
            }
        } finally {
            if (lease != null) {
                lease.dispose();
            }
        }
    }

    /**
     * Проверяет, оставить ли собранный текст.
     * @param content Текст.
     * @return true, если текст оставляется.
     */
    protected abstract boolean accept(String content);
}
