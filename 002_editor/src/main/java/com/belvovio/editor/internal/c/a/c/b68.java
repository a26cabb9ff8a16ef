/*
 * Serializes the sheet-level object b, taken from the h2k context, into an o1eb stream as a flat
 * sequence of numbered records. a(o1eb) writes the sections in a fixed order and ends with record
 * 180. It writes nothing at all when b is null or when b.f.a.n().i.b() returns true. Most list
 * sections share one shape: an opening l1s record with the list size, then for each element a
 * record built from it plus a closing marker, then a closing record. A null list skips its
 * section. The pivot, filter and function sections nest this shape.
 */
package com.belvovio.editor.internal.c.a.c;

import java.util.ArrayList;
import java.util.Iterator;
import com.belvovio.editor.internal.c.a.c.b.a.o25;
import com.belvovio.editor.internal.c.a.c.b.a.d.r3l;
import com.belvovio.editor.internal.c.a.c.c.o1eb;

class b68 extends z4y
{    
    /**
     * Copied from context.b once in the constructor, so a later reassignment of context.b is not
     * seen here; b(r3l) may replace its null m list with an empty one.
     */
    private q3f b;
    /**
     * Kept for k5bb and for the e array read by e(r3l) and b(r3l, l4z).
     */
    private h2k c;
    
	b68(h2k context)
	{
        this.c = context;
        b = context.b;
	}

    @Override
    void a(o1eb output) throws Exception
    {
        if (null == b)
            return;
        if (b.f.a.n().i.b())
            return;

        // The calls below fix the record order of the stream, so moving one moves its records.
        // With no data, some sections write nothing and others still write their fixed opening and
        // closing records.
        r3x.a(a, output);
        b6g.a(output, b.w);
        new k5bb(c).a(output);
        d(output);
        b(output);
        l(output);
        k(output);
        c(output);
        g(output);
        j(output);
        i(output);
        h(output);
        // The cast picks the a(r3l) overload that writes the sheet block; without it the call
        // would resolve to this a(o1eb) method and recurse.
        a((r3l) output);

        // Written last and only after every section has finished, since any exception above
        // propagates out before this point.
        l1s endRecord = new l1s(180);
        endRecord.a(output);
    }

    /**
     * Each block always gets its l6x record and a closing 434 record, even when a(r3l, f_x) writes
     * no content for it.
     */
    private void g(r3l output) throws Exception
    {
        if (b.C == null)
            return;

        l1s.a(431, b.C.size(), 4, output);
        for (f_x cellBlock : (ArrayList<f_x>) b.C)
        {
            l6x dimensions = new l6x(cellBlock);
            dimensions.a(output);

            a(output, cellBlock);
            l1s.a(434, output);
        }
        l1s.a(432, output);
    }

    /**
     * Writes content only when cellBlock.a() is true: block start, header and range records, then
     * the k coordinates between 1028 and 1029. Next come the rows of l inside a 1031/1032 pair,
     * each row between 1033 and 1034, and finally fixed 1027, 1039 and 36 records. For two rows of
     * three cells this gives six y4x records in two row groups.
     */
    private void a(r3l output, f_x cellBlock) throws Exception
    {
        if (!cellBlock.a())
            return;
        o1u blockStart = new o1u();
        blockStart.a(output);

        u_n header = new u_n(cellBlock);
        header.a(output);

        t6z range = new t6z(cellBlock);
        range.a(output);

        l1s.a(1028, output);
        for (j13 coordinate : cellBlock.k)
        {
            b45 coordinateRecord = new b45(coordinate);
            coordinateRecord.a(output);
        }
        l1s.a(1029, output);

        l1s.a(1031, output);
        for(i4k[] row : cellBlock.l)
        {
            l1s.a(1033, output);
            for (i4k cell  : row)
            {
                y4x cellRecord = new y4x(cell);
                cellRecord.a(output);
            }
            l1s.a(1034, output);
        }
        l1s.a(1032, output);
        
        l1s.a(1027, output);

        l1s.a(1039, output);

        l1s.a(36, output);
    }

