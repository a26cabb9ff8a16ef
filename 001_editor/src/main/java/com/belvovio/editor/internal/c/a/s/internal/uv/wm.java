/*
 * Base for TIFF tag builders: it keeps the source image, the source options and a private h2, and
 * collects the tags that subclasses produce. Each tag step is an empty hook here, so a subclass
 * overrides only the steps for the tags it writes, and each override appends to the list from
 * x6(). w9(boolean) then merges the collected tags with the tags the options already hold, letting
 * one side or the other win on matching ids.
 */
package com.belvovio.editor.internal.c.a.s.internal.uv;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.s.internal.graphics.h2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.ut;
import com.belvovio.editor.internal.pixels3.gk;
import com.belvovio.editor.internal.pixels3.me;
import com.belvovio.editor.internal.pixels3.pn;
import com.belvovio.editor.internal.c.a.s.internal.imaging4.v6;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

import java.util.Iterator;

public class wm
{
    private gk w9;
    private com.belvovio.editor.internal.c.a.s.internal.ea.w9 ky;
    /**
     * A private h2 owned by this builder; the constructor passes it to info.dz, and kx() exposes
     * it to subclasses, for example as the width and height source in w9.
     */
    private h2 ut_3 = new h2();
    /**
     * Starts empty; x6() hands out this same list, so subclasses append to it directly.
     */
    private List<v6> dz_3;

    protected wm(gk image, com.belvovio.editor.internal.c.a.s.internal.ea.w9 options, h2 info)
    {
        // Only image and options are checked; a null info fails at the info.dz call below.
        if (image == null)
        {
            throw new ArgumentNullException("imageToLoadPixelsFrom");
        }
        if (options == null)
        {
            throw new ArgumentNullException("options");
        }
        w9 = image;
        ky = options;
        info.dz(ut_3);
        dz_3 = new List<v6>();

        // ut_3 is tested only after info.dz has received it, so that call must come first; the h2
        // goes on to the image's ng() object only when ut_3.ut() reports true.
        if (ut_3.ut())
        {
            image.ng().dz(ut_3);
        }
    }

    public final com.belvovio.editor.internal.c.a.s.internal.ea.w9 kq()
    {
        return ky;
    }

    public final h2 kx()
    {
        return ut_3;
    }

    public List<v6> x6()
    {
        return dz_3;

    }

    /**
     * Builds a fresh list on each call. With false, every options tag comes first, and a collected
     * tag follows only when kq().w9 does not report its id. With true, every collected tag comes
     * first, and an options tag follows only when no collected tag shares its id. Example: the
     * options hold 256 and 259 and the collected list holds 256 and 262; false yields 256, 259
     * from the options, then the collected 262, while true yields the collected 256, 262, then 259
     * from the options.
     */
    public List<v6> w9(boolean nonRequiredTagsOnly)
    {
        List<v6> tagsToAdd = new List<v6>();
        final v6[] requiredTags = kq().hs();

        // Handling the tags which are required in new document.
        if (!nonRequiredTagsOnly)
        {
            for (v6 tag : requiredTags)
            {
                tagsToAdd.addItem(tag);
            }
            // Handling the tags which currently are not present in reference document,
            // but are in tags from initial document.
            Iterator<v6> iterator = dz_3.iterator();
            try
            {
                while (iterator.hasNext())
                {
                    v6 tag = iterator.next();
                    if (!kq().w9(tag.ut()))
                    {
                        tagsToAdd.addItem(tag);
                    }
                }
            }
            finally
            {
                // The iterator is disposed only when ut.w9 reports it as IDisposable, and the
                // finally block runs even if adding a tag throws.
                if (ut.w9(iterator, IDisposable.class))
                {
                    ((IDisposable) iterator).dispose();
                }
            }
        }
        else
        {
            // Handling all the tags collected for the new document.
            Iterator<v6> iterator = dz_3.iterator();
            try
            {
                while (iterator.hasNext())
                {
                    tagsToAdd.addItem(iterator.next());
                }
            }
            finally
            {
                if (ut.w9(iterator, IDisposable.class))
                {
                    ((IDisposable) iterator).dispose();
                }
            }
            // Handling the tags which aren't remain from required ones during filtering.
            for (v6 tag : requiredTags)
            {
                // A one-element final array lets the anonymous filter below read the current tag's
                // id.
                final int[] tagId = { tag.ut() };

                v6[] foundNonRequiredTags = pn.w9(v6.class, dz_3, new me<v6>()
                {
                    public boolean w9(v6 t)
                    {
                        return (t.ut() == tagId[0]);
                    }
                });
                // A null result and an empty one both count as no collected tag with this id.
                if ((foundNonRequiredTags == null) || (foundNonRequiredTags.length == 0))
                {
                    tagsToAdd.addItem(tag);
                }
            }
        }

        return tagsToAdd;
    }

