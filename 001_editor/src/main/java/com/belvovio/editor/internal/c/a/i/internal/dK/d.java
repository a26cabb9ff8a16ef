/*
 * Copies values from a running sequence into CAD object models. Each a(...) overload gets one
 * target object while a_4 holds the current value and b_3 holds the current sub-class marker
 * string, and it stores a_4 in a list or property of the target picked by the value's code. Most
 * overloads act only when b_3 equals one marker; several instead look up b_3's position in the
 * marker list e. Overloads that read ahead move a_4 with c.c() and usually leave the value they
 * stopped on in f, which a() returns; several clear f to null first. Private helpers build
 * code-tagged string and integer items, merge runs of one code into a blob, and read nested
 * objects through new f instances, calling their b or a method according to g.
 */
package com.belvovio.editor.internal.c.a.i.internal.dK;

import com.belvovio.editor.internal.c.a.i.internal.dE.j;
import com.belvovio.editor.internal.c.a.i.internal.dxfwriter.X;
import com.belvovio.editor.internal.c.a.i.internal.dxfwriter.k;
import com.belvovio.editor.internal.c.a.i.internal.cadenums.D;
import com.belvovio.editor.internal.c.a.i.internal.cadenums.n;
import com.belvovio.editor.internal.cad.entities.C;
import com.belvovio.editor.internal.cad.entities.I;
import com.belvovio.editor.internal.cad.entities.J;
import com.belvovio.editor.internal.cad.entities.K;
import com.belvovio.editor.internal.cad.entities.L;
import com.belvovio.editor.internal.c.a.i.internal.gr.M;
import com.belvovio.editor.internal.cad.entities.Q;
import com.belvovio.editor.internal.cad.entities.R;
import com.belvovio.editor.internal.cad.entities.T;
import com.belvovio.editor.internal.cad.entities.U;
import com.belvovio.editor.internal.cad.entities.aA;
import com.belvovio.editor.internal.cad.entities.aB;
import com.belvovio.editor.internal.cad.entities.aC;
import com.belvovio.editor.internal.cad.entities.aD;
import com.belvovio.editor.internal.cad.entities.aG;
import com.belvovio.editor.internal.cad.entities.aI;
import com.belvovio.editor.internal.cad.entities.aJ;
import com.belvovio.editor.internal.cad.entities.aK;
import com.belvovio.editor.internal.cad.entities.aL;
import com.belvovio.editor.internal.cad.entities.aM;
import com.belvovio.editor.internal.cad.entities.aO;
import com.belvovio.editor.internal.cad.entities.aQ;
import com.belvovio.editor.internal.cad.entities.aR;
import com.belvovio.editor.internal.cad.entities.aT;
import com.belvovio.editor.internal.cad.entities.aX;
import com.belvovio.editor.internal.cad.entities.ag;
import com.belvovio.editor.internal.cad.entities.ah;
import com.belvovio.editor.internal.cad.entities.ai;
import com.belvovio.editor.internal.cad.entities.ak;
import com.belvovio.editor.internal.cad.entities.al;
import com.belvovio.editor.internal.cad.entities.an;
import com.belvovio.editor.internal.cad.entities.ao;
import com.belvovio.editor.internal.cad.entities.ap;
import com.belvovio.editor.internal.cad.entities.aq;
import com.belvovio.editor.internal.cad.entities.ar;
import com.belvovio.editor.internal.cad.entities.at;
import com.belvovio.editor.internal.cad.entities.av;
import com.belvovio.editor.internal.cad.entities.ax;
import com.belvovio.editor.internal.cad.entities.ay;
import com.belvovio.editor.internal.cad.entities.az;
import com.belvovio.editor.internal.cad.entities.bA;
import com.belvovio.editor.internal.cad.entities.bF;
import com.belvovio.editor.internal.cad.entities.bH;
import com.belvovio.editor.internal.cad.entities.bI;
import com.belvovio.editor.internal.cad.entities.bJ;
import com.belvovio.editor.internal.cad.entities.bM;
import com.belvovio.editor.internal.cad.entities.bh;
import com.belvovio.editor.internal.cad.entities.bi;
import com.belvovio.editor.internal.cad.entities.bl;
import com.belvovio.editor.internal.cad.entities.bm;
import com.belvovio.editor.internal.cad.entities.bn;
import com.belvovio.editor.internal.cad.entities.bq;
import com.belvovio.editor.internal.cad.entities.bs;
import com.belvovio.editor.internal.cad.entities.bt;
import com.belvovio.editor.internal.cad.entities.bv;
import com.belvovio.editor.internal.cad.entities.by;
import com.belvovio.editor.internal.cad.entities.bz;
import com.belvovio.editor.internal.cad.entities.l;
import com.belvovio.editor.internal.cad.entities.m;
import com.belvovio.editor.internal.cad.entities.o;
import com.belvovio.editor.internal.cad.blocks.p;
import com.belvovio.editor.internal.c.a.i.internal.kl.q;
import com.belvovio.editor.internal.cad.blocks.r;
import com.belvovio.editor.internal.cad.blocks.s;
import com.belvovio.editor.internal.cad.blocks.t;
import com.belvovio.editor.internal.cad.blocks.u;
import com.belvovio.editor.internal.cad.blocks.v;
import com.belvovio.editor.internal.cad.blocks.w;
import com.belvovio.editor.internal.cad.blocks.x;
import com.belvovio.editor.internal.cad.blocks.y;
import com.belvovio.editor.internal.cad.blocks.z;
import com.belvovio.editor.internal.c.a.i.internal.core.aV;
import com.belvovio.editor.internal.c.a.i.internal.core.bC;
import com.belvovio.editor.internal.c.a.i.system.EnumExtensions;
import com.belvovio.editor.internal.presentation.Collections.Generic.KeyValuePair;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

public class d extends a {
    /**
     * Caps how many consecutive code 40 values the AcDbNavisworksModel overload puts into its
     * list. A 40 still current after the cap is handed to a separate property instead.
     */
    public static final int d_3 = 16;
    /**
     * Holds the value an overload stopped on after reading ahead with c.c(), and a() exposes it.
     * Several overloads set it to null at the start of each dispatch. Others leave it untouched
     * unless they read ahead, so it can still hold a value from an earlier call.
     */
    private k f;
    /**
     * Chooses how nested objects are read in the polyline, attribute, sub-entity and c() paths.
     * When true, the nested object's b(...) method is called with the new f instance; when false,
     * its a(...) method is called.
     */
    private final boolean g;

    // Sub-class markers whose index selects the target list in several visitors below.
    public static final com.belvovio.editor.internal.c.a.i.internal.qt.h e = new com.belvovio.editor.internal.c.a.i.internal.qt.h("AcDbLinkedData",
            "AcDbLinkedTableData", "AcDbFormattedTableData", "AcDbTableContent", "AcDbBlockScaleAction",
            "AcDbProxyObject", "AcmDataEntry", "AcAmgFilterDat", "AcDbBlockParameter", "AcDbBlock1PtParameter",
            "AcDbBlockPointParameter", "AcDbBlockAlignmentGrip", "AcDbBlock2PtParameter", "AcDbBlockAlignmentParameter",
            "AcDbBlockRotationParameter", "AcDbBlockVisibilityParameter", "AcDbBlockLinearParameter",
            "AcDbShHistoryNode", "AcDbShPyramid");

    /**
     * Delegates to the four-argument constructor, passing 0 as the last argument.
     */
    public d(X context, k reader, boolean forward) {
        this(context, reader, forward, 0);
    }

    /**
     * Stores the context c, whose c() call supplies every further value, the starting value a_4
     * and the flag g. f is not set here, so it starts as null until an overload reads ahead.
     */
    public d(X context, k reader, boolean forward, int ignored) {
        c = context;
        this.a_4 = reader;
        g = forward;
    }

    /**
     * Returns f. Because not every overload resets f, a caller may see a value left by an earlier
     * dispatch rather than null.
     */
    public final k a() {
        return f;
    }

    /**
     * Returns the sub-class marker that the marker-gated overloads below compare against.
     */
    public final String b() {
        return b_3;
    }

    /**
     * Replaces the marker. Overloads gated on a marker name or on its position in e only act while
     * b_3 holds their marker, so it has to be updated before values of a new marker section are
     * dispatched.
     */
    public final void a(String b_3) {
        this.b_3 = b_3;
    }

    /**
     * Handles code 1070 (read through j()) and code 310 without any marker check.
     */
    @Override
    public void a(com.belvovio.editor.internal.c.a.i.internal.dG.b item) {
        // Code 1070 values fill two slots in turn. While h().f() is false the short goes to h();
        // once it reports true, later 1070 values go to i(). For example, two 1070 values in a row
        // fill h() and then i().
        if (a_4.j() == 1070) {
            if (!item.h().f()) {
                item.h().b(Short.valueOf(a_4.d()));
            } else {
                item.i().b(Short.valueOf(a_4.d()));
            }
        }

        // A code 310 value with a non-null string is passed, together with item.b(), to an a
        // overload, and the result is stored back with item.a.
        if (a_4.j() == 310 && a_4.k() != null) {
            item.a(a(item.b(), a_4));
        }
    }

    /**
     * Each code 90 value becomes an integer item, still tagged 90, appended to info.b(); no marker
     * gate applies.
     */
    @Override
    public void a(com.belvovio.editor.internal.c.a.i.internal.du.b info) {
        if (a_4.i() == 90) {
            info.b().addItem(a(90, a_4.e()));
        }
    }

