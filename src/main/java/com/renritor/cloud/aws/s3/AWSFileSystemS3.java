/*
 * Provides the S3 file system for one AWS cloud, using IAM credentials taken from the cloud
 * session in the session context. getBucketsFromCloudSystem lists buckets in each region assigned
 * to the cloud, using a short-lived client per region. It wraps each bucket as an
 * AWSFileSystemS3Bucket that keeps a back-reference to this object. Each bucket later calls
 * getS3Client for its own region to build a longer-lived client. getPathByURI maps the first URI
 * path segment to one of those bucket roots and resolves the remaining segments under it.
 */
package com.renritor.cloud.aws.s3;

import com.renritor.cloud.aws.AWSCloud;
import com.renritor.cloud.aws.AWSCloudConfiguration;
import com.renritor.cloud.aws.AWSCloudSession;
import com.renritor.cloud.aws.AWSCloudZone;
import com.renritor.cloud.aws.AWSS3Configuration;
import com.renritor.cloud.model.AbstractCloudVirtualFileSystem;
import com.renritor.net.auth.aws.AWSIAMUtils;
import com.renritor.net.auth.aws.AuthModelAWSCredentials;

import java.net.URI;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jkiss.code.NotNull;
import org.jkiss.dbeaver.DBException;
import org.jkiss.dbeaver.model.DBPImage;
import org.jkiss.dbeaver.model.auth.SMSession;
import org.jkiss.dbeaver.model.auth.SMSessionContext;
import org.jkiss.dbeaver.model.fs.DBFVirtualFileSystemRoot;
import org.jkiss.dbeaver.model.runtime.DBRProgressMonitor;
import org.jkiss.dbeaver.utils.RuntimeUtils;
import org.jkiss.utils.ArrayUtils;
import org.jkiss.utils.CommonUtils;

import software.amazon.awssdk.auth.credentials.AwsCredentialsProvider;
import software.amazon.awssdk.http.apache.ApacheHttpClient;
import software.amazon.awssdk.regions.Region;
import software.amazon.awssdk.services.s3.S3Client;
import software.amazon.awssdk.services.s3.S3ClientBuilder;
import software.amazon.awssdk.services.s3.model.Bucket;
import software.amazon.awssdk.services.s3.model.ListBucketsRequest;

public class AWSFileSystemS3 extends AbstractCloudVirtualFileSystem<AWSFileSystemS3Bucket, AWSCloud> {

    public AWSFileSystemS3(AWSCloud cloud, SMSessionContext sessionContext) {
        super(cloud, sessionContext);
    }
    
    @Override
    public String getProviderId() {
        return "aws-s3";
    }

    @Override
    public DBPImage getIcon() {
        return null;
    }

    public SMSessionContext getSessionContext() {
        return sessionContext;
    }

    public String getFileSystemDisplayName() {
        return cloud.getCloudConfiguration().getCloudName();
    }

    /**
     * Returns null when the cloud has no S3 configuration; callers treat null as the default AWS
     * endpoint.
     */
    URI getCustomEndpoint() {
        AWSS3Configuration s3Configuration = cloud.getCloudConfiguration()
                .getS3Configuration();
        if (s3Configuration != null) {
            return s3Configuration.getCustomEndpoint();
        }
        return null;
    }

    /**
     * Returns false when there is no S3 configuration, so virtual-host style addressing is used by
     * default.
     */
    boolean isForcePathStyle() {
        AWSS3Configuration s3Configuration = cloud.getCloudConfiguration()
                .getS3Configuration();
        return s3Configuration != null && s3Configuration.isForcePathStyle();
    }

    @Override
    public String getType() {
        return "s3";
    }

    @Override
    public String getDescription() {
        return "S3 file system for " + cloud.getName();
    }

    @Override
    public String getId() {
        return cloud.getCloudId();
    }

    @Override
    public Path getPathByURI(DBRProgressMonitor monitor, URI uri) throws DBException {

        // For example, the path "/my-bucket/dir/a.csv" splits into ["my-bucket", "dir", "a.csv"].
        // The URI host is not part of the path and plays no role here.
        final String[] pathParts = CommonUtils.removeLeadingSlash(uri.getPath()).split("/");
        if (ArrayUtils.isEmpty(pathParts)) {
            throw new DBException("Bucket name not present in uri: " + uri);
        }

        String bucketName = pathParts[0];
        final List<AWSFileSystemS3Bucket> roots = getRootFolders(monitor);
        // Matches the bucket by exact, case-sensitive name; the first match wins, and an unknown
        // name raises DBException.
        final DBFVirtualFileSystemRoot rootBucket = roots.stream()
            .filter(bucket -> bucket.getName().equals(bucketName))
            .findFirst()
            .orElseThrow(() -> new DBException("Cannot find bucket '" + bucketName + "'"));

        if (pathParts.length == 1) {
            return rootBucket.getRootPath(monitor);
        } else {
            // Rejoins the segments after the bucket, e.g. "dir/a.csv", and resolves them against
            // the bucket's root path.
            String filePath = String.join("/", Arrays.copyOfRange(pathParts, 1, pathParts.length));
            return rootBucket.getRootPath(monitor).resolve(filePath);
        }
    }

