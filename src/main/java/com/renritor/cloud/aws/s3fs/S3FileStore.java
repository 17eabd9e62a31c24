/*
 * Thin subclass that only passes its file system and bucket name to the library file store.
 */
package com.renritor.cloud.aws.s3fs;

public class S3FileStore extends org.carlspring.cloud.storage.s3fs.S3FileStore {

    public S3FileStore(S3FileSystem fileSystem, String bucketName) {
        super(fileSystem, bucketName);
    }
}
