/*
 * Parses and computes the value of the CSS content property. resolve turns the parser's linked
 * term chain into either a single keyword (inherit, none or normal) or a CssValueList with one
 * item per term: URLs, quote keywords, strings, and attr(), counter() and counters() function
 * values. withDefault later walks such a list against a concrete CssComponent and replaces the
 * function items with text: an attribute value, a formatted counter value, or a chain of nested
 * counter values joined by a separator. Both methods read the static keyword map, which the static
 * block fills when the class is initialised.
 */
package com.belvovio.editor.internal.css.properties;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.KeywordMap;
import com.belvovio.editor.internal.css.CssConstants;
import com.belvovio.editor.internal.css.CounterValue;
import com.belvovio.editor.internal.css.CssComponent;
import com.belvovio.editor.internal.css.CssProperty;
import com.belvovio.editor.internal.css.CssValue;
import com.belvovio.editor.internal.css.CssValueList;
import com.belvovio.editor.internal.css.parser.CssErrors;
import com.belvovio.editor.internal.css.parser.CssTerm;
import com.belvovio.editor.internal.css.color.InitialAwareParser;
import com.belvovio.editor.internal.c.a.i.internal.css.CounterScope;
import com.belvovio.editor.internal.c.a.i.internal.css.StyleResolver;
import com.belvovio.editor.internal.c.a.i.internal.css3.CounterFunction;
import com.belvovio.editor.internal.c.a.i.internal.css3.CountersFunction;
import com.belvovio.editor.internal.c.a.i.internal.css3.CssUrlValue;
import com.belvovio.editor.internal.c.a.i.internal.css3.PropertySet;
import com.belvovio.editor.internal.c.a.i.internal.css3.TextValue;
import com.belvovio.editor.internal.c.a.i.internal.css4.PropertyId;
import com.belvovio.editor.internal.c.a.i.internal.css4.ValueDescriptor;
import com.belvovio.editor.internal.c.a.i.internal.dom.Attr2;
import com.belvovio.editor.internal.c.a.i.internal.dom.Node2;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

import java.util.Iterator;

/**
 Specifies the contents of an element.
 */
public class ContentProperty extends InitialAwareParser
{

	/**
	 * Shared by resolve for two purposes: the early return of none or normal as a whole value, and
	 * the lookup of quote keywords as list items inside the loop.
	 */
	private final static KeywordMap<CssValue> keywordValues = new KeywordMap<CssValue>();
	/**
	 * The position of each prefix is what resolve switches on: index 0 selects attr, 1 selects
	 * counter and 2 selects counters. Reordering these entries would send function terms to the
	 * wrong branch.
	 */
	private final static KeywordTable functionPrefixes = new KeywordTable("attr(", "counter(", "counters(");
	
	static
	{
		keywordValues.put("normal", CssConstants.Keywords.NORMAL);
        keywordValues.put("none", CssConstants.Keywords.NONE);
        keywordValues.put("open-quote", CssConstants.Keywords.openQuoteContent);
        keywordValues.put("close-quote", CssConstants.Keywords.closeQuoteContent);
        keywordValues.put("no-open-quote", CssConstants.Keywords.noOpenQuoteContent);
        keywordValues.put("no-close-quote", CssConstants.Keywords.noCloseQuoteContent);
	}
	
	/**
	 Returns css name for this property.
	
	 @return property name
	 */
    @Override
	public String getName()
	{
		return "content";
	}
	
	/**
	 Returns css property identifier for this property.
	
	 @return identifier of the property
	 */
    @Override
	public PropertyId getType()
	{
		return com.belvovio.editor.internal.c.a.i.internal.css4.PropertyId.CONTENT;
	}
	
	/**
	 Indicates whether this property can hold complex value or not.
	 */
    @Override
	public boolean isComplex()
	{
		return false;
	}
	
	/**
	 Returns default value of this property.
	 */
    @Override
	public CssValue getDefault()
	{
		return CssConstants.Keywords.NORMAL;
	}
	
	/**
	 Gets the dictionary that contains keywords supported by this property.
	 */
    @Override
	public KeywordMap<CssValue> getDictionary()
	{
		return keywordValues;
	}
	