    /**
     * Each element of b.y becomes a d8z record followed by 493, all between 488 carrying the count
     * and 489.
     */
    private void h(r3l output) throws Exception
    {
        if(b.y == null)
            return;

        l1s.a(488, b.y.size(), 4, output);
        for (r7b hyperlink : (ArrayList<r7b>) b.y)
        {
            d8z hyperlinkRecord = new d8z(hyperlink);
            hyperlinkRecord.a(output);
            l1s.a(493, output);
        }
        l1s.a(489, output);
    }

    /**
     * Same shape as the list above, with y05 records closed by 491 inside 486 and 487.
     */
    private void i(r3l output) throws Exception
    {
        if (b.x == null)
            return;

        l1s.a(486, b.x.size(), 4, output);
        for (r3e validation : (ArrayList<r3e>) b.x)
        {
            y05 dv = new y05(validation);
            dv.a(output);
            l1s.a(491, output);
        }
        l1s.a(487, output);
    }

    private void j(r3l output) throws Exception
    {
        if (b.A == null)
            return;

        l1s.a(273, b.A.size(), 4, output);
        for (l0p formatting : (ArrayList<l0p>) b.A)
        {
            w8t formattingRecord = new w8t(formatting);
            formattingRecord.a(output);
            l1s.a(276, output);
        }
        l1s.a(274, output);
    }

    /**
     * Same shape again: one p1q record plus 272 per element, inside 269 and 270.
     */
    private void k(r3l output) throws Exception
    {
        if (b.z == null)
            return;

        l1s.a(269, b.z.size(), 4, output);
        for (c_r range : (ArrayList<c_r>) b.z)
        {
            p1q rangeRecord = new p1q(range);
            rangeRecord.a(output);
            l1s.a(272, output);
        }
        l1s.a(270, output);
    }

    /**
     * Per series the order is the w6v record, then a q9y record closed by 200 when chartSeries.a
     * is set, then the item list from b(x_7, r3l), then the blocks from a(x_7, r3l), then 198.
     */
    private void l(r3l output) throws Exception
    {
        if (b.B == null)
            return;

        ArrayList<x_7> series = b.B;
        l1s.a(195, series.size(), 4, output);
        for (x_7 chartSeries : series)
        {
            w6v seriesRecord = new w6v(chartSeries);
            seriesRecord.a(output);

            if (chartSeries.a != null)
            {
                q9y extraRecord = new q9y(chartSeries);
                extraRecord.a(output);
                l1s.a(200, output);
            }

            b(chartSeries, output);
            a(chartSeries, output);

            l1s.a(198, output);
        }
        l1s.a(196, output);
    }

    /**
     * Writes nothing unless u() is true. The s() and t() blocks are independent, so both, one or
     * neither may appear, each opened by its own o1u and closed by a 36 record.
     */
    private void a(x_7 series, r3l output) throws Exception
    {
        if (!series.u())
            return;
        if (series.s())
        {
            o1u blockStart = new o1u();
            blockStart.a(output);

            v66 dataRecord = new v66(series);
            dataRecord.a(output);
            new l1s(36).a(output);
        }
        if (series.t())
        {
            o1u blockStart = new o1u((byte)3, (byte)15);
            blockStart.a(output);

            // The first seven bytes are fixed. The arraycopy puts the first four bytes returned
            // for series.q at indexes 7 to 10, filling the 11-byte payload, and throws if fewer
            // than four are returned.
            byte[] data = new byte[] { (byte)172, 16, 8, 0, 0, 0, 0, 0, 0, 0, 0 };
            byte[] temp = o25.a(series.q);
            System.arraycopy(temp, 0, data, 7, 4);
            output.write(data, 0, data.length);

            new l1s(36).a(output);
        }
    }