    @Override
    public void a(bs tbl) {
        // Within AcDbSortentsTable, code 5 strings go to b() and code 331 strings go to c(). Each
        // item keeps its own code, and both lists grow in the order the values arrive.
        if ("AcDbSortentsTable".equals(b_3)) {
            switch (a_4.i()) {
                case 5:
                    tbl.b().addItem(a(5, a_4.k()));
                    break;
                case 331:
                    tbl.c().addItem(a(331, a_4.k()));
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Reads proxy entity data only while b_3 is AcDbProxyEntity.
     */
    @Override
    public void a(m proxy) {
        // Codes 92, 93, 160, 161 and 162 each start a blob run. The helper stores the current
        // value in the first argument, merges every following value of code 310 (311 for 162) into
        // the blob given second, and returns the first other value, which becomes f. For 92, 310,
        // 310, 330 the 92 goes to proxy.c(), both 310 values merge into proxy.j(), and f ends on
        // the 330.
        if ("AcDbProxyEntity".equals(b_3)) {
            switch (a_4.i()) {
                case 92:
                    f = a(proxy.c(), proxy.j());
                    break;
                // 93 and 161 share the blob proxy.i(), just as 92 and 160 share proxy.j().
                case 93:
                    f = a(proxy.e(), proxy.i());
                    break;
                case 160:
                    f = a(proxy.d(), proxy.j());
                    break;
                case 161:
                    f = a(proxy.g(), proxy.i());
                    break;
                case 162:
                    f = a(proxy.h(), proxy.k(), 311);
                    break;
                // Codes 330, 340, 350 and 360 each have their own list. Each string item is
                // rebuilt with its original code so the four kinds stay apart.
                case 330:
                    proxy.l().addItem(a(a_4.i(), a_4.k()));
                    break;
                case 340:
                    proxy.m().addItem(a(a_4.i(), a_4.k()));
                    break;
                case 350:
                    proxy.n().addItem(a(a_4.i(), a_4.k()));
                    break;
                case 360:
                    proxy.o().addItem(a(a_4.i(), a_4.k()));
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void a(bH vba) {
        // Only a non-null code 310 string in the AcDbVbaProject section is merged into vba.b(),
        // and the merged result is set back with vba.a.
        if ("AcDbVbaProject".equals(b_3) && a_4.i() == 310 && a_4.k() != null) {
            vba.a(a(vba.b(), a_4));
        }
    }

    @Override
    public void a(R xml) {
        // Up to d_3 consecutive code 40 values become items in xml.b(), with a_4 moving on after
        // each one. If a 40 is still current after the cap, it goes to xml.c(). With 17
        // consecutive 40 values, the first 16 fill the list, the 17th is passed to xml.c(), and
        // a_4 is left on that 17th value. f is not updated, so the stopping value lives only in
        // a_4.
        if ("AcDbNavisworksModel".equals(b_3) && a_4.i() == 40) {
            for (int i = 0; i < d_3 && a_4.i() == 40; i++) {
                com.belvovio.editor.internal.c.a.i.internal.dE.c po = (com.belvovio.editor.internal.c.a.i.internal.dE.c) com.belvovio.editor.internal.c.a.i.internal.dE.h.a(a_4.i());
                po.a(a_4);
                xml.b().addItem(po);
                a_4 = c.c();
            }

            if (a_4.i() == 40) {
                xml.c().a(a_4);
            }
        }
    }

    @Override
    public void a(bF reference) {
        // A code 11 takes the next value as the point's second coordinate without checking its
        // code. It then fetches a third value into f, so a_4 is left on the second value while f
        // is one step ahead. The point is created with codes 11 and 21.
        if ("AcDbUnderlayReference".equals(b_3) && a_4.i() == 11) {
            com.belvovio.editor.internal.c.a.i.internal.dj.a point = com.belvovio.editor.internal.c.a.i.internal.dj.a.a(11,
                    21);
            point.a(a_4.g());
            a_4 = c.c();
            point.b(a_4.g());
            f = c.c();
            reference.d().addItem(point);
        }
    }

    /**
     * Uses the marker's position in e rather than a name check.
     */
    @Override
    public void a(bz section) {
        // Positions 0 to 3 (AcDbLinkedData, AcDbLinkedTableData, AcDbFormattedTableData,
        // AcDbTableContent) map in reverse to d(), c(), b() and a(). The value a_4 itself is
        // stored, not a new item. Markers at any other position store nothing.
        switch (e.a(b_3)) {
            case 0:
                section.d().addItem(a_4);
                break;
            case 1:
                section.c().addItem(a_4);
                break;
            case 2:
                section.b().addItem(a_4);
                break;
            case 3:
                section.a().addItem(a_4);
                break;
            default:
                break;
        }
    }

    @Override
    public void a(com.belvovio.editor.internal.c.a.i.internal.dz.a geometry) {
        // Each non-100 value in the AcDbTableGeometry section becomes a new item made by dE.h.a
        // for its code, receives a_4 through tag.a, and is appended to geometry.a(). Code 100
        // values, which carry marker names elsewhere in this class, are left out.
        if ("AcDbTableGeometry".equals(b_3) && a_4.i() != 100) {
            com.belvovio.editor.internal.c.a.i.internal.dE.f tag = com.belvovio.editor.internal.c.a.i.internal.dE.h.a(a_4.i());
            tag.a(a_4);
            geometry.a().addItem(tag);
        }
    }

    @Override
    public void a(com.belvovio.editor.internal.c.a.i.internal.dy.a dwgSunStudy) {
        // Two codes under AcDbSunStudy read ahead; every other code is ignored.
        if ("AcDbSunStudy".equals(b_3)) {
            switch (a_4.i()) {
                // The 73 value itself is not stored. The run of 290 values after it becomes items
                // in r(), and the first non-290 value ends up in both a_4 and f.
                case 73:
                    a_4 = c.c();
                    while (a_4.i() == 290) {
                        com.belvovio.editor.internal.c.a.i.internal.dE.b tag =
                                (com.belvovio.editor.internal.c.a.i.internal.dE.b) com.belvovio.editor.internal.c.a.i.internal.dE.h.a(a_4.i());
                        tag.a(a_4);
                        dwgSunStudy.r().addItem(tag);
                        a_4 = c.c();
                    }
                    f = a_4;
                    break;
                // A 91 consumes the two following values as the point's two parts without checking
                // their codes. It then fetches a third into f, leaving a_4 on the second part. The
                // point is added to a() after both parts are set.
                case 91: {
                    com.belvovio.editor.internal.c.a.i.internal.dy.b point =
                            new com.belvovio.editor.internal.c.a.i.internal.dy.b();

                    a_4 = c.c();
                    point.a().a(a_4);
                    a_4 = c.c();
                    point.b().a(a_4);
                    f = c.c();
                    dwgSunStudy.a().addItem(point);
                    break;
                }
                default:
                    break;
            }
        }
    }

    @Override
    public void a(com.belvovio.editor.internal.c.a.i.internal.dx.b manager) {
        // Each code 330 value in the AcDbSectionManager section becomes a j item in manager.a();
        // the cast requires dE.h.a to return a j for 330.
        if ("AcDbSectionManager".equals(b_3) && a_4.i() == 330) {
            j tag = (j) com.belvovio.editor.internal.c.a.i.internal.dE.h.a(a_4.i());
            tag.a(a_4);
            manager.a().addItem(tag);
        }
    }

    @Override
    public void a(com.belvovio.editor.internal.c.a.i.internal.dx.c settings) {
        // A 91 under AcDbSectionSettings starts a nested dx.d read that is given a_4 and c. Its
        // return value becomes f, and the object is attached with settings.a.
        if ("AcDbSectionSettings".equals(b_3) && a_4.i() == 91) {
            com.belvovio.editor.internal.c.a.i.internal.dx.d geohSettings =
                    new com.belvovio.editor.internal.c.a.i.internal.dx.d();
            f = geohSettings.a(a_4, c);
            settings.a(geohSettings);
        }
    }

    /**
     * Each block action overload first offers a_4 to the AcDbEvalExpr helper and the
     * AcDbBlockAction helper, then checks its own marker. Because b_3 holds one marker at a time,
     * at most one of the three branches keeps the value. Which list receives it depends on which
     * marker section is being read.
     */
    @Override
    public void a(p action) {
        a((T) action);
        a((com.belvovio.editor.internal.c.a.i.internal.dm.c) action);

        // Non-100 values of the AcDbBlockMoveAction section are kept as generic items in
        // action.b().
        if ("AcDbBlockMoveAction".equals(b_3) && a_4.i() != 100) {
            com.belvovio.editor.internal.c.a.i.internal.dE.f tag = com.belvovio.editor.internal.c.a.i.internal.dE.h.a(a_4.i());
            tag.a(a_4);
            action.b().addItem(tag);
        }
    }

    /**
     * Same three-layer pattern as the move action. Here the action's own AcDbBlockRotationAction
     * values go to action.i().
     */
    @Override
    public void a(r action) {
        a((T) action);
        a((com.belvovio.editor.internal.c.a.i.internal.dm.c) action);

        if ("AcDbBlockRotationAction".equals(b_3) && a_4.i() != 100) {
            com.belvovio.editor.internal.c.a.i.internal.dE.f tag = com.belvovio.editor.internal.c.a.i.internal.dE.h.a(a_4.i());
            tag.a(a_4);
            action.i().addItem(tag);
        }
    }

    /**
     * Collects the non-100 values of the AcDbBlockAction section into action.a(). The block action
     * overloads share it, so those values are stored the same way whatever the concrete action
     * type.
     */
    private void a(com.belvovio.editor.internal.c.a.i.internal.dm.c action) {
        if ("AcDbBlockAction".equals(b_3) && a_4.i() != 100) {
            com.belvovio.editor.internal.c.a.i.internal.dE.f tag = com.belvovio.editor.internal.c.a.i.internal.dE.h.a(a_4.i());
            tag.a(a_4);
            action.a().addItem(tag);
        }
    }

    /**
     * Collects the non-100 values of the AcDbEvalExpr section into action.c(). The action,
     * parameter, grip, lookup and history overloads below call it first.
     */
    private void a(T action) {
        if ("AcDbEvalExpr".equals(b_3) && a_4.i() != 100) {
            com.belvovio.editor.internal.c.a.i.internal.dE.f tag = com.belvovio.editor.internal.c.a.i.internal.dE.h.a(a_4.i());
            tag.a(a_4);
            action.c().addItem(tag);
        }
    }

    @Override
    public void a(u action) {
        a((T) action);
        a((com.belvovio.editor.internal.c.a.i.internal.dm.c) action);

        // The item is built for every non-100 value before the marker test. Only position 4 of e
        // (AcDbBlockScaleAction) keeps it in action.i(); in every other section the built item is
        // dropped.
        if (a_4.i() != 100) {
            com.belvovio.editor.internal.c.a.i.internal.dE.f tag = com.belvovio.editor.internal.c.a.i.internal.dE.h.a(a_4.i());
            tag.a(a_4);

            if (e.a(b_3) == 4) {
                action.i().addItem(tag);
            }
        }
    }

    @Override
    public void a(com.belvovio.editor.internal.c.a.i.internal.dm.i action) {
        a((T) action);
        a((com.belvovio.editor.internal.c.a.i.internal.dm.c) action);

        // Non-100 values of the AcDbBlockFlipAction section go to action.b() after both shared
        // layers have seen them.
        if ("AcDbBlockFlipAction".equals(b_3) && a_4.i() != 100) {
            com.belvovio.editor.internal.c.a.i.internal.dE.f tag = com.belvovio.editor.internal.c.a.i.internal.dE.h.a(a_4.i());
            tag.a(a_4);
            action.b().addItem(tag);
        }
    }

    @Override
    public void a(v stretch) {
        a((T) stretch);
        a((com.belvovio.editor.internal.c.a.i.internal.dm.c) stretch);

        // Under AcDbBlockStretchAction, a 331 starts a nested w read given a_4 and c. Its return
        // value becomes f, and each w object is appended to stretch.b().
        if ("AcDbBlockStretchAction".equals(b_3) && a_4.i() == 331) {
            w gSource = new w();
            f = gSource.a(a_4, c);
            stretch.b().addItem(gSource);
        }
    }

    @Override
    public void a(com.belvovio.editor.internal.c.a.i.internal.dl.a info) {
        // Under AcDbAttributeDefinition, a 280 goes to info.b() only while info.n().f() is false.
        if ("AcDbAttributeDefinition".equals(b_3) && a_4.i() == 280 && !info.n().f()) {
            info.b().a(a_4);
        }

        // Not gated by b_3: when a_4's string matches the n entry 26 under aV.e, a whole nested aG
        // is read through c() and attached with info.a. c() also sets f to where that nested read
        // stopped.
        if (aV.e(a_4.k(), EnumExtensions.toString(n.class, 26L))) {
            info.a(c());
        }

        // In the AcDbXrecord section the shared helper handles the run of 70 values and the 340
        // references.
        if ("AcDbXrecord".equals(b_3)) {
            a((com.belvovio.editor.internal.c.a.i.internal.dl.c) info);
        }
    }

    /**
     * Mirrors the attribute definition overload: attr.g() gates the 280, which goes to attr.am().
     * The same nested aG rule and AcDbXrecord helper apply.
     */
    @Override
    public void a(com.belvovio.editor.internal.c.a.i.internal.dl.b attr) {
        if ("AcDbAttribute".equals(b_3) && a_4.i() == 280 && !attr.g().f()) {
            attr.am().a(a_4);
        }

        if (aV.e(a_4.k(), EnumExtensions.toString(n.class, 26L))) {
            attr.a(c());
        }

        if ("AcDbXrecord".equals(b_3)) {
            a((com.belvovio.editor.internal.c.a.i.internal.dl.c) attr);
        }
    }

    @Override
    public void a(ah obj) {
        // Each code 330 value in the AcDbIdSet section becomes a string item with code 330 in
        // obj.a().
        if ("AcDbIdSet".equals(b_3) && a_4.i() == 330) {
            obj.a().addItem(a(330, a_4.k()));
        }
    }

    @Override
    public void a(bl section) {
        // Codes 11 and 12 each start a point in their own list, l() or n(). Codes 21 and 31 fill
        // the last l() point, and 22 and 32 fill the last n() point. Because the lookup uses
        // size() - 1, the matching 11 or 12 has to have been read first.
        if ("AcDbSection".equals(b_3)) {
            switch (a_4.i()) {
                case 11: {
                    com.belvovio.editor.internal.c.a.i.internal.dj.d point = new com.belvovio.editor.internal.c.a.i.internal.dj.d();
                    point.a(a_4.g());
                    section.l().addItem(point);
                    break;
                }
                case 12: {
                    com.belvovio.editor.internal.c.a.i.internal.dj.d point = new com.belvovio.editor.internal.c.a.i.internal.dj.d();
                    point.a(a_4.g());
                    section.n().addItem(point);
                    break;
                }
                case 21:
                    ((com.belvovio.editor.internal.c.a.i.internal.dj.d) section.l().get_Item(section.l().size() - 1))
                            .b(a_4.g());
                    break;
                case 22:
                    ((com.belvovio.editor.internal.c.a.i.internal.dj.d) section.n().get_Item(section.n().size() - 1))
                            .b(a_4.g());
                    break;
                case 31:
                    ((com.belvovio.editor.internal.c.a.i.internal.dj.d) section.l().get_Item(section.l().size() - 1))
                            .c(a_4.g());
                    break;
                case 32:
                    ((com.belvovio.editor.internal.c.a.i.internal.dj.d) section.n().get_Item(section.n().size() - 1))
                            .c(a_4.g());
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void a(bI viewport) {
        // Code 90 only switches viewport.f(true); the value itself is not kept. Each 331 is loaded
        // into a new j item and appended to p().
        if ("AcDbViewport".equals(b_3)) {
            switch (a_4.i()) {
                case 90:
                    viewport.f(true);
                    break;
                case 331: {
                    j lockName = new j();
                    lockName.a(a_4);
                    viewport.p().addItem(lockName);
                    break;
                }
                default:
                    break;
            }
        }
    }

    @Override
    public void a(com.belvovio.editor.internal.c.a.i.internal.dj.j defs) {
        // The first 290 goes to b(). Once b().f() reports true, later 290 values go to c(), so a
        // second 290 fills the other slot.
        if (a_4.i() == 290) {
            if (defs.b().f()) {
                defs.c().a(a_4);
            } else {
                defs.b().a(a_4);
            }
        }
    }

    @Override
    public void a(com.belvovio.editor.internal.c.a.i.internal.dw.b profile) {
        // Same two-slot rule as the previous overload: the first 290 fills b(), and later ones
        // fill e().
        if (a_4.i() == 290) {
            if (profile.b().f()) {
                profile.e().a(a_4);
            } else {
                profile.b().a(a_4);
            }
        }
    }

    @Override
    public void a(com.belvovio.editor.internal.c.a.i.internal.dw.c profile) {
        // Reads a fixed sequence in one call: 90, 1, 290, 290, 290, 290, 1, 1, 90, 290. Each step
        // accepts its code only if that code is current, and a_4 moves on only after a hit, so an
        // absent entry is skipped and the next step sees the same value. For 90, 1, 290, 1: the 90
        // fills a(), the 1 fills b(), the 290 fills c(), the three remaining 290 steps fail, and
        // the last 1 fills h().
        if ("AcDbRenderSettings".equals(b_3) && a_4.i() != 100) {
            if (a_4.i() == 90) {
                profile.a().a(a_4);
                a_4 = c.c();
            }

            if (a_4.i() == 1) {
                profile.b().a(a_4);
                a_4 = c.c();
            }

            if (a_4.i() == 290) {
                profile.c().a(a_4);
                a_4 = c.c();
            }

            if (a_4.i() == 290) {
                profile.d().a(a_4);
                a_4 = c.c();
            }

            if (a_4.i() == 290) {
                profile.e().a(a_4);
                a_4 = c.c();
            }

            if (a_4.i() == 290) {
                profile.g().a(a_4);
                a_4 = c.c();
            }

            if (a_4.i() == 1) {
                profile.h().a(a_4);
                a_4 = c.c();
            }

            if (a_4.i() == 1) {
                profile.i().a(a_4);
                a_4 = c.c();
            }

            if (a_4.i() == 90) {
                profile.j().a(a_4);
                a_4 = c.c();
            }

            if (a_4.i() == 290) {
                profile.k().a(a_4);
                a_4 = c.c();
            }

            // f receives the first value that no step accepted; a_4 holds it too.
            f = a_4;
        }

        // AcDbRapidRTRenderSettings has its own order: 90, 70, 90, 90, 70, 70, 40, 40, 290. Its
        // final 290 goes to c(), the same property the AcDbRenderSettings sequence fills first.
        if ("AcDbRapidRTRenderSettings".equals(b_3) && a_4.i() != 100) {
            if (a_4.i() == 90) {
                profile.l().a(a_4);
                a_4 = c.c();
            }

            if (a_4.i() == 70) {
                profile.m().a(a_4);
                a_4 = c.c();
            }

            if (a_4.i() == 90) {
                profile.n().a(a_4);
                a_4 = c.c();
            }

            if (a_4.i() == 90) {
                profile.q().a(a_4);
                a_4 = c.c();
            }

            if (a_4.i() == 70) {
                profile.r().a(a_4);
                a_4 = c.c();
            }

            if (a_4.i() == 70) {
                profile.s().a(a_4);
                a_4 = c.c();
            }

            if (a_4.i() == 40) {
                profile.B().a(a_4);
                a_4 = c.c();
            }

            if (a_4.i() == 40) {
                profile.C().a(a_4);
                a_4 = c.c();
            }

            if (a_4.i() == 290) {
                profile.c().a(a_4);
                a_4 = c.c();
            }

            // As above, the first value not taken becomes f.
            f = a_4;
        }
    }

    @Override
    public void a(com.belvovio.editor.internal.c.a.i.internal.dw.e set) {
        // Skip-if-absent sequence 90, 90, 90, 290, 1, 90, 90, 290, 290. A value of a repeated code
        // lands in the earliest step still waiting for that code. For example, a section that
        // opens with a 290 skips all three leading 90 steps and fills d().
        if ("AcDbRenderGlobal".equals(b_3) && a_4.i() != 100) {
            if (a_4.i() == 90) {
                set.a().a(a_4);
                a_4 = c.c();
            }

            if (a_4.i() == 90) {
                set.b().a(a_4);
                a_4 = c.c();
            }

            if (a_4.i() == 90) {
                set.c().a(a_4);
                a_4 = c.c();
            }

            if (a_4.i() == 290) {
                set.d().a(a_4);
                a_4 = c.c();
            }

            if (a_4.i() == 1) {
                set.e().a(a_4);
                a_4 = c.c();
            }

            if (a_4.i() == 90) {
                set.g().a(a_4);
                a_4 = c.c();
            }

            if (a_4.i() == 90) {
                set.h().a(a_4);
                a_4 = c.c();
            }

            if (a_4.i() == 290) {
                set.i().a(a_4);
                a_4 = c.c();
            }

            if (a_4.i() == 290) {
                set.j().a(a_4);
                a_4 = c.c();
            }

            // The value that stopped the sequence is handed back through f.
            f = a_4;
        }
    }

    @Override
    public void a(com.belvovio.editor.internal.c.a.i.internal.dw.d profile) {
        // Fixed order for AcDbRenderEnvironment: 90, 290, 290, 280, 280, 280, 40, 40, 40, 40, 290,
        // 1. Missing entries are skipped without consuming a value, and the first value not taken
        // becomes f.
        if ("AcDbRenderEnvironment".equals(b_3) && a_4.i() != 100) {
            if (a_4.i() == 90) {
                profile.a().a(a_4);
                a_4 = c.c();
            }

            if (a_4.i() == 290) {
                profile.b().a(a_4);
                a_4 = c.c();
            }

            if (a_4.i() == 290) {
                profile.c().a(a_4);
                a_4 = c.c();
            }

            if (a_4.i() == 280) {
                profile.d().a(a_4);
                a_4 = c.c();
            }

            if (a_4.i() == 280) {
                profile.e().a(a_4);
                a_4 = c.c();
            }

            if (a_4.i() == 280) {
                profile.g().a(a_4);
                a_4 = c.c();
            }

            if (a_4.i() == 40) {
                profile.h().a(a_4);
                a_4 = c.c();
            }

            if (a_4.i() == 40) {
                profile.i().a(a_4);
                a_4 = c.c();
            }

            if (a_4.i() == 40) {
                profile.j().a(a_4);
                a_4 = c.c();
            }

            if (a_4.i() == 40) {
                profile.k().a(a_4);
                a_4 = c.c();
            }

            if (a_4.i() == 290) {
                profile.l().a(a_4);
                a_4 = c.c();
            }

            if (a_4.i() == 1) {
                profile.m().a(a_4);
                a_4 = c.c();
            }

            f = a_4;
        }
    }

    /**
     * Uses the marker's position in e. Position 5 (AcDbProxyObject) handles 310 and 311 blob
     * values and reference codes, position 6 (AcmDataEntry) only sets ent.a(true), and position 7
     * (AcAmgFilterDat) keeps each non-100 value as a generic item.
     */
    @Override
    public void a(o ent) {
        switch (e.a(b_3)) {
            case 5:
                switch (a_4.i()) {
                    // Non-null 310 data is merged with ent.h() and stored through ent.a. Non-null
                    // 311 data is merged into ent.b() the same way. Each case returns at once, so
                    // the outer switch ends here.
                    case 310:
                        if (a_4.k() != null) {
                            ent.a(a(ent.h(), a_4));
                        }
                        return;
                    case 311:
                        if (a_4.k() != null) {
                            ent.b().a(a(ent.b().a(), a_4));
                        }
                        return;
                    // The four reference codes share the list ent.g(), and each item keeps its own
                    // code.
                    case 330:
                    case 340:
                    case 350:
                    case 360:
                        ent.g().addItem(a(a_4.i(), a_4.k()));
                        return;
                    default:
                        return;
                }
            case 6:
                ent.a(true);
                break;
            case 7:
                // Values of code 100 are skipped, and every other value in the AcAmgFilterDat
                // section goes to ent.c().
                if (a_4.i() != 100) {
                    com.belvovio.editor.internal.c.a.i.internal.dE.f tag = com.belvovio.editor.internal.c.a.i.internal.dE.h.a(a_4.i());
                    tag.a(a_4);
                    ent.c().addItem(tag);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void a(com.belvovio.editor.internal.c.a.i.internal.dw.a profile) {
        // Fixed order 90, 1, 290, 290, 290, 290, 1, 1, 90. The targets are not in accessor order:
        // the second 290 fills g() and the third fills e(), and the first 1 after the 290 run
        // fills j() before i().
        if ("AcDbRenderSettings".equals(b_3) && a_4.i() != 100) {
            if (a_4.i() == 90) {
                profile.a().a(a_4);
                a_4 = c.c();
            }

            if (a_4.i() == 1) {
                profile.b().a(a_4);
                a_4 = c.c();
            }

            if (a_4.i() == 290) {
                profile.c().a(a_4);
                a_4 = c.c();
            }

            if (a_4.i() == 290) {
                profile.g().a(a_4);
                a_4 = c.c();
            }

            if (a_4.i() == 290) {
                profile.e().a(a_4);
                a_4 = c.c();
            }

            if (a_4.i() == 290) {
                profile.h().a(a_4);
                a_4 = c.c();
            }

            if (a_4.i() == 1) {
                profile.j().a(a_4);
                a_4 = c.c();
            }

            if (a_4.i() == 1) {
                profile.i().a(a_4);
                a_4 = c.c();
            }

            if (a_4.i() == 90) {
                profile.d().a(a_4);
                a_4 = c.c();
            }

            f = a_4;
        }

        // A long skip-if-absent sequence for AcDbMentalRayRenderSettings. Each step accepts only
        // its own code, so an absent value costs nothing. A value of a repeated code such as 40,
        // 70, 90 or 290 fills the earliest step still waiting for that code, which means its
        // position in the input decides which property it lands in.
        if ("AcDbMentalRayRenderSettings".equals(b_3) && a_4.i() != 100) {
            if (a_4.i() == 90) {
                profile.k().a(a_4);
                a_4 = c.c();
            }

            if (a_4.i() == 90) {
                profile.l().a(a_4);
                a_4 = c.c();
            }

            if (a_4.i() == 90) {
                profile.m().a(a_4);
                a_4 = c.c();
            }

            if (a_4.i() == 70) {
                profile.n().a(a_4);
                a_4 = c.c();
            }

            if (a_4.i() == 40) {
                profile.q().a(a_4);
                a_4 = c.c();
            }

            if (a_4.i() == 40) {
                profile.r().a(a_4);
                a_4 = c.c();
            }

            if (a_4.i() == 40) {
                profile.s().a(a_4);
                a_4 = c.c();
            }

            if (a_4.i() == 40) {
                profile.B().a(a_4);
                a_4 = c.c();
            }

            if (a_4.i() == 40) {
                profile.C().a(a_4);
                a_4 = c.c();
            }

            if (a_4.i() == 40) {
                com.belvovio.editor.internal.c.a.i.internal.cadenums.D().a(a_4);
                a_4 = c.c();
            }

            if (a_4.i() == 70) {
                profile.E().a(a_4);
                a_4 = c.c();
            }

            if (a_4.i() == 290) {
                profile.F().a(a_4);
                a_4 = c.c();
            }

            if (a_4.i() == 290) {
                profile.H().a(a_4);
                a_4 = c.c();
            }

            if (a_4.i() == 90) {
                profile.G().a(a_4);
                a_4 = c.c();
            }

            if (a_4.i() == 90) {
                profile.I().a(a_4);
                a_4 = c.c();
            }

            if (a_4.i() == 90) {
                profile.J().a(a_4);
                a_4 = c.c();
            }

            if (a_4.i() == 290) {
                profile.K().a(a_4);
                a_4 = c.c();
            }

            if (a_4.i() == 90) {
                profile.L().a(a_4);
                a_4 = c.c();
            }

            if (a_4.i() == 290) {
                profile.M().a(a_4);
                a_4 = c.c();
            }

            if (a_4.i() == 40) {
                profile.N().a(a_4);
                a_4 = c.c();
            }

            if (a_4.i() == 90) {
                profile.O().a(a_4);
                a_4 = c.c();
            }

            if (a_4.i() == 90) {
                profile.P().a(a_4);
                a_4 = c.c();
            }

            if (a_4.i() == 90) {
                profile.Q().a(a_4);
                a_4 = c.c();
            }

            if (a_4.i() == 90) {
                com.belvovio.editor.internal.cad.entities.R().a(a_4);
                a_4 = c.c();
            }

            if (a_4.i() == 290) {
                profile.S().a(a_4);
                a_4 = c.c();
            }

            if (a_4.i() == 90) {
                com.belvovio.editor.internal.cad.entities.T().a(a_4);
                a_4 = c.c();
            }

            if (a_4.i() == 290) {
                profile.U().a(a_4);
                a_4 = c.c();
            }

            if (a_4.i() == 290) {
                profile.V().a(a_4);
                a_4 = c.c();
            }

            if (a_4.i() == 290) {
                profile.W().a(a_4);
                a_4 = c.c();
            }

            if (a_4.i() == 40) {
                profile.X().a(a_4);
                a_4 = c.c();
            }

            if (a_4.i() == 40) {
                profile.Y().a(a_4);
                a_4 = c.c();
            }

            if (a_4.i() == 40) {
                profile.Z().a(a_4);
                a_4 = c.c();
            }

            if (a_4.i() == 70) {
                profile.aa().a(a_4);
                a_4 = c.c();
            }

            if (a_4.i() == 70) {
                profile.ab().a(a_4);
                a_4 = c.c();
            }

            if (a_4.i() == 40) {
                profile.ac().a(a_4);
                a_4 = c.c();
            }

            if (a_4.i() == 70) {
                profile.ad().a(a_4);
                a_4 = c.c();
            }

            if (a_4.i() == 70) {
                profile.ai().a(a_4);
                a_4 = c.c();
            }

            if (a_4.i() == 290) {
                profile.aj().a(a_4);
                a_4 = c.c();
            }

            if (a_4.i() == 1) {
                profile.ak().a(a_4);
                a_4 = c.c();
            }

            if (a_4.i() == 90) {
                profile.al().a(a_4);
                a_4 = c.c();
            }

            if (a_4.i() == 70) {
                profile.am().a(a_4);
                a_4 = c.c();
            }

            if (a_4.i() == 90) {
                profile.an().a(a_4);
                a_4 = c.c();
            }

            if (a_4.i() == 290) {
                profile.ao().a(a_4);
                a_4 = c.c();
            }

            if (a_4.i() == 40) {
                profile.ap().a(a_4);
                a_4 = c.c();
            }

            // f receives the value that ended the sequence.
            f = a_4;
        }
    }

    @Override
    public void a(com.belvovio.editor.internal.c.a.i.internal.dn.a localTable) {
        // In AcDbDataTable, each 92 starts a nested dn.b column read given a_4 and c. Its return
        // value becomes f, so each 92 yields one column in a().
        if ("AcDbDataTable".equals(b_3)) {
            switch (a_4.i()) {
                case 92: {
                    com.belvovio.editor.internal.c.a.i.internal.dn.b column =
                            new com.belvovio.editor.internal.c.a.i.internal.dn.b();
                    f = column.a(a_4, c);
                    localTable.a().addItem(column);
                    break;
                }
                // Codes 330 to 360 are kept as string items in five separate lists, one per code.
                case 330:
                    localTable.k().addItem(a(330, a_4.k()));
                    break;
                case 331:
                    localTable.g().addItem(a(331, a_4.k()));
                    break;
                case 340:
                    localTable.j().addItem(a(340, a_4.k()));
                    break;
                case 350:
                    localTable.i().addItem(a(350, a_4.k()));
                    break;
                case 360:
                    localTable.h().addItem(a(360, a_4.k()));
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void a(bt filter) {
        // Only the AcDbSpatialFilter section is read.
        if ("AcDbSpatialFilter".equals(b_3)) {
            switch (a_4.i()) {
                // A 10 takes the next value as the second coordinate without checking its code,
                // then fetches a third value into f. The point carries codes 10 and 20 and goes to
                // c().
                case 10: {
                    com.belvovio.editor.internal.c.a.i.internal.dj.a point = com.belvovio.editor.internal.c.a.i.internal.dj.a.a(10,
                            20);
                    point.a(a_4.g());
                    a_4 = c.c();
                    point.b(a_4.g());
                    f = c.c();
                    filter.c().addItem(point);
                    break;
                }
                // Each 40 is stored as its own double item in k().
                case 40: {
                    com.belvovio.editor.internal.c.a.i.internal.dE.c double_40_2 =
                            new com.belvovio.editor.internal.c.a.i.internal.dE.c(40);
                    double_40_2.b(Double.valueOf(a_4.g()));
                    filter.k().addItem(double_40_2);
                    break;
                }
                // Only a 72 whose value is 1 reads on: the next value goes to filter.h(), and the
                // one after is fetched into f. A 72 of any other value changes nothing.
                case 72:
                    if (a_4.d() == 1) {
                        a_4 = c.c();
                        filter.h().a(a_4);
                        f = c.c();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void a(av light) {
        // Codes are remapped here. A code 1 string is stored as an item with code 340 in d(), and
        // a code 5 string as an item with code 330 in c().
        if ("AcDbLightList".equals(b_3)) {
            switch (a_4.i()) {
                case 1:
                    light.d().addItem(a(340, a_4.k()));
                    break;
                case 5:
                    light.c().addItem(a(330, a_4.k()));
                    break;
                // A 90 fills a(). The next value fills b() only if it is also a 90, and in either
                // case that value becomes f.
                case 90:
                    light.a().a(a_4);
                    a_4 = c.c();

                    if (a_4.i() == 90) {
                        light.b().a(a_4);
                    }

                    f = a_4;
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void a(aq filter) {
        // Each code 8 value in the AcDbLayerFilter section becomes a string item with code 8 in
        // filter.a().
        if ("AcDbLayerFilter".equals(b_3) && a_4.i() == 8) {
            filter.a().addItem(a(8, a_4.k()));
        }
    }

    @Override
    public void a(aX image) {
        // Double.MIN_VALUE is the smallest positive double, so each test passes only when bC.a
        // returns more than zero. A 14 that fails adds no point. A 24 always targets the last
        // point in b(), so when its own 14 was skipped it updates the previous point instead.
        if ("AcDbRasterImage".equals(b_3)) {
            switch (a_4.i()) {
                case 14:
                    if (bC.a(a_4.g()) > Double.MIN_VALUE) {
                        com.belvovio.editor.internal.c.a.i.internal.dj.a point = new com.belvovio.editor.internal.c.a.i.internal.dj.a();
                        point.a(a_4.g());
                        image.b().addItem(point);
                    }
                    break;
                case 24:
                    if (bC.a(a_4.g()) > Double.MIN_VALUE) {
                        ((com.belvovio.editor.internal.c.a.i.internal.dj.a) image.b().get_Item(image.b().size() - 1))
                                .b(a_4.g());
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void a(l evalGraph) {
        // The value a_4 itself, not a new item, is appended for each non-100 value of the
        // AcDbEvalGraph section.
        if ("AcDbEvalGraph".equals(b_3) && a_4.i() != 100) {
            evalGraph.a().addItem(a_4);
        }
    }

    /**
     * Hatch data is read without any marker check; each case reads ahead in its own way.
     */
    @Override
    public void a(com.belvovio.editor.internal.c.a.i.internal.dr.c hatches) {
        switch (a_4.i()) {
            // Code 78 reads hatches.ak() line objects, fetching a fresh value before each one. f
            // ends on the value current for the last line. With a count of 0 nothing is read and f
            // is left unchanged.
            case 78:
                for (int i = 0; i < hatches.ak(); i++) {
                    com.belvovio.editor.internal.c.a.i.internal.dr.e line =
                            new com.belvovio.editor.internal.c.a.i.internal.dr.e();
                    a_4 = c.c();
                    line.a(a_4, c);
                    hatches.at().addItem(line);
                    f = a_4;
                }
                break;
            // The 91 value gives the boundary count. Each dr.d reads from the value handed to it
            // and returns the next one, so the loop chains them. With a count of 0 only the single
            // fetch after the 91 happens, and that value becomes f.
            case 91: {
                int boundaries = a_4.e();
                a_4 = c.c();

                for (int b = 0; b < boundaries; b++) {
                    com.belvovio.editor.internal.c.a.i.internal.dr.d data =
                            new com.belvovio.editor.internal.c.a.i.internal.dr.d();
                    a_4 = data.a(c, a_4);
                    hatches.h().addItem(data);
                }

                f = a_4;
                break;
            }
            // hatches.l receives the 98 count, and the loop runs up to hatches.al(). Each point
            // consumes exactly two fetched values, taking the first only if it is a 10 and the
            // second only if it is a 20. So two points consume four values whatever their codes. f
            // is not set in this case.
            case 98:
                hatches.l(a_4.e());

                for (int i = 0; i < hatches.al(); i++) {
                    com.belvovio.editor.internal.c.a.i.internal.dj.a hatch = new com.belvovio.editor.internal.c.a.i.internal.dj.a();

                    a_4 = c.c();
                    if (a_4.i() == 10) {
                        hatch.a(a_4.g());
                    }

                    a_4 = c.c();
                    if (a_4.i() == 20) {
                        hatch.b(a_4.g());
                    }

                    hatches.aq().addItem(hatch);
                }
                break;
            // A 463 starts a nested dr.g read given a_4 and c. Its return value becomes f, and one
            // definition is added per 463.
            case 463: {
                com.belvovio.editor.internal.c.a.i.internal.dr.g definition =
                        new com.belvovio.editor.internal.c.a.i.internal.dr.g();
                f = definition.a(a_4, c);
                hatches.a().addItem(definition);
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void a(com.belvovio.editor.internal.c.a.i.internal.dq.a field) {
        // Reads field data only under AcDbField.
        if ("AcDbField".equals(b_3)) {
            switch (a_4.i()) {
                case 1:
                    field.r().a(a_4);
                    break;
                // Codes 6 and 7 both start a nested dq.b read whose return value becomes f. The
                // other codes each fill one property or one list directly, without reading ahead.
                case 6:
                case 7: {
                    com.belvovio.editor.internal.c.a.i.internal.dq.b value =
                            new com.belvovio.editor.internal.c.a.i.internal.dq.b();
                    f = value.a(a_4, c);
                    field.h().addItem(value);
                    break;
                }
                case 90:
                    field.C().a(a_4);
                    break;
                case 91:
                    field.g().a(a_4);
                    break;
                case 92:
                    field.e().a(a_4);
                    break;
                case 94:
                    field.d().a(a_4);
                    break;
                case 95:
                    field.c().a(a_4);
                    break;
                case 96:
                    field.b().a(a_4);
                    break;
                case 300:
                    field.a().a(a_4);
                    break;
                case 331:
                    field.m().addItem(a(a_4.i(), a_4.k()));
                    break;
                case 360:
                    field.q().addItem(a(a_4.i(), a_4.k()));
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void a(ai data) {
        // Reads geo data only under AcDbGeoData.
        if ("AcDbGeoData".equals(b_3)) {
            switch (a_4.i()) {
                // A 13 loads itself into the point's first part and the next value into the
                // second. It then fetches a third value, which becomes both a_4 and f. A 14 does
                // the same into the list I(), with codes 14 and 24.
                case 13: {
                    com.belvovio.editor.internal.c.a.i.internal.dj.a geoPointX = com.belvovio.editor.internal.c.a.i.internal.dj.a.a(13,
                            23);
                    geoPointX.c().a(a_4);
                    a_4 = c.c();
                    geoPointX.d().a(a_4);
                    a_4 = c.c();
                    data.H().addItem(geoPointX);
                    f = a_4;
                    break;
                }
                case 14: {
                    com.belvovio.editor.internal.c.a.i.internal.dj.a geoPointY = com.belvovio.editor.internal.c.a.i.internal.dj.a.a(14,
                            24);
                    geoPointY.c().a(a_4);
                    a_4 = c.c();
                    geoPointY.d().a(a_4);
                    a_4 = c.c();
                    data.I().addItem(geoPointY);
                    f = a_4;
                    break;
                }
                // Codes 97, 98 and 99 become integer items in three separate lists, keeping their
                // codes.
                case 97:
                    data.K().addItem(a(97, a_4.e()));
                    break;
                case 98:
                    data.L().addItem(a(98, a_4.e()));
                    break;
                case 99:
                    data.M().addItem(a(99, a_4.e()));
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Forwards to the shared dictionary helper through a cast to do_.c.
     */
    @Override
    public void a(com.belvovio.editor.internal.c.a.i.internal.do_.d dictionary) {
        a((com.belvovio.editor.internal.c.a.i.internal.do_.c) dictionary);
    }

    @Override
    public void a(com.belvovio.editor.internal.c.a.i.internal.do_.b dictionary) {
        // Under AcDbDictionary, code 3 names go to c() as strings, and code 350 or 360 references
        // go to d() as j items. Both lists grow in arrival order.
        if ("AcDbDictionary".equals(b_3) && a_4.i() != 100) {
            if (a_4.i() == 3) {
                dictionary.c().addItem(a_4.l());
            }

            if (a_4.i() == 350 || a_4.i() == 360) {
                j tag = (j) com.belvovio.editor.internal.c.a.i.internal.dE.h.a(a_4.i());
                tag.a(a_4);
                dictionary.d().addItem(tag);
            }
        }
    }

    /**
     * Forwards to the same dictionary helper as the do_.d overload.
     */
    @Override
    public void a(com.belvovio.editor.internal.c.a.i.internal.do_.a groupDictionary) {
        a((com.belvovio.editor.internal.c.a.i.internal.do_.c) groupDictionary);
    }

    @Override
    public void a(ar groupDictionary) {
        // No marker gate applies. Code 8 strings, code 90 integers and code 360 strings go to
        // three lists, each item keeping its code.
        switch (a_4.i()) {
            case 8:
                groupDictionary.b().addItem(a(8, a_4.k()));
                break;
            case 90:
                groupDictionary.d().addItem(a(90, a_4.e()));
                break;
            case 360:
                groupDictionary.c().addItem(a(360, a_4.k()));
                break;
            default:
                break;
        }
    }

    @Override
    public void a(ao idBuffer) {
        // Each code 330 value in the AcDbIdBuffer section becomes a string item in idBuffer.a().
        if (a_4.i() == 330 && "AcDbIdBuffer".equals(b_3)) {
            idBuffer.a().addItem(a(330, a_4.k()));
        }
    }

    @Override
    public void a(bM xRecord) {
        // Code 2 starts a nested aM read given c, a_4 and b_3. Its return value replaces a_4 and
        // becomes f.
        switch (a_4.i()) {
            case 2: {
                aM data = new aM();
                a_4 = data.a(c, a_4, b_3);
                xRecord.w().addItem(data);
                f = a_4;
                break;
            }
            // Codes 310 and 311 are merged into c() and d() even outside the AcDbXrecord section.
            case 310:
                xRecord.c().a(a(xRecord.c().a(), a_4));
                break;
            case 311:
                xRecord.d().a(a(xRecord.d().a(), a_4));
                break;
            default:
                // Inside AcDbXrecord, any other value except codes 280 and 100 is kept as it is in
                // xRecord.a().
                if ("AcDbXrecord".equals(b_3) && a_4.i() != 280 && a_4.i() != 100) {
                    xRecord.a().addItem(a_4);
                }
                break;
        }
    }

    @Override
    public void a(com.belvovio.editor.internal.c.a.i.internal.dp.a assoc) {
        // Under AcDbDimAssoc, a code 1 starts a nested dp.b read. Its return value becomes f, so
        // each code 1 yields one entry in assoc.a().
        if ("AcDbDimAssoc".equals(b_3) && a_4.i() == 1) {
            com.belvovio.editor.internal.c.a.i.internal.dp.b gDat =
                    new com.belvovio.editor.internal.c.a.i.internal.dp.b();
            f = gDat.a(a_4, c);
            assoc.a().addItem(gDat);
        }
    }

    @Override
    public void a(J data) {
        // Fetches first, so the value that triggered the call is not stored. It then gathers
        // values into one sublist until a code 0 or 100 appears, adds the whole sublist as a
        // single entry of data.a(), and leaves the stopping value in both a_4 and f.
        if ("AcDbBreakPointRef".equals(b_3)) {
            a_4 = c.c();

            List subTags = new List<>();

            while (a_4.i() != 0 && a_4.i() != 100) {
                com.belvovio.editor.internal.c.a.i.internal.dE.f tag = com.belvovio.editor.internal.c.a.i.internal.dE.h.a(a_4.i());
                tag.a(a_4);
                subTags.addItem(tag);
                a_4 = c.c();
            }

            data.a().addItem(subTags);
            f = a_4;
        }
    }

    /**
     * Builds an item for code through dE.h.a and gives it the string with b. The cast throws
     * ClassCastException if dE.h.a returns a type other than j for that code.
     */
    private static j a(int code, String text) {
        j tag = (j) com.belvovio.editor.internal.c.a.i.internal.dE.h.a(code);
        tag.b(text);
        return tag;
    }

    /**
     * Integer counterpart of the string helper. It casts to dE.d and stores item boxed with
     * Integer.valueOf.
     */
    private static com.belvovio.editor.internal.c.a.i.internal.dE.d a(int code, int item) {
        com.belvovio.editor.internal.c.a.i.internal.dE.d int16 = (com.belvovio.editor.internal.c.a.i.internal.dE.d) com.belvovio.editor.internal.c.a.i.internal.dE.h.a(code);
        int16.b(Integer.valueOf(item));
        return int16;
    }

    @Override
    public void a(com.belvovio.editor.internal.c.a.i.internal.dj.e info) {
        // A code 1 starts a run of strings. The aO helper stores every consecutive 1 or 3 value,
        // and its first other value becomes f.
        if (a_4.i() == 1) {
            f = a(info, a_4);
        }
    }

    @Override
    public void a(aJ mesh) {
        // The checks run in sequence on the same a_4. After a read-ahead, a_4 may already hold a
        // 93, 94, 95 or 90, so one call can pass through several blocks. The first 92 only sets
        // mesh.k(). A 92 seen once k().f() is true fills b() and collects the following 90 values
        // as integer items in a().
        if (a_4.i() == 92) {
            if (mesh.k().f()) {
                mesh.b().a(a_4);
                a_4 = c.c();

                while (a_4.i() == 90) {
                    mesh.a().addItem(a(90, a_4.e()));
                    a_4 = c.c();
                }

                f = a_4;
            } else {
                mesh.k().a(a_4);
            }
        }

        // A 10 starts a point with its other coordinates at 0, and 20 and 30 set them on the last
        // point in c(). Because of the size() - 1 lookup, they depend on a 10 having come first.
        if (a_4.i() == 10) {
            double x = a_4.g();
            mesh.c().addItem(new com.belvovio.editor.internal.c.a.i.internal.dj.d(x, 0.0, 0.0));
        }

        if (a_4.i() == 20) {
            ((com.belvovio.editor.internal.c.a.i.internal.dj.d) mesh.c().get_Item(mesh.c().size() - 1)).b(a_4.g());
        }

        if (a_4.i() == 30) {
            ((com.belvovio.editor.internal.c.a.i.internal.dj.d) mesh.c().get_Item(mesh.c().size() - 1)).c(a_4.g());
        }

        // A 93 stores its own value in i(), then hands each following 90 value to mesh.d().e. The
        // first non-90 value becomes f.
        if (a_4.i() == 93) {
            mesh.i().a(a_4);
            a_4 = c.c();

            while (a_4.i() == 90) {
                mesh.d().e(a_4.e());
                a_4 = c.c();
            }

            f = a_4;
        }

        // A 94 follows the same pattern: its value goes to l(), and each following 90 goes to
        // mesh.e().e.
        if (a_4.i() == 94) {
            mesh.l().a(a_4);
            a_4 = c.c();

            while (a_4.i() == 90) {
                mesh.e().e(a_4.e());
                a_4 = c.c();
            }

            f = a_4;
        }

        // A 95 stores its value in m(), and each following 140 becomes a double item in n().
        if (a_4.i() == 95) {
            mesh.m().a(a_4);
            a_4 = c.c();

            while (a_4.i() == 140) {
                com.belvovio.editor.internal.c.a.i.internal.dE.c crease =
                        new com.belvovio.editor.internal.c.a.i.internal.dE.c(140);
                crease.a(a_4);
                mesh.n().addItem(crease);
                a_4 = c.c();
            }

            f = a_4;
        }

        // A 90 reaches this block only if no earlier run in this call consumed it. It fills o(),
        // and each following 91 becomes an item in p().
        if (a_4.i() == 90) {
            mesh.o().a(a_4);
            a_4 = c.c();

            while (a_4.i() == 91) {
                com.belvovio.editor.internal.c.a.i.internal.dE.d index =
                        new com.belvovio.editor.internal.c.a.i.internal.dE.d(91);
                index.a(a_4);
                mesh.p().addItem(index);
                a_4 = c.c();
            }

            f = a_4;
        }
    }

    @Override
    public void a(an points) {
        // A code 100 naming AcDbSpline (read through j()) opens a new f instance for that marker
        // with 100. points.g() reads through it, and its a() value becomes f.
        if (a_4.j() == 100 && "AcDbSpline".equals(a_4.k())) {
            f objReader = new f(c, a_4.k(), 100);
            points.g().a(objReader);
            f = objReader.a();
        }
    }

    @Override
    public void a(com.belvovio.editor.internal.c.a.i.internal.dG.j port) {
        // Under AcDbViewportTableRecord, codes 331 and 441 go to two separate string lists.
        if ("AcDbViewportTableRecord".equals(b_3)) {
            switch (a_4.i()) {
                case 331:
                    port.d().addItem(a(331, a_4.k()));
                    break;
                case 441:
                    port.e().addItem(a(441, a_4.k()));
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void a(com.belvovio.editor.internal.c.a.i.internal.dG.e style) {
        // No marker gate applies. Each code goes to its own list.
        switch (a_4.i()) {
            case 9: {
                j nested_subtag = new j(9);
                nested_subtag.b(a_4.k());
                style.s().addItem(nested_subtag);
                break;
            }
            // Codes 44, 45 and 46 also pass style.i().size() - 1, the index of the latest 74
            // entry, to b(), a() or c(). After two 74 values a 44 passes 1; before any 74 it
            // passes -1.
            case 44: {
                com.belvovio.editor.internal.c.a.i.internal.dE.c nested_subtag =
                        new com.belvovio.editor.internal.c.a.i.internal.dE.c(44);
                nested_subtag.b(Double.valueOf(a_4.g()));
                style.b().e(style.i().size() - 1);
                style.l().addItem(nested_subtag);
                break;
            }
            case 45: {
                com.belvovio.editor.internal.c.a.i.internal.dE.c double_45 =
                        new com.belvovio.editor.internal.c.a.i.internal.dE.c(45);
                double_45.b(Double.valueOf(a_4.g()));
                style.a().e(style.i().size() - 1);
                style.m().addItem(double_45);
                break;
            }
            case 46: {
                com.belvovio.editor.internal.c.a.i.internal.dE.c double_46 =
                        new com.belvovio.editor.internal.c.a.i.internal.dE.c(46);
                double_46.b(Double.valueOf(a_4.g()));
                style.c().e(style.i().size() - 1);
                style.p().addItem(double_46);
                break;
            }
            case 49: {
                com.belvovio.editor.internal.c.a.i.internal.dE.c double_49 =
                        new com.belvovio.editor.internal.c.a.i.internal.dE.c(49);
                double_49.b(Double.valueOf(a_4.g()));
                style.e().addItem(double_49);
                break;
            }
            case 50: {
                com.belvovio.editor.internal.c.a.i.internal.dE.c double_50 =
                        new com.belvovio.editor.internal.c.a.i.internal.dE.c(50);
                double_50.b(Double.valueOf(a_4.g()));
                style.o().addItem(double_50);
                break;
            }
            case 74: {
                com.belvovio.editor.internal.c.a.i.internal.dE.i int8_74 =
                        new com.belvovio.editor.internal.c.a.i.internal.dE.i(74);
                int8_74.b(Short.valueOf(a_4.d()));
                style.i().addItem(int8_74);
                break;
            }
            case 75: {
                com.belvovio.editor.internal.c.a.i.internal.dE.i int8_75 =
                        new com.belvovio.editor.internal.c.a.i.internal.dE.i(75);
                int8_75.b(Short.valueOf(a_4.d()));
                style.q().addItem(int8_75);
                break;
            }
            case 340: {
                j tag = new j(340);
                tag.b(a_4.k());
                style.r().addItem(tag);
                break;
            }
            default:
                break;
        }

        // f is cleared after every dispatch, so this overload never hands a value back through
        // a().
        f = null;
    }

    @Override
    public void a(ay polyline) {
        // f is reset first; only the 66 branch sets it again.
        f = null;
        switch (a_4.j()) {
            case 10:
                // Each 10 adds an (x, 0) point and also a placeholder 42 item, so i() keeps one
                // entry per point. A later 42 replaces the entry at the last point's index; after
                // three 10 values it replaces index 2.
                polyline.c().addItem(new com.belvovio.editor.internal.c.a.i.internal.dj.a(a_4.g(), 0.0));
                polyline.i().addItem(new com.belvovio.editor.internal.c.a.i.internal.dE.c(42));
                break;
            case 20:
                ((com.belvovio.editor.internal.c.a.i.internal.dj.a) polyline.c().get_Item(polyline.c().size() - 1)).b(a_4.g());
                break;
            case 38:
                polyline.a(a_4.g());
                break;
            case 40: {
                com.belvovio.editor.internal.c.a.i.internal.dE.c double_40_0 =
                        new com.belvovio.editor.internal.c.a.i.internal.dE.c(40);
                double_40_0.b(Double.valueOf(a_4.g()));
                polyline.k().addItem(double_40_0);
                break;
            }
            case 41: {
                com.belvovio.editor.internal.c.a.i.internal.dE.c double_41_0 =
                        new com.belvovio.editor.internal.c.a.i.internal.dE.c(41);
                double_41_0.b(Double.valueOf(a_4.g()));
                polyline.h().addItem(double_41_0);
                break;
            }
            case 42: {
                com.belvovio.editor.internal.c.a.i.internal.dE.c double_42_0 =
                        new com.belvovio.editor.internal.c.a.i.internal.dE.c(42);
                double_42_0.b(Double.valueOf(a_4.g()));
                polyline.i().set_Item(polyline.c().size() - 1, double_42_0);
                break;
            }
            case 43:
                polyline.b(a_4.g());
                break;
            case 66: {
                // Set once a vertex sub-entity starts; its points are collected instead of the header fields.
                boolean skip = false;
                // Walks values until a SEQEND string or a code 0. Before the n entry 46 string
                // appears, each value is re-dispatched through this overload; that reaches the
                // header cases because code 66 is excluded. Once skip is set, only 70 is ignored,
                // and each 10 increments m() and adds a point that a following 20 completes.
                while (!"SEQEND".equals(a_4.k()) && a_4.i() != 0) {
                    if (a_4.j() == 0 && skip) {
                        skip = false;
                    }

                    // A nested 66 whose value is not 1 ends the walk early, and its value then
                    // becomes f.
                    if (a_4.j() == 66 && a_4.d() != 1) {
                        break;
                    }

                    if (aV.e(a_4.k(), EnumExtensions.toString(n.class, 46L))) {
                        skip = true;
                    }

                    if (!skip && a_4.j() != 66) {
                        // The recursive call resets f to null, and the assignment after the loop
                        // replaces it.
                        a(polyline);
                    }

                    int sub = a_4.j();

                    // The 70 header value is taken only before the vertex part starts; 70 values
                    // met afterwards are ignored.
                    if (sub == 70 && !skip) {
                        polyline.a(a_4.d());
                    }

                    if (sub == 10 && skip) {
                        double x = a_4.g();
                        polyline.a(polyline.m() + 1);
                        polyline.c().addItem(new com.belvovio.editor.internal.c.a.i.internal.dj.a(x, 0.0));
                    }

                    if (sub == 20 && skip) {
                        ((com.belvovio.editor.internal.c.a.i.internal.dj.a) polyline.c().get_Item(polyline.c().size() - 1))
                                .b(a_4.g());
                    }

                    a_4 = c.c();
                }

                // f receives the value that ended the walk: SEQEND, a code 0, or an early 66.
                f = a_4;
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void a(com.belvovio.editor.internal.c.a.i.internal.dv.e ph2D) {
        // f is reset first; only the 66 branch sets it again, after the closing object is read.
        f = null;
        switch (a_4.j()) {
            case 30:
                ph2D.a(a_4.g());
                break;
            case 39:
                ph2D.e(a_4.g());
                break;
            case 40:
                ph2D.d(a_4.g());
                break;
            case 41:
                ph2D.b(a_4.g());
                break;
            case 66: {
                // The 66 value itself goes to ph2D.a() before the walk, which runs until a SEQEND
                // string.
                ph2D.a().a(a_4);

                while (!"SEQEND".equals(a_4.k())) {
                    // A 66 of 1 is stepped over, and any other 66 ends the walk.
                    if (a_4.j() == 66) {
                        if (a_4.d() != 1) {
                            break;
                        }
                        a_4 = c.c();
                    }

                    // A value matching the n entry 46 starts a nested sub-entity. An f instance
                    // over c is read by dC.b's b(...) when g is true, or by dC.e's a(...)
                    // otherwise, and a_4 moves to where that instance stopped. If dh.b.c returns a
                    // C for that value's string, the sub-entity is attached to it and a second f
                    // instance named by the string reads it further; otherwise the dC object
                    // itself is stored.
                    if (aV.e(a_4.k(), EnumExtensions.toString(n.class, 46L))) {
                        f objReader = new f(c, aV.a, 0);
                        com.belvovio.editor.internal.c.a.i.internal.dC.e subTag;

                        if (g) {
                            subTag = new com.belvovio.editor.internal.c.a.i.internal.dC.b();
                            subTag.b(objReader);
                        } else {
                            subTag = new com.belvovio.editor.internal.c.a.i.internal.dC.e();
                            subTag.a(objReader);
                        }

                        a_4 = objReader.a();

                        C entity = com.belvovio.editor.internal.c.a.i.internal.dh.b.c(a_4.l());
                        if (entity != null) {
                            entity.a(subTag);

                            f subObjReader = new f(c, a_4.l(), 0);
                            entity.a(subObjReader);
                            a_4 = subObjReader.a();
                        } else {
                            entity = subTag;
                        }

                        ph2D.E().addItem(entity);
                        // continue skips the trailing fetch, because a_4 already holds the value
                        // after the nested read.
                        continue;
                    }

                    // Values with codes 1000 to 1071 are handed with c to ph2D.v(), whose return
                    // value becomes the next a_4.
                    if (a_4.i() >= 1000 && a_4.i() <= 1071) {
                        a_4 = ph2D.v().a(c, a_4);
                        continue;
                    }

                    // Any other value is dispatched through this overload, and then the walk
                    // fetches the next one.
                    a(ph2D);
                    a_4 = c.c();
                }

                // After the walk, a closing bn object is read the same way through a new f
                // instance and appended to E(). The value it stopped on becomes f.
                f objReader = new f(c, aV.a, 0);
                bn nested_subtag = new bn();
                if (g) {
                    nested_subtag.b(objReader);
                } else {
                    nested_subtag.a(objReader);
                }

                a_4 = objReader.a();
                ph2D.E().addItem(nested_subtag);
                f = a_4;
                break;
            }
            case 70:
                ph2D.a(a_4.d());
                break;
            case 71:
                ph2D.e(a_4.d());
                break;
            case 72:
                ph2D.f(a_4.d());
                break;
            case 73:
                ph2D.g(a_4.d());
                break;
            case 74:
                ph2D.h(a_4.d());
                break;
            case 75:
                ph2D.i(a_4.d());
                break;
            default:
                break;
        }
    }

    @Override
    public void a(ap el) {
        // f is reset first; only a 66 whose walk reads the closing object sets it again.
        f = null;
        switch (a_4.j()) {
            case 2:
                el.a(a_4.k());
                break;
            case 10:
                el.d().a(a_4.g());
                break;
            case 20:
                el.d().b(a_4.g());
                break;
            case 30:
                el.d().c(a_4.g());
                break;
            case 41:
                el.e(a_4.g());
                break;
            case 42:
                el.f(a_4.g());
                break;
            case 43:
                el.g(a_4.g());
                break;
            case 44:
                el.a(a_4.g());
                break;
            case 45:
                el.d(a_4.g());
                break;
            case 50:
                el.b(a_4.g());
                break;
            case 66: {
                // flag keeps the last 66 value seen in the walk. A first 66 of 0 breaks at once,
                // the closing read is skipped, and f stays null. A 66 of 1 continues into the
                // attributes. A 66 of any other value also ends the walk but still reads the
                // closing bn.
                short flag = 0;

                while (!"SEQEND".equals(a_4.k())) {
                    if (a_4.j() == 66) {
                        flag = a_4.d();
                        if (flag != 1) {
                            break;
                        }
                        a_4 = c.c();
                    }

                    // A value matching the n entry 6 starts a dl.b read through a new f instance,
                    // using b or a according to g. a_4 then jumps to where that instance stopped.
                    if (aV.e(a_4.k(), EnumExtensions.toString(n.class, 6L))) {
                        f objReader = new f(c, aV.a, 0);
                        com.belvovio.editor.internal.c.a.i.internal.dl.b attr =
                                new com.belvovio.editor.internal.c.a.i.internal.dl.b();
                        if (g) {
                            attr.b(objReader);
                        } else {
                            attr.a(objReader);
                        }

                        a_4 = objReader.a();
                        el.E().addItem(attr);
                        continue;
                    }

                    // Values with codes 1000 to 1071 go to el.v() with c, which returns the next
                    // value to continue from.
                    if (a_4.i() >= 1000 && a_4.i() <= 1071) {
                        a_4 = el.v().a(c, a_4);
                        continue;
                    }

                    a(el);
                    a_4 = c.c();
                }

                // Returns here when the walk ended on a 66 of 0, so no closing bn is read.
                if (flag == 0) {
                    break;
                }

                f objReader = new f(c, aV.a, 0);
                bn nested_subtag = new bn();
                if (g) {
                    nested_subtag.b(objReader);
                } else {
                    nested_subtag.a(objReader);
                }

                a_4 = objReader.a();
                el.E().addItem(nested_subtag);
                f = a_4;
                break;
            }
            case 70:
                el.a(a_4.d());
                break;
            case 71:
                el.f(a_4.d());
                break;
            case 210:
                el.e().a(a_4.g());
                break;
            case 220:
                el.e().b(a_4.g());
                break;
            case 230:
                el.e().c(a_4.g());
                break;
            default:
                break;
        }
    }

    @Override
    public void a(aG text) {
        // Only the AcDbMText section is read.
        if ("AcDbMText".equals(b_3)) {
            // A 50 adds a double item, without a code argument, to aO().
            if (a_4.i() == 50) {
                com.belvovio.editor.internal.c.a.i.internal.dE.c value = new com.belvovio.editor.internal.c.a.i.internal.dE.c();
                value.b(Double.valueOf(a_4.g()));
                text.aO().addItem(value);
            }

            // A run of code 3 values is folded step by step through aV.a with text.am() and the
            // piece, and the result is stored with text.u. Each piece is also kept as a string
            // item in an(). The first value after the run becomes f.
            if (a_4.i() == 3) {
                while (a_4.i() == 3) {
                    text.u(aV.a(new String[]{text.am(), a_4.l()}));
                    text.an().addItem(a(a_4.i(), a_4.k()));
                    a_4 = c.c();
                }

                f = a_4;
            }
        }
    }

    @Override
    public void a(aK mline) {
        // No marker gate applies. Code 11 starts a new aL segment, and the later segment codes
        // (12, 13, 21 to 23, 31 to 33, 41, 42, 74, 75) change the last segment, so each must
        // follow an 11. Codes 10, 20 and 30 instead fill the base point in mline.c().
        switch (a_4.i()) {
            case 2:
                mline.a(a_4.l());
                break;
            case 10:
                mline.c().a(a_4.g());
                break;
            // The segment's first point is built with only its x value, and 21 and 31 then set the
            // other coordinates through g().
            case 11:
                mline.b().addItem(new aL());
                ((aL) mline.b().get_Item(mline.b().size() - 1))
                        .c(new com.belvovio.editor.internal.c.a.i.internal.dj.d(a_4.g(), 0.0, 0.0));
                break;
            case 12:
                ((aL) mline.b().get_Item(mline.b().size() - 1))
                        .b(new com.belvovio.editor.internal.c.a.i.internal.dj.d(a_4.g(), 0.0, 0.0));
                break;
            case 13:
                ((aL) mline.b().get_Item(mline.b().size() - 1))
                        .a(new com.belvovio.editor.internal.c.a.i.internal.dj.d(a_4.g(), 0.0, 0.0));
                break;
            case 20:
                mline.c().b(a_4.g());
                break;
            case 21:
                ((aL) mline.b().get_Item(mline.b().size() - 1)).g().b(a_4.g());
                break;
            case 22:
                ((aL) mline.b().get_Item(mline.b().size() - 1)).f().b(a_4.g());
                break;
            case 23:
                ((aL) mline.b().get_Item(mline.b().size() - 1)).e().b(a_4.g());
                break;
            case 30:
                mline.c().c(a_4.g());
                break;
            case 31:
                ((aL) mline.b().get_Item(mline.b().size() - 1)).g().c(a_4.g());
                break;
            case 32:
                ((aL) mline.b().get_Item(mline.b().size() - 1)).f().c(a_4.g());
                break;
            case 33:
                ((aL) mline.b().get_Item(mline.b().size() - 1)).e().c(a_4.g());
                break;
            case 40:
                mline.a(a_4.g());
                break;
            case 41: {
                com.belvovio.editor.internal.c.a.i.internal.dE.c param = new com.belvovio.editor.internal.c.a.i.internal.dE.c(41);
                param.a(Double.valueOf(a_4.g()));
                ((aL) mline.b().get_Item(mline.b().size() - 1)).c().addItem(param);
                break;
            }
            case 42: {
                com.belvovio.editor.internal.c.a.i.internal.dE.c param = new com.belvovio.editor.internal.c.a.i.internal.dE.c(42);
                param.a(Double.valueOf(a_4.g()));
                ((aL) mline.b().get_Item(mline.b().size() - 1)).a().addItem(param);
                break;
            }
            case 70:
                mline.g(a_4.d());
                break;
            case 71:
                mline.e(a_4.d());
                break;
            // The 72 short is stored in a dE.i item, and that item's i() value is passed to
            // mline.f.
            case 72: {
                com.belvovio.editor.internal.c.a.i.internal.dE.i count = new com.belvovio.editor.internal.c.a.i.internal.dE.i();
                count.b(Short.valueOf(a_4.d()));
                mline.f(count.i().shortValue());
                break;
            }
            case 74: {
                com.belvovio.editor.internal.c.a.i.internal.dE.i count = new com.belvovio.editor.internal.c.a.i.internal.dE.i(74);
                count.a(Short.valueOf(a_4.d()));
                ((aL) mline.b().get_Item(mline.b().size() - 1)).d().addItem(count);
                break;
            }
            case 75: {
                com.belvovio.editor.internal.c.a.i.internal.dE.i count = new com.belvovio.editor.internal.c.a.i.internal.dE.i(75);
                count.a(Short.valueOf(a_4.d()));
                ((aL) mline.b().get_Item(mline.b().size() - 1)).b().addItem(count);
                break;
            }
            case 340:
                mline.l(a_4.l());
                break;
            // Only unmatched codes clear f; matched codes leave it as it was.
            default:
                f = null;
                break;
        }
    }

    /**
     * Same code 1 string run as the dj.e overload, through the aO helper.
     */
    @Override
    public void a(aT body) {
        if (a_4.i() == 1) {
            f = a(body, a_4);
        }
    }

    /**
     * Same code 1 string run as the dj.e overload.
     */
    @Override
    public void a(bh body) {
        if (a_4.i() == 1) {
            f = a(body, a_4);
        }
    }

    /**
     * Same code 1 string run as the dj.e overload.
     */
    @Override
    public void a(I body) {
        if (a_4.i() == 1) {
            f = a(body, a_4);
        }
    }

    /**
     * Checks the code through j(). A non-null string is required before it is merged into
     * info.b().
     */
    @Override
    public void a(aQ info) {
        if (a_4.j() == 310 && "AcDbOle2Frame".equals(b_3) && a_4.k() != null) {
            info.b(a(info.b(), a_4));
        }
    }

    /**
     * Same check as the OLE2 frame overload, gated on AcDbOleFrame and stored in frame.b().
     */
    @Override
    public void a(aR frame) {
        if (a_4.j() == 310 && "AcDbOleFrame".equals(b_3) && a_4.k() != null) {
            frame.b(a(frame.b(), a_4));
        }
    }

    @Override
    public void a(bi surface) {
        // Under AcDbRevolvedSurface, a 90 goes to i() until i().f() is true and to a() after that.
        // 310 values are merged into d() one at a time, without a run.
        if ("AcDbRevolvedSurface".equals(b_3)) {
            switch (a_4.i()) {
                case 42:
                    surface.n().e(a_4.g());
                    break;
                case 90:
                    if (!surface.i().f()) {
                        surface.i().a(a_4);
                        break;
                    }
                    surface.a().a(a_4);
                    break;
                case 310:
                    surface.d().a(a(surface.d().a(), a_4));
                    break;
                default:
                    break;
            }
        }

        // This check is separate from the one above, so a code 1 run in the AcDbModelerGeometry
        // section is still read through the aO helper.
        if ("AcDbModelerGeometry".equals(b_3) && a_4.i() == 1) {
            f = a(surface, a_4);
        }
    }

    /**
     * No marker gate applies. A code 1 starts the aO string run into f, and each 40 becomes a
     * double item in n().
     */
    @Override
    public void a(ax surface) {
        switch (a_4.i()) {
            case 1:
                f = a(surface, a_4);
                break;
            case 40: {
                com.belvovio.editor.internal.c.a.i.internal.dE.c double_40_0 =
                        new com.belvovio.editor.internal.c.a.i.internal.dE.c(40);
                double_40_0.a(a_4);
                surface.n().addItem(double_40_0);
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void a(ag surface) {
        // Under AcDbExtrudedSurface, 40, 46 and 47 pass doubles to three properties. 90 fills m()
        // until m().f() is true and l() afterwards, and 310 merges into k().
        if ("AcDbExtrudedSurface".equals(b_3)) {
            switch (a_4.i()) {
                case 40:
                    surface.ai().e(a_4.g());
                    break;
                case 46:
                    surface.aj().e(a_4.g());
                    break;
                case 47:
                    surface.ak().e(a_4.g());
                    break;
                case 90:
                    if (!surface.m().f()) {
                        surface.m().a(a_4);
                        break;
                    }
                    surface.l().a(a_4);
                    break;
                case 310:
                    surface.k().a(a(surface.k().a(), a_4));
                    break;
                default:
                    break;
            }
        }

        // As in the revolved surface overload, a code 1 in AcDbModelerGeometry starts the aO
        // string run.
        if ("AcDbModelerGeometry".equals(b_3) && a_4.i() == 1) {
            f = a(surface, a_4);
        }
    }

    @Override
    public void a(by surface) {
        // f is reset first. Codes 1, 90 and 91 set it again.
        f = null;
        switch (a_4.j()) {
            case 1:
                f = a(surface, a_4);
                break;
            case 40:
                surface.al().e(a_4.g());
                break;
            case 41:
                surface.n().e(a_4.g());
                break;
            case 46:
                surface.av().e(a_4.g());
                break;
            case 47:
                surface.o().e(a_4.g());
                break;
            // A 90 reads three values in fixed order without checking the codes of the second and
            // third: the 90 into j(), the next into aj(), and the one after merged into the ai()
            // blob. A fourth value is then fetched into f.
            case 90:
                surface.j().a(a_4);
                a_4 = c.c();
                surface.aj().a(a_4);
                a_4 = c.c();
                surface.ai().a(a(surface.ai().a(), a_4));
                f = c.c();
                break;
            // A 91 follows the same three-value pattern into i(), l() and the k() blob.
            case 91:
                surface.i().a(a_4);
                a_4 = c.c();
                surface.l().a(a_4);
                a_4 = c.c();
                surface.k().a(a(surface.k().a(), a_4));
                f = c.c();
                break;
            default:
                break;
        }
    }

    @Override
    public void a(al obj) {
        // Each code 340 value in the AcDbGroup section becomes a string item in obj.d().
        if ("AcDbGroup".equals(b_3) && a_4.i() == 340) {
            obj.d().addItem(a(340, a_4.k()));
        }
    }

    @Override
    public void a(bv spline) {
        // item tracks the furthest value fetched, so that it can be handed back through f at the
        // end.
        k item = null;
        switch (this.a_4.j()) {
            case 10:
                item = this.a_4;

                // Control points are read as pairs: a 10 must be followed by a 20, otherwise
                // parsing throws. After each pair, the next value decides what happens: a 0 stores
                // it in f and returns, a 10 starts another point, and a 30 sets z. The value after
                // a 30 is recorded as a weight in p() if it is a 41. For 10, 20, 30, 10, 20, 0
                // this adds two points, the first with z, and returns with f on the 0.
                while (item.j() == 10) {
                    double x = item.g();

                    k tag = c.c();
                    if (tag.j() != 20) {
                        throw new com.belvovio.editor.internal.c.a.i.internal.cU.a("Unable to parse control points");
                    }

                    double y = tag.g();
                    item = c.c();
                    com.belvovio.editor.internal.c.a.i.internal.dj.d point = com.belvovio.editor.internal.c.a.i.internal.dj.d.a(10,
                            20, 30);
                    point.a(x);
                    point.b(y);
                    spline.h().addItem(point);

                    // Any code other than 0, 10 or 30 after a pair throws. After a 30, the loop
                    // goes on only if the next value is a 10; otherwise it exits with item on that
                    // value.
                    switch (item.j()) {
                        case 0:
                            f = item;
                            return;
                        case 10:
                            continue;
                        case 30:
                            point.c(item.g());

                            item = c.c();
                            if (item.i() == 41) {
                                double weight = item.g();
                                spline.p().e(weight);
                            }

                            continue;
                        default:
                            throw new com.belvovio.editor.internal.c.a.i.internal.cU.a("Unable to parse control points");
                    }
                }
                break;
            // A fit point must arrive as 11, 21, 31 in that order, or parsing throws. item is set
            // to null afterwards, so f is not touched by this case.
            case 11: {
                double x = this.a_4.g();

                k tag = c.c();
                if (tag.j() != 21) {
                    throw new com.belvovio.editor.internal.c.a.i.internal.cU.a("Unable to parse fit points");
                }

                double y = tag.g();
                tag = c.c();

                if (tag.j() != 31) {
                    throw new com.belvovio.editor.internal.c.a.i.internal.cU.a("Unable to parse fit points");
                }

                double z = tag.g();
                com.belvovio.editor.internal.c.a.i.internal.dj.d point = com.belvovio.editor.internal.c.a.i.internal.dj.d.a(11,
                        21, 31);
                point.a(x);
                point.b(y);
                point.c(z);
                spline.l().addItem(point);
                item = null;
                break;
            }
            // spline.b() is wrapped in a new lj.d and set with spline.a before any knots are
            // appended. Then the loop fetches values while they are code 40, adding each to o(),
            // and ends with item on the first value of another code.
            case 40: {
                spline.a(new com.belvovio.editor.internal.c.a.i.internal.lj.d(spline.b()));

                k knot = this.a_4;
                spline.o().e(knot.g());

                do {
                    item = c.c();

                    if (item.j() == 40) {
                        spline.o().e(item.g());
                    }
                } while (item.i() == 40);
                break;
            }
            default:
                break;
        }

        // f changes only when a read-ahead moved item past a_4. After a fit point, item is null
        // and f keeps whatever it held before.
        if (item != null && !item.equals(this.a_4)) {
            f = item;
        }
    }

    @Override
    public void a(com.belvovio.editor.internal.c.a.i.internal.dk.b table) {
        // f is reset first; only the 7 and 171 cases set it again.
        f = null;
        int code = a_4.j();

        if ("AcDbTable".equals(b_3)) {
            switch (code) {
                // Code 7 entries are gathered only while table.r() is empty, so a second run of 7
                // values is ignored. f steps forward with c.c() and stops on the first value whose
                // j() is not 7.
                case 7:
                    if (table.r().size() == 0) {
                        f = a_4;
                        while (f.j() == 7) {
                            com.belvovio.editor.internal.c.a.i.internal.dE.f tag = com.belvovio.editor.internal.c.a.i.internal.dE.h.a(a_4.j(),
                                    a_4);
                            table.r().addItem((j) tag);
                            f = c.c();
                        }
                    }
                    break;
                // Codes 140, 141 and 142 each add one double item, loaded from a_4, to their own
                // list.
                case 140: {
                    com.belvovio.editor.internal.c.a.i.internal.dE.c double_140_0 =
                            new com.belvovio.editor.internal.c.a.i.internal.dE.c(140);
                    double_140_0.a(a_4);
                    table.b().addItem(double_140_0);
                    break;
                }
                case 141: {
                    com.belvovio.editor.internal.c.a.i.internal.dE.c double_141_0 =
                            new com.belvovio.editor.internal.c.a.i.internal.dE.c(141);
                    double_141_0.a(a_4);
                    table.aj().addItem(double_141_0);
                    break;
                }
                case 142: {
                    com.belvovio.editor.internal.c.a.i.internal.dE.c double_142_0 =
                            new com.belvovio.editor.internal.c.a.i.internal.dE.c(142);
                    double_142_0.a(a_4);
                    table.ak().addItem(double_142_0);
                    break;
                }
                // Each 171 starts a nested dk.a cell read that returns the next value, so
                // consecutive cells chain. The first value that is not 171 becomes f.
                case 171:
                    while (a_4.i() == 171) {
                        com.belvovio.editor.internal.c.a.i.internal.dk.a cell =
                                new com.belvovio.editor.internal.c.a.i.internal.dk.a();
                        a_4 = cell.a(a_4, c);
                        table.a().addItem(cell);
                    }

                    f = a_4;
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void a(com.belvovio.editor.internal.c.a.i.internal.dD.b dim) {
        // A 14 sets a new point built with codes 14 and 24 through dim.b and puts the value in
        // dim.r()'s first part. A 24 fills dim.r()'s second part and appends it to e(), but only
        // when dim.r() is not null.
        f = null;
        switch (a_4.j()) {
            case 14:
                dim.b(com.belvovio.editor.internal.c.a.i.internal.dj.a.a(14, 24));
                dim.r().c().a(Double.valueOf(a_4.g()));
                break;
            case 24:
                if (dim.r() != null) {
                    dim.r().d().a(Double.valueOf(a_4.g()));
                    dim.e().addItem(dim.r());
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void a(at ldr) {
        // A 10 starts a point in q(), and 20 and 30 fill the last point. Codes 40 and 41 go to two
        // single properties.
        f = null;
        switch (a_4.j()) {
            case 10: {
                com.belvovio.editor.internal.c.a.i.internal.dj.d point = new com.belvovio.editor.internal.c.a.i.internal.dj.d();
                point.a(a_4.g());
                ldr.q().addItem(point);
                break;
            }
            case 20:
                ((com.belvovio.editor.internal.c.a.i.internal.dj.d) ldr.q().get_Item(ldr.q().size() - 1)).b(a_4.g());
                break;
            case 30:
                ((com.belvovio.editor.internal.c.a.i.internal.dj.d) ldr.q().get_Item(ldr.q().size() - 1)).c(a_4.g());
                break;
            case 40:
                ldr.a(a_4.g());
                break;
            case 41:
                ldr.b(a_4.g());
                break;
            default:
                break;
        }
    }

    @Override
    public void a(aB mText) {
        // From a 302, values are fetched until a 304 and placed by code. The last digit picks the
        // point (10s go to h(), 11s to g(), 12s to e(), 13s to d()), and the tens digit picks the
        // coordinate, so a 21 sets g()'s second coordinate. Unknown codes are skipped. The 304
        // ends the loop and becomes f.
        f = null;
        if (a_4.j() == 302) {
            aD row = new aD();
            while (a_4.j() != 304) {
                a_4 = c.c();
                switch (a_4.j()) {
                    case 10:
                        row.h().a(a_4.g());
                        continue;
                    case 11:
                        row.g().a(a_4.g());
                        continue;
                    case 12:
                        row.e().a(a_4.g());
                        continue;
                    case 13:
                        row.d().a(a_4.g());
                        continue;
                    case 20:
                        row.h().b(a_4.g());
                        continue;
                    case 21:
                        row.g().b(a_4.g());
                        continue;
                    case 22:
                        row.e().b(a_4.g());
                        continue;
                    case 23:
                        row.d().b(a_4.g());
                        continue;
                    case 30:
                        row.h().c(a_4.g());
                        continue;
                    case 31:
                        row.g().c(a_4.g());
                        continue;
                    case 32:
                        row.e().c(a_4.g());
                        continue;
                    case 33:
                        row.d().c(a_4.g());
                        continue;
                    case 40:
                        row.a(a_4.g());
                        continue;
                    case 90:
                        row.a(a_4.e());
                        continue;
                    case 290:
                        row.f(a_4.c());
                        continue;
                    case 291:
                        row.e(a_4.c());
                        continue;
                    default:
                        continue;
                }
            }

            mText.a(row);
            f = a_4;
        }
    }

    @Override
    public void a(az aLeaderContext) {
        // code is the closing value of the line block read below.
        int code = 305;
        f = null;

        // A 300 opens a row read. Values are fetched until a 302 or 301, and coordinates are
        // placed by the same digit scheme as in the aB overload (14, 24, 34 fill d(); 110, 120,
        // 130 fill n()). The other codes fill one property each, and code 47 values build a list
        // in j().
        if (a_4.j() == 300) {
            aB row = new aB();

            while (a_4.j() != 302 && a_4.j() != 301) {
                a_4 = c.c();

                switch (a_4.j()) {
                    case 10:
                        row.aE().a(a_4.g());
                        continue;
                    case 11:
                        row.aF().a(a_4.g());
                        continue;
                    case 12:
                        row.aG().a(a_4.g());
                        continue;
                    case 13:
                        row.aH().a(a_4.g());
                        continue;
                    case 14:
                        row.d().a(a_4.g());
                        continue;
                    case 15:
                        row.e().a(a_4.g());
                        continue;
                    case 16:
                        row.g().a(a_4.g());
                        continue;
                    case 20:
                        row.aE().b(a_4.g());
                        continue;
                    case 21:
                        row.aF().b(a_4.g());
                        continue;
                    case 22:
                        row.aG().b(a_4.g());
                        continue;
                    case 23:
                        row.aH().b(a_4.g());
                        continue;
                    case 24:
                        row.d().b(a_4.g());
                        continue;
                    case 25:
                        row.e().b(a_4.g());
                        continue;
                    case 26:
                        row.g().b(a_4.g());
                        continue;
                    case 30:
                        row.aE().c(a_4.g());
                        continue;
                    case 31:
                        row.aF().c(a_4.g());
                        continue;
                    case 32:
                        row.aG().c(a_4.g());
                        continue;
                    case 33:
                        row.aH().c(a_4.g());
                        continue;
                    case 34:
                        row.d().c(a_4.g());
                        continue;
                    case 35:
                        row.e().c(a_4.g());
                        continue;
                    case 36:
                        row.g().c(a_4.g());
                        continue;
                    case 40:
                        row.b(a_4.g());
                        continue;
                    case 41:
                        row.d(a_4.g());
                        continue;
                    case 42:
                        row.aB().b(Double.valueOf(a_4.g()));
                        continue;
                    case 43:
                        row.ar().b(Double.valueOf(a_4.g()));
                        continue;
                    case 44:
                        row.r().b(Double.valueOf(a_4.g()));
                        continue;
                    case 45:
                        row.az().b(Double.valueOf(a_4.g()));
                        continue;
                    case 46:
                        row.h().a(a_4);
                        continue;
                    case 47: {
                        com.belvovio.editor.internal.c.a.i.internal.dE.c tag = (com.belvovio.editor.internal.c.a.i.internal.dE.c) com.belvovio.editor.internal.c.a.i.internal.dE.h.a(47);
                        tag.a(a_4);
                        row.j().addItem(tag);
                        continue;
                    }
                    case 90:
                        row.aJ().b(Integer.valueOf(a_4.e()));
                        continue;
                    case 91:
                        row.aK().b(Integer.valueOf(a_4.e()));
                        continue;
                    case 92:
                        row.av().b(Integer.valueOf(a_4.e()));
                        continue;
                    case 93:
                        row.i().a(a_4);
                        continue;
                    case 110:
                        row.n().a(a_4.g());
                        continue;
                    case 111:
                        row.m().a(a_4.g());
                        continue;
                    case 112:
                        row.l().a(a_4.g());
                        continue;
                    case 120:
                        row.n().b(a_4.g());
                        continue;
                    case 121:
                        row.m().b(a_4.g());
                        continue;
                    case 122:
                        row.l().b(a_4.g());
                        continue;
                    case 130:
                        row.n().c(a_4.g());
                        continue;
                    case 131:
                        row.m().c(a_4.g());
                        continue;
                    case 132:
                        row.l().c(a_4.g());
                        continue;
                    case 140:
                        row.e(a_4.g());
                        continue;
                    case 141:
                        row.au().b(Double.valueOf(a_4.g()));
                        continue;
                    case 142:
                        row.ay().b(Double.valueOf(a_4.g()));
                        continue;
                    case 143:
                        row.as().b(Double.valueOf(a_4.g()));
                        continue;
                    case 144:
                        row.at().a(a_4);
                        continue;
                    case 145:
                        row.a(a_4.g());
                        continue;
                    case 170:
                        row.ap().b(Short.valueOf(a_4.d()));
                        continue;
                    case 171:
                        row.aL().b(Short.valueOf(a_4.d()));
                        continue;
                    case 172:
                        row.ak().b(Short.valueOf(a_4.d()));
                        continue;
                    case 173:
                        row.al().b(Short.valueOf(a_4.d()));
                        continue;
                    case 174:
                        row.f(a_4.d());
                        continue;
                    case 175:
                        row.g(a_4.d());
                        continue;
                    case 176:
                        row.e(a_4.d());
                        continue;
                    case 177:
                        row.a(a_4.d());
                        continue;
                    case 290:
                        row.f(a_4.c());
                        continue;
                    case 291:
                        row.am().b(Boolean.valueOf(a_4.c()));
                        continue;
                    case 292:
                        row.an().b(Boolean.valueOf(a_4.c()));
                        continue;
                    case 293:
                        row.ax().b(Boolean.valueOf(a_4.c()));
                        continue;
                    case 294:
                        row.o().b(Boolean.valueOf(a_4.c()));
                        continue;
                    case 295:
                        row.p().b(Boolean.valueOf(a_4.c()));
                        continue;
                    case 296:
                        row.q().a(a_4);
                        continue;
                    case 297:
                        row.e(a_4.c());
                        continue;
                    case 304:
                        row.ao().b(a_4.k());
                        continue;
                    case 340:
                        row.aq().b(a_4.k());
                        continue;
                    case 341:
                        row.c().a(a_4);
                        continue;
                    default:
                        continue;
                }
            }

            // The row is attached to the context before its nested parts are read into it.
            aLeaderContext.a(row);

            // Only a 302 goes on. The aB overload reads the nested data up to a 304 and sets f to
            // that 304. Later steps here move a_4 but do not update f, so f keeps that 304.
            if (a_4.j() == 302) {
                a(row);

                if (a_4.j() == 304) {
                    aC line = new aC();

                    // Reads until the closing 305. 10, 20 and 30 build points in g(). 11 and 12
                    // start fresh points that 21/31 and 22/32 fill in. 90 and 91 become items made
                    // by dE.h.a with 1 as the second argument, and any other code is kept as a
                    // generic item in a().
                    while (a_4.j() != code) {
                        a_4 = c.c();
                        switch (a_4.j()) {
                            case 10: {
                                com.belvovio.editor.internal.c.a.i.internal.dj.d p = new com.belvovio.editor.internal.c.a.i.internal.dj.d();
                                p.a(a_4.g());
                                line.g().addItem(p);
                                continue;
                            }
                            case 11:
                                line.b(new com.belvovio.editor.internal.c.a.i.internal.dj.d());
                                line.d().a(a_4.g());
                                continue;
                            case 12:
                                line.a(new com.belvovio.editor.internal.c.a.i.internal.dj.d());
                                line.b().a(a_4.g());
                                continue;
                            case 20:
                                ((com.belvovio.editor.internal.c.a.i.internal.dj.d) line.g().get_Item(line.g().size() - 1))
                                        .b(a_4.g());
                                continue;
                            case 21:
                                line.d().b(a_4.g());
                                continue;
                            case 22:
                                line.b().b(a_4.g());
                                continue;
                            case 30:
                                ((com.belvovio.editor.internal.c.a.i.internal.dj.d) line.g().get_Item(line.g().size() - 1))
                                        .c(a_4.g());
                                continue;
                            case 31:
                                line.d().c(a_4.g());
                                continue;
                            case 32:
                                line.b().c(a_4.g());
                                continue;
                            case 90: {
                                com.belvovio.editor.internal.c.a.i.internal.dE.d int16 = (com.belvovio.editor.internal.c.a.i.internal.dE.d) com.belvovio.editor.internal.c.a.i.internal.dE.h.a(90,
                                        1);
                                int16.a(a_4);
                                line.a(int16);
                                continue;
                            }
                            case 91: {
                                com.belvovio.editor.internal.c.a.i.internal.dE.d int16_91_1 = (com.belvovio.editor.internal.c.a.i.internal.dE.d) com.belvovio.editor.internal.c.a.i.internal.dE.h.a(91,
                                        1);
                                int16_91_1.a(a_4);
                                line.b(int16_91_1);
                                continue;
                            }
                            default: {
                                // The closing 305 is fetched inside the loop before the while test
                                // sees it, so this check keeps it out of the generic list.
                                if (a_4.j() == code) {
                                    continue;
                                }

                                com.belvovio.editor.internal.c.a.i.internal.dE.f tag = com.belvovio.editor.internal.c.a.i.internal.dE.h.a(a_4.i());
                                tag.a(a_4);
                                line.a().addItem(tag);
                                continue;
                            }
                        }
                    }

                    // Steps past the 305. An optional 271 then goes to aw().aI().a(), and an
                    // optional 303 opens a run up to 301 whose 272 and 273 values fill aw().b()
                    // and aw().a().
                    a_4 = c.c();

                    if (a_4.i() == 271) {
                        aLeaderContext.aw().aI().a().a(a_4);
                        a_4 = c.c();
                    }

                    if (a_4.i() == 303) {
                        while (a_4.i() != 301) {
                            a_4 = c.c();
                            switch (a_4.i()) {
                                case 272:
                                    aLeaderContext.aw().b().a(a_4);
                                    continue;
                                case 273:
                                    aLeaderContext.aw().a().a(a_4);
                                    continue;
                                default:
                                    continue;
                            }
                        }
                    }

                    // The finished line is attached only after the trailing 271 and 303 parts are
                    // read.
                    aLeaderContext.aw().aI().a(line);
                }
            }
        }

        // Independent of the row read, a 330 under AcDbMLeader starts a nested aA read. Its return
        // value becomes f, and the style is added to aLeaderContext.a().
        if ("AcDbMLeader".equals(b_3) && a_4.i() == 330) {
            aA style = new aA();
            f = style.a(a_4, c);
            aLeaderContext.a().addItem(style);
        }
    }

    @Override
    public void a(U viewStyle) {
        // Items are kept as (code, item) pairs, so repeated codes stay distinct and in arrival
        // order.
        if ("AcDbDetailViewStyle".equals(b_3) && a_4.i() != 100) {
            com.belvovio.editor.internal.c.a.i.internal.dE.f tag = com.belvovio.editor.internal.c.a.i.internal.dE.h.a(a_4.i());
            tag.a(a_4);
            viewStyle.a().addItem(new KeyValuePair<>(Integer.valueOf(a_4.i()), tag));
        }
    }

    @Override
    public void a(q lookup) {
        // After the AcDbEvalExpr layer, positions 8, 9 and 10 of e (AcDbBlockParameter,
        // AcDbBlock1PtParameter, AcDbBlockPointParameter) pick a(), b() and d(). The item is built
        // for every non-100 value and dropped in any other section.
        a((T) lookup);

        if (a_4.i() != 100) {
            com.belvovio.editor.internal.c.a.i.internal.dE.f tag = com.belvovio.editor.internal.c.a.i.internal.dE.h.a(a_4.i());
            tag.a(a_4);

            switch (e.a(b_3)) {
                case 8:
                    lookup.a().addItem(tag);
                    break;
                case 9:
                    lookup.b().addItem(tag);
                    break;
                case 10:
                    lookup.d().addItem(tag);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void a(com.belvovio.editor.internal.c.a.i.internal.dm.e lookup) {
        // Only position 11 of e (AcDbBlockAlignmentGrip) keeps the item, in lookup.a().
        a((T) lookup);

        if (a_4.i() != 100) {
            com.belvovio.editor.internal.c.a.i.internal.dE.f tag = com.belvovio.editor.internal.c.a.i.internal.dE.h.a(a_4.i());
            tag.a(a_4);
            if (e.a(b_3) == 11) {
                lookup.a().addItem(tag);
            }
        }
    }

    @Override
    public void a(com.belvovio.editor.internal.c.a.i.internal.dm.f lookup) {
        // Position 12 (AcDbBlock2PtParameter) fills d() and position 13
        // (AcDbBlockAlignmentParameter) fills e().
        a((T) lookup);

        if (a_4.i() != 100) {
            com.belvovio.editor.internal.c.a.i.internal.dE.f tag = com.belvovio.editor.internal.c.a.i.internal.dE.h.a(a_4.i());
            tag.a(a_4);

            switch (e.a(b_3)) {
                case 12:
                    lookup.d().addItem(tag);
                    break;
                case 13:
                    lookup.e().addItem(tag);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void a(t lookup) {
        // Position 12 fills d(). Position 14 (AcDbBlockRotationParameter) fills e(), except items
        // whose h() is 305 or 306, which are dropped.
        a((T) lookup);

        if (a_4.i() != 100) {
            com.belvovio.editor.internal.c.a.i.internal.dE.f tag = com.belvovio.editor.internal.c.a.i.internal.dE.h.a(a_4.i());
            tag.a(a_4);

            switch (e.a(b_3)) {
                case 12:
                    lookup.d().addItem(tag);
                    break;
                case 14:
                    if (tag.h() != 305 && tag.h() != 306) {
                        lookup.e().addItem(tag);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void a(com.belvovio.editor.internal.c.a.i.internal.dm.g lookup) {
        // Positions 8 and 9 of e fill a() and b(), in the same way as the q overload.
        a((T) lookup);

        if (a_4.i() != 100) {
            com.belvovio.editor.internal.c.a.i.internal.dE.f tag = com.belvovio.editor.internal.c.a.i.internal.dE.h.a(a_4.i());
            tag.a(a_4);

            switch (e.a(b_3)) {
                case 8:
                    lookup.a().addItem(tag);
                    break;
                case 9:
                    lookup.b().addItem(tag);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void a(y lookup) {
        // Positions 8 and 9 fill a() and b(), and position 15 (AcDbBlockVisibilityParameter) fills
        // d().
        a((T) lookup);

        if (a_4.i() != 100) {
            com.belvovio.editor.internal.c.a.i.internal.dE.f tag = com.belvovio.editor.internal.c.a.i.internal.dE.h.a(a_4.i());
            tag.a(a_4);

            switch (e.a(b_3)) {
                case 8:
                    lookup.a().addItem(tag);
                    break;
                case 9:
                    lookup.b().addItem(tag);
                    break;
                case 15:
                    lookup.d().addItem(tag);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void a(com.belvovio.editor.internal.c.a.i.internal.dt.b contextData) {
        // Non-100 values of the AcDbAnnotScaleObjectContextData section become generic items in
        // contextData.a().
        if (a_4.i() != 100 && "AcDbAnnotScaleObjectContextData".equals(b_3)) {
            com.belvovio.editor.internal.c.a.i.internal.dE.f tag = com.belvovio.editor.internal.c.a.i.internal.dE.h.a(a_4.i());
            tag.a(a_4);
            contextData.a().addItem(tag);
        }
    }

    @Override
    public void a(com.belvovio.editor.internal.c.a.i.internal.dm.o lookup) {
        // Position 12 fills d() and position 16 (AcDbBlockLinearParameter) fills e().
        a((T) lookup);

        if (a_4.i() != 100) {
            com.belvovio.editor.internal.c.a.i.internal.dE.f tag = com.belvovio.editor.internal.c.a.i.internal.dE.h.a(a_4.i());
            tag.a(a_4);

            switch (e.a(b_3)) {
                case 12:
                    lookup.d().addItem(tag);
                    break;
                case 16:
                    lookup.e().addItem(tag);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Only the AcDbEvalExpr helper applies to this overload and the four that follow.
     */
    @Override
    public void a(x boss) {
        a((T) boss);
    }

    @Override
    public void a(s boss) {
        a((T) boss);
    }

    @Override
    public void a(com.belvovio.editor.internal.c.a.i.internal.dm.m boss) {
        a((T) boss);
    }

    @Override
    public void a(z boss) {
        a((T) boss);
    }

    @Override
    public void a(com.belvovio.editor.internal.c.a.i.internal.dm.n boss) {
        a((T) boss);
    }

    @Override
    public void a(com.belvovio.editor.internal.c.a.i.internal.dj.t history) {
        // Non-100 values of the AcDbShHistory section become generic items in history.a().
        if ("AcDbShHistory".equals(b_3) && a_4.i() != 100) {
            com.belvovio.editor.internal.c.a.i.internal.dE.f tag = com.belvovio.editor.internal.c.a.i.internal.dE.h.a(a_4.i());
            tag.a(a_4);
            history.a().addItem(tag);
        }
    }

    @Override
    public void a(bq historyNode) {
        // Non-100 values of the AcDbSkyBackground section become generic items in historyNode.a().
        if ("AcDbSkyBackground".equals(b_3) && a_4.i() != 100) {
            com.belvovio.editor.internal.c.a.i.internal.dE.f tag = com.belvovio.editor.internal.c.a.i.internal.dE.h.a(a_4.i());
            tag.a(a_4);
            historyNode.a().addItem(tag);
        }
    }

    @Override
    public void a(com.belvovio.editor.internal.c.a.i.internal.dj.u history) {
        // After the AcDbEvalExpr layer, position 17 (AcDbShHistoryNode) fills a() and position 18
        // (AcDbShPyramid) fills b(). Here the item is built only in those two cases.
        a((T) history);

        if (a_4.i() != 100) {
            switch (e.a(b_3)) {
                case 17: {
                    com.belvovio.editor.internal.c.a.i.internal.dE.f tag = com.belvovio.editor.internal.c.a.i.internal.dE.h.a(a_4.i());
                    tag.a(a_4);
                    history.a().addItem(tag);
                    break;
                }
                case 18: {
                    com.belvovio.editor.internal.c.a.i.internal.dE.f tag = com.belvovio.editor.internal.c.a.i.internal.dE.h.a(a_4.i());
                    tag.a(a_4);
                    history.b().addItem(tag);
                    break;
                }
                default:
                    break;
            }
        }
    }

    @Override
    public void a(com.belvovio.editor.internal.c.a.i.internal.dm.k history) {
        // Matches AcDbBlock2PtParameter by name rather than by its position in e, and stores in
        // history.d().
        a((T) history);

        if (a_4.i() != 100 && "AcDbBlock2PtParameter".equals(b_3)) {
            com.belvovio.editor.internal.c.a.i.internal.dE.f tag = com.belvovio.editor.internal.c.a.i.internal.dE.h.a(a_4.i());
            tag.a(a_4);
            history.d().addItem(tag);
        }
    }

    @Override
    public void a(com.belvovio.editor.internal.c.a.i.internal.dm.j history) {
        // Non-100 values of the AcDbBlockFlipGrip section go to history.a() after the AcDbEvalExpr
        // layer.
        a((T) history);

        if ("AcDbBlockFlipGrip".equals(b_3) && a_4.i() != 100) {
            com.belvovio.editor.internal.c.a.i.internal.dE.f tag = com.belvovio.editor.internal.c.a.i.internal.dE.h.a(a_4.i());
            tag.a(a_4);
            history.a().addItem(tag);
        }
    }

    @Override
    public void a(com.belvovio.editor.internal.c.a.i.internal.dj.g assoc) {
        // The two markers are exclusive: AcDbAssocAction values fill b(), and AcDbAssocNetwork
        // values fill a().
        if ("AcDbAssocAction".equals(b_3) && a_4.i() != 100) {
            com.belvovio.editor.internal.c.a.i.internal.dE.f tag = com.belvovio.editor.internal.c.a.i.internal.dE.h.a(a_4.i());
            tag.a(a_4);
            assoc.b().addItem(tag);
        } else if ("AcDbAssocNetwork".equals(b_3) && a_4.i() != 100) {
            com.belvovio.editor.internal.c.a.i.internal.dE.f tag = com.belvovio.editor.internal.c.a.i.internal.dE.h.a(a_4.i());
            tag.a(a_4);
            assoc.a().addItem(tag);
        }
    }

    @Override
    public void a(aI material) {
        // Reads a long fixed-order sequence in the same skip-if-absent style as the render
        // overloads, so repeated codes are told apart only by position. A 270 met after the 8 step
        // fills ad(), one after the 464 step fills az(), and one after the 430 step fills aV().
        // The same positional rule applies to 271, 272, 273, 42, 72, 3 and 73 to 75.
        if ("AcDbMaterial".equals(b_3) && a_4.i() != 100) {
            if (a_4.i() == 1) {
                material.a().a(a_4);
                a_4 = c.c();
            }

            if (a_4.i() == 2) {
                material.b().a(a_4);
                a_4 = c.c();
            }

            if (a_4.i() == 70) {
                material.c().a(a_4);
                a_4 = c.c();
            }

            if (a_4.i() == 40) {
                material.d().a(a_4);
                a_4 = c.c();
            }

            if (a_4.i() == 90) {
                material.e().a(a_4);
                a_4 = c.c();
            }

            if (a_4.i() == 71) {
                material.g().a(a_4);
                a_4 = c.c();
            }

            if (a_4.i() == 41) {
                material.h().a(a_4);
                a_4 = c.c();
            }

            if (a_4.i() == 91) {
                material.i().a(a_4);
                a_4 = c.c();
            }

            if (a_4.i() == 42) {
                material.j().a(a_4);
                a_4 = c.c();
            }

            if (a_4.i() == 72) {
                material.k().a(a_4);
                a_4 = c.c();
            }

            if (a_4.i() == 3) {
                material.l().a(a_4);
                a_4 = c.c();
            }

            if (a_4.i() == 73) {
                material.m().a(a_4);
                a_4 = c.c();
            }

            if (a_4.i() == 74) {
                material.n().a(a_4);
                a_4 = c.c();
            }

            if (a_4.i() == 75) {
                material.q().a(a_4);
                a_4 = c.c();
            }

            // Takes every consecutive 43 into r(). A 43 can therefore reach the single aI() step
            // near the end only if other values separate it from this run.
            while (a_4.i() == 43) {
                com.belvovio.editor.internal.c.a.i.internal.dE.c tag =
                        (com.belvovio.editor.internal.c.a.i.internal.dE.c) com.belvovio.editor.internal.c.a.i.internal.dE.h.a(a_4.i());
                tag.a(a_4);
                material.r().addItem(tag);
                a_4 = c.c();
            }

            if (a_4.i() == 44) {
                material.s().a(a_4);
                a_4 = c.c();
            }

            if (a_4.i() == 76) {
                material.B().a(a_4);
                a_4 = c.c();
            }

            if (a_4.i() == 45) {
                material.C().a(a_4);
                a_4 = c.c();
            }

            if (a_4.i() == 92) {
                com.belvovio.editor.internal.c.a.i.internal.cadenums.D().a(a_4);
                a_4 = c.c();
            }

            if (a_4.i() == 46) {
                material.E().a(a_4);
                a_4 = c.c();
            }

            if (a_4.i() == 77) {
                material.F().a(a_4);
                a_4 = c.c();
            }

            if (a_4.i() == 4) {
                material.G().a(a_4);
                a_4 = c.c();
            }

            if (a_4.i() == 78) {
                material.H().a(a_4);
                a_4 = c.c();
            }

            if (a_4.i() == 79) {
                material.I().a(a_4);
                a_4 = c.c();
            }

            if (a_4.i() == 170) {
                material.J().a(a_4);
                a_4 = c.c();
            }

            // Runs of 47, 142, 144 and 147 are each collected as double items into their own
            // lists.
            while (a_4.i() == 47) {
                com.belvovio.editor.internal.c.a.i.internal.dE.c tag =
                        (com.belvovio.editor.internal.c.a.i.internal.dE.c) com.belvovio.editor.internal.c.a.i.internal.dE.h.a(a_4.i());
                tag.a(a_4);
                material.K().addItem(tag);
                a_4 = c.c();
            }

            if (a_4.i() == 48) {
                material.L().a(a_4);
                a_4 = c.c();
            }

            if (a_4.i() == 171) {
                material.M().a(a_4);
                a_4 = c.c();
            }

            if (a_4.i() == 6) {
                material.N().a(a_4);
                a_4 = c.c();
            }

            if (a_4.i() == 172) {
                material.O().a(a_4);
                a_4 = c.c();
            }

            if (a_4.i() == 173) {
                material.P().a(a_4);
                a_4 = c.c();
            }

            if (a_4.i() == 174) {
                material.Q().a(a_4);
                a_4 = c.c();
            }

            while (a_4.i() == 49) {
                com.belvovio.editor.internal.c.a.i.internal.dE.c tag =
                        (com.belvovio.editor.internal.c.a.i.internal.dE.c) com.belvovio.editor.internal.c.a.i.internal.dE.h.a(a_4.i());
                tag.a(a_4);
                com.belvovio.editor.internal.cad.entities.R().addItem(tag);
                a_4 = c.c();
            }

            if (a_4.i() == 140) {
                material.S().a(a_4);
                a_4 = c.c();
            }

            if (a_4.i() == 141) {
                com.belvovio.editor.internal.cad.entities.T().a(a_4);
                a_4 = c.c();
            }

            if (a_4.i() == 175) {
                material.U().a(a_4);
                a_4 = c.c();
            }

            if (a_4.i() == 7) {
                material.V().a(a_4);
                a_4 = c.c();
            }

            if (a_4.i() == 176) {
                material.W().a(a_4);
                a_4 = c.c();
            }

            if (a_4.i() == 177) {
                material.X().a(a_4);
                a_4 = c.c();
            }

            if (a_4.i() == 178) {
                material.Y().a(a_4);
                a_4 = c.c();
            }

            while (a_4.i() == 142) {
                com.belvovio.editor.internal.c.a.i.internal.dE.c tag =
                        (com.belvovio.editor.internal.c.a.i.internal.dE.c) com.belvovio.editor.internal.c.a.i.internal.dE.h.a(a_4.i());
                tag.a(a_4);
                material.Z().addItem(tag);
                a_4 = c.c();
            }

            if (a_4.i() == 143) {
                material.aa().a(a_4);
                a_4 = c.c();
            }

            if (a_4.i() == 179) {
                material.ab().a(a_4);
                a_4 = c.c();
            }

            if (a_4.i() == 8) {
                material.ac().a(a_4);
                a_4 = c.c();
            }

            if (a_4.i() == 270) {
                material.ad().a(a_4);
                a_4 = c.c();
            }

            if (a_4.i() == 271) {
                material.ai().a(a_4);
                a_4 = c.c();
            }

            if (a_4.i() == 272) {
                material.aj().a(a_4);
                a_4 = c.c();
            }

            while (a_4.i() == 144) {
                com.belvovio.editor.internal.c.a.i.internal.dE.c tag =
                        (com.belvovio.editor.internal.c.a.i.internal.dE.c) com.belvovio.editor.internal.c.a.i.internal.dE.h.a(a_4.i());
                tag.a(a_4);
                material.ak().addItem(tag);
                a_4 = c.c();
            }

            if (a_4.i() == 145) {
                material.al().a(a_4);
                a_4 = c.c();
            }

            if (a_4.i() == 146) {
                material.am().a(a_4);
                a_4 = c.c();
            }

            if (a_4.i() == 273) {
                material.an().a(a_4);
                a_4 = c.c();
            }

            if (a_4.i() == 9) {
                material.ao().a(a_4);
                a_4 = c.c();
            }

            if (a_4.i() == 274) {
                material.ap().a(a_4);
                a_4 = c.c();
            }

            if (a_4.i() == 275) {
                material.aq().a(a_4);
                a_4 = c.c();
            }

            if (a_4.i() == 276) {
                material.ar().a(a_4);
                a_4 = c.c();
            }

            while (a_4.i() == 147) {
                com.belvovio.editor.internal.c.a.i.internal.dE.c tag =
                        (com.belvovio.editor.internal.c.a.i.internal.dE.c) com.belvovio.editor.internal.c.a.i.internal.dE.h.a(a_4.i());
                tag.a(a_4);
                material.as().addItem(tag);
                a_4 = c.c();
            }

            if (a_4.i() == 460) {
                material.at().a(a_4);
                a_4 = c.c();
            }

            if (a_4.i() == 461) {
                material.au().a(a_4);
                a_4 = c.c();
            }

            if (a_4.i() == 462) {
                material.av().a(a_4);
                a_4 = c.c();
            }

            if (a_4.i() == 463) {
                material.aw().a(a_4);
                a_4 = c.c();
            }

            if (a_4.i() == 290) {
                material.ax().a(a_4);
                a_4 = c.c();
            }

            if (a_4.i() == 464) {
                material.ay().a(a_4);
                a_4 = c.c();
            }

            if (a_4.i() == 270) {
                material.az().a(a_4);
                a_4 = c.c();
            }

            if (a_4.i() == 271) {
                material.aA().a(a_4);
                a_4 = c.c();
            }

            if (a_4.i() == 465) {
                material.aB().a(a_4);
                a_4 = c.c();
            }

            if (a_4.i() == 42) {
                material.aC().a(a_4);
                a_4 = c.c();
            }

            if (a_4.i() == 72) {
                material.aD().a(a_4);
                a_4 = c.c();
            }

            if (a_4.i() == 3) {
                material.aE().a(a_4);
                a_4 = c.c();
            }

            if (a_4.i() == 73) {
                material.aF().a(a_4);
                a_4 = c.c();
            }

            if (a_4.i() == 74) {
                material.aG().a(a_4);
                a_4 = c.c();
            }

            if (a_4.i() == 75) {
                material.aH().a(a_4);
                a_4 = c.c();
            }

            if (a_4.i() == 43) {
                material.aI().a(a_4);
                a_4 = c.c();
            }

            if (a_4.i() == 293) {
                material.aJ().a(a_4);
                a_4 = c.c();
            }

            if (a_4.i() == 272) {
                material.aK().a(a_4);
                a_4 = c.c();
            }

            if (a_4.i() == 273) {
                material.aL().a(a_4);
                a_4 = c.c();
            }

            if (a_4.i() == 300) {
                material.aM().a(a_4);
                a_4 = c.c();
            }

            if (a_4.i() == 291) {
                material.aN().a(a_4);
                a_4 = c.c();
            }

            if (a_4.i() == 271) {
                material.aO().a(a_4);
                a_4 = c.c();
            }

            if (a_4.i() == 469) {
                material.aP().a(a_4);
                a_4 = c.c();
            }

            if (a_4.i() == 301) {
                material.aQ().a(a_4);
                a_4 = c.c();
            }

            if (a_4.i() == 292) {
                material.aR().a(a_4);
                a_4 = c.c();
            }

            if (a_4.i() == 62) {
                material.aS().a(a_4);
                a_4 = c.c();
            }

            if (a_4.i() == 420) {
                material.aT().a(a_4);
                a_4 = c.c();
            }

            if (a_4.i() == 430) {
                material.aU().a(a_4);
                a_4 = c.c();
            }

            if (a_4.i() == 270) {
                material.aV().a(a_4);
                a_4 = c.c();
            }

            if (a_4.i() == 148) {
                material.aW().a(a_4);
                a_4 = c.c();
            }

            if (a_4.i() == 90) {
                material.aX().a(a_4);
                a_4 = c.c();
            }

            if (a_4.i() == 468) {
                material.aY().a(a_4);
                a_4 = c.c();
            }

            if (a_4.i() == 93) {
                material.aZ().a(a_4);
                a_4 = c.c();
            }

            if (a_4.i() == 94) {
                material.ba().a(a_4);
                a_4 = c.c();
            }

            if (a_4.i() == 282) {
                material.bb().a(a_4);
                a_4 = c.c();
            }

            // f receives the first value that no step accepted.
            f = a_4;
        }
    }

    @Override
    public void a(com.belvovio.editor.internal.c.a.i.internal.ds.b multiline) {
        // The triggering 71 is not stored. Each element starts at a 49 and may carry a 62 and then
        // a 6. For example, 49, 62, 6, 49, 62 builds two elements, the second without a 6. The
        // first value that is not a 49 at an element start ends the loop and becomes f.
        if ("AcDbMlineStyle".equals(b_3) && a_4.i() != 100 && a_4.i() == 71) {
            a_4 = c.c();

            while (a_4.i() == 49) {
                com.belvovio.editor.internal.c.a.i.internal.ds.a el =
                        new com.belvovio.editor.internal.c.a.i.internal.ds.a();
                el.c().a(a_4);
                a_4 = c.c();

                if (a_4.i() == 62) {
                    el.b().a(a_4);
                    a_4 = c.c();
                }

                if (a_4.i() == 6) {
                    el.a().a(a_4);
                    a_4 = c.c();
                }

                multiline.i().addItem(el);
            }

            f = a_4;
        }
    }

    @Override
    public void a(bm sectionStyle) {
        // Kept as (code, item) pairs in arrival order, like the detail view style.
        if ("AcDbSectionViewStyle".equals(b_3) && a_4.i() != 100) {
            com.belvovio.editor.internal.c.a.i.internal.dE.f tag = com.belvovio.editor.internal.c.a.i.internal.dE.h.a(a_4.i());
            tag.a(a_4);
            sectionStyle.a().addItem(new KeyValuePair<>(Integer.valueOf(a_4.i()), tag));
        }
    }

    @Override
    public void a(com.belvovio.editor.internal.c.a.i.internal.dA.a tableStyle) {
        // Each 7 begins a nested dA.b cell style read that returns the next value, chaining while
        // 7 values follow, and the stopping value becomes f. A 280 goes to b() only while c().f()
        // is false.
        if ("AcDbTableStyle".equals(b_3) && a_4.i() != 100) {
            switch (a_4.i()) {
                case 7:
                    while (a_4.i() == 7) {
                        com.belvovio.editor.internal.c.a.i.internal.dA.b cellStyle =
                                new com.belvovio.editor.internal.c.a.i.internal.dA.b();
                        a_4 = cellStyle.a(a_4, c);
                        tableStyle.a().addItem(cellStyle);
                    }

                    f = a_4;
                    break;
                case 280:
                    if (!tableStyle.c().f()) {
                        tableStyle.b().a(a_4);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void a(bJ style) {
        // Kept as (code, item) pairs in arrival order, so repeated codes are preserved.
        if ("AcDbVisualStyle".equals(b_3) && a_4.i() != 100) {
            com.belvovio.editor.internal.c.a.i.internal.dE.f tag = com.belvovio.editor.internal.c.a.i.internal.dE.h.a(a_4.i());
            tag.a(a_4);
            style.a().addItem(new KeyValuePair<>(Integer.valueOf(a_4.i()), tag));
        }
    }

    @Override
    public void a(M dictionary) {
        // A 300 whose string matches the D entry 92 under aV.e starts a nested L. a_4 moves past
        // the 300, this visitor is passed to cellStyle.a, and then the L is added to the
        // dictionary.
        if (a_4.i() == 300 && aV.e(a_4.k(), EnumExtensions.toString(D.class, 92L))) {
            L cellStyle = new L();
            a_4 = c.c();
            cellStyle.a(this);
            dictionary.a().addItem(cellStyle);
        }
    }

    /**
     * Reads until a 309. A code 1 string matching the D entry 87 under aV.b sets a new bA on
     * cellStyle and passes this visitor to it. Other codes go to the two-argument a overload with
     * cellStyle. When a nested read leaves a_4 on its own 309, the fetch at the bottom steps past
     * it so this loop continues.
     */
    @Override
    public void a(L cellStyle) {
        // 309 closes the current nested block.
        while (a_4.i() != 309) {
            if (a_4.i() == 1 && aV.b(a_4.k(), EnumExtensions.toString(D.class, 87L))) {
                cellStyle.a(new bA());
                a_4 = c.c();
                cellStyle.a().a(this);
            } else {
                a(cellStyle, a_4.i());
            }
            a_4 = c.c();
        }
    }

    @Override
    public void a(bA leaderStyles) {
        // b_3 is overwritten with aV.a for the rest of this read and is not put back here.
        // Marker-gated overloads called later compare against that value.
        b_3 = aV.a;

        while (a_4.i() != 309) {
            // The opening code 1 string (D entry 87) is skipped without being stored.
            if (a_4.i() == 1 && aV.b(a_4.k(), EnumExtensions.toString(D.class, 87L))) {
                a_4 = c.c();
                continue;
            }

            // 300, 301 and 302 strings matching the D entries 88, 89 and 90 open a Q, a K or an ak
            // read, each passed this visitor. Q and K are set on leaderStyles, while each ak is
            // appended to c().
            if (a_4.i() == 300 && aV.b(a_4.k(), EnumExtensions.toString(D.class, 88L))) {
                leaderStyles.a(new Q());
                a_4 = c.c();
                leaderStyles.a().a(this);
            } else if (a_4.i() == 301 && aV.b(a_4.k(), EnumExtensions.toString(D.class, 89L))) {
                leaderStyles.a(new K());
                a_4 = c.c();
                leaderStyles.b().a(this);
            } else if (a_4.i() == 302 && aV.b(a_4.k(), EnumExtensions.toString(D.class, 90L))) {
                ak obj = new ak();
                a_4 = c.c();
                obj.a(this);
                leaderStyles.c().addItem(obj);
            } else {
                a(leaderStyles, a_4.i());
            }

            a_4 = c.c();
        }
    }

    @Override
    public void a(Q dictionary) {
        // Skips its opening code 1 string (D entry 88) and hands every other code to the
        // two-argument a overload until the 309.
        while (a_4.i() != 309) {
            if (a_4.i() == 1 && aV.b(a_4.k(), EnumExtensions.toString(D.class, 88L))) {
                a_4 = c.c();
                continue;
            }

            a(dictionary, a_4.i());
            a_4 = c.c();
        }
    }

    @Override
    public void a(K records) {
        // Skips its opening code 1 string (D entry 91). Only code 40 values are kept, as the
        // values themselves, in records.a().
        while (a_4.i() != 309) {
            if (a_4.i() == 1 && aV.b(a_4.k(), EnumExtensions.toString(D.class, 91L))) {
                a_4 = c.c();
                continue;
            }

            if (a_4.i() == 40) {
                records.a().addItem(a_4);
            }

            a_4 = c.c();
        }
    }

    @Override
    public void a(ak obj) {
        // Skips its opening code 1 string (D entry 90) and hands every other code to the
        // two-argument a overload until the 309.
        while (a_4.i() != 309) {
            if (a_4.i() == 1 && aV.b(a_4.k(), EnumExtensions.toString(D.class, 90L))) {
                a_4 = c.c();
                continue;
            }

            a(obj, a_4.i());
            a_4 = c.c();
        }
    }

    /**
     * Starts from the given value rather than a_4 and stores each consecutive code 1 or 3 as a
     * string item through obj.c. a_4 is not moved. For 1, 3, 3, 70 it stores three items and
     * returns the 70.
     */
    private k a(aO obj, k objReader) {
        for (; objReader.i() == 1 || objReader.i() == 3; objReader = c.c()) {
            obj.c(a(objReader.i(), objReader.k()));
        }

        return objReader;
    }

    /**
     * A 70 fills ao(), and up to two directly following 70 values fill ap() and aq(). f gets the
     * first value after them. For 70, 70, 340 the two 70 values fill ao() and ap(), and f holds
     * the 340.
     */
    private void a(com.belvovio.editor.internal.c.a.i.internal.dl.c attDef) {
        switch (a_4.i()) {
            case 70:
                attDef.ao().a(a_4);
                a_4 = c.c();

                if (70 == a_4.i()) {
                    attDef.ap().a(a_4);
                    a_4 = c.c();
                }

                if (70 == a_4.i()) {
                    attDef.aq().a(a_4);
                    a_4 = c.c();
                }

                f = a_4;
                break;
            // Each 340 becomes a string item with code 340 in ar().
            case 340:
                attDef.ar().addItem(a(340, a_4.k()));
                break;
            default:
                break;
        }
    }

    /**
     * Reads one nested aG through a new f instance over c, using b or a as g selects. It stores
     * that instance's stopping value in f and leaves a_4 where it was.
     */
    private aG c() {
        aG text = new aG();

        f objReader = new f(c, aV.a, 0);

        if (g) {
            text.b(objReader);
        } else {
            text.a(objReader);
        }

        f = objReader.a();
        return text;
    }

    /**
     * Under AcDbDictionary, code 3 names go to c() as strings and code 350 or 360 references go to
     * d() as j items, both in arrival order.
     */
    private void a(com.belvovio.editor.internal.c.a.i.internal.do_.c groupDictionary) {
        if ("AcDbDictionary".equals(b_3) && a_4.i() != 100) {
            if (a_4.i() == 3) {
                groupDictionary.c().addItem(a_4.l());
            }

            if (a_4.i() == 350 || a_4.i() == 360) {
                j tag = (j) com.belvovio.editor.internal.c.a.i.internal.dE.h.a(a_4.i());
                tag.a(a_4);
                groupDictionary.d().addItem(tag);
            }
        }
    }

    /**
     * Two-argument form; the run code is 310.
     */
    protected final k a(com.belvovio.editor.internal.c.a.i.internal.dE.f item,
            com.belvovio.editor.internal.c.a.i.internal.dE.a blob) {
        return a(item, blob, 310);
    }

    /**
     * Stores a_4 in item, then merges each directly following value of the given code into blob.
     * Each merge passes blob.a() and that value to an a overload and sets the result with blob.a.
     * Returns the first value of another code, which is also left in a_4. For 92, 310, 310, 330 it
     * merges two values and returns the 330.
     */
    public k a(com.belvovio.editor.internal.c.a.i.internal.dE.f item,
            com.belvovio.editor.internal.c.a.i.internal.dE.a blob, int code) {
        item.a(a_4);
        a_4 = c.c();

        while (a_4.i() == code) {
            blob.a(a(blob.a(), a_4));
            a_4 = c.c();
        }

        return a_4;
    }
}
