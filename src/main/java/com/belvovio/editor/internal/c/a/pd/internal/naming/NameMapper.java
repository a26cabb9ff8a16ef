package com.belvovio.editor.internal.c.a.pd.internal.naming;

import java.lang.reflect.Member;

/**
 * Gives the name under which a reflected member (constructor, method or field) is reported.
 */
public interface NameMapper {
    String getName(Member member);
}
