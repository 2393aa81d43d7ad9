// Stand-in of the Bukkit server API for this project's start and tests (see README); not the real Bukkit.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;

public class JavaPlugin implements Plugin
{
	File dataFolder;
	FileConfiguration config;

	/** Called by the server that loads the plugin, before onEnable. */
	public void init(File dataFolder)
	{
		// Only init sets the data folder, which is null until then, unlike Bukkit, where the
		// plugin loader sets it on construction.
		this.dataFolder = dataFolder;
	}

	public File getDataFolder()
	{
		return this.dataFolder;
	}

	File configFile()
	{
		return new File(this.dataFolder, "config.yml");
	}

	InputStream defaultConfig()
	{
		return getClass().getClassLoader().getResourceAsStream("config.yml");
	}

	public FileConfiguration getConfig()
	{
		if (this.config == null) {
			try {
				this.config = new FileConfiguration(FileConfiguration.load(configFile().exists() ? Files.newInputStream(configFile().toPath()) : null), FileConfiguration.load(defaultConfig()));
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		}
		return this.config;
	}

	public void saveConfig()
	{
		getConfig().save(configFile().toPath());
	}

	public void saveDefaultConfig()
	{
		if (!configFile().exists()) {
			try (InputStream in = defaultConfig()) {
				this.dataFolder.mkdirs();
				Files.copy(in, configFile().toPath());
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		}
	}

	public void onEnable()
	{
	}

	public void onDisable()
	{
	}

	public boolean onCommand(CommandSender sender, Command command, String label, String[] args)
	{
		return false;
	}
}