	/**
	 CSS parser prepares a set of Term objects to describe each value of css property.
	 This method is used to translate the list of terms into CSS value object according to the
	 syntax of this CSS property.
	
	 @param root head term in the list
	 @param resolver style resolver
	 @return CSS value object for the term list
	 */
    @Override
	public CssValue resolve(CssTerm root, StyleResolver resolver)
	{
		// Only the root term is checked here. A type-12 root returns inherit. A root of none or
		// normal returns that keyword alone, and any terms after it are ignored.
		switch (root.getType())
		{
			case 12 :
				return CssConstants.Keywords.INHERIT;
			case 35 :
				CssValue keyword = keywordValues.get(StringHelper.normalizeIdentifier(root.getStringValue()));
				// An unknown word leaves keyword null and also falls through to the loop, which
				// then throws for it at the same root term.
				if (keyword == CssConstants.Keywords.NONE || keyword == CssConstants.Keywords.NORMAL)
				    return keyword;

                // other keywords are parsed as part of the value list below
				break;
		}
			
		// Parsing restarts at the root, so a quote keyword in the first position is parsed again
		// here as the first list item.
		CssTerm term = root;
		CssValueList list = new CssValueList();
		
		// Each term becomes exactly one list item, in source order. For example, open-quote "Ch. "
		// url(x.png) yields a quote keyword, a TextValue and a CssUrlValue.
		while (term != null)
		{
			switch (term.getType())
			{
				case 24 :
					CssUrlValue urlValue = new CssUrlValue(term.getStringValue());
					list.add(urlValue);
					break;
				case 35 :
					CssValue constant = keywordValues.get(StringHelper.normalizeIdentifier(term.getStringValue()));
					if (constant != null)
						list.add(constant);
					else
						throw fromName(term.getStringValue());			
					break;
				case 36 :
					TextValue user = new TextValue(term.getStringValue());
					list.add(user);
					break;
				case 41:
					// A name that is not in functionPrefixes gets an index outside 0 to 2, so it
					// reaches the default case and throws.
					int functionIndex = functionPrefixes.indexOf(StringHelper.normalizeIdentifier(term.getFunctionName()));
					switch (functionIndex)
					{
						case 0: // attr(<ident>)
							// attr requires exactly one argument. Its string is kept as the
							// attribute name, which withDefault later looks up on the element.
							if (term.getFirstArgument().getNext() != null)
								throw fromIdentifier(term.getFunctionName());
							TextValue attr = new TextValue(term.getFirstArgument().getStringValue(), (short) 24);
							list.add(attr);
							break;
						case 1: // counter(<ident> [, <ident>])
							{
								CssTerm arg1 = term.getFirstArgument();
								if (arg1 == null)
									throw fromIdentifier(term.getFunctionName());
								
								if (arg1.getType() != 35)
									throw fromIdentifier(term.getFunctionName());

								// The grammar checked below is a type-35 name, optionally followed
								// by a type-0 term and a second type-35 term. For example,
								// counter(chapter, upper-roman) becomes CounterFunction("chapter",
								// glue "upper-roman").
								TextValue counterName = TextValue.ofLiteral(arg1.getStringValue());
								
								TextValue glue = null;
								CssTerm arg2 = arg1.getNext();
								if (arg2 != null)
								{
									if (arg2.getType() != 0)
										throw fromIdentifier(term.getFunctionName());
									
									CssTerm arg3 = arg2.getNext();
									if (arg3.getType() != 35)
										throw fromIdentifier(term.getFunctionName());
									
									glue = TextValue.ofLiteral(arg3.getStringValue());
									
									CssTerm arg4 = arg3.getNext();
									// A term after the second name is an error. Word or string
									// terms report their own text; any other term reports the
									// function's term type.
									if (arg4 != null)
									{
										if (arg4.getType() == 35 || arg4.getType() == 36)
											throw fromName(arg4.getStringValue());
										else
											throw fromShort(term.getType());
									}
								}
								
                                CounterFunction counter = new CounterFunction(counterName, glue);
                                list.add(counter);
                            }
							break;
						case 2: // counters(<ident>, <string> [, <ident>])
							{
								CssTerm arg1 = term.getFirstArgument();
								if (arg1 == null)
									throw fromIdentifier(term.getFunctionName());
								
								if (arg1.getType() != 35)
									throw fromIdentifier(term.getFunctionName());
								
								TextValue counterName = TextValue.ofLiteral(arg1.getStringValue());

								CssTerm arg2 = arg1.getNext();
								// In the required part, the name must be followed by a type-0 term
								// and a type-36 string. The optional list-style part adds another
								// type-0 term and a type-35 name.
								if (arg2.getType() != 0)
									throw fromIdentifier(term.getFunctionName());
								
								CssTerm arg3 = arg2.getNext();
								if (arg3.getType() != 36)
									throw fromIdentifier(term.getFunctionName());
								
								TextValue sep = TextValue.ofLiteral(arg3.getStringValue());
								TextValue listStyleName = null;
								
								CssTerm arg4 = arg3.getNext();
								if (arg4 != null)
								{
									if (arg4.getType() != 0)
										throw fromIdentifier(term.getFunctionName());
									
									CssTerm arg5 = arg4.getNext();
									if (arg5.getType() != 35)
										throw fromIdentifier(term.getFunctionName());
									
									listStyleName = TextValue.ofLiteral(arg5.getStringValue());
									
									CssTerm arg6 = arg5.getNext();
									if (arg6 != null)
									{
										if (arg6.getType() == 35 || arg6.getType() == 36)
											throw fromName(arg6.getStringValue());
										else
											throw fromShort(term.getType());
									}
								}

								// The constructor takes the list style before the separator, which
								// is the reverse of the source order. For example, counters(item,
								// ".", lower-alpha) becomes CountersFunction("item",
								// "lower-alpha", ".").
								CountersFunction counters = new CountersFunction(counterName, listStyleName, sep);
								list.add(counters);
							}
							break;
						default:
							throw fromShort(term.getType());
					}
					break;
				default:
					// Any other term type, including type 12 anywhere but the root, rejects the
					// whole declaration.
					throw CssErrors.unsupportedLexicalUnit(term.getType());
			}
			term = term.getNext();
		}

		return list;
	}

