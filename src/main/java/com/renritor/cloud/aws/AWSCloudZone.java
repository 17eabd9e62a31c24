/*
 * Keeps a region id string and turns it into an SDK Region each time it is asked.
 */
package com.renritor.cloud.aws;

import software.amazon.awssdk.regions.Region;

public class AWSCloudZone {

    private final String regionId;

    public AWSCloudZone(String regionId) {
        this.regionId = regionId;
    }

    public Region getRegion() {
        return Region.of(regionId);
    }
}
