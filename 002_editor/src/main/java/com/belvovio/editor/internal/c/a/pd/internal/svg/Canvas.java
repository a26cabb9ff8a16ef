/*
 * Collects drawing elements, images and nested child canvases into a tree and writes them out as
 * XML. addElement, addImage and addChildCanvas walk down the activeCanvas chain, so the deepest
 * open child receives each addition. saveChildCanvas then records the active child in this
 * canvas's element list. parseElements splits the mixed element list into the cached fragment and
 * path lists that getFragments, getPaths and sortFragments use. The name-based set, get and invoke
 * overrides let the runtime reach the fields and methods by string.
 */
package com.belvovio.editor.internal.c.a.pd.internal.svg;

import com.belvovio.editor.internal.c.a.pd.internal.runtime.BaseObject;
import com.belvovio.editor.internal.c.a.pd.internal.runtime.BoundMethod;
import com.belvovio.editor.internal.c.a.pd.internal.runtime.Context;
import com.belvovio.editor.internal.c.a.pd.internal.runtime.Converter;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.ImageFragment;

public class Canvas extends BaseObject
{
  /**
   * Child canvas currently open for additions; while it is null, additions land on this canvas
   * itself.
   */
  public Canvas activeCanvas;
  /**
   * Cache of the Fragment entries of elements, filled by parseElements.
   */
  public ObjectList<Fragment> fragments;
  public Canvas parent;
  
  /**
   * Raw list in drawing order holding Fragment, Path and Canvas objects; toXML writes them in this
   * order and skips any other type.
   */
  public ObjectList elements;
  
  /**
   * Images are kept apart from elements and written in a second Canvas block by toXML.
   */
  public ObjectList<ImageFragment> images;
  
  public ObjectList<Path> paths;
  
  public Path canvasClip;
  
  /**
   * Leaves every field null, so the lists must be supplied through set before the add methods or
   * toXML are used.
   */
  public Canvas(Context param1Context)
  {
  }
  
  public Canvas(Path param1Path)
  {
    initialize(this, param1Path);
  }
  
  protected static void initialize(Canvas param1Canvas, Path param1Path)
  {
    param1Canvas.fragments = new ObjectList<>();
    param1Canvas.paths = new ObjectList<>();
    param1Canvas.elements = new ObjectList<>();
    param1Canvas.images = new ObjectList<>();
    param1Canvas.canvasClip = param1Path;
    param1Canvas.activeCanvas = null;
    param1Canvas.parent = null;
  }
  
  public ObjectList<Fragment> getFragments()
  {
    parseElements();
    return fragments;
  }
  
  public ObjectList<ImageFragment> getImages()
  {
    return images;
  }
  
  public void addElement(Object param1Object)
  {
    // Example: after two addChildCanvas calls on A, A points at B and B points at C, so this call
    // recurses through B and appends to C.
    if (activeCanvas == null) {
      elements.add(param1Object);
    }
    else {
      activeCanvas.addElement(param1Object);
    }
  }
  
  public void addImage(ImageFragment param1ImageFragment)
  {
    if (activeCanvas == null)
    {
      // The image records the canvas that actually stores it, which is the deepest active child
      // when one is open.
      param1ImageFragment.canvas = this;
      images.add(param1ImageFragment);
    }
    else
    {
      param1ImageFragment.canvas = activeCanvas;
      activeCanvas.addImage(param1ImageFragment);
    }
  }
  
  public void addChildCanvas(Path param1Path)
  {
    if (activeCanvas == null)
    {
      // Only the innermost active canvas gets the new child, so repeated calls nest deeper instead
      // of creating siblings.
      activeCanvas = new Canvas(param1Path);
      activeCanvas.parent = this;
    }
    else
    {
      activeCanvas.addChildCanvas(param1Path);
    }
  }
  
  public void saveChildCanvas()
  {
    // Appends whatever activeCanvas holds now and leaves activeCanvas unchanged; with no open
    // child this appends null, which parseElements and toXML skip because it matches no type
    // check.
    elements.add(activeCanvas);
  }
  
