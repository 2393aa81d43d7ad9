/*
 * Holds a list of strings backed by a text file, one value per line; add changes only memory until
 * save, and contains matches values ignoring case.
 */
package Core.List;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.ArrayList;

public class ListStore
{
	private File file;
	private ArrayList<String> values = new ArrayList();

	public ListStore(File file)
	{
		this.file = file;
	}

	public void load()
	{
		try {
			// Creating the file first means a missing file loads as an empty list instead of
			// failing.
			this.file.createNewFile();
			this.values = new ArrayList(Files.readAllLines(this.file.toPath()));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public void save()
	{
		try {
			Files.write(this.file.toPath(), this.values);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public void add(String value)
	{
		this.values.add(value);
	}

	public boolean contains(String value)
	{
		for (String s : this.values) {
			if (s.equalsIgnoreCase(value)) {
				return true;
			}
		}
		return false;
	}
}