    /**
     * Items whose e list is null get only the g7y record and the closing 438; otherwise their u11
     * values are written between 439 with the size and 440.
     */
    private void b(x_7 series, r3l output) throws Exception
    {
        if(series.b == null)
            return;

        l1s.a(435, series.b.size(), 4, output);
        for (l8h s : (ArrayList<l8h>) series.b)
        {
            g7y itemRecord = new g7y(s);
            itemRecord.a(output);

            if (s.e != null)
            {
                l1s.a(439, s.e.size(), 4, output);
                Iterator iterator = s.e.iterator();
                while (iterator.hasNext())
                    a((u11) iterator.next(), output);
                l1s.a(440, output);
            }

            l1s.a(438, output);
        }
        l1s.a(436, output);
    }

    /**
     * Each value set is closed by 442 whether or not its a list is present.
     */
    private void a(u11 values, r3l output) throws Exception
    {
        d9ab valuesRecord = new d9ab(values);
        valuesRecord.a(output);

        if (values.a != null)
        {
            l1s.a(443, values.a.size(), 4, output);
            for (z0_ value : (ArrayList<z0_>) values.a)
            {
                y04 valueRecord = new y04(value);
                valueRecord.a(output);
                l1s.a(446, output);
            }
            l1s.a(444, output);
        }

        l1s.a(442, output);        
    }

    /**
     * Writes the sheet block only when b.d is set: block start, an m52 record built from b, then
     * fixed 1067 and 36 records.
     */
    void a(r3l output) throws Exception
    {
        if (b.d == null)
            return;

        o1u blockStart = new o1u();
        blockStart.a(output);

        m52 sheetRecord = new m52(b);
        sheetRecord.a(output);

        l1s record = new l1s(1067);
        record.a(output);

        new l1s(36).a(output);
    }

    /**
     * Unlike the other lists, a null m is replaced by an empty list stored back into b, so 181
     * with count 0 and 182 are still written. Per pivot table: j3b; unless j() is true, the q15
     * definition, source items and 190; the field block when w() is true; the filters between 253
     * and 254 when f is non-empty; the blocks from c(z61, r3l); then 184.
     */
    void b(r3l output) throws Exception
    {
        if (b.m == null)
            b.m = new ArrayList<z61>();

        new l1s(181, b.m.size()).a(output);

        z61 pivotTable = null;

        for (int i = 0; i < b.m.size(); i++)
        {
            pivotTable = (z61) b.m.get(i);

            j3b tableRecord = new j3b(pivotTable);
            tableRecord.a(output);

            if (!pivotTable.j())
            {
                q15 definition = new q15(pivotTable);
                definition.a(output);

                b(pivotTable, output);

                new l1s(190).a(output);
            }

            if (pivotTable.w())
                a(pivotTable, output);

            if (pivotTable.f == null || 0 == pivotTable.f.size())
            {
            }
            else
            {
                new l1s(253, pivotTable.f.size()).a(output);

                for (int k = 0; k < pivotTable.f.size(); k++)
                    a((h7m) pivotTable.f.get(k), output);
                new l1s(254).a(output);
            }

            c(pivotTable, output);
            new l1s(184).a(output);

        }
        new l1s(182).a(output);
    }

    /**
     * Nothing unless d() is true. The b() block writes a fixed 11-byte payload. The c() block
     * always writes its block start and 36 record, but adds the o items between 2106 and 2107 only
     * when o is non-empty.
     */
    private void c(z61 pivotTable, r3l output) throws Exception
    {
        if (!pivotTable.d())
            return;

        if (pivotTable.b())
        {
            o1u blockStart = new o1u();
            blockStart.a(output);

            byte[] data = new byte[] { -11, 8, 8, 0, 0, 0, 0, 1, 0, 0, 0 };
            output.write(data, 0, data.length);

            new l1s(36).a(output);
        }
        if (pivotTable.c())
        {
            o1u blockStart = new o1u((byte)3, (byte)15);
            blockStart.a(output);
            if (pivotTable.o != null && pivotTable.o.size() > 0)
            {
                l1s.a(2106, output);
                for (n6_ item : (ArrayList<n6_>) pivotTable.o)
                {
                    j9d itemRecord = new j9d(item);
                    itemRecord.a(output);
                }
                l1s.a(2107, output);
            }
            new l1s(36).a(output);
        }
    }