  // Splits the elements into fragments and paths once, remembering each one's position in the element list.
  public void parseElements()
  {
    // The guard makes parsing run once: elements added after a parse that found a fragment or path
    // are not copied into the caches, while a list holding neither type is rescanned on each call.
    if ((paths.count <= 0) && (fragments.count <= 0))
    {
      for (int i = 0; i < elements.count; i++)
      {
        Object localObject = elements.get(i);
        if ((localObject instanceof Fragment)) {
          ((Fragment)localObject).index = i;
          fragments.add((Fragment)localObject);
        } else if ((localObject instanceof Path)) {
          ((Path)localObject).index = i;
          paths.add((Path)localObject);
        }
      }
    }
  }
  
  public ObjectList<Path> getPaths()
  {
    parseElements();
    return paths;
  }
  
  public String toXML()
  {
    // Element output opens with an identity RenderTransform; each nested canvas writes its own
    // full output, image block included, inside it.
    String str1 = "" + "\t\t<Canvas RenderTransform=\"1 0 0 1 0 0\">\n";
    for (int i = 0; i < elements.count; i++)
    {
      Object localObject = elements.get(i);
      if ((localObject instanceof Fragment))
      {
        Fragment localFragment = (Fragment)localObject;
        str1 = str1 + localFragment.toXML();
      }
      else if ((localObject instanceof Path))
      {
        Path localPath = (Path)localObject;
        str1 = str1 + localPath.toXML();
      }
      else if ((localObject instanceof Canvas))
      {
        Canvas localCanvas = (Canvas)localObject;
        str1 = str1 + localCanvas.toXML();
      }
    }
    str1 = str1 + "\t\t</Canvas>\r\n";
    String str2 = str1 + "\t\t<Canvas>\r\n";
    for (int j = 0; j < images.count; j++)
    {
      ImageFragment imageFragment = (ImageFragment)images.get(j);
      double d1 = imageFragment.xValue;
      double d2 = imageFragment.yValue;
      // A negative offset makes the image use its default coordinate instead of its value; for an
      // xOffset of -1, the x written is xDefault.
      if (imageFragment.xOffset >= 0.0D) {
        d1 = imageFragment.xValue;
      } else {
        d1 = imageFragment.xDefault;
      }
      if (imageFragment.yOffset >= 0.0D) {
        d2 = imageFragment.yValue;
      } else {
        d2 = imageFragment.yDefault;
      }
      // Fields are written y first, as y|x|imageId|yOffset|xOffset, with the numbers formatted by
      // Converter.
      str2 = str2 + 
        "\t\t\t<Image>" + 
        Converter.format(Double.valueOf(d2)) + 
        "|" + 
        Converter.format(Double.valueOf(d1)) + 
        "|" + imageFragment.imageId + 
        "|" + 
        Converter.format(Double.valueOf(imageFragment.yOffset)) + 
        "|" + 
        Converter.format(Double.valueOf(imageFragment.xOffset)) + 
        "</Image>\r\n";
    }
    return str2 + "\t\t</Canvas>\r\n\t";
  }
  
  public void sortFragments()
  {
    // Creates the shared comparer on first use; this does not call parseElements, so sorting
    // before a parse sorts a cache that may still be empty.
    fragments.sort(PositionComparer.instance != null ? PositionComparer.instance : (PositionComparer.instance = new PositionComparer()));
  }
  
