/*
 * Plain holder that Gson fills by field name from one entry of the clouds JSON file.
 * Package-private fields are read directly by other classes in this package; the rest are read
 * through getters.
 */
package com.renritor.cloud.aws;

import com.renritor.net.auth.aws.AuthModelAWSCredentials;

public class AWSCloudConfiguration {

    String cloudId;
    private String cloudName;
    private boolean s3Disabled;
    String[] regions;
    AuthModelAWSCredentials credentials;
    private AWSS3Configuration s3;

    public String getCloudName() {
        return cloudName;
    }

    public boolean isS3Disabled() {
        return s3Disabled;
    }

    public AWSS3Configuration getS3Configuration() {
        return s3;
    }
}
