package standin.server;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in server: the in-memory state. Tables of rows (ordered maps), seeded from JSON data files
 * on the class path: each top-level array becomes a table, any other top-level value a named value.
 * Handlers run one at a time, so no locking is needed. Also the row helpers the Routes classes share.
 */
public final class State {
    private final Map<String, List<Map<String, Object>>> tables = new LinkedHashMap<>();
    private final Map<String, Object> values = new LinkedHashMap<>();
    private final Set<String> loaded = new LinkedHashSet<>();
    private long nextId = 1000;

    /** Merges a data file (class path resource, e.g. "/standin/server/seed.json") into the state. */
    @SuppressWarnings("unchecked")
    public void load(String resource) {
        loaded.add(resource);
        try (InputStream in = State.class.getResourceAsStream(resource)) {
            if (in == null) throw new IllegalArgumentException("no resource " + resource);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            Map<String, Object> data = (Map<String, Object>) Json.parse(out.toString(StandardCharsets.UTF_8));
            for (Map.Entry<String, Object> e : data.entrySet()) {
                if (e.getValue() instanceof List) {
                    for (Object row : (List<Object>) e.getValue()) table(e.getKey()).add((Map<String, Object>) row);
                } else {
                    values.put(e.getKey(), e.getValue());
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Forgets everything and reloads the data files loaded so far. */
    public synchronized void reset() {
        tables.clear();
        values.clear();
        nextId = 1000;
        for (String r : new ArrayList<>(loaded)) load(r);
    }

    /** The rows of a table, created empty on first use; the list may be changed in place. */
    public List<Map<String, Object>> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    /** Adds a row; gives it a fresh "id" when it has none. */
    public Map<String, Object> insert(String table, Map<String, Object> row) {
        row.putIfAbsent("id", newId());
        table(table).add(row);
        return row;
    }

    /** First row whose field equals value (compared as text), or null. */
    public Map<String, Object> find(String table, String field, Object value) {
        List<Map<String, Object>> rows = where(table, field, value);
        return rows.isEmpty() ? null : rows.get(0);
    }

    /**
     * Rows whose field equals value (compared as text), in insertion order. Locked, like each request and
     * reset, as tests call it from their own thread.
     */
    public synchronized List<Map<String, Object>> where(String table, String field, Object value) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> row : table(table)) {
            if (String.valueOf(row.get(field)).equals(String.valueOf(value))) rows.add(row);
        }
        return rows;
    }

    /** Removes the rows whose field equals value; true when any was removed. */
    public boolean delete(String table, String field, Object value) {
        return table(table).removeIf(row -> String.valueOf(row.get(field)).equals(String.valueOf(value)));
    }

    /** A top-level non-array value of the data files (e.g. an object of settings), or null. */
    public Object value(String name) {
        return values.get(name);
    }

    public void setValue(String name, Object value) {
        values.put(name, value);
    }

    /** A fresh id, as text; ids below 1000 are free for the data files. */
    public String newId() {
        return String.valueOf(nextId++);
    }

    /** A row value as text; null is "". */
    public static String text(Object v) {
        return v == null ? "" : String.valueOf(v);
    }

    /** A row value as an amount; what is not a number is 0. */
    public static BigDecimal money(Object v) {
        try {
            return new BigDecimal(text(v).trim());
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }

    /** Page n (from 1) of the rows, 10 to a page. */
    public static List<Map<String, Object>> page(List<Map<String, Object>> rows, int n) {
        int from = Math.max(0, (n - 1) * 10);
        return from >= rows.size() ? new ArrayList<>() : rows.subList(from, Math.min(rows.size(), from + 10));
    }

    /** The time now as the rows hold it: "yyyy-MM-dd HH:mm". */
    public static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"));
    }
}