    /**
     * After the d75 record, f entries take precedence. With three entries it writes 225 carrying
     * 3, three 26 records built from f.b(i), then 226. Only when f is null or empty does it fall
     * back to the o93 record and 224 for non-empty d. Record 220 always closes the field.
     */
    void a(z61 pivotTable, r3l output) throws Exception
    {
        u89 ctx = pivotTable.h;
        d75 fieldRecord = new d75(ctx);
        fieldRecord.a(output);

        if (pivotTable.j() || ((ctx.f != null && ctx.f.a() >= 0) || null != pivotTable.h))
        {
            if (ctx.f != null && ctx.f.a() != 0)
            {
                new l1s(225, ctx.f.a()).a(output);

                l1s record = null;
                for (int i = 0; i < ctx.f.a(); i++)
                {
                    record = new l1s(26, ctx.f.b(i));
                    record.a(output);
                }
                new l1s(226).a(output);
            }
            else if (ctx.d != null && ctx.d.getCount() > 0)
            {
                o93 itemsRecord = new o93(ctx);
                itemsRecord.a(output);
                new l1s(224).a(output);
            }

            a(ctx, output);
        }

        new l1s(220).a(output);
    }

    /**
     * Each entry of d is passed to m1m.a().a(...), and the returned object writes its own record;
     * a null or empty d writes nothing, not even 221 or 222.
     */
    void a(u89 ctx, r3l output) throws Exception
    {
        if (ctx.d == null || ctx.d.getCount() == 0)
            return;

        new l1s(221, ctx.d.getCount()).a(output);
        
        for (int i = 0; i < ctx.d.getCount(); i++)
        {
            m1m.a().a(ctx.d.a(i)).a(output);
        }

        new l1s(222).a(output);
    }

    /**
     * These records get no opening count or closing record around them, unlike the other lists.
     */
    void b(z61 pivotTable, r3l output) throws Exception
    {
        if (pivotTable.c == null || pivotTable.c.getCount() == 0)
            return;

        for (int i = 0; i < pivotTable.c.getCount(); i++)
        {
            m1m.a().a(pivotTable.c.a(i)).a(output);
        }
    }

    /**
     * Members are written as an l4h record plus 260 each, between 257 with the count and 258; with
     * no members only p9 and the closing 256 remain.
     */
    void a(h7m filter, r3l output) throws Exception
    {
        p9 filterRecord = new p9(filter);
        filterRecord.a(output);

        d73 members = filter.a();
        if (members == null || members.getCount() == 0)
        {
        }
        else
        {
            new l1s(257, members.getCount()).a(output);

            l1s record = null;
            y17 mem = null;

            for (int i = 0; i < members.getCount(); i++)
            {
                mem = members.a(i);

                l4h rule = new l4h(mem);
                rule.a(output);
                new l1s(260).a(output);
            }

            new l1s(258).a(output);
        }

        new l1s(256).a(output);
    }

    /**
     * For each b.p entry the order is z10, its pivot area when g is set, its filters between 253
     * and 254 when e is non-empty, then 246; the whole list sits between 243 with the count and
     * 244.
     */
    void c(r3l output) throws Exception
    {
        if (b.p == null || b.p.getCount() == 0)
            return;

        new l1s(243, b.p.getCount()).a(output);

        l1s record = null;
        j0c mem = null;

        for (int i = 0; i < b.p.getCount(); i++)
        {
            mem = b.p.a(i);

            z10 item = new z10(mem);
            item.a(output);
            if (mem.g != null)
                a(mem.g, output);

            if (mem.e == null || mem.e.getCount() == 0)
            {
            }
            else
            {
                new l1s(253, mem.e.getCount()).a(output);

                for (int k = 0; k < mem.e.getCount(); k++)
                    a(mem.e.a(k), output);

                new l1s(254).a(output);
            }

            new l1s(246).a(output);
        }

        new l1s(244).a(output);
    }

