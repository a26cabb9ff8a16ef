/*
 * Passes a node-iterator setup through a registered hook and returns a Disposable. The argument is
 * an editable triple of a Node, a NodeFilter and an AsyncFunc2 that builds an INodeIterator from
 * those two. registerEmpty stores a no-op function in the Factory registry, and invokeFunc fetches
 * it with a key spelled from the same class names and calls it with the triple. The no-op ignores
 * the triple, so on that path the iterator-building function inside it is never called.
 */
package com.belvovio.editor.internal.licensing;

import com.belvovio.editor.internal.html.dom.Node;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.traversal.INodeIterator;
import com.belvovio.editor.internal.html.dom.traversal.filters.NodeFilter;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.AsyncFunc1;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.AsyncFunc2;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.disposal.Disposables;
import com.belvovio.editor.internal.c.a.pd.internal.common.EditableTuple2;
import com.belvovio.editor.internal.c.a.pd.internal.common.Factory;

@ApiType
@ApiStatic
@DocReference(value="T:Aspose.Html.LicenseManagement.GetNodeIteratorFactoryFuncFactoryHelper")
class GetNodeIteratorFactoryFuncFactory
{
  @ApiMember
  @ApiStatic
  @DocReference(value="M:Aspose.Html.LicenseManagement.GetNodeIteratorFactoryFuncFactoryHelper.InvokeFunc(EditableTuple<Node, NodeFilter, Func<Node, NodeFilter, INodeIterator>>)")
  public static Disposable invokeFunc(EditableTuple2<Node, NodeFilter, AsyncFunc2<Node, NodeFilter, INodeIterator>> argument)
  {
    // The key lists EditableTuple2, Node and NodeFilter, then the nested AsyncFunc2 with its own
    // Node, NodeFilter and INodeIterator. This flattens the erased generic arguments depth-first,
    // so Node and NodeFilter appear twice; the Integer class name is the inner key.
    return (Disposable)((AsyncFunc1)Factory.getInstance(new StringBuilder(AsyncFunc1.class.getName()).append(EditableTuple2.class.getName()).append(Node.class.getName()).append(NodeFilter.class.getName()).append(AsyncFunc2.class.getName()).append(Node.class.getName()).append(NodeFilter.class.getName()).append(INodeIterator.class.getName()).append(Disposable.class.getName()).toString()).get(Integer.class.getName())).invoke(argument);
  }
  
  // Registers a function that only returns the default result.
  @ApiMember
  @ApiStatic
  @DocReference(value="M:Aspose.Html.LicenseManagement.GetNodeIteratorFactoryFuncFactoryHelper.RegisterEmpty()")
  public static void registerEmpty()
  {
    // The anonymous AsyncFunc1 keeps the same nested type arguments as invokeFunc's parameter,
    // though only the string key decides which entry the lookup finds.
    Factory.getInstance(new StringBuilder(AsyncFunc1.class.getName()).append(EditableTuple2.class.getName()).append(Node.class.getName()).append(NodeFilter.class.getName()).append(AsyncFunc2.class.getName()).append(Node.class.getName()).append(NodeFilter.class.getName()).append(INodeIterator.class.getName()).append(Disposable.class.getName()).toString()).register(Integer.class.getName(), new AsyncFunc1<EditableTuple2<Node, NodeFilter, AsyncFunc2<Node, NodeFilter, INodeIterator>>, Disposable>()
    {
      @Override
      public Disposable invoke(EditableTuple2<Node, NodeFilter, AsyncFunc2<Node, NodeFilter, INodeIterator>> argument)
      {
        return Disposables.empty();
      }
    });
  }
}
