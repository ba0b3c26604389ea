// Bukkit API stand-in.
package org.bukkit.configuration.file;

public class YamlRepresenter extends org.yaml.snakeyaml.representer.Representer {}
