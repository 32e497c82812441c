// Stand-in for Bukkit's API, not the real one: a YAML config file with the jar's copy as its defaults.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {
    private final Map<String, Object> values;
    private final Map<String, Object> defaults;
    private boolean copyDefaults;

    /** Reads file, or nothing when it is absent, with defaults read from the given stream. */
    public static FileConfiguration load(File file, InputStream defaults) {
        try (InputStream in = file.exists() ? new FileInputStream(file) : InputStream.nullInputStream()) {
            return new FileConfiguration(read(in), read(defaults));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static Map<String, Object> read(InputStream in) {
        Map<String, Object> map = new Yaml().load(in);
        return map == null ? new LinkedHashMap<>() : map;
    }

    private FileConfiguration(Map<String, Object> values, Map<String, Object> defaults) {
        this.values = values;
        this.defaults = defaults;
    }

    /** The value at a dotted path such as "Config.percentage", else its default, as text. */
    public String getString(String path) {
        Object value = find(values, path);
        return Objects.toString(value != null ? value : find(defaults, path), null);
    }

    private static Object find(Object node, String path) {
        for (String key : path.split("\\.")) {
            node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
        }
        return node;
    }

    public Options options() {
        return new Options();
    }

    public class Options {
        public Options copyDefaults(boolean value) {
            copyDefaults = value;
            return this;
        }
    }

    /** Writes the values, with the missing top-level sections of the defaults added when copyDefaults is on. */
    public void save(File file) throws IOException {
        if (copyDefaults) {
            defaults.forEach(values::putIfAbsent);
        }
        file.getParentFile().mkdirs();
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        try (Writer out = new FileWriter(file)) {
            new Yaml(options).dump(values, out);
        }
    }
}
