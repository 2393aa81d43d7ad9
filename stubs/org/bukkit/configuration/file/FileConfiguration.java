// Stand-in of the Bukkit server API for this project's start and tests (see README); not the real Bukkit.
package org.bukkit.configuration.file;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

/** A YAML configuration with dotted paths, falling back on its defaults. */
public class FileConfiguration
{
	Map<String, Object> values;
	Map<String, Object> defaults;

	public FileConfiguration(Map<String, Object> values, Map<String, Object> defaults)
	{
		this.values = values;
		this.defaults = defaults;
	}

	public static Map<String, Object> load(InputStream in)
	{
		try (in) {
			Map<String, Object> map = in == null ? null : new Yaml().load(in);
			return map == null ? new LinkedHashMap() : map;
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public void save(Path file)
	{
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		try {
			Files.createDirectories(file.getParent());
			Files.writeString(file, new Yaml(options).dump(this.values));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public FileConfiguration options()
	{
		return this;
	}

	public FileConfiguration copyDefaults(boolean copy)
	{
		if (copy) {
			// Copies top-level default keys once, at call time, and fills no missing keys inside
			// an existing section; Bukkit instead keeps copyDefaults as an option and merges
			// defaults into the values when they are read or saved.
			this.defaults.forEach(this.values::putIfAbsent);
		}
		return this;
	}

	private static Object find(Object node, String path)
	{
		for (String key : path.split("\\.")) {
			node = node instanceof Map ? ((Map)node).get(key) : null;
		}
		return node;
	}

	public Object get(String path)
	{
		Object value = find(this.values, path);
		return value != null ? value : find(this.defaults, path);
	}

	public String getString(String path)
	{
		Object value = get(path);
		return value == null ? null : value.toString();
	}

	public boolean getBoolean(String path)
	{
		return Boolean.TRUE.equals(get(path));
	}

	public boolean contains(String path)
	{
		return get(path) != null;
	}

	public void set(String path, Object value)
	{
		String[] keys = path.split("\\.");
		Map<String, Object> map = this.values;
		for (int i = 0; i < keys.length - 1; i++) {
			if (!(map.get(keys[i]) instanceof Map)) {
				map.put(keys[i], new LinkedHashMap());
			}
			map = (Map)map.get(keys[i]);
		}
		if (value == null) {
			map.remove(keys[keys.length - 1]);
		} else {
			map.put(keys[keys.length - 1], value);
		}
	}
}
