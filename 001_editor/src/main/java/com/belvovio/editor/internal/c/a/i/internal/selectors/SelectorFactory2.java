package com.belvovio.editor.internal.c.a.i.internal.selectors;

import com.belvovio.editor.internal.shared.html.engine.internal.nth.IndexMatcher;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;

/**
 * Stateless factory. Every call builds a new object, so no two rules share a selector part or its
 * context.
 */
public class SelectorFactory2
{

    public static SelectorFactory2 create()
    {
        return new SelectorFactory2();
    }
    
    /**
     * Serialized as ".name". A name containing a space never matches.
     */
    public SimpleSelector createClassSelector(String prefix, String name)
    {
        return new ClassSelector(prefix, name);
    }

    /**
     * Serialized as "#name", with a specificity of 100.
     */
    public SimpleSelector createIdSelector(String prefix, String name)
    {
        return new IdSelector(prefix, name);
    }

    public SimpleSelector createTypeSelector(String prefix, String name)
    {
        return new ElementSelector(prefix, name);
    }

    /**
     * Each attribute creator maps to one CSS operator: equals "=", word "~=", dash "|=", prefix
     * "^=", substring "*=", suffix "$=".
     */
    public SimpleSelector createAttributeEquals(String prefix, String name, String value)
    {
        return new EqualsAttributeSelector(prefix, name, value);
    }

    public SimpleSelector createAttributeWord(String prefix, String name, String value)
    {
        return new WordAttributeSelector(prefix, name, value);
    }

    public SimpleSelector createAttributeDash(String prefix, String name, String value)
    {
        return new DashAttributeSelector(prefix, name, value);
    }

    public SimpleSelector createAttributePrefix(String prefix, String name, String value)
    {
        return new PrefixAttributeSelector(prefix, name, value);
    }

    public SimpleSelector createAttributeSubstring(String prefix, String name, String value)
    {
        return new SubstringAttributeSelector(prefix, name, value);
    }

    public SimpleSelector createAttributeSuffix(String prefix, String name, String value)
    {
        return new SuffixAttributeSelector(prefix, name, value);
    }

    public PseudoSelector createLink()
    {
        return new FirstChildSelector();
    }

    public PseudoSelector createFirstChild()
    {
        return new FirstChildMatcher();
    }

    public PseudoSelector createLastChild()
    {
        return new OnlyChildSelector();
    }

    public PseudoSelector createOnlyChild()
    {
        return new FirstOfTypeSelector();
    }

    public PseudoSelector createFirstOfType()
    {
        return new LastOfTypeSelector();
    }

    public PseudoSelector createLastOfType()
    {
        return new OnlyOfTypeSelector();
    }

    public PseudoSelector createOnlyOfType()
    {
        return new OnlyOfTypeMatcher();
    }

    public PseudoSelector createRoot()
    {
        return new RootSelector();
    }

    /**
     * The matcher is stored as given; when matching it receives a 1-based sibling index.
     */
    public PseudoSelector createNthChild(IndexMatcher matcher)
    {
        return new NthChildSelector(matcher);
    }

    public PseudoSelector createNthLastChild(IndexMatcher matcher)
    {
        return new NthLastChildSelector(matcher);
    }

    public PseudoSelector createNthOfType(IndexMatcher matcher)
    {
        return new NthOfTypeSelector(matcher);
    }

    public PseudoSelector createNthLastOfType(IndexMatcher matcher)
    {
        return new NthLastOfTypeSelector(matcher);
    }

    public PseudoSelector createDir(IGenericList<String> values)
    {
        return new LangSelector(values);
    }

    /**
     * The returned selector matches exactly when the parsed selector does not.
     */
    public PseudoSelector createNot(SelectorExpression parsedSelector)
    {
        return new NotPseudoClass(parsedSelector);
    }

    public PseudoSelector createEnabled()
    {
        return new EnabledSelector();
    }

    public PseudoSelector createDisabled()
    {
        return new DisabledSelector();
    }

    public PseudoSelector createChecked()
    {
        return new CheckedSelector();
    }

    public PseudoSelector createEmpty()
    {
        return new EmptySelector();
    }

    public PseudoSelector createValid()
    {
        return new ValidStateSelector();
    }

    public PseudoSelector createInvalid()
    {
        return new ValidSelector();
    }

    public PseudoSelector createRequired()
    {
        return new InvalidSelector();
    }

    public PseudoSelector createOptional()
    {
        return new OptionalSelector();
    }

    public PseudoSelector createInRange()
    {
        return new InRangeStateSelector();
    }

    public PseudoSelector createOutOfRange()
    {
        return new InRangeSelector();
    }

    public PseudoSelector createReadOnly()
    {
        return new OutOfRangeSelector();
    }

    public PseudoSelector createReadWrite()
    {
        return new ReadWriteSelector();
    }

    public PseudoSelector createIndeterminate()
    {
        return new IndeterminateSelector();
    }

    public PseudoSelector createLang(String lang)
    {
        return new DirectionSelector(lang);
    }

}
