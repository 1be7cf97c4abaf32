package com.google.firebase.database;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Firebase Realtime Database snapshot: a private copy of one node. getValue
 * gives Long, Double, String or Boolean for leaves, null when absent, and for objects a
 * HashMap, or, as Firebase does, an ArrayList (null at missing indices) when every key is an
 * integer >= 0 and the largest is below twice the number of children.
 */
public class DataSnapshot {
    private final String key;
    private final Object node;

    DataSnapshot(String key, Object node) {
        this.key = key;
        this.node = node;
    }

    public String getKey() {
        return key;
    }

    public Object getValue() {
        return export(node);
    }

    /** The children in Firebase key order; none for a leaf or an absent node. */
    @SuppressWarnings("unchecked")
    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (node instanceof Map) {
            for (Map.Entry<String, Object> e : ((Map<String, Object>) node).entrySet()) {
                children.add(new DataSnapshot(e.getKey(), e.getValue()));
            }
        }
        return children;
    }

    @SuppressWarnings("unchecked")
    private static Object export(Object node) {
        if (!(node instanceof Map)) return node;
        Map<String, Object> map = (Map<String, Object>) node;
        Map<String, Object> out = new HashMap<>();
        boolean allIndices = true;
        int max = -1;
        for (Map.Entry<String, Object> e : map.entrySet()) {
            Integer index = FirebaseDatabase.asInt(e.getKey());
            if (index == null || index < 0) allIndices = false;
            else max = Math.max(max, index);
            out.put(e.getKey(), export(e.getValue()));
        }
        if (!allIndices || max >= 2 * map.size()) return out;
        List<Object> list = new ArrayList<>();
        for (int i = 0; i <= max; i++) list.add(out.get(String.valueOf(i)));
        return list;
    }
}
