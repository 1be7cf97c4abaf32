package com.google.firebase.database;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.Comparator;
import java.util.Map;
import java.util.TreeMap;

/**
 * Stand-in for the Firebase Realtime Database client: one in-memory JSON tree, read at first use
 * from the JSON file named by the system property "stubs.database.file" (no property or no file
 * gives an empty tree; a changed property reloads) and written back to that file after every
 * write. Objects are TreeMaps in Firebase key order, JSON arrays become objects keyed "0", "1"...,
 * numbers become Long when whole and Double otherwise, and empty objects or nulls are dropped, as
 * Firebase stores them. goOnline and goOffline change nothing: the tree is always at hand.
 */
public class FirebaseDatabase {
    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static Map<String, Object> root;
    private static String loadedFile;

    /** Firebase key order: 32-bit integer keys first, numerically, then the rest as strings. */
    static final Comparator<String> KEY_ORDER = new Comparator<String>() {
        @Override
        public int compare(String a, String b) {
            Integer x = asInt(a);
            Integer y = asInt(b);
            if (x != null && y != null) return x.compareTo(y);
            if (x != null) return -1;
            if (y != null) return 1;
            return a.compareTo(b);
        }
    };

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(path);
    }

    public void goOnline() {
    }

    public void goOffline() {
    }

    static Integer asInt(String key) {
        if (!key.matches("-?(0|[1-9][0-9]{0,9})") || key.equals("-0")) return null;
        long value = Long.parseLong(key);
        if (value != (int) value) return null;
        return (int) value;
    }

    /** "/a//b/" gives "a/b"; "/" and "" give "" (the root). */
    static String normalize(String path) {
        StringBuilder b = new StringBuilder();
        for (String s : path.split("/")) {
            if (s.isEmpty()) continue;
            if (b.length() > 0) b.append('/');
            b.append(s);
        }
        return b.toString();
    }

    private static String[] keys(String path) {
        return path.isEmpty() ? new String[0] : path.split("/");
    }

    /** A deep copy of the children of path from startAt on (null: all), at most limit (0: all). */
    @SuppressWarnings("unchecked")
    static synchronized Object read(String path, String startAt, int limit) {
        Object node = tree();
        for (String key : keys(path)) {
            node = node instanceof Map ? ((Map<String, Object>) node).get(key) : null;
        }
        if (!(node instanceof Map)) return node;
        Map<String, Object> out = new TreeMap<>(KEY_ORDER);
        for (Map.Entry<String, Object> e : ((Map<String, Object>) node).entrySet()) {
            if (startAt != null && KEY_ORDER.compare(e.getKey(), startAt) < 0) continue;
            if (limit > 0 && out.size() == limit) break;
            out.put(e.getKey(), copy(e.getValue()));
        }
        return out.isEmpty() ? null : out;
    }

    /** Sets path to value (null deletes it) and saves. */
    static synchronized void set(String path, Object value) {
        store(path, value);
        save();
    }

    /** Sets each path/key of update (keys may be paths; null deletes) and saves once. */
    static synchronized void update(String path, Map<String, Object> update) {
        for (Map.Entry<String, Object> e : update.entrySet()) {
            store(normalize(path + "/" + e.getKey()), e.getValue());
        }
        save();
    }

    @SuppressWarnings("unchecked")
    private static void store(String path, Object value) {
        Object node = with(tree(), keys(path), 0, toNode(GSON.toJsonTree(value)));
        root = node instanceof Map ? (Map<String, Object>) node : new TreeMap<String, Object>(KEY_ORDER);
    }

    /** A copy of node with keys[i..] set to value, or null when that leaves it empty. */
    @SuppressWarnings("unchecked")
    private static Object with(Object node, String[] keys, int i, Object value) {
        if (i == keys.length) return value;
        Map<String, Object> map = new TreeMap<>(KEY_ORDER);
        if (node instanceof Map) map.putAll((Map<String, Object>) node);
        Object child = with(map.get(keys[i]), keys, i + 1, value);
        if (child == null) map.remove(keys[i]);
        else map.put(keys[i], child);
        return map.isEmpty() ? null : map;
    }

    @SuppressWarnings("unchecked")
    private static Object copy(Object node) {
        if (!(node instanceof Map)) return node;
        Map<String, Object> map = new TreeMap<>(KEY_ORDER);
        for (Map.Entry<String, Object> e : ((Map<String, Object>) node).entrySet()) {
            map.put(e.getKey(), copy(e.getValue()));
        }
        return map;
    }

    private static Object toNode(JsonElement e) {
        if (e == null || e.isJsonNull()) return null;
        if (e.isJsonPrimitive()) {
            JsonPrimitive p = e.getAsJsonPrimitive();
            if (p.isBoolean()) return p.getAsBoolean();
            if (p.isString()) return p.getAsString();
            BigDecimal number = p.getAsBigDecimal();
            try {
                return number.longValueExact();
            } catch (ArithmeticException notWhole) {
                return number.doubleValue();
            }
        }
        Map<String, Object> map = new TreeMap<>(KEY_ORDER);
        if (e.isJsonArray()) {
            JsonArray array = e.getAsJsonArray();
            for (int i = 0; i < array.size(); i++) {
                Object child = toNode(array.get(i));
                if (child != null) map.put(String.valueOf(i), child);
            }
        } else {
            for (Map.Entry<String, JsonElement> c : e.getAsJsonObject().entrySet()) {
                Object child = toNode(c.getValue());
                if (child != null) map.put(c.getKey(), child);
            }
        }
        return map.isEmpty() ? null : map;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> tree() {
        String file = System.getProperty("stubs.database.file");
        if (root != null && (file == null ? loadedFile == null : file.equals(loadedFile))) return root;
        loadedFile = file;
        root = new TreeMap<>(KEY_ORDER);
        if (file != null && new File(file).isFile()) {
            try (Reader r = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
                Object node = toNode(GSON.fromJson(r, JsonElement.class));
                if (node instanceof Map) root = (Map<String, Object>) node;
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return root;
    }

    private static void save() {
        if (loadedFile == null) return;
        try (Writer w = new OutputStreamWriter(new FileOutputStream(loadedFile), StandardCharsets.UTF_8)) {
            GSON.toJson(root, w);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
