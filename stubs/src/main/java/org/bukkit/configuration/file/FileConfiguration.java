// Stand-in for the server API, not the real one: a flat YAML configuration with defaults.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {

    private final Map<String, Object> defaults;
    private final Map<String, Object> values;
    private boolean copyDefaults;

    /**
     * Reads the defaults and then the file, which may not exist yet.
     */
    public FileConfiguration(InputStream defaults, File file) {
        try {
            this.defaults = read(defaults);
            this.values = read(file.exists() ? Files.newInputStream(file.toPath()) : null);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static Map<String, Object> read(InputStream in) throws IOException {
        Map<String, Object> map = null;
        if (in != null) {
            try (InputStream stream = in) {
                map = new Yaml().load(stream);
            }
        }
        return map == null ? new LinkedHashMap<String, Object>() : map;
    }

    /**
     * The options are kept on the configuration itself.
     */
    public FileConfiguration options() {
        return this;
    }

    public FileConfiguration copyDefaults(boolean value) {
        copyDefaults = value;
        return this;
    }

    /**
     * The file's value, else the default.
     */
    public String getString(String path) {
        Object value = values.containsKey(path) ? values.get(path) : defaults.get(path);
        return value == null ? null : value.toString();
    }

    /**
     * Writes the values, with every missing default copied in first when copyDefaults is on.
     */
    public void save(File file) {
        if (copyDefaults) {
            for (Map.Entry<String, Object> entry : defaults.entrySet()) {
                values.putIfAbsent(entry.getKey(), entry.getValue());
            }
        }
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        file.getParentFile().mkdirs();
        try (Writer writer = Files.newBufferedWriter(file.toPath())) {
            new Yaml(options).dump(values, writer);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
