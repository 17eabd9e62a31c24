/*
 * Holds an access key pair, filled by Gson from each cloud entry's credentials object, and exposes
 * it to the AWS SDK as a fixed credentials provider.
 */
package com.renritor.net.auth.aws;

import org.jkiss.dbeaver.model.auth.SMSession;
import org.jkiss.dbeaver.model.runtime.DBRProgressMonitor;

import software.amazon.awssdk.auth.credentials.AwsBasicCredentials;
import software.amazon.awssdk.auth.credentials.AwsCredentialsProvider;
import software.amazon.awssdk.auth.credentials.StaticCredentialsProvider;

public class AuthModelAWSCredentials {

    private String accessKeyId;
    private String secretAccessKey;

    public AwsCredentialsProvider getAuthCredentialsProvider(DBRProgressMonitor monitor, SMSession session, String regionId) {
        // Builds a new static provider on each call from the stored keys; the monitor, session and
        // region arguments do not change the result.
        return StaticCredentialsProvider.create(AwsBasicCredentials.create(accessKeyId, secretAccessKey));
    }
}
