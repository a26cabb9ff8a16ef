/*
 * Step-by-step calls for building a stylesheet: beginStylesheet first, endStylesheet last, and
 * rule calls in between. In CssStyleBuilder the begin calls and the add calls for media, named and
 * import rules open a rule, while addNamespace, addStyleSheet and addSelectors act on the current
 * state.
 */
package com.belvovio.editor.internal.css.lexicalunits;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.editor.internal.c.a.s.internal.media.MediaCondition;
import com.belvovio.editor.internal.c.a.s.internal.selectors2.Selector2;
import com.belvovio.editor.internal.css.internal.values.StoreAccess;

public interface StylesheetBuilder extends PropertySetter {

    void beginStylesheet();

    void endStylesheet();

    void beginStyleRule();

    void addMediaRule(IGenericList<MediaCondition> conditions);

    void beginCounterStyle(String identifier);

    void beginFontFace();

    void addNamespace(String prefix, String uri);

    void addNamedRule(String identifier);

    void addImportRule(String uri, IGenericList<MediaCondition> conditions);

    void beginPage();

    void beginSelector(String identifier);

    /**
     * Closes the innermost rule opened by an earlier call.
     */
    void endRule();

    void addStyleSheet(StoreAccess rootStore);

    void addSelectors(Selector2[] selectors);
}
