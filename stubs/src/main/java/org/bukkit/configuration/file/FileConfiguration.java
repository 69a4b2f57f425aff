// Stand-in for Bukkit's YAML config: the user's file, and the defaults that copyDefaults puts in.
package org.bukkit.configuration.file;

import java.io.*;
import java.util.*;

import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {
    private final Map<String, Object> defaults;
    private Map<String, Object> root = new LinkedHashMap<>();

    public FileConfiguration(InputStream defaults, File file) {
        this.defaults = new Yaml().load(defaults);
        if (file.exists()) {
            try (FileReader in = new FileReader(file)) {
                root = new Yaml().load(in);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    }

    public FileConfiguration options() { return this; }

    public void copyDefaults(boolean copy) {
        if (copy) {
            merge(defaults, root);
        }
    }

    private static void merge(Map<String, Object> from, Map<String, Object> into) {
        from.forEach((key, value) -> {
            Object own = into.putIfAbsent(key, value);
            if (own instanceof Map && value instanceof Map) {
                merge((Map<String, Object>) value, (Map<String, Object>) own);
            }
        });
    }

    public void save(File file) {
        file.getParentFile().mkdirs();
        try (FileWriter out = new FileWriter(file)) {
            new Yaml().dump(root, out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Reads root only, so before copyDefaults a key absent from the user's file gives false, 0 or
     * an empty list; Bukkit's getters fall back to the defaults.
     */
    private Object get(String path) {
        Object node = root;
        for (String key : path.split("\\.")) {
            node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
        }
        return node;
    }

    public boolean getBoolean(String path) { return Boolean.TRUE.equals(get(path)); }

    public int getInt(String path) {
        Object value = get(path);
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    public List<String> getStringList(String path) {
        Object value = get(path);
        return value instanceof List ? (List<String>) value : new ArrayList<>();
    }
}
