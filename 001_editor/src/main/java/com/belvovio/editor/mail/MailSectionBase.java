package com.belvovio.editor.mail;

import com.belvovio.editor.exception.BelvoVioException;
import com.belvovio.editor.htmlcss.dom.ContainerElement;
import com.belvovio.editor.htmlcss.dom.HtmlElement;
import com.belvovio.editor.htmlcss.attributes.ClassAttribute;
import com.belvovio.editor.internal.mail.MailMessage;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;

/**
 * Abstract base class for the converter internal context (rendering layer).
 *
 * @param <T> A type of the target HTML DOM element.
 */
abstract class MailSectionBase<T extends HtmlElement> implements MailContext {
    // Type of the target HTML element
    private Class<T> targetType;

    /**
     * A current target section.
     */
    protected final T target;

    /**
     * A parent section (except for root nodes).
     */
    protected MailContext parent;

    /**
     * List of child sections.
     */
    protected List<MailContext> children;

    /**
     * Root constructor. The target is created by reflection, which needs an accessible no-argument
     * constructor. It is attached nowhere, and parent and children stay null.
     */
    protected MailSectionBase(Class<T> cls) throws Exception
    {
        try {
            this.targetType = cls;
            this.target = cls.newInstance();
        } catch (Exception ex) {
            throw ex;
        }
    }

    /**
     * Creates the target by reflection and attaches it to the parent. Any reflection failure is
     * rethrown as BelvoVioException, carrying only the original message.
     */
    protected MailSectionBase(Class<T> type, MailContext parent) {
        try {
            this.targetType = type;
            this.parent = parent;
            this.target =
                    (T) parent.attach(type.newInstance());
        } catch (Exception ex) {
            throw new BelvoVioException(ex.getMessage());
        }
    }

    /**
     * Initializes new instance of the sub-context class with manual definition
     * of the target.
     *
     * @param type    A type of the target context.
     * @param context A target HTML DOM element.
     */
    protected MailSectionBase(Class<T> type,
                             T context) {
        // Wraps an existing element without attaching it anywhere. This is used when reading HTML
        // back into a message.
        this.targetType = type;
        this.target = context;
        this.children = new List<>();
    }

    /**
     * Initializes new instance of the sub-context class with entire parent
     * specification.
     *
     * @param type    A type of the target context.
     * @param context A target HTML DOM element.
     * @param parent  A parent context.
     */
    protected MailSectionBase(Class<T> type, T context,
                             MailContext parent) {
        this(type, context);
        this.parent = parent;
        this.children = new List<MailContext>();
    }

    /** {@inheritDoc} */
    @Override
    public int getMailMessageOutput() {
        // Sections delegate up the parent chain. The root converter overrides this to return its
        // own value.
        return parent.getMailMessageOutput();
    }

    /** {@inheritDoc} */
    @Override
    public MailMessage getMailMessage() {
        return parent.getMailMessage();
    }

    /**
     * Determines whether the conversion flag is set in the parent's output flags.
     *
     * @param flag A flag to check.
     * @return Returns true when the flag is set.
     */
    protected final boolean hasFlag(final int flag) {
        if (!Integer.valueOf(getMailMessageOutput()).getClass().isAssignableFrom(Integer.valueOf(flag).getClass())) {
            return false;
        }
        // Flag 0 is special: hasFlag(0) is true only when all output flags are clear. For example,
        // with output 6, hasFlag(0) and hasFlag(1) are false and hasFlag(2) is true.
        return (flag == 0) ? getMailMessageOutput() == flag : (getMailMessageOutput() & flag) != 0;
    }

    /**
     * Adds child element to the current one or bypasses element to the children.
     *
     * @param element Element to append to the current one.
     * @return Appended element.
     */
    @Override
    public final HtmlElement attach(HtmlElement element) {
        // When the target is not a container, the element is returned without being attached.
        final ContainerElement ctx = Operators.as(this.target, ContainerElement.class);

        // Put in the head of the context
        return ctx != null ? ctx.<HtmlElement>prependElement(element) : element;
    }

    /**
     * Returns style view of the current element.
     * @return Style or null if there no style.
     */
    ClassAttribute getStyle(){
        // The default is no style; sections that need classes override this.
        return null;
    }
}
