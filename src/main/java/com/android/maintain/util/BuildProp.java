/*
 * Loads /system/build.prop once, when newInstance builds the object, and answers every lookup from
 * that in-memory copy, so later changes to the file are not seen.
 */
package com.android.maintain.util;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The device's system properties as written in /system/build.prop.
 */
public class BuildProp {
    private final Properties properties = new Properties();

    private BuildProp() throws IOException {
        // Environment.getRootDirectory() is the system partition; reading in the constructor makes
        // an unreadable file fail newInstance.
        try (InputStream in = new FileInputStream(new File(Environment.getRootDirectory(), "build.prop"))) {
            properties.load(in);
        }
    }

    /**
     * Throws when build.prop can't be read.
     */
    public static BuildProp newInstance() throws IOException {
        return new BuildProp();
    }

    public String getProperty(String key, String defaultValue) {
        // Returns defaultValue when the key is absent from the file.
        return properties.getProperty(key, defaultValue);
    }
}
