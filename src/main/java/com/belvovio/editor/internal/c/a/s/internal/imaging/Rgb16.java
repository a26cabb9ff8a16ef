/*
 * Holds three 16-bit channel values as public fields, with copying, cloning and value equality
 * over all three.
 */
package com.belvovio.editor.internal.c.a.s.internal.imaging;

import com.belvovio.editor.internal.c.a.s.internal.conversion.PropertyBase;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;

    public class Rgb16 extends PropertyBase
    {
        public Rgb16()
        {
            {
                this.First = 0;
                this.Second = 0;
                this.Third = 0;
            }
        }

        public Rgb16(short mFirst, short mSecond, short mThird)
        {
            {
                this.First = mFirst;
                this.Second = mSecond;
                this.Third = mThird;
            }
        }

        public Rgb16(int mFirst, int mSecond, int mThird)
        {
            // Narrows each int to short, so values above 32767 wrap: 40000 becomes -25536.
            this((short)mFirst, (short)mSecond, (short)mThird);
        }

        public short First;

        public short Second;

        public short Third;

        public static Rgb16 fromArray(short[] data, int offset)
        {
            // offset counts whole triples, so offset 2 reads data[6], data[7] and data[8].
            return new Rgb16(data[offset * 3], data[(offset * 3) + 1], data[(offset * 3) + 2]);
        }

        public void copyTo(Rgb16 obj)
        {
            // Writes into an existing instance; copy and both clone methods build their result
            // through it.
            obj.Second = Second;
            obj.First = First;
            obj.Third = Third;
        }

        public Rgb16 copy()
        {
            Rgb16 obj = new Rgb16();
            this.copyTo(obj);
            return obj;
        }

        @Override
        public Object clone()
        {
            return copy();
        }

        @Override
        public Object Clone()
        {
            return copy();
        }

        @Override
        public void CloneTo(Object obj)
        {
            // Casts without a check, so an argument that is not an Rgb16 throws
            // ClassCastException.
            copyTo((Rgb16)obj);
        }

        private boolean equalsAux(Rgb16 obj)
        {
            return obj.Second == Second && obj.First == First && obj.Third == Third;
        }

        @Override
        public boolean equals(Object obj)
        {
            // A null argument returns false before any cast.
            if (ObjectHelper.areSame(null, obj))
            {
                return false;
            }
            if (ObjectHelper.areSame(this, obj))
            {
                return true;
            }
            // A subclass instance passes this check and is compared on the three fields alone.
            if (!(obj instanceof Rgb16))
            {
                return false;
            }
            return this.equalsAux((Rgb16)obj);
        }
    }
