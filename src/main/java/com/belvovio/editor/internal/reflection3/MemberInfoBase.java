/*
 * Member base whose getMemberType always reports 2, leaving all other queries to subclasses.
 */
package com.belvovio.editor.internal.reflection3;

public abstract class MemberInfoBase extends MemberInfo2
{

  @Override
  public int getMemberType()
  {
    return 2;
  }

  protected MemberInfoBase()
  {
  }

}
