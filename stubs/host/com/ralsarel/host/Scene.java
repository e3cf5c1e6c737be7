/*
 * Part of the device stand-in: the scene the stand-in device sees, read from the properties file
 * named by the system property micarr.scene (default stubs/host/scene.properties). Tests may
 * override single keys with Scene.set before the app starts.
 */
package com.ralsarel.host;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Properties;

public final class Scene {
    private static Properties props;

    private Scene() {
    }

    private static synchronized Properties props() {
        if (props == null) {
            props = new Properties();
            try (InputStream in = new FileInputStream(System.getProperty("micarr.scene", "stubs/host/scene.properties"))) {
                props.load(in);
            } catch (IOException e) {
                throw new IllegalStateException("cannot read the scene file", e);
            }
        }
        return props;
    }

    /** Back to the scene file, dropping the overrides. */
    public static synchronized void reload() {
        props = null;
    }

    public static synchronized void set(String key, String value) {
        props().setProperty(key, value);
    }

    public static String text(String key) {
        return props().getProperty(key, "").trim();
    }

    public static int integer(String key) {
        return Integer.decode(text(key));
    }

    public static float number(String key) {
        return Float.parseFloat(text(key));
    }

    public static boolean flag(String key) {
        return Boolean.parseBoolean(text(key));
    }

    public static byte[] file(String key) {
        try {
            return Files.readAllBytes(Paths.get(text(key)));
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + text(key), e);
        }
    }
}
