// Stand-in for the Bukkit API.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.Map;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {
    private final File file;
    private final Map<String, Object> values;

    public FileConfiguration(File file) {
        this.file = file;
        try (Reader in = new FileReader(file)) {
            values = new Yaml().load(in);
        } catch (IOException ex) {
            throw new UncheckedIOException(ex);
        }
    }

    /**
     * Keys are looked up flat here, whereas Bukkit reads a dotted path as nested sections.
     */
    public String getString(String path, String def) {
        Object value = values.get(path);
        return value == null ? def : value.toString();
    }

    public int getInt(String path, int def) {
        Object value = values.get(path);
        return value instanceof Number ? ((Number) value).intValue() : def;
    }

    public void set(String path, Object value) {
        values.put(path, value);
    }

    public void save() {
        try {
            Files.write(file.toPath(), new Yaml().dumpAsMap(values).getBytes());
        } catch (IOException ex) {
            throw new UncheckedIOException(ex);
        }
    }
}
