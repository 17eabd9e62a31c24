/*
 * Presents one configured cloud as an auth space. Its name and id come from the configuration,
 * each configured region string becomes a zone, and opening a session hands the configured
 * credentials to a new session object.
 */
package com.renritor.cloud.aws;

import java.util.Arrays;

import org.jkiss.dbeaver.model.auth.SMAuthSpace;
import org.jkiss.dbeaver.model.auth.SMSession;
import org.jkiss.dbeaver.model.runtime.DBRProgressMonitor;

public class AWSCloud implements SMAuthSpace {

    private final AWSCloudConfiguration configuration;

    public AWSCloud(AWSCloudConfiguration configuration) {
        this.configuration = configuration;
    }

    public AWSCloudConfiguration getCloudConfiguration() {
        return configuration;
    }

    public String getName() {
        return configuration.getCloudName();
    }

    public String getCloudId() {
        return configuration.cloudId;
    }

    public AWSCloudZone[] getCloudAssignedZones() {
        // Builds new zone objects on every call, one per entry of regions and in the same order. A
        // null regions array throws here.
        return Arrays.stream(configuration.regions).map(AWSCloudZone::new).toArray(AWSCloudZone[]::new);
    }

    @Override
    public SMSession openSpaceSession(DBRProgressMonitor monitor) {
        // Each call builds a new session that holds the configuration's own credentials object.
        return new AWSCloudSession(configuration.credentials);
    }
}
