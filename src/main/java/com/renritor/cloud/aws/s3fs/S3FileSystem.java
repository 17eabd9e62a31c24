/*
 * Subclass of the library S3 file system whose constructor resolves a client from a supplier
 * before delegating.
 */
package com.renritor.cloud.aws.s3fs;

import java.util.function.Supplier;

import software.amazon.awssdk.services.s3.S3Client;
import software.amazon.awssdk.services.s3.model.Bucket;

public class S3FileSystem extends org.carlspring.cloud.storage.s3fs.S3FileSystem {

    public S3FileSystem(S3FileSystemProvider provider, String key, Bucket bucket, Supplier<S3Client> client, String endpoint) {
        // The supplier is invoked exactly once, during construction, and that client is what the
        // library file system keeps.
        super(provider, key, client.get(), endpoint);
    }
}
