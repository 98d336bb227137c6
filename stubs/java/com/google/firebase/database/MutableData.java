// Stand-in for MutableData (a value being changed in a transaction): the current value of the node, which the transaction handler reads and replaces.
package com.google.firebase.database;

public class MutableData {

    Object stored;

    MutableData(Object stored) {
        this.stored = stored;
    }

    public Object getValue() {
        return Values.toPlain(stored);
    }

    public void setValue(Object value) {
        stored = Values.toStored(value);
    }
}
