/*
 * Base for features that describe how several pages on one sheet are ordered. Subclasses pass
 * PresentationDirectionItem children, such as the nested PresentationDirection feature, which in
 * turn holds one or more of eight locked direction values.
 */
package com.belvovio.editor.internal.c.a.pd.internal.xps.metadata;

/**
 * A base feature that contains a presentation direction that defines how multiple pages that are printed on the
 * same sheet of paper are laid out.
 */
public abstract class PresentationDirectionBase extends Feature
{
    /**
     * Package-private, so only classes in this package can extend it; occurrence slot 0 is fixed
     * to ONE after the base Feature is built.
     */
    PresentationDirectionBase(String privateName, PresentationDirectionItem... items)
    {
        super(privateName, items);
        setOccurrence(0, Occurrence.ONE);
    }

    public interface PresentationDirectionItem extends OptionItem
    {
    }

    /**
     * Represents the layout direction of the {@link PresentationDirectionBase presentation direction} feature.
     */
    public static final class PresentationDirection extends Feature
        implements PresentationDirectionBase.PresentationDirectionItem
    {
        public PresentationDirection(PresentationDirectionValue... values)
        {
            // Unlike the outer base, this constructor makes no setOccurrence call.
            super("psk:PresentationDirection", values);
        }

        public static final class PresentationDirectionValue extends CustomizableOption
        {
            public static PresentationDirectionValue rightBottom = new PresentationDirectionValue("psk:RightBottom");

            public static PresentationDirectionValue bottomRight = new PresentationDirectionValue("psk:BottomRight");

            public static PresentationDirectionValue leftBottom = new PresentationDirectionValue("psk:LeftBottom");

            public static PresentationDirectionValue bottomLeft = new PresentationDirectionValue("psk:BottomLeft");

            public static PresentationDirectionValue rightTop = new PresentationDirectionValue("psk:RightTop");

            public static PresentationDirectionValue topRight = new PresentationDirectionValue("psk:TopRight");

            public static PresentationDirectionValue leftTop = new PresentationDirectionValue("psk:LeftTop");

            public static PresentationDirectionValue topLeft = new PresentationDirectionValue("psk:TopLeft");

            private PresentationDirectionValue(String name)
            {
                super(name);
                // All eight constants are locked at construction, so addItems on any of them
                // throws IllegalStateException.
                this.lock();
            }
        }
    }
}
