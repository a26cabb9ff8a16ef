/*
 * Declares the callbacks a CSS producer hands its output to: start and end calls for the document
 * and for each rule, plus calls that pass selectors, name and value declarations, imports with or
 * without media conditions, media containers and arrays of declarations, on top of what
 * DeclarationBlock already declares.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.mediaquery.CssMediaCondition;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssRuleContainer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.selectors.CssDeclaration;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ItemList;

public interface CssStyleSink extends DeclarationBlock
{
    void startDocument();
    
    void endDocument();
    
    void startRule();
    
    void addComments(ItemList<CssMediaCondition> tokens);
    
    void addSelector(String selector);
    
    void endRule();
    
    void addDeclaration(String name, String values);
    
    void addImportRule(String url, ItemList<CssMediaCondition> conditions);
    
    void addProperty(String name);
    
    void endStyle();
    
    void addImport(String url);
    
    void endBlock();
    
    void addMedia(CssRuleContainer selectors);
    
    void addValues(CssDeclaration[] values);
}
