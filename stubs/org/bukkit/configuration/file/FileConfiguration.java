// Bukkit API stand-in.
package org.bukkit.configuration.file;

import java.io.*;
import java.nio.file.Files;
import java.util.*;

import org.bukkit.configuration.ConfigurationSection;
import org.yaml.snakeyaml.*;

/** Values by '.'-separated path, nested maps being sections; an unset path falls back to the defaults. */
public abstract class FileConfiguration implements ConfigurationSection {
	Map<String, Object> values = new LinkedHashMap<>();
	final YamlConfigurationOptions options = new YamlConfigurationOptions();
	private FileConfiguration defaults;

	public void setDefaults(FileConfiguration defaults) { this.defaults = defaults; }

	/** The value set at path in this configuration alone. */
	private Object find(String path) {
		Object value = values;
		for (String key : path.split("\\."))
			value = value instanceof Map ? ((Map<?, ?>) value).get(key) : null;
		return value;
	}

	@SuppressWarnings("unchecked")
	public Object get(String path) {
		Object value = find(path);
		if (value == null)
			return defaults == null ? null : defaults.get(path);
		if (!(value instanceof Map))
			return value;
		FileConfiguration section = new YamlConfiguration();
		section.values = (Map<String, Object>) value;
		return section;
	}

	@SuppressWarnings("unchecked")
	public void set(String path, Object value) {
		Map<String, Object> section = values;
		String[] keys = path.split("\\.");
		for (int i = 0; i < keys.length - 1; i++)
			section = (Map<String, Object>) section.computeIfAbsent(keys[i], key -> new LinkedHashMap<>());
		// A null value is stored, so the key survives as null in saved YAML; Bukkit removes the
		// key instead.
		section.put(keys[keys.length - 1], value);
	}

	public void addDefault(String path, Object value) {
		if (defaults == null)
			defaults = new YamlConfiguration();
		defaults.set(path, value);
	}
	public boolean isSet(String path) { return find(path) != null; }
	public boolean contains(String path) { return get(path) != null; }
	public boolean isConfigurationSection(String path) { return get(path) instanceof ConfigurationSection; }
	public ConfigurationSection getConfigurationSection(String path) {
		return isConfigurationSection(path) ? (ConfigurationSection) get(path) : null;
	}

	public Set<String> getKeys(boolean deep) {
		Set<String> keys = new LinkedHashSet<>();
		// Defaults are left out even with copyDefaults on, whereas Bukkit then counts their keys
		// too.
		addKeys(values, "", deep, keys);
		return keys;
	}

	private static void addKeys(Map<?, ?> section, String prefix, boolean deep, Set<String> keys) {
		section.forEach((key, value) -> {
			keys.add(prefix + key);
			if (deep && value instanceof Map)
				addKeys((Map<?, ?>) value, prefix + key + ".", deep, keys);
		});
	}

	public String getString(String path) { Object value = get(path); return value == null ? null : value.toString(); }
	public boolean getBoolean(String path) { return getBoolean(path, false); }
	public boolean getBoolean(String path, boolean def) { Object value = get(path); return value instanceof Boolean ? (Boolean) value : def; }
	public int getInt(String path) { return (int) getDouble(path); }
	public double getDouble(String path) { Object value = get(path); return value instanceof Number ? ((Number) value).doubleValue() : 0; }

	public List<String> getStringList(String path) {
		List<String> list = new ArrayList<>();
		Object value = get(path);
		if (value instanceof List)
			for (Object item : (List<?>) value)
				list.add(String.valueOf(item));
		return list;
	}

	public void save(File file) throws IOException {
		if (options.copyDefaults && defaults != null) // the defaults not set are written too
			for (String path : defaults.getKeys(true))
				if (!(defaults.find(path) instanceof Map) && !isSet(path))
					set(path, defaults.find(path));
		DumperOptions dumper = new DumperOptions();
		dumper.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		String text = values.isEmpty() ? "" : new Yaml(dumper).dump(values);
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), text.getBytes("UTF-8"));
	}
}
