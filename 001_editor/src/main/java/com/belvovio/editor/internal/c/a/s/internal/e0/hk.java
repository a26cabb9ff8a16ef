/*
 * Declares the operations kq implements on top of vr.h2: three list transforms (plain, with a
 * width, and with two extra ints), a string lookup and a cursor update keyed by an ok position,
 * and two boolean checks over a list, one taking a pass count.
 */
package com.belvovio.editor.internal.c.a.s.internal.e0;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.layout5.ok;

public interface hk extends com.belvovio.editor.internal.c.a.s.internal.vr.h2 {

    List<com.belvovio.editor.internal.c.a.s.internal.j3.po> w9(List<com.belvovio.editor.internal.c.a.s.internal.j3.po> list);

    List<com.belvovio.editor.internal.c.a.s.internal.j3.po> ky(List<com.belvovio.editor.internal.c.a.s.internal.j3.po> list, int width);

    String v6(ok position);

    void w9(ok position, p6 cursor);

    boolean ky(List<com.belvovio.editor.internal.c.a.s.internal.j3.po> fragmentDataList);

    boolean ut(List<com.belvovio.editor.internal.c.a.s.internal.j3.po> fragmentDataList, int passes);

    List<com.belvovio.editor.internal.c.a.s.internal.j3.po> w9(List<com.belvovio.editor.internal.c.a.s.internal.j3.po> passthrough, int width, int defaultLineWidth);
}
