// Stand-in for the phone's API: javax.microedition.global (JSR 238) ResourceManager.
//
// Resources come from the classpath in this plain layout:
//   /global/<baseName>.properties   one file per base name (e.g. /global/Language.properties,
//                                   /global/Custom.properties), read as java.util.Properties in
//                                   UTF-8 (backslash-u escapes also work); keys are the decimal ids.
//   getString(id)                   the value of key id.
//   getData(id)                     the value of key id is a classpath resource path (absolute;
//                                   the leading '/' may be left out); returns that resource's bytes.
// A missing base name file, id or data resource throws ResourceException with a message.
package javax.microedition.global;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Properties;

public class ResourceManager {

	private final String baseName;

	private final Properties resources;

	private ResourceManager(String baseName, Properties resources) {
		this.baseName = baseName;
		this.resources = resources;
	}

	public static ResourceManager getManager(String baseName) {
		String path = "/global/" + baseName + ".properties";
		InputStream in = ResourceManager.class.getResourceAsStream(path);
		if (in == null) {
			throw new ResourceException("No resources for base name \"" + baseName + "\": classpath resource " + path + " not found");
		}
		Properties resources = new Properties();
		try {
			try {
				resources.load(new InputStreamReader(in, "UTF-8"));
			} finally {
				in.close();
			}
		} catch (IOException e) {
			throw new ResourceException("Can't read " + path + ": " + e);
		}
		return new ResourceManager(baseName, resources);
	}

	private String lookup(int id) {
		String value = resources.getProperty(Integer.toString(id));
		if (value == null) {
			throw new ResourceException("No resource " + id + " for base name \"" + baseName + "\"");
		}
		return value;
	}

	public String getString(int id) {
		return lookup(id);
	}

	public byte[] getData(int id) {
		String path = lookup(id).trim();
		if (!path.startsWith("/")) {
			path = "/" + path;
		}
		InputStream in = ResourceManager.class.getResourceAsStream(path);
		if (in == null) {
			throw new ResourceException("Resource " + id + " of base name \"" + baseName + "\": classpath resource " + path + " not found");
		}
		try {
			try {
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				byte[] buffer = new byte[4096];
				int n;
				while ((n = in.read(buffer)) != -1) {
					out.write(buffer, 0, n);
				}
				return out.toByteArray();
			} finally {
				in.close();
			}
		} catch (IOException e) {
			throw new ResourceException("Can't read " + path + ": " + e);
		}
	}
}