  // Property writes by name.
  @Override
  public Object set(String paramString, Object paramObject, boolean paramBoolean)
  {
    if (paramString != null) {
      switch (paramString)
      {
      // Only the capitalized "Parent" is writable here; "Images", "Fragments" and "Paths" have no
      // write case and fall through to BaseObject.
      case "Parent": 
        parent = ((Canvas)paramObject);
        return paramObject;
      case "images": 
        images = ((ObjectList)paramObject);
        return paramObject;
      case "elements": 
        elements = ((ObjectList)paramObject);
        return paramObject;
      case "paths": 
        paths = ((ObjectList)paramObject);
        return paramObject;
      case "fragments": 
        fragments = ((ObjectList)paramObject);
        return paramObject;
      case "activeCanvas": 
        activeCanvas = ((Canvas)paramObject);
        return paramObject;
      case "canvasClip": 
        canvasClip = ((Path)paramObject);
        return paramObject;
      }
    }
    return super.set(paramString, paramObject, paramBoolean);
  }
  
  // Property reads by name; method names yield a bound method.
  @Override
  public Object get(String paramString, boolean paramBoolean1, boolean paramBoolean2, boolean paramBoolean3)
  {
    if (paramString != null) {
      switch (paramString)
      {
      case "Parent": 
        return parent;
      // Capitalized names go through the getters, and "Fragments" and "Paths" trigger
      // parseElements, while lowercase names return the raw fields without parsing.
      case "Images": 
        return getImages();
      case "Fragments": 
        return getFragments();
      case "Paths": 
        return getPaths();
      case "images": 
        return images;
      case "elements": 
        return elements;
      case "paths": 
        return paths;
      case "fragments": 
        return fragments;
      case "activeCanvas": 
        return activeCanvas;
      case "canvasClip": 
        return canvasClip;
      // Method names return a BoundMethod pairing this canvas with the name instead of calling the
      // method.
      case "get_Fragments": 
        return new BoundMethod(this, "get_Fragments");
      case "get_Images": 
        return new BoundMethod(this, "get_Images");
      case "get_Paths": 
        return new BoundMethod(this, "get_Paths");
      case "addChildCanvas": 
        return new BoundMethod(this, "addChildCanvas");
      case "addElement": 
        return new BoundMethod(this, "addElement");
      case "addImage": 
        return new BoundMethod(this, "addImage");
      case "sortFragments": 
        return new BoundMethod(this, "sortFragments");
      case "toXML": 
        return new BoundMethod(this, "toXML");
      case "parseElements": 
        return new BoundMethod(this, "parseElements");
      case "saveChildCanvas": 
        return new BoundMethod(this, "saveChildCanvas");
      }
    }
    return super.get(paramString, paramBoolean1, paramBoolean2, paramBoolean3);
  }
  
  // Method calls by name.
  @Override
  public Object invoke(String paramString, Object[] paramArrayOfObject)
  {
    if (paramString != null) {
      switch (paramString)
      {
      case "get_Fragments": 
        return getFragments();
      case "addChildCanvas": 
        // Arguments are read from index 0 and cast without checks, so a wrong type throws
        // ClassCastException; void methods answer null.
        addChildCanvas((Path)paramArrayOfObject[0]);
        return null;
      case "addElement": 
        addElement(paramArrayOfObject[0]);
        return null;
      case "addImage": 
        addImage((ImageFragment)paramArrayOfObject[0]);
        return null;
      case "get_Images": 
        return getImages();
      case "get_Paths": 
        return getPaths();
      case "parseElements": 
        parseElements();
        return null;
      case "saveChildCanvas": 
        saveChildCanvas();
        return null;
      case "sortFragments": 
        sortFragments();
        return null;
      case "toXML": 
        return toXML();
      }
    }
    return super.invoke(paramString, paramArrayOfObject);
  }
  
  @Override
  public void getNames(ObjectList<String> paramObjectList)
  {
    // Lists the ten property names; the method names handled by get and invoke are not included.
    paramObjectList.add("canvasClip");
    paramObjectList.add("activeCanvas");
    paramObjectList.add("elements");
    paramObjectList.add("fragments");
    paramObjectList.add("paths");
    paramObjectList.add("images");
    paramObjectList.add("Parent");
    paramObjectList.add("Images");
    paramObjectList.add("Fragments");
    paramObjectList.add("Paths");
    super.getNames(paramObjectList);
  }
}