    @Override
    public AWSCloud getCloud() {
        return cloud;
    }

    /**
     * Builds a new client on each call with 10-second connect and socket timeouts, scoped to the
     * given region. Closing the client is the caller's job.
     */
    S3Client getS3Client(DBRProgressMonitor monitor, Region region) throws DBException {
        AuthModelAWSCredentials iamCredentials = getActiveCredentials(monitor);

        AwsCredentialsProvider credentialsProvider = iamCredentials.getAuthCredentialsProvider(monitor, null, region.id());
        S3ClientBuilder s3ClientBuilder = S3Client.builder()
            .credentialsProvider(credentialsProvider)
            .httpClientBuilder(
                ApacheHttpClient.builder()
                    .connectionTimeout(Duration.ofSeconds(10))
                    .socketTimeout(Duration.ofSeconds(10))
            );
        if (region != null) {
            s3ClientBuilder.region(region);
        }
        // Path-style addressing is applied only together with a custom endpoint; without one, the
        // builder's default endpoint and addressing stay in effect.
        if (getCustomEndpoint() != null) {
            s3ClientBuilder.endpointOverride(getCustomEndpoint());
            s3ClientBuilder.forcePathStyle(isForcePathStyle());
        }
        return s3ClientBuilder.build();
    }

    @NotNull
    private AuthModelAWSCredentials getActiveCredentials(DBRProgressMonitor monitor) throws DBException {
        // The space session for this cloud must be an AWSCloudSession; any other session type is
        // rejected with DBException.
        SMSession spaceSession = sessionContext.getSpaceSession(monitor, cloud, true);
        if (!(spaceSession instanceof AWSCloudSession)) {
            throw new DBException("Can't obtain AWS cloud session from context");
        }
        return ((AWSCloudSession) spaceSession).getIamCredentials();
    }

    @Override
    protected boolean useUriHostNameAsSegment(URI uri) {
        return false;
    }

    @Override
    protected List<AWSFileSystemS3Bucket> getBucketsFromCloudSystem(DBRProgressMonitor monitor) throws DBException {
        AuthModelAWSCredentials credentials = getActiveCredentials(monitor);
        if (credentials == null) {
            throw new DBException("Error of obtaining auth credential.");
        }
        // Maps each zone assigned to the cloud to its region, giving one listing pass per entry.
        final List<Region> regions = Arrays.stream(cloud.getCloudAssignedZones()).map(AWSCloudZone::getRegion).toList();

        Map<Region, S3Client> clients = new HashMap<>();
        try {
            // The task total equals the region count, and each finished region's listing reports
            // one unit of work.
            monitor.beginTask("Read S3 buckets", regions.size());
            for (Region region : regions) {
                monitor.subTask("Acquire S3 client for region " + region.id());
                // Client creation runs through AWSIAMUtils.tryExecuteRecover with the active
                // credentials.
                S3Client client = AWSIAMUtils.tryExecuteRecover(
                    monitor,
                    credentials,
                    () -> getS3Client(monitor, region)
                );
                clients.put(region, client);
            }
            // The list is synchronized because the per-region jobs below may add to it
            // concurrently.
            List<AWSFileSystemS3Bucket> result = Collections.synchronizedList(new ArrayList<>());
            RuntimeUtils.executeJobsForEach(clients.entrySet(), (jobMonitor, entry) -> {
                // Filtering by bucketRegion limits each listing to buckets in that client's
                // region. As a result, every bucket is tagged with the region it actually lives
                // in.
                List<Bucket> buckets = entry.getValue().listBuckets(
                    ListBucketsRequest.builder()
                        .bucketRegion(entry.getKey().id())
                        .build()
                ).buckets();
                for (Bucket bucket : buckets) {
                    result.add(new AWSFileSystemS3Bucket(this, entry.getKey(), bucket));
                }
                // Progress is reported on the outer monitor, matching the task started above,
                // rather than on the job monitor.
                monitor.worked(1);
            });
            return result;
        } catch (Exception e) {
            throw new DBException("Error occurred during refresh S3 File System.", e);
        } finally {
            // Closes only the clients built for listing. Returned buckets create their own clients
            // through getS3Client, so closing these does not affect them.
            clients.values().forEach(S3Client::close);
        }
    }
}
