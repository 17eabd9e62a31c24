/*
 * Represents one S3 bucket in a known region as a root of the AWS S3 virtual file system. Both its
 * name and its root ID are the bucket name. On the first getRootPath call it asks the owning file
 * system for a client in the bucket's region. It then wraps that client in an S3FileSystem and
 * S3FileStore and caches the store for later calls.
 */
package com.renritor.cloud.aws.s3;

import com.renritor.cloud.aws.s3fs.S3FileStore;
import com.renritor.cloud.aws.s3fs.S3FileSystem;
import com.renritor.cloud.aws.s3fs.S3FileSystemProvider;
import com.renritor.cloud.model.CPCloudFileSystemRoot;
import com.renritor.cloud.model.navigator.CPCloudRegionProvider;

import java.nio.file.Path;

import org.jkiss.code.NotNull;
import org.jkiss.dbeaver.DBException;
import org.jkiss.dbeaver.model.DBPImage;
import org.jkiss.dbeaver.model.fs.DBFVirtualFileSystem;
import org.jkiss.dbeaver.model.runtime.DBRProgressMonitor;

import software.amazon.awssdk.regions.Region;
import software.amazon.awssdk.services.s3.S3Client;
import software.amazon.awssdk.services.s3.model.Bucket;

public class AWSFileSystemS3Bucket implements CPCloudFileSystemRoot, CPCloudRegionProvider {

    /**
     * A single provider instance is shared by every bucket root.
     */
    private static final S3FileSystemProvider provider = new S3FileSystemProvider();

    private final AWSFileSystemS3 fs;
    private final Region region;
    private final Bucket bucket;
    /**
     * Stays null until the first getRootPath call. The store and the client behind it are then
     * reused for the lifetime of this object.
     */
    private S3FileStore fileStore;

    public AWSFileSystemS3Bucket(AWSFileSystemS3 fs, Region region, Bucket bucket) {
        this.fs = fs;
        this.region = region;
        this.bucket = bucket;
    }

    @NotNull
    @Override
    public String getName() {
        return bucket.name();
    }

    @Override
    public DBFVirtualFileSystem getFileSystem() {
        return fs;
    }

    @NotNull
    @Override
    public String getRootId() {
        return bucket.name();
    }

    @Override
    public DBPImage getRootIcon() {
        return null;
    }

    @Override
    public Path getRootPath(DBRProgressMonitor monitor) throws DBException {
        // Only the first call builds a client; later calls return the cached store's root
        // directory.
        if (fileStore == null) {
            S3Client s3Client = fs.getS3Client(monitor, region);
            S3FileSystem s3FileSystem = getS3FileSystem(s3Client);
            fileStore = new S3FileStore(s3FileSystem, bucket.name());
        }
        return fileStore.getRootDirectory();
    }

    private S3FileSystem getS3FileSystem(S3Client s3Client) throws DBException {
        // The supplier always hands back the same client. The host is the custom endpoint's host
        // when one is configured, and "s3.amazonaws.com" otherwise.
        return new S3FileSystem(
            provider,
            fs.getId(),
            bucket,
            () -> s3Client,
            fs.getCustomEndpoint() != null
                ? fs.getCustomEndpoint().getHost()
                : "s3.amazonaws.com"
        );
    }

    @Override
    public String getCloudRegion(DBRProgressMonitor monitor) {
        // Returns the region fixed at construction, which is the region whose listing found this
        // bucket.
        return region.id();
    }

    @Override
    public String toString() {
        return this.bucket.toString();
    }
}
