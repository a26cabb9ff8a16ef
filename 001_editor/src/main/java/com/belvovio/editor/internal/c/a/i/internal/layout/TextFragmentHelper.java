/*
 * Static checks on ITransformed objects and Path2 values: hasContent passes when either the
 * non-identity matrix test or the target-has-children test passes, and hasFormatting passes when a
 * path has a transform or a brush.
 */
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
        return o.getMatrix() != null && ! o.getMatrix().isIdentity();
    }
  public static boolean hasDecorations(ITransformed o1)
    {
        return o1.getTarget() != null && o1.getTarget().getChildCount() != 0;
    }

  public static boolean hasFormatting(Path2 path)
  {
    return path.getTransform2() != null || path.getBrush() != null;
  }

  private TextFragmentHelper()
  {
      
  }
  
}
