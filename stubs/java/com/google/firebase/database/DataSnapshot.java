// Stand-in for DataSnapshot (a value read from the realtime database): a fixed copy of a node of the in-memory FirebaseDatabase stand-in, its children and its value as plain values or as an object.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DataSnapshot {

    private final Object stored;

    DataSnapshot(Object stored) {
        this.stored = stored;
    }

    public boolean exists() {
        return stored != null;
    }

    public Object getValue() {
        return Values.toPlain(stored);
    }

    public <T> T getValue(Class<T> valueType) {
        // Maps fields through gson; the real class uses public fields and getters or setters, and
        // needs a no-argument constructor.
        return Values.toObject(stored, valueType);
    }

    public DataSnapshot child(String path) {
        Object node = stored;
        for (String part : path.split("/")) {
            if (part.isEmpty()) continue;
            node = node instanceof Map ? ((Map<?, ?>) node).get(part) : null;
        }
        return new DataSnapshot(node);
    }

    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (stored instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) stored).entrySet()) {
                children.add(new DataSnapshot(entry.getValue()));
            }
        }
        return children;
    }
}