    /**
     * From here on each step is an empty hook, so calling one that a subclass does not override
     * adds nothing to x6().
     */
    public void p6()
    {
    }

    public void me()
    {
    }

    public void ky()
    {
    }

    public void ut()
    {
    }

    /**
     * Overridden in w9 for tags 258 and 277, and in mp for 258 alone.
     */
    public void dz()
    {
    }

    public void v6()
    {
    }

    /**
     * Overridden in w9, and again in kq, for tag 262.
     */
    public void po()
    {
    }

    public void c9()
    {
    }

    public void n9()
    {
    }

    public void zy()
    {
    }

    public void wm()
    {
    }

    public void hk()
    {
    }

    public void gg()
    {
    }

    public void j3()
    {
    }

    public void gm()
    {
    }

    public void eb()
    {
    }

    public void h2()
    {
    }

    public void ix()
    {
    }

    public void xb()
    {
    }

    public void q0()
    {
    }

    public void o7()
    {
    }

    public void pn()
    {
    }

    public void b4()
    {
    }

    public void ng()
    {
    }

    public void vt()
    {
    }

    public void mq()
    {
    }

    public void zp()
    {
    }

    public void gi()
    {
    }

    public void zd()
    {
    }

    public void yn()
    {
    }

    public void ou()
    {
    }

    public void w1()
    {
    }

    public void rv()
    {
    }

    public void nq()
    {
    }

    public void it()
    {
    }

    public void ya()
    {
    }

    public void hs()
    {
    }

    public void bf()
    {
    }

    public void tm()
    {
    }

    public void eu()
    {
    }

    public void jt()
    {
    }

    public void gk()
    {
    }

    public void cc()
    {
    }

    public void vr()
    {
    }

    public void e0()
    {
    }

    /**
     * Overridden in kq for tag 320, the color map.
     */
    public void mp()
    {
    }

    public void s0()
    {
    }

    public void fo()
    {
    }

    public void xt()
    {
    }

    public void qf()
    {
    }

    public void ny()
    {
    }

    public void ok()
    {
    }

    public void ej()
    {
    }

    public void am()
    {
    }

    public void hp()
    {
    }

    public void vs()
    {
    }

    public void x7()
    {
    }

    public void b3()
    {
    }

    public void nv()
    {
    }

    public void pz()
    {
    }

    public void p5()
    {
    }

    public void pt()
    {
    }

    public void a9()
    {
    }

    public void sz()
    {
    }

    public void aa()
    {
    }

    public void v3()
    {
    }

    public void la()
    {
    }

    public void yz()
    {
    }

    public void yj()
    {
    }

    public void ph()
    {
    }

    public void li()
    {
    }

    public void ju()
    {
    }

    public void lf()
    {
    }

    public void yr()
    {
    }

    public void av()
    {
    }

    public void er()
    {
    }

    public void cp()
    {
    }

    public void qn()
    {
    }

    public void ge()
    {
    }

    public void ff()
    {
    }

    public void jb()
    {
    }

    public void az()
    {
    }

    public void wz()
    {
    }

    public void gx()
    {
    }

    public void o4()
    {
    }

    public void im()
    {
    }

    public void kt()
    {
    }

    public void cf()
    {
    }

    public void rx()
    {
    }

    public void qx()
    {
    }
}
