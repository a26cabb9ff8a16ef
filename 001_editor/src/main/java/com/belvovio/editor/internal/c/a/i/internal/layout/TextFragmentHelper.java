package com.belvovio.editor.internal.c.a.i.internal.layout;

/**
 * Contains helper methods for text fragments.
 */
public final class TextFragmentHelper {
  public static boolean hasContent(ITransformed o)
    {
        return hasPath(o) || hasDecorations(o);
    }
  public static boolean hasPath(ITransformed o)
    {
        // A null extent or an identity extent both count as having no path.
        return o.getExtent() != null && ! o.getExtent().isIdentity();
    }
  public static boolean hasDecorations(ITransformed o1)
    {
        // A non-null but empty decoration path does not count.
        return o1.getDecorations() != null && o1.getDecorations().getCount() != 0;
    }

  public static boolean hasFormatting(Path2 path)
  {
    return path.getTransform2() != null || path.getBrush() != null;
  }

  private TextFragmentHelper()
  {
      
  }
  
}
