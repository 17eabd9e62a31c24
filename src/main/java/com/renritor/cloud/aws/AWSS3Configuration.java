/*
 * S3 settings read from the clouds JSON: a custom endpoint URI and a path-style flag. When they
 * are absent, Gson leaves them null and false.
 */
package com.renritor.cloud.aws;

import java.net.URI;

public class AWSS3Configuration {

    private URI customEndpoint;
    private boolean forcePathStyle;

    public URI getCustomEndpoint() {
        return customEndpoint;
    }

    public boolean isForcePathStyle() {
        return forcePathStyle;
    }
}
