/*
 * Offers one S3 virtual file system for each AWS cloud whose configuration does not disable S3,
 * and resolves a URI to a path by choosing one of the given file systems by ID. Every file system
 * created here shares the session context taken from the container.
 */
package com.renritor.cloud.aws.s3;

import com.renritor.cloud.aws.AWSCloud;
import com.renritor.cloud.aws.AWSCloudConfiguration;
import com.renritor.cloud.aws.AWSCloudUtils;

import java.net.URI;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.jkiss.dbeaver.DBException;
import org.jkiss.dbeaver.model.fs.AbstractFileSystemProvider;
import org.jkiss.dbeaver.model.fs.DBFFileSystemContainer;
import org.jkiss.dbeaver.model.fs.DBFUtils;
import org.jkiss.dbeaver.model.fs.DBFVirtualFileSystem;
import org.jkiss.dbeaver.model.runtime.DBRProgressMonitor;
import org.jkiss.utils.CommonUtils;

/**
 * AWS S3 file system provider
 */
public class AWSFileSystemProviderS3 extends AbstractFileSystemProvider {

    @Override
    public Path getPathByURI(DBRProgressMonitor monitor, URI uri, DBFVirtualFileSystem[] fileSystems) throws DBException {
        String fsId = CommonUtils.toString(uri.getHost(), uri.getAuthority());
        return getFileSystemByID(monitor, uri, fileSystems, fsId);
    }

    @Override
    public AWSFileSystemS3[] getAvailableFileSystems(DBRProgressMonitor monitor, DBFFileSystemContainer fsContainer) throws DBException {
        final List<AWSFileSystemS3> fsList = new ArrayList<>();
        for (AWSCloud cloud : AWSCloudUtils.getAllClouds()) {
            // Clouds with S3 disabled get no file system, so their buckets never show up.
            if (!cloud.getCloudConfiguration().isS3Disabled()) {
                fsList.add(new AWSFileSystemS3(cloud, DBFUtils.getSessionContext(fsContainer)));
            }
        }
        // Returns an empty array when no cloud qualifies.
        return fsList.toArray(new AWSFileSystemS3[0]);
    }

}
