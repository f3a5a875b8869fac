// Sustituto del API de Bukkit:
// valores y valores por defecto en mapas anidados, con rutas separadas por puntos.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

@SuppressWarnings("unchecked")
public abstract class FileConfiguration {
    protected final Map<String, Object> values = new LinkedHashMap<>();
    private Map<String, Object> defaults = new LinkedHashMap<>();

    public abstract FileConfigurationOptions options();

    public abstract String saveToString();

    public void setDefaults(FileConfiguration defaults) {
        this.defaults = defaults.values;
    }

    public void addDefault(String path, Object value) {
        put(defaults, path, value);
    }

    public void set(String path, Object value) {
        put(values, path, value);
    }

    private Object get(String path) {
        Object value = find(values, path);
        return value != null ? value : find(defaults, path);
    }

    public boolean contains(String path) {
        return get(path) != null;
    }

    public boolean isSet(String path) {
        return find(values, path) != null;
    }

    public String getString(String path) {
        Object value = get(path);
        return value != null ? value.toString() : null;
    }

    public int getInt(String path) {
        Object value = get(path);
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    public boolean getBoolean(String path) {
        return getBoolean(path, false);
    }

    public boolean getBoolean(String path, boolean def) {
        Object value = get(path);
        return value instanceof Boolean ? (Boolean) value : def;
    }

    // Solo las claves del primer nivel.
    public Set<String> getKeys(boolean deep) {
        return new LinkedHashSet<>(values.keySet());
    }

    public void save(File file) throws IOException {
        if (options().copyDefaults()) {
            copy(defaults, values);
        }
        file.getAbsoluteFile().getParentFile().mkdirs();
        Files.write(file.toPath(), saveToString().getBytes(StandardCharsets.UTF_8));
    }

    private static Object find(Map<String, Object> root, String path) {
        Object current = root;
        for (String key : path.split("\\.")) {
            if (!(current instanceof Map)) {
                return null;
            }
            current = ((Map<String, Object>) current).get(key);
        }
        return current;
    }

    private static void put(Map<String, Object> root, String path, Object value) {
        String[] keys = path.split("\\.");
        Map<String, Object> map = root;
        for (int i = 0; i < keys.length - 1; i++) {
            map = (Map<String, Object>) map.computeIfAbsent(keys[i], key -> new LinkedHashMap<>());
        }
        // A null value is stored under its key, so the key stays in the map and is written to the
        // saved YAML. Bukkit removes the key when it is set to null.
        map.put(keys[keys.length - 1], value);
    }

    private static void copy(Map<String, Object> from, Map<String, Object> to) {
        from.forEach((key, value) -> {
            if (value instanceof Map) {
                if (!(to.get(key) instanceof Map)) {
                    to.put(key, new LinkedHashMap<>());
                }
                copy((Map<String, Object>) value, (Map<String, Object>) to.get(key));
            } else {
                to.putIfAbsent(key, value);
            }
        });
    }
}
