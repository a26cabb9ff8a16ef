/*
 * Exposes an HtmlDocument to script as a document object with properties and four callable
 * functions. execute registers the function names with runStatement and the property names with
 * defineVariable. Each script access then reaches dispatchCall as a name such as get_title or
 * getElementsByName, which propertyIds maps to a case index. Getters wrap host values with
 * newString, or with newValue plus the type info script should see, while setters write to the
 * host and return undefined. Names absent from propertyIds raise a ScriptException.
 */
package com.belvovio.editor.internal.dom.forms;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.scripttypes.ElementEvaluator;
import com.belvovio.editor.internal.c.a.s.internal.script.ScriptValue;
import com.belvovio.editor.internal.vendor.web.engine.internal.script.EvaluatorFunction;
import com.belvovio.editor.internal.c.a.s.internal.script.ScriptException;
import com.belvovio.editor.internal.c.a.s.internal.visitors2.ScriptBridge;
import com.belvovio.editor.internal.css.internal.values.Resolver2;
import com.belvovio.editor.internal.dom.AbstractNodeList;
import com.belvovio.editor.internal.dom.DomDocument;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;
import com.belvovio.editor.internal.html.ElementCollection;
import com.belvovio.editor.internal.html.HtmlBodyElement;
import com.belvovio.editor.internal.html.HtmlDocument;

public class DocumentWrapper extends ScriptBridge
{
	private static final RuntimeType documentType = TypeHelper.getTypeInfo(HtmlDocument.class);

	/**
	 * Case labels in dispatchCall are the positions in this list, so inserting or reordering a
	 * name shifts every later case; for example getElementsByName is entry 17.
	 */
	private static final NameIndex propertyIds = new NameIndex("get_title", "set_title", "get_referrer", "get_domain", "get_URL", "get_body", "set_body", "get_images", "get_applets", "get_links", "get_forms", "get_anchors", "get_cookie", "set_cookie", "get_defaultView", "open", "close", "getElementsByName", "normalizeDocument");
	@Override
	public void execute()
	{
		runStatement("open");
		runStatement("close");
		runStatement("getElementsByName");
		runStatement("normalizeDocument");
		// Names registered with 3 are exactly those with both get_ and set_ entries in propertyIds
		// (title, body, cookie); those registered with 1 have only a get_ entry.
		defineVariable("title", 3);
		defineVariable("referrer", 1);
		defineVariable("domain", 1);
		defineVariable("URL", 1);
		defineVariable("body", 3);
		defineVariable("images", 1);
		defineVariable("applets", 1);
		defineVariable("links", 1);
		defineVariable("forms", 1);
		defineVariable("anchors", 1);
		defineVariable("cookie", 3);
		defineVariable("defaultView", 1);
	}

	@Override
	public RuntimeType createHost()
	{
		return documentType;
	}

	@Override
	protected ScriptValue dispatchCall(String s, ScriptValue thisArg, ScriptValue[] args)
	{
		HtmlDocument host = (HtmlDocument)thisArg.unwrap();
		ScriptValue result;
		switch (propertyIds.indexOf(s))
		{
			case 0: // get_title
				return newString(host.getTitle());
			case 1: // set_title
				host.setTitle(args[0].toString());
				break;
			case 2: // get_referrer
				return newString(host.getReferrer());
			case 3: // get_domain
				return newString(host.getDomain());
			// URL is served from getLocation, and applets below from getObjects.
			case 4: // get_URL
				return newString(host.getLocation());
			case 5: // get_body
				return newValue(host.getBody(), TypeHelper.getTypeInfo(HtmlBodyElement.class));
			case 6: // set_body
				// set_body requires exactly one argument, which must unwrap to an HtmlBodyElement
				// or the cast throws ClassCastException.
				if (args.length != 1)
				{
					throw new ScriptException("invalid arguments count.");
				}
				host.setBody((HtmlBodyElement)args[0].unwrap());
				break;
			case 7: // get_images
				return newValue(host.getImages(), TypeHelper.getTypeInfo(ElementCollection.class));
			case 8: // get_applets
				return newValue(host.getObjects(), TypeHelper.getTypeInfo(ElementCollection.class));
			case 9: // get_links
				return newValue(host.getLinks(), TypeHelper.getTypeInfo(ElementCollection.class));
			case 10: // get_forms
				return newValue(host.getForms(), TypeHelper.getTypeInfo(ElementCollection.class));
			case 11: // get_anchors
				return newValue(host.getAnchors(), TypeHelper.getTypeInfo(ElementCollection.class));
			case 12: // get_cookie
				return newString(host.getCookie());
			case 13: // set_cookie
				if (args.length != 1)
				{
					throw new ScriptException("invalid arguments count.");
				}
				host.setCookie(args[0].toString());
				break;
			// defaultView hands out the host's resolver typed as Resolver2.
			case 14: // get_defaultView
				return newValue(host.getResolver(), TypeHelper.getTypeInfo(Resolver2.class));
			// open, close and normalizeDocument leave the host unchanged and yield undefined.
			case 15: // open
			case 16: // close
				break;
			case 17: // getElementsByName
				if (args.length != 1)
				{
					throw new ScriptException("invalid arguments count.");
				}
				// The node list from the host is wrapped as AbstractNodeList, then given a host
				// object built from the ElementEvaluator type and cast to EvaluatorFunction before
				// being returned.
				result = newValue(host.getElementsByName(args[0].toString()), TypeHelper.getTypeInfo(AbstractNodeList.class));
				result.setHostObject(TypeHelper.asType(wrapType(TypeHelper.getTypeInfo(ElementEvaluator.class)), EvaluatorFunction.class));
				return result;
			case 18: // normalizeDocument
				break;
			default:
				throw new ScriptException("unknown function");
		}
		return getUndefined();
	}

	@Override
	protected RuntimeType getSourceObject()
	{
		return TypeHelper.getTypeInfo(DomDocument.class);
	}
}
