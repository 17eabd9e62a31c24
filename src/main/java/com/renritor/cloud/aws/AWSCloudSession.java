/*
 * Session for a cloud auth space that only carries the credentials it was opened with, so later
 * code can fetch them back.
 */
package com.renritor.cloud.aws;

import com.renritor.net.auth.aws.AuthModelAWSCredentials;

import org.jkiss.dbeaver.model.auth.SMSession;

public class AWSCloudSession implements SMSession {

    private final AuthModelAWSCredentials iamCredentials;

    public AWSCloudSession(AuthModelAWSCredentials iamCredentials) {
        this.iamCredentials = iamCredentials;
    }

    public AuthModelAWSCredentials getIamCredentials() {
        return iamCredentials;
    }
}
