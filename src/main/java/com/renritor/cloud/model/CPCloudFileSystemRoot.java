/*
 * Marker interface: a file system root type that declares no members of its own.
 */
package com.renritor.cloud.model;

import org.jkiss.dbeaver.model.fs.DBFVirtualFileSystemRoot;

public interface CPCloudFileSystemRoot extends DBFVirtualFileSystemRoot {
}
