/*
 * Empty subclass of the library provider; it is the provider type that this package's file system
 * constructor requires.
 */
package com.renritor.cloud.aws.s3fs;

public class S3FileSystemProvider extends org.carlspring.cloud.storage.s3fs.S3FileSystemProvider {
}
