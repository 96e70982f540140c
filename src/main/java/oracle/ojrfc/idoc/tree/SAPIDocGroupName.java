/*
 * Group name that is just a string; getName and fullName both return the string given to the
 * constructor.
 */
package oracle.ojrfc.idoc.tree;

import oracle.ojrfc.idoc.SAPIDocBaseName;

/**
 * the name for a group
 */
public final class SAPIDocGroupName extends SAPIDocBaseName {

    private String name;

    public SAPIDocGroupName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public String fullName() {
        return name;
    }
}
