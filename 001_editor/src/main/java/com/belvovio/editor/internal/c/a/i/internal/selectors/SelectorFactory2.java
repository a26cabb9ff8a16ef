/*
 * Builds the concrete selector objects behind the SimpleSelector and PseudoSelector interfaces,
 * one new object per call. Each method passes its arguments unchanged to a constructor, so callers
 * need not reach the package-private selector classes directly.
 */
package com.belvovio.editor.internal.c.a.i.internal.selectors;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.nth.NthExpression;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;

public class SelectorFactory2
{

    /**
     * The factory has no fields, so every instance behaves the same and one can be shared.
     */
    public static SelectorFactory2 create()
    {
        return new SelectorFactory2();
    }
    
    /**
     * The name argument becomes the class to search for, because ClassSelector always targets the
     * "class" attribute.
     */
    public SimpleSelector createClassSelector(String prefix, String name)
    {
        return new ClassSelector(prefix, name);
    }

    /**
     * The name argument is the id value to compare, because IdSelector always targets the "id"
     * attribute.
     */
    public SimpleSelector createIdSelector(String prefix, String name)
    {
        return new IdSelector(prefix, name);
    }

    /**
     * Builds an ElementSelector from the prefix and the name.
     */
    public SimpleSelector createTypeSelector(String prefix, String name)
    {
        return new ElementSelector(prefix, name);
    }

    /**
     * The six attribute builders follow the operators their classes write in toCss: "=" here, then
     * "~=", "|=", "^=", "*=" and "$=" in that order.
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

    /**
     * From here on each builder returns a PseudoSelector. Most take no input, and each call
     * constructs a new object.
     */
    public PseudoSelector createLink()
    {
        return new LinkSelector();
    }

    public PseudoSelector createFirstChild()
    {
        return new FirstChildSelector();
    }

    public PseudoSelector createLastChild()
    {
        return new LastChildSelector();
    }

    public PseudoSelector createOnlyChild()
    {
        return new OnlyChildSelector();
    }

    public PseudoSelector createFirstOfType()
    {
        return new FirstOfTypeSelector();
    }

    public PseudoSelector createLastOfType()
    {
        return new LastOfTypeSelector();
    }

    public PseudoSelector createOnlyOfType()
    {
        return new OnlyOfTypeSelector();
    }

    public PseudoSelector createRoot()
    {
        return new RootSelector();
    }

    /**
     * Each nth builder forwards an already parsed NthExpression to its selector's constructor.
     */
    public PseudoSelector createNthChild(NthExpression matcher)
    {
        return new NthChildSelector(matcher);
    }

    public PseudoSelector createNthLastChild(NthExpression matcher)
    {
        return new NthLastChildSelector(matcher);
    }

    public PseudoSelector createNthOfType(NthExpression matcher)
    {
        return new NthOfTypeSelector(matcher);
    }

    public PseudoSelector createNthLastOfType(NthExpression matcher)
    {
        return new NthLastOfTypeSelector(matcher);
    }

    /**
     * The dir values arrive as raw text and are passed through as they are.
     */
    public PseudoSelector createDir(String values)
    {
        return new DirectionSelector(values);
    }

    /**
     * Takes an expression the caller has already parsed. The returned NotPseudoClass matches
     * exactly the nodes that this expression rejects.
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
        return new EmptyPseudoClass();
    }

    public PseudoSelector createValid()
    {
        return new ValidSelector();
    }

    public PseudoSelector createInvalid()
    {
        return new InvalidSelector();
    }

    public PseudoSelector createRequired()
    {
        return new RequiredSelector();
    }

    public PseudoSelector createOptional()
    {
        return new OptionalSelector();
    }

    public PseudoSelector createInRange()
    {
        return new InRangeSelector();
    }

    public PseudoSelector createOutOfRange()
    {
        return new OutOfRangeSelector();
    }

    public PseudoSelector createReadOnly()
    {
        return new ReadOnlySelector();
    }

    public PseudoSelector createReadWrite()
    {
        return new ReadWriteSelector();
    }

    public PseudoSelector createIndeterminate()
    {
        return new IndeterminateSelector();
    }

    /**
     * Forwards the list of language values to LangSelector.
     */
    public PseudoSelector createLang(IGenericList<String> lang)
    {
        return new LangSelector(lang);
    }

}