	/**
	 Replaces attr(), counter() and counters() items of a value list with their text
	 for the given context.
	
	 @param context context for the value
	 @param resolver style resolver instance for the current document
	 @param propertyName name of the property
	 @param propertySet declarations collection
	 @param value value to compute
	 @param line line in CSS code
	 @return computed value
	 */
    @Override
	public CssValue withDefault(CssComponent context, StyleResolver resolver, String propertyName, PropertySet propertySet, CssValue value, int line)
	{
		// Values that are not lists, such as the none, normal or inherit keywords returned by
		// resolve, are passed to the inherited computation unchanged.
		CssValueList list = TypeHelper.asType(value, CssValueList.class);
		if (list != null)
		{
			CssValueList result = new CssValueList();
			Iterator iterator = list.iterator();
			// The finally block disposes the iterator on every exit: a normal return, the early
			// return below, or an exception.
			try
			{
				while (iterator.hasNext())
				{
					CssProperty item = (CssProperty) iterator.next();
					// An item of kind 24 is resolved by reading the attribute named by the item's
					// label from the context. A missing attribute becomes empty text.
					if (item.getKind() == 24)
					{
						Attr2 element = TypeHelper.asType(context, Attr2.class);
						if (element == null)
							return TextValue.ofValue(StringHelper.EMPTY);
						String attrValue = element.getValue(item.getLabel());
						if (attrValue == null)
							attrValue = StringHelper.EMPTY;
						result.add(new TextValue(attrValue, (short) 24));
					}
					else
					{
						if (item.getKind() == 25)
						{
							if (item instanceof CounterFunction)
							{
								CounterValue counter = ((CounterFunction) item).getChild();
								// The counter's current value in the context's CounterScope is
								// formatted with the descriptor of the counter's list style.
								int counterValue = ((CounterScope) context.getCounterAccessor()).getCounterValue(counter.getIdentifier(), propertyName);
								ValueDescriptor descriptor = resolver.getValueProvider().getDescriptor(counter.getListStyle());
								result.add(new TextValue(descriptor.toSerializer().format(counterValue), (short) 25));
								continue;
							}
							CounterValue counter = ((CountersFunction) item).getChild();
							ValueDescriptor descriptor = resolver.getValueProvider().getDescriptor(counter.getListStyle());
							TextBuilder2 counters = new TextBuilder2();
							// The innermost value is written first. Each enclosing scope that
							// holds the same counter then prepends a separator and its own value.
							// For example, an outer value of 2 and an inner value of 3 with "."
							// give "3" and then "2.3".
							int counterValue = ((CounterScope) context.getCounterAccessor()).getCounterValue(counter.getIdentifier(), propertyName);
							counters.insert(0, descriptor.toSerializer().format(counterValue));
							CounterScope scope = ((CounterScope) context.getCounterAccessor()).getChild(counter.getIdentifier());
							Node2 node;
							// walk up to the html element, prepending every enclosing counter value
							do
							{
								node = scope.getOwner().getParentNode();
								scope = (CounterScope) TypeHelper.asType(node, CssComponent.class).getCounterAccessor();
								// The one-element array carries the result out of tryGetValue.
								// counterValue is refreshed from it after each call.
								int[] valueRef = {counterValue};
								boolean found = scope.tryGetValue(counter.getIdentifier(), valueRef);
								counterValue = valueRef[0];
								if (found)
								{
									counters.insert(0, counter.getSeparator());
									counters.insert(0, descriptor.toSerializer().format(counterValue));
									scope = scope.getChild(counter.getIdentifier());
								}
							} while (!"html".equals(node.getLocalName()));
							result.add(new TextValue(counters.toString(), (short) 25));
							continue;
						}
						if (item.getKind() == 21)
						{
							// Kind-21 items are kept only when their label is non-empty. Empty
							// ones are dropped from the computed list.
							if (!StringHelper.isNullOrEmpty(item.getLabel()))
								result.add(item);
							continue;
						}
						// All other items, such as quote keywords, URLs and plain strings, are
						// copied into the result unchanged.
						result.add(item);
					}
				}
				return result;
			}
			finally
			{
				if (iterator instanceof IDisposable)
					((IDisposable) iterator).dispose();
			}
		}
		return super.withDefault(context, resolver, propertyName, propertySet, value, line);
	}
}
