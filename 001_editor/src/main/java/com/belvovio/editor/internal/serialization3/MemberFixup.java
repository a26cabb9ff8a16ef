/*
 * A fixup that, once resolved, assigns the target entry's object to the given member of the source
 * entry's object through setMemberValue.
 */
package com.belvovio.editor.internal.serialization3;

import com.belvovio.editor.internal.reflection3.MemberInfo2;

class MemberFixup extends Fixup {
    public MemberInfo2 member;

    public MemberFixup(ObjectEntry source, MemberInfo2 member, ObjectEntry target) {
        super(source, target);
        this.member = member;
    }

    @Override
    protected void applyFixup(ObjectManager manager) {
        this.sourceObject.setMemberValue(manager, this.member, this.targetObject.objectInstance);
    }
}
