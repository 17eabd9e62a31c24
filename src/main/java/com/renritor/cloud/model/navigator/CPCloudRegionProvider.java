/*
 * Single-method contract for objects that report a cloud region id string, given a progress
 * monitor.
 */
package com.renritor.cloud.model.navigator;

import org.jkiss.dbeaver.model.runtime.DBRProgressMonitor;

public interface CPCloudRegionProvider {

    String getCloudRegion(DBRProgressMonitor monitor);
}
