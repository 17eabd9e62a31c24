/*
 * Loads every configured cloud from a JSON array file and wraps each entry in a cloud object.
 */
package com.renritor.cloud.aws;

import com.google.gson.Gson;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;

import org.jkiss.dbeaver.DBException;

public class AWSCloudUtils {

    public static List<AWSCloud> getAllClouds() throws DBException {
        // The path comes from the aws.clouds.file system property, falling back to aws-clouds.json
        // relative to the working directory.
        Path file = Path.of(System.getProperty("aws.clouds.file", "aws-clouds.json"));
        try {
            // The file is reread and parsed on each call, so each call returns new cloud objects.
            // Only I/O failures are wrapped; Gson parse errors are unchecked and pass through.
            return Arrays.stream(new Gson().fromJson(Files.readString(file), AWSCloudConfiguration[].class)).map(AWSCloud::new).toList();
        } catch (IOException e) {
            throw new DBException("Cannot read AWS clouds from " + file, e);
        }
    }
}
