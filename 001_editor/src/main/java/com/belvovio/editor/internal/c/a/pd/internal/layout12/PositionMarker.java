/*
 * Holds a node's offsets (start, end, limit, position) and, through applyPosition, writes the
 * stored position back into the owner, choosing the call by the owner's runtime type. Equality and
 * hashing use only owner identity, end and limit, so markers that differ in start or position
 * count as equal, and setPosition never changes the hash. toString renders a one-letter owner tag
 * followed by the offsets.
 */
package com.belvovio.editor.internal.c.a.pd.internal.layout12;

import com.belvovio.editor.internal.c.a.pd.internal.decorators.ElementNode;
import com.belvovio.editor.internal.c.a.pd.internal.decorators.TextNode;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.ManagedStringBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.fo.AbstractBlockArea;
import com.belvovio.editor.internal.c.a.pd.internal.fo.AbstractReferenceBox;
import com.belvovio.editor.internal.c.a.pd.internal.fo.Bookmark;
import com.belvovio.editor.internal.c.a.pd.internal.fo.Ellipse2;
import com.belvovio.editor.internal.c.a.pd.internal.fo.Region2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.dotnet.System.Int32Helper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

public class PositionMarker {
  private final ElementNode owner;
  private int start;
  private int end;
  private int limit;
  private int position;

  /**
   * With one offset, start and end are the same, and position stays -1 until setPosition is
   * called.
   */
  public PositionMarker(ElementNode owner, int startEnd, int limit) {
    this(owner, startEnd, startEnd, limit, -1);
  }


  public PositionMarker(ElementNode owner, int start, int end, int limit, int position) {
    this.owner = owner;
    this.start = start;
    this.end = end;
    this.limit = limit;
    this.position = position;
  }


  public ElementNode getOwner() {
    return owner;
  }


  private int getStart() {
    return start;
  }


  public int getEnd() {
    return end;
  }


  public int getLimit() {
    return limit;
  }


  public void setPosition(int value) {
    position = value;
  }


  /**
   * Only a TextNode also gets lengths measured from start, e.g. start 10, end 14, limit 20 passes
   * 4 and 10. An owner of none of the listed types is left unchanged.
   */
  public void applyPosition() {
    if (TypeHelper.isInstance(owner, TextNode.class))
      ((TextNode)owner).setCharOffsets(position, end - start, limit - start); // end,limit are absolute
    else if (TypeHelper.isInstance(owner, Ellipse2.class))
      ((Ellipse2)owner).setPosition(position);
    else if (TypeHelper.isInstance(owner, AbstractReferenceBox.class))
      ((AbstractReferenceBox)owner).setPosition(position);
    else if (TypeHelper.isInstance(owner, AbstractBlockArea.class))
      ((AbstractBlockArea)owner).setPosition(position);
    else if (TypeHelper.isInstance(owner, Region2.class))
      ((Region2)owner).setPosition(position);
  }


  @Override
  public boolean equals(Object obj) {
    if (obj == null)
      return false;

    if (TypeHelper.isInstance(obj, PositionMarker.class)) {
      PositionMarker other = (PositionMarker)obj;
      // Owners are compared by reference, not with equals, matching the identity-based check a
      // caller would expect for the same node.
      if (other.getOwner() != this.owner)
        return false;

      if (other.getEnd() != this.end)
        return false;

      if (other.getLimit() != this.limit)
        return false;

      return true;
    }

    return false;
  }


  @Override
  public int hashCode() {
    // A null owner seeds the mix with 0, e.g. end 5 gives b = 5, and limit 3 gives c = (5^3) +
    // (5<<11) = 10246.
    int a = owner != null ? owner.hashCode() : 0;
    int b = (a ^ end) + (a << 19);
    int c = (b ^ limit) + (b << 11);
    return c;
  }


  public String toString() {
    ManagedStringBuilder sb = new ManagedStringBuilder();
    // The tag stays '?' when the owner matches none of the checks below; Bookmark gets a tag here
    // although applyPosition skips it.
    char c = '?';
    if (TypeHelper.isInstance(owner, TextNode.class))
      c = 'T';
    else if (TypeHelper.isInstance(owner, Ellipse2.class))
      c = 'C';
    else if (TypeHelper.isInstance(owner, Bookmark.class))
      c = 'B';
    else if (TypeHelper.isInstance(owner, AbstractReferenceBox.class))
      c = '#';
    else if (TypeHelper.isInstance(owner, AbstractBlockArea.class))
      c = 'G';
    else if (TypeHelper.isInstance(owner, Region2.class))
      c = 'L';

    sb.append(c);
    // A text owner with end 14, limit 20, start 10 and no position yields T[14,20][10](-1).
    sb.append(StringUtil.concat(new String[]{"[", Int32Helper.toText(end), ",", Int32Helper.toText(limit), "][", Int32Helper.toText(start), "](", Int32Helper.toText(position), ")"}));
    return sb.toString();
  }



}