    /**
     * Each filter is written as k8, then an a0db record plus 383 for each sheet index, then 252.
     * No count record precedes the filters, and 250 then 248 close the area.
     */
    void a(PivotArea area, r3l output) throws Exception
    {
        k8x areaRecord = new k8x(area, true);
        areaRecord.a(output);

        y0d referenceRecord = new y0d(area);
        referenceRecord.a(output);

        l1s record = null;
        PivotAreaFilter pad = null;
        k8 filterRecord = null;
        a0db indexRecord = null;
        g7q sheetIndexList = null;

        for (int i = 0; i < area.f.getCount(); i++)
        {
            pad = area.f.get(i);
            filterRecord = new k8(pad);
            filterRecord.a(output);
            
            sheetIndexList = pad.c;
            for (int j = 0; j < sheetIndexList.a(); j++)
            {
                indexRecord = new a0db(sheetIndexList.b(j));
                indexRecord.a(output);

                record = new l1s(383);
                record.a(output);
            }
            new l1s(252).a(output);
        }

        new l1s(250).a(output);
        new l1s(248).a(output);
    }

    /**
     * The z6e record and the closing 186 are always written; the value of b.g.b() picks the body
     * between them. Kind 1 writes the w_2 block, kind 2 writes a 1182 block only when the z1j
     * field h is set, kind 4 writes the l4z tables, and any other kind writes nothing.
     */
    void d(r3l output) throws Exception
    {
        z6e formula = new z6e(b);
        formula.a(output);
        switch (b.g.b())
        {
            case 1:
                e(output);
                break;
            case 2:
                z1j customWorksheetFunc = (z1j)b.g;
                if (customWorksheetFunc.h != null)
                {
                    o1u blockStart = new o1u();
                    blockStart.a(output);
                    l1s.b(1182, customWorksheetFunc.h, output);
                    l1s.a(36, output);
                }
                break;
            case 4:
                f(output);
                break;
            default:
                break;
        }
        new l1s(186).a(output);
    }

    /**
     * Reads only c.e[0], so the context must hold at least one entry there.
     */
    void e(r3l output) throws Exception
    {
        w_2 record = new w_2(c.e[0]);
        record.a(output);
        new l1s(188).a(output);
    }

    void f(r3l output) throws Exception
    {
        l4z dynamicWorksheetFunc = (l4z)b.g;
        h53 header = new h53(dynamicWorksheetFunc);
        header.a(output);
        a(output, dynamicWorksheetFunc);
        b(output, dynamicWorksheetFunc);
        new l1s(208).a(output);
    }

    /**
     * Empty inner arrays get no 211 group, though the 209 count still includes them. For
     * {{"A","B"},{}} it writes 209 with 2, one 211 group of two m2bb records each followed by 214,
     * then 212 and 210.
     */
    void a(r3l output, l4z dynamicFunc) throws Exception
    {
        if (dynamicFunc.c == null || dynamicFunc.c.length == 0)
            return;

        new l1s(209, dynamicFunc.c.length).a(output);

        l1s tabs = null;
        for (int i = 0; i < dynamicFunc.c.length; i++)
        {
            String[] array = dynamicFunc.c[i];
            if (array.length == 0)
                continue;
            tabs = new l1s(211, array.length);
            tabs.a(output);
            for (int j = 0; j < array.length; j++)
            {
                m2bb table = new m2bb(array[j]);
                table.a(output);

                tabs = new l1s(214);
                tabs.a(output);
            }

            tabs = new l1s(212);
            tabs.a(output);
        }
        tabs = new l1s(210);
        tabs.a(output);
    }

    /**
     * Pairs b[i] with c.e[i] by position, so c.e needs at least as many entries as b or the lookup
     * throws ArrayIndexOutOfBoundsException.
     */
    void b(r3l output, l4z dynamicFunc) throws Exception
    {
        if (dynamicFunc.b == null || dynamicFunc.b.length == 0)
            return;

        new l1s(215, dynamicFunc.b.length).a(output);

        l1s tabs = null;
        for (int i = 0; i < dynamicFunc.b.length; i++)
        {
            i_ array = dynamicFunc.b[i];
            q8ab table = new q8ab(array.a, c.e[i]);
            table.a(output);

            tabs = new l1s(218);
            tabs.a(output);
        }
        tabs = new l1s(216);
        tabs.a(output);
    }
}
