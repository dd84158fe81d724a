/*
 * Loads the system build.prop file under the root directory into a Properties object and answers
 * key lookups with a caller-given default. Each getInstance call rereads the file, and an
 * IOException passes to the caller.
 */
package app.util3;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

public class BuildProp {

    private final Properties props;

    private BuildProp() throws IOException {
        props = new Properties();
        FileInputStream in = new FileInputStream(new File(Environment.getRootDirectory(), "build.prop"));
        try {
            props.load(in);
        } finally {
            // Closed in finally, so the stream is released even when load throws.
            in.close();
        }
    }

    public static BuildProp getInstance() throws IOException {
        return new BuildProp();
    }

    public String getProperty(String name, String defaultValue) {
        return props.getProperty(name, defaultValue);
    }

}
