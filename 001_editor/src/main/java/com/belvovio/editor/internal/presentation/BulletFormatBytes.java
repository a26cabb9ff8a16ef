/*
 * Holds an optional byte value for an IBulletFormat owner and refreshes that owner only when the
 * value really changes: setBulletBytes compares copies, copies the new value into the held field,
 * then updates the owner if it is a PVIObject.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.MiscUtils;
import com.belvovio.editor.internal.dotnet.System2.Nullable;

class BulletFormatBytes extends ShapeBase2
{

    private Nullable<Byte> bulletBytes = new Nullable<Byte>();

    private IBulletFormat bulletFormat;

    public BulletFormatBytes(IBulletFormat bulletFormat)
    {
        this.bulletFormat = bulletFormat;
    }

    public final Nullable<Byte> getBulletBytes()
    {
        return this.bulletBytes;
    }

    public final void setBulletBytes(Nullable<Byte> value)
    {
        // An equal value returns early, so repeated assignments trigger no refresh.
        if (!MiscUtils.equalsObject(this.bulletBytes.copy(), value.copy()))
        {
            value.copyTo(this.bulletBytes);
            notifyBulletFormatChanged();
        }
    }

    private void notifyBulletFormatChanged()
    {
        if (TypeHelper.isInstanceOfType(bulletFormat, PVIObject.class))
        {
            ((PVIObject) this.bulletFormat).updateRealObject();
        }
    }
}
