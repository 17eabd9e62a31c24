/*
 * Base for a virtual file system backed by one cloud object of type C inside a session context.
 * Subclasses supply the cloud accessor, the URI host rule and how buckets are fetched. The bucket
 * list is fetched on the first getRootFolders call, and later calls return that same list.
 */
package com.renritor.cloud.model;

import java.net.URI;
import java.util.List;

import org.jkiss.dbeaver.DBException;
import org.jkiss.dbeaver.model.auth.SMSessionContext;
import org.jkiss.dbeaver.model.fs.DBFVirtualFileSystem;
import org.jkiss.dbeaver.model.fs.DBFVirtualFileSystemRoot;
import org.jkiss.dbeaver.model.runtime.DBRProgressMonitor;

public abstract class AbstractCloudVirtualFileSystem<R extends DBFVirtualFileSystemRoot, C> implements DBFVirtualFileSystem {

    protected final C cloud;
    protected final SMSessionContext sessionContext;
    /**
     * Null until the first successful fetch. Only getRootFolders assigns it, so buckets added
     * afterwards are not seen by this instance.
     */
    private List<R> rootFolders;

    protected AbstractCloudVirtualFileSystem(C cloud, SMSessionContext sessionContext) {
        this.cloud = cloud;
        this.sessionContext = sessionContext;
    }

    public abstract C getCloud();

    protected abstract boolean useUriHostNameAsSegment(URI uri);

    protected abstract List<R> getBucketsFromCloudSystem(DBRProgressMonitor monitor) throws DBException;

    /**
     * Synchronized so that concurrent first calls fetch only once. If the fetch throws, nothing is
     * cached and the next call tries again.
     */
    public synchronized List<R> getRootFolders(DBRProgressMonitor monitor) throws DBException {
        if (rootFolders == null) {
            rootFolders = getBucketsFromCloudSystem(monitor);
        }
        return rootFolders;
    }
}
